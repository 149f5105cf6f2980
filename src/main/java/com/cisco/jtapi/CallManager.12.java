package com.cisco.jtapi;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.CountedCondition;
import java.util.Hashtable;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.events.ConnEv;
import javax.telephony.events.TermConnEv;

public final class CallManager {
    CallImpl currentCall;

    /**
     * Returns null for any state not listed, so callers must check the result.
     */
    final ConnEvImpl getCallControlState(ConnectionImpl conn, int cause, int metaCode, int privateType) {
	switch (conn.getState()) {
	case Connection.UNKNOWN:
	    return new ConnUnknownEvImpl(conn, cause, metaCode, getCalledPartyPartition(privateType));
	case Connection.INPROGRESS:
	    return new ConnInProgressEvImpl(conn, cause, metaCode, getCalledPartyPartition(privateType));
	case Connection.ALERTING:
	    return new ConnAlertingEvImpl(conn, cause, metaCode, getCalledPartyPartition(privateType));
	case Connection.CONNECTED:
	    return new ConnConnectedEvImpl(conn, cause, metaCode, getCalledPartyPartition(privateType));
	case Connection.DISCONNECTED:
	    return new ConnDisconnectedEvImpl(conn, cause, metaCode, getCalledPartyPartition(privateType));
	case Connection.FAILED:
	    return new ConnFailedEvImpl(conn, cause, metaCode, getCalledPartyPartition(privateType));
	}
	return null;
    }

    /**
     * Reads currentCall before switching, so it must be set. Unlisted states return null.
     */
    final ConnEv getCallCtlCause(ConnectionImpl conn, int cause, int metaCode, int newCause, int privateType) {
	Address origAddr = currentCall.getCallingAddress();
	Address destAddr = currentCall.getCalledAddress();
	Terminal origTerm = currentCall.getCallingTerminal();
	Address lastRedAddr = currentCall.getLastRedirectedAddress();
	switch (conn.getCallControlState()) {
	case CallControlConnection.INITIATED:
	    return new CallCtlConnInitiatedEvImpl(conn, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, newCause, getCalledPartyPartition(privateType));
	case CallControlConnection.QUEUED:
	    return new CallCtlConnQueuedEvImpl(conn, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, 0, newCause, getCalledPartyPartition(privateType));
	case CallControlConnection.ALERTING:
	    return new CallCtlConnAlertingEvImpl(conn, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, newCause, getCalledPartyPartition(privateType));
	case CallControlConnection.NETWORK_REACHED:
	    return new CallCtlConnNetworkReachedEvImpl(conn, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, newCause, getCalledPartyPartition(privateType));
 	case CallControlConnection.NETWORK_ALERTING:
	    return new CallCtlConnNetworkAlertingEvImpl(conn, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, newCause, getCalledPartyPartition(privateType));
 	case CallControlConnection.ESTABLISHED:
	    return new CallCtlConnEstablishedEvImpl(conn, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, newCause, getCalledPartyPartition(privateType));
 	case CallControlConnection.DISCONNECTED:
	    return new CallCtlConnDisconnectedEvImpl(conn, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, newCause, getCalledPartyPartition(privateType));
  	case CallControlConnection.FAILED:
	    return new CallCtlConnFailedEvImpl(conn, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, newCause, getCalledPartyPartition(privateType));
  	case CallControlConnection.UNKNOWN:
	    return new CallCtlConnUnknownEvImpl(conn, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, newCause, getCalledPartyPartition(privateType));
 	case CallControlConnection.OFFERED:
	     // Only offered events carry the calling party's IPv4 and IPv6 addresses, taken from the
	     // connection's own current call.
	     return new CallCtlConnOfferedEvImpl(conn, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, newCause, getCalledPartyPartition(privateType), conn.getCurrentCall().getCallInfo().getCallingPartyIpAddr() , conn.getCurrentCall().getCallInfo().getCallingPartyIpAddr_v6());
 	case CallControlConnection.DIALING:
	    String _m = conn.getPark ();
	    return new CallCtlConnDialingEvImpl (conn, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, _m, newCause, getCalledPartyPartition(privateType));
	}	
	return null;
    }

