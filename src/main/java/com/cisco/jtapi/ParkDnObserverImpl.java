/*
 * Receives line and call callbacks for a park DN line and turns the few that matter into park
 * reports for the provider. CallStateChanged and ExistingCall each derive an integer call ID from
 * the call's leg ID and call manager ID, then pass it with party numbers, state, reason and
 * partitions to ProviderImpl.ProviderCallParked. CallClosed sends a report for the same call ID
 * with null parties and fixed state and reason values. The other callbacks either write a trace
 * line, only when JTAPI implementation tracing is enabled, or do nothing. The get...Enabled
 * methods return fixed answers, except the four call-event flags, which all return the shared
 * callEventsEnabled field.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallAttributeInfo;
import com.cisco.cti.client.CCNCallForwardInformation;
import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNParticipantInfo;
import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.client.ICCNLineInfo;

/**
 * Declared final, so its callback behaviour can't be changed by subclassing. Each instance serves
 * the one provider whose reference and ID the constructor stores.
 */
final public class ParkDnObserverImpl implements ICCNLineEvents
{
  /**
   * Package-private, so only code in com.cisco.jtapi can create it. The provider must be non-null,
   * because its getProviderID is called at once.
   */
  ParkDnObserverImpl(ProviderImpl provider)
  {
     // Kept for two uses: its string form prefixes the line-level traces, and it receives the
     // ProviderCallParked reports.
     this.provider = provider;
     // No line is attached at construction, and this class does not assign parkDnLine again.
     // Traces that print it show null unless other code in the package sets this package-visible
     // field.
     parkDnLine = null;

     // The ID is read once here and reused in the trace prefixes, so later traces don't call back
     // into the provider for it.
     providerId = provider.getProviderID();
  }

    /**
    * Line Out of Service event. 
    */    
    public final void LineOutOfService(int nReason)
    {
        // The guard stops the string concatenation from running when tracing is off, and the same
        // check wraps each trace in this class. This overload has no line argument, so it prints
        // the parkDnLine field instead.
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl(provider + "{Line:" + parkDnLine + "} " + "LineOutOfServiceEvent; reason="+nReason);
    }

    /**
    * Line Out of Service event. 
    */    
    public final void LineOutOfService(ICCNLine line, int nReason)
    {
        // The line-taking overload prints the line it is given and, unlike the one-argument form,
        // leaves nReason out of the message.
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl(provider + "{Line:" + line + "} " + "LineOutOfServiceEvent");
    }

    /**
    * Line In Service event. 
    */    
    public final void LineInService()
    {
        // The no-argument form, which, like the other line-less overloads, names parkDnLine in the
        // trace.
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl(provider + "{Line:" + parkDnLine + "} " + "LineInServiceEvent");
    }

    /**
    * Auto Accept Status event. 
    */    
    public final void AutoAcceptStatusChanged(ICCNLine line, int autoAccept )
    {
	// Only traces; the autoAccept value is not part of the message.
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl(provider + "{Line:" + line  + "} " + "AutoAcceptStatusChanged" );
    }

    /**
    * Line In Service event. 
    */    
    public final void LineInService(ICCNLine line)
    {
        // Prints the line passed in rather than parkDnLine.
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl(provider + "{Line:" + line + "} " + "LineInServiceEvent");
    }

    /**
    * Line Closed event. 
    */    
    public final void LineClosed(int nReason)
    {
	 // Logs the reason code as a plain number. Nothing about the closed line is reported to the
	 // provider.
	 if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl(provider + "{Line:" + parkDnLine  + "} " + "LineClosedEv; reason="+nReason);
    }

    /**
    * Line Closed event. 
    */    
    public final void LineClosed(ICCNLine line, int nReason)
    {
	 // As in LineOutOfService(ICCNLine, int), the reason parameter is left out of the trace.
	 if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl(provider + "{Line:" + line + "} " + "LineClosedEv");
    }

    /**
    * Line Info Changed event. 
    */    
    public final void LineInfoChanged(ICCNLineInfo newInfo)
    {
	// Disabled through getLineInfoChangedEnabled()
    }
    
    /**
    * Tone Changed event. 
    */    
    public final void ToneChanged(ICCNCall call, int tone, int tmode, int direction)
    {
	// Disabled through getToneChangedEnabled()
    }

