/*
 * Represents one line of a device and relays its requests and events between the application and
 * the provider. Each request is built with the provider's next sequence number and the line's
 * current handle ids. It is sent through sendRequest, and receiveResponse then waits for the
 * matching response class, which is loaded by name on first use and cached. Incoming line events
 * reach handleEvent. That method updates the intercom and state fields, adds Call objects to the
 * line's CallMap and forwards each event to the application's ICCNLineEvents handler. Open must
 * succeed before handle-based requests mean anything. Close, a LineClosedEvent or an
 * out-of-service close resets the handle, closes every call locally, detaches the line from its
 * device and notifies the handler.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNCallForwardInformation;
import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNParticipantInfo;
import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.client.ICCNLineInfo;
import com.cisco.cti.protocol.CallClosedEvent;
import com.cisco.cti.protocol.CtiCallForwardInformation;
import com.cisco.cti.protocol.ExistingCallCompletedEvent;
import com.cisco.cti.protocol.ExistingCallEvent;
import com.cisco.cti.protocol.LineAutoAcceptChangeRequest;
import com.cisco.cti.protocol.LineAutoAcceptChangeResponse;
import com.cisco.cti.protocol.LineAutoAcceptStatusEvent;
import com.cisco.cti.protocol.LineBargeEndedEvent;
import com.cisco.cti.protocol.LineBargeStartedEvent;
import com.cisco.cti.protocol.LineCBargeEndedEvent;
import com.cisco.cti.protocol.LineCBargeStartedEvent;
import com.cisco.cti.protocol.LineCallInitiateRequest;
import com.cisco.cti.protocol.LineCallStartMonitoringRequest;
import com.cisco.cti.protocol.LineCallUnParkRequest;
import com.cisco.cti.protocol.LineChangeEventFilterRequest;
import com.cisco.cti.protocol.LineCloseRequest;
import com.cisco.cti.protocol.LineClosedEvent;
import com.cisco.cti.protocol.LineConferenceEndedEvent;
import com.cisco.cti.protocol.LineConferenceStartedEvent;
import com.cisco.cti.protocol.LineEvent;
import com.cisco.cti.protocol.LineEventFilter;
import com.cisco.cti.protocol.LineForwardEvent;
import com.cisco.cti.protocol.LineGetForwardInfoRequest;
import com.cisco.cti.protocol.LineGetForwardInfoResponse;
import com.cisco.cti.protocol.LineGetInfoRequest;
import com.cisco.cti.protocol.LineGetInfoResponse;
import com.cisco.cti.protocol.LineInServiceEvent;
import com.cisco.cti.protocol.LineInfo;
import com.cisco.cti.protocol.LineIntercomSpeedDialInfo;
import com.cisco.cti.protocol.LineIntercomSpeedDialInfoChangeRequest;
import com.cisco.cti.protocol.LineIntercomSpeedDialInfoChangedEv;
import com.cisco.cti.protocol.LineIntercomSpeedDialInfoRestorationFailedEv;
import com.cisco.cti.protocol.LineOpenRequest;
import com.cisco.cti.protocol.LineOpenResponse;
import com.cisco.cti.protocol.LineOutOfServiceEvent;
import com.cisco.cti.protocol.LineParkStatusEvent;
import com.cisco.cti.protocol.LineSetForwardRequest;
import com.cisco.cti.protocol.LineSetMessageWaitingRequest;
import com.cisco.cti.protocol.LineSetRingerStatusRequest;
import com.cisco.cti.protocol.LineTransferEndedEvent;
import com.cisco.cti.protocol.LineTransferStartedEvent;
import com.cisco.cti.protocol.NewCallEvent;
import com.cisco.cti.protocol.ParticipantInfo;
import com.cisco.cti.protocol.Request;
import com.cisco.cti.protocol.UnicodeString;

import java.util.Enumeration;

/**
 * As a CallOwner, the line holds the calls created from its events and drops them again through
 * callClosed.
 */
public final class Line implements ICCNLine, CallOwner
{	

	/**
	 * The provider carries every request and response and supplies sequence numbers, tracing and
	 * call registration.
	 */
	private final Provider provider;
	/**
	 * The owning device: Open adds this line to it, closeHandle removes it, and NewCallEvent may
	 * search its other lines for a parent call.
	 */
	private final Device device;

	/**
	 * Holds the directory data only when the LineInfo constructor is used; the name-based
	 * constructor leaves it null.
	 */
	private final LineInfo lineInfo;
	private final String name;
	private final String partition;
	/**
	 * True when the line info says restricted, or when the device cannot be controlled with the
	 * provider's capability bitmask; setIsRestricted can override it later.
	 */
	private boolean restricted = false;
	private final int instance;

	/**
	 * Calls created from NewCallEvent and ExistingCallEvent, stored under their CallHandle;
	 * callClosed removes them.
	 */
	private final CallMap calls = new CallMap();

	/**
	 * Sentinel handle meaning "not open"; isOpen and closeHandle compare against it with equals,
	 * and a new LineHandle replaces it only after a successful open response.
	 */
	static final LineHandle emptyHandle = new LineHandle();
	/**
	 * Selects the park-DN branch of Open, which does not check whether the device is open and
	 * always requests auto-accept 0.
	 */
	private final boolean parkDN;

	/**
	 * Replaced by Open with the ids from the open response and set back to emptyHandle by
	 * closeHandle; every request reads its ids.
	 */
	private LineHandle handle = emptyHandle;
	/**
	 * The application's callback handler; buildEventFilter reads it, so it must be set before the
	 * open request is built, and notifyClosed clears it.
	 */
	private ICCNLineEvents lineEvents;
	/**
	 * ReOpen does nothing unless this is true; a normal Open sets it, while Close(), a non-257
	 * Close(int) and disableReOpen clear it.
	 */
	private boolean needsReopening = false;
	/**
	 * Sent in the open request for a normal line; while the line is open, it is replaced by the
	 * status that the server's response reports.
	 */
	private int autoAcceptMode = 0;
	private final String displayName;
	private final String unicodeDisplayName;
	// 0 = out of service, 1 = in service, 2 = closed
	private int state = 2;

	/**
	 * Recording configuration from the line info, updated by recrdingConfigChanged.
	 */
	private int recordingConfig = 0;
	/**
	 * A value of 1 makes isIntercomLine true.
	 */
	private int dnType = 0;
	/**
	 * Auto-answer status copied from the line info; nothing in this class changes it afterwards.
	 */
	private int autoAnswerValue = 0;
	/**
	 * Reported by the in-service and intercom-changed events; setIntercomInfo does not set it.
	 */
	private boolean intercomTargetSet = false;
	/**
	 * Set only after a successful setIntercomInfo; cleared by resetIntercomTarget or by a failed
	 * restore, and it decides whether ReOpen schedules a restore.
	 */
	private boolean intercomTargetSetByThisApp = false;
	/**
	 * The current target starts equal to the default and follows the in-service and
	 * intercom-changed events, not the requests sent from this class.
	 */
	private String intercomTargetNumber = null;
	private String intercomTargetAsciiLabel = null;
	private String intercomTargetUnicodeLabel = null;
	/**
	 * The default target comes from the line info and is refreshed by the same events as the
	 * current target.
	 */
	private String defaultIntercomNumber = null;
	private String defaultIntercomAsciiLabel = null;
	private String defaultIntercomUnicodeLabel = null;
	// intercom target last set by this application, restored after a reopen
	private String appIntercomNumber = null;
	private String appIntercomAsciiLabel = null;
	private String appIntercomUnicodeLabel = null;
	/**
	 * Set by ReOpen and consumed by the next LineInServiceEvent, which resends the remembered
	 * target once.
	 */
	private boolean intercomRestorePending = false;
	/**
	 * Line-level restriction: copied from the line info, or in the name-based constructor equal to
	 * the computed restricted flag.
	 */
	private boolean lineRestricted = false;

