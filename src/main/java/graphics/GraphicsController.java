/*
 * Controls the navigation between the program's input windows and opens the solver view. It is the
 * one ActionListener handed to each frame it builds. Those frames tag their buttons with action
 * command strings, and actionPerformed branches on those strings to hide, dispose or create the
 * next frame. The frame fields hold the most recently created window of each kind, and each branch
 * expects the frame that fired its command to exist already; for example, forwardTSP reads
 * tSPInputFrame. Both problem paths end in createMainFrame, given a TSP cost matrix or an LP
 * formulation from an example, a file or the user's input.
 */
package graphics;

import SelvoVia.TSPcostMatrix;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

public class GraphicsController implements ActionListener{
	
	private ILPFrame 						iLPFrame;
	private OpenFileFrame					fileInputFrame;
	private SaveFileFrame					saveFileFrame;
	private ILPProblemInput					iLPProblemInput;
	private MainFrameController				mainFrameController;
	private ProblemInputFrame				problemInputFrame;
	private WelcomeFrame 					welcomeFrame;
	private TSPInputFrame					tSPInputFrame;
	private TSPCostMatrixInputFrame  		tSPCostMatrixInputFrame;
	/**
	 * Screen position shared by the welcome frame and by the input frames built in the create
	 * methods, so those windows open at the same place.
	 */
	private Point							location				= new Point(50,50);
	
