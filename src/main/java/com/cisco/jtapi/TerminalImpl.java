/*
 * Represents one device as a JTAPI Terminal. As the device's ICCNDeviceEvents listener, it turns
 * each device callback into a one-event JtapiTerminalEventSet and queues it on the ObserverProxy
 * of every registered terminal observer. Adding a call or terminal observer opens the device and
 * the lines of its IntraProviderAddress entries. Removing observers closes them again once
 * canClose finds nothing that still needs them. Service state, device state, DND values and RTP
 * stream properties are cached in fields that the callbacks write and the getters read.
 * createSnapshot, setDNDStatus and unPark send a request, then wait on a condition that other code
 * sets, up to the provider's post-condition timeout.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNMediaCallSecurityIndicator;
import com.cisco.cti.client.CCNMediaEncryptionKeyInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNDeviceEvents;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.OutOfServiceException;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.CountedCondition;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoRTPInputProperties;
import com.cisco.jtapi.extensions.CiscoRTPOutputProperties;
import com.cisco.jtapi.extensions.CiscoRouteTerminal;
import com.cisco.jtapi.extensions.CiscoTermEvFilter;
import com.cisco.jtapi.extensions.CiscoTerminal;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.telephony.Address;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.Provider;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.TerminalObserver;
import javax.telephony.capabilities.TerminalCapabilities;

/**
 * Observer registration and removal take an outer lock first: the provider's shared-line lock when
 * hasSharedLines is true, otherwise the device lock. They then lock each observer list before its
 * matching proxy list. The device open and close steps also synchronize on this object, through
 * the synchronized blocks in openDevice and openAddress and the synchronized close and closeIfOpen
 * methods.
 */
public class TerminalImpl extends ObjectContainerImpl implements CiscoTerminal, ICCNDeviceEvents, CallObservable
{

    /**
     * Set in the constructor only for in-domain terminals, so it stays null for terminals outside
     * the provider's domain. isRestricted and removeObserver check it for null; many other methods
     * call it without a check.
     */
    ICCNDevice device;

    final ProviderImpl provider;

    /**
     * Returned by getName and toString, so it is the text that every trace message and exception
     * built from this object shows; it also names the open request thread.
     */
    final String name;

    /**
     * Read once from the provider at construction and used only in trace text inside registerLine.
     */
    private String providerId = "";

    /**
     * Reads the flag straight from the device, so it depends on the terminal having been built in
     * domain with a device.
     */
    final boolean isDynamicallyCreated() {
        return device.isCreatedDynamically();
    }

    /**
     * Holds the IntraProviderAddress objects of this terminal's lines. Readers and writers
     * synchronize on the vector itself. Every iteration casts its elements to
     * IntraProviderAddress, so nothing else may be added here.
     */
    final VectorLight addresses = new VectorLight();

    /**
     * Guarded by its own monitor; getTerminalConnections hands out an array copy, so callers never
     * iterate the live vector.
     */
    final VectorLight terminalConnections = new VectorLight();

    /**
     * Set by StartReception and cleared by StopReception; getRTPInputProperties throws
     * InvalidStateException while it is null and otherwise returns a copy.
     */
    RTPInputProperties rtpInputProperties;

    /**
     * Set by StartTransmission and cleared by StopTransmission; getRTPOutputProperties throws
     * while it is null and otherwise returns a copy.
     */
    RTPOutputProperties rtpOutputProperties;

    /**
     * Its size is what hasLines reports. The first call observer therefore makes lines and
     * soft-key events wanted, and removing the last one lets canClose succeed.
     */
    final VectorLight callObservers = new VectorLight();

    /**
     * Kept in step with terminalObserverProxies: both are changed together while both locks are
     * held.
     */
    final VectorLight terminalObservers = new VectorLight();

    /**
     * True after device.Open succeeds or when attachDevice runs; set false by close and by
     * DeviceClosed. isOpen2 reads only this flag and never asks the device.
     */
    boolean opened = false;

    /**
     * 0 means out of service and 1 in service. Only DeviceInService sets 1; DeviceOutOfService and
     * DeviceClosed set 0, and isInService compares against 1.
     */
    int serviceState = 0;

    // Calls in held state
    VectorLight heldCalls = new VectorLight();

    // TerminalConnections in held state
    VectorLight heldTermConns = new VectorLight();

    // Per-call TerminalConnection hashtable
    Hashtable connectionsByCall = new Hashtable();

    CallImpl currentCall;

    TerminalConnection activeConnection;

    CallImpl lastCall;

    TerminalConnection lastTermConn;

    /**
     * One proxy per call observer, added and removed together with callObservers while both list
     * locks are held; CallImpl.deliverObserverEvent is handed one of these when a new observer
     * joins.
     */
    VectorLight callObserverProxies = new VectorLight();
    /**
     * dispatchEvents queues each terminal event set on every proxy in this list while holding its
     * lock, so a registration in progress waits until delivery finishes.
     */
    VectorLight terminalObserverProxies = new VectorLight();

    /**
     * Indicates whether the terminal belongs to the provider's domain.
     */
    boolean inDomain;

    /**
     * Indicates whether SoftKey events are currently enabled.
     */
    boolean softKeyEventsEnabled;

    /** CTI Terminal Event Filter. */
    private CiscoTermEvFilterImpl termFilter = null;

    /** Device State */
    private int deviceState = 4;

    /** Locale associated with the device. Reported when the device comes in service */
    private int locale;

    /**
     * Supported security-related capability associated with the device.
     * Reported when the device comes in service.
     */
    private int supportedEncoding;

    /** Condition for createSnapshot. */
    private Condition snapshotCondition;

    /** DND Status. */
    private boolean dndStatus;

    /** DND Option. */
    private int dndOption = 1;

    /** Condition for DND. */
    private Condition dndCondition = null;

    /** EM login username. */
    private String emLoginUsername = null;

    /**
     * Constructs the terminal.
     * 
     * @param providerImpl
     *            the provider to which this terminal belongs
     * @param termName
     *            the terminal's name
     * @param usage
     *            whether the terminal belongs to the provider's domain
     * @param dyn
     *            passed on when the terminal's addresses are registered
     */
    TerminalImpl(ProviderImpl providerImpl, String termName,
                    boolean usage, boolean dyn) {
        // The provider and name are stored first because every later step, including the device
        // lookup and line registration, reads them.
        provider = providerImpl;
        name = termName;
        providerId = providerImpl.getProviderID();

        // This flag holds the usage argument; true means the terminal is in the provider's domain.
        this.inDomain = usage;
        // The filter is created for every terminal, in domain or not, so the filter getters and
        // setFilter work even when there is no device.
        termFilter = new CiscoTermEvFilterImpl();
        // Out-of-domain terminals get no device and no addresses. addObserver and addCallObserver
        // later refuse them through ExHandler.logAndThrow with a PlatformExceptionImpl.
        if (inDomain == true) {
            // The observer is set before addLines because registerLine can reach device.Open(this,
            // 0) through openAddress when an existing address gains a new line.
            setDevice(providerImpl.getCCNDevice(termName));
            device.setObserver(this);

            // Add lines upon terminal creation
            addLines(dyn);
        }
    }

    /**
     * <P>Accesses the EM login username.
     * 
     * @return the Device Login User Id corresponding this device.
     * 
     * @exception InvalidStateException
     *                if <code>Terminal</code> not in service.
     */
    public String getEMLoginUsername() throws InvalidStateException {
        // The login name is only a stored field set through setEMLoginUsername, yet it is hidden
        // behind the in-service check like the device-backed getters.
        checkInService();

        return emLoginUsername;
    }

    /**
     * <P>Sets the emLoginUsername attribute of the TerminalImpl object.
     * 
     * @param emLoginUsername
     *            The new EMLoginUsername value.
     */
    final public void setEMLoginUsername(String emLoginUsername) {
        this.emLoginUsername = emLoginUsername;
    }

    final boolean isInDomain() {
        return inDomain;
    }

    /**
     * A terminal counts as restricted when its device says it cannot be opened. Without a device
     * the answer is false, so out-of-domain terminals are never reported restricted.
     */
    public boolean isRestricted() {
        if (device != null) {
            return !device.canOpen();
        }
        else {
            return false;
        }
    }

    /**
     * Reports the local opened flag; it does not reflect whether the device later went out of
     * service without a DeviceClosed callback.
     */
    final boolean isOpen2() {
        return opened;
    }

    final boolean isInService() {
        return serviceState == 1;
    }

    private final void setDevice(ICCNDevice pdevice) {
        device = pdevice;
    }

    /**
     * Gets the device associated with this terminal.
     * 
     * @return a <CODE>ICCNDevice</CODE> object representing the device
     */
    final ICCNDevice getDevice() {
        return device;
    }

    private final boolean hasTerminalObservers() {
        return !terminalObservers.isEmpty();
    }

    /**
     * Counts call observers, not lines: true while callObservers is non-empty.
     */
    final boolean hasLines() {
        return !callObservers.isEmpty();
    }

