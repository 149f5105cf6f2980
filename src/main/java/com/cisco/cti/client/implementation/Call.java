/*
 * Represents one call leg on a line for a CTI client and carries traffic both ways. Public action
 * methods turn client commands into protocol requests, and handleEvent turns protocol events into
 * cached-field updates and callbacks to the line's ICCNLineEvents listener. Most actions follow
 * one path: build a request from the line handle and this call's handle with the provider's next
 * sequence number, send it, then block in receiveResponse until a reply of the expected response
 * class arrives. Closing, whether from Close, a CallClosedEvent or a change to state 1, swaps the
 * handle for NULL_HANDLE once and tells the owning line.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNCallAttributeInfo;
import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNConsultLine;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNParticipantInfo;
import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.protocol.CallAcceptRequest;
import com.cisco.cti.protocol.CallAnswerRequest;
import com.cisco.cti.protocol.CallAttributeInfoEvent;
import com.cisco.cti.protocol.CallBlindConferenceRequest;
import com.cisco.cti.protocol.CallCloseRequest;
import com.cisco.cti.protocol.CallClosedEvent;
import com.cisco.cti.protocol.CallCompleteConferenceRequest;
import com.cisco.cti.protocol.CallCompleteTransferRequest;
import com.cisco.cti.protocol.CallConferenceDropPartyRequest;
import com.cisco.cti.protocol.CallConferenceStateChangedEvent;
import com.cisco.cti.protocol.CallDialRequest;
import com.cisco.cti.protocol.CallDirectTransferRequest;
import com.cisco.cti.protocol.CallDisconnectRequest;
import com.cisco.cti.protocol.CallEvent;
import com.cisco.cti.protocol.CallFeatureCancelledEvent;
import com.cisco.cti.protocol.CallGetInfoRequest;
import com.cisco.cti.protocol.CallGetInfoResponse;
import com.cisco.cti.protocol.CallHoldRequest;
import com.cisco.cti.protocol.CallHoldReversionEvent;
import com.cisco.cti.protocol.CallIntercomTalkbackRequest;
import com.cisco.cti.protocol.CallJoinRequest;
import com.cisco.cti.protocol.CallMonitoringEndedEvent;
import com.cisco.cti.protocol.CallMonitoringStartedEvent;
import com.cisco.cti.protocol.CallParkRequest;
import com.cisco.cti.protocol.CallParkResponse;
import com.cisco.cti.protocol.CallPartyInfoChangedEvent;
import com.cisco.cti.protocol.CallPlayDTMFCompleteEvent;
import com.cisco.cti.protocol.CallPlayDtmfRequest;
import com.cisco.cti.protocol.CallPlayToneRequest;
import com.cisco.cti.protocol.CallPresentEvent;
import com.cisco.cti.protocol.CallPrivacyChangedEvent;
import com.cisco.cti.protocol.CallRecordingEndedEvent;
import com.cisco.cti.protocol.CallRecordingStartRequest;
import com.cisco.cti.protocol.CallRecordingStartedEvent;
import com.cisco.cti.protocol.CallRedirectRequest;
import com.cisco.cti.protocol.CallRetrieveRequest;
import com.cisco.cti.protocol.CallSecurityStatusUpdateEvent;
import com.cisco.cti.protocol.CallSelectChangedEvent;
import com.cisco.cti.protocol.CallSetupConferenceRequest;
import com.cisco.cti.protocol.CallSetupConferenceResponse;
import com.cisco.cti.protocol.CallSetupTransferRequest;
import com.cisco.cti.protocol.CallSetupTransferResponse;
import com.cisco.cti.protocol.CallStateChangedEvent;
import com.cisco.cti.protocol.CallStopRecordingRequest;
import com.cisco.cti.protocol.ClientCallHandle;
import com.cisco.cti.protocol.DtmfEvent;
import com.cisco.cti.protocol.GlobalCallHandleChangedEvent;
import com.cisco.cti.protocol.LineEvent;
import com.cisco.cti.protocol.ParticipantInfo;
import com.cisco.cti.protocol.Request;
import com.cisco.cti.protocol.RingEvent;
import com.cisco.cti.protocol.ToneChangedEvent;
import com.cisco.cti.util.ThrowableHandler;

/**
 * Final, so no subclass can change the request or event paths; the constructor is package-private,
 * so instances can only be created inside this package.
 */
public final class Call implements ICCNCall {

    /**
     * Collaborators fixed at construction: provider sends requests and pairs replies, lineEvents
     * is the listener every notify method calls, and owner is told when the handle is reset.
     * deviceName and lineName are copied once, so their getters do not depend on device or line
     * later.
     */
    private final Provider provider;
    private final ICCNLineEvents lineEvents;
    private final CallOwner owner;
    private final String deviceName;
    private final String lineName;

    /* Globally unique Id */
    private GlobalCallHandle globalHandle;

    /** call handle */
    private CallHandle callHandle;

    /** for when call is closed */
    private CallHandle previousHandle;

    /** the device that owns the call */
    private Device device;
    /** the line the call belongs to */
    private Line line;

    /** call origin */
    private int origin;

    /** for user data */
    private byte[] userData;

    /** current call state */
    private int state;

    /** Destination end point type */
    private int destinationType = 0;

    /** Destination end point callManagerID */
    private int destinationCallManagerID;

    /** whether privacy is on */
    private boolean privacyOn;

    /** remote in use flag */
    private boolean remoteInUse = false;

    /** parent call */
    private ICCNCall parentCall;

    /**
     * The constructor sets the first value; after that, both CallStateChangedEvent and
     * CallSelectChangedEvent overwrite it.
     */
    private int callSelectStatus = 0;

    /**
     * Cached info object shared with listeners. handleEvent calls updateCallInfo on it for state,
     * global-handle, party-info, privacy, select and present events with no null check, so
     * setCallInfo or getInfo must run before any of those events arrive.
     */
    private CallInfo callInfo = null;

    /**
     * A line event held back until this call reaches state 1; handleEvent then passes it to
     * line.dispatchEvent and clears it, so each event set here is dispatched at most once.
     */
    private LineEvent pendingLineEvent = null;

    /**
     * Public and mutable, unlike the other fields; getCtiCallType returns the same value.
     */
    public int ctiCallType = 0;
    /**
     * Set to true by started events and by attribute-info events of types 3 and 1; set back to
     * false only inside notifyRecordingEnded and notifyMonitoringEnded.
     */
    private boolean recording = false;
    private boolean monitoring = false;
    /**
     * Defaults to 1, and each CallMonitoringStartedEvent replaces it. When a change to state 1
     * ends monitoring, the state-change path reports this stored value.
     */
    private int monitorMode = 1;

    /**
     * Filled by CallAttributeInfoEvent types 3, 2 and 1 in that order. recorderInfo and
     * monitorInitiatorInfo go back to null when recording or monitoring ends, while
     * monitorTargetInfo keeps its last value.
     */
    private CCNCallAttributeInfo recorderInfo = null;
    private CCNCallAttributeInfo monitorTargetInfo = null;
    private CCNCallAttributeInfo monitorInitiatorInfo = null;

