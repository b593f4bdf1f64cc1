/*
 * Builds a help window that explains the solver view's controls. It places sample buttons with
 * descriptions, a sample search-method combo box, and a picture with a note about clickable tree
 * nodes at fixed pixel positions. An OK button disposes the frame. Unlike ExplanationFrame, this
 * constructor sizes and shows the window itself.
 */
package graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HowToUseTheProgramFrame extends JFrame implements ActionListener{
	
	private JButton 		okButton;
	private JPanel 			mainPanel 		= 	new JPanel();

	private JButton button;
	private JPanel panel;
	private JPanel panel2;
	private JLabel label;
	private Font font;
	private GridBagConstraints cButton;
	
	public HowToUseTheProgramFrame(){
		super("How To Use the Program");
		mainPanel.setBackground(new Color(203,237,255));
		// With a null layout, each component needs an explicit location and setSize call. Without
		// setSize a component stays zero-sized and does not appear.
		mainPanel.setLayout(null);
		cButton = new GridBagConstraints();
		cButton.insets = new Insets(10,10,10,10);
		
		label = new JLabel("What the different buttons will do:");
		font = new Font("Times",Font.BOLD,18);
		label.setFont(font);
		label.setLocation(210, 10);
		label.setSize(label.getPreferredSize());
		mainPanel.add(label);
		addButton("Next","Press if you want to do the next iteration in the branch-and-bound algorithm.",1);
		addButton("Start Over","Press if you want to solve the same problem once again.",2);
		addButton("Solve All","Press if you want to solve the rest of the problem at once.",3);
		addButton("Back","Press if you want to go back one step in the branch-and-bound algorithm.",4);
		String[] searchAlternatives = {"Width first","Depth first", "Best first"};
		JComboBox searchComboBox =  new JComboBox(searchAlternatives);
		// Index 1 preselects "Depth first".
		searchComboBox.setSelectedIndex(1);
		label = new JLabel("Here you could chose the search method to use in the nest step in the algorithm.");
		// Row 5 is skipped in the addButton calls so the combo box can fill it by hand: 30*5+10 =
		// 160 for the box and 30*5+15 = 165 for its label, the same formula addButton uses.
		searchComboBox.setLocation(0, 160);
		searchComboBox.setSize(searchComboBox.getPreferredSize());
		mainPanel.add(searchComboBox);
		label.setLocation(183, 165);
		label.setSize(label.getPreferredSize());
		mainPanel.add(label);
		addButton("Search Method Help","Press if you want information about different search methods.",6);
		/* Adding a picture with explanations */
		ImageIcon explanationImage = new ImageIcon("nodeButton.JPG");
		JLabel	 imageLabel 	   = new JLabel(explanationImage);
		JPanel   imagePanel 	   = new JPanel();
		imagePanel.setLayout(new BoxLayout(imagePanel,BoxLayout.X_AXIS));
		imagePanel.add(imageLabel);
		JLabel nodeExplanation = new JLabel("For specific node information push the nodes in the Branch-and-Bound Tree.");
		imagePanel.add(nodeExplanation);
		imagePanel.setBackground(new Color(203,237,255));
		
		imagePanel.setSize(imagePanel.getPreferredSize());
		imagePanel.setLocation(0,230);
		mainPanel.add(imagePanel);
		
		okButton = new JButton("OK");
		okButton.addActionListener(this);
		okButton.setActionCommand("ok");
		okButton.setLocation(340, 340);
		okButton.setSize(okButton.getPreferredSize());
		mainPanel.add(okButton);

		add(mainPanel);
		setSize(new Dimension(700,400));
		setVisible(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand().equals("ok")){
			dispose();
		}
	}
	/**
	 * Lays out one explanation row. gridPlace n puts the button at x 0, y 30n+10 and its label at
	 * x 183, y 30n+15, so gridPlace 1 gives 40 and 45, and gridPlace 6 gives 190 and 195. No
	 * listener is attached to these buttons, and each call overwrites the button and label fields.
	 */
	private void addButton(String buttonText, String buttonExplanation, int gridPlace){
		
		button = new JButton(buttonText);
		label =  new JLabel(buttonExplanation);
		button.setLocation(0, 30*gridPlace+10);
		button.setSize(button.getPreferredSize());
		mainPanel.add(button);
		label.setLocation(183, 30*gridPlace+15);
		label.setSize(label.getPreferredSize());
		mainPanel.add(label);
	}
	public static void main(String[] args){
		new HowToUseTheProgramFrame();
	}

}
