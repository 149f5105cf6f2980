package com.cisco.jtapi;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Per-call handler that turns CTI call-state events into JTAPI connection events for the addresses
 * known to this call, and queues security-status events in addElement.
 */
public final class CallManager
{
  ProviderImpl provider;

  CallImpl currentCall;

  /**
   * Keyed by ConnectionImpl. addElement(AddressImpl) checks the given address against the values,
   * not the keys.
   */
  Hashtable connectionsByAddress = new Hashtable();
  private Hashtable addConnection = new Hashtable();
  EventVector addElement = new EventVector();
  /**
   * Starts at 0x0088. It becomes 0x0083 after an external IDLE and 0x0082 in onCallInfoUpdate when
   * callID is false.
   */
  int addPartyInfo = 0x0088;

  boolean append = false;
  boolean callID = true;
  AddressImpl [] callStateChanged = null;
  int [] charAt = null;

  private final void updateCallPresentation()
  {
    getCallPresentable();
  }

  /******************************************************************************
   * Call Listener Events Handling
   *****************************************************************************/
 
  final void addConnection(AddressImpl address, int callID, 
         ICCNCall iccnCall, int t400event, int callResult, int callState, 
	 int extra, int reason)                  
  {
    // With no known connections there is nothing to update. This check also guarantees the loop
    // below runs at least once when an address is given.
    if(connectionsByAddress.isEmpty())
      return;

    updateCallPresentation();

    if(ProviderImpl.traceModule.isInfoEnabled())
	  ProviderImpl.traceModule.info("{ALL EXTERNAL ADDRESSES|Call:" +
	      currentCall + "} ExternalCallStateChanged [ state=" +
	      CTITrace.callState(t400event) +
	      " cause=" + callResult +
	      " processEvent=" +
	      " reason =" + reason	
	      + " ]");

    Event cEvt = EventList.eventIdToEvent(t400event);
    ConnectionImpl rConnection = null;
    AddressImpl addressImpl = null;

    // Every t400event handled here must map to a known Event; an unmapped id fails the assertion.
    Assert.isTrue(currentCall.getCallID(), (cEvt != null), "event != null");

    // with a given address only that address is handled, otherwise every known connection
    for(Enumeration addresses = connectionsByAddress.keys();
        addresses.hasMoreElements();)
    {
      rConnection = null;
      addressImpl = null;

      // The address may not be in the map. In that case rConnection stays null, but events are
      // still dispatched for the address.
      if (address != null)
      {
        rConnection = addElement(address);
        addressImpl = address;
      }
      else
      {
        rConnection = (ConnectionImpl)addresses.nextElement();
        addressImpl = (AddressImpl)rConnection.getAddress();
      }
      
      if (rConnection != null) 
        rConnection.addCall(iccnCall);
      
      // ConferenceBridge addresses get no events. A named address ends the loop here, and an
      // enumerated one is skipped.
      if (addressImpl.getName().equals("ConferenceBridge")) 
      {
        if (address != null)
          break;
	continue;  
      }
      if(ProviderImpl.traceModule.isInfoEnabled())
	  ProviderImpl.traceModule.info("{Address:" + 
	      addressImpl.toPrintString() +
	      " Call:" + currentCall + "} ExternalCallStateChanged [ state=" +
	      CTITrace.callState(t400event) + " ]");

      switch(t400event)
      {
        case 1: // IDLE
          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("{" + currentCall + 
		"} Handling External STATE_IDLE for " + 
		addressImpl.toPrintString());

	  // Each state first calls contains and then containsValue, each with its own code. For
	  // example, IDLE uses 52 and then 89.
	  contains(iccnCall, addressImpl, callID, 52, callResult, callState, 
		    rConnection, reason);

          containsValue(iccnCall, addressImpl, 89, callResult,
		callState, extra,
		 rConnection, reason);

          addPartyInfo = 0x0083;
	  break;

        case 2: // OFFERING
          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("{" + currentCall + 
		"} Handling External STATE_OFFERING for " + 
		addressImpl.toPrintString());

          // OFFERING only produces events for address types 5, 1, 4 and 2. Any other type falls
          // through with nothing dispatched.
          if(addressImpl.getType() == 5 || addressImpl.getType() == 1 || 
	         addressImpl.getType() == 4)
	  {
            contains(iccnCall, addressImpl, callID, 0x31, callResult, callState,
		 rConnection, reason);

            containsValue(iccnCall, addressImpl, 0x51, callResult,
		callState, extra,
		 rConnection, reason);
	  }
	  else if(2 == addressImpl.getType())
          {
            contains(iccnCall, addressImpl, callID, 0x33, callResult, callState,
		 rConnection, reason);

            containsValue(iccnCall, addressImpl, 0x56, callResult,
		callState, extra,
		rConnection, reason);
	  }
	  break;

        case 6: // RINGBACK
          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("{" + currentCall + 
		"} Handling External STATE_RINGBACK for " + 
		addressImpl.toPrintString());

          contains(iccnCall, addressImpl, callID, 0x33, callResult, callState,
		rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x58, callResult,
		callState, extra,
		rConnection, reason);
	  break;

        case 9: // PROCEEDING
          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("{" + currentCall + 
		"} Handling External STATE_PROCEEDING for " + 
		addressImpl.toPrintString());

          contains(iccnCall, addressImpl, callID, 0x33, callResult, callState,
		rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x58, callResult,
		callState, extra,
		rConnection, reason);
	  break;

        case 15: // WAITING
          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("{" + currentCall + 
		"} Handling External STATE_WAITING for " + 
		addressImpl.toPrintString());

          contains(iccnCall, addressImpl, callID, 0x36, callResult,
		callState, rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x5B, callResult,
		callState, extra,
		rConnection, reason);
	  break;

        case 10: // ONHOLD
          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("{" + currentCall + 
		"} Handling External STATE_ONHOLD for " + 
		addressImpl.toPrintString());

          contains(iccnCall, addressImpl, callID, 0x33, callResult,
		callState, rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x58, callResult,
		callState, extra,
		rConnection, reason);
	  break;

        case 18: // WHISPER
          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("{" + currentCall + 
		"} Handling External STATE_WHISPER for " + 
		addressImpl.toPrintString());

          contains(iccnCall, addressImpl, callID, 0x33, callResult,
		callState, rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x58, callResult,
		callState, extra,
		rConnection, reason);
	  break;

        case 3: // ACCEPTED
          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("{" + currentCall + 
		"} Handling External STATE_ACCEPTED for " + 
		addressImpl.toPrintString());

          // Unlike OFFERING, ACCEPTED does not handle type 4. Type 2 gets two containsValue calls,
          // 0x56 and then 0x57, in that order.
          if((addressImpl.getType() == 5) || (addressImpl.getType() == 1))
	  {
            contains(iccnCall, addressImpl, callID, 0x32, callResult,
			callState, rConnection, reason);

            containsValue(iccnCall, addressImpl, 0x53,
		callResult, callState, extra,
			rConnection, reason);
          }
	  else if(2 == addressImpl.getType())
          {
            contains(iccnCall, addressImpl, callID, 0x33, callResult,
		callState, rConnection, reason);

            containsValue(iccnCall, addressImpl, 0x56,
		callResult, callState, extra,
			rConnection, reason);

            containsValue(iccnCall, addressImpl, 0x57,
		callResult, callState, extra,
			rConnection, reason);
	  }
	  break;

        case 17: // PROGRESSING
          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("{" + currentCall + 
		"} Handling External STATE_PRORESSING for " + 
		addressImpl.toPrintString());

          contains(iccnCall, addressImpl, callID, 0x33, callResult,
		callState, rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x56, callResult,
		callState, extra,
			rConnection, reason);
	  break;

        case 8: // CONNECTED
          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("{" + currentCall + 
		"} Handling External STATE_CONNECTED for " + 
		addressImpl.toPrintString());

          contains(iccnCall, addressImpl, callID, 0x33, callResult,
		callState, rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x58, callResult,
		callState, extra,
		rConnection, reason);
	  break;

        case 20: // QUEUED
          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug("{" + currentCall + 
		"} Handling External STATE_QUEUED for " + 
		addressImpl.toPrintString());

          contains(iccnCall, addressImpl, callID, 0x31, callResult,
		callState, rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x52, callResult,
		callState, extra,
		rConnection, reason);
	  break;

        case 14: // DISCONNECTED
          if(ProviderImpl.traceModule.isDebugEnabled())
            ProviderImpl.traceModule.debug(
		"{" + currentCall + "} Handling External STATE_DISCONNECTED for " + 
		addressImpl.toPrintString() + " Cause: " +
		JTAPIDecoder.getCallCtlCause(callResult));

          contains(iccnCall, addressImpl, callID, 0x35, callResult,
			callState, rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x5A,
		callResult, callState, extra,
			rConnection, reason);
          break;

        // Unlisted states dispatch nothing, but the presentation update and getCallSelectStatus
        // below still run.
        default:
	  break;
      }

      // For callResult 110 the presentation update is held until after the loop, so it runs once
      // instead of once per address.
      if(110 != callResult)
      {
        updateCallPresentation();
      }

      // This runs for every processed address, including the default case. ConferenceBridge
      // addresses skip it.
      getCallSelectStatus();

      // A named address is handled once; only the null-address case walks every connection.
      if(address != null)
        break;
    }

    if(110 == callResult)
    {
      updateCallPresentation();
    }
  }

