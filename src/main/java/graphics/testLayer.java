/*
 * Opens a standalone window showing a PlotPanel built from GraphicsController's two-dimensional LP
 * example, fixed at 500 by 500 pixels on a null-layout panel.
 */
package graphics;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class testLayer extends JFrame {
	
	private JPanel panel;
	private PlotPanel plotPanel;
	
	public testLayer(){
		panel = new JPanel(null);
		plotPanel = new PlotPanel(GraphicsController.create2DLPexample());
		plotPanel.setBounds(0, 0, 500, 500);
		panel.add(plotPanel);
		add(panel);
		setSize(new Dimension(520, 540));
	}
	
	public static void main(String[] args){
		testLayer frame = new testLayer();
		frame.setVisible(true);
	}
}
