/*
 * Maintains one client session with a CTI server: it picks a host from a comma-separated list,
 * connects over plain TCP or TLS, and sends a provider open request. It then waits for both the
 * matching response and a ProviderOpenCompletedEvent before it fetches capabilities, devices and
 * park DNs. Each outgoing request gets a sequence number registered in the ResponseTable, and the
 * caller blocks in awaitResponse until handleMessage passes the matching response in. Events are
 * queued to the event thread, and handleProviderEvent applies provider events to the maps and
 * reports them to the ICCNProviderEvents observer. sessionEnded tears a session down and starts
 * retrying; shutdown stops everything.
 */
package com.cisco.cti.client.implementation;

import com.cisco.ccm.security.CCMEncryption;
import com.cisco.ccm.security.IEncLogger;
import com.cisco.cti.client.CCNDeviceInfo;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.client.CtiClientProperties;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.client.ICCNProvider;
import com.cisco.cti.client.ICCNProviderEvents;
import com.cisco.cti.client.MediaDeviceConfigInfo;
import com.cisco.cti.client.OutOfServiceException;
import com.cisco.cti.client.TimeoutException;
import com.cisco.cti.protocol.DNInfo;
import com.cisco.cti.protocol.DeviceGetConfigInfoRequest;
import com.cisco.cti.protocol.DeviceGetConfigInfoResponse;
import com.cisco.cti.protocol.DeviceInfo;
import com.cisco.cti.protocol.DeviceRegisteredEvent;
import com.cisco.cti.protocol.DeviceUnregisteredEvent;
import com.cisco.cti.protocol.Event;
import com.cisco.cti.protocol.FailureResponse;
import com.cisco.cti.protocol.GetDeviceInfoCloseRequest;
import com.cisco.cti.protocol.GetDeviceInfoFetchRequest;
import com.cisco.cti.protocol.GetDeviceInfoFetchResponse;
import com.cisco.cti.protocol.GetMonitorDNCloseRequest;
import com.cisco.cti.protocol.GetMonitorDNFetchRequest;
import com.cisco.cti.protocol.GetMonitorDNFetchResponse;
import com.cisco.cti.protocol.GetSingleDeviceInfoRequest;
import com.cisco.cti.protocol.GetSingleDeviceInfoResponse;
import com.cisco.cti.protocol.Heartbeat;
import com.cisco.cti.protocol.JVMDiagnosticClass;
import com.cisco.cti.protocol.Message;
import com.cisco.cti.protocol.MessageInputStream;
import com.cisco.cti.protocol.MessageOutputStream;
import com.cisco.cti.protocol.ProviderAllocateGlobalCallHandleRequest;
import com.cisco.cti.protocol.ProviderAllocateGlobalCallHandleResponse;
import com.cisco.cti.protocol.ProviderCallParkDNChangedEvent;
import com.cisco.cti.protocol.ProviderCapabilitiesInfo;
import com.cisco.cti.protocol.ProviderCloseRequest;
import com.cisco.cti.protocol.ProviderClosedEvent;
import com.cisco.cti.protocol.ProviderDeviceAcquireRequest;
import com.cisco.cti.protocol.ProviderDeviceConfigurationChangedEvent;
import com.cisco.cti.protocol.ProviderDeviceDeAcquireRequest;
import com.cisco.cti.protocol.ProviderDeviceDeAcquiredEvent;
import com.cisco.cti.protocol.ProviderEvent;
import com.cisco.cti.protocol.ProviderEventFilter;
import com.cisco.cti.protocol.ProviderFeatureActivatedEvent;
import com.cisco.cti.protocol.ProviderFeatureActivationUnRegisteredEvent;
import com.cisco.cti.protocol.ProviderGetCapabilitiesRequest;
import com.cisco.cti.protocol.ProviderGetCapabilitiesResponse;
import com.cisco.cti.protocol.ProviderGetDeviceInfoRequest;
import com.cisco.cti.protocol.ProviderGetDeviceInfoResponse;
import com.cisco.cti.protocol.ProviderGetMonitorDNInfoRequest;
import com.cisco.cti.protocol.ProviderGetMonitorDNInfoResponse;
import com.cisco.cti.protocol.ProviderOpenCompletedEvent;
import com.cisco.cti.protocol.ProviderOpenRequest;
import com.cisco.cti.protocol.ProviderOpenResponse;
import com.cisco.cti.protocol.ProviderOutOfServiceEvent;
import com.cisco.cti.protocol.ProviderRegisterFeatureActivationRequest;
import com.cisco.cti.protocol.ProviderUserChangedEvent;
import com.cisco.cti.protocol.Request;
import com.cisco.cti.protocol.Response;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.PartitionDN;
import com.cisco.cti.util.SequenceFactory;
import com.cisco.cti.util.ThrowableHandler;
import com.cisco.cti.util.Token;
import com.cisco.cti.util.VectorLight;
import com.cisco.cti.util.Version;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The ReceiveThread built in tryOpen is given this object, and handleMessage, sessionStarted and
 * sessionEnded are the entry points for incoming traffic. CCMEncryption in setPassword is also
 * given this object as its logger, and fatal, info and debug serve that role.
 */
public class Provider implements MessageHandler, ICCNProvider, CallOwner, IEncLogger {

        /**
         * Recreated at the start of every tryOpen. shutdown runs its body only when take() on this
         * token succeeds, so a later call in the same attempt is skipped once the token has been
         * taken.
         */
        private Token shutdownToken;

        /**
         * Gates the teardown in sessionEnded, which runs only when take() succeeds. sessionStarted
         * installs a new token so that the next session can be torn down again.
         */
        private Token closeToken = new Token();

        /**
         * Set by shutdown and cleared at the start of tryOpen. While it is true, sendRequest and
         * sendRequestNoThrow reject every request with OutOfServiceException.
         */
        private boolean shuttingDown = false;

        /**
         * Host names split from serverName by setServerName. Open reads its length to bound the
         * host loop, so it must be set before Open, and nextServerHost walks it as a ring.
         */
        private String[] serverHosts;

        /**
         * The raw comma-separated list exactly as passed to setServerName, e.g. "cm1, cm2".
         */
        private String serverName;

        /**
         * Host chosen by nextServerHost for the latest tryOpen. It is sent in the
         * ProviderOpenRequest and becomes part of connectionId.
         */
        private String currentServerName;

        /**
         * Sent in the open request. A non-empty value also cuts enumerateDevicesOfType to one
         * round, and the DeviceRegisteredEvent handler compares it with the registering user.
         */
        private String login;

        /**
         * Output of CCMEncryption.encryptPassword, passed unchanged in the ProviderOpenRequest. It
         * stays null when setPassword was never given a non-null value, and it keeps its previous
         * value when encryption throws.
         */
        private byte[] encryptedPassword;

        /**
         * Current connection, plain or SSL. closeResources closes and clears it, and the
         * ProviderOpenCompletedEvent handler sets its traffic class.
         */
        private Socket socket;

        /**
         * Reads messages from the socket and is started only after the output stream exists.
         * closeResources stops and clears it, and Close calls expectClose on it before sending the
         * close request.
         */
        private ReceiveThread receiveThread;

        /**
         * Queue that handleMessage feeds with every Event. It is created before the receive thread
         * starts, so events that arrive during the open have somewhere to go.
         */
        private Provider$EventThread eventThread;

        /**
         * Created with the client heartbeat interval from the open response, and only when the
         * open has not already failed.
         */
        private Provider$HeartbeatSendThread heartbeatSendThread;

        /**
         * Created with the server heartbeat interval. handleMessage bumps its event count for
         * every incoming message, heartbeats included.
         */
        private Provider$HeartbeatReceiveThread heartbeatReceiveThread;

        /**
         * Receives devices from notifyDeviceRegistered, but only while inService is true. That
         * holds only after tryOpen has started this thread.
         */
        private Provider$DeviceLineUpdateThread deviceLineUpdateThread;

        /**
         * Built at the end of Open with the retry interval and the attempt count. sessionEnded
         * calls startRetrying on it; shutdown stops it and clears the field.
         */
        private Provider$ProviderRetryThread retryThread;

        /**
         * Matches responses to request sequence numbers. A new table is made in each tryOpen
         * before the receive thread starts, so no response can arrive before the table exists.
         */
        private ResponseTable responseTable;

        /**
         * Stream that writeMessage writes and flushes; closeResources closes and clears it.
         */
        private MessageOutputStream outputStream;

        /**
         * Application observer set by Open. Every device, line, park DN and capability
         * notification in this class goes through it, and buildEventFilter reads its registration
         * settings.
         */
        private ICCNProviderEvents providerEvents;

        /**
         * Devices known to the provider, split into an active set (map type 1) and a hotel set
         * (map type 3). Open replaces it with an empty map.
         */
        private DeviceMap deviceMap;

        /**
         * Line handles registered by registerLine. updateDeviceState removes the lines of a device
         * once that device leaves both device sets.
         */
        private LineMap lineMap;
 
        /**
         * Set by OpenParkDns and cleared by CloseParkDns. While it is non-null, tryOpen and the
         * park-DN-changed handler reopen the park lines with it.
         */
        private ICCNLineEvents lineEvents; /* observer for ParkDN lines */

        /**
         * Keys are the park DN Line objects and values are their PartitionDN. EnumerateParkDns
         * hands out the keys, refreshParkDns rebuilds the map, and the map is null until the first
         * Open.
         */
        private Hashtable parkDnMap;
        
        /**
         * Calls registered by registerCall under their call handle. findCall looks them up by the
         * four handle parts, and callClosed removes them.
         */
        private CallMap callMap;

        /**
         * This value and the next three come from client properties at construction. They are read
         * through the static accessors near the end of the class.
         */
        private final boolean periodicWakeupEnabled;

        private final long periodicWakeupInterval;

        private final boolean queueStatsEnabled;

        private final int queueSizeThreshold;
        
        /**
         * Starts false because it is a boolean field, so it is off until setCallbackGuardEnabled
         * turns it on. It is exposed through isCallbackGuardEnabled.
         */
        private boolean callbackGuardEnabled;  

        /**
         * Per-provider counter that stamps each request through nextSequenceNumber, so each
         * response can be matched to its request.
         */
        private SequenceFactory requestSequence;

        /**
         * Milliseconds that receiveResponse lets awaitResponse wait for ordinary responses.
         */
        private final long callTimeout;

        /**
         * Milliseconds allowed for the open response and, separately, for the
         * ProviderOpenCompletedEvent. An open can therefore spend up to twice this long waiting,
         * e.g. 2 × 30000 ms for a configured 30 seconds.
         */
        private final long registrationTimeout;

        private String connectionState;

        /**
         * Application text sent in the open request and attached to link alarms. It is null until
         * setAppInfo is called.
         */
        private String appInfo;

        /**
         * Application id from client properties. It is sent in the open request and passed to
         * every Device that createDevice constructs.
         */
        private int cmAssignedApplicationId;

        /**
         * Seconds between reconnect attempts, as the constructor trace states. Open hands it to
         * the retry thread.
         */
        private final int retryInterval;

        /**
         * Server heartbeat interval, in seconds, that the client asks for in the open request. The
         * server's actual choice comes back in serverHeartbeatInterval.
         */
        private final int heartbeatInterval;

        /**
         * Both heartbeat intervals come from the open response and start the heartbeat threads.
         * The server sends heartbeats every serverHeartbeatInterval seconds and expects one from
         * the client every clientHeartbeatInterval seconds.
         */
        private int serverHeartbeatInterval;

        private int clientHeartbeatInterval;

        /**
         * True until Open finishes its host loop. While it is true, tryOpen records capabilities
         * as they are and does not reopen devices, and enumerateDeviceMap suppresses DeviceAdded
         * and DeviceRemoved events.
         */
        private boolean firstOpen = true;

        /**
         * Set once the socket streams exist in tryOpen and cleared by sessionEnded. sendRequest
         * refuses to send while it is false.
         */
        private boolean connected = false;

        /**
         * Becomes true only after tryOpen has started its threads and finished enumeration, right
         * before ProviderInService is reported. sessionEnded clears it.
         */
        private boolean inService = false;

        /**
         * Signalled by handleProviderEvent when the ProviderOpenCompletedEvent arrives. A new one
         * is made in each tryOpen, so a signal from an earlier attempt cannot satisfy a later one.
         */
        private Condition openCondition;

        /**
         * Last ProviderOpenCompletedEvent received. tryOpen reads its reason, version string and
         * park DN flag, and getAppDSCPValue reads its precedence value.
         */
        private ProviderOpenCompletedEvent openCompletedEvent;

        /**
         * Guards openCompletedEvent and openCondition together, so tryOpen's check and the event
         * handler's update cannot interleave.
         */
        private Object openLock = new Object();

        /**
         * Latest capabilities, taken from the capabilities request in tryOpen or from a
         * ProviderUserChangedEvent. The boolean fields hold the values last accepted from it.
         */
        private ProviderCapabilitiesInfo capabilities;

        private boolean controlAnyDeviceAllowed;

        /**
         * Per-instance prefix "P<n>-" built from the shared sequence. With sequence number 3 and
         * login "agent", providerId becomes "P3-agent", and after connecting to "cm1" connectionId
         * becomes "P3-cm1".
         */
        private final String providerIdPrefix;

        private String providerId;

        /**
         * Returned by toString, so every trace line carries it. It starts as the prefix, becomes
         * providerId in Open, and becomes prefix plus host once connected.
         */
        private String connectionId;

        /**
         * Id that the server assigns in the open response.
         */
        private int ctiProviderId;

        /**
         * Shared by all Provider instances, so each instance gets its own prefix.
         */
        private static SequenceFactory providerIdSequence = new SequenceFactory(1);

        /**
         * On the first open this comes from the open-completed event. Later updateCapabilities
         * takes it from the capabilities' monitorParkDN flag.
         */
        private boolean monitorParkDNs;

        /**
         * Version text from the open-completed event; it stays empty until an open succeeds.
         */
        private String callManagerVersion = "";

        private int applicationPriority;

        /**
         * Alarm mnemonics and the parameter name come from client properties. Link-down is raised
         * in sessionEnded and Close, link-up after a successful open, and the queue-size mnemonic
         * is read through an accessor.
         */
        private final String linkDownAlarmMnemonic;

        private final String linkUpAlarmMnemonic;

        private final String queueSizeAlarmMnemonic;

        private final String alarmParamName;

        /**
         * TLS inputs that createSSLSocket reads when securityOptions is true. Set them before
         * Open.
         */
        private String capfServer;

        private String tftpServer;

        private String certificatePath;

        private boolean securityOptions;

        private String instanceId;

        private String certStorePassphrase = null;

        private boolean canSupportIPv6;

        /**
         * Passed to the retry thread in Open together with retryInterval.
         */
        private int retryAttempts; /* Reconnect attempts */

        /**
         * Reset to 1 in each tryOpen and handed out by nextDeviceID with post-increment. The first
         * call in a session therefore returns 1 and the next returns 2.
         */
        private int deviceID = 1;

        /**
         * Full provider capability bitmask last accepted. Bit 0x1 backs
         * canSupportConnectedTransferConference and bit 0x2 backs
         * canObserveTerminalsWithRollOverMode.
         */
        private int capabilityBitmask;

        /**
         * It holds new ^ old, so the old mask is capabilityChangeMask ^ capabilityBitmask. With
         * old 0b01 and new 0b11 the change mask is 0b10, and 0b10 ^ 0b11 gives back 0b01.
         */
        private int capabilityChangeMask = 0; /* bits of the capability mask that changed */

        /**
         * reopenDevices holds this lock while it reopens every device; it is handed out by
         * getSharedlineLock.
         */
        private Object sharedlineLock = new Object();

        public Object getSharedlineLock() {
            return sharedlineLock;
        }

        public void setInstanceID(final String string) {
            instanceId = string;
        }

        public String getInstanceID() {
            return instanceId;
        }

        public void setTFTPServer(final String string) {
            tftpServer = string;
        }

        public String getTFTPServer() {
            return tftpServer;
        }

        public void setCAPFServer(final String string) {
            capfServer = string;
        }

        public String getCAPFServer() {
            return capfServer;
        }

        public void setCertificatePath(final String string) {
            certificatePath = string;
        }

