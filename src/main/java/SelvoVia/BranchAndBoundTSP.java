package SelvoVia;

import graphics.IBranchAndBound;
import graphics.NodeInterfaceForBranchAndBound;
import graphics.TreePainter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

/**
 * Branch and bound for the travelling salesman problem on reduced cost matrices, where
 * Double.MAX_VALUE marks a forbidden arc. All three queues hold the same open nodes, so
 * methodChoice can change between steps.
 */
public class BranchAndBoundTSP implements IBranchAndBound {
  private double upperBound = Double.MAX_VALUE;
  private double lowerBound = -Double.MAX_VALUE;

  // create datastructures for different search modes
  // for breadth first search
  private LinkedList<TSPcostMatrix> nodeQueueBreadthFirst =
      new LinkedList<TSPcostMatrix>();

  // for depth first search
  private LinkedList<TSPcostMatrix> nodeQueueDepthFirst =
      new LinkedList<TSPcostMatrix>();

  // for best first search
  private TreeSet<TSPcostMatrix> nodeQueueBestFirst =
      new TreeSet<TSPcostMatrix>();

  private List<Arc> bestSolution = new LinkedList<Arc>();

  private TSPcostMatrix currentEvaluatedNode;
  private TSPcostMatrix currentOptimumNode;

  private ArrayList<TSPcostMatrix> listOfPossibleOptimisticBounds;
  private ArrayList<TSPcostMatrix> listOfRemovedOptimisticBounds;

  public BranchAndBoundTSP(TSPcostMatrix matrix) {
    nodeQueueBreadthFirst.addLast(matrix);
    nodeQueueDepthFirst.add(matrix);
    // copyBranchAndBound passes null and then empties the queues; a TreeSet refuses null.
    if (matrix != null) nodeQueueBestFirst.add(matrix);

    listOfPossibleOptimisticBounds = new ArrayList<TSPcostMatrix>();
    listOfRemovedOptimisticBounds = new ArrayList<TSPcostMatrix>();
  }