	/**
	 * Response classes are loaded by name on first use and cached in these fields. Class.forName
	 * returns the same class for the same name, so two threads racing here only assign the same
	 * value twice.
	 */
	static Class intercomSpeedDialResponseClass;
	static Class openResponseClass;
	static Class autoAcceptChangeResponseClass;
	static Class closeResponseClass;
	static Class getInfoResponseClass;
	static Class callInitiateResponseClass;
	static Class setMessageWaitingResponseClass;
	static Class setForwardResponseClass;
	static Class getForwardInfoResponseClass;
	static Class changeEventFilterResponseClass;
	static Class setRingerStatusResponseClass;
	static Class unParkResponseClass;
	static Class startMonitoringResponseClass;

	/**
	 * Builds a line from directory data. The info's unicode display name and default intercom
	 * target must be non-null, because the constructor reads their fields.
	 */
	Line(Provider provider, Device device, LineInfo info)
	{
		this.provider = provider;
		this.device = device;

		lineInfo = info;
		name = info.name;
		partition = info.partition;
		instance = info.lineInstance;
		parkDN = false;
		displayName = info.displayName;
		unicodeDisplayName = info.unicodeDisplayName.unicodedisplayName;
		// The line is restricted if its own info says so, or if the device refuses application
		// control for this provider's capabilities and role.
		restricted = info.isRestricted || !device.canAppControlDevice(provider.getProviderCapabilityBitmask(), device.getSupportsFeature(), device.getRoleOverMode(), device.isRestricted());
		recordingConfig = info.recordType;
		dnType = info.dnType;
		autoAnswerValue = info.autoAnswerStatus;
		// Until an event reports otherwise, the current intercom target equals the default, so
		// getIntercomTargetNumber returns the default number right after construction.
		this.defaultIntercomNumber = info.defaultIntercomTargetInfo.number;
		this.defaultIntercomAsciiLabel = info.defaultIntercomTargetInfo.label;
		this.defaultIntercomUnicodeLabel = info.defaultIntercomTargetInfo.unicodeLabel.unicodedisplayName;
		this.intercomTargetNumber = info.defaultIntercomTargetInfo.number;
		this.intercomTargetAsciiLabel = info.defaultIntercomTargetInfo.label;
		this.intercomTargetUnicodeLabel = info.defaultIntercomTargetInfo.unicodeLabel.unicodedisplayName;
		lineRestricted = info.isRestricted;
	}

	/**
	 * Builds a line known only by name and partition: instance 0, empty display names and no
	 * LineInfo, with the park-DN flag taken from the caller.
	 */
	Line(Provider provider, Device device, String name, String partition, boolean Restricted, boolean parkDN)
	{
		this.provider = provider;
		this.device = device;

		this.lineInfo = null;
		this.name = name;
		this.partition = partition;
		instance = 0;
		this.parkDN = parkDN;
		this.displayName = "";
		this.unicodeDisplayName = "";
		this.restricted = !device.canAppControlDevice(provider.getProviderCapabilityBitmask(), device.getSupportsFeature(), device.getRoleOverMode(), device.isRestricted());
		recordingConfig = 0;
		// With no line info, line-level restriction is the same as the device-derived restricted
		// value.
		lineRestricted = this.restricted;
	}

	/**
	 * Renders as device:name:partition:handle; this is the prefix of every trace message from this
	 * class.
	 */
	public final String toString()
	{
		return device.getName() + ":" + name + ":" + partition + ":" + handle;
	}

	/**
	 * Returns the request id that receiveResponse needs to match the reply.
	 */
	private final int sendRequest(Request r) throws CCNException
	{
		return provider.sendRequest(r);
	}

	/**
	 * Waits through the provider for the reply with this id and the expected class, and surfaces
	 * failures as CCNException.
	 */
	private final Object receiveResponse(int id, Class responseClass) throws CCNException
	{
		return provider.receiveResponse(id, responseClass);
	}

	final LineHandle getHandle()
	{
		return handle;
	}

	public final String getName()
	{

		return name;
	}


	public final int getAutoAnswerStatus()
	{

		return autoAnswerValue;
	}

	public final boolean isIntercomLine()
	{
		// Only dnType 1 counts as intercom, and both isIntercomLine checks in the reopen and
		// restore paths depend on it.
		if (dnType == 1) {
			return true;
		}
		else {
			return false;
		}
	}

	public final boolean isIntercomTargetSet()
	{
		return intercomTargetSet;
	}

	public final boolean isIntercomTargetSetByThisApp()
	{
		return intercomTargetSetByThisApp;
	}

	public final String getDefaultIntercomTargetNumber()
	{
		return defaultIntercomNumber;
	}

	public final String getDefaultIntercomTargetAsciiLabel()
	{
		return defaultIntercomAsciiLabel;
	}

	public final String getDefaultIntercomTargetUnicodeLabel()
	{
		return defaultIntercomUnicodeLabel;
	}

	public final String getIntercomTargetNumber()
	{
		return intercomTargetNumber;
	}

	public final String getIntercomTargetAsciiLabel()
	{
		return intercomTargetAsciiLabel;
	}

	public final String getIntercomTargetUnicodeLabel()
	{
		return intercomTargetUnicodeLabel;
	}

	/**
	 * The remembered target is recorded only after the change request returns without throwing, so
	 * a rejected request keeps the previous app target and flag. The current-target fields
	 * themselves change only when a LineIntercomSpeedDialInfoChangedEv arrives.
	 */
	public final void setIntercomInfo(String number, String asciiLabel, String unicodeLabel) throws CCNException
	{
		LineIntercomSpeedDialInfo lineIntercomSpeedDialInfo = new LineIntercomSpeedDialInfo(number, asciiLabel, new UnicodeString(unicodeLabel));
		// The trailing true flag is what distinguishes a set from the reset request, which sends
		// false.
		receiveResponse(sendRequest(new LineIntercomSpeedDialInfoChangeRequest(provider.nextSequenceNumber(), handle.callManagerId,
		                               handle.lineId, lineIntercomSpeedDialInfo, true)),
		                           intercomSpeedDialResponseClass != null ? intercomSpeedDialResponseClass : (intercomSpeedDialResponseClass =
		                                   loadClass("com.cisco.cti.protocol.LineIntercomSpeedDialInfoChangeResponse")) );
		this.appIntercomNumber = number;
		this.appIntercomAsciiLabel = asciiLabel;
		this.appIntercomUnicodeLabel = unicodeLabel;
		intercomTargetSetByThisApp = true;
	}

	/**
	 * Sends empty number and labels with the flag false, then forgets the app target so that a
	 * later reopen does not restore it.
	 */
	public final void resetIntercomTarget() throws CCNException
	{
		LineIntercomSpeedDialInfo lineIntercomSpeedDialInfo = new LineIntercomSpeedDialInfo("", "", new UnicodeString(""));
		receiveResponse(sendRequest(new LineIntercomSpeedDialInfoChangeRequest(provider.nextSequenceNumber(), handle.callManagerId,
		                               handle.lineId, lineIntercomSpeedDialInfo, false)),
		                           intercomSpeedDialResponseClass != null ? intercomSpeedDialResponseClass : (intercomSpeedDialResponseClass =
		                                   loadClass("com.cisco.cti.protocol.LineIntercomSpeedDialInfoChangeResponse")) );
		appIntercomNumber = null;
		appIntercomAsciiLabel = null;
		appIntercomUnicodeLabel = null;
		intercomTargetSetByThisApp = false;
	}

	public final String getPartition()
	{
		return partition;
	}

	public final String getDisplayName()
	{
		return displayName;
	}

	public final String getUnicodeDisplayName()
	{
		return unicodeDisplayName;
	}

	public final int getInstance()
	{
		return instance;
	}

	public final int getState()
	{
		return state;
	}

	public final boolean isRestricted()
	{
		return restricted;
	}

	public final void setIsRestricted(boolean bRestrict)
	{
		restricted = bRestrict;
	}

	public final int getRecordingConfig()
	{
		return recordingConfig;
	}

