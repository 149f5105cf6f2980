/*
 * Implements the JTAPI provider on top of a CCN provider object. The constructor parses the
 * provider string, configures a CCNProvider and opens it with this object as its event sink. After
 * that, callbacks such as ProviderInService, DeviceAdded, LineActivated and ProviderOutOfService
 * update the terminal and address tables and fan events out to observers, always via a
 * getObservers snapshot, getProxy and dispatchEvent. state starts at 17 (OUT_OF_SERVICE), becomes
 * 16 (IN_SERVICE) when the first device initialization thread finishes, falls back to 17 when
 * service is lost, and ends at 18 (SHUTDOWN). Static accessors at the end expose private fields to
 * the initialization and stuck-call threads.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNDeviceInfo;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNProvider;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNProvider;
import com.cisco.cti.client.ICCNProviderCapability;
import com.cisco.cti.client.ICCNProviderEvents;
import com.cisco.cti.util.ExPartitionDN;
import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.PartitionDN;
import com.cisco.cti.util.ThrowableHandler;
import com.cisco.cti.util.Token;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoIntercomAddress;
import com.cisco.jtapi.extensions.CiscoJtapiVersion;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoTerminal;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderObserver;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.callcenter.ACDAddress;
import javax.telephony.callcenter.ACDManagerAddress;
import javax.telephony.callcenter.CallCenterProvider;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.capabilities.CallCenterProviderCapabilities;
import javax.telephony.capabilities.AddressCapabilities;
import javax.telephony.capabilities.CallCapabilities;
import javax.telephony.capabilities.ConnectionCapabilities;
import javax.telephony.capabilities.ProviderCapabilities;
import javax.telephony.capabilities.TerminalCapabilities;
import javax.telephony.capabilities.TerminalConnectionCapabilities;

/**
 * Passed to ccnProvider.Open as the ICCNProviderEvents sink, which is how callbacks such as
 * DeviceAdded and ProviderInService reach this object.
 */
public final class ProviderImpl extends ObjectContainerImpl implements CiscoProvider, ICCNProviderEvents, CallCenterProvider {
    /**
     * Shared by every provider in the process. The first constructor call takes the peer's module,
     * whose trace properties the peer has already applied; later providers reuse that module.
     */
    static TraceModuleImpl traceModule = null;
    /**
     * Maps device name to EM login username for DeviceRegistered notices that arrive before a
     * terminal of that name exists; DeviceAdded and the initialization thread drain it, and
     * ProviderOutOfService empties it.
     */
    private final Hashtable pendingEMLoginUsernames = new Hashtable();
    /**
     * Holds non-media terminals keyed by upper-cased name; addTerminal, removeTerminal and the
     * lookups synchronize on the table itself.
     */
    private final Hashtable terminals = new Hashtable();
    /**
     * Holds MediaTerminalImpl instances keyed by upper-cased name; findTerminal consults it only
     * after a miss in terminals.
     */
    private final Hashtable mediaTerminals = new Hashtable();
    /**
     * Holds internal addresses keyed by PartitionDN, that is DN plus partition; the table is also
     * the lock for address add, remove, activation and restriction events.
     */
    private final Hashtable addresses = new Hashtable();
    /**
     * Holds external addresses keyed by ExPartitionDN, which adds an address type to DN and
     * partition; emptied on ProviderOutOfService.
     */
    private final Hashtable externalAddresses = new Hashtable();
    /**
     * Registered ProviderObserver objects; also the monitor for adding, removing and snapshotting
     * observers.
     */
    private final VectorLight observers = new VectorLight();
    /**
     * Owns the ObserverProxy of each observer; events are queued on these proxies rather than
     * handed to observers directly here.
     */
    private final ObserverManager observerManager = new ObserverManager();
    /**
     * The factories below are all built in the constructor with this provider;
     * ProviderOutOfService resets the transfer, conference and barge ones.
     */
    private final CallFactory callFactory;
    private final TransferFactory transferFactory;
    private final ConferenceFactory conferenceFactory;
    private final GlobalCallChangeManager globalCallChangeManager;
    private final BargeFactory bargeFactory;
    private final ConferenceChainFactory conferenceChainFactory;
    private final String serverName;
    /**
     * Last server name seen at ProviderInService; getName falls back to it once shutdown has
     * cleared ccnProvider.
     */
    private String providerName = "";
    /**
     * Gate for shutdown: its body runs only when take() succeeds.
     */
    private final Token shutdownToken = new Token();
    /**
     * Gate for shutdownDevices, which sets SHUTDOWN and drops all observers.
     */
    private final Token stopToken = new Token();
    /**
     * Calls audited by the stuck-call thread, which synchronizes on this list and removes entries
     * once they have no connections.
     */
    private final VectorLight modifyingPartyList = new VectorLight();
    private String appInfo = "none";
    /**
     * setState accepts only 16 (IN_SERVICE), 17 (OUT_OF_SERVICE) and 18 (SHUTDOWN); the provider
     * starts out of service.
     */
    private int state = 17;
    /**
     * Set to null by shutdown even when Close fails, so methods that test for null treat the
     * provider as closed from then on.
     */
    private ICCNProvider ccnProvider;
    private boolean rollOverModeObserved;
    /**
     * Configured in seconds and stored in milliseconds: a setting of 15 becomes 15000.
     */
    private long jtapiPostConditionTimeoutMillis;
    /**
     * Taken from the properties unchanged; the constructor's trace labels it in milliseconds.
     */
    private long routeSelectTimeout;
    /**
     * Parsed cause values between 1 and 127, or null when the property yields none.
     */
    private int[] useProgressAsDisconnectedCauses = null;
    private ProviderCapabilitiesImpl capabilities = new ProviderCapabilitiesImpl();
    /**
     * Set by startCallParkMonitor, and cleared by stopCallParkMonitor or by
     * providerCapabilityChanged when park monitoring is no longer allowed.
     */
    private boolean callParkMonitorStarted = false;
    public static final int CTI_S_OK = 0;
    private final String providerId;
    private boolean ignoreFwdDestination = false;
    private JTAPIProperties jtapiProperties = null;

    /**
     * Reports the call manager version only while the provider is open and in state 16; before
     * service or after shutdown it returns an empty string.
     */
    public final String getVersion() {
        if (this.ccnProvider != null) {
            if (this.getState() == 16) {
                return this.ccnProvider.getCallManagerVersion();
            }
            return "";
        }
        return "";
    }

    public final long getRouteSelectTimeout() {
        return this.routeSelectTimeout;
    }

    final ICCNProvider getCcnProvider() {
        return this.ccnProvider;
    }