    final TermConnEv getCallCtlCauseFromReason(TerminalConnectionImpl tc, int cause, int metaCode, int privateType) {
	switch (tc.getState()) {
	case TerminalConnection.UNKNOWN:
	    return new TermConnUnknownEvImpl(tc, cause, metaCode, getCalledPartyPartition(privateType));
	case TerminalConnection.DROPPED:
	    return new TermConnDroppedEvImpl(tc, cause, metaCode, getCalledPartyPartition(privateType));
	case TerminalConnection.ACTIVE:
	    return new TermConnActiveEvImpl(tc, cause, metaCode, getCalledPartyPartition(privateType));
	case TerminalConnection.PASSIVE:
	    return new TermConnPassiveEvImpl(tc, cause, metaCode, getCalledPartyPartition(privateType));
	case TerminalConnection.RINGING:
	    return new TermConnRingingEvImpl(tc, cause, metaCode, getCalledPartyPartition(privateType));
	}
	return null;
    }

    /**
     * Reads currentCall before switching, so it must be set. Unlisted states return null.
     */
    final TermConnEv getCallID(TerminalConnectionImpl tc, int cause, int metaCode, int newCause, int privateType) {
	Address origAddr = currentCall.getCallingAddress();
	Address destAddr = currentCall.getCalledAddress();
	Terminal origTerm = currentCall.getCallingTerminal();
	Address lastRedAddr = currentCall.getLastRedirectedAddress();
	switch (tc.getCallControlState()) {
	case CallControlTerminalConnection.BRIDGED:
	    return new CallCtlTermConnBridgedEvImpl(tc, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, newCause, getCalledPartyPartition(privateType));
	case CallControlTerminalConnection.DROPPED:
	    return new CallCtlTermConnDroppedEvImpl(tc, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, newCause, getCalledPartyPartition(privateType));
	case CallControlTerminalConnection.HELD:
	    return new CallCtlTermConnHeldEvImpl(tc, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, newCause, getCalledPartyPartition(privateType));
	case CallControlTerminalConnection.INUSE:
	    return new CallCtlTermConnInUseEvImpl(tc, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, newCause, getCalledPartyPartition(privateType));
	case CallControlTerminalConnection.RINGING:
	    return new CallCtlTermConnRingingEvImpl(tc, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, newCause, getCalledPartyPartition(privateType));
	case CallControlTerminalConnection.TALKING:
	    return new CallCtlTermConnTalkingEvImpl(tc, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, newCause, getCalledPartyPartition(privateType));
	case CallControlTerminalConnection.UNKNOWN:
	    return new CallCtlTermConnUnknownEvImpl(tc, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, newCause, getCalledPartyPartition(privateType));
	}
	return null;
    }

    Hashtable addressConnections = new Hashtable();
    Hashtable eventTable = new Hashtable();

    /**
     * Delivers the whole vector as one event set and does nothing for an empty vector. The meta
     * code is stored on the vector, and the first element is marked before the set is built.
     */
    final void getCallInfo(
		EventVector ev, int metaCode) {
	synchronized (ev) {
	    if (!ev.isEmpty()) {
		if (ProviderImpl.traceModule.isDebugEnabled() == true) {
		    ProviderImpl.traceModule.debug(currentCall + 
		      "CallManager.deliverEvents: deliver " +
		      ev.size() + " events with METACODE " + metaCode);
		}
		ev.setMetaCode(metaCode);
		((EvImpl)ev.firstElement()).markFirstEvent();
		currentCall.deliverEvents(new JtapiCallEventSet(ev.elements()));
	    }
	}
    }

    private Hashtable addConnection = new Hashtable();
    EventVector addElement = new EventVector();