	public final boolean isLineRestricted()
	{
		return lineRestricted;
	}

	public final void setIsLineRestricted(boolean bRestrict)
	{
		lineRestricted = bRestrict;
	}

	/**
	 * Open means the handle is anything other than the emptyHandle sentinel.
	 */
	public final boolean isOpen()
	{
		return !handle.equals(emptyHandle);
	}

	final ICCNLineEvents getLineEvents()
	{
		return lineEvents;
	}

	/**
	 * Synchronized on the line, and the request itself is sent under the provider's shared-line
	 * lock, where isOpen is checked again so that two paths cannot both open the same line.
	 */
	public final synchronized void Open(ICCNLineEvents lineEventsHandler) throws CCNException
	{
		if (parkDN)
		{
			// A park-DN line takes the handler on every call, even when it is already open, and
			// turns reopening off so ReOpen skips it.
			lineEvents = lineEventsHandler;
			needsReopening = false;

			synchronized (provider.getSharedlineLock()) {
				if (!isOpen()) {
					// The park-DN open always asks for auto-accept 0 and ignores the auto-accept
					// status in the response.
					final LineOpenResponse rsp = (LineOpenResponse)receiveResponse(sendRequest(
					                                 new LineOpenRequest(provider.nextSequenceNumber(), device.getName(), name, buildEventFilter(), 0, partition)),
					                                 openResponseClass != null ? openResponseClass : (openResponseClass = loadClass("com.cisco.cti.protocol.LineOpenResponse")) );

					handle = new LineHandle(rsp.lineCallManagerID, rsp.lineID);

					// Registering with the device comes after the handle is set, so the device
					// only holds lines that are open.
					device.addLine(this);
				}
			}
		}
		else // normal line
		{
			if (!isOpen()) {
				lineEvents = lineEventsHandler;
				// The flag is set before the request is sent. If the open request throws, it stays
				// true, and a later ReOpen will try again.
				needsReopening = true;

				synchronized (provider.getSharedlineLock()) {
					// A normal line is opened only while its device is open; otherwise it stays
					// closed, the call returns without an exception, and the reopen flag remains
					// set.
					if (!isOpen() && device.isOpen()) {
						final LineOpenResponse rsp = (LineOpenResponse)receiveResponse(sendRequest(new LineOpenRequest(provider.nextSequenceNumber(), device.getName(),
						                                 name, buildEventFilter(), autoAcceptMode, partition)), openResponseClass != null ? openResponseClass : (openResponseClass =
						                                         loadClass("com.cisco.cti.protocol.LineOpenResponse")) );


						// The server may grant a different auto-accept status than the one
						// requested, so the stored mode follows the response.
						autoAcceptMode = rsp.autoAcceptStatus;
						handle = new LineHandle(rsp.lineCallManagerID, rsp.lineID);
						device.addLine(this);
					}
					else {
						provider.traceModule.ctiImplDebugTrace(this + " Line not opended - Device is not openeded ");
					}
				}
			}
			else
			{
				// Reached when the line already has a handle; Open then changes nothing, including
				// the handler.
				provider.traceModule.ctiImplDebugTrace(this + " Line is already Opened, could not Open it again Or Device is not Open");
			}
		}
	}


	/**
	 * On a closed line the status is only stored and goes out with the next Open. On an open line
	 * it is sent at once, and the stored mode becomes whatever the response reports.
	 */
	public final void setAutoAcceptStatus(int autoAcceptStatus) throws CCNException
	{
		if (!isOpen())
		{
			autoAcceptMode = autoAcceptStatus;
		}
		else
		{
			final LineAutoAcceptChangeResponse rsp = (LineAutoAcceptChangeResponse)receiveResponse(sendRequest(
			        new LineAutoAcceptChangeRequest(provider.nextSequenceNumber(), handle.callManagerId, handle.lineId, autoAcceptStatus)),
			        autoAcceptChangeResponseClass != null ? autoAcceptChangeResponseClass : (autoAcceptChangeResponseClass =
			                loadClass("com.cisco.cti.protocol.LineAutoAcceptChangeResponse")) );
			autoAcceptMode = rsp.autoAcceptStatus;
		}
	}

	public final int getAutoAcceptStatus()
	{
		return autoAcceptMode;
	}


	/**
	 * Lets callers keep or drop the line from reopening without closing it.
	 */
	public final void setNeedsReopeningAfterFailover(boolean bReopenAfterFailover)
	{
		needsReopening = bReopenAfterFailover;
	}

	public final void disableReOpen()
	{
		setNeedsReopeningAfterFailover(false);
	}

	/**
	 * Uses the handler remembered from the last Open, so reopening needs no new handler. It only
	 * acts when a normal Open has set needsReopening.
	 */
	public final void ReOpen() throws CCNException
	{
		if (!needsReopening) {
			provider.traceModule.ctiImplDebugTrace(this + " Line is not Opened previously, not attempting to open");
			return;
		}

		if (!isOpen())
		{
			Open(lineEvents);

			// The pending flag is set whether or not Open obtained a handle; the actual restore
			// waits for the LineInServiceEvent that follows a reopen.
			if (isIntercomLine() && isIntercomTargetSetByThisApp())
			{
				intercomRestorePending = true; // restored when the line comes back in service
			}
		}
		else
		{
			provider.traceModule.ctiImplDebugTrace(this + " Line is already Opened, could not reOpen it again");
		}
	}

	/**
	 * Closes with a reason code. Reason 257 skips the close request and keeps needsReopening, so
	 * ReOpen can bring the line back; closeHandle then reports it as out of service rather than
	 * closed.
	 */
	public final synchronized void Close(int reason)
	{
		if (reason != 257)  // no close request for an out-of-service close
		{
			needsReopening = false;

			if (!handle.equals(emptyHandle))
			{
				// A failed close request is only traced; closeHandle still releases the handle
				// locally, so the line always ends up closed.
				try
				{
					receiveResponse(sendRequest(new LineCloseRequest(provider.nextSequenceNumber(), handle.callManagerId, handle.lineId)),
					                           closeResponseClass != null ? closeResponseClass : (closeResponseClass =
					                                   loadClass("com.cisco.cti.protocol.LineCloseResponse")) );
				}
				catch(Exception e)
				{
					if (provider.traceModule.ctiImplDebugTraceEnabled())
					{
						provider.traceModule.ctiDebugTrace(this + " Close: failed to close the line" + e.toString());
					}
				}
			}
		}

		closeHandle(reason);
	}

	/**
	 * Unlike Close(int), this form lets a failed close request reach the caller, but the finally
	 * block still releases the handle first.
	 */
	public final synchronized void Close() throws CCNException
	{
		needsReopening = false;

		if (!handle.equals(emptyHandle))
		{
			try
			{
				receiveResponse(sendRequest(new LineCloseRequest(provider.nextSequenceNumber(), handle.callManagerId, handle.lineId)),
				                           closeResponseClass != null ? closeResponseClass : (closeResponseClass =
				                                   loadClass("com.cisco.cti.protocol.LineCloseResponse")));
			}
			finally
			{
				releaseHandle();
			}
		}
	}

	/**
	 * Local release with reason 0, which closeHandle reports as a normal close.
	 */
	final void releaseHandle()
	{
		closeHandle(0);
	}

	/**
	 * Releases the handle at most once, even when several close paths race; the thread that swaps
	 * in emptyHandle does the cleanup.
	 */
	private final void closeHandle(int reason)
	{
		// need to check and then update atomically
		if (!handle.equals(emptyHandle)) // unlocked test for efficiency
		{
			synchronized(this)
			{
				if (handle.equals(emptyHandle)) // check again inside synch block
					return;

				handle = emptyHandle; // mark the line as closed

				// Every call still on the line receives a CallClosedEvent carrying the same reason
				// before the line leaves the device.
				simulateCallClosedEv(reason);

				device.removeLine(this);
			}

			// The handler is notified after the monitor is released; only reason 257 maps to out
			// of service, and every other reason to closed.
			if (reason == 257)
				notifyOutOfService(reason);
			else
				notifyClosed(reason);
		}
	}