    /**
     * Order matters here: traceModule is needed by the traces below, and the CCN provider is
     * configured before Open. Open comes after the factories because callbacks such as
     * ProviderOutOfService use them.
     */
    ProviderImpl(String providerString, JTAPIProperties jtapiProperties, TraceModuleImpl impl, CTITraceModule module) throws CCNException {
        this.jtapiProperties = jtapiProperties;
        if (traceModule == null) {
            traceModule = impl;
        }

        Hashtable hashtable = this.parseProviderString(providerString);
        // The server name is the first ';' field. For example "host1;login=app;appinfo=X" gives
        // serverName host1, login app and appInfo X.
        this.serverName = (String)hashtable.get(this);
        String login = (String)hashtable.get("login");
        String passwd = (String)hashtable.get("passwd");
        String instanceId = (String)hashtable.get("InstanceID");
        String certStorePassphrase = (String)hashtable.get("CertStorePassphrase");
        this.appInfo = (String)hashtable.get("appinfo");
        // Without an appinfo field a default of the form JTAPI[n]@host is built, where n is the
        // low 8 bits of the truncated millisecond clock, 0 to 255; a clock value of 1000 gives
        // 1000 & 255 = 232.
        if (this.appInfo == null) {
            String hostName;
            try {
                hostName = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException e) {
                traceModule.traceJtapi(new StringBuffer().append("ProviderImpl: Exception caught ").append(e).toString());
                // A host name that cannot be resolved does not stop construction; the placeholder
                // is used instead.
                hostName = "unknown address";
            }

            this.appInfo = new StringBuffer().append("JTAPI[").append((int)System.currentTimeMillis() & 255).append("]@").append(hostName).toString();
        }

        this.jtapiPostConditionTimeoutMillis = jtapiProperties.getJtapiPostConditionTimeout() * 1000;
        this.routeSelectTimeout = jtapiProperties.getRouteSelectTimeout();
        // parseProgressCauses yields null when no value in the property is accepted.
        this.useProgressAsDisconnectedCauses = this.parseProgressCauses(jtapiProperties.getUseProgressAsDisconnectedCauses());
        this.ignoreFwdDestination = jtapiProperties.getIgnoreFwdDestination();
        this.ccnProvider = new CCNProvider(module);
        this.ccnProvider.setServerName(this.serverName);
        this.ccnProvider.setCallbackGuardEnabled(true);
        this.observerManager.setCatchExceptions(true);
        // Empty login and password reach the CCN provider as null rather than as empty strings;
        // the security lookup below also sees the normalized login.
        if (login != null && login.length() == 0) {
            login = null;
        }

        if (passwd != null && passwd.length() == 0) {
            passwd = null;
        }

        this.ccnProvider.setLogin(login);
        this.ccnProvider.setPassword(passwd);
        this.ccnProvider.setAppInfo(this.appInfo);
        this.ccnProvider.setCertStorePassphrase(certStorePassphrase);
        Hashtable securityPropertyForInstance;

        // Without an InstanceID field the security properties are looked up with an empty instance
        // id.
        if (instanceId != null) {
            securityPropertyForInstance = jtapiProperties.getSecurityPropertyForInstance(login, instanceId);
            if (traceModule.isJtapiTraceEnabled()) {
                traceModule.traceJtapiImpl(new StringBuffer().append("ProviderImpl(): calling jtapiProperties.getSecurityPropertyForInstance(login, instanceID) =").append(instanceId).toString());
            }
        } else {
            securityPropertyForInstance = jtapiProperties.getSecurityPropertyForInstance(login, new String(""));
            if (traceModule.isJtapiTraceEnabled()) {
                traceModule.traceJtapiImpl("ProviderImpl(): calling jtapiProperties.getSecurityPropertyForInstance()");
            }
        }

        // Security settings are applied only when the lookup returned a non-empty table; the port
        // values are read only for the certificate update and its trace.
        if (securityPropertyForInstance != null && !securityPropertyForInstance.isEmpty()) {
            String instanceIdValue = (String)securityPropertyForInstance.get("instanceID");
            this.ccnProvider.setInstanceID(instanceIdValue);
            String capfServer = (String)securityPropertyForInstance.get("CAPF");
            String capfPort = (String)securityPropertyForInstance.get("CAPFPort");
            this.ccnProvider.setCAPFServer(capfServer);
            String tftpServer = (String)securityPropertyForInstance.get("TFTP");
            String tftpPort = (String)securityPropertyForInstance.get("TFTPPort");
            this.ccnProvider.setTFTPServer(tftpServer);
            String certPath = (String)securityPropertyForInstance.get("CertPath");
            this.ccnProvider.setCertificatePath(certPath);
            Boolean securityOption = (Boolean)securityPropertyForInstance.get("securityOption");
            if (securityOption != null) {
                this.ccnProvider.setSecurityOptions(securityOption);
            }

            // A true securityOption triggers a certificate update; any exception there goes to the
            // error trace and construction continues.
            if (securityOption != null && securityOption) {
                try {
                    if (traceModule.isJtapiTraceEnabled()) {
                        traceModule.traceJtapiImpl(new StringBuffer().append("ProviderImpl(): username =").append(login).append(" InstanceID=").append(instanceIdValue).append("tftp =").append(tftpServer).append(" tftpPort=").append(tftpPort).append(" capf=").append(capfServer).append(" capfPort=").append(capfPort).toString());
                    }

                    jtapiProperties.enableCapfTrace();
                    jtapiProperties.updateServerCertificate(login, instanceIdValue, tftpServer, tftpPort, capfServer, capfPort, certPath, certStorePassphrase);
                    traceModule.errorTrace("ProviderImpl.ProviderImpl() : successfully updated server certificate ");
                } catch (Exception e) {
                    traceModule.errorTrace(new StringBuffer().append("ProviderImpl.ProviderImpl() : Couldn't update server certificate, caught exception ").append(e).toString());
                }
            }
        }

        // providerId must be set before the first trace that appends this, because toString prints
        // it.
        this.providerId = this.ccnProvider.getProviderID();
        if (traceModule.isJtapiImplTraceEnabled()) {
            traceModule.traceJtapiImpl(new StringBuffer().append(this).append(" TraceModule: JTAPI version ").append(new CiscoJtapiVersion()).toString());
            traceModule.traceJtapiImpl(new StringBuffer().append(this).append(" Route Select Timeout is ").append(this.routeSelectTimeout).append(" msecs").toString());
            traceModule.traceJtapiImpl(new StringBuffer().append(this).append(" Jtapi post condition timeout is set to ").append(jtapiProperties.getJtapiPostConditionTimeout()).append(" seconds").toString());
            traceModule.traceJtapiImpl(new StringBuffer().append(this).append(" IgnoreFwdDestination set to ").append(this.ignoreFwdDestination).toString());
        }

        this.callFactory = new CallFactory(this);
        this.transferFactory = new TransferFactory(this);
        this.conferenceFactory = new ConferenceFactory(this);
        this.globalCallChangeManager = new GlobalCallChangeManager(this);
        this.bargeFactory = new BargeFactory(this);
        this.conferenceChainFactory = new ConferenceChainFactory(this);
        this.ccnProvider.Open(this);
        // Capabilities are read from the CCN provider after Open; providerCapabilityChanged later
        // overwrites the same flags.
        this.capabilities.setCanObserveAnyTerminal(this.ccnProvider.canControlAnyDevice());
        this.capabilities.setCanMonitorParkDNs(this.ccnProvider.canMonitorParkDNs());
        this.capabilities.setCanSupportIPv6(this.ccnProvider.canSupportIPv6());
        this.capabilities.setCanModifyCallingParty(this.ccnProvider.canModifyCallingParty());
        this.capabilities.setCanRecord(this.ccnProvider.canRecord());
        this.capabilities.setCanMonitor(this.ccnProvider.canMonitor());
        this.capabilities.setCanSupportConnectedTransferConfernece(this.ccnProvider.canSupportConnectedTransferConference());
        this.capabilities.setCanObserveTerminalsWithRollOverMode(this.ccnProvider.canObserveTerminalsWithRollOverMode());
    }

    public final long getJtapiPostConditionTimeoutMillis() {
        return this.jtapiPostConditionTimeoutMillis;
    }

    public final int[] getUseProgressAsDisconnectedCauses() {
        return this.useProgressAsDisconnectedCauses;
    }

    public final JTAPIProperties getJTAPIProperties() {
        return this.jtapiProperties;
    }

    public final boolean getIgnoreFwdDestination() {
        return this.ignoreFwdDestination;
    }

    /**
     * True until the first ProviderInService, which starts device initialization exactly once;
     * later in-service notices set state 16 directly.
     */
    private boolean deviceInitPending = true;

    /**
     * Returns at once; the initialization thread fills the terminal tables and sets state 16 when
     * it finishes.
     */
    private final void startDeviceInitialization() {
        if (traceModule.isMiscTraceEnabled()) {
            traceModule.traceMisc(new StringBuffer().append("Provider ").append(this.serverName).append(" open, beginning device initialization").toString());
        }

        (new ProviderImpl$InitializationThread(this)).start();
    }

    /**
     * Any exception from the CCN lookup, not only CCNException, is traced and turned into a null
     * result.
     */
    protected final ICCNDevice getCCNDevice(String deviceName) {
        try {
            return this.ccnProvider.GetDevice(deviceName);
        } catch (Exception e) {
            traceModule.traceJtapiImpl(new StringBuffer().append("Couldn't get CCN device \"").append(deviceName).append("\"").append("caught exception ").append(e).toString());
            return null;
        }
    }

    // The first token (the server name) is stored under this provider as key, the rest as key=value pairs.
    final Hashtable parseProviderString(String providerString) {
        // Fields are split on ';' and then on '='. Empty fields are skipped, and a key without '='
        // maps to "". A repeated key keeps its last value, and text after a second '=' is lost, so
        // "a=b=c" stores b under a.
        Hashtable hashtable = new Hashtable();
        StringTokenizer tokenizer = new StringTokenizer(providerString, ";");
        if (tokenizer.hasMoreTokens()) {
            hashtable.put(this, tokenizer.nextToken());
        }

        while (tokenizer.hasMoreTokens()) {
            StringTokenizer tokenizer1 = new StringTokenizer(tokenizer.nextToken(), "=");
            if (tokenizer1.hasMoreTokens()) {
                String key = tokenizer1.nextToken();
                String value = "";
                if (tokenizer1.hasMoreTokens()) {
                    value = tokenizer1.nextToken();
                }

                hashtable.put(key, value);
            }
        }

        return hashtable;
    }

    /**
     * Takes a comma-separated list and keeps values from 1 to 127. For example "16,x,200,3" gives
     * {16, 3}: x is traced as a parse failure and 200 is dropped without a trace. Returns null
     * when nothing is kept.
     */
    final int[] parseProgressCauses(String causesString) {
        VectorLight vectorLight = new VectorLight();
        StringTokenizer tokenizer = new StringTokenizer(causesString, ",");
        int byteValue = -1;
        int[] causes = null;

        while (tokenizer.hasMoreTokens()) {
            try {
                byteValue = Integer.parseInt(tokenizer.nextToken());
                if (byteValue > 0 && byteValue <= 127) {
                    vectorLight.addElement(new Integer(byteValue));
                }
            } catch (Exception e) {
                traceModule.traceJtapi(new StringBuffer().append("parseProgressAsDisconnectedCauses: Exception caught ").append(e).toString());
            }
        }

        if (!vectorLight.isEmpty()) {
            causes = new int[vectorLight.size()];
            int i = 0;

            // Copies the boxed values into the array in parse order.
            for(Iterator iterator = vectorLight.elements(); iterator.hasMoreElements(); ++i) {
                try {
                    causes[i] = (Integer)iterator.nextElement();
                } catch (Exception e) {
                    traceModule.traceJtapi(new StringBuffer().append("parseProgressAsDisconnectedCauses: Exception caught ").append(e).toString());
                    return null;
                }
            }
        }

        return causes;
    }

    /**
     * Differs from getOrCreateProxy only in passing false as ObserverManager's third argument.
     */
    final ObserverProxy findProxy(Object observer, Object provider) {
        return this.observerManager.getOrCreateProxy(observer, provider, false);
    }

    final ObserverProxy getOrCreateProxy(Object observer, Object provider) {
        return this.observerManager.getOrCreateProxy(observer, provider, true);
    }

    final ObserverProxy getProxy(Object observer) {
        return this.observerManager.getProxy(observer);
    }

    final void removeObserverProxy(Object observer, Object provider) {
        this.observerManager.removeObserverProxy(observer, provider, false);
    }

    /**
     * Same as removeObserverProxy but passes true as ObserverManager's third argument.
     */
    final void removeObserverProxyForced(Object observer, Object provider) {
        this.observerManager.removeObserverProxy(observer, provider, true);
    }

    /**
     * Synchronized on the provider, so concurrent state changes are applied one at a time.
     * Observers hear only of real changes: a second setState(16) while already in service sends
     * nothing.
     */
    private final synchronized void setState(int state) {
        Assert.preCondition(this, state == 16 || state == 17 || state == 18, "state == Provider.IN_SERVICE || state == Provider.OUT_OF_SERVICE || state == Provider.SHUTDOWN");
        boolean stateChanged = false;
        if (this.state != state) {
            stateChanged = true;
        }

        this.state = state;
        if (stateChanged) {
            if (traceModule.isMiscTraceEnabled()) {
                String stateName;
                switch(state) {
                case 16:
                    stateName = "IN_SERVICE";
                    break;
                case 17:
                    stateName = "OUT_OF_SERVICE";
                    break;
                case 18:
                    stateName = "SHUTDOWN";
                    break;
                default:
                    stateName = new StringBuffer().append("UNKNOWN (").append(state).append(")").toString();
                }

                traceModule.traceMisc(new StringBuffer().append("Provider \"").append(this).append("\" changing state to ").append(stateName).toString());
            }

            // A fresh ProvEvImpl is built for each observer, so proxies never share an event
            // object here.
            ProviderObserver[] observers = this.getObservers();
            if (observers != null) {
                for(int i = 0; i < observers.length; ++i) {
                    ObserverProxy proxy = this.getProxy(observers[i]);
                    this.dispatchEvent(ProvEvImpl.create(state, this), proxy, false);
                }
            }
        }

    }

