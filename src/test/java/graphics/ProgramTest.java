/*
 * Drives the running program end to end: each test starts it, walks its frames by button, menu and
 * key, and checks what the windows show, such as the optimal value and point in the bounds text or
 * the count of node buttons. Component changes the tests make themselves go through Gui.onEdt, and
 * AtomicReference carries values read there back to the test thread. Helpers chain the usual
 * paths, such as welcome frame, ILP choice and main frame, so several tests begin with the same
 * steps. Windows left open are closed after every test, and files are written only into a per-test
 * temporary folder.
 */
package graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.erichseifert.gral.plots.XYPlot;
import de.erichseifert.gral.ui.InteractivePanel;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * The jobs of the program as a user runs them, from GraphicsController.main and the welcome frame
 * on, by clicking the buttons and menu items of the showing windows.
 */
public class ProgramTest {

	/**
	 * Each test gets a fresh folder, which JUnit deletes afterwards, for the saved problem files
	 * and the tree picture.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Caps each test at 60 seconds, so a dialog that is never dismissed or a wait that never ends
	 * fails the test instead of hanging the run.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	/**
	 * Closing every window after each test keeps find and isShowing in the next test from seeing
	 * frames left by an earlier one.
	 */
	@After
	public void closeWindows() {
		Gui.closeAll();
	}

	static void start() {
		// main is called on the event thread with an empty argument array.
		Gui.onEdt(() -> GraphicsController.main(new String[0]));
	}

	/** Welcome frame, then the ILP frame with the given choice, then Forward. */
	static void startILP(String choice) {
		start();
		Gui.click("Forward");
		Gui.click(choice);
		Gui.click("Forward");
	}

	static void searchMethod(int method) {
		// The search-method box is told apart from other combo boxes by its first item; method is
		// an index into its items, which the help text names as Width first, Depth first and Best
		// first.
		JComboBox<?> box = Gui.find(JComboBox.class, b -> "Width first".equals(b.getItemAt(0)));
		Gui.onEdt(() -> box.setSelectedIndex(method));
	}

	static int numberOfNodes() {
		// The count is taken on the event thread and carried back in an AtomicReference, since a
		// lambda cannot assign a local; get relies on onEdt having run the task before it returns.
		AtomicReference<Integer> count = new AtomicReference<Integer>();
		Gui.onEdt(() -> count.set(Gui.showing(NodeButton.class).size()));
		return count.get();
	}

	@Test
	public void startShowsTheWelcomeFrameAndTheILPChoiceWithBack() {
		start();
		assertTrue(Gui.isShowing(WelcomeFrame.class));
		Gui.click("Forward");
		assertTrue(Gui.isShowing(ILPFrame.class));
		assertFalse(Gui.isShowing(WelcomeFrame.class));
		Gui.click("Back");
		assertTrue(Gui.isShowing(WelcomeFrame.class));
		assertFalse(Gui.isShowing(ILPFrame.class));
		// The TSP choice leads to the TSP input frame, whose Back closes it again.
		Gui.click("Travelling salesman problem (TSP)");
		Gui.click("Forward");
		assertTrue(Gui.isShowing(TSPInputFrame.class));
		Gui.click("Back");
		assertTrue(Gui.isShowing(WelcomeFrame.class));
		assertFalse(Gui.isShowing(TSPInputFrame.class));
	}

