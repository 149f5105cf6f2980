/*
 * Writes a jtapi.ini that turns on every trace output: console, rotating files, syslog over UDP
 * and an alarm service over TCP, the last two aimed at local sockets. It runs the "trace" job in
 * that folder through JtapiIniRun.runIn and treats its returned text as the console. It then
 * checks what each output got. The jtapi and cti lines come at level 7 and the error line at level
 * 3, while the misc line, whose debugging is off, must appear nowhere.
 */
package com.cisco.jtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TracingTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void linesGoToTheConsoleLogFilesSyslogAndAlarmServiceOfTheSettings() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        // Both sockets are bound to free loopback ports before the settings are written, so their
        // real ports go into jtapi.ini.
        try (DatagramSocket syslog = new DatagramSocket(0, loopback);
                ServerSocket alarmService = new ServerSocket(0, 5, loopback)) {
            File logs = new File(temp.getRoot(), "logs");
            JTAPIProperties p = new JTAPIProperties();
            p.setTraceValue("WARNING", true);
            p.setTraceValue("DEBUG", true);
            p.setDebuggingValue("JTAPI_DEBUGGING", true);
            p.setDebuggingValue("CTI_DEBUGGING", true);
            p.setDebuggingValue("MISC_DEBUGGING", false);
            p.setUseJavaConsoleTrace(true);
            p.setUseFileTrace(true);
            p.setTracePath(logs.getPath());
            p.setTraceDirectory("Traces");
            p.setUseSameDir(true);
            p.setFileNameBase("trace");
            p.setFileNameExtension("log");
            p.setNumTraceFiles(3);
            // Four short lines fit within 10240 bytes, so only trace1.log is written and the index
            // records file 1.
            p.setTraceFileSize(10240);
            p.setUseSyslog(true);
            p.setSyslogCollector("127.0.0.1");
            p.setSyslogCollectorUDPPort(Integer.toString(syslog.getLocalPort()));
            p.setUseAlarmService(true);
            p.setAlarmServiceHostname("127.0.0.1");
            p.setAlarmServicePort(alarmService.getLocalPort());
            // The file is saved in the folder the job runs in.
            p.save(new File(temp.getRoot(), "jtapi.ini").getPath());

            String console = JtapiIniRun.runIn(temp.getRoot(), "trace");

            // console
            assertTrue(console, console.matches(
                    "(?s)\\d+: .* %JTAPI-JTAPI-7-UNK:jtapi line\n\\d+: .* %JTAPI-3-UNK:error line\n"
                    + "\\d+: .* %JTAPI-CTI-7-UNK:cti line\n"));

            // rotating log files: trace<index>.log with the version header, and trace.index
            File dir = new File(logs, "Traces");
            List<String> file = Files.readAllLines(new File(dir, "trace1.log").toPath());
            // Below the header line, each trace line is prefixed with its level, "7: " or "3: ".
            assertEquals("Acme JTAPI 7.1(2.10000)-3 Release", file.get(0));
            assertTrue(file.get(1), file.get(1).matches("7: \\d+: .* %JTAPI-JTAPI-7-UNK:jtapi line"));
            assertTrue(file.get(2), file.get(2).matches("3: \\d+: .* %JTAPI-3-UNK:error line"));
            assertTrue(file.get(3), file.get(3).matches("7: \\d+: .* %JTAPI-CTI-7-UNK:cti line"));
            assertEquals(4, file.size());
            assertTrue(new String(Files.readAllBytes(new File(dir, "trace.index").toPath()))
                    .contains("indexOfLastLogFile=1"));

            // syslog: facility local7, priority 23 * 8 + level
            syslog.setSoTimeout(5000);
            List<String> datagrams = new ArrayList<String>();
            try {
                while (true) {
                    DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
                    syslog.receive(packet);
                    datagrams.add(new String(packet.getData(), 0, packet.getLength(), "UTF-8"));
                    // the run is over, so no more than the datagrams already queued will come
                    syslog.setSoTimeout(200);
                }
            } catch (SocketTimeoutException e) {
                e.getCause();
            }
            // The three datagrams come in console order: level 7 gives 23 * 8 + 7 = 191, level 3
            // gives 184 + 3 = 187.
            assertEquals(datagrams.toString(), 3, datagrams.size());
            assertTrue(datagrams.get(0), datagrams.get(0).matches("<191>\\d+: .* %JTAPI-JTAPI-7-UNK:jtapi line"));
            assertTrue(datagrams.get(1), datagrams.get(1).matches("<187>\\d+: .* %JTAPI-3-UNK:error line"));
            assertTrue(datagrams.get(2), datagrams.get(2).matches("<191>\\d+: .* %JTAPI-CTI-7-UNK:cti line"));

            // alarm service
            alarmService.setSoTimeout(2000);
            try (Socket alarm = alarmService.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(alarm.getInputStream(), "UTF-8"));
                assertEquals("%JTAPI-3-LinkDown: AppID=JTAPI[1]@test", in.readLine());
            }
            assertFalse(console.contains("misc line"));
        }
    }
}
