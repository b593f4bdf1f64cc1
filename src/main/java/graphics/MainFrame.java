package graphics;

import SelvoVia.BranchAndBoundTSP;
import SelvoVia.TSPcostMatrix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * This class represents the main frame for running the program
 *
 */
public class MainFrame {
	
	/*
	 * JFrame for the gui
	 */
	private JFrame frame;
	
	/*
	 * Instance-variables
	 */
	private IBranchAndBound branchAndBound;		//IBranchAndBound
	private GraphicsController graphicsController;		//GraphicsController
	
	/*
	 * Panels
	 */
	private JPanel mainPanel;						//the main panel, contains everything, i.e. instance of JPanel
	private JPanel treePanel;						//the panel holding the tree panel and the iteration buttons, i.e. JPanel
	private JPanel problemFormulationPanel;			//the problem formulation panel holds the node panel and the model panel JPanel
	private JPanel nodeButtonPanel;					//the button panel to change between the image and the equations, i.e. JPanel
	private JPanel iterationButtonPanel;			//the button panel for next node to solve start over etc i.e. JPanel
	private JPanel graphicTreePanel;				//JPanel containing the branch-and-bound tree JComponent instance
	private JPanel graphicNodePanel;				//JPanel containing the graph or the LP formulation JPlotPanel instance
	private JPanel graphicModelPanel;				//JPanel containing the model formulation JTextArea instance
	private JPanel treeDialog;						//JPanel containing the tree overview and the bounds JPanel instance
	private JPanel miniMap;
	private JPanel currentBest;
	
