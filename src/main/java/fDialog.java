import javax.swing.SwingUtilities;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;

/**
 * A file dialog owned by the frame that holds the component. It opens in the working directory,
 * against which the callers resolve the names chosen.
 */
public class fDialog extends FileDialog {

	public fDialog(Component comp, String title) {
		super((Frame) SwingUtilities.getAncestorOfClass(Frame.class, comp), title);
		setDirectory(System.getProperty("user.dir"));
	}
}
