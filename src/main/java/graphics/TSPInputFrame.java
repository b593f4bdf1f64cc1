/*
 * Shows the first input window, where the user picks between a built-in six-city example and a
 * custom problem of 2 to 7 cities. Both radio buttons and both navigation buttons send their
 * action commands to the listener passed in. The caller reacts to those clicks and then queries
 * problemType and getNumberOfCities for the current choice.
 */
package graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

@SuppressWarnings("serial")
public class TSPInputFrame extends JFrame {
	
	private ActionListener listener;
	private JLabel problemSelectionLabel1, problemSelectionLabel2, ownInputLabel;
	private JRadioButton exampleTSP, ownInputButton;
	private JComboBox<Integer> numberOfCitiesChooser;
	private JPanel mainPanel, ownInputPanel;
	private ButtonGroup buttonGroup;
	private Color backgroundColor = new Color(203, 237 , 255);
	private JButton forward, back;
	private JPanel buttonPanel;
	
	public TSPInputFrame(ActionListener listener) {
		super("Branch-and-Bound Illustrator");
		
		
		mainPanel = new JPanel();
		mainPanel.setLayout(null);
		mainPanel.setBackground(backgroundColor);
		
		this.listener = listener;
		
		problemSelectionLabel1 = new JLabel("Please decide if you want to input your");
		Font infoFont = new Font("sansserif",Font.BOLD, 15);
		problemSelectionLabel1.setFont(infoFont);
		problemSelectionLabel1.setSize(problemSelectionLabel1.getPreferredSize());
		problemSelectionLabel1.setLocation(5, 5);
		problemSelectionLabel2 = new JLabel("own cost matrix or use our example.");
		problemSelectionLabel2.setFont(infoFont);
		problemSelectionLabel2.setSize(problemSelectionLabel2.getPreferredSize());
		problemSelectionLabel2.setLocation(5, 20);

		mainPanel.add(problemSelectionLabel1);
		mainPanel.add(problemSelectionLabel2);
		
		exampleTSP = new JRadioButton("An example with 6 cities");
		exampleTSP.setBackground(backgroundColor);
		exampleTSP.addActionListener(listener);
		exampleTSP.setActionCommand("exampleTSP");
		// The example is selected at start, so problemType returns "exampleTSP" until the user
		// picks the other option.
		exampleTSP.setSelected(true);
		exampleTSP.setSize(exampleTSP.getPreferredSize());
		exampleTSP.setLocation(5, 60);
		mainPanel.add(exampleTSP);

		ownInputPanel = new JPanel();
		ownInputPanel.setLayout(new BoxLayout(ownInputPanel,BoxLayout.X_AXIS ));
		ownInputPanel.setBackground(backgroundColor);

		ownInputButton = new JRadioButton("Choose my own problem with ");
		ownInputButton.setBackground(backgroundColor);
		ownInputButton.addActionListener(listener);
		// These command strings match what problemType returns, so the listener can compare either
		// one against the same constants.
		ownInputButton.setActionCommand("ownTSP");
		ownInputPanel.add(ownInputButton);
		
		// The choices must stay consecutive from 2, because getNumberOfCities turns the selected
		// index back into a count.
		Integer[] numberOfCities = {2,3,4,5,6,7};
		numberOfCitiesChooser = new JComboBox<Integer>(numberOfCities);
		ownInputPanel.add(numberOfCitiesChooser);
		
		ownInputLabel = new JLabel("cities.");
		ownInputLabel.setBackground(backgroundColor);
		ownInputPanel.add(ownInputLabel);

		ownInputPanel.setSize(ownInputPanel.getPreferredSize());
		ownInputPanel.setLocation(5, 100);
		mainPanel.add(ownInputPanel);
		
		// Grouping makes the two radio buttons exclusive, so selecting one deselects the other.
		buttonGroup = new ButtonGroup();
		buttonGroup.add(ownInputButton);
		buttonGroup.add(exampleTSP);
		
		// back and forward place
		buttonPanel = new JPanel();
		buttonPanel.setBackground(backgroundColor);
		forward = new JButton("Forward");
		forward.addActionListener(listener);
		forward.setActionCommand("forwardTSP");
		back = new JButton("Back");
		back.setActionCommand("backToWelcomeFrame");
		back.addActionListener(listener);
		buttonPanel.add(forward);
		buttonPanel.add(back);
		buttonPanel.setSize(buttonPanel.getPreferredSize());
		buttonPanel.setLocation(100, 140);
		mainPanel.add(buttonPanel);
		
		add(mainPanel);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(new Dimension(400, 250));
		setVisible(true);
	}
	
	public String problemType() {
		// Reads the radio state directly, so the result reflects the selection at the moment of
		// the call.
		if (exampleTSP.isSelected()) return "exampleTSP";
		return "ownTSP";
	}
	
	public int getNumberOfCities() {
		// Index 0 maps to 2 cities; choosing 5 gives index 3 and returns 3 + 2 = 5. The combo box
		// value itself is not read.
		return numberOfCitiesChooser.getSelectedIndex() + 2;
	}

}