    /**
     * Null-safe, so openAddressLine can pass an address that may not be active yet.
     */
    private final boolean isActiveAddress(IntraProviderAddress pia) {
        if (pia != null && pia.isActive()) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Holds the addresses lock across the scan so the list cannot change under the enumeration; an
     * empty list gives false.
     */
    private final boolean anyAddressActive() {
        synchronized (addresses) {
            for (Enumeration e = addresses.elements(); e.hasMoreElements();) {
                IntraProviderAddress address = (IntraProviderAddress) e.nextElement();
                if (address.isActive()) {
                    return true;
                }
            }
            return false;
        } // Release the lock
    }

    /**
     * Same locked scan as anyAddressActive, asking each address whether it needs its line opened;
     * an empty list gives false.
     */
    private final boolean anyAddressNeedsOpen() {
        synchronized (addresses) {
            for (Enumeration e = addresses.elements(); e.hasMoreElements();) {
                IntraProviderAddress address = (IntraProviderAddress) e.nextElement();
                if (address.needsOpen()) {
                    return true;
                }
            }
            return false;
        } // Release the lock
    }

    /**
     * Java binds && before ||, so this reads (no terminal observers and no address needing open)
     * or a call observer exists or an address is active. It becomes the starting soft-key flag
     * when the device opens. Example: a terminal opened only for a terminal observer, with no call
     * observers and no active address, gives false.
     */
    private final boolean shouldOpenLines() {
        return !hasTerminalObservers() && !anyAddressNeedsOpen() || hasLines() || anyAddressActive();
    }

    /**
     * Returns false as soon as an address with a valid line cannot close yet. Addresses with no
     * valid line are skipped, and an empty list gives true.
     */
    private final boolean allAddressesReady() {
        synchronized (addresses) {
            for (Enumeration e = addresses.elements(); e.hasMoreElements();) {
                IntraProviderAddress address = (IntraProviderAddress) e.nextElement();
                if (address.anyLineValid() && !address.canClose()) {
                    return false;
                }
            }
            return true;
        } // Release the lock
    }

    /**
     * All four conditions must hold: the device is open, no call observer, no terminal observer,
     * and every address with a valid line ready to close. closeIfOpen and the observer removal
     * paths use it to decide whether the device may close.
     */
    boolean canClose() {
        return isOpen2() && !hasLines() && !hasTerminalObservers() && allAddressesReady();
    }

    /**
     * Restricted devices report false, so soft keys are not toggled on them. Example: flag on, one
     * terminal observer, no active address, no call observer gives true, and cleanupCallObserver
     * then disables soft keys.
     */
    final boolean shouldDisableSoftKeyEvents() {
        if (isRestricted()) {
            return false;
        }

        return softKeyEventsEnabled && (anyAddressNeedsOpen() || hasTerminalObservers()) && !anyAddressActive() && !hasLines();
    }

    /**
     * The mirror of shouldDisableSoftKeyEvents: true only when the flag is off and a call observer
     * exists or an address is active. registerCallObserver calls it after adding the observer, so
     * hasLines is already true at that point.
     */
    final boolean shouldEnableSoftKeyEvents() {
        if (isRestricted()) {
            return false;
        }

        return !softKeyEventsEnabled && (hasLines() || anyAddressActive());
    }

    /**
     * Unlike refreshAllAddresses, only lines on addresses that have a valid line and now allow
     * closing are released. This runs after a call observer leaves.
     */
    private final void refreshPendingAddresses() {
        synchronized (addresses) {
            for (Enumeration e = addresses.elements(); e.hasMoreElements();) {
                IntraProviderAddress ipa = (IntraProviderAddress) e.nextElement();
                if (ipa.anyLineValid() && ipa.canClose()) {
                    ipa.closeLine(this);
                }
            }
        } // Release the lock
    }

    /**
     * Opens the device only when it is closed and something needs it: call observers, an active
     * address, an address needing open, or terminal observers. An OutOfServiceException from Open
     * is swallowed and opened stays false, yet attachDevice still runs and sets it true, so lines
     * are then opened as well. Other open failures become DeviceOpenFailedException.
     */
    final void openDevice() throws DeviceOpenFailedException {
        // Restricted devices are refused before any state changes, so callers get
        // DeviceOpenFailedException and the soft-key flag is left untouched.
        if (isRestricted()) {
            if (ProviderImpl.traceModule.errorOutput.isEnabled()) {
                ProviderImpl.traceModule.errorTrace("Couldn't" + " open " + this + ", Device Restricted ");
            }

            throw new DeviceOpenFailedException(this + ": Device Restricted ");
        }

        if (!isOpen2() && (hasLines() || anyAddressActive() || anyAddressNeedsOpen() || hasTerminalObservers())) {
            // Synchronizing on this keeps Open from interleaving with close and closeIfOpen, which
            // are synchronized methods on the same monitor. attachDevice runs after the lock is
            // released.
            synchronized (this) {
                // The soft-key flag is settled before Open so that getDeviceSoftKeyPressedEnabled
                // already returns the chosen value while the device is being opened.
                softKeyEventsEnabled = shouldOpenLines();
                try {
                    device.Open(this, 0);
                    opened = true;
                }
                catch (Exception e) {
                    // Out of service is not treated as an open failure; the terminal waits for a
                    // DeviceInService callback instead of reporting an error.
                    if (!(e instanceof OutOfServiceException)) {
                        if (ProviderImpl.traceModule.errorOutput.isEnabled()) {
                            ProviderImpl.traceModule.errorTrace("Couldn't" + " open " + this + ", caught: " + e);
                        }

                        throw new DeviceOpenFailedException(this + ": caught exception " + e);
                    }
                }
            }
            // Reached whenever the open branch ran, including after a swallowed
            // OutOfServiceException; it marks the terminal open and opens every address line that
            // is wanted.
            attachDevice(device);
        }

    }

    // Opens the device if needed, then the line of the given address
    final void openAddress(IntraProviderAddress pia) throws DeviceOpenFailedException {
        // Same restriction check as openDevice, so a restricted device fails here before any
        // address line is touched.
        if (isRestricted()) {
            if (ProviderImpl.traceModule.errorOutput.isEnabled()) {
                ProviderImpl.traceModule.errorTrace("Couldn't" + " open " + this + ", Device Restricted ");
            }

            throw new DeviceOpenFailedException(this + ": Device Restricted ");
        }

        synchronized (this) // Make sure no one sneaks in to close
        {
            // Unlike openDevice, the whole open happens inside the lock and attachDevice is not
            // called, so only the line of the given address is opened afterwards.
            if (!isOpen2() && (hasLines() || anyAddressActive() || anyAddressNeedsOpen() || hasTerminalObservers())) {
                softKeyEventsEnabled = shouldOpenLines();

                try {
                    device.Open(this, 0);
                    opened = true;
                }
                catch (Exception e) {
                    if (!(e instanceof OutOfServiceException)) {
                        if (ProviderImpl.traceModule.errorOutput.isEnabled()) {
                            ProviderImpl.traceModule.errorTrace("Couldn't" + " open " + this + ", caught: " + e);
                        }

                        throw new DeviceOpenFailedException(this + ": caught exception " + e);
                    }
                }
            }
        } // Release the lock

        // Line and device failures for this one address are only traced. The caller sees a
        // DeviceOpenFailedException only from the device open step above.
        try {
            openAddressLine(pia);
        }
        catch (LineOpenFailedException e1) {
            ProviderImpl.traceModule.errorTrace("Caught Exception = " + e1);

        }
        catch (DeviceOpenFailedException e) {
            ProviderImpl.traceModule.errorTrace("Caught Exception = " + e);

        }
    }

    /**
     * Does nothing while the device is closed; in that case openLines, run later from
     * attachDevice, opens the line. Once open, the line is opened if a call observer exists, the
     * address is active, or it needs open.
     */
    private final void openAddressLine(IntraProviderAddress pia) throws LineOpenFailedException, DeviceOpenFailedException {
        if (isOpen2() && (hasLines() || isActiveAddress(pia) || pia.needsOpen())) {
            // This local flag shadows the field of the same name; it only decides whether to trace
            // and never changes the terminal's open state.
            boolean opened = false;
            Exception ex = null;

            try {
                pia.openLine(this, pia);
                opened = true;
            }
            catch (Exception e2) {
                ex = e2;
            }

            // Failures are rethrown by type; any other exception is wrapped in
            // LineOpenFailedException with its text.
            if (ex != null) {
                if (ex instanceof LineOpenFailedException) {
                    throw (LineOpenFailedException) ex;
                }
                else if (ex instanceof DeviceOpenFailedException) {
                    throw (DeviceOpenFailedException) ex;
                }
                else {
                    throw new LineOpenFailedException("Unknown exception occurred: " + ex);
                }
            }
            if (opened) {
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl(this + ": Lines opened");
                }
            }
        }
    }