	/**
	 * Constructing the controller opens the welcome frame, which starts the whole flow. main does
	 * nothing besides this.
	 */
	public GraphicsController(){

		/* First frame */
		welcomeFrame = new WelcomeFrame(this);
		welcomeFrame.setSize(new Dimension(400,400));
		welcomeFrame.setLocation(location);
		welcomeFrame.setVisible(true);
		
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		/* Problem selected in welcome frame */
		if(e.getActionCommand().equals("problemSelected")){
			// The welcome frame's selection string picks the path. A value other than ILP or TSP
			// changes nothing.
			if(welcomeFrame.getSelectedProblem().equals("ILP")){
				
				createILPFrame();
				welcomeFrame.setVisible(false);
				iLPFrame.setVisible(true);
			}
			/* TSP */
			else if(welcomeFrame.getSelectedProblem().equals("TSP")){
				createTSPInputFrame();
				welcomeFrame.setVisible(false);
			}
		}
		/* TSP */
		else if(e.getActionCommand().equals("forwardTSP")){
			
			// Only exampleTSP loads the built-in example. Any other value leads to the cost-matrix
			// input frame.
			String TSPproblemType = tSPInputFrame.problemType();
			
			/* Example */
			if(TSPproblemType.equals("exampleTSP")){
				// Fixed six-city example in which row i, position j holds the cost entry for the
				// pair (i, j). Double.MAX_VALUE on the diagonal makes a city's cost to itself as
				// large as a double can be. For example, list2's fourth entry is 1.
				ArrayList<List<Double>> matrix = new ArrayList<List<Double>>(6);
				ArrayList<Double> list1 = new ArrayList<Double>(6);
				list1.add(Double.MAX_VALUE);
				list1.add(27d);
				list1.add(43d);
				list1.add(16d);
				list1.add(30d);
				list1.add(26d);
				ArrayList<Double> list2 = new ArrayList<Double>(6);
				list2.add(7d);
				list2.add(Double.MAX_VALUE);
				list2.add(16d);
				list2.add(1d);
				list2.add(30d);
				list2.add(25d);
				ArrayList<Double> list3 = new ArrayList<Double>(6);
				list3.add(20d);
				list3.add(13d);
				list3.add(Double.MAX_VALUE);
				list3.add(35d);
				list3.add(5d);
				list3.add(0d);
				ArrayList<Double> list4 = new ArrayList<Double>(6);
				list4.add(21d);
				list4.add(16d);
				list4.add(25d);
				list4.add(Double.MAX_VALUE);
				list4.add(18d);
				list4.add(18d);
				ArrayList<Double> list5 = new ArrayList<Double>(6);
				list5.add(12d);
				list5.add(46d);
				list5.add(27d);
				list5.add(48d);
				list5.add(Double.MAX_VALUE);
				list5.add(5d);
				ArrayList<Double> list6 = new ArrayList<Double>(6);
				list6.add(23d);
				list6.add(5d);
				list6.add(5d);
				list6.add(9d);
				list6.add(5d);
				list6.add(Double.MAX_VALUE);
				matrix.add(list1);
				matrix.add(list2);
				matrix.add(list3);
				matrix.add(list4);
				matrix.add(list5);
				matrix.add(list6);
				TSPcostMatrix costMatrix	   = new TSPcostMatrix(matrix, null, 0d,null,null,0,1);
				// The input frame is disposed rather than hidden, so reaching the TSP path again
				// goes through createTSPInputFrame.
				tSPInputFrame.dispose();
				createMainFrame(costMatrix);
			} 
			/* Own TSP */
			else{
				// createTSPCostMatrixInputFrame reads the number of cities from tSPInputFrame.
				// That frame is only hidden here, so backToTSPInputFrame can show it again.
				createTSPCostMatrixInputFrame();
				tSPInputFrame.setVisible(false);	
			}
		} 
		else if(e.getActionCommand().equals("forwardOwnTSP")){
			try{
				// If a field does not parse, the exception skips both the dispose and
				// createMainFrame, so the cost-matrix frame stays open for correction.
				TSPcostMatrix costMatrix = tSPCostMatrixInputFrame.getInputAsTSPCostMatrix();
				tSPCostMatrixInputFrame.dispose();
				createMainFrame(costMatrix);
			}
			catch(NumberFormatException exeption){
				String 	message   = "All fields must be filled with digits for the program to work.";
				JOptionPane.showMessageDialog(null, message, "Warning", JOptionPane.ERROR_MESSAGE);
			}
		}
		else if(e.getActionCommand().equals("backToTSPInputFrame")){
			// The hidden TSP input frame is the same object shown again, while the cost-matrix
			// frame is discarded and rebuilt on the next forward step.
			tSPInputFrame.setVisible(true);
			tSPCostMatrixInputFrame.dispose();
		}
		/* Return to Welcome Frame */
		else if(e.getActionCommand().equals("backToWelcomeFrame")){
			// Back comes from the ILP frame or from the TSP input frame, and either may have been
			// made before, so both are closed.
			welcomeFrame.setVisible(true);
			if(iLPFrame!=null){
				iLPFrame.setVisible(false);
			}
			if(tSPInputFrame!=null){
				tSPInputFrame.dispose();
			}
		}
		/* ILP problem selected in the ILP frame */
		else if(e.getActionCommand().equals("ILPProblemSelected")){
			// 2D, 4D and file have fixed handlers. Any other value opens the frame for defining a
			// problem by hand.
			if(iLPFrame.getILPProblem().equals("2D")){
				create2Dexample();
			}else if(iLPFrame.getILPProblem().equals("4D")){
				create4Dexample();
			}else if(iLPFrame.getILPProblem().equals("file")){
				createOpenFileFrame();
			} else {
				createILPProblemInput();
			}
		}
		/* Return to select other ILP problem */
		else if(e.getActionCommand().equals("backToILPFrame")){
			iLPProblemInput.setVisible(false);
			// The ILP frame is rebuilt only when none exists yet. Otherwise the hidden one is
			// shown again.
			if(iLPFrame==null) createILPFrame();
			iLPFrame.setVisible(true);
		}
		/* Send choosen information to problem input frame */
		else if(e.getActionCommand().equals("inputConstraints")){
			// The four combo boxes themselves are passed, so the problem input frame reads the
			// chosen counts from them.
			createProblemInputFrame(
					iLPProblemInput.getNumberOfVariablesChooser(),
					iLPProblemInput.getNumberOfLessThanInequalitiesChooser(),
					iLPProblemInput.getNumberOfGreaterThanInequalitiesChooser(),
					iLPProblemInput.getNumberOfEqualitiesChooser());
			problemInputFrame.setSize(new Dimension(500,500));
			iLPProblemInput.setVisible(false);
			problemInputFrame.setVisible(true);
		}
		/* BACK from problem input frame to select other ILP problem */
		else if(e.getActionCommand().equals("backToILPProblemInput")){
			problemInputFrame.setVisible(false);
			iLPProblemInput.setVisible(true);
		}
		/* Create main frame from own problem */
		else if(e.getActionCommand().equals("solveOwnProblem")){
			try{
				// The formulation is parsed before the input frame is hidden, so a
				// NumberFormatException leaves the frame showing with the user's entries.
				createMainFrame(problemInputFrame.getProblemInputAsLPFormulation());
				problemInputFrame.setVisible(false);
			}
			catch(NumberFormatException exeption){
				String 	message   = "All fields must be filled with digits for the program to work.";
				JOptionPane.showMessageDialog(null, message, "Warning", JOptionPane.ERROR_MESSAGE);
			}
		}
		/* Save the problem in problem input frame as file */
		else if(e.getActionCommand().equals("saveProblem")){
			try{
				// A NumberFormatException from the parse skips hiding the input frame.
				createSaveFileFrame(problemInputFrame.getProblemInputAsLPFormulation());
				problemInputFrame.setVisible(false);
				// After saving, the user returns to the ILP frame, which is built first if it was
				// never created.
				if(iLPFrame==null) createILPFrame();
				iLPFrame.setVisible(true);
			}
			catch(NumberFormatException exeption){
				String 	message   = "All fields must be filled with digits for the program to work.";
				JOptionPane.showMessageDialog(null, message, "Warning", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Builds the ILP choice frame without showing it. The caller makes it visible.
	 */
	public void createILPFrame(){
		iLPFrame = new ILPFrame(this);
		iLPFrame.setLocation(location);
	}
	public void createTSPInputFrame(){
		tSPInputFrame = new TSPInputFrame(this);
		tSPInputFrame.setLocation(location);
	}
	public void createTSPCostMatrixInputFrame(){
		// tSPInputFrame must exist, because the matrix size comes from the number of cities chosen
		// there.
		tSPCostMatrixInputFrame = new TSPCostMatrixInputFrame(tSPInputFrame.getNumberOfCities(), this);
		tSPCostMatrixInputFrame.setLocation(location);
	}
	public void createILPProblemInput(){
		iLPProblemInput = new ILPProblemInput(this);
		iLPProblemInput.setLocation(location);
		iLPProblemInput.setSize(new Dimension(500,700));
		iLPProblemInput.pack();
		// The ILP frame, if present, is hidden, because this frame takes its place on screen.
		if(iLPFrame!=null){
			iLPFrame.setVisible(false);
		}
		iLPProblemInput.setVisible(true);
	}
	public void createOpenFileFrame(){
		fileInputFrame = new OpenFileFrame();
		// The formulation is taken right after the open-file frame is constructed, with no further
		// step in between. A cancelled dialog or an unreadable file leaves the ILP frame showing.
		if(fileInputFrame.getFormulation() == null) return;
		createMainFrame(fileInputFrame.getFormulation());
		// The shown caller reaches this method from the ILPProblemSelected command, so iLPFrame
		// has been built by then.
		iLPFrame.setVisible(false);
	}
	public void createSaveFileFrame(LPFormulation formulation){
		// The controller only keeps a reference to the save frame; nothing in this class shows it
		// or reads from it.
		saveFileFrame = new SaveFileFrame(formulation);
	}
	public void createProblemInputFrame(JComboBox numberOfVariablesChooser,
			JComboBox numberOfLessThanInequalitiesChooser,
			JComboBox numberOfGreaterThanInequalitiesChooser,
			JComboBox numberOfEqualitiesChooser){
		problemInputFrame = new ProblemInputFrame(
				numberOfVariablesChooser,
				numberOfLessThanInequalitiesChooser,
				numberOfGreaterThanInequalitiesChooser,
				numberOfEqualitiesChooser,
				this);
		problemInputFrame.setLocation(location);
	}
	/**
	 * Each call replaces mainFrameController. The previous controller is not closed here.
	 */
	public void createMainFrame(LPFormulation formulation){
		mainFrameController = new MainFrameController(formulation, this);
	}
	public void createMainFrame(TSPcostMatrix matrix){
		mainFrameController = new MainFrameController(matrix, this);
	}
	public void create2Dexample(){
		// Opens the main frame on the fixed 2D example, then hides the ILP frame if one was
		// created.
		LPFormulation exampleIn2D = create2DLPexample();
		createMainFrame(exampleIn2D);
		if(iLPFrame!=null){
			iLPFrame.setVisible(false);
		}
	}

	public void create4Dexample(){
		LPFormulation exampleIn4D = create4DLPexample();
		createMainFrame(exampleIn4D);
		if(iLPFrame!=null){
			iLPFrame.setVisible(false);
		}
	}
	/**
	 * Builds objective coefficients (8, 6) with the less-than matrix and right-hand side giving x1
	 * + 2x2 against 8 and 10x1 + 6x2 against 45. The two empty matrix and list pairs leave the
	 * remaining constraint arguments empty, and both variables run from 0 upward.
	 */
	public static LPFormulation create2DLPexample() {
		List<Double> empty = new ArrayList<Double>();
		List<List<Double>> emptyMatrix = new ArrayList<List<Double>>();
		List<Double>	objective	= new ArrayList<Double>();
		List<Double> lessThanRHS = new ArrayList<Double>();
		List<Double> lessThanConstraintFirst = new ArrayList<Double>();
		List<Double> lessThanConstraintSecond = new ArrayList<Double>();
		List<List<Double>> lessThanMatrix = new ArrayList<List<Double>>();
		objective.add(new Double(8));
		objective.add(new Double(6));
		lessThanConstraintFirst.add(new Double(1));
		lessThanConstraintFirst.add(new Double(2));
		lessThanConstraintSecond.add(new Double(10));
		lessThanConstraintSecond.add(new Double(6));
		lessThanMatrix.add(lessThanConstraintFirst);
		lessThanMatrix.add(lessThanConstraintSecond);
		lessThanRHS.add(new Double(8));
		lessThanRHS.add(new Double(45));

		List<Double> lower = new ArrayList<Double>(2);
		List<Double> upper = new ArrayList<Double>(2);
		lower.add(0d);
		lower.add(0d);
		// Double.MAX_VALUE as the upper bound leaves each variable limited only from below.
		upper.add(Double.MAX_VALUE);
		upper.add(Double.MAX_VALUE);
		LPFormulation exampleIn2D = new LPFormulation(objective, lessThanMatrix, lessThanRHS, emptyMatrix, empty, emptyMatrix, empty, lower, upper, false);
		return exampleIn2D;
	}
	/**
	 * Four-variable example with objective coefficients (7, 3, 2, 2) and one less-than row, 4x1 +
	 * 2x2 + 2x3 + 3x4 against 7. The bounds and empty arguments are the same as in the 2D example.
	 */
	public static LPFormulation create4DLPexample() {
		List<Double> empty = new ArrayList<Double>();
		List<List<Double>> emptyMatrix = new ArrayList<List<Double>>();
		List<Double>	objective	= new ArrayList<Double>();
		List<Double> lessThanRHS = new ArrayList<Double>();
		List<Double> lessThanConstraint = new ArrayList<Double>();
		List<List<Double>> lessThanMatrix = new ArrayList<List<Double>>();
		objective.add(new Double(7));
		objective.add(new Double(3));
		objective.add(new Double(2));
		objective.add(new Double(2));
		lessThanConstraint.add(new Double(4));
		lessThanConstraint.add(new Double(2));
		lessThanConstraint.add(new Double(2));
		lessThanConstraint.add(new Double(3));
		lessThanMatrix.add(lessThanConstraint);
		lessThanRHS.add(new Double(7));

		List<Double> lower = new ArrayList<Double>(4);
		List<Double> upper = new ArrayList<Double>(4);
		lower.add(0d);
		lower.add(0d);
		lower.add(0d);
		lower.add(0d);
		upper.add(Double.MAX_VALUE);
		upper.add(Double.MAX_VALUE);
		upper.add(Double.MAX_VALUE);
		upper.add(Double.MAX_VALUE);
		LPFormulation exampleIn4D = new LPFormulation(objective, lessThanMatrix, lessThanRHS, emptyMatrix, empty, emptyMatrix, empty, lower, upper, false);
		return exampleIn4D;
	}
	
	/**
	 * Starts the program through the controller's constructor.
	 */
	public static void main(String[] args){
		new GraphicsController();
	}
}