  // Find the connection for the given address, if there is one.
  private final ConnectionImpl addElement(AddressImpl address)
  {
     ConnectionImpl rConnection = null;
     if (connectionsByAddress.contains(address))
     {
       for(Enumeration connections = connectionsByAddress.keys();
           connections.hasMoreElements();)
       {
         rConnection = (ConnectionImpl)connections.nextElement();
         if (address.equals( rConnection.getAddress() ))
         {
           return rConnection;
         }
       }
     }

     return null;
  }

  // Returns the first known connection, if any
  private final ConnectionImpl addPartyInfo()
  {
    if(connectionsByAddress.isEmpty())
      return null;

    for(Enumeration connections = connectionsByAddress.keys();
        connections.hasMoreElements();)
    {
      return (ConnectionImpl)connections.nextElement();
    }

    return null;
  }

  /******************************************************************************
   * Call Event Handlers
   *****************************************************************************/

  final synchronized void onCallInfoUpdate(ICCNCall call, AddressImpl address, JTAPICallInfo callInfo, int callStatus, byte[] callData, int extra, int callResult, int reason)
  {
    append(call, address, callInfo, callStatus, callData, callResult, JTAPIMapper.getJtapiExceptionCodeFromInternal(callInfo.getOrigin()), null, false, reason, null, null);

    if(!callID)
    {
      addPartyInfo = 0x0082;
    }

    updateCallPresentation();
  }