        public String getCertificatePath() {
            return certificatePath;
        }

        public void setSecurityOptions(final boolean bool) {
            securityOptions = bool;
        }

        public boolean getSecurityOptions() {
            return securityOptions;
        }

        public void setCertStorePassphrase(final String string) {
            certStorePassphrase = string;
        }

        public final String toString() {
            return "(" + connectionId + ")";
        }

        public String getProviderID() {
            return providerId;
        }

        public int getCTIProviderID() {
            return ctiProviderId;
        }

        public String getCallManagerVersion() {
            return callManagerVersion;
        }

        public final CTITraceModule getTraceModule() {
            return traceModule;
        }

        /**
         * Device type codes. When no login is set, enumerateDevicesOfType runs one enumeration
         * round per entry, fifteen rounds in all.
         */
        private final static int[] deviceType = new int[] { 20, 2, 1, 5, 6, 7, 8, 12, 10, 72, 73, 20000, 20001,
                20002, 20003 };

        /**
         * Set once in the constructor. Every trace, alarm and client property lookup goes through
         * it.
         */
        CTITraceModule traceModule;

        private boolean canModifyCallingParty;

        /**
         * Flags from the last updateCapabilities: 0x10 control any device, 0x20 calling-party
         * modification, 0x40 park DN monitoring, 0x80 recording, 0x100 monitoring, 0x200 IPv6.
         */
        private int capabilityChangeFlags;

        private boolean canMonitor;

        private boolean canRecord;

        /**
         * Connect timeout in seconds. With 0 the socket is created already connected and has no
         * explicit timeout; otherwise connect waits connectTimeout * 1000 ms.
         */
        private int connectTimeout;

        /**
         * Port for plain TCP connections. WELL_KNONW_TLS_SERVER_PORT is used instead when
         * securityOptions is set.
         */
        public static final int WELL_KNOWN_SERVER_PORT = 2748;

        public static final int WELL_KNONW_TLS_SERVER_PORT = 2749;

        /**
         * Logger callbacks for IEncLogger. fatal always writes an error trace, while info and
         * debug write only when their debug trace level is enabled.
         */
        public final void fatal(final String s) {
            traceModule.errorTrace(this + " Provider.fatal(" + s + ")");
        }

        public final void info(final String s) {
            if (traceModule.ctiDebugTraceEnabled())
                traceModule.ctiImplDebugTrace(this + " Provider.info(" + s + ")");
        }

        public final void debug(final String s) {
            if (traceModule.ctiImplDebugTraceEnabled())
                traceModule.ctiImplDebugTrace(this + " Provider.debug(" + s + ")");
        }

        /**
         * Builds the provider's identity and reads every timeout, interval and alarm setting from
         * the trace module's client properties. Nothing connects until setServerName and Open have
         * been called.
         */
        public Provider(CTITraceModule tModule) throws CCNException {
            requestSequence = new SequenceFactory();
            appInfo = null;
            serverIndex = 0;
            retryAtSameNode = false;
            providerIdPrefix = "P" + providerIdSequence.getSequenceNumber() + "-";
            providerId = providerIdPrefix;
            connectionId = providerIdPrefix;

            /*
             * Store the traceModule information
             */
            if (tModule == null) {
                // A null trace module is rejected before any field that depends on it is read.
                throw new CCNException(-1879048192);
            }
            // traceModule is null on every new instance, so the given module is always stored and
            // its own client properties become the trace settings.
            if (traceModule == null) {
                traceModule = tModule;
                // set client properties
                traceModule.setTraceSettings(traceModule.getCtiClientProperties());
            }

            CtiClientProperties cticlientproperties = traceModule.getCtiClientProperties();
            linkDownAlarmMnemonic = cticlientproperties.getLinkDownAlarmMnemonic();
            linkUpAlarmMnemonic = cticlientproperties.getLinkUpAlarmMnemonic();
            queueSizeAlarmMnemonic = cticlientproperties.getQueueSizeAlarmMnemonic();
            alarmParamName = cticlientproperties.getAlarmParamName();

            traceModule.miscDebugTrace(this + " started preloading classes");
            // Loads the message classes up front. A failure is only traced, and construction
            // continues.
            preloadClasses();
            traceModule.miscDebugTrace(this + " finished preloading classes");
            connectionState = "UNCONNECTED";
            periodicWakeupEnabled = cticlientproperties.getPeriodicWakeupEnabled();
            periodicWakeupInterval = cticlientproperties.getPeriodicWakeupInterval();

            queueStatsEnabled = cticlientproperties.getQueueStatsEnabled();

            queueSizeThreshold = cticlientproperties.getQueueSizeThreshold();

            retryInterval = cticlientproperties.getProviderRetryInterval();

            heartbeatInterval = cticlientproperties.getDesiredServerHeartbeatInterval();

            // convert seconds to milliseconds
            callTimeout = cticlientproperties.getCtiRequestTimeout() * 1000;
            // Both request timeouts are configured in seconds; a configured 15 becomes 15000 ms.
            registrationTimeout = cticlientproperties.getProviderOpenRequestTimeout() * 1000;
            cmAssignedApplicationId = cticlientproperties.getCMAssignedApplicationID();
            applicationPriority = cticlientproperties.getApplicationPriority();

            retryAttempts = cticlientproperties.getProviderOpenRetryAttempts();
            connectTimeout = cticlientproperties.getJavaSocketConnectTimeout();

            // Diagnostic JVM ordering printed only when ctiDebugTraceEnabled
            if (traceModule.ctiDebugTraceEnabled()) {
                // The settings below are only traced, and only when CTI debug tracing is on; they
                // do not change behaviour.
                traceModule.ctiDebugTrace(this + " JVM Field Order is  " + JVMDiagnosticClass.getSignature());

                traceModule.ctiDebugTrace(this + " EventThread wakeups are "
                        + (periodicWakeupEnabled ? "enabled and set to " + periodicWakeupInterval + " milliseconds"
                                : "disabled"));

                traceModule.ctiDebugTrace(this + " EventThread queue statistics are "
                        + (queueStatsEnabled ? "enabled" : "disabled"));

                traceModule.ctiDebugTrace(this + " EventThread queue size threshold is " + queueSizeThreshold);

                traceModule.ctiDebugTrace(this + " Provider retry interval is set to  " + retryInterval + " seconds");

                traceModule.ctiDebugTrace(this + " Client desired server heartbeat time is set to " + heartbeatInterval
                        + " seconds");

                traceModule.ctiDebugTrace(this + " CTI request timeout is is set to "
                        + cticlientproperties.getCtiRequestTimeout() + " seconds");

                traceModule.ctiDebugTrace(this + " Provider open request timeout is set to "
                        + cticlientproperties.getProviderOpenRequestTimeout() + " seconds");

                traceModule.ctiDebugTrace(this + " Provider priority is set to "
                        + cticlientproperties.getApplicationPriority());

                traceModule.ctiDebugTrace(this + " Provider Reconnect attempts is set to " + retryAttempts);

                traceModule.ctiDebugTrace(this + " JAVA Socket Connect Timeout is set to " + connectTimeout
                        + " seconds");
            }
        }

        /**
         * Called when a session starts. The fresh token re-arms sessionEnded so the next
         * disconnect is torn down again.
         */
        public void sessionStarted(final Object obj) {
            closeToken = new Token();
        }

        /**
         * Each request in this class takes a number from here when it is constructed.
         */
        final int nextSequenceNumber() {
            return requestSequence.getSequenceNumber();
        }

        /**
         * Builds a CallHandle from the four parts and looks it up in the call map.
         */
        final Call findCall(final int i, final int j, final int k, final int l) {
            return callMap.get(new CallHandle(i, j, k, l));
        }

        /**
         * Passes the throwable to ThrowableHandler. When impl debug tracing is on, it also renders
         * the stack trace into an in-memory buffer and writes it as one trace entry.
         */
        public final void logApplicationException(final Throwable throwable) {
            ThrowableHandler.check(toString(), throwable, traceModule.ctiImplDebug);
            if (traceModule.ctiImplDebugTraceEnabled()) {
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                PrintWriter printwriter = new PrintWriter(bytearrayoutputstream);
                throwable.printStackTrace(printwriter);
                printwriter.close();
                traceModule.ctiImplDebugTrace(this + " caught " + throwable + "\n" + new String(bytearrayoutputstream.toByteArray()));
            }
        }

        /**
         * Entry point for every incoming message. The heartbeat receive thread's counter is bumped
         * first, for any kind of message. Responses go to the response table, events go to the
         * event thread queue, and server heartbeats are only traced. If the table or the thread is
         * missing, the message is dropped with a trace.
         */
        public void handleMessage(final Object obj, final Message message) {
            if (heartbeatReceiveThread != null)
                heartbeatReceiveThread.incrementEventCount();

            if (message instanceof Response) {
                if (traceModule.protocolDebugTraceEnabled())
                    traceModule.protocolDebugTrace(this + " received Response: " + message);
                if (responseTable != null)
                    responseTable.handleResponse((Response) message);
                else if (traceModule.protocolDebugTraceEnabled())
                    traceModule
                            .protocolDebugTrace(this
                                    + " received Response: Error ! can't handle  resoponse as responseTable is null ");
            } else if (message instanceof Event) {
                if (traceModule.protocolDebugTraceEnabled())
                    traceModule.protocolDebugTrace(this + " received Event: " + message);
                if (eventThread != null)
                    eventThread.sendMessage(message);
                else if (traceModule.protocolDebugTraceEnabled())
                    traceModule
                            .protocolDebugTrace(this
                                    + " received Event: Error ! can't handle event because eventThread in null");
            } else if (message instanceof Heartbeat) {
                if (traceModule.protocolDebugTraceEnabled())
                    traceModule.protocolDebugTrace(this + " received server Heartbeat: " + message);
            } else {
                if (traceModule.protocolDebugTraceEnabled())
                    traceModule.protocolDebugTrace(this + " received unknown message: " + message);
            }
        }

        /**
         * The flags are cleared first, so new sendRequest calls fail at once. The rest runs only
         * when closeToken.take() succeeds, so a repeat call in the same session does no more.
         * Waiting callers are then cancelled, all threads and the socket are closed, a link-down
         * alarm is raised, and the retry thread, if one exists, is told to start retrying.
         */
        public void sessionEnded(final Object obj) {
            connected = false;
            inService = false;
            if (closeToken.take()) {
                if (responseTable != null)
                    responseTable.cancelAll();

                closeResources();
                traceModule.sendErrorAlarm(linkDownAlarmMnemonic, alarmParamName, appInfo);
                if (retryThread != null)
                    retryThread.startRetrying();
            }
        }

        /**
         * The expected response is registered before the write, so a reply that arrives quickly
         * still finds its entry. Returns the sequence number to pass to receiveResponse or
         * awaitResponse. Any failure, a write error included, becomes OutOfServiceException.
         */
        final int sendRequest(final Request request) throws CCNException {
            if (shuttingDown || !connected)
                throw new OutOfServiceException();
            try {
                responseTable.expectResponse(request.sequenceNumber);
                writeMessage(request);
                return request.sequenceNumber;
            } catch (Throwable throwable) {
                ThrowableHandler.check(toString(), throwable, traceModule.ctiImplDebug);
                throw new OutOfServiceException(throwable.toString());
            }
        }

        /**
         * Like sendRequest, except the response table is told to ignore the reply. Nothing waits
         * for the reply and nothing is returned.
         */
        final void sendRequestNoThrow(final Request request) throws CCNException {
            if (shuttingDown || !connected)
                throw new OutOfServiceException();
            try {
                responseTable.ignoreResponse(request.sequenceNumber);
                writeMessage(request);
            } catch (Throwable throwable) {
                ThrowableHandler.check(toString(), throwable, traceModule.ctiImplDebug);
                throw new OutOfServiceException(throwable.toString());
            }
        }

        int writeCount;

        /**
         * Writes and flushes one message. An IOException is traced and replaced by a new
         * IOException without its message; sendRequest then turns it into OutOfServiceException.
         */
        final void writeMessage(final Message message) throws IOException {
            if (traceModule.protocolDebugTraceEnabled())
                traceModule.protocolDebugTrace(this + " [" + Thread.currentThread().getName() + "]"
                        + " sending: " + message);
            try {
                outputStream.write(message);
                outputStream.flush();
                writeCount = 0;
            } catch (IOException ex) {
                if (traceModule.protocolDebugTraceEnabled())
                    traceModule.protocolDebugTrace(this + " IOException : " + ex);

                throw new IOException();
            }
        }

        /**
         * Waits up to callTimeout ms. The open request calls awaitResponse directly with
         * registrationTimeout instead.
         */
        final Object receiveResponse(final int i, final Class class1) throws CCNException {
            return awaitResponse(i, class1, callTimeout);
        }

        /**
         * Waits for sequence number i and checks the response's class. No response in time gives
         * TimeoutException. A FailureResponse with a result in the listed range shuts the provider
         * down and throws OutOfServiceException. Result -1914896383 throws OutOfServiceException
         * alone, and any other failure throws CCNException with its result and description. A
         * response of the expected class with a non-zero result throws CCNException. Any other
         * unexpected class is traced and returned unchanged.
         */
        private final Object awaitResponse(final int i, final Class class1, final long l) throws CCNException {
            Response response = responseTable.waitForResponse(i, l);// timeout
            if (response == null) {
                if (traceModule.ctiImplDebugTraceEnabled())
                    traceModule.ctiImplDebugTrace(this + " receiveResponse: timed out waiting " + l
                            + " milliseconds for " + class1.getName() + " sequenceNumber= " + i);
                throw new TimeoutException();
            }
            if (!response.getClass().equals(class1)) {
                if (response instanceof FailureResponse) {
                    FailureResponse failureresponse = (FailureResponse) response;
                    // A range of seven codes. For example, -2147023170 falls inside it and
                    // triggers shutdown, while -2147023168 does not.
                    if (failureresponse.result <= -2147023169 && failureresponse.result >= -2147023175) {
                        shutdown();
                        throw new OutOfServiceException();
                    } else {
                        if (failureresponse.result == -1914896383) {
                            throw new OutOfServiceException();
                        }
                        throw new CCNException(failureresponse.result, failureresponse.description);
                    }
                } else if (traceModule.ctiImplDebugTraceEnabled())
                    traceModule.ctiImplDebugTrace(this + " receiveResponse: expected response of type "
                            + class1.getName() + ", got response " + response);
            }

            if (response.getClass().equals(class1))
                if (((Response) response).result != 0)
                    throw new CCNException(((Response) response).result);

            return response;
        }

        /**
         * Each resource is stopped in its own try block, so one failure does not skip the rest,
         * and each reference is cleared in finally. The receive thread stops first, and the socket
         * is closed last, after its output stream.
         */
        private final void closeResources() {
            try {
                if (receiveThread != null)
                    receiveThread.stopReceiving();
            } catch (Throwable throwable) {
                ThrowableHandler.check(toString(), throwable, traceModule.ctiImplDebug);
            } finally {
                receiveThread = null;
            }

            try {
                if (eventThread != null)
                    eventThread.shutdown();
            } catch (Throwable throwable1) {
                ThrowableHandler.check(toString(), throwable1, traceModule.ctiImplDebug);
            } finally {
                eventThread = null;
            }

            try {
                if (heartbeatSendThread != null)
                    heartbeatSendThread.stopHeartbeat();
            } catch (Throwable throwable2) {
                ThrowableHandler.check(toString(), throwable2, traceModule.ctiImplDebug);
            } finally {
                heartbeatSendThread = null;
            }

            try {
                if (heartbeatReceiveThread != null)
                    heartbeatReceiveThread.shutdown();
            } catch (Throwable throwable3) {
                ThrowableHandler.check(toString(), throwable3, traceModule.ctiImplDebug);
            } finally {
                heartbeatReceiveThread = null;
            }

            try {
                if (deviceLineUpdateThread != null)
                    deviceLineUpdateThread.shutdown();
            } catch (Throwable throwable4) {
                ThrowableHandler.check(toString(), throwable4, traceModule.ctiImplDebug);
            } finally {
                deviceLineUpdateThread = null;
            }

            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (Throwable throwable5) {
                ThrowableHandler.check(toString(), throwable5, traceModule.ctiImplDebug);
            } finally {
                outputStream = null;
            }

            try {
                if (socket != null)
                    socket.close();
            } catch (Throwable throwable6) {
                ThrowableHandler.check(toString(), throwable6, traceModule.ctiImplDebug);
            } finally {
                socket = null;
            }
        }

