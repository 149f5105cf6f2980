/*
 * Declares the callback contract an application implements to receive line and call notifications.
 * It is also the listener type that ICCNProvider.OpenParkDns accepts. Callbacks taking an ICCNLine
 * report line-wide changes such as service state, forwarding, conference, transfer, barge,
 * intercom and park activity. Callbacks taking an ICCNCall report per-call changes such as new and
 * existing calls, state, party, privacy, recording and security updates, and closing. Between them
 * sit get...Enabled queries that the implementation answers with a flag. Reasons, causes, states
 * and masks all arrive as plain ints, so this interface enforces no value range.
 */
package com.cisco.cti.client;

/**
 * 
 * This is line event interface
 * It provides various line events to the client.
 */
public interface ICCNLineEvents {

    void LineClosed(ICCNLine line, int reason);
    void LineOutOfService(ICCNLine line, int reason);
    void LineInService( ICCNLine line);
    
    void AutoAcceptStatusChanged( ICCNLine line, int autoAcceptStatus );
    
    /**
     * Both flags are plain booleans that the implementation returns, and this interface declares
     * no setter, so any change in their value has to come from the implementing class.
     */
    boolean getCallStateChangedEnabled();
    boolean getCallSecurityStatusUpdateEnabled();
    /**
     * Calling and called numbers come as strings, each with its own int type code; callState and
     * callFlags are separate ints, so flag tests belong on callFlags.
     */
    void CallStateChanged(ICCNCall call, ICCNCallInfo callinfo,int callState, int callFlags,
                               String calling, String called, int callingtype, int calledtype);

    void NewCall( ICCNCall call, ICCNCallInfo callinfo, int callState, byte[] devicedd, int lamp, int preemption, int privilege, String calledPartyNumber, int callingType);
    /**
     * Shares its first seven parameters, in the same order, with NewCall. It adds the partyInfo
     * array, security, recording and monitoring flags, node name, original called party, handoff
     * flag and a state reason.
     */
    void ExistingCall( ICCNCall call, ICCNCallInfo callinfo, int callState, byte[] devicedd, int lamp, int preemption, int privilege,
                       int dataCallState, CCNParticipantInfo[] partyInfo, String calledPartyInfo, int calledPartyType, boolean secure, boolean MCPRecord, boolean MCPMonitor,
                       String NodeName, String OriginalCalledPartyInfo, boolean isICTHandoff, int cpStateReason);
    void CallSecurityStatusUpdateEvent( ICCNCall call, int sstatus );
    /**
     * Both the call-level id and the global id are supplied, so entries kept under either key can
     * be dropped here.
     */
    void CallClosed( ICCNCall call, CCNCallID callid, CCNGlobalCallID globalcallid, int callsecurity );
    void PlayDTMFComplete( ICCNCall call, int tonedirection, int result );
    boolean getDTMFEnabled();

    void DTMF( ICCNCall call, int digit);
    boolean getRingEnabled();
    void Ring( ICCNCall call);
    /**
     * Unlike every other ...Enabled query here, this one returns int rather than boolean; the
     * meaning of its values is not fixed by this interface.
     */
    int getToneChangedEnabled();
    void ToneChanged(ICCNCall call, int tone, int state, int direction);
    boolean getGlobalCallIDChangedEnabled();
    /**
     * Both ids arrive together so that anything stored under oldGlobalCallID can be moved to
     * newGlobalCallID.
     */
    void GlobalCallIDChanged( ICCNCall call, ICCNCallInfo callInfo, CCNGlobalCallID oldGlobalCallID, CCNGlobalCallID newGlobalCallID);
    boolean getCallPartyInfoChangedEnabled();
    void CallPartyInfoChanged(ICCNCall call, ICCNCallInfo callinfo, boolean secure, boolean privilege, int callingInfoMask);
    /**
     * removedparticipants is an array while addedparticipant is a single entry; nothing in the
     * signature ties participantCount to the length of participantCallID.
     */
    void ConferenceStateChanged(ICCNCall call, int state, CCNGlobalCallID globalcallid, int reason, CCNParticipantInfo controller, CCNParticipantInfo[] removedparticipants,
                                CCNParticipantInfo addedparticipant, int participantCount, ICCNCall[] participantCallID, CCNParticipantInfo refer, String opensession, String closesession, 
                                String closehold, boolean isCTI);
    