  final void handlePlayDTMFCompleted(ICCNCall iccn, int stringID, int callResult)
  {
    if(ProviderImpl.traceModule.isDebugEnabled())
      ProviderImpl.traceModule.debug("{" + currentCall + "} " +
		"Handling playDTMFCompleted event");

    // wake the thread waiting on the DTMF semaphore
    if(null != currentCall.joinCondition)
    {
      // A result of 0 releases the waiter normally. Any other result interrupts it and carries the
      // code.
      if(0 == callResult)
        currentCall.joinCondition.set();
      else
        currentCall.joinCondition.interrupt(callResult);
    }
    else
    {
      if(ProviderImpl.traceModule.isDebugEnabled())
        ProviderImpl.traceModule.debug("{" + currentCall +
            "} DTMFSemaphore not set - ignoring DTMFCompleteEvent");
    }
  }

  final void setCallSecurityStatus (AddressImpl address, ICCNCall call, int securityStatus)
  {
    ProviderImpl.traceModule.debug("overallCallSecurityStatus=" + securityStatus);
    // An event is queued only when the status actually changes, so a repeated status produces no
    // duplicate event.
    if(securityStatus != currentCall.getCallSecurityStatus())
    {
      currentCall.callSecurityStatus = securityStatus;
      addElement.addElement(new CiscoCallSecurityStatusChangedEvImpl(currentCall, securityStatus, 100, 12));
      getCallPresentable();
    }
  }

  final void handleCallStateChangedWithInfo(ICCNCall call, AddressImpl address, JTAPICallInfo callInfo, int callStatus, byte[] callData, int extra, int callResult, int stringID, JTAPICCNParticipantInfo[] infolist, boolean buFlag, String sTermCondition, String sData, boolean callList, int securityStatus)
  {
    // append runs before the conference flag and the dispatch below, so they see the updated call
    // info.
    append(call, address, callInfo, callStatus, callData, callResult, JTAPIMapper.getJtapiExceptionCodeFromInternal(callInfo.getOrigin()), infolist, true, callInfo.getReason(), sTermCondition, sData);
    if(ProviderImpl.traceModule.isInfoEnabled())
      ProviderImpl.traceModule.info("{Address:" + address.toPrintString()
		           + " Call:" + currentCall
		           + "} MAKEUP CallStateChanged [ state=" +
		CTITrace.callState(callStatus) + " cause=" +  
		CTITrace.callStateCause(stringID) + 
		CTITrace.decodeCallInfo(callInfo.getCCNCallInfo()) + " ]");
 
    // A null or empty participant list leaves the conference flag unchanged rather than clearing
    // it.
    if((null != infolist) && (infolist.length > 0))     
        currentCall.setConference(true);

    dispatchCallEvent(call, callStatus, stringID, address, 110, 110, null,
	12, callInfo, currentCall.callSecurityStatus);

    // These are reset after the dispatch so values from this event do not carry into the next one.
    callStateChanged = null;
    charAt = null;
    // heldReversion runs only when buFlag is set, and always after the main state dispatch.
    if(buFlag)
    {
      heldReversion(call, address, 110, 110, callInfo.getReason());
    }
    // The security-status event is queued after the state event, so listeners receive the state
    // change first.
    if(securityStatus != currentCall.getCallSecurityStatus())
    {
      currentCall.callSecurityStatus = securityStatus;
      addElement.addElement(new CiscoCallSecurityStatusChangedEvImpl(currentCall, securityStatus, 110, 12));
      getCallPresentable();
    }
  }
}