    /**
     * Every provider event passes through here. It starts a new meta event, tags it with meta code
     * 135 when early and 136 otherwise, and queues it on the proxy inside a one-event
     * JtapiProviderEventSet.
     */
    private final void dispatchEvent(ProvEvImpl event, ObserverProxy proxy, boolean early) {
        event.markNewMetaEvent();
        event.setMetaCode(early ? 135 : 136);
        proxy.queueEvents(new JtapiProviderEventSet(event));
    }

    /**
     * The partition is part of the key, so the same DN in two partitions gives two distinct
     * addresses; this lookup takes no lock.
     */
    final IntraProviderAddress findAddress(String addressName, String partition) {
        PartitionDN dn = new PartitionDN(addressName, partition);
        return (IntraProviderAddress)this.addresses.get(dn);
    }

    /**
     * A DN and partition already present is left unchanged and produces no event. A new address is
     * announced only in state 16 or when it is directly monitored, so additions before service
     * stay silent otherwise.
     */
    final void addAddress(IntraProviderAddress address, boolean isMonitoredDirectory) {
        synchronized(this.addresses) {
            PartitionDN dn = new PartitionDN(address.getName(), address.getPartition());
            if (!this.addresses.containsKey(dn)) {
                this.addresses.put(dn, address);
                traceModule.traceJtapiImpl(new StringBuffer().append("Partition Internal Address Added ").append(dn.getDN()).append(" in Partition ").append(dn.getPartition()).toString());
                if (this.getState() == 16 || isMonitoredDirectory) {
                    ProviderObserver[] observers = this.getObservers();
                    if (observers != null) {
                        for(int i = 0; i < observers.length; ++i) {
                            ObserverProxy proxy = this.getProxy(observers[i]);
                            this.dispatchEvent(new CiscoAddrCreatedEvImpl(this, address), proxy, false);
                        }
                    }
                }
            }

        }
    }

    /**
     * Changes no table; it sends the added-to-terminal event under the same
     * state-or-direct-monitoring condition as addAddress.
     */
    final void addAddressToTerminal(IntraProviderAddress address, TerminalImpl terminal, boolean isDeviceMonitoredDirectory) {
        if (this.getState() == 16 || isDeviceMonitoredDirectory) {
            if (traceModule.isJtapiTraceEnabled()) {
                traceModule.traceJtapi(new StringBuffer().append(" Sending CiscoAddrAddedToTerminalEv ").append(address).append(terminal).toString());
            }

            ProviderObserver[] observers = this.getObservers();
            if (observers != null) {
                for(int i = 0; i < observers.length; ++i) {
                    ObserverProxy proxy = this.getProxy(observers[i]);
                    this.dispatchEvent(new CiscoAddrAddedToTerminalEvImpl(this, address, terminal), proxy, false);
                }
            }
        }

    }

    /**
     * Observers get the removed event even if the key was not in the table.
     */
    final void removeAddress(Address address) {
        AddressImpl addressImpl = (AddressImpl)address;
        PartitionDN dn = new PartitionDN(addressImpl.getName(), addressImpl.getPartition());
        synchronized(this.addresses) {
            this.addresses.remove(dn);
            ProviderObserver[] observers = this.getObservers();
            if (observers != null) {
                for(int i = 0; i < observers.length; ++i) {
                    ObserverProxy proxy = this.getProxy(observers[i]);
                    this.dispatchEvent(new CiscoAddrRemovedEvImpl(this, address), proxy, false);
                }
            }

        }
    }

    /**
     * Only notifies; the address stays in the table. removeTerminal takes this path when
     * removeLine returns false.
     */
    final void removeAddressFromTerminal(IntraProviderAddress address, TerminalImpl terminal) {
        if (traceModule.isJtapiTraceEnabled()) {
            traceModule.traceJtapi(new StringBuffer().append(" Sending CiscoAddrRemovedFromTerminalEv ").append(address).append(terminal).toString());
        }

        ProviderObserver[] observers = this.getObservers();
        if (observers != null) {
            for(int i = 0; i < observers.length; ++i) {
                ObserverProxy proxy = this.getProxy(observers[i]);
                this.dispatchEvent(new CiscoAddrRemovedFromTerminalEvImpl(this, address, terminal), proxy, false);
            }
        }

    }

    /**
     * Changes no table but still holds the addresses lock, so its events are ordered with
     * additions and removals made under the same lock.
     */
    final void addressActivated(IntraProviderAddress address) {
        synchronized(this.addresses) {
            ProviderObserver[] observers = this.getObservers();
            if (observers != null) {
                for(int i = 0; i < observers.length; ++i) {
                    ObserverProxy proxy = this.getProxy(observers[i]);
                    this.dispatchEvent(new CiscoAddrActivatedEvImpl(this, address), proxy, false);
                }
            }

        }
    }

    final void addressActivatedOnTerminal(IntraProviderAddress address, TerminalImpl terminal) {
        if (traceModule.isJtapiTraceEnabled()) {
            traceModule.traceJtapi(new StringBuffer().append(" Sending CiscoAddrActivatedOnTerminalEvImpl ").append(address).append(terminal).toString());
        }

        ProviderObserver[] observers = this.getObservers();
        if (observers != null) {
            for(int i = 0; i < observers.length; ++i) {
                ObserverProxy proxy = this.getProxy(observers[i]);
                this.dispatchEvent(new CiscoAddrActivatedOnTerminalEvImpl(this, address, terminal), proxy, false);
            }
        }

    }

    /**
     * The CCN cause is converted once with getJtapiRestrictedCause before the per-observer loop.
     */
    final void addressRestricted(Address address, int cause) {
        synchronized(this.addresses) {
            ProviderObserver[] observers = this.getObservers();
            if (observers != null) {
                int jtapiCause = this.getJtapiRestrictedCause(cause);

                for(int i = 0; i < observers.length; ++i) {
                    ObserverProxy proxy = this.getProxy(observers[i]);
                    this.dispatchEvent(new CiscoAddrRestrictedEvImpl(this, address, jtapiCause), proxy, false);
                }
            }

        }
    }

    final void addressRestrictedOnTerminal(IntraProviderAddress address, TerminalImpl terminal, int cause) {
        if (traceModule.isJtapiTraceEnabled()) {
            traceModule.traceJtapi(new StringBuffer().append(" Sending CiscoAddrRestrictedOnTerminalEv ").append(address).append(terminal).toString());
        }

        ProviderObserver[] observers = this.getObservers();
        if (observers != null) {
            int jtapiCause = this.getJtapiRestrictedCause(cause);

            for(int i = 0; i < observers.length; ++i) {
                ObserverProxy proxy = this.getProxy(observers[i]);
                this.dispatchEvent(new CiscoAddrRestrictedOnTerminalEvImpl(this, address, terminal, jtapiCause), proxy, false);
            }
        }

    }

    /**
     * The address type is part of the key, so one DN and partition can hold one entry per type.
     */
    final ExtraProviderAddress getExternalAddress(String addressName, String partition, int addrType) {
        ExPartitionDN dn = new ExPartitionDN(addressName, partition, addrType);
        return (ExtraProviderAddress)this.externalAddresses.get(dn);
    }

    /**
     * fileName serves as the DN of the key; returns the entry it replaced, or null, as
     * Hashtable.put does.
     */
    final ExtraProviderAddress addExternalAddress(String fileName, String partition, int addrType, ExtraProviderAddress addr) {
        ExPartitionDN dn = new ExPartitionDN(fileName, partition, addrType);
        if (traceModule.isJtapiTraceEnabled()) {
            traceModule.traceJtapi(new StringBuffer().append("Adding reference to external addresses ").append(fileName).append(" in partition ").append(partition).append(" addrType ").append(addrType).append(" in hashtable").toString());
        }

        return (ExtraProviderAddress)this.externalAddresses.put(dn, addr);
    }

    /**
     * Returns the removed entry, or null when nothing matched.
     */
    final ExtraProviderAddress removeExternalAddress(String addrName, String partition, int addrType) {
        ExPartitionDN dn = new ExPartitionDN(addrName, partition, addrType);
        if (traceModule.isJtapiTraceEnabled()) {
            traceModule.traceJtapi(new StringBuffer().append("Removing reference to external addresses ").append(addrName).append(" in partition ").append(partition).append(" addrType ").append(addrType).append(" from hashtable (size=").append(this.externalAddresses.size()).append(")").toString());
        }

        return (ExtraProviderAddress)this.externalAddresses.remove(dn);
    }

    /**
     * Lookups are case-insensitive because names are upper-cased here and in addTerminal; the
     * regular table wins when a name is in both.
     */
    final TerminalImpl findTerminal(String terminalName) {
        if (terminalName != null) {
            terminalName = terminalName.toUpperCase();
        }

        TerminalImpl terminal;
        synchronized(this.terminals) {
            terminal = (TerminalImpl)this.terminals.get(terminalName);
        }

        if (terminal == null) {
            synchronized(this.mediaTerminals) {
                terminal = (TerminalImpl)this.mediaTerminals.get(terminalName);
            }
        }

        return terminal;
    }

    final CallFactory getCallFactory() {
        return this.callFactory;
    }

    final TransferFactory getTransferFactory() {
        return this.transferFactory;
    }

    final ConferenceFactory getConferenceFactory() {
        return this.conferenceFactory;
    }

    final GlobalCallChangeManager getGlobalCallChangeManager() {
        return this.globalCallChangeManager;
    }

    final BargeFactory getBargeFactory() {
        return this.bargeFactory;
    }