	/*
	 * All JButtons
	 */
	private JButton formulationButton;				//JButton to display the formulation JButton instance
	private JButton graphicalViewButton;			//JButton to display the graph JButton instance
	private JButton nextIterationButton;			//JButton to iterate to the next BB node JButton instance
	private JButton startOverButton;				//JButton to restart the B&B JButton instance
	private JButton solveAllButton;					//JButton to solve the MILP completely JButton instance
	private JButton backOneStep;					//JButton to back up to the previous node JButton instance
	/* 
	 * Other instance-slots
	 */
	private JComboBox searchComboBox;				//The choosable methods of searching the solution tree int
	private JButton searchMethodHelpButton;			//JButton to call for help about search methods JButton instance
	private JTextArea model;						//JTextArea containing the problem formulation String
	private JTextArea nodeFormulation;				//JTextArea containing the formulation for the current node String
	private JTextArea boundsDisplay;				//States the current upper and lower bounds as well as the optimal.
	private TreePainter treePainter;				//The treevisualization instance TreePainter
	private JComponent tree;						//The actual tree, i.e. the canvas instance JComponent
	private JComponent fullTree;					//The full tree used for the overview image JComponent
	private PlotPanel plot;							//JComponent containing the graph instance JComponent
	private LPFormulation initialLPFormulation;				//LPFormulation
	private TSPcostMatrix initialTSPcostMatrix;
	private LPFormulation currentLPFormulation;				//LPFormulation
	private TSPcostMatrix currentTSPcostMatrix;
	private ActionListener listener;				//ActionListener
	private boolean isShowingPlot = true;			//boolean stating if the plot is visible
	private ScreenImage screenImage;
	private BufferedImage buffImg;
	private BufferedImage resized;
	private JLabel miniPic;
	private double currentHeightScale = 0.4;
	private double currentWidthScale = 0.4;
	private double prevHeight;
	private double prevWidth;
	
	
	/*
	 * Constructor
	 */
	public MainFrame(LPFormulation lpf, TreePainter treePainter, ActionListener listener, IBranchAndBound branchAndBound, GraphicsController graphicsController){
		this.initialLPFormulation=lpf;
		this.treePainter = treePainter;
		this.listener = listener;
		this.branchAndBound = branchAndBound;
		this.graphicsController = graphicsController;
		currentLPFormulation = initialLPFormulation;
		frame = new JFrame("Branch-and-Bound Illustrator");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(new Dimension(1000,1000));
//*****************************************************************************************************************************************
//*****************************************Initializing panels^and panel layouts***********************************************************
//*****************************************************************************************************************************************		
		//panels
		mainPanel=new JPanel();
		treePanel=new JPanel();
		problemFormulationPanel=new JPanel();
		nodeButtonPanel=new JPanel();
		iterationButtonPanel=new JPanel();
		graphicTreePanel=new JPanel();
		graphicNodePanel=new JPanel();
		graphicModelPanel=new JPanel();
		treeDialog=new JPanel();
		miniMap=new JPanel();
		currentBest=new JPanel();
		screenImage = new ScreenImage();
		//layouts
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		treePanel.setLayout(new BoxLayout(treePanel, BoxLayout.Y_AXIS));
		problemFormulationPanel.setLayout(new BoxLayout(problemFormulationPanel, BoxLayout.X_AXIS));
		nodeButtonPanel.setLayout(new BoxLayout(nodeButtonPanel, BoxLayout.X_AXIS));
		iterationButtonPanel.setLayout(new BoxLayout(iterationButtonPanel, BoxLayout.X_AXIS));
		graphicNodePanel.setLayout(new BoxLayout(graphicNodePanel, BoxLayout.Y_AXIS));
		graphicModelPanel.setLayout(new BoxLayout(graphicModelPanel, BoxLayout.X_AXIS));
		graphicTreePanel.setLayout(new BoxLayout(graphicTreePanel, BoxLayout.X_AXIS));
		miniMap.setLayout(new BoxLayout(miniMap, BoxLayout.X_AXIS));
		treeDialog.setLayout(new BoxLayout(treeDialog, BoxLayout.Y_AXIS));
		currentBest.setLayout(new BoxLayout(currentBest, BoxLayout.Y_AXIS));
		
//*****************************************************************************************************************************************
//****************************************Initializing buttons*****************************************************************************
//*****************************************************************************************************************************************
		formulationButton = new JButton("Formulation");
		graphicalViewButton = new JButton("Graph");
		nextIterationButton = new JButton("Next");
		startOverButton = new JButton("Start Over");
		solveAllButton = new JButton("Solve All");
		backOneStep = new JButton("Back");
		// getSearchMethod returns the selected index, so the order of these entries fixes its
		// meaning: 0 width first, 1 depth first, 2 best first.
		String[] searchAlternatives = {"Width first", "Depth first", "Best first"};
		searchComboBox = new JComboBox(searchAlternatives);
		searchComboBox.setSelectedIndex(1);							//set default to depth first
		searchMethodHelpButton = new JButton("Search Method Help");
		
		// Must run before addComponents, which adds plot, nodeFormulation, model and tree to
		// panels; until this call they are still null.
		this.initializeGraphics(); 				//Initiates the main problematic graphics
				
		this.addComponents();					//Adds the components in the correct orders

		frame.setVisible(true);					//finally sets the frame visible
		
	}
	