    /**
     * Delivers the pending batch under a meta code chosen in a fixed order. The first batch of a
     * call always uses 128, then the transfer flag (134), then the conference flag (133), then the
     * current addPartyInfo. The transfer branch is checked first, so it wins when both flags are
     * set.
     */
    final void getCallPresentable() {
	synchronized (addElement) {
	    try {
		if (callID) {
		    getCallInfo(addElement, 128);
    		    // Cleared only after delivery returns. If delivery throws, the next flush is still
    		    // treated as the first batch and again uses 128.
    		    callID = false;
    		    addPartyInfo = 129;
		} else if (append) {
		    getCallInfo(addElement, 134);
		} else if (callAttributeType) {
		    getCallInfo(addElement, 133);
		} else {
		    getCallInfo(addElement, addPartyInfo);
		    // These four codes apply to a single batch and then fall back to 129. Any other value
		    // stays in place for later flushes.
		    if ( addPartyInfo == 130 ||
			 addPartyInfo == 136  ||
			 addPartyInfo == 131 ||
			 addPartyInfo == 132 )
			addPartyInfo = 129;
		}
	    } finally {
		// A new vector is installed even when delivery throws, so a failed batch is dropped rather
		// than resent with the next one.
		addElement = new EventVector();
	    }
	}
    }
    
    final boolean getCallPtyInfoChg() {
	return callAttributeType;
    }

    boolean callID = true;
    boolean append;
    TransferManager transferManager = null;
    CallFactory callReason;

    final boolean getCallSecurityStatus() {
	return append;
    }

    boolean conferenceFlag = false;

    /**
     * The first flush replaces this with 129, whatever its value.
     */
    int addPartyInfo = 136;

    /**
     * The flag set here is what getCallSecurityStatus returns. It selects meta code 134 for
     * flushes and cause 212 in getCalledPartyName.
     */
    final void setTransferManager(boolean b, TransferManager transferState) {
        append = b;
	transferManager = transferState;
    }

    boolean callAttributeType = false;
    ConferenceManager callCleared = null;

    /**
     * The flag set here is what getCallPtyInfoChg returns. It selects meta code 133 for flushes
     * and cause 207 in getCalledPartyName.
     */
    final void setConferenceManager(boolean b, ConferenceManager conferenceState) {
        callAttributeType = b;
	callCleared = conferenceState;
    }

    final void setConferenceFlag(boolean flag) {
	conferenceFlag = flag;
    }

    /**
     * While the conference flag is set, a call with no conference chain drops the flag once it has
     * fewer than 3 connections; a null array counts as fewer. Its bridge id is cleared in either
     * case. While the flag is clear, it is raised once the call has more than 2 connections.
     */
    final void getCallSelectStatus() {
        if (getCalledAddress()) {
	    if (currentCall != null && currentCall.getConferenceChain() == null ) { //indicates not a conference call
		if (currentCall.getConnections() == null || currentCall.getConnections().length < 3) {
		    setConferenceFlag(false);
		}
		currentCall.setLocalConferenceBridgeId(null);
	    }
	} else {
            if (currentCall.getConnections() != null &&
		currentCall.getConnections().length > 2) {
                setConferenceFlag(true);
            }
	}
    }

    final boolean getCalledAddress() {
	return conferenceFlag;
    }

    /**
     * Picks the code for the next non-first flush. It is 132 when both connection tables are
     * empty, otherwise 131. Both are single-batch codes and revert to 129 once delivered.
     */
    final void getCalledParty() {
	if (addConnection.size() < 1 &&
	    addressConnections.size() < 1) {
            addPartyInfo = 132;
        } else {
            addPartyInfo = 131;
        }
    }

    /**
     * A non-null conn always receives the call. A terminal connection adds the call only in state
     * 2 on an address of type 1, attaches it in any state above 2, and ignores it below 2. addr is
     * read only on that state-2 path.
     */
    final void getCalledPartyDnInfo
      (
	IntraProviderAddress addr,
	ConnectionImpl conn,
	TerminalConnectionImpl tc,
	ICCNCall call) {
	if (conn != null)
	    conn.addCall(call);
	if (tc != null) {
	    if (call.getState() == 2) {
		if (addr.getAddressType() == 1)
		    tc.addCall(call);
	    } else if (call.getState() > 2) {
		tc.attachCall(call);
	    }
	}
    }

    /**
     * A mapped cause replaces origCause unless the decoder returns -1. Meta code 9 is mapped only
     * while the conference flag is set, and 2 only while the transfer flag is set. Either flag
     * then overrides the result: conference gives 207 and transfer gives 212. Conference is
     * checked first, so it wins when both are set.
     */
    final int getCalledPartyName(int origCause, int metaCode) {
	int newCause = JTAPIDecoder.getCallCtlCauseFromReason(metaCode);
	if (newCause != -1 &&
	      ! ((metaCode == 9 && !getCallPtyInfoChg()) ||
		 (metaCode == 2 && !getCallSecurityStatus()))) {
		origCause = newCause;
	    }
	if (getCallPtyInfoChg()) {
	    origCause = 207;
	} else if (getCallSecurityStatus()) {
	    origCause = 212;
	}
	return origCause;
    }

