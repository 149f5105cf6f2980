/*
 * Checks that JTAPIProperties writes every setting to a jtapi.ini and reads each one back, what it
 * reports when no jtapi.ini exists, how debugging flags show through trace values, and that a
 * security entry can be deleted. The file tests load settings in a second JVM through
 * JtapiIniRun.runIn, with this test's temporary folder as its working directory. They then compare
 * its printed "name=value" lines with JtapiIniRun.dump of the object held here, so one string
 * comparison covers every getter.
 */
package com.cisco.jtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JTAPIPropertiesTest {

    /**
     * A fresh empty directory for each test, removed afterwards. It is both where save writes
     * jtapi.ini and the second JVM's working directory, so no test sees another test's file.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void aSavedJtapiIniLoadsBackEveryValue() throws Exception {
        JTAPIProperties p = new JTAPIProperties();
        p.setTraceValue("WARNING", false);
        p.setTraceValue("INFORMATIONAL", true);
        p.setTraceValue("DEBUG", true);
        p.setDebuggingValue("CTI_DEBUGGING", false);
        p.setDebuggingValue("MISC_DEBUGGING", false);
        // The empty entries do not come back: the loaded list holds only the two names. Because
        // the dump of p must equal the loaded one, p reports them without the blanks too.
        p.setServices(new String[] {"10.0.0.1", "", "cm2.example.org", ""});
        p.setUseJavaConsoleTrace(true);
        p.setUseFileTrace(true);
        p.setTracePath("/var/log/jtapi");
        p.setTraceDirectory("Traces");
        p.setUseSameDir(false);
        p.setFileNameBase("trace");
        p.setFileNameExtension("txt");
        p.setNumTraceFiles(7);
        p.setTraceFileSize(5 * 1024 * 1024);
        p.setUseSyslog(true);
        p.setSyslogCollector("syslog.example.org");
        // The port is set and read as a string; its default is 514.
        p.setSyslogCollectorUDPPort("1514");
        p.setUseAlarmService(true);
        p.setAlarmServiceHostname("alarms.example.org");
        p.setAlarmServicePort(1444);
        p.setPeriodicWakeupEnabled(true);
        p.setPeriodicWakeupInterval(500);
        p.setQueueStatsEnabled(true);
        p.setQueueSizeThreshold(40);
        p.setCtiRequestTimeout(31);
        p.setProviderOpenRequestTimeout(201);
        p.setProviderRetryInterval(32);
        p.setDesiredServerHeartbeatInterval(33);
        p.setRouteSelectTimeout(6000);
        p.setJtapiPostConditionTimeout(20);
        p.setUseProgressAsDisconnectedCauses("16,17");
        p.setCMAssignedApplicationID(12);
        p.setApplicationPriority(3);
        p.setProviderOpenRetryAttempts(4);
        p.setJavaSocketConnectTimeout(9);
        p.setCallSecurityStatusChangedEv(true);
        p.setIgnoreFwdDestination(true);
        p.setJTAPINotificationPort(8189);
        p.setLanguageTFTPServerIP("10.0.0.9");
        p.setSecurityTraceEnable(true);
        p.setSecurityTracelevel(2);
        // Two instances are stored, and the no-argument getter later returns the last one set. The
        // ninth argument lands in securityOption, as the second entry's true shows, and the last
        // argument is not among the map's keys.
        p.setSecurityPropertyForInstance("alice", "1", "auth1", "10.0.0.2", "69", "10.0.0.3",
                "3804", "/certs/", false, "secret");
        p.setSecurityPropertyForInstance("bob", "2", "auth2", "10.0.0.4", "6969", "10.0.0.5",
                "3805", "/certs/bob/", true, "secret");
        // Written under the name the second JVM reads from its working directory.
        p.save(new File(temp.getRoot(), "jtapi.ini").getPath());

        String loaded = JtapiIniRun.runIn(temp.getRoot(), "dump");
        assertEquals(JtapiIniRun.dump(p), loaded);
        assertTrue(loaded, loaded.contains("Services=[10.0.0.1, cm2.example.org]\n"));
        assertTrue(loaded, loaded.contains("SyslogCollectorUDPPort=1514\n"));
        // The map is printed through a TreeMap, so its keys come in alphabetical order whatever
        // order the stored map keeps.
        assertTrue(loaded, loaded.contains("Security={AuthCode=auth2, CAPF=10.0.0.5, CAPFPort=3805,"
                + " CertPath=/certs/bob/, TFTP=10.0.0.4, TFTPPort=6969, certificateStatus=false,"
                + " instanceID=2, securityOption=true, user=bob}\n"));
    }

    @Test
    public void withoutJtapiIniEverySettingIsItsDefault() throws Exception {
        // Nothing is saved, so the second JVM starts in an empty directory.
        String loaded = JtapiIniRun.runIn(temp.getRoot(), "dump");
        // These are the values each getter returns without a jtapi.ini; an absent security entry
        // prints as an empty map, {}.
        assertEquals("WARNING=true\nINFORMATIONAL=false\nDEBUG=false\n"
                + "JTAPI_DEBUGGING=true\nJTAPIIMPL_DEBUGGING=true\nCTI_DEBUGGING=true\n"
                + "CTIIMPL_DEBUGGING=true\nPROTOCOL_DEBUGGING=true\nMISC_DEBUGGING=true\n"
                + "Services=[]\nUseJavaConsoleTrace=false\nUseFileTrace=false\nTracePath=.\n"
                + "TraceDirectory=\nUseSameDir=true\nFileNameBase=CiscoJtapi\nFileNameExtension=log\n"
                + "NumTraceFiles=2\nTraceFileSize=1048576\nUseSyslog=false\nSyslogCollector=\n"
                + "SyslogCollectorUDPPort=514\nUseAlarmService=false\nAlarmServiceHostname=\n"
                + "AlarmServicePort=0\nFacility=JTAPI\nLinkUpAlarmMnemonic=LinkUp\n"
                + "LinkDownAlarmMnemonic=LinkDown\nQueueSizeAlarmMnemonic=QueueSize\n"
                + "AlarmParamName=AppID\nPeriodicWakeupEnabled=false\nPeriodicWakeupInterval=21\n"
                + "QueueStatsEnabled=false\nQueueSizeThreshold=25\nCtiRequestTimeout=30\n"
                + "ProviderOpenRequestTimeout=200\nProviderRetryInterval=30\n"
                + "DesiredServerHeartbeatInterval=30\nRouteSelectTimeout=5000\n"
                + "JtapiPostConditionTimeout=15\nUseProgressAsDisconnectedCauses=15\n"
                + "CMAssignedApplicationID=0\nApplicationPriority=2\nProviderOpenRetryAttempts=0\n"
                + "JavaSocketConnectTimeout=0\nDisableDeviceAutoRecovery=false\n"
                + "CallSecurityStatusChangedEv=false\nIgnoreFwdDestination=false\n"
                + "DropAnyPartyEnabled=true\nDiscConnBeforeCreatingInCPIC=false\n"
                + "UpdateJtapiCalledWithOriginalCalled=false\nProcessOfferingAfterNewcallevent=false\n"
                + "JTAPINotificationPort=2789\nLanguageTFTPServerIP=\nSecurityTraceEnable=false\n"
                + "SecurityTracelevel=0\nClientCertStore=JtapiClientKeyStore\nSecurity={}\n"
                + "Security(bob,2)={}\n", loaded);
        // Reading the defaults does not write a jtapi.ini.
        assertFalse(new File(temp.getRoot(), "jtapi.ini").exists());
    }

    @Test
    public void debuggingIsTracedOnlyWhileDebugIsOn() {
        // getTraceValue on a debugging name is true only when that flag and the DEBUG trace flag
        // are both on, while getDebuggingValue returns the flag as stored. With CTI_DEBUGGING on,
        // DEBUG off gives false and DEBUG on gives true.
        JTAPIProperties p = new JTAPIProperties();
        p.setDebuggingValue("CTI_DEBUGGING", true);
        p.setTraceValue("DEBUG", false);
        assertFalse(p.getTraceValue("CTI_DEBUGGING"));
        assertTrue(p.getDebuggingValue("CTI_DEBUGGING"));
        p.setTraceValue("DEBUG", true);
        assertTrue(p.getTraceValue("CTI_DEBUGGING"));
        // A name that is not a debugging name gives false, not an exception.
        assertFalse(p.getTraceValue("NO_SUCH_DEBUGGING"));
    }

    @Test
    public void aDeletedSecurityEntryIsGone() {
        JTAPIProperties p = new JTAPIProperties();
        p.setSecurityPropertyForInstance("carol", "3", "a", "t", "69", "c", "3804", "/x/", true, "");
        assertEquals("carol", p.getSecurityPropertyForInstance().get("user"));
        // The entry is named by its user and instance plus the CAPF and certificate path given
        // when it was set, "c" and "/x/".
        p.deleteSecurityPropertyForInstance("carol", "3", "c", "/x/");
        assertTrue(p.getSecurityPropertyForInstance("carol", "3").isEmpty());
        // Once the entry is deleted, both the per-instance getter and the no-argument one give an
        // empty map.
        assertTrue(p.getSecurityPropertyForInstance().isEmpty());
    }
}
