import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The main window's listener: closing it ends the program, as File > Exit does.
 */
public class WindowCloser extends WindowAdapter {

	public void windowClosing(WindowEvent e) {
		e.getWindow().dispose();
		System.exit(0);
	}
}
