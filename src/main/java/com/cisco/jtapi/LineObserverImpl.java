/*
 * Receives the event callbacks for one opened line and passes them to an AddressCallObserver,
 * writing a trace line for each when implementation tracing is on. Most arguments go through
 * unchanged, but a few callbacks drop some of theirs, and line close and out-of-service causes are
 * renumbered first. The constructor opens the line with this object as its listener. closeLine
 * closes the line and clears the reference. One enabled flag answers nearly every event-filter
 * query; enableEvents and disableEvents flip it and ask the line to re-read its filter. The class
 * also keeps the observer's list of filter-enabled lines current: a line is added while it is both
 * enabled and in service, and removed on out-of-service, close, disable or closeLine.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallAttributeInfo;
import com.cisco.cti.client.CCNCallForwardInformation;
import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNParticipantInfo;
import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.client.ICCNLineInfo;
import com.cisco.cti.client.OutOfServiceException;

/**
 * Implementation of Observer interface for each line object.
 * This implementation just passes everything along to the observer.
 */
public final class LineObserverImpl implements ICCNLineEvents {
  
  /**
   * Provider this line belongs to. Its toString starts the line-state and enable/disable traces,
   * and it supplies the properties read by getCallSecurityStatusUpdateEnabled.
   */
  ProviderImpl provider;
  /**
   * Receives every event this class relays. It also owns the list of filter-enabled lines that the
   * methods here add to and remove from.
   */
  AddressCallObserver observer;
  /**
   * The switch behind almost every get...Enabled filter method. It also decides whether
   * LineInService puts the line back on the observer's list. It is set by the constructor,
   * enableEvents and disableEvents.
   */
  boolean enabled = false;
  /**
   * The line opened in the constructor. closeLine sets it to null, so any later handler that
   * passes or traces this.line passes or prints null.
   */
  ICCNLine line;
  /**
   * Provider ID read once in the constructor. It becomes the bracketed prefix of the call and line
   * event traces.
   */
  String providerId = null;
  
  /**
   * All four fields are stored before Open is called, because Open registers this object as the
   * listener, and callbacks read provider, observer, line and providerId. Any exception from Open
   * is handed to ExHandler.logAndThrow, wrapped in a LineOpenFailedException whose message carries
   * the original exception's text.
   */
  LineObserverImpl(ProviderImpl provider, AddressCallObserver observer, 
                   ICCNLine line, boolean enabled) throws LineOpenFailedException {
    this.provider = provider;
    this.observer = observer;
    this.line = line;
    this.enabled = enabled;
    
    // Read here rather than on each event, so every trace from this object shows the same provider
    // ID.
    this.providerId = provider.getProviderID();
    try {
      line.Open(this); // starts feeding events to us
    } catch (Exception e) {
      ExHandler.logAndThrow(this, new LineOpenFailedException("caught " + e));
    }
  }
  
