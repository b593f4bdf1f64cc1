/*
 * Holds one node of a branch-and-bound search for a travelling-salesman problem: a square cost
 * matrix stored as a list of row lists, in which Double.MAX_VALUE marks a forbidden arc. It also
 * keeps the reduced cost added so far, the arcs fixed or excluded on the path to this node, and
 * its place in the drawn tree. BranchAndBoundTSP reduces the matrix by reading copied rows and
 * columns and writing each value back with setElementAtIndex. It then branches through
 * copyForBranching, which deep-copies the rows and arc lists so that children never share state
 * with their parent. Best-first ordering comes from compareTo, which reads the optimistic bound of
 * each node's parent.
 */
package SelvoVia;

import graphics.NodeInterfaceForBranchAndBound;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TSPcostMatrix implements NodeInterfaceForBranchAndBound {
  /**
   * Row i, entry j is the cost of going from city i to city j, and a Double.MAX_VALUE entry means
   * that arc is not allowed.
   */
  private List<List<Double>> matrix;
  private int numberOfCities;

  /**
   * This is the running lower bound: the row and column minima subtracted so far. Copies start
   * from the parent's sum, so a child's reductions add to it.
   */
  private double sumOfReducedCost;
  /**
   * Stays at Double.MAX_VALUE until the solver sets it after reducing this node, so a node's
   * children compare by this value only once it has been evaluated.
   */
  private double optimisticBound;

  // for tree
  private TSPcostMatrix parent;

  // solving data:
  private List<Arc> forcedArcsToBeIncluded;
  /**
   * Arcs excluded on the path to this node, such as the branch arc that a left child forbids.
   */
  private List<Arc> notIncluded;
 
  private boolean isCurrentOptimum = false;
  private String newConstraintString = "";
  private boolean isFeasible = true;
  private boolean isUnbounded = false;
  private boolean isCut = false;
  private double optimum = Double.MAX_VALUE;

  // for tree drawing
  private int height;
  /**
   * Position among the nodes at the same height, numbered from 1. Children of index h get 2(h-1)+1
   * for the left child and 2(h-1)+2 for the right, so index 3 yields 5 and 6.
   */
  private int horizontalIndex;
  private List<Arc> arcsOfNode;

  /**
   * Keeps the given lists by reference. Null arc lists become new empty lists, and the optimistic
   * bound starts at Double.MAX_VALUE.
   */
  public TSPcostMatrix(List<List<Double>> matrix, TSPcostMatrix parent,
      double reducedCost, List<Arc> arcList, List<Arc> notIncluded, int height, int horizontalIndex) {
    this.matrix = matrix;
    this.height = height;
    this.horizontalIndex = horizontalIndex;
    numberOfCities = matrix.size();
    sumOfReducedCost = reducedCost;
    optimisticBound = Double.MAX_VALUE;
    this.parent = parent;
    if (arcList == null) {
      this.forcedArcsToBeIncluded = new ArrayList<Arc>();
    } else {
      this.forcedArcsToBeIncluded = arcList;
    }
    if (notIncluded == null) {
      this.notIncluded = new ArrayList<Arc>();
    } else {
      this.notIncluded = notIncluded;
    }

  }

  public double getElementAtIndex(int i, int j) {
    List<Double> listi = matrix.get(i);
    return listi.get(j);
  }

  /**
   * Writes into the stored row list itself. This is the only path by which edits reach the matrix,
   * because getRow and getColon hand out copies.
   */
  public void setElementAtIndex(int i, int j, double newElement) {
    List<Double> listi = matrix.get(i);
    listi.set(j, newElement);
  }

  /**
   * Builds a same-position copy whose parent is this node, with its own row lists and arc lists,
   * so that edits to the copy leave this node unchanged.
   */
  public TSPcostMatrix copyTSPcostMatrix() {
    ArrayList<List<Double>> copy = new ArrayList<List<Double>>(numberOfCities);
    for (List<Double> list : matrix) {
      List<Double> colon = new ArrayList<Double>(list);
      copy.add(colon);
    }
    // sum of reduced cost to be calculated and set a incremental value
    // (reducedCost are added upon and never negative, we want a reduced matrix
    // where all columns and rows containts a zero)
    return new TSPcostMatrix(copy, this, sumOfReducedCost, new ArrayList<Arc>(forcedArcsToBeIncluded), new ArrayList<Arc>(notIncluded), height, horizontalIndex);
  }

  /**
   * Returns a new list, so reduceMatrix must write the reduced values back entry by entry.
   */
  public List<Double> getRow(int k) {
    ArrayList<Double> list = new ArrayList<Double>(numberOfCities);
    for (int i = 0; i < numberOfCities; i++) {
      list.add(getElementAtIndex(k, i));
    }
    return list;
  }

  public List<Double> getColon(int l) {
    ArrayList<Double> list = new ArrayList<Double>(numberOfCities);
    for (int i = 0; i < numberOfCities; i++) {
      list.add(getElementAtIndex(i, l));
    }
    return list;
  }

  /**
   * Reads the live row count rather than the field set by the constructor.
   */
  public int numberOfCities() {
    return matrix.size();
  }

  public void addToReducedCost(double cost) {
    sumOfReducedCost += cost;
  }

  public double getReducedCost() {
    return sumOfReducedCost;
  }

  public double getOptimisticBound() {
    return optimisticBound;
  }

  public void setOptimisticBound(double d) {
    optimisticBound = d;
  }

  public TSPcostMatrix getParent() {
    return parent;
  }

  public int compareTo(NodeInterfaceForBranchAndBound m) {
    TSPcostMatrix mat = null;
    if (m instanceof TSPcostMatrix) {
      mat = (TSPcostMatrix) m;
    } else {
      return -1;
    }
    // The root compares equal to every node. Otherwise a larger parent bound sorts first, so
    // TreeSet.last() yields the node with the smallest parent bound; equal bounds are told apart
    // by the place in the tree, which evaluating a node does not change. Arguments that are not
    // TSPcostMatrix sort after this node.
    if (parent == null || mat.parent == null) {
      return 0;
    } else if (mat.parent.optimisticBound < parent.optimisticBound) {
      return -1;
    } else if (mat.parent.optimisticBound > parent.optimisticBound) {
      return 1;
    } else {
      return height != mat.height ? Integer.compare(height, mat.height) : Integer.compare(horizontalIndex, mat.horizontalIndex);
    }
  }
 
  public String toString(){
    String st;
    // A node with no reduced cost yet shows the model statement as its header. Otherwise the
    // header shows the sum.
    if(sumOfReducedCost == 0)
      st = "min z = sum_i sum_j c_ijx_ij \ns.t sum_j x_ij=1 for all i\n    sum_i x_ij =1 for all j\n    subtours forbidden \n\n";
    else
      st = "Sum of reduced cost: " + sumOfReducedCost + "\n\n";
    
    String s = "C=";
    for(List<Double> l: matrix){
      for(Double d: l)
        if(d == Double.MAX_VALUE)
          s += " -   ";
        else{
          // Pads short values so columns line up. For example, "5.0" has three characters and gets
          // one extra space, while "12.5" gets none.
          if(d.toString().length() < 4){
            s += " ";
            if(d.toString().length() < 3){
              s += " ";
            }
          }
          s += " "+ d+" ";
        }
      // Ends each row and indents the next row by three spaces, so that it sits under the first
      // row, which follows "C=".
      s += "\n   ";
    }
    return st + s;
  }
  
  public void addNewArc(Arc a){
    forcedArcsToBeIncluded.add(a);
  }

  /**
   * For solution display
   */
  public List<Arc> getListOfArcs(){
    return forcedArcsToBeIncluded;
  }

  @Override
  public List<Double> getValueOfVariablesInOptimum() {
    ArrayList<Double> list = new ArrayList<Double>();
    // Returns the current matrix cost of each fixed arc, in the order the arcs were fixed. After
    // reduction these are reduced costs, not the original ones.
    for(Arc a: forcedArcsToBeIncluded){
      double d = getElementAtIndex(a.from, a.to); //where does j lead from i
      list.add(d);
    }
    return list;
  }

  @Override
  public double getOptimum() {
    return optimum;
  }

  @Override
  public String getProblemFormulation() {
    return toString();
  }

  @Override
  public boolean getMinProblem() {
    return true;
  }

  @Override
  public NodeInterfaceForBranchAndBound copyForBranching(boolean isLeft) {
    int newHorizontalIndex;
    if(isLeft)
      newHorizontalIndex = 2*(horizontalIndex-1)+1;
    else
      newHorizontalIndex = 2*(horizontalIndex-1)+2;
    
    ArrayList<List<Double>> copy = new ArrayList<List<Double>>(numberOfCities);
    for (List<Double> list : matrix) {
      List<Double> colon = new ArrayList<Double>(list);
      copy.add(colon);
    }
    // sum of reduced cost to be calculated and set a incremental value
    // (reducedCost are added upon and never negative, we want a reduced matrix
    // where all columns and rows containts a zero)
    TSPcostMatrix newNode = new TSPcostMatrix(copy, this, sumOfReducedCost, new ArrayList<Arc>(forcedArcsToBeIncluded), new ArrayList<Arc>(notIncluded), height+1, newHorizontalIndex);
    return newNode;
  }
  
  @Override
  public NodeInterfaceForBranchAndBound copyBranchAndBoundNode() {
    ArrayList<List<Double>> copy = new ArrayList<List<Double>>(numberOfCities);
    for (List<Double> list : matrix) {
      List<Double> colon = new ArrayList<Double>(list);
      copy.add(colon);
    }
    // sum of reduced cost to be calculated and set a incremental value
    // (reducedCost are added upon and never negative, we want a reduced matrix
    // where all columns and rows containts a zero)
    return new TSPcostMatrix(copy, this, sumOfReducedCost, new ArrayList<Arc>(forcedArcsToBeIncluded), new ArrayList<Arc>(notIncluded), height, horizontalIndex);
  }


  @Override
  public double getParentOptimum() {
    return parent.getOptimum();
  }

  @Override
  public int getHeight() {
    return height;
  }

  @Override
  public int getHorizontalIndex() {
    return horizontalIndex;
  }

  @Override
  public int getNumberOfVariables() {
    return numberOfCities;
  }

  @Override
  public String getSolutionString() {
    // arcsOfNode stays null until the solver calls setArcsOfNode for a node whose zeros give a
    // full set of arcs. Until then, the text is empty.
    if(arcsOfNode != null)
      return arcsOfNode.toString();
    return "";
  }

  @Override
  public int solve() {
    return 9;
  }
  
  @Override
  public String getOptimumString() {
    if (!isFeasible) {
      return "Infeasible";
    }
    if (isUnbounded) {
      System.out.println("Unbounded");
      return "Unbounded";
    }
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    String s;
    // A bound within 0.00001 of a whole number prints as an integer, so 12.000001 gives "z = 12".
    // Other values print with two decimals, so 12.5 gives "z = 12.50".
    if (Math.abs(Math.round(optimisticBound) - optimisticBound) < 0.00001) {
      s = "z = " + Math.round(optimisticBound);
    } else {
      s = "z = " + decimalFormat.format(optimisticBound);
    }
    return s;
  }

  @Override
  public String getNewConstraintString() {
    return newConstraintString;
  }
  
  @Override
  public void setNewConstraintString(int variableIndex, double value,
      boolean isLessThanInequality) {
    
  }
  
  /**
   * The solver uses this overload to label a child with its branch arc, or with the arc prefixed
   * by "≠" for the excluded side.
   */
  public void setNewConstraintString(String s){
    newConstraintString = s;
  }

  @Override
  public void setOptimum(Double d) {
    this.optimum = d;
  }

  @Override
  public boolean isFeasible() {
    return isFeasible;
  }

  @Override
  public boolean isUnbounded() {
    return isUnbounded;
  }
  
  @Override
  public boolean isCut() {
    return isCut;
  }

  @Override
  public void setFeasible(boolean isFeasible) {
    this.isFeasible = isFeasible;
  }

  @Override
  public void setUnbounded(boolean isUnbounded) {
    this.isUnbounded = isUnbounded;
  }

  @Override
  public void setCut(boolean isCut) {
    this.isCut = isCut;
  }

  @Override
  public void setCurrentOptimum(boolean isCurrentOptimum) {
    this.isCurrentOptimum = isCurrentOptimum;
  }

  @Override
  public boolean isCurrentOptimum() {
    return isCurrentOptimum;
  }
  
  @Override
  public NodeInterfaceForBranchAndBound getParentNode() {
    return parent;
  }

  public void addArcNotToBeIncluded(Arc a){
    notIncluded.add(a);
  }
  
  /**
   * Update arcsOfNode, done when having solved the node
   */
  public void setArcsOfNode(List<Arc> l){
    // Stores the list itself, so later changes to that list show up in getSolutionString.
    arcsOfNode = l;
  }
  
  
  
}
