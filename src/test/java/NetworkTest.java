/*
 * Runs the GUI's network tools against a ChemConsoleServer process that is launched once for the
 * whole class and shares one work directory across every test. Before each test, Babel and Mopac
 * are configured to use localhost, the water inputs are written and the application is started.
 * Each test drives a tool through its menu and buttons and reads the status window it opens. It
 * then checks files both locally and in the server's per-client directory, which is named by the
 * id parsed from the status text. The server keeps its clients and its id counter between tests,
 * so ids grow from test to test and clients that left their outputs behind stay counted.
 */
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.awt.Container;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.*;

/** The network jobs, against the server stand-in in stubs/, started here on this machine. */
class NetworkTest {

    /**
     * Kept absolute so that the same path names the directory both here and in the server process,
     * which gets it as args[0].
     */
    static File serverWork = new File("server").getAbsoluteFile();
    static Process server;

    @BeforeAll
    static void startServer() throws Exception {
        // The server's ids restart at 1 on each launch, so directories from an earlier run would
        // be reused. Old files in them, such as a leftover water.out, could then satisfy the
        // checks on the server side.
        Gui.deleteTree(serverWork);
        serverWork.mkdirs();
        File log = new File(serverWork, "server.log");
        server = Gui.java(new File(System.getProperty("basedir")), "ChemConsoleServer", serverWork.getPath())
                .redirectOutput(log).start();
        // main prints "bound as" only after the registry rebind, so no test connects before the
        // server is registered. The isFile check comes first because the log does not exist until
        // the process writes to it.
        Gui.waitFor("the server", () -> log.isFile() && Gui.read(log.getPath()).contains("bound as"));
    }

    @AfterAll
    static void stopServer() throws Exception {
        server.destroy();
        // Waiting for the exit releases the registry port that the server created before anything
        // else tries to use it.
        server.waitFor();
    }

    @BeforeEach
    void config() {
        Gui.write("Config/babel.cfg", BabelTest.BABEL, "localhost");
        // These hosts, together with babel.cfg's, make up the server list checked in
        // serverStatsFollowTheClients.
        Gui.write("Config/mopac.cfg", "mopac", "true", "localhost", "otherhost");
        Gui.write("water.dat", MopacTest.WATER);
        Gui.write("water.xyz", BabelTest.WATER);
        // Removed so that the size check and the assertFalse in the tests see only this test's
        // output.
        new File("water.out").delete();
        Gui.start("gaussian", "local");
    }

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    /** Runs water.dat on the server and gives the status window's text once the run is done. */
    static String runMopac(boolean retrieve) {
        Gui.menu("nmopac");
        JPanel panel = Gui.all((Container) Gui.window("Network Mopac Tool"), MopacPanel.class).get(0);
        // Only the retrieving run clicks this. The other run is expected to leave its outputs on
        // the server, so retrieval is off unless the button is clicked.
        if (retrieve)
            Gui.click(Gui.button(panel, "Get Result(s)"));
        Gui.click(Gui.button(panel, "Add"));
        Gui.chooseFile(new File("."), "water.dat");
        Gui.click(Gui.button(panel, "Start"));
        // The status text is taken once it shows "Done..". The window is then disposed so that a
        // later lookup by the same title finds a new window rather than this one.
        String status = Gui.status("Mopac Server(localhost) Status", "Done..");
        Gui.window("Mopac Server(localhost) Status").dispose();
        return status;
    }

    /**
     * Gives the server-side client id. For example, "Connected to Mopac Server(3)" yields 3, which
     * is also the client's directory name, because addClient names the directory lastId + 1 and
     * returns that same value. A failed match reports the whole status text.
     */
    static int serverId(String status, String app) {
        Matcher m = Pattern.compile("Connected to " + app + " Server\\((\\d+)\\)").matcher(status);
        assertTrue(m.find(), status);
        return Integer.parseInt(m.group(1));
    }

    @Test
    void mopacOutputsRetrieved() {
        String status = runMopac(true);
        assertTrue(status.contains("Recieved water.out"), status);
        assertTrue(new File("water.out").length() > 0);
        // the client and its directory are gone from the server
        File dir = new File(serverWork, "mopac/" + serverId(status, "Mopac"));
        // The server deletes the directory in Stop, which the client calls after the run, so this
        // waits for it rather than checking once.
        Gui.waitFor("the client's directory removed", () -> !dir.exists());
    }

    @Test
    void mopacOutputsLeftThenFetchedByFileGetter() {
        String status = runMopac(false);
        assertTrue(status.contains("Output files will be left on Server"), status);
        // Stop returns early for a client whose retrieve flag is false, so both the client and its
        // directory stay on the server.
        File left = new File(serverWork, "mopac/" + serverId(status, "Mopac"));
        assertTrue(new File(left, "water.out").isFile());
        assertFalse(new File("water.out").exists());

        Gui.menu("fg");
        Container getter = (Container) Gui.window("FileGetter");
        Gui.click(Gui.button(getter, "OK"));
        // Pressing OK with every field empty must be rejected before any connection is made.
        assertTrue(Gui.message("Input Error").startsWith("A required value was not entered"));
        FileGetterPanel panel = Gui.all(getter, FileGetterPanel.class).get(0);
        Gui.click(Gui.button(getter, "Mopac"));
        Gui.type(panel, "nameField", "water");
        Gui.type(panel, "hostField", "localhost");
        Gui.type(panel, "serverIdField", "one");
        Gui.click(Gui.button(getter, "OK"));
        assertTrue(Gui.message("NumberFormat Error").startsWith("The Server ID is not an Integer"));
        Gui.type(panel, "serverIdField", "999");
        Gui.click(Gui.button(getter, "OK"));
        // No client has id 999 here, so the server's setFileTypeID finds no target and returns
        // false.
        Gui.status("ChemConsoleServer@localhost", "Invalid ServerID number");
        Gui.window("ChemConsoleServer@localhost").dispose();

        // The left client's directory name is its id. The directory itself remains afterwards
        // because that client is never removed, so list() below does not return null.
        Gui.type(panel, "serverIdField", left.getName());
        Gui.click(Gui.button(getter, "OK"));
        Gui.status("ChemConsoleServer@localhost", "water.out...OK");
        assertTrue(new File("water.out").length() > 0);
        Gui.waitFor("the files deleted on the server", () -> left.list().length == 0);
    }

