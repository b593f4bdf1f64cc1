/*
 * Opens a help window that explains the three search methods in a read-only text area above an OK
 * button. The frame listens to its own button and disposes itself on the "ok" command. Unlike the
 * setup frames it sets no close operation. Closing it through the title bar therefore follows
 * JFrame's default and only hides it. The constructor sizes the window with pack but does not show
 * it.
 */
package graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Help window on the three search methods of the main frame. Pressing OK closes only this window.
 */
@SuppressWarnings("serial")
public class SearchMethodInformation extends JFrame implements ActionListener{

	private JButton 				okButton;
	private JPanel					textPanel;
	private JPanel					mainPanel;
	private JPanel					buttonPanel;

	public SearchMethodInformation(){
		super("Search Methods");
		mainPanel = new JPanel();
		// A vertical box stacks the text panel above the button panel.
		mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));

		/* The explanation of each search method */
		JTextArea explanation = new JTextArea(
				"The search method decides which node of the tree is solved next.\n\n"
				+ "Width first: the nodes are solved in the order they were made, so the tree\n"
				+ "is searched one level at a time.\n\n"
				+ "Depth first: the newest node is solved first, so one branch is followed down\n"
				+ "until its node is integral, infeasible or cut before the search turns back.\n"
				+ "For an LP problem the child with x \u2264 floor is solved before the child with\n"
				+ "x \u2265 ceil; for a TSP the child that includes the arc before the one that\n"
				+ "excludes it.\n\n"
				+ "Best first: the node whose parent has the best bound is solved first: the\n"
				+ "highest LP optimum for a max problem, the lowest for a min problem and the\n"
				+ "lowest sum of reduced costs for a TSP.\n\n"
				+ "The method may be changed between any two steps.");
		// Read-only so the help text cannot be changed, though it can still be selected.
		explanation.setEditable(false);
		explanation.setFont(new Font("sansserif", Font.PLAIN, 14));
		explanation.setBackground(Color.WHITE);
		textPanel = new JPanel();
		// The panel's flow layout keeps the text area at its preferred size, which follows from
		// the number and width of its lines.
		textPanel.add(explanation);
		textPanel.setBackground(new Color(203,237,255));

		/* Creating the OK button */
		okButton = new JButton("OK");
		// The frame is its own listener, so OK needs nothing from the caller.
		okButton.addActionListener(this);
		okButton.setActionCommand("ok");
		buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.setBackground(new Color(203,237,255));

		/* Adding everything to the frame */
		mainPanel.add(textPanel);
		mainPanel.add(buttonPanel);
		mainPanel.setBackground(new Color(203,237,255));
		add(mainPanel);
		// pack sizes the window to its contents, so no fixed size is needed; a caller must still
		// call setVisible for it to appear.
		pack();
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the OK button sends commands here, but the string is checked so other sources are
		// ignored.
		if(e.getActionCommand().equals("ok")){
			dispose();
		}
	}
}
