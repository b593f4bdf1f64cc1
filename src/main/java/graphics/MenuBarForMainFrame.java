/*
 * Builds the main window's menu bar: a "Branch-and-Bound" menu and a "Help" menu. Items for
 * switching problems, saving, quitting and help are handled by this class's own actionPerformed.
 * The stepping items Next, Start Over, Solve All and Back instead send their commands to the
 * listener passed in. Switching to another problem disposes the current MainFrame and then asks
 * the GraphicsController to open an example or an input frame. Saving reads the tree image or the
 * LP formulation from that MainFrame.
 */
package graphics;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class MenuBarForMainFrame extends JMenuBar implements ActionListener{
	private JMenu mainMenu;
	private JMenu helpMenu;
	private JMenuItem example2DProblem;
	private JMenuItem example4DProblem;
	private JMenuItem ownLPProblem;
	private JMenu newLPProblem;
	private JMenuItem newTSPProblem;
	private JMenuItem saveBranchAndBoundTreeToFile;
	private JMenuItem saveLPProblemToFile;
	private JMenuItem next;
	private JMenuItem startOver;
	private JMenuItem solveAll;
	private JMenuItem back;
	private JMenuItem quit;
	private JMenuItem howToUseTheProgram;
	private JMenuItem branchAndBoundExplanation;
	private GraphicsController graphicsController;
	private MainFrame mainFrame;
	private Font font;
	
	/**
	 * listener receives the "nextSolve", "startOver", "solveAll" and "backOneStep" commands.
	 * graphicsController and mainFrame are used only by this class's own handler.
	 */
	public MenuBarForMainFrame(GraphicsController graphicsController, MainFrame mainFrame, ActionListener listener) {
		this.graphicsController = graphicsController;
		this.mainFrame= mainFrame;
		// Applied only to the example, own-LP and stepping items; the other items keep the default
		// menu font.
		font = new Font("Times",Font.PLAIN,12);
		
		mainMenu = new JMenu("Branch-and-Bound");
		
		// A submenu, so the three LP choices open from a single entry.
		newLPProblem = new JMenu("New LP problem");		
		example2DProblem = new JMenuItem("2 dimensional example problem");
		example2DProblem.setFont(font);
		example2DProblem.addActionListener(this);	
		example2DProblem.setActionCommand("2Dproblem");
		
		example4DProblem = new JMenuItem("4 dimensional example problem");
		example4DProblem.setFont(font);
		example4DProblem.addActionListener(this);		
		example4DProblem.setActionCommand("4Dproblem");		
		
		ownLPProblem = new JMenuItem("Input your own LP problem");
		ownLPProblem.setFont(font);
		ownLPProblem.addActionListener(this);
		ownLPProblem.setActionCommand("ownLP");	
		
		newLPProblem.add(example2DProblem);
		newLPProblem.add(example4DProblem);
		newLPProblem.add(ownLPProblem);
		mainMenu.add(newLPProblem);
		
		newTSPProblem = new JMenuItem("New TSP problem");
		newTSPProblem.addActionListener(this);
		newTSPProblem.setActionCommand("TSPProblem");
		mainMenu.add(newTSPProblem);
		
		saveLPProblemToFile = new JMenuItem("Save your optimization to file");
		saveLPProblemToFile.addActionListener(this);
		saveLPProblemToFile.setActionCommand("saveProblem");
		mainMenu.add(saveLPProblemToFile);
		
		saveBranchAndBoundTreeToFile = new JMenuItem("Save branch-and-bound tree as picture");
		saveBranchAndBoundTreeToFile.addActionListener(this);
		saveBranchAndBoundTreeToFile.setActionCommand("savePic");
		mainMenu.add(saveBranchAndBoundTreeToFile);
		
		
		next = new JMenuItem("Next");
		next.setFont(font);
		// Stepping commands go to the outside listener and not to this class, so they never reach
		// the "other event" branch below.
		next.addActionListener(listener);
		next.setActionCommand("nextSolve");
		// F5 and, below, Ctrl+R, F6 and Ctrl+Z let the user step, restart, finish and go back
		// without opening the menu.
		next.setAccelerator(KeyStroke.getKeyStroke("F5"));
		mainMenu.add(next);
		
		startOver = new JMenuItem("Start Over");
		startOver.setFont(font);
		startOver.addActionListener(listener);
		startOver.setActionCommand("startOver");
		startOver.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
		mainMenu.add(startOver);
		
		solveAll = new JMenuItem("Solve All");
		solveAll.setFont(font);
		solveAll.addActionListener(listener);
		solveAll.setActionCommand("solveAll");
		solveAll.setAccelerator(KeyStroke.getKeyStroke("F6"));
		mainMenu.add(solveAll);
		
		back = new JMenuItem("Back");
		back.setFont(font);
		back.addActionListener(listener);
		back.setActionCommand("backOneStep");
		back.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z,ActionEvent.CTRL_MASK));
		mainMenu.add(back);

		quit = new JMenuItem("Exit");
		// Ctrl+Q ends the program through the "quit" branch of actionPerformed.
		quit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
		quit.addActionListener(this);
		quit.setActionCommand("quit");
		mainMenu.add(quit);
		
		this.add(mainMenu);
		
		//HELP MENU-----------------------------------------------------
		helpMenu = new JMenu("Help");
		
		howToUseTheProgram = new JMenuItem("How to use the program");
		// F1 opens the usage help window.
		howToUseTheProgram.setAccelerator(KeyStroke.getKeyStroke("F1"));
		howToUseTheProgram.addActionListener(this);
		howToUseTheProgram.setActionCommand("howToUseTheProgram");
		helpMenu.add(howToUseTheProgram);
		
		branchAndBoundExplanation = new JMenuItem("Explanation of the Branch-and-Bound Algorithm");
		branchAndBoundExplanation.addActionListener(this);
		branchAndBoundExplanation.setActionCommand("Branch-and-Bound Explanation");
		helpMenu.add(branchAndBoundExplanation);
		
		this.add(helpMenu);
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatches on the action command strings set above; each one must match its
		// setActionCommand text exactly.
		if(e.getActionCommand().equals("quit")){
			// Ends the whole JVM at once, with no confirmation and no saving.
			System.exit(0);
		}
		else if(e.getActionCommand().equals("howToUseTheProgram"))
			new HowToUseTheProgramFrame();
		
		else if(e.getActionCommand().equals("2Dproblem")){
			// The current frame is closed before the example is created, so only the new frame
			// stays open; the same order is used for the other problem choices.
			mainFrame.dispose();
			graphicsController.create2Dexample();
		}
		else if(e.getActionCommand().equals("4Dproblem")){
			mainFrame.dispose();
			graphicsController.create4Dexample();
		}
		else if(e.getActionCommand().equals("ownLP")){
			mainFrame.dispose();
			graphicsController.createILPProblemInput();			
		}
		else if(e.getActionCommand().equals("TSPProblem")){
			mainFrame.dispose();
			graphicsController.createTSPInputFrame();
		}
		else if(e.getActionCommand().equals("savePic")){
			// The image is captured before the dialog opens, so it shows the tree as it was when
			// the menu item was chosen.
			BufferedImage treeImage = mainFrame.getBufferedImage();
			// A cancelled dialog returns null and nothing is written.
			String fileName = JOptionPane.showInputDialog("Please input a filename (Don't use any file extensions,\nthe picture will be save as .png");
			if(fileName != null){
				// The extension is always appended: "tree" becomes "tree.png", and "tree.png"
				// becomes "tree.png.png". A relative name is resolved against the working
				// directory.
				fileName += ".png";
				File treeImageFile = new File(fileName);
				
				try {
					// A write failure only shows an error dialog; the program keeps running.
					ImageIO.write(treeImage,"png",treeImageFile);
				}catch (IOException ex) {
					JOptionPane.showMessageDialog(this, "An error occured when writing to file!", "" ,JOptionPane.ERROR_MESSAGE);					
				}
			}
		}
		else if(e.getActionCommand().equals("Branch-and-Bound Explanation")){
			// A new explanation window is created on every click.
			JFrame frame = new ExplanationFrame();
			frame.setSize(new Dimension(1000,1000));
			frame.pack();
			frame.setVisible(true);

		}
		
		else if(e.getActionCommand().equals("saveProblem")){
			// Only an LP main frame has a formulation to save.
			if(mainFrame.getLPFormulation() != null)
				graphicsController.createSaveFileFrame(mainFrame.getLPFormulation());
			else
				System.out.println("Kan inte göras än");
		}
		
		else{
			// Only commands that none of the branches above match end up here.
			System.out.println("other event");
		}
		
	}
	

}
