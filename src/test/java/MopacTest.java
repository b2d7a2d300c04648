/*
 * Tests the Mopac panel in local mode: adding .dat files to the job pool, running them, the status
 * and stop buttons, the data file editor, and saving and loading the pool. Each test writes
 * mopac.cfg with a command and the true REM_EXT flag, then starts the program.
 * statusStopAndStopAll uses a shell script as the command, so jobs record themselves and keep
 * running.
 */
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.awt.Container;
import java.io.File;

import static org.junit.jupiter.api.Assertions.*;

class MopacTest {

    /**
     * Six lines written as water.dat for the local run and compared with the editor's text.
     */
    static final String[] WATER = {"PM7", "water", "", "O 0.0 1 0.0 1 0.0 1", "H 0.96 1 0.0 1 0.0 1", "H 0.96 1 104.5 1 0.0 1"};

    JPanel panel;
    JList list;

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    void open(String command) {
        Gui.write("Config/mopac.cfg", command, "true");
        panel = (JPanel) Gui.start("mopac", "local").getContentPane().getComponent(0);
        list = (JList) Gui.field(panel, "list");
    }

    void add(String name) {
        int n = list.getModel().getSize();
        Gui.click(Gui.button(panel, "Add"));
        Gui.chooseFile(new File("."), name);
        // Waits for exactly one new entry, so the next add starts from a settled count.
        Gui.waitFor(name + " in the pool", () -> list.getModel().getSize() == n + 1);
    }

    String[] pool() {
        String[] jobs = new String[list.getModel().getSize()];
        for (int i = 0; i < jobs.length; i++)
            jobs[i] = (String) list.getModel().getElementAt(i);
        return jobs;
    }

    @Test
    void localJobPool() {
        Gui.write("water.dat", WATER);
        new File("water.out").delete();
        // Deleting JobPool makes Save Job Pool run as on a fresh install, creating JobPool/mpool
        // itself.
        Gui.deleteTree(new File("JobPool"));
        open("mopac");

        add("water.dat");
        assertArrayEquals(new String[] {"water"}, pool());
        Gui.click(Gui.button(panel, "Select All"));
        Gui.click(Gui.button(panel, "Start"));
        Gui.waitFor("water.out", () -> new File("water.out").length() > 0);
        JButton start = (JButton) Gui.field(panel, "startb");
        // The Start button, disabled while jobs run, signals the end of the run when it is enabled
        // again.
        Gui.waitFor("Start enabled again", start::isEnabled);
        Gui.click(Gui.button(panel, "Status"));
        assertEquals("There are no Mopac Jobs Runing", Gui.message("Status"));

        // Edit opens the .dat in the editor, whose Save writes it
        Gui.click(Gui.button(panel, "Edit"));
        Container editor = (Container) Gui.window("Mopac Data File(water.dat)");
        JTextArea text = Gui.all(editor, JTextArea.class).get(0);
        // The editor shows the file's lines joined with newlines, plus a trailing newline.
        Gui.waitFor("the .dat's text", () -> text.getText().equals(String.join("\n", WATER) + "\n"));
        Gui.later(() -> text.setText("PM6\nwater\n"));
        Gui.click(Gui.button(editor, "Save"));
        Gui.waitFor("the saved .dat", () -> Gui.read("water.dat").equals("PM6\nwater\n"));

        // with the .dat gone the editor opens empty, and its Save asks where to write
        Gui.click(Gui.button(editor, "Close"));
        new File("water.dat").delete();
        Gui.click(Gui.button(panel, "Edit"));
        // The missing file gives an error dialog, and the editor still opens with no text.
        assertEquals("Can't find file water.dat.", Gui.message("File Error"));
        Container blank = (Container) Gui.window("Mopac Data File(water.dat)");
        JTextArea typed = Gui.all(blank, JTextArea.class).get(0);
        Gui.later(() -> typed.setText("PM7\nwater\n"));
        Gui.click(Gui.button(blank, "Save"));
        Gui.chooseFile(new File("."), "water.dat");
        Gui.waitFor("the .dat saved", () -> new File("water.dat").isFile() && Gui.read("water.dat").equals("PM7\nwater\n"));

        // Save Job Pool on a fresh install, Remove All, then Load Job Pool restores the list
        Gui.click(Gui.button(panel, "Save Job Pool"));
        Gui.chooseFile(new File("."), "pool");
        // The chosen name pool gets the .mjp extension and is saved under JobPool/mpool.
        Gui.waitFor("the pool file", () -> new File("JobPool/mpool/pool.mjp").isFile());
        Gui.click(Gui.button(panel, "Remove All"));
        Gui.waitFor("an empty pool", () -> pool().length == 0);
        Gui.click(Gui.button(panel, "Load Job Pool"));
        Gui.chooseFile(new File("."), "pool.mjp");
        Gui.waitFor("the loaded pool", () -> pool().length == 1);
        assertEquals("water", pool()[0]);
        Gui.click(Gui.button(panel, "Remove"));
        Gui.waitFor("water removed", () -> pool().length == 0);
    }

    @Test
    void statusStopAndStopAll() {
        File ran = new File("ran.txt");
        ran.delete();
        // Each job appends its argument to ran.txt, then exec replaces the shell with sleep, so
        // the job stays running for 30 seconds as a single process.
        File job = Gui.write("job.sh", "echo $1 >> ran.txt", "exec sleep 30");
        job.setExecutable(true);
        for (String name : new String[] {"a", "b", "c"})
            Gui.write(name + ".dat");
        open(job.getAbsolutePath());
        add("a.dat");
        add("b.dat");
        add("c.dat");
        Gui.click(Gui.button(panel, "Select All"));
        Gui.click(Gui.button(panel, "Start"));
        Gui.waitFor("job a", () -> ran.isFile() && Gui.read("ran.txt").equals("a\n"));
        assertFalse(((JButton) Gui.field(panel, "startb")).isEnabled());
        Gui.click(Gui.button(panel, "Status"));
        assertTrue(Gui.message("Status").startsWith("The Current Job is a\nIt has been runing for 0."));

        // Stop ends the running job and the next one starts; Stop All ends them all and frees the tool
        Gui.click(Gui.button(panel, "Stop"));
        Gui.waitFor("job b", () -> Gui.read("ran.txt").equals("a\nb\n"));
        Gui.click(Gui.button(panel, "Stop All"));
        // Gives job c time to start if Stop All had not ended the pool; ran.txt must still list
        // only a and b.
        Gui.sleep(1000);
        assertEquals("a\nb\n", Gui.read("ran.txt"));
        assertTrue(((JButton) Gui.field(panel, "startb")).isEnabled());
        Gui.click(Gui.button(panel, "Status"));
        assertEquals("There are no Mopac Jobs Runing", Gui.message("Status"));

        // a command that can't be started frees the tool too
        job.delete();
        // The thread object from the stopped run, kept so the wait below can tell a new run from
        // it.
        Object stopped = Gui.field(panel, "mopacApp");
        Gui.click(Gui.button(panel, "Start"));
        // Deleting job.sh makes the command fail to start; the new thread must finish and
        // re-enable Start.
        Gui.waitFor("the run to end", () -> Gui.field(panel, "mopacApp") != stopped && !((Thread) Gui.field(panel, "mopacApp")).isAlive());
        assertTrue(((JButton) Gui.field(panel, "startb")).isEnabled());
    }
}
