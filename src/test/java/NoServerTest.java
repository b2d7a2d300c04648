/*
 * Drives each of the four network tools in turn while no server is listening on localhost, and
 * checks the failure each one reports. Babel and Mopac are configured to use localhost and a water
 * input is written. Each tool is then driven just far enough to try a connection, and its status
 * window is checked for the refusal message.
 */
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.awt.Container;
import java.io.File;

import static org.junit.jupiter.api.Assertions.*;

/** With no server running, each network job reports that it could not connect. */
class NoServerTest {

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    @Test
    void eachNetworkJobReportsThatItCouldNotConnect() {
        Gui.write("Config/babel.cfg", BabelTest.BABEL, "localhost");
        Gui.write("Config/mopac.cfg", "mopac", "true", "localhost");
        Gui.write("water.dat", MopacTest.WATER);
        Gui.start("gaussian", "local");

        Gui.menu("nmopac");
        Container mopac = (Container) Gui.window("Network Mopac Tool");
        Gui.click(Gui.button(mopac, "Add"));
        Gui.chooseFile(new File("."), "water.dat");
        Gui.click(Gui.button(mopac, "Start"));
        // The triple "n" matches the message text exactly as the client prints it.
        Gui.status("Mopac Server(localhost) Status", "Connnection to the Server refused");

        Gui.menu("nbabel");
        BabelPanel babel = Gui.all((Container) Gui.window("Network Babel Tool"), BabelPanel.class).get(0);
        // Every field gets a value only so that none of them is empty; the request fails at the
        // connection anyway.
        for (String field : new String[] {"tf1", "tf2", "tf3", "tf4"})
            Gui.type(babel, field, "1");
        Gui.click(Gui.button(babel, "OK"));
        Gui.status("Babel Server(localhost) Status", "Connnection to the Server refused");

        Gui.menu("fg");
        Container getter = (Container) Gui.window("FileGetter");
        FileGetterPanel panel = Gui.all(getter, FileGetterPanel.class).get(0);
        Gui.click(Gui.button(getter, "Mopac"));
        for (String field : new String[] {"nameField", "serverIdField", "hostField"})
            Gui.type(panel, field, field.equals("hostField") ? "localhost" : "1");
        Gui.click(Gui.button(getter, "OK"));
        Gui.status("ChemConsoleServer@localhost", "Unable to Connect to Server...");

        // Server Stats says only that it is contacting the server
        Gui.menu("ss");
        Container stats = (Container) Gui.window("Server Status");
        // The host is typed into the panel's hostField directly rather than chosen from a list.
        Gui.type(Gui.all(stats, ServerStatPanel.class).get(0), "hostField", "localhost");
        Gui.click(Gui.button(stats, "OK"));
        JTextArea text = Gui.all(stats, JTextArea.class).get(0);
        Gui.waitFor("the request", () -> text.getText().length() > 0);
        // The pause gives any later line time to appear, so the exact comparison shows that
        // nothing follows the "Contacting" line.
        Gui.sleep(500);
        assertEquals("Contacting ChemConsole Server at localhost...\n", text.getText());
    }
}
