package graphics;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

import qs.QSException;

/**
 * 
 * The branch and bound node class is used by BranchAndBound, i.e. an executable
 * node in a branch and bound tree.
 *
 */
public class BranchAndBoundNode implements NodeInterfaceForBranchAndBound {
	
	/**
	 * The linear programming problem formulation of the nodes problem.
	 */
	private LPFormulation formulation;
	/**
	 * The solver that uses the formulation for problem solution.
	 */
	private Solver solver;
	/**
	 * The optimal solution result vector from the solver. This vector is
	 * the list of values of the decision variables that gives the optimal
	 * solution to the problem.
	 */
	private List<Double> solutionVector = null;
	/**
	 * The optimal objective function value resulting from the solver.
	 */
	private double optimum = Double.MAX_VALUE;
	/**
	 * The constraint that is added to the parent-nodes problem 
	 * to create the problem of this node.
	 */
	private String newConstraintString="";
	/**
	 * If the linear programming problem of this node is feasible
	 */
	private boolean isFeasible = true;
	/**
	 * If the linear programming problem of this node is unbounded
	 */
	private boolean isUnbounded = false;
	/**
	 * For the case when the problem is cut by the constraint
	 * that an objective function value is worse than the best
	 * value found so far.
	 */
	private boolean isCut = false;
	/**
	 * If the node is the best node found so far or not
	 */
	private boolean isCurrentOptimum = false;
    /**This boolean is true if all the objectiveFunctionCoefficients are integers*/
    private boolean isIntegerObjectiveFunctionCoefficients; 
    /** The height of the node in the tree. */
    private int height;
 	/** An horizontal index for a tree. The children of a node with index h
 	 * get the indices 2*(h-1)+1 and 2*(h-1)+2.
 	 */
    private int horizontalIndex;
    /**The parent linear relaxation optimum*/
    private double parentOptimum;
    /**The parent BranchAndBoundNode*/
    private BranchAndBoundNode parent;
	
	/**
	 * The constructor of the class creates the solver for the formulation.
	 * 
	 * @param formulation The problem formulation.
	 * @param parentOptimum The parent optimum
	 * 
	 */
	public BranchAndBoundNode(LPFormulation formulation, double parentOptimum, int height, int horizontalIndex) {
		// The parent link starts null; copyForBranching sets it for children.
		this.formulation = formulation;
		List<Double> objectiveFunctionCoefficients = formulation.getObjectiveFunctionCoefficients();
		isIntegerObjectiveFunctionCoefficients = true;
		for (Double d : objectiveFunctionCoefficients ) {
			// This is an exact test with no tolerance, so a coefficient of 2.0000001 makes the
			// flag false.
			if (Math.abs(d - Math.round(d)) > 0) {
				isIntegerObjectiveFunctionCoefficients=false;
				break;
			}
		}
		parent = null;
		this.parentOptimum = parentOptimum;
		try {
			solver = new Solver(formulation);
		} catch (QSException e) {
			e.printStackTrace();
		}
		this.height = height;
		this.horizontalIndex = horizontalIndex;
	}
	
	/**
	 * Solves this problem using the solver
	 * @return The solution type of the problem from the solver
	 */
	@Override
	public int solve() {
		// A solver that could not be built counts as a failed solve.
		if (solver == null) return Integer.MAX_VALUE;
		try {
			return solver.solve();
		} catch (QSException e) {
			e.printStackTrace();
		}
		// Returned when the solver throws. It matches none of the solution codes BranchAndBound
		// handles.
		return Integer.MAX_VALUE;
	}
	
	/**
	 * Creates the variables values list from the solver list of decision variables
	 * that yields the optimal objective function value.
	 * @return The optimal list of decision variables as a list of doubles.
	 */
	@Override
	public List<Double> getValueOfVariablesInOptimum()  {
		try {
			// The vector is cached for getSolutionString, which shows nothing until this method
			// has been called.
			solutionVector = solver.getSolutionVector();
			return solutionVector;
		} catch (QSException e) {
			e.printStackTrace();
		}
		// Returns null when the solver throws.
		return null;	
	}
	
