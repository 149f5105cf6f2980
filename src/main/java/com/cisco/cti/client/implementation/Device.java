/*
 * Models one telephony device that a provider can open, register and close over a request/response
 * protocol, and keeps the device's table of lines in step with the server's line list. Every
 * server operation follows the same pattern: take a sequence number from the provider, build a
 * request that carries the current device handle, send it, and wait through the provider for a
 * response of the expected class. A successful open or register stores the handle from the
 * response and registers the device with the provider. Close, or a closed event from the server,
 * resets the handle to the shared closed handle, closes each line, unregisters the device and
 * tells the observer. Server events enter through dispatchEvent, which finds the related call
 * across the lines and forwards the event to the observer set at open or register time; the stored
 * open and register arguments let ReOpen repeat them and then reopen the lines.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNMediaCallSecurityIndicator;
import com.cisco.cti.client.CCNMediaCapability;
import com.cisco.cti.client.CCNMediaEncryptionKeyInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNDeviceEvents;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNProvider;
import com.cisco.cti.client.TimeoutException;
import com.cisco.cti.protocol.DeviceCallOpenLogicalChannelEvent;
import com.cisco.cti.protocol.DeviceChangeEventFilterRequest;
import com.cisco.cti.protocol.DeviceChangeRTPDefaultRequest;
import com.cisco.cti.protocol.DeviceCloseRequest;
import com.cisco.cti.protocol.DeviceClosedEvent;
import com.cisco.cti.protocol.DeviceDNDOptionChangedEvent;
import com.cisco.cti.protocol.DeviceDNDSetRequest;
import com.cisco.cti.protocol.DeviceDNDStatusChangedEvent;
import com.cisco.cti.protocol.DeviceDataPassThroughEvent;
import com.cisco.cti.protocol.DeviceDataPassThroughRequest;
import com.cisco.cti.protocol.DeviceDataPassThroughResponse;
import com.cisco.cti.protocol.DeviceDisplayStringRequest;
import com.cisco.cti.protocol.DeviceEvent;
import com.cisco.cti.protocol.DeviceEventFilter;
import com.cisco.cti.protocol.DeviceGetDNDOptionRequest;
import com.cisco.cti.protocol.DeviceGetDNDOptionResponse;
import com.cisco.cti.protocol.DeviceGetDeviceStateRequest;
import com.cisco.cti.protocol.DeviceGetDeviceStateResponse;
import com.cisco.cti.protocol.DeviceGetLineInfoRequest;
import com.cisco.cti.protocol.DeviceGetLineInfoResponse;
import com.cisco.cti.protocol.DeviceGetSnapShotRequest;
import com.cisco.cti.protocol.DeviceInServiceEvent;
import com.cisco.cti.protocol.DeviceModeChangedEvent;
import com.cisco.cti.protocol.DeviceOpenRequest;
import com.cisco.cti.protocol.DeviceOpenResponse;
import com.cisco.cti.protocol.DeviceOutOfServiceEvent;
import com.cisco.cti.protocol.DeviceRegisterDeviceRequest;
import com.cisco.cti.protocol.DeviceRegisterDeviceResponse;
import com.cisco.cti.protocol.DeviceSetLampModeRequest;
import com.cisco.cti.protocol.DeviceSetRTPForCallRequest;
import com.cisco.cti.protocol.DeviceSnapshotCompletedEvent;
import com.cisco.cti.protocol.DeviceSnapshotEvent;
import com.cisco.cti.protocol.DeviceSoftKeyPressedEvent;
import com.cisco.cti.protocol.DeviceStateActiveEvent;
import com.cisco.cti.protocol.DeviceStateAlertingEvent;
import com.cisco.cti.protocol.DeviceStateHeldEvent;
import com.cisco.cti.protocol.DeviceStateIdleEvent;
import com.cisco.cti.protocol.DeviceStateWhisperEvent;
import com.cisco.cti.protocol.DisplayChangedEvent;
import com.cisco.cti.protocol.FeatureButtonPressedEvent;
import com.cisco.cti.protocol.GetLineInfoCloseRequest;
import com.cisco.cti.protocol.GetLineInfoFetchRequest;
import com.cisco.cti.protocol.GetLineInfoFetchResponse;
import com.cisco.cti.protocol.KeyPressedEvent;
import com.cisco.cti.protocol.LampModeChangedEvent;
import com.cisco.cti.protocol.LineInfo;
import com.cisco.cti.protocol.MediaCapability;
import com.cisco.cti.protocol.RTPDestinationV6;
import com.cisco.cti.protocol.ReceptionKeyEvent;
import com.cisco.cti.protocol.Request;
import com.cisco.cti.protocol.RingModeChangedEvent;
import com.cisco.cti.protocol.StartReceptionEvent;
import com.cisco.cti.protocol.StartTransmissionEvent;
import com.cisco.cti.protocol.StopReceptionEvent;
import com.cisco.cti.protocol.StopTransmissionEvent;
import com.cisco.cti.protocol.TransmissionKeyEvent;
import com.cisco.cti.util.Endian;
import com.cisco.cti.util.PartitionDN;
import com.cisco.cti.util.ThrowableHandler;
import com.cisco.cti.util.VectorLight;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The CTI Provider relies on Devices to structure
 * it's domain of control. Devices must Open, Close, register, etc.
 * </p>
 */

public final class Device implements ICCNDevice {

    /* The Provider to which this Device belongs */
    private final Provider provider;

    /* The protocol name of this Device */
    private final String name;

    /* The Device type */
    private final int type;

    /* If True, indicates that this Device is registered with the CTIManager when it is Opened. */
    private final boolean allowsRegistration;

    /* The active Locale of the Device */
    private int locale;

    /* The supoorted Encoding of the Device */
    private int supportedEncoding;

    /* The alternate script of the Device */
    private final String altScript;

    /* If True, Device is restricted */
    private boolean restricted = false;

    /* Device Lines */
    private Hashtable lines = new Hashtable();

    /* The observer of Device events, determines the filter of events */
    private ICCNDeviceEvents observer;

    /* The "closed" handle of all devices. Closed devices will have this handle as their handle (closed) */
    private static final DeviceHandle closedHandle = new DeviceHandle();

    /* The active Device handle */
    private DeviceHandle handle = closedHandle;

    /* If True, CTI clients are allowed to control this Device */
    private boolean controlled = false;

    /* If True, created dynamically during an Open. CTIManager needs to remove these devices after they close. */
    private boolean createdDynamically = false;

    // should persist across reopens
    private boolean wasOpened = false;
    /**
     * Set by a successful RegisterDevice and cleared by Close and disableReOpen; ReOpen
     * re-registers rather than reopens only when this flag is set and the device allows
     * registration.
     */
    private boolean wasRegistered = false;

    // for reopens
    private String displayText;
    /**
     * This group is written by RegisterDevice only after the server accepts the registration, so a
     * failed attempt leaves the previous values for ReOpen to replay.
     */
    private int rtpPort;
    private CCNMediaCapability[] mediaCapabilities;
    /**
     * Stays -1 until the first successful registration stores the caller's IP addressing mode.
     */
    private int addressingMode = -1;
    private int registrationFlags = 0;
    private int openMode = 0;
    /**
     * Passed unchanged to the register request and kept for ReOpen; null is stored as given.
     */
    private int[] lineIndexes = null; // list of line indices
    /**
     * The value 2 makes canOpen return false and also marks lines restricted in refreshLines; Open
     * sets it to 2 when the server rejects the open with one specific error code.
     */
    private int ctiControl = 1;
    private int protocol;
    /**
     * Copied once at construction so toString can prefix trace lines without calling the provider.
     */
    private final String providerId;
    /**
     * Cached state, updated by in-service and DND status events; GetDNDStatus returns it without a
     * server call, and SetDNDStatus does not change it.
     */
    private boolean dndStatus = false;
    /**
     * Updated from in-service and DND option events and refreshed by each GetDNDOption call.
     */
    private int dndOption = 1;
    /**
     * Any nonzero value means the provider needs capability bit 2 before canAppControlDevice
     * allows control.
     */
    private int roleOverMode = 0;
    private String secondaryAddress;
    private int ipAddressingMode = 0;
    /**
     * Holds the deviceWithLines argument of RegisterDevice, while that method's registrationMode
     * argument is kept in registrationFlags; ReOpen passes them back in the same positions.
     */
    private int registrationMode;
    /**
     * When bit 1 is set, the provider must also have capability bit 1 before it can control the
     * device; canDeviceSupportConnectedTransferConference reads the same bit.
     */
    private int supportedFeatures;
    
    /**
     * Handed to callers through getDeviceLock; it is separate from the instance monitor that Open,
     * RegisterDevice, Close and releaseDevice hold.
     */
    private Object deviceLock = new Object();
    public final Object getDeviceLock(){
    	return deviceLock;
    }

    /**
     * Creates the Device and fetches its Line list
     * from the Service.
     * </p>
     * <p>
     * Throws a CCNException if there was a communications
     * failure with the Service.
     * </p>
     */
    Device(Provider provider, String name, int type,
            boolean allowsRegistration, int mode, int locale,
            boolean restricted, int protocol, String altScript,
            int dndOption, int roleOverMode, int ipAddressingMode,
            int supportsFeature) throws CCNException {

        this.provider = provider;
        // Requires a non-null provider; the ID is read once here and not refreshed afterwards.
        this.providerId = this.provider.getProviderID();
        this.name = name;
        this.type = type;
        this.allowsRegistration = allowsRegistration;

        // Only the initial value; each Open call overwrites it with the mode it is given, and
        // ReOpen reuses the latest one.
        this.openMode = mode;
        this.locale = locale;
        // Starts at zero and is set from the next in-service event.
        this.supportedEncoding = 0;
        this.restricted = restricted;
        this.protocol = protocol;
        this.altScript = altScript;
        this.dndOption = dndOption;
        this.roleOverMode = roleOverMode;
        this.ipAddressingMode = ipAddressingMode;
        this.supportedFeatures = supportsFeature;

        // init the line list for this device
        initLines();
    }