    @Test
    void babelConversionRetrievedOrLeft() {
        // Both modes run in one test with the same setup. water.pdb is deleted on each pass so
        // that the second pass's check is not satisfied by the first pass's file.
        for (boolean retrieve : new boolean[] {true, false}) {
            new File("water.pdb").delete();
            Gui.menu("nbabel");
            BabelPanel panel = Gui.all((Container) Gui.window("Network Babel Tool"), BabelPanel.class).get(0);
            if (retrieve)
                Gui.click(Gui.button(panel, "Get Result(s)"));
            Gui.type(panel, "tf1", "55");
            Gui.type(panel, "tf2", "44");
            Gui.type(panel, "tf3", "water.xyz");
            Gui.type(panel, "tf4", "water.pdb");
            Gui.click(Gui.button(panel, "OK"));
            String status = Gui.status("Babel Server(localhost) Status", "Done..");
            Gui.window("Babel Server(localhost) Status").dispose();
            File onServer = new File(serverWork, "babel/" + serverId(status, "Babel") + "/water.pdb");
            assertEquals(retrieve, new File("water.pdb").isFile(), status);
            // Retrieved: Stop removes the file together with the directory. Left: the file stays.
            // Either way it happens after the run, hence the wait.
            Gui.waitFor("the client's directory removed or left", () -> onServer.isFile() == !retrieve);
            // A water molecule has 3 atoms. The count is read from the local copy when retrieved,
            // otherwise from the copy left on the server.
            assertEquals(3, BabelTest.atoms((retrieve ? new File("water.pdb") : onServer).getPath()));
            if (retrieve) {
                // a conversion that fails on the server leaves the local file of that name as it was
                Gui.type(panel, "tf1", "6");
                Gui.click(Gui.button(panel, "OK"));
                Gui.status("Babel Server(localhost) Status", "the conversion failed on the Server");
                Gui.window("Babel Server(localhost) Status").dispose();
                assertEquals(3, BabelTest.atoms("water.pdb"));
            }
            Gui.window("Network Babel Tool").dispose();
        }
    }

    @Test
    void serverStatsFollowTheClients() throws Exception {
        Gui.menu("ss");
        Container stats = (Container) Gui.window("Server Status");
        Gui.click(Gui.button(stats, "OK"));
        // OK with no server chosen must give an error rather than a request.
        assertTrue(Gui.message("Server Status Error").startsWith("No Server Name Given."));

        // babel.cfg's servers lead the list, then mopac.cfg's that are not listed yet
        Gui.closeAll();
        Gui.write("Config/babel.cfg", BabelTest.BABEL, "babelhost", "localhost");
        Gui.start();
        Gui.menu("ss");
        stats = (Container) Gui.window("Server Status");
        JComboBox servers = Gui.all(stats, JComboBox.class).get(0);
        // babelhost and localhost come from babel.cfg; mopac.cfg adds only otherhost, because
        // localhost is already listed, giving 3 entries.
        assertEquals(3, servers.getItemCount());
        assertEquals("babelhost", servers.getItemAt(0));
        // Index 1 is localhost. The selection is changed through Gui.later rather than directly
        // from the test thread.
        Gui.later(() -> servers.setSelectedIndex(1));
        Gui.click(Gui.button(stats, "OK"));
        String text = Gui.status("Server Status", "Utility\t\t");
        // The baseline is read first because clients left by earlier tests keep the Mopac count
        // above zero.
        int mopac = mopacClients(text);
        // 10 is MAX_APP_CLIENTS. Gaussian shows 0 clients and false because the server provides no
        // command for it.
        assertTrue(text.contains("Application Server clients allowed  : 10"), text);
        assertTrue(text.contains("Gaussian\t\t0\t\t\tfalse"), text);

        ChemConsoleClient client = new ChemConsoleClient("mopac", "localhost");
        int id = client.startAppServer();
        Gui.click(Gui.button(stats, "OK"));
        Gui.waitFor("the new count", () -> mopacClients(Gui.status("Server Status", "Utility\t\t")) == mopac + 1);
        // A new client's retrieve flag defaults to true, so Stop removes it and its directory.
        client.Stop(id);
    }

    /** The Mopac client count of the last stats printed */
    static int mopacClients(String text) {
        Matcher m = Pattern.compile("Mopac\t\t(\\d+)\t\t\ttrue").matcher(text);
        int n = -1;
        while (m.find())
            n = Integer.parseInt(m.group(1));
        return n;
    }
}
