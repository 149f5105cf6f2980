package com.cisco.jtapi;

import com.cisco.cti.client.CtiClientProperties;
import com.cisco.jtapi.extensions.CiscoJtapiProperties;
import com.cisco.services.jtprefs.TFTPClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Every setting of the library, its settings program and its tracing. They are kept in the file
 * jtapi.ini in the working directory, in java.util.Properties format, one key per setting (the
 * key is the name of the getter without "get", e.g. "TracePath"). A key that is absent, or a file
 * that is absent, gives the default of this class. The constructor loads the file.
 * <p>
 * Trace levels ("WARNING", "INFORMATIONAL", "DEBUG") and debugging names ("CTI_DEBUGGING" ...)
 * are stored each under its own name. A debugging name is traced only while "DEBUG" is on too.
 * <p>
 * A security entry is kept per user and instance ID under "Security.user.instanceID.field";
 * "SecurityUser" and "SecurityInstanceID" name the entry that was set last.
 */
public final class JTAPIProperties implements CtiClientProperties, CiscoJtapiProperties {

    /** The name of the settings file */
    public static final String FILE_NAME = "jtapi.ini";

    /**
     * getTraceNames hands out only clones, so callers can't change this table.
     */
    private static final String[] TRACE_NAMES = {"WARNING", "INFORMATIONAL", "DEBUG"};

    /**
     * getTraceValue reports these names only while DEBUG is on as well. getDebuggingNames hands
     * out clones.
     */
    private static final String[] DEBUGGING_NAMES = {"JTAPI_DEBUGGING", "JTAPIIMPL_DEBUGGING",
            "CTI_DEBUGGING", "CTIIMPL_DEBUGGING", "PROTOCOL_DEBUGGING", "MISC_DEBUGGING"};

    /** The fields of a security entry kept as strings */
    private static final String[] SECURITY_FIELDS = {"AuthCode", "TFTP", "TFTPPort", "CAPF",
            "CAPFPort", "CertPath"};

    /** Base name of the client certificate store files: name-user-instanceID */
    private static final String CLIENT_CERT_STORE = "JtapiClientKeyStore";

    /** Base name of the server certificate store files, as JTAPISSLSocketFactory names them */
    private static final String SERVER_CERT_STORE = "JtapiServerKeyStore";

    /** The store passwords JTAPISSLSocketFactory uses when no passphrase is given */
    private static final String CLIENT_STORE_PASSWORD = "CLIENT_KEYSTORE_PASSWORD";

    private static final String SERVER_STORE_PASSWORD = "SERVER_KEYSTORE_PASSWORD";

    /** The file the TFTP server serves the server's (the certificate authority's) certificate as */
    public static final String SERVER_CERT_FILE = "CAPF.cer";

    /**
     * The backing table of every Properties this class builds. A key missing from the file falls
     * back here, and getInt uses it when the stored text isn't a number.
     */
    private static final Properties defaults = new Properties();