  // the line must not be used henceforth
  final void closeLine() {
    try {
      // A failed Close does not stop the cleanup below. Every exception is caught;
      // OutOfServiceException is dropped without a trace, and any other kind goes to the error
      // trace.
      line.Close();
    } catch (Exception e2) {
      if ((e2 instanceof OutOfServiceException) == false) {
        ProviderImpl.traceModule.errorTrace("Caught exception while closing line " + e2);
      }
    }
    // The line leaves the observer's list whether or not Close succeeded, so a failed close leaves
    // no entry behind.
    observer.removeOpenedLineWithCallFilterEnable(line);
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl(provider+"{Line:"+line+"} close () Removed Line into Vector size = "+observer.getLineCallFilterEnabledSize());
    }
    // Clearing the reference is what retires the line. enableEvents and disableEvents call methods
    // on line directly, so neither may run after this.
    line = null;
  }
  
  //-----------------------------------------------------------------------
  // ICCNLineEvents
  
  public final void LineOutOfService(ICCNLine line, int cause) {
    // Works on the stored line, not the callback's argument, for both the list removal and the
    // notification. The removal comes first, so when lineOutOfService runs, the observer's list no
    // longer holds the line. The cause is renumbered by mapOutOfServiceCause; for example, 257
    // becomes 1007.
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl(provider+"{Line:"+this.line+"} LineOutOfServiceEvent");
    }
    observer.removeOpenedLineWithCallFilterEnable(this.line);
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl(provider+"{Line:"+this.line+"} open() Added Line into Vector size = "+observer.getLineCallFilterEnabledSize());
    }
    observer.lineOutOfService(this.line, mapOutOfServiceCause(cause));
  }
  
  public final void LineInService(ICCNLine line) {
    // Counterpart of LineOutOfService. The line rejoins the observer's list only while enabled is
    // true, which matches enableEvents, since that method adds the line only when it is in
    // service. A disabled line coming back into service is still announced to the observer but not
    // listed.
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl(provider+"{Line:"+this.line+"} LineInServiceEvent");
    }
    if (enabled == true) {
      observer.addOpenedLineWithCallFilterEnable(this.line);
      if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
        ProviderImpl.traceModule.traceJtapiImpl(provider+"{Line:"+this.line+"} open() Added Line into Vector size = "+observer.getLineCallFilterEnabledSize());
      }
    }
    observer.lineInService(this.line);
  }

  /**
   * Unlike the line-state handlers around it, this traces and forwards the line passed in by the
   * callback, not the stored one. The status is passed on as received.
   */
  public final void AutoAcceptStatusChanged(ICCNLine line, int status)
  {
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl(provider+"{Line:"+line+"} AutoAcceptStatusChanged");
    }
    observer.AutoAcceptStatusChanged(line, status);
  }
    
  /**
   * Like LineOutOfService, this takes the stored line off the observer's list before reporting. It
   * has no list-size trace, and it renumbers closeStatus through mapLineClosedCause, so status 3
   * is reported as 1006.
   */
  public final void LineClosed(ICCNLine line, int closeStatus) {
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl(provider+"{Line:"+this.line+"} LineClosedEv");
    }
    observer.removeOpenedLineWithCallFilterEnable(this.line);
    observer.lineClosed(this.line, mapLineClosedCause(closeStatus));
  }
  
  /**
   * Maps closeStatus 0, 1, 2 and 3 to 101, 1001, 1005 and 1006. Any other value, negative or
   * large, falls through to 101, the same result as 0. Example: 2 gives 1005 and 7 gives 101.
   */
  private int mapLineClosedCause(int closeStatus) {
    switch (closeStatus) {
      case 0: return 101;
      case 1: return 1001;
      case 2: return 1005;
      case 3: return 1006;
    }
    return 101;
  }
  
  /**
   * Maps causes 0 to 5 to 101 and 1001 to 1005 in order, and the single value 257 to 1007. Every
   * other cause, such as 6 or 256, gives 101. Input 2 gives 1002 here but 1005 in
   * mapLineClosedCause, so the two tables must not be swapped.
   */
  private int mapOutOfServiceCause(int cause) {
    switch (cause) {
      case 0: return 101;
      case 1: return 1001;
      case 2: return 1002;
      case 3: return 1003;
      case 4: return 1004;
      case 5: return 1005;
      case 257: return 1007;
    }
    return 101;
  }

  public final void LineInfoChanged(ICCNLineInfo lineInfo) {
    // not handled; see getLineInfoChangedEnabled()
  }
  
  /**
   * CTITrace decodes tone, featureId and codeRequired only for display; the observer receives the
   * raw integers. Delivery depends on getToneChangedEnabled, which answers with the int 1 or 0
   * rather than a boolean.
   */
  public final void ToneChanged(ICCNCall call, int tone, int featureId, int codeRequired) {
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"|"+call+"} ToneChanged ["
              + " tone=" + CTITrace.tone(tone)
              + " cause=" + CTITrace.featureID(featureId)
              + " destType=" + CTITrace.whichCodeRequired(codeRequired)
              + " ]");
    }
    observer.toneChanged(call, tone, featureId, codeRequired);
  }
  
  public final void CallStateChanged(ICCNCall call, ICCNCallInfo callInfo, int state, 
                                     int cause, String forwardDestination, String forwardInfo,
                                     int auxData, int callSecurityStatus) {
    
    // The trace asks call for its destination type and destination call manager ID, and decodes
    // callInfo. Those queries run only when tracing is on, and none of their results reach the
    // observer.
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"|"+call+"} CallStateChanged ["
              + " state=" + CTITrace.callState(state)
              + " cause=" + CTITrace.callStateCause(cause)
              + " destType=" + CTITrace.destinationType(call.getDestinationType())
              + " destCM=" + call.getDestinationCallManagerID()
              + " fwdDestination=" + forwardDestination
              + " fwdPartition=" + callInfo.getfwdDestinationPartyDnInfo().getPartition() 
              + " CallSecurityStatus=" + callSecurityStatus                  
              + CTITrace.decodeCallInfo(callInfo)
              + " ]");
    }
    
    // auxData and forwardInfo are taken but not passed on. The observer gets the state and cause
    // as raw ints, the forward destination and the security status.
    observer.callStateChanged(call, callInfo, state, cause, forwardDestination, callSecurityStatus);
  }
 
 
  public final void NewCall(ICCNCall call, ICCNCallInfo callInfo, int state, byte[] reasonData, 
                            int auxData, int destCm, int destType, String remoteDevice, int remoteType) {
    
    // The parent call and the CTI call type are read from call for this trace only.
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"|"+call+"} NewCall ["
              + " state=" + CTITrace.callState(state)
              + " auxData=" + auxData
              + " destCM=" + destCm
              + " destType=" + CTITrace.destinationType(destType)
              + CTITrace.decodeCallInfo(callInfo)
              + " parentCall="+call.getParentCall()
              + " CallType="+call.getCtiCallType()
              + " ]");
    }
    // auxData is traced but not forwarded. remoteDevice and remoteType are neither traced nor
    // forwarded. destCm and destType reach the observer unchanged.
    observer.newCall(call, callInfo, state, reasonData, destCm, destType);
  }
  
  
  public final void ExistingCall(ICCNCall call, ICCNCallInfo callInfo, int state, 
                                 byte[] reasonData, int auxData, int destCm, 
                                 int destType, int reason, 
                                 CCNParticipantInfo[] confParties,
                                 String remoteDevice, int remoteType, 
                                 boolean controllerBlocked, boolean recovered,
                                 boolean deferredEvents, String localConferenceBridgeId, 
                                 String localConferenceBridgeName, 
                                 boolean bAdvanceAdhocConference, int callSecurityStatus) {
    
    // The participant list is printed through CTITrace.participantInfoToString; the observer gets
    // the same array itself.
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"|"+call+"} ExistingCall ["
              + " state=" + CTITrace.callState(state)
              + " auxData=" + auxData
              + " destCM=" + destCm
              + " destType=" + CTITrace.destinationType(destType)
              + " cause=" + reason
              + " confParties=" + CTITrace.participantInfoToString(confParties)
              + " localConferenceBridgeId=" + localConferenceBridgeId
              + " localConferenceBridgeName=" + localConferenceBridgeName
              + " bAdvanceAdhocConference=" + bAdvanceAdhocConference
              + " CallType="+call.getCtiCallType()
              + " CallSecurityStatus=" + callSecurityStatus                  
              + CTITrace.decodeCallInfo(callInfo)
              + " ]");
    }
    
    // auxData, remoteDevice, remoteType, controllerBlocked and recovered stop here.
    // deferredEvents, the conference-bridge fields, the advanced ad hoc flag and the security
    // status go on, with reason passed as the cause.
    observer.existingCall(call, callInfo, state, reasonData, destCm, destType, reason, confParties, 
                          deferredEvents, localConferenceBridgeId, localConferenceBridgeName,
                          bAdvanceAdhocConference, callSecurityStatus);
    
  }
  
  /**
   * Requested only when enabled is true and the provider's properties turn call security status
   * events on; see getCallSecurityStatusUpdateEnabled.
   */
  public final void CallSecurityStatusUpdateEvent(ICCNCall call, int callSecurityStatus) {

    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"|"+call+"} CallSecurityStatusUpdateEvent ["
              + "CallSecurityStatus= " + callSecurityStatus
              + " ]");
    }
    observer.callSecurityStatusUpdateEvent(call, callSecurityStatus);
  } 
  /**
   * Only the call and reason reach the observer. The old call ID and the global call ID are
   * neither forwarded nor traced.
   */
  public final void CallClosed(ICCNCall call, CCNCallID oldCallID, 
                               CCNGlobalCallID globalID, int reason) {
    
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"|"+call+"} CallClosed []");
    }
    
    observer.callClosed(call,reason);
  }
  
  /**
   * Each digit goes to the observer as the raw int received, one event per digit.
   */
  public final void DTMF(ICCNCall call, int digit) {
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"|"+call+"} DTMF [digit="+digit+"]");
    }
    observer.dtmfEvent(call,digit);
  }
  
  /**
   * Only traced; nothing is sent to the observer. getRingEnabled answers false.
   */
  public final void Ring(ICCNCall call) {
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"|"+call+"} Ring");
    }
  }
  
  public final void GlobalCallIDChanged(ICCNCall call, 
                                        ICCNCallInfo callInfo, 
                                        CCNGlobalCallID oldGlobalCallID,
                                        CCNGlobalCallID newGlobalCallID) {
    
    
    // The trace reads callID from both global call ID objects, so with tracing on, both arguments
    // must be non-null.
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"|"+call+"} GlobalCallIDChanged ["
              + " old=" + oldGlobalCallID.callID
              + " new=" + newGlobalCallID.callID              
              + CTITrace.decodeCallInfo(callInfo)
              + " ]");
    }
    observer.globalCallIDChanged(call, callInfo, oldGlobalCallID, newGlobalCallID);
  }

  public final void PlayDTMFComplete(ICCNCall call, int timerHandle, int status)
  {
    // The status is traced in hexadecimal, so 255 prints as "ff", but it is forwarded as the plain
    // int. timerHandle is logged under the label completionID.
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"|"+call+"} PlayDTMFComplete ["
              + " completionID=" + timerHandle
              + " result=" + Integer.toHexString(status) + " ]");
    }
    observer.playDTMFComplete(call,timerHandle,status);
  }

  public final void CallPartyInfoChanged(
          ICCNCall call,
          ICCNCallInfo callInfo,
          boolean changedParty,
          boolean redirect,
          int farEndPointType)
  {
    // changedParty is logged as callingPartyChanged and redirect as calledPartyChanged. Both are
    // forwarded unchanged together with farEndPointType.
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"|"+call+"} CallPartyInfoChanged ["
              + "callingPartyChanged= " + changedParty
              + "calledPartyChanged= " + redirect
              + "farEndPointType= " + farEndPointType              
              + CTITrace.decodeCallInfo(callInfo)
              + " ]");
    }
    observer.callPartyInfoChanged(call, callInfo, changedParty, redirect, farEndPointType);
  }
  
  public final void CallPrivacyChangedEvent
          (
          ICCNCall call,
          String callingPartyNumber, String callingPartyName,
          String calledPartyNumber, String calledPartyName,
          String fullCallingPartyName, String fullCalledPartyName, int reason,
          boolean callingRestricted, boolean callingNameRestricted,
          boolean calledRestricted, boolean calledNameRestricted,
          String unicodeCallingPartyName,
          String unicodeCalledPartyName,
          int callingLocale, int calledLocale, String callingPartyPartition, String calledPartyPartition,
          String globalizedCallingParty)
  {
    // Besides the arguments, the trace asks the call whether privacy is on. The two full party
    // names are left out of the trace but still forwarded.
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"|"+call+"} CallPrivacyChangedEvent ["
              + "calling= " + callingPartyNumber
              + "callingPartyName= " + callingPartyName 
              + "callingPartition= " + callingPartyPartition
              + "called= " + calledPartyNumber
              + "calledPartyName= " + calledPartyName
              + "calledPartition= " + calledPartyPartition
              + "reason=" + reason
              + "Privacy=" + call.isPrivacyOn()
              + " CallingPi=" + callingRestricted
              + " CallingNamePi=" + callingNameRestricted
              + " CalledPi=" + calledRestricted
              + " CalledNamePi=" + calledNameRestricted
              + " UnicodeCalling=" + unicodeCallingPartyName
              + " UnicodeCalled=" + unicodeCalledPartyName
              + " CallingLocale=" + callingLocale
              + " CalledLocale=" + calledLocale
              + " GlobalizedCallingParty=" + globalizedCallingParty
              +" ]");
    }
    
    // All nineteen arguments go to the observer in the order received. The observer's parameter
    // list must therefore stay in step with the callback's.
    observer.callPrivacyChangedEvent(call, callingPartyNumber, callingPartyName, calledPartyNumber,
                                     calledPartyName, fullCallingPartyName, fullCalledPartyName, 
                                     reason, callingRestricted, callingNameRestricted,
                                     calledRestricted, calledNameRestricted,
                                     unicodeCallingPartyName, unicodeCalledPartyName,
                                     callingLocale, calledLocale, callingPartyPartition, 
                                     calledPartyPartition, globalizedCallingParty);
  }

  public final void CallSelectChangedEvent
          (
          ICCNCall call,
          String callingPartyNumber,   String callingPartyName,
          String calledPartyNumber,    String calledPartyName,
          String fullCallingPartyName, String fullCalledPartyName, int reason,
          boolean callingRestricted,   boolean callingNameRestricted,
          boolean calledRestricted,    boolean calledNameRestricted,
          String  unicodeCallingPartyName,
          String  unicodeCalledPartyName, int callingLocale, 
          int calledLocale,    String  callingPartyPartition, 
          String  calledPartyPartition,
          String globalizedCallingParty)
  {
    // Mirrors CallPrivacyChangedEvent, with the same argument order. The trace reports the call's
    // select status in place of its privacy setting.
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"|"+call+"} CallSelectChangedEvent ["
              + "calling= " + callingPartyNumber
              + "callingPartyName= " + callingPartyName
              + "callingPartyPartition= " + callingPartyPartition
              + "called= " + calledPartyNumber
              + "calledPartyName= " + calledPartyName
              + "calledPartition = "+calledPartyPartition
              + "reason=" + reason
              + "CallSelectStatus=" + call.getCallSelectStatus()
              + " CallingPi=" + callingRestricted
              + " CallingNamePi=" + callingNameRestricted
              + " CalledPi=" + calledRestricted
              + " CalledNamePi=" + calledNameRestricted
              + " UnicodeCalling=" + unicodeCallingPartyName
              + " UnicodeCalled=" + unicodeCalledPartyName
              + " CallingLocale=" + callingLocale
              + " CalledLocale=" + calledLocale
              + " GlobalizedCallingParty=" + globalizedCallingParty               
              + " ]");
    }
    
    observer.callSelectChangedEvent(call, callingPartyNumber, callingPartyName, calledPartyNumber,
                                    calledPartyName, fullCallingPartyName, fullCalledPartyName, 
                                    reason, callingRestricted, callingNameRestricted,
                                    calledRestricted, calledNameRestricted,
                                    unicodeCallingPartyName, unicodeCalledPartyName,
                                    callingLocale, calledLocale, 
                                    callingPartyPartition, calledPartyPartition, 
                                    globalizedCallingParty);
  }  

  public final void CallHoldReversionEvent(ICCNCall call)
  {
    // Requested through getHoldReversionEnabled, which follows enabled.
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"|"+call+"} CallHoldReversionEvent]");
    }    
    observer.callHoldReversionEvent(call);
  }  

  public final void ConferenceStateChanged(ICCNCall call,
                                           int conferenceID,
                                           CCNGlobalCallID newGlobalCallID,
                                           int modifyStatus,
                                           CCNParticipantInfo changedParty,
                                           CCNParticipantInfo[] confParties,
                                           CCNParticipantInfo controller,
                                           int reason,
                                           ICCNCall[] idleCalls, 
                                           CCNParticipantInfo transferRequestor,
                                           String transferRequestorDeviceName,
                                           String localConferenceBridgeId, 
                                           String localConferenceBridgeName,
                                           boolean bAdvanceAdhocConference)
  {
    // The idle-call string is built only while tracing. A null array leaves it empty, and each
    // call is appended after a space; two calls a and b give " a b".
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      String strCalls = new String("");
      if (idleCalls != null) {
        for (int i=0; i<idleCalls.length; i++) {
          strCalls = strCalls + " " + idleCalls[i];
        }
      }
      // newGlobalCallID is dereferenced without a check. changedParty, controller and
      // transferRequestor are null-checked and print "null" when absent.
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"|"+call+"} ConferenceStateChanged ["
              + " id=" + conferenceID
              + " new=" + newGlobalCallID.callID
              + " modifyStatus=" + modifyStatus
              + " changedParty=" + ((changedParty != null) ? changedParty.number : null)   
              + " confParties=" + CTITrace.participantInfoToString(confParties)
              + " controller=" + ((controller != null) ? controller.number : null) 
              + " reason=" + reason
              + " RemoteInUse=" + call.isRemoteInUse()
              + " Privacy=" + call.isPrivacyOn() 
              + " IdleCalls=" + strCalls
              + " requestor=" + ((transferRequestor != null) ? transferRequestor.number : null) 
              + " requestorDeviceName=" + transferRequestorDeviceName
              + " localConferenceBridgeId=" + localConferenceBridgeId
              + " localConferenceBridgeName=" + localConferenceBridgeName
              + " bAdvanceAdhocConference=" + bAdvanceAdhocConference
              + " ]");
    }  

    // Every argument is forwarded as received, including a null idleCalls array.
    observer.conferenceStateChanged(call, conferenceID, newGlobalCallID, modifyStatus, 
                                    changedParty, confParties, controller, reason, idleCalls,
                                    transferRequestor, transferRequestorDeviceName, 
                                    localConferenceBridgeId, localConferenceBridgeName, 
                                    bAdvanceAdhocConference);
  }

  public final void  LineCallForwardChanged(
          ICCNLine      line,
          CCNCallForwardInformation[] forwardInfo)
  {
    // Requested through getLineForwardAllStatusEnabled, which answers true even while enabled is
    // false.
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"} LineCallForwardChanged ["
              + " forwardArray= " + CTITrace.callForwardInfoToString(forwardInfo) + "]");
    }
    // Only the forward array goes on; the observer is not told which line it came from.
    observer.lineCallForwardChanged(forwardInfo);
  }

  public final void LineTransferStartedEvent(
          ICCNLine   line,
          int transactionID,
          String controllerDn,
          String controllerName,
          CCNGlobalCallID survivingCallGCID,
          CCNGlobalCallID transferdCallGCID,
          int survivingcallType,
          int transferdCallType,
          boolean statusOfremoteInUse,
          String unicodeControllerName,
          int controllerNameLocale,
          String controllerPartition,
          String controllerDeviceName)
  {
    // The Unicode controller name and its locale appear in this trace but are not forwarded.
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"} LineTransferStartedEvent ["
              + " transactionID= " + transactionID
              + " ControllerNumber= " + controllerDn
              + " ControllerName= " + controllerName
              + " Controller Partition = " + controllerPartition
              + " SurvivingGCID= " + survivingCallGCID
              + " OtherCallGCID= " + transferdCallGCID
              + " SurvivingCallType=" + survivingcallType
              + " OtherCallType=" + transferdCallType
              + " bRemoteInUse= " + statusOfremoteInUse
              + " UnicodeCtrlName= " + unicodeControllerName
              + " locale= " + controllerNameLocale
              + " controllerDeviceName= " + controllerDeviceName
              + "]");
    }
 
    // Passes the callback's line parameter to the observer, not the stored line.
    observer.transferStartedEvent(line, transactionID, controllerDn, controllerName, 
            survivingCallGCID, transferdCallGCID, 
            survivingcallType, transferdCallType, 
            statusOfremoteInUse, controllerPartition, controllerDeviceName);
  }

  public final void LineTransferEndedEvent(
          ICCNLine   line,
          int transactionID, 
          boolean success, 
          boolean statusOfremoteInUse,
          ICCNCall[] idleCalls)
  {
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      // Builds the idle-call list the same way as ConferenceStateChanged; a null array traces as
      // an empty list.
      String strCalls = new String("");
      if (idleCalls != null) {
        for (int i=0; i<idleCalls.length; i++) {
          strCalls = strCalls + " " + idleCalls[i];
        }
      }
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"} LineTransferEndedEvent ["
              + " transactionID= " + transactionID
              + " success= " + success
              + " bRemoteInUse= " + statusOfremoteInUse
              + " IdleCalls=" + strCalls
              + "]");
    }
    observer.transferEndedEvent(line, transactionID, success, 
                                statusOfremoteInUse, idleCalls);
  }

  public final void LineConferenceStartedEvent(
          ICCNLine           line,
          int                transactionID,
          String             controllerDN,
          String             controllerName,
          CCNGlobalCallID    survivingCallGCID, 
          CCNGlobalCallID[]  otherCallGCID,
          boolean            statusOfremoteInUse,
          String             unicodeControllerName,
          int                controllerNameLocale,
          String             controllerPartition,
          String             requestorNumber,
          String             requestorName,
          int                survivingcallType, 
          int[]              otherCallType,
          String             unicodeRequestorName,
          int                requestorNameLocale,
          CCNPartyDnInfo     controllerDnInfo,
          String             controllerDeviceName,
          String             requestorDeviceName){
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      // The counts start at 0, so a null array traces as zero entries instead of failing on
      // length.
      int numOtherCallGCID = 0;
      if (otherCallGCID != null) numOtherCallGCID = otherCallGCID.length;
      
      int numOtherCallType = 0;
      if (otherCallType != null) numOtherCallType = otherCallType.length;
      
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"} LineConferenceStartedEvent ["
              + " transactionID= " + transactionID
              + " ControllerNumber= " + controllerDN
              + " ControllerName= " + controllerName
              + " Controller Partition " + controllerPartition
              + " SurvivingGCID= " + survivingCallGCID
              + " Number of OtherCallGCIDs= " + numOtherCallGCID
              + " Number of OtherCallTypes= " + numOtherCallType
              + " bRemoteInUse= " + statusOfremoteInUse
              + "UnicodeCtrlName= " + unicodeControllerName
              + "locale= " + controllerNameLocale
              + " bRemoteInUse= " + statusOfremoteInUse +"]"
              + " RequestorNumber= " + requestorNumber
              + " RequestorName= " + requestorName
              + "controllerDeviceName= " + controllerDeviceName
              + "requestorDeviceName= " + requestorDeviceName  +"]");
      // The null check sits in the loop condition, so a null array prints nothing. Otherwise each
      // global call ID gets its own trace line after the summary, numbered from 0.
      for (int i = 0; otherCallGCID !=null && i < otherCallGCID.length; i++) {
        ProviderImpl.traceModule.traceJtapiImpl(" OtherCallGCID["+i+"]= " + otherCallGCID[i]);
      }
    }
    // unicodeControllerName and controllerNameLocale stop at the trace. The requestor's Unicode
    // name, locale and DN info, and both device names, are forwarded.
    observer.conferenceStartedEvent(line, transactionID, controllerDN, controllerName, 
            survivingCallGCID, otherCallGCID, 
            statusOfremoteInUse, controllerPartition, 
            requestorNumber,requestorName, survivingcallType,
            otherCallType, unicodeRequestorName,
            requestorNameLocale, controllerDnInfo,
            controllerDeviceName, requestorDeviceName );
  }
  
  public final void LineConferenceEndedEvent(
          ICCNLine   line,
          int transactionID, 
          boolean success, 
          boolean statusOfremoteInUse,
          ICCNCall[] idleCalls)
  {
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      String strCalls = new String("");
      if (idleCalls != null) {
        for (int i=0; i<idleCalls.length; i++) {
          strCalls = strCalls + " " + idleCalls[i];
        }
      }
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"} LineConferenceEndedEvent ["
              + " transactionID= " + transactionID
              + " success= " + success
              + " bRemoteInUse= " + statusOfremoteInUse
              + " IdleCalls=" + strCalls
              + "]");
    }    
    // Forwards the callback's line and the idle-call array unchanged, nulls included.
    observer.conferenceEndedEvent(line, transactionID, success, statusOfremoteInUse, idleCalls);
  }  
  
  public final void LineBargeStartedEvent(
          ICCNLine   line,
          int transactionID,
          String controllerName,
          String controllerNumber,        
          CCNGlobalCallID survivingCallGCID,
          CCNGlobalCallID otherCallGCID,
          boolean statusOfremoteInUse,
          String unicodeControllerName,
          int controllerNameLocale,
          String controllerPartition){
    // transactionID is printed twice in this trace. The Unicode controller name and locale are
    // traced but not forwarded.
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"} LineBargeStartedEvent ["
              + " transactionID= " + transactionID
              + "ControllerNumber= " + controllerNumber
              + "ControllerName= " + controllerName
              + "Controller Partition " + controllerPartition
              + " transactionID= " + transactionID        
              + " SurvivingGCID= " + survivingCallGCID
              + " OtherCallGCID= " + otherCallGCID
              + "bRemoteInUse= " + statusOfremoteInUse
              + "UnicodeCtrlName= " + unicodeControllerName
              + "locale= " + controllerNameLocale +"]");
    }
    // controllerName comes before controllerNumber, in the same order the callback received them.
    observer.bargeStartedEvent(line, transactionID, controllerName, controllerNumber, 
            survivingCallGCID, otherCallGCID, statusOfremoteInUse,
            controllerPartition );
  }
  
  public final void LineBargeEndedEvent(
          ICCNLine   line,
          int transactionID, 
          boolean success,
          boolean statusOfremoteInUse){
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"} LineBargeEndedEvent ["
              + " transactionID= " + transactionID
              + " success= " + success
              + "bRemoteInUse= " + statusOfremoteInUse +"]");
    }
    observer.bargeEndedEvent(line, transactionID, success, statusOfremoteInUse);
  }
  
  /**
   * requestorDeviceName, requestorNameLocale and requestorDnInfo are neither traced nor forwarded.
   * requestorNumber and requestorName reach the observer.
   */
  public final void LineCBargeStartedEvent(
          ICCNLine   line,
          int transactionID,
          String controllerName,
          String controllerNumber,        
          CCNGlobalCallID survivingCallGCID,
          CCNGlobalCallID otherCallGCID,
          boolean statusOfremoteInUse,
          String unicodeControllerName,
          int controllerNameLocale,
          String controllerPartition,
          String requestorNumber,
          String requestorName,
          String requestorDeviceName,
          int requestorNameLocale,
          CCNPartyDnInfo requestorDnInfo){

    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"} LineCBargeStartedEvent ["
              + " TransactionID= " + transactionID
              + "ControllerNumber= " + controllerNumber
              + "ControllerName= " + controllerName
              + " Controller Partition " + controllerPartition
              + " transactionID= " + transactionID        
              + " SurvivingGCID= " + survivingCallGCID
              + " OtherCallGCID= " + otherCallGCID
              + "bRemoteInUse= " + statusOfremoteInUse
              + "UnicodeCtrlName= " + unicodeControllerName
              + "locale= " + controllerNameLocale
              + " requestorNumber="+requestorNumber
              + " requestorName="+requestorName
              +"]");
    }
    observer.cBargeStartedEvent(line, transactionID, controllerName, 
            controllerNumber, survivingCallGCID, otherCallGCID, 
            statusOfremoteInUse, controllerPartition, 
            requestorNumber, requestorName );
  }
  
  public final void LineCBargeEndedEvent(
          ICCNLine   line,
          int transactionID, 
          boolean success,
          boolean statusOfremoteInUse){
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"} LineCBargeEndedEvent ["
              + " transactionID= " + transactionID
              + " success= " + success
              + "bRemoteInUse= " + statusOfremoteInUse +"]");
    }
    // The success flag and remote-in-use status go to the observer unchanged.
    observer.cBargeEndedEvent(line, transactionID, success, statusOfremoteInUse);
  }  

  /**
   * Only traced, using the callback's line; no observer call follows.
   * getExistingCallCompletedEnabled answers false.
   */
  public final void ExistingCallCompletedEvent(ICCNLine line){
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+line+"} ExistingCallCompletedEvent []");
    }
  }
  
  public final void CallRecordingStartedEvent(ICCNCall call) {
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+call+"CallRecordingStartedEvent");
    }
    observer.callRecordingStartedEvent(call);
  }
  
  /**
   * status and cause are forwarded as received. Unlike line close and out-of-service causes, they
   * are not renumbered.
   */
  public final void CallRecordingEndedEvent(ICCNCall call, int status, int cause) {
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+call+"CallRecordingEndedEvent  "
          +status+" "+cause);
    }
    observer.callRecordingEndedEvent(call, status, cause);
  }  
  
  public final void CallMonitoringStartedEvent(ICCNCall call, int type) {
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+call+"CallMonitoringStartedEvent  "
          +"Mode="+type);
    }
    observer.callMonitoringStartedEvent(call, type);
  }  
  
  /**
   * type, cause and direction are forwarded raw, in the same order as received.
   */
  public final void CallMonitoringEndedEvent(ICCNCall call, int type, int cause, int direction) {
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+call+"CallMonitoringEndedEvent "+
          "Mode="+type+"Cause="+cause+" "+direction);
    }
    observer.callMonitoringEndedEvent(call, type, cause, direction);
  }  

  /**
   * The trace reads fields of attr directly, so attr must be non-null while tracing is on.
   */
  public final void CallAttributeInfoEvent(ICCNCall call, CCNCallAttributeInfo attr) {
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+call+
          "CallAttributeInfoEvent "+
          "Type= "+attr.callAttributeType+
          " num="+attr.number+":"+attr.partition+
          " dev="+attr.deviceName+
          " callID="+attr.callID+
          " ex="+attr.existing);
    }
    observer.callAttributeInfoEvent(call, attr);
  }  
  
  /**
   * The trace fetches the call's current info from the call itself to show the presentable flag.
   * The observer receives only the call.
   */
  public final void CallPresentEvent(ICCNCall call) {
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+call+
                                             "CallPresentEvent "+
                                             "callPresentable= "+
                                             call.getCallInfo().getCallPresentable());
    }
    observer.callPresentEvent(call);
  }  
  
