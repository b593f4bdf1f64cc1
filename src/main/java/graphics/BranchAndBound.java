package graphics;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

/**
 * 
 * The branch and bound method, class optimizes a linear programming problem
 * using the nodes of this package.
 *
 */
public class BranchAndBound implements IBranchAndBound {

	// used to keep track of which solution is optimal
	private double upperBound;
	/**
	 * For a minimization the upper bound is the best integral objective found so far and the lower
	 * bound is the optimistic bound. For a maximization the roles swap.
	 */
	private double lowerBound;

	// for three different branching methods
	private LinkedList<BranchAndBoundNode> nodeQueueBreadthFirst;
	/**
	 * All three queues hold the same open nodes in different orders, so the branching method may
	 * change between steps. A node taken from one queue must also be removed from the other two.
	 */
	private LinkedList<BranchAndBoundNode> nodeQueueDepthFirst;
	private TreeSet<BranchAndBoundNode> nodeQueueBestFirst;

	// the solution of the current node and the best solution found so far
	private List<Double> currentSolution;
	private List<Double> bestSolution;

	// Used if the problem is minimization
	private boolean minProblem;
	/**
	 * One absolute tolerance serves both the integrality tests and the bound comparisons, so a
	 * value of 2.000004 counts as integral.
	 */
	private final double TOLERANCE = 0.00001;
	// depending upon the branching method this will be set by nodeQueue.remove() in
	// one of three different ways
	private BranchAndBoundNode currentEvaluatedNode;
	// The leaf with the feasible LP solution.
	private NodeInterfaceForBranchAndBound currentOptimumNode;

	// nodes whose optima may still give the optimistic bound
	private ArrayList<BranchAndBoundNode> listOfPossibleOptimisticBounds;
	// need to have the previous parent removed and not add the new parent.
	// if the previous parent is in the listOfPossibleOptimisticBounds
	private ArrayList<BranchAndBoundNode> listOfRemovedOptimisticBounds;
	

	/**
	 * Starts with no queued node. copyBranchAndBound uses it and fills the fields itself.
	 */
	public BranchAndBound() {
		this.nodeQueueBreadthFirst = new LinkedList<BranchAndBoundNode>();
		this.nodeQueueDepthFirst = new LinkedList<BranchAndBoundNode>();
		this.nodeQueueBestFirst = new TreeSet<BranchAndBoundNode>();
		this.currentSolution = new LinkedList<Double>();
		this.bestSolution = new LinkedList<Double>();
		// the upper bound is set to unknown
		this.upperBound = Double.MAX_VALUE;
		this.lowerBound = -Double.MAX_VALUE;

		this.listOfPossibleOptimisticBounds = new ArrayList<BranchAndBoundNode>();
		this.listOfRemovedOptimisticBounds = new ArrayList<BranchAndBoundNode>();
	}

	/**
	 * The root goes into all three queues. currentSolution stays null until the first LP solution
	 * is read.
	 */
	public BranchAndBound(BranchAndBoundNode rootNode) {
		// the upper bound is set to unknown
		this.upperBound = Double.MAX_VALUE;
		this.lowerBound = -Double.MAX_VALUE;
		this.minProblem = rootNode.getMinProblem();
		this.nodeQueueBreadthFirst = new LinkedList<BranchAndBoundNode>();
		this.nodeQueueDepthFirst = new LinkedList<BranchAndBoundNode>();
		this.nodeQueueBestFirst = new TreeSet<BranchAndBoundNode>();
		this.bestSolution = new LinkedList<Double>();
		// make rootNode flexible for supporting all three potential branching methods
		nodeQueueBreadthFirst.addLast(rootNode);
		nodeQueueDepthFirst.add(rootNode);
		nodeQueueBestFirst.add(rootNode);
		this.listOfPossibleOptimisticBounds = new ArrayList<BranchAndBoundNode>();
		this.listOfRemovedOptimisticBounds = new ArrayList<BranchAndBoundNode>();
	}