	@Test
	public void twoDimensionalExampleShowsItsGraphAndFinishesAt36() {
		startILP("A 2 dimensional example");
		// Unlike the 4D example, the 2D one is expected to show a PlotPanel.
		Gui.find(PlotPanel.class, p -> true);
		Gui.button("Graph");
		searchMethod(0);
		Gui.click("Solve All");
		// The bounds text must report z* = 36 at the integral point x = (3, 2) once Solve All has
		// finished the search with method 0.
		String bounds = Gui.bounds();
		assertTrue(bounds, bounds.contains("The optimal value z* is:   36"));
		assertTrue(bounds, bounds.contains("x =[3, 2]"));
		// After a region that reaches the box of 100, the next node's grid is drawn again.
		PlotPanel plot = Gui.find(PlotPanel.class, p -> true);
		// open has objective (1, 1), one row {1, 1, 2}, lower bounds 0 and upper bounds INF, so
		// its region is not closed above and is cut off only by the plot's box.
		LPFormulation open = BranchAndBoundTest.lp(true, new double[] {1, 1}, new double[0][], new double[][] {{1, 1, 2}},
				new double[0][], new double[] {0, 0}, new double[] {BranchAndBoundTest.INF, BranchAndBoundTest.INF});
		AtomicReference<Integer> before = new AtomicReference<Integer>(), after = new AtomicReference<Integer>();
		Gui.onEdt(() -> {
			// The plot panel's first child is the InteractivePanel whose drawable is the XYPlot;
			// getData().size() counts its data series.
			XYPlot xyPlot = (XYPlot) ((InteractivePanel) plot.getComponent(0)).getDrawable();
			// The three updates run in one event-thread task, so no repaint comes between them;
			// the series count after drawing the example the second time must match the first.
			plot.updatePlot(GraphicsController.create2DLPexample(), 3, 2);
			before.set(xyPlot.getData().size());
			plot.updatePlot(open, 2, 0);
			plot.updatePlot(GraphicsController.create2DLPexample(), 3, 2);
			after.set(xyPlot.getData().size());
		});
		assertEquals(before.get(), after.get());
	}

	@Test
	public void fourDimensionalExampleShowsTheFormulationAndFinishesAt10() {
		startILP("A 4 dimensional example");
		// The 4D example has no plot panel; method 2 is then picked before solving to z* = 10 at x
		// = (1, 1, 0, 0).
		assertTrue(Gui.showing(PlotPanel.class).isEmpty());
		searchMethod(2);
		Gui.click("Solve All");
		String bounds = Gui.bounds();
		assertTrue(bounds, bounds.contains("The optimal value z* is:   10"));
		assertTrue(bounds, bounds.contains("x =[1, 1, 0, 0]"));
	}

	/** From the ILP problem input, with 2 variables, one <= and one >= constraint. */
	static ProblemInputFrame inputOwnProblem() {
		ILPProblemInput input = Gui.find(ILPProblemInput.class, f -> true);
		Gui.onEdt(() -> {
			// Index 1 of each chooser gives 2 variables, one <= and one >= row, so the constraint
			// frame has 2 + 3 + 3 = 8 fields: two objective costs and three numbers per row.
			input.getNumberOfVariablesChooser().setSelectedIndex(1);
			input.getNumberOfLessThanInequalitiesChooser().setSelectedIndex(1);
			input.getNumberOfGreaterThanInequalitiesChooser().setSelectedIndex(1);
		});
		Gui.click("Input your constraints");
		return Gui.find(ProblemInputFrame.class, f -> true);
	}

	@Test
	public void ownProblemIsTypedInAndSolvedWithBackAtEachStep() {
		startILP("Input my own problem");
		ProblemInputFrame frame = inputOwnProblem();
		// Back goes from the constraint frame to the size input and then to the ILP frame; Forward
		// returns to the size input, so the sizes are chosen again.
		Gui.click("Back");
		assertTrue(Gui.isShowing(ILPProblemInput.class));
		Gui.click("Back");
		assertTrue(Gui.isShowing(ILPFrame.class));
		Gui.click("Forward");
		frame = inputOwnProblem();
		// An empty field warns and leaves the input for correction.
		Gui.clickLater("Solve the problem");
		assertTrue(Gui.dismissDialog().contains("All fields must be filled"));
		assertTrue(frame.isShowing());
		// min 3x1 + 2x2, x1 + x2 <= 10, 2x1 + x2 >= 3.5
		Gui.fill(frame, "3", "2", "1", "1", "10", "2", "1", "3.5");
		Gui.click("Solve the problem");
		// A filled form closes its frame; Solve All then runs in the main frame.
		assertFalse(frame.isShowing());
		Gui.click("Solve All");
		// Worked check: the LP optimum puts everything on x1 at 3.5 / 2 = 1.75 with z = 5.25; of
		// the integral points, (2, 0) costs 6, (1, 2) costs 7 and (0, 4) costs 8, while (1, 1)
		// fails 2x1 + x2 >= 3.5, so z* = 6 at x = (2, 0).
		String bounds = Gui.bounds();
		assertTrue(bounds, bounds.contains("The optimal value z* is:   6"));
		assertTrue(bounds, bounds.contains("x =[2, 0]"));
	}

