/*
 * Draws a growing branch-and-bound tree: each node becomes a NodeButton on a null-layout panel
 * inside a scroll pane, with a NodeEdge above it. Positions depend only on a node's depth,
 * horizontal index and the current canvas width. When a deeper node needs more room, the canvas
 * grows, createScrollPane swaps in an empty panel, and sizeChanged re-adds every stored node.
 * Observers get "nodeAdded" and "sizeChanged" events and should fetch the new component from
 * getPanel after a resize.
 */
package graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

@SuppressWarnings("serial")
public class TreePainter extends JComponent {
	
	/**
	 * Nodes in insertion order; the only record used to redraw the tree after the panel is
	 * replaced.
	 */
	private ArrayList<NodeInterfaceForBranchAndBound> listOfNodes;
	private int height;
	private int width;
	private int currentDepth;
	private JScrollPane scrollPane;
	private JPanel panel;
	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	/**
	 * Also handed to every NodeButton created, so button events reach the same observer.
	 */
	private PropertyChangeListener pcl;
	private Graphics offscreenGraphics;
	private Image offscreenImage;
	
	public TreePainter(PropertyChangeListener observer) {
		height = 700;
		width = 800;
		pcs.addPropertyChangeListener(observer);
		pcl = observer;
		createScrollPane();
		currentDepth = 0;
		listOfNodes = new ArrayList<NodeInterfaceForBranchAndBound>();
	}
	
	public void addNodeButton(NodeInterfaceForBranchAndBound node)	{	
		// Check if the size is okay and enlarge if necessary
		if (node.getHeight() > currentDepth)	{
			currentDepth = node.getHeight();
			// Assumes 2^depth buttons side by side: with depth 3 and 2 variables, 8 × 132 = 1056
			// exceeds 800, so width doubles to 1600.
			if (Math.pow(2, currentDepth)*(80 + 25 * node.getNumberOfVariables() + 2) > width) {
				width *= 2;
				createScrollPane();
				sizeChanged();
			}
			// With height 700, depth 7 needs 20 + 714 = 734, so height grows to 805.
			if (20 + 102 * currentDepth > height) {
				height += 105;
				createScrollPane();
				sizeChanged();
			}
		}
		// The new node joins the list only after it is positioned, so a resize above does not draw
		// it twice.
		setNodeButtonPosition(node);
		pcs.firePropertyChange("nodeAdded", node,null);
		listOfNodes.add(node);
	}
	
	private void sizeChanged() {
		for (NodeInterfaceForBranchAndBound node : listOfNodes) {
			setNodeButtonPosition(node);
		}
		pcs.firePropertyChange("sizeChanged", null, null);
	}
	
	@Override
	public void update(Graphics g) {
		// initialize buffer
		if (offscreenImage == null) {
			Dimension size = getSize();
			offscreenImage = createImage(size.width, size.height);
			offscreenGraphics = offscreenImage.getGraphics();
		}
		
		// paint components into buffer
		super.update(offscreenGraphics);
		
		g.drawImage(offscreenImage, 0, 0, this);
	}
	
	public JComponent getPanel() {
		return scrollPane;
	}
	
	public JComponent getTreePanel() {
		return panel;
	}
	public void removeLastAddedNode() {
		//error if no nodes
		listOfNodes.remove(listOfNodes.size() - 1);
		// Rebuilding drops every component, so the removed node and its edge vanish; width, height
		// and currentDepth keep their enlarged values.
		createScrollPane();
		sizeChanged();
	}
	
	private void createScrollPane() {
		panel = new JPanel();
		panel.setLayout(null);
		panel.setBackground(new Color(255, 203, 168));
		scrollPane = new JScrollPane(panel);
		scrollPane.setPreferredSize(new Dimension(width, height));
		panel.setPreferredSize(new Dimension(width, height));
		panel.revalidate();
	}
	
	private void setNodeButtonPosition(NodeInterfaceForBranchAndBound node)	{
		int numberOfVariables = node.getNumberOfVariables();
		NodeButton nodeButton = new NodeButton(pcl,node,width);
		int x = node.getHorizontalIndex();
		int y = node.getHeight();
		// Node x of level y, counted from 1, is centered at (2x-1)/2^(y+1) of the width. With
		// width 800 and a 130-pixel button, the root lands at 400 - 65 = 335 and node 2 of level 1
		// at 600 - 65 = 535.
		int xpos = (int) ((2*x -1)*(width)/Math.pow(2,y + 1)) - (80 + 25*numberOfVariables)/2;
		
		int ypos;
		if (y == 0) {
			ypos =  20;
		}
		else {
			ypos = y*100;
			NodeEdge edge = new NodeEdge(node,width);
			int edgeLocation;
			// For odd indices the edge box starts at the node's center and extends right; for even
			// ones it is shifted so it ends at the center.
			if (node.getHorizontalIndex()%2 == 1)
				edgeLocation = xpos + (80 + 25*numberOfVariables)/2;
			else
				edgeLocation = xpos + (80 + 25*numberOfVariables)/2 - edge.getBreadth();
			edge.setLocation(edgeLocation, ypos - 50);
			panel.add(edge);
		}
		nodeButton.setLocation(xpos,ypos);
		setScrollPaneView(xpos, ypos);
		panel.add(nodeButton);
		panel.repaint();
	}
	
	// high so that you can see some nodes over the current node
	private void setScrollPaneView(int xpos, int ypos) {
		int horizontalScrollPosition;
		// Always show a point 400 pixels to the left of the current node if possible.

		if (xpos - 400 > 0)
			horizontalScrollPosition = xpos - 400;
		else
			horizontalScrollPosition = 0;
		
		int verticalScrollPosition;
		if (ypos - 200 > 0)
			verticalScrollPosition = ypos - 200;
		else
			verticalScrollPosition = 0;
		JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
		JScrollBar horizontalScrollBar = scrollPane.getHorizontalScrollBar();
		horizontalScrollBar.setValue(horizontalScrollPosition);
		verticalScrollBar.setValue(verticalScrollPosition);
	}
}