	/**
	 * Turns each call on the line into a locally generated close by passing it a CallClosedEvent
	 * with the line's handle ids, the call's ids and the given reason.
	 */
	public final void simulateCallClosedEv(int reason)
	{
		Enumeration eprs = EnumerateCalls();
		while ( eprs.hasMoreElements() )
		{
			Call call = (Call) eprs.nextElement();

			CCNCallID id = call.getCallID();
			call.handleEvent(new CallClosedEvent(handle.callManagerId, handle.lineId, id.callManagerID, id.callLegID, reason));
		}
	}

	public final Enumeration EnumerateCalls()
	{
		return calls.getCalls();
	}

	/**
	 * Builds a lookup key from the given call ids plus this line's handle ids, in the same order
	 * createCall keys are built in handleEvent.
	 */
	public final Call getLineCall(int callManagerID, int callLegID)
	{
		return calls.get(new CallHandle(callManagerID, callLegID, handle.lineId, handle.callManagerId));
	}

	public final ICCNDevice getDevice()
	{
		return device;
	}

	public final boolean isParkDN()
	{
		return parkDN;
	}

	/**
	 * A new call is stored in the line's map and registered with the provider, so it can be found
	 * both by line lookups and through the provider.
	 */
	private Call createCall(CallHandle callHandle, GlobalCallHandle globalCallHandle,
	                        int state, int origin, byte[] UserData, boolean bRemoteInUse,
	                        Call parent, int farEndpointType, int selectStatus, int ctiCallType,
	                        int overallCallSecurityStatus)
	{
		Call call = new Call(provider, device, this, callHandle, globalCallHandle,
		                     state, origin, UserData, bRemoteInUse, parent, farEndpointType, selectStatus, ctiCallType, overallCallSecurityStatus);
		calls.put(call, callHandle);
		provider.registerCall(call);
		return call;
	}

	/**
	 * Reverses createCall: the call is removed from the line's map and then released by the
	 * provider.
	 */
	public final void callClosed(Call call)
	{
		calls.remove(call);
		provider.callClosed(call);
	}

	/**
	 * Wraps the raw info response in LineGetInfo, together with this line and the provider.
	 */
	public final ICCNLineInfo getInfo() throws CCNException
	{
		final LineGetInfoResponse rsp  = (LineGetInfoResponse) receiveResponse(sendRequest(
		                                     new LineGetInfoRequest(provider.nextSequenceNumber(), handle.callManagerId, handle.lineId)),
		                                     getInfoResponseClass != null ? getInfoResponseClass : (getInfoResponseClass =
		                                             loadClass("com.cisco.cti.protocol.LineGetInfoResponse")) );

		return new LineGetInfo(rsp, this, provider);
	}

	/**
	 * The global call id must be non-null, because its two fields are copied into the request.
	 */
	public final void Connect(CCNGlobalCallID globalCallID, String callingNumber, String calledNumber, byte[] userData, String deviceId, int routeSelectCallType, int InitiateCallType) throws CCNException
	{
		// initiate call types other than 1, 2 and 3 fall back to 1
		if ((InitiateCallType != 1) && (InitiateCallType != 2) &&
		    (InitiateCallType != 3))
		{
			// An unsupported type such as 5 is sent as 1, while 1, 2 and 3 pass through unchanged.
			InitiateCallType = 1;
		}
		receiveResponse(sendRequest(
		    new LineCallInitiateRequest(provider.nextSequenceNumber(), handle.callManagerId, handle.lineId, globalCallID.callManagerID,
		                                globalCallID.callID, callingNumber, calledNumber, userData, deviceId, routeSelectCallType, InitiateCallType)),
		    callInitiateResponseClass != null ? callInitiateResponseClass : (callInitiateResponseClass =
		            loadClass("com.cisco.cti.protocol.LineCallInitiateResponse") ));
	}

	public final void SetMessageWaiting(String msgWaitID, int hasAudioMessage, boolean isAnnouncement, int nAudioUnReadMsgs,
	                                    int nAudioPrioUnReadMsgs, boolean hasVideoMessage, int nVideoUnReadMsgs,
	                                    int nVideoPrioUnReadMsgs, boolean hasFaxMessage,
	                                    int nFaxUnReadMsgs, int nFaxPrioUnReadMsgs, boolean isBackOfficeBox,
	                                    int nBackOfficeUnReadMsgs, int nBackOfficePrioUnReadMsgs) throws CCNException
	{
		// All message-waiting counters are passed unchanged into a single request.
		receiveResponse(sendRequest(
		    new LineSetMessageWaitingRequest(provider.nextSequenceNumber(),
		                                     handle.callManagerId, handle.lineId,
		                                     msgWaitID, hasAudioMessage,
		                                     isAnnouncement, nAudioUnReadMsgs, nAudioPrioUnReadMsgs,
		                                     hasVideoMessage, nVideoUnReadMsgs, nVideoPrioUnReadMsgs,
		                                     hasFaxMessage, nFaxUnReadMsgs, nFaxPrioUnReadMsgs,
		                                     isBackOfficeBox, nBackOfficeUnReadMsgs, nBackOfficePrioUnReadMsgs )),
		    setMessageWaitingResponseClass != null ? setMessageWaitingResponseClass : (setMessageWaitingResponseClass =
		            loadClass("com.cisco.cti.protocol.LineSetMessageWaitingResponse") ));
	}

	/**
	 * Copies each entry's forward type and destination into the protocol form; an empty array
	 * sends an empty list, and a null array fails on its length.
	 */
	public final void SetCallForward(CCNCallForwardInformation[] forwardInformation) throws CCNException
	{
		CtiCallForwardInformation [] ctiInfo = new  CtiCallForwardInformation[forwardInformation.length];
		for (int i = 0 ; i < forwardInformation.length; i++ )
		{
			ctiInfo[i] = new CtiCallForwardInformation();
			ctiInfo[i].CfwdType = forwardInformation[i].getForwardType();
			ctiInfo[i].CallFwdDestination = forwardInformation[i].getForwardDestination();
		}

		receiveResponse(sendRequest(
		    new LineSetForwardRequest(provider.nextSequenceNumber(), handle.callManagerId, handle.lineId, ctiInfo)),
		    setForwardResponseClass != null ? setForwardResponseClass : (setForwardResponseClass =
		            loadClass("com.cisco.cti.protocol.LineSetForwardResponse")) );
	}

	public final CCNCallForwardInformation[] getCtiForwarding() throws CCNException
	{
		final LineGetForwardInfoResponse rsp= (LineGetForwardInfoResponse) receiveResponse(sendRequest(
		        new LineGetForwardInfoRequest(provider.nextSequenceNumber(), handle.callManagerId, handle.lineId)),
		        getForwardInfoResponseClass != null ? getForwardInfoResponseClass : (getForwardInfoResponseClass =
		                loadClass("com.cisco.cti.protocol.LineGetForwardInfoResponse")) );

		// A response without a forward array yields null, not an empty array.
		if (rsp.CtiFwdArray == null)
			return null;

		// Otherwise there is one CCNCallForwardInformation per protocol entry, in the same order.
		CCNCallForwardInformation[] ret = new CCNCallForwardInformation[rsp.CtiFwdArray.length];

		for (int i = 0 ; i < rsp.CtiFwdArray.length ; i++)
		{
			ret[i] = new CCNCallForwardInformation(rsp.CtiFwdArray[i].CfwdType, rsp.CtiFwdArray[i].CallFwdDestination);
		}

		return ret;

	}

