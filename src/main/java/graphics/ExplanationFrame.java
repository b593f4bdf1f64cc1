/*
 * Builds a window that shows an explanatory picture of the branch-and-bound algorithm in a
 * scrollable area above an OK button. The frame listens to its own button and disposes itself when
 * the button is pressed. The constructor only lays out the components, so the caller has to size
 * and show the frame, as main does.
 */
package graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ExplanationFrame extends JFrame implements ActionListener{

	private JButton 				okButton;
	private JPanel					picturePanel;
	private JPanel					mainPanel;
	private JPanel					buttonPanel;
	private int						width					=900;
	private int 					height					=900;
	
	public ExplanationFrame(){
		super("Explanation of the Branch-and-Bound Algorithm");
		mainPanel = new JPanel();
		// The picture panel sits above the button panel.
		mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));
		
		/* Adding a picture with explanations */
		ImageIcon explanationImage = new ImageIcon("Explanationscaled.JPG");
		JLabel	 imageLabel 	   = new JLabel(explanationImage);
		JPanel   imagePanel 	   = new JPanel();
		imagePanel.add(imageLabel);
		// The image sits in its own panel inside the scroll pane. That panel's preferred size is
		// set to the image's full size, so the scroll pane knows how far it has to scroll.
		JScrollPane  pictureScrollPane 	   = new JScrollPane(imagePanel);
		// The viewport is as wide as the image but only height (900) pixels tall, so an image
		// taller than that scrolls vertically.
		pictureScrollPane.setPreferredSize(new Dimension(explanationImage.getIconWidth(),height));
		imagePanel.setPreferredSize(new Dimension(explanationImage.getIconWidth(),explanationImage.getIconHeight()));
		
		picturePanel = new JPanel();
		picturePanel.add(pictureScrollPane);
		picturePanel.setBackground(new Color(203,237,255));
		imagePanel.revalidate();
		
		/* Creating the OK button */
		okButton = new JButton("OK");
		okButton.addActionListener(this);
		// actionPerformed compares against this command string, so the two must be changed
		// together.
		okButton.setActionCommand("ok");
		buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.setBackground(new Color(203,237,255));

		/* Adding everything to the frame */
		mainPanel.add(picturePanel);
		mainPanel.add(buttonPanel);
		mainPanel.setBackground(new Color(203,237,255));
		add(mainPanel);
	}
	public static void main(String[] args) {
		JFrame explanationFrame = new ExplanationFrame();
		explanationFrame.setSize(new Dimension(1000,1000));
		explanationFrame.pack();
		explanationFrame.setVisible(true);
		explanationFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand().equals("ok")){
			dispose();
		}
	}
}
