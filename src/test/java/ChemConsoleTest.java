/*
 * Tests the main window's start-up, exit, Local Config, File Viewer and Help menus, mostly through
 * Gui in the shared test working directory. The checks that expect the program to exit run it in a
 * separate JVM through Gui.java, since System.exit would end the test JVM.
 */
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.awt.Container;
import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

class ChemConsoleTest {

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    @Test
    void startShowsTheDefaultToolOfMainCfg() throws Exception {
        JFrame frame = Gui.start("babel", "local");
        // Gui.start wrote babel and local into main.cfg, so the first content component is the
        // Babel panel.
        assertInstanceOf(BabelPanel.class, frame.getContentPane().getComponent(0));

        // without main.cfg it prints its message and exits 1
        File empty = new File("empty");
        empty.mkdirs();
        Process p = Gui.java(empty, "ChemConsole").start();
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        assertEquals(1, p.exitValue());
        // Gui.java merges the error stream into this one, so the message is found whichever stream
        // it was printed to.
        assertTrue(new String(p.getInputStream().readAllBytes()).contains("Can't find main Configuration file \"main.cfg\""));
    }

    @Test
    void exitAndClosingTheMainWindowEndTheProgram() throws Exception {
        Gui.write("Config/main.cfg", "gaussian", "local", "x-www-browser");
        for (String how : new String[] {"menu", "close"}) {
            Process p = Gui.java(new File("."), "ExitDriver", how).start();
            assertTrue(p.waitFor(30, TimeUnit.SECONDS), how);
            // ExitDriver would exit 2 after 20 seconds if the program were still running, so 0
            // means that File > Exit, or closing the window, ended it.
            assertEquals(0, p.exitValue(), how);
        }
    }

    @Test
    void localConfigSavesEachFileWhichTheNextStartFollows() {
        Gui.write("Config/babel.cfg", "babel", "hostA");
        // The Mopac file carries the flag line after the command; the Babel file has none.
        Gui.write("Config/mopac.cfg", "mopac", "true", "hostB");
        Gui.start("babel", "local");
        Gui.menu("lc");
        Container config = (Container) Gui.window("Configure");

        Gui.click(Gui.button(config, "Mopac"));
        Gui.click(Gui.button(config, "Network"));
        Gui.type(Gui.all(config, ConfigPanel.class).get(0), "browserField", "firefox");
        Gui.click(Gui.button(config, "Save"));
        // main.cfg holds the tool, the mode and the browser command, one per line.
        Gui.waitFor("main.cfg", () -> Gui.read("Config/main.cfg").equals("mopac\nnetwork\nfirefox\n"));

        BabelConfigPanel babel = Gui.all(config, BabelConfigPanel.class).get(0);
        MopacConfigPanel mopac = Gui.all(config, MopacConfigPanel.class).get(0);
        assertEquals("hostA\n", ((JTextArea) Gui.field(babel, "serverArea")).getText());
        Gui.type(babel, "commandField", "/opt/babel");
        Gui.click(Gui.button(babel, "Save"));
        // The command changes, and the server line loaded from the file is kept.
        Gui.waitFor("babel.cfg", () -> Gui.read("Config/babel.cfg").equals("/opt/babel\nhostA\n"));
        Gui.type(mopac, "serverArea", "hostB\n\nhostC\n");
        Gui.click(Gui.button(mopac, "Remove .dat (REM_EXT)"));
        Gui.click(Gui.button(mopac, "Save"));
        // The blank line is dropped, and the REM_EXT box, ticked on load and clicked once, is
        // saved as false.
        Gui.waitFor("mopac.cfg", () -> Gui.read("Config/mopac.cfg").equals("mopac\nfalse\nhostB\nhostC\n"));

        Gui.closeAll();
        // Started without arguments, so the program reads the main.cfg saved above rather than a
        // freshly written one.
        MopacPanel panel = (MopacPanel) Gui.start().getContentPane().getComponent(0);
        assertEquals("network", panel.getMode());
        assertFalse(panel.REM_EXT);
        JComboBox servers = Gui.all(panel, JComboBox.class).get(0);
        assertEquals(2, servers.getItemCount());
        assertEquals("hostC", servers.getItemAt(1));
    }

    @Test
    void fileViewerOpensAFileReadOnly() {
        File notes = Gui.write("view/notes.txt", "first line", "", "last line");
        Gui.start("gaussian", "local");
        Gui.menu("fv");
        Container viewer = (Container) Gui.window("File Viewer");
        Gui.click(Gui.button(viewer, "Open"));
        Gui.chooseFile(notes.getParentFile(), "notes.txt");
        JTextArea text = Gui.all(viewer, JTextArea.class).get(0);
        Gui.waitFor("the file's text", () -> text.getText().equals("first line\n\nlast line\n"));
        assertFalse(text.isEditable());
        assertFalse(Gui.button(viewer, "Save").isEnabled());
    }

    @Test
    void helpOpensTheContentsInTheBrowserOfMainCfg() {
        File browser = Gui.write("browser.sh", "echo \"$@\" > browser.out");
        browser.setExecutable(true);
        new File("browser.out").delete();
        Gui.start("gaussian", "local");
        // main.cfg is rewritten after start, so this expects the browser to be read when Help is
        // clicked.
        Gui.write("Config/main.cfg", "gaussian", "local", browser.getAbsolutePath());
        Gui.menu("content");
        Gui.waitFor("the browser", () -> new File("browser.out").isFile() && Gui.read("browser.out").equals("doc/contents.html\n"));

        Gui.write("Config/main.cfg", "gaussian", "local", "no-such-browser");
        Gui.menu("content");
        assertEquals("Can't find browser", Gui.message("Help Error"));
    }

    @Test
    void aboutShowsTheVersion() {
        Gui.start("gaussian", "local");
        Gui.menu("about");
        assertTrue(Gui.message("About").startsWith("ChemConsole v-0.4\n"));
    }
}