    /**
     * The default of 1 is overwritten by the constructor. Later values come from state-change
     * events and security-status events.
     */
    private int callSecurityStatus = 1;

    /**
     * Uses the current handle, so after the call closes the CID shows the leg ID held by
     * NULL_HANDLE rather than the closed leg. RIU and PRV are appended only when remoteInUse or
     * privacyOn is true.
     */
    public final String toString() {
        return "Call:[GCID=" + globalHandle + ",CID=" + callHandle.callLegID + (remoteInUse ? " RIU" : "")
                + (privacyOn ? " PRV" : "") + "]";
    }

    /**
     * Null until a type-1 attribute event arrives, and null again once notifyMonitoringEnded runs.
     */
    public final CCNCallAttributeInfo getMonitorInitiatorInfo() {
        return monitorInitiatorInfo;
    }

    /**
     * Set by type-2 attribute events; no method in this class resets it.
     */
    public final CCNCallAttributeInfo getMonitorTargetInfo() {
        return monitorTargetInfo;
    }

    /**
     * Null until a type-3 attribute event arrives, and null again once notifyRecordingEnded runs.
     */
    public final CCNCallAttributeInfo getRecorderInfo() {
        return recorderInfo;
    }

    /**
     * True after a recording-started or type-3 attribute event, and false again once recording
     * ends, whether through a recording-ended event or a change to state 1.
     */
    public final boolean isRecording() {
        return recording;
    }

    /**
     * Reads the device name, line name and listener straight away, so device and line must not be
     * null. cType becomes the first destinationType and parentCallID is stored as the parent call.
     * The handle objects and the userData array are kept by reference.
     */
    Call(Provider provider,
            Device device,
            Line line,
            CallHandle callHandle,
            GlobalCallHandle globalHandle,
            int state,
            int origin,
            byte[] userData,
            boolean bRemoteInUse,
            ICCNCall parentCallID,
            int cType,
            int callSelectStatus,
            int ctiCallType,
            int callSecurityStatus) {
        this.provider = provider;
        this.device = device;
        this.deviceName = device.getName();
        this.line = line;
        this.lineName = line.getName();
        this.callHandle = callHandle;
        this.globalHandle = globalHandle;
        this.lineEvents = line.getLineEvents();
        // The line also serves as the CallOwner, so resetHandle reports closure to the same line
        // that supplies lineEvents.
        this.owner = line; // This is a call belonging to a line
        this.state = state;
        this.origin = origin;
        this.userData = userData;
        this.remoteInUse = bRemoteInUse;
        this.parentCall = parentCallID;
        this.destinationType = cType;
        this.callSelectStatus = callSelectStatus;
        this.ctiCallType = ctiCallType;
        this.callSecurityStatus = callSecurityStatus;
    }

    final void setPendingLineEvent(LineEvent lineEvent) {
        this.pendingLineEvent = lineEvent;
    }

    private final boolean hasPendingLineEvent() {
        return this.pendingLineEvent != null;
    }

    /**
     * Returns the sequence number that each caller passes straight into receiveResponse, which
     * pairs the reply with its request.
     */
    private final int sendRequest(Request request) throws CCNException {
        return provider.sendRequest(request);
    }

    /**
     * Called only from Close, which does not wait for a reply.
     */
    private final void sendRequestNoThrow(Request request) throws CCNException {
        provider.sendRequestNoThrow(request);
    }

    /**
     * Callers that need fields from the reply cast the returned Object to the same class they pass
     * here; the other callers ignore it.
     */
    private final Object receiveResponse(int seqno, Class expectedClass) throws CCNException {
        return provider.receiveResponse(seqno, expectedClass);
    }

    public final int getCtiCallType() {
        return ctiCallType;
    }

    /**
     * Each action has a static field like this one that caches its response class. The ternary in
     * the method loads the class by name on first use and reuses the cached value on later calls.
     * A missing class surfaces as NoClassDefFoundError from loadClass.
     */
    static Class intercomTalkbackResponseClass;

    /**
     * Builds the request from the line's call-manager and line IDs plus this call's manager and
     * leg IDs, sends it, and waits for the talkback response. The reply object is not read, so the
     * method simply returns once receiveResponse does.
     */
    public final void IntercomTalkBackRequest() throws CCNException {
        receiveResponse(sendRequest(new CallIntercomTalkbackRequest(
                provider.nextSequenceNumber(), line.getHandle().callManagerId,
                line.getHandle().lineId, callHandle.callManagerID, callHandle.callLegID)),
                intercomTalkbackResponseClass == null ? (intercomTalkbackResponseClass = loadClass("com.cisco.cti.protocol.CallIntercomTalkbackResponse"))
                : intercomTalkbackResponseClass
        );
    }

    /**
     * Package-private access to the live handle. CompleteConference and CompleteTransfer read
     * another call's handle field directly instead.
     */
    final CallHandle getCallHandle() {
        return callHandle;
    }

    public final String getLineName() {
        return lineName;
    }

    public final String getDeviceName() {
        return deviceName;
    }

    static Class dialResponseClass;

    /**
     * The number goes into the request as given; this method does no local check.
     */
    public final void Dial(String number) throws CCNException {
        receiveResponse(sendRequest(new CallDialRequest(
                provider.nextSequenceNumber(), line.getHandle().callManagerId,
                line.getHandle().lineId, callHandle.callManagerID, callHandle.callLegID, number)),
                dialResponseClass == null ? (dialResponseClass = loadClass("com.cisco.cti.protocol.CallDialResponse"))
                : dialResponseClass
        );
    }

    static Class playToneResponseClass;

    /**
     * The tone code is sent as an int, with no range check in this method.
     */
    public final void PlayTone(int tone) throws CCNException {
        receiveResponse(sendRequest(new CallPlayToneRequest(
                provider.nextSequenceNumber(), line.getHandle().callManagerId,
                line.getHandle().lineId, callHandle.callManagerID, callHandle.callLegID, tone)),
                playToneResponseClass == null ? (playToneResponseClass = loadClass("com.cisco.cti.protocol.CallPlayToneResponse"))
                : playToneResponseClass
        );
    }

    static Class playDtmfResponseClass;