	/**
	 * Copies every enable flag from the current handler into a protocol filter. Open and
	 * ChangeEventFilter both call it, so lineEvents must be non-null first.
	 */
	private final LineEventFilter buildEventFilter()
	{
		final LineEventFilter lineEvtFltr = new LineEventFilter();
		lineEvtFltr.callStateChanged = lineEvents.getCallStateChangedEnabled();
		lineEvtFltr.dtmf = lineEvents.getDTMFEnabled();
		lineEvtFltr.ring = lineEvents.getRingEnabled();
		lineEvtFltr.toneChanged = lineEvents.getToneChangedEnabled();
		lineEvtFltr.globalCallHandleChanged = lineEvents.getGlobalCallIDChangedEnabled();
		lineEvtFltr.partyInfoChanged = lineEvents.getCallPartyInfoChangedEnabled();
		lineEvtFltr.bExistingCallEvent = lineEvents.getExistingCallEventEnabled();
		lineEvtFltr.bNewCallEvent = lineEvents.getNewCallEventEnabled();
		lineEvtFltr.bLineCfwdAllStatus = lineEvents.getLineForwardAllStatusEnabled();
		lineEvtFltr.bTransferStarted = lineEvents.getTransferStartedEventEnabled();
		lineEvtFltr.bTransferEnded = lineEvents.getTransferEndedEventEnabled();
		lineEvtFltr.bTransferFailed = lineEvents.getTransferFailedEventEnabled();
		lineEvtFltr.bConferenceStarted = lineEvents.getConferenceStartedEventEnabled();
		lineEvtFltr.bConferenceEnded = lineEvents.getConferenceEndedEventEnabled();
		lineEvtFltr.bConferenceFailed = lineEvents.getConferenceFailedEventEnabled();
		lineEvtFltr.bBargeStarted = lineEvents.getBargeStartedEventEnabled();
		lineEvtFltr.bBargeEnded = lineEvents.getBargeEndedEventEnabled();
		lineEvtFltr.bCBargeStarted = lineEvents.getCBargeStartedEventEnabled();
		lineEvtFltr.bCBargeEnded = lineEvents.getCBargeEndedEnabled();
		lineEvtFltr.bCallSelectChanged = lineEvents.getCallSelectChangedEventEnabled();
		lineEvtFltr.bPrivacyChanged = lineEvents.getPrivacyChangedEventEnabled();
		lineEvtFltr.bExistingCallCompleted = lineEvents.getExistingCallCompletedEnabled();
		lineEvtFltr.bHoldReversion = lineEvents.getHoldReversionEnabled();
		lineEvtFltr.bIntercomInfoChanged = lineEvents.getIntercomInfoChangedEnabled();
		lineEvtFltr.bIntercomInfoRestorationFailed = lineEvents.getIntercomInfoRestorationFailedEnabled();
		lineEvtFltr.bMonitoringStarted  = lineEvents.getCallMonitoringStartedEventEnabled();
		lineEvtFltr.bMonitoringEnded   = lineEvents.getCallMonitoringEndedEventEnabled();
		lineEvtFltr.bRecordingStarted  = lineEvents.getCallRecordingStartedEventEnabled();
		lineEvtFltr.bRecordingEnded  = lineEvents.getCallRecordingEndedEventEnabled();
		lineEvtFltr.bCallAttributeInfo = lineEvents.getCallAttributeInfoEventEnabled();
		lineEvtFltr.bCallSecurityStatusUpdate = lineEvents.getCallSecurityStatusUpdateEnabled();
		lineEvtFltr.bCallPresentEvent = lineEvents.getCallPresentEventEnabled();
		lineEvtFltr.bCallFeatureCancelled = lineEvents.getCallFeatureCancelledEventEnabled();
		lineEvtFltr.bParkStatusEvent = lineEvents.getParkStatusEventEnabled();
		return lineEvtFltr;
	}

	/**
	 * Sends the handler's current flags as the new filter. If existing-call events are now
	 * disabled, every call on the line is first closed locally with reason 0.
	 */
	public final void ChangeEventFilter() throws CCNException
	{
		if (!lineEvents.getExistingCallEventEnabled())
		{
			simulateCallClosedEv(0);
		}

		receiveResponse(sendRequest(
		    new LineChangeEventFilterRequest(provider.nextSequenceNumber(), handle.callManagerId, handle.lineId, buildEventFilter())),
		    changeEventFilterResponseClass != null ? changeEventFilterResponseClass : (changeEventFilterResponseClass =
		            loadClass("com.cisco.cti.protocol.LineChangeEventFilterResponse")) );
	}


	/**
	 * Passes the ringer status value straight into the request.
	 */
	public final void SetRingerStatus(int ringerStatus) throws CCNException
	{
		receiveResponse(sendRequest(
		    new LineSetRingerStatusRequest(provider.nextSequenceNumber(), handle.callManagerId, handle.lineId, ringerStatus)),
		    setRingerStatusResponseClass != null ? setRingerStatusResponseClass : (setRingerStatusResponseClass =
		            loadClass("com.cisco.cti.protocol.LineSetRingerStatusResponse")) );
	}

	/** Unpark a parked call */
	public final void UnPark(CCNGlobalCallID globalCallID, String callingNumber,  String parkDN) throws CCNException
	{
		provider.traceModule.ctiDebugTrace("calling = " + callingNumber + "|" + "ParkDN = " + parkDN + "|");

		// The request is built before sending so that it can also be written to the info trace.
		final LineCallUnParkRequest unParkReq = new LineCallUnParkRequest(provider.nextSequenceNumber(),
		                                        handle.callManagerId, handle.lineId, globalCallID.callManagerID,
		                                        globalCallID.callID, callingNumber, parkDN);

		if (provider.traceModule.infoTraceEnabled())
		{
			provider.traceModule.infoTrace(unParkReq.toString());
		}

		receiveResponse(sendRequest(unParkReq), unParkResponseClass != null ? unParkResponseClass : (unParkResponseClass =
		                               loadClass("com.cisco.cti.protocol.LineCallUnParkResponse")) );
	}

	/** StartMonitoring a remote DN*/
	public final void startMonitor(CCNGlobalCallID globalCallID, String callingNumber, String monitoredDN,
	                               String routePartition, int MonitorType, int spanType,
	                               int monitorCalling) throws CCNException
	{
		receiveResponse(sendRequest(
		    new LineCallStartMonitoringRequest(provider.nextSequenceNumber(), handle.callManagerId, handle.lineId,
		                                       globalCallID.callManagerID, globalCallID.callID, callingNumber, monitoredDN, routePartition,
		                                       MonitorType, spanType, monitorCalling)),
		    startMonitoringResponseClass != null ? startMonitoringResponseClass : (startMonitoringResponseClass =
		            loadClass("com.cisco.cti.protocol.LineCallStartMonitoringResponse")) );
	}

