/*
 * Builds a branch-and-bound problem from either an LP formulation or a TSP cost matrix and
 * connects it to a MainFrame, a TreePainter and a solver behind IBranchAndBound. It then turns
 * action commands and property-change events into solver steps and screen updates. Each
 * "nextSolve" first copies the solver into previousBranchAndBound, and "backOneStep" swaps that
 * copy back in and removes the last drawn node. startProblem is the single place that (re)creates
 * the frame, painter and solvers, both at construction and on "startOver".
 */
package graphics;

import SelvoVia.BranchAndBoundTSP;
import SelvoVia.TSPcostMatrix;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Acts as the ActionListener for the stepping commands and as the PropertyChangeListener that
 * TreePainter and the node buttons report to.
 */
public class MainFrameController implements ActionListener , PropertyChangeListener{
	private GraphicsController graphicsController;
	private MainFrame mainFrame;
	private LPFormulation lpFormulation;
	private TreePainter treePainter;
	private BranchAndBoundNode branchAndBoundNode;
	/**
	 * The solver that every step, solve-all and redraw works on; "backOneStep" replaces it with
	 * previousBranchAndBound.
	 */
	private IBranchAndBound currentBranchAndBound;
	private IBranchAndBound previousBranchAndBound;
	
	/**
	 * Back is allowed for exactly one step. It is set after "nextSolve" and cleared after a back,
	 * a "startOver" or a "solveAll", because only one snapshot is kept.
	 */
	private boolean isPossibleToBack = false;
	
	/**
	 * Created once per controller, so "searchHelp" shows the same window again instead of opening
	 * new ones.
	 */
	private JFrame searchMethodInformation = new SearchMethodInformation();
	
	/**
	 * Set only in the TSP branch of startProblem. "startOver" picks the LP path whenever
	 * lpFormulation is non-null, so a controller built from a matrix keeps lpFormulation null.
	 */
	private TSPcostMatrix matrix;

	public MainFrameController(LPFormulation lpFormulation, GraphicsController graphicsController) {
		startProblem(lpFormulation, graphicsController);
	}
	