    private final void openLines() throws LineOpenFailedException, DeviceOpenFailedException {
        // Callers must open the device first; attachDevice sets opened before calling this.
        Assert.preCondition(this, isOpen2(), "isOpen()");

        boolean opened = false;
        Exception ex = null;

        // The loop carries on past a failing address and remembers only the latest exception.
        // Example: with three addresses where the second fails, the first and third still open and
        // the second's exception is thrown after the loop.
        for (Enumeration e = addresses.elements(); e.hasMoreElements();) {
            IntraProviderAddress pendingIntraAddress = (IntraProviderAddress) e.nextElement();
            try {
                // The same test as openAddressLine, applied to every address; openTerminal is used
                // here rather than openLine.
                if (hasLines() || pendingIntraAddress.isActive() || pendingIntraAddress.needsOpen()) {
                    pendingIntraAddress.openTerminal(this);
                    opened = true;
                }
            }
            catch (Exception ee) {
                ex = ee;
            }
        }

        if (ex != null) {
            if (ex instanceof LineOpenFailedException) {
                throw (LineOpenFailedException) ex;
            }
            else if (ex instanceof DeviceOpenFailedException) {
                throw (DeviceOpenFailedException) ex;
            }
            else {
                throw new LineOpenFailedException("Unknown exception occurred: " + ex);
            }
        }

        if (opened) {
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                ProviderImpl.traceModule.traceJtapiImpl(this + ": Lines opened");
            }
        }
    }

    /**
     * Every address line is released before device.Close. opened is cleared in the finally block,
     * so the terminal counts as closed even when Close throws.
     */
    final synchronized void close() {
        if (isOpen2()) {
            refreshAllAddresses();
            try {
                device.Close();
            }
            catch (Exception e) {
                // Out-of-service errors on close are ignored silently; other errors are traced and
                // not rethrown, so close never fails for its caller.
                if (!(e instanceof OutOfServiceException)) {
                    ProviderImpl.traceModule.traceJtapiImpl("Caught exception while closing device " + e);
                }
            }
            finally {
                opened = false;
            }
        }
    }

    /**
     * Being synchronized makes the canClose test and the close one step against openDevice's
     * synchronized block.
     */
    final synchronized void closeIfOpen() {
        if (canClose()) {
            close();
        }
    }

    /**
     * Releases the line on every address unconditionally, unlike refreshPendingAddresses; close
     * uses it just before closing the device.
     */
    private final void refreshAllAddresses() {
        synchronized (addresses) {
            for (Enumeration e = addresses.elements(); e.hasMoreElements();) {
                IntraProviderAddress address = (IntraProviderAddress) e.nextElement();
                address.closeLine(this);
            }
        } // Release the lock
    }

    /**
     * Starts the thread that will open the device.
     */
    final void startOpenRequestThread() {
        // Fire and forget: the thread traces any failure itself and the caller gets no result.
        TerminalImpl$OpenRequestThread requestThread = new TerminalImpl$OpenRequestThread(this, name);
        requestThread.start();
    }

    /**
     * Lines reported after construction are registered with the dynamic flag set to true, whereas
     * the constructor passes its own flag.
     */
    public void LineAdded(ICCNDevice p0, ICCNLine iccnLine) {
        registerLine(iccnLine, true);
    }

    public void LineRemoved(ICCNDevice device, ICCNLine iccnLine) {
        // The address found by name and partition is used without a null check. When
        // removeLineMapping returns true the provider drops the address entirely; otherwise it
        // only unlinks the address from this terminal. In both cases the address leaves this
        // terminal's list.
        IntraProviderAddress ia = provider.findAddress(iccnLine.getName(), iccnLine.getPartition());
        if (ia.removeLineMapping(this, iccnLine)) {
            provider.removeAddress(ia);
        }
        else {
            provider.removeAddressFromTerminal(ia, this);
        }
        removeAddress(ia);
    }

    /**
     * Finds or creates the address for the line, links the line to this terminal, and opens it. A
     * new address is registered with the provider. An existing address gets a line it did not have
     * before and is linked to this terminal, and a line it already had leads to no open or
     * provider call.
     */
    private final void registerLine(ICCNLine iccnLine, boolean dyn) {
        boolean formerlyHadLine = true;
        String partition = iccnLine.getPartition();

        String lineName = iccnLine.getName();

        ProviderImpl.traceModule.traceJtapiImpl("Partition Support " + lineName + " in partition" + partition);

        IntraProviderAddress pia = provider.findAddress(lineName, partition);
        boolean addressCreated = false;
        if (pia == null) {
            // A device whose type is 73 gets a RouteAddressImpl, an intercom line a
            // CiscoIntercomAddressImpl, and anything else a plain IntraProviderAddress.
            if (device.getType() == 73) {
                pia = new RouteAddressImpl(lineName, partition, provider);

            }
            else if ((iccnLine != null) && (iccnLine.isIntercomLine())) {
                pia = new CiscoIntercomAddressImpl(lineName, partition, provider, iccnLine);

            }
            else {
                pia = new IntraProviderAddress(lineName, partition, provider);
            }
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                ProviderImpl.traceModule.traceJtapiImpl("(" + providerId + ")" + " " + this + (iccnLine.isIntercomLine() ? " :IntercomAddress: " : ": Address: ") + lineName + " in partition" + partition + " created");
            }

            addressCreated = true;
        }
        else {
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                ProviderImpl.traceModule.traceJtapiImpl("(" + providerId + ")" + " " + this + ": Address: " + lineName + " in partition" + partition + " already exists");
            }
        }
        // formerlyHadLine ends false when the address had no line for this terminal or had a
        // different one. Example: the same ICCNLine reported twice leaves it true, so the second
        // report only re-adds the line mapping and does not open anything.
        ICCNLine line = pia.getLine((Terminal) this);
        if (line == null) {
            formerlyHadLine = false;
        }
        else if (line != null && !(line.equals(iccnLine))) {
            formerlyHadLine = false;
        }
        pia.addLine(this, iccnLine);
        addAddress(pia);
        // A newly created address is handed to the provider before its line opens; openAddressLine
        // does nothing while the device is still closed.
        if (addressCreated) {
            provider.addAddress(pia, dyn);
            try {
                openAddressLine(pia);
            }
            catch (LineOpenFailedException e) {
                ProviderImpl.traceModule.errorTrace("Caught Exception = " + e);

            }
            catch (DeviceOpenFailedException e) {
                ProviderImpl.traceModule.errorTrace("Caught Exception = " + e);

            }
        }
        else if (!formerlyHadLine) {
            if (pia instanceof CiscoIntercomAddressImpl) {

                ((CiscoIntercomAddressImpl) pia).updateLine(iccnLine);

                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl("(" + providerId + ")" + " " + this + " Updating Intercom line for address = " + pia + " line=" + iccnLine);
                }

            }
            provider.addAddressToTerminal(pia, this, dyn);
            try {
                openAddress(pia);
            }
            catch (DeviceOpenFailedException e) {
                ProviderImpl.traceModule.errorTrace("Caught Exception = " + e);

            }
        }
    }

    /**
     * Runs once from the constructor so that every line the device already has becomes an address
     * on this terminal.
     */
    private final void addLines(boolean dyn) {
        for (Enumeration e = device.EnumerateLines(); e.hasMoreElements();) {
            ICCNLine iccnLine = (ICCNLine) e.nextElement();
            registerLine(iccnLine, dyn);
        }
    }

    /**
     * The device and flag are replaced only when not already open; openLines runs either way, and
     * its failures are traced rather than thrown.
     */
    final void attachDevice(ICCNDevice pdevice) {
        if (!opened) {
            opened = true;
            device = pdevice;
        }

        try {
            openLines();
        }
        catch (LineOpenFailedException e) {
            ProviderImpl.traceModule.errorTrace("Caught Exception = " + e);

        }
        catch (DeviceOpenFailedException e) {
            ProviderImpl.traceModule.errorTrace("Caught Exception = " + e);

        }
    }

    /**
     * Cause 100 is the default used when no reason is known, both here and for a single proxy
     * below.
     */
    protected final void deviceOutOfService() {
        sendOutOfServiceEvent(100, null);
    }

    protected final void deviceOutOfService(int cause) {
        sendOutOfServiceEvent(cause, null);
    }

    protected final void deviceOutOfService(ObserverProxy observerproxy) {
        sendOutOfServiceEvent(100, observerproxy);
    }

    /**
     * Builds a one-event set carrying the cause and queues it on one proxy, or on every terminal
     * observer proxy when the proxy argument is null.
     */
    private void sendOutOfServiceEvent(int cause, ObserverProxy observerproxy) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl(provider + " Terminal " + "\"" + name + "\" out of service");
        }

        // Indicate to any DND threads that we are out of service
        if (dndCondition != null) {
            // Wakes a setDNDStatus call blocked on its condition. Unless the cause equals the
            // initial cause, that call then fails with a PlatformException carrying this cause.
            dndCondition.interrupt(cause);
        }

        // Create TermEvImpl
        VectorLight vectorlight = new VectorLight();
        TermEvImpl termevimpl = new CiscoTermOutOfServiceEvImpl(this, cause);
        termevimpl.markNewMetaEvent();
        vectorlight.addElement(termevimpl);
        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorlight.elements());

        if (observerproxy == null) {
            dispatchEvents(jtapiterminaleventset);
        }
        else {
            deliverToProxy(jtapiterminaleventset, observerproxy);
        }
    }

    private void notifyInService() {
        sendInServiceEvent(null);
    }

    /**
     * The in-service event carries the locale, supported encoding and DND status and option as
     * last stored by DeviceInService, so those fields must be set before this runs.
     */
    private void sendInServiceEvent(ObserverProxy observerproxy) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl(provider + " Terminal " + "\"" + name + "\" in service");
        }

        // Create TermEvImpl
        VectorLight vectorlight = new VectorLight();
        TermEvImpl termevimpl = new CiscoTermInServiceEvImpl(this, locale, supportedEncoding, dndStatus, dndOption);
        termevimpl.markNewMetaEvent();
        vectorlight.addElement(termevimpl);
        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorlight.elements());

        if (observerproxy == null) {
            dispatchEvents(jtapiterminaleventset);
        }
        else {
            deliverToProxy(jtapiterminaleventset, observerproxy);
        }
    }

    /**
     * Hashtable rejects null keys, so a null call throws NullPointerException here instead of
     * returning null.
     */
    final TerminalConnection getConnectionForCall(CallImpl pcall) {
        if (connectionsByCall.containsKey(pcall)) {
            return (TerminalConnection) connectionsByCall.get(pcall);
        }
        return null;
    }

    /**
     * Hashtable rejects null keys and values, so both arguments must be non-null; a second put for
     * the same call replaces the earlier connection.
     */
    final void putConnectionForCall(CallImpl call, TerminalConnection TC) {
        connectionsByCall.put(call, TC);
    }

    final void removeConnectionForCall(CallImpl call) {
        connectionsByCall.remove(call);
    }

    final void addTerminalConnection(TerminalConnection tc) {
        synchronized (terminalConnections) {
            terminalConnections.addElement(tc);
        }
    }

    final void setCurrentCall(CallImpl call) {
        currentCall = call;
    }

    final CallImpl getCurrentCall() {
        return currentCall;
    }

    final void setLastCall(CallImpl call) {
        lastCall = call;
    }

    final CallImpl getLastCall() {
        return lastCall;
    }

    final void setActiveConnection(TerminalConnection tc) {
        activeConnection = tc;
    }

    final TerminalConnection getActiveConnection() {
        return activeConnection;
    }

    final void setLastTermConn(TerminalConnection tc) {
        lastTermConn = tc;
    }

    final TerminalConnection getLastTermConn() {
        return lastTermConn;
    }

    /**
     * A connection that is not in the list is ignored without error.
     */
    final void removeTerminalConnection(TerminalConnection tc) {
        synchronized (terminalConnections) {
            if (terminalConnections.contains(tc)) {
                terminalConnections.removeElement(tc);
            }
        }
    }

    /**
     * Returns the live vector itself, not a copy; register and unregister change it while holding
     * its lock.
     */
    final VectorLight getCallObserverProxies() {
        return callObserverProxies;
    }

    final void addAddress(Address paddress) {
        synchronized (addresses) {
            addresses.addElement(paddress);
        }
    }

    final void removeAddress(Address paddress) {
        synchronized (addresses) {
            addresses.removeElement(paddress);
        }
    }

    /**
     * The same event set object is queued on every terminal observer proxy. With no terminal
     * observers the event is dropped, and call observers never receive these terminal events.
     */
    final void dispatchEvents(JtapiTerminalEventSet jtapiterminaleventset) {
        synchronized (terminalObserverProxies) {
            if (!terminalObserverProxies.isEmpty()) {
                for (Enumeration enumeration = terminalObserverProxies.elements(); enumeration.hasMoreElements();) {
                    ObserverProxy instance = (ObserverProxy) enumeration.nextElement();
                    instance.queueEvents(jtapiterminaleventset);
                }
            }
        }
    }

    /**
     * A null event set or proxy is ignored, so the callers can pass whatever they have.
     */
    private final void deliverToProxy(JtapiEventSet jtapieventset, ObserverProxy instance) {
        if (jtapieventset == null) {
            return;
        }
        if (instance == null) {
            return;
        }
        instance.queueEvents(jtapieventset);
    }

    public final String getName() {
        return name;
    }

    public final Provider getProvider() {
        return provider;
    }

    /**
     * Returns null rather than an empty array when the terminal has no addresses; hasSharedLines
     * relies on that.
     */
    public final Address[] getAddresses() {
        Address aaddress[] = null;
        synchronized (addresses) {
            if (addresses.size() > 0) {
                aaddress = new Address[addresses.size()];
                addresses.copyInto(aaddress);
            }
        }
        return aaddress;
    }

    /**
     * Returns null rather than an empty array when there are no connections; callers here check
     * for null before looping.
     */
    public final TerminalConnection[] getTerminalConnections() {
        TerminalConnection aterminalconnection[] = null;
        synchronized (terminalConnections) {
            if (!terminalConnections.isEmpty()) {
                aterminalconnection = new TerminalConnection[terminalConnections.size()];
                terminalConnections.copyInto(aterminalconnection);
            }
        }
        return aterminalconnection;
    }

    /**
     * Matches on the held call of each TerminalConnectionImpl, not its current call. The first
     * match wins and null is returned when none matches.
     */
    public final TerminalConnection getTerminalConnection(ICCNCall iccncall) {
        TerminalConnection tc = null;

        TerminalConnection[] tcArray = getTerminalConnections();

        if (tcArray != null) {
            for (int i = 0; i < tcArray.length; i++) {
                ICCNCall heldCall = ((TerminalConnectionImpl) tcArray[i]).getHeldCall();
                if (heldCall != null && heldCall.equals(iccncall)) {
                    tc = tcArray[i];
                    return tc;
                }
            }

        }
        return tc;
    }

    /**
     * A restricted terminal is refused with a PlatformExceptionImpl, and a null observer is
     * ignored without error.
     */
    public final void addObserver(TerminalObserver paTerminalObserver) throws MethodNotSupportedException, ResourceUnavailableException {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest("[" + this + "]" + "Request: " + "addObserver(" + paTerminalObserver + ")");
        }
        if (inDomain == true) {
            if (isRestricted())
                throw new PlatformExceptionImpl("Terminal is restricted", -1932787502);
            if (null != paTerminalObserver) {
                // The lock must be the one that other code touching these lines uses: shared lines
                // span several terminals, so their provider-wide lock is taken instead of this
                // device's lock.
                if (hasSharedLines()) {
                    synchronized (provider.getCcnProvider().getSharedlineLock()) {
                        registerTerminalObserver(paTerminalObserver);
                    }
                }
                else {
                    synchronized (device.getDeviceLock())
                    {
                        registerTerminalObserver(paTerminalObserver);
                    }
                }
            }
        }
        else {
            ExHandler.logAndThrow(this, new PlatformExceptionImpl("Terminal is not in the Provider's domain."));
        }
    }

    /**
     * A duplicate observer is ignored. A new one gets its proxy from the provider and then an
     * initial status for this terminal alone: in service gives an in-service event plus the
     * current device state, otherwise an out-of-service event.
     */
    private final void registerTerminalObserver(TerminalObserver paTerminalObserver) {
        synchronized (terminalObservers) {
            synchronized (terminalObserverProxies) {
                if (!terminalObservers.contains(paTerminalObserver)) {
                    ObserverProxy instance = provider.findProxy(paTerminalObserver, this);

                    terminalObserverProxies.addElement(instance);
                    terminalObservers.addElement(paTerminalObserver);

                    // Notify the Terminal observer of terminal out of service,
                    // if it is so.
                    try {
                        // The device is opened before the status is sent, so the observer's first
                        // event reflects an opened device. A restricted terminal never gets here
                        // because addObserver refuses it first.
                        openDevice();
                        if (isInService()) {
                            sendInServiceEvent(instance);
                            sendSnapShotDeviceStateEvent(instance);
                        }
                        else {
                            deviceOutOfService(instance);
                        }
                    }
                    catch (Exception e) {
                        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                            ProviderImpl.traceModule.traceJtapiImpl(this + "exception " + e);
                        }
                        // If opening or sending fails, the out-of-service event goes to every
                        // terminal observer with cause 100, not just to the new one.
                        deviceOutOfService();
                    }
                }
            } // terminalObserverProxies lock

        } // terminalObservers lock
    }

    /**
     * Returns null, not an empty array, when no terminal observers are registered.
     */
    public final TerminalObserver[] getObservers() {
        TerminalObserver aterminalobserver[] = null;
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest("[" + this + "]" + "Request: " + "getObservers");
        }
        synchronized (terminalObservers) {
            if (terminalObservers.size() > 0) {
                aterminalobserver = new TerminalObserver[terminalObservers.size()];
                terminalObservers.copyInto(aterminalobserver);
            }
        }
        return aterminalobserver;
    }

    /**
     * A null observer is ignored, and so is a terminal with no device and no shared lines.
     * closeIfOpen runs inside the same lock, so the device closes if this was the last thing
     * keeping it open.
     */
    public final void removeObserver(TerminalObserver paTerminalObserver) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest("[" + this + "]" + "Request: " + "removeObserver(" + paTerminalObserver + ")");
        }
        if (paTerminalObserver != null) {
            if (hasSharedLines()) {
                synchronized (provider.getCcnProvider().getSharedlineLock()) {
                    unregisterTerminalObserver(paTerminalObserver);
                    closeIfOpen();
                }
            }
            else if (device != null) {
                synchronized (device.getDeviceLock())
                {
                    unregisterTerminalObserver(paTerminalObserver);
                    closeIfOpen();
                }
            }
        }

    }

    /**
     * An observer that is not registered is ignored. Otherwise its proxy is looked up through the
     * provider, removed from this terminal, and released at the provider.
     */
    final void unregisterTerminalObserver(TerminalObserver paTerminalObserver) {
        synchronized (terminalObservers) {
            synchronized (terminalObserverProxies) {
                if (terminalObservers.contains(paTerminalObserver)) {
                    terminalObservers.removeElement(paTerminalObserver);
                    ObserverProxy instance = (ObserverProxy) provider.getProxy(paTerminalObserver);
                    terminalObserverProxies.removeElement(instance);
                    provider.removeObserverProxy(instance.getObserver(), this);
                }
            } // terminalObserverProxies lock

        } // terminalObservers lock

    }

    /**
     * Follows the same checks and lock choice as addObserver, for call observers.
     */
    public final void addCallObserver(CallObserver paCallObserver) throws ResourceUnavailableException, MethodNotSupportedException {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest("[" + this + "]" + "Request: " + "addCallObserver(" + paCallObserver + ")");
        }

        if (inDomain == true) {
            if (isRestricted())
                throw new PlatformExceptionImpl("Terminal is restricted", -1932787502);
            if (null != paCallObserver) {
                if (hasSharedLines()) {
                    synchronized (provider.getCcnProvider().getSharedlineLock()) {
                        registerCallObserver(paCallObserver);
                    }
                }
                else {
                    synchronized (device.getDeviceLock())
                    {
                        registerCallObserver(paCallObserver);
                    }
                }
            }
        }
        else {
            ExHandler.logAndThrow(this, new PlatformExceptionImpl("Terminal is not in Provider's domain."));
        }
    }

    /**
     * Registers the observer once, then replays the calls this terminal already takes part in to
     * the new proxy. Outside the list locks it opens the device, enables soft keys if they are now
     * needed, opens lines and enables address call events. This open sequence also runs for a
     * duplicate observer.
     */
    private final void registerCallObserver(CallObserver callObserver) {
        synchronized (callObservers) {
            synchronized (callObserverProxies) {
                if (!callObservers.contains(callObserver)) {
                    // Call observers use getOrCreateProxy, while terminal observers use findProxy.
                    ObserverProxy instance = provider.getOrCreateProxy(callObserver, this);

                    callObserverProxies.addElement(instance);
                    callObservers.addElement(callObserver);

                    Connection tempConn = null;

                    TerminalConnection aTCs[] = getTerminalConnections();

                    // Deliver the existing calls to the new observer
                    if (aTCs != null) {
                        // Connections without a Connection are skipped. For the rest, the call
                        // sends its current state only to the new proxy, so existing observers get
                        // no duplicate events.
                        for (int i = 0; i < aTCs.length; i++) {
                            tempConn = null;
                            if ((tempConn = aTCs[i].getConnection()) != null) {
                                com.cisco.jtapi.CallImpl tempCall = (com.cisco.jtapi.CallImpl) tempConn.getCall();

                                tempCall.deliverObserverEvent(this, instance);
                            }
                        }
                    }
                }
            } // callObserverProxies lock

        } // callobservers lock

        // The open sequence is still under the caller's device or shared-line lock. Its failures,
        // including a device open failure, are only traced and do not undo the registration.
        try {
            openDevice();
            // Example: a device opened for a terminal observer alone starts with soft keys off.
            // Adding a call observer makes hasLines true, so soft keys are turned on and the
            // device filter is changed.
            if (shouldEnableSoftKeyEvents()) {
                enableSoftKeyEvents();
            }

            openLines();
            tryEnableAddressesEvents();
        }
        catch (Exception e) {
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                ProviderImpl.traceModule.traceJtapiImpl(this + "exception in " + e);
            }
        }
    }

    /**
     * Returns null, not an empty array, when no call observers are registered.
     */
    public final CallObserver[] getCallObservers() {
        CallObserver[] aCallObservers = null;
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest("[" + this + "]" + "Request: " + "getCallObservers");
        }
        synchronized (callObservers) {
            if (callObservers.size() > 0) {
                aCallObservers = new CallObserver[callObservers.size()];
                callObservers.copyInto(aCallObservers);
            }
        }
        return aCallObservers;
    }

    public final void removeCallObserver(CallObserver paCallObserver) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest("[" + this + "]" + "Request: " + "removeCallObserver(" + paCallObserver + ")");
        }
        // A null observer, or a terminal with no device and no shared lines, is ignored. Otherwise
        // unregistration and cleanup run under the same lock used when the observer was added.
        if (paCallObserver != null) {
            if (hasSharedLines()) {
                synchronized (provider.getCcnProvider().getSharedlineLock()) {
                    unregisterCallObserver(paCallObserver);
                    cleanupCallObserver();
                }
            }
            else if (device != null) {
                synchronized (device.getDeviceLock()) {
                    unregisterCallObserver(paCallObserver);
                    cleanupCallObserver();
                }
            }
        }
    }

    /**
     * The order is close, then pending addresses, then soft keys, then address events; the refresh
     * relies on the close result, and the soft keys on the lines the refresh closed.
     */
    private final void cleanupCallObserver() {
        closeIfOpen();
        refreshPendingAddresses();
        if (shouldDisableSoftKeyEvents()) {
            disableSoftKeyEvents();
        }
        tryDisableAddressesEvents();
    }

    /**
     * Unregistered observers are ignored. The removal uses removeObserverProxyForced, whereas
     * terminal observers use removeObserverProxy.
     */
    final void unregisterCallObserver(CallObserver paCallObserver) {
        synchronized (callObservers) {
            synchronized (callObserverProxies) {
                if (callObservers.contains(paCallObserver)) {
                    callObservers.removeElement(paCallObserver);
                    callObserverProxies.removeElement(provider.getProxy(paCallObserver));
                    provider.removeObserverProxyForced(paCallObserver, this);
                }
            } // callObserverProxies lock

        } // callobservers lock
    }

    public String sendData(String dataString) throws InvalidStateException, MethodNotSupportedException {
        // String.getBytes and new String both use the platform default charset here. A null
        // response array would make the String constructor throw NullPointerException.
        return new String(sendData(dataString.getBytes()));
    }

    public byte[] sendData(byte[] data) throws InvalidStateException, MethodNotSupportedException {
        // The device is not contacted while the terminal is out of service; the caller gets an
        // InvalidStateException instead.
        checkInService();

        byte[] response = null;

        try {
            response = device.SendDeviceDataObject(data, 0);
        }
        catch (Exception e) {
            // Listed result codes map to a PlatformExceptionImpl saying the data size limit was
            // exceeded, or to an InvalidStateExceptionImpl. Codes with no case go on to the
            // generic handler below.
            if (e instanceof CCNException) {
                int hResult = ((CCNException) e).getHResult();
                switch (hResult) {
                    case -1932787681:
                        ExHandler.logAndThrow(this, new PlatformExceptionImpl("Data Size limit exceeded", hResult));

                    case -1932787686:
                    case -1932787593:
                        ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 3, 0 /* Call ID */
                        ));
						break;
                    default:
                        break;
                }
                // Codes with no case end here with a PlatformExceptionImpl that keeps the original
                // result code.
                ExHandler.logAndThrow(this, new PlatformExceptionImpl("CCNException not handled:" + e, hResult));
            }
            else {
                ExHandler.logAndThrow(this, new PlatformExceptionImpl("Exception other than CCNException: " + e));
            }
        }

        return response;
    }

    /**
     * <P>Sets the filter for the termainl. A terminal event filter controls
     * various ICCNDevice events.
     * @see com.cisco.jtapi.extensions.CiscoTermEvFilter
     * 
     * @param cisctermevfilter A CiscoTermEvFilter.
     */
    public void setFilter(CiscoTermEvFilter cisctermevfilter) {
        // Filters that are not CiscoTermEvFilterImpl instances are ignored silently.
        if (!(cisctermevfilter instanceof CiscoTermEvFilterImpl)) {
            return;
        }
        // Check if need for change ICCND filter
        applyFilter(cisctermevfilter);
        // applyFilter has already copied the DND flag. The full copy and the device update happen
        // only when the filters differ, and the device is told only while it is open.
        if (null != termFilter) {
            if (!termFilter.equals(cisctermevfilter)) {
                termFilter.copyFrom(cisctermevfilter);

                // Call ChangeEventFilter
                if (isOpen2()) {
                    updateDeviceEventFilter();
                }
            }
        }
    }

    /**
     * Returns the CTI event filter of the <CODE>Terminal</CODE> .
     * 
     * @return Event filter of the <CODE>Terminal</CODE> .
     */
    public CiscoTermEvFilter getFilter() {
        // Hands out a clone, so changes to the returned filter take effect only when passed back
        // through setFilter.
        return termFilter.cloneFilter();
    }

    /**
     * <P>Requests a snapshot from the device and waits until the
     * SnapshotCompletedEvent arrives.
     * 
     * @exception InvalidStateException
     *                if the terminal is not in service.
     * @exception PlatformException
     *                if an unknown platform related error occurred.
     * @see TerminalObserver
     * @see com.cisco.jtapi.extensions.CiscoTermSnapshotEv
     * @see com.cisco.jtapi.extensions.CiscoTermEvFilter
     */
    public void createSnapshot() throws InvalidStateException {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest("[" + this + "]" + "Request: " + "createSnapshot()");
        }

        // Checked before the condition is created, so an out-of-service terminal leaves
        // snapshotCondition untouched.
        checkInService();

        try {
            // Conditional Synchronization
            snapshotCondition = new Condition();
            try {
                device.createSnapshot();
            }
            catch (Exception e) {
                if (e instanceof CCNException) {
                    int hResult = ((CCNException) e).getHResult();
                    switch (hResult) {
                        case -1932787686:
                        case -1932787593:
                            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 3, 0 /* Call ID */
                            ));
							break;
                        default:
                            break;
                    }
                    ExHandler.logAndThrow(this, new PlatformExceptionImpl("CCNException not handled:" + e, hResult));
                }
                else {
                    ExHandler.logAndThrow(this, new PlatformExceptionImpl("Exception other than CCNException: " + e));
                }
            }

            // Waits at most the provider's post-condition timeout in milliseconds. If the
            // completion event does not arrive in time, the test below fails and a
            // PlatformException is raised.
            long timeout = provider.getJtapiPostConditionTimeoutMillis();

            snapshotCondition.waitTrue(timeout);

            if (!snapshotCondition.test()) {
                // The post-condition was not reached.
                ExHandler.logAndThrow(this, new PlatformExceptionImpl("Could not meet " + "post conditions of createSnapshot()"));
            }
        }
        finally {
            // Conditional Synchronization
            snapshotCondition = null;
        }
    }

    /**
     * Returns the Capabilities of the <CODE>Terminal</CODE> .
     * 
     * @return Capabilities of the <CODE>Terminal</CODE> .
     */
    public final TerminalCapabilities getCapabilities() {
        // A new capabilities object is built on each call from the inDomain flag alone.
        return new TerminalCapabilitiesImpl(inDomain);
    }

    public final TerminalCapabilities getTerminalCapabilities(Terminal terminal, Address address) throws InvalidArgumentException, PlatformException {
        // The terminal and address arguments are ignored; the answer is the same as
        // getCapabilities.
        return getCapabilities();
    }

    /**
     * A convenience method for debugging and logging. Returns the String name
     * of the Terminal.
     */
    public final String toString() {
        // Trace and exception messages in this class concatenate this object, so they show the
        // terminal name.
        return getName();
    }

    public int getRegistrationState() {
        // Returns the same 0 or 1 value as getState.
        return getState();
    }

    public int getState() {
        return serviceState;
    }

    public int getSupportedEncoding() throws InvalidStateException {
        // Returns the value stored by the last DeviceInService; the device is not queried.
        checkInService();
        return supportedEncoding;
    }

    public int getLocale() throws InvalidStateException {
        // Like getSupportedEncoding, reads the locale stored at the last DeviceInService.
        checkInService();
        return locale;
    }

    public String getAltScript() throws InvalidStateException {
        checkInService();
        // Unlike locale and encoding, the alternate script is asked from the device on each call.
        return device.getAltScript();
    }

    public int getProtocol() {
        return device.getProtocol();
    }

    /**
     * Indicates that a Terminal failed registration.
     * 
     * @param reason
     *                the reason for failure
     */
    public void DeviceRegistrationFailed(int reason) {
        // Only traces the reason; it changes no state and sends no event.
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl(provider + " Terminal " + "\"" + name + "\" DeviceRegistrationFailed" + "with reason =" + reason);
        }
    }

    /**
     * Indicates that a Terminal was closed. The device is out of service if the
     * device was previously in service.
     * 
     * @param p0
     * @param reason
     *                the reason for closing the device
     */
    public void DeviceClosed(ICCNDevice p0, int reason) {
        // opened is cleared first for every reason, so a later observer registration will try to
        // open the device again. Example: reason 2 maps to event code 1005; if the terminal was in
        // service it goes out of service and terminal observers get cause 1005.
        opened = false;
        int eventCode = getClosedEventCode(reason);
        int ranFailReason = getRegistrationFailureReason(reason);
        switch (reason) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 12:
            case 13:
            case 17:
                if (isInService()) {
                    serviceState = 0;
                    deviceOutOfService(eventCode);
                }
                break;
            // These reasons leave the service state alone and are only traced. Example: reason 7
            // changes nothing and is then reported through DeviceRegistrationFailed with reason 7.
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 15:
            case 19:
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl(provider + " Terminal " + "\"" + name + "\" DeviceRegistrationFailed");
                }
                break;
            default:
                if (isInService()) {
                    serviceState = 0;
                    deviceOutOfService(eventCode);
                }

                break;

        }
        // Runs for every close reason, with 0 for reasons outside the failure list. Example:
        // reason 15 is traced above, but its registration failure reason is 0.
        DeviceRegistrationFailed(ranFailReason);
    }

    /**
     * Indicates that a Terminal went out of service. The listener of this event
     * will receive a TerminalEvent indicating that the Terminal has gone out of
     * service.
     * 
     * @param p0
     * @param reason
     *                the reason for the Terminal going out of service
     */
    public void DeviceOutOfService(ICCNDevice p0, int reason) {
        // Only a change from in service acts, so a repeated callback sends no second event.
        // Example: reason 257 reaches observers as cause 1007, and an unlisted reason as 101.
        if (isInService()) {
            serviceState = 0;
            deviceOutOfService(getOutOfServiceEventCode(reason));
        }
    }

    /**
     * Indicates that a Terminal came back into service.
     * 
     * @param p0
     * @param locale
     *                the locale associated with the Terminal
     * @param bitMask
     *                the security capabilities associated with the Terminal
     * @param dndChangeStatus
     *                the DND (do not disturb) setting for the phone
     * @param dndOption
     *                the DND option of the phone
     */
    public void DeviceInService(ICCNDevice p0, int locale, int bitMask, boolean dndChangeStatus, int dndOption) {
        boolean doEvent = false;

        // A repeated in-service callback returns here, so locale, encoding and DND values from it
        // are not stored.
        if (isInService()) {
            return;
        }
        // The fields are stored before notifyInService because the in-service event is built from
        // them.
        serviceState = 1;
        this.locale = locale;
        this.supportedEncoding = bitMask;

        // See if send snapshot event
        if (this.dndStatus != dndChangeStatus) {
            doEvent = true;
        }
        this.dndStatus = dndChangeStatus;
        this.dndOption = dndOption;
        notifyInService();

        if (doEvent) {
            if (termFilter.getDNDChangedEvFilter() == true) {
                sendDndSnapshotEvent();
            }
        }
    }

    /**
     * Indicates that a soft key was pressed on the terminal.
     * 
     * @param p0
     * @param nSoftKey
     * @param iccncall
     */
    public void DeviceSoftKeyPressed(ICCNDevice p0, int nSoftKey, ICCNCall iccncall) {
        // Soft-key presses are only traced; no event reaches observers.
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("Terminal " + "\"" + name + "\" DeviceSoftKeyPressed");
        }
    }

    /**
     * Dispatches the data received from the device to the terminal observers.
     * 
     * @param p0
     * @param abData
     * @param iData
     */
    public void DeviceDataEvent(ICCNDevice p0, byte abData[], int iData) {
        // Sent to every terminal observer without checking the filter here; getDeviceDataEnabled
        // is where the filter flag is exposed.
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("Terminal " + "\"" + name + "\" DeviceDataEvent");
        }

        // Create TermEvImpl
        VectorLight vectorlight = new VectorLight();
        TermEvImpl termevimpl = new CiscoTermDataEvImpl(this, abData);
        termevimpl.markNewMetaEvent();
        vectorlight.addElement(termevimpl);
        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorlight.elements());

        dispatchEvents(jtapiterminaleventset);
    }

    /**
     * For converting the closed reason received in the ccn event, into a JTAPI
     * event code.
     */
    private int getClosedEventCode(int reason) {
        // Maps a close reason to the cause in the out-of-service event. Example: 0 gives 101, 3
        // gives 1006, 12 gives 1008, and the registration reasons pass through unchanged. Unlisted
        // reasons give 101.
        switch (reason) {
            case 0:
                return 101;

            case 1:
                return 1001;

            case 2:
                return 1005;

            case 3:
                return 1006;

            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 15:
            case 19:
                return reason;

            case 12:
            case 13:
            case 17:
                return 1008;

            default:
                return 101;
        }
    }

    /**
     * For converting the out of service reason received in the ccn event, into
     * a JTAPI event code.
     */
    private int getOutOfServiceEventCode(int reason) {
        // Maps an out-of-service reason to an event cause: 0 to 5 give 101, 1001 to 1005 in order,
        // 257 gives 1007, and unlisted reasons give 101.
        switch (reason) {
            case 0:
                return 101;

            case 1:
                return 1001;

            case 2:
                return 1002;

            case 3:
                return 1003;

            case 4:
                return 1004;

            case 5:
                return 1005;

            case 257:
                return 1007;

            default:
                return 101;
        }
    }

    /**
     * For converting the restricted reason received in the ccn event, into a
     * JTAPI reason code.
     */
    private int getRegistrationFailureReason(int reason) {
        // Only the listed reasons pass through unchanged; everything else, including 15 and 12, 13
        // and 17, becomes 0.
        int errorCode = 0;

        switch (reason) {
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 19:
                errorCode = reason;
                break;
            case 1:
            case 2:
            case 3:
            default:
                errorCode = 0;
                break;
        }

        return errorCode;
    }

    /**
     * Locks the address list and turns call events on for each address whose needsCallRelease is
     * true.
     */
    public final void tryEnableAddressesEvents() {
        synchronized (addresses) {
            for (Enumeration e = addresses.elements(); e.hasMoreElements();) {
                IntraProviderAddress address = (IntraProviderAddress) e.nextElement();
                if (address.needsCallRelease()) {
                    address.enableCallEvents();
                }
            }
        } // Release the lock
    }

    /**
     * Turns call events off for addresses whose onlyAddressObservers is true, under the same lock
     * as enabling.
     */
    public final void tryDisableAddressesEvents() {
        synchronized (addresses) {
            for (Enumeration e = addresses.elements(); e.hasMoreElements();) {
                IntraProviderAddress address = (IntraProviderAddress) e.nextElement();
                if (address.onlyAddressObservers()) {
                    address.disableCallEvents();
                }
            }
        } // Release the lock
    }

    /**
     * The flag changes before ChangeEventFilter, which takes no arguments, so the new value must
     * already be set when it runs. A failure is only traced and the flag stays changed.
     */
    final void enableSoftKeyEvents() {
        softKeyEventsEnabled = true;
        try {
            device.ChangeEventFilter();
        }
        catch (CCNException e) {
            ProviderImpl.traceModule.traceJtapiImpl("Caught exception from ICCNDevice.ChangeEventFilter: " + e);
        }
    }

    /**
     * Mirrors enableSoftKeyEvents: flag first, then ChangeEventFilter, with failures only traced.
     */
    final void disableSoftKeyEvents() {
        softKeyEventsEnabled = false;
        try {
            device.ChangeEventFilter();
        }
        catch (CCNException e) {
            ProviderImpl.traceModule.traceJtapiImpl("Caught exception from ICCNDevice.ChangeEventFilter: " + e);
        }
    }

    // Update ICCNDevice with the new termFilter
    final void updateDeviceEventFilter() {
        // Pushes the current filter to the device; setFilter calls it only while the device is
        // open, and a failure is only traced.
        try {
            device.ChangeEventFilter();
        }
        catch (CCNException ccnexception) {
            ProviderImpl.traceModule.traceJtapiImpl("Caught exception from ICCNDevice.ChangeEventFilter: " + ccnexception);
        }
    }

    /**
     * Device mode changes are reported as not wanted, and the matching DeviceModeChanged callback
     * below does nothing.
     */
    public boolean getDeviceModeChangedEnabled() {
        return false;
    }

    public void DeviceModeChanged(ICCNDevice iccndevice, int i) {
    }

    /**
     * <P>If the Keypressed filter is enabled, this ICCNDevice event is sent
     * to indicate that a key was pressed on the terminal.
     *
     * @return value of the KeyPressed filter.
     */
    public boolean getKeyPressedEnabled() {
        // The key-press event is governed by the button-pressed flag of the filter, and KeyPressed
        // reports it as a button-pressed event.
        return termFilter.getButtonPressedEnabled();
    }

    /**
     * <P>If the Keypressed filter is enabled, this ICCNDevice event is sent
     * to indicate that a key was pressed on the terminal.
     * 
     * @param device
     *            ICCNDevice that generated the KeyPressed event.
     * @param nkey
     *            value of key on keypad.
     * 
     * @see ICCNDeviceEvents#KeyPressed
     */
    public void KeyPressed(ICCNDevice device, int nkey) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("Terminal " + "\"" + name + "\" KeyPressed");
        }
        // Create TermEvImpl
        VectorLight vectorlight = new VectorLight();
        TermEvImpl termevimpl = new CiscoTermButtonPressedEvImpl(this, nkey);
        termevimpl.markNewMetaEvent();
        vectorlight.addElement(termevimpl);
        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorlight.elements());

        dispatchEvents(jtapiterminaleventset);
    }

    /**
     * Feature button, lamp mode, ring mode and display changes below are reported as not wanted,
     * and their callbacks do nothing.
     */
    public boolean getFeatureButtonPressedEnabled() {
        return false;
    }

    public void FeatureButtonPressed(ICCNDevice iccndevice, int i, int j) {
    }

    public boolean getLampModeChangedEnabled() {
        return false;
    }

    public void LampModeChanged(ICCNDevice iccndevice, int i, int j, int k) {
    }

    public boolean getRingModeChangedEnabled() {
        return false;
    }

    public void RingModeChanged(ICCNDevice iccndevice, int i) {
    }

    public boolean getDisplayChangedEnabled() {
        return false;
    }

    public void DisplayChanged(ICCNDevice p0, String displayText) {
    }

    /**
     * Start and stop of transmission and reception share one RTP flag in the filter, so they
     * cannot be enabled separately.
     */
    public boolean getStartTransmissionEnabled() {
        return termFilter.getRTPEventsEnabled();
    }

    public final boolean getStopTransmissionEnabled() {
        return termFilter.getRTPEventsEnabled();
    }

    public boolean getStartReceptionEnabled() {
        return termFilter.getRTPEventsEnabled();
    }

    public final boolean getStopReceptionEnabled() {
        return termFilter.getRTPEventsEnabled();
    }

    /**
     * Both key events share the RTP key flag of the filter.
     */
    public final boolean getTransmissionKeyEnabled() {
        return termFilter.getRTPKeyEventsEnabled();
    }

    public final boolean getReceptionKeyEnabled() {
        return termFilter.getRTPKeyEventsEnabled();
    }

    public final boolean getSnapshotEnabled() {
        return termFilter.getSnapshotEnabled();
    }

    public final boolean getDeviceSoftKeyPressedEnabled() {
        // Comes from the runtime flag that the open and observer paths manage, not from
        // termFilter.
        return softKeyEventsEnabled;
    }

    public final boolean getDeviceDataEnabled() {
        return termFilter.getDeviceDataEnabled();
    }

    /**
     * The media resource and media connection events are all reported as not wanted, and their
     * callbacks further down do nothing.
     */
    public boolean getOpenLogicalChannelEnabled() {
        return false;
    };

    public boolean getMediaResourceAllocatedEnabled() {
        return false;
    };

    public boolean getMediaResourceDeallocatedEnabled() {
        return false;
    };

    public boolean getMediaResourceUpdatedEnabled() {
        return false;
    }

    public boolean getMediaConnectionAddedEnabled() {
        return false;
    }

    public boolean getMediaConnectionRemovedEnabled() {
        return false;
    }

    public boolean getExistingMediaResourceEnabled() {
        return false;
    };

    public boolean getExistingMediaResourceCompletedEnabled() {
        return false;
    };

    public void CallOpenLogicalChannel(ICCNDevice iccndevice, CCNCallID ccncallid, ICCNCall iccncall, int i, int j, int k, int l) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl(iccncall + " On Device:" + iccndevice + "  CallOpenLogicalChannel : " + "MediaConnectionMode =" + k + " MediaIPAddressingMode =" + l);
        }

        // A null call is only traced. The handle is still built with the null call and the event
        // is still sent.
        if (iccncall == null) {
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                ProviderImpl.traceModule.traceJtapiImpl("CallOpenLoginalChannel ccnCall is null ");
            }
        }

        RTPHandleImpl ch = new RTPHandleImpl(ccncallid, iccncall, this);

        // Create TermEvImpl
        CiscoMediaOpenLogicalChannelEvImpl termevimpl = new CiscoMediaOpenLogicalChannelEvImpl(this, ch, i, j, k, l);

        VectorLight vectorLight = new VectorLight();
        termevimpl.markNewMetaEvent();
        vectorLight.addElement(termevimpl);

        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
        dispatchEvents(jtapiterminaleventset);
    }

    public void StartTransmission(ICCNDevice iccndevice, String s, int i, int j, int k, int l, boolean flag, int i1, int j1, ICCNCall iccncall, String s1, int l1, CCNCallID ccncallid, int i2) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl(iccncall + " On Device:" + iccndevice + "  StartTransmission" + " MediaConnectionMode:" + i2);
        }

        RTPHandleImpl ch = null;
        com.cisco.jtapi.CallImpl call = null;
        CiscoCallID cciscocallid = null;
        // The call ID comes from the provider's call factory, looked up by the call's global ID;
        // it stays null when the call is unknown or absent.
        if (null != iccncall) {
            call = (CallImpl) provider.getCallFactory().findCall(iccncall.getGlobalCallID());
            if (call != null) {
            	cciscocallid = call.getCallID();

            }
        }

        ch = new RTPHandleImpl(ccncallid, iccncall, this);

        InetAddress transmitIP = null;

        try {
            // A literal IP string parses without a lookup, while a host name may need a DNS
            // lookup. An unknown host leaves the address null, but the properties and event are
            // still built.
            transmitIP = InetAddress.getByName(s);
        }
        catch (UnknownHostException exception) {
            ProviderImpl.traceModule.errorTrace("Caught Exception = " + exception);
        }
        // Kept until StopTransmission, so getRTPOutputProperties can return a copy while the
        // stream runs.
        rtpOutputProperties = new RTPOutputProperties(transmitIP, i, j, k, l, flag, i1, j1);

        // Create TermEvImpl
        CiscoRTPOutputStartedEvImpl termevimpl = new CiscoRTPOutputStartedEvImpl(this, rtpOutputProperties, cciscocallid, ch, i2);

        VectorLight vectorLight = new VectorLight();
        termevimpl.markNewMetaEvent();
        vectorLight.addElement(termevimpl);

        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
        dispatchEvents(jtapiterminaleventset);
    }

    public final void StopTransmission(ICCNDevice iccndevice, ICCNCall iccncall, String s, int i, CCNCallID ccncallid, int j) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl(iccncall + " On Device:" + iccndevice + " StopTransmission" + " MediaConnectionMode:" + j);
        }

        RTPHandleImpl ch = null;
        com.cisco.jtapi.CallImpl call = null;
        CiscoCallID cciscocallid = null;

        if (null != iccncall) {
            call = (CallImpl) provider.getCallFactory().findCall(iccncall.getGlobalCallID());
            if (call != null) {
            	cciscocallid = call.getCallID();

            }
        }
        ch = new RTPHandleImpl(ccncallid, iccncall, this);

        CiscoRTPOutputStoppedEvImpl termevimpl = new CiscoRTPOutputStoppedEvImpl(this, cciscocallid, ch, j);

        VectorLight vectorLight = new VectorLight();
        termevimpl.markNewMetaEvent();
        vectorLight.addElement(termevimpl);
        // Cleared before dispatch, so getRTPOutputProperties throws InvalidStateException from now
        // until the next StartTransmission.
        rtpOutputProperties = null;

        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
        dispatchEvents(jtapiterminaleventset);
    }

    public void StartReception(ICCNDevice iccndevice, String s, int i, int j, int k, boolean flag, int l, ICCNCall iccncall, String s1, int l1, CCNCallID ccncallid, int i1) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl(iccncall + " On Device:" + iccndevice + " StartReception" + " MediaConnectionMode:" + i1);
        }
        RTPHandleImpl ch = null;
        com.cisco.jtapi.CallImpl call = null;
        CiscoCallID cciscocallid = null;

        // Same call lookup as StartTransmission; the call ID stays null for an unknown or missing
        // call.
        if (null != iccncall) {

            call = (CallImpl) provider.getCallFactory().findCall(iccncall.getGlobalCallID());
            if (call != null) {
            	
            	cciscocallid = call.getCallID();
            }


        }

        InetAddress transmitIP = null;

        try {
            transmitIP = InetAddress.getByName(s);
        }
        catch (UnknownHostException exception) {
            ProviderImpl.traceModule.errorTrace("Caught Exception = " + exception);
        }

        // Kept until StopReception, so getRTPInputProperties can return a copy while the stream
        // runs.
        rtpInputProperties = new RTPInputProperties(transmitIP, i, j, k, flag, l);

        ch = new RTPHandleImpl(ccncallid, iccncall, this);

        CiscoRTPInputStartedEvImpl termevimpl = new CiscoRTPInputStartedEvImpl(this, rtpInputProperties, cciscocallid, ch, i1);

        VectorLight vectorLight = new VectorLight();
        termevimpl.markNewMetaEvent();
        vectorLight.addElement(termevimpl);

        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
        dispatchEvents(jtapiterminaleventset);
    }

    public final void StopReception(ICCNDevice iccndevice, ICCNCall iccncall, String s, int i, CCNCallID ccncallid, int j) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl(iccncall + " On Device:" + iccndevice + " StopReception" + " MediaConnectionMode:" + j);
        }
        com.cisco.jtapi.CallImpl call = null;
        CiscoCallID cciscocallid = null;

        if (null != iccncall) {

            call = (CallImpl) provider.getCallFactory().findCall(iccncall.getGlobalCallID());
            if (call != null) {
            	
                cciscocallid = call.getCallID();
            }
        }

        RTPHandleImpl ch = new RTPHandleImpl(ccncallid, iccncall, this);
        CiscoRTPInputStoppedEvImpl termevimpl = new CiscoRTPInputStoppedEvImpl(this, cciscocallid, ch, j);

        VectorLight vectorLight = new VectorLight();
        termevimpl.markNewMetaEvent();
        vectorLight.addElement(termevimpl);
        // Cleared before dispatch, so getRTPInputProperties throws until the next StartReception.
        rtpInputProperties = null;

        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
        dispatchEvents(jtapiterminaleventset);
    }

    public void TransmissionKey(ICCNDevice iccndevice, ICCNCall iccncall, CCNCallID ccncallid, int i, CCNMediaEncryptionKeyInfo ccnmediaencryptionkeyinfo) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl(iccncall + " On Device:" + iccndevice + "  TransmissionKey");
        }
        CiscoCallID cciscocallid = null;

        if (null != iccncall) {
        	com.cisco.jtapi.CallImpl call = null;
            call = (CallImpl) provider.getCallFactory().findCall(iccncall.getGlobalCallID());
            if (call != null) {
                cciscocallid = call.getCallID();
            }
        }

        MediaEncryptionKeyInfo mediaEncryptKeyInfo = null;
        // Key details are copied only when the status value is 0; any other status sends the event
        // with null key info.
        if (i == 0) {
            mediaEncryptKeyInfo = new MediaEncryptionKeyInfo(ccnmediaencryptionkeyinfo.getAlgorithmID(), ccnmediaencryptionkeyinfo.getKeyLength(), ccnmediaencryptionkeyinfo.getSaltLength(), ccnmediaencryptionkeyinfo.getKey(), ccnmediaencryptionkeyinfo.getSalt(), ccnmediaencryptionkeyinfo.getIsMKIPresent(), ccnmediaencryptionkeyinfo.getKeyDerivationRate());
        }

        RTPHandleImpl ch = new RTPHandleImpl(ccncallid, iccncall, this);

        CiscoRTPOutputKeyEvImpl termevimpl = new CiscoRTPOutputKeyEvImpl(this, cciscocallid, ch, i, mediaEncryptKeyInfo);

        VectorLight vectorLight = new VectorLight();
        termevimpl.markNewMetaEvent();
        vectorLight.addElement(termevimpl);

        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
        dispatchEvents(jtapiterminaleventset);
    }

    public void ReceptionKey(ICCNDevice iccndevice, ICCNCall iccncall, CCNCallID ccncallid, int i, CCNMediaEncryptionKeyInfo ccnmediaencryptionkeyinfo) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl(iccncall + " On Device:" + iccndevice + "  ReceptionKey");
        }
        CiscoCallID cciscocallid = null;

        if (null != iccncall) {
            
            com.cisco.jtapi.CallImpl call = null;
            call = (CallImpl) provider.getCallFactory().findCall(iccncall.getGlobalCallID());
            if (call != null) {
            	cciscocallid = call.getCallID();
            }
        }

        MediaEncryptionKeyInfo mediaEncryptKeyInfo = null;
        // Same rule as TransmissionKey: key info is copied only for status 0, otherwise the event
        // carries null.
        if (i == 0) {
            mediaEncryptKeyInfo = new MediaEncryptionKeyInfo(ccnmediaencryptionkeyinfo.getAlgorithmID(), ccnmediaencryptionkeyinfo.getKeyLength(), ccnmediaencryptionkeyinfo.getSaltLength(), ccnmediaencryptionkeyinfo.getKey(), ccnmediaencryptionkeyinfo.getSalt(), ccnmediaencryptionkeyinfo.getIsMKIPresent(), ccnmediaencryptionkeyinfo.getKeyDerivationRate());
        }

        RTPHandleImpl ch = new RTPHandleImpl(ccncallid, iccncall, this);

        CiscoRTPInputKeyEvImpl termevimpl = new CiscoRTPInputKeyEvImpl(this, cciscocallid, ch, i, mediaEncryptKeyInfo);

        VectorLight vectorLight = new VectorLight();
        termevimpl.markNewMetaEvent();
        vectorLight.addElement(termevimpl);

        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
        dispatchEvents(jtapiterminaleventset);
    }

    /**
     * <P>Method from the ICCNDeviceEvents interface. Generates a
     * CiscoTermSnapshotEvImpl for the given media call security indicators
     * and dispatches it to the registered TerminalObservers.
     * 
     * @param iccndevice ICCNDevice for this snapshot.
     * @param aICCNMediaCallSecurityIndicator array of CCNMediaCallSecurityIndicator
     * objects.
     * @see CiscoTerminal#createSnapshot
     * @see TerminalObserver
     */

    public void SnapshotEvent(ICCNDevice iccndevice, CCNMediaCallSecurityIndicator[] aICCNMediaCallSecurityIndicator) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("Device:" + iccndevice + "  SnapshotEvent");
        }

        MediaCallSecurityIndicatorImpl mcsiArray[] = null;
        CallImpl call = null;
        CiscoCallID cciscocallid = null;

        // The result array is created inside the loop, so a null or zero-length input leaves it
        // null and the snapshot event carries null.
        if (aICCNMediaCallSecurityIndicator != null) {
            // Convert to MediaCallSecurityIndicatorImpl
            for (int i = 0; i < aICCNMediaCallSecurityIndicator.length; i++) {
                if (mcsiArray == null) {
                    mcsiArray = new MediaCallSecurityIndicatorImpl[aICCNMediaCallSecurityIndicator.length];
                }

                ICCNCall ccnCall = null;

                ccnCall = aICCNMediaCallSecurityIndicator[i].getCCNCall();
                call = null;
                cciscocallid = null;
     
                if (null != ccnCall) {
                    // Each indicator is resolved on its own: an unknown or missing call gives a
                    // null call ID for that entry only.
                    call = (CallImpl) provider.getCallFactory().findCall(ccnCall.getGlobalCallID());
                    if (call != null) {
                    	
                        cciscocallid = call.getCallID();
                    }

                }

                mcsiArray[i] = new MediaCallSecurityIndicatorImpl(cciscocallid, aICCNMediaCallSecurityIndicator[i].getCCNCallID(), new RTPHandleImpl(aICCNMediaCallSecurityIndicator[i].getCCNCallID(), aICCNMediaCallSecurityIndicator[i].getCCNCall(), this), aICCNMediaCallSecurityIndicator[i].getSecurityIndicator());
            }

        }

        CiscoTermSnapshotEvImpl termevimpl = new CiscoTermSnapshotEvImpl(this, mcsiArray);

        VectorLight vectorLight = new VectorLight();
        termevimpl.markNewMetaEvent();
        vectorLight.addElement(termevimpl);

        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
        dispatchEvents(jtapiterminaleventset);

    }

    public void SnapshotCompletedEvent(ICCNDevice iccndevice) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("Device:" + iccndevice + "  SnapshotCompletedEvent");
        }
        // Conditional Synchronization
        if (snapshotCondition != null) {
            // Wakes a createSnapshot call that is waiting. When no snapshot is pending the field
            // is null and nothing is set.
            snapshotCondition.set();
        }

        // Observers get the completed event whether or not createSnapshot was waiting.
        CiscoTermSnapshotCompletedEvImpl termevimpl = new CiscoTermSnapshotCompletedEvImpl(this);

        VectorLight vectorLight = new VectorLight();
        termevimpl.markNewMetaEvent();
        vectorLight.addElement(termevimpl);

        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
        dispatchEvents(jtapiterminaleventset);
    }

    /**
     * This and the media callbacks below are empty, matching the false answers from their
     * get...Enabled methods.
     */
    public void MediaResourceAllocated(ICCNDevice iccndevice, int i, String s, int j, byte abyte0[], int k, int l, int i1) {
    };

    public void MediaResourceDeallocated(ICCNDevice iccndevice, int i, int j) {
    };

    public void MediaResourceUpdated(ICCNDevice iccndevice, int i, int j, byte abyte0[], int k, int l) {
    }

    public void MediaConnectionAdded(ICCNDevice iccndevice, int i, int j, int k) {
    }

    public void MediaConnectionRemoved(ICCNDevice iccndevice, int i, int j, int k) {
    }

    public void ExistingMediaResource(ICCNDevice iccndevice, int i, int j, String s, int k, byte abyte0[], int l, int ai[]) {
    };

    public void ExistingMediaResourceCompleted(ICCNDevice iccndevice) {
    };

    // Utility Functions

    /**
     * Checks that the terminal is in service.
     * 
     * @exception InvalidStateException
     *                if the terminal is out of service.
     */
    private final void checkInService() throws InvalidStateException {
        // The InvalidStateExceptionImpl carries 3 and a call ID of 0; every in-service check in
        // this class goes through here.
        if (!isInService()) {
            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 3, 0 /* Call Id */
            ));
        }
    }

    public CiscoRTPInputProperties getRTPInputProperties() throws InvalidStateException {
        /*
         * Returns a copy of the properties of the incoming RTP stream of
         * this terminal.
         */

        // Service State Check
        checkInService();

        // Active Call (and Media connection) State Check
        if (rtpInputProperties == null) {
            // An in-service terminal with no reception running still fails here, until
            // StartReception stores properties.
            throw new InvalidStateExceptionImpl(null, 5, 69, "no active TerminalConnection");
        }

        // return the clone of this(active) terminal connection's streaming
        // properties.
        return new RTPInputProperties(rtpInputProperties);
    }

    public CiscoRTPOutputProperties getRTPOutputProperties() throws InvalidStateException {

        // Service State Check
        checkInService();

        // Active Call (and Media connection) State Check
        if (rtpOutputProperties == null) {
            // Same rule for transmission: it fails until StartTransmission stores properties.
            throw new InvalidStateExceptionImpl(null, 5, 69, "no active TerminalConnection");
        }

        // return the clone of this(active) terminal connection's streaming
        // properties.
        return new RTPOutputProperties(rtpOutputProperties);
    }

    /**
     * Unparks call (call attached to this terminal) at a specified address.
     */
    public final TerminalConnection unPark(Address address, String destination) throws InvalidArgumentException, InvalidStateException, ResourceUnavailableException {
        CCNGlobalCallID globalcallid = null;
        CallImpl callImpl = null;
        CountedCondition cc = null;

        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest("[" + this + "]" + "Request: unPark " + address.getName() + "," + destination + " :Partition : " + ((CiscoAddress) address).getPartition());
        }

        // Only addresses in this terminal's list are accepted; any other address ends at the
        // InvalidArgumentException at the end.
        if (address != null && addresses.contains(address)) {

            checkInService();

            cc = new CountedCondition();
            try {
                try {

                    globalcallid = provider.getCcnProvider().CreateGlobalCallID();
                    callImpl = provider.getCallFactory().createCall(globalcallid);

                    // The new call carries the counted condition and this terminal so that the
                    // code adding terminal connections to the call can count them. The finally
                    // block detaches both.
                    callImpl.termConnAddedSemaphore = cc;
                    callImpl.connectedTerminal = this;

                }
                catch (Exception e) {
                    ExHandler.logAndThrow(this, new ResourceUnavailableExceptionImpl(0, "Caught exception while" + " creating GlobalCallID in unPark(): " + e));
                }

                try {
                    ((IntraProviderAddress) address).unPark(this, globalcallid, destination);
                }
                catch (Exception e) {
                    // Listed result codes become an invalid call state or a feature-not-available
                    // error; codes with no case go to the generic PlatformException.
                    if (e instanceof CCNException) {
                        int hResult = ((CCNException) e).getHResult();
                        switch (hResult) {
                            case -1932787707:
                            case -1932787703:
                                ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 2, getState(), "Call state not valid. ", hResult));
                            case -1932787467:
                                ExHandler.logAndThrow(this, new PlatformExceptionImpl("Feature not available ", hResult));
                                break;
                            default:
                                break;
                        }
                        ExHandler.logAndThrow(this, new PlatformExceptionImpl("CCNException not handled: " + e, hResult));
                    }
                    else {
                        ExHandler.logAndThrow(this, new PlatformExceptionImpl("Exception other than CCNException: " + e));
                    }
                }

                // Waits up to the provider timeout for at least one terminal connection to be
                // counted on the new call.
                cc.waitForCount(1, provider.getJtapiPostConditionTimeoutMillis());
                if (cc.test() < 1) // waiting on associating at least 1 termConn to call....
                {
                    if (cc.interrupted()) {
                        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                            ProviderImpl.traceModule.traceJtapiImpl("[" + this + "] copyTermConnsAddedSemaphore interrupted in redirect");
                        }

                        // Check for test condition
                        if (cc.getCause() == CountedCondition.INITIAL_CAUSE) {
                            return null;
                        }
                        ExHandler.logAndThrow(this, new PlatformExceptionImpl("Timeout - Could not meet" + " post conditions of unPark()"));
                    }

                    ExHandler.logAndThrow(this, new PlatformExceptionImpl("Timeout - Could not meet" + " post conditions of unPark()"));
                }

                TerminalConnection[] tcArray = null;
                tcArray = getTerminalConnections();
                // Returns the first of this terminal's connections whose call is the new call, or
                // null if none matches even though one was counted.
                if (tcArray != null && tcArray.length >= 1) {
                    TerminalConnection parkTermConn = null;
                    for (int i = 0; i < tcArray.length; i++) {
                        if (tcArray[i] != null && tcArray[i].getConnection() != null) {
                            if (tcArray[i].getConnection().getCall() != null && tcArray[i].getConnection().getCall().equals(callImpl)) {
                                parkTermConn = tcArray[i];
                                return parkTermConn;
                            }
                        }
                    }
                    return null;
                }
                else {
                    ExHandler.logAndThrow(this, new PlatformExceptionImpl("Could not meet post conditions of unPark()"));
                }
            }
            finally {
                // Detaches the semaphore only if the call still holds this one. A call left in
                // state 32 is moved to state 34.
                if (callImpl != null && cc.equals(callImpl.termConnAddedSemaphore)) {
                    callImpl.termConnAddedSemaphore = null;
                    callImpl.connectedTerminal = null;
                    if (callImpl.getState() == 32) {
                        callImpl.setState(34);
                    }
                }
            }

            return null;
        }

        throw new InvalidArgumentException(address.getName() + " :Partition : " + ((CiscoAddress) address).getPartition() + "not on this terminal");
    }

    // Terminal level TerminalConnection, CallImpl methods to support Held
    // state.

    /**
     * Adds a TerminalConnection in held state.
     */
    final void addHeldTermConn(TerminalConnection tc) {
        // No duplicate check is made, so adding the same connection twice lists it twice.
        synchronized (heldTermConns) {
            heldTermConns.addElement(tc);
        }
    }

    /**
     * Removes a TerminalConnection in held state.
     */
    final void removeHeldTermConn(TerminalConnection tc) {
        synchronized (heldTermConns) {
            // A connection not in the held list is ignored.
            if (heldTermConns.contains(tc)) {
                heldTermConns.removeElement(tc);
            }
        }
    }

    /**
     * Returns the TerminalConnections in held state.
     */
    public final TerminalConnection[] getHeldTermConns() {
        // Returns null, not an empty array, when nothing is held.
        TerminalConnection aterminalconnection[] = null;
        synchronized (heldTermConns) {
            if (heldTermConns.size() > 0) {
                aterminalconnection = new TerminalConnection[heldTermConns.size()];
                heldTermConns.copyInto(aterminalconnection);
            }
        }
        return aterminalconnection;

    }

    /**
     * Adds a call in held state.
     */
    final void addHeldCall(CallImpl call) {
        // Like addHeldTermConn, no duplicate check is made here.
        synchronized (heldCalls) {
            heldCalls.addElement(call);
        }
    }

    /**
     * Removes a call in held state.
     */
    final void removeHeldCall(CallImpl call) {
        synchronized (heldCalls) {
            if (heldCalls.contains(call)) {
                heldCalls.removeElement(call);
            }
        }
    }

    /**
     * Returns the calls in held state.
     */
    public final CallImpl[] getHeldCalls() {
        // Returns null, not an empty array, when no calls are held.
        CallImpl acall[] = null;
        synchronized (heldCalls) {
            if (heldCalls.size() > 0) {
                acall = new CallImpl[heldCalls.size()];
                heldCalls.copyInto(acall);
            }
        }
        return acall;
    }

    /**
     * <P>If this filter is enabled, the IDLE terminal state for new TSPI DeviceStateIdle event
     * will be delivered to the terminal.
     * @see #DeviceStateIdleEvent
     * 
     * @return value of the DeviceStateIdle filter.
     */
    public boolean getDeviceStateIdleEventFilter() {
        // The device state filter getters here only read termFilter; sendSnapShotDeviceStateEvent
        // uses them to decide which initial state a new observer receives.
        return termFilter.getDeviceStateIdleEvFilter();
    }

    /**
     * If this filter is enabled, the ALERTING terminal state for new TSPI DeviceStateAlerting event
     * will be delivered to the terminal.
     * @see #DeviceStateAlertingEvent
     * 
     * @return value of the DeviceStateAlerting filter.
     */
    public boolean getDeviceStateAlertingEventFilter() {
        return termFilter.getDeviceStateAlertingEvFilter();
    }

    /**
     * <P>If this filter is enabled, then HELD terminal state for new
     * TSPI DeviceStateHeld event will be delivered to the terminal.
     * @see #DeviceStateHeldEvent
     * 
     * @return value of the DeviceStateHeld filter.
     */
    public boolean getDeviceStateHeldEventFilter() {
        return termFilter.getDeviceStateHeldEvFilter();
    }

    /**
     * <P>If this filter is enabled, then ACTIVE terminal state for new
     * TSPI DeviceStateActive event will be delivered to the terminal.
     * 
     * @return value of the DeviceStateActive filter.
     */
    public boolean getDeviceStateActiveEventFilter() {
        return termFilter.getDeviceStateActiveEvFilter();
    }

    /**
     * <P>If this filter is enabled, then WHISPER terminal state for new
     * TSPI DeviceStateWhisper event will be delivered to the terminal. 
     * 
     * @return value of the DeviceStateWhisper filter.
     */
    public boolean getDeviceStateWhisperEventFilter() {
        return termFilter.getDeviceStateWhisperEvFilter();
    }

    public final void sendSnapShotDeviceStateEvent(ObserverProxy o) {
        // Sends at most one state event, to one proxy, and only if that state's filter is on.
        // deviceState starts at 4, which has no case, so a new observer gets no state event until
        // a DeviceState callback or getDeviceState stores a known state.
        switch (deviceState) {
            case 0:
                if (getDeviceStateIdleEventFilter() == true) {
                    CiscoTermDeviceStateIdleEvImpl ce = new CiscoTermDeviceStateIdleEvImpl(this);
                    ce.markNewMetaEvent();
                    VectorLight vectorLight = new VectorLight();

                    vectorLight.addElement(ce);
                    JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
                    deliverToProxy(jtapiterminaleventset, o);
                }
                break;

            case 1:
                if (getDeviceStateActiveEventFilter() == true) {
                    CiscoTermDeviceStateActiveEvImpl ce = new CiscoTermDeviceStateActiveEvImpl(this);
                    ce.markNewMetaEvent();
                    VectorLight vectorLight = new VectorLight();

                    vectorLight.addElement(ce);
                    JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
                    deliverToProxy(jtapiterminaleventset, o);
                }
                break;

            case 2:
                if (getDeviceStateAlertingEventFilter() == true) {
                    CiscoTermDeviceStateAlertingEvImpl ce = new CiscoTermDeviceStateAlertingEvImpl(this);
                    ce.markNewMetaEvent();
                    VectorLight vectorLight = new VectorLight();

                    vectorLight.addElement(ce);
                    JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
                    deliverToProxy(jtapiterminaleventset, o);
                }
                break;

            case 3:
                if (getDeviceStateHeldEventFilter() == true) {
                    CiscoTermDeviceStateHeldEvImpl ce = new CiscoTermDeviceStateHeldEvImpl(this);
                    ce.markNewMetaEvent();
                    VectorLight vectorLight = new VectorLight();

                    vectorLight.addElement(ce);
                    JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
                    deliverToProxy(jtapiterminaleventset, o);
                }
                break;

            case 5:
                if (getDeviceStateWhisperEventFilter() == true) {
                    CiscoTermDeviceStateWhisperEvImpl ce = new CiscoTermDeviceStateWhisperEvImpl(this);
                    ce.markNewMetaEvent();
                    VectorLight vectorLight = new VectorLight();

                    vectorLight.addElement(ce);
                    JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
                    deliverToProxy(jtapiterminaleventset, o);
                }
                break;

            default:
                break;
        }

    }

    public void DeviceStateActiveEvent(ICCNDevice iccndevice) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("Device:" + iccndevice + " " + "DeviceStateActiveEvent");
        }

        // The stored state is what later snapshots for new observers report: 1 here, 3 held, 2
        // alerting, 0 idle and 5 whisper. The live event itself is sent without a filter check.
        deviceState = 1;
        CiscoTermDeviceStateActiveEvImpl termevimpl = new CiscoTermDeviceStateActiveEvImpl(this);
        VectorLight vectorLight = new VectorLight();
        termevimpl.markNewMetaEvent();
        vectorLight.addElement(termevimpl);

        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
        dispatchEvents(jtapiterminaleventset);
    }

    public void DeviceStateHeldEvent(ICCNDevice iccndevice) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("Device:" + iccndevice + " " + "DeviceStateHeldEvent");
        }
        // Stores 3, which sendSnapShotDeviceStateEvent maps to the held event for later observers.
        deviceState = 3;

        CiscoTermDeviceStateHeldEvImpl termevimpl = new CiscoTermDeviceStateHeldEvImpl(this);
        VectorLight vectorLight = new VectorLight();
        termevimpl.markNewMetaEvent();
        vectorLight.addElement(termevimpl);

        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
        dispatchEvents(jtapiterminaleventset);
    }

    public void DeviceStateAlertingEvent(ICCNDevice iccndevice) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("Device:" + iccndevice + " " + "DeviceStateAlertingEvent");
        }
        // Stores 2, the alerting case in sendSnapShotDeviceStateEvent.
        deviceState = 2;
        CiscoTermDeviceStateAlertingEvImpl termevimpl = new CiscoTermDeviceStateAlertingEvImpl(this);
        VectorLight vectorLight = new VectorLight();
        termevimpl.markNewMetaEvent();
        vectorLight.addElement(termevimpl);

        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());

        dispatchEvents(jtapiterminaleventset);
    }

    public void DeviceStateIdleEvent(ICCNDevice iccndevice) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("On Device:" + iccndevice + " " + "DeviceStateIdleEvent");
        }
        // Stores 0, the idle case in sendSnapShotDeviceStateEvent.
        deviceState = 0;
        CiscoTermDeviceStateIdleEvImpl termevimpl = new CiscoTermDeviceStateIdleEvImpl(this);
        VectorLight vectorLight = new VectorLight();
        termevimpl.markNewMetaEvent();
        vectorLight.addElement(termevimpl);

        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
        dispatchEvents(jtapiterminaleventset);
    }

    public void DeviceStateWhisperEvent(ICCNDevice iccndevice) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("On Device:" + iccndevice + " " + "DeviceStateWhisperEvent");
        }
        // Stores 5, the whisper case; state 4 has no event in either place.
        deviceState = 5;
        CiscoTermDeviceStateWhisperEvImpl termevimpl = new CiscoTermDeviceStateWhisperEvImpl(this);
        VectorLight vectorLight = new VectorLight();
        termevimpl.markNewMetaEvent();
        vectorLight.addElement(termevimpl);

        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorLight.elements());
        dispatchEvents(jtapiterminaleventset);
    }

    /**
     * <P>Queries the device state.  This method retrieves the most recent
     * device state from the device.
     * 
     * @return Current Device (Terminal) state as reported by the device
     * (Terminal).
     * 
     * @exception InvalidStateException
     *                if the <code>Terminal</code> is out of service.
     */
    public int getDeviceState() throws InvalidStateException {
        // Service State Check
        checkInService();

        try {
            // Refreshes the cached state from the device, so the next snapshot for a new observer
            // uses it too.
            deviceState = device.getDeviceState();
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                provider.traceRequest("[" + this + "]" + "Request: " + "getDeviceState() " + "  returns DeviceState = " + deviceState);
            }
        }
        catch (Exception e) {
            if (e instanceof CCNException) {
                int hResult = ((CCNException) e).getHResult();
                switch (hResult) {
                    // These result codes become an InvalidStateException; any other code becomes a
                    // PlatformException carrying the code.
                    case -1932787686:
                    case -1932787593:

                        ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 3, 0 /* Call Id */
                        ));
						break;
                    default:
                        break;
                }
                ExHandler.logAndThrow(this, new PlatformExceptionImpl("CCNException not handled:" + e, hResult));
            }
            else {
                ExHandler.logAndThrow(this, new PlatformExceptionImpl("Exception other than CCNException: " + e));
            }
        }

        return deviceState;
    }

    /**
     * <P>Changes the DND status setting on the Terminal.
     * 
     * @param dndChangeStatus
     *            Status to set the DND status to. If <code>true</code>
     *            DND is turned ON. If <code>false</code>, DND is turned OFF.
     * 
     * @exception InvalidStateException
     *                if the <code>Terminal</code> is not in service.
     * @exception PlatformException
     *                if an unknown platform related error occurred.
     */
    public void setDNDStatus(boolean dndChangeStatus) throws InvalidStateException {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest("[" + this + "]" + "Request: " + "setDNDStatus (" + dndChangeStatus + ")");
        }

        // Not supported on route terminals
        if (this instanceof CiscoRouteTerminal) {
            // Route terminals are refused before the service check, so they get a
            // PlatformException even while in service.
            ExHandler.logAndThrow(this, new PlatformExceptionImpl(" Feature not implemented on this device"));
        }

        // Service State Check
        checkInService();

        try {
            // Conditional Synchronization
            dndCondition = new Condition();

            // Asking for the value already stored is refused without contacting the device.
            // Example: with DND on, setDNDStatus(true) raises an InvalidStateException.
            if (dndStatus != dndChangeStatus) {
                device.SetDNDStatus(dndChangeStatus);
            }
            else {
                //indicate the dnd status already in the same way
                ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 3, getState(), "DND status with value " + dndChangeStatus + " is " + "already set"));
            }
        }
        catch (Exception e) {
            if (e instanceof CCNException) {
                int hResult = ((CCNException) e).getHResult();
                switch (hResult) {
                    case -1932787686:
                    case -1932787593:
                        ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 3, 0 /* Call Id */
                        ));
                    case -1932787559:
                        //indicate the unsupported feature
                        ExHandler.logAndThrow(this, new PlatformExceptionImpl(" Feature not implemented on this device", hResult));
						break;
                    default:
                        break;
                }
                ExHandler.logAndThrow(this, new PlatformExceptionImpl("CCNException not handled:" + e, hResult));
            }
            else {
                ExHandler.logAndThrow(this, new PlatformExceptionImpl("Exception other than CCNException: " + e));
            }
        }

        // Conditional Synchronization
        long timeout = provider.getJtapiPostConditionTimeoutMillis();

        // DNDChanged sets this condition; an out-of-service event interrupts it with its cause.
        // The wait lasts at most the provider timeout.
        if (dndCondition != null) {
            dndCondition.waitTrue(timeout);
        }

        if ((dndCondition != null) && !dndCondition.test()) {
            if (dndCondition.interrupted()) {
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl("[" + this + "] dndCondition is interrupted ");
                }

                // An interruption that still carries the initial cause returns normally; any other
                // cause is reported in the PlatformException.
                if (dndCondition.getCause() != CountedCondition.INITIAL_CAUSE) {
                    ExHandler.logAndThrow(this, new PlatformExceptionImpl("Could not meet post conditions of setDNDStatus()",
                                    dndCondition.getCause()));
                }
            }
            else {
                // The post-condition was not reached.
                ExHandler.logAndThrow(this, new PlatformExceptionImpl("Could not meet post conditions of setDNDStatus()"));
            }
        }

    } // setDNDStatus(boolean)

    /**
     * <P>Queries the status of the DND setting from the Terminal.
     * 
     * @return <code>true</code>, if DND is turned ON. <code>false</code>,
     *         if DND is turned OFF.
     * 
     * @exception InvalidStateException
     *                if the <code>Terminal</code> is not in service.
     */
    public boolean getDNDStatus() throws InvalidStateException {
        // Not supported on route terminals
        if (this instanceof CiscoRouteTerminal) {
            ExHandler.logAndThrow(this, new PlatformExceptionImpl(" Feature not implemented on this device"));
        }

        // Service State Check
        checkInService();

        // Refreshes the cached status from the device; the value is stored before it is returned.
        dndStatus = device.GetDNDStatus();
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest("[" + this + "]" + " getDNDStatus= " + dndStatus);
        }

        return dndStatus;
    }

    /**
     * Queries the DND option from the Terminal.
     * 
     * @return the DND option reported by the device.
     * @throws InvalidStateException
     *                if the terminal is not in service.
     */
    public int getDNDOption() throws InvalidStateException {

        // Not supported on route terminals
        if (this instanceof CiscoRouteTerminal) {
            ExHandler.logAndThrow(this, new PlatformExceptionImpl(" Feature not implemented on this device"));
        }

        // Service State Check
        checkInService();

        try {
            // Refreshes the cached option; DeviceInService and DNDOptionChanged also overwrite it.
            dndOption = device.GetDNDOption();
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                provider.traceRequest("[" + this + "]" + " getDNDOption= " + dndOption);
            }
        }
        catch (Exception e) {
            if (e instanceof CCNException) {
                int hResult = ((CCNException) e).getHResult();
                switch (hResult) {
                    case -1932787686:
                    case -1932787593:
                        ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 3, 0 /* Call Id */
                        ));
                    // These result codes become a feature-not-implemented error or an
                    // illegal-handle state error; codes with no case become a generic
                    // PlatformException.
                    case -1932787559:
                        //indicate the unsupported feature
                        ExHandler.logAndThrow(this, new PlatformExceptionImpl("Feature not implemented on this device", hResult));
                    case -1932787708:
                        ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 3, getState(), "Illegal Handle.", hResult));
						break;
                    default:
                        break;
                }
                ExHandler.logAndThrow(this, new PlatformExceptionImpl("CCNException not handled:" + e, hResult));
            }
            else {
                ExHandler.logAndThrow(this, new PlatformExceptionImpl("Exception other than CCNException: " + e));
            }
        }

        return dndOption;
    } // getDNDOption()

    /**
     * <P>Method from new ICCNDeviceEvents Interface. Sends
     * CiscoTermDNDStatusChangedEv event to registered TerminalObservers.
     * 
     * @param iccndevice ICCNDevice.
     * @param dndChangeStatus boolean.
     */
    public void DNDChanged(ICCNDevice iccndevice, boolean dndChangeStatus) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("Terminal " + "\"" + name + "\" DNDChanged " + "DND filter value " + termFilter.getDNDChangedEvFilter());
        }

        // Conditional Synchronization
        if (dndCondition != null) {
            // The condition is set on every callback, even one that repeats the stored value, so
            // setDNDStatus stops waiting either way.
            dndCondition.set();
        }

        // The event goes out only when the value actually changes and the DND filter is on.
        // Example: stored off, callback on with the filter on sends one event; a second identical
        // callback sends none.
        if (this.dndStatus != dndChangeStatus) {
            this.dndStatus = dndChangeStatus;
            if (termFilter.getDNDChangedEvFilter() == true) {
                VectorLight vectorlight = new VectorLight();
                TermEvImpl termevimpl = new CiscoTermDNDStatusChangedEvImpl(this, dndChangeStatus);
                termevimpl.markNewMetaEvent();
                vectorlight.addElement(termevimpl);
                JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorlight.elements());
                dispatchEvents(jtapiterminaleventset);
            }
        }
    }

    /**
     * <P>Method from new ICCNDeviceEvents Interface. Sends
     * CiscoTermDNDOptionChangedEv event to registered TerminalObservers.
     * 
     * @param iccndevice ICCNDevice.
     * @param dndOption int.
     */
    public void DNDOptionChanged(ICCNDevice iccndevice, int dndOption) {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("Terminal " + "\"" + name + "\" DNDOptionChanged " + "DND Option filter value " + termFilter.getDNDOptionChangedEvFilter());
        }

        // Unlike DNDChanged, the option event is sent on every callback without comparing or
        // checking the filter here.
        this.dndOption = dndOption;

        VectorLight vectorlight = new VectorLight();
        TermEvImpl termevimpl = new CiscoTermDNDOptionChangedEvImpl(this, dndOption);
        termevimpl.markNewMetaEvent();
        vectorlight.addElement(termevimpl);
        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorlight.elements());

        dispatchEvents(jtapiterminaleventset);

    }

    private void applyFilter(CiscoTermEvFilter filter) {
        // Check for DND Changed
        if (termFilter.getDNDChangedEvFilter() != filter.getDNDChangedEvFilter()) {
            termFilter.setDNDChangedEvFilter(filter.getDNDChangedEvFilter());

            // If enabled then send a snapshot event
            if (filter.getDNDChangedEvFilter() == true) {
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl("Terminal " + "\"" + name + "\" " + "SnapShot event due to filter enabling");
                }

                VectorLight vectorlight = new VectorLight();
                TermEvImpl termevimpl = new CiscoTermDNDStatusChangedEvImpl(this, 110, dndStatus);
                termevimpl.markNewMetaEvent();
                vectorlight.addElement(termevimpl);
                JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorlight.elements());

                dispatchEvents(jtapiterminaleventset);
            }

        }
    }

    private void sendDndSnapshotEvent() {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("Terminal " + "\"" + name + "\" " + "SnapShot event after in service");
        }

        VectorLight vectorlight = new VectorLight();
        // Has the same shape as the event applyFilter sends when the DND filter is turned on, so
        // observers read both the same way.
        TermEvImpl termevimpl = new CiscoTermDNDStatusChangedEvImpl(this, 110, dndStatus);
        termevimpl.markNewMetaEvent();
        vectorlight.addElement(termevimpl);
        JtapiTerminalEventSet jtapiterminaleventset = new JtapiTerminalEventSet(vectorlight.elements());

        dispatchEvents(jtapiterminaleventset);
    }

    /**
     * DND changes are always reported as wanted; the filter's DND flag is applied afterwards in
     * DNDChanged and DeviceInService.
     */
    public boolean getDNDChangedEnabled() {
        return true;
    }

    public boolean getDNDOptionChangedEnabled() {
        return termFilter.getDNDOptionChangedEvFilter();
    }

    public int getIPAddressingMode() {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            // The device is asked twice when tracing is on, once for the trace text and once for
            // the result.
            provider.traceRequest("[" + this + "]" + " getIPAddressingMode= " + device.getIPAddressingMode());
        }
        return device.getIPAddressingMode();
    }

    /**
     * True when any address has more than one line. Example: one address with two lines gives
     * true, so the observer methods lock the provider's shared-line lock. No addresses gives
     * false.
     */
    public final boolean hasSharedLines() {
        Address[] addr = getAddresses();
        if (addr == null) {
            return false;
        }
        else {
            for (int i = 0; i < addr.length; i++) {
                if (addr[i] != null)
                {
                    if ( ((IntraProviderAddress)addr[i]).getallLines().size() > 1 )
                        return true;
                }
            }
            return false;
        }
    }
}