	/**
	 * Checks the event type in a fixed order. The first match handles the event and returns, and
	 * event types not listed here are ignored.
	 */
	final void handleEvent(LineEvent evt)
	{
		if (evt instanceof LineOutOfServiceEvent)
		{
			LineOutOfServiceEvent oos = (LineOutOfServiceEvent)evt;
			// close all calls on the line, then report out of service
			simulateCallClosedEv(oos.reason);
			notifyOutOfService(oos.reason);
			return;
		}
		if (evt instanceof LineInServiceEvent)
		{
			LineInServiceEvent is = (LineInServiceEvent)evt;

			// The intercom fields are refreshed before the handler is told the line is in service,
			// so its getters already return the new values.
			defaultIntercomNumber = is.defaultIntercomInfo.number;
			defaultIntercomAsciiLabel = is.defaultIntercomInfo.label;
			defaultIntercomUnicodeLabel = is.defaultIntercomInfo.unicodeLabel.unicodedisplayName;
			intercomTargetNumber = is.currentIntercomInfo.number;
			intercomTargetAsciiLabel = is.currentIntercomInfo.label;
			intercomTargetUnicodeLabel = is.currentIntercomInfo.unicodeLabel.unicodedisplayName;
			intercomTargetSet = is.isIntercomTargetSet;
			notifyInService();

			// Restores the app's intercom target once after a reopen. On failure the remembered
			// target is dropped and the handler gets the exception's HResult as the
			// restoration-failure reason.
			if (isIntercomLine() && isIntercomTargetSetByThisApp())
			{
				if (intercomRestorePending)
				{
					try
					{
						// The same number and labels are sent again, and a success rewrites the
						// remembered fields with identical values.
						setIntercomInfo(appIntercomNumber, appIntercomAsciiLabel, appIntercomUnicodeLabel);
						intercomRestorePending = false;
					}
					catch(CCNException ex)
					{
						appIntercomNumber = null;
						appIntercomAsciiLabel = null;
						appIntercomUnicodeLabel = null;
						intercomRestorePending = false;
						intercomTargetSetByThisApp = false;
						fireLineIntercomInfoRestorationFailedEv(ex.getHResult());
					}
				}
			}
			return;
		}
		if (evt instanceof LineClosedEvent)
		{
			// Goes through the same once-only release as a local close; a reason of 257 is
			// reported as out of service.
			closeHandle(((LineClosedEvent)evt).reason);
			return;
		}
		if (evt instanceof NewCallEvent)
		{
			NewCallEvent ev = (NewCallEvent)evt;
			Call parent = null;
			// look up the parent call on this line, or on all lines of the device
			if (device.getRoleOverMode() == 0)
			{
				// use this line
				parent = getLineCall(ev.parentCallManagerID, ev.parentCallID);
			}
			else
			{
				for (Enumeration lines = device.EnumerateLines(); lines.hasMoreElements(); )
				{
					final Line l = (Line)lines.nextElement();
					parent = l.getLineCall(ev.parentCallManagerID, ev.parentCallID);
					if (parent != null)
						break;
				}
			}

			// A new call always starts with select status 0 and overall security status 1,
			// whatever the event holds.
			final Call call = createCall(new CallHandle(ev.callCallManagerID, ev.callLegID, handle.lineId, handle.callManagerId),
			                             new GlobalCallHandle(ev.globalCallManagerID, ev.callID),
			                             ev.state, ev.origin, ev.userData,
			                             ev.bRemoteInUse, parent, ev.farEndpointType, 0, ev.ctiCallType, 1);
			// Call info and privacy are attached before the handler hears of the call, so it sees
			// a complete Call.
			final CallInfo callInfo = new CallInfo(ev, call, provider);
			call.setCallInfo(callInfo);
			call.setPrivacyOn(ev.bPrivacy);
			notifyNewCall(call, callInfo, ev.state, ev.userData, ev.auxiliaryData, ev.farEndpointCallManagerID,
			              ev.farEndpointType, ev.mediaDeviceName,
			              ev.mediaResourceId);
			return;
		}
		if (evt instanceof ExistingCallEvent)
		{
			ExistingCallEvent ev = (ExistingCallEvent)evt;
			final ParticipantInfo[] partInfo = ev.participantsInfo;
			CCNParticipantInfo[] cPartInfo = null;
			// Participant entries are converted one by one; a null array stays null, and null
			// entries become null.
			if (partInfo != null)
			{
				cPartInfo = new CCNParticipantInfo[partInfo.length];
				for (int i = 0; i < cPartInfo.length; i++)
				{
					cPartInfo[i] = toParticipantInfo(partInfo[i]);
				}
			}

			// Unlike NewCallEvent, the parent of an existing call is looked up on this line only.
			final Call parent = getLineCall(ev.parentCallManagerID, ev.parentCallID);
			// Select status and overall security status come from the event here, not from fixed
			// values.
			final Call call = createCall(new CallHandle(ev.callCallManagerID, ev.callLegID, handle.lineId, handle.callManagerId),
			                             new GlobalCallHandle(ev.globalCallManagerID, ev.callID),
			                             ev.state, ev.origin, ev.userData,
			                             ev.bRemoteInUse, parent, ev.farEndpointType, ev.callSelectStatus, ev.ctiCallType, ev.overallCallSecurityStatus);
			final CallInfo callInfo = new CallInfo(ev, call, provider);
			call.setCallInfo(callInfo);
			call.setPrivacyOn(ev.bPrivacy);
			notifyExistingCall(call, callInfo, ev.state, ev.userData, ev.auxiliaryData, ev.farEndpointCallManagerID,
			                   ev.farEndpointType, ev.cause,
			                   cPartInfo, ev.mediaDeviceName, ev.mediaResourceId, ev.mediaTransmitActive,
			                   ev.mediaReceiveActive, ev.bHoldReversionDelivered,
			                   ev.localConferenceBridgeId, ev.localConferenceBridgeName,
			                   ev.bAdvanceAdhocConference, ev.overallCallSecurityStatus);
			return;
		}
		if (evt instanceof LineForwardEvent)
		{
			LineForwardEvent ev = (LineForwardEvent) evt;
			CCNCallForwardInformation [] callForwardInformation = null;
			// A forward event without an array reaches the handler as null.
			if ( ev.forwardArray != null)
			{
				callForwardInformation = new CCNCallForwardInformation[ev.forwardArray.length];
				for (int i = 0; i < ev.forwardArray.length; i++)
				{
					callForwardInformation[i] = new CCNCallForwardInformation (ev.forwardArray[i].CfwdType,ev.forwardArray[i].CallFwdDestination);
				}
			}
			notifyCallForward(callForwardInformation);
			return;
		}
		if (evt instanceof LineTransferStartedEvent)
		{
			LineTransferStartedEvent ev = (LineTransferStartedEvent) evt;
			// Surviving and other calls are passed as global call ids built from their id pairs.
			notifyTransferStarted(ev.transactionID, ev.controllerNumber, ev.controllerName,
			                      new CCNGlobalCallID(ev.survivingGCMID, ev.survivingGCCID),
			                      new CCNGlobalCallID(ev.otherGCMID, ev.otherGCCID),
			                      ev.survingCallType, ev.otherCallType, ev.bRemoteInUse, ev.unicodeControllerName.unicodedisplayName, ev.unicodeControllerNamelocale
			                      , ev.controllerPartyDNInfo.partition, ev.controllerDeviceName);
			return;
		}
		if (evt instanceof LineTransferEndedEvent)
		{
			LineTransferEndedEvent ev = (LineTransferEndedEvent)evt;
			// Each idle-call id is resolved on this line; an id with no call here leaves a null
			// entry.
			ICCNCall[] lcalls = null;
			if (ev.idleCalls != null)
			{
				lcalls = new ICCNCall[ev.idleCalls.length];
				for (int i = 0; i < ev.idleCalls.length; i++)
				{
					lcalls[i] = getLineCall(ev.idleCalls[i].callManagerID, ev.idleCalls[i].callLegID);
				}
			}
			boolean bDispatchIt = true;
			// on success the event goes to this line's calls that took part in the transfer;
			// otherwise it is reported on the line
			for (int i=0;ev.success && lcalls != null && i < (lcalls.length);i++)
			{
				if (lcalls[i] != null && lcalls[i].getLine().equals(this))
				{
					bDispatchIt = false;
					((Call)lcalls[i]).setPendingLineEvent(evt);
				}
			}
			// For example, a successful transfer with two idle calls, one of them on this line,
			// leaves the event pending on that call and skips the line notification. A failed
			// transfer, or one with none of its calls here, is reported on the line.
			if (bDispatchIt)
				notifyTransferEnded(ev.transactionID, ev.success, ev.bRemoteInUse, lcalls);
			return;
		}
		if (evt instanceof LineConferenceStartedEvent)
		{
			LineConferenceStartedEvent ev = (LineConferenceStartedEvent)evt;
			// A null list of other calls is passed on as null.
			CCNGlobalCallID[] cids = null;
			// change ev.otherGCIDs to cids
			if (ev.otherGCIDs != null)
			{
				cids = new CCNGlobalCallID[ev.otherGCIDs.length];
				for (int i = 0; i < ev.otherGCIDs.length; i++)
				{
					cids[i] = new CCNGlobalCallID(ev.otherGCIDs[i].callManagerID, ev.otherGCIDs[i].callID);
				}
			}
			notifyConferenceStarted(ev.transactionID, ev.controllerNumber, ev.controllerName,
			                        new CCNGlobalCallID(ev.survivingGCMID, ev.survivingGCCID),
			                        cids, ev.bRemoteInUse, ev.unicodeControllerName.unicodedisplayName, ev.unicodeControllerNamelocale, ev.controllerPartyDNInfo.partition,
			                        ev.requestorNumber, ev.requestorName, ev.primaryCallType,
			                        ev.secondaryCallTypes, ev.unicodeRequestorName.unicodedisplayName, ev.unicodeRequestorNameLocale,
			                        new CCNPartyDnInfo(ev.requestorPartyDNInfo), ev.controllerDeviceName, ev.requestorDeviceName);
			return;
		}
		if (evt instanceof LineConferenceEndedEvent)
		{
			// look up the idle calls on this line
			LineConferenceEndedEvent ev = (LineConferenceEndedEvent)evt;
			ICCNCall[] lcalls = null;
			if (ev.idleCalls != null)
			{
				lcalls = new ICCNCall[ev.idleCalls.length];
				for (int i = 0; i < ev.idleCalls.length; i++)
				{
					lcalls[i] = getLineCall(ev.idleCalls[i].callManagerID, ev.idleCalls[i].callLegID);
				}
			}
			// Unlike a transfer end, a conference end is always reported on the line, even when
			// the calls are found here.
			notifyConferenceEnded(ev.transactionID, ev.success, ev.bRemoteInUse, lcalls);
			return;
		}
		if (evt instanceof LineBargeStartedEvent)
		{
			LineBargeStartedEvent ev = (LineBargeStartedEvent)evt;
			// The barge-start handler receives the controller name before the number, the reverse
			// of the transfer notification.
			notifyBargeStarted(ev.transactionID, ev.controllerName, ev.controllerNumber,
			                   new CCNGlobalCallID(ev.survivingGCMID, ev.survivingGCCID),
			                   new CCNGlobalCallID(ev.otherGCMID, ev.otherGCCID),
			                   ev.bRemoteInUse, ev.unicodeControllerName.unicodedisplayName, ev.unicodeControllerNamelocale, ev.controllerPartyDNInfo.partition);
			return;
		}
		if (evt instanceof LineBargeEndedEvent)
		{
			LineBargeEndedEvent ev = (LineBargeEndedEvent)evt;
			notifyBargeEnded(ev.transactionID, ev.success, ev.bRemoteInUse);
			return;
		}
		if (evt instanceof LineCBargeStartedEvent)
		{
			LineCBargeStartedEvent ev = (LineCBargeStartedEvent)evt;
			notifyCBargeStarted(ev.transactionID, ev.controllerName, ev.controllerNumber,
			                    new CCNGlobalCallID(ev.survivingGCMID, ev.survivingGCCID),
			                    new CCNGlobalCallID(ev.otherGCMID, ev.otherGCCID),
			                    ev.bRemoteInUse, ev.unicodeControllerName.unicodedisplayName, ev.unicodeControllerNamelocale, ev.controllerPartyDNInfo.partition,
			                    ev.requestorNumber, ev.requestorName, ev.unicodeRequestorName.unicodedisplayName, ev.unicodeRequestorNameLocale, new CCNPartyDnInfo(ev.requestorPartyDNInfo));
			return;
		}
		if (evt instanceof LineCBargeEndedEvent)
		{
			LineCBargeEndedEvent ev = (LineCBargeEndedEvent)evt;
			notifyCBargeEnded(ev.transactionID, ev.success, ev.bRemoteInUse);
			return;
		}
		if (evt instanceof LineAutoAcceptStatusEvent)
		{
			LineAutoAcceptStatusEvent ev = (LineAutoAcceptStatusEvent)evt;
			// Only the handler is told; the stored autoAcceptMode is not changed by this event.
			notifyAutoAcceptStatus(ev.autoAcceptStatus);
			return;
		}
		if (evt instanceof ExistingCallCompletedEvent)
		{
			notifyExistingCallCompleted();
			return;
		}
		if (evt instanceof LineIntercomSpeedDialInfoChangedEv)
		{
			LineIntercomSpeedDialInfoChangedEv ev = (LineIntercomSpeedDialInfoChangedEv)evt;

			// Default and current targets are stored first, so the handler, which receives only
			// the line, reads them through the getters.
			defaultIntercomNumber = ev.defaultIntercomInfo.number;
			defaultIntercomAsciiLabel = ev.defaultIntercomInfo.label;
			defaultIntercomUnicodeLabel = ev.defaultIntercomInfo.unicodeLabel.unicodedisplayName;
			intercomTargetNumber = ev.currentIntercomInfo.number;
			intercomTargetAsciiLabel = ev.currentIntercomInfo.label;
			intercomTargetUnicodeLabel = ev.currentIntercomInfo.unicodeLabel.unicodedisplayName;
			intercomTargetSet = ev.isIntercomTargetSet;
			notifyIntercomInfoChanged(ev);
			return;
		}
		if (evt instanceof LineIntercomSpeedDialInfoRestorationFailedEv)
		{
			LineIntercomSpeedDialInfoRestorationFailedEv ev = (LineIntercomSpeedDialInfoRestorationFailedEv)evt;
			// A restore failure reported by the server drops the remembered app target, so later
			// reopens do not try again, and passes the event's reason to the handler.
			appIntercomNumber = null;
			appIntercomAsciiLabel = null;
			appIntercomUnicodeLabel = null;
			intercomTargetSetByThisApp = false;
			fireLineIntercomInfoRestorationFailedEv(ev.reason);
			return;
		}
		if (evt instanceof LineParkStatusEvent)
		{
			LineParkStatusEvent plevt = (LineParkStatusEvent)evt;
			// Global call id, park DN and parked party are passed to the handler unchanged.
			fireLineParkStatusEvent(new CCNGlobalCallID(plevt.globalCallManagerID, plevt.callID),
			                        plevt.transactionID, plevt.parkState, plevt.parkDN, plevt.parkDNPartition, plevt.parkedParty,
			                        plevt.parkedPartyPartition, plevt.isExisting);
			return;
		}
	}



