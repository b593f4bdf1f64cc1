/*
 * Lets the user pick a file and turns its text into an LPFormulation. The constructor runs the
 * open dialog and the reading at once, so the result is ready when it returns, and getFormulation
 * only hands it over. read keys each line on its first word, collects constraint rows by kind, and
 * checks that the sense, the objective and both bound lists are present and as long as the
 * objective. It then fills an empty formulation with the rows. Any failure surfaces as an
 * IOException or NumberFormatException, which the constructor turns into a warning and a null
 * formulation.
 */
package graphics;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Shows an open dialog and reads the LP problem in the chosen file, in the format that
 * SaveFileFrame writes.
 */
public class OpenFileFrame {

	/**
	 * Stays null unless a file was chosen and read without error.
	 */
	private LPFormulation formulation;

	public OpenFileFrame() {
		JFileChooser fileChooser = new JFileChooser();
		// The dialog blocks until it is closed; cancelling skips reading and shows no message.
		if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			try {
				formulation = read(fileChooser.getSelectedFile());
			} catch (IOException | NumberFormatException exception) {
				// Only these two exception types are turned into the warning; anything else thrown
				// while reading leaves the constructor.
				String message = "The file could not be read as a saved problem.";
				JOptionPane.showMessageDialog(null, message, "Warning", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * @return the problem read from the file, or null if the dialog was cancelled or the file
	 *         could not be read
	 */
	public LPFormulation getFormulation() {
		return formulation;
	}

	private LPFormulation read(File file) throws IOException {
		String sense = null;
		List<Double> objective = null;
		List<Double> lower = null;
		List<Double> upper = null;
		List<List<Double>> lessThanRows = new ArrayList<List<Double>>();
		List<List<Double>> greaterThanRows = new ArrayList<List<Double>>();
		List<List<Double>> equalityRows = new ArrayList<List<Double>>();
		// Malformed UTF-8 bytes also surface as an IOException here, so they reach the same
		// warning.
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			// A blank line splits to a single empty word, which matches no keyword and ends
			// reading with "Unknown line".
			String[] words = line.trim().split("\\s+");
			List<Double> values = new ArrayList<Double>();
			// Numbers are parsed before the first word is checked, so a non-numeric word after it
			// fails any line, even an unknown one. For example "z 1.0 2.0" gives the values [1.0,
			// 2.0]; for "min" or "max" the list is simply unused.
			for (int i = 1; i < words.length; i++) {
				values.add(Double.parseDouble(words[i]));
			}
			// A repeated sense, z, lower or upper line replaces the earlier one, while L, G and E
			// lines accumulate in file order.
			if (words[0].equals("min") || words[0].equals("max")) sense = words[0];
			else if (words[0].equals("z")) objective = values;
			else if (words[0].equals("L")) lessThanRows.add(values);
			else if (words[0].equals("G")) greaterThanRows.add(values);
			else if (words[0].equals("E")) equalityRows.add(values);
			else if (words[0].equals("lower")) lower = values;
			else if (words[0].equals("upper")) upper = values;
			else throw new IOException("Unknown line: " + line);
		}
		// The objective's length n fixes the number of variables; lower and upper must then hold n
		// values each.
		if (sense == null || objective == null || objective.isEmpty() || lower == null || upper == null
				|| lower.size() != objective.size() || upper.size() != objective.size()) {
			throw new IOException("Not a saved problem");
		}
		// The three constraint lists and their right hand side lists start empty and are filled by
		// the add calls below; any sense other than "min" gives a max problem.
		LPFormulation lpFormulation = new LPFormulation(objective, new ArrayList<List<Double>>(), new ArrayList<Double>(),
				new ArrayList<List<Double>>(), new ArrayList<Double>(), new ArrayList<List<Double>>(), new ArrayList<Double>(),
				lower, upper, sense.equals("min"));
		// Each row holds the coefficients followed by the right hand side, as the add methods take it.
		for (List<Double> row : lessThanRows) {
			// For two variables a row must hold three values, for example "L 1.0 1.0 10.0"; "L 1.0
			// 4.0" throws. A failed check throws out of read, so the partly filled formulation is
			// dropped.
			checkLength(row, objective.size() + 1);
			lpFormulation.addLessThanInequalityConstraint(row);
		}
		for (List<Double> row : greaterThanRows) {
			checkLength(row, objective.size() + 1);
			lpFormulation.addGreaterThanInequalityConstraint(row);
		}
		for (List<Double> row : equalityRows) {
			checkLength(row, objective.size() + 1);
			lpFormulation.addEqualityConstraint(row);
		}
		return lpFormulation;
	}

	private void checkLength(List<Double> row, int length) throws IOException {
		if (row.size() != length) {
			throw new IOException("A constraint has the wrong number of values");
		}
	}
}
