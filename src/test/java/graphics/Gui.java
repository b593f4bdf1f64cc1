package graphics;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Works the program's windows as a user does: finds components in the showing windows, clicks
 * buttons and menu items, answers dialogs. Everything that touches Swing runs on the event thread.
 */
class Gui {

	static void onEdt(Runnable runnable) {
		try {
			SwingUtilities.invokeAndWait(runnable);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** All components of a type below root, the items of its menus included. */
	static <T> List<T> components(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) found.add(type.cast(root));
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
				: root instanceof Container ? ((Container) root).getComponents() : new Component[0];
		for (Component child : children) found.addAll(components(child, type));
		return found;
	}

	/** The components of a type in the showing windows. */
	static <T> List<T> showing(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Window window : Window.getWindows()) {
			if (window.isShowing()) found.addAll(components(window, type));
		}
		return found;
	}

	/** Waits until a showing window holds a matching component. */
	static <T> T find(Class<T> type, Predicate<T> condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			List<T> found = new ArrayList<T>();
			onEdt(() -> found.addAll(showing(type)));
			for (T t : found) {
				if (condition.test(t)) return t;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("No " + type.getSimpleName() + " found");
		return null;
	}

	static AbstractButton button(String text) {
		return find(AbstractButton.class, b -> text.equals(b.getText()));
	}

	static void click(String text) {
		AbstractButton button = button(text);
		onEdt(button::doClick);
	}

	/** Clicks without waiting, for a click that opens a modal dialog. */
	static void clickLater(String text) {
		AbstractButton button = button(text);
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Closes the message dialog that shows and returns its message. */
	static String dismissDialog() {
		JOptionPane pane = find(JOptionPane.class, p -> true);
		onEdt(() -> SwingUtilities.getWindowAncestor(pane).dispose());
		return String.valueOf(pane.getMessage());
	}

	/** Picks a file in the file dialog that shows, or cancels it with null. */
	static void chooseFile(File file) {
		JFileChooser chooser = find(JFileChooser.class, c -> true);
		onEdt(() -> {
			if (file == null) {
				chooser.cancelSelection();
			} else {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
		onEdt(() -> { });
	}

	/** Types the values into the editable text fields below root, in their order. */
	static void fill(Component root, String... values) {
		onEdt(() -> {
			int i = 0;
			for (JTextField field : components(root, JTextField.class)) {
				if (field.isEditable()) field.setText(values[i++]);
			}
		});
	}

	/** The text of the main frame's bounds display. */
	static String bounds() {
		return find(JTextArea.class, t -> t.getText().startsWith(" We have the following bounds")).getText();
	}

	static boolean isShowing(Class<? extends Window> type) {
		List<Window> found = new ArrayList<Window>();
		onEdt(() -> found.addAll(showing(type)));
		return !found.isEmpty();
	}

	static void closeAll() {
		onEdt(() -> {
			for (Window window : Window.getWindows()) window.dispose();
		});
	}
}