    static {
        defaults.setProperty("WARNING", "true");
        defaults.setProperty("INFORMATIONAL", "false");
        defaults.setProperty("DEBUG", "false");
        for (int i = 0; i < DEBUGGING_NAMES.length; i++) {
            // Debugging names default to true, yet getTraceValue still reports false for them
            // until DEBUG is set, and DEBUG defaults to false.
            defaults.setProperty(DEBUGGING_NAMES[i], "true");
        }
        // An empty list, so getServices returns a zero-length array.
        defaults.setProperty("Services", "");

        defaults.setProperty("UseJavaConsoleTrace", "false");
        defaults.setProperty("UseFileTrace", "false");
        defaults.setProperty("TracePath", ".");
        defaults.setProperty("TraceDirectory", "");
        defaults.setProperty("UseSameDir", "true");
        defaults.setProperty("FileNameBase", "CiscoJtapi");
        defaults.setProperty("FileNameExtension", "log");
        defaults.setProperty("NumTraceFiles", "2");
        // 1048576 bytes is 1 MiB per trace file.
        defaults.setProperty("TraceFileSize", "1048576");
        defaults.setProperty("UseSyslog", "false");
        defaults.setProperty("SyslogCollector", "");
        defaults.setProperty("SyslogCollectorUDPPort", "514");
        defaults.setProperty("UseAlarmService", "false");
        defaults.setProperty("AlarmServiceHostname", "");
        defaults.setProperty("AlarmServicePort", "0");
        defaults.setProperty("Facility", "JTAPI");
        defaults.setProperty("LinkUpAlarmMnemonic", "LinkUp");
        defaults.setProperty("LinkDownAlarmMnemonic", "LinkDown");
        defaults.setProperty("QueueSizeAlarmMnemonic", "QueueSize");
        defaults.setProperty("AlarmParamName", "AppID");

        defaults.setProperty("PeriodicWakeupEnabled", "false");
        defaults.setProperty("PeriodicWakeupInterval", "21");
        defaults.setProperty("QueueStatsEnabled", "false");
        defaults.setProperty("QueueSizeThreshold", "25");
        defaults.setProperty("CtiRequestTimeout", "30");
        defaults.setProperty("ProviderOpenRequestTimeout", "200");
        defaults.setProperty("ProviderRetryInterval", "30");
        defaults.setProperty("DesiredServerHeartbeatInterval", "30");
        defaults.setProperty("RouteSelectTimeout", "5000");
        defaults.setProperty("JtapiPostConditionTimeout", "15");
        // Stored as text and not parsed here; getUseProgressAsDisconnectedCauses hands the string
        // back as is.
        defaults.setProperty("UseProgressAsDisconnectedCauses", "15");
        defaults.setProperty("CMAssignedApplicationID", "0");
        defaults.setProperty("ApplicationPriority", "2");
        defaults.setProperty("ProviderOpenRetryAttempts", "0");
        defaults.setProperty("JavaSocketConnectTimeout", "0");
        defaults.setProperty("DisableDeviceAutoRecovery", "false");
        defaults.setProperty("CallSecurityStatusChangedEv", "false");
        defaults.setProperty("IgnoreFwdDestination", "false");
        defaults.setProperty("DropAnyPartyEnabled", "true");
        defaults.setProperty("DiscConnBeforeCreatingInCPIC", "false");
        defaults.setProperty("UpdateJtapiCalledWithOriginalCalled", "false");
        defaults.setProperty("ProcessOfferingAfterNewcallevent", "false");
        defaults.setProperty("JTAPINotificationPort", "2789");

        defaults.setProperty("SecurityTraceEnable", "false");
        defaults.setProperty("SecurityTracelevel", "0");
        defaults.setProperty("LanguageTFTPServerIP", "");
    }

    /** Replaced as a whole by load, so readers never see a half-read file */
    private volatile Properties properties = new Properties(defaults);

    /** Set by enableCapfTrace */
    private boolean capfTrace;

    /**
     * Loads at once, so a new instance reflects the file as it is at construction. A missing or
     * unreadable file leaves the defaults.
     */
    public JTAPIProperties() {
        load();
    }

    /** Returns the absolute path of jtapi.ini in the working directory. */
    public static String getDefaultPath() {
        return new File(FILE_NAME).getAbsolutePath();
    }

