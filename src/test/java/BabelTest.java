import javax.swing.JList;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.io.File;

import static org.junit.jupiter.api.Assertions.*;

class BabelTest {

    static final String BABEL = System.getProperty("basedir") + "/stubs/babel";
    static final String[] WATER = {"3", "water", "O 0.0 0.0 0.0", "H 0.96 0.0 0.0", "H -0.24 0.93 0.0"};

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    static long atoms(String pdb) {
        return Gui.read(pdb).lines().filter(l -> l.startsWith("HETATM")).count();
    }

    @Test
    void localConversion() {
        Gui.write("Config/babel.cfg", BABEL);
        File xyz = Gui.write("in/water.xyz", WATER);
        new File("water.pdb").delete();
        JPanel panel = (JPanel) Gui.start("babel", "local").getContentPane().getComponent(0);

        Gui.click(Gui.button(panel, "OK"));
        assertTrue(Gui.message("Input Error").startsWith("An Error Occured while reading values"));

        // input type from the list, output type by number, the input file by Browse
        JList types = (JList) Gui.field(panel, "listi");
        Gui.later(() -> types.setSelectedIndex(54));
        Gui.type(panel, "tf2", "44");
        Gui.type(panel, "tf4", "water.pdb");
        Gui.click(Gui.button(panel, "Browse"));
        Gui.chooseFile(xyz.getParentFile(), "water.xyz");
        Gui.click(Gui.button(panel, "OK"));
        String status = Gui.status("Babel Status", "Done...");
        assertTrue(status.startsWith(BABEL + " -i55 " + xyz.getAbsolutePath() + " -o44 water.pdb\n"), status);
        assertEquals(3, atoms("water.pdb"));
        Gui.window("Babel Status").dispose();

        // Del H gives the PDB without its hydrogens; a Re-number value typed after ticking its
        // box, and a path typed in place of the browsed name, are the ones run
        Gui.click(Gui.button(panel, "Del H"));
        Gui.click(Gui.button(panel, "Re-number :"));
        Gui.type(panel, "tf7", "5");
        Gui.type(panel, "tf3", "in/water.xyz");
        Gui.click(Gui.button(panel, "OK"));
        status = Gui.status("Babel Status", "Done...");
        assertTrue(status.startsWith(BABEL + " -d -renum 5 -i55 in/water.xyz -o44 "), status);
        assertEquals(1, atoms("water.pdb"));
        Gui.window("Babel Status").dispose();

        // a number with no format gives the error
        Gui.type(panel, "tf1", "6");
        Gui.click(Gui.button(panel, "OK"));
        status = Gui.status("Babel Status", "Babel Error : exit value 1");
        assertTrue(status.contains("no Open Babel format reads input type 6"), status);
    }
}
