/*
 * Test helpers that drive the Swing program from the test thread. Actions that touch components
 * are queued on the event thread with later. Lookups poll with waitFor until a window, a dialog or
 * a state appears, or until 30 seconds pass. Windows, buttons and fields are found by title, label
 * or action command, and by reflection on field names. Files are written and read relative to the
 * working directory.
 */
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * Drives the program's windows as a user would: clicks, typed fields, file dialogs and message boxes.
 * The tests run in target/test-work, where they write the Config/ files they need.
 */
class Gui {

    static void waitFor(String what, BooleanSupplier done) {
        // Polls every 50 ms. The deadline is checked only after the condition tests false, so a
        // condition that is already true never fails.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            sleep(50);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs on the event thread without waiting, as a click does: it may open a modal dialog. */
    static void later(Runnable r) {
        // invokeAndWait would block here until any modal dialog opened by the runnable was closed.
        SwingUtilities.invokeLater(r);
    }

    static void click(AbstractButton b) {
        later(b::doClick);
    }

    static String title(Window w) {
        return w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : "";
    }

    static Window window(String title) {
        Window[] found = new Window[1];
        waitFor("window " + title, () -> {
            // When several showing windows share the title, the last one listed wins.
            for (Window w : Window.getWindows())
                if (w.isShowing() && title.equals(title(w)))
                    found[0] = w;
            return found[0] != null;
        });
        return found[0];
    }

    static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> list = new ArrayList<>();
        // A JMenu keeps its items in its popup, so getMenuComponents is used to reach them.
        for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
            if (type.isInstance(child))
                list.add(type.cast(child));
            if (child instanceof Container)
                list.addAll(all((Container) child, type));
        }
        return list;
    }

    static AbstractButton button(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class))
            if (text.equals(b.getText().trim()) || text.equals(b.getActionCommand()))
                return b;
        // fail is generic in its return type, so it can stand as the return value.
        return fail("no button " + text);
    }

    /** Clicks the main window's menu item with that action command. */
    static void menu(String command) {
        click(button(ChemConsole.window.getJMenuBar(), command));
    }

    /** The message of the dialog with that title; the dialog is closed. */
    static String message(String title) {
        Window w = window(title);
        JOptionPane pane = all((Container) w, JOptionPane.class).get(0);
        Object m = pane.getMessage();
        w.dispose();
        // A String[] message is joined with newlines, matching the dialog's one element per line.
        return m instanceof Object[] ? String.join("\n", (String[]) m) : (String) m;
    }

    /** Waits until the status window with that title shows the text, and gives all it shows. */
    static String status(String title, String text) {
        JTextArea area = all((Container) window(title), JTextArea.class).get(0);
        waitFor(text + " in " + title, () -> area.getText().contains(text));
        return area.getText();
    }

    /** Chooses the file in the file dialog that a click opened. */
    static void chooseFile(File dir, String name) {
        FileDialog[] fd = new FileDialog[1];
        waitFor("a file dialog", () -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof FileDialog)
                    fd[0] = (FileDialog) w;
            return fd[0] != null;
        });
        later(() -> {
            // Hiding the modal dialog ends the blocking show in the code that opened it, which
            // then reads the chosen directory and file.
            fd[0].setDirectory(dir.getAbsolutePath() + File.separator);
            fd[0].setFile(name);
            fd[0].setVisible(false);
        });
        waitFor("the file dialog to close", () -> !fd[0].isShowing());
    }

    static void type(Object c, String fieldName, String text) {
        later(() -> ((JTextComponent) field(c, fieldName)).setText(text));
    }

    static Object field(Object o, String name) {
        // Walks up the superclasses, so a field declared in BabelConfigPanel is found on a
        // MopacConfigPanel.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return fail("no field " + name);
    }

    static File write(String path, String... lines) {
        File f = new File(path);
        try {
            if (f.getParentFile() != null)
                f.getParentFile().mkdirs();
            // Files.write ends every line with the platform line separator and replaces any
            // existing content.
            Files.write(f.toPath(), List.of(lines));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        return f;
    }

    static String read(String path) {
        try {
            return Files.readString(new File(path).toPath());
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void deleteTree(File f) {
        File[] files = f.listFiles();
        // listFiles returns null for a plain or missing file, which ends the recursion.
        for (int i = 0; files != null && i < files.length; i++)
            deleteTree(files[i]);
        f.delete();
    }

    /** Closes every window the test opened. */
    static void closeAll() {
        for (Window w : Window.getWindows())
            w.dispose();
    }

    static JFrame start(String tool, String mode) {
        // main.cfg's three lines are the tool, the mode and the browser command.
        write("Config/main.cfg", tool, mode, "x-www-browser");
        return start();
    }

    static JFrame start() {
        later(() -> ChemConsole.main(new String[0]));
        // The program's main window is found by its title once it shows.
        return (JFrame) window("Chemistry Console");
    }

    /** Starts a program of the project's in a JVM of its own, in dir. */
    static ProcessBuilder java(File dir, String... args) {
        String base = System.getProperty("basedir");
        // The security policy and both class directories come from the project base directory, so
        // the child runs the same compiled classes in any working directory.
        List<String> command = new ArrayList<>(List.of("java", "-Djava.security.policy=" + base + "/Config/java.policy",
                "-cp", base + "/target/classes" + File.pathSeparator + base + "/target/test-classes"));
        command.addAll(List.of(args));
        return new ProcessBuilder(command).directory(dir).redirectErrorStream(true);
    }
}