/**
 * Uses the callback's line and queries it for the intercom target number and labels for the trace.
 * Whether this event is requested is decided by the observer through
 * getIntercomInfoChangedEnabled, not by enabled.
 */
public final void LineIntercomInfoChangedEv(ICCNLine line) { 
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("(" + providerId + ")" + "{Line:" + line + "} LineIntercomInfoChangedEv [" 
                                  + " IntercomTargetInfo: DN="
                                  + line.getIntercomTargetNumber()
                                  + " AsciiLabel="
                                  + line.getIntercomTargetAsciiLabel()
                                  + " UnicodeLabel="
                                  + line.getIntercomTargetUnicodeLabel()
                                  + "]");
    }
    observer.notifyLineUpdate(line);
}

/**
 * Requested only when the observer's isIntercomInfoRestorationFailedEnabled says so. The reason is
 * passed to notifyLineState unchanged.
 */
public final void LineIntercomInfoRestorationFailedEv(ICCNLine line, int reason) {
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl("(" + providerId + ")" + "{Line:" + line
                                  + "} LineIntercomInfoRestorationFailedEv [" 
                                  + " IntercomTargetInfo: DN="
                                  + line.getIntercomTargetNumber()
                                  + " AsciiLabel="
                                  + line.getIntercomTargetAsciiLabel()
                                  + " UnicodeLabel="
                                  + line.getIntercomTargetUnicodeLabel()
                                  + " reason= " + reason + " ]");
    }
    observer.notifyLineState(line,reason);
    
}

 /**
  * recordConfig is decoded by CTITrace only for the trace; the observer gets the raw int for the
  * callback's line.
  */
 public final void LineRecordingConfigChanged(ICCNLine line, int recordConfig) {
     if(ProviderImpl.traceModule.isJtapiImplTraceEnabled()){
          ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")Line:" +line+ "RecordConfigChanged to " + CTITrace.recordConfig(recordConfig)) ;
      }

    observer.notifyLineRecordingConfig(line, recordConfig);
  
     }


