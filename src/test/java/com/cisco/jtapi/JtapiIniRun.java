/*
 * Starts this class as a second JVM and, inside it, does the one job chosen by the first argument.
 * start builds the command from the running JVM's java.home and class path and sets the working
 * directory. runIn reads the child's merged output to its end and returns it as text. dump writes
 * one line per setting in a fixed order, and it runs both in the child, on properties read there,
 * and in tests on an object in their own JVM, so the two strings compare setting by setting.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CTITraceModule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.telephony.Provider;
import javax.telephony.events.ProvInServiceEv;

/**
 * Runs the library in a JVM of its own whose working directory holds the jtapi.ini made for the
 * run, as an application started there would. "dump" prints every setting; "trace" starts tracing
 * through TraceModuleImpl and CTITraceModule, traces a few lines and sends an alarm; "notice"
 * opens a provider on the stand-in and waits for the settings program's notice (see notice()).
 */
public class JtapiIniRun {

    /**
     * args[0] must exist. Any argument other than "notice" and "dump" runs the tracing branch, so
     * "trace" is never checked by name.
     */
    public static void main(String[] args) throws Exception {
        // Checked first, so this branch builds no JTAPIProperties of its own.
        if (args[0].equals("notice")) {
            notice();
            return;
        }
        // Built in the child's working directory, so it holds the jtapi.ini the test left there,
        // or the defaults when there is none.
        JTAPIProperties properties = new JTAPIProperties();
        if (args[0].equals("dump")) {
            System.out.print(dump(properties));
            return;
        }
        // The trace module is built and given the properties first. The CTI module then takes that
        // module's writer manager and alarm manager, so lines from both modules and the alarm go
        // out through the same writers and alarm sink.
        TraceModuleImpl traceModule = new TraceModuleImpl("JTAPI", properties);
        traceModule.applyProperties(properties);
        CTITraceModule ctiTraceModule = new CTITraceModule("JTAPI",
                traceModule.getTraceWriterManager(), traceModule.getAlarmManager(), properties);
        ctiTraceModule.setTraceSettings(ctiTraceModule.getCtiClientProperties());

        // Debug lines are written only when their module reports that kind of trace on. The error
        // line is written whatever the settings.
        if (traceModule.isJtapiTraceEnabled()) traceModule.traceJtapi("jtapi line");
        traceModule.errorTrace("error line");
        if (ctiTraceModule.ctiDebugTraceEnabled()) ctiTraceModule.ctiDebugTrace("cti line");
        if (ctiTraceModule.miscDebugTraceEnabled()) ctiTraceModule.miscDebugTrace("misc line");
        // The alarm takes its mnemonic and parameter name from the properties; the defaults are
        // LinkDown and AppID.
        ctiTraceModule.sendErrorAlarm(properties.getLinkDownAlarmMnemonic(),
                properties.getAlarmParamName(), "JTAPI[1]@test");
    }

