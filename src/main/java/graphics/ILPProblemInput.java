/*
 * Shows a form where the user picks the size of a hand-made integer program: the number of
 * variables and the number of less-than, greater-than and equality constraints, each from a combo
 * box. The Back and Input buttons report to the ActionListener passed in, with the commands
 * backToILPFrame and inputConstraints. That listener then reads the four combo boxes through the
 * getters to build the constraint input frame.
 */
package graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ILPProblemInput extends JFrame{
	
	private JComboBox 	numberOfVariablesChooser ;
	private JComboBox	numberOfLessThanInequalitiesChooser;
	private JComboBox	numberOfGreaterThanInequalitiesChooser;
	private JComboBox	numberOfEqualitiesChooser;
	private Integer[]	numberOfVariablesList;
	private Integer[]	numberOfConstraintsList;
	private JPanel		variableChooserPanel;
	private JLabel		variableTextLabel;
	private JLabel		variableLessThanInequalityLabel;
	private JLabel		variableGreaterThanInequalityLabel;
	private JLabel		variableEqualityLabel;
	private JButton		variableButton;
	private JButton		back;
	private JPanel      buttonPanel;
	private Font 		labelFont 					= new Font("sansserif", Font.BOLD,12);
	
	public ILPProblemInput(ActionListener actionListener){
		super("Branch-and-Bound Illustrator");
		numberOfVariablesList = new Integer[7];
		numberOfConstraintsList = new Integer[10];
		/* Tilldela listorna rätt element */
		for(int i = 0; i < 7; i++){
			// Index i holds i+1, so the variable counts offered run from 1 to 7 and a problem has
			// at least one variable.
			numberOfVariablesList[i] = i+1;
		}
		for(int i = 0; i < 10; i++){
			// Constraint counts start at 0 and run to 9, so a kind of constraint can be left out
			// entirely.
			numberOfConstraintsList[i] = i;
		}
		// The three constraint boxes are built from the same Integer array, but each JComboBox
		// keeps its own model and selection.
		numberOfVariablesChooser = new JComboBox(numberOfVariablesList);
		numberOfLessThanInequalitiesChooser = new JComboBox(numberOfConstraintsList);
		numberOfGreaterThanInequalitiesChooser = new JComboBox(numberOfConstraintsList);
		numberOfEqualitiesChooser = new JComboBox(numberOfConstraintsList);

		/* variableChooserPanel */
		variableChooserPanel = new JPanel(new GridLayout(0,1));

		/* variableTextLabel */
		variableTextLabel = new JLabel("How many variables does your problem have?");
		variableTextLabel.setFont(labelFont);

		/* variableButton will go to frame where variable constraints will be inputed*/
		variableButton = new JButton("Input your constraints");

		back = new JButton("Back");
		back.addActionListener(actionListener);
		// The listener's actionPerformed branches on these command strings, so they must match it
		// exactly.
		back.setActionCommand("backToILPFrame");

		variableButton.addActionListener(actionListener);
		variableButton.setActionCommand("inputConstraints");

		buttonPanel =  new JPanel();
		buttonPanel.setBackground(new Color(127,211,255));
		buttonPanel.add(back);
		buttonPanel.add(variableButton);
		
		/* variableLessThanInequalityLabel */
		variableLessThanInequalityLabel = new JLabel("Number of less than inequality constraints (Ax\u2264b)");
		variableLessThanInequalityLabel.setFont(labelFont);

		/* variableGreaterThanInequalityLabel */
		variableGreaterThanInequalityLabel = new JLabel("Number of greater than inequality constraints (Ax\u2265b)");
		variableGreaterThanInequalityLabel.setFont(labelFont);

		/* variableEqualityLabel */
		variableEqualityLabel = new JLabel("Number of equality constraints (Ax=b)");
		variableEqualityLabel.setFont(labelFont);

		/* add to panel */
		variableChooserPanel.add(variableTextLabel);
		variableChooserPanel.add(numberOfVariablesChooser);
		variableChooserPanel.add(variableLessThanInequalityLabel);
		variableChooserPanel.add(numberOfLessThanInequalitiesChooser);
		variableChooserPanel.add(variableGreaterThanInequalityLabel);
		variableChooserPanel.add(numberOfGreaterThanInequalitiesChooser);
		variableChooserPanel.add(variableEqualityLabel);
		variableChooserPanel.add(numberOfEqualitiesChooser);
		variableChooserPanel.add(buttonPanel);
		variableChooserPanel.setBackground(new Color(203,237,255));
		
		/* Add panel to the JFrame. */
		add(variableChooserPanel);
		// The frame is sized but not shown. Whoever creates it decides when it becomes visible.
		setSize(new Dimension(400,400));
	}
	public JComboBox getNumberOfVariablesChooser() {
		return numberOfVariablesChooser;
	}
	public JComboBox getNumberOfLessThanInequalitiesChooser() {
		return numberOfLessThanInequalitiesChooser;
	}
	public JComboBox getNumberOfGreaterThanInequalitiesChooser() {
		return numberOfGreaterThanInequalitiesChooser;
	}
	public JComboBox getNumberOfEqualitiesChooser() {
		return numberOfEqualitiesChooser;
	}
}