	/**
	 * Gets the objective function value from the solver
	 * @return The optimal objective function value.
	 */
	@Override
	public double getOptimum() {
		try {
			// The value is re-read on every call and stored in optimum, which copyForBranching and
			// getOptimumString read.
			if (isFeasible && solver != null) {
			optimum = solver.getObjectiveValue();
			} else {// infeasible nodes and nodes with no solver get the worst possible value
				if (formulation.getMinProblem()) {
					// Infeasible nodes get the worst value for the direction, so they never define
					// an optimistic bound.
					optimum = Double.MAX_VALUE;
				} else {
					optimum = -Double.MAX_VALUE;
				}
			}
			return optimum;
		} catch (QSException e) {
			e.printStackTrace();
			// A failed read gives Double.MAX_VALUE whatever the direction.
			optimum = Double.MAX_VALUE;
			return Double.MAX_VALUE;
		}
	}
	
	/**
	 * Get the problem of this node.
	 * @return The problem formulation of this node. 
	 */
	 @Override
	public String getProblemFormulation() {
		return formulation.toString();
	 }
	 
	 public LPFormulation getProblemFormulationAsLPF() {
		 return formulation;
	 }
	
	 @Override
	public boolean getMinProblem() {
		return formulation.getMinProblem();
	}
	 
	/**
	 * Compares two nodes by their parent objective function value, with the sign
	 * depending on whether the problem is a minimization problem. Ties are broken
	 * by the lexicographic order of the formulation strings.
	 */
	@Override
	public int compareTo(NodeInterfaceForBranchAndBound on) {
		BranchAndBoundNode o = null;
		if(on instanceof BranchAndBoundNode) {
			o = (BranchAndBoundNode)on;
		// comparer flips the sign, so a higher parent optimum sorts later for a maximization and a
		// lower one sorts later for a minimization. Example, maximizing: with parent optima 10 and
		// 12, the node with 12 sorts last.
		int comparer = -1;
		// if the minimization problem is true this compareTo will change sign.
		if(this.formulation.getMinProblem()) {
			comparer=1;
		}
		if( o.parentOptimum < this.parentOptimum ) {
			return -1*comparer;
		} else if(o.parentOptimum > this.parentOptimum ) {
			return 1*comparer;
		} else { //The parent have equal value
			// Equal parent optima and equal formulation strings give 0, which a TreeSet treats as
			// one element.
			return o.formulation.toString().compareTo(this.formulation.toString());
		}}
		// Any other implementation of the interface always compares as smaller.
		return -1;
	}
	
	/**
	 * Creates a child node with a copy of the problem formulation, placed to the
	 * left or to the right in the tree.
	 */
	@Override
	public BranchAndBoundNode copyForBranching(boolean isLeft) {
		int newHorizontalIndex;
		if(isLeft) {
			// Indices start at 1 on each level: a node of index 2 gets children 3 and 4, and the
			// root of index 1 gets 1 and 2.
			newHorizontalIndex = 2*(horizontalIndex-1) + 1;
		} else {
			newHorizontalIndex = 2*(horizontalIndex-1) + 2;
		}
		// The child's parent optimum is this node's stored optimum, which holds Double.MAX_VALUE
		// until getOptimum has been called.
		BranchAndBoundNode copiedNode = new BranchAndBoundNode(formulation.copyLPFormulation(), this.optimum, this.height + 1, newHorizontalIndex);
		copiedNode.parent = this;
		return copiedNode;
	}
	
	@Override
	public NodeInterfaceForBranchAndBound copyBranchAndBoundNode() {
		// Unlike copyForBranching, the copy has no parent link and starts with default flags.
		return new BranchAndBoundNode(formulation.copyLPFormulation(), this.parentOptimum, this.height, this.horizontalIndex);
	}
	
	/* Add a less than inequality constraint to the formulation and
	 * rebuild the solver
	 */
	public void addLessThanInequalityConstraint(LinkedList<Double> newLowerConstraint) {
		formulation.addLessThanInequalityConstraint(newLowerConstraint);
		try {
			// A new solver is built from the changed formulation so the next solve sees the
			// constraint.
			solver = new Solver(formulation);
		} catch (QSException e) {
			e.printStackTrace();
			// The old solver lacks the constraint, so it is not kept.
			solver = null;
		}
	}
	