	/**
	 * Entry point for delivering line events; all handling happens in handleEvent.
	 */
	final void dispatchEvent(LineEvent evt)
	{
		handleEvent(evt);
	}

	/**
	 * Converts one protocol participant; a null entry yields null, and a non-null one needs its
	 * unicode name and DN info to be non-null.
	 */
	private CCNParticipantInfo toParticipantInfo(ParticipantInfo participantInfo)
	{
		if (participantInfo != null)
		{
			return new CCNParticipantInfo(participantInfo.participantNumber, participantInfo.unModifiedParticipantNumber,
			                              participantInfo.participantName, participantInfo.endpointType,
			                              participantInfo.state, participantInfo.numberPI,
			                              participantInfo.namePI, participantInfo.unModifiedPaticipantUnicodeDisplayName.unicodedisplayName
			                              , participantInfo.participantLocale, participantInfo.participantDNInfo.partition,
			                              new CCNPartyDnInfo(participantInfo.participantDNInfo), new CCNCallID(participantInfo.callManagerID, participantInfo.callLegID));
		}

		return null;
	}

	/**
	 * Sets the state to closed and calls the handler once, then drops it. A 257 close goes through
	 * notifyOutOfService instead, which keeps the handler that ReOpen reuses.
	 */
	final void notifyClosed(int reason)
	{
		state = 2; // closed

		if (lineEvents != null)
		{
			lineEvents.LineClosed(this, reason);
			lineEvents = null;
		}
	}

	/**
	 * The state becomes 0 (out of service) and the handler is kept, so the line can report
	 * in-service again later.
	 */
	private final void notifyOutOfService(int reason)
	{
		state = 0; // out of service

		lineEvents.LineOutOfService(this, reason);
	}

	/**
	 * The state becomes 1 before the callback, so getState returns in service inside it.
	 */
	private final void notifyInService()
	{
		state = 1; // in service

		lineEvents.LineInService(this);
	}