/**
 * The observer decides whether this is requested, through getParkStatusEventEnabled. All nine
 * arguments are forwarded in the order received.
 */
public final void LineParkStatusEvent(ICCNLine line, CCNGlobalCallID parkedCallGCID, 
        String callingPartyNumber,
        int status,
        String parkingDeviceNumber, String parkingDeviceName, 
        String callingPartyName, String callingPartyPartition,
        boolean bExistingCall) {
    if(ProviderImpl.traceModule.isJtapiImplTraceEnabled()){
                    ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+line+"} LineParkStatusEvent [" 
                                   + " GCID of call:" + parkedCallGCID + " Transaction ID: " + callingPartyNumber
                                   + " Park Status: " + CTITrace.parkState(status)
                                   + " ParkDN:partition :"+ parkingDeviceNumber + ":" +parkingDeviceName
                                   + " parkedParty:partition :" + callingPartyName + ":" + callingPartyPartition
                                   + " isExisting :" + bExistingCall + "]");
            }
    observer.notifyLineParkStatus(line,parkedCallGCID,callingPartyNumber,
        status, parkingDeviceNumber, parkingDeviceName, 
        callingPartyName,callingPartyPartition, bExistingCall );
    
}
  
  /**
   * Each getter in this run answers with enabled. Setting that one flag through enableEvents or
   * disableEvents therefore turns all these event groups on or off together.
   */
  public final boolean getGlobalCallIDChangedEnabled() { return enabled; }
  public final boolean getDTMFEnabled() { return enabled; }
  public final boolean getCallStateChangedEnabled() { return enabled; }
  public final boolean getCallPartyInfoChangedEnabled() { return enabled; }
  public final boolean getExistingCallEventEnabled() { return enabled; }
  public final boolean getNewCallEventEnabled() { return enabled; }
  public final boolean getTransferStartedEventEnabled() { return enabled; }
  public final boolean getTransferEndedEventEnabled() { return enabled; }
  public final boolean getTransferFailedEventEnabled() { return enabled; }
  public final boolean getConferenceStartedEventEnabled() { return enabled; }
  public final boolean getConferenceEndedEventEnabled() { return enabled; }
  public final boolean getConferenceFailedEventEnabled() { return enabled; }
  public final boolean getBargeStartedEventEnabled() { return enabled; }
  public final boolean getBargeEndedEventEnabled() { return enabled; }
  public final boolean getCBargeStartedEventEnabled() { return enabled; }
  public final boolean getCBargeEndedEnabled() { return enabled; }
  public final boolean getCallSelectChangedEventEnabled() { return enabled; }
  public final boolean getPrivacyChangedEventEnabled(){return enabled;} 
  /**
   * The tone filter is an int rather than a boolean: 1 when enabled, 0 otherwise.
   */
  public final int getToneChangedEnabled() { return (enabled) ? 1:0; }
  
  // also requires call security status events to be enabled in the JTAPI properties
  public final boolean getCallSecurityStatusUpdateEnabled() {
      // Example: with enabled true but the property off, this answers false, so the security
      // status update is not requested.
      return enabled &&
                          provider.getJTAPIProperties().getCallSecurityStatusChangedEv();
   }  
  /**
   * Answers true whatever enabled holds, so forward-all changes are requested for disabled lines
   * too.
   */
  public final boolean getLineForwardAllStatusEnabled() { return true; }
  
  // these events are never requested
  public final boolean getLineInfoChangedEnabled() { return false; }
  public final boolean getRingEnabled() { return false; }
  public final boolean getExistingCallCompletedEnabled() {return false;}
  /**
   * Unlike the three getters above, this one follows enabled.
   */
  public final boolean getHoldReversionEnabled() {return enabled;}
  /**
   * These two, and getParkStatusEventEnabled, ask the observer and ignore enabled.
   */
  public final boolean getIntercomInfoChangedEnabled(){ return observer.isIntercomInfoChangedEnabled();}
  public final boolean getIntercomInfoRestorationFailedEnabled(){return observer.isIntercomInfoRestorationFailedEnabled();}
  public final boolean getCallRecordingStartedEventEnabled(){return enabled;}
  public final boolean getCallRecordingEndedEventEnabled(){return enabled;}
  public final boolean getCallMonitoringStartedEventEnabled(){return enabled;}
  public final boolean getCallMonitoringEndedEventEnabled(){return enabled;}
  public final boolean getCallAttributeInfoEventEnabled(){return enabled;}
  public final boolean getCallPresentEventEnabled() { return enabled; }
  
  /**
   * Follows enabled like most of the filter getters above.
   */
  public final boolean getCallFeatureCancelledEventEnabled() {return enabled;} 
  
	/**
	 * Forwards both the call and its consult call as received.
	 */
	public final void CallFeatureCancelledEvent(ICCNCall call, ICCNCall consultCall) {
	  if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
	      ProviderImpl.traceModule.traceJtapiImpl("("+providerId+")"+"{Line:"+this.line+"|"+call+"} CallFeatureCancelledEvent [ consultCall ="+ consultCall+" ]" ); 
	  }    
	  observer.CallFeatureCancelledEvent(call, consultCall);
  }
	
  public final boolean getParkStatusEventEnabled() {return observer.isParkStatusEventEnabled();}
  
  //--------------------------------------------------------
  
  // our observer may start getting events at any moment
  final void enableEvents() {
    // enabled is set before ChangeEventFilter so that the get...Enabled methods already answer
    // true when the filter change runs.
    enabled = true;
    try{
      // A CCNException is only written to the error trace. The method carries on and still updates
      // the observer's list, so enabled stays true even if the filter change failed.
      line.ChangeEventFilter();
    }
    catch(CCNException e)
    {
      ProviderImpl.traceModule.errorTrace("Caught exception from ICCNLine.ChangeEventFilter: "+e);
    }
    // state 1: line is in service
    if (line.getState() == 1) {
      observer.addOpenedLineWithCallFilterEnable(line);
      // This trace runs without the isJtapiImplTraceEnabled guard that the other traces use.
      ProviderImpl.traceModule.traceJtapiImpl(provider+"{Line:"+line+"} enableEvents Added Line into Vector size = "+observer.getLineCallFilterEnabledSize());
    }
  }
  
  // our observer will stop getting events
  final void disableEvents() {
    // Cleared before ChangeEventFilter so that the getters already answer false when the filter
    // change runs.
    enabled = false;
    try{
      line.ChangeEventFilter();
    }
    catch(CCNException e)
    {
      ProviderImpl.traceModule.errorTrace("Caught exception from ICCNLine.ChangeEventFilter: "+e);
    }
    // The line is removed whatever its state, and even if the filter change failed, so a disabled
    // line never stays on the observer's list.
    observer.removeOpenedLineWithCallFilterEnable(line);
    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
      ProviderImpl.traceModule.traceJtapiImpl(provider+"{Line:"+line+"} disableEvents Removed Line into Vector size = "+observer.getLineCallFilterEnabledSize());
    }
  }
}
