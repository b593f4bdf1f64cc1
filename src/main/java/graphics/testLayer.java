package graphics;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Standalone test frame that shows a PlotPanel inside an absolute-layout panel.
 */
@SuppressWarnings("serial")
public class testLayer extends JFrame {
	
	private JPanel panel;
	private PlotPanel bla;
	
	public testLayer(){
		panel = new JPanel(null);
		bla = new PlotPanel(GraphicsController.create2DLPexample());
		bla.setBounds(0, 0, 500, 500);
		panel.add(bla);
		add(panel);
		setSize(new Dimension(520, 540));
	}
	
	public static void main(String[] args){
		testLayer rc = new testLayer();
		rc.setVisible(true);
	}
}