    /**
     * Translates the digit string into numeric codes before anything is sent. againstType is
     * copied into the request.
     */
    public final void PlayDTMF(String dtmfDigits, int againstType,
            int rfc2833Type) throws CCNException {

        int[] digits;

        // A null or empty string is rejected with error code 0 before any request is built.
        if (dtmfDigits != null && dtmfDigits.length() > 0) {
            digits = new int[dtmfDigits.length()];
        } else {
            throw new CCNException(0, "Invalid dtmfDigits String");
        }

        // Maps '0' to '9' onto 0 to 9, 'A' to 'D' onto 10 to 13, '*' onto 14 and '#' onto 15. For
        // example, "12#" becomes {1, 2, 15}. Lower-case letters or any other character throw at
        // the first bad position, so nothing is sent.
        for (int i = 0; i < digits.length; i++) {
            switch (dtmfDigits.charAt(i)) {
            case '0':
                digits[i] = 0;
                break;

            case '1':
                digits[i] = 1;
                break;

            case '2':
                digits[i] = 2;
                break;

            case '3':
                digits[i] = 3;
                break;

            case '4':
                digits[i] = 4;
                break;

            case '5':
                digits[i] = 5;
                break;

            case '6':
                digits[i] = 6;
                break;

            case '7':
                digits[i] = 7;
                break;

            case '8':
                digits[i] = 8;
                break;

            case '9':
                digits[i] = 9;
                break;

            case 'A':
                digits[i] = 10;
                break;

            case 'B':
                digits[i] = 11;
                break;

            case 'C':
                digits[i] = 12;
                break;

            case 'D':
                digits[i] = 13;
                break;

            case '*':
                digits[i] = 14;
                break;

            case '#':
                digits[i] = 15;
                break;

            default:
                throw new CCNException(0, "Invalid digit: " + dtmfDigits.charAt(i));
            }
        }

        // Reached only after every character has mapped, so a partly valid string never produces a
        // request.
        receiveResponse(sendRequest(new CallPlayDtmfRequest(
                provider.nextSequenceNumber(), line.getHandle().callManagerId,
                line.getHandle().lineId, callHandle.callManagerID, callHandle.callLegID, digits, againstType)),
                playDtmfResponseClass == null ? (playDtmfResponseClass = loadClass("com.cisco.cti.protocol.CallPlayDtmfResponse"))
                : playDtmfResponseClass
        );
    }

    static Class acceptResponseClass;

    /**
     * Accept and Answer have the same shape: a destination string and an int code are copied into
     * the request, then the method waits for the matching response.
     */
    public final void Accept(String newDestination, int reason) throws CCNException {
        receiveResponse(sendRequest(new CallAcceptRequest(
                provider.nextSequenceNumber(), line.getHandle().callManagerId,
                line.getHandle().lineId, callHandle.callManagerID, callHandle.callLegID, newDestination, reason)),
                acceptResponseClass == null ? (acceptResponseClass = loadClass("com.cisco.cti.protocol.CallAcceptResponse"))
                : acceptResponseClass
        );
    }

    static Class answerResponseClass;

    public final void Answer(String destination, int cause) throws CCNException {
        receiveResponse(sendRequest(new CallAnswerRequest(
                provider.nextSequenceNumber(), line.getHandle().callManagerId,
                line.getHandle().lineId, callHandle.callManagerID, callHandle.callLegID, destination, cause)),
                answerResponseClass == null ? (answerResponseClass = loadClass("com.cisco.cti.protocol.CallAnswerResponse"))
                : answerResponseClass
        );
    }

    static Class disconnectResponseClass;

    /**
     * Only asks for a disconnect. The state and the handle change later, when the resulting events
     * reach handleEvent.
     */
    public final void Disconnect() throws CCNException {
        receiveResponse(sendRequest(new CallDisconnectRequest(
                provider.nextSequenceNumber(), line.getHandle().callManagerId,
                line.getHandle().lineId, callHandle.callManagerID, callHandle.callLegID)),
                disconnectResponseClass == null ? (disconnectResponseClass = loadClass("com.cisco.cti.protocol.CallDisconnectResponse"))
                : disconnectResponseClass
        );
    }

    static Class conferenceDropPartyResponseClass;

    /**
     * Sends this call's IDs together with the manager and leg IDs of callID. callID's fields are
     * read directly, so it must not be null.
     */
    public final void DisconnectFromConference(CCNCallID callID) throws CCNException {

        receiveResponse(sendRequest(new CallConferenceDropPartyRequest(
                provider.nextSequenceNumber(), line.getHandle().callManagerId,
                line.getHandle().lineId, callHandle.callManagerID, callHandle.callLegID, callID.callManagerID, callID.callLegID)),
                conferenceDropPartyResponseClass == null ? (conferenceDropPartyResponseClass = loadClass("com.cisco.cti.protocol.CallConferenceDropPartyResponse"))
                : conferenceDropPartyResponseClass
        );
    }

    /**
     * Replaces the cached info without contacting the provider; handleEvent then mutates whatever
     * object was set here.
     */
    public final void setCallInfo(CallInfo callInfo) {
        this.callInfo = callInfo;
    }

    /**
     * Returns the cached object without a request; getInfo is the method that fetches fresh data.
     */
    public final ICCNCallInfo getCallInfo() {
        return this.callInfo;
    }

    static Class getInfoResponseClass;

    /** Fetches the call info from the provider and caches it. */
    public final ICCNCallInfo getInfo() throws CCNException {
        // Unlike most actions, this one uses the reply, cast to CallGetInfoResponse.
        CallGetInfoResponse response = (CallGetInfoResponse) receiveResponse(sendRequest(new CallGetInfoRequest(
                provider.nextSequenceNumber(), line.getHandle().callManagerId, line
                .getHandle().lineId, callHandle.callManagerID, callHandle.callLegID)),
                getInfoResponseClass == null ? (getInfoResponseClass = loadClass("com.cisco.cti.protocol.CallGetInfoResponse"))
                : getInfoResponseClass
        );

        // Refreshes the privacy, remote-in-use, origin and user-data fields from the reply before
        // building the new info, so the getters and the new CallInfo agree. The state and
        // destination fields are not touched here.
        this.privacyOn = response.bPrivacy;
        this.remoteInUse = response.bRemoteInUse;
        this.origin = response.origin;
        this.userData = response.userData;

        // A fresh CallInfo replaces the cached one. Later event updates go only to the new object,
        // so a listener still holding the old one will not see them.
        CallInfo info = new CallInfo(response, this);
        this.callInfo = info;

        return info;
    }

    static Class holdResponseClass;

    /**
     * Hold and Retrieve send only the two handle pairs. The resulting state arrives later through
     * CallStateChangedEvent.
     */
    public final void Hold() throws CCNException {
        receiveResponse(sendRequest(new CallHoldRequest(
                provider.nextSequenceNumber(), line.getHandle().callManagerId,
                line.getHandle().lineId, callHandle.callManagerID, callHandle.callLegID)),
                holdResponseClass == null ? (holdResponseClass = loadClass("com.cisco.cti.protocol.CallHoldResponse"))
                : holdResponseClass
        );
    }

    static Class retrieveResponseClass;

    public final void Retrieve() throws CCNException {
        receiveResponse(sendRequest(new CallRetrieveRequest(
                provider.nextSequenceNumber(), line.getHandle().callManagerId,
                line.getHandle().lineId, callHandle.callManagerID, callHandle.callLegID)),
                retrieveResponseClass == null ? (retrieveResponseClass = loadClass("com.cisco.cti.protocol.CallRetrieveResponse"))
                : retrieveResponseClass
            );
    }

    static Class setupConferenceResponseClass;