	/**
	 * Solves the problem one step at the time. It finds a relaxation of the problem
	 * in the next node. Then it determines if the relaxation solution is feasible
	 * with respect to the integer or binary constraints. If not it branches and
	 * explores the children nodes one at the time as well.
	 *
	 * @param methodChoice The ordinal of the type of branching method a 0 denotes
	 *                     breadth first, 1 denotes depth first and 2 denotes best
	 *                     first.
	 * 
	 * @param treePainter  The reference to the graphics class that paints the
	 *                     evaluated nodes.
	 * @exception NumberFormatException if methodChoice is lesser than 0 or greater
	 *                                  than 2
	 */
	@Override
	public void oneStepSolve(int methodChoice, TreePainter treePainter) throws NumberFormatException {
		// The queue for the chosen method must not be empty, since removeFirst and last throw
		// NoSuchElementException otherwise.
		if (methodChoice == 0) {
			currentEvaluatedNode = nodeQueueBreadthFirst.removeFirst();
			nodeQueueBestFirst.remove(currentEvaluatedNode);
			nodeQueueDepthFirst.remove(currentEvaluatedNode);
		} else if (methodChoice == 1) {
			currentEvaluatedNode = nodeQueueDepthFirst.removeFirst();
			nodeQueueBestFirst.remove(currentEvaluatedNode);
			nodeQueueBreadthFirst.remove(currentEvaluatedNode);
		} else if (methodChoice == 2) {
			// The TreeSet orders nodes so the most promising parent optimum sorts last: the
			// highest for a maximization, the lowest for a minimization.
			currentEvaluatedNode = nodeQueueBestFirst.last();
			nodeQueueBestFirst.remove(currentEvaluatedNode);
			nodeQueueBreadthFirst.remove(currentEvaluatedNode);
			nodeQueueDepthFirst.remove(currentEvaluatedNode);
		} else {
			throw new NumberFormatException("methodChoice 0 is breadth first, 1 is depth First, 2 is best first");
		}
		// Solves the linear relaxation of the problem at the current node.
		int solutionType = currentEvaluatedNode.solve();
		// Every solved node is recorded, whatever its solution type, so infeasible and unbounded
		// nodes also take part in the optimistic bound.
		addNewNodeToOptimisticBounds(currentEvaluatedNode);
		// Codes 3 and -1 both carry an LP solution to read. Codes 6 and 7 are handled below, and
		// any other code only refreshes the bounds.
		if (solutionType == 3 || solutionType == -1) {
			currentSolution = currentEvaluatedNode.getValueOfVariablesInOptimum();
			System.out.println("solutionType " + solutionType);
			// This call also stores the optimum in the node. copyForBranching hands that stored
			// value to the children as their parent optimum, so this call must come before
			// branching.
			final double lpOptimum = currentEvaluatedNode.getOptimum();
			currentEvaluatedNode.setFeasible(true);
			// calls the gui
			treePainter.addNodeButton(currentEvaluatedNode);
			// Check if this node does not have to keep its children.
			if (minProblem) {
				// The && binds tighter than ||, so the integer-coefficient condition applies only
				// to the rounded test. With integer coefficients every integral solution has an
				// integer objective: an LP optimum of 7.2 against an incumbent of 8 rounds up to
				// 8, and the node is cut.
				if (lpOptimum + TOLERANCE >= upperBound || Math.ceil(lpOptimum - TOLERANCE) >= upperBound
						&& currentEvaluatedNode.isIntegerObjectiveFunctionCoefficients()) {
					currentEvaluatedNode.setCut(true);
					updateOptimisticBounds();
					checkIfUpperBoundIsEqualToLowerBound();
					return;
				}
			} else {
				// Mirror of the minimization test: an LP optimum of 9.6 against an incumbent of 9
				// floors to 9, and the node is cut.
				if (lpOptimum - TOLERANCE <= lowerBound || Math.floor(lpOptimum + TOLERANCE) <= lowerBound
						&& currentEvaluatedNode.isIntegerObjectiveFunctionCoefficients()) {
					currentEvaluatedNode.setCut(true);
					updateOptimisticBounds();
					checkIfUpperBoundIsEqualToLowerBound();
					return;
				}
				
			}
			
			// Branches on the first variable with a fractional value.

			BranchAndBoundNode lowerConstraintFormulation = currentEvaluatedNode;
			BranchAndBoundNode upperConstraintFormulation = currentEvaluatedNode;
			LinkedList<Double> newLessThanConstraint = new LinkedList<Double>();
			LinkedList<Double> newGreaterThanConstraint = new LinkedList<Double>();
			double ceil = 0;
			double floor = 0;
			boolean moreVariables = true;
			// Variable numbering starts at 1 to match the x1, x2 labels of the constraint strings.
			int i = 1;
			for (Double d : currentSolution) {
				if (Math.abs(d - Math.round(d)) > TOLERANCE && moreVariables) {
					lowerConstraintFormulation = currentEvaluatedNode.copyForBranching(true);
					upperConstraintFormulation = currentEvaluatedNode.copyForBranching(false);
					ceil = Math.ceil(d);
					floor = Math.floor(d);
					lowerConstraintFormulation.setNewConstraintString(i, floor, true);
					upperConstraintFormulation.setNewConstraintString(i, ceil, false);
							
					// Each row gets coefficient 1 for the branching variable and 0 elsewhere, and
					// the right-hand side is appended later. For a solution [2, 3.5, 1] the rows
					// become [0, 1, 0, 3] for x2 ≤ 3 and [0, 1, 0, 4] for x2 ≥ 4.
					newLessThanConstraint.addLast(1.0);
					newGreaterThanConstraint.addLast(1.0);

					// do not branch on a second variable in this iteration
					moreVariables = false;
				} else {
					newLessThanConstraint.addLast(0.0);
					newGreaterThanConstraint.addLast(0.0);
				}
				i++;
			}
			// All variables are integral: this node becomes the new best solution
			if (moreVariables) {
				if (minProblem) {
					upperBound = lpOptimum;
					// remove from the queues the nodes whose parent optimum
					// is not valid with respect to the upper bound
					ArrayList<BranchAndBoundNode> temp = new ArrayList<BranchAndBoundNode>(nodeQueueDepthFirst);
					for (NodeInterfaceForBranchAndBound bab : temp) {
						if (bab.getParentOptimum() > upperBound || Math
								.ceil(bab.getParentOptimum()) > upperBound && currentEvaluatedNode.isIntegerObjectiveFunctionCoefficients()) {
							// The parent is marked rather than the queued child, because the child
							// was never solved.
							bab.getParentNode().setCut(true);
							nodeQueueBreadthFirst.remove(bab);
							nodeQueueBestFirst.remove(bab);
							nodeQueueDepthFirst.remove(bab);
						}
					}
				} else {
					lowerBound = lpOptimum;
					// remove from the queues the nodes whose parent optimum
					// is not valid with respect to the lower bound
					ArrayList<BranchAndBoundNode> temp = new ArrayList<BranchAndBoundNode>(nodeQueueDepthFirst);
					for (NodeInterfaceForBranchAndBound bab : temp) {
						if (bab.getParentOptimum() < lowerBound || Math.floor(bab.getParentOptimum()) < lowerBound && currentEvaluatedNode.isIntegerObjectiveFunctionCoefficients()) {
							bab.getParentNode().setCut(true);
							nodeQueueBreadthFirst.remove(bab);
							nodeQueueBestFirst.remove(bab);
							nodeQueueDepthFirst.remove(bab);
						}
					}
				}
				// Both fields now refer to the same list object.
				bestSolution = currentSolution;
				// the previous optimum node is no longer the current optimum
				if (currentOptimumNode != null) {
					// The previous incumbent is marked cut so that only one node shows as the
					// current optimum.
					currentOptimumNode.setCurrentOptimum(false);
					currentOptimumNode.setCut(true);
				}
				currentOptimumNode = currentEvaluatedNode;
				currentOptimumNode.setCurrentOptimum(true);
			} else {
				newLessThanConstraint.addLast(floor);
				newGreaterThanConstraint.addLast(ceil);
				// The left child gets x ≤ floor and the right child gets x ≥ ceil.
				lowerConstraintFormulation.addLessThanInequalityConstraint(newLessThanConstraint);
				nodeQueueBreadthFirst.addLast(lowerConstraintFormulation);
				// The right child is added first and the left one is then put in front. Depth
				// first therefore explores the left child next and reaches the right child after
				// the left subtree.
				nodeQueueDepthFirst.addFirst(upperConstraintFormulation);
				// the left child node is put in front so depth first explores it next
				nodeQueueDepthFirst.addFirst(lowerConstraintFormulation);
				// The constraint must be in the formulation before a node enters the TreeSet.
				// compareTo breaks ties on the formulation string, so a later change could break
				// the set's order.
				nodeQueueBestFirst.add(lowerConstraintFormulation);
				upperConstraintFormulation.addGreaterThanInequalityConstraint(newGreaterThanConstraint);
				nodeQueueBreadthFirst.addLast(upperConstraintFormulation);
				nodeQueueBestFirst.add(upperConstraintFormulation);
			}
			// This also runs after branching, since the solved node may have replaced its parent
			// in the optimistic bound.
			updateOptimisticBounds();
			checkIfUpperBoundIsEqualToLowerBound();
		} else if (solutionType == 6) {
			// infeasible
			currentEvaluatedNode.setFeasible(false);
			treePainter.addNodeButton(currentEvaluatedNode);
			// This runs after setFeasible(false), so getOptimum gives the node the worst possible
			// value and it never defines the optimistic bound.
			updateOptimisticBounds();
			checkIfUpperBoundIsEqualToLowerBound();
		} else if (solutionType == 7) {
			// unbounded
			currentEvaluatedNode.setUnbounded(true);
			treePainter.addNodeButton(currentEvaluatedNode);
			updateOptimisticBounds();
			checkIfUpperBoundIsEqualToLowerBound();
		}else {
			// Other codes, including Integer.MAX_VALUE from a failed solve, leave the node
			// unpainted and unbranched.
			updateOptimisticBounds();
			checkIfUpperBoundIsEqualToLowerBound();
			
		}
	}

