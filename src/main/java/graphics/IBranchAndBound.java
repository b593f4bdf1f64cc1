/*
 * Declares what the graphics code uses from a branch-and-bound solver: stepping with a tree
 * painter, bounds, optimum, solution, current nodes, queue state and copying.
 */
package graphics;

import java.util.List;

public interface IBranchAndBound {
	
	public void oneStepSolve(int maxIterations, TreePainter treePainter) throws NumberFormatException;
	
	public double getOptimum();
	
	public List<Double> getSolution();
	
	public boolean isEmptyQueue();
	
	public NodeInterfaceForBranchAndBound getCurrentEvaluatedNode();
	
	public IBranchAndBound copyBranchAndBound(); 
	
	public double getUpperBound();
	
	public double getLowerBound();
	
	public NodeInterfaceForBranchAndBound getCurrentOptimumNode();
}