    final ConferenceChainFactory getConferenceChainFactory() {
        return this.conferenceChainFactory;
    }

    public final int getState() {
        return this.state;
    }

    /**
     * While the CCN provider is open this reports its current server. After shutdown it falls back
     * to providerName, which is empty if the provider never came into service.
     */
    public final String getName() {
        if (this.ccnProvider != null) {
            return this.ccnProvider.getCurrentServerName();
        }
        return this.providerName;
    }

    public final String getProviderID() {
        return this.providerId;
    }

    /**
     * Not guarded by assertValidState; the call list comes straight from callFactory.
     */
    public final Call[] getCalls() throws ResourceUnavailableException {
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: getCalls").toString());
        }

        return this.callFactory.getCalls();
    }

    /**
     * Uses the call stored in the handle, or else asks the handle's device by CCN call id. The
     * result is the CallImpl registered under that call's global id, or null if no CCN call was
     * found.
     */
    public final CiscoCall getCall(CiscoRTPHandle handle) throws InvalidStateException {
        RTPHandleImpl h = (RTPHandleImpl)handle;
        ICCNCall ccnCall = h.getCall();
        ICCNDevice device = h.getCallLegID().device;
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: getCall (").append(h.getCcnCallId()).append(") ").toString());
        }

        if (ccnCall == null && device != null) {
            ccnCall = device.getCCNCall(h.getCcnCallId());
        }

        return ccnCall != null ? this.callFactory.findCall(ccnCall.getGlobalCallID()) : null;
    }

    /**
     * Linear search: enumerates every CCN call and returns the CallImpl for the first whose
     * callLegID matches. Non-positive ids and a failed enumeration both yield null.
     */
    public final CiscoCall getCall(int callLegID) {
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: getCall from call leg(").append(callLegID).append(") ").toString());
        }

        if (callLegID <= 0) {
            return null;
        } else {
            Enumeration enumeration = null;

            try {
                enumeration = this.ccnProvider.EnumerateCalls();
            } catch (Exception e) {
                traceModule.traceJtapi(new StringBuffer().append("Exception when enumerating calls ProvdierImpl::getCall(int) ").append(e).toString());
            }

            while (enumeration != null && enumeration.hasMoreElements()) {
                ICCNCall call = (ICCNCall)enumeration.nextElement();
                if (call != null && call.getCallID().callLegID == callLegID) {
                    CallImpl callImpl = this.callFactory.findCall(call.getGlobalCallID());
                    traceModule.traceJtapi(new StringBuffer().append("Response:getCall with callleg=").append(callImpl).toString());
                    return callImpl;
                }
            }

            return null;
        }
    }

    /**
     * Needs an exact match on DN and partition; a null name or a miss is passed to
     * ExHandler.logAndThrow as an InvalidArgumentException.
     */
    public final Address getAddress(String name, String partition) throws InvalidArgumentException {
        PartitionDN dn = new PartitionDN(name, partition);
        Address address = null;
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: getAddress ").append(name).append(" Partition = ").append(partition).toString());
        }

        if (name == null || (address = (Address)this.addresses.get(dn)) == null) {
            ExHandler.logAndThrow(this, new InvalidArgumentExceptionImpl(new StringBuffer().append("Address ").append(name).append(" in partition ").append(partition).append(" is not in provider's domain.").toString()));
        }

        return address;
    }

    /**
     * Matches on DN alone across all partitions and returns the first hit in Hashtable order,
     * which is unspecified, so a DN present in several partitions may come back from any of them.
     */
    public final Address getAddress(String name) throws InvalidArgumentException {
        if (name != null) {
            synchronized(this.addresses) {
                Enumeration enumeration = this.addresses.elements();

                while (enumeration.hasMoreElements()) {
                    Address address = (Address)enumeration.nextElement();
                    if (address.getName().equals(name)) {
                        if (traceModule.isJtapiTraceEnabled()) {
                            this.traceRequest(new StringBuffer().append(this).append(" Request: getAddress( ").append(name).append(" )Partition = ").append(((CiscoAddress)address).getPartition()).toString());
                        }

                        return address;
                    }
                }
            }
        }

        ExHandler.logAndThrow(this, new InvalidArgumentExceptionImpl(new StringBuffer().append("Address ").append(name).append(" is not in provider's domain.").toString()));
        return null;
    }

    /**
     * Returns null rather than an empty array when no address matches, which includes every call
     * with a null partition.
     */
    public final Address[] getAddresses(String partition) {
        VectorLight vectorLight = new VectorLight();
        Address[] address = null;
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: getPartitionAddresses").toString());
        }

        synchronized(this.addresses) {
            Enumeration enumeration = this.addresses.elements();

            while (enumeration.hasMoreElements()) {
                Address a = (Address)enumeration.nextElement();
                if (partition != null && partition.equals(((CiscoAddress)a).getPartition())) {
                    vectorLight.addElement(a);
                }
            }
        }

        if (!vectorLight.isEmpty()) {
            address = new Address[vectorLight.size()];
            vectorLight.copyInto(address);
        }

        return address;
    }

    /**
     * A copy taken under the addresses lock; null when the table is empty.
     */
    public final Address[] getAddresses() throws ResourceUnavailableException {
        VectorLight vectorLight = new VectorLight();
        Address[] address = null;
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: getAddresses").toString());
        }

        synchronized(this.addresses) {
            Enumeration enumeration = this.addresses.elements();

            while (enumeration.hasMoreElements()) {
                vectorLight.addElement(enumeration.nextElement());
            }
        }

        if (!vectorLight.isEmpty()) {
            address = new Address[vectorLight.size()];
            vectorLight.copyInto(address);
        }

        return address;
    }

    /**
     * Regular terminals come first, then media terminals. Each table is copied under its own lock,
     * so the combined result is not one atomic snapshot. Null when both are empty.
     */
    public final Terminal[] getTerminals() throws ResourceUnavailableException {
        VectorLight vectorLight = new VectorLight();
        Terminal[] terminal = null;
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: getTerminals ").toString());
        }

        Enumeration enumeration;
        synchronized(this.terminals) {
            enumeration = this.terminals.elements();

            while (enumeration.hasMoreElements()) {
                vectorLight.addElement(enumeration.nextElement());
            }
        }

        synchronized(this.mediaTerminals) {
            enumeration = this.mediaTerminals.elements();

            while (enumeration.hasMoreElements()) {
                vectorLight.addElement(enumeration.nextElement());
            }
        }

        if (!vectorLight.isEmpty()) {
            terminal = new Terminal[vectorLight.size()];
            vectorLight.copyInto(terminal);
        }

        return terminal;
    }

    /**
     * Same copy rule as getTerminals, limited to the media table.
     */
    public final CiscoMediaTerminal[] getMediaTerminals() throws ResourceUnavailableException {
        VectorLight vectorLight = new VectorLight();
        CiscoMediaTerminal[] terminal = null;
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: getMediaTerminals").toString());
        }

        synchronized(this.mediaTerminals) {
            Enumeration enumeration = this.mediaTerminals.elements();

            while (enumeration.hasMoreElements()) {
                vectorLight.addElement(enumeration.nextElement());
            }
        }

        if (!vectorLight.isEmpty()) {
            terminal = new CiscoMediaTerminal[vectorLight.size()];
            vectorLight.copyInto(terminal);
        }

        return terminal;
    }

    /**
     * Upper-cases the name like findTerminal and falls back to the media table through
     * getAvailableMediaTerminal; a null name gives null.
     */
    protected final Terminal getAvailableTerminal(String name) {
        if (name != null) {
            name = name.toUpperCase();
        }

        Terminal terminal = null;
        if (name != null) {
            terminal = (Terminal)this.terminals.get(name);
            if (terminal == null) {
                terminal = this.getAvailableMediaTerminal(name);
            }
        }

        return terminal;
    }

    protected final CiscoMediaTerminal getAvailableMediaTerminal(String name) {
        if (name != null) {
            name = name.toUpperCase();
        }

        CiscoMediaTerminal terminal = null;
        if (name != null) {
            terminal = (CiscoMediaTerminal)this.mediaTerminals.get(name);
        }

        return terminal;
    }

    /**
     * Delegates to findTerminal, so the name is case-insensitive and media terminals are included;
     * an unknown or null name is passed to ExHandler.logAndThrow as an InvalidArgumentException.
     */
    public final Terminal getTerminal(String name) throws InvalidArgumentException {
        TerminalImpl terminal = null;
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: getTerminal ").append(name).toString());
        }

        if (name != null) {
            terminal = this.findTerminal(name);
        }

        if (terminal == null) {
            ExHandler.logAndThrow(this, new InvalidArgumentExceptionImpl(new StringBuffer().append("Terminal ").append(name).append(" is not in provider's domain.").toString()));
        }

        return terminal;
    }

    /**
     * Looks only in the media table, so a regular terminal of that name is reported as not in the
     * domain.
     */
    public final CiscoMediaTerminal getMediaTerminal(String name) throws InvalidArgumentException {
        CiscoMediaTerminal terminal = null;
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: getMediaTerminal ").append(name).toString());
        }

        if (name != null) {
            terminal = (CiscoMediaTerminal)this.mediaTerminals.get(name.toUpperCase());
        }

        if (terminal == null) {
            ExHandler.logAndThrow(this, new InvalidArgumentExceptionImpl(new StringBuffer().append("CiscoMediaTerminal ").append(name).append(" is not in provider's domain.").toString()));
        }

        return terminal;
    }

    /**
     * The name is upper-cased and trimmed, and the provider must be able to observe any terminal.
     * The terminal is returned only if it is already in the tables when CreateDevice returns;
     * otherwise an InvalidArgumentException goes to ExHandler.logAndThrow.
     */
    public final CiscoTerminal createTerminal(String name) throws InvalidArgumentException, InvalidStateException, PrivilegeViolationException {
        String terminalName = name.toUpperCase().trim();
        TerminalImpl terminal = null;
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: createTerminal ").append(terminalName).toString());
        }

        if (!this.capabilities.canObserveAnyTerminal()) {
            ExHandler.logAndThrow(this, new PrivilegeViolationExceptionImpl(2, " insufficient privileges for creating Terminal"));
        } else {
            terminal = this.createTerminalImpl(terminalName);
        }

        if (terminal == null) {
            ExHandler.logAndThrow(this, new InvalidArgumentExceptionImpl(new StringBuffer().append("Terminal ").append(terminalName).append(" is not in provider's domain.").toString()));
        }

        return terminal;
    }

    /**
     * Requires state 16. A CCNException from CreateDevice becomes an InvalidArgumentException, and
     * a null device result leaves the terminal null.
     */
    private TerminalImpl createTerminalImpl(String terminalName) throws InvalidStateException, InvalidArgumentException {
        TerminalImpl terminal = null;
        this.assertValidState();

        try {
            if (this.ccnProvider.CreateDevice(terminalName) != null) {
                terminal = this.findTerminal(terminalName);
            }
        } catch (CCNException e) {
            if (traceModule.isJtapiTraceEnabled()) {
                this.traceRequest(new StringBuffer().append(this).append(" tryCreateTerminal caught CCNException ").append(e.toString()).toString());
            }

            ExHandler.logAndThrow(this, new InvalidArgumentExceptionImpl(new StringBuffer().append("Terminal ").append(terminalName).append("tryCreateTerminal caught CCNException  :").append(e.toString()).toString()));
        }

        return terminal;
    }

    /**
     * Checks run in this order: capability, presence in the tables, dynamic creation, then state
     * 16. This method never edits the terminal tables; removeTerminal does that when DeviceRemoved
     * reports the device.
     */
    public final void deleteTerminal(CiscoTerminal terminal) throws InvalidArgumentException, InvalidStateException, PrivilegeViolationException {
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: deleteTerminal ").append(terminal.getName()).toString());
        }

        if (!this.capabilities.canObserveAnyTerminal()) {
            ExHandler.logAndThrow(this, new PrivilegeViolationExceptionImpl(2, "application cannot remove this terminal"));
        }

        if (this.findTerminal(terminal.getName()) == null) {
            ExHandler.logAndThrow(this, new InvalidArgumentExceptionImpl(new StringBuffer().append(terminal.getName()).append(" no such Terminal exists").toString()));
        }

        if (!((TerminalImpl)terminal).isDynamicallyCreated()) {
            ExHandler.logAndThrow(this, new PrivilegeViolationExceptionImpl(2, "application cannot remove this Terminal"));
        } else {
            this.assertValidState();
            // The terminal is closed only when the CCN provider reports it as created solely
            // dynamically; RemoveDevice is called either way.
            if (this.ccnProvider.isOnlyCreatedDynamically(terminal.getName())) {
                ((TerminalImpl)terminal).close();
            }

            try {
                this.ccnProvider.RemoveDevice(terminal.getName());
            } catch (CCNException e) {
                if (traceModule.isJtapiTraceEnabled()) {
                    this.traceRequest(new StringBuffer().append(this).append(" deleteTerminal caught CCNException ").append(e.toString()).toString());
                }

                ExHandler.logAndThrow(this, new InvalidArgumentExceptionImpl(new StringBuffer().append(terminal).append("deleteTerminal caught CCNException  :").append(e.toString()).toString()));
            }

        }
    }

    /**
     * The body runs only when shutdownToken.take() returns true and the CCN provider is still set.
     * Observers are told of SHUTDOWN and dropped before Close, and ccnProvider becomes null in
     * finally even if Close throws.
     */
    public final void shutdown() {
        this.traceRequest(new StringBuffer().append(this).append(" Request: shutdown").toString());
        if (this.shutdownToken.take() && this.ccnProvider != null) {
            this.shutdownDevices();

            try {
                this.ccnProvider.Close();
            } catch (CCNException e) {
                traceModule.traceJtapiImpl(new StringBuffer().append("Caught exception while closing provider: ").append(e).toString());
            } finally {
                this.ccnProvider = null;
            }
        }

    }

    /**
     * put replaces any terminal already stored under the same upper-cased name. MediaTerminalImpl
     * instances go to the media table, all others to terminals. The created event is sent in state
     * 16 or when the device is directly monitored.
     */
    final void addTerminal(String terminalName, TerminalImpl term, boolean isDeviceMonitoredDirectory) {
        if (terminalName != null) {
            terminalName = terminalName.toUpperCase();
        }

        if (term instanceof MediaTerminalImpl) {
            synchronized(this.mediaTerminals) {
                this.mediaTerminals.put(terminalName, term);
            }
        } else {
            synchronized(this.terminals) {
                this.terminals.put(terminalName, term);
            }
        }

        if (this.getState() == 16 || isDeviceMonitoredDirectory) {
            ProviderObserver[] observers = this.getObservers();
            if (observers != null) {
                for(int i = 0; i < observers.length; ++i) {
                    ObserverProxy proxy = this.getProxy(observers[i]);
                    this.dispatchEvent(new CiscoTermCreatedEvImpl(this, term), proxy, false);
                }
            }
        }

    }

    /**
     * Addresses are handled first: when removeLine returns true the whole address is removed,
     * otherwise only its link to this terminal is reported. Observers therefore see address events
     * before the terminal-removed event.
     */
    private final void removeTerminal(String terminalName, TerminalImpl terminal) {
        if (terminalName != null) {
            terminalName = terminalName.toUpperCase();
        }

        Address[] addrs = terminal.getAddresses();
        if (addrs != null) {
            for(int i = 0; i < addrs.length; ++i) {
                if (((IntraProviderAddress)addrs[i]).removeLine(terminal)) {
                    this.removeAddress(addrs[i]);
                } else {
                    this.removeAddressFromTerminal((IntraProviderAddress)addrs[i], terminal);
                }
            }
        }

        if (terminal instanceof MediaTerminalImpl) {
            synchronized(this.mediaTerminals) {
                this.mediaTerminals.remove(terminalName);
            }
        } else {
            synchronized(this.terminals) {
                this.terminals.remove(terminalName);
            }
        }

        ProviderObserver[] observers = this.getObservers();
        if (observers != null) {
            for(int i = 0; i < observers.length; ++i) {
                ObserverProxy proxy = this.getProxy(observers[i]);
                this.dispatchEvent(new CiscoTermRemovedEvImpl(this, terminal), proxy, false);
            }
        }

    }

    /**
     * setState(18) notifies the current observers just before they and their proxies are dropped,
     * so SHUTDOWN reaches them before they are discarded.
     */
    private final void shutdownDevices() {
        if (this.stopToken.take()) {
            this.setState(18);
            this.observers.removeAllElements();
            this.observerManager.removeAllProxies();
        }

    }

    /**
     * Requires state 16. The CCN layer supplies the global call id, and a CCNException becomes a
     * ResourceUnavailableException.
     */
    public final Call createCall() throws ResourceUnavailableException, InvalidStateException, PrivilegeViolationException, MethodNotSupportedException {
        CCNGlobalCallID gcid = null;
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: createCall").toString());
        }

        this.assertValidState();

        try {
            gcid = this.ccnProvider.CreateGlobalCallID();
        } catch (CCNException e) {
            ExHandler.logAndThrow(this, new ResourceUnavailableExceptionImpl(0, new StringBuffer().append("Caught exception while creating GlobalCallID: ").append(e).toString()));
        }

        return this.callFactory.createCall(gcid);
    }

    /**
     * Requires state 16 and a call in state 32, which the message names IDLE. During that check a
     * NullPointerException is traced and ignored, an InvalidStateException is rethrown, and any
     * other exception is traced before deletion continues.
     */
    public final synchronized void deleteCall(Call call) throws InvalidStateException {
        if (traceModule.isJtapiImplTraceEnabled()) {
            traceModule.traceJtapiImpl(new StringBuffer().append(this).append(" Request: deleteCall for call:").append(call).toString());
        }

        this.assertValidState();
        if (call != null) {
            try {
                if (32 != call.getState()) {
                    ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 1, call.getState(), "Did not meet pre-conditions -- call not in IDLE state."));
                }
            } catch (Exception e) {
                traceModule.traceJtapi(new StringBuffer().append("DeleteCall: Exception caught ").append(e).toString());
                if (e instanceof NullPointerException) {
                    if (traceModule.isJtapiImplTraceEnabled()) {
                        traceModule.traceJtapiImpl(new StringBuffer().append(this).append(" null call in deletecall").toString());
                    }
                } else if (e instanceof InvalidStateException) {
                    throw (InvalidStateException)e;
                }
            }

            // The call is then set to state 34; any failure here, including a ClassCastException
            // for a call that is not a CallImpl, is only traced.
            try {
                ((CallImpl)call).setState(34);
            } catch (Exception e) {
                if (traceModule.isJtapiImplTraceEnabled()) {
                    traceModule.traceJtapiImpl(new StringBuffer().append(this).append(" caught exception in deleteCall ").append(e).toString());
                }
            }
        }

    }

    /**
     * A repeated observer is ignored. A new one at once gets the current state as an early event,
     * while both the provider lock and the observers lock are held.
     */
    public final synchronized void addObserver(ProviderObserver observer) throws ResourceUnavailableException, MethodNotSupportedException {
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: addObserver").toString());
        }

        if (observer != null) {
            synchronized(this.observers) {
                if (!this.observers.contains(observer)) {
                    ObserverProxy proxy = this.findProxy(observer, this);
                    this.observers.addElement(observer);
                    this.dispatchEvent(ProvEvImpl.create(this.state, this), proxy, true);
                }
            }
        }

    }

    /**
     * Returns a copy, or null when no observer is registered. Every notification loop works on
     * such a copy, so an observer added during a dispatch misses that event.
     */
    public final ProviderObserver[] getObservers() {
        Assert.preCondition(this, this.observers != null, "providerObserverVector != null");
        ProviderObserver[] observer = null;
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: getObservers").toString());
        }

        synchronized(this.observers) {
            if (!this.observers.isEmpty()) {
                observer = new ProviderObserver[this.observers.size()];
                this.observers.copyInto(observer);
            }
        }

        return observer;
    }

    /**
     * The proxy's own observer reference is what gets passed to removeObserverProxy.
     */
    public final void removeObserver(ProviderObserver observer) {
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: removeObserver").toString());
        }

        if (observer != null) {
            synchronized(this.observers) {
                if (this.observers.contains(observer)) {
                    this.observers.removeElement(observer);
                    this.removeObserverProxy(this.getProxy(observer).getObserver(), this);
                }
            }
        }

    }

    /**
     * The same capabilities object is returned each time, and providerCapabilityChanged updates it
     * in place.
     */
    public final ProviderCapabilities getProviderCapabilities() {
        return this.capabilities;
    }

    /**
     * Call, address, terminal, connection and terminal-connection capabilities are new objects on
     * every call; the per-terminal variants below ignore their arguments.
     */
    public final CallCapabilities getCallCapabilities() {
        return new CallCapabilitiesImpl();
    }

    public final AddressCapabilities getAddressCapabilities() {
        return new ProviderImpl$StaticAddrCaps();
    }

    public final TerminalCapabilities getTerminalCapabilities() {
        return new TerminalCapabilitiesImpl();
    }

    public final ConnectionCapabilities getConnectionCapabilities() {
        return new ConnectionCapabilitiesImpl();
    }

    public final TerminalConnectionCapabilities getTerminalConnectionCapabilities() {
        return new TermConnCapabilitiesImpl();
    }

    public final ProviderCapabilities getCapabilities() {
        return this.capabilities;
    }

    public final ProviderCapabilities getProviderCapabilities(Terminal terminal) throws InvalidArgumentException, PlatformException {
        return this.getCapabilities();
    }

    public final CallCapabilities getCallCapabilities(Terminal terminal, Address address) throws InvalidArgumentException, PlatformException {
        return this.getCallCapabilities();
    }

    public final ConnectionCapabilities getConnectionCapabilities(Terminal terminal, Address address) throws InvalidArgumentException, PlatformException {
        return this.getConnectionCapabilities();
    }

    public final AddressCapabilities getAddressCapabilities(Terminal terminal) throws InvalidArgumentException, PlatformException {
        return this.getAddressCapabilities();
    }

    public final TerminalConnectionCapabilities getTerminalConnectionCapabilities(Terminal terminal) throws InvalidArgumentException, PlatformException {
        return this.getTerminalConnectionCapabilities();
    }

    public final TerminalCapabilities getTerminalCapabilities(Terminal terminal) throws InvalidArgumentException, PlatformException {
        return this.getTerminalCapabilities();
    }

    /**
     * Prints the provider id in parentheses; most trace lines in this class begin with it.
     */
    public final String toString() {
        return new StringBuffer().append("(").append(this.getProviderID()).append(")").toString();
    }

    public final boolean getDeviceRegisteredEnabled() {
        return true;
    }

    /**
     * If no terminal of that name is known yet, the username is parked in pendingEMLoginUsernames
     * under the raw device name until DeviceAdded or the initialization thread applies it.
     */
    public final void DeviceRegistered(ICCNDevice device, int hResult, String emUserId, int serverVersion, int unicodeCapability, int deviceLocale, int deviceIPAddressingMode) {
        if (traceModule.isJtapiImplTraceEnabled()) {
            traceModule.traceJtapiImpl(new StringBuffer().append(this).append("DeviceRegistered with ICCNDevice - name = ").append(device).append("Unicode cap= ").append(unicodeCapability).append(" Locale = ").append(deviceLocale).append("Proto=").append(deviceIPAddressingMode).append("EMLoginUsername = ").append(emUserId).toString());
        }

        if (device != null) {
            TerminalImpl terminal = this.findTerminal(device.getName());
            if (terminal != null) {
                terminal.setEMLoginUsername(emUserId);
            } else {
                this.pendingEMLoginUsernames.put(device.getName(), emUserId);
            }
        }

    }

    /**
     * Same handling as the ICCNDevice variant, without the null check on device.
     */
    public final void DeviceRegistered(CCNDeviceInfo device, int hResult, String emUserId, int serverVersion, int deviceLocale, int deviceIPAddressingMode) {
        if (traceModule.isJtapiImplTraceEnabled()) {
            traceModule.traceJtapiImpl(new StringBuffer().append(this).append("DeviceRegistered with CCNDeviceInfo - name = ").append(device.name).append(" EMLoginUsername=").append(emUserId).toString());
        }

        TerminalImpl terminal = this.findTerminal(device.name);
        if (terminal != null) {
            terminal.setEMLoginUsername(emUserId);
        } else {
            this.pendingEMLoginUsernames.put(device.name, emUserId);
        }

    }

    /**
     * Only traces; the terminal keeps any EM login username it already had.
     */
    public final void DeviceUnregistered(ICCNDevice device, int hResult, String emUserId) {
        if (traceModule.isJtapiImplTraceEnabled()) {
            traceModule.traceJtapiImpl(new StringBuffer().append(this).append("DeviceUnregistered with ICCNDevice - name = ").append(device.getName()).toString());
        }

    }

    public final void DeviceUnregistered(CCNDeviceInfo device, int value, String emUserId) {
        if (traceModule.isJtapiImplTraceEnabled()) {
            traceModule.traceJtapiImpl(new StringBuffer().append(this).append("DeviceUnregistered with CCNDeviceInfo - name = ").append(device.name).toString());
        }

    }

    /**
     * Requires state 16. Feature id 1234 starts call park monitoring; any other id goes to
     * ExHandler.logAndThrow as an InvalidArgumentException.
     */
    public final void registerFeature(int featureID) throws PrivilegeViolationException, InvalidStateException, InvalidArgumentException {
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: registerFeature ").append(featureID).toString());
        }

        this.assertValidState();
        switch(featureID) {
        case 1234:
            this.startCallParkMonitor();
            break;
        default:
            ExHandler.logAndThrow(this, new InvalidArgumentExceptionImpl(new StringBuffer().append("This Feature is not supported, FeatureID=").append(featureID).toString()));
        }

    }

    /**
     * Requires state 16; ids other than 1234 are ignored without error.
     */
    public final void unregisterFeature(int featureID) throws InvalidStateException {
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append(" Request: unregisterFeature ").append(featureID).toString());
        }

        this.assertValidState();
        switch(featureID) {
        case 1234:
            this.stopCallParkMonitor();
            break;
        default:
        }
    }

    /**
     * Every known CallImpl is set to state 34. The provider drops from 16 to 17 only if it was in
     * service, so a SHUTDOWN state is not overwritten.
     */
    public final void ProviderOutOfService() {
        Call[] calls = null;

        try {
            calls = this.getCalls();
        } catch (ResourceUnavailableException e) {
            traceModule.traceJtapi(new StringBuffer().append("ProviderOutOfService:  caught exception caught ").append(e).toString());
        }

        if (calls != null) {
            for(int i = 0; i < calls.length; ++i) {
                if (calls[i] instanceof CallImpl) {
                    ((CallImpl)calls[i]).setState(34);
                }
            }
        }

        if (this.getState() == 16) {
            this.setState(17);
        }

        // Transfer, conference and barge state, external addresses and pending usernames are
        // cleared; terminals and internal addresses are kept.
        this.transferFactory.clearTransferManagers();
        this.conferenceFactory.clearConferenceManagers();
        this.bargeFactory.reset();
        this.externalAddresses.clear();
        this.pendingEMLoginUsernames.clear();
    }

    /**
     * providerName is refreshed first so getName still has a value after shutdown. The first call
     * starts device initialization, which sets state 16 when done; later calls set 16 at once.
     */
    public final void ProviderInService() {
        this.providerName = this.ccnProvider.getCurrentServerName();
        if (this.deviceInitPending) {
            this.deviceInitPending = false;
            this.startDeviceInitialization();
        } else {
            this.setState(16);
        }

    }

    /**
     * Moves to 18 unless already there; unlike shutdownDevices, it does not remove observers.
     */
    public final void ProviderClosed(int value) {
        if (this.getState() != 18) {
            this.setState(18);
        }

    }

    public final void FeatureActivationUnRegistered(int featureID, int value) {
    }

    public final void FeatureActivated(int featureID, String cookie, String infoString, String deviceName, String addressName, String partitionName, String originalCalledPartyNumber, String lastRediredingPartyDN, String finalCalledPartyDN, String callingPartyDN, String acsInfo, String acmInfo) {
    }

    /**
     * A callstate of 1 stays 1 and every other value becomes 2. Reasons 10, 15 and 16 become 1, 3
     * and 2, and any other reason becomes 101. The event carries feature id 1234, the same id
     * registerFeature uses for park monitoring.
     */
    public final void ProviderCallParked(String ParkingParty, String Parked, String ParkDN, int callstate, int reason, int callID, String expirationDate, String visibility, String originatorDN) {
        ProviderObserver[] observers = this.getObservers();
        if (observers != null) {
            for(int i = 0; i < observers.length; ++i) {
                ObserverProxy proxy = this.getProxy(observers[i]);
                int cstate;
                if (1 == callstate) {
                    cstate = 1;
                } else {
                    cstate = 2;
                }

                int jtapiReason;
                switch(reason) {
                case 10:
                    jtapiReason = 1;
                    break;
                case 15:
                    jtapiReason = 3;
                    break;
                case 16:
                    jtapiReason = 2;
                    break;
                default:
                    jtapiReason = 101;
                }

                if (traceModule.isJtapiImplTraceEnabled()) {
                    traceModule.traceJtapiImpl(new StringBuffer().append(this).append("CiscoCallParkEvent :ParkingParty = ").append(ParkingParty).append("Parked=").append(Parked).append("ParkDN=").append(ParkDN).append("Reason=").append(jtapiReason).append("callstate=").append(cstate).append("CallID=").append(callID).toString());
                }

                this.dispatchEvent(new CiscoProvCallParkEvImpl(this, 1234, ParkingParty, Parked, ParkDN, cstate, jtapiReason, callID, expirationDate, visibility, originatorDN), proxy, false);
            }
        }

    }

    /**
     * Unlike the initialization thread, this replaces any existing terminal of that name and
     * passes true for both flags, so the created event is always sent. A pending username is then
     * applied and removed; its key is matched case-sensitively, while findTerminal ignores case.
     */
    public final void DeviceAdded(ICCNDevice device) {
        String name = device.getName();
        switch(device.getType()) {
        case 72:
            this.addTerminal(name, new MediaTerminalImpl(this, name, true, true), true);
            break;
        case 73:
            this.addTerminal(name, new RouteTerminalImpl(this, name, true, true), true);
            break;
        default:
            this.addTerminal(name, new TerminalImpl(this, name, true, true), true);
        }

        if (this.pendingEMLoginUsernames.containsKey(name)) {
            this.findTerminal(name).setEMLoginUsername((String)this.pendingEMLoginUsernames.get(name));
            this.pendingEMLoginUsernames.remove(name);
        }

    }

    /**
     * Unknown names are ignored; removeTerminal detaches the terminal's addresses before removing
     * it.
     */
    public final void DeviceRemoved(ICCNDevice device) {
        String name = device.getName();
        TerminalImpl terminal = this.findTerminal(name);
        if (terminal != null) {
            this.removeTerminal(name, terminal);
            if (traceModule.isJtapiTraceEnabled()) {
                traceModule.traceJtapi(new StringBuffer().append(this).append(" DeviceRemoved: ").append(name).toString());
            }
        }

    }

    /**
     * Observers hear of the activation before the terminal's open-request thread is started; an
     * unknown device does nothing.
     */
    public final void DeviceActivated(ICCNDevice device) {
        TerminalImpl terminal = this.findTerminal(device.getName());
        if (terminal != null) {
            ProviderObserver[] observers = this.getObservers();
            if (observers != null) {
                for(int i = 0; i < observers.length; ++i) {
                    ObserverProxy proxy = this.getProxy(observers[i]);
                    this.dispatchEvent(new CiscoTermActivatedEvImpl(this, terminal), proxy, false);
                }
            }

            terminal.startOpenRequestThread();
        }
    }

    /**
     * The cause is mapped once by getJtapiRestrictedCause; an unknown device produces no event.
     */
    public final void DeviceRestricted(ICCNDevice device, int cause) {
        TerminalImpl terminal = this.findTerminal(device.getName());
        if (terminal != null) {
            ProviderObserver[] observers = this.getObservers();
            if (observers != null) {
                int jtapiCause = this.getJtapiRestrictedCause(cause);

                for(int i = 0; i < observers.length; ++i) {
                    ObserverProxy proxy = this.getProxy(observers[i]);
                    this.dispatchEvent(new CiscoTermRestrictedEvImpl(this, terminal, jtapiCause), proxy, false);
                }
            }
        }

    }

    /**
     * Both the address, by DN and partition, and the terminal must be known. removeRestrictedLine
     * returning true selects the address-wide activated event, otherwise the per-terminal one. The
     * terminal then opens the address, and a DeviceOpenFailedException is only traced.
     */
    public final void LineActivated(ICCNDevice device, ICCNLine lineInfo) {
        IntraProviderAddress address = this.findAddress(lineInfo.getName(), lineInfo.getPartition());
        TerminalImpl terminal = this.findTerminal(device.getName());
        if (address != null && terminal != null) {
            if (address.removeRestrictedLine(terminal, lineInfo)) {
                this.addressActivated(address);
            } else {
                this.addressActivatedOnTerminal(address, terminal);
            }

            try {
                terminal.openAddress(address);
            } catch (DeviceOpenFailedException e) {
                traceModule.traceJtapi(new StringBuffer().append("LineActivated: Exception caught ").append(e).toString());
            }

        }
    }

    /**
     * Mirrors LineActivated: addRestrictedLine returning true selects the address-wide restricted
     * event, otherwise the per-terminal one; no open or close is attempted.
     */
    public final void LineRestricted(ICCNDevice device, ICCNLine lineInfo, int cause) {
        IntraProviderAddress address = this.findAddress(lineInfo.getName(), lineInfo.getPartition());
        TerminalImpl terminal = this.findTerminal(device.getName());
        if (address != null && terminal != null) {
            if (address.addRestrictedLine(terminal, lineInfo)) {
                this.addressRestricted(address, cause);
            } else {
                this.addressRestrictedOnTerminal(address, terminal, cause);
            }
        }

    }

    /**
     * Only three CCN cause values are mapped, to 2, 1 and 3; every other cause becomes 0.
     */
    public final int getJtapiRestrictedCause(int cause) {
        int jtapiCause;
        switch(cause) {
        case -1932787688:
            jtapiCause = 2;
            break;
        case -1932787502:
            jtapiCause = 1;
            break;
        case -1932787472:
            jtapiCause = 3;
            break;
        default:
            jtapiCause = 0;
        }

        return jtapiCause;
    }

    /**
     * Without the routeable-addresses capability this throws MethodNotSupportedException. Unlike
     * getAddresses it returns an empty array when no RouteAddress exists, and null only if
     * getAddresses throws.
     */
    public final RouteAddress[] getRouteableAddresses() throws MethodNotSupportedException {
        RouteAddress[] rvAddrs = null;
        if (((CallCenterProviderCapabilities)this.getProviderCapabilities()).canGetRouteableAddresses()) {
            try {
                Address[] addrs = this.getAddresses();
                VectorLight vector = new VectorLight();

                for(int i = 0; addrs != null && i < addrs.length; ++i) {
                    if (addrs[i] instanceof RouteAddress) {
                        vector.addElement(addrs[i]);
                    }
                }

                rvAddrs = new RouteAddress[vector.size()];
                vector.copyInto(rvAddrs);
            } catch (ResourceUnavailableException e) {
                traceModule.traceJtapi(new StringBuffer().append("getRouteableAddresses: Exception caught ").append(e).toString());
            }

            return rvAddrs;
        } else {
            throw new MethodNotSupportedExceptionImpl();
        }
    }

    public final ACDAddress[] getACDAddresses() throws MethodNotSupportedException {
        throw new MethodNotSupportedExceptionImpl();
    }

    public final ACDManagerAddress[] getACDManagerAddresses() throws MethodNotSupportedException {
        throw new MethodNotSupportedExceptionImpl();
    }

    /**
     * Types 0 and 1 look in the internal table first; any other type, or a miss, goes to
     * findExternalAddress, which creates the external address when needed. A null or empty DN is
     * replaced by "Unknown" in the same partition, and that DN is non-empty, so the recursion
     * stops after one step.
     */
    final AddressImpl getOrCreateAddress(String dn, String partition, int address_type) {
        AddressImpl address = null;
        if (dn != null && dn.length() > 0) {
            if (address_type == 1 || address_type == 0) {
                address = this.findAddress(dn, partition);
            }

            if (address == null) {
                address = this.findExternalAddress(dn, partition, address_type);
                // Then any key equal to the new key but carrying type 4 is retyped to the mapped
                // type.
                ExPartitionDN nDn = new ExPartitionDN(dn, partition, this.addrTypeFor(address_type));
                if (!this.externalAddresses.containsKey(nDn)) {
                    Enumeration eN = this.externalAddresses.keys();

                    while(eN.hasMoreElements()) {
                        ExPartitionDN adDn = (ExPartitionDN)eN.nextElement();
                        if (adDn.equals(nDn) && adDn.getAddrType() != nDn.getAddrType() && adDn.getAddrType() == 4) {
                            adDn.setAddrType(this.addrTypeFor(address_type));
                        }
                    }
                }
            }
        } else {
            address = this.findAddressInUnknownPartition(partition, address_type);
        }

        return address;
    }

    /**
     * Unlike findExternalAddress, the address type is used as given rather than mapped, and a null
     * or empty DN returns null instead of an Unknown address.
     */
    final AddressImpl findMonitoringAddress(String dn, String partition, int address_type) {
        ExtraProviderAddress address = null;
        if (dn != null && dn.length() > 0) {
            address = this.getExternalAddress(dn, partition, address_type);
            if (address == null) {
                if (traceModule.isJtapiTraceEnabled()) {
                    traceModule.traceJtapiImpl(new StringBuffer().append(" ProviderImpl.findMonitoringAddress creating new address for ").append(dn).append(" type ").append(address_type).toString());
                }

                address = new ExtraProviderAddress(dn, this, address_type, partition);
                this.addExternalAddress(dn, partition, address_type, (ExtraProviderAddress)address);
            }
        } else if (traceModule.isJtapiTraceEnabled()) {
            traceModule.traceJtapiImpl(new StringBuffer().append(" ProviderImpl.findMonitoringAddress couldn't create address as agent number is empty: ").append(dn).append(" type ").append(address_type).toString());
        }

        return address;
    }

    /**
     * Maps the type with addrTypeFor, then reuses the stored external address or creates and
     * registers one. For example a DN with type 0 is looked up and stored with type 4.
     */
    final AddressImpl findExternalAddress(String dn, String partition, int address_type) {
        int addrType = this.addrTypeFor(address_type);
        AddressImpl address;
        if (dn != null && dn.length() > 0) {
            address = this.getExternalAddress(dn, partition, addrType);
            if (address == null) {
                if (traceModule.isJtapiTraceEnabled()) {
                    traceModule.traceJtapiImpl(new StringBuffer().append(" ProviderImpl.findExternalAddress creating new address for ").append(dn).append(" type ").append(addrType).toString());
                }

                address = new ExtraProviderAddress(dn, this, addrType, partition);
                this.addExternalAddress(dn, partition, addrType, (ExtraProviderAddress)address);
            }
        } else {
            address = this.findAddressInUnknownPartition(partition, address_type);
        }

        return address;
    }

    /**
     * Maps 0 to 4, 1 and 3 to 1, 2 to 2, and any other value to 4.
     */
    final int addrTypeFor(int address_type) {
        switch(address_type) {
        case 0:
            return 4;
        case 1:
        case 3:
            return 1;
        case 2:
            return 2;
        default:
            return 4;
        }
    }

    final AddressImpl findAddressWithoutPartition(String dn, int address_type) {
        return this.findExternalAddress(dn, (String)null, address_type);
    }

    /**
     * Both Unknown helpers route back through getOrCreateAddress with the DN "Unknown";
     * getUnknownAddress also passes a null partition.
     */
    final AddressImpl findAddressInUnknownPartition(String partition, int address_type) {
        return this.getOrCreateAddress("Unknown", partition, address_type);
    }

    final AddressImpl getUnknownAddress(int address_type) {
        return this.getOrCreateAddress("Unknown", (String)null, address_type);
    }

    /**
     * Returns null for a null or empty name instead of reaching findTerminal.
     */
    final TerminalImpl getTerminalByNameInternal(String terminalName) {
        TerminalImpl terminal = null;
        if (terminalName != null && terminalName.length() > 0) {
            terminal = this.findTerminal(terminalName);
        }

        return terminal;
    }

    /**
     * Both guards require state 16; this one throws InvalidStateException, while assertIsAvailable
     * throws ProviderUnavailableException.
     */
    public final void assertValidState() throws InvalidStateException {
        if (this.state != 16) {
            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 0, this.state, "Did not meet pre-conditions -- provider is not IN_SERVICE."));
        }

    }

    public final void assertIsAvailable() throws ProviderUnavailableException {
        if (this.state != 16) {
            ExHandler.logAndThrow(this, new ProviderUnavailableExceptionImpl(161, "Provider is not IN_SERVICE."));
        }

    }

    /**
     * Traces only when the setting changes, then applies it to the observer manager and, while the
     * provider is still open, to the CCN provider. getCallbackGuardEnabled reports the observer
     * manager's value.
     */
    public final void setCallbackGuardEnabled(boolean enabled) {
        if (this.getCallbackGuardEnabled() != enabled && traceModule.isJtapiImplTraceEnabled()) {
            traceModule.traceJtapiImpl(new StringBuffer().append("callback guarding is now ").append(enabled ? "ENABLED" : "DISABLED").append(", observer callbacks will ").append(enabled ? "now" : "no longer").append(" be guarded").toString());
        }

        this.observerManager.setCatchExceptions(enabled);
        if (this.ccnProvider != null) {
            this.ccnProvider.setCallbackGuardEnabled(enabled);
        }

    }

    public final boolean getCallbackGuardEnabled() {
        return this.observerManager.isCatchExceptions();
    }

    /**
     * Passes the exception to ThrowableHandler.check, then returns its printed stack trace as a
     * string.
     */
    public final String logApplicationException(Throwable exception) {
        ThrowableHandler.check(this.toString(), exception, traceModule.jtapiImplTrace);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(out);
        exception.printStackTrace(writer);
        writer.close();
        return new String(out.toByteArray());
    }

    final boolean isRollOverModeObserved() {
        return this.rollOverModeObserved;
    }

    /**
     * Adds the provider id and the calling thread's name to each request trace; nothing is written
     * unless JTAPI tracing is on.
     */
    public final void traceRequest(String trace) {
        if (traceModule.isJtapiTraceEnabled()) {
            String threadName = Thread.currentThread().getName();
            traceModule.traceJtapi(new StringBuffer().append(this).append("[").append(threadName).append("]").append(trace).toString());
        }

    }

    /**
     * Returns at once if monitoring already started; otherwise it needs state 16 and the
     * park-monitoring capability. The flag is set even when OpenParkDns throws, whose failure is
     * only traced; nothing happens once the CCN provider is closed.
     */
    public final void startCallParkMonitor() throws InvalidStateException, PrivilegeViolationException {
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append("Request: startCallParkMonitor").toString());
        }

        if (this.callParkMonitorStarted) {
            return;
        } else {
            this.assertValidState();
            if (!this.capabilities.canMonitorParkDNs()) {
                ExHandler.logAndThrow(this, new PrivilegeViolationExceptionImpl(2, "Provider can't monitor Park Dns"));
            } else {
                if (this.ccnProvider != null) {
                    ParkDnObserverImpl parkDNObserver = new ParkDnObserverImpl(this);
                    parkDNObserver.callEventsEnabled = true;

                    try {
                        this.ccnProvider.OpenParkDns(parkDNObserver);
                    } catch (Exception e) {
                        if (traceModule.isMiscTraceEnabled()) {
                            int hResult = ((CCNException)e).getHResult();
                            traceModule.traceMisc(new StringBuffer().append(this).append("CCNException not handled for OpenParkDns():").append(hResult).toString());
                        }
                    }

                    this.callParkMonitorStarted = true;
                }

            }
        }
    }

    /**
     * Needs state 16 and a started monitor, each failure going to ExHandler.logAndThrow as an
     * InvalidStateException; the flag is cleared in finally even if CloseParkDns throws.
     */
    public final void stopCallParkMonitor() throws InvalidStateException {
        if (traceModule.isJtapiTraceEnabled()) {
            this.traceRequest(new StringBuffer().append(this).append("Request: stopCallParkMonitor").toString());
        }

        if (this.state != 16) {
            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 0, this.state, "Did not meet pre-conditions -- provider is not IN_SERVICE."));
        }

        if (!this.callParkMonitorStarted) {
            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 0, this.callParkMonitorStarted ? 1 : 0, "Monitor not set"));
        } else {
            if (this.ccnProvider != null) {
                try {
                    this.ccnProvider.CloseParkDns();
                } catch (Exception e) {
                    if (traceModule.isMiscTraceEnabled()) {
                        int hResult = ((CCNException)e).getHResult();
                        traceModule.traceMisc(new StringBuffer().append(this).append("CCNException not handled for CloseParkDns():").append(hResult).toString());
                    }
                } finally {
                    this.callParkMonitorStarted = false;
                }

            }
        }
    }

    public final int getAppDSCPValue() {
        return this.ccnProvider.getAppDSCPValue();
    }

    /**
     * The observer snapshot is taken before the flags are copied. A single event object, carrying
     * the shared capabilities and the changed flags, goes to every observer. Park monitoring is
     * marked stopped when that capability is gone, without calling CloseParkDns.
     */
    public final void providerCapabilityChanged(ICCNProviderCapability providerCapability) {
        ProviderObserver[] observers = this.getObservers();
        this.capabilities.setCanObserveAnyTerminal(providerCapability.getControlsAnyDevice());
        this.capabilities.setCanMonitorParkDNs(providerCapability.getMonitorParkDNs());
        this.capabilities.setCanModifyCallingParty(providerCapability.getModifyCallingParty());
        this.capabilities.setCanRecord(providerCapability.getCanRecord());
        this.capabilities.setCanMonitor(providerCapability.getCanMonitor());
        this.capabilities.setCanSupportIPv6(providerCapability.getCanSupportIPv6());
        this.capabilities.setCanSupportConnectedTransferConfernece(providerCapability.canSupportConnectedTransferConference());
        this.capabilities.setCanObserveTerminalsWithRollOverMode(providerCapability.canObserveTerminalsWithRollOverMode());
        if (!this.capabilities.canMonitorParkDNs()) {
            this.callParkMonitorStarted = false;
        }

        CiscoProviderCapabilityChangedEvImpl event = new CiscoProviderCapabilityChangedEvImpl(this, this.capabilities, providerCapability.hasCanControlAnyDeviceChanged(), providerCapability.hasCanMonitorParkDNChanged(), providerCapability.hasCanModifyCGPNChanged(), providerCapability.hasCanRecordChanged(), providerCapability.hasCanMonitorChanged(), providerCapability.hasIPv6CapabilityChanged(), providerCapability.hasConnectedTransferConferenceCapabilityChanged(), providerCapability.hasObserveTerminalsWithRollOverModeChanged());
        if (observers != null) {
            for(int i = 0; i < observers.length; ++i) {
                this.dispatchEvent(event, this.getProxy(observers[i]), false);
            }
        }

    }

    /**
     * Returns an empty array when no intercom address exists and null only when getAddresses
     * throws.
     */
    public final CiscoIntercomAddress[] getIntercomAddresses() {
        VectorLight vectorLight = null;
        CiscoIntercomAddress[] ica = null;

        try {
            Address[] aa = this.getAddresses();
            vectorLight = new VectorLight();

            for(int i = 0; aa != null && i < aa.length; ++i) {
                if (aa[i] instanceof CiscoIntercomAddress) {
                    vectorLight.addElement(aa[i]);
                }
            }

            ica = new CiscoIntercomAddress[vectorLight.size()];
            vectorLight.copyInto(ica);
        } catch (ResourceUnavailableException e) {
            traceModule.traceJtapiImpl(new StringBuffer().append("ProviderImpl.getIntercomAddresses: Caught Exception ").append(e).toString());
        }

        return ica;
    }

    /**
     * The terminal array lines up with the device array, and an entry is null when no terminal has
     * that name; each observer gets its own event built on the same array.
     */
    public final void ProviderDeviceConfigurationChanged(ICCNDevice[] iCCNDevice) {
        TerminalImpl[] terminalImpl = new TerminalImpl[iCCNDevice.length];

        for(int i = 0; i < iCCNDevice.length; ++i) {
            terminalImpl[i] = this.findTerminal(iCCNDevice[i].getName());
        }

        ProviderObserver[] observers = this.getObservers();
        if (observers != null) {
            for(int i = 0; i < observers.length; ++i) {
                ObserverProxy proxy = this.getProxy(observers[i]);
                this.dispatchEvent(new CiscoProvTerminalCapabilityChangedEvImpl(this, terminalImpl), proxy, false);
            }
        }

    }

    /**
     * These static accessors let the initialization and stuck-call threads reach private fields;
     * they return the live tables, not copies.
     */
    static final VectorLight getModifyingPartyList(ProviderImpl provider) {
        return provider.modifyingPartyList;
    }

    static final ICCNProvider getCcnProviderOf(ProviderImpl provider) {
        return provider.ccnProvider;
    }

    static final Hashtable getPendingEMLoginUsernames(ProviderImpl provider) {
        return provider.pendingEMLoginUsernames;
    }

    static final void setStateOf(ProviderImpl provider, int state) {
        provider.setState(state);
    }

    /**
     * Returns serverName from the provider string, not the providerName learned at
     * ProviderInService.
     */
    static final String getProviderNameOf(ProviderImpl provider) {
        return provider.serverName;
    }

    static final Hashtable getTerminalsOf(ProviderImpl provider) {
        return provider.terminals;
    }

    static final Hashtable getMediaTerminalsOf(ProviderImpl provider) {
        return provider.mediaTerminals;
    }
}
