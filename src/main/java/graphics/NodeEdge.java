package graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Line from a node up to its parent, labelled with the node's new constraint.
 */
class NodeEdge extends JComponent {
	private static final long serialVersionUID = 1L;
	private Dimension size;
	private int numberOfVariables;
	private int panelWidth;
	private NodeInterfaceForBranchAndBound node;
	private int breadth;
	private String equalityString;
	

	public NodeEdge(NodeInterfaceForBranchAndBound node, int panelWidth) {
		
		this.enableInputMethods(true);		
		numberOfVariables = node.getNumberOfVariables();
		
		equalityString = node.getNewConstraintString();

		/*Nedan räknas ut ett godtyckligt m-värde som kommer avgöra
		 * längden på linjen i fönstret*/
		int horizontalIndex = node.getHorizontalIndex();
		int height =  node.getHeight();
		
		// Children sit at odd multiples of panelWidth/2^(height+1). With width 800 at height 1,
		// index 1 sits at 200, index 2 at 600, and both parents compute to 400.
		int childPosition = (int) ((2*horizontalIndex-1)*panelWidth/(Math.pow(2, height+1)));
		int parentPosition;
		if(horizontalIndex%2 == 1){//left node
			parentPosition =(int) ((2*((horizontalIndex-1)/2+1)-1)*panelWidth/(Math.pow(2, height)));
		}
		else{//right node
			parentPosition =(int) ((2*((horizontalIndex-1)/2+1)-1)*panelWidth/(Math.pow(2, height)));			
		}
		
		/* Om avstånd mellan barnet och föräldern/gapet är mindre än en viss bredd 
		 * med avseende på antalet noder den kommer behöva anpassa sig efter  */
		if((Math.abs(parentPosition - childPosition) -  (80+25*numberOfVariables)/3) > equalityString.length()*10)
			breadth = (Math.abs(parentPosition - childPosition)-(80+25*numberOfVariables)/3);
		else
			breadth = equalityString.length()*10;		
		
	
		size = new Dimension(breadth,50);
		this.setPreferredSize(size);
		this.setFocusable(true);
		this.node = node;
		this.panelWidth = panelWidth;
		this.setSize(size);
		
	} //END CONSTRUCTOR--------------------------------------------------------------------
	
	
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		// The root (height 0) has no parent, so nothing is drawn.
		if(node.getHeight() != 0){
			Font font = new Font("Verdana",Font.BOLD,12);
			
			int textxpos,textypos, xdown,xup, yup, ydown;
			
			int horizontalIndex = node.getHorizontalIndex();
			// An odd index is a left child. Its line runs from bottom-left up to top-right, and a
			// right child mirrors it.
			if(horizontalIndex%2 == 1){//left node
				xdown = 0; yup = 0; xup = size.width; ydown = size.height;
				//sätter textens horisontella centrering beroende på om bredden är tillräckligt stor
				if(size.width > 80)
					textxpos = size.width/2; 
				else
					textxpos = 1;
				textypos = size.height/2;
			}
			else{//right node
				xup = 0; yup = 0; xdown = size.width; ydown = size.height; 
				if(size.width > 80)
					textxpos = size.width/2; 
				else
					textxpos = 1;
				textypos = size.height/2;
			}
				
			g.setColor(new Color(170, 170, 170));	
			g.drawLine(xdown, ydown,xup ,yup);
			g.setColor(Color.black);	
			g.setFont(font);
		
			g.drawString(equalityString, textxpos, textypos);
		}
	}
	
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


	public int getBreadth() {
		return breadth;
	}

	
}