    /**
     * This lighter constructor does not fetch lines, so the table stays empty until updateLines
     * runs; supportedFeatures and openMode keep their defaults of zero, and protocol defaults to
     * 1.
     */
    Device(Provider provider, String name, int type,
            boolean allowsRegistration, boolean restricted)
            throws CCNException {
		this.provider = provider;
		this.providerId = this.provider.getProviderID();
		this.name = name;
		this.type = type;
		this.allowsRegistration = allowsRegistration;
		this.locale = 0;
		this.restricted = restricted;
		this.supportedEncoding = 0;
		this.protocol = 1;
		this.altScript = null;
		this.dndOption = 1;
		this.roleOverMode = 0;
		this.ipAddressingMode = 0;
	}

    /**
     * Returns the roleOverMode of the Device.
     */
    public final int getRoleOverMode() {
        return roleOverMode;
    }

    /**
     * Sets the roleOverMode of the Device to a new value.
     */
    final void setRoleOverMode(int mode) {
    	// Only stores the value; canOpen and the next refreshLines read it, but existing lines are
    	// not rechecked here.
    	roleOverMode = mode;
    }

    /**
     * Indicates whether or not this Device was "dynamically" created when it was
     * Opened by a client or by the CTIManager.
     */
    final void setCreatedDynamically(boolean createdDynamically) {
        this.createdDynamically = createdDynamically;
    }

    /**
     * Indicates whether or not this Device was "dynamically" created when it was
     * Opened by a client or by the CTIManager.
     */
    public final boolean isCreatedDynamically() {
        return this.createdDynamically;
    }

    /**
     * Sets the controlled value of the Device to "yes" if a client
     * can control this Device
     */
    final void setControlled(boolean controlled) {
        this.controlled = controlled;
    }

    /**
     * Indicates that a client can Open and
     * control this Device
     */
    public final boolean isControlled() {
        return controlled;
    }

    /**
     * Indicates that a the Device is restricted
     */
    final void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    /**
     * Returns the restricted value of the Device
     */
    public final boolean isRestricted() {
        return restricted;
    }

    /**
     * Returns true if this device can be opened by
     * this provider.
     */
    public final boolean canOpen() {
        // Combines ctiControl with the capability check. For example, with ctiControl 1, an
        // unrestricted device, feature bits 1 and provider mask 0, the result is false because bit
        // 1 of the mask is missing; with mask 1 and roleOverMode 0 it becomes true.
        return (ctiControl != 2) && canAppControlDevice(provider.getProviderCapabilityBitmask(), getSupportsFeature(), roleOverMode, restricted);
    }

    /**
     * Checks whether the Application can control the given device.
     */
    public final boolean canAppControlDevice(int capabilityBitMask, int supportsFeatures, int roleOverMode, boolean isRestrictedDevice) {
        // Control is allowed only if the device is not restricted, and either the device lacks
        // feature bit 1 or the provider has capability bit 1, and either roleOverMode is 0 or the
        // provider has capability bit 2. Example: mask 3, features 1, roleOverMode 5, unrestricted
        // gives true; mask 1 with the same values gives false.
        boolean bRet = false;
        if (!isRestrictedDevice &&
        	     (((supportsFeatures & 1) == 0) ||
        	      ((capabilityBitMask & 1) != 0)) &&
        	     ((roleOverMode == 0) ||
        	      ((capabilityBitMask & 2) != 0))) {
    	    bRet = true;
    	} else {
    	    bRet = false;
    	}

        return bRet;
    }
    
    /**
    * Returns the CTIControl value of the Device
    */
    public final int getCtiControl() {
        return ctiControl;
    }

    /**
     * Returns the protocol that is supported by this Device.
     */
    public final int getProtocol() {
    	return protocol;
    }

    /**
     * Set the CTIControl value of the Device 
     */
    public final void setCtiControl(int CtiControl) {
        this.ctiControl = CtiControl;
    }

    /**
     * Set the Observer for this device. 
     */
    public final void setObserver(ICCNDeviceEvents m_observer) {
        this.observer = m_observer;
    }

    public final String toString() {
        StringBuffer buf = new StringBuffer();
        // Produces "(providerId) name" directly followed by the handle's own string form with no
        // separator; every trace line in this class begins with it.
        buf.append("(").append(this.providerId).append(")").append(' ').append(this.name).append(this.handle);
        return buf.toString();
    }
    
//------------ Device Methods -----------//
    final DeviceHandle getHandle() {
        return handle;
    }

    public final String getName() {
        return name;
    }

    public final int getType() {
        return type;
    }

    public final int getLocale() {
        return locale;
    }

    public final int getsupportedEncoding() {
        return supportedEncoding;
    }

    public final String getAltScript() {
        return altScript;
    }

    /**
     * A device counts as open exactly when its handle differs from the shared closed handle, which
     * releaseDevice restores.
     */
    public final boolean isOpen() {
        // check if the handle is closed
        return !handle.equals(closedHandle);
    }

    public final boolean getAllowsRegistration() {
        return allowsRegistration;
    }

    // Helpers for performing synchronous RPCs using the provider's send RPC
    // methods
    private final int sendRequest(Request request) throws CCNException {
        // The int it returns is what receiveResponse takes as its sequence number argument, so the
        // two are always chained.
        return provider.sendRequest(request);
    }

    private final Object receiveResponse(int sequenceNum, Class clazz) throws CCNException {
        // The class argument names the expected response type; every caller casts the returned
        // object to that type.
        return provider.receiveResponse(sequenceNum, clazz);
    }

    /**
     * Sends a fetch request to the Service to update its Line list.
     */
    final void updateLines() throws CCNException {

    	// get line list
        if (provider.traceModule.ctiImplDebugTraceEnabled()) {
            // The guard avoids building the trace string when debug tracing is off.
            provider.traceModule.ctiDebugTrace(this + " updating lines");
        }

        // Passing true lets refreshLines send LineAdded, LineRemoved, restriction, activation and
        // recording notifications.
        fetchLines(/* updateClient = */true);
    }

    /**
     * Initializes the Line list for the Device.
     * 
     * Throws a CCNException if there was a communications failure with the
     * Service.
     */
    private void initLines() throws CCNException {
        // Runs from the constructor with client updates off, so the initial line table is filled
        // without any callbacks to an observer.
        fetchLines(/* updateClient = */false);
    }

    /**
     * Sends a fetch request to the Service to update its Line list.
     * 
     * Throws a CCNException if there was a communications failure with the
     * Service.
     */
    private void fetchLines(boolean updateClient) throws CCNException {

        // Initialize the EnumeratedLines
        fetchedLines = new VectorLight();
        // This first request opens a server-side enumeration; its enumerationHandle is used by
        // every fetch and by the final close request. If this step fails, the exception leaves the
        // method before any close is sent.
        int sequenceNum = provider.nextSequenceNumber();
        DeviceGetLineInfoRequest getLineRequest = new DeviceGetLineInfoRequest(sequenceNum, name);
        // The response class is looked up by name on first use and cached in a static field shared
        // by all devices.
        DeviceGetLineInfoResponse getLineResponse = (DeviceGetLineInfoResponse) receiveResponse(sendRequest(getLineRequest),
                !(lineInfoResponseClass == null) ? lineInfoResponseClass :
                 (lineInfoResponseClass = loadClass("com.cisco.cti.protocol.DeviceGetLineInfoResponse")));

        // Tells the finally block whether the fetched list is complete enough to apply to the line
        // table.
        boolean exceptionThrown = false;
        try {
            LineInfo[] lines = null;
            // Fetch all the lines
            boolean more = true;
            // Each fetch asks for at most 10 entries; the loop stops only when the server reports
            // no more entries. For example, if the server answers more=true, more=true, then
            // more=false, three fetch requests are sent.
            int numEntries = 10;
            GetLineInfoFetchResponse fetchResponse;
            // get the next 10 lines from the fetch list until
            // we have them all
            while (more) {
                // ------ Send and receive a GetLineInfoFetchRequest / Response
                sequenceNum = provider.nextSequenceNumber();
                GetLineInfoFetchRequest fetchRequest = new GetLineInfoFetchRequest(sequenceNum, getLineResponse.enumerationHandle, numEntries);
                fetchResponse = (GetLineInfoFetchResponse) receiveResponse(sendRequest(fetchRequest),
                		!(getLineInfoFetchResponseClass == null) ? getLineInfoFetchResponseClass :
                       		(getLineInfoFetchResponseClass = loadClass("com.cisco.cti.protocol.GetLineInfoFetchResponse")));

                // get the line list from the response
                lines = fetchResponse.info;
                // A response with no info array adds nothing, but its more flag is still honored
                // below.
                if (lines != null) {
                    int numToCopy = lines.length;
                    // copy the response line list into our fetched list
                    for (int i = 0; i < numToCopy; i++) {
                        // Entries with a null or empty name are dropped and never become lines.
                        if (lines[i].name != null && lines[i].name.length() != 0) {
                            fetchedLines.addElement(lines[i]);
                        }
                    }
                }
                more = fetchResponse.more;
            }
        } catch (CCNException ccne) {
            // never add lines to the line list if an execption occurs
            exceptionThrown = true;
            // rethrow a Timeout exception
            if (ccne instanceof TimeoutException) {
                // Only a TimeoutException reaches the caller; any other CCNException ends the
                // method normally with the table unchanged. In both cases the finally block still
                // sends the close request first.
                throw ccne;
            }
            return;
        } finally {
            // ------ Send and receive a DeviceGetLineInfoClose / Response
            sequenceNum = provider.nextSequenceNumber();
            // The close is sent after both success and failure, so the server enumeration is
            // released; if this request itself throws, that exception replaces any earlier one.
            GetLineInfoCloseRequest closeRequest = new GetLineInfoCloseRequest(sequenceNum, getLineResponse.enumerationHandle);

            // send request to close the fetch list on the server
            receiveResponse(sendRequest(closeRequest),
            		!(getLineInfoCloseResponseClass == null) ? getLineInfoCloseResponseClass :
                		(getLineInfoCloseResponseClass = loadClass("com.cisco.cti.protocol.GetLineInfoCloseResponse")));

            // The line table is updated only after a complete fetch, so a partial list never
            // removes lines.
            if (!exceptionThrown) {
                // update the client's enumerated list using the fetch list lines
                refreshLines(updateClient);
            }
        }
    }