    /**
     * Parameter order differs from the request: dnPartition comes before newDestinationAddress
     * here, but the request takes the destination first. globalCallID must be non-null because its
     * fields are read directly.
     */
    public final CCNConsultLine SetupConference(CCNGlobalCallID globalCallID, String dnPartition, String newDestinationAddress, byte[] userData) throws CCNException {
        CallSetupConferenceResponse response = (CallSetupConferenceResponse) receiveResponse(
                sendRequest(new CallSetupConferenceRequest(provider.nextSequenceNumber(),
                        line.getHandle().callManagerId,
                        line.getHandle().lineId,
                        callHandle.callManagerID,
                        callHandle.callLegID,
                        globalCallID.callManagerID,
                        globalCallID.callID,
                        newDestinationAddress,
                        dnPartition,
                        userData)),
                        setupConferenceResponseClass == null ?
                                (setupConferenceResponseClass = loadClass("com.cisco.cti.protocol.CallSetupConferenceResponse"))
                            :   setupConferenceResponseClass
        );
        // Wraps the consult line and its partition from the reply for the caller.
        return new CCNConsultLine(response.consultLine, response.consultLinePartition);
    }

    static Class completeConferenceResponseClass;

    public final void CompleteConference(ICCNCall otherCall) throws CCNException {
        // otherCall must be an instance of this class, because its handle field is read through a
        // cast. Any other ICCNCall implementation throws ClassCastException, and null throws
        // NullPointerException.
        CallHandle otherHandle = ((Call)otherCall).callHandle;
        receiveResponse(sendRequest(new CallCompleteConferenceRequest(
                provider.nextSequenceNumber(),
                line.getHandle().callManagerId,
                line.getHandle().lineId,
                callHandle.callManagerID,
                callHandle.callLegID,
                otherHandle.callManagerID,
                otherHandle.callLegID)),
                completeConferenceResponseClass == null ? (completeConferenceResponseClass =
                        loadClass("com.cisco.cti.protocol.CallCompleteConferenceResponse"))
                        : completeConferenceResponseClass
        );
    }

    static Class setupTransferResponseClass;

    /**
     * Same shape as SetupConference plus the consultative flag, with the same
     * partition-before-destination parameter order.
     */
    public final CCNConsultLine SetupTransfer(CCNGlobalCallID globalCallID, String dnPartition, String newDestAddress, byte[] userData, boolean consultative) throws CCNException {
        CallSetupTransferResponse response = (CallSetupTransferResponse) receiveResponse(
                sendRequest(new CallSetupTransferRequest(provider.nextSequenceNumber(),
                        line.getHandle().callManagerId,
                        line.getHandle().lineId,
                        callHandle.callManagerID,
                        callHandle.callLegID,
                        globalCallID.callManagerID,
                        globalCallID.callID,
                        newDestAddress,
                        dnPartition,
                        userData,
                        consultative)),
                        setupTransferResponseClass == null ? (setupTransferResponseClass =
                                loadClass("com.cisco.cti.protocol.CallSetupTransferResponse"))
                                : setupTransferResponseClass
        );

        return new CCNConsultLine(response.consultLine, response.consultLinePartition);
    }

    static Class completeTransferResponseClass;

    public final void CompleteTransfer(ICCNCall otherCall) throws CCNException {
        // Same requirement as CompleteConference: the second call must be an instance of this
        // class.
        CallHandle otherHandle = ((Call) otherCall).callHandle;
        receiveResponse(
                sendRequest(new CallCompleteTransferRequest(provider.nextSequenceNumber(),
                        line.getHandle().callManagerId,
                        line.getHandle().lineId,
                        callHandle.callManagerID,
                        callHandle.callLegID,
                        otherHandle.callManagerID,
                        otherHandle.callLegID)),
                        completeTransferResponseClass == null ? (completeTransferResponseClass =
                                loadClass("com.cisco.cti.protocol.CallCompleteTransferResponse"))
                                : completeTransferResponseClass
        );
    }

    static Class directTransferResponseClass;

    public final void DirectTransfer(ICCNCall otherCalls) throws CCNException {
        // Null is rejected with a CCNException before any request is built; an argument of another
        // type still fails on the cast below.
        if (otherCalls == null) throw new CCNException (-1914896379, "Invalid request,  otherCalls handle is null");
        
        //For Client Call Handle
        CallHandle otherHandle = ((Call) otherCalls).callHandle;
        // The other call's manager and leg IDs are wrapped in a ClientCallHandle, because the
        // direct-transfer request takes that type rather than two ints.
        ClientCallHandle clientCall = new ClientCallHandle(otherHandle.callManagerID, otherHandle.callLegID);
        
        receiveResponse(
                sendRequest(new CallDirectTransferRequest(provider.nextSequenceNumber(),
                        line.getHandle().callManagerId,
                        line.getHandle().lineId,
                        callHandle.callManagerID,
                        callHandle.callLegID,
                        clientCall)),
                        directTransferResponseClass == null ? (directTransferResponseClass =
                                loadClass("com.cisco.cti.protocol.CallDirectTransferResponse"))
                                : directTransferResponseClass
        );
    }

    static Class joinResponseClass;

    public final void Join(ICCNCall[] otherCalls) throws CCNException {
    	
    	 // A null array throws CCNException; an empty array is sent as an empty handle list.
    	 if (otherCalls == null) throw new CCNException (-1914896379, "Invalid request,  otherCalls parameter is null");
       
    	ClientCallHandle[] otherHandles = new ClientCallHandle[otherCalls.length];
    	for (int i = 0; i < otherCalls.length; i++) {
        	// Reads the IDs through getCallID, so any ICCNCall implementation works here, unlike
        	// the cast in the transfer methods. A null element throws NullPointerException, and a
        	// closed call contributes the IDs held by NULL_HANDLE.
        	otherHandles[i] = new ClientCallHandle(otherCalls[i].getCallID().callManagerID, otherCalls[i].getCallID().callLegID);
			
		}
      
        receiveResponse(
                sendRequest(new CallJoinRequest(provider.nextSequenceNumber(),
                        line.getHandle().callManagerId,
                        line.getHandle().lineId,
                        callHandle.callManagerID,
                        callHandle.callLegID,
                        otherHandles)),
                        joinResponseClass == null ? (joinResponseClass = loadClass("com.cisco.cti.protocol.CallJoinResponse")) : joinResponseClass
        );
    }

    static Class blindConferenceResponseClass;

    /**
     * Here the order is destination then partition, the same as in the request.
     */
    public final void BlindConference(CCNGlobalCallID globalCallID, String newDestAddress, String dnPartition, byte[] userData) throws CCNException {
        receiveResponse(sendRequest(new CallBlindConferenceRequest(
                provider.nextSequenceNumber(),
                line.getHandle().callManagerId,
                line.getHandle().lineId,
                callHandle.callManagerID,
                callHandle.callLegID,
                globalCallID.callManagerID,
                globalCallID.callID,
                newDestAddress,
                dnPartition,
                userData
        )), blindConferenceResponseClass == null ? (blindConferenceResponseClass = loadClass("com.cisco.cti.protocol.CallBlindConferenceResponse"))
        : blindConferenceResponseClass);
    }

    public final void BlindTransfer(CCNGlobalCallID globalCallID, String newDestAddress, String dnPartition, byte[] userData) throws CCNException {
        // Throws CCNException with code 0 on every call and sends nothing; the message points
        // callers to Redirect.
        throw new CCNException (0, "BlindTransfer method is deprecated - Please use redirect");
    }

    /*
     * This method is for redirect (blind transfer) calls.
     */
    static Class redirectResponseClass;