	/**
	 * Only one of initialLPFormulation and initialTSPcostMatrix is set per frame; the other stays
	 * null, and every method tells the problem type by testing initialLPFormulation against null.
	 */
	public MainFrame(TSPcostMatrix matrix, TreePainter treePainter, ActionListener listener, IBranchAndBound branchAndBound, GraphicsController graphicsController){
		this.initialTSPcostMatrix=matrix;
		this.treePainter = treePainter;
		this.listener = listener;
		this.branchAndBound = branchAndBound;
		this.graphicsController = graphicsController;
		currentTSPcostMatrix = initialTSPcostMatrix;
		frame = new JFrame("Branch-and-Bound Illustrator");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(new Dimension(1000,1000));
//*****************************************************************************************************************************************
//*****************************************Initializing panels^and panel layouts***********************************************************
//*****************************************************************************************************************************************		
		//panels
		mainPanel=new JPanel();
		treePanel=new JPanel();
		problemFormulationPanel=new JPanel();
		nodeButtonPanel=new JPanel();
		iterationButtonPanel=new JPanel();
		graphicTreePanel=new JPanel();
		graphicNodePanel=new JPanel();
		graphicModelPanel=new JPanel();
		treeDialog=new JPanel();
		miniMap=new JPanel();
		currentBest=new JPanel();
		screenImage = new ScreenImage();
		//layouts
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		treePanel.setLayout(new BoxLayout(treePanel, BoxLayout.Y_AXIS));
		problemFormulationPanel.setLayout(new BoxLayout(problemFormulationPanel, BoxLayout.X_AXIS));
		nodeButtonPanel.setLayout(new BoxLayout(nodeButtonPanel, BoxLayout.X_AXIS));
		iterationButtonPanel.setLayout(new BoxLayout(iterationButtonPanel, BoxLayout.X_AXIS));
		graphicNodePanel.setLayout(new BoxLayout(graphicNodePanel, BoxLayout.Y_AXIS));
		graphicModelPanel.setLayout(new BoxLayout(graphicModelPanel, BoxLayout.X_AXIS));
		graphicTreePanel.setLayout(new BoxLayout(graphicTreePanel, BoxLayout.X_AXIS));
		miniMap.setLayout(new BoxLayout(miniMap, BoxLayout.X_AXIS));
		treeDialog.setLayout(new BoxLayout(treeDialog, BoxLayout.Y_AXIS));
		currentBest.setLayout(new BoxLayout(currentBest, BoxLayout.Y_AXIS));
		
				
//*****************************************************************************************************************************************
//****************************************Initializing buttons*****************************************************************************
//*****************************************************************************************************************************************
		formulationButton = new JButton("Formulation");
		graphicalViewButton = new JButton("Graph");
		nextIterationButton = new JButton("Next");
		startOverButton = new JButton("Start Over");
		solveAllButton = new JButton("Solve All");
		backOneStep = new JButton("Back");
		String[] searchAlternatives = {"Width first", "Depth first", "Best first"};
		searchComboBox = new JComboBox(searchAlternatives);
		searchComboBox.setSelectedIndex(1);							//set default to depth first
		searchMethodHelpButton = new JButton("Search Method Help");
		
		this.initializeGraphics(); 				//Initiates the main problematic graphics
				
		this.addComponents();					//Adds the components in the correct orders

		frame.setVisible(true);					//finally sets the frame visible
	}
	
	
	/*
	 * Adds all the components in the bracket-structure of the mainframe
	 * By changing the order we can change where in the structure the structural component is added
	 */
	private void addComponents() {		
		//Shows the options for formulation/graphiclview if the problem has equal to 2 variables 
		if (initialLPFormulation!=null&&initialLPFormulation.getNumberOfVariables()==2){
			nodeButtonPanel.add(graphicalViewButton);
			nodeButtonPanel.add(formulationButton);
		} 
		formulationButton.setActionCommand("formulation");
		graphicalViewButton.setActionCommand("graphical");		
		formulationButton.addActionListener(listener);
		graphicalViewButton.addActionListener(listener);
		
		//Adds the BB-iteration buttons		
		iterationButtonPanel.add(nextIterationButton);
		iterationButtonPanel.add(startOverButton);
		iterationButtonPanel.add(solveAllButton);
		iterationButtonPanel.add(backOneStep);
		iterationButtonPanel.add(searchComboBox);
		iterationButtonPanel.add(searchMethodHelpButton);
		nextIterationButton.setActionCommand("nextSolve");
		startOverButton.setActionCommand("startOver"); 
		solveAllButton.setActionCommand("solveAll");
		backOneStep.setActionCommand("backOneStep");
		searchMethodHelpButton.setActionCommand("searchHelp");
		nextIterationButton.addActionListener(listener);
		startOverButton.addActionListener(listener);
		solveAllButton.addActionListener(listener);
		backOneStep.addActionListener(listener);
		searchMethodHelpButton.addActionListener(listener);
		
		//Adds node information onto that panel
		if (initialLPFormulation!=null&&initialLPFormulation.getNumberOfVariables()==2) {
			graphicNodePanel.add(plot);
		} else {
			graphicNodePanel.add(nodeFormulation);
			isShowingPlot=false;
		}
		graphicNodePanel.add(nodeButtonPanel);
		
		//Adds graphical tree visualization
		graphicModelPanel.add(model);
		graphicTreePanel.add(tree);
		treeDialog.add(miniMap);
		treeDialog.add(currentBest);
		graphicTreePanel.add(treeDialog);
		graphicTreePanel.setBackground(new Color(107,55,37));
		graphicModelPanel.setBackground(new Color(107,55,37));
		graphicNodePanel.setBackground(new Color(107,55,37));
		treeDialog.setBackground(new Color(107,55,37));
		miniMap.setBackground(new Color(107,55,37));
		currentBest.setBackground(new Color(107,55,37));
		iterationButtonPanel.setBackground((new Color(107,55,37)));
		//titled borders:
		graphicNodePanel.setBorder(BorderFactory.createTitledBorder(null,"Node Information",TitledBorder.LEFT,TitledBorder.TOP, new Font(null, Font.PLAIN, 12), Color.WHITE));
		graphicModelPanel.setBorder(BorderFactory.createTitledBorder(null,"Optimization Problem Formulation",TitledBorder.LEFT,TitledBorder.TOP, new Font(null, Font.PLAIN, 12), Color.WHITE));
		graphicTreePanel.setBorder(BorderFactory.createTitledBorder(null,"Branch-and-Bound Tree",TitledBorder.LEFT,TitledBorder.TOP, new Font(null, Font.PLAIN, 12), Color.WHITE));		
		iterationButtonPanel.setBorder(BorderFactory.createTitledBorder(null, "Iteration Options", TitledBorder.LEFT, TitledBorder.TOP, new Font(null, Font.PLAIN, 12), Color.WHITE));
		miniMap.setBorder(BorderFactory.createTitledBorder(null, "Tree Overview", TitledBorder.LEFT, TitledBorder.TOP, new Font(null, Font.PLAIN, 12), Color.WHITE));
		currentBest.setBorder(BorderFactory.createTitledBorder(null, "Bounds on z*", TitledBorder.LEFT, TitledBorder.TOP, new Font(null, Font.PLAIN, 12), Color.WHITE));
		
		//Adds node-graph/formulation
		problemFormulationPanel.add(graphicNodePanel);
		problemFormulationPanel.add(graphicModelPanel);	
		//Adds tree-panel
		treePanel.add(graphicTreePanel);
		treePanel.add(iterationButtonPanel);
		//Adds format-panels
		mainPanel.add(treePanel);
		mainPanel.add(problemFormulationPanel);
		frame.setJMenuBar(new MenuBarForMainFrame(this.graphicsController, this, this.listener)); 	
		frame.add(mainPanel);
	}
	