	@Test
	public void typedProblemIsSavedAndOpensAgainInAMainFrame() throws Exception {
		File file = new File(folder.getRoot(), "own.txt");
		startILP("Input my own problem");
		ProblemInputFrame frame = inputOwnProblem();
		Gui.fill(frame, "3", "2", "1", "1", "10", "2", "1", "3.5");
		// The typed formulation's text is taken before saving, so the reopened main frame can be
		// matched against it.
		String typed = frame.getProblemInputAsLPFormulation().toString();
		Gui.clickLater("Save the problem");
		Gui.chooseFile(file);
		// Saving returns to the ILP choice frame, from which the saved file is opened again.
		assertTrue(Gui.isShowing(ILPFrame.class));
		Gui.click("Open a problem saved in a file");
		Gui.clickLater("Forward");
		Gui.chooseFile(file);
		// The reopened problem's text area must begin with the typed formulation, and the ILP
		// frame is gone once the main frame shows.
		Gui.find(JTextArea.class, t -> t.getText().startsWith(typed));
		assertFalse(Gui.isShowing(ILPFrame.class));
		// The main frame's menu saves its problem to the same text.
		File fromMenu = new File(folder.getRoot(), "menu.txt");
		Gui.clickLater("Save your optimization to file");
		Gui.chooseFile(fromMenu);
		// Both files must hold the same lines, so the input frame and the main frame's menu write
		// one format.
		assertEquals(Files.readAllLines(file.toPath()), Files.readAllLines(fromMenu.toPath()));
	}

	@Test
	public void cancelledOrUnreadableFileLeavesTheILPFrame() throws Exception {
		// newFile creates an empty file, which must fail to load as a problem.
		File notes = folder.newFile("notes.txt");
		start();
		Gui.click("Forward");
		Gui.click("Open a problem saved in a file");
		Gui.clickLater("Forward");
		// A chooser closed without a file leaves the ILP frame showing.
		Gui.chooseFile(null);
		assertTrue(Gui.isShowing(ILPFrame.class));
		Gui.clickLater("Forward");
		Gui.chooseFile(notes);
		assertTrue(Gui.dismissDialog().contains("could not be read"));
		// An empty event-thread task lets the work queued after the dialog closed finish before
		// the frame checks.
		Gui.onEdt(() -> { });
		assertTrue(Gui.isShowing(ILPFrame.class));
		// No main frame was built: neither node buttons nor a plot panel show.
		assertTrue(Gui.showing(NodeButton.class).isEmpty() && Gui.showing(PlotPanel.class).isEmpty());
	}

	@Test
	public void tspExampleFinishesAt63AfterNextAndBack() {
		start();
		Gui.click("Travelling salesman problem (TSP)");
		Gui.click("Forward");
		Gui.click("Forward");
		// Each of the search methods 0 to 2 starts over from the same problem and must reach the
		// same tour.
		for (int method = 0; method < 3; method++) {
			Gui.click("Start Over");
			searchMethod(method);
			// Back undoes the second step and Next redoes it, leaving two nodes.
			Gui.click("Next");
			Gui.click("Next");
			Gui.click("Back");
			Gui.click("Next");
			assertEquals(2, numberOfNodes());
			Gui.click("Solve All");
			String bounds = Gui.bounds();
			assertTrue(bounds, bounds.contains("The optimal value z* is:   63"));
			// The six arcs form the tour 1-4-3-5-6-2-1 that costs 63.
			for (String arc : new String[] {"(1,4)", "(4,3)", "(3,5)", "(5,6)", "(6,2)", "(2,1)"}) {
				assertTrue(bounds, bounds.contains(arc));
			}
		}
	}