	public void addGreaterThanInequalityConstraint(LinkedList<Double> newLowerConstraint) {
		formulation.addGreaterThanInequalityConstraint(newLowerConstraint);
		try {
			solver = new Solver(formulation);
		} catch (QSException e) {
			e.printStackTrace();
			// The old solver lacks the constraint, so it is not kept.
			solver = null;
		}
	}
	
	@Override
	public double getParentOptimum() {
		return parentOptimum;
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
		return formulation.getNumberOfVariables();
	}
	
	/**
	 * Makes the solution vector from list of doubles into a string that can be set to be
	 * the text contents of a button.
	 */
	@Override
	public String getSolutionString() {
		if(solutionVector == null) return "";
		
		String s = "[";
		int numberOfVariables = solutionVector.size();
		int i = 1;
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		for(Double d : solutionVector) {
			String dS = "";
			// Values within 0.00001 of an integer print without decimals, so [2.0, 3.5] becomes
			// "[2, 3.50]".
			if(Math.abs(Math.round(d) - d ) < 0.00001) {
				int integer = (int)Math.round(d);
				dS = Integer.toString(integer);
			} else {
				dS = decimalFormat.format(d);
			}
			// i advances only before the last element, so the bracket closes on the final value.
			if( i == numberOfVariables) {
				s = s + dS + "]";
			} else {
				s = s + dS + ", " ;
				i++;
			}
		}
		return s;
	}
	
	@Override
	public String getOptimumString() {
		// Infeasibility is checked before unboundedness.
		if(!isFeasible) {
			return "Infeasible";
		} else if(isUnbounded) {
			System.out.println("Unbounded");
			return "Unbounded";
		}
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String s = "";
		// This shows the stored optimum, so it reflects the last getOptimum call: 12.0 prints as
		// "z = 12" and 12.5 as "z = 12.50".
		if(Math.abs(Math.round(optimum) - optimum) < 0.00001) {
			s = "z = " + Math.round(optimum);
		} else { 
			s = "z = " + decimalFormat.format(optimum);
		}
		return s;
	}
	
	/**
	 * Returns the newConstraintString for this node
	 */
	@Override
	public String getNewConstraintString() {
		return newConstraintString;
	}
	
	/**
	 * Sets the newConstraintString for this node
	 */
	@Override
	public void setNewConstraintString(int variableIndex, 
			double value, boolean isLessThanInequality) {
		if (isLessThanInequality) {
			// Example: index 2, value 3.0 and a less-than inequality give "x2≤3.0".
			this.newConstraintString = "x" + Integer.toString(variableIndex)+ "\u2264" +value;
		} else {
			this.newConstraintString = "x" + Integer.toString(variableIndex)+ "\u2265" +value;
		}
	}
	
	@Override
	public void setOptimum(Double d) {
		this.optimum = d;
	}
	
	/**
	 * Returns if this node is feasible
	 */
	@Override
	public boolean isFeasible() {
		return isFeasible;
	}
	
	/**
	 * Returns if this node is unbounded
	 */
	@Override
	public boolean isUnbounded() {
		return isUnbounded;
	}
	
	/**
	 * Returns if this node is cut 
	 */
	@Override
	public boolean isCut() {
		return isCut;
	}
	
	/**
	 * Sets if this node is feasible
	 */
	@Override
	public void setFeasible(boolean isFeasible) {
		this.isFeasible=isFeasible;
		
	}
	
	/**
	 * Sets if this node is unbounded
	 */
	@Override
	public void setUnbounded(boolean isUnbounded) {
		this.isUnbounded = isUnbounded;
	}
	
	/**
	 * Sets if this node is cut
	 */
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
	
	/**
	 * Returns if objective function coefficients are integer-valued 
	 */
	public boolean isIntegerObjectiveFunctionCoefficients() {
		return isIntegerObjectiveFunctionCoefficients;
	}

	@Override
	public BranchAndBoundNode getParentNode() {
		return parent;
	}

}