	/*
	 * Initializes the main problematic graphics: the plot, the tree, the overview, the bounds and the formulations
	 */
	private void initializeGraphics() {
		if (initialLPFormulation!=null){
		this.plot =  new PlotPanel(initialLPFormulation);
		}
		// tree is the visible tree panel, while fullTree is rendered to an image for the overview.
		this.tree = treePainter.getPanel(); // the actual tree
		fullTree = treePainter.getTreePanel();
		buffImg = ScreenImage.createImage(fullTree);		
		// Seeding the previous size with the first image's size means the first scale call uses
		// the plain 0.4 factor, e.g. a 600 by 1000 image gives a 240 by 400 overview.
		prevHeight = buffImg.getHeight();
		prevWidth = buffImg.getWidth();
		boundsDisplay = new JTextArea(bounds());
		Font font = new Font("Times", Font.BOLD, 15);
		boundsDisplay.setEditable(false);
		boundsDisplay.setFont(font);
		boundsDisplay.setBackground(new Color(203,237,255));
		boundsDisplay.setBounds(0,0,100,100);
		currentBest.add(boundsDisplay);
		//Puts in box showing the entire tree
		miniPic = new JLabel(new ImageIcon(scale(buffImg)));
		miniMap.add(miniPic);
		int numberOfVariables;
		if (initialLPFormulation!=null) {
			this.model = new JTextArea(initialLPFormulation.toString());			//The model below
			numberOfVariables = initialLPFormulation.getNumberOfVariables();
		} else {
			this.model = new JTextArea(initialTSPcostMatrix.toString());
			numberOfVariables = initialTSPcostMatrix.getNumberOfVariables();	
		}		
		// For three variables this builds "x" + Index.index(1) + ", " for each variable and ends
		// the last with "  integer"; with zero variables it stays empty.
		String stringOfVariables="";						// The string of stating that all variables are integers, marked		
		for (int l=1; l<=numberOfVariables; l++) {
			if (l==numberOfVariables) {
				stringOfVariables += "x"+ Index.index(l) + "  " + "integer";
			} else
			stringOfVariables += "x"+ Index.index(l) + ", ";
		}				
		// The blank lines add rows, which raises the text area's preferred height.
		model.append(stringOfVariables+"\n \n \n \n \n \n \n \n \n \n \n");
		model.setBackground(new Color(255,255,255));
		model.setTabSize(4);
		model.setEditable(false);
		if (initialLPFormulation!=null) {
			this.nodeFormulation = new JTextArea(initialLPFormulation.toString());		//The top node formulation at the top.
		} else {
			this.nodeFormulation = new JTextArea(initialTSPcostMatrix.toString());
		}		
		nodeFormulation.setBackground(Color.WHITE);
		nodeFormulation.setTabSize(4);
		nodeFormulation.setEditable(false);
	}
	
