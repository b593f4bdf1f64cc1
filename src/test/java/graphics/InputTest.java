/*
 * Checks that each way of entering a problem builds the intended data. ProblemInputFrame's fields
 * and combo boxes become an LPFormulation, and TSPCostMatrixInputFrame's fields become a cost
 * matrix. A problem saved through SaveFileFrame and opened through OpenFileFrame comes back as an
 * equal formulation. Frames are built on the event thread through Gui. File dialogs are answered
 * from the test thread, and warning dialogs from a helper thread. Every window is disposed after
 * each test.
 */
package graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import SelvoVia.TSPcostMatrix;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What the user types becomes the problem: ProblemInputFrame's fields an LPFormulation,
 * TSPCostMatrixInputFrame's a cost matrix, and a saved file the same formulation again.
 */
public class InputTest {

	/**
	 * Double.MAX_VALUE is the infinite bound and the value of an excluded arc in the assertions
	 * below.
	 */
	static final double INF = Double.MAX_VALUE;

	/**
	 * A fresh folder per test, removed afterwards, so saved files never clash.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void closeWindows() {
		// Disposes every window, shown or not, so frames and dialogs from one test cannot be found
		// by the next.
		Gui.closeAll();
	}

	/** A ProblemInputFrame for two variables and one constraint of each kind, not shown. */
	static ProblemInputFrame problemInputFrame() {
		// invokeAndWait finishes before onEdt returns, so the reference is set by the time get
		// runs.
		AtomicReference<ProblemInputFrame> frame = new AtomicReference<ProblemInputFrame>();
		Gui.onEdt(() -> frame.set(new ProblemInputFrame(combo(1), combo(1), combo(1), combo(1), event -> { })));
		return frame.get();
	}

	static JComboBox<Integer> combo(int selectedIndex) {
		JComboBox<Integer> combo = new JComboBox<Integer>(new Integer[] {0, 1, 2});
		combo.setSelectedIndex(selectedIndex);
		return combo;
	}

	@Test
	public void problemInputFieldsMakeTheFormulation() {
		// The eleven values fill the editable fields in component order: two objective
		// coefficients, then three values (two coefficients and the right hand side) for each of
		// the three constraints.
		ProblemInputFrame frame = problemInputFrame();
		// objective; x1 + 2x2 <= 8; 3x1 - x2 >= -1.5; x1 + x2 = 4
		Gui.fill(frame, "8", "6", "1", "2", "8", "3", "-1", "-1.5", "1", "1", "4");
		Gui.onEdt(() -> {
			// The selections are checked only through the bounds they produce: lower (-INF, 4) and
			// upper (3, INF).
			JComboBox<?>[] boxes = Gui.components(frame, JComboBox.class).toArray(new JComboBox<?>[0]);
			// max; then lower and upper bound of x1 and of x2
			boxes[0].setSelectedIndex(1);
			boxes[1].setSelectedIndex(0);
			boxes[2].setSelectedIndex(103);
			boxes[3].setSelectedIndex(105);
			boxes[4].setSelectedIndex(201);
		});
		// The whole formulation is compared through toString against one built directly with the
		// same values.
		LPFormulation expected = BranchAndBoundTest.lp(false, new double[] {8, 6}, new double[][] {{1, 2, 8}},
				new double[][] {{3, -1, -1.5}}, new double[][] {{1, 1, 4}}, new double[] {-INF, 4}, new double[] {3, INF});
		LPFormulation formulation = frame.getProblemInputAsLPFormulation();
		assertEquals(expected.toString(), formulation.toString());
		// Bounds are also compared as lists, so the infinite values are checked exactly, whatever
		// toString prints for them.
		assertEquals(Arrays.asList(-INF, 4.0), formulation.getLowerBoundsOnVariables());
		assertEquals(Arrays.asList(3.0, INF), formulation.getUpperBoundsOnVariables());
	}

	@Test
	public void blankOrNonNumericFieldThrows() {
		ProblemInputFrame frame = problemInputFrame();
		// The eighth value, the right hand side of the >= constraint, is left blank.
		Gui.fill(frame, "8", "6", "1", "2", "8", "3", "-1", "", "1", "1", "4");
		assertThrowsNumberFormat(frame::getProblemInputAsLPFormulation);
		// Now the last value, the equality's right hand side, is not a number.
		Gui.fill(frame, "8", "6", "1", "2", "8", "3", "-1", "1", "1", "1", "four");
		assertThrowsNumberFormat(frame::getProblemInputAsLPFormulation);
	}