  /**
   * @param treePainter
   * @param methodChoice  0 is breadth first, 1 is depth first and 2 is best
   *          first
   * @throws NumberFormatException
   */
  public void oneStepSolve(int methodChoice, TreePainter treePainter)
      throws NumberFormatException {
    if (methodChoice == 0) {
      // The chosen node is taken out of all three queues so that switching search mode between
      // steps does not evaluate it again.
      currentEvaluatedNode = nodeQueueBreadthFirst.removeFirst();
      nodeQueueBestFirst.remove(currentEvaluatedNode);
      nodeQueueDepthFirst.remove(currentEvaluatedNode);
    } else if (methodChoice == 1) {
      currentEvaluatedNode = nodeQueueDepthFirst.removeFirst();
      nodeQueueBestFirst.remove(currentEvaluatedNode);
      nodeQueueBreadthFirst.remove(currentEvaluatedNode);
    } else if (methodChoice == 2) {
      // The TreeSet is ordered by TSPcostMatrix.compareTo on the parents' optimistic bounds, so
      // last() is the node whose parent had the smallest bound.
      currentEvaluatedNode = nodeQueueBestFirst.last();
      nodeQueueBestFirst.remove(currentEvaluatedNode);
      nodeQueueBreadthFirst.remove(currentEvaluatedNode);
      nodeQueueDepthFirst.remove(currentEvaluatedNode);
    } else 
      throw new NumberFormatException("methodChoice 0 is breadth first, 1 is depth First, 2 is best first");

    // Reduction adds onto the reduced cost inherited from the parent copy, so this sum is the
    // node's whole bound.
    reduceMatrix(currentEvaluatedNode);

    double optimisticBound = currentEvaluatedNode.getReducedCost();
    currentEvaluatedNode.setOptimisticBound(optimisticBound);
    addNewNodeToOptimisticBounds(currentEvaluatedNode);

    currentEvaluatedNode.setFeasible(true);

    List<Arc> arcsOfSolution = getArcsOfSolution(currentEvaluatedNode);
    // A row with every entry forbidden contributes no arc, so fewer arcs than cities means no
    // assignment exists. The node is drawn as infeasible and not branched.
    if (arcsOfSolution.size() < currentEvaluatedNode.numberOfCities()) {
      currentEvaluatedNode.setFeasible(false);
      treePainter.addNodeButton(currentEvaluatedNode);
      return;
    } else {
      currentEvaluatedNode.setArcsOfNode(arcsOfSolution);
    }

    // Only a single cycle through all cities counts as a tour; anything else is pruned or
    // branched.
    if (checkIfAllowedSolution(currentEvaluatedNode)) {
      List<Arc> allowedSolution = getArcsOfSolution(currentEvaluatedNode);
      for (Arc a : allowedSolution) {
        if (!currentEvaluatedNode.getListOfArcs().contains(a)) {
          // Arcs taken from zeros are fixed too, so the stored tour lists every arc.
          currentEvaluatedNode.addNewArc(a); // we fix them in the subtree
        }
      }
      // Strict comparison keeps the earlier tour on equal cost.
      if (optimisticBound < upperBound) {
        upperBound = optimisticBound;
        // Stores the node's own arc list, not a copy.
        bestSolution = currentEvaluatedNode.getListOfArcs();
        // The previous optimum node is no longer the current optimum.
        if (currentOptimumNode != null) currentOptimumNode.setCurrentOptimum(false);
        currentOptimumNode = currentEvaluatedNode;
        currentOptimumNode.setCurrentOptimum(true);
      }
      treePainter.addNodeButton(currentEvaluatedNode);
    } else if (optimisticBound >= upperBound) {
      updateOptimisticBounds();
      treePainter.addNodeButton(currentEvaluatedNode);
      return; // cut node
    } else {
      // branch
      Arc branchArc = branchArc(currentEvaluatedNode);
      // With no arc to branch on, no children are queued.
      if (branchArc != null) {
        // create node where i..j is not allowed
        TSPcostMatrix right = (TSPcostMatrix) currentEvaluatedNode.copyForBranching(false);
        // Left excludes the branch arc. Right includes it, which blanks the rest of row from and
        // column to, and the reverse arc to stop a two-city loop.
        TSPcostMatrix left = (TSPcostMatrix) currentEvaluatedNode.copyForBranching(true);
        left.setElementAtIndex(branchArc.from, branchArc.to, Double.MAX_VALUE);
        left.addArcNotToBeIncluded(branchArc);
        String leftString = "\u2260" + branchArc.toString();
        left.setNewConstraintString(leftString);
        // create node where i..j is allowed and all other row i and colon j are
        // not allowed
        right.addNewArc(branchArc);
        right.setNewConstraintString(branchArc.toString());
        for (int i = 0; i < currentEvaluatedNode.numberOfCities(); i++) {
          right.setElementAtIndex(branchArc.from, i, Double.MAX_VALUE);
          right.setElementAtIndex(i, branchArc.to, Double.MAX_VALUE);
        }
        right.setElementAtIndex(branchArc.to, branchArc.from, Double.MAX_VALUE);

        removeSubTours(right);

        // Adding left then right at the front makes depth-first explore the include branch first;
        // breadth-first appends them in left, right order.
        nodeQueueDepthFirst.addFirst(left);
        nodeQueueDepthFirst.addFirst(right);
        nodeQueueBreadthFirst.addLast(left);
        nodeQueueBreadthFirst.addLast(right);
        nodeQueueBestFirst.add(left);
        nodeQueueBestFirst.add(right);
        
        treePainter.addNodeButton(currentEvaluatedNode);

      }
    } // new nodes added to queue
    updateOptimisticBounds();
  }

