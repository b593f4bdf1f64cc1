package graphics;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Shows a save dialog and writes the LP problem to the chosen file as plain text, one line for
 * the sense, the objective, each constraint (its coefficients followed by its right hand side) and
 * each list of bounds. OpenFileFrame reads the file back.
 */
public class SaveFileFrame {

	public SaveFileFrame(LPFormulation formulation) {
		JFileChooser fileChooser = new JFileChooser();
		// A cancelled dialog writes nothing.
		if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
			List<String> lines = new ArrayList<String>();
			lines.add(formulation.getMinProblem() ? "min" : "max");
			lines.add(line("z", formulation.getObjectiveFunctionCoefficients()));
			addRows(lines, "L", formulation.getLessThanInequalityConstraintMatrix(), formulation.getRHSlessThanInequalityConstraint());
			addRows(lines, "G", formulation.getGreaterThanInequalityConstraintMatrix(), formulation.getRHSgreaterThanInequalityConstraint());
			addRows(lines, "E", formulation.getEqualityConstraintMatrix(), formulation.getRHSequalityConstraint());
			// Double.toString keeps every value exactly, so ±Double.MAX_VALUE stays an infinite bound.
			lines.add(line("lower", formulation.getLowerBoundsOnVariables()));
			lines.add(line("upper", formulation.getUpperBoundsOnVariables()));
			try {
				Files.write(fileChooser.getSelectedFile().toPath(), lines, StandardCharsets.UTF_8);
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(null, "An error occured when writing to file!", "", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * The getters return copies of the rows, so the right hand side can be appended to each.
	 */
	private void addRows(List<String> lines, String type, List<List<Double>> matrix, List<Double> rhs) {
		for (int i = 0; i < matrix.size(); i++) {
			List<Double> row = matrix.get(i);
			row.add(rhs.get(i));
			lines.add(line(type, row));
		}
	}

	private String line(String type, List<Double> values) {
		String s = type;
		for (Double d : values) {
			s += " " + d;
		}
		return s;
	}
}
