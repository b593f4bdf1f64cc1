/*
 * Builds the second setup window for an integer program: two heading lines, four radio buttons for
 * where the problem comes from, and Forward and Back buttons. The frame handles no events itself.
 * Both buttons report to the listener passed in, as "ILPProblemSelected" or "backToWelcomeFrame".
 * That listener can then call getILPProblem to learn which option is on. Every component is placed
 * by hand on a panel with no layout manager.
 */
package graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Second setup step for an ILP: one of the two examples, a problem saved in a file or your own
 * problem.
 */
@SuppressWarnings("serial")
public class ILPFrame extends JFrame {

	private JLabel problemSelectionLabel1, problemSelectionLabel2;
	private JRadioButton example2D, example4D, fileProblem, ownProblem;
	private JPanel mainPanel;
	private ButtonGroup buttonGroup;
	/**
	 * Shared by the panel, every radio button and the button panel so that none of them shows a
	 * different background; the field initialiser runs before the constructor body, so
	 * addRadioButton can use it.
	 */
	private Color backgroundColor = new Color(203, 237 , 255);
	private JButton forward, back;
	private JPanel buttonPanel;

	public ILPFrame(ActionListener listener) {
		super("Branch-and-Bound Illustrator");

		mainPanel = new JPanel();
		// Absolute positioning, as in TSPInputFrame.
		mainPanel.setLayout(null);
		mainPanel.setBackground(backgroundColor);

		Font infoFont = new Font("sansserif",Font.BOLD, 15);
		problemSelectionLabel1 = new JLabel("Please choose one of our examples, a problem");
		problemSelectionLabel1.setFont(infoFont);
		// With no layout manager a component keeps a 0 by 0 size and is not drawn until it is
		// given an explicit size and location, so every label and button here gets both.
		problemSelectionLabel1.setSize(problemSelectionLabel1.getPreferredSize());
		problemSelectionLabel1.setLocation(5, 5);
		problemSelectionLabel2 = new JLabel("saved in a file or your own problem.");
		problemSelectionLabel2.setFont(infoFont);
		problemSelectionLabel2.setSize(problemSelectionLabel2.getPreferredSize());
		problemSelectionLabel2.setLocation(5, 20);
		mainPanel.add(problemSelectionLabel1);
		mainPanel.add(problemSelectionLabel2);

		// The first example starts selected, so getILPProblem() returns "2D" until the user
		// switches.
		example2D = addRadioButton("A 2 dimensional example", 60);
		example2D.setSelected(true);
		example4D = addRadioButton("A 4 dimensional example", 90);
		fileProblem = addRadioButton("Open a problem saved in a file", 120);
		ownProblem = addRadioButton("Input my own problem", 150);

		// The group lets only one button be selected at a time; since example2D starts selected
		// and no shown code clears the group, getILPProblem reaches its final "own" only when
		// ownProblem is the one selected.
		buttonGroup = new ButtonGroup();
		buttonGroup.add(example2D);
		buttonGroup.add(example4D);
		buttonGroup.add(fileProblem);
		buttonGroup.add(ownProblem);

		buttonPanel = new JPanel();
		buttonPanel.setBackground(backgroundColor);
		forward = new JButton("Forward");
		// Both buttons share the same listener, which tells them apart only by these action
		// command strings.
		forward.addActionListener(listener);
		forward.setActionCommand("ILPProblemSelected");
		back = new JButton("Back");
		back.setActionCommand("backToWelcomeFrame");
		back.addActionListener(listener);
		buttonPanel.add(forward);
		buttonPanel.add(back);
		// The button panel keeps its own flow layout, so sizing it to its preferred size makes
		// room for both buttons side by side below the last radio button at y = 150.
		buttonPanel.setSize(buttonPanel.getPreferredSize());
		buttonPanel.setLocation(120, 190);
		mainPanel.add(buttonPanel);

		add(mainPanel);
		// Closing this window ends the whole program, not only this step.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(new Dimension(420, 280));
	}

	/**
	 * Every option sits at x = 5 and only y differs, 30 pixels apart from 60 to 150. It adds to
	 * mainPanel, so it must only be called after mainPanel exists.
	 */
	private JRadioButton addRadioButton(String text, int y) {
		JRadioButton button = new JRadioButton(text);
		button.setBackground(backgroundColor);
		button.setSize(button.getPreferredSize());
		button.setLocation(5, y);
		mainPanel.add(button);
		return button;
	}

	/**
	 * @return "2D", "4D", "file" or "own", of which GraphicsController tests the first three
	 */
	public String getILPProblem() {
		// The buttons are tested in order and the first selected one decides the string.
		if (example2D.isSelected()) return "2D";
		if (example4D.isSelected()) return "4D";
		if (fileProblem.isSelected()) return "file";
		return "own";
	}
}
