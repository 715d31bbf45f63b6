/*
 * Runs both subclasses through their main methods on a real display, finding windows by type and
 * reading texts from their component trees. The first test checks titles, unit labels, defaults,
 * the spinner maximum and the About dialog. The second drives the buttons in a temporary work
 * directory against stub programs, polls the log for their messages and checks the files they
 * write.
 */
package gui;

import static org.junit.Assert.*;

import gui.grav3dgui.Grav3dgui;
import gui.mag3dgui.Mag3dgui;
import java.awt.*;
import java.io.File;
import java.nio.file.Files;
import javax.swing.*;
import javax.swing.text.JTextComponent;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** Runs under Xvfb with stubs/ on PATH (pom.xml). */
public class GUITest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The newest visible window of that type, once the event thread has done what was queued before. */
    private static <T> T shown(Class<T> type) throws Exception {
        // Waiting on an empty runnable makes every event queued earlier run first, so windows and
        // texts are built before the search.
        EventQueue.invokeAndWait(new Thread());
        T last = null;
        for (Window window : Window.getWindows()) {
            // Later matches in getWindows() order replace earlier ones, so this returns the last
            // visible window of the type, or null.
            last = window.isVisible() && type.isInstance(window) ? type.cast(window) : last;
        }
        return last;
    }

    private static String texts(Container container) {
        String all = "";
        for (Component c : container.getComponents()) {
            // Depth-first, each text followed by a newline; an empty label adds a bare newline,
            // which gives "-1.0\n\nUpper" after the Lower bound row.
            all += c instanceof JLabel ? ((JLabel) c).getText() + "\n" : "";
            all += c instanceof JTextComponent ? ((JTextComponent) c).getText() + "\n" : "";
            // Every Swing component is a Container, so the cast holds.
            all += texts((Container) c);
        }
        return all;
    }

    private static void logShows(GUI gui, String text) throws Exception {
        // Polls every 50 ms and fails after 200 tries, about 10 seconds, showing the log as the
        // message.
        for (int i = 0; !gui.output.getText().contains(text); i++) {
            assertTrue(gui.output.getText(), i < 200);
            Thread.sleep(50);
        }
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(this.dir.getRoot(), name).toPath()));
    }

    @Test
    public void eachProgramShowsItsOwnValuesAndAbout() throws Exception {
        Grav3dgui.main(null);
        GUI grav = shown(Grav3dgui.class);
        assertEquals("GRAV3D", grav.getTitle());
        assertTrue(texts(grav).contains("Reference model (g/cm^3)\n0.0\nInitial model (g/cm^3)\n0.001\n"
                + "Lower bound (g/cm^3)\n-1.0\n\nUpper bound (g/cm^3)\n1.0\n"));
        Mag3dgui.main(null);
        final GUI mag = shown(Mag3dgui.class);
        assertEquals("MAG3D", mag.getTitle());
        assertTrue(texts(mag).contains("Lower bound (SI)\n0.0\n"));
        assertEquals(64, ((SpinnerNumberModel) mag.threads.getModel()).getMaximum());
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Clicked on the event thread and not waited for, so the test thread is free to
                // find the dialog the click opens.
                mag.getJMenuBar().getMenu(0).getItem(0).doClick();
            }
        });
        assertTrue(texts(shown(JDialog.class)).contains(mag.ABOUT_STR + "\n\n" + mag.ABOUT_INFO_STR));
    }

    @Test
    public void inversionRefusesThenRunsAfterSensitivityAndWeighting() throws Exception {
        Files.write(this.dir.newFile("mesh.msh").toPath(), "2 2 3\n".getBytes());
        Files.write(this.dir.newFile("obs.grv").toPath(), "4\n".getBytes());
        Grav3dgui.main(null);
        GUI gui = shown(Grav3dgui.class);
        gui.workField.setText(this.dir.getRoot().getPath());
        gui.meshField.setText("mesh.msh");
        gui.dataField.setText("obs.grv");
        gui.invButton.doClick();
        // Refused because mtxField is still empty.
        logShows(gui, "No sensitivity matrix file yet: run gzsen3d first.");
        gui.threads.setValue(2);
        gui.senButton.doClick();
        // Expects the stub's output to reflect the spinner value passed as OMP_NUM_THREADS.
        logShows(gui, "using 2 threads\ngzsen3d exited with code 0");
        assertEquals("gzsen3d.mtx", gui.mtxField.getText());
        assertEquals("4 12\n", read("gzsen3d.mtx"));
        gui.wgtButton.doClick();
        logShows(gui, "pfweight exited with code 0");
        // 12 lines, the product of the mesh file's 2 2 3.
        assertEquals(12, read("pfweight.wgt").split("\n").length);
        gui.refField.setText("-1.5");
        gui.invButton.doClick();
        logShows(gui, "must lie within the bounds -1.0 to 1.0");
        // A bounds refusal writes no input file.
        assertFalse(new File(this.dir.getRoot(), "gzinv3d.inp").exists());
        // a value on a bound lies within the bounds
        gui.refField.setText("1.0");
        gui.invButton.doClick();
        logShows(gui, "gzinv3d exited with code 0");
        // The initial value 0.001 is repeated once per cell, 12 times.
        assertTrue(read("gzinv3d.den").matches("(0.001\n){12}"));
    }
}