  /**
    * Call State Changed event. 
    */
    public final void CallStateChanged(ICCNCall call, ICCNCallInfo info, int state, int reason,
				 String dnPrimary, String dnSecondary, int cmGroupID, int callSecurityStatus)
    {
	// Folds the leg ID and call manager ID into one int, so this event, ExistingCall and
	// CallClosed all name a given call with the same number. It is computed before the trace
	// because both the trace and the provider report use it.
	int nCallID = new UniqueID(call.getCallID().callLegID,
                                       call.getCallID().callManagerID).intValue();
	// With tracing on, this message also reads info.getfwdDestinationPartyDnInfo().getPartition().
	// dnPrimary is logged under the fwdDestination label, and dnSecondary and cmGroupID are not
	// logged.
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "|" + call +"} "+ "CallStateChanged [" + 
			" state=" + CTITrace.callState(state) +
			" cause=" + CTITrace.callStateCause(reason) +
			" destType=" + CTITrace.destinationType(call.getDestinationType()) +
			" destCM=" + call.getDestinationCallManagerID() +
			" fwdDestination=" + dnPrimary +
			" fwdDestinationPartition=" + info.getfwdDestinationPartyDnInfo().getPartition() + 
			" callSecurityStatus= " + callSecurityStatus +
			" CallID=" + nCallID  +
			CTITrace.decodeCallInfo(info) + " ]");

