/*
 * Starts the library in a separate process from a jtapi.ini in a temporary folder and checks that
 * the process re-reads its trace settings when it gets a notice on the notification port. Output
 * up to the line "open" must hold no JTAPI debug trace. The test then saves DEBUG on, JTAPI
 * debugging on and CTI debugging off and sends the notice. The output that follows must show JTAPI
 * debug lines and no CTI debug lines.
 */
package com.cisco.jtapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PrefsNotificationTest extends JtapiJobs {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void theNoticeOfTheSettingsProgramMakesARunningLibraryReReadItsTraceSettings() throws Exception {
        int port;
        // Binding port 0 gets a free port number, and closing the socket leaves the port for the
        // library to listen on.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File ini = new File(temp.getRoot(), "jtapi.ini");
        JTAPIProperties p = new JTAPIProperties();
        p.setUseJavaConsoleTrace(true);
        p.setUseFileTrace(false);
        p.setTraceValue("DEBUG", false);
        p.setJTAPINotificationPort(port);
        p.save(ini.getPath());

        Process library = JtapiIniRun.start(temp.getRoot(), "notice");
        BufferedReader out = new BufferedReader(new InputStreamReader(library.getInputStream(), "UTF-8"));
        StringBuilder before = new StringBuilder();
        // Lines up to "open" are the trace from before the notice, and the loop also stops at end
        // of stream.
        for (String line; (line = out.readLine()) != null && !line.equals("open");) {
            before.append(line).append('\n');
        }

        // the settings program's OK: the file saved, then the notice
        p.setTraceValue("DEBUG", true);
        p.setDebuggingValue("JTAPI_DEBUGGING", true);
        p.setDebuggingValue("CTI_DEBUGGING", false);
        // The file is saved before the notice is sent, because the library re-reads it when the
        // notice arrives.
        p.save(ini.getPath());
        notifyLibrary(port);

        StringBuilder after = new StringBuilder();
        // Reads to end of stream, which comes when the process closes its output, then waits for
        // the process to exit.
        for (String line; (line = out.readLine()) != null;) after.append(line).append('\n');
        library.waitFor();

        assertFalse(before.toString(), before.toString().contains("%JTAPI-JTAPI-7-"));
        // The (?s) flag lets .* cross newlines, so one JTAPI debug line for getAddresses anywhere
        // in the output matches.
        assertTrue(after.toString(), after.toString().matches(
                "(?s).*%JTAPI-JTAPI-7-UNK:\\S+ Request: getAddresses\n.*"));
        assertFalse(after.toString(), after.toString().contains("%JTAPI-CTI-7-"));
    }

    /** Sends "jtpref" as jtprefsFrame.notifyJtapi does, once the library listens on the port. */
    private static void notifyLibrary(int port) throws Exception {
        // Retries every 20 ms while the connection is refused, for up to 10 seconds, then rethrows
        // the last ConnectException; other I/O errors propagate at once.
        for (long end = System.currentTimeMillis() + 10000;; Thread.sleep(20)) {
            try (Socket socket = new Socket("localhost", port)) {
                socket.getOutputStream().write("jtpref".getBytes());
                return;
            } catch (ConnectException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
    }
}