  private void reduceMatrix(TSPcostMatrix matrix) {
    int numberOfCities = matrix.numberOfCities();
    // reduce row by row
    for (int i = 0; i < numberOfCities; i++) {
      List<Double> list = matrix.getRow(i);
      double d = reduceRowOrColon(list);

      // set base row in matrix
      for (int k = 0; k < numberOfCities; k++) {
        // getRow returns a copy, so the reduced values are written back entry by entry.
        matrix.setElementAtIndex(i, k, list.get(k));
      }
      // A fully forbidden row yields Double.MAX_VALUE, which must not enter the cost sum.
      if (d != Double.MAX_VALUE) {
        matrix.addToReducedCost(d);
      }

    }

    // reduce colon by colon
    for (int i = 0; i < numberOfCities; i++) {
      List<Double> list = matrix.getColon(i);
      double d = reduceRowOrColon(list);

      // set base colon in matrix
      for (int k = 0; k < numberOfCities; k++) {
        matrix.setElementAtIndex(k, i, list.get(k));
      }
      if (d != Double.MAX_VALUE) {
        matrix.addToReducedCost(d);
      }

    }

  }

  /**
   * An empty list, or one with every entry forbidden, gives Double.MAX_VALUE, which callers read
   * as nothing found.
   */
  private double findMin(List<Double> list) {
    double smallest = Double.MAX_VALUE;
    for (Double d : list) {
      if (d < smallest) {
        smallest = d;
      }
    }
    return smallest;
  }

  private double reduceRowOrColon(List<Double> list) {
    double d = findMin(list);
    if (d > 0 && d != Double.MAX_VALUE) {
      for (int i = 0; i < list.size(); i++) {
        double f = list.get(i);
        // Forbidden entries keep Double.MAX_VALUE so they stay recognisable after subtraction.
        if (f != Double.MAX_VALUE) {
          list.set(i, f - d);
        }
      }
    }
    return d;
  }

  private void addNewNodeToOptimisticBounds(TSPcostMatrix node) {
    // find parent
    TSPcostMatrix parent = node.getParent();
    ArrayList<TSPcostMatrix> tempList =
        new ArrayList<TSPcostMatrix>(listOfPossibleOptimisticBounds);
    ArrayList<TSPcostMatrix> tempRemoved =
        new ArrayList<TSPcostMatrix>(listOfRemovedOptimisticBounds);

    // take care of not adding the same parent twice
    for (TSPcostMatrix n : tempList) {
      if (n.getParent() != null) {
        // A second evaluated child of the same parent means both children now carry bounds, so the
        // parent leaves the candidates. While only one child is evaluated the parent stays and
        // still covers the open sibling.
        if (n.getParent().equals(parent)) {
          listOfRemovedOptimisticBounds.add(parent);
          listOfPossibleOptimisticBounds.remove(parent);
        }
      }
    }
    for (TSPcostMatrix n : tempRemoved) {
      if (n.getParent() != null) {
        if (n.getParent().equals(parent)) {
          listOfPossibleOptimisticBounds.remove(parent);
          listOfRemovedOptimisticBounds.add(parent);
        }
      }
    }

    listOfPossibleOptimisticBounds.add(node);
  }

  /**
   * Find the min in listOfPossibleOptimisticBounds
   */
  private void updateOptimisticBounds() {
    List<Double> optima = new LinkedList<Double>();
    for (TSPcostMatrix n : listOfPossibleOptimisticBounds) {
      double d = n.getOptimisticBound();
      optima.add(d);
    }
    // With no candidates left this is Double.MAX_VALUE.
    lowerBound = findMin(optima);

    // round the lower bound up
    if (currentEvaluatedNode != null) {
      // Rounded up, for example 17.2 becomes 18.
      lowerBound = Math.ceil(lowerBound);
    }
  }

  private boolean checkIfAllowedSolution(TSPcostMatrix matrix) {
    List<Arc> arcs = getArcsOfSolution(matrix);

    ArrayList<Integer> citiesVisited = new ArrayList<Integer>();
    // Walks successor arcs from the first arc. Returns true once the arc after numberOfCities-1
    // visited cities leads back to the start, and false if a city is reached twice earlier. The
    // caller has already checked that arcs holds at least numberOfCities entries.
    Arc currentArc = arcs.get(0);
    for (int i = 0; i < matrix.numberOfCities(); i++) {
      Integer city = currentArc.from;
      citiesVisited.add(city);
      for (Arc a : arcs) {
        if (a.from == currentArc.to) {

          if ((citiesVisited.size() == matrix.numberOfCities() - 1)) {
            if (a.to == citiesVisited.get(0)) {
              return true;
            }
          }
          currentArc = a;
          if ((citiesVisited.size() != matrix.numberOfCities())
              && (citiesVisited.contains(a.to))) {
            return false;
          }
          break;
        }
      }

    }

    return true;
  }

