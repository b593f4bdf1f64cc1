/*
 * Builds the first window, where two grouped radio buttons choose between an integer program and a
 * travelling salesman problem. A single Forward button sends "problemSelected" to the listener
 * passed in, which can then call getSelectedProblem. Components are placed by hand on a panel with
 * no layout manager. The constructor neither sizes nor shows the frame.
 */
package graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * First frame: choose an integer linear programming problem or a travelling salesman problem.
 */
@SuppressWarnings("serial")
public class WelcomeFrame extends JFrame {

	private JLabel welcomeLabel, problemSelectionLabel;
	private JRadioButton iLPButton, tSPButton;
	private JPanel mainPanel;
	private ButtonGroup buttonGroup;
	/**
	 * Shared by the panel, both radio buttons and the button panel so their backgrounds match.
	 */
	private Color backgroundColor = new Color(203, 237 , 255);
	private JButton forward;
	private JPanel buttonPanel;

	public WelcomeFrame(ActionListener listener) {
		super("Branch-and-Bound Illustrator");

		mainPanel = new JPanel();
		// Absolute positioning, as in TSPInputFrame.
		mainPanel.setLayout(null);
		mainPanel.setBackground(backgroundColor);

		Font infoFont = new Font("sansserif",Font.BOLD, 15);
		welcomeLabel = new JLabel("Welcome to the Branch-and-Bound Illustrator!");
		welcomeLabel.setFont(infoFont);
		// With no layout manager each component needs an explicit size and location, or it stays 0
		// by 0 and is not drawn.
		welcomeLabel.setSize(welcomeLabel.getPreferredSize());
		welcomeLabel.setLocation(5, 5);
		problemSelectionLabel = new JLabel("Please choose the kind of problem to solve.");
		problemSelectionLabel.setFont(infoFont);
		problemSelectionLabel.setSize(problemSelectionLabel.getPreferredSize());
		problemSelectionLabel.setLocation(5, 25);
		mainPanel.add(welcomeLabel);
		mainPanel.add(problemSelectionLabel);

		// The ILP starts selected, so getSelectedProblem() returns "ILP" until the user switches.
		iLPButton = new JRadioButton("Integer linear programming problem (ILP)");
		iLPButton.setBackground(backgroundColor);
		iLPButton.setSelected(true);
		iLPButton.setSize(iLPButton.getPreferredSize());
		iLPButton.setLocation(5, 60);
		mainPanel.add(iLPButton);

		tSPButton = new JRadioButton("Travelling salesman problem (TSP)");
		tSPButton.setBackground(backgroundColor);
		tSPButton.setSize(tSPButton.getPreferredSize());
		tSPButton.setLocation(5, 90);
		mainPanel.add(tSPButton);

		// The group keeps at most one button selected; with the ILP button preselected, exactly
		// one is always on, which getSelectedProblem relies on when it answers "TSP" by default.
		buttonGroup = new ButtonGroup();
		buttonGroup.add(iLPButton);
		buttonGroup.add(tSPButton);

		buttonPanel = new JPanel();
		buttonPanel.setBackground(backgroundColor);
		forward = new JButton("Forward");
		forward.addActionListener(listener);
		// The listener tells this button apart by its command string alone.
		forward.setActionCommand("problemSelected");
		buttonPanel.add(forward);
		buttonPanel.setSize(buttonPanel.getPreferredSize());
		// Placed below the second radio button at y = 90.
		buttonPanel.setLocation(150, 130);
		mainPanel.add(buttonPanel);

		add(mainPanel);
		// Closing this window ends the whole program.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	}

	/**
	 * @return "ILP" or "TSP", the strings GraphicsController tests
	 */
	public String getSelectedProblem() {
		// Any state other than the ILP button being on counts as TSP.
		if (iLPButton.isSelected()) return "ILP";
		return "TSP";
	}
}
