/*
 * Paints one branch-and-bound tree node as a filled oval that shows its solution string and
 * objective value. The colours reflect hover and selection, a red outer ring marks the current
 * optimum, and a diagonal cross marks a cut node. Pressing the mouse fires a "nodeClicked"
 * property change with the node as the old value. The selection is stored in static fields as a
 * height and horizontal-index pair, so one call to setThisNodeIsSelected affects how every
 * NodeButton paints.
 */
package graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import javax.swing.JComponent;

class NodeButton extends JComponent implements MouseListener {
	/**
	 * Shared by all buttons; -1 matches no node until setThisNodeIsSelected is called.
	 */
	private static int selectedHeight = -1;
	private static int selectedHorizontalIndex = -1;
	private static final long serialVersionUID = 1L;
	private Dimension size;	
	private String objectiveValue;
	private String solutionString;
	private int numberOfVariables;
	private int panelWidth;
	private NodeInterfaceForBranchAndBound node;
	private PropertyChangeSupport pcs;
	private ArrayList<ActionListener> listeners = new ArrayList<ActionListener>();
	private boolean mouseEntered = false;
	private boolean mousePressed = false;
	
	
	
	/**
	 * With a null observer, PropertyChangeSupport registers no listener, so presses fire to
	 * nobody.
	 */
	public NodeButton(NodeInterfaceForBranchAndBound node, int panelWidth){
		this(null,node,panelWidth);
	}

	public NodeButton(PropertyChangeListener observer, NodeInterfaceForBranchAndBound node, int panelWidth) {
		
		this.enableInputMethods(true);
		this.addMouseListener(this);
		pcs = new PropertyChangeSupport(this);
		pcs.addPropertyChangeListener(observer);
		
		numberOfVariables = node.getNumberOfVariables();		
		// The width grows by 25 px per variable; for example, 3 variables give an 155×60 oval.
		size = new Dimension(80+25*numberOfVariables,60);
		this.setPreferredSize(size);
		this.setFocusable(true);
		this.node = node;
		this.panelWidth = panelWidth;
		// Both strings are read once here, while the feasible, cut and optimum flags are read on
		// every paint.
		solutionString = node.getSolutionString();
		objectiveValue = node.getOptimumString();
		this.setSize(size);
		
	} //END CONSTRUCTOR--------------------------------------------------------------------
	
	
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		
		g.setColor(Color.black);
		if(!thisNodeIsSelected(node))
			g.setColor(new Color(102,119,127));
		// The optimum oval fills the full size with its inner oval at (3,3), which leaves a red
		// ring about 3 px wide. Other nodes get a dark ring about 2 px wide.
		if(node.isCurrentOptimum()){
			g.setColor(new Color(230,0,0));
			g.fillOval(0, 0, (int)size.getWidth()	, (int)size.getHeight());
		}
		else
			g.fillOval(0, 0, (int)size.getWidth()-2, (int)size.getHeight()-2);
		
		if(mouseEntered ){
			if(thisNodeIsSelected(node))
				g.setColor(new Color(127,211,255));
				
			else
				g.setColor(new Color(127,211,255));		
		}
		else if(thisNodeIsSelected(node))
			g.setColor(new Color(127,211,255));
		else
			g.setColor(new Color(203, 237, 255));
		
		if(node.isCurrentOptimum())
			g.fillOval(3, 3, (int)size.getWidth()	-6, (int)size.getHeight()-6);
		else
			g.fillOval(2, 2, (int)size.getWidth()-6, (int)size.getHeight()-6);
		g.setColor(Color.black);
		
		// A feasible, bounded node shows its solution at y=25 and the bold objective value at
		// y=45. Otherwise only the objective text is drawn, at y=35.
		if(node.isFeasible() && !node.isUnbounded()){
			int length = solutionString.length();
			int xposSolutionString = 20;
			// Short solution strings are shifted right. With 2 variables the limit is 11, so a
			// string of length 7 starts at 20+3*4+4=36.
			if(length < numberOfVariables*5+1)
				xposSolutionString += 3*(numberOfVariables*5+1-length)+4 ;
			g.drawString(solutionString	,xposSolutionString, 25);
			
			g.setFont(new Font("Verdana",Font.BOLD,12));
			// The width is a double, so with a width of 130, (130-5)/2=62.5 is truncated to 62,
			// and 62-30 puts the text at x=32.
			g.drawString(objectiveValue, (int) ((size.getWidth()-5)/2)-30, 45);
		}
		else
			g.drawString(objectiveValue, (int) ((size.getWidth()-5)/2)-30, 35);
		
		if(node.isCut()){
			g.drawLine(0, 0, size.width, size.height);
			g.drawLine(0, size.height, size.width, 0);
		}
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {}
	
	@Override
	public void mouseEntered(MouseEvent e) {
		mouseEntered = true; 
		repaint();
	}


	@Override
	public void mouseExited(MouseEvent e) {
		mouseEntered = false;
		repaint();
	}


	@Override
	public void mousePressed(MouseEvent e) {
		mousePressed = true;
		repaint();
		// The new value is null, so old and new always differ and PropertyChangeSupport always
		// delivers the event.
		pcs.firePropertyChange("nodeClicked", node , null);
	}


	@Override
	public void mouseReleased(MouseEvent e) {
		mousePressed = false;
	}
	
	/**
	 * Only records the selection; callers must repaint for the change to show.
	 */
	public static void setThisNodeIsSelected(NodeInterfaceForBranchAndBound node){
		selectedHeight = node.getHeight();	
		selectedHorizontalIndex = node.getHorizontalIndex();
	}
	
	public boolean thisNodeIsSelected(NodeInterfaceForBranchAndBound node){
		if(node.getHeight() == selectedHeight && node.getHorizontalIndex() == selectedHorizontalIndex)
			return true;
		else
			return false;
	}
	
		
	
	/**
	 * Returns the size set in the constructor, and minimum and maximum return the same, so layouts
	 * keep each button at a fixed size.
	 */
	@Override
	public Dimension getPreferredSize() {
		return new Dimension(this.getWidth(), this.getHeight());
	}


	@Override
	public Dimension getMinimumSize() {
		return this.getPreferredSize();
	}


	@Override
	public Dimension getMaximumSize() {
		return this.getPreferredSize();
	}



	
}