	/*
	 * Updates the graphical components when BranchAndBound object calls on it to do so
	 */
	public void updateGraphics (NodeInterfaceForBranchAndBound nodeInterfaceForBranchAndBound) {
		// A null node skips every redraw, but the bounds text below is still rebuilt.
		if (nodeInterfaceForBranchAndBound!=null) {
			NodeButton.setThisNodeIsSelected(nodeInterfaceForBranchAndBound);
			// Any node that is not a BranchAndBoundNode is cast to TSPcostMatrix, so only these
			// two node kinds may be passed in.
			if (nodeInterfaceForBranchAndBound instanceof BranchAndBoundNode) {	
				this.currentLPFormulation=((BranchAndBoundNode) nodeInterfaceForBranchAndBound).getProblemFormulationAsLPF();
				if (nodeInterfaceForBranchAndBound.isFeasible() && !nodeInterfaceForBranchAndBound.isUnbounded() ) {			//prevents the plot from plotting feasible regions of infeasible nodes
					List<Double> solutionVector =  nodeInterfaceForBranchAndBound.getValueOfVariablesInOptimum();
					// A solution of any other length leaves the plot as it was, though it is still
					// revalidated and repainted.
					if (solutionVector.size() == 2) {					
						plot.updatePlot(currentLPFormulation, solutionVector.get(0), solutionVector.get(1) );
					}

				} else { // also update the plot when the problem is infeasible or unbounded
					// Double.MAX_VALUE for both coordinates is the same sentinel that
					// doubleToString prints as infinity, used here for a node with no finite
					// optimum.
					plot.updatePlot(currentLPFormulation, Double.MAX_VALUE, Double.MAX_VALUE);
				}		
				plot.revalidate();
				plot.repaint();
				nodeFormulation.setText(currentLPFormulation.toString());			
				
			} else {															//TSP node
			currentTSPcostMatrix=((TSPcostMatrix) nodeInterfaceForBranchAndBound);
			nodeFormulation.setText(currentTSPcostMatrix.toString());
			}
			nodeFormulation.revalidate();
			nodeFormulation.repaint();
			this.fullTree = treePainter.getTreePanel();		
			buffImg.flush();
			buffImg = ScreenImage.createImage(fullTree);																					//updates the overview window
			miniPic.removeAll();
			// The previous size is set to the new image's own size before scaling, so scale never
			// sees growth here and always uses the 0.4 factor.
			prevHeight = buffImg.getHeight();
			prevWidth = buffImg.getWidth();
			miniPic.setIcon(new ImageIcon(scale(buffImg)));
			miniMap.removeAll();
			miniMap.add(miniPic);
			this.updateGraphicTreePanel();
		}
		updateBoundsDisplay();
	}	
	
	/*
	 * Returns the currently selected search method for the branch-and-bound
	 */
	public int getSearchMethod() {
		return searchComboBox.getSelectedIndex();
	}
	
