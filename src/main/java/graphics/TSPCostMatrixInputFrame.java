/*
 * Shows a window where the user types an n-by-n table of travel costs between cities, then turns
 * those entries into a TSPcostMatrix. The constructor places every label and field at fixed pixel
 * positions on a null-layout panel and stores the cost fields row by row in costList.
 * getInputAsTSPCostMatrix later walks that same list in the same order. Forward and Back only pass
 * their action commands to the caller's listener, which decides when to read the input.
 */
package graphics;

import SelvoVia.TSPcostMatrix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class TSPCostMatrixInputFrame extends JFrame {
	
	/**
	 * Row i, column j holds the field read as the cost from city i+1 to city j+1; every row has
	 * numberOfCities entries, diagonal included.
	 */
	private List<List<JTextField>> costList;
	private int numberOfCities;
	private JLabel infoLabel, infoLabel2;
	private JPanel mainPanel, rowPanel;
	private JTextField elementField;
	private Color backgroundColor;
	private JButton forward, back;
	private ActionListener listener;
	private JPanel buttonPanel;
	
	public TSPCostMatrixInputFrame(int numberOfCities, ActionListener listener) {
		super("Branch-and-Bound Illustrator");
		
		this.numberOfCities = numberOfCities;
		this.listener = listener;		
		
		costList = new ArrayList<List<JTextField>>(numberOfCities);
		
		infoLabel = new JLabel("Input the cost for going from city i to j");
		infoLabel2 = new JLabel("All costs have to be positive and \n you could exclude an arc by typing '-'.");
		mainPanel = new JPanel();
		backgroundColor = new Color(203, 237, 255);
		mainPanel.setBackground(backgroundColor);
		mainPanel.setLayout(null);
		
		infoLabel.setSize(infoLabel.getPreferredSize());
		infoLabel.setLocation(5, 5);
		infoLabel2.setSize(infoLabel2.getPreferredSize());
		infoLabel2.setLocation(5, 25);
		mainPanel.add(infoLabel);
		mainPanel.add(infoLabel2);
		
		// Cells are 28 pixels wide on a 30-pixel pitch, leaving 2-pixel gaps; for i = 2 the row
		// label sits at y = 133 and its cells at y = 130.
		for (int i = 0; i < numberOfCities; i++) {
			String name = "" + (i + 1);
			
			infoLabel = new JLabel(name);
			infoLabel.setSize(infoLabel.getPreferredSize());
			infoLabel.setLocation(37 + i * 30, 50);
			mainPanel.add(infoLabel);
			
			infoLabel = new JLabel(name);
			infoLabel.setSize(infoLabel.getPreferredSize());
			infoLabel.setLocation(8, 73 + i * 30);
			mainPanel.add(infoLabel);
			
			
			ArrayList<JTextField> row = new ArrayList<JTextField>(numberOfCities);
			for (int j = 0; j < numberOfCities; j++) {
				
				// The diagonal gets two fields: a read-only one showing infinity that is placed on
				// the panel, and a separate unshown field holding '-'. The second is the one
				// stored in the row, so reading it yields Double.MAX_VALUE.
				if (i == j)  {
					elementField = new JTextField("  " + '\u221e');
					elementField.setEditable(false);
					elementField.setSize(new Dimension(28,28));
					elementField.setLocation(30 + j * 30, 70 + i * 30);
					mainPanel.add(elementField);
					
					elementField = new JTextField("-");
				}
				else {
					elementField = new JTextField();
					elementField.setSize(new Dimension(28,28));
					elementField.setLocation(30 + j * 30, 70 + i * 30);
					mainPanel.add(elementField);
				}
				row.add(elementField);
			}
			costList.add(row);
		}
			buttonPanel = new JPanel();
			buttonPanel.setBackground(backgroundColor);
			forward = new JButton("Forward");
			forward.addActionListener(listener);
			forward.setActionCommand("forwardOwnTSP");
			back = new JButton("Back");
			back.addActionListener(listener);
			back.setActionCommand("backToTSPInputFrame");
			buttonPanel.add(forward);
			buttonPanel.add(back);
			buttonPanel.setSize(buttonPanel.getPreferredSize());
			// The button row sits 30 pixels lower per city; with 7 cities it starts at y = 310.
			buttonPanel.setLocation(100, 100 + numberOfCities * 30);
			mainPanel.add(buttonPanel);
			add(mainPanel);
			setDefaultCloseOperation(EXIT_ON_CLOSE);
			setSize(new Dimension(470, 400));
			setVisible(true);
	}
	
	public TSPcostMatrix getInputAsTSPCostMatrix() throws NumberFormatException {
		ArrayList<List<Double>> matrix = new ArrayList<List<Double>>(numberOfCities);
		for (List<JTextField> l : costList) {
			ArrayList<Double> row = new ArrayList<Double>(numberOfCities);
			for (JTextField t : l) {
				// An empty or non-numeric field makes parseDouble throw NumberFormatException,
				// which the caller has to catch.
				String s = t.getText();
				Double d;
				// '-' marks an excluded arc. Negative numbers raise the same exception type as
				// unparsable text, while zero is accepted.
				if (s.equals("-")) d = Double.MAX_VALUE;
				else {
					d = Double.parseDouble(s);
					if (d < 0) throw new NumberFormatException();
				}
			row.add(d);
			}
			matrix.add(row);
		}
		// Only the cost table comes from the input; the other constructor arguments are fixed
		// values.
		return new TSPcostMatrix(matrix,null,0,null,null,0,1);
	}


}
