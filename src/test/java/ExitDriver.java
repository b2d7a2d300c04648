import javax.swing.SwingUtilities;

import java.awt.event.WindowEvent;

/**
 * Starts the program and ends it as a user would: by File > Exit ("menu"), or by closing the main
 * window. It exits 2 if the program goes on.
 */
class ExitDriver {

    public static void main(String[] args) throws Exception {
        ChemConsole.main(args);
        SwingUtilities.invokeAndWait(() -> {
            if (args[0].equals("menu"))
                ChemConsole.window.getJMenuBar().getMenu(0).getItem(0).doClick();
            else
                ChemConsole.window.dispatchEvent(new WindowEvent(ChemConsole.window, WindowEvent.WINDOW_CLOSING));
        });
        Thread.sleep(20000);
        System.exit(2);
    }
}