	public MainFrameController(TSPcostMatrix matrix, GraphicsController graphicsController){
		startProblem(matrix, graphicsController);
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand().equals("formulation")){
			mainFrame.showFormulation();
		}
		else if(e.getActionCommand().equals("graphical")){
			mainFrame.showGraphicalPlot();
		}
		else if(e.getActionCommand().equals("nextSolve")){
			// An empty queue means nothing is left to branch, so Next does nothing and the back
			// flag keeps its old value.
			if(!currentBranchAndBound.isEmptyQueue()){
				// The snapshot must be taken before the step so that a back restores the state
				// from just before it. It is overwritten on every step, which is why back reaches
				// only one step.
				previousBranchAndBound = currentBranchAndBound.copyBranchAndBound();
				currentBranchAndBound.oneStepSolve(mainFrame.getSearchMethod(), treePainter);
				// Checked after every step, so the dialog appears again for each evaluated node
				// deeper than 5 (height 6, 7, ...).
				if(currentBranchAndBound.getCurrentEvaluatedNode().getHeight() > 5){
					String message = "Warning, if your Branch-and-Bound tree becomes deeper the program \nwill crash due to memory shortage.";
					JOptionPane.showMessageDialog(null, message , "Warning", JOptionPane.ERROR_MESSAGE);
				}
				mainFrame.updateGraphics(currentBranchAndBound.getCurrentEvaluatedNode());
				isPossibleToBack = true;
			}
		}
		else if(e.getActionCommand().equals("startOver")){
			if(lpFormulation != null)
				startProblem(lpFormulation, graphicsController);
			else 
				startProblem(matrix,graphicsController);
			// The rebuilt problem has no step to go back to.
			isPossibleToBack = false;
		}
		else if(e.getActionCommand().equals("solveAll")){
			// Runs the steps to completion without taking any snapshot, which is why back is
			// turned off afterwards.
			while(!currentBranchAndBound.isEmptyQueue())
				currentBranchAndBound.oneStepSolve(mainFrame.getSearchMethod(), treePainter);
			mainFrame.updateGraphics(currentBranchAndBound.getCurrentEvaluatedNode());
			isPossibleToBack = false;
		}
		else if(e.getActionCommand().equals("backOneStep")){
			if(isPossibleToBack){
				// Takes the node drawn by the last step off the tree so the picture matches the
				// restored solver.
				treePainter.removeLastAddedNode();
				currentBranchAndBound = previousBranchAndBound;
				// Marks the snapshot's optimum node as the current optimum again so it is
				// highlighted. Skipped when the snapshot has no optimum yet.
				if(previousBranchAndBound.getCurrentOptimumNode() != null)
					previousBranchAndBound.getCurrentOptimumNode().setCurrentOptimum(true);
				// The frame keeps its own solver reference, so it is handed the restored one
				// before it is redrawn.
				mainFrame.updateBranchAndBound(previousBranchAndBound);
				mainFrame.updateGraphics(previousBranchAndBound.getCurrentEvaluatedNode());
				mainFrame.updateGraphicTreePanel();
				isPossibleToBack = false;
			}
		}
		else if(e.getActionCommand().equals("searchHelp")){
			searchMethodInformation.setVisible(true);
		}
	}//end ActionEvent-method
	
	/**
	 * Takes Object so that one method serves both constructors and "startOver". Any other type
	 * leaves every field unchanged. The old frame's position is reused, and (50,50) is used on the
	 * first call when there is no frame yet.
	 */
	private void startProblem(Object formulation, GraphicsController graphicsController) {
		if(formulation instanceof LPFormulation){
			this.graphicsController = graphicsController;
			Point location;
			if(mainFrame != null){
				mainFrame.dispose();
				location = mainFrame.getLocation();
			}
			else 
				location = new Point(50,50);
			lpFormulation = (LPFormulation) formulation;
			treePainter = new TreePainter(this);
			branchAndBoundNode = new BranchAndBoundNode(lpFormulation, Double.MAX_VALUE, 0, 1);
			currentBranchAndBound = new BranchAndBound(branchAndBoundNode);
			previousBranchAndBound = new BranchAndBound(branchAndBoundNode);
			mainFrame = new MainFrame(lpFormulation,treePainter ,this, currentBranchAndBound,graphicsController);
			mainFrame.setLocation(location);
		}
		else if(formulation instanceof TSPcostMatrix){
			matrix = (TSPcostMatrix) formulation;
			this.graphicsController = graphicsController;
			Point location;
			if(mainFrame != null){
				mainFrame.dispose();
				location = mainFrame.getLocation();
			}
			else 
				location = new Point(50,50);
			treePainter = new TreePainter(this);
			// The solver reduces its root in place, so it gets a copy and matrix stays as typed for "startOver".
			currentBranchAndBound = new BranchAndBoundTSP(matrix.copyTSPcostMatrix());
			previousBranchAndBound = new BranchAndBoundTSP(matrix);
			mainFrame = new MainFrame(matrix,treePainter ,this, currentBranchAndBound, graphicsController);
			mainFrame.setLocation(location);
		}
	}


	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// NodeButton fires "nodeClicked" with the node as the old value and null as the new value,
		// so the clicked node is read from getOldValue.
		if(evt.getPropertyName().equals("nodeClicked")){
			NodeInterfaceForBranchAndBound node = (NodeInterfaceForBranchAndBound) evt.getOldValue();
			mainFrame.updateGraphics(node);
			mainFrame.updateGraphicTreePanel();
		}
		else if(evt.getPropertyName().equals("sizeChanged")){
			// Only the tree panel is redrawn; the selected node and the solver are left as they
			// are.
			mainFrame.updateGraphicTreePanel();
		}
		else if(evt.getPropertyName().equals("nodeAdded")){
		}
			
	}
	
}