    /**
     * Compares the fetched list with the line table, using name plus partition as the key, and
     * applies removals, additions, restriction changes and recording changes in that order.
     */
    private void refreshLines(boolean updateClient) {
        // Use a clone of the line list
        Hashtable oldLines = new Hashtable();
        // A shallow clone, so removing matched keys from it leaves the real table intact; whatever
        // is left over after the loop are lines the server no longer lists.
        oldLines = (Hashtable) lines.clone();
        Line line;
        PartitionDN mDN;
        LineInfo lineInfo;
        // lists of lines to be created, to have their restriction
        // or their recording configuration changed
        VectorLight toCreate = new VectorLight();
        VectorLight toRestrict = new VectorLight();
        // Both counts are taken before any change and are used only in the trace below.
        int oldCount = lines.size();
        int fetchedCount = fetchedLines.size();
        // for each info in this library's fetched list, look it up in the
        // previous enumerated list
    	VectorLight toChangeRecording = new VectorLight();
        for (Enumeration e = fetchedLines.elements(); e.hasMoreElements();) {
            lineInfo = (LineInfo) e.nextElement();
            String lineName = lineInfo.name;
            String partitionName = lineInfo.partition;
            mDN = new PartitionDN(lineName, partitionName);
            line = (Line) oldLines.get(mDN);
            // The effective restriction of a known line is the server flag OR the device being
            // uncontrollable. Example: the server says unrestricted but the device is restricted,
            // so the effective value is true; if the line is still unrestricted, it is queued for
            // an update.
            if (line != null) {
                // the line exists - compare it and check for changes
                if ((lineInfo.isRestricted || !canAppControlDevice(provider.getProviderCapabilityBitmask(), getSupportsFeature(), roleOverMode, restricted)) != line.isRestricted()) {
                    // the restriction has changed - store the line for another
                    // time
                    toRestrict.addElement(lineInfo);
                }

                // A differing record type queues the line for a recording notification whether or
                // not its restriction changed.
                if (lineInfo.recordType != line.getRecordingConfig()) {
                	toChangeRecording.addElement(lineInfo);
                }
                
	            // remove the line from our local new line list
	            oldLines.remove(mDN);
            } else {
                // the line is not in the oldLines, so we add to the list of
                // lines we need to notify the client
                // that they should be in service now
                toCreate.addElement(lineInfo);
            }
        }

        // Lines left in the clone are gone from the server: each is removed from the table, has
        // its handle released and, when client updates are on and an observer exists, is reported
        // through LineRemoved.
        int numRemoved = oldLines.size();
        // the old list should be removed from the enumerated list since the
        // newly fetched list doesn't contain them
        Object obj;
        if (numRemoved > 0) {
            for (Enumeration de = oldLines.elements(); de.hasMoreElements();) {
                obj = de.nextElement();
                line = (Line) obj;
                mDN = new PartitionDN(line.getName(), line.getPartition());
                lines.remove(mDN);
                line.releaseHandle();
                if (updateClient) {
                    if (observer != null) {
                        observer.LineRemoved(this, line);
                    }
                }
            }
            oldLines.clear();
            oldLines = null;
        }

        // create the newly discovered lines in the enumerated list
        int numToCreate = toCreate.size();
        LineInfo linetoCreate;
        if (numToCreate > 0) {
            for (Enumeration ae = toCreate.elements(); ae.hasMoreElements();) {
                linetoCreate = (LineInfo) ae.nextElement();
                String addToLineName = linetoCreate.name;
                String partitionName = linetoCreate.partition;
                mDN = new PartitionDN(addToLineName, partitionName);
                // New lines are built from their LineInfo and added under the same name and
                // partition key used for lookups.
                line = new Line(provider, this, linetoCreate);
                lines.put(mDN, line);
                if (updateClient) {
                    if (observer != null) {
                        observer.LineAdded(this, line);
                    }
                }
            }
        }

        // update the restriction of the lines in the enumerated list
        LineInfo restricted;
        int numRestricted = toRestrict.size();
        if (numRestricted > 0) {
            for (Enumeration outEnum = toRestrict.elements(); outEnum.hasMoreElements();) {
                restricted = (LineInfo) outEnum.nextElement();
                String restrictedName = restricted.name;
                String partitionName = restricted.partition;
                mDN = new PartitionDN(restrictedName, partitionName);
                Line l = (Line) lines.get(mDN);
                // The recomputed value also counts ctiControl 2 as restricted, which the
                // comparison in the loop above does not include; the server's own flag is stored
                // separately on the next line.
                l.setIsRestricted(restricted.isRestricted || !canAppControlDevice(provider.getProviderCapabilityBitmask(), getSupportsFeature(), roleOverMode, this.restricted) || getCtiControl() == 2);
                l.setIsLineRestricted(restricted.isRestricted);
                if (updateClient) {
                	if (l.isRestricted()) {
	                    // Default error code passed to the restriction callback; when the device
	                    // is not itself restricted but ctiControl is 2, the code that Open reacts
	                    // to by setting ctiControl is used instead.
	                    int restrictedHResult = -1932787502;
	                    if (getCtiControl() == 2 && !isRestricted()) {
	                        restrictedHResult = -1932787688;
	                    }
	                    // we cannot reOpen this line after this callback.
	    				l.disableReOpen();
	                    // Reopening is disabled before the callback so that a later ReOpen of the
	                    // device skips this line.
	                    provider.fireLineRestricted(this, l, restrictedHResult);
                	} else {
                		// if the line is not restricted, given there might have a change to the
                		// ctiControl (due to restriction of the device) we might need to reopen the line here
                		if (canOpen()) {
                			// A line that became unrestricted is reported as activated only while
                			// the device as a whole can still be opened.
                			provider.fireLineActivated(this, l);
                		}
                	}                    	
                }
            }
        }
        
        // update the recording status
        int numChangeRecording = toChangeRecording.size();
        if (numChangeRecording > 0) {
           	int recordingType;
           	String changeRecordingName;
           	String partitionName;
            for (Enumeration recEnum = toChangeRecording.elements(); recEnum.hasMoreElements(); ) {
            	lineInfo = (LineInfo) recEnum.nextElement();
            	changeRecordingName = lineInfo.name;
                partitionName = lineInfo.partition;
                recordingType = lineInfo.recordType;
                mDN = new PartitionDN(changeRecordingName, partitionName);
               	// The line exists because it was matched in the loop above, and removals only
               	// affect lines not in the fetched list.
               	Line l = (Line) lines.get(mDN);
              	// notify.
               	if(updateClient)
               		l.recrdingConfigChanged(recordingType);
            }
        }
        // Example trace: a table with 3 lines and a fetched list of 4 where 2 are new gives
        // previous=3 current=4 created=2 removed=1, since 3 - 1 + 2 = 4.
        if (updateClient && provider.traceModule.ctiImplDebugTraceEnabled()) {
            provider.traceModule.ctiDebugTrace(this + " refreshing lines:"
            	+ " previous=" + oldCount
            	+ " current=" + fetchedCount
            	+ " created=" + numToCreate
            	+ " removed=" + numRemoved);
        }
    }

    /**
     * Reads "{a,b}" after "={" in a server error message, takes a as the device ID and b as the
     * call manager ID. Example: "...={17,2}" gives DeviceHandle(2, 17). Any failure, such as a
     * missing marker, a null message, or text like " 2" that parseInt rejects, returns the closed
     * handle instead.
     */
    private static DeviceHandle parseHandle(String msg) {
        int devID = 0;
        int callMgrID = 0;
        try {
            String tmp = msg;
            tmp = substringBetween(tmp, "={", "}");
            String devID_ = substringBetween(tmp, "", ",");
            String callMgrID_ = substringBetween(tmp, ",", "");
            devID = Integer.parseInt(devID_);
            callMgrID = Integer.parseInt(callMgrID_);
        } catch (Exception e) {
        	e.getCause();
            return closedHandle;
        }
        return new DeviceHandle(callMgrID, devID);
    }