    public final void Redirect(String newDestination, boolean bBlind, int divOrTransRerouteType, int cause, int divCgpnOptionFlag, String userDeliverableToActivatingUser, String userDeliverableToCalledUser, int userDeliverableFlag, String userDeliverableSenderID, String userDeliverableReceiverId, int callInfoStride) throws CCNException {
        // Only strides 1, 2 and 3 pass through unchanged; any other value, such as 0 or 7, is sent
        // as 1.
        int stride = callInfoStride;

        switch(stride) {
            case 1:
            case 2:
            case 3:
                break;

            default:
                stride = 1;
        }

        receiveResponse(sendRequest(new CallRedirectRequest(provider.nextSequenceNumber(),
                line.getHandle().callManagerId, line.getHandle().lineId, callHandle.callManagerID, callHandle.callLegID, newDestination, bBlind, divOrTransRerouteType, cause,
                divCgpnOptionFlag, userDeliverableToActivatingUser,
                userDeliverableToCalledUser, userDeliverableFlag,
                userDeliverableSenderID, userDeliverableReceiverId, stride)),
                redirectResponseClass == null ? (redirectResponseClass = loadClass("com.cisco.cti.protocol.CallRedirectResponse")) : redirectResponseClass
        );
    }

    static Class parkResponseClass;

    public final String Park() throws CCNException {
        // Sends 0 and null for the two trailing park fields and returns the ParkedAt string from
        // the reply.
        return ((CallParkResponse)receiveResponse(sendRequest(new CallParkRequest(
                provider.nextSequenceNumber(), line.getHandle().callManagerId,
                line.getHandle().lineId, callHandle.callManagerID, callHandle.callLegID,
                0, null)),
                parkResponseClass == null ? (parkResponseClass = loadClass("com.cisco.cti.protocol.CallParkResponse"))
                : parkResponseClass
        )).ParkedAt;
    }

    static Class recordingStartResponseClass;

    /**
     * The option goes straight into the request. The recording flag becomes true only when a
     * recording-started or type-3 attribute event arrives.
     */
    public final void startRecording(int recoring_option) throws CCNException {

        receiveResponse(sendRequest(new CallRecordingStartRequest(provider.nextSequenceNumber(),
                line.getHandle().callManagerId, line.getHandle().lineId, callHandle.callManagerID, callHandle.callLegID, recoring_option)),
                recordingStartResponseClass == null ? (recordingStartResponseClass = loadClass("com.cisco.cti.protocol.CallRecordingStartResponse"))
                : recordingStartResponseClass
        );
    }

    static Class stopRecordingResponseClass;

    /**
     * Leaves recording and recorderInfo as they are; they are cleared only when the ended event or
     * a change to state 1 arrives.
     */
    public final void stopRecording() throws CCNException {

        receiveResponse(sendRequest(new CallStopRecordingRequest(provider.nextSequenceNumber(),
                line.getHandle().callManagerId, line.getHandle().lineId, callHandle.callManagerID, callHandle.callLegID)),
                stopRecordingResponseClass == null ? (stopRecordingResponseClass = loadClass("com.cisco.cti.protocol.CallStopRecordingResponse"))
                : stopRecordingResponseClass
        );
    }

    /**
     * The check outside the lock skips the already-closed case without locking. The check inside
     * the lock means at most one caller saves previousHandle and goes on to notify the owner for a
     * given live handle.
     */
    private final void resetHandle() {
        if (!callHandle.equals(NULL_HANDLE)) {
            synchronized (this) {
                if (!callHandle.equals(NULL_HANDLE)) {
                    // The old handle is kept so notifyCallClosed can still report the leg ID after
                    // the swap.
                    previousHandle = callHandle;
                    callHandle = NULL_HANDLE;
                } else {
                    return;
                }
            }
            // owner.callClosed runs after the swap and outside the lock.
            owner.callClosed(this);
        }
    }

    public final void Close() throws CCNException {
        // Does nothing once the handle is NULL_HANDLE, so a Close after an earlier one has
        // finished sends no request.
        if (!callHandle.equals(NULL_HANDLE)) {
            try {
                // Sends the close request without waiting for a reply.
                sendRequestNoThrow(new CallCloseRequest(provider.nextSequenceNumber(),
                        line.getHandle().callManagerId, line.getHandle().lineId,
                        callHandle.callManagerID, callHandle.callLegID));
            } catch (Throwable ignore) {
                // Any Throwable from the send goes to ThrowableHandler.check, together with
                // toString() and the debug trace flag.
                ThrowableHandler.check(toString(), ignore, provider.traceModule.ctiImplDebug);
            } finally {
                // Runs in finally, so the handle is reset and the owner told even when the send
                // fails.
                resetHandle();
            }
        }
        return;
    }

    public final ICCNLine getLine() {
        return line;
    }

    /**
     * After close this returns the ID form of NULL_HANDLE, not the closed leg; notifyCallClosed
     * uses previousHandle to report that leg.
     */
    public final CCNCallID getCallID() {
        return callHandle.toCCNCallID();
    }

    public final CCNGlobalCallID getGlobalCallID() {
        return globalHandle.toCCNGlobalCallID();
    }

    /**
     * Overwrites the global handle locally, with no request and no listener callback.
     */
    public final void setGlobalCallID(CCNGlobalCallID callID) {
        globalHandle = GlobalCallHandle.fromCCNGlobalCallID(callID);
    }

    public final int getState() {
        return state;
    }

    public final int getOrigin() {
        return origin;
    }

    public final byte[] getUserData() {
        return userData;
    }

    public final int getDestinationType() {
        return destinationType;
    }

    public final int getDestinationCallManagerID() {
        return destinationCallManagerID;
    }

    public final boolean isPrivacyOn() {
        return privacyOn;
    }

    public final void setPrivacyOn(boolean privacyOn) {
        this.privacyOn = privacyOn;
    }

    public final boolean isRemoteInUse() {
        return remoteInUse;
    }

    public final int getCallSelectStatus() {
        return callSelectStatus;
    }

    public final ICCNCall getParentCall() {
        return parentCall;
    }

    public final int getCallSecurityStatus() {
        return callSecurityStatus;
    }

