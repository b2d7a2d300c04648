import javax.swing.JOptionPane;

import java.awt.Component;

/**
 * Modal information and error dialogs over a component. The message is a String, or a String[]
 * shown one element a line.
 */
public class ChemMessage {

	private Component parent;

	public ChemMessage() {
		this(null);
	}

	public ChemMessage(Component comp) {
		parent = comp;
	}

	public void msgPrint(Object message, String title) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public void errPrint(Object message, String title) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
	}
}