  private List<Arc> getArcsOfSolution(TSPcostMatrix matrix) {
    ArrayList<Arc> arcs = new ArrayList<Arc>(matrix.numberOfCities());
    arcs.addAll(matrix.getListOfArcs());
    // Fixed arcs plus, for each row not fully forbidden, the column of its first minimum, which is
    // a zero after reduction. Rows of arcs fixed by branching are blanked, so those arcs are not
    // counted twice.
    for (int i = 0; i < matrix.numberOfCities(); i++) {
      List<Double> row = matrix.getRow(i);

      // find a zero in row
      double min = findMin(row);
      // the smallest value on row is zero
      if (min != Double.MAX_VALUE) {
        // there is a zero on row i
        int k = row.indexOf(min);
        arcs.add(new Arc(i, k));
      }
    }
    return arcs;
  }

  /**
   * For each zero the penalty is the smallest other entry in its row plus the smallest other entry
   * in its column: the least the bound rises if the arc is excluded. For example row rest 3 and
   * column rest 2 give 5. The largest penalty wins, the first in row order on ties. Zeros whose
   * remaining row or column is fully forbidden are skipped.
   */
  private Arc branchArc(TSPcostMatrix matrix) {
    Arc a = null;
    double cost = -Double.MAX_VALUE;
    for (int i = 0; i < matrix.numberOfCities(); i++) {
      List<Double> rowi = matrix.getRow(i);
      for (int j = 0; j < rowi.size(); j++) {
        double d = rowi.get(j);
        if (d == 0) {
          // rowi and antirowi
          ArrayList<Double> tempRow = new ArrayList<Double>(rowi);
          ArrayList<Double> tempColon =
              new ArrayList<Double>(matrix.getColon(j));
          tempRow.remove(j);
          tempColon.remove(i);
          // this element - if deleted, gives at least one non zero on both row
          // and colon
          if (findMin(tempRow) != Double.MAX_VALUE
              && findMin(tempColon) != Double.MAX_VALUE) {
            // find penalty
            double f = findMin(tempRow) + findMin(tempColon);
            if (f > cost) {
              // there is a zero on row i
              cost = f;
              a = new Arc(i, j);
            }

          }
          // else, smallest value is a big M (produced as a choice in the level
          // above)

        }
      }
    }
    // find a zero in row
    // if more than one zeros, pick the one with highest penalty

    return a;
  }

  /**
   * @param matrix
   *          Forbids the reversed fixed arcs and the arcs that would close a
   *          subtour among the fixed arcs.
   */
  private void removeSubTours(TSPcostMatrix matrix) {
    // sort sub tours
    List<Arc> arc = matrix.getListOfArcs();
    List<Arc> sortedArc = new ArrayList<Arc>();
    Arc temp = arc.get(0);
    sortedArc.add(temp);

    // put into sortedAr in correct format, remove double entries
    for (int k = 0; k < arc.size(); k++) {
      boolean status = false;
      for (Arc a : arc) {
        if (temp.to == a.from && !sortedArc.contains(a)) {
          temp = a;
          sortedArc.add(temp);
          status = true;
          break;
        }
      }
      if (!status) {
        for (Arc b : arc) {
          if (!sortedArc.contains(b)) {
            temp = b;
            sortedArc.add(b);
            break;
          }
        }
      }
    }
    // find all arcs to be in a sub tour (all arcs but the first tour)
    double max = Double.MAX_VALUE;
    List<Arc> prev = new ArrayList<Arc>();
    List<List<Arc>> listOfprev = new ArrayList<List<Arc>>();
    prev.add(sortedArc.get(0));
    // The first fixed arc only gets its reverse forbidden; for example fixed 0→1 blocks 1→0, so no
    // two-city loop can form.
    matrix.setElementAtIndex(sortedArc.get(0).to, sortedArc.get(0).from, max);
    for (int i = 1; i < sortedArc.size(); i++) {
      final Arc a = sortedArc.get(i);
      matrix.setElementAtIndex(a.to, a.from, max);
      // check if subtour
      if (!prev.isEmpty()) {
        if (prev.get(prev.size() - 1).to == a.from) {
          // we found a sub tour
          for (Arc b : prev) {
            // Forbids every arc from the end of the current chain back to any earlier start in it;
            // with fixed 0→1 and 1→2 this blocks 2→0 as well as 2→1.
            matrix.setElementAtIndex(a.to, b.from, max);
          }
          prev.add(a);
        } else {
          // start new subtour
          listOfprev.add(prev);
          prev = new ArrayList<Arc>();
          prev.add(a);
        }
      }

      // forbid arcs closing a chain with an earlier subtour
      for (List<Arc> al : listOfprev) {
        // When the current arc ends where an earlier chain starts, the two chains join, so the arc
        // from that chain's end back to this arc's start is forbidden as well.
        if (al.get(0).from == a.to) {
          matrix.setElementAtIndex(al.get(al.size() - 1).to, a.from, max);
        }
      }

    }

  }

