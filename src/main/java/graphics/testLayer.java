package graphics;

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
		panel.add(bla);
		add(panel);
	}
	
	public static void main(String[] args){
		testLayer rc = new testLayer();
		rc.setVisible(true);
	}
}