    /**
     * An empty p1 means the start of s and an empty p2 means its end. Example: ("17,2", "", ",")
     * gives "17" and ("17,2", ",", "") gives "2". p2 is searched from the start of s, not after
     * p1, so "a}b={c}" with "={" and "}" yields null; a missing marker or an empty result also
     * yields null.
     */
    private static final String substringBetween(String s, String p1, String p2) {
        if (s == null || s.length() == 0 || p1 == null || p2 == null) {
            return null;
        }
        String ret = null;
        int s_len = s.length();
        int p1_loc = p1.length() == 0 ? 0 : s.indexOf(p1);
        int p2_loc = p2.length() == 0 ? s_len : s.indexOf(p2);
        int start = p1_loc + p1.length();
        if (p1_loc == -1 || p2_loc == -1 || start >= p2_loc) {
            ret = null;
        } else {
            ret = s.substring(start, p2_loc);
            if (ret == null || ret.length() == 0) {
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Holds this device's monitor and then the provider's shared line lock, re-checking isOpen
     * under both. The observer must be non-null, because buildEventFilter reads it before the
     * request is sent.
     */
    public final synchronized void Open(ICCNDeviceEvents observer, int mode)
            throws CCNException {

    	// When the device is already open, only a trace is written; the observer and mode passed
    	// in are ignored.
    	if (!isOpen()) {

	        // set mode for opening
	        this.observer = observer;
	        // Observer, mode and wasOpened are set before the request, so after a failed open
	        // ReOpen will still try Open again.
	        this.openMode = mode;
	        wasOpened = true;
	
	        // lock the write Thread so we always own the token when
	        // sending the open Device request
	        synchronized (provider.getSharedlineLock()) {
	
		        // Re-checked under the provider lock because another thread may have finished
		        // opening while this one was waiting.
		        if (!isOpen()) {
			        try {
			            int sequenceNum = provider.nextSequenceNumber();
			            DeviceOpenRequest openRequest = new DeviceOpenRequest(sequenceNum, this.name, buildEventFilter(), mode);
			            // send a DeviceOpenRequest
			            DeviceOpenResponse openResponse = (DeviceOpenResponse) receiveResponse(sendRequest(openRequest),
			            		!(openResponseClass == null) ? openResponseClass :
			            			(openResponseClass = loadClass("com.cisco.cti.protocol.DeviceOpenResponse")));
			
			            // set the handle returned from server
			            this.handle = new DeviceHandle(openResponse.callManagerID, openResponse.deviceID);
		
			            // add this device to the service's open device list
			            provider.registerDevice(this);
			        } catch (CCNException ccne2) {
			            // notify about the restriction reported by the server
			            if (ccne2.getHResult() == -1932787502) {
			                // The restriction is reported to the provider only on the first
			                // transition, so repeated failures with this code do not notify again.
			                // These restriction codes then reach the rethrow below.
			                if (!isRestricted()) {
			                    setRestricted(true);
			                    provider.sendDeviceRestricted(this, -1932787502);
			                }
			            } else if (ccne2.getHResult() == -1932787688) {
			                // Setting ctiControl to 2 makes canOpen return false from now on, and
			                // the provider is told once.
			                if (2 != getCtiControl()) {
			                    setCtiControl(2);
			                    provider.sendDeviceRestricted(this, -1932787688);
			                }
			            }
		
			            // This code is only forwarded to the provider as a restriction; the
			            // exception is still rethrown.
			            if (ccne2.getHResult() == -1932787472) {
		                    provider.sendDeviceRestricted(this, -1932787472);
		                }

			            // the device is held by a stale handle: close it and retry
			            if ((ccne2.getHResult() == -1932787693) || (ccne2.getHResult() == -1932787552)) {
			                // For these two codes the error message carries the handle that
			                // currently holds the device, and parseHandle extracts it.
			                DeviceHandle dev = parseHandle(ccne2.getMessage());
			                if (dev.equals(closedHandle)) {
			                    // When no handle can be parsed there is nothing to close, so the
			                    // original failure is reported.
			                    throw ccne2;
			                }
		
			                // The reported handle is closed on the server and Open is called again
			                // while both locks are still held; the locks are reentrant, and the
			                // inner call sees the device still closed and retries.
			                int sequenceNum = provider.nextSequenceNumber();
			                DeviceCloseRequest closeRequest = new DeviceCloseRequest(sequenceNum, dev.callManagerID, dev.deviceID);
			                receiveResponse(sendRequest(closeRequest),
			                		!(closeResponseClass == null) ? closeResponseClass :
				                 		(closeResponseClass = loadClass("com.cisco.cti.protocol.DeviceCloseResponse")));
		
			                Open(observer, mode);
			            } else {
			                throw ccne2;
			            }
				    }
		        }
	        }
    	} else {
    		provider.traceModule.ctiImplDebugTrace(this + " Device is already Opened, could not Open it again");
    	}
    }
    
    /**
	 * Disables this device to be reOpened in the case of deviceOpen,
	 * deviceClose or device registration
	 */
	public final void disableReOpen() {
		// Clearing both flags makes ReOpen return without doing anything; lines keep their own
		// reopen state.
		wasOpened = false;
		wasRegistered = false;
		provider.traceModule.ctiImplDebugTrace(this + "DisableReOpen ()");
	}
    
	/**
	 * Reopens the device
	 */
	public final void ReOpen() throws CCNException {
		// nothing to do if the device was neither opened nor registered before
		if (wasOpened || wasRegistered) {
			// if the device was opened before and now
			// it is opened then do nothing
			if (!isOpen()) {
				// Registration takes precedence when the device was registered and allows it; the
				// stored arguments go back in the same order RegisterDevice saved them.
				if (allowsRegistration && wasRegistered) {
					try {
	            		RegisterDevice(observer, displayText, rtpPort, mediaCapabilities, 
	            						addressingMode, registrationFlags, lineIndexes, secondaryAddress, registrationMode);
	            	} catch (CCNException e) {
	            		// notify the lines about their closure.
	            		Line l;
	            		// A failed re-registration is not rethrown: every line is disabled and
	            		// told it closed with reason 0, the device's reopen flags are cleared, and
	            		// the observer receives DeviceClosed with the reason from
	            		// mapFailureToCloseReason.
	            		for (Enumeration e2 = lines.elements(); e2.hasMoreElements();) {
							l = (Line) e2.nextElement();
							if (provider.traceModule.ctiImplDebugTraceEnabled()) {
            	            	provider.traceModule.ctiDebugTrace("Closing Line: " + l + " on registration failure");
            	            }
        	            	// We cannot do a line Reopen after this callback
        					l.disableReOpen();
							l.notifyClosed(0);
						}
	            		// since the device registration had failed, we should make the
	            		// device closed and should not try to reopen it again.
		            	disableReOpen();
	            		// notify the observer about device closure.
	            		observer.DeviceClosed(this, mapFailureToCloseReason(e.getHResult()));
	            		// Returning here skips the line reopen loop, since the lines were just
	            		// closed.
	            		return;
	            	}
				} else if (wasOpened) {
					// A plain reopen with the latest mode; an exception from it propagates and the
					// lines are not reopened.
					Open(observer, openMode);
				}
			} else {
	    		// Only a trace is written here, but control still falls through to the line reopen
	    		// loop below.
	    		provider.traceModule.ctiImplDebugTrace(this + " Device is already Opened, could not reOpen it again");
	    	}
		} else {
			// Without a previous open or registration, neither the device nor its lines are
			// touched.
			provider.traceModule.ctiImplDebugTrace(this + " Device is not Opened previously, not attempting to open ");
			return;
		}
		// Try to reopen all the lines which belong to this device.
		Line l;
		// Each line is reopened on its own; a failure is traced and skipped, so one bad line does
		// not stop the rest.
		for (Enumeration e = lines.elements(); e.hasMoreElements();) {
			l = (Line) e.nextElement();
            try {
            	if (provider.traceModule.ctiImplDebugTraceEnabled()) {
            		provider.traceModule.ctiDebugTrace(this + " reopening line " + l);
            	}
				l.ReOpen();
			} catch (CCNException e1) {
				if (provider.traceModule.ctiImplDebugTraceEnabled()) {
            		provider.traceModule.ctiDebugTrace(this + " failure while reopening line " + l + 
            									   		"Exception " + e1);
            	}
			}
		}
	}

    /**
     * Does nothing, with no trace, when the device is already open. The registrationMode argument
     * is kept as registrationFlags and deviceWithLines as the registrationMode field; both go into
     * the request, and the locking and re-check are the same as in Open.
     */
    public final synchronized void RegisterDevice(ICCNDeviceEvents observer,
        String displayText, int RTPPort, CCNMediaCapability[] mediaCap,
        int IpAddressMode, int registrationMode, int[] lineIndicies,
        String secondaryDeviceName, int deviceWithLines) throws CCNException {

        if (!isOpen()) {
	    	
	        // convert the ipAddress in displayText
	        int ipAddress = 0;
	        int capCount;    
	        byte[] address = null;
	        byte[] secondaryReturnAddress = null;
	
	        // Only in addressing mode 1 are displayText and secondaryDeviceName resolved as host
	        // names or addresses; in any other mode ipAddress stays 0 and the secondary address
	        // stays null.
	        if (IpAddressMode == 1) {
	            if (displayText != null && !displayText.trim().equals("")) {
	                try {
	                    InetAddress ip = InetAddress.getByName(displayText);
	                    address = ip.getAddress();
	                } catch (Throwable e) {
	                    ThrowableHandler.check(this.toString(), e, provider.traceModule.ctiImplDebug);
	                    throw new CCNException(0, e.toString());
	                }
	                // The resolved address bytes are turned into the integer form that the
	                // register request carries.
	                ipAddress = Endian.fromSwappedArray(address, 0);
	            }
	
	            if (secondaryDeviceName != null && !secondaryDeviceName.trim().equals("")) {
	                try {
	                    InetAddress ip = InetAddress.getByName(secondaryDeviceName);
	                    secondaryReturnAddress = ip.getAddress();
	                } catch (Throwable e) {
	                    ThrowableHandler.check(this.toString(), e, provider.traceModule.ctiImplDebug);
	                    throw new CCNException(0, e.toString());
	                }
	
	            }
	        }

	        // The observer is replaced before the request, so it stays in place even if the
	        // registration then fails.
	        this.observer = observer;
	        
	        MediaCapability[] mediaCapabilities = null;
	        // if null do not fill    
	        if (mediaCap != null) {
	        	// Each capability contributes its payload type, max frames per packet and bit
	        	// rate; a null array sends null. The caller's original array, not this converted
	        	// copy, is what gets stored for ReOpen.
	        	capCount = mediaCap.length;
	            mediaCapabilities = new MediaCapability[capCount];
	        
	            // set the Media Cap
	            // copy the request media capability into our media cap list
	            for (int i = 0; i < capCount; i++) {
	                CCNMediaCapability ccnMediaCap = mediaCap[i];
	                mediaCapabilities[i] = new MediaCapability(ccnMediaCap.getPayloadType(),
	                ccnMediaCap.getMaxFramesPerPacket(), ccnMediaCap.getBitRate());
	            }
	        }
	        
	    	// lock the write Thread so we always own the token when
	        // sending the open device request
	        synchronized (provider.getSharedlineLock()) {
	        	
		        if (!isOpen()) {
					try {
					    int sequenceNum = provider.nextSequenceNumber();	
					    // Built from the resolved secondary address, which is null unless mode 1
					    // with a non-blank secondary name, together with the RTP port.
					    RTPDestinationV6 dest = new RTPDestinationV6(secondaryReturnAddress, RTPPort);
					    DeviceRegisterDeviceRequest regRequest = new DeviceRegisterDeviceRequest(sequenceNum, 
					    		this.name, ipAddress, RTPPort, 0,
					    		mediaCapabilities, buildEventFilter(), IpAddressMode, registrationMode,  
					    		lineIndicies, dest, deviceWithLines);
					
					    DeviceRegisterDeviceResponse registerResponse = (DeviceRegisterDeviceResponse)
					    		receiveResponse(sendRequest(regRequest), !(registerDeviceResponseClass == null) ? registerDeviceResponseClass :
					    					(registerDeviceResponseClass = 
	                						loadClass("com.cisco.cti.protocol.DeviceRegisterDeviceResponse")));
					
					    // The arguments are stored only once the server has accepted them, so
					    // ReOpen replays the last registration that succeeded.
					    this.displayText = displayText;
					    this.rtpPort = RTPPort;
					    this.mediaCapabilities = mediaCap;
					    this.registrationFlags = registrationMode;
					    this.addressingMode = IpAddressMode;
					    wasRegistered = true;
					    this.lineIndexes = lineIndicies;
					    this.secondaryAddress = secondaryDeviceName;
					    this.registrationMode = deviceWithLines;
					    
					    // set the handle returned from server
					    this.handle = new DeviceHandle(registerResponse.callManagerID, registerResponse.deviceID);
					
					    // add this device to the service's open device list
					    provider.registerDevice(this);
					} catch (CCNException ccne2) {
						
						// the device is held by a stale handle: close it and retry
						if ((ccne2.getHResult() == -1932787693) || (ccne2.getHResult() == -1932787552)) {
					        // Same stale-handle recovery as Open: parse the holding handle from
					        // the message, close it on the server, then retry with the same
					        // arguments.
					        DeviceHandle dev = parseHandle(ccne2.getMessage());
					        if (dev.equals(closedHandle)) {
					            throw ccne2;
					        }
					
					        int sequenceNum = provider.nextSequenceNumber();
					        DeviceCloseRequest closeRequest = new DeviceCloseRequest(sequenceNum,
					                dev.callManagerID, dev.deviceID);
					        receiveResponse(sendRequest(closeRequest),
					        		!(closeResponseClass == null) ? closeResponseClass :
	            					(closeResponseClass = loadClass("com.cisco.cti.protocol.DeviceCloseResponse")));
					
					        RegisterDevice(observer, displayText, RTPPort, mediaCap, IpAddressMode, registrationMode, lineIndicies, 
					        				secondaryDeviceName, deviceWithLines);
					    } else {
					        throw ccne2;
					    }
						
					}
		        }
	        }
        }
    }

    /**
     * Uses whatever handle the device holds at call time; nothing here checks isOpen. The address
     * bytes are turned into an integer from offset 0.
     */
    public final void ChangeRTPDefaults(byte[] ipAddress, int RTPPort)
            throws CCNException {
        // convert the address bytes to an integer
        int ip = Endian.fromSwappedArray(ipAddress, 0);

        int sequenceNum = provider.nextSequenceNumber();
        DeviceChangeRTPDefaultRequest changeRTPRequest = new DeviceChangeRTPDefaultRequest(sequenceNum,
                this.handle.callManagerID, this.handle.deviceID, ip, RTPPort);
        receiveResponse(sendRequest(changeRTPRequest),
        		!(changeRtpDefaultResponseClass == null) ? changeRtpDefaultResponseClass :
        			(changeRtpDefaultResponseClass = 
        				loadClass("com.cisco.cti.protocol.DeviceChangeRTPDefaultResponse")));
    }

    /**
     * Both reopen flags are cleared first, so even if the close request fails, a later ReOpen
     * leaves the device alone. When the device is already closed, nothing else happens.
     */
    public final synchronized void Close() throws CCNException {
    	// close could be the last call in many cases, so we make the state "Closed"
    	// before the actual close request has been sent
    	wasOpened = false;
		wasRegistered = false;
    	// also, if we throw an exception in close, we still release the device
        if (!handle.equals(closedHandle)) {
            try {
	        	int sequenceNum = provider.nextSequenceNumber();
	            DeviceCloseRequest request = new DeviceCloseRequest(sequenceNum,
	                    handle.callManagerID, handle.deviceID);
	            receiveResponse(sendRequest(request),
	            		!(closeResponseClass == null) ? closeResponseClass :
        					(closeResponseClass = loadClass("com.cisco.cti.protocol.DeviceCloseResponse")));
            } finally {
                // Local release runs even when the close request throws, so the device ends up
                // closed here and any exception propagates afterwards.
                release();
            }
        }
    }

    private final void release() {
        releaseDevice(0);
    }

    /**
     * The unsynchronized check skips the lock when the device is already closed, and the check
     * under the lock ensures only one caller performs the teardown. The reason is passed to each
     * line, to the provider and to the observer.
     */
    final void releaseDevice(int reason) {
        if (!handle.equals(closedHandle)) {
            synchronized (this) {
	            if (handle.equals(closedHandle)) {
	            	return;
	            }
	            // The handle is reset before the lines close, so isOpen is already false while
	            // they tear down.
	            handle = closedHandle;
	            
	            Enumeration e = EnumerateLines();
	            
	            // Close all remotely managed lines (and adjust references to the lib)
	            while (e.hasMoreElements()) {
	                Line line = (Line) e.nextElement();
	                // Every line in the live table is closed with the same reason.
	                line.Close(reason);
	            }
	
	            // release the device from the service
	            provider.unregisterDevice(this, reason);
            }
            
            // finally notify the observer that the calls have all been
            // cleared and the device is closed
            notifyClosed(reason);
        }
    }

//------------ ICCNDevice Methods -----------//
    public final Enumeration EnumerateLines() {
        // Returns an enumeration over the live table, not over a copy.
        return lines.elements();

    }

    public final ICCNLine GetLine(String name) {
        return (ICCNLine) lines.get(name);
    }

    /**
     * Builds the same name plus partition key that refreshLines stores lines under.
     */
    public final ICCNLine GetLine(String name, String partition) {
        PartitionDN mDN = new PartitionDN(name, partition);
        return (Line) lines.get(mDN);
    }

    public final ICCNProvider getProvider() {
        return provider;
    }

    /**
     * Copies each event flag from the observer's current answers; Open, RegisterDevice and
     * ChangeEventFilter all call it, so the observer must be set first.
     */
    private final DeviceEventFilter buildEventFilter() {
        DeviceEventFilter filter = new DeviceEventFilter();
        filter.deviceModeChanged = observer.getDeviceModeChangedEnabled();
        filter.displayChanged = observer.getDisplayChangedEnabled();
        filter.featureButtonPressed = observer.getFeatureButtonPressedEnabled();
        filter.keyPressed = observer.getKeyPressedEnabled();
        filter.lampModeChanged = observer.getLampModeChangedEnabled();
        filter.ringModeChanged = observer.getRingModeChangedEnabled();
        filter.startReception = observer.getStartReceptionEnabled();
        filter.startTransmission = observer.getStartTransmissionEnabled();
        filter.stopReception = observer.getStopReceptionEnabled();
        filter.stopTransmission = observer.getStopTransmissionEnabled();
        filter.softKeyPressed = observer.getDeviceSoftKeyPressedEnabled();
        filter.openLogicalChannel = observer.getOpenLogicalChannelEnabled();
        filter.deviceData = observer.getDeviceDataEnabled();
        filter.deviceActiveState = observer.getDeviceStateActiveEventFilter();
        filter.deviceHoldState = observer.getDeviceStateHeldEventFilter();
        filter.deviceWhisperState = observer.getDeviceStateWhisperEventFilter();
        filter.deviceAlertingState = observer.getDeviceStateAlertingEventFilter();
        filter.deviceIdleState = observer.getDeviceStateIdleEventFilter();
        filter.mediaResourceAllocated = observer.getMediaResourceAllocatedEnabled();
        filter.mediaResourceDeallocated = observer.getMediaResourceDeallocatedEnabled();
        filter.mediaResourceExisting = observer.getExistingMediaResourceEnabled();
        filter.mediaResourceUpdated = observer.getMediaResourceUpdatedEnabled();
        filter.mediaConnectionAdded   = observer.getMediaConnectionAddedEnabled();
        filter.mediaConnectionRemoved = observer.getMediaConnectionRemovedEnabled();
        filter.existingMediaResourcesCompleted = observer.getExistingMediaResourceCompletedEnabled();
        filter.receptionKey = observer.getReceptionKeyEnabled();
        filter.transmissionKey = observer.getTransmissionKeyEnabled();
        filter.snapshot = observer.getSnapshotEnabled();
        filter.bDNDChanged = observer.getDNDChangedEnabled();
        filter.bDNDOptionChanged = observer.getDNDOptionChangedEnabled();
        return filter;
    }

    /**
     * Sends the observer's current flags for the current handle; call it after the observer's
     * preferences change, since the filter is otherwise fixed at open time.
     */
    public final void ChangeEventFilter() throws CCNException {
        int sequenceNum = provider.nextSequenceNumber();
        DeviceChangeEventFilterRequest filterRequest = new DeviceChangeEventFilterRequest(sequenceNum,
                this.handle.callManagerID, this.handle.deviceID, buildEventFilter());
        receiveResponse(sendRequest(filterRequest),
        		!(changeEventFilterResponseClass == null) ? changeEventFilterResponseClass :
        			(changeEventFilterResponseClass = 
        				loadClass("com.cisco.cti.protocol.DeviceChangeEventFilterResponse")));
    }

    public final void DisplayString(String text, int position)
            throws CCNException {
        int sequenceNum = provider.nextSequenceNumber();
        DeviceDisplayStringRequest displayRequest = new DeviceDisplayStringRequest(sequenceNum,
        		this.handle.callManagerID, this.handle.deviceID, text, position, text);
        receiveResponse(sendRequest(displayRequest),
        		!(displayStringResponseClass == null) ? displayStringResponseClass :
        			(displayStringResponseClass = 
        				loadClass("com.cisco.cti.protocol.DeviceDisplayStringResponse")));
    }

    /**
     * Returns the bytes carried in the server's response, not the data that was sent.
     */
    public final byte[] SendDeviceDataObject(byte[] deviceData, int mediaResourceId)
            throws CCNException {
        int sequenceNum = provider.nextSequenceNumber();
        DeviceDataPassThroughRequest passThroughRequest = new DeviceDataPassThroughRequest(sequenceNum,
        			this.handle.callManagerID, this.handle.deviceID, deviceData, mediaResourceId);
        DeviceDataPassThroughResponse passThroughResponse = (DeviceDataPassThroughResponse)
        	receiveResponse(sendRequest(passThroughRequest), !(dataPassThroughResponseClass == null) ? dataPassThroughResponseClass :
        		(dataPassThroughResponseClass = 
        			loadClass("com.cisco.cti.protocol.DeviceDataPassThroughResponse")));
        return passThroughResponse.deviceDataObj;
    }

    public final void SetLampMode(int lamp, int instance, int mode)
            throws CCNException {
        int sequenceNum = provider.nextSequenceNumber();
        DeviceSetLampModeRequest lampRequest = new DeviceSetLampModeRequest(sequenceNum,
                this.handle.callManagerID, this.handle.deviceID, lamp, instance,
                mode);
        receiveResponse(sendRequest(lampRequest),
        		!(setLampModeResponseClass == null) ? setLampModeResponseClass :
        			(setLampModeResponseClass = 
        				loadClass("com.cisco.cti.protocol.DeviceSetLampModeResponse")));
    }

    /**
     * A 4-byte address is sent as an integer with the IPv6 bytes all zero; a 16-byte address is
     * sent as IPv6 bytes with the integer 0. Any other length leaves both at zero. Example:
     * {10,0,0,5} fills only ip.
     */
    public final void SetRTPParams(CCNCallID callID, byte[] ipAddress, int RTPPort) throws CCNException {
        // convert an IPv4 address to an integer, keep an IPv6 address as bytes
        int ip = 0;
        byte[] v6Address = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        int addrLen = ipAddress.length;
	    if (addrLen == 4) {
	    	ip = Endian.fromSwappedArray(ipAddress, 0);
	    } else if (addrLen == 16) {
	    	v6Address = ipAddress;
	    }
        int sequenceNum = provider.nextSequenceNumber();
        RTPDestinationV6 dest = new RTPDestinationV6(v6Address, RTPPort);
        DeviceSetRTPForCallRequest setRTPRequest = new DeviceSetRTPForCallRequest(sequenceNum, 
        		this.handle.callManagerID, this.handle.deviceID,
                callID.callManagerID, callID.callLegID, ip,	RTPPort, dest);
        receiveResponse(sendRequest(setRTPRequest),
        		!(setRtpForCallResponseClass == null) ? setRtpForCallResponseClass :
        			(setRtpForCallResponseClass = 
        				loadClass("com.cisco.cti.protocol.DeviceSetRTPForCallResponse")));
    }

    /**
     * Nothing from the response is read; this call only asks the server for a snapshot.
     */
    public final void createSnapshot() throws CCNException {
        int sequenceNum = provider.nextSequenceNumber();
        DeviceGetSnapShotRequest getSnapshotRequest = new DeviceGetSnapShotRequest(sequenceNum,
                this.handle.callManagerID, this.handle.deviceID);
        receiveResponse(sendRequest(getSnapshotRequest),
        		!(getSnapShotResponseClass == null) ? getSnapShotResponseClass :
        			(getSnapShotResponseClass = loadClass("com.cisco.cti.protocol.DeviceGetSnapShotResponse")));
    }

    /**
     * Queries the server each time; the state is not cached.
     */
    public final int getDeviceState() throws CCNException {
        int sequenceNum = provider.nextSequenceNumber();
        DeviceGetDeviceStateRequest getDeviceStateRequest = new DeviceGetDeviceStateRequest(sequenceNum,
                this.handle.callManagerID, this.handle.deviceID);

        DeviceGetDeviceStateResponse getDeviceStateResponse = (DeviceGetDeviceStateResponse) receiveResponse(
        		sendRequest(getDeviceStateRequest), !(getDeviceStateResponseClass == null) ? getDeviceStateResponseClass :
        			(getDeviceStateResponseClass = 
        				loadClass("com.cisco.cti.protocol.DeviceGetDeviceStateResponse")));
        return getDeviceStateResponse.deviceState;
    }

//------------ Event Methods -----------//
    final void addLine(Line line) {
        // Only registers the line with the provider; the device's own line table is not changed.
        provider.registerLine(line);
    }

    final void removeLine(Line line) {
        provider.unregisterLine(line);
    }

    /**
     * Checks the event types in order and handles only the first match; events of any other type
     * are ignored. Most branches need a non-null observer.
     */
    final void dispatchEvent(DeviceEvent deviceEvent) {
        // the if-else chain will check for specific device event and notify the
        // client of the respective
        // attached calls and lines
        // this is necessary since the Device can affect the call states of it's
        // lines
        if (deviceEvent instanceof StartReceptionEvent) {
            StartReceptionEvent sre = (StartReceptionEvent) deviceEvent;
            StringBuffer sb = new StringBuffer(); 
            String ipAddressRTP = null;
            int portNoRTP = 0;
	    // Mode 1 takes the port and the IPv6 text form; if the address bytes are rejected, the
	    // address stays null but the port is kept.
	    if( sre.activeIpAddressingMode == 1 ) {
	        // IPV6 address processing for listening device
	        portNoRTP = sre.rtpDest_v6.rtpPort_v6;
	        try {
		    ipAddressRTP = ((Inet6Address) InetAddress.getByAddress(sre.rtpDest_v6.ipAddr_v6)).getHostAddress();
		} catch (UnknownHostException e) {
		    if (provider.traceModule.ctiImplDebugTraceEnabled()) {
		        provider.traceModule.ctiDebugTrace("UnknownHostException_v6: " + e);
		    }
		} // end try
	    } else if( sre.activeIpAddressingMode == 0) {
	        // IPV4 address processing for listening device
	        portNoRTP = sre.rtpPortNumber;
	        byte[] addrArray = new byte[4];
	        Endian.toSwappedArray(sre.ipAddr, addrArray, 0);
	        int i=0;
	        sb.append(addrArray[i++] & 0xff).append('.');
	        sb.append(addrArray[i++] & 0xff).append('.');
	        sb.append(addrArray[i++] & 0xff).append('.');
	        sb.append(addrArray[i++] & 0xff);
		    ipAddressRTP = sb.toString();
	    } // end if-else
	    
            // now search the call in the linked list and notify the client
            Line curLine;
            Call curCall = null;
            // The first line that knows a call with this call manager ID and leg ID supplies it;
            // if none does, the observer is still notified with a null call.
            if (lines.size() != 0) {
	        Object dObj = null;
	        for (Enumeration de = lines.elements(); de.hasMoreElements();) {
                    dObj = de.nextElement();
                    curLine = (Line) dObj;
                    curCall = curLine.getLineCall(sre.callCallManagerID, sre.callLegID);
                    if (curCall != null) {
                        break;
                    }
                }
            }
            notifyStartReception(sre, ipAddressRTP, portNoRTP, sre.milliSecondPacketSize, sre.compressionType, sre.useEchoCancellation, sre.bitRate, curCall, sre.mediaDeviceName, sre.mediaResourceId);
        } else if (deviceEvent instanceof StartTransmissionEvent) {
            StartTransmissionEvent ste = (StartTransmissionEvent) deviceEvent;
            StringBuffer sb = new StringBuffer(); 
	    String ipAddressRTP = null;
            int portNoRTP = 0;
   	    if( ste.activeIpAddressingMode == 1 ) {
    	        // IPV6 address processing for listening device
	        portNoRTP = ste.rtpDest_v6.rtpPort_v6;
	        try {
		    ipAddressRTP = ((Inet6Address) InetAddress.getByAddress(ste.rtpDest_v6.ipAddr_v6)).getHostAddress();
		} catch (UnknownHostException e) {
		    if (provider.traceModule.ctiImplDebugTraceEnabled()) {
		        provider.traceModule.ctiDebugTrace("UnknownHostException_v6: " + e);
		    }
		} // end try
	    } else if( ste.activeIpAddressingMode == 0) {
	        // IPV4 address processing for listening device
	        portNoRTP = ste.rtpPortNumber;
	        byte[] addrArray = new byte[4];
	        Endian.toSwappedArray(ste.ipAddr, addrArray, 0);
	        int i=0;
	        sb.append(addrArray[i++] & 0xff).append('.');
	        sb.append(addrArray[i++] & 0xff).append('.');
	        sb.append(addrArray[i++] & 0xff).append('.');
	        sb.append(addrArray[i++] & 0xff);
	        ipAddressRTP = sb.toString();
	    } // end if-else

           // now search the call in the linked list and notify the client
            Line curLine;
            Call curCall = null;
            if (lines.size() != 0) {
                Object dObj = null;
                for (Enumeration de = lines.elements(); de.hasMoreElements();) {
                    dObj = de.nextElement();
                    curLine = (Line) dObj;
                    curCall = curLine.getLineCall(ste.callCallManagerID, ste.callLegID);
                    if (curCall != null) {
                        break;
                    }
                }
            }

            notifyStartTransmission(ste, ipAddressRTP, portNoRTP, ste.milliSecondPacketSize, ste.compressionType, ste.precedenceValue, ste.useSilenceSuppression, ste.maxFramesPerPacket, ste.bitRate, curCall, ste.mediaDeviceName, ste.mediaResourceId);
        } else if (deviceEvent instanceof StopReceptionEvent) {
            // Stop events carry no address, so only the call lookup is needed before notifying.
            StopReceptionEvent sre = (StopReceptionEvent) deviceEvent;
            // now search the call in the linked list and notify the client
            // listing device side
            Line curLine;
            Call curCall = null;
            if (lines.size() != 0) {
                Object dObj = null;
                for (Enumeration de = lines.elements(); de.hasMoreElements();) {
                    dObj = de.nextElement();
                    curLine = (Line) dObj;
                    curCall = curLine.getLineCall(sre.callCallManagerID, sre.callLegID);
                    if (curCall != null) {
                        break;
                    }
                }
            }
            notifyStopReception(sre, curCall, sre.mediaDeviceName, sre.mediaResourceId);
        } else if (deviceEvent instanceof StopTransmissionEvent) {
            StopTransmissionEvent ste = (StopTransmissionEvent) deviceEvent;
            // now search the call in the linked list and notify the client
            //listening device side
            Line curLine;
            Call curCall = null;
            if (lines.size() != 0) {
                Object dObj = null;
                for (Enumeration de = lines.elements(); de.hasMoreElements();) {
                    dObj = de.nextElement();
                    curLine = (Line) dObj;
                    curCall = curLine.getLineCall(ste.callCallManagerID, ste.callLegID);
                    if (curCall != null) {
                        break;
                    }
                }
            }

            notifyStopTransmission(ste, curCall, ste.mediaDeviceName, ste.mediaResourceId);
        } else if (deviceEvent instanceof TransmissionKeyEvent) {
            TransmissionKeyEvent tke = (TransmissionKeyEvent) deviceEvent;
            // now search the call in the linked list and notify the client
            //listening device side
            Line curLine;
            Call curCall = null;
            if (lines.size() != 0) {
                Object dObj = null;
                for (Enumeration de = lines.elements(); de.hasMoreElements();) {
                    dObj = de.nextElement();
                    curLine = (Line) dObj;
                    curCall = curLine.getLineCall(tke.callCallManagerID, tke.callLegID);
                    if (curCall != null) {
                        break;
                    }
                }
            }
            notifyTransmissionKey(tke, curCall);
        } else if (deviceEvent instanceof ReceptionKeyEvent) {
            ReceptionKeyEvent rke = (ReceptionKeyEvent) deviceEvent;
            // now search the call in the linked list and notify the client
            //listening device side
            Line curLine;
            Call curCall = null;
            if (lines.size() != 0) {
                Object dObj = null;
                for (Enumeration de = lines.elements(); de.hasMoreElements();) {
                    dObj = de.nextElement();
                    curLine = (Line) dObj;
                    curCall = curLine.getLineCall(rke.callCallManagerID, rke.callLegID);
                    if (curCall != null) {
                        break;
                    }
                }
            }
            notifyReceptionKey(rke, curCall);
        } else if (deviceEvent instanceof DeviceOutOfServiceEvent) {
            DeviceOutOfServiceEvent dose = (DeviceOutOfServiceEvent) deviceEvent;
            // Only notifies the observer; the handle is kept, so the device still counts as open.
            notifyOutOfService(dose.reason);
        } else if (deviceEvent instanceof DeviceInServiceEvent) {
            DeviceInServiceEvent dise = (DeviceInServiceEvent) deviceEvent;
            notifyInService(dise);
        } else if (deviceEvent instanceof DeviceClosedEvent) {
            DeviceClosedEvent dce = (DeviceClosedEvent) deviceEvent;
            // A server-side close runs the same teardown as Close, with the server's reason and
            // without sending a close request.
            releaseDevice(dce.reason);
        } else if (deviceEvent instanceof DeviceCallOpenLogicalChannelEvent) {
            DeviceCallOpenLogicalChannelEvent dclce = (DeviceCallOpenLogicalChannelEvent) deviceEvent;
            notifyCallOpenLogicalChannel(dclce);
        } else if (deviceEvent instanceof DeviceSoftKeyPressedEvent) {
            // Soft key events are matched to a call in the same way as the media events.
            DeviceSoftKeyPressedEvent dpre = (DeviceSoftKeyPressedEvent) deviceEvent;
            Line curLine;
            Call curCall = null;
            if (lines.size() != 0) {
                Object dObj = null;
                for (Enumeration de = lines.elements(); de.hasMoreElements();) {
                    dObj = de.nextElement();
                    curLine = (Line) dObj;
                    curCall = curLine.getLineCall(dpre.callCallManagerID, dpre.callLegID);
                    if (curCall != null) {
                        break;
                    }
                }
            }
            notifySoftKeyPressed(dpre.softKeyID, curCall);
        } else if (deviceEvent instanceof DeviceModeChangedEvent) {
            DeviceModeChangedEvent dmce = (DeviceModeChangedEvent) deviceEvent;
            notifyModeChanged(dmce.mode);
        } else if (deviceEvent instanceof DisplayChangedEvent) {
            DisplayChangedEvent dce = (DisplayChangedEvent) deviceEvent;
            notifyDisplayChanged(dce.display);
        } else if (deviceEvent instanceof FeatureButtonPressedEvent) {
            FeatureButtonPressedEvent fbpe = (FeatureButtonPressedEvent) deviceEvent;
            notifyFeatureButtonPressed(fbpe.button, fbpe.instance);
        } else if (deviceEvent instanceof KeyPressedEvent) {
            KeyPressedEvent kpe = (KeyPressedEvent) deviceEvent;
            notifyKeyPressed(kpe.key);
        } else if (deviceEvent instanceof LampModeChangedEvent) {
            LampModeChangedEvent lmce = (LampModeChangedEvent) deviceEvent;
            notifyLampModeChanged(lmce.lamp, lmce.instance, lmce.mode);
        } else if (deviceEvent instanceof RingModeChangedEvent) {
            RingModeChangedEvent rmce = (RingModeChangedEvent) deviceEvent;
            notifyRingModeChanged(rmce.mode);
        } else if (deviceEvent instanceof DeviceDataPassThroughEvent) {
            DeviceDataPassThroughEvent ddpe = (DeviceDataPassThroughEvent) deviceEvent;
            notifyDeviceData(ddpe.deviceDataObj, ddpe.mediaResourceId);
        } else if (deviceEvent instanceof DeviceSnapshotEvent) {
            DeviceSnapshotEvent dse = (DeviceSnapshotEvent) deviceEvent;
            notifySnapshot(dse);
        } else if (deviceEvent instanceof DeviceSnapshotCompletedEvent) {
            DeviceSnapshotCompletedEvent dsce = (DeviceSnapshotCompletedEvent) deviceEvent;
            notifySnapshotCompleted(dsce);
        } else if (deviceEvent instanceof DeviceStateIdleEvent) {
            notifyIdle();
        } else if (deviceEvent instanceof DeviceStateAlertingEvent) {
            notifyAlerting();
        } else if (deviceEvent instanceof DeviceStateActiveEvent) {
            notifyActive();
        } else if (deviceEvent instanceof DeviceStateHeldEvent) {
            notifyHeld();
        } else if (deviceEvent instanceof DeviceStateWhisperEvent) {
            notifyWhisper();
        } else if (deviceEvent instanceof DeviceDNDStatusChangedEvent) {
            DeviceDNDStatusChangedEvent dndcevt = (DeviceDNDStatusChangedEvent) deviceEvent;
            // The cache is updated before the observer is told, so GetDNDStatus already returns
            // the new value inside the callback.
            dndStatus = dndcevt.dndStatus;
            notifyDndChanged(dndStatus);
        } else if (deviceEvent instanceof DeviceDNDOptionChangedEvent) {
            DeviceDNDOptionChangedEvent dndoptevt = (DeviceDNDOptionChangedEvent) deviceEvent;
            dndOption = dndoptevt.dndOption;
            notifyDndOptionChanged(dndOption);
        }
    }

    private final void notifyInService(DeviceInServiceEvent event) {
        // Locale, encoding and both DND values are cached before the callback, so getters called
        // from the observer see the new values.
        this.locale = event.locale;
        this.supportedEncoding = event.supportedEncoding;
        this.dndStatus = event.dndStatus;
        this.dndOption = event.dndOption;
        observer.DeviceInService(this, event.locale, event.supportedEncoding, event.dndStatus, event.dndOption);
    }

    private final void notifyOutOfService(int reason) {
        observer.DeviceOutOfService(this, reason);
    }

    private final void notifyClosed(int reason) {
        if (observer != null) {
            // Reason 257 is reported as out of service rather than closed; with no observer set,
            // nothing is reported.
            if (reason == 257) {
                observer.DeviceOutOfService(this, reason);
            } else {
                observer.DeviceClosed(this, reason);
            }
        }
    }

    private final void notifySoftKeyPressed(int softKeyID, Call call) {
        observer.DeviceSoftKeyPressed(this, softKeyID, call);
    }

    private final void notifyModeChanged(int mode) {
        observer.DeviceModeChanged(this, mode);
    }

    private final void notifyDisplayChanged(String display) {
        observer.DisplayChanged(this, display);
    }

    private final void notifyFeatureButtonPressed(int button, int instance) {
        observer.FeatureButtonPressed(this, button, instance);
    }

    private final void notifyKeyPressed(int key) {
        observer.KeyPressed(this, key);
    }

    private final void notifyLampModeChanged(int lamp, int instance, int mode) {
        observer.LampModeChanged(this, lamp, instance, mode);
    }

    private final void notifyRingModeChanged(int mode) {
        observer.RingModeChanged(this, mode);
    }

    private final void notifyCallOpenLogicalChannel(DeviceCallOpenLogicalChannelEvent dclce) {
        Line curLine;
        Call curCall = null;
        // The call ID is built from the event regardless of whether a matching call is found on
        // any line.
        CCNCallID callID = new CCNCallID(dclce.callCallManagerID,
                dclce.callLegID);
        if (lines.size() != 0) {
            Object dObj = null;
            for (Enumeration de = lines.elements(); de.hasMoreElements();) {
                dObj = de.nextElement();
                curLine = (Line) dObj;
                curCall = curLine.getLineCall(dclce.callCallManagerID, dclce.callLegID);
                if (curCall != null) {
                    break;
                }
            }
        }

        observer.CallOpenLogicalChannel(this, callID, curCall,
                dclce.milliSecondPacketSize, dclce.compressionType, dclce.mediaConnectionMode, dclce.mediaIPAddressingMode);
    }

    private final void notifyStartReception(StartReceptionEvent dsre,
            String ipaddress, int portNumber, int milliSecondPacketSize,
            int compressionType, boolean useEchoCancellation, int bitRate,
            Call curCall, String name, int mediaResourceId) {
        // Wraps the event's call manager ID and leg ID so the observer gets an identifier even
        // when the call is null.
        CCNCallID callID = new CCNCallID(dsre.callCallManagerID,
                dsre.callLegID);
        observer.StartReception(this, ipaddress, portNumber,
                milliSecondPacketSize, compressionType, useEchoCancellation,
                bitRate, curCall, name, mediaResourceId, callID, dsre.mediaConnectionMode);
    }

    private final void notifyStartTransmission(StartTransmissionEvent dste,
            String ipaddress, int portNumber, int milliSecondPacketSize,
            int compressionType, int precedenceValue,
            boolean useSilenceSuppression, int maxFramesPerPacket,
            int bitRate, Call curCall, String name, int mediaResourceId) {
        CCNCallID callID = new CCNCallID(dste.callCallManagerID,
                dste.callLegID);
        observer.StartTransmission(this, ipaddress, portNumber,
                milliSecondPacketSize, compressionType, precedenceValue,
                useSilenceSuppression, maxFramesPerPacket, bitRate, curCall, name,
                mediaResourceId, callID, dste.mediaConnectionMode);
    }

    private final void notifyStopReception(StopReceptionEvent dsre,
            Call curCall, String name, int mediaResourceId) {
        CCNCallID callID = new CCNCallID(dsre.callCallManagerID,
        		dsre.callLegID);
        observer.StopReception(this, curCall, name, mediaResourceId, callID, dsre.mediaConnectionMode);
    }

    private final void notifyStopTransmission(StopTransmissionEvent ste,
            Call curCall, String name, int mediaResourceId) {
        CCNCallID callID = new CCNCallID(ste.callCallManagerID, ste.callLegID);
        observer.StopTransmission(this, curCall, name, mediaResourceId, callID, ste.mediaConnectionMode);
    }

    private final void notifyTransmissionKey(TransmissionKeyEvent tke,
            Call curCall) {
        // Key details are converted only when the event carries key info; otherwise the observer
        // receives null key info.
        CCNMediaEncryptionKeyInfo keyInfo = null;
        if (tke.keyInfo != null) {
            keyInfo = new CCNMediaEncryptionKeyInfo(tke.keyInfo.algorithmID,
                    tke.keyInfo.keyLength, tke.keyInfo.saltLength,
                    tke.keyInfo.key, tke.keyInfo.salt, tke.keyInfo.isMKIPresent,
                    tke.keyInfo.keyDerivationRate);
        }

        CCNCallID callID = new CCNCallID(tke.callCallManagerID, tke.callLegID);
        observer.TransmissionKey(this, curCall, callID, tke.keyInfo.securityIndicator, keyInfo);
    }

    private final void notifyReceptionKey(ReceptionKeyEvent rke, Call curCall) {
        CCNMediaEncryptionKeyInfo keyInfo = null;
        if (rke.keyInfo != null) {
            keyInfo = new CCNMediaEncryptionKeyInfo(rke.keyInfo.algorithmID,
                    rke.keyInfo.keyLength, rke.keyInfo.saltLength,
                    rke.keyInfo.key, rke.keyInfo.salt, rke.keyInfo.isMKIPresent,
                    rke.keyInfo.keyDerivationRate);
        }

        CCNCallID callID = new CCNCallID(rke.callCallManagerID, rke.callLegID);
        observer.ReceptionKey(this, curCall, callID, rke.keyInfo.securityIndicator, keyInfo);
    }

    private final void notifySnapshot(DeviceSnapshotEvent dse) {
        CCNMediaCallSecurityIndicator[] callSecurityIndicators = null;
        // Each security entry is paired with the call found by getCCNCall, or null if no line has
        // it; when the event has no security info, the observer receives a null array.
        if (dse.securityInfo != null) {
            callSecurityIndicators = new CCNMediaCallSecurityIndicator[dse.securityInfo.length];
            ICCNCall call;
            for (int i = 0; i < dse.securityInfo.length; i++) {
                CCNCallID callID = new CCNCallID(dse.securityInfo[i].callCallManagerID, dse.securityInfo[i].callLegID);
                call = getCCNCall(callID);
                callSecurityIndicators[i] = new CCNMediaCallSecurityIndicator(call, callID, dse.securityInfo[i].securityIndicator);
            }
        }
        observer.SnapshotEvent(this, callSecurityIndicators);
    }

    private final void notifySnapshotCompleted(DeviceSnapshotCompletedEvent dse) {
        observer.SnapshotCompletedEvent(this);
    }

    /**
     * Searches the lines in table order and returns the first call matching both IDs, or null when
     * there are no lines or no match.
     */
    public final ICCNCall getCCNCall(CCNCallID callID) {
        Object dObj = null;
        Line curLine;
        if (lines.size() != 0) {
            for (Enumeration de = lines.elements(); de.hasMoreElements();) {
                dObj = de.nextElement();
                curLine = (Line) dObj;
                Call curCall = curLine.getLineCall(callID.callManagerID, callID.callLegID);
                if (curCall != null) {
                    return curCall;
                }
            }
        }
        return null;
    }

    private final void notifyDeviceData(byte[] data, int mediaResourceId) {
        observer.DeviceDataEvent(this, data, mediaResourceId);
    }

    private final void notifyActive() {
        observer.DeviceStateActiveEvent(this);
    }

    private final void notifyHeld() {
        observer.DeviceStateHeldEvent(this);
    }

    private final void notifyAlerting() {
        observer.DeviceStateAlertingEvent(this);
    }

    private final void notifyIdle() {
        observer.DeviceStateIdleEvent(this);
    }

    private final void notifyWhisper() {
        observer.DeviceStateWhisperEvent(this);
    }

    private final void notifyDndChanged(boolean dndstatus) {
        observer.DNDChanged(this, dndstatus);
    }

    private final void notifyDndOptionChanged(int dndoption) {
        observer.DNDOptionChanged(this, dndoption);
    }

    /**
     * Only sends the request; the cached status changes later, when a DND status event arrives.
     */
    public final void SetDNDStatus(boolean bDNDStatus) throws CCNException {
        int sequenceNum = provider.nextSequenceNumber();
        DeviceDNDSetRequest setdndReq = new DeviceDNDSetRequest(sequenceNum,
                this.handle.callManagerID, this.handle.deviceID, bDNDStatus);
        receiveResponse(sendRequest(setdndReq),
        		!(dndSetResponseClass == null) ? dndSetResponseClass :
        			(dndSetResponseClass = loadClass("com.cisco.cti.protocol.DeviceDNDSetResponse")));
    }

    public final boolean GetDNDStatus() {
        return dndStatus;
    }

    /**
     * Always asks the server and replaces the cached option with the answer before returning it.
     */
    public final int GetDNDOption() throws CCNException {
        // query the dnd Option and update the cached copy
        int sequenceNum = provider.nextSequenceNumber();
        DeviceGetDNDOptionRequest getdndReq = new DeviceGetDNDOptionRequest(sequenceNum,
                this.handle.callManagerID, this.handle.deviceID);
        DeviceGetDNDOptionResponse getdndRespose = (DeviceGetDNDOptionResponse) receiveResponse(
        		sendRequest(getdndReq), !(getDndOptionResponseClass == null) ? getDndOptionResponseClass :
        			(getDndOptionResponseClass = loadClass("com.cisco.cti.protocol.DeviceGetDNDOptionResponse")));
        dndOption = getdndRespose.dndOption;
        return dndOption;
    }

    public final void setIPAddressingMode(int ipAddressingMode) {
        this.ipAddressingMode = ipAddressingMode;
    }

    public final int getIPAddressingMode() {
        return this.ipAddressingMode;
    }

    public final void setSupportsFeature(int supportedFeature) {
    	this.supportedFeatures = supportedFeature;
    }

    public final int getSupportsFeature() {
    	return this.supportedFeatures;
    }

    /**
     * True when feature bit 1 is set, the same bit that canAppControlDevice checks against
     * provider capability bit 1.
     */
    public final boolean canDeviceSupportConnectedTransferConference() {
    	return (this.supportedFeatures & 1) != 0;	
    }
    
    // maps the HRESULT of a failed registration to a device close reason
    public final int mapFailureToCloseReason(int hResult) {
    	switch(hResult) {

    		case -1932787550 :
    			return 6;

    		case -1932787549 :
    			return 7;

    		case -1932787548 :
    			return 8;

    		case -1932787553 :
    			return 10;

    		case -1932787469:
    		case -1932787468:
    			return 19;

    		default:
    		    return 0;
    	}
    }

    /**
     * Returns the device's own table, so changes made by the caller change the device's lines too.
     */
    public final Hashtable GetLines(){
    	return this.lines;	
    }

    /**
     * A missing class becomes a NoClassDefFoundError with the original exception as its cause;
     * being an Error, it is not caught by the CCNException handlers in this class.
     */
    private static final Class loadClass(String s) {
        try {
            return Class.forName(s);
        }
        catch (java.lang.ClassNotFoundException x) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
        }
    }

    /**
     * Replaced at the start of each fetchLines call and read by refreshLines once the fetch
     * completes.
     */
    private VectorLight fetchedLines;
    /**
     * Static response-class caches shared by every Device, each filled on first use by the method
     * that needs it.
     */
    static Class lineInfoResponseClass;
    static Class getLineInfoFetchResponseClass;
    static Class getLineInfoCloseResponseClass;
    static Class openResponseClass;
    static Class closeResponseClass;
    static Class registerDeviceResponseClass;
    static Class changeRtpDefaultResponseClass;
    static Class changeEventFilterResponseClass;
    static Class displayStringResponseClass;
    static Class dataPassThroughResponseClass;
    static Class setLampModeResponseClass;
    static Class setRtpForCallResponseClass;
    static Class getSnapShotResponseClass;
    static Class getDeviceStateResponseClass;
    static Class dndSetResponseClass;
    static Class getDndOptionResponseClass;
}