        /**
         * Runs only when shutdownToken.take() succeeds. shuttingDown blocks new requests. The
         * retry thread is stopped and cleared, so a later sessionEnded finds no retry thread to
         * start. closeResources then releases everything else.
         */
        private final void shutdown() {
            if (shutdownToken.take()) {
                if (traceModule.miscDebugTraceEnabled())
                    traceModule.miscDebugTrace(this + " shutting down");

                shuttingDown = true;
                try {
                    if (retryThread != null)
                        retryThread.shutdown();
                } catch (Throwable throwable) {
                    ThrowableHandler.check(toString(), throwable, traceModule.ctiImplDebug);
                } finally {
                    retryThread = null;
                }
                closeResources();
                if (traceModule.miscDebugTraceEnabled())
                    traceModule.miscDebugTrace(this + " finished shutting down");
            }
        }

        public String getCurrentServerName() {
            return currentServerName;
        }

        public String getServerName() {
            return serverName;
        }

        /**
         * Example: "cm1, cm2" gives serverHosts {"cm1","cm2"} and connectionState "cm1,
         * cm2:UNCONNECTED".
         */
        public void setServerName(final String s) {
            serverName = s;

            connectionState = s + ":UNCONNECTED";

            serverHosts = parseServerList(s);
        }

        /**
         * Splits on commas and trims each token. StringTokenizer skips empty tokens, so "a,,b"
         * gives two hosts. A blank token survives as "" after trimming, so "a, ,b" gives three. An
         * empty string gives an empty array.
         */
        private String[] parseServerList(String s) {
            VectorLight vectorlight = new VectorLight();
            StringTokenizer tokenizer = new StringTokenizer(s, ",");
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken().trim();
                vectorlight.addElement(token);
            }
            int i = vectorlight.size();
            String[] astring = new String[i];
            if (i > 0)
                vectorlight.copyInto(astring);
            return astring;
        }

        private int serverIndex = 0;

        private boolean retryAtSameNode = false; /* set for duplicate cert */

        /**
         * Returns hosts in a ring and moves serverIndex past the returned entry. After a
         * duplicate-certificate failure, retryAtSameNode first steps the index back by one,
         * wrapping, so the same host comes back. With hosts {A,B,C} and serverIndex 1 after A was
         * tried, the flag moves the index to 0, A is returned, and the index returns to 1. A
         * single host keeps index 0. Returns null when no hosts are set.
         */
        private String nextServerHost() {
            if (serverHosts == null || serverHosts.length == 0)
                return null;
            if (retryAtSameNode) {
                // Set after CTIERR_DUPLICATE_CERTIFICATE_USED: no failover,
                // just re-try in the same node
                if (serverIndex == 0)
                    serverIndex = serverHosts.length - 1;
                else
                    serverIndex--;

                retryAtSameNode = false;
            }

            String s = serverHosts[serverIndex];
            if (serverHosts.length > 1)
                serverIndex = ++serverIndex % serverHosts.length;
            return s;
        }

        public String getLogin() {
            return login;
        }

        /**
         * Also rebuilds providerId: prefix "P3-" and login "agent" give "P3-agent". Open copies
         * providerId into connectionId.
         */
        public void setLogin(final String s) {
            login = s;
            providerId = providerIdPrefix + s;
        }

        public String getPassword() {
            return encryptedPassword.toString();
        }

        /**
         * A null argument is ignored; otherwise only the encrypted form is kept. If encryption
         * throws, the failure is traced and the previous encrypted value, possibly null, remains.
         */
        public void setPassword(final String s) {
            if (s != null)
                try {
                    CCMEncryption ccmencryption = new CCMEncryption(this);
                    encryptedPassword = ccmencryption.encryptPassword(s);
                } catch (Exception exception) {
                    if (traceModule.ctiImplDebugTraceEnabled())
                        traceModule.ctiImplDebugTrace(this + " Exception in setPassword " + exception);
                }
        }

        public String getAppInfo() {
            return appInfo;
        }

        /**
         * The trace message depends on the value stored before this call; the new value replaces
         * the old one either way.
         */
        public void setAppInfo(final String s) {
            if (appInfo == null) {
                if (traceModule.ctiImplDebugTraceEnabled())
                    traceModule.ctiImplDebugTrace(this + " application did not set appinfo, creating default");
            } else if (traceModule.ctiImplDebugTraceEnabled())
                traceModule.ctiImplDebugTrace(this + " application supplied appinfo is " + s);
            appInfo = s;
        }

        /**
         * Resets the observer and all maps, then tries hosts in order until tryOpen succeeds. Some
         * result codes end the loop at once, including the certificate errors named in the traces.
         * The duplicate-certificate code sets retryAtSameNode, so the same host is tried again
         * without advancing i. Otherwise the error is rethrown on the last host, unless its code
         * is -1932787515; then the loop ends and the retry thread starts as after a success. With
         * hosts {A,B}: A fails normally, i becomes 1 and B is tried; if B fails, its exception is
         * thrown.
         */
        public synchronized void Open(final ICCNProviderEvents iccnproviderevents) throws CCNException {
            connectionId = providerId;
            if (traceModule.ctiImplDebugTraceEnabled()) {
                traceModule.ctiImplDebugTrace(this + " Opening server \"" + serverName + "\"" + " login \""
                        + login + "\"");
                traceModule.ctiImplDebugTrace(this + " ProviderID = " + getProviderID());
            }
            providerEvents = iccnproviderevents;
            deviceMap = new DeviceMap(this);
            lineMap = new LineMap();
            callMap = new CallMap();
            parkDnMap = new Hashtable();
            int i = 0;
            while (i < serverHosts.length) {
                try {
                    tryOpen();
                    break;
                } catch (CCNException ccnexception) {
                    int j = ccnexception.getHResult();
                    if (j == -1932787632 || j == -1932787616 || j == -1932787617 || j == -1932787618
                            || j == -1932787504 || j == -1932787503 || j == -1932787595) {
                        throw ccnexception;
                    }

                    /* Duplicate Certificate Used/ Certificate Compromised */
                    if (j == -1932787497) {
                        if (traceModule.miscDebugTraceEnabled())
                            traceModule
                                    .miscDebugTrace(this
                                            + " retry-opening at same node, got exception with error CTIERR_DUPLICATE_CERTIFICATE_USED "
                                            + "CCNException = " + ccnexception);
                        retryAtSameNode = true;
                    } else if (j == -1932787495 || j == -1932787496) {
                        if (traceModule.miscDebugTraceEnabled())
                            traceModule
                                    .miscDebugTrace(this
                                            + " got exception with error CTIERR_CERTIFICATE_COMPROMISED or CTIERR_INVALID_CERTIFICATE_USED "
                                            + "CCNException = " + ccnexception);
                        throw ccnexception;
                    }

                    if (-1932787515 != j && i == serverHosts.length - 1 && !retryAtSameNode)
                        throw ccnexception;
                    if (!retryAtSameNode) {
                        i++;
                    }
                }
            }

            // Cleared only after the loop, so every tryOpen inside the first Open takes the
            // first-open path.
            if (firstOpen)
                firstOpen = false;
            // The retry thread exists only once Open gets this far. A sessionEnded during the very
            // first Open finds none and starts no retries.
            retryThread = new Provider$ProviderRetryThread(this, retryInterval, retryAttempts);
            retryThread.start();
        }

        /**
         * Builds a TLS socket to port 2749 that requires client authentication. The factory comes
         * from JTAPISSLSocketFactory, built from the certificate path, passphrase, CAPF server,
         * login and instance id, and the diagnostics it writes into the buffer are traced.
         * Protocols are limited to TLSv1 and TLSv1.2. The handshake starts here, so certificate
         * problems surface before any message is sent. Any failure closes a partly built socket
         * and is rethrown as IOException.
         */
        public final Socket createSSLSocket(String s) throws IOException {
            SSLSocket sslsocket = null;
            SSLSocketFactory sslsocketfactory = null;
            StringBuffer stringbuffer = new StringBuffer();
            if (traceModule.ctiImplDebugTraceEnabled())
                traceModule.ctiImplDebugTrace(this + "Provider.createSSLSocket: creating SSLSocket with UserName="
                        + login + " InstanceID=" + instanceId + " CAPFServer=" + capfServer + " certificatePath="
                        + certificatePath);
            try {
                sslsocketfactory = JTAPISSLSocketFactory.getFactoryInstance(certificatePath, certStorePassphrase,
                        capfServer, login, instanceId, stringbuffer);
                if (traceModule.ctiImplDebugTraceEnabled())
                    traceModule.ctiImplDebugTrace(this + stringbuffer.toString());
            } catch (Exception exception) {
                traceModule.errorTrace(this + "privider.createSSLSocket : caught exception " + exception);
                logApplicationException(exception);
                throw new IOException(exception.toString());
            }
            try {
                String[] tlsversions = new String[] { "TLSv1", "TLSv1.2" };
                // With connectTimeout 0 the factory connects directly. Otherwise an unconnected
                // socket is connected with connectTimeout * 1000 ms, so 5 becomes 5000 ms.
                if (connectTimeout == 0) {
                    sslsocket = (SSLSocket) sslsocketfactory.createSocket(s,
                            WELL_KNONW_TLS_SERVER_PORT);
                } else {
                    sslsocket = (SSLSocket) sslsocketfactory.createSocket();
                    InetSocketAddress inetsocketaddress = new InetSocketAddress(s,
                            WELL_KNONW_TLS_SERVER_PORT);
                    sslsocket.connect(inetsocketaddress, connectTimeout * 1000);
                }
                sslsocket
                        .addHandshakeCompletedListener(new JTAPITLSHandshakeCompletedListener(traceModule));
                sslsocket.setEnabledProtocols(tlsversions);
                sslsocket.setNeedClientAuth(true);
                sslsocket.startHandshake();
            } catch (Exception exception1) {
                traceModule
                        .errorTrace(this
                                + "provider.createSSLSocket: Caught exception while creating  socket"
                                + exception1);
                logApplicationException(exception1);
                if (sslsocket != null)
                    sslsocket.close();
                throw new IOException(exception1.toString());
            }
            return sslsocket;
        }

        /**
         * One connection attempt to the next host, and the order matters. A fresh token and
         * condition come first, then the socket, event thread, response table, streams and receive
         * thread. Only then is connected set, which lets sendRequest work. After the open response
         * and the ProviderOpenCompletedEvent, capabilities are read or diffed, devices and park
         * DNs are enumerated, the provider is reported in service, and devices are reopened on a
         * reopen. Any failure ends the session through sessionEnded and is rethrown as
         * CCNException.
         */
        public final synchronized void tryOpen() throws CCNException {
            try {
                shutdownToken = new Token();
                openCondition = new Condition();
                shuttingDown = false;

                // Advances the host ring, or repeats the previous host after a
                // duplicate-certificate failure.
                currentServerName = nextServerHost();

                // Resolving the name here makes an unknown host fail before any socket is made.
                // The catch below wraps that failure.
                InetAddress inetaddress = InetAddress.getByName(currentServerName);
                inetaddress.getHostName();
                if (securityOptions) {
                    /*
                     * TCP socket creation for SSL connection.
                     */
                    if (traceModule.ctiImplDebugTraceEnabled())
                        traceModule.ctiImplDebugTrace(this + " Trying to create TLS/SSL socket connection to "
                                + currentServerName);
                    socket = createSSLSocket(currentServerName);
                } else {
                    /*
                     * TCP socket creation for normal connection.
                     */
                    if (traceModule.ctiImplDebugTraceEnabled())
                        traceModule.ctiImplDebugTrace(this + " Trying to create normal socket connection to "
                                + currentServerName);
                    if (connectTimeout == 0)
                        socket = new Socket(inetaddress, WELL_KNOWN_SERVER_PORT);
                    else {
                        socket = new Socket();
                        InetSocketAddress inetsocketaddress = new InetSocketAddress(inetaddress,
                                WELL_KNOWN_SERVER_PORT);
                        socket.connect(inetsocketaddress, connectTimeout * 1000);
                    }
                }
                // Disables Nagle's algorithm so that small request messages go out without delay.
                socket.setTcpNoDelay(true);

                connectionState = currentServerName + "(" + getAppInfo() + ")";

                deviceID = 1;

                if (traceModule.ctiImplDebugTraceEnabled())
                    traceModule.ctiImplDebugTrace(this + " connected");
                connectionId = providerIdPrefix + currentServerName;

                // The event queue exists before the receive thread starts. An event that arrives
                // right after the open response is therefore not dropped by handleMessage.
                eventThread = new Provider$EventThread(this);
                eventThread.start();

                // Created before the receive thread and before sendRequest registers the open
                // request, so the open response has a table to land in.
                responseTable = new ResponseTable(this, traceModule.ctiImplDebug);

                /*
                 * Creates separate threads for reading and writing messages.
                 */
                receiveThread = new ReceiveThread(new MessageInputStream(socket.getInputStream()), this, this);
                outputStream = new MessageOutputStream(socket.getOutputStream());
                outputStream.flush();
                receiveThread.start();
                // Set only now. sendRequest rejects requests until the streams and threads above
                // exist.
                connected = true;

                /*
                 * Send provider open request to the server and waits for a provider open response.
                 */
                Version version = new Version();
                // Client version text: the version name followed by the version string.
                String s = version.getVersionName() + version.toString();

                // Carries the chosen host, client version, login, encrypted password, event
                // filter, appInfo, desired heartbeat interval, application id and priority.
                ProviderOpenRequest providerOpenRequest = new ProviderOpenRequest(nextSequenceNumber(),
                        currentServerName, s, login, encryptedPassword, buildEventFilter(), appInfo,
                        heartbeatInterval, 0, cmAssignedApplicationId, "CiscoJTAPI", applicationPriority);

                // Waits with registrationTimeout instead of callTimeout. The expected class is
                // looked up once and kept in a static field.
                ProviderOpenResponse providerOpenresponse = (ProviderOpenResponse) awaitResponse(
                        sendRequest(providerOpenRequest),
                        providerOpenResponseClass == null ? (providerOpenResponseClass = lookupClass("com.cisco.cti.protocol.ProviderOpenResponse"))
                                : providerOpenResponseClass, registrationTimeout);

                /*
                 * Starts the heartbeat and update threads unless the open has already failed.
                 */
                synchronized (openLock) {
                    // The threads start unless the open-completed event has already arrived with a
                    // failure reason: either it has not arrived yet, or it arrived with reason 0.
                    // The lock keeps the event handler from replacing the event between the two
                    // tests.
                    if (!openCondition.test()
                            || (openCondition.test() && openCompletedEvent.reason == 0)) {
                        serverHeartbeatInterval = providerOpenresponse.serverHeartbeat;

                        if (traceModule.ctiImplDebugTraceEnabled())
                            traceModule.ctiImplDebugTrace(this + " Server response: will send server heartbeat every "
                                    + serverHeartbeatInterval + " seconds");
                        clientHeartbeatInterval = providerOpenresponse.clientHeartbeat;
                        if (traceModule.ctiImplDebugTraceEnabled())
                            traceModule.ctiImplDebugTrace(this
                                    + " Server response: expecting client heartbeat every "
                                    + clientHeartbeatInterval + " seconds");

                        ctiProviderId = providerOpenresponse.providerId;

                        heartbeatSendThread = new Provider$HeartbeatSendThread(this, clientHeartbeatInterval);
                        heartbeatSendThread.start();
                        heartbeatReceiveThread = new Provider$HeartbeatReceiveThread(this, serverHeartbeatInterval);
                        heartbeatReceiveThread.start();
                        deviceLineUpdateThread = new Provider$DeviceLineUpdateThread(this);
                        deviceLineUpdateThread.start();
                    }
                }

                // Waits up to registrationTimeout ms for the ProviderOpenCompletedEvent. A timeout
                // becomes CCNException -1932787711, which the catch below handles.
                if (!(openCondition.waitTrue(registrationTimeout))) {
                    throw new CCNException(-1932787711, "Timed Out while waiting for "
                            + "ProverOpenCompletedEvent");
                }
                // A non-zero reason fails the open with the server's code and description.
                // Otherwise the version string is kept and a link-up alarm is raised.
                if (openCompletedEvent.reason != 0)
                    throw new CCNException(openCompletedEvent.reason, openCompletedEvent.failureDescription);
                else {
                    callManagerVersion = openCompletedEvent.providerInfoString;
                    traceModule.sendInfoAlarm(linkUpAlarmMnemonic, alarmParamName, appInfo);
                    if (traceModule.ctiImplDebugTraceEnabled())
                        traceModule.ctiImplDebugTrace(this + " connected to CTIManager version "
                                + openCompletedEvent.providerInfoString);
                }

                /*
                 * Sends ProviderGetCapabilitiesRequest and waits for ProviderGetCapabilitiesResponse.
                 */
                capabilities = ((ProviderGetCapabilitiesResponse) awaitResponse(
                        sendRequest(new ProviderGetCapabilitiesRequest(nextSequenceNumber())),
                        providerGetCapabilitiesResponseClass == null ? (providerGetCapabilitiesResponseClass = lookupClass("com.cisco.cti.protocol.ProviderGetCapabilitiesResponse"))
                                : providerGetCapabilitiesResponseClass, callTimeout)).providerCapabilitiesInfo;

                // Holds updateCapabilities' flags on a reopen and stays 0 on the first open, so
                // the 0x40 and 0x10 checks below act only after a reopen.
                int capabilityChange = 0;
                // The first open accepts every capability as it comes, with park DN monitoring
                // taken from the open-completed event. Later opens diff the new capabilities
                // against the stored ones.
                if (firstOpen) {
                    controlAnyDeviceAllowed = capabilities.controlAnyDevice;
                    monitorParkDNs = openCompletedEvent.bMonitorCallParkDNs;
                    canModifyCallingParty = capabilities.modifyCallingParty;
                    canRecord = capabilities.allowCallRecording;
                    canMonitor = capabilities.allowCallMonitoring;
                    canSupportIPv6 = capabilities.canSupportIPv6;
                    capabilityBitmask = capabilities.providerCapabilityMask;

                    if (traceModule.ctiImplDebugTraceEnabled()) {
                        traceModule.ctiImplDebugTrace(this + " CanControlAnyDevice: can control any device = "
                                + controlAnyDeviceAllowed);
                        traceModule.ctiImplDebugTrace(this + " MonitorParkDN:  can Park = " + monitorParkDNs);
                        traceModule.ctiImplDebugTrace(this + " CallingPartyModification: can Modify CgPn = "
                                + canModifyCallingParty);
                        traceModule.ctiImplDebugTrace(this + "can record = " + canRecord);
                        traceModule.ctiImplDebugTrace(this + "can Monitor= " + canMonitor);
                        traceModule.ctiImplDebugTrace(this + " CanSupportIPv6 = " + canSupportIPv6);
                        traceModule.ctiImplDebugTrace(this + " CanSupportConnectedTransferConference= "
                                + canSupportConnectedTransferConference());

                        traceModule.ctiImplDebugTrace(this + " CanObserveTerminalsWithRollOverMode= "
                                + canObserveTerminalsWithRollOverMode());
                    }
                } else
                    capabilityChange = updateCapabilities();

                /*
                 * Creates JTAPI devices based on responses received for ProviderGetDeviceInfo.
                 */
                enumerateDeviceMap(firstOpen);

                /*
                 * Creates ParkDN lines based on responses received for ProviderGetMonitorDNInfo, unless the
                 * monitor park DN privilege change (0x40) already did so.
                 */
                if (monitorParkDNs && (capabilityChange & 0x40) == 0) {
                    // Skipped when updateCapabilities has already closed or refreshed the park DNs
                    // because flag 0x40 changed.
                    refreshParkDns();
                }

                // Check if there are any Dns to be opened
                if (lineEvents != null)
                    OpenParkDns(lineEvents);
                // Set just before reporting in service, after all threads and maps are ready. From
                // then on notifyDeviceRegistered may use the update thread.
                inService = true;
                providerEvents.ProviderInService();
                /*
                 * On reopen: handle a lost control-any-device privilege (0x10) and reopen the devices.
                 */
                if (!firstOpen) {
                    // When the control-any-device privilege (0x10) has just been lost, dynamically
                    // created devices are dropped before the remaining devices are reopened.
                    if (!controlAnyDeviceAllowed && (capabilityChange & 0x10) != 0) {
                        handleSuperProviderRemoval();
                    }
                    // Reopens every device still in the map; dynamic devices are re-acquired
                    // first.
                    reopenDevices();

                }
            } catch (Throwable throwable) {
                // Every failure goes through sessionEnded, which closes the partly built session
                // and may start the retry thread. CCNExceptions are rethrown, with code
                // -1932787515 rethrown as a fresh exception that carries only that code. Any other
                // throwable becomes CCNException -559038737 with its message.
                ThrowableHandler.check(toString(), throwable, traceModule.ctiImplDebug);
                sessionEnded(this);
                if (throwable instanceof CCNException) {
                    if (((CCNException) throwable).getHResult() == -1932787515) {
                        if (traceModule.ctiImplDebugTraceEnabled())
                            traceModule.ctiImplDebugTrace(this + " Provider.tryOpen () Failure "
                                    + throwable.toString());
                        throw new CCNException(-1932787515);
                    }
                    throw (CCNException) throwable;
                }
                throw new CCNException(-559038737, throwable.getMessage());
            }

        }

        /**
         * Takes over changed capabilities, notifies the application and returns the change flags.
         */
        private int updateCapabilities() {
            // Compares the newly stored capabilities with the last accepted ones. It sets one flag
            // per changed privilege and XORs the two bitmasks. If only calling-party modification
            // and recording flipped, the flags become 32 | 128 = 160. The stored values and the
            // application event change only when something differs. A 0x40 change closes the park
            // DNs when monitoring was lost and refreshes them when it was gained. The flags are
            // returned for tryOpen.
            capabilityChangeFlags = 0;
            capabilityChangeMask = 0;
            capabilityChangeFlags |= (capabilities.controlAnyDevice != controlAnyDeviceAllowed ? 16 : 0);
            capabilityChangeFlags |= (capabilities.modifyCallingParty != canModifyCallingParty ? 32 : 0);
            capabilityChangeFlags |= (capabilities.monitorParkDN != monitorParkDNs ? 64 : 0);
            capabilityChangeFlags |= (capabilities.allowCallRecording != canRecord ? 128 : 0);
            capabilityChangeFlags |= (capabilities.allowCallMonitoring != canMonitor ? 256 : 0);
            capabilityChangeFlags |= (capabilities.canSupportIPv6 != canSupportIPv6 ? 512 : 0);

            // Bits that differ from the previous mask.
            capabilityChangeMask = (capabilities.providerCapabilityMask ^ capabilityBitmask);

            // Nothing is updated or reported when no flag and no mask bit changed.
            // capabilityChangeMask then stays 0, so later old-versus-new comparisons see no
            // difference.
            if ((capabilityChangeFlags != 0) || (capabilityChangeMask != 0)) {
                controlAnyDeviceAllowed = capabilities.controlAnyDevice;
                canModifyCallingParty = capabilities.modifyCallingParty;
                monitorParkDNs = capabilities.monitorParkDN;
                canRecord = capabilities.allowCallRecording;
                canMonitor = capabilities.allowCallMonitoring;
                canSupportIPv6 = capabilities.canSupportIPv6;
                capabilityBitmask = capabilities.providerCapabilityMask;
                fireProviderCapabilityChangedToApp(new ProviderCapability(capabilityChangeFlags,
                        controlAnyDeviceAllowed, monitorParkDNs, canModifyCallingParty, canRecord, canMonitor,
                        canSupportIPv6, capabilityChangeMask, capabilityBitmask));
            }
            if (traceModule.protocolDebugTraceEnabled()) {
                traceModule.protocolDebugTrace(this + " SuperproviderPriviledge: can control any device = "
                        + controlAnyDeviceAllowed);
                traceModule.protocolDebugTrace(this + " MonitorParkDN:  can Park = " + monitorParkDNs);
                traceModule.protocolDebugTrace(this + " CallingPartyModification: can Modify CgPn = "
                        + canModifyCallingParty);
                traceModule.protocolDebugTrace(this + " CanRecord = " + canRecord);
                traceModule.protocolDebugTrace(this + " CanMonitor= " + canMonitor);
                traceModule.protocolDebugTrace(this + " CanSupportIPv6= " + canSupportIPv6);
                traceModule.protocolDebugTrace(this + " CanSupportConnectedTransferConference= "
                        + canSupportConnectedTransferConference());
                traceModule.protocolDebugTrace(this + " CanObserveTerminalsWithRollOverMode= "
                        + canObserveTerminalsWithRollOverMode());
            }
            if ((capabilityChangeFlags & 0x10) != 0) {
                if (traceModule.protocolDebugTraceEnabled())
                    traceModule.protocolDebugTrace(this + "  : Can control any device privilege Changed");
            }

            if ((capabilityChangeFlags & 0x20) != 0) {
                if (traceModule.protocolDebugTraceEnabled())
                    traceModule
                            .protocolDebugTrace(this + " Calling Party Modification priviledge Changed");
            }

            if ((capabilityChangeFlags & 0x40) != 0) {
                if (traceModule.protocolDebugTraceEnabled())
                    traceModule.protocolDebugTrace(this + " Monitor Park DN priviledge Changed");
                // monitorParkDNs already holds the new value here, so false means monitoring was
                // just lost.
                if (!monitorParkDNs) {
                    CloseParkDns();
                } else {
                    try {
                        // A refresh failure is only traced. The park DN map may be left empty,
                        // because refreshParkDns clears it first.
                        refreshParkDns();
                    } catch (Exception ex) {
                        if (traceModule.protocolDebugTraceEnabled())
                            traceModule
                                    .protocolDebugTrace(this
                                            + " Received ProviderUserChangeNotifyEvent :  caught Exception while creating parkDN"
                                            + ex);
                    }
                }
            }

            if ((capabilityChangeFlags & 0x80) != 0) {
                if (traceModule.protocolDebugTraceEnabled())
                    traceModule.protocolDebugTrace(this + " Recording priviledge Changed");
            }

            if ((capabilityChangeFlags & 0x100) != 0) {
                if (traceModule.protocolDebugTraceEnabled())
                    traceModule.protocolDebugTrace(this + " Monitoring priviledge Changed");
            }
            if ((capabilityChangeFlags & 0x200) != 0) {
                if (traceModule.protocolDebugTraceEnabled())
                    traceModule.protocolDebugTrace(this + " IPv6 Support priviledge Changed");
            }

            return capabilityChangeFlags;
        }

        /*
         * To verify whether the provider can control any device.
         * 
         * @see com.cisco.cti.client.ICCNProvider#canControlAnyDevice()
         */
        public boolean canControlAnyDevice() {
            return controlAnyDeviceAllowed;
        }

        /**
         * To verify whether the provider can monitor ParkDNs.
         * 
         * @see com.cisco.cti.client.ICCNProvider
         */
        public boolean canMonitorParkDNs() {
            return monitorParkDNs;
        }

        /*
         * To verify whether the provider can modify the CallingParty.
         * 
         * @see com.cisco.cti.client.ICCNProvider#canModifyCallingParty()
         */
        public boolean canModifyCallingParty() {
            return canModifyCallingParty;
        }

        /*
         * To verify whether the provider can record a call.
         * 
         * @see com.cisco.cti.client.ICCNProvider#canRecord()
         */
        public boolean canRecord() {
            return canRecord;
        }

        /*
         * To verify whether the provider can monitor a call.
         * 
         * @see com.cisco.cti.client.ICCNProvider#canMonitor()
         */
        public boolean canMonitor() {
            return canMonitor;
        }

        /*
         * To verify whether the provider can support IPv6.
         * 
         * @see com.cisco.cti.client.ICCNProvider#canSupportIPv6()
         */
        public boolean canSupportIPv6() {
            return canSupportIPv6;
        }

        /**
         * Get the full capabilities bitmask.
         * 
         * @see com.cisco.cti.client.ICCNProvider
         */
        public final int getProviderCapabilityBitmask() {
            return capabilityBitmask;
        }

        /**
         * To verify whether the provider can support connectedTransferConference (bit 0x1).
         */
        public boolean canSupportConnectedTransferConference() {
            // Tests bit 0x1 of the full mask. A mask of 3 makes both this check and the rollover
            // check true; a mask of 2 makes only the rollover check true.
            return (capabilityBitmask & 1) != 0;
        }

        /**
         * To verify whether the provider can use rollover mode (bit 0x2).
         */
        public boolean canObserveTerminalsWithRollOverMode() {
            return (capabilityBitmask & 2) != 0;
        }

        /**
         * Opens all ParkDN lines with the given observer.
         * 
         * @see com.cisco.cti.client.ICCNProvider
         */
        public void OpenParkDns(final ICCNLineEvents observer) {
            // The observer is stored in lineEvents even when enumeration fails, so later reopens
            // use it. A failure to open one line is traced and the loop goes on. The counter
            // counts every enumerated entry, whether or not its open worked.
            if (observer != null) {
                Enumeration enumeration = null;
                lineEvents = observer; // set the line observer
                try {
                    enumeration = EnumerateParkDns(); // enumerateParkDns
                } catch (Exception exception1) {
                    if (traceModule.miscDebugTraceEnabled()) {
                        traceModule.miscDebugTrace(this + "Exception to enumerateParkDns in OpenParkDns"
                                + exception1);
                    }
                }
                int openParkDnCounter = 0;
                if (enumeration != null) {
                    do {
                        if (!enumeration.hasMoreElements()) {
                            break;
                        }
                        openParkDnCounter++;
                        ICCNLine line = (ICCNLine) enumeration.nextElement();
                        if (line != null) {
                            try {
                                line.Open(observer);
                            } catch (Exception ex2) {
                                if (traceModule.miscDebugTraceEnabled()) {
                                    traceModule.miscDebugTrace(this + " Exception when opening ParkDN "
                                            + line.getName() + ":" + line.getPartition() + " " + ex2);
                                }
                            }
                            if (traceModule.miscDebugTraceEnabled()) {
                                traceModule.miscDebugTrace(this + "Opened Park DN " + line.getName() + ":"
                                        + line.getPartition());
                            }
                        }
                    } while (true);
                }
                if (traceModule.miscDebugTraceEnabled()) {
                    traceModule.miscDebugTrace(this + " Park Dn Opened = " + openParkDnCounter);
                }
            }
            else if (traceModule.miscDebugTraceEnabled()) {
                traceModule.miscDebugTrace(this + " Ignoring OpenParkDns because of null observer");
            }
        }

        /**
         * Closes all ParkDN lines.
         * 
         * @see com.cisco.cti.client.ICCNProvider
         */
        public void CloseParkDns() {
            // lineEvents is cleared first. After this call, tryOpen and the park-DN-changed
            // handler no longer reopen park lines.
            lineEvents = null;
            Enumeration enumeration = null;
            try {
                enumeration = EnumerateParkDns();// Enumerate parkDns
            } catch (Exception exception) {
                if (traceModule.miscDebugTraceEnabled()) {
                    traceModule.miscDebugTrace(this + "Exception to enumerateParkDns in CloseParkDns "
                            + exception);
                }
            }
            if (enumeration != null)
                while (enumeration.hasMoreElements()) {
                    ICCNLine iccnline = (ICCNLine) enumeration.nextElement();
                    if (iccnline != null) {
                        try {
                            iccnline.Close();
                        } catch (Exception ex1) {
                            if (traceModule.miscDebugTraceEnabled()) {
                                traceModule.miscDebugTrace(this + " Exception when closing ParkDN " + ex1
                                        + iccnline.getName() + ":" + iccnline.getPartition());
                            }
                        }
                        if (traceModule.miscDebugTraceEnabled()) {
                            traceModule.miscDebugTrace(this + " Park Dn Closed = " + iccnline.getName() + ":"
                                    + iccnline.getPartition());
                        }
                    }
                }

        }

        /**
         * Enumerates the ParkDN lines.
         * 
         * @see com.cisco.cti.client.ICCNProvider
         */
        public Enumeration EnumerateParkDns() throws CCNException {
            // Throws OutOfServiceException before the first Open, while the map is null. The keys
            // returned are the park DN Line objects.
            if (parkDnMap == null) {
                throw new OutOfServiceException();
            }
            return parkDnMap.keys();
        }

        /**
         * Fetches the monitored ParkDNs from the server and rebuilds the ParkDN lines.
         * 
         * @exception CCNException
         */
        private void refreshParkDns() throws CCNException {
            // Rebuilds the park DN lines from the server. The map is cleared before any request is
            // sent, so a failure leaves it empty. Entries are fetched in batches of 100 through an
            // enumeration handle until more is false. The handle is closed in finally even when a
            // fetch throws. Entries are collected by PartitionDN, so a repeated name and partition
            // pair yields only one line.
            Hashtable hashtableTmp = new Hashtable();

            /* clear previous copy */
            parkDnMap.clear();

            /* get the monitorDNHandle from the provider */
            ProviderGetMonitorDNInfoRequest providergetmonitordninforequest = new ProviderGetMonitorDNInfoRequest(
                    nextSequenceNumber(), 0 /* no scope sent */);
            ProviderGetMonitorDNInfoResponse providergetmonitordninforesponse = (ProviderGetMonitorDNInfoResponse) receiveResponse(
                    sendRequest((Request) providergetmonitordninforequest),
                    providerGetMonitorDNInfoResponseClass == null ? (providerGetMonitorDNInfoResponseClass = lookupClass("com.cisco.cti.protocol.ProviderGetMonitorDNInfoResponse"))
                            : providerGetMonitorDNInfoResponseClass);
            try {
                boolean flag = true;
                while (flag) {
                    /* get the monitorDNInfo using the monitorDNHandle */
                    GetMonitorDNFetchRequest getmonitordnfetchrequest = new GetMonitorDNFetchRequest(
                            nextSequenceNumber(), providergetmonitordninforesponse.monitorDNenumerationHandle, 100);
                    GetMonitorDNFetchResponse getmonitordnfetchresponse = (GetMonitorDNFetchResponse) receiveResponse(
                            sendRequest((Request) getmonitordnfetchrequest),
                            getMonitorDNFetchResponseClass == null ? (getMonitorDNFetchResponseClass = lookupClass("com.cisco.cti.protocol.GetMonitorDNFetchResponse"))
                                    : getMonitorDNFetchResponseClass);
                    if (getmonitordnfetchresponse.dninfo != null) {
                        if (traceModule.miscDebugTraceEnabled()) {
                            traceModule.miscDebugTrace(this + " creating Park DNs ="
                                    + getmonitordnfetchresponse.dninfo.length);
                            for (int i = 0; i < getmonitordnfetchresponse.dninfo.length; i++)
                                traceModule.miscDebugTrace(this + "ParkDn ="
                                        + getmonitordnfetchresponse.dninfo[i].name);
                        }
                        for (int ii = 0; ii < getmonitordnfetchresponse.dninfo.length; ii++) {
                            DNInfo info_dn = getmonitordnfetchresponse.dninfo[ii];
                            hashtableTmp.put(new PartitionDN(info_dn.name, info_dn.partition), info_dn);
                        }

                    } else {
                        if (traceModule.miscDebugTraceEnabled())
                            traceModule.miscDebugTrace(this + " No Park DNs Created");
                    }
                    flag = getmonitordnfetchresponse.more;
                }
            } finally {
                GetMonitorDNCloseRequest getmonitordncloserequest = new GetMonitorDNCloseRequest(
                        nextSequenceNumber(), providergetmonitordninforesponse.monitorDNenumerationHandle);
                receiveResponse(
                        sendRequest((Request) getmonitordncloserequest),
                        getMonitorDNCloseResponseClass == null ? (getMonitorDNCloseResponseClass = lookupClass("com.cisco.cti.protocol.GetMonitorDNCloseResponse"))
                                : getMonitorDNCloseResponseClass);
            }

            Enumeration<PartitionDN> unVisitedParkDnHandles = hashtableTmp.keys();

            // Create a dummy device in which all the ParkDnLines will reside
            Device device = new Device(this, "CtiParkDevice", 0, false, false);

            // Each unique DN and partition becomes a Line on the shared CtiParkDevice, with its
            // PartitionDN kept as the map value.
            while (unVisitedParkDnHandles.hasMoreElements()) {
                PartitionDN partitionDN = unVisitedParkDnHandles.nextElement();
                String parkDNString = partitionDN.getDN();
                String parkDNPartition = partitionDN.getPartition();
                Line line = new Line(this, device, parkDNString, parkDNPartition, false, true);
                parkDnMap.put(line, partitionDN);
            }

        }

        /**
         * This method creates a device map of both controlled (type 1) and hoteled (type 3) devices.
         */
        private void enumerateDeviceMap(final boolean duplicateDevices) throws CCNException {
            // omitDeviceMap is the inverse of the argument and becomes createDevice's
            // generateDeviceAddedEvent and updateDeviceState's notify flag. With firstOpen true it
            // is false, so the first open adds and removes devices silently, while a reopen
            // reports DeviceAdded and DeviceRemoved.
            boolean omitDeviceMap = !duplicateDevices;
            Hashtable devicesSorted = null;

            // Map type 1 is enumerated before type 3. An empty result skips the refresh, so
            // existing devices of that type are not removed when the server reports none.
            devicesSorted = enumerateDevicesOfType(1);
            if (devicesSorted.size() > 0) {
                if (traceModule.miscDebugTraceEnabled())
                    traceModule
                            .miscDebugTrace(this + " creating controlled devices");

                refreshDeviceMap(devicesSorted, omitDeviceMap, 1);
            }

            devicesSorted = enumerateDevicesOfType(3);
            if (devicesSorted.size() > 0) {
                if (traceModule.miscDebugTraceEnabled())
                    traceModule.miscDebugTrace(this + " creating hotelled devices");

                refreshDeviceMap(devicesSorted, omitDeviceMap, 3);
            }

        }

        /**
         * Collects device info of the given map type into a table keyed by device name, skipping
         * null or empty names. devTypes only sets the number of rounds: one when a login is set,
         * fifteen otherwise. Every round sends the same request for the same type, so a later
         * round overwrites entries with the same name. Each round fetches in batches of 100 and
         * closes its handle in finally.
         */
        private Hashtable enumerateDevicesOfType(final int type) throws CCNException {

            // we temporarily dumping out into a hashtable
            Hashtable deviceDup = new Hashtable();
            int devTypes[];

            if (login != null && !login.equals(""))
                devTypes = new int[] { 2 };
            else
                devTypes = deviceType;

            for (int typeIndex = 0; typeIndex < devTypes.length; typeIndex++) {
                ProviderGetDeviceInfoRequest providergetdeviceinforequest = new ProviderGetDeviceInfoRequest(
                        nextSequenceNumber(), type);

                ProviderGetDeviceInfoResponse providergetdeviceinforesponse = (ProviderGetDeviceInfoResponse) receiveResponse(
                        sendRequest((Request) providergetdeviceinforequest),
                        providerGetDeviceInfoResponseClass == null ? (providerGetDeviceInfoResponseClass = lookupClass("com.cisco.cti.protocol.ProviderGetDeviceInfoResponse"))
                                : providerGetDeviceInfoResponseClass);

                try {
                    GetDeviceInfoFetchResponse getdeviceinfofetchresponse;
                    for (boolean more = true; more; more = getdeviceinfofetchresponse.more) {
                        GetDeviceInfoFetchRequest getdeviceinfofetchrequest = new GetDeviceInfoFetchRequest(
                                nextSequenceNumber(), providergetdeviceinforesponse.enumerationHandle, 100);
                        getdeviceinfofetchresponse = (GetDeviceInfoFetchResponse) receiveResponse(
                                sendRequest((Request) getdeviceinfofetchrequest),
                                getDeviceInfoFetchResponseClass == null ? (getDeviceInfoFetchResponseClass = lookupClass("com.cisco.cti.protocol.GetDeviceInfoFetchResponse"))
                                        : getDeviceInfoFetchResponseClass);
                        if (getdeviceinfofetchresponse.info != null) {
                            for (int i = 0; i < getdeviceinfofetchresponse.info.length; i++) {
                                DeviceInfo deviceinfo = getdeviceinfofetchresponse.info[i];

                                if (deviceinfo.name != null && deviceinfo.name.length() > 0) {
                                    deviceDup.put(deviceinfo.name, deviceinfo);
                                }
                            }
                        }
                    }
                } finally {
                    GetDeviceInfoCloseRequest getdeviceinfoclosereq = new GetDeviceInfoCloseRequest(
                            nextSequenceNumber(), providergetdeviceinforesponse.enumerationHandle);
                    receiveResponse(
                            sendRequest((Request) getdeviceinfoclosereq),
                            getDeviceInfoCloseResponseClass == null ? (getDeviceInfoCloseResponseClass = lookupClass("com.cisco.cti.protocol.GetDeviceInfoCloseResponse"))
                                    : getDeviceInfoCloseResponseClass);
                }
            }

            return deviceDup;
        }

        /**
         * Reconciles one device set with a fresh server list. Each known device found in the list
         * is updated and then removed from the list, so whatever remains afterwards is new and
         * gets created. A known device missing from the list is removed unless it was created
         * dynamically. Control changes are reported per device; IP mode changes on types 72 and 73
         * go out together in one configuration event.
         */
        public final void refreshDeviceMap(final Hashtable devicesSorted, final boolean omitDeviceMap,
                final int deviceMapType) throws CCNException {

            VectorLight devicesRemoveList = new VectorLight();
            VectorLight devicesUpdateList = new VectorLight();
            int previousDeviceMapSize = deviceMap.getDeviceCount();
            int currentDeviceMapSize = devicesSorted.size();

            Enumeration enumeration;
            if (deviceMapType == 3) {
                enumeration = deviceMap.getHotelDevices();
            } else {
                enumeration = deviceMap.getActiveDevices();
            }
            while (enumeration.hasMoreElements()) {
                Device device = (Device) enumeration.nextElement();

                if (devicesSorted.containsKey(device.getName())) {
                    // Existing device: update its configuration and report changes
                    DeviceInfo newDeviceInfo = (DeviceInfo) devicesSorted.get(device.getName());
                    // Only types 72 and 73 are reported for an IP addressing mode change. Every
                    // device still takes the new mode on the next line.
                    if ((device.getIPAddressingMode() != newDeviceInfo.ipAddressingMode)
                            && (device.getType() == 72 || device.getType() == 73))
                    {
                        devicesUpdateList.addElement(device);
                    }

                    device.setIPAddressingMode(newDeviceInfo.ipAddressingMode);

                    // Check if there is a change in CTIControl
                    if ((device.canAppControlDevice((capabilityChangeMask ^ getProviderCapabilityBitmask()),
                            device.getSupportsFeature(), device.getRoleOverMode(), device.isRestricted()) != device
                            .canAppControlDevice(getProviderCapabilityBitmask(),
                                    newDeviceInfo.supportsFeature, newDeviceInfo.roleOverMode,
                                    newDeviceInfo.isRestricted))) {
                        // The test above compares control under the previous bitmask
                        // (capabilityChangeMask ^ current) and the stored attributes with control
                        // under the current bitmask and the new attributes. The cause starts as
                        // -1932787502 and keeps that value when restriction changed. It becomes
                        // -1932787472 when control still differs with restriction ignored.
                        int cause = -1932787502;
                        if (device.isRestricted() != newDeviceInfo.isRestricted) {
                            cause = -1932787502;
                        } else if ((device.canAppControlDevice((capabilityChangeMask ^ getProviderCapabilityBitmask()),
                                device.getSupportsFeature(), device.getRoleOverMode(), false) != device
                                .canAppControlDevice(getProviderCapabilityBitmask(),
                                        newDeviceInfo.supportsFeature, newDeviceInfo.roleOverMode, false))) {
                            cause = -1932787472;
                        }

                        // This test uses the device's stored attributes, which are updated only
                        // after this block, together with the current bitmask.
                        if (!device.canAppControlDevice(getProviderCapabilityBitmask(),
                                device.getSupportsFeature(), device.getRoleOverMode(), device.isRestricted())) {
                            device.disableReOpen();
                            traceModule
                                    .ctiImplDebugTrace(this + "refreshDeviceMap deviceRestricted");
                            providerEvents.DeviceRestricted(device, cause);
                        } else {
                            traceModule
                                    .ctiImplDebugTrace(this + "refreshDeviceMap deviceActivated");
                            providerEvents.DeviceActivated(device);
                        }
                    }
                    device.setRestricted(newDeviceInfo.isRestricted);
                    device.setRoleOverMode(newDeviceInfo.roleOverMode);
                    device.setSupportsFeature(newDeviceInfo.supportsFeature);
                    // Removing the entry marks it as handled, so the creation pass below sees only
                    // devices that are new to this set.
                    devicesSorted.remove(device.getName());
                    // updateLines runs only after the new attributes have been stored.
                    device.updateLines();
                } else {
                    // dynamically created devices are not removed
                    if (!device.isCreatedDynamically()) {
                        devicesRemoveList.addElement(device);
                    }
                }
            }

            // All IP mode changes gathered above go out in a single
            // ProviderDeviceConfigurationChanged event.
            if (!devicesUpdateList.isEmpty()) {
                Device[] devicesUpdated = new Device[devicesUpdateList.size()];
                devicesUpdateList.copyInto(devicesUpdated);
                providerEvents.ProviderDeviceConfigurationChanged(devicesUpdated);
            }

            int len = devicesSorted.size();
            Enumeration devicesAddedEnum = devicesSorted.elements();

            while (devicesAddedEnum.hasMoreElements()) {
                DeviceInfo deviceinfo = (DeviceInfo) devicesAddedEnum.nextElement();
                try {
                    // Failures are traced per device and the loop continues; this also catches the
                    // TimeoutException that createDevice rethrows. New devices in the type 1 set
                    // are marked controlled.
                    Device device2 = createDevice(deviceinfo, omitDeviceMap, deviceMapType);
                    if (device2 != null && (deviceMapType == 1))
                        device2.setControlled(true);
                } catch (Exception ex) {
                    if (traceModule.miscDebugTraceEnabled())
                        traceModule.miscDebugTrace(this + " Exception in createDevice" + ex);
                }

            }

            int removeListLen = devicesRemoveList.size();
            Enumeration removedDevices = devicesRemoveList.elements();

            while (removedDevices.hasMoreElements()) {
                Device device1 = (Device) removedDevices.nextElement();

                // Type 1 devices lose the controlled mark first, so the type 1 branch of
                // updateDeviceState can remove them unless they are dynamic.
                if (deviceMapType == 1)
                    device1.setControlled(false);

                updateDeviceState(device1.getName(), omitDeviceMap, deviceMapType);

            }

            if (traceModule.ctiDebugTraceEnabled()) {
                traceModule.ctiDebugTrace(this + " refreshing device map:" + " previous=" + previousDeviceMapSize
                        + " current=" + currentDeviceMapSize + " created=" + len + " removed=" + removeListLen);
            }

        }

        /**
         * Looks the device up by name and reuses it if present. Otherwise it builds a new one and
         * flags types 72 and 73 as hoteled. A construction failure other than TimeoutException is
         * traced and yields null. The device is then added to the given set. DeviceAdded fires
         * when requested, except for a hotel device that is being added to the type 1 set.
         */
        private Device createDevice(final DeviceInfo deviceinfo, final boolean generateDeviceAddedEvent,
                final int deviceMapType) throws CCNException {
            Device device = deviceMap.getDevice(deviceinfo.name);
            if (device == null)
                try {
                    boolean hoteled = false;
                    if (deviceinfo.type == 72 || deviceinfo.type == 73) {
                        hoteled = true;
                    }

                    device = new Device(this, deviceinfo.name, deviceinfo.type, hoteled, cmAssignedApplicationId,
                            deviceinfo.locale, deviceinfo.isRestricted, deviceinfo.protocol, deviceinfo.altScript,
                            deviceinfo.dndOption, deviceinfo.roleOverMode,
                            deviceinfo.ipAddressingMode, deviceinfo.supportsFeature);
                } catch (CCNException ccnexception) {
                    if (traceModule.ctiDebugTraceEnabled())
                        traceModule.ctiDebugTrace(this + " couldn't initialize device \"" + deviceinfo.name
                                + "\", will omit it from Provider: " + ccnexception.getMessage());
                    if (ccnexception instanceof TimeoutException)
                        throw ccnexception;

                    return null;
                }
            deviceMap.addDevice(device, deviceMapType);

            if (generateDeviceAddedEvent && (!(deviceMap.isHotelDevice(device) && (deviceMapType == 1)))) {
                providerEvents.DeviceAdded(device);
            }

            return device;

        }

        /**
         * Only dynamically created devices can be removed. The server deacquire comes first, and
         * if it throws, the device keeps its dynamic mark. Clearing the mark lets
         * updateDeviceState drop the device from the active set unless it is still controlled.
         * DeviceRemoved follows once the device is in neither set.
         */
        public void RemoveDevice(final String s) throws CCNException {
            Device device = deviceMap.getDevice(s);
            if (device == null || !device.isCreatedDynamically())
                throw new CCNException(-1914896382,
                        "Device is not created dynamically");

            deAcquireDevice(s);

            device.setCreatedDynamically(false);
            updateDeviceState(s, true, 1);
        }

        // removeDevice Called only from SuperProvider
        public final void SuperProvRemoveDevice(final String s) throws CCNException {
            // Same steps as RemoveDevice, but without the server deacquire request.
            Device device = deviceMap.getDevice(s);
            if (device == null || !device.isCreatedDynamically())
                throw new CCNException(-1914896382,
                        "Device is not created dynamically");

            device.setCreatedDynamically(false);
            updateDeviceState(s, true, 1);

        }

        public final void handleDeviceDeletedFromDb(final DeviceInfo deviceinfo) {

            // Order matters here. The device is first taken out of the hotel set, and then its
            // dynamic and controlled marks are cleared so the final type 1 deactivation can remove
            // it from the active set.
            Device device = deviceMap.getDevice(deviceinfo.name);
            if (device != null) {
                // if it is hoteled, deactivate it there
                if (deviceMap.isHotelDevice(device))
                    deactivateDevice(deviceinfo, true, 3);

                // in case it was auto created, remove it from auto created
                if (device.isCreatedDynamically())
                    device.setCreatedDynamically(false);

                // if its controlled, stop it from being reOpened
                if (device.isControlled())
                    device.setControlled(false);

                if (deviceMap.isActiveDevice(device))
                    deactivateDevice(deviceinfo, true, 1);

            } else if (traceModule.ctiImplDebugTraceEnabled()) {
                traceModule.ctiImplDebugTrace(this + " handleDeviceDeletedFromDb device is null ");
            }
        }

        private ICCNDevice deactivateDevice(final DeviceInfo deviceinfo, final boolean notifyApp,
                final int deviceType) {
            return updateDeviceState(deviceinfo.name, notifyApp, deviceType);
        }

        /**
         * Returns true if the device is only created dynamically
         */
        public boolean isOnlyCreatedDynamically(String name) {
            Device device = deviceMap.getDevice(name);
            // if its not controlled and not in hotel map and is created
            // dynamically, return true
            if (device != null) {
                if ((!device.isControlled() && !deviceMap.isHotelDevice(device)) && device.isCreatedDynamically()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Removes a device from one set and, if asked, notifies the application. Type 1 removes it
         * only when it is neither controlled nor dynamic, type 3 removes it always, and other
         * types change nothing. With notify set and the device in neither set, its lines leave the
         * line map and DeviceRemoved fires. Returns the device, or null for an unknown name.
         */
        private ICCNDevice updateDeviceState(final String deviceId, final boolean flag, final int deviceType) {
            Device device = deviceMap.getDevice(deviceId);
            if (device != null) {
                switch (deviceType) {
                case 1:
                    if (!device.isControlled() && !device.isCreatedDynamically())
                        deviceMap.removeDevice(device, deviceType);
                    break;
                case 3:
                    deviceMap.removeDevice(device, deviceType);
                    break;
                }
                if (flag) {
                    if (!deviceMap.isHotelDevice(device) && !deviceMap.isActiveDevice(device)) { /*
                                                                         * The device stays in the device map; only its
                                                                         * lines are removed.
                                                                         */
                        Hashtable hashtable = new Hashtable();
                        // The lines are walked over a clone of the device's line table rather than
                        // the live table.
                        hashtable = (Hashtable) device.GetLines().clone();
                        for (Enumeration enumeration = hashtable.elements(); enumeration.hasMoreElements();) {
                            Line line = (Line) enumeration.nextElement();
                            lineMap.removeLine(line);
                        }

                        hashtable.clear();
                        hashtable = null;
                        providerEvents.DeviceRemoved(device);
                    }
                }
            }
            return device;
        }

        /**
         * expectClose is called before the close request goes out. An OutOfServiceException from a
         * session that is already gone is only traced, and other failures propagate. The link-down
         * alarm and shutdown in finally run in every case.
         */
        public synchronized void Close() throws CCNException {
            if (receiveThread != null)
                receiveThread.expectClose();
            try {
                receiveResponse(
                        sendRequest(new ProviderCloseRequest(nextSequenceNumber())),
                        providerCloseResponseClass == null ? (providerCloseResponseClass = lookupClass("com.cisco.cti.protocol.ProviderCloseResponse"))
                                : providerCloseResponseClass);
            } catch (OutOfServiceException ooscex) {
                if (traceModule.miscDebugTraceEnabled())
                    traceModule.miscDebugTrace(this + " Provider close" + ooscex);
            } finally {
                traceModule.sendInfoAlarm(linkDownAlarmMnemonic, alarmParamName, appInfo
                        + " user initiated shutdown");
                shutdown();
            }
        }

        /**
         * Asks the server for a new global call handle and wraps its callManagerID and callID.
         */
        public CCNGlobalCallID CreateGlobalCallID() throws CCNException {
            ProviderAllocateGlobalCallHandleRequest allocateglobalcallhandlerequest = new ProviderAllocateGlobalCallHandleRequest(
                    nextSequenceNumber());
            ProviderAllocateGlobalCallHandleResponse provideralloclglbcallhandleresponse = (ProviderAllocateGlobalCallHandleResponse) receiveResponse(
                    sendRequest((Request) allocateglobalcallhandlerequest),
                    providerAllocateGlobalCallHandleResponseClass == null ? (providerAllocateGlobalCallHandleResponseClass = lookupClass("com.cisco.cti.protocol.ProviderAllocateGlobalCallHandleResponse"))
                            : providerAllocateGlobalCallHandleResponseClass);
            return new CCNGlobalCallID(provideralloclglbcallhandleresponse.callManagerID,
                    provideralloclglbcallhandleresponse.callID);
        }

        public Enumeration EnumerateDevices() throws CCNException {
            return deviceMap.getDevices();
        }

        public Enumeration EnumerateCalls() throws CCNException {
            return callMap.getCalls();
        }

        /**
         * Queries the server for the named device's media configuration and returns its device
         * type and configured ports.
         */
        public MediaDeviceConfigInfo GetDeviceConfigInfo(final String s) throws CCNException {
            DeviceGetConfigInfoRequest devgetconfiginfreq = new DeviceGetConfigInfoRequest(nextSequenceNumber(), s);
            DeviceGetConfigInfoResponse devgetconfiginfres = (DeviceGetConfigInfoResponse) receiveResponse(
                    sendRequest((Request) devgetconfiginfreq),
                    deviceGetConfigInfoResponseClass == null ? (deviceGetConfigInfoResponseClass = lookupClass("com.cisco.cti.protocol.DeviceGetConfigInfoResponse"))
                            : deviceGetConfigInfoResponseClass);
            return new MediaDeviceConfigInfo(devgetconfiginfres.deviceType,
                    devgetconfiginfres.configuredPorts);

        }

        public ICCNDevice GetDevice(final String s) throws CCNException {
            return deviceMap.getDevice(s);
        }

        /*
         * Acquires the device at CallManager and keeps it in the device map as a dynamically created, controlled
         * device.
         */
        public ICCNDevice CreateDevice(final String s) throws CCNException {
            // Acts only with the control-any-device privilege; without it, the existing device or
            // null is returned and nothing is sent. An unknown device is acquired, described by a
            // single-device query, created with a DeviceAdded event and marked dynamic. Failures
            // other than timeouts are swallowed, so null may be returned after a successful
            // acquire. A known device is acquired only when it is not yet dynamic, and it joins
            // the controlled set when it is not yet controlled.
            ICCNDevice device = deviceMap.getDevice(s);
            if (device == null && canControlAnyDevice()) {

                acquireDevice(s);

                DeviceInfo deviceinfo = getSingleDeviceInfo(s);

                try {
                    // add it to the deviceMap
                    device = createDevice(deviceinfo, true, 1);
                    if (device != null)
                        ((Device) device).setCreatedDynamically(true);
                } catch (CCNException ccnException) {
                    if (ccnException instanceof TimeoutException)
                        throw ccnException;
                }

            } else if (device != null && canControlAnyDevice()) {
                Device dev = (Device) device;
                // if the device isnt auto, convert it to auto
                if (!dev.isCreatedDynamically()) {
                    acquireDevice(s);

                    dev.setCreatedDynamically(true);
                }

                // if it is not controlled yet, add it as a controlled device
                if (!dev.isControlled())
                    deviceMap.addDevice(dev, 1);

            }
            return device;

        }

        private void deAcquireDevice(final String s) throws CCNException {
            ProviderDeviceDeAcquireRequest prvdevdeacqreq = new ProviderDeviceDeAcquireRequest(nextSequenceNumber(),
                    s);
            receiveResponse(
                    sendRequest(prvdevdeacqreq),
                    providerDeviceDeAcquireResponseClass == null ? (providerDeviceDeAcquireResponseClass = lookupClass("com.cisco.cti.protocol.ProviderDeviceDeAcquireResponse"))
                            : providerDeviceDeAcquireResponseClass);
        }

        private void acquireDevice(final String s) throws CCNException {
            ProviderDeviceAcquireRequest prvdeviceacquirereq = new ProviderDeviceAcquireRequest(nextSequenceNumber(),
                    s);
            receiveResponse(
                    sendRequest(prvdeviceacquirereq),
                    providerDeviceAcquireResponseClass == null ? (providerDeviceAcquireResponseClass = lookupClass("com.cisco.cti.protocol.ProviderDeviceAcquireResponse"))
                            : providerDeviceAcquireResponseClass);
        }

        private DeviceInfo getSingleDeviceInfo(final String s) throws CCNException {
            GetSingleDeviceInfoRequest getsngledeviceinforequest = new GetSingleDeviceInfoRequest(
                    nextSequenceNumber(), s);
            GetSingleDeviceInfoResponse getsngledeviceinforesponse = (GetSingleDeviceInfoResponse) receiveResponse(
                    sendRequest(getsngledeviceinforequest),
                    getSingleDeviceInfoResponseClass == null ? (getSingleDeviceInfoResponseClass = lookupClass("com.cisco.cti.protocol.GetSingleDeviceInfoResponse"))
                            : getSingleDeviceInfoResponseClass);
            DeviceInfo deviceinfo = getsngledeviceinforesponse.info;
            return deviceinfo;
        }

        /**
         * Directory and device configuration change notifications are requested unconditionally.
         * This needs providerEvents, which Open sets before calling tryOpen.
         */
        private final ProviderEventFilter buildEventFilter() {
            ProviderEventFilter providereventfilter = new ProviderEventFilter();
            providereventfilter.deviceRegistered = providerEvents.getDeviceRegisteredEnabled();
            providereventfilter.deviceUnregistered = providerEvents.getDeviceRegisteredEnabled();
            providereventfilter.directoryChangeNotify = true;
            providereventfilter.deviceConfigChangeNotify = true;
            return providereventfilter;
        }

        public void RegisterFeature(final int i) throws CCNException {
            ProviderRegisterFeatureActivationRequest providerregfeatactivationreq = new ProviderRegisterFeatureActivationRequest(
                    nextSequenceNumber(), i);
            receiveResponse(
                    sendRequest(providerregfeatactivationreq),
                    providerRegisterFeatureActivationResponseClass == null ? (providerRegisterFeatureActivationResponseClass = lookupClass("com.cisco.cti.protocol.ProviderRegisterFeatureActivationResponse"))
                            : providerRegisterFeatureActivationResponseClass);
        }

        final void registerDevice(final Device device) {
            deviceMap.openDevice(device, device.getHandle());
        }

        final void unregisterDevice(final Device device, final int i) {
            deviceMap.closeDevice(device);
        }

        final void registerLine(final Line line) {
            lineMap.addLine(line, line.getHandle());
        }

        final void unregisterLine(final Line line) {
            lineMap.removeLine(line);
        }

        final void fireLineRestricted(final ICCNDevice iccndevice, final ICCNLine iccnline, int reason) {
            providerEvents.LineRestricted(iccndevice, iccnline, reason);
        }

        final void fireLineActivated(final ICCNDevice iccndevice, final ICCNLine iccnline) {
            providerEvents.LineActivated(iccndevice, iccnline);
        }

        final void registerCall(final Call call) {
            callMap.put(call, call.getCallHandle());

        }

        public void callClosed(final Call call) {

            callMap.remove(call);

        }

        final Object getDeviceMap() {
            return deviceMap;
        }

        final Object getLineMap() {
            return lineMap;
        }

        private void preloadClasses() {
            try {

                Message.loadClasses();

            } catch (Exception exception) {

                if (traceModule.ctiImplDebugTraceEnabled()) {
                    traceModule.ctiImplDebugTrace(this + " while preloading classes, caught " + exception);
                }
            }
        }

        /**
         * Enables or disables the callback guard. It is off by default.
         * 
         * @param flag
         *            true: callback guard on.
         */
        public void setCallbackGuardEnabled(boolean flag) {
            callbackGuardEnabled = flag;
        }

        public boolean getCallbackGuardEnabled() {
            return callbackGuardEnabled;
        }

        /**
         * Handles a server out-of-service event. Each device is released with code 257, the park
         * DN map is cleared, and the application is told the provider is out of service. An
         * enumeration failure is traced and the remaining steps still run.
         */
        private final void handleProviderClosed() {
            try {
                Enumeration enumeration = EnumerateDevices();
                while (enumeration != null && enumeration.hasMoreElements()) {
                    Device device = (Device) enumeration.nextElement();
                    device.releaseDevice(257);
                }
            } catch (CCNException ccne) {
                if (traceModule.ctiImplDebugTraceEnabled())
                    traceModule.ctiImplDebugTrace(this
                            + " Exception in handle provider out of service " + ccne);
            }

            if (traceModule.ctiImplDebugTraceEnabled()) {
                traceModule.ctiImplDebugTrace(this + " deviceMap is empty? -" + deviceMap.isEmpty());
                traceModule.ctiImplDebugTrace(this + " lineMap is empty? -" + lineMap.isEmpty());
                traceModule.ctiImplDebugTrace(this + " callMap is empty? -" + callMap.isEmpty());
                traceModule.ctiImplDebugTrace(this + " clearing park DN map");
            }

            parkDnMap.clear();

            providerEvents.ProviderOutOfService();

        }

        /**
         * Runs under the shared-line lock. A failure for one device is logged, and the loop moves
         * on to the next device.
         */
        private final void reopenDevices() {
            synchronized (getSharedlineLock()) {
                Enumeration enumeration = null;
                if (deviceMap.isEmpty() && traceModule.ctiImplDebugTraceEnabled())
                    traceModule.ctiDebugTrace(this + " no devices in map to reopen");

                try {
                    enumeration = EnumerateDevices();
                } catch (CCNException ccnexception) {
                    if (traceModule.ctiImplDebugTraceEnabled())
                        traceModule.ctiDebugTrace(this + " Exception trying to enumerate devices "
                                + ccnexception);
                }
                if (enumeration != null)
                    while (enumeration.hasMoreElements()) {
                        Device device = (Device) enumeration.nextElement();
                        if (traceModule.ctiImplDebugTraceEnabled())
                            traceModule.ctiDebugTrace(this + " reopening device " + device);
                        try {

                            // dynamically created devices have to be acquired again
                            if (device.isCreatedDynamically()) {
                                if (traceModule.ctiImplDebugTraceEnabled())
                                    traceModule.ctiDebugTrace(this + " re-Acquiring the device " + device);
                                acquireDevice(device.getName());
                            }
                            device.ReOpen();
                        } catch (CCNException ccnexception1) {
                            if (traceModule.ctiImplDebugTraceEnabled())
                                traceModule.ctiDebugTrace(this + " failure while reopening device " + device);
                            logApplicationException(ccnexception1);
                        } catch (Exception exception) {
                            if (traceModule.ctiImplDebugTraceEnabled())
                                traceModule.ctiDebugTrace(this + " caught exception " + exception
                                        + "while reopening device " + device);
                            logApplicationException(exception);
                        }

                    }

            }
        }

        /**
         * The update thread receives the device only while in service. Before tryOpen starts the
         * thread, and after sessionEnded clears inService, the thread may be null.
         */
        private final void notifyDeviceRegistered(Device device, final int reason, String loginUserId,
                final int deviceServiceState, final int unicodeEnabled, final int locale, final int ctiControl ) {
            providerEvents.DeviceRegistered(device, reason, loginUserId, deviceServiceState, unicodeEnabled, locale, ctiControl);
            if (inService) {
                deviceLineUpdateThread.sendMessage(device);
            }
        }

        /**
         * Used for devices that are not in the map. The event's DeviceInfo is copied into a
         * CCNDeviceInfo for the observer.
         */
        private final void notifyDeviceRegisteredOutOfService(DeviceInfo deviceInfo, final int reason,
                String loginUserId, final int deviceServiceState, final int unicodeEnabled, final int ctiStatus) {
            CCNDeviceInfo cdi = new CCNDeviceInfo(deviceInfo.name, deviceInfo.type,
                    deviceInfo.allowsRegistration, deviceInfo.deviceID, deviceInfo.locale,
                    deviceInfo.protocol, deviceInfo.altScript, deviceInfo.devTypeName,
                    deviceInfo.dndOption, deviceInfo.roleOverMode, deviceInfo.isBIBEnabled,
                    deviceInfo.ipAddressingMode);
            providerEvents.DeviceRegistered(cdi, reason, loginUserId, deviceServiceState, unicodeEnabled,
                    ctiStatus);
        }

        private final void notifyDeviceUnregistered(DeviceInfo deviceInfo, final int reason,
                String loginUserId) {
            CCNDeviceInfo cdi = new CCNDeviceInfo(deviceInfo.name, deviceInfo.type,
                    deviceInfo.allowsRegistration, deviceInfo.deviceID, deviceInfo.locale,
                    deviceInfo.protocol, deviceInfo.altScript, deviceInfo.devTypeName,
                    deviceInfo.dndOption, deviceInfo.roleOverMode, deviceInfo.isBIBEnabled,
                    deviceInfo.ipAddressingMode);
            providerEvents.DeviceUnregistered(cdi, reason, loginUserId);
        }

        /**
         * Copies party details from the optional sub-records. A missing record leaves its values
         * null.
         */
        private final void dispatchFeatureActivated(
                ProviderFeatureActivatedEvent providerFeatureActivatedEvent) {
            String calledPartyDN = null, callingPartyDN = null;
            String origPartyDN = null, lastRedirectDN = null;
            String calledPartition = null, callingPartition = null, RedirectPartition = null;
            String redirectOriginatorPartition = null;
            String otherPartyDivertedPartition = null;
            String globalizedCallingPartyNumber = null;

            if (providerFeatureActivatedEvent.globalizedCallingParty != null) {
                globalizedCallingPartyNumber = providerFeatureActivatedEvent.globalizedCallingParty;
            }

            if (providerFeatureActivatedEvent.calledPartyInfo != null) {
                calledPartyDN = providerFeatureActivatedEvent.calledPartyInfo.partyDN;
                calledPartition = providerFeatureActivatedEvent.calledPartyInfo.partition;
            }
            if (providerFeatureActivatedEvent.callingPartyInfo != null) {
                callingPartyDN = providerFeatureActivatedEvent.callingPartyInfo.partyDN;
                callingPartition = providerFeatureActivatedEvent.callingPartyInfo.partition;
            }
            if (providerFeatureActivatedEvent.redirectPartyInfo != null) {
                lastRedirectDN = providerFeatureActivatedEvent.redirectPartyInfo.lastRedirectingNumber;
                origPartyDN = providerFeatureActivatedEvent.redirectPartyInfo.originalCalledParty;
                RedirectPartition = providerFeatureActivatedEvent.redirectPartyInfo.lastRedirectingPartition;
                redirectOriginatorPartition = providerFeatureActivatedEvent.redirectPartyInfo.originalPartition;

            }
            providerEvents.FeatureActivated(providerFeatureActivatedEvent.featureID,
                    providerFeatureActivatedEvent.deviceName, providerFeatureActivatedEvent.dialedDigits,
                    calledPartyDN, callingPartyDN, lastRedirectDN, origPartyDN,
                    calledPartition, callingPartition, RedirectPartition, otherPartyDivertedPartition,
                    globalizedCallingPartyNumber);
        }

        /*
         * To Get the precedence value set by application
         * 
         * @see com.cisco.cti.client.ICCNProvider#getAppDSCPValue()
         */
        public int getAppDSCPValue() {
            // A ProviderOpenCompletedEvent must have been received first. The value returned is
            // the one also applied as the socket's traffic class.
            return openCompletedEvent.precedenceValue;
        }

        public final void sendDeviceRestricted(final Device device, final int cause) {
            providerEvents.DeviceRestricted(device, cause);
        }

        /**
         * Applies one provider event from the server. Each branch updates device, line or park DN
         * state and then notifies the observer.
         */
        final void handleProviderEvent(final ProviderEvent providerevent) {
            if (providerevent instanceof ProviderOpenCompletedEvent) {
                // The event is stored and signalled under openLock, so tryOpen reads the event and
                // the condition as a matching pair. The precedence value becomes the socket's IP
                // traffic class; a failure to set it is only traced.
                synchronized (openLock) {
                    openCompletedEvent = (ProviderOpenCompletedEvent) providerevent;
                    openCondition.set();
                    try {
                        socket.setTrafficClass(openCompletedEvent.precedenceValue);
                        if (traceModule.protocolDebugTraceEnabled()) {
                            traceModule.protocolDebugTrace("QoS parameter Set To"
                                    + openCompletedEvent.precedenceValue);
                        }
                    } catch (SocketException se) {
                        if (traceModule.protocolDebugTraceEnabled()) {
                            traceModule.protocolDebugTrace("Unable to Set QoS parameter" + se.getMessage());
                        }
                    }
                }
            } else if (providerevent instanceof DeviceRegisteredEvent) {
                if (traceModule.protocolDebugTraceEnabled())
                    traceModule.protocolDebugTrace(this + " Received DeviceRegisteredEvent");
                // First updates the control state of a known device. It then routes the event by
                // user: registration by another user, an EM login by this provider's own user with
                // reason 2, or any other case.
                DeviceRegisteredEvent deviceRegisteredEvent = (DeviceRegisteredEvent) providerevent;
                DeviceInfo deviceInfo = deviceRegisteredEvent.deviceInfo;
                String loginUserId = deviceRegisteredEvent.loginUserID.unicodedisplayName;
                final int reason = deviceRegisteredEvent.reason;
                final int serviceState = deviceRegisteredEvent.registrationType;
                final int ctiControl = deviceRegisteredEvent.ctiControl;
                final boolean loginAllowed = deviceRegisteredEvent.loginAllowed;
                Device device = deviceMap.getDevice(deviceInfo.name);
                if (device != null) {
                    if (traceModule.protocolDebugTraceEnabled())
                        traceModule.protocolDebugTrace(this + "  " + device + "DevicRegisteredEv NewInfo "
                                + "IsRestricted=" + deviceInfo.isRestricted + " RoleOverMode="
                                + deviceInfo.roleOverMode + " OldInfo " + "IsRestricted="
                                + device.isRestricted() + " RoleOverMode=" + device.getRoleOverMode());

                    device.setIPAddressingMode(deviceInfo.ipAddressingMode);

                    // Check if there is a change in CTIControl
                    if (ctiControl != device.getCtiControl()
                            || (device.canAppControlDevice(getProviderCapabilityBitmask(),
                                    deviceInfo.supportsFeature, deviceInfo.roleOverMode, deviceInfo.isRestricted) != device
                                    .canAppControlDevice(getProviderCapabilityBitmask(),
                                            device.getSupportsFeature(), device.getRoleOverMode(),
                                            device.isRestricted()))) {
                        // Reached when the CTI control value changed, or when controllability
                        // under the current bitmask differs between the old and new attributes.
                        // The cause is -1932787502 when restriction changed, -1932787472 when
                        // control differs with restriction ignored, and -1932787688 otherwise.
                        int cause;
                        if (deviceInfo.isRestricted != device.isRestricted()) {
                            cause = -1932787502;
                        } else if ((device.canAppControlDevice(getProviderCapabilityBitmask(),
                                deviceInfo.supportsFeature, deviceInfo.roleOverMode, false) != device
                                .canAppControlDevice(getProviderCapabilityBitmask(),
                                        device.getSupportsFeature(), device.getRoleOverMode(), false))) {
                            cause = -1932787472;
                        } else {
                            cause = -1932787688;
                        }

                        // Captured before the setters below, so the checks after them can detect a
                        // transition. Restricted and line events fire only when the device could
                        // open before; DeviceActivated fires only when it could not.
                        boolean deviceRestricted = device.canOpen() ? false : true;
                        device.setRestricted(deviceInfo.isRestricted);
                        device.setCtiControl(ctiControl);
                        device.setRoleOverMode(deviceInfo.roleOverMode);
                        device.setSupportsFeature(deviceInfo.supportsFeature);

                        if (!device.canOpen()) {
                            device.disableReOpen();
                            if (!deviceRestricted) {
                                providerEvents.DeviceRestricted(device, cause);

                                // Only lines not yet restricted are marked and reported, so a
                                // repeated event does not produce duplicate line events.
                                for (Enumeration e = device.EnumerateLines(); e.hasMoreElements();) {
                                    Line line = (Line) e.nextElement();
                                    if ((line != null) && !line.isRestricted()) {
                                        line.setIsRestricted(true);
                                        line.disableReOpen();
                                        providerEvents.LineRestricted(device, line, cause);
                                    }
                                }
                            }
                        } else {
                            if (deviceRestricted) {
                                providerEvents.DeviceActivated(device);
                            }
                        }

                    }

                }
                // Covers a null user or a user other than this provider's login. A hotel device is
                // taken out of the hotel set before the registration is reported, and an unknown
                // device is reported from the event's info.
                if (loginUserId == null
                        || !loginUserId.equalsIgnoreCase(getLogin())) {
                    if (device != null && providerEvents != null) {
                        if (deviceMap.isHotelDevice(device)) {
                            if (traceModule.protocolDebugTraceEnabled())
                                traceModule.protocolDebugTrace(this + " Removing hoteled device \""
                                        + deviceInfo.name + "\"");
                            deviceMap.removeHotelDevice(device);
                        }
                        notifyDeviceRegistered(device, reason, loginUserId, serviceState, deviceRegisteredEvent.unicodeEnabled, deviceInfo.locale, ctiControl);

                    } else {
                        if (device == null && providerEvents != null) {
                            notifyDeviceRegisteredOutOfService(deviceInfo, reason, loginUserId,
                                    serviceState, deviceRegisteredEvent.unicodeEnabled, ctiControl);
                        }
                    }
                } else if (loginUserId.equalsIgnoreCase(login) && loginAllowed
                        && (reason == 2)) {
                    // EM logged into phone
                    // Need to create the hoteled device
                    if (device == null && providerEvents != null) {
                        if (traceModule.protocolDebugTraceEnabled())
                            traceModule.protocolDebugTrace(this + " Created new hoteled device \""
                                    + deviceInfo.name + "\"");

                        // A new device for this user's login goes into the hotel set (type 3) with
                        // a DeviceAdded event. A creation failure is only traced.
                        try {
                            device = createDevice(deviceInfo, true, 3);
                        } catch (CCNException ccnexception) {
                            if (traceModule.miscDebugTraceEnabled())
                                traceModule.miscDebugTrace(this + "createDevice for EM" + ccnexception);
                        }

                        providerEvents.DeviceRegistered(device, reason, loginUserId, serviceState,
                                deviceRegisteredEvent.unicodeEnabled, deviceInfo.locale, ctiControl);
                    } else {
                        // A known device in only one set is added to the other: an active device
                        // joins the hotel set, and a hotel-only device joins the active set.
                        if (!deviceMap.isHotelDevice(device) && deviceMap.isActiveDevice(device)) {
                            deviceMap.addHotelDevice(device); /* move to hoteled map */
                        } else if (deviceMap.isHotelDevice(device) && !deviceMap.isActiveDevice(device)) {
                            deviceMap.addActiveDevice(device); /* move to controlled map */
                        }
                        notifyDeviceRegistered(device, reason, loginUserId, serviceState, deviceRegisteredEvent.unicodeEnabled, deviceInfo.locale, ctiControl);
                    }

                } else if (device == null && providerEvents != null) {

                    // Same user, but not an EM login with reason 2. An unknown device is reported
                    // from the event info, and a known device is reported normally.
                    notifyDeviceRegisteredOutOfService(deviceInfo, reason, loginUserId, serviceState,
                            deviceRegisteredEvent.unicodeEnabled, ctiControl);
                } else {
                    notifyDeviceRegistered(device, reason, loginUserId, serviceState, deviceRegisteredEvent.unicodeEnabled, deviceInfo.locale, ctiControl);
                }
            } else if (providerevent instanceof DeviceUnregisteredEvent) {
                if (traceModule.protocolDebugTraceEnabled())
                    traceModule.protocolDebugTrace(this + " Received DeviceUnregisteredEvent");
                DeviceUnregisteredEvent deviceUnregisteredEvent = (DeviceUnregisteredEvent) providerevent;
                DeviceInfo deviceinfo1 = deviceUnregisteredEvent.deviceInfo;
                Device device1 = deviceMap.getDevice(deviceinfo1.name);
                String loginUserId = deviceUnregisteredEvent.loginUserID.unicodedisplayName;
                int reason = deviceUnregisteredEvent.reason;

                // Reason 3 for a device outside the active set removes it from the hotel set and
                // reports DeviceRemoved once it is in neither set. In every other case the
                // unregistration is only forwarded.
                if (reason == 3 && !deviceMap.isActiveDevice(device1)) {
                    if (traceModule.protocolDebugTraceEnabled())
                        traceModule.protocolDebugTrace(this + " Removing hoteled device \""
                                + deviceinfo1.name + "\"");

                    deactivateDevice(deviceinfo1, true, 3);
                } else {
                    if (device1 != null) {
                        providerEvents.DeviceUnregistered(deviceMap.getDevice(deviceinfo1.name), reason,
                                loginUserId);
                    } else {
                        notifyDeviceUnregistered(deviceinfo1, reason, loginUserId);
                    }
                }
            } else if (providerevent instanceof ProviderOutOfServiceEvent) {
                handleProviderClosed();
            } else if ((providerevent instanceof ProviderUserChangedEvent)) {
                // Capabilities are replaced and diffed first, so capabilityChangeMask reflects
                // this event for the restriction check at the end. typeOfNotification 1 adds or
                // activates a controlled device; 2 drops control and deactivates the device; 9
                // handles deletion from the database; 4 drops the device and recreates it.
                if (traceModule.protocolDebugTraceEnabled())
                    traceModule.protocolDebugTrace(this + " Received DirDeviceChangeNotifyEvent");
                ProviderUserChangedEvent prvUserChangedmsg = (ProviderUserChangedEvent) providerevent;
                DeviceInfo deviceinfo1 = prvUserChangedmsg.deviceInfo;
                // Update Capabilities if there's a change

                capabilities = prvUserChangedmsg.providerCapabilitiesInfo;
                updateCapabilities();

                if ((prvUserChangedmsg.typeOfNotification == 1)) {
                    Device currentDevice = deviceMap.getDevice(deviceinfo1.name);
                    if (currentDevice == null) {
                        try {
                            currentDevice = createDevice(deviceinfo1, true, 1);
                            if (currentDevice != null)
                                currentDevice.setControlled(true);
                        } catch (CCNException ccnexception) {
                            if (traceModule.miscDebugTraceEnabled())
                                traceModule.miscDebugTrace(this + " createDevice for controlled"
                                        + ccnexception);
                        }
                    } else {
                        // An existing device outside the active set is added to it; the controlled
                        // mark is set just below.
                        if (!deviceMap.isActiveDevice(currentDevice))
                            deviceMap.addActiveDevice(currentDevice);
                    }
                    if (currentDevice != null)
                        currentDevice.setControlled(true);
                } else if ((prvUserChangedmsg.typeOfNotification == 2)) {
                    Device dev = (Device) deviceMap.getDevice(deviceinfo1.name);
                    if (dev != null) {
                        dev.setControlled(false);
                    }
                    // The controlled mark was cleared just before, so this type 1 deactivation
                    // removes the device unless it is dynamic.
                    deactivateDevice(deviceinfo1, true, 1);

                } else if ((prvUserChangedmsg.typeOfNotification == 9)) {
                    // device deleted from the database
                    handleDeviceDeletedFromDb(deviceinfo1);
                } else if ((prvUserChangedmsg.typeOfNotification == 4)) {
                    Device dev = (Device) deviceMap.getDevice(deviceinfo1.name);
                    if (dev != null) {
                        dev.setControlled(false);
                    }
                    // Removes and then recreates the device. A dynamic device stays in the map, so
                    // createDevice reuses the same object.
                    deactivateDevice(deviceinfo1, true, 1);
                    try {
                        Device device = createDevice(deviceinfo1, true, 1);
                        if (device != null)
                            device.setControlled(true);
                    } catch (CCNException exception) {
                        if (traceModule.miscDebugTraceEnabled())
                            traceModule.miscDebugTrace(this + "exception for controlled devices" + exception);
                    }
                }

                // capability bits 0x1 or 0x2 changed
                if (((capabilityChangeMask & 1) != 0)
                        || ((capabilityChangeMask & 2) != 0)) {
                    // Re-evaluates every device's controllability when bit 0x1 or 0x2 of the
                    // capability bitmask changed.
                    refreshDeviceRestriction();
                }
            } else if (providerevent instanceof ProviderFeatureActivationUnRegisteredEvent) {
                ProviderFeatureActivationUnRegisteredEvent providerFeatureActivationUnRegisteredEvent = (ProviderFeatureActivationUnRegisteredEvent) providerevent;
                providerEvents.FeatureActivationUnRegistered(
                        providerFeatureActivationUnRegisteredEvent.featureID,
                        providerFeatureActivationUnRegisteredEvent.reason);

            } else if (providerevent instanceof ProviderFeatureActivatedEvent) {
                ProviderFeatureActivatedEvent providerFeatureActivatedEvent = (ProviderFeatureActivatedEvent) providerevent;
                dispatchFeatureActivated(providerFeatureActivatedEvent);
            } else if (providerevent instanceof ProviderClosedEvent) {
                if (traceModule.protocolDebugTraceEnabled())
                    traceModule.protocolDebugTrace(this + " Received ProviderClosedEvent");
                // Reason 6 first drops dynamic devices and then, like every reason not listed
                // below, ends the session, which starts retrying. Reasons 8, 9 and 11 notify the
                // application and shut down. Reason 7, named DUPLICATECERTUSED in the trace, ends
                // the session and then interrupts the retry thread.
                ProviderClosedEvent prvCloseEvent = (ProviderClosedEvent) providerevent;

                if (prvCloseEvent.reason == 6) {
                    handleSuperProviderRemoval();
                }

                if ((prvCloseEvent.reason == 9)
                        || (prvCloseEvent.reason == 8)
                        || (prvCloseEvent.reason == 11)) {
                    if (traceModule.protocolDebugTraceEnabled())
                        traceModule
                                .protocolDebugTrace(this
                                        + " Received ProviderClosedEvent with reason CERTCOMPROMISED or CAPFINFOUNAVAILABLE or UNAUTHORIZEDFORTLS, reason="
                                        + prvCloseEvent.reason);
                    providerEvents.ProviderClosed(prvCloseEvent.reason);
                    shutdown();

                } else if ((prvCloseEvent.reason == 7)) {
                    if (traceModule.protocolDebugTraceEnabled())
                        traceModule.protocolDebugTrace(this + " Received ProviderClosedEvent with reason"
                                + " DUPLICATECERTUSED");
                    sessionEnded(this);
                    if (retryThread != null) {
                        try {
                            retryThread.interrupt();
                        } catch (Exception e) {
                            if (traceModule.miscDebugTraceEnabled()) {
                                traceModule.miscDebugTrace(this + "Provider closed " + e);
                            }
                        }
                    }
                }
                else {
                    sessionEnded(this);
                }
            } else if (providerevent instanceof ProviderDeviceDeAcquiredEvent) {
                // Reason 1 removes the device through RemoveDevice, which sends a deacquire
                // request and applies only to dynamic devices. Errors are only traced.
                int reason = ((ProviderDeviceDeAcquiredEvent) providerevent).reason;
                if (reason == 1) {
                    String deviceName = ((ProviderDeviceDeAcquiredEvent) providerevent).deviceName;
                    try {
                        RemoveDevice(deviceName);
                    } catch (Exception ex) {
                        if (traceModule.miscDebugTraceEnabled()) {
                            traceModule.miscDebugTrace(this + " Error in Deacquiring Device = " + deviceName
                                    + ex);
                        }
                    }
                }

            } else if (providerevent instanceof ProviderCallParkDNChangedEvent) {
                // Closes every current park line, rebuilds the park DN map from the server, and
                // reopens the new lines with the saved observer. A failure in one step is traced
                // and the next step still runs.
                Enumeration enumeration = null;
                // Close Monitoring for Old ParkDNs and Open for new ParkDNs
                try {
                    enumeration = EnumerateParkDns();
                } catch (Exception exception) {
                    if (traceModule.miscDebugTraceEnabled()) {
                        traceModule.miscDebugTrace(this
                                + "Exception to enumerateParkDns in ProviderCallParkDNChangedEvent "
                                + exception);
                    }
                }
                if (enumeration != null)
                    while (enumeration.hasMoreElements()) {
                        ICCNLine iccnline = (ICCNLine) enumeration.nextElement();
                        try {
                            iccnline.Close();
                        } catch (Exception ex1) {
                            if (traceModule.miscDebugTraceEnabled()) {
                                traceModule.miscDebugTrace(this + " Exception in closing Park DN = "
                                        + iccnline.getName() + ":" + iccnline.getPartition() + ex1);
                            }
                        }
                        if (traceModule.miscDebugTraceEnabled()) {
                            traceModule.miscDebugTrace(this + " Park Dn Closed = " + iccnline.getName()
                                    + ":" + iccnline.getPartition());
                        }
                    }
                // create new parkDNs copy
                try {
                    refreshParkDns();
                } catch (Exception excp) {
                    if (traceModule.miscDebugTraceEnabled()) {
                        traceModule.miscDebugTrace(this + " Exception in createParkDns  = " + excp);
                    }
                }

                if (lineEvents != null) {
                    OpenParkDns(lineEvents);
                }
            } else if (providerevent instanceof ProviderDeviceConfigurationChangedEvent) {
                if (traceModule.protocolDebugTraceEnabled())
                    traceModule.protocolDebugTrace(this
                            + " Received ProviderDeviceConfigurationChangedEvent");
                // New IP addressing modes are applied to known devices. Unknown names are traced
                // and left out, and no event is sent when none of the names are known.
                ProviderDeviceConfigurationChangedEvent deviceConfigChange = (ProviderDeviceConfigurationChangedEvent) providerevent;
                Device currentDevice = null;
                VectorLight providedDevices = new VectorLight();
                for (int i = 0; i < deviceConfigChange.deviceConfigChange.length; i++) {
                    currentDevice = deviceMap.getDevice(deviceConfigChange.deviceConfigChange[i].deviceName);
                    if (currentDevice != null) {
                        currentDevice
                                .setIPAddressingMode(deviceConfigChange.deviceConfigChange[i].deviceConfigInfo.ipAddressingMode);
                        providedDevices.addElement(currentDevice);
                        if (traceModule.protocolDebugTraceEnabled())
                            traceModule
                                    .protocolDebugTrace("ProviderDeviceConfigurationChangedEvent contain's valid device: "
                                            + deviceConfigChange.deviceConfigChange[i].deviceName);
                    } else {
                        if (traceModule.protocolDebugTraceEnabled())
                            traceModule
                                    .protocolDebugTrace("ProviderDeviceConfigurationChangedEvent contain's invalid device: "
                                            + deviceConfigChange.deviceConfigChange[i].deviceName);
                    }
                }
                if (!providedDevices.isEmpty()) {
                    Device[] devices = new Device[providedDevices.size()];
                    providedDevices.copyInto(devices);
                    providerEvents.ProviderDeviceConfigurationChanged(devices);
                } else if (traceModule.protocolDebugTraceEnabled())
                    traceModule
                            .protocolDebugTrace("ProviderDeviceConfigurationChangedEvent doesnt contain any valid device");
            }
        }

        /**
         * Drops every dynamically created device without a server deacquire. It is called when the
         * control-any-device privilege is lost on a reopen, and on a close event with reason 6. A
         * failure for one device is traced.
         */
        public final void handleSuperProviderRemoval() {
            // Removes all dynamically created devices from the provider
            Enumeration devnum = deviceMap.getDevices();
            if (traceModule.protocolDebugTraceEnabled())
                traceModule.protocolDebugTrace(this + " HandleSuperProviderRemoval");
            while (devnum.hasMoreElements()) {
                Device controldev = (Device) devnum.nextElement();
                if (controldev != null) {
                    try {
                        if (controldev.isCreatedDynamically()) {
                            if (traceModule.protocolDebugTraceEnabled())
                                traceModule
                                        .protocolDebugTrace(this
                                                + " Removing CanControlAnyDevice  Device :"
                                                + controldev);
                            SuperProvRemoveDevice(controldev.getName());
                        }
                    } catch (Exception ex2) {
                        if (traceModule.miscDebugTraceEnabled()) {
                            traceModule.miscDebugTrace(this + " Exception in Removinfg Device = " + ex2
                                    + controldev.getName());
                        }
                    }
                }
            }
        }

        /**
         * provider capability changed event to application
         */
        public final void fireProviderCapabilityChangedToApp(ProviderCapability uProviderCapabilityChange) {
            providerEvents.providerCapabilityChanged(uProviderCapabilityChange);
        }

        /**
         * For each device, compares controllability under the previous bitmask
         * (capabilityChangeMask ^ current) with controllability under the current one, using the
         * device's stored attributes. A change is reported with cause -1932787472. A device that
         * cannot open is restricted along with its unrestricted lines. Otherwise the device is
         * activated, along with lines that are restricted but for which isLineRestricted is false.
         */
        public final void refreshDeviceRestriction() {
            Enumeration devmap = null;
            try {
                devmap = EnumerateDevices();
            } catch (CCNException exception) {
                traceModule.miscDebugTrace("Caught exception enumerating devices" + exception);
            }
            while (devmap.hasMoreElements()) {
                Device currentDev = (Device) devmap.nextElement();

                if ((currentDev.canAppControlDevice((capabilityChangeMask ^ getProviderCapabilityBitmask()),
                        currentDev.getSupportsFeature(), currentDev.getRoleOverMode(),
                        currentDev.isRestricted()) != currentDev.canAppControlDevice(
                        getProviderCapabilityBitmask(), currentDev.getSupportsFeature(),
                        currentDev.getRoleOverMode(), currentDev.isRestricted()))) {

                    int cause = -1932787472;
                    if (!currentDev.canOpen()) {
                        currentDev.disableReOpen();
                        if (traceModule.ctiImplDebugTraceEnabled())
                            traceModule
                                    .ctiImplDebugTrace(this + "refreshDeviceRestriction: deviceRestricted");
                        providerEvents.DeviceRestricted(currentDev, cause);

                        for (Enumeration e = currentDev.EnumerateLines(); e.hasMoreElements();) {
                            Line line = (Line) e.nextElement();
                            if ((line != null) && !line.isRestricted()) {
                                line.setIsRestricted(true);
                                line.disableReOpen();
                                providerEvents.LineRestricted(currentDev, line, cause);
                            }
                        }
                    } else {
                        if (traceModule.ctiImplDebugTraceEnabled())
                            traceModule.ctiImplDebugTrace(this + "refreshDevicRestriction deviceActivated");
                        providerEvents.DeviceActivated(currentDev);
                        for (Enumeration e = currentDev.EnumerateLines(); e.hasMoreElements();) {
                            Line line = (Line) e.nextElement();
                            if ((line != null) && line.isRestricted() && !line.isLineRestricted()) {
                                line.setIsRestricted(false);
                                providerEvents.LineActivated(currentDev, line);
                            }
                        }
                    }
                }
            }

        }

        /**
         * These static accessors give code that holds a Provider reference read access to its
         * private settings and state.
         */
        static final boolean isPeriodicWakeupEnabled(final Provider provider) {
            return provider.periodicWakeupEnabled;
        }

        static final long getPeriodicWakeupInterval(final Provider provider) {
            return provider.periodicWakeupInterval;
        }

        static final boolean isQueueStatsEnabled(final Provider provider) {
            return provider.queueStatsEnabled;
        }

        static final int getQueueSizeThreshold(final Provider provider) {
            return provider.queueSizeThreshold;
        }

        static final String getQueueSizeAlarmMnemonic(final Provider provider) {
            return provider.queueSizeAlarmMnemonic;
        }

        static final String getAlarmParamName(final Provider provider) {
            return provider.alarmParamName;
        }

        static final boolean isCallbackGuardEnabled(final Provider provider) {
            return provider.callbackGuardEnabled;
        }

        static final LineMap lineMapOf(final Provider provider) {
            return provider.lineMap;
        }

        static final DeviceMap deviceMapOf(final Provider provider) {
            return provider.deviceMap;
        }

        /**
         * Turns a missing class into NoClassDefFoundError, with the original exception as its
         * cause. The result fills the static Class caches on first use.
         */
        private static final Class lookupClass(String s) {
            try {
                return Class.forName(s);
            } catch (ClassNotFoundException e) {
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
            }
        }

        static final int nextDeviceID(final Provider provider) {
            return provider.deviceID++;
        }

        static final String getLinkDownAlarmMnemonic(final Provider provider) {
            return provider.linkDownAlarmMnemonic;
        }

        static final String appInfoOf(final Provider provider) {
            return provider.appInfo;
        }

        /**
         * Sets the flag that nextServerHost reads and returns the same value.
         */
        static final boolean setRetryAtSameNode(final Provider provider, final boolean retry) {
            provider.retryAtSameNode = retry;
            return retry;
        }

        static final ICCNProviderEvents providerEventsOf(final Provider provider) {
            return provider.providerEvents;
        }

        /**
         * Response classes cached the first time each request is made. awaitResponse compares each
         * response's exact class against them.
         */
        static Class providerOpenResponseClass;
        static Class providerGetCapabilitiesResponseClass;
        static Class providerGetMonitorDNInfoResponseClass;
        static Class getMonitorDNFetchResponseClass;
        static Class getMonitorDNCloseResponseClass;
        static Class providerGetDeviceInfoResponseClass;
        static Class getDeviceInfoFetchResponseClass;
        static Class getDeviceInfoCloseResponseClass;
        static Class providerCloseResponseClass;
        static Class providerAllocateGlobalCallHandleResponseClass;
        static Class deviceGetConfigInfoResponseClass;
        static Class providerDeviceDeAcquireResponseClass;
        static Class providerDeviceAcquireResponseClass;
        static Class getSingleDeviceInfoResponseClass;
        static Class providerRegisterFeatureActivationResponseClass;
        
}