    /**
     * Returns null when no connection is stored for node.
     */
    public final ConnectionImpl getInternalConnection(AddressImpl node) {
	    return (ConnectionImpl)addressConnections.get(node);
    }

    /**
     * Each interrupt has its own try block, so a failure on one semaphore is logged and the rest
     * are still interrupted.
     */
    public final void clearWaitingSemaphores(int cause) {

	//
	// Interrupt any semaphores which might be
	// hanging on this Call object
	//
	if (currentCall != null && currentCall.connsAddedSemaphore != null) {
	    if (ProviderImpl.traceModule.isDebugEnabled() == true)
		ProviderImpl.traceModule.debug(currentCall +
						"CallManager.clearWaitingSemaphores: interrupting semaphores with cause = " +
						cause);
	    try {
		currentCall.connsAddedSemaphore.interrupt(cause);
	    } catch (Exception ex) {
		ProviderImpl.traceModule.error("clearWaitingSemaphoses: Exception caught"+ex);
		if ((ex instanceof java.lang.NullPointerException) ==  true)
		    if (ProviderImpl.traceModule.isErrorEnabled() == true)
			ProviderImpl.traceModule.error("[" + currentCall +
						"]Null pointer exception when interrupting connsAddedSemaphore in clearWaitingSemaphores()");
		else
		    if (ProviderImpl.traceModule.isErrorEnabled() == true)
			ProviderImpl.traceModule.error("[" + currentCall +
						"]Exception when interrupting connsAddedSemaphore in clearWaitingSemaphores()");
		    
	    }
	}
	if (currentCall != null && currentCall.redirectConnAddedSemaphore != null) {
		if (ProviderImpl.traceModule.isDebugEnabled() == true)
		    ProviderImpl.traceModule.debug(currentCall +
						"CallManager.clearWaitingSemaphores: interrupting semaphores with cause = " +
						cause);
		try {
		    // This one gets CountedCondition.INITIAL_CAUSE instead of the cause passed in.
		    currentCall.redirectConnAddedSemaphore.interrupt(CountedCondition.INITIAL_CAUSE);
		} catch (Exception ex) {
		    ProviderImpl.traceModule.error("clearwaitingSemaphore: Exception caught"+ex);

		    if ((ex instanceof java.lang.NullPointerException) ==  true)
			if (ProviderImpl.traceModule.isErrorEnabled() == true) 
			    ProviderImpl.traceModule.error("[" + currentCall +
					     "] CallManager.clearWaitingSemaphores: Null pointer exception when interrupting redirectConnAddedSemaphore ");
		    else
			if (ProviderImpl.traceModule.isErrorEnabled() == true)
			    ProviderImpl.traceModule.error("[" + currentCall +
						       "]CallManager.clearWaitingSemaphores: Exception when interrupting redirectConnAddedSemaphore ");
		}
	}
	if (currentCall != null && currentCall.termConnAddedSemaphore != null) {
	    if (ProviderImpl.traceModule.isDebugEnabled() == true)
		ProviderImpl.traceModule.debug(currentCall +
						"CallManager.clearWaitingSemaphores: interrupting semaphores with cause = " +
						cause);
	    try {
		currentCall.termConnAddedSemaphore.interrupt(cause);
	    } catch (Exception ex) {
		ProviderImpl.traceModule.error("ClearWaitingSemaPhore: Exception caught"+ex);
		if ((ex instanceof java.lang.NullPointerException) ==  true)
		    if (ProviderImpl.traceModule.isErrorEnabled() == true)
			ProviderImpl.traceModule.error("[" + currentCall +
						"]Null pointer exception when interrupting termConnAddedSemaphore in clearWaitingSemaphores()");
		else 
		    if (ProviderImpl.traceModule.isErrorEnabled() == true)
			ProviderImpl.traceModule.error("[" + currentCall +
						"]Exception when interrupting termConnAddedSemaphore in clearWaitingSemaphores()");
		
	    }
	}
	if (currentCall != null && currentCall.conferenceCondition != null) {
	    if(ProviderImpl.traceModule.isDebugEnabled()==true)
		ProviderImpl.traceModule.debug(currentCall +
				   "CallManager.clearWaitingSemaphores: interrupting conferenceEnded semaphores with cause = " +
				   cause);
	     try {
		currentCall.conferenceCondition.interrupt(cause);
	     } catch (Exception ex) {
		 ProviderImpl.traceModule.error("ClearWaitingSemaPhore: Exception caught"+ex);
		 if ((ex instanceof java.lang.NullPointerException) ==  true)
		     if (ProviderImpl.traceModule.isErrorEnabled() == true)
			 ProviderImpl.traceModule.error("[" + currentCall +
						"]Null pointer exception when interrupting conferenceEndedSemaphore in clearWaitingSemaphores()");
		 else
		     if (ProviderImpl.traceModule.isErrorEnabled() == true)
			 ProviderImpl.traceModule.error("[" + currentCall +
						"]Exception when interrupting conferenceEndedSemaphore in clearWaitingSemaphores()");
		 
	     }
	  }

	//
	// Interrupt any semaphores which might be
	// hanging on Connections or TerminalConnections
	// related to these Call object
	//

	Connection[] conns = null;
	if (currentCall != null)
	    conns = currentCall.getConnections();
	ConnectionImpl connImpl;
	if (conns != null) {
	    for (int ic = 0; ic < conns.length; ic++) {
		connImpl = (ConnectionImpl)conns[ic];
		if (connImpl != null) {
		    // The outer try keeps one failing connection from stopping the loop over the remaining
		    // connections.
		    try {
			if (connImpl.alertingSemaphore != null) {
			    try {
				connImpl.alertingSemaphore.interrupt(cause);
			    } catch (Exception ex) {
				ProviderImpl.traceModule.error("ClearWaitingSemaphore: Exception caught"+ex);
				if ((ex instanceof java.lang.NullPointerException) ==  true)
				    if (ProviderImpl.traceModule.isErrorEnabled()==true)
					ProviderImpl.traceModule.error("[" + currentCall +
						     "]Null pointer exception when interrupting connAlertingSemaphore in clearWaitingSemaphores()");
				else
				    if (ProviderImpl.traceModule.isErrorEnabled()==true)
						ProviderImpl.traceModule.error("[" + currentCall +
						   "]Exception when interrupting connAlertingSemaphore in clearWaitingSemaphores()");
				
			    }
			}
			TerminalConnection[] tcStrays = null;
			// If the terminal connections cannot be read, only their semaphores are skipped. This
			// connection's alerting semaphore has already been interrupted.
			try {
			    tcStrays = connImpl.getTerminalConnections();
			} catch (Exception ex) {
			    ProviderImpl.traceModule.error("ClearWaitingSemaphore: Exception caught"+ex);
			}
			if (tcStrays != null) {
			    TerminalConnectionImpl currentTcStray;
			    for (int jt = 0; jt < tcStrays.length;
				     jt++) {
				currentTcStray = (TerminalConnectionImpl)tcStrays[jt];
				if (currentTcStray != null) {
				    if (currentTcStray.activeSemaphore !=
					null) {
					try {
					    currentTcStray.activeSemaphore.interrupt(cause);
					} catch (Exception ex) {
					    if (ProviderImpl.traceModule.isErrorEnabled()==true)
						ProviderImpl.traceModule.error("[" + currentCall +
							     "]Exception when interrupting tcActiveSemaphore in clearWaitingSemaphores() exception=" + ex);
					}
				    }
				    if (currentTcStray.heldSemaphore !=
					null) {
					try {
					    currentTcStray.heldSemaphore.interrupt(cause);
					} catch (Exception ex) {
					    if (ProviderImpl.traceModule.isErrorEnabled()==true)
						ProviderImpl.traceModule.error("[" + currentCall +
							     "]Exception when interrupting tcHeldSemaphore in clearWaitingSemaphores() exception=" + ex);
					}
				    }
				    if (currentTcStray.talkingSemaphore !=
					null) {
					try {
					    currentTcStray.talkingSemaphore.interrupt(cause);
					} catch (Exception ex) {
					    if (ProviderImpl.traceModule.isErrorEnabled()==true)
						ProviderImpl.traceModule.error("[" + currentCall +
							     "]Exception when interrupting tcTalkingSemaphore in clearWaitingSemaphores() exception=" + ex);
					}
				    }
				}
			    }
			}
		    } catch (Exception ex) {
			if (ProviderImpl.traceModule.isErrorEnabled()==true)
			    ProviderImpl.traceModule.error("[" + currentCall +
						   "]Exception when interrupting semaphores on connection in clearWaitingSemaphores() exception=" + ex);
		    }
		}
	    }
	}
    }
    