	/**
	 * Forwards the new call with its media and far-end details to the handler.
	 */
	private final void notifyNewCall(ICCNCall call, CallInfo callInfo, int state, byte[] userData, int auxiliaryData, int farEndpointCallManagerID, int farEndpointType, String mediaDeviceName,  int mediaResourceId)
	{
		lineEvents.NewCall(call, callInfo, state, userData, auxiliaryData, farEndpointCallManagerID, farEndpointType, mediaDeviceName,
		                   mediaResourceId);
	}

	/**
	 * Forwards every field of the existing call, including the converted participant list.
	 */
	private final void notifyExistingCall(ICCNCall call, CallInfo callInfo, int state, byte[] userData, int auxiliaryData,
	                                      int farEndpointCallManagerID, int farEndpointType, int cause, CCNParticipantInfo[] participantsInfo,
	                                      String mediaDeviceName, int mediaResourceId, boolean mediaTransmitActive,
	                                      boolean mediaReceiveActive, boolean bHoldReversionDelivered,
	                                      String localConferenceBridgeId, String localConferenceBridgeName,
	                                      boolean bAdvanceAdHocConference, int overallCallSecurityStatus)
	{
		lineEvents.ExistingCall(call, callInfo, state, userData, auxiliaryData, farEndpointCallManagerID, farEndpointType, cause,
		                        participantsInfo, mediaDeviceName, mediaResourceId,
		                        mediaTransmitActive, mediaReceiveActive, bHoldReversionDelivered, localConferenceBridgeId,
		                        localConferenceBridgeName, bAdvanceAdHocConference, overallCallSecurityStatus);
	}

	private final void notifyCallForward(CCNCallForwardInformation[] ctiForward)
	{
		lineEvents.LineCallForwardChanged(this, ctiForward);
	}


	private final void notifyTransferStarted(int transactionID, String controllerNumber, String controllerName,
	        CCNGlobalCallID survivingGCID, CCNGlobalCallID otherGCID,
	        int survivingCallType, int otherCallType, boolean bRemoteInUse, String unicodeControllerName, int unicodeControllerNameLocale, String controllerPartition, String controllerDeviceName)
	{
		lineEvents.LineTransferStartedEvent(this, transactionID, controllerNumber, controllerName,
		                                    survivingGCID, otherGCID,
		                                    survivingCallType, otherCallType, bRemoteInUse, unicodeControllerName, unicodeControllerNameLocale
		                                    , controllerPartition, controllerDeviceName);
	}

	/**
	 * idleCalls may contain nulls for ids not found on this line.
	 */
	private final void notifyTransferEnded(int transtionID, boolean success, boolean bRemoteInUse, ICCNCall[] idleCalls)
	{
		lineEvents.LineTransferEndedEvent(this, transtionID, success, bRemoteInUse, idleCalls);
	}

	private final void notifyConferenceStarted(int transactionID, String controllerNumber, String controllerName,
	        CCNGlobalCallID survivingGCID, CCNGlobalCallID[] otherGCIDs, boolean bRemoteInUse, String unicodeControllerName,
	        int unicodeControllerNameLocale, String controllerPartition, String requestorNumber, String requestorName,
	        int primaryCallType, int[] secondaryCallTypes, String unicodeRequestorName, int unicodeRequestorNameLocale, CCNPartyDnInfo requestorPartyDnInfo
	        , String controllerDeviceName, String requestorDeviceName)
	{
		lineEvents.LineConferenceStartedEvent(this, transactionID, controllerNumber, controllerName,
		                                      survivingGCID, otherGCIDs, bRemoteInUse, unicodeControllerName, unicodeControllerNameLocale,
		                                      controllerPartition, requestorNumber, requestorName,
		                                      primaryCallType, secondaryCallTypes, unicodeRequestorName, unicodeRequestorNameLocale, requestorPartyDnInfo, controllerDeviceName, requestorDeviceName);
	}

	private final void notifyConferenceEnded(int transactionID, boolean success, boolean bRemoteInUse, ICCNCall[] calls)
	{
		lineEvents.LineConferenceEndedEvent(this, transactionID, success, bRemoteInUse, calls);
	}

	private final void notifyBargeStarted(int transactionID, String controllerName, String controllerNumber,
	                                      CCNGlobalCallID survivingGCID, CCNGlobalCallID otherGCID, boolean bRemoteInUse, String unicodeControllerName
	                                      , int unicodeControllerNameLocale, String controllerPartition)
	{
		lineEvents.LineBargeStartedEvent(this, transactionID, controllerName, controllerNumber, survivingGCID,
		                                 otherGCID, bRemoteInUse, unicodeControllerName, unicodeControllerNameLocale, controllerPartition);
	}

	private final void notifyBargeEnded(int transactionID, boolean success, boolean bRemoteInUse)
	{
		lineEvents.LineBargeEndedEvent(this, transactionID, success, bRemoteInUse);
	}

	private final void notifyCBargeStarted(int transactionID, String controllerName, String controllerNumber,
	                                       CCNGlobalCallID survivingGCID, CCNGlobalCallID otherGCID, boolean bRemoteInUse, String unicodeControllerName
	                                       , int unicodeControllerNameLocale, String controllerPartition, String requestorNumber,
	                                       String requestorName, String unicodeRequestorName, int unicodeRequestorNameLocale,
	                                       CCNPartyDnInfo requestorPartyDnInfo)
	{
		lineEvents.LineCBargeStartedEvent(this, transactionID, controllerName, controllerNumber, survivingGCID, otherGCID,
		                                  bRemoteInUse, unicodeControllerName, unicodeControllerNameLocale, controllerPartition, requestorNumber,
		                                  requestorName, unicodeRequestorName, unicodeRequestorNameLocale, requestorPartyDnInfo);
	}

	private final void notifyCBargeEnded(int transactionID, boolean success, boolean bRemoteInUse)
	{
		lineEvents.LineCBargeEndedEvent(this, transactionID, success, bRemoteInUse);
	}


	private final void notifyAutoAcceptStatus(int autoAcceptStatus)
	{
		lineEvents.AutoAcceptStatusChanged(this, autoAcceptStatus);
	}

	private final void notifyExistingCallCompleted()
	{
		lineEvents.ExistingCallCompletedEvent(this);
	}

	/**
	 * The event object is not passed on; the handler gets only the line, whose fields already hold
	 * the new values.
	 */
	private final void notifyIntercomInfoChanged(LineIntercomSpeedDialInfoChangedEv ev)
	{
		lineEvents.LineIntercomInfoChangedEv(this);
	}

	/**
	 * Called both for restore failures reported by the server and for a failed local restore in
	 * the in-service path.
	 */
	public final void fireLineIntercomInfoRestorationFailedEv(int reason)
	{
		lineEvents.LineIntercomInfoRestorationFailedEv(this, reason);
	}

	/**
	 * Stores the new value and then notifies the handler, even when the value has not changed.
	 */
	public final void recrdingConfigChanged(int newRecordConfig)
	{
		if (recordingConfig != newRecordConfig)
		{
			recordingConfig = newRecordConfig;
		}
		lineEvents.LineRecordingConfigChanged(this, newRecordConfig);
	}

	/**
	 * Passes the park status straight to the handler, with this line as the source.
	 */
	public final void fireLineParkStatusEvent(CCNGlobalCallID globalCallID, String transactionID, int parkState, String parkDN, String parkDNPartition, String parkedDN, String parkedPartition, boolean isExisting)
	{
		lineEvents.LineParkStatusEvent(this, globalCallID, transactionID, parkState, parkDN, parkDNPartition, parkedDN, parkedPartition, isExisting);
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError with the original cause.
	 * It then surfaces as an Error from methods that declare only CCNException.
	 */
	private static final Class loadClass(String className)
	{
		// this method can throw a CNFE, so wrap it
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			NoClassDefFoundError e1 = new NoClassDefFoundError();
			e1.initCause(e);
			throw e1;
		}
	}
}