	@Test
	public void tspStartOverShowsTheMatrixAsTyped() {
		start();
		Gui.click("Travelling salesman problem (TSP)");
		Gui.click("Forward");
		Gui.click("Forward");
		Gui.click("Solve All");
		// Start Over twice in a row must still show the formulation as typed, with no reduced-cost
		// text from a solved node.
		Gui.click("Start Over");
		Gui.click("Start Over");
		for (JTextArea text : Gui.showing(JTextArea.class)) {
			assertFalse(text.getText(), text.getText().contains("Sum of reduced cost"));
		}
		Gui.find(JTextArea.class, t -> t.getText().startsWith("min z") && t.getText().contains("C= -    27.0  43.0"));
		Gui.click("Next");
		// One Next brings a node text with a reduced-cost sum of 48.0; solving then still ends at
		// 63.
		Gui.find(JTextArea.class, t -> t.getText().contains("Sum of reduced cost: 48.0"));
		Gui.click("Solve All");
		assertTrue(Gui.bounds().contains("The optimal value z* is:   63"));
	}

	@Test
	public void ownCostMatrixIsTypedInAndSolved() {
		start();
		Gui.click("Travelling salesman problem (TSP)");
		Gui.click("Forward");
		Gui.click("Choose my own problem with ");
		// The cities box is the one whose first item is the Integer 2; index 1 must give three
		// cities, as six off-diagonal costs are filled below.
		JComboBox<?> cities = Gui.find(JComboBox.class, b -> Integer.valueOf(2).equals(b.getItemAt(0)));
		Gui.onEdt(() -> cities.setSelectedIndex(1));
		Gui.click("Forward");
		TSPCostMatrixInputFrame matrixFrame = Gui.find(TSPCostMatrixInputFrame.class, f -> true);
		// Back hides the matrix frame and returns to the TSP input; Forward builds a new matrix
		// frame, so it is looked up again.
		Gui.click("Back");
		assertTrue(Gui.isShowing(TSPInputFrame.class));
		assertFalse(matrixFrame.isShowing());
		Gui.click("Forward");
		matrixFrame = Gui.find(TSPCostMatrixInputFrame.class, f -> true);
		Gui.clickLater("Forward");
		// Forward with empty fields warns instead of moving on.
		assertTrue(Gui.dismissDialog().contains("All fields must be filled"));
		// 1->2 4, 1->3 excluded, 2->1 2, 2->3 3, 3->1 5, 3->2 1: the only tour is 1, 2, 3.
		Gui.fill(matrixFrame, "4", "-", "2", "3", "5", "1");
		Gui.click("Forward");
		Gui.click("Solve All");
		String bounds = Gui.bounds();
		// Worked check: 1->2, 2->3 and 3->1 cost 4 + 3 + 5 = 12.
		assertTrue(bounds, bounds.contains("The optimal value z* is:   12"));
		assertTrue(bounds, bounds.contains("(1,2)") && bounds.contains("(2,3)") && bounds.contains("(3,1)"));
	}

