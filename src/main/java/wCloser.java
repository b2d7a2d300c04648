import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A tool window's listener: closing it closes only that window.
 */
public class wCloser extends WindowAdapter {

	public void windowClosing(WindowEvent e) {
		((ChemDialog) e.getWindow()).close();
	}
}
