package graphics;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Takes a picture of a component as it is drawn, for the tree overview and the saved tree picture.
 */
public class ScreenImage {

	/**
	 * A component that has no size yet is given its preferred size. It is drawn with print, which
	 * needs no window, so a panel that is not yet shown can be pictured too.
	 */
	public static BufferedImage createImage(JComponent component) {
		if (component.getWidth() == 0 || component.getHeight() == 0) {
			component.setSize(component.getPreferredSize());
		}
		Dimension size = component.getSize();
		BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		component.print(g);
		g.dispose();
		return image;
	}
}