    /**
     * Records the caller's terminal connection on the parent call as the
     * consulting one for conference, transfer or remote-in-use calls.
     */
    final void getCalledPartyNamePi(ICCNCall call, AddressImpl addr, int cause) {
	CallImpl c = null;
	ICCNCall parent = call.getParentCall();
	// Returns without change when there is no parent, when the parent's global call ID is not
	// found, or when the calling device does not resolve to a terminal.
	if (parent == null ) {
	    return;
	}
	c = callReason.findCall(parent.getGlobalCallID());
	if (c == null) 
	    return;
	TerminalImpl callerDevice = (TerminalImpl)deviceName(call.getCallInfo().getCallingPartyDeviceName());
	if (callerDevice == null ) 
	    return;
	TerminalConnection tc = callerDevice.getTerminalConnection(c);
	// The terminal connection comes from the parent call but is stored on currentCall. It is
	// stored only for causes 7 and 6 or a remote-in-use call.
	if (cause == 7 || cause == 6 || (call.isRemoteInUse() == true) )
	    currentCall.setConsultingTerminalConnection(tc);
    }

    final void createConnsForGCIDChange(
	ICCNCall call, CallImpl cn, AddressImpl addr, int mt, JTAPICallInfo callInfo) {
	ProviderImpl.traceModule.debug("{" + currentCall + "} CallManager.processCreateConnsForGCIDChange: sending CiscoCallChangedEv");
	int newCause = JTAPIDecoder.getCallCtlCauseFromReason(mt);
	// Falls back to cause 100 when the meta code has no mapping.
	if(newCause == -1) 
	    newCause = 100;

	Connection[] conn = currentCall.getConnections();
	if(conn != null)
	    if(ProviderImpl.traceModule.isDebugEnabled()==true)
		ProviderImpl.traceModule.debug( "No of Connections in call = " + conn.length );
	//
	// get the connection that corresponds to this call
	//
	Connection connGCIDChange  = null;
	// Takes the first connection on addr that belongs to currentCall. If there is none, no
	// terminal connection is searched and both stay null.
	Connection[] connections = addr.getConnections();
	if (connections != null) {
	    for (int ic = 0; ic < connections.length; ic++) {
		if (connections[ic] != null && connections[ic].getCall().equals(currentCall)) {
		    connGCIDChange = connections[ic];
		    break;
		}
	    }
	}
	if(ProviderImpl.traceModule.isDebugEnabled()==true)
	    ProviderImpl.traceModule.debug("GCIDChangeConnection = "+connGCIDChange);

	TerminalConnection termGCIDChange  = null;
	if (connGCIDChange != null) {
	    TerminalConnection[] termConnections = addr.getTerminal(call.getLine()).getTerminalConnections();
	    if (termConnections != null) {
		for (int ic = 0; ic < termConnections.length; ic++) {
		    if (termConnections[ic] != null && termConnections[ic].getConnection().equals(connGCIDChange)) {
			termGCIDChange = termConnections[ic];
			break;
		    }
		}
	    }
	}

	if (ProviderImpl.traceModule.isDebugEnabled()==true)
	    ProviderImpl.traceModule.debug("gcidChangeTermConn = "+termGCIDChange);

	// The event is queued even when either connection is null, and it joins any events already
	// pending in addElement.
	addElement.addElement(
				new CiscoCallChangedEvImpl(
							   currentCall, cn, connGCIDChange, termGCIDChange,
							   newCause, getCalledPartyPartition(mt)));
	flushPendingEvents();
    }
}