    void LineCallForwardChanged(ICCNLine line, CCNCallForwardInformation[] callforwardinfo);
    boolean getLineForwardAllStatusEnabled();    
    boolean getExistingCallEventEnabled();
    boolean getNewCallEventEnabled();
    /**
     * requestResult is a String here but an int in the transfer, barge and CBarge start events, so
     * one result handler cannot serve all of them unchanged.
     */
    void LineConferenceStartedEvent(ICCNLine line,int confType,String partyPattern,String requestedPartyPattern,
                                    CCNGlobalCallID conferencedCallId,CCNGlobalCallID[] thirdpartyCallIds,
                                    boolean isPrivate,String originalCalledPartyPattern,
                                    int causeCode,String causeText,
                                    String requestResult,String requestReason,
                                    int actionTrigger,int[] actionGUID,String actionDescription,
                                    int targetEventMask,CCNPartyDnInfo dnInfo,
                                    String originalRedirectingPartyPattern,String displayName);
    /**
     * The end event lists calls as ICCNCall objects, whereas the start event names them by
     * CCNGlobalCallID, so linking the two needs a mapping between those types.
     */
    void LineConferenceEndedEvent(ICCNLine line,int endReason,
                                  boolean isPrivate,boolean isControllerChanged,
                                  ICCNCall [] conferencedCallList);
    void LineTransferStartedEvent(ICCNLine line,
            int transferType,
            String primaryCallingPartyPattern,
            String primaryCalledPartyPattern,
            CCNGlobalCallID primaryCallID,
            CCNGlobalCallID transferCallID,
            int causeCode,
            int requestResult,
            boolean transferSupportConsult,
            String originalCalledPartyPattern,
            int targetEventMask,
            String controllerDeviceName,
            String displayName);
    void LineTransferEndedEvent(ICCNLine line,
                                 int endReason,
                                 boolean isPrivate,
                                 boolean isPartyChanged,
                                 ICCNCall[] transferredCallList);
    void LineBargeStartedEvent(ICCNLine line,
        int requestResult,
        String primaryCallingPartyPattern,
        String primaryCalledPartyPattern,
        CCNGlobalCallID primaryCallID,
        CCNGlobalCallID bargeCallID,
        boolean isPrivate,
        String originalCalledPartyPattern,
        int targetEventMask,
        String controllerDeviceName);
    /**
     * The barge and CBarge end events take the same four arguments in the same order; only their
     * start events differ, with CBarge adding display names, app name, type and DN info.
     */
    void LineBargeEndedEvent(ICCNLine line, int endReason, boolean isChanged, boolean wasConference);
    void LineCBargeStartedEvent(ICCNLine line,
        int requestResult,
        String primaryCallingPartyPattern,
        String primaryCalledPartyPattern,
        CCNGlobalCallID primaryCallID,
        CCNGlobalCallID bargeCallID,
        boolean isPrivate,
        String originalCalledPartyPattern,
        int targetEventMask,
        String controllerDeviceName,
        String displayName,
        String requestAppName,
        String cbargeDispName,
        int cbargeType,
        CCNPartyDnInfo dnInfo);
    void LineCBargeEndedEvent(ICCNLine line,int endReason,boolean isChanged, boolean wasConference);
    /**
     * Shares all 19 parameters, in the same order, with CallSelectChangedEvent. Every address and
     * device name is a String, so swapping two of them still compiles.
     */
    void CallPrivacyChangedEvent(ICCNCall call,
            String primaryCallingPartyPattern,
            String primaryCalledPartyPattern,
            String callingPartyPattern,
            String calledPartyPattern,
            String originalCalledPartyPattern,
            String redirectingPartyPattern,
            int notificationReason,
            boolean isPrivate,
            boolean useGRBP,
            boolean isGroupCallPickupFeatureCall,
            boolean ictHandoff,
            String ipAddrOfPrimary, String deviceNameOfPrimary,//ipAddress and device name of the primary
            int primaryIpAddressType, int controllerIpAddressType,
            String ipAddrOfControllerDevice, String deviceNameOfControllerDevice,
            String targetLineDeviceName);
    void CallSelectChangedEvent(ICCNCall call,
        String primaryCallingPartyPattern,
        String primaryCalledPartyPattern,
        String callingPartyPattern,
        String calledPartyPattern,
        String originalCalledPartyPattern,
        String redirectingPartyPattern,
        int notificationReason,
        boolean isPrivate,
        boolean useGRBP,
        boolean isGroupCallPickupFeatureCall,
        boolean ictHandoff,
        String ipAddrOfPrimary, String deviceNameOfPrimary,
        int primaryIpAddressType, int changedPartyIpAddressType,
        String ipAddrOfMCPChangedParty, String deviceNameOfMCPChangedParty,
        String targetLineDeviceName);//ipAddress and device name of the MCP changed party

