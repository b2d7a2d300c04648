/*
 * Wraps a given panel in its own top-level window, centred in a BorderLayout, sized with pack and
 * shown at once; close hides and disposes that window only.
 */
import javax.swing.JFrame;
import javax.swing.JPanel;

import java.awt.BorderLayout;

// ChemDialog Class

public class ChemDialog extends JFrame {

	public ChemDialog(String title, JPanel panel) {

		super(title);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel,BorderLayout.CENTER);

		addWindowListener(new wCloser());							// close window listener

		pack();														// pack and show
		setVisible(true);
	}

	public void close () {
		setVisible(false);
		dispose();
	}

}