    /**
     * Opens a provider on the stand-in, asks for its addresses and prints "open"; once a notice
     * has switched JTAPI debugging on (or after 20 seconds) asks again and shuts it down.
     */
    static void notice() throws Exception {
        Provider provider = JtapiJobs.getProvider("jtapiuser", "secret");
        JtapiJobs.Events events = new JtapiJobs.Events();
        provider.addObserver(events);
        events.await(ProvInServiceEv.class);
        provider.getAddresses();
        // Printed only once the provider is in service and a first request has been answered, so
        // whoever reads the output knows when to act.
        System.out.println("open");
        long end = System.currentTimeMillis() + 20000;
        // Polls the peer's static trace module every 20 ms and stops when JTAPI tracing turns on
        // or after 20 seconds. The second request below runs either way.
        while (!CiscoJtapiPeerImpl.getTraceModule().isJtapiTraceEnabled()
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        provider.getAddresses();
        provider.shutdown();
    }

    /** Every setting, one "name=value" line each. */
    static String dump(JTAPIProperties p) {
        StringBuffer b = new StringBuffer();
        // Trace names come first, then debugging names, each in the order its getter returns them.
        // The defaults test expects WARNING, INFORMATIONAL and DEBUG, then six debugging names.
        String[] names = p.getTraceNames();
        for (int i = 0; i < names.length; i++) line(b, names[i], p.getTraceValue(names[i]));
        names = p.getDebuggingNames();
        for (int i = 0; i < names.length; i++) line(b, names[i], p.getDebuggingValue(names[i]));
        // Arrays.asList makes the array print as "[a, b]", or as "[]" when it is empty.
        line(b, "Services", Arrays.asList(p.getServices()));
        line(b, "UseJavaConsoleTrace", p.getUseJavaConsoleTrace());
        line(b, "UseFileTrace", p.getUseFileTrace());
        line(b, "TracePath", p.getTracePath());
        line(b, "TraceDirectory", p.getTraceDirectory());
        line(b, "UseSameDir", p.getUseSameDir());
        line(b, "FileNameBase", p.getFileNameBase());
        line(b, "FileNameExtension", p.getFileNameExtension());
        line(b, "NumTraceFiles", p.getNumTraceFiles());
        line(b, "TraceFileSize", p.getTraceFileSize());
        line(b, "UseSyslog", p.getUseSyslog());
        line(b, "SyslogCollector", p.getSyslogCollector());
        line(b, "SyslogCollectorUDPPort", p.getSyslogCollectorUDPPort());
        line(b, "UseAlarmService", p.getUseAlarmService());
        line(b, "AlarmServiceHostname", p.getAlarmServiceHostname());
        line(b, "AlarmServicePort", p.getAlarmServicePort());
        line(b, "Facility", p.getFacility());
        line(b, "LinkUpAlarmMnemonic", p.getLinkUpAlarmMnemonic());
        line(b, "LinkDownAlarmMnemonic", p.getLinkDownAlarmMnemonic());
        line(b, "QueueSizeAlarmMnemonic", p.getQueueSizeAlarmMnemonic());
        line(b, "AlarmParamName", p.getAlarmParamName());
        line(b, "PeriodicWakeupEnabled", p.getPeriodicWakeupEnabled());
        line(b, "PeriodicWakeupInterval", p.getPeriodicWakeupInterval());
        line(b, "QueueStatsEnabled", p.getQueueStatsEnabled());
        line(b, "QueueSizeThreshold", p.getQueueSizeThreshold());
        line(b, "CtiRequestTimeout", p.getCtiRequestTimeout());
        line(b, "ProviderOpenRequestTimeout", p.getProviderOpenRequestTimeout());
        line(b, "ProviderRetryInterval", p.getProviderRetryInterval());
        line(b, "DesiredServerHeartbeatInterval", p.getDesiredServerHeartbeatInterval());
        line(b, "RouteSelectTimeout", p.getRouteSelectTimeout());
        line(b, "JtapiPostConditionTimeout", p.getJtapiPostConditionTimeout());
        line(b, "UseProgressAsDisconnectedCauses", p.getUseProgressAsDisconnectedCauses());
        line(b, "CMAssignedApplicationID", p.getCMAssignedApplicationID());
        line(b, "ApplicationPriority", p.getApplicationPriority());
        line(b, "ProviderOpenRetryAttempts", p.getProviderOpenRetryAttempts());
        line(b, "JavaSocketConnectTimeout", p.getJavaSocketConnectTimeout());
        line(b, "DisableDeviceAutoRecovery", p.getDisableDeviceAutoRecovery());
        line(b, "CallSecurityStatusChangedEv", p.getCallSecurityStatusChangedEv());
        line(b, "IgnoreFwdDestination", p.getIgnoreFwdDestination());
        line(b, "DropAnyPartyEnabled", p.getDropAnyPartyEnabled());
        line(b, "DiscConnBeforeCreatingInCPIC", p.getDiscConnBeforeCreatingInCPIC());
        line(b, "UpdateJtapiCalledWithOriginalCalled", p.getUpdateJtapiCalledWithOriginalCalled());
        line(b, "ProcessOfferingAfterNewcallevent", p.getProcessOfferingAfterNewcallevent());
        line(b, "JTAPINotificationPort", p.getJTAPINotificationPort());
        line(b, "LanguageTFTPServerIP", p.getLanguageTFTPServerIP());
        line(b, "SecurityTraceEnable", p.getSecurityTraceEnable());
        line(b, "SecurityTracelevel", p.getSecurityTracelevel());
        line(b, "ClientCertStore", p.getClientCertStore());
        // The map is copied into a TreeMap, so its keys print sorted whatever order the stored map
        // keeps; an empty map prints "{}".
        line(b, "Security", new java.util.TreeMap(p.getSecurityPropertyForInstance()));
        // Asks for the user and instance that the round-trip test gives its second entry.
        line(b, "Security(bob,2)", new java.util.TreeMap(p.getSecurityPropertyForInstance("bob", "2")));
        return b.toString();
    }

    private static void line(StringBuffer b, String name, Object value) {
        // append(Object) goes through String.valueOf, so a null value prints as "null"; every line
        // ends in "\n".
        b.append(name).append('=').append(value).append('\n');
    }

    /** Runs this class with the argument in the directory and returns what it printed. */
    static String runIn(File directory, String argument) throws IOException, InterruptedException {
        Process process = start(directory, argument);
        InputStream in = process.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The output is read to its end before waiting. read returns -1 only once the child closes
        // its output, and draining the pipe keeps the child from blocking on a full buffer.
        for (int n; (n = in.read(buffer)) != -1;) out.write(buffer, 0, n);
        // After the read loop the child has usually exited already. If it is still running after
        // 30 seconds it is killed, and what it printed is still returned.
        if (!process.waitFor(30, TimeUnit.SECONDS)) process.destroy();
        return out.toString("UTF-8");
    }

    /** Starts this class with the argument in the directory; errors go to its output. */
    static Process start(File directory, String argument) throws IOException {
        // Runs the same classes under the running JVM's own java binary. Merging the error stream
        // puts any stack trace into the text runIn returns, where a failed comparison shows it.
        return new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"),
                JtapiIniRun.class.getName(), argument)
                .directory(directory).redirectErrorStream(true).start();
    }
}