	// Runs whether or not tracing is on, once for each delivered state change. The first party
	// slot gets the last redirected party, and the first partition comes from
	// lastRedirectingPartyDnInfo. The reason passed is info.getReason(), not the reason parameter.
	// Calling and called parties and their partitions fill the later slots in that order.
	provider.ProviderCallParked(info.getLastRedirectedParty(), info.getCallingParty(),
				    info.getCalledParty(), state, info.getReason(), nCallID,
				     info.getlastRedirectingPartyDnInfo().getPartition(),
				    info.getCallingPartyDnInfo().getPartition(),
				    info.getCalledPartyDnInfo().getPartition());
                 
    }

    /**
    * New Call event. 
    */
    public final void NewCall(ICCNCall call, ICCNCallInfo info, int state, byte[] userData,
			int auxData, int cmGroupID, int destinationType, String calledNumber, int reason)
    {
	// Only traces. It does not call ProviderCallParked, so no park report comes from this event,
	// and userData and calledNumber are not used.
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "|" + call +"} "+ "NewCall [" + 
			" state=" + CTITrace.callState(state) + 
			" auxData=" + auxData +
			" destCM=" + cmGroupID +
			" destType=" + CTITrace.destinationType(destinationType) +
			CTITrace.decodeCallInfo(info) + " ]"); 
    }

    /**
    * Existing Call event. 
    */    
    public final void ExistingCall(ICCNCall call, ICCNCallInfo info, int state, byte[] userData,
			int auxData, int cmGroupID, int destinationType, int iCause, 
			CCNParticipantInfo[] pConfParties, String dp, int wasConferenceCall, 
			boolean bIsPartiallyHandled, boolean bIsForwardOnBusy, 
			boolean bIsForwardOnNoAnswer, String noAnsDestination, String busyDestination, 
			boolean bIsBlocked, int callSecurityStatus )
    {
	// Uses the same leg-plus-call-manager derivation as CallStateChanged, so a call reported here
	// keeps the same ID in later CallStateChanged and CallClosed reports.
	int nCallID = new UniqueID(call.getCallID().callLegID,
                                       call.getCallID().callManagerID).intValue();
	// Conference participants are rendered by CTITrace.participantInfoToString. The forwarding,
	// blocking and partial-handling flags are not traced.
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "|" + call +"} "+ "ExistingCall [" + 
			" state=" + CTITrace.callState(state) + 
			" auxData=" + auxData +
			" destCM=" + cmGroupID +
			" destType=" + CTITrace.destinationType(destinationType) +
			" cause=" + iCause +
			" confParties=" + CTITrace.participantInfoToString(pConfParties) +
			" callSecurityStatus= " + callSecurityStatus +
			" CallID=" + nCallID  +
			CTITrace.decodeCallInfo(info) + " ]");

	// Differs from CallStateChanged only in the first party slot and first partition. It passes
	// the original party and the original called party's partition instead of the last redirected
	// party and the last redirecting partition. State, info.getReason(), call ID and the calling
	// and called partitions are passed the same way.
	provider.ProviderCallParked(info.getOriginalParty(), info.getCallingParty(),
				    info.getCalledParty(), state, info.getReason(), nCallID,
				    info.getOriginalCalledPartyDnInfo().getPartition(), 
				    info.getCallingPartyDnInfo().getPartition(),
				    info.getCalledPartyDnInfo().getPartition());
    }

   /**
    * CallSecurtityStatusUpdateEvent processing
    */
    public final void CallSecurityStatusUpdateEvent(ICCNCall call, int callSecurityStatus)
    {
	// Only traces, and getCallSecurityStatusUpdateEnabled returns false.
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "|" + call +"} "+ "CallSecurityStatusUpdateEvent [" +
			"callSecurityStatus= " + callSecurityStatus + " ]"); 
     }

    /**
    * Call Closed event. 
    */
    public final void CallClosed(ICCNCall call, CCNCallID existing,
				CCNGlobalCallID globalCallID, int reason)
    {
	// The first of two CallClosed traces. It carries only the line and the call, before the call
	// ID is derived.
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "|" + call + "} " + "CallClosed [" +
		"]"); 
       
	// Derived the same way as in CallStateChanged and ExistingCall, so the provider can match this
	// closing report against the call ID it received earlier for the same leg and call manager.
	int nCallID = new UniqueID(call.getCallID().callLegID,
                                       call.getCallID().callManagerID).intValue();
	// The second trace adds the call ID and the park DN, which is call.getLineName(). The report
	// below passes that same name as the called party. It passes null for the other two parties
	// and all three partitions, and the fixed literals 1 and 99 as state and reason. The existing,
	// globalCallID and reason parameters are not used.
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "|" + call +"} "+ "CallClosed [" + 
			" CallID=" + nCallID +
                        " Park DN="+call.getLineName() +" ]");

	// report the call as gone from the park DN
	provider.ProviderCallParked(null,null,
				    call.getLineName(),
				    1,
				    99, nCallID,
				    null, null, null);

    }

    /**
    * DTMF event. 
    */    
    public final void DTMF(ICCNCall call, int digit)
    {
	// Only traces, and getDTMFEnabled returns false.
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "|" + call + "} " + "DTMF [" + "digit=" + digit + "]"); 
    }

    /**
    * Ring Start event. 
    */
    public final void Ring(ICCNCall call)
    {
	// Only traces, and getRingEnabled returns false.
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "|" + call + "} " + "Ring");
    }

    /**
    * Global Call ID changed event.
    */    
    public final void GlobalCallIDChanged(ICCNCall call, ICCNCallInfo info,
				    CCNGlobalCallID previous,
				    CCNGlobalCallID currentGlobalCallID)
    {
	// Logs the callID field of the previous and current global call IDs, so both must be non-null
	// while tracing is on. getGlobalCallIDChangedEnabled returns false.
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "|" + call +"} "+ "GlobalCallIDChanged [" + 
			" old=" + previous.callID +
			" new=" + currentGlobalCallID.callID + 
			CTITrace.decodeCallInfo(info) + " ]"); 
    }

    /**
    * Play DTMF Complete event.
    */    
    public final void PlayDTMFComplete(ICCNCall call, int completionID, int result)
    {
	// The result is written in hexadecimal by Integer.toHexString; for example, 255 is logged as
	// ff.
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "|" + call +"} "+ "PlayDTMFComplete [" +
			" completionID=" + completionID +
			" result=" + Integer.toHexString(result) + " ]");
    }

    /**
    * CallPartyInfoChanged
    */
    public final void CallPartyInfoChanged(ICCNCall call, ICCNCallInfo info, 
		boolean bCalling, boolean bCalled, int remotePartyType )
    {
	// Only traces which sides changed and the far-end type. The provider is not updated.
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "|" + call +"} "+ "CallPartyInfoChanged [" +
			"callingPartyChanged= " + bCalling +
			"calledPartyChanged= " + bCalled +
			"farEndPointType=" + remotePartyType +
			CTITrace.decodeCallInfo(info) + " ]"); 
     }
    
    /**
    * CallPrivacyChangedEvent
    */
    public final void CallPrivacyChangedEvent( 
		ICCNCall call,              // ICCNCall
                String callingParty,        // the Calling Party
                String callingPartyName,     // CallingPartyName
                String calledParty,         // the Called Party
                String calledPartyName,     // CalledPartyName
                String otherPartyDn,
                String otherPartyName,
                int privacyStatus,       // Privacy Status
                boolean bCallPresentable,
                boolean bRemotePresentable ,
                boolean bOutOfBandRemotePresentable,
                boolean bOutOfBandNumberPresentable,
		String tag1MappedPartyName,
		String tag2MappedPartyName,
                int CombinedRemotePartyType,
                int CombinedOutOfBandPartyType,
                String callingPartyPartition,// Partition of Calling
                String calledPartyPartition,// Partition of Called
                String globalizedCallingParty)
    {
	// Logs only part of the parameters: numbers, names, partitions, the privacy status under the
	// reason label, and the globalized calling party. getPrivacyChangedEventEnabled returns false.
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "|" + call + "} " + "CallPrivacyChangedEvent [" +
		"calling= " + callingParty +
		"callingPartyName= " + callingPartyName +
		"callingPartyPartition="+ callingPartyPartition +
		"called= " + calledParty +
 		"calledPartyName= " + calledPartyName +
		"calledPartyPartition=" + calledPartyPartition +
		"reason=" + privacyStatus +
                "globalizedCallingParty=" + globalizedCallingParty +
                " ]");
    }
    
    /**
    * CallSelectChangedEvent
    */
    
    public final void CallSelectChangedEvent( 
		ICCNCall call,              // ICCNCall
		String callingParty,        // the Calling Party
		String callingPartyName,     // CallingPartyName
		String calledParty,         // the Called Party
		String calledPartyName,     // CalledPartyName
		String otherPartyDn,
		String otherPartyName,
		int CallSelectReason,       // Reason why the status changed
		boolean bCallSelectStatus,
		boolean bHistoricalSelectInfo,
		boolean bInitialSelectInfoValid,
		boolean bCallSelectionCapabilityValid,
		String initialCallingParty,
		String initialCallingPartyName,
		int initialCallSelectReason,
		int initialCallSelectStatus,
		String callingPartyPartition,// Partition of Calling
		String calledPartyPartition,// Partition of Called
                String globalizedCallingParty)

    {
	// The select status is read from call.getCallSelectStatus() when the trace is built, not from
	// bCallSelectStatus. The event has no other effect.
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "|" + call + "} " + "CallSelectChangedEvent [" +
		"calling= " + callingParty +
		"callingPartyName= " + callingPartyName +
		"calling Partition= " + callingPartyPartition +
		"called= " + calledParty +
 		"calledPartyName= " + calledPartyName +
		"calledPartition= " + calledPartyPartition +
		"reason=" + CallSelectReason +
		"CallSelectStatus=" + call.getCallSelectStatus() +
                "globalizedCallingParty=" + globalizedCallingParty +
                " ]");
    }
    
    /**
    * ConferenceStateChanged event 
    */
    public final void ConferenceStateChanged(ICCNCall call, int conferenceID, CCNGlobalCallID callID,
                         int state, CCNParticipantInfo changedParty, CCNParticipantInfo[] confParties,
                         CCNParticipantInfo controller, int iCause, ICCNCall[] participants,
                         CCNParticipantInfo changedPartyInfo, String connectedConsultDN,
                         String alertingName, String alertingDN, boolean alertingIsOnHook)
    {
        // The braces hold only the trace, so the conference event changes no state.
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
		// changedParty and controller are each null-checked and logged as null when missing.
		// callID.callID is read directly.
		ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "|" + call +"} "+ "ConferenceStateChanged [" + 
			" id=" + conferenceID +
			" new=" + callID.callID +
			" modifyStatus=" + state + 
			" changedParty=" + (changedParty != null ? changedParty.number : null) + 
			" confParties=" + CTITrace.participantInfoToString(confParties) + 
			" controller=" + (controller != null ? controller.number : null) + 
			" reason=" + iCause + " ]"); 
		}
	}

    /**
    * LineCallForwardChanged event.
    */    
    public final void LineCallForwardChanged(CCNCallForwardInformation forwardArray[])
    {
       // CTITrace.callForwardInfoToString renders the forward array. This line-less form names
       // parkDnLine.
       if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "} " + "LineCallForwardChanged [" +
		" forwardArray= " +  CTITrace.callForwardInfoToString(forwardArray) + "]");
    }

    /**
    * LineCallForwardChanged event.
    */    
    public final void LineCallForwardChanged(ICCNLine line, CCNCallForwardInformation forwardArray[])
    {
       // Same message as the one-argument form, but it names the line argument.
       if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + line + "} " + "LineCallForwardChanged [" +
		" forwardArray= " +  CTITrace.callForwardInfoToString(forwardArray) + "]");
    }

    
    /**
    * LineTransferStartedEvent event.
    */
     public final void LineTransferStartedEvent(ICCNLine line, int transActionId, String controllerDn,
					String controllerName,CCNGlobalCallID survivingGCID,
					CCNGlobalCallID otherCallGCID, int survivingCallType,
					int otherCallType, boolean bIsOriginator, final String requestorDn,
					int survivingDeviceType, String controllerPartition,
					String controllerDeviceName)
    {
	
	 // Only traces. The line, requestorDn, bIsOriginator and survivingDeviceType are not logged,
	 // and getTransferStartedEventEnabled returns false.
	 if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "} " + "LineTransferStartedEvent [" +
	        " transactionID= " + transActionId +
		" ControllerNumber= " + controllerDn +
		" ControllerName= " + controllerName +
		" ControllerPartition= " + controllerPartition +
		" SurvivingGCID= " + survivingGCID +
		" OtherCallGCID= " + otherCallGCID +
		" SurvivingCallType= " + survivingCallType +
		" OtherCallType= "  + otherCallType +
		" controllerDeviceName= " + controllerDeviceName + "]");
    }

    /**
    * LineTransferEndedEvent event.
    */
    public final void LineTransferEndedEvent(ICCNLine line, int transActionId, boolean success, boolean isFinal,
					ICCNCall calls[])
    {
	// Logs the transaction ID and success. isFinal and the calls array are not used.
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "} " + "LineTransferEndedEvent [" +
	        " transactionID= " + transActionId +
		" success= " + success + "]");
    }
    
    /**
    * LineConferenceStartedEvent event.
    */
    public final void LineConferenceStartedEvent(ICCNLine line, int transActionId, String controllerDn,
				        String controllerName, CCNGlobalCallID survivingGCID, CCNGlobalCallID otherCallGCIDs[],
				        boolean bInitiator, String requestorDn, int survivingDeviceType,
				        String controllerPartition, String requestorPartition, String requestorName,
					int controllerDeviceType, int[] otherCallDeviceTypes, String requestorDevice, 
					int requestorDeviceType, CCNPartyDnInfo controllerDN, String controllerDeviceName,
					String requestorDeviceName)
    {
	 if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        {
            // The header reports how many other-call global IDs there are. Reading length needs a
            // non-null array while tracing is on.
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "} " + "LineConferenceStartedEvent [" +
	        " transactionID= " + transActionId +
		" ControllerNumber= " + controllerDn +
		" ControllerName= " + controllerName +
		" ControllerPartition= " + controllerPartition +
		" SurvivingGCID= " + survivingGCID +
		" Number of OtherCallGCIDs= " + otherCallGCIDs.length +
		"controllerDeviceName= " + controllerDeviceName +
		"requestorDeviceName= " + requestorDeviceName + "]");
		
	    // Writes one extra trace line for each other-call ID, indexed from 0; for example, two IDs
	    // add lines [0] and [1] after the header.
	    for(int i=0; i<otherCallGCIDs.length; i++)
            {
		ProviderImpl.traceModule.traceJtapiImpl(" OtherCallGCID["+ i + "]= " + otherCallGCIDs[i] );
            }
        }

    }

    /**
    * LineConferenceEndedEvent event.
    */
     public final void LineConferenceEndedEvent(ICCNLine line, int transActionId  , boolean success, boolean isFinal,
				ICCNCall calls[])
	{
        // Only traces, with the same fields as LineTransferEndedEvent.
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        {
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "} " + "LineConferenceEndedEvent [" +
	        " transactionID= " + transActionId +
		" success= " + success + "]");
        }
    }

    
    /**
    * LineBargeStartedEvent event.
    */
    
    public final void LineBargeStartedEvent(ICCNLine line, int transActionId, String controllerDn,
				String controllerName, CCNGlobalCallID survivingGCIDSubscribedNumber,
				CCNGlobalCallID otherCallGCID, boolean bIsOriginator,
			        final String requestorDn, int survivingDeviceType, String controllerPartition)
    {
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        {
            // Only traces, and the transaction ID appears twice in the message. bIsOriginator is
            // written under the bRemoteInUse label.
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "} " + "LineBargeStartedEvent [" +
	        " transactionID= " + transActionId +
		"ControllerNumber= " + controllerName + 
		"ControllerName= " + controllerDn +
		"ControllerPartition= " + controllerPartition +
		" transactionID= " + transActionId +
		" SurvivingGCID= " + survivingGCIDSubscribedNumber +
		" OtherCallGCID= " + otherCallGCID +
                "bRemoteInUse= " + bIsOriginator + "]");
        }
					
    }

    /**
    * LineBargeEndedEvent event.
    */
    public final void LineBargeEndedEvent (ICCNLine line, int transActionId, boolean success, boolean bIsOriginator)
    {
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        {
            // Logs the transaction ID, bIsOriginator under the bRemoteInUse label, and success.
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "} " + "LineBargeEndedEvent [" +
	        " transactionID= " + transActionId +
		" bRemoteInUse= " + bIsOriginator +
		" success= " + success + "]");
        }			
    }

    /**
    * LineCBargeStartedEvent event.
    */
    public final void LineCBargeStartedEvent(ICCNLine line, int transActionId, String controllerDn,
				String controllerName, CCNGlobalCallID survivingGCID, CCNGlobalCallID otherCallGCID,
				boolean bIsOriginator, final String requestorDn, int survivingDeviceType,
				String controllerPartition, String requestorPartition,
				String requestorName,
				String requestorDeviceName,	int requestorDeviceType, CCNPartyDnInfo controllerDN)
    {
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        {
            // Only traces. The requestor partition, name and device fields and controllerDN are
            // not logged.
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "} " + "LineCBargeStartedEvent [" +
	        " TransactionID= " + transActionId + 
		" ControllerNumber= " + controllerName +
		" ControllerName= " + controllerDn +
		" ControllerPartition=" + controllerPartition +
		" transactionID= " + transActionId +
		" SurvivingGCID= " + survivingGCID +
		" OtherCallGCID= " + otherCallGCID +
                "bRemoteInUse= " + bIsOriginator + "]");
        }			
    }

    /**
    * LineCBargeEndedEvent event.
    */
    public final void LineCBargeEndedEvent(ICCNLine line, int transActionId, boolean success, 
				boolean bIsOriginator)
    {
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        {
                // Same message shape as LineBargeEndedEvent, with the CBarge label.
                ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "} " + "LineCBargeEndedEvent [" +
	        " transactionID= " + transActionId +
		" bRemoteInUse= " + bIsOriginator +
		" success= " + success + "]");
        }			
    }

    /**
    * ExistingCallCompletedEvent event.
    * No implementation
    */
    public final void ExistingCallCompletedEvent(ICCNLine line)
    {

    }

    /**
    * CallHoldReversionEvent event.
    */
 
    public final void CallHoldReversionEvent(
		ICCNCall call)		// ICCNCall
    {
	// getHoldReversionEnabled returns true, but the only effect of this handler is the trace.
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "|" + call +"} "+ "CallHoldReversionEvent [" + 
			"]"); 
   }

   /**
    * CallRecordingStartedEvent event
    */
   public final void CallRecordingStartedEvent(ICCNCall call)
   {
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        {
            // The recording, monitoring, attribute and present-event traces use a short format.
            // providerId and parkDnLine are followed directly by an event tag, without the {Line:}
            // wrapper or the call.
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + parkDnLine + "RecordingStEv");
        }
   }

   /**
    *CallRecordingEndedEvent event.
    */
   public final void  CallRecordingEndedEvent(ICCNCall call, int reason, int cause)
   {
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        {
            // The reason and cause parameters are not traced.
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + parkDnLine + "RecordingEndEv");
        }
   }
		
   /** 
    * CallMonitoringStartedEvent event.
    *
    */
   public final void CallMonitoringStartedEvent(ICCNCall call, int monitorID) 
   {
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        {
            // monitorID is not traced.
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + parkDnLine + "MonitoringStEv");
        }
   }

   /** 
    * CallMonitoringEndedEvent event.
    */
   public final void CallMonitoringEndedEvent(ICCNCall call, int monitorID, int reason, 
                                               int cause)
   {
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        {
            // None of monitorID, reason or cause appears in the trace.
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + parkDnLine + "MonitoringEndedEv");
        }
   }
   
    /** 
    * CallAttributeInfoEvent Event.
    */
    public final void CallAttributeInfoEvent(ICCNCall call, CCNCallAttributeInfo attribs)
    {
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        {
                // The attribs argument is not read.
                ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + parkDnLine + "AttributeInfoEvent");
        }	
        
    }

    /** 
    * CallPresentEvent Event.
    */

    public final void CallPresentEvent(ICCNCall call)
    {
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        {
                // Only traces, and getCallPresentEventEnabled returns false.
                ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + parkDnLine + "CallPresentEvent ");
        }
    }

    /**
     * The intercom target number and both labels are read from the line itself when the trace is
     * built, so the line must be non-null while tracing is on.
     */
    public final void LineIntercomInfoChangedEv(ICCNLine line)
    {
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + line + "} " + "LineIntercomInfoChangedEv [" +
		" IntercomTargetInfo: DN=" + line.getIntercomTargetNumber() +
		" AsciiLabel=" + line.getIntercomTargetAsciiLabel() +
		" UnicodeLabel=" + line.getIntercomTargetUnicodeLabel() + "]");
    }

    /**
     * Logs the same intercom fields as LineIntercomInfoChangedEv plus the failure reason.
     */
    public final void LineIntercomInfoRestorationFailedEv(ICCNLine line, int reason)
    {
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + line + "} " + "LineIntercomInfoRestorationFailedEv [" +
		" IntercomTargetInfo: DN=" + line.getIntercomTargetNumber() +
		" AsciiLabel=" + line.getIntercomTargetAsciiLabel() +
		" UnicodeLabel=" + line.getIntercomTargetUnicodeLabel() +
		" reason=" + reason + "]");
    }

    public final void LineRecordingConfigChanged(ICCNLine line, int recordConfig)
    {
       // Only traces the new record configuration value for the given line.
       if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "Line:" + line + "RecordConfigChanged" + "to " + recordConfig);
    }

   /**
    * Fixed false: global call ID changes are not requested.
    */
   public final boolean getGlobalCallIDChangedEnabled()
    {
        return false;
    }

    /**
     * Fixed false, matching DTMF's trace-only handler.
     */
    public final boolean getDTMFEnabled()
    {
        return false;
    }
  
    /**
     * The four call event flags all follow callEventsEnabled, which startCallParkMonitor switches
     * on, so that CallStateChanged and ExistingCall forward park state to the provider.
     */
    public final boolean getCallStateChangedEnabled()
    {
        return callEventsEnabled;

    }
    public final boolean getCallPartyInfoChangedEnabled()
    {
        return callEventsEnabled;

    }
    public final boolean getExistingCallEventEnabled()
    {
        return callEventsEnabled;

    }
    public final boolean getNewCallEventEnabled()
    {
        return callEventsEnabled;

    }
    /**
     * One of the few flags fixed at true, together with getHoldReversionEnabled.
     */
    public final boolean getLineForwardAllStatusEnabled()
    {
        return true;

    }
    public final boolean getLineInfoChangedEnabled()
    {
        return false;
    }
    /**
     * Returns an int rather than a boolean. Here it is 0, which the ToneChanged comment relies on.
     */
    public final int getToneChangedEnabled()
    {
       return 0;
    }
    public final boolean getRingEnabled()
    {
        return false;
    }
        
    public final boolean getTransferStartedEventEnabled()
    {
        return false;
    }

    public final boolean getTransferEndedEventEnabled()
    {
        return false;
    }

    public final boolean getTransferFailedEventEnabled()
    {
        return false;
    }
    
    public final boolean getConferenceStartedEventEnabled()
    {
        return false;
    }

    public final boolean getConferenceEndedEventEnabled()
    {
        return false;
    }

    public final boolean getConferenceFailedEventEnabled()
    {
        return false;
    }

    public final boolean getBargeStartedEventEnabled()
    {
        return false;
    }
    public final boolean getBargeEndedEventEnabled()
    {
        return false;
    }

    public final boolean getCBargeStartedEventEnabled()
    {
        return false;
    }

    public final boolean getCBargeEndedEnabled()
    {
        return false;
    }
    public final boolean getCallSelectChangedEventEnabled()
    {
        return false;
    }
    public final boolean getPrivacyChangedEventEnabled()
    {
        return false;
    }
    public final boolean getExistingCallCompletedEnabled()
    {
        return false;
    }

    /**
     * Fixed true, so hold reversion is the only call-level handler besides the four switched ones
     * that this class asks for.
     */
    public final boolean getHoldReversionEnabled()
    {
	return true;
    }

   public final boolean getIntercomInfoChangedEnabled()
    {
	return false;
    }

    public final boolean getIntercomInfoRestorationFailedEnabled()
    {
	return false;
    }

    public final boolean getCallRecordingStartedEventEnabled()
    {
	return false;
    }

    public final boolean getCallRecordingEndedEventEnabled()
    {
	return false;
    }

    public final boolean getCallMonitoringStartedEventEnabled()
    {
	return false;
    }

    public final boolean getCallMonitoringEndedEventEnabled()
    {
	return false;
    }

    public final boolean getCallAttributeInfoEventEnabled()
    {
	return false;
    }

     public final boolean getCallSecurityStatusUpdateEnabled()
    {
	return false;
    }

    public final boolean getCallPresentEventEnabled()
    {
        return false;
    }

    /**
    * ICCNLineEvents API method
    */

    public final boolean getParkStatusEventEnabled()
	{
        // Fixed false, so LineParkStatusEvent below is not requested.
        return false;
    }

    /**
    * ICCNLineEvents API method
    */
   
     public final boolean getCallFeatureCancelledEventEnabled()
    {
        return false;
    }


    /**
    * ICCNLine Events method
    */
    public final void LineParkStatusEvent(  ICCNLine line,
                                        CCNGlobalCallID globalCallID,
                                        String transactionId,
                                        int parkStatus,
                                        String parkedDNPartition,
                                        String parkedDN,
                                        String parkedPartyPartition,
                                        String parkedParty,
                                        boolean bExistingPark)
    {
      // Logs the park status through CTITrace.parkState. Unlike CallStateChanged, it reports
      // nothing to the provider.
      if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
         ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + line + "} " + "LineParkStatusEvent [" +
                                " GCID of call:" + globalCallID + 
                                " Transaction ID: " + transactionId +
                                " Park Status: " + CTITrace.parkState(parkStatus) +
                                " ParkDN:partition :" + parkedDNPartition +":" + parkedDN +
                                " parkedParty:partition :" + parkedPartyPartition +":" + parkedParty +
                                " isExisting :" + bExistingPark + "]" );
			
    }

    /**
    * ICCNLine Events method
    */
    public final void CallFeatureCancelledEvent( ICCNCall call, ICCNCall status)
    {
	// Only traces; the second ICCNCall parameter is logged as consultCall.
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")" + "{Line:" + parkDnLine + "|" + call +"} "+ "CallFeatureCancelledEvent [" +
			" consultCall =" + status + " ]"); 
   }

    /**
     * Package-visible and initially false; startCallParkMonitor sets it. It is the single switch for
     * the call events that drive ProviderCallParked.
     */
    boolean callEventsEnabled = false;
    /**
     * The receiver of the ProviderCallParked reports and the prefix of the line-level traces. It
     * is set once in the constructor.
     */
    ProviderImpl provider;
    /**
     * Printed in traces only. The constructor sets it to null.
     */
    ICCNLine parkDnLine;
    /**
     * Cached from provider.getProviderID() and used as the parenthesised prefix of most traces.
     */
    String providerId;
  
    
}