	/*
	 * Sets the frame visible or not visible
	 */
	public void setVisible (boolean visible) {
		frame.setVisible(visible);
	}
	
	/*
	 * This method updates the tree-panel in the main frame and should be used whenever no plotPanel needs to be refreshed
	 */
	public void updateGraphicTreePanel() {
		// Both children are removed and re-added in the same order so the tree stays left of the
		// overview and bounds panel in the X_AXIS box.
		graphicTreePanel.remove(tree);
		graphicTreePanel.remove(treeDialog);
		this.tree=treePainter.getPanel();
		this.fullTree = treePainter.getTreePanel();
		// Unlike updateGraphics, this does not reset prevHeight and prevWidth, so a tree that grew
		// since the last measured size makes scale shrink its factors.
		buffImg.flush();
		buffImg=ScreenImage.createImage(fullTree);
		miniPic.removeAll();
		miniPic.setIcon(new ImageIcon(scale(buffImg)));
		miniMap.removeAll();
		miniMap.add(miniPic);
		graphicTreePanel.add(tree);
		graphicTreePanel.add(treeDialog);
		graphicTreePanel.repaint();
		// Validation after the adds is needed for the new tree panel to be laid out before it is
		// painted.
		graphicTreePanel.validate();
		tree.repaint();
		frame.repaint();
		mainPanel.repaint();
	}
	
	/*
	 * This method removes the graph from display and puts in the formulation instead
	 */	
	public void showFormulation() {
		// The guard keeps the formulation from being added twice; the button panel is removed and
		// re-added so it stays below the content in the Y_AXIS box.
		if (isShowingPlot) {
			graphicNodePanel.remove(plot);
			graphicNodePanel.remove(nodeButtonPanel);
			graphicNodePanel.add(nodeFormulation);
			graphicNodePanel.add(nodeButtonPanel);
			graphicNodePanel.validate();
			graphicNodePanel.repaint();
			isShowingPlot=false;
		}
	}
	
	/*
	 * This method puts back in the graph into display and removes the old formulation of the current node instead
	 */	
	public void showGraphicalPlot() {
		// plot must be non-null here, and it is only created for an LP formulation.
		if (!isShowingPlot) {
			graphicNodePanel.remove(nodeFormulation);
			graphicNodePanel.remove(nodeButtonPanel);
			graphicNodePanel.add(plot);
			graphicNodePanel.add(nodeButtonPanel);
			graphicNodePanel.validate();
			graphicNodePanel.repaint();
			isShowingPlot=true;
		}
		graphicNodePanel.repaint();
	}
	
	/**
	 * This method handles scaling of images to give a minimap view of the component
	 */
	public BufferedImage scale (BufferedImage img) {
		int newHeight;
		if (img.getHeight()>prevHeight) {
			currentHeightScale *= 0.5;
			newHeight = new Double(img.getHeight()*currentHeightScale).intValue();
		} else {
			newHeight = new Double(img.getHeight()*0.4).intValue();
		}
		int newWidth;
		if (img.getWidth()>prevWidth) {
			currentWidthScale *=0.9;
			newWidth = new Double(img.getWidth()*currentWidthScale*0.9).intValue();
		} else {
			newWidth = new Double(img.getWidth()*0.4).intValue();	
		}
		// Only one scaled image is kept; the one from the previous call is flushed before being
		// replaced.
		if (resized!=null) {
			resized.flush();
		}        
	    // BufferedImage rejects a width or height of zero, which the int truncation gives for an
	    // image side of 2 pixels or less.
	    resized = new BufferedImage(newWidth, newHeight, img.getType());
	    Graphics2D g = resized.createGraphics();
	    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	    g.drawImage(img, 0, 0, newWidth, newHeight, 0, 0,
	      img.getWidth(), img.getHeight(), null);
	    g.dispose();
	    return resized;
	}
	