    /**
     * Dispatches on the event's concrete type. Each branch updates cached fields first and then
     * calls the matching notify method, so listeners read the new values through the getters.
     * Events of any other type match no branch and are ignored.
     */
    final void handleEvent(CallEvent event) {
        if (event instanceof CallStateChangedEvent) {
            CallStateChangedEvent stateChangeEvent = (CallStateChangedEvent) event;
            remoteInUse = stateChangeEvent.bRemoteInUse;
            privacyOn = stateChangeEvent.bPrivacy;
            callSelectStatus = stateChangeEvent.callSelectStatus;
            //Monitoring or recording call dropped.
            if (1 == stateChangeEvent.state) {
                if (monitoring) {
                    notifyMonitoringEnded(monitorMode,
                            stateChangeEvent.cause,
                            0);
                }
                if (recording) {
                    notifyRecordingEnded(stateChangeEvent.cause, 0);
                }
            }

            // The security status is taken from every state-change event, including those for
            // state 11.
            callSecurityStatus = stateChangeEvent.overallCallSecurityStatus;

            // State 11 updates the flags and security status above but is neither stored nor
            // reported. For other states, a far-endpoint type of 0 keeps the previous destination
            // type and manager ID. callInfo must already be set, because it is updated without a
            // null check.
            if (stateChangeEvent.state != 11) {
                state = stateChangeEvent.state;

                if (stateChangeEvent.farEndpointType != 0) {
                    destinationType = stateChangeEvent.farEndpointType;
                    destinationCallManagerID = stateChangeEvent.farEndpointCallManagerID;
                }

                /* Update the CallInfo object and send the info object */
                callInfo.updateCallInfo(stateChangeEvent, this);
                notifyCallStateChanged(callInfo, stateChangeEvent.state,
                        stateChangeEvent.cause,
                        stateChangeEvent.fwdDestinationAddress,
                        stateChangeEvent.mediaDeviceName,
                        stateChangeEvent.mediaResourceId,
                        stateChangeEvent.overallCallSecurityStatus);
            }

            // Runs after notifyCallStateChanged, which has already reset the handle for state 1.
            // The held line event therefore reaches the line only after listeners have seen the
            // call go to state 1.
            if (stateChangeEvent.state == 1
                    && hasPendingLineEvent()) {
                /* we need to give the pending event to the Line so that it can be
                 * dispatched to the Client */
                line.dispatchEvent(pendingLineEvent);
                // Cleared so that a later state-1 event does not dispatch the same line event
                // again.
                setPendingLineEvent(null);
            }
        } else if (event instanceof CallClosedEvent) {
            CallClosedEvent closeEvent = (CallClosedEvent) event;
            // The reset runs before the callback so previousHandle holds the closing leg when
            // notifyCallClosed reads it. If a change to state 1 already reset the handle, this
            // call does nothing and the saved leg is reported.
            resetHandle();
            notifyCallClosed(closeEvent.reason);
        } else if (event instanceof DtmfEvent) {
            notifyDtmf(((DtmfEvent) event).digit);
        } else if (event instanceof RingEvent) {
            notifyRing();
        } else if (event instanceof ToneChangedEvent) {
            ToneChangedEvent toneEvent = (ToneChangedEvent) event;
            notifyToneChanged(toneEvent.tone, toneEvent.featureID,
                    toneEvent.codeRequired);
        } else if (event instanceof GlobalCallHandleChangedEvent) {
            GlobalCallHandleChangedEvent handleEvent = (GlobalCallHandleChangedEvent) event;
            // The old global handle is captured before it is replaced, so listeners receive both
            // the previous and the new ID.
            GlobalCallHandle prev = globalHandle;
            this.privacyOn = handleEvent.bPrivacy;
            this.remoteInUse = handleEvent.bRemoteInUse;
            globalHandle = new GlobalCallHandle(
                    handleEvent.newGlobalCallManagerID,
                    handleEvent.newGlobalCallID);
            // callInfo takes the new values from the same event before listeners are notified.
            callInfo.updateCallInfo(handleEvent, this);
            notifyGlobalCallIdChanged(callInfo, prev.toCCNGlobalCallID(), globalHandle.toCCNGlobalCallID());
        } else if (event instanceof CallPartyInfoChangedEvent) {
            CallPartyInfoChangedEvent partyInfoChangedEvent = (CallPartyInfoChangedEvent) event;
            this.privacyOn = partyInfoChangedEvent.bPrivacy;
            this.remoteInUse = partyInfoChangedEvent.bRemoteInUse;
            callInfo.updateCallInfoFromPartyInfo(partyInfoChangedEvent, this);
            notifyPartyInfoChanged(callInfo, partyInfoChangedEvent.callingPartyChanged,
                    partyInfoChangedEvent.calledPartyChanged,
                    partyInfoChangedEvent.farEndPointType);
        } else if (event instanceof CallPlayDTMFCompleteEvent) {
            CallPlayDTMFCompleteEvent DTMFCompleteEvent = (CallPlayDTMFCompleteEvent) event;
            notifyPlayDtmfComplete(DTMFCompleteEvent.sequenceNumber,
                    DTMFCompleteEvent.result);
        } else if (event instanceof CallConferenceStateChangedEvent) {
            CallConferenceStateChangedEvent conferenceStateChangedEvent = (CallConferenceStateChangedEvent) event;
            CCNGlobalCallID callId = new CCNGlobalCallID(conferenceStateChangedEvent.globalCallManagerID, conferenceStateChangedEvent.globalCallID);
            CCNParticipantInfo[] otherParticipants = null;
            this.privacyOn = conferenceStateChangedEvent.bPrivacy;
            this.remoteInUse = conferenceStateChangedEvent.bRemoteInUse;
            // A null participant array stays null in the callback. Otherwise every entry is
            // converted, and null entries stay null.
            if (conferenceStateChangedEvent.otherParticipantsInfo != null) {
                otherParticipants = new CCNParticipantInfo[conferenceStateChangedEvent.otherParticipantsInfo.length];
                for (int i = 0; i < otherParticipants.length; i++) {
                    otherParticipants[i] = toParticipantInfo(conferenceStateChangedEvent.otherParticipantsInfo[i]);
                }
            }
            ICCNCall[] idleCalls = null;
            if (conferenceStateChangedEvent.idleCalls != null) {
                idleCalls = new ICCNCall[conferenceStateChangedEvent.idleCalls.length];
                for (int i = 0; i < conferenceStateChangedEvent.idleCalls.length; i++) {
                    // Idle calls are looked up on this line by manager and leg ID. The array holds
                    // whatever getLineCall returns for each pair.
                    idleCalls[i] = line.getLineCall(conferenceStateChangedEvent.idleCalls[i].callManagerID, conferenceStateChangedEvent.idleCalls[i].callLegID);
                }
            }
            // The changed, controller and requestor participants go through toParticipantInfo,
            // which returns null for null.
            notifyConferenceStateChanged(conferenceStateChangedEvent.conferenceStateChangedID,
                    callId,
                    conferenceStateChangedEvent.modifyStatus,
                    toParticipantInfo(conferenceStateChangedEvent.changedParticipantInfo),
                    otherParticipants,
                    toParticipantInfo(conferenceStateChangedEvent.controllerParticipantInfo),
                    conferenceStateChangedEvent.reason,
                    idleCalls,
                    toParticipantInfo(conferenceStateChangedEvent.requestorParticipantInfo),
                    conferenceStateChangedEvent.requestorDeviceName,
                    conferenceStateChangedEvent.localConferenceBridgeId,
                    conferenceStateChangedEvent.localConferenceBridgeName,
                    conferenceStateChangedEvent.bAdvanceAdhocConference);
        } else if (event instanceof CallPrivacyChangedEvent) {
            CallPrivacyChangedEvent privacyEvent = (CallPrivacyChangedEvent) event;
            this.privacyOn = privacyEvent.bPrivacy;
            this.remoteInUse = privacyEvent.bRemoteInUse;
            // Privacy and select events both update the flags and callInfo, then pass the event's
            // party fields on unchanged. The nested unicode-name and DN-info objects are read
            // directly, so they must be present in the event.
            callInfo.updateCallInfo(privacyEvent);
            notifyPrivacyChanged(privacyEvent.callingParty,
                    privacyEvent.callingPartyName,
                    privacyEvent.calledParty,
                    privacyEvent.calledPartyName,
                    privacyEvent.unModifiedCallingParty,
                    privacyEvent.unModifiedCalledParty,
                    privacyEvent.reason,
                    privacyEvent.callingPartyPi,
                    privacyEvent.callingPartyNamePi,
                    privacyEvent.calledPartyPi,
                    privacyEvent.calledPartyNamePi,
                    privacyEvent.unicodeCallingPartyName.unicodedisplayName,
                    privacyEvent.unicodeCalledPartyName.unicodedisplayName,
                    privacyEvent.unicodeCallingPartyLocale,
                    privacyEvent.unicodeCalledPartyLocale,
                    privacyEvent.callingPartyDNInfo.partition,
                    privacyEvent.calledPartyDNInfo.partition,
                    privacyEvent.globalizedCallingParty);
        } else if (event instanceof CallSelectChangedEvent) {
            CallSelectChangedEvent selectChangedEvet = (CallSelectChangedEvent) event;
            this.privacyOn = selectChangedEvet.bPrivacy;
            this.remoteInUse = selectChangedEvet.bRemoteInUse;
            // Of these two event types, only the select event also updates callSelectStatus.
            callSelectStatus = selectChangedEvet.callSelectStatus;
            callInfo.updateCallInfo(selectChangedEvet);
            notifySelectChanged(selectChangedEvet.callingParty,
                    selectChangedEvet.callingPartyName,
                    selectChangedEvet.calledParty,
                    selectChangedEvet.calledPartyName,
                    selectChangedEvet.unModifiedCallingParty,
                    selectChangedEvet.unModifiedCalledParty,
                    selectChangedEvet.reason,
                    selectChangedEvet.callingPartyPi,
                    selectChangedEvet.callingPartyNamePi,
                    selectChangedEvet.calledPartyPi,
                    selectChangedEvet.calledPartyNamePi,
                    selectChangedEvet.unicodeCallingPartyName.unicodedisplayName,
                    selectChangedEvet.unicodeCalledPartyName.unicodedisplayName,
                    selectChangedEvet.unicodeCallingPartyLocale,
                    selectChangedEvet.unicodeCalledPartyLocale,
                    selectChangedEvet.callingPartyDNInfo.partition,
                    selectChangedEvet.calledPartyDNInfo.partition,
                    selectChangedEvet.globalizedCallingParty);
        } else if (event instanceof CallHoldReversionEvent) {
            notifyHoldReversion();
        } else if (event instanceof CallRecordingStartedEvent) {
            // Sets only the flag; recorderInfo comes separately from a type-3 attribute event.
            recording = true;
            notifyRecordingStarted();
        } else if (event instanceof CallRecordingEndedEvent) {
            CallRecordingEndedEvent endEvent = (CallRecordingEndedEvent) event;
            // Ended events clear their flag and info through notifyRecordingEnded or
            // notifyMonitoringEnded, the same path a change to state 1 takes.
            notifyRecordingEnded(endEvent.cause, endEvent.clearType);
        } else if (event instanceof CallMonitoringStartedEvent) {
            CallMonitoringStartedEvent startEvent = (CallMonitoringStartedEvent) event;
            monitoring = true;
            // The mode is stored so that a later change to state 1 can report monitoring ended
            // with it.
            monitorMode = startEvent.monitorMode;
            notifyMonitoringStarted(startEvent.monitorMode);
        } else if (event instanceof CallMonitoringEndedEvent) {
            CallMonitoringEndedEvent endEvent = (CallMonitoringEndedEvent) event;
            notifyMonitoringEnded(endEvent.monitorMode, endEvent.cause, endEvent.clearType);
        } else if (event instanceof CallAttributeInfoEvent) {
            CallAttributeInfoEvent attributeInfoEvent = (CallAttributeInfoEvent) event;
            CCNCallAttributeInfo attributeInfo = new CCNCallAttributeInfo(attributeInfoEvent.callAttributeType, attributeInfoEvent.number, attributeInfoEvent.partition, attributeInfoEvent.deviceName, attributeInfoEvent.callID, attributeInfoEvent.existing);
            // Types 1 and 3 also set the monitoring and recording flags, while type 2 only stores
            // the target info. An attribute of any other type is still forwarded to listeners but
            // not stored.
            if (attributeInfoEvent.callAttributeType == 1) {
                monitoring = true;
                this.monitorInitiatorInfo = attributeInfo;
            }
            if (attributeInfoEvent.callAttributeType == 2) {
                this.monitorTargetInfo = attributeInfo;
            }
            if (attributeInfoEvent.callAttributeType == 3) {
                recording = true;
                this.recorderInfo = attributeInfo;
            }
            notifyAttributeInfo(attributeInfo);
        } else if (event instanceof CallSecurityStatusUpdateEvent) {
            CallSecurityStatusUpdateEvent statusEvent = (CallSecurityStatusUpdateEvent) event;
            callSecurityStatus = statusEvent.overallCallSecurityStatus;
            notifySecurityStatusUpdated(statusEvent.overallCallSecurityStatus);
        } else if (event instanceof CallPresentEvent) {
            CallPresentEvent presentEvent = (CallPresentEvent) event;
            // Refreshes callInfo from the event, then notifies with no further data.
            callInfo.updateCallInfo(presentEvent);
            notifyPresent();
        } else if (event instanceof CallFeatureCancelledEvent) {
            CallFeatureCancelledEvent cancelledEvent = (CallFeatureCancelledEvent) event;
            // The consult call is looked up on this line from the event's manager and call IDs and
            // handed to the listener.
            notifyFeatureCancelled(line.getLineCall(cancelledEvent.consultCallManagerID, cancelledEvent.consultCallID));
        }
    }