	@Test
	public void costMatrixDashExcludesAnArcAndEmptyOrNegativeEntriesThrow() {
		AtomicReference<TSPCostMatrixInputFrame> frame = new AtomicReference<TSPCostMatrixInputFrame>();
		// Three cities give 3 × 2 = 6 off-diagonal fields.
		Gui.onEdt(() -> frame.set(new TSPCostMatrixInputFrame(3, event -> { })));
		// Rows 1 to 3 without the diagonal: 1->2, 1->3, 2->1, 2->3, 3->1, 3->2
		Gui.fill(frame.get(), "4", "-", "2", "3", "5", "1");
		TSPcostMatrix matrix = frame.get().getInputAsTSPCostMatrix();
		// The first field, row 1 to column 2, is index (0, 1).
		assertEquals(4, matrix.getElementAtIndex(0, 1), 0);
		// The "-" in the second field makes the arc from city 1 to city 3 infinite.
		assertEquals(INF, matrix.getElementAtIndex(0, 2), 0);
		assertEquals(INF, matrix.getElementAtIndex(1, 1), 0);
		// The sixth field, city 3 to city 2, is index (2, 1).
		assertEquals(1, matrix.getElementAtIndex(2, 1), 0);
		Gui.fill(frame.get(), "4", "", "2", "3", "5", "1");
		assertThrowsNumberFormat(frame.get()::getInputAsTSPCostMatrix);
		Gui.fill(frame.get(), "4", "-3", "2", "3", "5", "1");
		assertThrowsNumberFormat(frame.get()::getInputAsTSPCostMatrix);
	}

	@Test
	public void savedProblemOpensAsAnEqualFormulationThatSolvesAlike() throws Exception {
		// The bounds include both -INF and INF, so the file must carry both signs of
		// Double.MAX_VALUE.
		LPFormulation original = BranchAndBoundTest.lp(true, new double[] {3, 2}, new double[][] {{1, 1, 10}},
				new double[][] {{2, 1, 3.5}}, new double[][] {{1, -1, 0}}, new double[] {-INF, 0}, new double[] {INF, 7});
		File file = new File(folder.getRoot(), "problem.txt");
		// SaveFileFrame blocks in its modal save dialog, so it starts later on the event thread
		// and the test thread answers the dialog.
		SwingUtilities.invokeLater(() -> new SaveFileFrame(original));
		Gui.chooseFile(file);
		LPFormulation opened = open(file);
		assertEquals(original.toString(), opened.toString());
		assertEquals(true, opened.getMinProblem());
		assertEquals(Arrays.asList(-INF, 0.0), opened.getLowerBoundsOnVariables());
		assertEquals(Arrays.asList(INF, 7.0), opened.getUpperBoundsOnVariables());
		IBranchAndBound solved = BranchAndBoundTest.solve(opened, 1);
		assertEquals(BranchAndBoundTest.solve(original, 1).getOptimum(), solved.getOptimum(), 1e-9);
		// With x1 = x2 = t from the equality, 2x1 + x2 >= 3.5 needs t >= 7/6; the smallest integer
		// is t = 2, costing 3·2 + 2·2 = 10.
		assertEquals(10, solved.getOptimum(), 1e-9);
	}

	@Test
	public void fileThatIsNotASavedProblemOrNoFileGivesNoFormulation() throws Exception {
		// "Shopping list" fails with a NumberFormatException on "list" before its first word is
		// even checked.
		File notes = folder.newFile("notes.txt");
		Files.write(notes.toPath(), Arrays.asList("Shopping list", "milk"));
		File shortRow = folder.newFile("short.txt");
		// Two variables need three values per row, so "L 1.0 4.0" fails the row length check.
		Files.write(shortRow.toPath(), Arrays.asList("max", "z 1.0 2.0", "L 1.0 4.0", "lower 0.0 0.0", "upper 9.0 9.0"));
		for (File file : new File[] {notes, shortRow}) {
			AtomicReference<String> message = new AtomicReference<String>();
			// The warning dialog blocks the event thread while open, so a separate thread waits
			// for it and closes it.
			Thread warning = new Thread(() -> message.set(Gui.dismissDialog()));
			warning.start();
			assertNull(open(file));
			// Joining ensures the message was stored before it is read.
			warning.join();
			assertTrue(message.get().contains("could not be read"));
		}
		// A cancelled dialog gives null without any warning dialog.
		assertNull(open(null));
	}

	/** Opens a file through OpenFileFrame's dialog; null cancels the dialog. */
	static LPFormulation open(File file) {
		AtomicReference<OpenFileFrame> frame = new AtomicReference<OpenFileFrame>();
		// OpenFileFrame's constructor blocks in the modal open dialog, so it is queued rather than
		// run with invokeAndWait.
		SwingUtilities.invokeLater(() -> frame.set(new OpenFileFrame()));
		Gui.chooseFile(file);
		while (frame.get() == null) Gui.onEdt(() -> { });
		// The reference is set only when the constructor returns, after reading and any warning;
		// each empty onEdt waits for the queue, so the loop ends once that has happened.
		return frame.get().getFormulation();
	}

	/**
	 * fail throws an AssertionError, which the catch does not swallow, so a call that returns
	 * normally still fails the test.
	 */
	static void assertThrowsNumberFormat(Runnable runnable) {
		try {
			runnable.run();
			fail("No NumberFormatException");
		} catch (NumberFormatException expected) {
		}
	}
}