    void CallHoldReversionEvent(ICCNCall call);
    void CallRecordingStartedEvent(ICCNCall call);
    /**
     * endReason and endCause are distinct ints; the monitoring end event carries the same pair
     * plus targetEventMask.
     */
    void CallRecordingEndedEvent(ICCNCall call,int endReason,int endCause);
    void CallMonitoringStartedEvent(ICCNCall call,int targetEventMask);
    void CallMonitoringEndedEvent(ICCNCall call,int endReason,int endCause,int targetEventMask);
    void CallAttributeInfoEvent(ICCNCall call,CCNCallAttributeInfo callAttributeInfo);
    void CallPresentEvent(ICCNCall call);
    void CallFeatureCancelledEvent(ICCNCall call,ICCNCall relatedCall);
    
    /**
     * Each of these flags is a boolean answered by the implementation; getCBargeEndedEnabled lacks
     * the Event suffix its neighbours use, so copy names exactly when implementing.
     */
    boolean getTransferStartedEventEnabled();
    boolean getTransferEndedEventEnabled();
    boolean getTransferFailedEventEnabled();
    boolean getConferenceStartedEventEnabled();
    boolean getConferenceEndedEventEnabled();
    boolean getConferenceFailedEventEnabled();
    boolean getBargeStartedEventEnabled();
    boolean getBargeEndedEventEnabled();
    boolean getCBargeStartedEventEnabled();
    boolean getCBargeEndedEnabled();
    boolean getCallSelectChangedEventEnabled();
    boolean getPrivacyChangedEventEnabled();
    boolean getHoldReversionEnabled();
    boolean getExistingCallCompletedEnabled();
    boolean getIntercomInfoChangedEnabled();
    boolean getIntercomInfoRestorationFailedEnabled();
    boolean getCallRecordingStartedEventEnabled();
    boolean getCallRecordingEndedEventEnabled();
    boolean getCallMonitoringStartedEventEnabled();
    boolean getCallMonitoringEndedEventEnabled();
    boolean getCallAttributeInfoEventEnabled();
    boolean getCallPresentEventEnabled();
    boolean getCallFeatureCancelledEventEnabled();
    boolean getParkStatusEventEnabled();

    void ExistingCallCompletedEvent(ICCNLine line);
    void LineIntercomInfoChangedEv(ICCNLine line);
    void LineIntercomInfoRestorationFailedEv(ICCNLine line, int intercomInfoRestoreBusy);
    
    /**
     * recordConfig is a plain int; RECORDCONFIG declares NONE, AUTOMATIC and
     * APPLICATIONCONTROLLEDCALLBASED as 0, 1 and 2.
     */
    void LineRecordingConfigChanged(ICCNLine line,int recordConfig);
    /**
     * parkedStatus sits between the calling and called numbers rather than beside parkId, so
     * positional arguments need care; clearInfo comes last.
     */
    void LineParkStatusEvent(ICCNLine line,
                             CCNGlobalCallID parkId,
                             String primaryCallingPartyNumber,
                             int parkedStatus,
                             String primaryCalledPartyNumber,
                             String primaryOriginalCalledPartyNumber,
                             String secondaryCallingPartyNumber,
                             String secondaryOrignialCalledPartyNumber,
                             boolean clearInfo);

}