    /**
     * Flattens a protocol participant into the client type, including its DN info and call ID.
     * null maps to null, but a non-null participant must carry its unicode-name and DN-info
     * objects.
     */
    private CCNParticipantInfo toParticipantInfo(ParticipantInfo participantInfo) {
        if (participantInfo != null) {
            return new CCNParticipantInfo(participantInfo.participantNumber,
                    participantInfo.unModifiedParticipantNumber,
                    participantInfo.participantName,
                    participantInfo.endpointType,
                    participantInfo.state,
                    participantInfo.numberPI,
                    participantInfo.namePI,
                    participantInfo.unModifiedPaticipantUnicodeDisplayName.unicodedisplayName,
                    participantInfo.participantLocale,
                    participantInfo.participantDNInfo.partition,
                    new CCNPartyDnInfo(participantInfo.participantDNInfo),
                    new CCNCallID(participantInfo.callManagerID, participantInfo.callLegID));
        } else {
            return null;
        }
    }

    /**
     * Listeners are called before the reset, so getCallID still returns the live leg during the
     * callback. Only after that does state 1 swap in NULL_HANDLE and notify the owner.
     */
    private final void notifyCallStateChanged(CallInfo callInfo,
            int state,
            int cause,
            String forwardDestinationAddress,
            String mediaDeviceName,
            int mediaResourceID,
            int callSecurityStatus) {
        lineEvents.CallStateChanged(this, callInfo, state, cause, forwardDestinationAddress, mediaDeviceName, mediaResourceID, callSecurityStatus);
        // Only state 1 resets the handle here; every other state leaves the call open.
        if (state == 1) {
            resetHandle();
        }
    }