	private String bounds() {
		String bounds = " We have the following bounds:\n \n";		
		bounds += " Upper bound on z*:  ";
		bounds+=doubleToString(branchAndBound.getUpperBound());
		bounds+="\n \n";
		bounds += " Lower bound on z*:  " + doubleToString(branchAndBound.getLowerBound()) + "\n \n";
		bounds +="Therefore the optimum value \nz*" + " \u220A" + "[" + doubleToString(branchAndBound.getLowerBound()) + ", " + doubleToString(branchAndBound.getUpperBound()) + "]";
		// The optimum and solution are only reported once the queue is empty, meaning the search
		// has finished.
		if (branchAndBound.isEmptyQueue()) {
			bounds += "\n \n" + "The optimal value z* is:   "  + doubleToString(branchAndBound.getOptimum());
			String s = "x =[";		
			if (initialLPFormulation!=null) {
				int numberOfVariables=branchAndBound.getSolution().size();		
				DecimalFormat decimalFormat = new DecimalFormat("0.00"); 
				int i = 1;
				// An empty solution list is reported as Unbounded.
				if (branchAndBound.getSolution().size()!=0) { 
					for (Double d : branchAndBound.getSolution()) {
						String dS;
						if (Math.abs((Math.round(d) - d)) < 0.00001 ) {
							int in = (int) Math.round(d);
							dS = Integer.toString(in);
						} else {
							dS = decimalFormat.format(d);
						}						
						// i counts up to the list size so the last value closes the bracket
						// instead of adding a comma, e.g. [3, 2.50].
						if (i==numberOfVariables){
							s+= dS + "]";
						} else {
							s+= dS + ", " ;
							i++;
						}
					}
				} else {
					s="Unbounded";
				}
			bounds += "\n" + "with the following variable values:\n" + s;			
			} else {
				// When no LP formulation was given, the branch-and-bound must be a
				// BranchAndBoundTSP, or this cast throws ClassCastException.
				BranchAndBoundTSP tspBandB = (BranchAndBoundTSP) branchAndBound;
				bounds += "\n" + "with the following arcs included:\n" + tspBandB.getBestSolution().toString();
			}						
		}
		return bounds;
	}
	
	private String doubleToString (double inValue) {
	
		
		// Plus and minus Double.MAX_VALUE serve as infinite bounds and are printed as the infinity
		// sign.
		if (inValue==Double.MAX_VALUE) {
			return "\u221E";
		}
		if (inValue==-Double.MAX_VALUE) {
			return "-\u221E";
		}
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String s;					
		// Values within 0.00001 of an integer print without decimals, so 2.999999 shows as 3,
		// while 2.5 shows as 2.50.
		if (Math.abs((Math.round(inValue) - inValue)) < 0.00001 ) {
			int in = (int) Math.round(inValue);
			s = Integer.toString(in);					
		} else {
			s = decimalFormat.format(inValue);				
		}
		return s;
	}
	private void updateBoundsDisplay() {
		currentBest.removeAll();
		// The text area is rebuilt from bounds() on every update rather than edited in place.
		boundsDisplay = new JTextArea(bounds());
		boundsDisplay.setEditable(false);
		Font font = new Font("Times", Font.BOLD, 15);
		boundsDisplay.setFont(font);
		boundsDisplay.setBackground(new Color(203,237,255));
		boundsDisplay.setBounds(0,0,100,100);
		currentBest.add(boundsDisplay);
	}
	
	/*
	 * Sets and updates the current selected problem
	 */
	
	public void updateBranchAndBound(IBranchAndBound branchAndBound) {
		// bounds() reads every value from this reference, so the next update shows the new
		// object's bounds and solution.
		this.branchAndBound=branchAndBound;
	}
	
	/**
	 * The LP problem of this frame, or null in a TSP frame.
	 */
	public LPFormulation getLPFormulation() {
		return initialLPFormulation;
	}
	
	public Point getLocation() {
		return frame.getLocation();
	}
	
	/*
	 * Sets a specified location for the frame
	 */
	public void setLocation(Point p){
		frame.setLocation(p);
	}
	
	/*
	 * Disposes the frame
	 */
	public void dispose() {
		frame.dispose();
	}
	
	/**
	 * This is the full-size tree image, not the scaled overview; it is replaced on every tree
	 * update, so a held reference goes stale.
	 */
	public BufferedImage getBufferedImage() {
		return buffImg;
	}
	
	
	
	
}