  public List<Arc> getBestSolution() {
    return bestSolution;
  }

  /**
   * Returns the incumbent tour cost, the same value as getUpperBound.
   */
  public double getOptimisticBound() {
    return upperBound;
  }

  @Override
  public boolean isEmptyQueue() {
    // True only when all three queues are empty.
    if (nodeQueueDepthFirst.isEmpty() && nodeQueueBreadthFirst.isEmpty() && nodeQueueBestFirst.isEmpty()) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public double getOptimum() {
    return upperBound;
  }

  @Override
  public List<Double> getSolution() {
    return null;
  }

  @Override
  public NodeInterfaceForBranchAndBound getCurrentEvaluatedNode() {
    return currentEvaluatedNode;
  }

  @Override
  public IBranchAndBound copyBranchAndBound() {
    // The copy shares node objects with this solver; only the queues, bound lists and best arc
    // list are new.
    BranchAndBoundTSP copy = new BranchAndBoundTSP(null);
    copy.upperBound = upperBound;
    copy.lowerBound = lowerBound;

    copy.nodeQueueBestFirst.clear();
    copy.nodeQueueBreadthFirst.clear();
    copy.nodeQueueDepthFirst.clear();

    copy.nodeQueueDepthFirst.addAll(this.nodeQueueDepthFirst);
    for (TSPcostMatrix bb : nodeQueueBreadthFirst) {
      int index = nodeQueueDepthFirst.indexOf(bb);
      copy.nodeQueueDepthFirst.remove(index);
      copy.nodeQueueDepthFirst.add(index, bb);
      copy.nodeQueueBreadthFirst.addLast(bb);
      copy.nodeQueueBestFirst.add(bb);
    }

    if (currentOptimumNode != null) {
      copy.currentOptimumNode = currentOptimumNode;
    }
    copy.listOfPossibleOptimisticBounds.clear();
    copy.listOfRemovedOptimisticBounds.clear();
    for (TSPcostMatrix bb : this.listOfPossibleOptimisticBounds) {
      copy.listOfPossibleOptimisticBounds.add(bb);
    }
    for (TSPcostMatrix bb : this.listOfRemovedOptimisticBounds) {
      copy.listOfRemovedOptimisticBounds.add(bb);
    }
    if (bestSolution != null) {
      copy.bestSolution.addAll(this.bestSolution);
    }
    copy.currentEvaluatedNode = currentEvaluatedNode;
    return copy;
  }
  
  /**
   * @return cost of the best tour found so far
   */
  public double getUpperBound() {
    return upperBound;
  }

  /**
   * @return smallest optimistic bound among the open nodes
   */
  public double getLowerBound() {
    return lowerBound;
  }
  
  /**
   * @return The node of the best tour found so far. Null if no tour is found
   *         yet
   */
  public NodeInterfaceForBranchAndBound getCurrentOptimumNode() {
    return currentOptimumNode;
  }

}