    /**
     * Most notify methods from here on are one-line forwards to lineEvents with this call as the
     * source. notifyCallStateChanged, notifyRecordingEnded and notifyMonitoringEnded also change
     * fields.
     */
    private final void notifySecurityStatusUpdated(int securityStatus) {
        lineEvents.CallSecurityStatusUpdateEvent(this, securityStatus);
    }

    /**
     * Reports previousHandle rather than callHandle, because by the time this runs the handle has
     * already been swapped for NULL_HANDLE.
     */
    private final void notifyCallClosed(int reason) {
        lineEvents.CallClosed(this, previousHandle.toCCNCallID(), globalHandle.toCCNGlobalCallID(), reason);
    }

    private final void notifyDtmf(int digit) {
        lineEvents.DTMF(this, digit);
    }

    private final void notifyRing() {
        lineEvents.Ring(this);
    }

    private final void notifyToneChanged(int tone, int featureID, int code) {
        lineEvents.ToneChanged(this, tone, featureID, code);
    }

    private final void notifyPartyInfoChanged(CallInfo info, boolean callingPartyChanged, boolean calledPartyChanged, int farEndPointType) {
        lineEvents.CallPartyInfoChanged(this, info, callingPartyChanged, calledPartyChanged, farEndPointType);
    }

    private final void notifyPlayDtmfComplete(int sequenceNumber, int result) {
        lineEvents.PlayDTMFComplete(this, 0, result);
    }

    private final void notifyGlobalCallIdChanged(CallInfo info, CCNGlobalCallID oldGlobalCallID, CCNGlobalCallID newGlobalCallID) {
        lineEvents.GlobalCallIDChanged(this, info, oldGlobalCallID, newGlobalCallID);
    }

    private final void notifyConferenceStateChanged(int conferenceStateChangedID,
            CCNGlobalCallID callID,
            int modifyStatus,
            CCNParticipantInfo changedParticipantInfo,
            CCNParticipantInfo[] otherParticipantsInfo,
            CCNParticipantInfo controllerParticipantInfo,
            int reason,
            ICCNCall[] idleCalls,
            CCNParticipantInfo requesterParticipantInfo,
            String requesterDeviceName,
            String localConferenceBridgeId,
            String localConferenceBridgeName,
            boolean bAdvanceAdhocConference) {
        lineEvents.ConferenceStateChanged(this,
                conferenceStateChangedID,
                callID,
                modifyStatus,
                changedParticipantInfo,
                otherParticipantsInfo,
                controllerParticipantInfo,
                reason,
                idleCalls,
                requesterParticipantInfo,
                requesterDeviceName,
                localConferenceBridgeId,
                localConferenceBridgeName,
                bAdvanceAdhocConference);
    }

    private final void notifyPrivacyChanged(String callingParty,
            String callingPartyName,
            String calledParty,
            String calledPartyName,
            String unModifiedCallingParty,
            String unModifiedCalledParty,
            int reason,
            boolean callingPartyPi,
            boolean callingPartyNamePi,
            boolean calledPartyPi,
            boolean calledPartyNamePi,
            String unicodeCallingPartyName,
            String unicodeCalledPartyName,
            int unicodeCallingPartyLocale,
            int unicodeCalledPartyLocale,
            String callingPartyPartition,
            String calledPartyPartition,
            String globalizedCallingParty) {
        lineEvents.CallPrivacyChangedEvent(this,
                callingParty,
                callingPartyName,
                calledParty,
                calledPartyName,
                unModifiedCallingParty,
                unModifiedCalledParty,
                reason,
                callingPartyPi,
                callingPartyNamePi,
                calledPartyPi,
                calledPartyNamePi,
                unicodeCallingPartyName,
                unicodeCalledPartyName,
                unicodeCallingPartyLocale,
                unicodeCalledPartyLocale,
                callingPartyPartition,
                calledPartyPartition,
                globalizedCallingParty);
    }

    private final void notifySelectChanged(String callingParty,
            String callingPartyName,
            String calledParty,
            String calledPartyName,
            String unModifiedCallingParty,
            String unModifiedCalledParty,
            int reason,
            boolean callingPartyPi,
            boolean callingPartyNamePi,
            boolean calledPartyPi,
            boolean calledPartyNamePi,
            String unicodeCallingPartyName,
            String unicodeCalledPartyName,
            int unicodeCallingPartyLocale,
            int unicodeCalledPartyLocale,
            String callingPartyPartition,
            String calledPartyPartition,
            String globalizedCallingParty) {
        lineEvents.CallSelectChangedEvent(this,
                callingParty,
                callingPartyName,
                calledParty,
                calledPartyName,
                unModifiedCallingParty,
                unModifiedCalledParty,
                reason,
                callingPartyPi,
                callingPartyNamePi,
                calledPartyPi,
                calledPartyNamePi,
                unicodeCallingPartyName,
                unicodeCalledPartyName,
                unicodeCallingPartyLocale,
                unicodeCalledPartyLocale,
                callingPartyPartition,
                calledPartyPartition,
                globalizedCallingParty);
    }

    private final void notifyHoldReversion() {
        lineEvents.CallHoldReversionEvent(this);
    }

    private final void notifyRecordingStarted() {
        lineEvents.CallRecordingStartedEvent(this);
    }

    /**
     * Clears recorderInfo and the flag before the callback, so a listener calling isRecording or
     * getRecorderInfo sees false and null.
     */
    private final void notifyRecordingEnded(int cause, int clearType) {
        recorderInfo = null;
        recording = false;
        lineEvents.CallRecordingEndedEvent(this, cause, clearType);
    }

    private final void notifyMonitoringStarted(int monitorMode) {
        lineEvents.CallMonitoringStartedEvent(this, monitorMode);
    }

    /**
     * Clears the initiator info and the flag before the callback; monitorTargetInfo is not reset
     * here.
     */
    private final void notifyMonitoringEnded(int monitorMode, int cause, int clearType) {
        monitorInitiatorInfo = null;
        monitoring = false;
        lineEvents.CallMonitoringEndedEvent(this, monitorMode, cause, clearType);
    }

    private final void notifyAttributeInfo(CCNCallAttributeInfo callAttributeInfo) {
        lineEvents.CallAttributeInfoEvent(this, callAttributeInfo);
    }

    private final void notifyPresent() {
        lineEvents.CallPresentEvent(this);
    }

    private final void notifyFeatureCancelled(ICCNCall consultCall) {
        lineEvents.CallFeatureCancelledEvent(this, consultCall);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, with the original exception as its cause,
     * so the response-class lookups need no checked-exception handling.
     */
    private static final Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError)
                    new NoClassDefFoundError().initCause(cnfe);
        }
    }

    /**
     * Shared marker for a closed call. resetHandle and Close compare against it with equals, so
     * CallHandle's equality decides whether a handle counts as closed. getCallID, toString and new
     * requests read this object's fields once a call is closed.
     */
    static final CallHandle NULL_HANDLE = new CallHandle();
}