    /** Reads the settings from getDefaultPath(); without a file every setting is its default. */
    public void load() {
        // The table is filled in full before it is published, so readers of properties never see a
        // partly loaded one. Changes made through set* and not yet saved are discarded.
        Properties loaded = new Properties(defaults);
        File file = new File(getDefaultPath());
        // A missing file is not an error: every setting keeps its default.
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                loaded.load(in);
            } catch (IOException e) {
                // A read error is only printed. Keys parsed before the error stay, and the rest
                // fall back to defaults.
                System.err.println("JTAPIProperties: couldn't read " + file + ": " + e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.getCause();
                    }
                }
            }
        }
        properties = loaded;
    }

    public void save() {
        save(getDefaultPath());
    }

    /** Writes every setting, defaults included, to the file at the path. */
    public void save(String path) {
        // The copy goes through propertyNames, which includes defaults, so the written file holds
        // every setting. Properties.store alone writes only the keys that were set explicitly.
        Properties all = new Properties();
        // One snapshot, so a concurrent load can't swap the table in the middle of the copy.
        Properties current = properties;
        for (Enumeration names = current.propertyNames(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            all.setProperty(name, current.getProperty(name));
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            all.store(out, "JTAPI settings");
        } catch (IOException e) {
            // A write failure is only printed; callers get no exception.
            System.err.println("JTAPIProperties: couldn't write " + path + ": " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.getCause();
                }
            }
        }
    }

    private boolean getBoolean(String key) {
        String value = properties.getProperty(key);
        // A missing key, or any text other than "true" (case ignored, whitespace trimmed), reads
        // as false.
        return value != null && Boolean.valueOf(value.trim()).booleanValue();
    }

    private void setBoolean(String key, boolean value) {
        properties.setProperty(key, String.valueOf(value));
    }

    /** A value that is not a number gives the default. */
    private int getInt(String key) {
        try {
            // Whitespace is trimmed before parsing. The key must have a default, because a null
            // value is not caught here.
            return Integer.parseInt(properties.getProperty(key).trim());
        } catch (NumberFormatException e) {
            // Defaults are plain numerals, so this parse succeeds. For example, "abc" stored for
            // NumTraceFiles gives 2.
            return Integer.parseInt(defaults.getProperty(key));
        }
    }

    private void setInt(String key, int value) {
        properties.setProperty(key, String.valueOf(value));
    }

    /* Trace levels and debugging names */

    public String[] getTraceNames() {
        return (String[]) TRACE_NAMES.clone();
    }

    public String[] getDebuggingNames() {
        return (String[]) DEBUGGING_NAMES.clone();
    }

    /**
     * Returns true if this trace is set. A debugging name is set only while "DEBUG" is set too;
     * an unknown name is not set.
     */
    public boolean getTraceValue(String key) {
        boolean value = getBoolean(key);
        // Debugging names depend on DEBUG as well. A trace level or an unknown name returns its
        // own stored value, or false if it is absent.
        for (int i = 0; i < DEBUGGING_NAMES.length; i++) {
            if (DEBUGGING_NAMES[i].equals(key)) {
                return value && getBoolean("DEBUG");
            }
        }
        return value;
    }

    public void setTraceValue(String key, boolean value) {
        setBoolean(key, value);
    }

    /** Returns the stored value of a debugging name, whatever "DEBUG" is. */
    public boolean getDebuggingValue(String key) {
        return getBoolean(key);
    }

    public void setDebuggingValue(String key, boolean value) {
        setBoolean(key, value);
    }

    /* Call servers */

    /** Returns the CTI server addresses; empty if none is set. */
    public String[] getServices() {
        // The value is split on commas and each token is trimmed, and empty tokens are skipped. So
        // "a, ,b" gives {"a", "b"}, and "" gives a zero-length array.
        StringTokenizer tokenizer = new StringTokenizer(properties.getProperty("Services"), ",");
        String[] services = new String[tokenizer.countTokens()];
        for (int i = 0; i < services.length; i++) {
            services[i] = tokenizer.nextToken().trim();
        }
        return services;
    }

    /** Empty entries are left out. */
    public void setServices(String[] services) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < services.length; i++) {
            // Null and blank entries are skipped, so {"a", "", " b"} is stored as "a,b". The
            // result reads back the same through getServices.
            if (services[i] != null && services[i].trim().length() > 0) {
                if (buffer.length() > 0) buffer.append(',');
                buffer.append(services[i].trim());
            }
        }
        properties.setProperty("Services", buffer.toString());
    }

    /* Log destinations */

    public boolean getUseJavaConsoleTrace() {
        return getBoolean("UseJavaConsoleTrace");
    }

    public void setUseJavaConsoleTrace(boolean value) {
        setBoolean("UseJavaConsoleTrace", value);
    }

    public boolean getUseFileTrace() {
        return getBoolean("UseFileTrace");
    }

    public void setUseFileTrace(boolean value) {
        setBoolean("UseFileTrace", value);
    }

    public String getTracePath() {
        return properties.getProperty("TracePath");
    }

    public void setTracePath(String value) {
        properties.setProperty("TracePath", value);
    }

    public String getTraceDirectory() {
        return properties.getProperty("TraceDirectory");
    }

    public void setTraceDirectory(String value) {
        properties.setProperty("TraceDirectory", value);
    }

    public boolean getUseSameDir() {
        return getBoolean("UseSameDir");
    }

    public void setUseSameDir(boolean value) {
        setBoolean("UseSameDir", value);
    }

    public String getFileNameBase() {
        return properties.getProperty("FileNameBase");
    }

    public void setFileNameBase(String value) {
        properties.setProperty("FileNameBase", value);
    }

    public String getFileNameExtension() {
        return properties.getProperty("FileNameExtension");
    }

    public void setFileNameExtension(String value) {
        properties.setProperty("FileNameExtension", value);
    }

    public int getNumTraceFiles() {
        return getInt("NumTraceFiles");
    }

    public void setNumTraceFiles(int value) {
        setInt("NumTraceFiles", value);
    }

    /** In bytes */
    public int getTraceFileSize() {
        return getInt("TraceFileSize");
    }

    public void setTraceFileSize(int value) {
        setInt("TraceFileSize", value);
    }

    public boolean getUseSyslog() {
        return getBoolean("UseSyslog");
    }

    public void setUseSyslog(boolean value) {
        setBoolean("UseSyslog", value);
    }

    public String getSyslogCollector() {
        return properties.getProperty("SyslogCollector");
    }

    public void setSyslogCollector(String value) {
        properties.setProperty("SyslogCollector", value);
    }

    public int getSyslogCollectorUDPPort() {
        return getInt("SyslogCollectorUDPPort");
    }

    /** Takes the port as the settings program's text field holds it. */
    public void setSyslogCollectorUDPPort(String value) {
        // The value is trimmed but not checked. A non-numeric value makes
        // getSyslogCollectorUDPPort return the default 514.
        properties.setProperty("SyslogCollectorUDPPort", value.trim());
    }

    public boolean getUseAlarmService() {
        return getBoolean("UseAlarmService");
    }

    public void setUseAlarmService(boolean value) {
        setBoolean("UseAlarmService", value);
    }

    public String getAlarmServiceHostname() {
        return properties.getProperty("AlarmServiceHostname");
    }

    public void setAlarmServiceHostname(String value) {
        properties.setProperty("AlarmServiceHostname", value);
    }

    public int getAlarmServicePort() {
        return getInt("AlarmServicePort");
    }

    public void setAlarmServicePort(int value) {
        setInt("AlarmServicePort", value);
    }

    /** The facility alarms are sent under */
    public String getFacility() {
        return properties.getProperty("Facility");
    }

    public String getLinkUpAlarmMnemonic() {
        return properties.getProperty("LinkUpAlarmMnemonic");
    }

    public String getLinkDownAlarmMnemonic() {
        return properties.getProperty("LinkDownAlarmMnemonic");
    }

    public String getQueueSizeAlarmMnemonic() {
        return properties.getProperty("QueueSizeAlarmMnemonic");
    }

    public String getAlarmParamName() {
        return properties.getProperty("AlarmParamName");
    }

    /** Returns the text of each alarm mnemonic. */
    public Properties getMnemonicMap() {
        // The keys are the configured mnemonics. If two of them are the same, the later text
        // replaces the earlier one.
        Properties mnemonics = new Properties();
        mnemonics.setProperty(getLinkUpAlarmMnemonic(), "The link to the CTI server is up");
        mnemonics.setProperty(getLinkDownAlarmMnemonic(), "The link to the CTI server is down");
        mnemonics.setProperty(getQueueSizeAlarmMnemonic(),
                "The event queue is longer than its threshold");
        return mnemonics;
    }

    /* Advanced */

    public boolean getPeriodicWakeupEnabled() {
        return getBoolean("PeriodicWakeupEnabled");
    }

    public void setPeriodicWakeupEnabled(boolean value) {
        setBoolean("PeriodicWakeupEnabled", value);
    }

    public int getPeriodicWakeupInterval() {
        return getInt("PeriodicWakeupInterval");
    }

    public void setPeriodicWakeupInterval(int value) {
        setInt("PeriodicWakeupInterval", value);
    }

    public boolean getQueueStatsEnabled() {
        return getBoolean("QueueStatsEnabled");
    }

    public void setQueueStatsEnabled(boolean value) {
        setBoolean("QueueStatsEnabled", value);
    }

    public int getQueueSizeThreshold() {
        return getInt("QueueSizeThreshold");
    }

    public void setQueueSizeThreshold(int value) {
        setInt("QueueSizeThreshold", value);
    }

    /** In seconds */
    public int getCtiRequestTimeout() {
        return getInt("CtiRequestTimeout");
    }

    public void setCtiRequestTimeout(int value) {
        setInt("CtiRequestTimeout", value);
    }

    /** In seconds */
    public int getProviderOpenRequestTimeout() {
        return getInt("ProviderOpenRequestTimeout");
    }

    public void setProviderOpenRequestTimeout(int value) {
        setInt("ProviderOpenRequestTimeout", value);
    }

    /** In seconds */
    public int getProviderRetryInterval() {
        return getInt("ProviderRetryInterval");
    }

    public void setProviderRetryInterval(int value) {
        setInt("ProviderRetryInterval", value);
    }

    /** In seconds */
    public int getDesiredServerHeartbeatInterval() {
        return getInt("DesiredServerHeartbeatInterval");
    }

    public void setDesiredServerHeartbeatInterval(int value) {
        setInt("DesiredServerHeartbeatInterval", value);
    }

    /** In milliseconds */
    public int getRouteSelectTimeout() {
        return getInt("RouteSelectTimeout");
    }

    public void setRouteSelectTimeout(int value) {
        setInt("RouteSelectTimeout", value);
    }

    /** In seconds */
    public int getJtapiPostConditionTimeout() {
        return getInt("JtapiPostConditionTimeout");
    }

    public void setJtapiPostConditionTimeout(int jtapiPostConditionTimeout) {
        setInt("JtapiPostConditionTimeout", jtapiPostConditionTimeout);
    }

    public String getUseProgressAsDisconnectedCauses() {
        return properties.getProperty("UseProgressAsDisconnectedCauses");
    }

    public void setUseProgressAsDisconnectedCauses(String causes) {
        properties.setProperty("UseProgressAsDisconnectedCauses", causes);
    }

    public int getCMAssignedApplicationID() {
        return getInt("CMAssignedApplicationID");
    }

    public void setCMAssignedApplicationID(int applicationId) {
        setInt("CMAssignedApplicationID", applicationId);
    }

    public int getApplicationPriority() {
        return getInt("ApplicationPriority");
    }

    public void setApplicationPriority(int priority) {
        setInt("ApplicationPriority", priority);
    }

    /** 0 means no limit */
    public int getProviderOpenRetryAttempts() {
        return getInt("ProviderOpenRetryAttempts");
    }

    public void setProviderOpenRetryAttempts(int providerOpenRetryAttempts) {
        setInt("ProviderOpenRetryAttempts", providerOpenRetryAttempts);
    }

    /** In seconds; 0 means the system's own timeout */
    public int getJavaSocketConnectTimeout() {
        return getInt("JavaSocketConnectTimeout");
    }

    public void setJavaSocketConnectTimeout(int javaSocketConnectTimeout) {
        setInt("JavaSocketConnectTimeout", javaSocketConnectTimeout);
    }

    public boolean getDisableDeviceAutoRecovery() {
        return getBoolean("DisableDeviceAutoRecovery");
    }

    public boolean getCallSecurityStatusChangedEv() {
        return getBoolean("CallSecurityStatusChangedEv");
    }

    public void setCallSecurityStatusChangedEv(boolean callSecurityStatusChangedEv) {
        setBoolean("CallSecurityStatusChangedEv", callSecurityStatusChangedEv);
    }

    public boolean getIgnoreFwdDestination() {
        return getBoolean("IgnoreFwdDestination");
    }

    public void setIgnoreFwdDestination(boolean enable) {
        setBoolean("IgnoreFwdDestination", enable);
    }

    public boolean getDropAnyPartyEnabled() {
        return getBoolean("DropAnyPartyEnabled");
    }

    public boolean getDiscConnBeforeCreatingInCPIC() {
        return getBoolean("DiscConnBeforeCreatingInCPIC");
    }

    public boolean getUpdateJtapiCalledWithOriginalCalled() {
        return getBoolean("UpdateJtapiCalledWithOriginalCalled");
    }

    public boolean getProcessOfferingAfterNewcallevent() {
        return getBoolean("ProcessOfferingAfterNewcallevent");
    }

    /** The port a running library listens on for the settings program's notice */
    public int getJTAPINotificationPort() {
        return getInt("JTAPINotificationPort");
    }

    public void setJTAPINotificationPort(int port) {
        setInt("JTAPINotificationPort", port);
    }

    public String getLanguageTFTPServerIP() {
        return properties.getProperty("LanguageTFTPServerIP");
    }

    public void setLanguageTFTPServerIP(String value) {
        properties.setProperty("LanguageTFTPServerIP", value);
    }

    /* Security */

    public boolean getSecurityTraceEnable() {
        return getBoolean("SecurityTraceEnable");
    }

    public void setSecurityTraceEnable(boolean traceEnable) {
        setBoolean("SecurityTraceEnable", traceEnable);
    }

    /** 0 errors, 1 debug, 2 detailed */
    public int getSecurityTracelevel() {
        return getInt("SecurityTracelevel");
    }

    public void setSecurityTracelevel(int value) {
        setInt("SecurityTracelevel", value);
    }

    public String getClientCertStore() {
        return CLIENT_CERT_STORE;
    }

    /**
     * For example, user u1 and instance 7 give "Security.u1.7.".
     */
    private static String securityPrefix(String user, String instanceID) {
        return "Security." + user + "." + instanceID + ".";
    }

    /** Returns the entry set last, or an empty table. */
    public Hashtable getSecurityPropertyForInstance() {
        String user = properties.getProperty("SecurityUser");
        String instanceID = properties.getProperty("SecurityInstanceID");
        // With no current entry the result is an empty table, never null.
        if (user == null || instanceID == null) return new Hashtable();
        return getSecurityPropertyForInstance(user, instanceID);
    }

    /**
     * Returns the entry of the user and instance ID, or an empty table: the Strings "user",
     * "instanceID", "AuthCode", "TFTP", "TFTPPort", "CAPF", "CAPFPort", "CertPath" and the
     * Booleans "securityOption" and "certificateStatus".
     */
    public Hashtable getSecurityPropertyForInstance(String user, String instanceID) {
        Hashtable entry = new Hashtable();
        String prefix = securityPrefix(user, instanceID);
        // securityOption marks an entry as present. Without it the entry is empty, even if other
        // fields are stored.
        if (properties.getProperty(prefix + "securityOption") == null) return entry;
        entry.put("user", user);
        entry.put("instanceID", instanceID);
        for (int i = 0; i < SECURITY_FIELDS.length; i++) {
            // Fields that are not stored read as empty strings.
            entry.put(SECURITY_FIELDS[i], properties.getProperty(prefix + SECURITY_FIELDS[i], ""));
        }
        entry.put("securityOption", Boolean.valueOf(getBoolean(prefix + "securityOption")));
        entry.put("certificateStatus", Boolean.valueOf(getBoolean(prefix + "certificateStatus")));
        return entry;
    }

    /**
     * Stores the entry of the user and instance ID and makes it the current one. An entry set
     * again keeps its certificate status.
     */
    public void setSecurityPropertyForInstance(String user, String instanceID, String authCode,
            String tftp, String tftpPort, String capf, String capfPort, String certPath,
            boolean securityOption) {
        String prefix = securityPrefix(user, instanceID);
        // Must stay in SECURITY_FIELDS order, because the values are stored by index.
        String[] values = {authCode, tftp, tftpPort, capf, capfPort, certPath};
        for (int i = 0; i < SECURITY_FIELDS.length; i++) {
            // Properties rejects null values, so none of the six strings may be null.
            properties.setProperty(prefix + SECURITY_FIELDS[i], values[i]);
        }
        setBoolean(prefix + "securityOption", securityOption);
        // Rewrites the stored status, or false if there is none. So an entry that is set again
        // keeps its certificate status, and a new entry starts at false.
        setBoolean(prefix + "certificateStatus", getBoolean(prefix + "certificateStatus"));
        properties.setProperty("SecurityUser", user);
        properties.setProperty("SecurityInstanceID", instanceID);
    }

    /**
     * The certificate store passphrase is not written to the settings file; it is given with the
     * provider string when the certificate is fetched.
     */
    public void setSecurityPropertyForInstance(String user, String instanceID, String authCode,
            String tftp, String tftpPort, String capf, String capfPort, String certPath,
            boolean securityOption, String passphrase) {
        setSecurityPropertyForInstance(user, instanceID, authCode, tftp, tftpPort, capf, capfPort,
                certPath, securityOption);
    }

    /** Removes the entry of the user and instance ID; the CAPF server and path don't select it. */
    public void deleteSecurityPropertyForInstance(String user, String instanceID, String capf,
            String certPath) {
        String prefix = securityPrefix(user, instanceID);
        Properties current = properties;
        for (Enumeration names = current.keys(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            if (name.startsWith(prefix)) current.remove(name);
        }
        // The current-entry names are cleared only when they point at the entry just removed.
        if (user.equals(current.getProperty("SecurityUser"))
                && instanceID.equals(current.getProperty("SecurityInstanceID"))) {
            current.remove("SecurityUser");
            current.remove("SecurityInstanceID");
        }
    }

    /*
     * Only the fetch that ProviderImpl runs (enableCapfTrace, then updateServerCertificate with
     * eight arguments) is written; the other certificate calls have no caller and fail.
     */

    private static UnsupportedOperationException certificatesNotAvailable() {
        return new UnsupportedOperationException("certificate update is not available");
    }

    /** Traces the certificate fetch to the console while SecurityTraceEnable is set. */
    public void enableCapfTrace() {
        // Reads SecurityTraceEnable once. A later change takes effect only on the next call.
        capfTrace = getSecurityTraceEnable();
    }

    /** Traces at level 1 (debug) or 2 (detailed) when SecurityTracelevel reaches it. */
    private void capfTrace(int level, String text) {
        // Level 1 prints when SecurityTracelevel is 1 or 2, and level 2 only when it is 2. At 0,
        // neither prints.
        if (capfTrace && level <= getSecurityTracelevel()) {
            System.out.println("CAPF: " + text);
        }
    }

    public void updateCertificate(String serverAddress, String serverPort, String caid,
            String caparams, String certName, String value, String path, String instPath)
            throws Exception, IOException {
        throw certificatesNotAvailable();
    }

    public void updateCertificate(String serverAddress, String serverPort, String caid,
            String caparams, String certName, String value, String srcPath, String dstPath,
            String clmName) throws Exception, IOException {
        throw certificatesNotAvailable();
    }

    public void deleteCertificates(String serverAddress, String serverPort, String name,
            String certValue) {
        throw certificatesNotAvailable();
    }

    public boolean IsCertificateUpdated(String certificateName, String certificateValue) {
        throw certificatesNotAvailable();
    }

    public void updateServerCertificate(String serverAddress, String serverPort, String name,
            String value, String certValue) throws Exception, IOException {
        throw certificatesNotAvailable();
    }

    /**
     * Fetches the certificates of the user and instance into the two stores that
     * JTAPISSLSocketFactory opens: a key pair is made here and its public key is sent with the
     * authentication code of the security entry to the certificate server (CAPF), which answers
     * with the client certificate and its own; the server's certificate is read from the TFTP
     * server. Both are written as JKS files under certPath, protected by the passphrase or,
     * without one, by the factory's default passwords. A refusal or failure writes nothing.
     * <p>
     * CAPF exchange (DataInput/DataOutput): the client writes UTF user, instance ID and
     * authentication code, then an int length and the X.509 encoded public key; the server
     * writes the UTF "OK" followed by the length and DER of the client certificate and of its
     * own, or the UTF reason it refuses.
     */
    public void updateServerCertificate(String user, String instanceID, String tftp,
            String tftpPort, String capf, String capfPort, String certPath, String passphrase)
            throws Exception, IOException {
        Hashtable entry = getSecurityPropertyForInstance(user, instanceID);
        // Null when there is no entry for this user and instance. writeUTF(authCode) then throws
        // NullPointerException, and no store is written.
        String authCode = (String) entry.get("AuthCode");
        char[] clientPassword = CLIENT_STORE_PASSWORD.toCharArray();
        char[] serverPassword = SERVER_STORE_PASSWORD.toCharArray();
        // Without a passphrase, the server store is named by the CAPF host's resolved address;
        // with one, by user and instance, like the client store. certPath is joined without a
        // separator, so it must end with one.
        String serverStore = certPath + SERVER_CERT_STORE + "-"
                + InetAddress.getByName(capf).getHostAddress();
        if (passphrase != null && passphrase.length() != 0) {
            // One passphrase protects both stores and the private key.
            clientPassword = passphrase.toCharArray();
            serverPassword = passphrase.toCharArray();
            serverStore = certPath + SERVER_CERT_STORE + "-" + user + "-" + instanceID;
        }
        String clientStore = certPath + getClientCertStore() + "-" + user + "-" + instanceID;

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A new 2048-bit RSA key pair is made for each fetch. Only its public half is sent.
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        // Index 0 holds the client certificate and index 1 the CAPF's own, in the order the server
        // sends them. setKeyEntry needs the certificate of the key first.
        Certificate[] chain = new Certificate[2];
        capfTrace(1, "requesting the certificate of " + user + "-" + instanceID + " from " + capf
                + ":" + capfPort);
        Socket socket = new Socket(capf, Integer.parseInt(capfPort));
        try {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeUTF(user);
            out.writeUTF(instanceID);
            out.writeUTF(authCode);
            byte[] publicKey = keyPair.getPublic().getEncoded();
            // The length prefix lets the server read exactly the bytes of the key.
            out.writeInt(publicKey.length);
            out.write(publicKey);
            // Flushed before waiting for the answer, so no request bytes stay in a buffer.
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String answer = in.readUTF();
            // Any answer other than "OK" is the server's reason. It goes into the exception, and
            // nothing is stored.
            if (!answer.equals("OK")) {
                throw new Exception("CAPF server " + capf + ":" + capfPort
                        + " refused the certificate of " + user + "-" + instanceID + ": " + answer);
            }
            for (int i = 0; i < chain.length; i++) {
                byte[] der = new byte[in.readInt()];
                in.readFully(der);
                chain[i] = factory.generateCertificate(new ByteArrayInputStream(der));
            }
        } finally {
            // The socket is closed on success and on failure alike; the certificates are already
            // in memory.
            socket.close();
        }
        capfTrace(2, "client certificate "
                + ((X509Certificate) chain[0]).getSubjectX500Principal());

        capfTrace(1, "reading " + SERVER_CERT_FILE + " from " + tftp + ":" + tftpPort);
        ByteArrayOutputStream download = new ByteArrayOutputStream();
        // The shown code treats a non-null return as the error text. The download is then
        // discarded, and nothing is written.
        String error = new TFTPClient().oneFileDownload(SERVER_CERT_FILE, download,
                tftp + ":" + tftpPort);
        if (error != null) {
            throw new IOException(error);
        }
        Certificate serverCertificate = factory.generateCertificate(
                new ByteArrayInputStream(download.toByteArray()));
        capfTrace(2, "server certificate "
                + ((X509Certificate) serverCertificate).getSubjectX500Principal());

        KeyStore keys = KeyStore.getInstance("JKS");
        // load(null, null) sets up an empty in-memory store, which must happen before entries can
        // be set.
        keys.load(null, null);
        // The alias is the base name of the client store. The key is protected by the same
        // password as the store.
        keys.setKeyEntry(getClientCertStore(), keyPair.getPrivate(), clientPassword, chain);
        KeyStore trust = KeyStore.getInstance("JKS");
        trust.load(null, null);
        trust.setCertificateEntry(SERVER_CERT_STORE, serverCertificate);
        store(keys, clientStore, clientPassword);
        store(trust, serverStore, serverPassword);
        // The status is set in memory only, so save must be called to keep it in jtapi.ini.
        setBoolean(securityPrefix(user, instanceID) + "certificateStatus", true);
        capfTrace(1, "certificates written to " + clientStore + " and " + serverStore);
    }

    private static void store(KeyStore store, String path, char[] password) throws Exception {
        // Any existing store file at the path is overwritten.
        FileOutputStream out = new FileOutputStream(path);
        try {
            store.store(out, password);
        } finally {
            out.close();
        }
    }
}