	@Test
	public void mainFrameStepsBackShowsNodesAndExplainsTheSearch() {
		startILP("A 2 dimensional example");
		Gui.click("Next");
		Gui.click("Next");
		assertEquals(2, numberOfNodes());
		Gui.click("Back");
		assertEquals(1, numberOfNodes());
		// Back goes one step only.
		Gui.click("Back");
		assertEquals(1, numberOfNodes());
		Gui.click("Next");
		Gui.click("Formulation");
		String root = GraphicsController.create2DLPexample().toString();
		// After Formulation, no text area yet holds the root's formulation exactly; pressing the
		// root node button brings it up.
		assertTrue(Gui.showing(JTextArea.class).stream().noneMatch(t -> t.getText().equals(root)));
		// The root button is the one at y = 20; a MOUSE_PRESSED at (5, 5) with click count 1 is
		// sent straight to it.
		NodeButton rootButton = Gui.find(NodeButton.class, b -> b.getLocation().y == 20);
		Gui.onEdt(() -> rootButton.dispatchEvent(new MouseEvent(rootButton, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
		Gui.find(JTextArea.class, t -> t.getText().equals(root));
		Gui.click("Graph");
		Gui.find(PlotPanel.class, p -> true);
		// The tree overview pictures the nodes, not only the background.
		JLabel overview = Gui.find(JLabel.class, l -> l.getIcon() instanceof ImageIcon
				&& ((ImageIcon) l.getIcon()).getImage() instanceof BufferedImage);
		// Every pixel is checked with alpha masked off; a single pixel that differs from the
		// background colour counts as drawn.
		BufferedImage picture = (BufferedImage) ((ImageIcon) overview.getIcon()).getImage();
		boolean drawn = false;
		for (int x = 0; x < picture.getWidth(); x++) {
			for (int y = 0; y < picture.getHeight(); y++) {
				drawn |= (picture.getRGB(x, y) & 0xffffff) != 0xffcba8;
			}
		}
		assertTrue(drawn);
		Gui.click("Start Over");
		// Start Over removes all node buttons.
		assertEquals(0, numberOfNodes());
		Gui.click("Search Method Help");
		JTextArea help = Gui.find(JTextArea.class, t -> t.getText().contains("Best first"));
		assertTrue(help.getText().contains("Width first") && help.getText().contains("Depth first"));
		Gui.click("OK");
		assertFalse(Gui.isShowing(SearchMethodInformation.class));
	}

	@Test
	public void treeDeeperThanFiveWarns() {
		// max x1 with 2x1 - 2x2 = 1 has no integral point, so depth first goes down one level a step.
		LPFormulation deep = BranchAndBoundTest.lp(false, new double[] {1, 0}, new double[0][], new double[0][],
				new double[][] {{2, -2, 1}}, new double[] {0, 0}, new double[] {10, 10});
		// The main frame is built directly, without the welcome and ILP frames.
		Gui.onEdt(() -> new GraphicsController().createMainFrame(deep));
		for (int step = 1; step <= 6; step++) {
			Gui.click("Next");
		}
		// Six steps bring no option pane; the seventh brings the warning about depth.
		assertTrue(Gui.showing(JOptionPane.class).isEmpty());
		Gui.clickLater("Next");
		assertTrue(Gui.dismissDialog().contains("deeper"));
	}

	@Test
	public void menuStartsNewProblemsAndBackFindsAnILPFrame() {
		start();
		Gui.click("Travelling salesman problem (TSP)");
		Gui.click("Forward");
		Gui.click("Forward");
		Gui.click("Input your own LP problem");
		assertTrue(Gui.isShowing(ILPProblemInput.class));
		Gui.click("Back");
		assertTrue(Gui.isShowing(ILPFrame.class));
		Gui.click("Forward");
		Gui.click("4 dimensional example problem");
		Gui.find(JTextArea.class, t -> t.getText().startsWith(GraphicsController.create4DLPexample().toString()));
		assertTrue(Gui.showing(PlotPanel.class).isEmpty());
		Gui.click("2 dimensional example problem");
		Gui.find(PlotPanel.class, p -> true);
		Gui.click("New TSP problem");
		assertTrue(Gui.isShowing(TSPInputFrame.class));
		assertTrue(Gui.showing(NodeButton.class).isEmpty() && Gui.showing(PlotPanel.class).isEmpty());
	}

	static void key(int keyCode, int modifiers) {
		// Key events come from the Solve All button and go to processKeyBindings on the event
		// thread, which runs the bindings of that button and its ancestors as a real KEY_PRESSED
		// would.
		Component source = Gui.button("Solve All");
		Gui.onEdt(() -> SwingUtilities.processKeyBindings(new KeyEvent(source, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED)));
	}

	@Test
	public void keysAndMenuSaveTheTreeAsPicture() throws Exception {
		startILP("A 2 dimensional example");
		// F5 twice gives two nodes, Ctrl+Z takes one back and Ctrl+R clears the tree, matching
		// Next, Back and Start Over.
		key(KeyEvent.VK_F5, 0);
		key(KeyEvent.VK_F5, 0);
		assertEquals(2, numberOfNodes());
		key(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
		assertEquals(1, numberOfNodes());
		key(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK);
		assertEquals(0, numberOfNodes());
		key(KeyEvent.VK_F6, 0);
		assertTrue(Gui.bounds().contains("The optimal value z* is:   36"));
		// F6 solves the 2D example to 36, with seven node buttons in the finished tree.
		assertEquals(7, numberOfNodes());
		// The picture is named as typed, with .png added.
		Gui.clickLater("Save branch-and-bound tree as picture");
		// The name field is the text field inside the option pane; the path is typed without an
		// extension.
		JTextField name = Gui.find(JTextField.class, f -> SwingUtilities.getAncestorOfClass(JOptionPane.class, f) != null);
		Gui.onEdt(() -> name.setText(new File(folder.getRoot(), "tree").getPath()));
		Gui.click("OK");
		// The empty task lets the save finish before the file is read.
		Gui.onEdt(() -> { });
		BufferedImage tree = ImageIO.read(new File(folder.getRoot(), "tree.png"));
		// The saved picture must be at least 800 by 700 pixels.
		assertTrue(tree.getWidth() >= 800 && tree.getHeight() >= 700);
		key(KeyEvent.VK_F1, 0);
		assertTrue(Gui.isShowing(HowToUseTheProgramFrame.class));
	}

	@Test
	public void helpFramesShowTheirPicturesFromTheMenuAndOnTheirOwn() {
		startILP("A 2 dimensional example");
		Gui.click("How to use the program");
		Gui.click("Explanation of the Branch-and-Bound Algorithm");
		// The pictures load from the working directory: blank placeholders of 100 and 800 pixels.
		assertEquals(100, picture("nodeButton.JPG").getIconWidth());
		assertEquals(800, picture("Explanationscaled.JPG").getIconWidth());
		// With every window closed, each help frame opens through its own main, and one OK closes
		// each.
		Gui.closeAll();
		Gui.onEdt(() -> ExplanationFrame.main(new String[0]));
		assertTrue(Gui.isShowing(ExplanationFrame.class));
		Gui.onEdt(() -> HowToUseTheProgramFrame.main(new String[0]));
		assertTrue(Gui.isShowing(HowToUseTheProgramFrame.class));
		Gui.click("OK");
		Gui.click("OK");
		assertFalse(Gui.isShowing(ExplanationFrame.class) || Gui.isShowing(HowToUseTheProgramFrame.class));
	}

	static ImageIcon picture(String file) {
		// The label is picked by its icon's description matching the given file name.
		JLabel label = Gui.find(JLabel.class, l -> l.getIcon() instanceof ImageIcon
				&& file.equals(((ImageIcon) l.getIcon()).getDescription()));
		return (ImageIcon) label.getIcon();
	}

	@Test
	public void testLayerShowsThePlot() {
		// testLayer's main opens a window holding a PlotPanel 500 pixels wide.
		Gui.onEdt(() -> testLayer.main(new String[0]));
		PlotPanel plot = Gui.find(PlotPanel.class, p -> true);
		assertEquals(500, plot.getWidth());
		assertTrue(Gui.isShowing(testLayer.class));
	}
}
