package com.cisco.services.jtprefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The settings program as a person uses it, in a JVM of its own since OK ends the process: started
 * by its main in the folder of jtapi.ini, a field edited, OK pressed, and jtapi.ini holds the value.
 */
public class JtprefsFrameTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The program's main, then the edit and the press on OK, on the event thread. */
    public static void main(String[] args) throws Exception {
        // The process's working directory is the temporary folder, so jtapi.ini is read and
        // written there.
        jtprefsFrame.main(args);
        // This takes the first frame the program opened.
        final Frame frame = Frame.getFrames()[0];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JTextField) field(frame, "postConditionTimeoutField")).setText("20");
                JButton ok = (JButton) field(frame, "okButton");
                // A MOUSE_PRESSED event is dispatched directly to OK. The test then expects the
                // process to exit with code 0.
                ok.dispatchEvent(new MouseEvent(ok, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
            }
        });
    }

    private static Object field(Frame frame, String name) {
        try {
            Field field = jtprefsFrame.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(frame);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void okSavesAnEditedFieldToJtapiIni() throws Exception {
        // The child uses the same Java and class path and runs this class's main.
        Process program = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), JtprefsFrameTest.class.getName())
                .directory(temp.getRoot()).inheritIO().start();
        // If waitFor returns false, the program did not end within 30 s.
        assertTrue(program.waitFor(30, TimeUnit.SECONDS));
        assertEquals(0, program.exitValue());
        Properties saved = new Properties();
        FileInputStream in = new FileInputStream(new File(temp.getRoot(), "jtapi.ini"));
        saved.load(in);
        in.close();
        // The edited field is saved under JtapiPostConditionTimeout.
        assertEquals("20", saved.getProperty("JtapiPostConditionTimeout"));
    }
}
