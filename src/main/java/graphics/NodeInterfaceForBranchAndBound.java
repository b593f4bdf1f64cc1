package graphics;

import java.util.List;

/**
 * 
 *	This is an interface that has to be implemented in order to be able to use the graphics 
 *	code that's already in the program. This node is representing one node in a Branch-and-Bound
 *	tree and so be very familiar with Branch-and-Bound code to understand how to implement it. 
 *	
 *	This interface is passing information between the original Branch-and-Bound-code and 
 *	the graphic interface.   
 *
 */


public interface NodeInterfaceForBranchAndBound extends Comparable<NodeInterfaceForBranchAndBound>{	
	public int solve();
	
	public List<Double> getValueOfVariablesInOptimum();
	
	public double getOptimum();
	
	public String getProblemFormulation();
	
	/**
	 * @return Information about whether this is a min- or max-problem
	 */
	public boolean getMinProblem();
	
		
	/**
	 * @return The difference in compare relative to some other node.
	 */
	public int compareTo(NodeInterfaceForBranchAndBound o);

	
	/**
	 * Returns a child copy for one side of a branch. leftNode selects which side.
	 */
	public NodeInterfaceForBranchAndBound copyForBranching(boolean leftNode);

	public NodeInterfaceForBranchAndBound copyBranchAndBoundNode();
	
	public double getParentOptimum();
	/**
	 * Height and horizontal index together identify a node's place in the tree. Selection compares
	 * both, and an odd index is drawn as a left child.
	 */
	public int getHeight();
	public int getHorizontalIndex();
	
	public int getNumberOfVariables();
	public String getSolutionString();
	/**
	 * NodeButton and NodeEdge read these strings once when they are built.
	 */
	public String getOptimumString();
	
	public String getNewConstraintString();
	/**
	 * Sets the branching constraint on the variable at index, with greaterThan choosing the side
	 * of bound.
	 */
	public void setNewConstraintString(int index, double bound, boolean greaterThan);

	public void setOptimum(Double newOptimum);
	
	public boolean isFeasible();
	public boolean isUnbounded();
	public boolean isCut();

	public void setFeasible(boolean isFeasible);
	public void setUnbounded(boolean isUnbounded);
	public void setCut(boolean isCut);
	
	
	/**
	 * NodeButton paints a node flagged here in red.
	 */
	public void setCurrentOptimum(boolean isCurrentOptimum);
	public boolean isCurrentOptimum();

	public NodeInterfaceForBranchAndBound getParentNode();
	
	
	
}