	/**
	 * @return the objective function value of the best solution found so far.
	 */
	@Override
	public double getOptimum() {
		// Until an integral solution is found this returns Double.MAX_VALUE for a minimization and
		// -Double.MAX_VALUE for a maximization.
		if (minProblem) {
			return upperBound;
		} else {
			return lowerBound;
		}
	}

	/**
	 * @return the values of the variables in the best solution found so far.
	 */
	@Override
	public List<Double> getSolution() {
		// Returns the internal list, which stays empty until an integral solution is found.
		return bestSolution;
	}

	/**
	 * Is the node queue empty?
	 *
	 * @return true if all of the node queues are empty
	 */
	@Override
	public boolean isEmptyQueue() {
		if (nodeQueueDepthFirst.isEmpty() && nodeQueueBreadthFirst.isEmpty() && nodeQueueBestFirst.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public BranchAndBoundNode getCurrentEvaluatedNode() {
		return currentEvaluatedNode;
	}

	@Override
	public IBranchAndBound copyBranchAndBound() {
		// This is a shallow copy: nodes are shared with this instance, so marking a node cut in
		// one instance shows in the other.
		final BranchAndBound copy = new BranchAndBound();
		copy.upperBound = upperBound;
		copy.lowerBound = lowerBound;
		copy.minProblem = minProblem;

		copy.nodeQueueBestFirst.clear();
		copy.nodeQueueBreadthFirst.clear();
		copy.nodeQueueDepthFirst.clear();

		copy.nodeQueueDepthFirst.addAll(nodeQueueDepthFirst);
		for (BranchAndBoundNode bb : nodeQueueBreadthFirst) {
			// Every breadth-first node must also be in the depth-first queue. Otherwise indexOf
			// returns -1 and remove throws.
			final int index = nodeQueueDepthFirst.indexOf(bb);
			copy.nodeQueueDepthFirst.remove(index);
			copy.nodeQueueDepthFirst.add(index, bb);
			copy.nodeQueueBreadthFirst.addLast(bb);
			// The best-first queue is rebuilt from the breadth-first nodes and re-sorted by
			// compareTo.
			copy.nodeQueueBestFirst.add(bb);
		}

		if (currentOptimumNode != null) {
			copy.currentOptimumNode = currentOptimumNode;
		}

		copy.listOfPossibleOptimisticBounds.clear();
		copy.listOfRemovedOptimisticBounds.clear();

		for (BranchAndBoundNode bb : listOfPossibleOptimisticBounds) {
			copy.listOfPossibleOptimisticBounds.add(bb);
		}
		for (BranchAndBoundNode bb : listOfRemovedOptimisticBounds) {
			copy.listOfRemovedOptimisticBounds.add(bb);
		}
		// When built from a root node, currentSolution is null until the first LP solution, so
		// neither list is copied before that.
		if (currentSolution != null && bestSolution != null) {
			copy.currentSolution.addAll(currentSolution);
			copy.bestSolution.addAll(bestSolution);
		}
		copy.currentEvaluatedNode = currentEvaluatedNode;

		return copy;
	}

	/**
	 * @return the upper bound, rounded down for maximization problems with
	 *         integer objective function coefficients
	 */
	@Override
	public double getUpperBound() {
		// The rounded value is stored back into the field, so this getter changes state. For
		// example, an optimistic bound of 12.7 becomes 12. Before any node is evaluated the value
		// is returned unrounded.
		if(null != currentEvaluatedNode) { 
			if ( (!minProblem && currentEvaluatedNode.isIntegerObjectiveFunctionCoefficients())) {
				upperBound = Math.floor(upperBound);
			} 
		}
	
		return upperBound;
	}

	/**
	 * @return the lower bound, rounded up for minimization problems with
	 *         integer objective function coefficients
	 */
	@Override
	public double getLowerBound() {
		// Mirror of getUpperBound: an optimistic bound of 7.2 becomes 8.
		if(null != currentEvaluatedNode) { 
			if (( minProblem  && currentEvaluatedNode.isIntegerObjectiveFunctionCoefficients())) {
				lowerBound = Math.ceil(lowerBound);
			} 
		}
		
		return lowerBound;
	}

	@Override
	public NodeInterfaceForBranchAndBound getCurrentOptimumNode() {
		return currentOptimumNode;
	}

	/*****************************************************************************************
	 * The method is a private method that finds the minimum value in a list of
	 * Double
	 * 
	 * @param list The list of Doubles
	 * @return The smallest value in the list
	 ****************************************************************************************/
	private double minimum(List<Double> list) {
		// An empty list returns Double.MAX_VALUE.
		double smallest = Double.MAX_VALUE;
		for (Double d : list) {
			if (d < smallest) {
				smallest = d;
			}
		}
		return smallest;
	}

	/*****************************************************************************************
	 * The method is a private method that finds the maximum value in a list of
	 * Double
	 * 
	 * @param list The list of Doubles
	 * @return The biggest value in the list
	 ****************************************************************************************/
	private double maximum(List<Double> list) {
		// An empty list returns -Double.MAX_VALUE.
		double largest = - Double.MAX_VALUE;
		for (Double d : list) {
			if (d > largest) {
				largest = d;
			}
		}
		return largest;
	}
	
	/***************************************************************************************
	 * The method adds a new node to the listOfPossibleOptimisticBounds and removes the parentNode if
	 * a sibling of the new node exists in the listOfPossibleOptimisticBounds or in the
	 * listOfRemovedOptimisticBounds. The removed parentNode is recorded in listOfRemovedOptimisticBounds.
	 * The consequence of applying these actions is that only the most relevant possible
	 * optimum nodes are present in the list listOfPossibleOptimisticBounds.
	 * 
	 * @param node The node that has just been solved
	 * 
	 *************************************************************************************/
	private void addNewNodeToOptimisticBounds(BranchAndBoundNode node) {
		// A parent stays in the list while only one child has been solved, because its LP optimum
		// still bounds the unsolved sibling. Once a second child of the same parent arrives, the
		// parent is replaced by its children. The root has no parent, so nothing is removed for
		// it.
		BranchAndBoundNode parent = node.getParentNode();
		// The loops run over copies because both lists are changed inside them.
		ArrayList<BranchAndBoundNode> tempList = new ArrayList<BranchAndBoundNode>(listOfPossibleOptimisticBounds);
		ArrayList<BranchAndBoundNode> tempRemoved = new ArrayList<BranchAndBoundNode>(listOfRemovedOptimisticBounds);
		//check if a sibling of the newly added node exists in listOfPossibleOptimisticBounds
		for(NodeInterfaceForBranchAndBound n : tempList) {
			if(n.getParentNode() != null) {
				if(n.getParentNode().equals(parent)) {
					listOfRemovedOptimisticBounds.add(parent);
					listOfPossibleOptimisticBounds.remove(parent);
				}
			}
		}
		// check if a sibling exists in listOfRemovedOptimisticBounds
		for(NodeInterfaceForBranchAndBound n : tempRemoved) {
						// A sibling that was itself replaced by its children sits in the removed
						// list, and its parent must still be dropped. A parent may be recorded
						// there more than once.
						if(n.getParentNode() != null) {
						if(n.getParentNode().equals(parent)) {
							listOfPossibleOptimisticBounds.remove(parent);
							listOfRemovedOptimisticBounds.add(parent);
						}
					}
				}
		listOfPossibleOptimisticBounds.add(node);
	}
	
	/************************************************************************************
	 * Recomputes the optimistic bound from the optima of the nodes in
	 * listOfPossibleOptimisticBounds.
	 ************************************************************************************/
	private void updateOptimisticBounds() {
		// getOptimum re-reads each node's value. An empty list yields Double.MAX_VALUE for a
		// minimization and -Double.MAX_VALUE for a maximization.
		List<Double> optima = new LinkedList<Double>();
		for (NodeInterfaceForBranchAndBound n : listOfPossibleOptimisticBounds) {
			double d = n.getOptimum();
			optima.add(d);
		}
		//Update the optimistic bound
		if (minProblem) {
			// the lower bound is the minimum of the possible optima in the tree
			lowerBound = minimum(optima);

			// Rounding uses the current node's flag. ceil and floor leave ±Double.MAX_VALUE
			// unchanged.
			if (currentEvaluatedNode != null && currentEvaluatedNode.isIntegerObjectiveFunctionCoefficients()) {
				lowerBound = Math.ceil(lowerBound);
			}

		} else {
			upperBound = maximum(optima);

			if (currentEvaluatedNode != null && (currentEvaluatedNode.isIntegerObjectiveFunctionCoefficients())) {
				upperBound = Math.floor(upperBound);
			}

		}
	}
	
	/**
	 * Comparing the lowerBound and the upperBound to see if they are equal, i.e., less than a tolerance apart
	 * If so, all remaining nodes are removed from the queues, and the parent of each is cut
	 * unless it is the same as the parent of the current optimum node.
	 */
	private void checkIfUpperBoundIsEqualToLowerBound() {
		// Once the bounds meet, the incumbent is proved optimal and no queued node can improve it.
		if(Math.abs(upperBound - lowerBound) < TOLERANCE) {
			ArrayList<BranchAndBoundNode> temp = new ArrayList<BranchAndBoundNode>(nodeQueueDepthFirst);
			for (NodeInterfaceForBranchAndBound bab : temp){
				// The if guards only setCut, so every queued node is removed from the queues
				// regardless. Parents shared with the incumbent are left uncut.
				if(!bab.getParentNode().equals(this.currentOptimumNode.getParentNode()))
				bab.getParentNode().setCut(true);
				nodeQueueBreadthFirst.remove(bab);
				nodeQueueBestFirst.remove(bab);
				nodeQueueDepthFirst.remove(bab);
			}
		}
		
	}
}
