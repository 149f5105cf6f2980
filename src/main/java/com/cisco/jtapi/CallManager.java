package com.cisco.jtapi;
import com.cisco.cti.client.CCNCallAttributeInfo;
import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.util.CountedCondition;
import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.LinkedList;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoPartyInfo;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.events.ConnEv;
import javax.telephony.events.TermConnEv;

/**
**	JTAPI Implementation of the Call Manager
**/
@SuppressWarnings({"unchecked","rawtypes"})
public final class CallManager
{
    // ProviderImpl this CallManager belongs to
    ProviderImpl provider;
    // The call object to which this manager is attached
    CallImpl currentCall;
    
    // Taken from the provider when the manager is created.
    final boolean INITIAL_CAUSE;
    
    // Internal connections of this call keyed by their AddressImpl. findOrCreateConnection puts a
    // new internal connection here, append and changeConnToInternal move a converted external one
    // in, and containsValue removes the entry on transition 89 once the call has no connection
    // left for that address. Lookups such as processCallStateChange's connImpl therefore return
    // null for external addresses, whose connections live in TYPE instead.
    Hashtable addressConnections = new Hashtable();
    
    // Maps external connections to their address. addElement(AddressImpl) checks the given address
    // against the values, not the keys. A non-empty table, on a call with exactly two connections,
    // makes RINGBACK, PROCEEDING and PROGRESSING repoint the last redirected party.
    Hashtable TYPE = new Hashtable();
    
    // Terminal connections keyed by the string device name plus address name; for example device
    // dev1 and address 1000 give the key dev11000. clearPartyInfoWithNullCi fills it, and
    // deliverEvents removes an entry when its terminal connection reaches call-control state 102,
    // so the next lookup for that pair creates a fresh terminal connection. getCalledParty reads
    // its size and getConnections2 enumerates its values.
    private Hashtable addConnection = new Hashtable();
    
    // Maintains a list of events waiting to be flushed to the observers
    EventVector addElement = new EventVector();
    
    // Starts at 0x0088. It becomes 0x0083 after an external IDLE and 0x0082 in onCallInfoUpdate when
    // callID is false. The first flush replaces this with 129, whatever its value.
    int addPartyInfo = 136;
    
    // Set together with the transfer manager by setTransferManager and read through
    // getCallSecurityStatus. While true, getCallPresentable flushes with meta code 134 once callID
    // is cleared, and getCalledPartyName and snapshotCall use cause 212 unless callAttributeType
    // is also set, which takes precedence with 207.
    boolean append = false;
    
    // Manager handed to setTransferManager. The IDLE branch of processCallStateChange reads this
    // field in its else-if test, while its local variable of the same name comes from the call, so
    // the two can differ.
    TransferManager transferManager = null;
    
    // Returned by getCalledAddress. append sets it for a bridged call with more than two
    // participants, onCallStateParticipants sets it, and getCallSelectStatus sets or clears it
    // from the connection count. When true it changes how IDLE decides whether external parties
    // may be dropped and makes callStateCause return null.
    boolean conferenceFlag = false;
    
    // Set together with the conference manager by setConferenceManager and read through
    // getCallPtyInfoChg. While true, getCallPresentable uses meta code 133, event causes become
    // 207, the IDLE early return is disabled, append creates no other-party connection, and
    // CONNECTED leaves external connections as they are.
    boolean callAttributeType = false;
    
    // Manager handed to setConferenceManager. When non-null, RINGBACK and PROCEEDING skip creating
    // the far-end external connection, conferenceCall takes merged connection IDs and the
    // controller address from it, and onConferenceParticipants takes the controller address from
    // it.
    ConferenceManager callCleared = null;
    
    // True until the first flush in getCallPresentable, which uses meta code 128, clears this flag
    // and sets addPartyInfo to 129; onCallInfoUpdate tests it to choose the meta code for later
    // flushes.
    boolean callID = true;
    
    // Set when a global call id change brings a conference into this call; never read here.
    boolean callId = false;
    
    // Call Factory
    CallFactory callReason;
    
    // Last call state handled
    int callState;
    
    // Copied from the last argument of handleConferenceStateChanged on a reason 9, type 1 event
    // and returned by getCallStateCause.
    boolean callStateCause = false;
    
    // getCallingPartyIpAddr_v6 is used only when both callStateChanged and charAt are non-null.
    // If either is null, a single addConnection call is made instead.
    AddressImpl[] callStateChanged = null;
    
    // Initial states of the conference participants, parallel to callStateChanged: entry i is the
    // external state getCallingPartyIpAddr_v6 gives to callStateChanged[i]. Both arrays are built
    // by append for a bridged call with more than two participants and are set back to null by
    // handleCallStateChangedWithInfo right after its dispatch.
    int[] charAt = null;
    
    // Binds the manager to one provider and call. callReason comes from the provider's call
    // factory and is used to find other calls by global call ID; INITIAL_CAUSE is read once here
    // and does not follow later provider changes.
    CallManager ( ProviderImpl provider, CallImpl call )
    {        
        this.provider = provider;
        this.currentCall = call;
        this.callReason = provider.getCallFactory();
        this.INITIAL_CAUSE = provider.isRollOverModeObserved();
    }
    
    // Returns currentCall, the call whose connections this manager updates.
    final CallImpl getCall2()
    {
        return currentCall;
    }
    
    /**
     * Dispatches a call event; the reason is taken from the call info.
     */
    final void startCallEvent( ICCNCall msg, int chgd, int cause, AddressImpl addr, String name, JTAPICallInfo info, int callID )  
    {
        // cause is mapped twice: endpointType gives the event cause and elements the sub cause,
        // which differ only for 17 (17 versus 203). Passing -1 as reason makes dispatchCallEvent
        // read the reason from info; the security status passed on is
        // currentCall.callSecurityStatus.
        dispatchCallEvent( msg, chgd, cause, addr, endpointType(cause), elements(cause), 
                           name, -1, info, currentCall.callSecurityStatus );
    }
    
    /**
     * Just like startCallEvent but with an explicit reason
     */
    final void startCallEventWithReason( ICCNCall msg, int chgd, int cause, AddressImpl addr, String name, int reason, JTAPICallInfo info )
    {
        // Same mapping as startCallEvent, but a caller-supplied reason is kept unless it is -1;
        // callers such as releaseAllCalls pass their release cause here so it reaches
        // processCallStateChange as the state argument.
        dispatchCallEvent( msg, chgd, cause, addr, endpointType(cause), elements(cause),
                           name, reason, info, currentCall.callSecurityStatus );
    }
    
    
    /**
     * Internal dispatch for call events.
     */
     final synchronized void dispatchCallEvent( ICCNCall msg, int chgd, int cause,
                                                AddressImpl addr,
                                                int endpointType, int elements, String name, int reason, JTAPICallInfo info,
                                                int callID )
    {        
        if ( ProviderImpl.traceModule.isJtapiImplTraceEnabled() )
        {
            if ( INITIAL_CAUSE )
			{
            }
        }
            
        // A reason of -1 means the caller has none, so the reason reported in the call info is
        // used; the result feeds both getCalledPartyName and processCallStateChange.
        if ( reason == -1 )
        {        
           reason = info.getReason();
        }        
        
        // elements is recomputed from the reason: the decoder's cause for the reason replaces it
        // unless the reason is 9 without callAttributeType or 2 without append, and either manager
        // flag then forces 207 or 212.
        elements = getCalledPartyName(elements, reason);        
                
        // The event id must be known to EventList; Assert.preCondition checks it against the call
        // ID before any state is changed.
        Event evt = EventList.eventIdToEvent(chgd);
	
        Assert.preCondition( currentCall.getCallID(), (evt!=null), "event != null" );
	
	   // Argument order matters: processCallStateChange names its parameters differently, so this
	   // cause arrives there as reason, endpointType as cause, elements as subCause, name as
	   // subCalledPartyPartition, reason as state and the security status as secCause.
	   processCallStateChange( msg, chgd, cause, addr, endpointType, elements, name, reason, info, callID );

       // For every state except 1 the current, modified and called party details are refreshed
       // from info after the state change, so an idle report does not rewrite party information.
       if ( chgd != 1 )
           getAvailableTerminal(msg, info, addr);
       
       // Queued events are flushed before getCallSelectStatus, so the conference flag it updates
       // only affects the next flush and the next IDLE decision.
       getCallPresentable();
       getCallSelectStatus();	
    }
    
    /**
     * Resolve a calling or called party's PI status
     */
    private final int resolvePartyIndicator( JTAPICallInfo info, AddressImpl addr )
    {
       // Result is the PI value handed to contains: 1 when info or addr is null or addr is neither
       // party, otherwise 2 when that party's number presentation flag is true and 3 when false.
       // The called address is checked first, so an address that is both parties uses the called
       // flag.
       AddressImpl calledAddr = (AddressImpl)currentCall.getCalledAddress();
       AddressImpl callingAddr = (AddressImpl)currentCall.getCallingAddress();
       int retCode = 1;
       
       if ( (info == null) || (addr == null) )
           return retCode;
       
       if ( addr.equals(calledAddr) )
       {            
          retCode = (info.getCalledPartyPi() ? 2 : 3);
       }
       else if ( addr.equals(callingAddr) )
       {                
          retCode = (info.getCallingPartyPi() ? 2 : 3);
       }       
       return retCode;       
    }


	// Applies one call state report to the connection, terminal connection and external parties of
	// address. Parameter roles follow dispatchCallEvent: reason holds that method's cause, cause
	// its endpoint-type cause, subCause the sub cause, subCalledPartyPartition the caller's name
	// argument, state the reason, and secCause the security status. Each branch only queues
	// events; the flush happens back in dispatchCallEvent.
	private final void processCallStateChange(ICCNCall call, int callState,
					      int reason, AddressImpl address,
					      int cause, int subCause, String subCalledPartyPartition, int state,
					      JTAPICallInfo jInfo, int secCause) {

	// Captured before any branch runs; RINGBACK and PROCEEDING may fill calledAddress later
	// through get, which also records it on the call.
	AddressImpl calledAddress = (AddressImpl) currentCall.getCalledAddress();
	AddressImpl callingAddress = (AddressImpl) currentCall.getCallingAddress();
	// Null for external addresses because only internal connections are in addressConnections;
	// branches that call connImpl methods directly, such as OFFERING, CONNECTED and DISCONNECTED,
	// act on internal addresses.
	ConnectionImpl connImpl = (ConnectionImpl) addressConnections.get(address);
	// Builds the key the same way the addConnection table is keyed. termConn is null when
	// the pair is unknown.
	TerminalConnectionImpl termConn =
		(TerminalConnectionImpl) addConnection.get(new StringBuffer().append(call.getDeviceName()).append(address.getName()).toString());
	// Computed once and reused by every contains call below.
	int pi = resolvePartyIndicator(jInfo, address);
	// Stored on the call first so every event built in the branches below sees the new security
	// status.
	currentCall.callSecurityStatus = secCause;
	// Attaches this CCN call to the existing connection and terminal connection before the state
	// transitions, so the transitions below act on the current call leg.
	getCalledPartyDnInfo((IntraProviderAddress) address, connImpl, termConn, call);
	// Unlisted states, among them 7, 11, 12 and 13, fall to the default and change nothing.
	switch (callState) {
	case 1: // STATE_IDLE
	{
		if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
		    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling STATE_IDLE for ").append(address.toPrintString()).toString());
		// connectCapable decides whether external connections are idled at the end of this branch;
		// each arm of the reason and state test below may change it.
		boolean connectCapable = true;
		boolean removeCallingParty = false;
		// With state 9 and reason 16 or 31, the whole idle step is skipped: no connection update,
		// no events, no getCalledParty. Setting callAttributeType turns this shortcut off.
		if (!callAttributeType && state == 9 && (reason == 16 || reason == 31)) {
			return;
		}
		// These locals come from the call, while the else-if arm below reads this manager's
		// transferManager field instead.
		TransferManager transferManager = currentCall.getTransferManager();
		ConferenceManager confManager = currentCall.getConferenceManager();
		// Only an idle report for a CCN call that is itself in state 1 updates the transfer and
		// conference counters.
		if(transferManager != null && call != null && call.getState() == 1)
		{
			if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallManager. calling handleIdleEventForTxCount").toString());
			transferManager.handleIdleEventForTxCount(call);
		}

		if(confManager != null && call != null && call.getState() == 1)
		{
			if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallManager. calling handleIdleEventForConfCount").toString());
			confManager.handleIdleEventForConfCount(call);
		}
		// Reason 1 queues the 53/90 transitions, with subCause replaced by cause, before the 52/89
		// transitions further down, so the connection passes through both steps on one report.
		if (1 == reason) {
		    subCause = cause;
		    contains(call, address, pi, 53, cause, reason, connImpl, state);
		    containsValue(call, address, 90, cause, reason, subCause, connImpl, state);
		} else if (200 != reason && 5 != state && 13 != state && 3 != state
				&& 7 != state && 6 != state && 21 != state) {
			if (this.transferManager != null)
			{
				connectCapable = this.transferManager.getCanDropExternal(currentCall);
			}
			else if (state == 10 && addressConnections.size() > 1) {
				connectCapable = false;
			}
		} else {
		    // Reason 200 or one of the listed states: the forwarding destination is looked up by
		    // the name argument and, failing that, in the unknown partition; external parties are
		    // then dropped only when no other internal party still holds the call.
		    AddressImpl addr =
			findAddress(subCalledPartyPartition, jInfo.getfwdDestinationPartyPartition(), 1);
			if(addr == null)
				addr = getCallingPartyDnInfo(jInfo.getfwdDestinationPartyPartition(), 0);
		    connectCapable = false;
		    AddressImpl otherAddress = null;
			// Set when another joined address has a non-external connection on this call; it stops
			// the scan below at once.
			boolean connected = false;
			// Scans the joined addresses other than this one: an inactive one becomes
			// otherAddress, and an active one with a non-external connection on this call sets
			// connected.
			AddressImpl[] addresses = currentCall.getJoinedAddresses();
			if (addresses != null) {
			    for (int i = 0, end = addresses.length;
				 !connected && i < end; i++) {
				if (!addresses[i].equals(address)) {
				    if (addresses[i] == null ||
					!addresses[i].isActive()) {
					otherAddress = addresses[i];
				    } else {
					Connection [] conns =
                        addresses[i].getConnections();
					for (int n = 0; !connected && n < conns.length; n++) {
					    if (conns[n].getCall().equals(currentCall) && !((ConnectionImpl)conns[n]).isExternal()) {
						connected = true;
					    }
					}
				    }
				}
			    }
			}
			// a transferred address is taken off the list once it goes idle
			boolean wasTransferred = false;
			// Membership is tested before removal, so wasTransferred records whether addr was
			// listed; removeElement runs either way and takes the destination off the list.
			if (currentCall.transferredAddresses != null) {
				if (currentCall.transferredAddresses.contains(addr)) {
					wasTransferred = true;
				}
				currentCall.transferredAddresses.removeElement(addr);
			}

			// External parties may be dropped only when no other internal party is connected and
			// an inactive joined address exists, and then only if the provider ignores the
			// forwarding destination, the destination is external, or it had been transferred.
			if (connected == false && otherAddress != null &&
				!otherAddress.isActive() &&
				(provider.getIgnoreFwdDestination() ||
				 !addr.isActive() || wasTransferred)) {
				ProviderImpl.traceModule.traceJtapiImpl("###tempAddress = "+otherAddress);
				connectCapable = true;
			} else if (address.getName().equals(subCalledPartyPartition)
					&& getCalledPartyPi(address.getPartition(), jInfo.getfwdDestinationPartyPartition())
					&& currentCall.redirectConnAddedSemaphore != null) {
				currentCall.redirectConnAddedSemaphore.interrupt(CountedCondition.INITIAL_CAUSE);
			}
		}
		// During a conference with neither manager flag set, the earlier choice is overridden:
		// external parties are dropped only if at most one internal connection is left, so 1 keeps
		// connectCapable true and 2 makes it false.
		if (!callAttributeType && !append && getCalledAddress()) {
			if (addressConnections.size() <= 1) {
			    connectCapable = true;
			} else {
			    connectCapable = false;
			}
		}

		if (connectCapable) {
		    // getConnectionForAddress may return null once the address has left the call, and then
		    // nothing is idled.
		    ConnectionImpl conn =
			(ConnectionImpl)currentCall.getConnectionForAddress(address);
		   // only removed when it is the last connection left
		   if(conn != null && conn.isSingleParty()){
		      // A null address makes addConnection idle every external connection; the terminal
		      // connection and this address's own connection are updated afterwards.
		      addConnection(null, 1, call, 1, cause, reason, subCause, state);
		   }
		}

		// Without a terminal connection, no terminal events are delivered, but the connection
		// updates and getCalledParty below still run.
		if(termConn!=null)	{
			// 68/102 moves the terminal connection first; on 102 deliverEvents removes its table
			// entry, which getCalledParty below counts.
			decodeCallInfo(address, call, 68, cause, reason, connImpl, termConn, state);
		    deliverEvents(address, call, 102, cause, reason, subCause, connImpl, termConn, state);
		}
		// 52/89 then moves the connection itself; on 89 containsValue removes the address from
		// addressConnections once the call has no connection for it.
		contains(call, address, pi, 52, cause, reason, connImpl, state);
		containsValue(call, address, 89, cause, reason, subCause, connImpl, state);
		// Chooses the meta code for the next flush when no flag overrides it: 132 when no internal
		// or terminal connections remain, 131 otherwise.
		getCalledParty();

		if (removeCallingParty) {
		    addConnection(null, 1, call, 3, cause, reason, subCause, state);
		}
	    }
	    break;
	case 2: // STATE_OFFERING
		{
			// The last redirected party is read from jInfo only while the call has none; later
			// OFFERING reports keep the first one.
			if(currentCall.getLastRedirectedAddress() == null){
				getCall(jInfo);
			}
		    if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling STATE_OFFERING for ").append(address.toPrintString()).toString());
		    // A repeated offering for a connection already in state 50 on the same CCN call leaves
		    // the branch without queuing events or touching external parties.
		    if((connImpl.getState() == 50) && connImpl.getCurrentCall().getCallID().equals(call.getCallID())) {
			break ;
		    }
			// OFFERING queues 49/81 for the connection and 69/103 for the terminal connection, the
			// terminal events only when a terminal connection already exists.
			contains(call, address, pi, 49, cause, reason, connImpl, state);
			// With state 6 the original party is looked up in the called partition; findAddress
			// registers it on the call when external, and the result itself is not kept.
			if (state == 6)
			{
				findAddress(jInfo.getOriginalParty(), jInfo.getCalledPartyPartition(), 0);
			}
			containsValue(call, address, 81, cause, reason, subCause, connImpl, state);
			if (termConn!=null)	{
				decodeCallInfo(address, call, 69, cause, reason, connImpl, termConn, state);
				deliverEvents(address, call, 103, cause, reason, subCause, connImpl, termConn, state);
			}
			// The calling address gets a status from the call's destination type: 1 for type 1, 2
			// for type 2 when not already active, and 4 for any other type.
			if(callingAddress != null)
			{
		        switch (call.getDestinationType())
		        {
				case 1:
					callingAddress.setStatus(1);
					break;
				case 2:
					if(!callingAddress.isActive())
					{
						callingAddress.setStatus(2);
					}
					break;
				default:
					callingAddress.setStatus(4);
					break;
		        }
		        // Destination type 3 moves every external connection to 15; otherwise an external
		        // calling address, or destination type 2, moves them to 9, and an active calling
		        // address with another type leaves them alone.
		        if(call.getDestinationType() == 3){
		          addConnection(null, 1, call, 15, cause, reason, subCause, state);
		    	}
		       else if((!callingAddress.isActive()) || (call.getDestinationType() == 2)){
		    	    addConnection(null, 1, call, 9, cause, reason, subCause, state);
		       }
			}

		    // On a redirect report (state 3 or reason 200) only the last redirected party is
		    // idled, and only when it is external.
		    if ((state == 3 || reason == 200) &&
			(currentCall.lastRedirectedAddress != null) &&
			!((AddressImpl)currentCall.lastRedirectedAddress).isActive())
		    {
				addConnection((AddressImpl)currentCall.lastRedirectedAddress, 1, call, 1,
					cause, reason, subCause, state);
		    }
	    }
	    break;
	case 3: // STATE_ACCEPTED
	    if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
		ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling STATE_ACCEPTED for ").append(address.toPrintString()).toString());
	    // ACCEPTED moves the connection with 50/83.
	    contains(call, address, pi, 50, cause, reason, connImpl, state);
	    containsValue(call, address, 83, cause, reason, subCause, connImpl, state);

		// A presentable call not in remote use gets terminal transitions 65/97; otherwise 66 and
		// then 100 when the call is neither private nor in select status 2 and is presentable,
		// else 101. When termConn is null, decodeCallInfo creates it if the terminal is known.
		if(!call.isRemoteInUse() && jInfo.getCallPresentable()) {
			decodeCallInfo(address, call, 65, cause, reason, connImpl, termConn, state);
		    deliverEvents(address, call, 97, cause, reason, subCause, connImpl, termConn, state);
		} else
		{
		    decodeCallInfo(address, call, 66, cause, reason, connImpl, termConn, state);
			if(!call.isPrivacyOn() && (call.getCallSelectStatus() != 2) && jInfo.getCallPresentable()) {
				deliverEvents(address, call, 100, cause, reason, subCause, connImpl, termConn, state);
		    } else {
		        deliverEvents(address, call, 101, cause, reason, subCause, connImpl, termConn, state);
		    }
		}

	    // External connections move to 15 for destination type 3; when append recorded conference
	    // participants each moves to its own initial state through getCallingPartyIpAddr_v6,
	    // otherwise all move to 6.
	    if (call.getDestinationType() == 3)
			{
				addConnection(null, 1, call, 15, cause, reason, subCause, state);
			}
			else
			{
				if(this.callStateChanged != null && this.charAt != null)
				{
						getCallingPartyIpAddr_v6(call, cause, reason, subCause, state);
				}
				else
				{
					addConnection(null, 1, call, 6, cause, reason, subCause, state);
				}
			}
	    break;
	case 4: { // STATE_DIALTONE
		if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
		    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling STATE_DIALTONE for ").append(address.toPrintString()).toString());
	    // DIALTONE moves the connection with 51/84 and never updates external connections.
	    contains(call, address, pi, 51, cause, reason, connImpl, state);
	    containsValue(call, address, 84, cause, reason, subCause, connImpl, state);
		// Same terminal choice as ACCEPTED but with 67/98 for the presentable, not-remote case;
		// DIALING, RINGBACK, CONNECTED and PROCEEDING repeat this pattern.
		if(!call.isRemoteInUse() && jInfo.getCallPresentable()) {
			decodeCallInfo(address, call, 67, cause, reason, connImpl, termConn, state);
			deliverEvents(address, call, 98, cause, reason, subCause, connImpl, termConn, state);
		} else {
			decodeCallInfo(address, call, 66, cause, reason, connImpl, termConn, state);
			if(!call.isPrivacyOn() && (call.getCallSelectStatus() != 2) && jInfo.getCallPresentable()) {
				deliverEvents(address, call, 100, cause, reason, subCause, connImpl, termConn, state);
			} else {
				deliverEvents(address, call, 101, cause, reason, subCause, connImpl, termConn, state);
			}
	    }
	    }  break;
	case 5: // STATE_DIALING
		if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
		    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling STATE_DIALING for ").append(address.toPrintString()).toString());
	    // DIALING calls containsValue only, so the connection's PI is not updated and no core
	    // connection event is queued for this report.
	    containsValue(call, address, 85, cause, reason, subCause, connImpl, state);
		if(!call.isRemoteInUse() && jInfo.getCallPresentable()) {
			decodeCallInfo(address, call, 67, cause, reason, connImpl, termConn, state);
			deliverEvents(address, call, 98, cause, reason, subCause, connImpl, termConn, state);
		} else {
			decodeCallInfo(address, call, 66, cause, reason, connImpl, termConn, state);
			if(!call.isPrivacyOn() && (call.getCallSelectStatus() != 2) && jInfo.getCallPresentable()) {
				deliverEvents(address, call, 100, cause, reason, subCause, connImpl, termConn, state);
			} else {
				deliverEvents(address, call, 101, cause, reason, subCause, connImpl, termConn, state);
			}
	    }
	    break;

    case 6: // STATE_RINGBACK
		if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
		    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange: Handling STATE_RINGBACK for ").append(address.toPrintString()).append(" Cause: ").append(JTAPIDecoder.
				 getCallCtlCause(cause)).toString());
	    // RINGBACK uses the same 51/88 connection transitions as CONNECTED.
	    contains(call, address, pi, 51, cause, reason, connImpl, state);
	    containsValue(call, address, 88, cause, reason, subCause, connImpl, state);

		if(!call.isRemoteInUse() && jInfo.getCallPresentable()) {
			decodeCallInfo(address, call, 67, cause, reason, connImpl, termConn, state);
			deliverEvents(address, call, 98, cause, reason, subCause, connImpl, termConn, state);
		} else {
			decodeCallInfo(address, call, 66, cause, reason, connImpl, termConn, state);
			if(!call.isPrivacyOn() && (call.getCallSelectStatus() != 2) && jInfo.getCallPresentable()) {
				deliverEvents(address, call, 100, cause, reason, subCause, connImpl, termConn, state);
			} else {
				deliverEvents(address, call, 101, cause, reason, subCause, connImpl, termConn, state);
			}
		}
		// Checks the callCleared field of this manager, not the one held by the call.
		if(callCleared == null) {
		    // Becomes true when the reporting address is itself the called party, so the far end
		    // to create is the calling party.
		    boolean creatingPartyIsSame = false;
		    String rbPartyName = jInfo.getCalledParty();
		    String rbPartyNameDisplay = jInfo.getCalledPartyName();
			String callingParty = jInfo.getCallingParty();
			String calledPartyPartition = jInfo.getCalledPartyPartition();
			String callingPartyPartition = jInfo.getCallingPartyPartition();

		    // A missing called address is taken from the called party number; get also records it
		    // on the call and refreshes the called party info.
		    if (calledAddress == null) {
			   calledAddress = get(rbPartyName, call.getDestinationType(), calledPartyPartition, jInfo);
			}
			// Both flags default to true and are replaced below from whichever party is the far
			// end; they become the two boolean presentation arguments of findOrCreateConnection.
			boolean callingPartyPi = true;
			boolean calledPartyPi = true;
		    AddressImpl addr;

			if ((rbPartyName != null) && (rbPartyName.length() > 0)) {
				// Example: a report on 1000 whose called party is 1000 in the same partition makes
				// the calling party the far end, with the calling number PI and calling name PI.
				if (address.getName().equals(rbPartyName) &&
					getCalledPartyPi(address.getPartition(), calledPartyPartition)) {
					creatingPartyIsSame = true;
					addr = findAddress(callingParty, callingPartyPartition, call.getDestinationType());
					callingPartyPi = jInfo.getCallingPartyPi();
					calledPartyPi = jInfo.getCallingPartyNamePi();
				} else {
					// Otherwise the called party is the far end and is looked up with its display
					// name, which sends names starting with Monitoring to the monitoring address
					// lookup.
					addr = getCallingParty(rbPartyName, calledPartyPartition, call.getDestinationType(),
							jInfo.getCalledPartyName());
					callingPartyPi = jInfo.getCalledPartyPi();
					calledPartyPi = jInfo.getCalledPartyNamePi();
				}
			} else {
			    // No called number: the far end is the provider's unknown address for the
			    // destination type, and a missing called address is set from it as well.
			    addr = provider.getUnknownAddress(call.getDestinationType());
				if (calledAddress == null) {
					get(addr.getName(), call.getDestinationType(), addr.getPartition(), jInfo);
				}
			}

		    // Only an inactive address gets a new connection, and only when addElement has
		    // none yet.
		    if(addr != null && !addr.isActive()) {
			// The external connection already held for addr, found by scanning TYPE; null means
			// one must be created.
			ConnectionImpl _termConn = addElement(addr);
			// For destination type 2 an internal address is swapped for the one found without a
			// partition and an external one gets status 2; type 1 gives external addresses status
			// 1.
			AddressImpl newAddress = firstElement(addr, call.getDestinationType());
			if(_termConn == null) {
				// a second leg with pending entries: point the last redirected party at the pending connection
				if (currentCall.getConnections().length==2 &&
				    TYPE.isEmpty()!=true){
					// The first key TYPE enumerates becomes the last redirected party. Hashtable
					// enumeration follows hashing, not insertion, so with several entries which
					// connection comes first is not fixed.
					ConnectionImpl connection = addPartyInfo();
					// The test is case-insensitive on the called display name; a name containing
					// barge followed by a space, or conference, skips both the redirect update and
					// the idle of the external parties.
					if (rbPartyNameDisplay.toLowerCase().indexOf("barge ") == -1 &&
						rbPartyNameDisplay.toLowerCase().indexOf("conference") == -1)
					{
						if (connection != null){
							ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallStateRingBack:Setting LastRedirectedParty to ").append(connection.getAddress()).toString());
							currentCall.setLastRedirectedAddressInfo(connection.getAddress(), true, true);
						}
						// Idles every external connection, including the one just named as last
						// redirected, before the new far-end connection is created below.
						addConnection(null, 1, call, 1, cause, reason, subCause, state);
					}
				}
				// Party info for the new connection comes from the call's current calling details
				// when the reporting address is the calling party in its partition, else from the
				// current called details; the URL part is added only when the DN info carries one.
				ICCNCallInfo iInfo = jInfo.getCCNCallInfo();
				CiscoUrlInfoImpl uriInfo = null;
				CiscoPartyInfoImpl cInfo = null;
				if(address.getName().equals(callingParty) &&
						getCalledPartyPi(address.getPartition(),
						iInfo.getCallingPartyDnInfo().getPartition())) {
				   if(iInfo != null && iInfo.getCallingPartyDnInfo() != null
				   	&& iInfo.getCallingPartyDnInfo().unModifiedsipUrl != null){
				   	uriInfo = new CiscoUrlInfoImpl(iInfo.getCallingPartyDnInfo().unModifiedsipUrl.host,iInfo.getCallingPartyDnInfo().unModifiedsipUrl.user,iInfo.getCallingPartyDnInfo().unModifiedsipUrl.port,iInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType,iInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
				   }
				   cInfo = new CiscoPartyInfoImpl(uriInfo,
							currentCall.getCurrentCallingAddress(),
							currentCall.getCurrentCallingPartyDisplayName(),
							currentCall.getCurrentCallingPartyUnicodeDisplayName(),
							currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(),
							currentCall.getCurrentCallingAddressPI(),
							currentCall.getCurrentCallingDisplayNamePI(),
							iInfo.getCallingPartyDnInfo().getVoiceMailBox(),
							iInfo.getCallingPartyDnInfo().getNumberType());
				} else{
				   if(iInfo != null && iInfo.getCalledPartyDnInfo() != null
				   	&& iInfo.getCalledPartyDnInfo().unModifiedsipUrl != null){
				   	uriInfo = new CiscoUrlInfoImpl(iInfo.getCalledPartyDnInfo().unModifiedsipUrl.host,iInfo.getCalledPartyDnInfo().unModifiedsipUrl.user,iInfo.getCalledPartyDnInfo().unModifiedsipUrl.port,iInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType,iInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
				   }
				   cInfo = new CiscoPartyInfoImpl(uriInfo,
							currentCall.getCurrentCalledAddress(),
							currentCall.getCurrentCalledPartyDisplayName(),
							currentCall.getCurrentCalledPartyUnicodeDisplayName(),
							currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(),
							currentCall.getCurrentCalledAddressPI(),
							currentCall.getCurrentCalledDisplayNamePI(),
							iInfo.getCalledPartyDnInfo().getVoiceMailBox(),
							iInfo.getCalledPartyDnInfo().getNumberType());
				}

				// Creates the far-end connection: the display name goes in the callId slot, where
				// only the bridge-name test reads it, cause and reason become the ConnCreated
				// event causes, and state becomes ipCCI, which also picks the event's private code
				// through getCalledPartyPartition.
				findOrCreateConnection(call, newAddress, rbPartyNameDisplay, cause, reason, 0, state,
						false, callingPartyPi, calledPartyPi, cInfo, null);
				// Threads waiting for connections to be added are released with cause as their
				// result.
				if (currentCall.connsAddedSemaphore != null) {
					currentCall.connsAddedSemaphore.interrupt(cause);
				}
			}
		    // External parties then move to 8 when the reporting address is the called party and
		    // to 3 otherwise; this runs whenever the far end is external, whether or not a
		    // connection was just created.
		    if(creatingPartyIsSame) {
				addConnection(null, 1, call, 8, cause, reason, subCause, state);
		    } else {
				addConnection(null, 1, call, 3, cause, reason, subCause, state);
		    }
		    }
		}
		// calling and called party are the same line
		if (currentCall.getCallingAddress().getName().equals(currentCall.getCalledAddress().getName()) &&
			getCalledPartyPi(((CiscoAddress)currentCall.getCalledAddress()).getPartition(), ((CiscoAddress)currentCall.getCallingAddress()).getPartition())
			&& currentCall.connsAddedSemaphore != null) {
			// Releases waiters on the connections-added condition when calling and called share
			// name and partition, since no second connection will appear for that case.
			currentCall.connsAddedSemaphore.set();
		}
	    break;
	case 8: // CONNECTED
	{
		if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
		    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling CONNECTED for ").append(address.toPrintString()).toString());
	    // CONNECTED moves the connection with 51/88 and the terminal connection with the usual
	    // presentable and remote-use choice.
	    contains(call, address, pi, 51, cause, reason, connImpl, state);
		containsValue(call, address, 88, cause, reason, subCause, connImpl, state);
		if(!call.isRemoteInUse() && jInfo.getCallPresentable()) {
			decodeCallInfo(address, call, 67, cause, reason, connImpl, termConn, state);
			deliverEvents(address, call, 98, cause, reason, subCause, connImpl, termConn, state);
		} else {
			decodeCallInfo(address, call, 66, cause, reason, connImpl, termConn, state);
			if(!call.isPrivacyOn() && (call.getCallSelectStatus() != 2) && jInfo.getCallPresentable()) {
				deliverEvents(address, call, 100, cause, reason, subCause, connImpl, termConn, state);
		    } else {
				deliverEvents(address, call, 101, cause, reason, subCause, connImpl, termConn, state);
		    }
		}

		// When the call is not in remote use the connection's party info is refreshed directly
		// from jInfo, keyed by the CCN call ID, with the calling details if this address is the
		// calling party and the called details otherwise.
		if(!call.isRemoteInUse()) {
			CiscoUrlInfoImpl uriInfo = null;
			String callerName = jInfo.getCallingParty();
			ICCNCallInfo iInfo = jInfo.getCCNCallInfo();
            CiscoPartyInfoImpl cInfo = null;
			if(address.getName().equals(callerName) &&
					getCalledPartyPi(address.getPartition(),
									iInfo.getCallingPartyDnInfo().getPartition())) {
				if(iInfo != null && iInfo.getCallingPartyDnInfo() != null
						&& iInfo.getCallingPartyDnInfo().unModifiedsipUrl != null){
					uriInfo = new CiscoUrlInfoImpl(iInfo.getCallingPartyDnInfo().unModifiedsipUrl.host,iInfo.getCallingPartyDnInfo().unModifiedsipUrl.user,iInfo.getCallingPartyDnInfo().unModifiedsipUrl.port,iInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType,iInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
				}
				cInfo = new CiscoPartyInfoImpl(uriInfo,
						address,
						jInfo.getCallingPartyName(),
						jInfo.getCurrentCallingPartyUnicodeDisplayName(),
						jInfo.getCurrentCallingPartyUnicodeDisplayNamelocale(),
						jInfo.getCallingPartyPi(),
						jInfo.getCallingPartyNamePi(),
						iInfo.getCallingPartyDnInfo().getVoiceMailBox(),
						iInfo.getCallingPartyDnInfo().getNumberType());
			}else{
				if(iInfo != null && iInfo.getCalledPartyDnInfo() != null
						&& iInfo.getCalledPartyDnInfo().unModifiedsipUrl != null) {
					uriInfo = new CiscoUrlInfoImpl(iInfo.getCalledPartyDnInfo().unModifiedsipUrl.host, iInfo.getCalledPartyDnInfo().unModifiedsipUrl.user, iInfo.getCalledPartyDnInfo().unModifiedsipUrl.port, iInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType, iInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
				}
				cInfo = new CiscoPartyInfoImpl(uriInfo,
						address,
						jInfo.getCalledPartyName(),
						jInfo.getCurrentCalledPartyUnicodeDisplayName(),
						jInfo.getCurrentCalledPartyUnicodeDisplayNamelocale(),
						jInfo.getCalledPartyPi(),
						jInfo.getCalledPartyNamePi(),
						iInfo.getCalledPartyDnInfo().getVoiceMailBox(),
						iInfo.getCalledPartyDnInfo().getNumberType());
			}

			// updatePartyInfo replaces the entry for this CCN call ID rather than adding one
			// beside it.
			connImpl.updatePartyInfo(cInfo, call.getCallID());
		}

		String destPartyName = jInfo.getCalledParty();
		String calledPartyNameDisplay = jInfo.getCalledPartyName();
		boolean calledPartyPi = jInfo.getCalledPartyPi();
		boolean calledPartyNamePi = jInfo.getCalledPartyNamePi();
		String calledPartyPartition = jInfo.getCalledPartyPartition();
		// creatingPartyIsSame has the reverse meaning of the RINGBACK branch: it starts true and
		// becomes false when this address is the called party.
		boolean creatingPartyIsSame = true;
		if(address.getName().equals(jInfo.getCalledParty()) &&
		 getCalledPartyPi(address.getPartition(),calledPartyPartition)){
		   creatingPartyIsSame = false;
		}
        AddressImpl calledAddr = (AddressImpl)currentCall.getCurrentCalledAddress();
		AddressImpl addr = null;
        if ((destPartyName != null) && (destPartyName.length() > 0) && !getCalledAddress() &&
			!getCallSecurityStatus() && !getCallPtyInfoChg() && (calledAddr != null) &&
            !destPartyName.equals(calledAddr.getName()) && destPartyName.equals(calledAddr.getName()) &&
	        !getCalledPartyPi(calledPartyPartition, calledAddr.getPartition())) {
			if (creatingPartyIsSame) {
			    addr = findAddress(destPartyName, calledPartyPartition, call.getDestinationType());
			} else {
			    addr = findAddress(destPartyName, calledPartyPartition, 1);
			}
			if (addr != null && ((! addr.isActive()) || (call.getDestinationType() == 2) ||
				(call.getDestinationType() == 3))) {
				ConnectionImpl _termConn = addElement(addr);
				Connection oldCon = currentCall.getConnectionForAddress(addr);
				if ((_termConn == null) && (oldCon == null)) {
					ICCNCallInfo iInfo = jInfo.getCCNCallInfo();
					CiscoUrlInfoImpl uriInfo = null;
					CiscoPartyInfoImpl cInfo = null;
					String callerName = jInfo.getCallingParty();
					if(address.getName().equals(callerName) &&
							getCalledPartyPi(address.getPartition(),
							iInfo.getCallingPartyDnInfo().getPartition())) {
						if(iInfo != null && iInfo.getCallingPartyDnInfo() != null
							   && iInfo.getCallingPartyDnInfo().unModifiedsipUrl != null){
							uriInfo = new CiscoUrlInfoImpl(iInfo.getCallingPartyDnInfo().unModifiedsipUrl.host, iInfo.getCallingPartyDnInfo().unModifiedsipUrl.user, iInfo.getCallingPartyDnInfo().unModifiedsipUrl.port, iInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType, iInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
						}
						cInfo = new CiscoPartyInfoImpl(uriInfo,
								currentCall.getCurrentCallingAddress(),
								currentCall.getCurrentCallingPartyDisplayName(),
								currentCall.getCurrentCallingPartyUnicodeDisplayName(),
								currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(),
								currentCall.getCurrentCallingAddressPI(),
								currentCall.getCurrentCallingDisplayNamePI(),
								iInfo.getCallingPartyDnInfo().getVoiceMailBox(),
								iInfo.getCallingPartyDnInfo().getNumberType());
					} else{
						if(iInfo != null && iInfo.getCalledPartyDnInfo() != null
							   && iInfo.getCalledPartyDnInfo().unModifiedsipUrl != null){
							uriInfo = new CiscoUrlInfoImpl(iInfo.getCalledPartyDnInfo().unModifiedsipUrl.host,iInfo.getCalledPartyDnInfo().unModifiedsipUrl.user,iInfo.getCalledPartyDnInfo().unModifiedsipUrl.port,iInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType,iInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
						}
						cInfo = new CiscoPartyInfoImpl(uriInfo,
								currentCall.getCurrentCalledAddress(),
								currentCall.getCurrentCalledPartyDisplayName(),
								currentCall.getCurrentCalledPartyUnicodeDisplayName(),
								currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(),
								currentCall.getCurrentCalledAddressPI(),
								currentCall.getCurrentCalledDisplayNamePI(),
								iInfo.getCalledPartyDnInfo().getVoiceMailBox(),
								iInfo.getCalledPartyDnInfo().getNumberType());
					}

					addr = firstElement(addr, call.getDestinationType());
					findOrCreateConnection(call, addr, calledPartyNameDisplay, cause, reason, 0, 99, false,
							calledPartyPi, calledPartyNamePi, cInfo, null);
				}
			}
			if (!calledAddr.isActive()) {
				addConnection(calledAddr, 1, call, 1, cause, reason, state == 13 ? 210 : subCause, state);
			}
		}

	    // Unless callAttributeType is set, external connections move to 15 for destination type 3,
	    // to each conference participant's initial state when append recorded them, or otherwise
	    // to 8; the first two leave the switch at once.
	    if(!getCallPtyInfoChg()) {
	    	if (call.getDestinationType() == 3)
			{
				addConnection(addr, 1, call, 15, cause, reason, subCause, state);
				break;
			}
			if(this.callStateChanged != null && this.charAt != null)
			{
				getCallingPartyIpAddr_v6(call, cause, reason, subCause, state);
				break;
			}
			addConnection(null, 1, call, 8, cause, reason, subCause, state);
	    }
	}
	    break;
	case 9: // STATE_PROCEEDING
		if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
		    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling STATE_PROCEEDING for ").append(address.toPrintString()).toString());
		try {
			// Refreshes the current and modified parties first; any exception is traced and the
			// events below are still queued.
			getAddress(jInfo, jInfo.getCallingParty(), jInfo.getCallingPartyName(), jInfo.getCalledParty(),
					jInfo.getCalledPartyName(), jInfo.getModifiedCallingParty(),
					jInfo.getModifiedCalledParty(), address, call.getDestinationType(),
					jInfo.getCallingPartyPartition(), jInfo.getCalledPartyPartition(),
					jInfo.getCallingPartyPartition(), jInfo.getCalledPartyPartition(),
					jInfo.getGlobalizedCallingParty());
		} catch (Exception e) {
			ProviderImpl.traceModule.errorTrace("CallManager.processCallStateChanged: handling STATE_PROCEEDING: Exception caught" + e);
		}
		// A missing called address is filled before the events so the events carry it.
		if (calledAddress == null) {
			calledAddress = get(jInfo.getCalledParty(), call.getDestinationType(),
					jInfo.getCalledPartyPartition(), jInfo);
		}
	    contains(call, address, pi, 51, cause, reason, connImpl, state);
	    containsValue(call, address, 88, cause, reason, subCause, connImpl, state);
		if(!call.isRemoteInUse() && jInfo.getCallPresentable()) {
			decodeCallInfo(address, call, 67, cause, reason, connImpl, termConn, state);
			deliverEvents(address, call, 98, cause, reason, subCause, connImpl, termConn, state);
		} else {
			decodeCallInfo(address, call, 66, cause, reason, connImpl, termConn, state);
			if(!call.isPrivacyOn() && (call.getCallSelectStatus() != 2) && jInfo.getCallPresentable()) {
				deliverEvents(address, call, 100, cause, reason, subCause, connImpl, termConn, state);
			} else {
				deliverEvents(address, call, 101, cause, reason, subCause, connImpl, termConn, state);
			}
		}
		// Far-end creation like RINGBACK, skipped when this manager has a conference manager.
		if(callCleared == null) {
			String rbPartyName = jInfo.getCalledParty();
			String rbPartyNameDisplay = jInfo.getCalledPartyName();
			if (calledAddress == null) {
				calledAddress = get(rbPartyName, call.getDestinationType(),
						jInfo.getCalledPartyPartition(), jInfo);
			}
			boolean callingPartyPi = true;
			boolean calledPartyPi = true;
			String calledPartyPartition = jInfo.getCalledPartyPartition();
			ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("Partition Debug : ").append(jInfo.getCalledParty())
					.append(" in Partition :  ").append(calledPartyPartition).toString());
			AddressImpl addr;
			// Unlike RINGBACK, the far end here is always the called party.
			if ((rbPartyName != null) && (rbPartyName.length() > 0)) {
				addr = getCallingParty(rbPartyName, calledPartyPartition, call.getDestinationType(),
						jInfo.getCalledPartyName());
				callingPartyPi = jInfo.getCalledPartyPi();
				calledPartyPi = jInfo.getCalledPartyNamePi();
			} else {
				// With no called number, getCallingPartyDnInfo is given calledPartyPartition and
				// the destination type.
				addr = getCallingPartyDnInfo(calledPartyPartition, call.getDestinationType());
				if (calledAddress == null) {
					get(addr.getName(), call.getDestinationType(), addr.getPartition(), jInfo);
				}
			}
			if (addr != null && !addr.isActive()) {
				ConnectionImpl _termConn = addElement(addr);
				AddressImpl newAddress = firstElement(addr, call.getDestinationType());
				if (_termConn == null) {
					// a second leg with pending entries: point the last redirected party at the pending connection
					if (currentCall.getConnections().length==2 &&
							TYPE.isEmpty()!=true){
						// Here the last redirected party is set before the barge check, so only
						// the idle of the external parties depends on the display name.
						ConnectionImpl connection = addPartyInfo();
						if (connection != null){
							ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallStateProceeding:Setting LastRedirectedParty to ").append(connection.getAddress()).toString());
							currentCall.setLastRedirectedAddressInfo(connection.getAddress(), true, true);
						}
						if (rbPartyNameDisplay.toLowerCase().indexOf("barge ") == -1 &&
								rbPartyNameDisplay.toLowerCase().indexOf("conference") == -1)
						{
							addConnection(null, 1, call, 1, cause, reason, subCause, state);
						}
					}
					ICCNCallInfo iInfo = jInfo.getCCNCallInfo();
					CiscoUrlInfoImpl uriInfo = null;
					CiscoPartyInfoImpl cInfo = null;
					String callerName = jInfo.getCallingParty();
					if(address.getName().equals(callerName) &&
							getCalledPartyPi(address.getPartition(),
									iInfo.getCallingPartyDnInfo().getPartition())) {
						if(iInfo != null && iInfo.getCallingPartyDnInfo() != null
								&& iInfo.getCallingPartyDnInfo().unModifiedsipUrl != null){
							uriInfo = new CiscoUrlInfoImpl(iInfo.getCallingPartyDnInfo().unModifiedsipUrl.host,iInfo.getCallingPartyDnInfo().unModifiedsipUrl.user,iInfo.getCallingPartyDnInfo().unModifiedsipUrl.port,iInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType,iInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
						}
						cInfo = new CiscoPartyInfoImpl(uriInfo,
								currentCall.getCurrentCallingAddress(),
								currentCall.getCurrentCallingPartyDisplayName(),
								currentCall.getCurrentCallingPartyUnicodeDisplayName(),
								currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(),
								currentCall.getCurrentCallingAddressPI(),
								currentCall.getCurrentCallingDisplayNamePI(),
								iInfo.getCallingPartyDnInfo().getVoiceMailBox(),
								iInfo.getCallingPartyDnInfo().getNumberType());
					} else{
						if(iInfo != null && iInfo.getCalledPartyDnInfo() != null
								&& iInfo.getCalledPartyDnInfo().unModifiedsipUrl != null){
							uriInfo = new CiscoUrlInfoImpl(iInfo.getCalledPartyDnInfo().unModifiedsipUrl.host,iInfo.getCalledPartyDnInfo().unModifiedsipUrl.user,iInfo.getCalledPartyDnInfo().unModifiedsipUrl.port,iInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType,iInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
						}
						cInfo = new CiscoPartyInfoImpl(uriInfo,
								currentCall.getCurrentCalledAddress(),
								currentCall.getCurrentCalledPartyDisplayName(),
								currentCall.getCurrentCalledPartyUnicodeDisplayName(),
								currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(),
								currentCall.getCurrentCalledAddressPI(),
								currentCall.getCurrentCalledDisplayNamePI(),
								iInfo.getCalledPartyDnInfo().getVoiceMailBox(),
								iInfo.getCalledPartyDnInfo().getNumberType());
					}

					// ipCCI is 6 when state is 6 and 99 otherwise.
					findOrCreateConnection(call, newAddress, rbPartyNameDisplay, cause, reason, 0,
							state == 6 ? state : 99, false, callingPartyPi, calledPartyPi, cInfo, null);
				}
			}
			// All external parties move to 2 after any creation, as long as this manager has no
			// conference manager.
			addConnection(null, 1, call, 2, cause, reason, subCause, state);
		}
		// calling and called party are the same line
		if (currentCall.getCallingAddress().getName().equals(currentCall.getCalledAddress().getName()) &&
			getCalledPartyPi(((CiscoAddress)currentCall.getCalledAddress()).getPartition(), ((CiscoAddress)currentCall.getCallingAddress()).getPartition())
			&& currentCall.connsAddedSemaphore != null) {
			currentCall.connsAddedSemaphore.set();
		}
	    break;
	case 10: // STATE_ONHOLD
		if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
		    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling STATE_ONHOLD for ").append(address.toPrintString()).toString());
	    // ONHOLD updates external parties before the connection events, the reverse of ACCEPTED
	    // and CONNECTED, with the same 15, participant-state or 8 choice.
	    if(call.getDestinationType() == 3)
		{
			addConnection(null, 1, call, 15, cause, reason, subCause, state);
		} else if(this.callStateChanged != null && this.charAt != null){
		   getCallingPartyIpAddr_v6(call, cause, reason, subCause, state);
		} else {
			addConnection(null, 1, call, 8, cause, reason, subCause, state);
	    }
	    contains(call, address, pi, 51, cause, reason, connImpl, state);
	    containsValue(call, address, 88, cause, reason, subCause, connImpl, state);
		// The terminal connection goes to 67/99 when the call is neither private nor in select
		// status 2 and is presentable, else 66/101; remote use is not consulted here.
		if(!call.isPrivacyOn() && (call.getCallSelectStatus() != 2) && jInfo.getCallPresentable()) {
		    decodeCallInfo(address, call, 67, cause, reason, connImpl, termConn, state);
		    deliverEvents(address, call, 99, cause, reason, subCause, connImpl, termConn, state);
		} else {
		    decodeCallInfo(address, call, 66, cause, reason, connImpl, termConn, state);
		    deliverEvents(address, call, 101, cause, reason, subCause, connImpl, termConn, state);
		}
		// The external connections (TYPE) stay: the held call's far parties are still in it.
	    break;
	case 14: // STATE_DISCONNECTED
		if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
		    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange: Handling STATE_DISCONNECTED for ").append(address.toPrintString()).append(" Cause: ").append(JTAPIDecoder.
				 getCallCtlCause(cause)).toString());
		// A connection already at call-control state 88 with state 2 is left as it is, and
		// external parties are not idled either.
		if (connImpl.getCallControlState() == 88 && state == 2) {
			break;
		}
		// Reasons 16 and 0 skip the 53/90 transitions; external connections are idled in every
		// case that gets past the check above.
		if (reason != 16 && reason != 0) {
			contains(call, address, pi, 53, cause, reason, connImpl, state);
			containsValue(call, address, 90, cause, reason, subCause, connImpl, state);
		}
		addConnection(null, 1, call, 1, cause, reason, subCause, state);
	    break;
	case 15:
		// State 15 queues 54/91 and 69/103 with no conditions and leaves external parties alone.
		contains(call, address, pi, 54, cause, reason, connImpl, state);
		containsValue(call, address, 91, cause, reason, subCause, connImpl, state);
		decodeCallInfo(address, call, 69, cause, reason, connImpl, termConn, state);
		deliverEvents(address, call, 103, cause, reason, subCause, connImpl, termConn, state);
	    break;
	case 16:
		// State 16 moves the connection with 51/88 and the terminal connection straight to 66/100,
		// with no presentation checks.
		contains(call, address, pi, 51, cause, reason, connImpl, state);
		containsValue(call, address, 88, cause, reason, subCause, connImpl, state);
		decodeCallInfo(address, call, 66, cause, reason, connImpl, termConn, state);
		deliverEvents(address, call, 100, cause, reason, subCause, connImpl, termConn, state);
	    break;
	case 17: // STATE_PROGRESSING
		if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
		    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange: Handling STATE_PROGRESSING for ").append(address.toPrintString()).append(" Cause: ").append(JTAPIDecoder.
				 getCallCtlCause(cause)).toString());
		contains(call, address, pi, 51, cause, reason, connImpl, state);
		containsValue(call, address, 88, cause, reason, subCause, connImpl, state);
		// PROGRESSING tests remote use first and ignores presentability: remote use gives 66 then
		// 100 or 101 by privacy and select status, otherwise 67/98.
		if(call.isRemoteInUse()) {
			decodeCallInfo(address, call, 66, cause, reason, connImpl, termConn, state);
			if(!call.isPrivacyOn() && (call.getCallSelectStatus() != 2)) {
				deliverEvents(address, call, 100, cause, reason, subCause, connImpl, termConn, state);
			} else {
				deliverEvents(address, call, 101, cause, reason, subCause, connImpl, termConn, state);
			}
		} else {
			decodeCallInfo(address, call, 67, cause, reason, connImpl, termConn, state);
			deliverEvents(address, call, 98, cause, reason, subCause, connImpl, termConn, state);
		}

	    if(callCleared == null) {
			String rbPartyName = jInfo.getCalledParty();
			String rbPartyNameDisplay = jInfo.getCalledPartyName();
			boolean callingPartyPi = true;
			boolean calledPartyPi = true;
			AddressImpl addr;
			if ((rbPartyName != null) && (rbPartyName.length() > 0)) {
			    // The far end is the called party by number; with no number it is the unknown
			    // address for the destination type, not the unknown-partition lookup PROCEEDING
			    // uses.
			    addr = findAddress(rbPartyName, jInfo.getCalledPartyPartition(), call.getDestinationType());
				callingPartyPi = jInfo.getCalledPartyPi();
				calledPartyPi = jInfo.getCalledPartyNamePi();
			} else {
			    addr = getCallingPartyDeviceName(call.getDestinationType());
			}

			if (addr != null && ! addr.isActive()) {
			    ConnectionImpl _termConn = addElement(addr);
			    AddressImpl newAddress = firstElement(addr, call.getDestinationType());
			    if (_termConn == null) {
					// a second leg with pending entries: point the last redirected party at the pending connection
					if (currentCall.getConnections().length==2 &&
							TYPE.isEmpty()!=true){
						// No barge check here: the last redirected party is set and every external
						// connection idled whenever a second leg has pending entries.
						ConnectionImpl cobj = addPartyInfo();
						if (cobj != null){
							ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallStateProgressing:Setting LastRedirectedParty to ").append(cobj.getAddress()).toString());
							currentCall.setLastRedirectedAddressInfo(cobj.getAddress(), true, true);
						}
						addConnection(null, 1, call, 1, cause, reason, subCause, state);
					}
					ICCNCallInfo iInfo = jInfo.getCCNCallInfo();
                    CiscoUrlInfoImpl uriInfo = null;
					CiscoPartyInfoImpl cInfo = null;
					String callerName = jInfo.getCallingParty();
					if(address.getName().equals(callerName) &&
							getCalledPartyPi(address.getPartition(),
									iInfo.getCallingPartyDnInfo().getPartition())) {
						if(iInfo != null && iInfo.getCallingPartyDnInfo() != null
								&& iInfo.getCallingPartyDnInfo().unModifiedsipUrl != null){
							uriInfo = new CiscoUrlInfoImpl(iInfo.getCallingPartyDnInfo().unModifiedsipUrl.host,iInfo.getCallingPartyDnInfo().unModifiedsipUrl.user,iInfo.getCallingPartyDnInfo().unModifiedsipUrl.port,iInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType,iInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
						}
						cInfo = new CiscoPartyInfoImpl(uriInfo,
								currentCall.getCurrentCallingAddress(),
								currentCall.getCurrentCallingPartyDisplayName(),
								currentCall.getCurrentCallingPartyUnicodeDisplayName(),
								currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(),
								currentCall.getCurrentCallingAddressPI(),
								currentCall.getCurrentCallingDisplayNamePI(),
								iInfo.getCallingPartyDnInfo().getVoiceMailBox(),
								iInfo.getCallingPartyDnInfo().getNumberType());
					} else{
						if(iInfo != null && iInfo.getCalledPartyDnInfo() != null
								&& iInfo.getCalledPartyDnInfo().unModifiedsipUrl != null){
							uriInfo = new CiscoUrlInfoImpl(iInfo.getCalledPartyDnInfo().unModifiedsipUrl.host,iInfo.getCalledPartyDnInfo().unModifiedsipUrl.user,iInfo.getCalledPartyDnInfo().unModifiedsipUrl.port,iInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType,iInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
						}
						cInfo = new CiscoPartyInfoImpl(uriInfo,
								currentCall.getCurrentCalledAddress(),
								currentCall.getCurrentCalledPartyDisplayName(),
								currentCall.getCurrentCalledPartyUnicodeDisplayName(),
								currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(),
								currentCall.getCurrentCalledAddressPI(),
								currentCall.getCurrentCalledDisplayNamePI(),
								iInfo.getCalledPartyDnInfo().getVoiceMailBox(),
								iInfo.getCalledPartyDnInfo().getNumberType());
					}

					findOrCreateConnection(call, newAddress, rbPartyNameDisplay, cause, reason, 0, state,
							false, callingPartyPi, calledPartyPi, cInfo, null);
			    }
			}
		}
		// External parties move to 17 after the block, even when a conference manager is set.
		addConnection(null, 1, call, 17, cause, reason, subCause, state);
		// calling and called party are the same line
		if (currentCall.getCallingAddress().getName().equals(currentCall.getCalledAddress().getName()) &&
			getCalledPartyPi(((CiscoAddress)currentCall.getCalledAddress()).getPartition(), ((CiscoAddress)currentCall.getCallingAddress()).getPartition())
			&& currentCall.connsAddedSemaphore != null) {
			currentCall.connsAddedSemaphore.set();
		}
	    break;
	case 18: // whisper
		if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
		    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling CALLSTATE.WHISPER for ").append(address.toPrintString()).toString());
		contains(call, address, pi, 51, cause, reason, connImpl, state);
		containsValue(call, address, 88, cause, reason, subCause, connImpl, state);
		// Bit value 2 of the CTI call type selects 66/100; without it the terminal connection goes
		// to 67/98.
		if (2 == (call.getCtiCallType() & 2)) {
			decodeCallInfo(address, call, 66, cause, reason, connImpl, termConn, state);
			deliverEvents(address, call, 100, cause, reason, subCause, connImpl, termConn, state);
		} else {
			decodeCallInfo(address, call, 67, cause, reason, connImpl, termConn, state);
			deliverEvents(address, call, 98, cause, reason, subCause, connImpl, termConn, state);
		}
		// External parties then move to 8.
		addConnection(null, 1, call, 8, cause, reason, subCause, state);
		break;
	default:
		break;
    }
}


  // Alias for getCallPresentable used by the external-state path.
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
    // External state update for one address or, with a null address, every connection in TYPE.
    // Returns at once when TYPE is empty, so calls made before any external connection exists
    // queue nothing. callID is handed to contains as the PI value, and callResult, callState,
    // extra and reason become the event cause, meta code, sub cause and private code.
    if(TYPE.isEmpty())
      return;

    // Flushes whatever the caller has queued so far, so the external events below start a separate
    // batch.
    updateCallPresentation();

    if(ProviderImpl.traceModule.isJtapiTraceEnabled())
	  ProviderImpl.traceModule.traceJtapi("{ALL EXTERNAL ADDRESSES|Call:" +
	      currentCall + "} ExternalCallStateChanged [ state=" +
	      CTITrace.callState(t400event) +
	      " cause=" + callResult +
	      " processEvent=" +
	      " reason =" + reason	
	      + " ]");

    // The t400event id must be known to EventList before any external connection is touched.
    Event cEvt = EventList.eventIdToEvent(t400event);
    ConnectionImpl rConnection = null;
    AddressImpl addressImpl = null;

    Assert.preCondition(currentCall.getCallID(), (cEvt != null), "event != null");

    // with a given address only that address is handled, otherwise every known connection
    for(Enumeration addresses = TYPE.keys();
        addresses.hasMoreElements();)
    {
      // Reset on each pass so a null from addElement cannot reuse the previous pass's connection.
      rConnection = null;
      addressImpl = null;

      // With an address the enumeration is never advanced; the body runs once and the break at the
      // bottom, or the ConferenceBridge break, ends the loop. A given address with no external
      // connection leaves rConnection null, and contains and containsValue then do nothing.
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
      
      // Attaches this CCN call to the external connection so its later events refer to the current
      // leg; makeUpCall passes null here.
      if (rConnection != null) 
        rConnection.addCall(iccnCall);
      
      // Connections on an address named ConferenceBridge get no state change; with a given address
      // the loop ends, otherwise the next connection is taken.
      if (addressImpl.getName().equals("ConferenceBridge")) 
      {
        if (address != null)
          break;
	continue;  
      }
      if(ProviderImpl.traceModule.isJtapiTraceEnabled())
	  ProviderImpl.traceModule.traceJtapi("{Address:" + 
	      addressImpl.toPrintString() +
	      " Call:" + currentCall + "} ExternalCallStateChanged [ state=" +
	      CTITrace.callState(t400event) + " ]");

      switch(t400event)
      {
        case 1: // IDLE
          if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + 
		"} Handling External STATE_IDLE for " + 
		addressImpl.toPrintString());

	  // IDLE uses 52/89; on 89 containsValue removes the connection from TYPE.
	  contains(iccnCall, addressImpl, callID, 52, callResult, callState, 
		    rConnection, reason);

          containsValue(iccnCall, addressImpl, 89, callResult,
		callState, extra,
		 rConnection, reason);

          addPartyInfo = 0x0083;
	  break;

        case 2: // OFFERING
          if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + 
		"} Handling External STATE_OFFERING for " + 
		addressImpl.toPrintString());

          // OFFERING depends on the address type: types 5, 1 and 4 get 0x31/0x51, type 2 gets
          // 0x33/0x56, and any other type gets no transition.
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
          if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + 
		"} Handling External STATE_RINGBACK for " + 
		addressImpl.toPrintString());

          // RINGBACK, PROCEEDING, ONHOLD, WHISPER and CONNECTED all use 0x33/0x58.
          contains(iccnCall, addressImpl, callID, 0x33, callResult, callState,
		rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x58, callResult,
		callState, extra,
		rConnection, reason);
	  break;

        case 9: // PROCEEDING
          if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + 
		"} Handling External STATE_PROCEEDING for " + 
		addressImpl.toPrintString());

          contains(iccnCall, addressImpl, callID, 0x33, callResult, callState,
		rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x58, callResult,
		callState, extra,
		rConnection, reason);
	  break;

        case 15: // WAITING
          if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + 
		"} Handling External STATE_WAITING for " + 
		addressImpl.toPrintString());

          // WAITING uses 0x36/0x5B.
          contains(iccnCall, addressImpl, callID, 0x36, callResult,
		callState, rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x5B, callResult,
		callState, extra,
		rConnection, reason);
	  break;

        case 10: // ONHOLD
          if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + 
		"} Handling External STATE_ONHOLD for " + 
		addressImpl.toPrintString());

          contains(iccnCall, addressImpl, callID, 0x33, callResult,
		callState, rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x58, callResult,
		callState, extra,
		rConnection, reason);
	  break;

        case 18: // WHISPER
          if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + 
		"} Handling External STATE_WHISPER for " + 
		addressImpl.toPrintString());

          contains(iccnCall, addressImpl, callID, 0x33, callResult,
		callState, rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x58, callResult,
		callState, extra,
		rConnection, reason);
	  break;

        case 3: // ACCEPTED
          if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + 
		"} Handling External STATE_ACCEPTED for " + 
		addressImpl.toPrintString());

          // ACCEPTED: types 5 and 1 get 0x32/0x53; type 2 gets 0x33 and then two call-control
          // transitions, 0x56 followed by 0x57; other types get none.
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
          if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + 
		"} Handling External STATE_PRORESSING for " + 
		addressImpl.toPrintString());

          // PROGRESSING uses 0x33/0x56, the same pair as OFFERING on a type 2 address.
          contains(iccnCall, addressImpl, callID, 0x33, callResult,
		callState, rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x56, callResult,
		callState, extra,
			rConnection, reason);
	  break;

        case 8: // CONNECTED
          if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + 
		"} Handling External STATE_CONNECTED for " + 
		addressImpl.toPrintString());

          contains(iccnCall, addressImpl, callID, 0x33, callResult,
		callState, rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x58, callResult,
		callState, extra,
		rConnection, reason);
	  break;

        case 20: // QUEUED
          if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + 
		"} Handling External STATE_QUEUED for " + 
		addressImpl.toPrintString());

          // QUEUED uses 0x31/0x52.
          contains(iccnCall, addressImpl, callID, 0x31, callResult,
		callState, rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x52, callResult,
		callState, extra,
		rConnection, reason);
	  break;

        case 14: // DISCONNECTED
          if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl(
		"{" + currentCall + "} Handling External STATE_DISCONNECTED for " + 
		addressImpl.toPrintString() + " Cause: " +
		JTAPIDecoder.getCallCtlCause(callResult));

          // DISCONNECTED uses 0x35/0x5A.
          contains(iccnCall, addressImpl, callID, 0x35, callResult,
			callState, rConnection, reason);

          containsValue(iccnCall, addressImpl, 0x5A,
		callResult, callState, extra,
			rConnection, reason);
          break;

        default:
	  break;
      }

      // Each address is flushed in its own batch unless callResult is 110, in which case all
      // events collect and a single flush follows the loop.
      if(110 != callResult)
      {
        updateCallPresentation();
      }

      // The conference flag is rechecked after every address, since idling an external party can
      // change the connection count.
      getCallSelectStatus();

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
     // Linear search of TYPE's keys for the connection whose address equals address; TYPE.contains
     // checks the values first, so an unknown address costs no key scan. Example: TYPE holding one
     // connection for 2000 and address 2000 returns that connection.
     ConnectionImpl rConnection = null;
     if (TYPE.contains(address))
     {
       for(Enumeration connections = TYPE.keys();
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
    // Returns whichever connection TYPE's key enumeration yields first; the loop body returns on
    // its first pass.
    if(TYPE.isEmpty())
      return null;

    for(Enumeration connections = TYPE.keys();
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
    // Rebuilds this call's connections from the info update through append with bridged false and
    // no participants: callStatus is the initial state, callResult the terminal connection type,
    // and the exception code mapped from the info's origin goes in as the connection meta code.
    append(call, address, callInfo, callStatus, callData, callResult, JTAPIMapper.getJtapiExceptionCodeFromInternal(callInfo.getOrigin()), null, false, reason, null, null);

    // Once the first flush has happened, a flush after an info update uses meta code 0x0082 unless
    // a manager flag overrides it.
    if(!callID)
    {
      addPartyInfo = 0x0082;
    }

    updateCallPresentation();
  }

  // Wakes the thread waiting on the call's joinCondition: set on a zero result, interrupted with
  // the result otherwise; with no condition the completion is only traced.
  final void handlePlayDTMFCompleted(ICCNCall iccn, int stringID, int callResult)
  {
    if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
      ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + "} " +
		"Handling playDTMFCompleted event");

    // wake the thread waiting on the DTMF semaphore
    if(null != currentCall.joinCondition)
    {
      if(0 == callResult)
        currentCall.joinCondition.set();
      else
        currentCall.joinCondition.interrupt(callResult);
    }
    else
    {
      if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall +
            "} DTMFSemaphore not set - ignoring DTMFCompleteEvent");
    }
  }

  // Queues a security status event with cause 100 and flushes only when the status differs from
  // the call's; an equal status queues nothing and does not flush.
  final void setCallSecurityStatus (AddressImpl address, ICCNCall call, int securityStatus)
  {
    ProviderImpl.traceModule.traceJtapiImpl("overallCallSecurityStatus=" + securityStatus);
    if(securityStatus != currentCall.getCallSecurityStatus())
    {
      currentCall.callSecurityStatus = securityStatus;
      addElement.addElement(new CiscoCallSecurityStatusChangedEvImpl(currentCall, securityStatus, 100, 12));
      getCallPresentable();
    }
  }

  // Initializes connections for a call joined in progress and then replays its state. append runs
  // with bridged true, so an external connection already on this address becomes internal;
  // dispatchCallEvent then runs with endpoint cause and sub cause 110, the sub cause possibly
  // replaced by getCalledPartyName, and reason 12.
  final void handleCallStateChangedWithInfo(ICCNCall call, AddressImpl address, JTAPICallInfo callInfo, int callStatus, byte[] callData, int extra, int callResult, int stringID, JTAPICCNParticipantInfo[] infolist, boolean buFlag, String sTermCondition, String sData, boolean callList, int securityStatus)
  {
    append(call, address, callInfo, callStatus, callData, callResult, JTAPIMapper.getJtapiExceptionCodeFromInternal(callInfo.getOrigin()), infolist, true, callInfo.getReason(), sTermCondition, sData);
    if(ProviderImpl.traceModule.isJtapiTraceEnabled())
      ProviderImpl.traceModule.traceJtapi("{Address:" + address.toPrintString()
		           + " Call:" + currentCall
		           + "} MAKEUP CallStateChanged [ state=" +
		CTITrace.callState(callStatus) + " cause=" +  
		CTITrace.callStateCause(stringID) + 
		CTITrace.decodeCallInfo(callInfo.getCCNCallInfo()) + " ]");
 
    // Any participant list marks the call as a conference before the dispatch.
    if((null != infolist) && (infolist.length > 0))     
        currentCall.setConference(true);

    dispatchCallEvent(call, callStatus, stringID, address, 110, 110, null,
	12, callInfo, currentCall.callSecurityStatus);

    // The participant arrays from append served only the dispatch above; clearing them makes later
    // ACCEPTED, CONNECTED and ONHOLD reports use the plain external update.
    callStateChanged = null;
    charAt = null;
    // buFlag adds a held-reversion event, which heldReversion flushes itself.
    if(buFlag)
    {
      heldReversion(call, address, 110, 110, callInfo.getReason());
    }
    // The security status change is reported with cause 110 here, unlike setCallSecurityStatus
    // which uses 100.
    if(securityStatus != currentCall.getCallSecurityStatus())
    {
      currentCall.callSecurityStatus = securityStatus;
      addElement.addElement(new CiscoCallSecurityStatusChangedEvImpl(currentCall, securityStatus, 110, 12));
      getCallPresentable();
    }
  }


    // Creates the local connection for addressImpl and, when needed, far-end connections, from a
    // snapshot of the call. It refreshes party info, resolves the calling address, builds local
    // party info, either converts an existing external connection (bridged) or creates the local
    // one, chooses the other party from the calling/called pair or the participant list, and lets
    // the initial state in animationType decide whether the other party's connection is created.
    final void append(final ICCNCall iccnCall, final AddressImpl addressImpl, final JTAPICallInfo callInfo, final int animationType, final byte[] data, final int terminalConnectionType, final int connections, final JTAPICCNParticipantInfo[] participants, final boolean bridged, final int localReason, final String bridge, final String localConferenceBridgeId) {
        // Refreshes the call's current, modified and original called parties first, so party info
        // built below from currentCall reflects this report.
        this.getAvailableTerminal(iccnCall, callInfo, addressImpl);
        AddressImpl calledAddress = (AddressImpl)this.currentCall.getCalledAddress();
        AddressImpl otherAddress = null;
        String otherName = new String("");
        boolean otherNumberPi = true;
        boolean otherNamePi = true;
        JTAPICCNParticipantInfo[] conferenceParticipants = null;
        // createLocal is final and true, so the local connection block below always runs.
        final boolean createLocal = true;
        boolean createOther = false;
        ConnectionImpl localConnection = null;
        boolean isConference = false;
        final String callingParty = callInfo.getCallingParty();
        final String callingPartyName = callInfo.getCallingPartyName();
        final String calledParty = callInfo.getCalledParty();
        final String calledPartyName = callInfo.getCalledPartyName();
        final int origin = callInfo.getOrigin();
        final int reason = callInfo.getReason();
        // False when addressImpl is the called party in the called partition; it chooses the
        // endpoint type for the calling address lookup, 0 on the calling side and
        // terminalConnectionType otherwise.
        boolean isEventOnCalling = true;
        if (addressImpl.getName().equals(callInfo.getCalledParty()) && this.getCalledPartyPi(addressImpl.getPartition(), callInfo.getCalledPartyPartition())) {
            isEventOnCalling = false;
        }
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{Partition Debug isEventOnCalling ").append(isEventOnCalling).append("checkPartition = ").append(this.getCalledPartyPi(addressImpl.getPartition(), callInfo.getCalledPartyPartition())).toString());
        }
        AddressImpl callingPartyAddress;
        if (isEventOnCalling) {
            callingPartyAddress = this.getCallingParty(callingParty, callInfo.getCallingPartyPartition(), 0, callInfo.getCallingPartyName());
        }
        else {
            callingPartyAddress = this.getCallingParty(callingParty, callInfo.getCallingPartyPartition(), terminalConnectionType, callInfo.getCallingPartyName());
        }
        // A calling number that yields no address falls back to the unknown address with the same
        // endpoint choice.
        if (callingPartyAddress == null) {
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(this.currentCall).append("} CallManager.initializeCallState: Calling Address is null, replacing with Unknown external address").toString());
            }
            if (isEventOnCalling) {
                callingPartyAddress = this.getCallingPartyDeviceName(0);
            }
            else {
                callingPartyAddress = this.getCallingPartyDeviceName(terminalConnectionType);
            }
        }
        ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{SETTING Calling Address ").append(callingPartyAddress.getName()).append("Partition = ").append(callingPartyAddress.getPartition()).append("Display name").append(callingPartyName).toString());
        CiscoUrlInfoImpl urlInfo = null;
        CiscoPartyInfoImpl localPartyInfo = null;
        // More than two participants: local party info comes from the participant whose number and
        // partition match addressImpl, with its session tag and index in the two unicode name
        // positions; none found leaves it null.
        if (participants != null && participants.length > 2) {
            for (int i = 0; i < participants.length; ++i) {
                final String number = participants[i].number;
                if (addressImpl.getName().equals(number) && this.getCalledPartyPi(participants[i].partition, addressImpl.getPartition())) {
                    if (participants[i] != null && participants[i].partyDnInfo != null && participants[i].partyDnInfo.unModifiedsipUrl != null) {
                        urlInfo = new CiscoUrlInfoImpl(participants[i].partyDnInfo.unModifiedsipUrl.host, participants[i].partyDnInfo.unModifiedsipUrl.user, participants[i].partyDnInfo.unModifiedsipUrl.port, participants[i].partyDnInfo.unModifiedsipUrl.transPortType, participants[i].partyDnInfo.unModifiedsipUrl.urlType);
                    }
                    localPartyInfo = new CiscoPartyInfoImpl(urlInfo, addressImpl, participants[i].name, participants[i].sessionTag, participants[i].sessionIndex, participants[i].numberPI, participants[i].namePI, participants[i].partyDnInfo.getVoiceMailBox(), participants[i].partyDnInfo.getNumberType());
                    break;
                }
            }
        }
        else {
            // Two parties or fewer: local party info comes from the calling details when
            // addressImpl is the calling party, else from the called details.
            final ICCNCallInfo ccnCallInfo = callInfo.getCCNCallInfo();
            if (addressImpl.getName().equals(callingParty) && this.getCalledPartyPi(addressImpl.getPartition(), ccnCallInfo.getCallingPartyDnInfo().getPartition())) {
                if (ccnCallInfo != null && ccnCallInfo.getCallingPartyDnInfo() != null && ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl != null) {
                    urlInfo = new CiscoUrlInfoImpl(ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
                }
                localPartyInfo = new CiscoPartyInfoImpl(urlInfo, addressImpl, callInfo.getCallingPartyName(), callInfo.getCurrentCallingPartyUnicodeDisplayName(), callInfo.getCurrentCallingPartyUnicodeDisplayNamelocale(), callInfo.getCallingPartyPi(), callInfo.getCallingPartyNamePi(), ccnCallInfo.getCallingPartyDnInfo().getVoiceMailBox(), ccnCallInfo.getCallingPartyDnInfo().getNumberType());
            }
            else {
                if (ccnCallInfo != null && ccnCallInfo.getCalledPartyDnInfo() != null && ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl != null) {
                    urlInfo = new CiscoUrlInfoImpl(ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
                }
                localPartyInfo = new CiscoPartyInfoImpl(urlInfo, addressImpl, callInfo.getCalledPartyName(), callInfo.getCurrentCalledPartyUnicodeDisplayName(), callInfo.getCurrentCalledPartyUnicodeDisplayNamelocale(), callInfo.getCalledPartyPi(), callInfo.getCalledPartyNamePi(), ccnCallInfo.getCalledPartyDnInfo().getVoiceMailBox(), ccnCallInfo.getCalledPartyDnInfo().getNumberType());
            }
        }
        int connectionType;
        // Non-bridged connections use cause 100; bridged ones use 110 and first try to reuse an
        // external connection already held for this address.
        if (!bridged) {
            connectionType = 100;
        }
        else {
            this.currentCall.setLocalConferenceBridgeId(bridge);
            connectionType = 110;
            // An existing connection on this address is reused for the bridged call
            localConnection = this.addElement(addressImpl);
            // Reuse converts the external connection to internal: it takes this CCN call and party
            // info, leaves TYPE, enters addressConnections, records the consulting terminal
            // connection, and append returns without creating any other party.
            if (localConnection != null) {
                localConnection.replaceCall(iccnCall, localPartyInfo);
                this.TYPE.remove(localConnection);
                this.addressConnections.put(addressImpl, localConnection);
                this.getCalledPartyNamePi(iccnCall, addressImpl, origin);
                return;
            }
        }
        // Kept for the line state cause below, computed from the connection type chosen above.
        final int initialConnectionType = connectionType;
        String localName = new String("");
        boolean localNumberPi = true;
        boolean localNamePi = true;
        if (createLocal) {
            // If addressImpl is both calling and called, the called details win because the second
            // test overwrites the first.
            if (addressImpl.getName().equals(callInfo.getCallingParty()) && this.getCalledPartyPi(addressImpl.getPartition(), callInfo.getCallingPartyPartition())) {
                localNumberPi = callInfo.getCallingPartyPi();
                localNamePi = callInfo.getCallingPartyNamePi();
                localName = callInfo.getCallingPartyName();
            }
            if (addressImpl.getName().equals(callInfo.getCalledParty()) && this.getCalledPartyPi(addressImpl.getPartition(), callInfo.getCalledPartyPartition())) {
                localNumberPi = callInfo.getCalledPartyPi();
                localNamePi = callInfo.getCalledPartyNamePi();
                localName = callInfo.getCalledPartyName();
            }
            // connectionType and connections become the ConnCreated event cause and meta code,
            // origin is the int used to record the consulting terminal connection, and localReason
            // becomes the connection's ipCCI.
            localConnection = this.findOrCreateConnection(iccnCall, addressImpl, localName, connectionType, connections, origin, localReason, true, localNumberPi, localNamePi, localPartyInfo, null);
        }
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{Partition Debug Create Local Connection ").append(localConnection.getAddress().getName()).append("Partition = ").append(((CiscoAddress)localConnection.getAddress()).getPartition()).toString());
        }
        // Non-bridged calls, or bridged ones without participants, take the other party from the
        // calling/called pair: the called party when addressImpl is the calling party, the calling
        // party when it is the called party.
        if (!bridged || participants == null) {
            String otherNumber = null;
            String otherPartition = null;
            if (addressImpl.getName().equals(callingParty) && this.getCalledPartyPi(addressImpl.getPartition(), callInfo.getCallingPartyPartition())) {
                otherNumber = calledParty;
                otherName = callInfo.getCalledPartyName();
                otherNumberPi = callInfo.getCalledPartyPi();
                otherNamePi = callInfo.getCalledPartyNamePi();
                otherPartition = callInfo.getCalledPartyPartition();
            }
            if (addressImpl.getName().equals(calledParty) && this.getCalledPartyPi(addressImpl.getPartition(), callInfo.getCalledPartyPartition())) {
                otherNumber = callingParty;
                otherName = callInfo.getCallingPartyName();
                otherNumberPi = callInfo.getCallingPartyPi();
                otherNamePi = callInfo.getCallingPartyNamePi();
                otherPartition = callInfo.getCallingPartyPartition();
            }
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{SETTING OTHER ADDRESS = ").append(otherNumber).append("at partition").append(otherPartition).append("ADDRESS NAME = ").append(addressImpl.getName()).append("ADDRESS PARTITION = ").append(addressImpl.getPartition()).append("Calling Name = ").append(callingParty).append("Called Name = ").append(calledParty).append("CALLED PARTITION=").append(callInfo.getCalledPartyPartition()).append(" CALLING PARTITION = ").append(callInfo.getCallingPartyPartition()).toString());
            // An empty other number leaves otherAddress null; an external other address also
            // passes through firstElement for its status or IP-address lookup.
            if (otherNumber != null && otherNumber.length() > 0) {
                otherAddress = this.getCallingParty(otherNumber, otherPartition, terminalConnectionType, otherName);
                if (!otherAddress.isActive()) {
                    otherAddress = this.firstElement(otherAddress, terminalConnectionType);
                }
            }
        }
        else {
            // Bridged with two participants or fewer: the first participant whose number differs
            // from addressImpl, or whose partition differs, is the other party.
            if (participants.length <= 2) {
                for (int j = 0; j < participants.length; ++j) {
                    final String number = participants[j].number;
                    if (!addressImpl.getName().equals(number) || (addressImpl.getName().equals(number) && !this.getCalledPartyPi(participants[j].partition, addressImpl.getPartition()))) {
                        otherAddress = this.findAddress(number, participants[j].partition, participants[j].endpointType);
                        otherName = participants[j].name;
                        otherNumberPi = participants[j].numberPI;
                        otherNamePi = participants[j].namePI;
                        break;
                    }
                }
            }
            else {
                // Conference with more than two parties: keep every other participant
                isConference = true;
                // Marks the conference and sets createOther for this case.
                this.conferenceFlag = true;
                createOther = true;
                // Both arrays are sized to the full participant count, but only participants other
                // than addressImpl are stored, packed from index 0. Example: four participants,
                // one of them local, fill indexes 0 to 2 and leave index 3 null, which stops the
                // loops that read them.
                this.callStateChanged = new AddressImpl[participants.length];
                conferenceParticipants = new JTAPICCNParticipantInfo[participants.length];
                this.charAt = (int[])Array.newInstance(Integer.TYPE, participants.length);
                int count = 0;
                for (int l = 0; l < participants.length; ++l) {
                    final String number = participants[l].number;
                    if (!addressImpl.getName().equals(number) || (addressImpl.getName().equals(number) && !this.getCalledPartyPi(participants[l].partition, addressImpl.getPartition()))) {
                        // The participant's own state is kept as the external state for later
                        // ACCEPTED, CONNECTED and ONHOLD reports.
                        this.charAt[count] = participants[l].state;
                        conferenceParticipants[count] = participants[l];
                        if (number != null && number.length() != 0) {
                            this.callStateChanged[count++] = this.findAddress(number, participants[l].partition, participants[l].endpointType);
                        }
                        else {
                            // Participants without a number get the unknown-partition address for
                            // their partition and endpoint type, and both PI flags are forced true
                            // on the participant object itself.
                            this.callStateChanged[count] = this.getCallingPartyDnInfo(participants[l].partition, participants[l].endpointType);
                            conferenceParticipants[count].name = participants[l].name;
                            conferenceParticipants[count].numberPI = true;
                            conferenceParticipants[count++].namePI = true;
                        }
                    }
                }
            }
        }
        // A called display name of exactly Park Number marks a park call.
        boolean isPark = false;
        if (calledPartyName.equals("Park Number")) {
            isPark = true;
        }
        // With no other party found the unknown address with endpoint 0 is used and its PI flags
        // are true.
        if (otherAddress == null) {
            otherAddress = this.getCallingPartyDeviceName(0);
            otherNumberPi = true;
            otherNamePi = true;
        }
        else if (otherAddress.getName().equals("Park Number") || calledPartyName.equals("Park Number")) {
            // A park destination is flagged on the address and also counts as a park call; both PI
            // flags become true.
            otherAddress.setFlagged(true);
            isPark = true;
            otherNumberPi = true;
            otherNamePi = true;
        }
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{Partition Debug : Create Other Connection ").append(otherAddress.getName()).append("Partition = ").append(otherAddress.getPartition()).toString());
        }
        // Sub cause for the events queued below. Example: with callAttributeType set the result is
        // 207 whatever the reason.
        final int lineStateCause = this.getCalledPartyName(initialConnectionType, reason);
        switch (animationType) {
            case 2: {
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to OFFERING for ").append(addressImpl.toPrintString()).append(" Cause=").append(JTAPIDecoder.getCallCtlCause(lineStateCause)).append(" Reason= ").append(reason).toString());
                }
                // Reasons 6 and 7: the other connection is wanted when the calling address is
                // external or the terminal connection type is 2 or 3, and no external connection
                // exists for it yet.
                if (reason == 6 || reason == 7) {
                    if ((!callingPartyAddress.isActive() || terminalConnectionType == 2 || terminalConnectionType == 3) && this.addElement(callingPartyAddress) == null) {
                        createOther = true;
                    }
                    // The last redirected address is the first joined address that is neither
                    // calling nor called, null while the conference flag is set; the called
                    // address is then replaced by the original called party.
                    final AddressImpl lastRedirectAddress = this.callStateCause(callInfo.getCallingParty(), callInfo.getCalledParty(), terminalConnectionType, callInfo.getCallingPartyPartition(), callInfo.getCalledPartyPartition());
                    calledAddress = this.findAddress(callInfo.getOriginalParty(), callInfo.getOriginalCalledPartyPartition(), 0);
                    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                        ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(this.currentCall).append("} Received a redirected call -- lastRedAddress is ").append(lastRedirectAddress).toString());
                    }
                    // When that redirected party is external and still has a connection, every
                    // external connection is idled with sub cause 210 before the new one is made.
                    if (lastRedirectAddress != null && !lastRedirectAddress.isActive() && this.addElement(lastRedirectAddress) != null) {
                        this.addConnection(null, 1, iccnCall, 1, connectionType, connections, 210, localReason);
                    }
                }
                // Other connections are also wanted for bridged calls, or for reasons other than 6
                // when neither manager flag is set, under the same address test.
                if ((!callingPartyAddress.isActive() || terminalConnectionType == 2 || terminalConnectionType == 3) && (bridged || reason != 6 && !this.append && !this.callAttributeType)) {
                    createOther = true;
                }
                // When not bridged and the provider property is false, offering events are queued
                // here: an existing other-party connection cancels creation, reasons 6, 5, 3 and 4
                // give the called address status 1, and reasons other than 6 set the flush meta
                // code to 129. Otherwise append queues no offering events.
                if (!bridged && !this.provider.getJTAPIProperties().getProcessOfferingAfterNewcallevent()) {
                    if (this.addElement(otherAddress) != null) {
                        createOther = false;
                    }
                    if (reason == 6 || reason == 5 || reason == 3 || reason == 4) {
                        if (calledAddress != null) {
                            calledAddress.setStatus(1);
                        }
                        if (reason != 6) {
                            this.addPartyInfo = 129;
                        }
                    }
                    // Local offering: PI 2 or 3 from localNumberPi, then transitions 49/81 with
                    // lineStateCause as sub cause.
                    this.contains(iccnCall, addressImpl, localNumberPi ? 2 : 3, 49, connectionType, connections, localConnection, localReason);
                    this.containsValue(iccnCall, addressImpl, 81, connectionType, connections, lineStateCause, localConnection, localReason);
                    break;
                }
                break;
            }
            case 3: {
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to ACCEPTED for ").append(addressImpl.toPrintString()).toString());
                }
                // ACCEPTED, ONHOLD and WHISPER also accept terminal connection type 3; RINGBACK,
                // PROCEEDING and PROGRESSING check only the other address and destination type 2.
                // None of them applies to a conference.
                if (!isConference && (!otherAddress.isActive() || iccnCall.getDestinationType() == 2 || terminalConnectionType == 3)) {
                    createOther = true;
                    break;
                }
                break;
            }
            case 6: {
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to RINGBACK for ").append(addressImpl.toPrintString()).toString());
                }
                if (!isConference && (!otherAddress.isActive() || iccnCall.getDestinationType() == 2)) {
                    createOther = true;
                    break;
                }
                break;
            }
            case 9: {
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to PROCEEDING for ").append(addressImpl.toPrintString()).toString());
                }
                if (!isConference && (!otherAddress.isActive() || iccnCall.getDestinationType() == 2)) {
                    createOther = true;
                    break;
                }
                break;
            }
            case 8: {
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to CONNECTED for ").append(addressImpl.toPrintString()).toString());
                }
                // CONNECTED and WHISPER also skip a park call, so no connection is made for the
                // park destination.
                if (!isConference && !isPark && (!otherAddress.isActive() || iccnCall.getDestinationType() == 2 || terminalConnectionType == 3)) {
                    createOther = true;
                    break;
                }
                break;
            }
            case 10: {
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to ONHOLD for ").append(addressImpl.toPrintString()).toString());
                }
                if (!isConference && (!otherAddress.isActive() || iccnCall.getDestinationType() == 2 || terminalConnectionType == 3)) {
                    createOther = true;
                    break;
                }
                break;
            }
            // DISCONNECTED and DIALING only trace; createOther keeps its earlier value.
            case 14: {
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to DISCONNECTED for ").append(addressImpl.toPrintString()).toString());
                    break;
                }
                break;
            }
            case 5: {
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to DIALING for ").append(addressImpl.toPrintString()).toString());
                    break;
                }
                break;
            }
            case 17: {
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to PROGRESSING for ").append(addressImpl.toPrintString()).toString());
                }
                if (!isConference && (!otherAddress.isActive() || iccnCall.getDestinationType() == 2)) {
                    createOther = true;
                    break;
                }
                break;
            }
            case 4: {
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to DIALTONE for ").append(addressImpl.toPrintString()).toString());
                }
                // DIALTONE on a non-bridged call queues events for the local connection right
                // away: 51/84, then terminal 67/98 when not in remote use and presentable, else 66
                // followed by 101 if private, in select status 2 or not presentable, and 100
                // otherwise.
                if (!bridged) {
                    this.contains(iccnCall, addressImpl, localNumberPi ? 2 : 3, 51, connectionType, connections, localConnection, localReason);
                    this.containsValue(iccnCall, addressImpl, 84, connectionType, connections, lineStateCause, localConnection, localReason);
                    if (!iccnCall.isRemoteInUse() && callInfo.getCallPresentable()) {
                        this.deliverEvents(addressImpl, iccnCall, 98, connectionType, connections, lineStateCause, localConnection, this.decodeCallInfo(addressImpl, iccnCall, 67, connectionType, connections, localConnection, null, localReason), localReason);
                        break;
                    }
                    final TerminalConnectionImpl terminalConnection = this.decodeCallInfo(addressImpl, iccnCall, 66, connectionType, connections, localConnection, null, localReason);
                    if (iccnCall.isPrivacyOn() || iccnCall.getCallSelectStatus() == 2 || !callInfo.getCallPresentable()) {
                        this.deliverEvents(addressImpl, iccnCall, 101, connectionType, connections, lineStateCause, localConnection, terminalConnection, localReason);
                        break;
                    }
                    this.deliverEvents(addressImpl, iccnCall, 100, connectionType, connections, lineStateCause, localConnection, terminalConnection, localReason);
                    break;
                }
                break;
            }
            case 18: {
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(this.currentCall).append("} Initializing to WHISPER for ").append(addressImpl.toPrintString()).toString());
                }
                if (!isConference && !isPark && (!otherAddress.isActive() || iccnCall.getDestinationType() == 2 || terminalConnectionType == 3)) {
                    createOther = true;
                    break;
                }
                break;
            }
            case 7:
            case 11:
            case 12:
            case 13:
            case 15:
            case 16:
            default: {
                // States 7, 11, 12, 13, 15, 16 and any unlisted value are traced and leave
                // createOther as it was before the switch.
                ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(this.currentCall).append("} Unsupported initial state ").append(animationType).append(" for ").append(addressImpl.toPrintString()).toString());
                break;
            }
        }
        CiscoPartyInfoImpl otherPartyInfo = null;
        CiscoUrlInfoImpl otherUrlInfo = null;
        // No other connection is created while callAttributeType is set.
        if (createOther && !this.callAttributeType) {
            // Conference: the first pass creates connections for external participants that have
            // none yet, the second adds party info for each participant's call ID to connections
            // that already exist.
            if (isConference && this.callStateChanged != null) {
                for (int index = 0; index < this.callStateChanged.length && this.callStateChanged[index] != null; ++index) {
                    if (!this.callStateChanged[index].isActive() && this.addElement(this.callStateChanged[index]) == null) {
                        otherUrlInfo = null;
                        otherPartyInfo = null;
                        if (conferenceParticipants[index] != null && conferenceParticipants[index].partyDnInfo != null && conferenceParticipants[index].partyDnInfo.unModifiedsipUrl != null) {
                            otherUrlInfo = new CiscoUrlInfoImpl(conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.host, conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.user, conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.port, conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.transPortType, conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.urlType);
                        }
                        otherPartyInfo = new CiscoPartyInfoImpl(otherUrlInfo, this.callStateChanged[index], conferenceParticipants[index].name, conferenceParticipants[index].sessionTag, conferenceParticipants[index].sessionIndex, conferenceParticipants[index].numberPI, conferenceParticipants[index].namePI, conferenceParticipants[index].partyDnInfo.getVoiceMailBox(), conferenceParticipants[index].partyDnInfo.getNumberType());
                        // The participant's call ID is the party info key, so one external
                        // connection can hold info for several participant call legs.
                        final ConnectionImpl participantConnection = this.findOrCreateConnection(iccnCall, this.callStateChanged[index], conferenceParticipants[index].name, connectionType, connections, origin, reason, false, conferenceParticipants[index].numberPI, conferenceParticipants[index].namePI, otherPartyInfo, conferenceParticipants[index].callId);
                        if (participantConnection == null) {
                            continue;
                        }
                        participantConnection.setConferenceCI(conferenceParticipants[index].callId);
                        // Only a participant whose name carries the park prefix gets it stored and
                        // is moved to state 20; others stay as created.
                        final String prefixCode = this.getCallingAddress(conferenceParticipants[index].name);
                        if (prefixCode == null) {
                            continue;
                        }
                        participantConnection.setPrefixCode(prefixCode);
                        this.addConnection(this.callStateChanged[index], 1, iccnCall, 20, connectionType, connections, connections, localReason);
                    }
                }
                // Stops at the first null address, like the first pass.
                for (int index = 0; index < conferenceParticipants.length && this.callStateChanged[index] != null; ++index) {
                    if (!this.callStateChanged[index].isActive()) {
                        final ConnectionImpl existingConnection = this.addElement(this.callStateChanged[index]);
                        // Party info is added only when none is stored for this participant's call
                        // ID, so a repeated snapshot adds no duplicates.
                        if (existingConnection != null && !existingConnection.partyInfoTable.containsValue(conferenceParticipants[index].callId)) {
                            otherPartyInfo = null;
                            otherUrlInfo = null;
                            if (conferenceParticipants[index] != null && conferenceParticipants[index].partyDnInfo != null && conferenceParticipants[index].partyDnInfo.unModifiedsipUrl != null) {
                                otherUrlInfo = new CiscoUrlInfoImpl(conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.host, conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.user, conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.port, conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.transPortType, conferenceParticipants[index].partyDnInfo.unModifiedsipUrl.urlType);
                            }
                            existingConnection.addPartyInfo(new CiscoPartyInfoImpl(otherUrlInfo, this.callStateChanged[index], conferenceParticipants[index].name, conferenceParticipants[index].sessionTag, conferenceParticipants[index].sessionIndex, conferenceParticipants[index].numberPI, conferenceParticipants[index].namePI, conferenceParticipants[index].partyDnInfo.getVoiceMailBox(), conferenceParticipants[index].partyDnInfo.getNumberType()), conferenceParticipants[index].callId);
                        }
                    }
                }
            }
            else {
                // Single other party: its party info comes from the current calling details when
                // addressImpl is the calling party, else from the current called details.
                final ICCNCallInfo ccnCallInfo2 = callInfo.getCCNCallInfo();
                otherUrlInfo = null;
                otherPartyInfo = null;
                if (addressImpl.getName().equals(callingParty) && this.getCalledPartyPi(addressImpl.getPartition(), ccnCallInfo2.getCallingPartyDnInfo().getPartition())) {
                    if (ccnCallInfo2 != null && ccnCallInfo2.getCallingPartyDnInfo() != null && ccnCallInfo2.getCallingPartyDnInfo().unModifiedsipUrl != null) {
                        otherUrlInfo = new CiscoUrlInfoImpl(ccnCallInfo2.getCallingPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo2.getCallingPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo2.getCallingPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo2.getCallingPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo2.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
                    }
                    otherPartyInfo = new CiscoPartyInfoImpl(otherUrlInfo, this.currentCall.getCurrentCallingAddress(), this.currentCall.getCurrentCallingPartyDisplayName(), this.currentCall.getCurrentCallingPartyUnicodeDisplayName(), this.currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(), this.currentCall.getCurrentCallingAddressPI(), this.currentCall.getCurrentCallingDisplayNamePI(), ccnCallInfo2.getCallingPartyDnInfo().getVoiceMailBox(), ccnCallInfo2.getCallingPartyDnInfo().getNumberType());
                }
                else {
                    if (ccnCallInfo2 != null && ccnCallInfo2.getCalledPartyDnInfo() != null && ccnCallInfo2.getCalledPartyDnInfo().unModifiedsipUrl != null) {
                        otherUrlInfo = new CiscoUrlInfoImpl(ccnCallInfo2.getCalledPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo2.getCalledPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo2.getCalledPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo2.getCalledPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo2.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
                    }
                    otherPartyInfo = new CiscoPartyInfoImpl(otherUrlInfo, this.currentCall.getCurrentCalledAddress(), this.currentCall.getCurrentCalledPartyDisplayName(), this.currentCall.getCurrentCalledPartyUnicodeDisplayName(), this.currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(), this.currentCall.getCurrentCalledAddressPI(), this.currentCall.getCurrentCalledDisplayNamePI(), ccnCallInfo2.getCalledPartyDnInfo().getVoiceMailBox(), ccnCallInfo2.getCalledPartyDnInfo().getNumberType());
                }
                final ConnectionImpl otherConnection = this.findOrCreateConnection(iccnCall, otherAddress, otherName, connectionType, connections, origin, reason, false, otherNumberPi, otherNamePi, otherPartyInfo, null);
                // Returns when no connection was made, which findOrCreateConnection does when the
                // other name is a bridge name but the address is not.
                if (otherConnection == null) {
                    return;
                }
                // Only a name with the park prefix continues: the prefix is stored and the other
                // address moves to state 20.
                final String prefixCode2 = this.getCallingAddress(otherName);
                if (prefixCode2 == null) {
                    return;
                }
                otherConnection.setPrefixCode(prefixCode2);
                this.addConnection(otherAddress, 1, iccnCall, 20, connectionType, connections, connections, localReason);
            }
        }
    }

	/**
	 * Return the ConnectionId for the ConnectionImpl with this address
	 */
	final ConnectionIDImpl getConnectionId(ICCNCall c, AddressImpl addr, int cause, JTAPICallInfo jtapiCallInfo) {
			// Returns the connection ID of the internal connection for addr. When the CCN info's
			// called party name is a bridge, barge or Call Manager name, an external connection to
			// the unknown address is created first, with party info, and moved to state 8.
			ConnectionImpl c2 = (ConnectionImpl) addressConnections.get(addr);
			ICCNCallInfo ccnInfo = null;
			CiscoPartyInfoImpl cpi=null;
			CiscoUrlInfoImpl url=null;
			String callingPartyNumber;

			if (jtapiCallInfo != null && jtapiCallInfo.getCCNCallInfo() != null ) {
					ccnInfo = jtapiCallInfo.getCCNCallInfo();
					if ( callStateChanged(ccnInfo.getCalledPartyName()) ) {

							AddressImpl calledAddr;
							calledAddr = getCallingPartyDeviceName(0);
	    					callingPartyNumber = ccnInfo.getCallingParty();

	                        // Party info source is chosen as elsewhere: calling details when addr
	                        // is the calling party in its partition, otherwise called details.
	                        if ( addr.getName().equals(callingPartyNumber)  && getCalledPartyPi (addr.getPartition(), ccnInfo.getCallingPartyDnInfo().getPartition() ) ) {
	    					   if (ccnInfo != null && ccnInfo.getCallingPartyDnInfo() != null && ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl != null)
	    						url = new CiscoUrlInfoImpl(ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.host,ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.user,ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.port,ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType,ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
	                            cpi = new CiscoPartyInfoImpl(url, currentCall.getCurrentCallingAddress( ), currentCall.getCurrentCallingPartyDisplayName(),
									currentCall.getCurrentCallingPartyUnicodeDisplayName(),currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(),currentCall.getCurrentCallingAddressPI(), currentCall.getCurrentCallingDisplayNamePI(),ccnInfo.getCallingPartyDnInfo().getVoiceMailBox(),ccnInfo.getCallingPartyDnInfo().getNumberType( ));
	                        }
	                        else {
	    					   if (ccnInfo != null && ccnInfo.getCalledPartyDnInfo() != null && ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl != null)
	                           url = new CiscoUrlInfoImpl(ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.host,ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.user,ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.port,ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType,ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
	                            cpi = new CiscoPartyInfoImpl(url, currentCall.getCurrentCalledAddress( ), currentCall.getCurrentCalledPartyDisplayName(), currentCall.getCurrentCalledPartyUnicodeDisplayName(),currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCalledAddressPI(), currentCall.getCurrentCalledDisplayNamePI(),ccnInfo.getCalledPartyDnInfo().getVoiceMailBox(),ccnInfo.getCalledPartyDnInfo().getNumberType( ));
	                        }
	    			   	      // Empty display name, causes 100/31 and ipCCI 10 for the unknown
	    			   	      // connection.
	    			   	      findOrCreateConnection (c, calledAddr, "",
	        				100, 31,
	        				0, 10,false, true, true, cpi, null);

	    					    // cause goes in as the private code of that external update.
	    					    addConnection (calledAddr, 1, c, 8, 100, 31, 100, cause);
	    				}
	    		}
		    	return (ConnectionIDImpl) c2.getConnectionID();
	}

  	// Creates an internal connection for a parked party, gives it the call's connection ID,
  	// replays the current state for it, and then releases the parking call's waiter.
  	final void moveParkedPartyConnection( ICCNCall c, AddressImpl addr, int myAddressState,  JTAPICallInfo jtapiCallInfo, CCNGlobalCallID  CallingCallID) {

  		ConnectionIDImpl ConnectionId = null;
  		ICCNCallInfo ccnInfo = null;
  		CallImpl ParkingCall = null;
  		CiscoPartyInfoImpl tmpcpi=null;
  		CiscoUrlInfoImpl url = null;
  		int state = 100;
  		int cause = 209;
  		int termCon = 16;
  		// The parking call is looked up by its global call ID; null when the factory does not know
  		// it.
  		ParkingCall = callReason.findCall( CallingCallID );

  		String callName = new String("");
  		boolean pi= true;
  		boolean callNamePi = true;

  		ccnInfo = jtapiCallInfo.getCCNCallInfo();

        // Name and PI come from the called side when addr is the called party, else from the
        // calling side when addr is the calling party in the called party's partition.
        if ( addr.getName().equals(ccnInfo.getCalledParty()) && getCalledPartyPi (addr.getPartition(), ccnInfo.getCalledPartyDnInfo().getPartition() ) ) {
        	callName = ccnInfo.getCalledPartyName();
        	pi = ccnInfo.getCalledPartyPi();
        	callNamePi = ccnInfo.getCalledPartyPi();
        }
    	else if ( addr.getName().equals(ccnInfo.getCallingParty()) && getCalledPartyPi (addr.getPartition(), ccnInfo.getCalledPartyDnInfo().getPartition() ) ) {
       		callName = ccnInfo.getCallingPartyName();
       		pi = ccnInfo.getCallingPartyPi();
       		callNamePi = ccnInfo.getCallingPartyNamePi();
    	}

		 // Party info follows the usual choice: current calling details when addr is the calling
		 // party in the calling partition, else current called details.
		 if ( addr.getName().equals(ccnInfo.getCallingParty())  && getCalledPartyPi (addr.getPartition(), ccnInfo.getCallingPartyDnInfo().getPartition() ) ) {
			   if (ccnInfo != null && ccnInfo.getCallingPartyDnInfo() != null && ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl != null)
			    url = new CiscoUrlInfoImpl(ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.host,ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.user,ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.port,ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType,ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
			    tmpcpi = new CiscoPartyInfoImpl(url, currentCall.getCurrentCallingAddress( ), currentCall.getCurrentCallingPartyDisplayName(),
						currentCall.getCurrentCallingPartyUnicodeDisplayName(),currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(),currentCall.getCurrentCallingAddressPI(), currentCall.getCurrentCallingDisplayNamePI(),ccnInfo.getCallingPartyDnInfo().getVoiceMailBox(),ccnInfo.getCallingPartyDnInfo().getNumberType( ));
	       }
	       else {
	    	   if (ccnInfo != null && ccnInfo.getCalledPartyDnInfo() != null && ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl != null)
			   url = new CiscoUrlInfoImpl(ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.host,ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.user,ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.port,ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType,ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
			   tmpcpi = new CiscoPartyInfoImpl(url, currentCall.getCurrentCalledAddress( ), currentCall.getCurrentCalledPartyDisplayName(),
					 currentCall.getCurrentCalledPartyUnicodeDisplayName(),currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCalledAddressPI(), currentCall.getCurrentCalledDisplayNamePI(),ccnInfo.getCalledPartyDnInfo().getVoiceMailBox(),ccnInfo.getCalledPartyDnInfo().getNumberType( ));
	       }

  		ProviderImpl.traceModule.traceJtapiImpl( "{"+currentCall+"} "+ "CallManager.moveParkedPartyConnection: Creating new connection for parked party"  );

       // Causes 100 and 16, ipCCI 16 and isPresentable true.
       ConnectionImpl c2 = findOrCreateConnection (c, addr, callName,state,
								termCon,
								0,
								16,true, pi, callNamePi, tmpcpi, null);

		// The call's connection ID replaces the new connection's own when present.
		ConnectionId =  currentCall.getConnectionId();
		ProviderImpl.traceModule.traceJtapiImpl( "::: ParkedParty ConnectionID Retreival = " + ConnectionId );

		 if ( ConnectionId != null )
			 c2.setConnectionId( ConnectionId );

		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
		ProviderImpl.traceModule.traceJtapiImpl("{Address:"+addr+":"+addr.getPartition()+"|Call:"+currentCall.toString(c)+
				"} MAKEUP CallStateChanged [" +
				" state="+CTITrace.callState(c.getState()) +
				" cause="+"CALLSTATECAUSE.NOERROR" +
				" ]");
		// Dispatches the CCN call's own state with cause 0, endpoint cause 100, sub cause 209
		// before getCalledPartyName, and reason 16, which runs the full state handling for addr
		// and flushes.
		dispatchCallEvent ( c, c.getState(), 0, addr,
						state, cause,
						null, 16, jtapiCallInfo, currentCall.callSecurityStatus );

		// The parking call's condition, when a conference or transfer made one, is posted last,
		// after the event has been dispatched.
		if (ParkingCall != null && ParkingCall.conferenceCondition != null)
			ParkingCall.conferenceCondition.interrupt ( 16 );
  	}

	// remote connection
	final void remoteConnection ( ICCNCall c, AddressImpl addr,
		int myAddressState, JTAPICallInfo jtapiCallInfo,
		int callNum ) {

		// Shared-line remote connection: creates or finds the connection for addr and, for an
		// internal address, replays the CCN call's state with sub cause callNum and reason
		// myAddressState.
		int localConnState = 100;
		int connectionState = 31;
	    ICCNCallInfo ccnInfo = null;

		String callNameRemote = new String ("");
 	    boolean pi = true;
 	    boolean callNamePi = true;

 	    ccnInfo = jtapiCallInfo.getCCNCallInfo();

        // Name and PI follow the same called-then-calling choice as moveParkedPartyConnection,
        // both tests using the called partition.
        if ( addr.getName().equals(ccnInfo.getCalledParty()) && getCalledPartyPi (addr.getPartition(), ccnInfo.getCalledPartyDnInfo().getPartition() ) ) {

        	callNameRemote = ccnInfo.getCalledPartyName();
        	pi = ccnInfo.getCalledPartyPi();
        	callNamePi = ccnInfo.getCalledPartyPi();

        }
    	else if ( addr.getName().equals(ccnInfo.getCallingParty()) && getCalledPartyPi (addr.getPartition(), ccnInfo.getCalledPartyDnInfo().getPartition() ) ) {

	    	callNameRemote = ccnInfo.getCallingPartyName();
    		pi = ccnInfo.getCallingPartyPi();
    		callNamePi = ccnInfo.getCallingPartyNamePi();

    	}
		ProviderImpl.traceModule.traceJtapiImpl( "{"+currentCall+"} "+
		  "CallManager.remoteConnection: manage remoteConnection for SharedLines" );

	    CiscoUrlInfoImpl remoteUrl= null;
		CiscoPartyInfoImpl rcpi=null;

	       if ( addr.getName().equals(ccnInfo.getCallingParty()) && getCalledPartyPi (addr.getPartition(), ccnInfo.getCallingPartyDnInfo().getPartition() ) ) {

	    		if (ccnInfo != null && ccnInfo.getCallingPartyDnInfo() != null && ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl != null)
				    remoteUrl = new CiscoUrlInfoImpl(ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.host,ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.user,ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.port,ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType,ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
				    rcpi = new CiscoPartyInfoImpl(remoteUrl, currentCall.getCurrentCallingAddress( ), currentCall.getCurrentCallingPartyDisplayName(),
    							currentCall.getCurrentCallingPartyUnicodeDisplayName(),currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCallingAddressPI(), currentCall.getCurrentCallingDisplayNamePI(),ccnInfo.getCallingPartyDnInfo().getVoiceMailBox(),ccnInfo.getCallingPartyDnInfo().getNumberType( ));

	       }
	       else {
	    	    if (ccnInfo != null && ccnInfo.getCalledPartyDnInfo() != null && ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl != null)
				remoteUrl = new CiscoUrlInfoImpl(ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.host,ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.user,ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.port,ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType,ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
				rcpi = new CiscoPartyInfoImpl(remoteUrl, currentCall.getCurrentCalledAddress( ), currentCall.getCurrentCalledPartyDisplayName(),
    							currentCall.getCurrentCalledPartyUnicodeDisplayName(),currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCalledAddressPI(), currentCall.getCurrentCalledDisplayNamePI(),ccnInfo.getCalledPartyDnInfo().getVoiceMailBox(),ccnInfo.getCalledPartyDnInfo().getNumberType( ));
	       }
	        // Causes 100 and 31, ipCCI myAddressState, not presentable.
	        findOrCreateConnection
	   										(c, addr,callNameRemote,
	   											localConnState,
											    connectionState,
											    0,
											    myAddressState, false, pi, callNamePi, rcpi, null);

		if (addr.isActive()) {
		    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
		    ProviderImpl.traceModule.traceJtapiImpl("{remoteaddress:"+addr+"|Call:"+currentCall.toString(c)+
					"} MAKEUP CallStateChanged [" +
					" state="+CTITrace.callState(c.getState()) +
					" cause="+"CALLSTATECAUSE.NOERROR" +
					 " ]");
				dispatchCallEvent ( c, c.getState(), 0, addr,
					localConnState, callNum,
					null, myAddressState, jtapiCallInfo, currentCall.callSecurityStatus );
		}	// END-- if (addr.isActive()) 
	}	// END-- remoteConnection

	// Connection for a barging party: created like the remote connection; then, for an internal
	// address, state 8 is dispatched and the terminal connection for this device and address is
	// marked with setAssertValidState.
	final void bargeConnection ( ICCNCall c, AddressImpl barginAddr,
		int myAddressState,  JTAPICallInfo JtapiCallInfo,
		int callNum )
	{
		int termCon = 100;
		int state = 31;
	    ICCNCallInfo ccnInfo = null;
	    CiscoPartyInfoImpl cpi = null;

		String callNamebarg = new String ("");
  		boolean pi = true;
  		boolean callNamePi = true;

 	    ccnInfo = JtapiCallInfo.getCCNCallInfo();
 	    // The calling side is matched in the calling partition here, unlike remoteConnection which
 	    // uses the called partition for both tests.
 	    if ( barginAddr.getName().equals(ccnInfo.getCalledParty()) && getCalledPartyPi (barginAddr.getPartition(), ccnInfo.getCalledPartyDnInfo().getPartition() ) ) {

        	callNamebarg = ccnInfo.getCalledPartyName();
        	pi = ccnInfo.getCalledPartyPi();
        	callNamePi = ccnInfo.getCalledPartyPi();

        }
    	else if ( barginAddr.getName().equals(ccnInfo.getCallingParty()) && getCalledPartyPi (barginAddr.getPartition(), ccnInfo.getCallingPartyDnInfo().getPartition() ) ) {

         	callNamebarg = ccnInfo.getCallingPartyName();
         	pi = ccnInfo.getCallingPartyPi();
         	callNamePi = ccnInfo.getCallingPartyNamePi();

    	}

        CiscoUrlInfoImpl url=null;

	       if ( barginAddr.getName().equals(ccnInfo.getCallingParty())  && getCalledPartyPi (barginAddr.getPartition(), ccnInfo.getCallingPartyDnInfo().getPartition() ) ) {

				   if (ccnInfo != null && ccnInfo.getCallingPartyDnInfo() != null && ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl != null)
				    url = new CiscoUrlInfoImpl(ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.host,ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.user,ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.port,ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType,ccnInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
				   cpi = new CiscoPartyInfoImpl(url, currentCall.getCurrentCallingAddress( ), currentCall.getCurrentCallingPartyDisplayName(),
						 currentCall.getCurrentCallingPartyUnicodeDisplayName(), currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCallingAddressPI(),currentCall.getCurrentCallingDisplayNamePI(),ccnInfo.getCallingPartyDnInfo().getVoiceMailBox(),ccnInfo.getCallingPartyDnInfo().getNumberType( ));
	       }
	       else {
	    		   if (ccnInfo != null && ccnInfo.getCalledPartyDnInfo() != null && ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl != null)
				    url = new CiscoUrlInfoImpl(ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.host,ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.user,ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.port,ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType,ccnInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
				   cpi = new CiscoPartyInfoImpl(url, currentCall.getCurrentCalledAddress( ), currentCall.getCurrentCalledPartyDisplayName(),
						 currentCall.getCurrentCalledPartyUnicodeDisplayName(), currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCalledAddressPI(),currentCall.getCurrentCalledDisplayNamePI(),ccnInfo.getCalledPartyDnInfo().getVoiceMailBox(),ccnInfo.getCalledPartyDnInfo().getNumberType( ));
	      }


			ConnectionImpl	c2 = findOrCreateConnection (c, barginAddr,callNamebarg,
							termCon, state, 0,
							myAddressState,false, pi, callNamePi, cpi, null);
			ProviderImpl.traceModule.traceJtapiImpl( "{"+currentCall+" DeviceName="+c.getDeviceName()+"} "+ "CallManager.bargeConnection:Creating connection for barged party BargeConnection ="+c2);

			if (barginAddr.isActive()) {
			    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			    ProviderImpl.traceModule.traceJtapiImpl("{Barged Address:"+barginAddr+"|Call:"+currentCall.toString(c)+
						"} MAKEUP CallStateChanged [" +
						" state="+CTITrace.callState(c.getState()) +
						" cause="+callNum + " ]");
				// Dispatches state 8 rather than the CCN call's own state.
				dispatchCallEvent ( c, 8, 0, barginAddr,
						termCon, callNum,
						null, myAddressState, JtapiCallInfo, currentCall.callSecurityStatus );
				// Read after the dispatch so the terminal connection created by it is found.
				TerminalConnectionImpl termConn = (TerminalConnectionImpl)addConnection.get( c.getDeviceName()+barginAddr.getName() );
				if ( termConn != null )
					termConn.setAssertValidState ( true );
				else
					ProviderImpl.traceModule.traceJtapiImpl( "{"+currentCall+"} "+ "CallManager.BargedCall: Error TerminalConnection in final call is null" );

			}
	}	// END -- bargeConnection

    /*
    * The Call Manager.
    * <BR><B><U>Description</U></B><P>
    *  Creates the connections of a call and queues the events that go with them.
    *
    */

	 final ConnectionImpl createTransferConnection(ICCNCall crs, AddressImpl addr, int oldCause, JTAPICallInfo nci, int cstate, CiscoPartyInfo callPartyInfo,CCNCallID  callID)
	{
		// default parameters values
		final int state			= 100;
		// Creates the connection for a transferred party with causes 100/31, ipCCI oldCause and
		// isPresentable true, then reports the call's state for that party: through its call
		// observer when internal, through addConnection when external.
		final int tcstate		= 31;
		final int cause			= 212;
		ConnectionImpl retValConnection=null;
		boolean calledPartyPi = true;
		boolean calledNamePi = true;
		String presentation = "";
        ICCNCallInfo tmpICCNCallinfo = nci.getCCNCallInfo();
		
		// Name and PI come from the called side when addr is the called party, else from the
		// calling side when it is the calling party; with neither they stay empty and true.
		if ((addr.getName().equals(tmpICCNCallinfo.getCalledParty())) && (getCalledPartyPi(addr.getPartition(), tmpICCNCallinfo.getCalledPartyDnInfo().getPartition())))
		{
			presentation = tmpICCNCallinfo.getCalledPartyName();
			calledPartyPi = tmpICCNCallinfo.getCalledPartyPi();
			calledNamePi = tmpICCNCallinfo.getCalledPartyPi();
		}
		else if ((addr.getName().equals(tmpICCNCallinfo.getCallingParty())) && (getCalledPartyPi(addr.getPartition(), tmpICCNCallinfo.getCallingPartyDnInfo().getPartition())))
				{
					presentation = tmpICCNCallinfo.getCallingPartyName();
					calledPartyPi = tmpICCNCallinfo.getCallingPartyPi();
					calledNamePi = tmpICCNCallinfo.getCallingPartyNamePi();
					} 

		ProviderImpl.traceModule.traceJtapiImpl("{"+currentCall+"} CallManager.transferCall: Creating new connection for transferred party");

		// Party info is built only when the caller gave none, from the current calling details
		// when addr is the calling party, else from the current called details.
		if(callPartyInfo==null)
		{
			CiscoUrlInfoImpl  callingUrl=null;
        		    
            String callingParty = tmpICCNCallinfo.getCallingParty();
            if ((addr.getName().equals(callingParty)) && (getCalledPartyPi(addr.getPartition(), tmpICCNCallinfo.getCallingPartyDnInfo().getPartition())))
            	
			{
				if(tmpICCNCallinfo!=null && tmpICCNCallinfo.getCallingPartyDnInfo()!=null && tmpICCNCallinfo.getCallingPartyDnInfo().unModifiedsipUrl!=null)
						callingUrl = new CiscoUrlInfoImpl( tmpICCNCallinfo.getCallingPartyDnInfo().unModifiedsipUrl.host, tmpICCNCallinfo.getCallingPartyDnInfo().unModifiedsipUrl.user,
								                        tmpICCNCallinfo.getCallingPartyDnInfo().unModifiedsipUrl.port,tmpICCNCallinfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType,
									                    tmpICCNCallinfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
             	
				
    			callPartyInfo = new CiscoPartyInfoImpl(callingUrl,currentCall.getCurrentCallingAddress(),currentCall.getCurrentCallingPartyDisplayName(),currentCall.getCurrentCallingPartyUnicodeDisplayName(),currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCallingAddressPI(),currentCall.getCurrentCallingDisplayNamePI(),tmpICCNCallinfo.getCallingPartyDnInfo().getVoiceMailBox(),tmpICCNCallinfo.getCallingPartyDnInfo().getNumberType());
			}
			else
			{
				if(tmpICCNCallinfo!=null && tmpICCNCallinfo.getCalledPartyDnInfo()!=null && tmpICCNCallinfo.getCalledPartyDnInfo().unModifiedsipUrl!=null)
						callingUrl = new CiscoUrlInfoImpl( tmpICCNCallinfo.getCalledPartyDnInfo().unModifiedsipUrl.host, tmpICCNCallinfo.getCalledPartyDnInfo().unModifiedsipUrl.user,
								                        tmpICCNCallinfo.getCalledPartyDnInfo().unModifiedsipUrl.port,tmpICCNCallinfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType,
									                    tmpICCNCallinfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
             	
				
    			callPartyInfo = new CiscoPartyInfoImpl(callingUrl,currentCall.getCurrentCalledAddress(),currentCall.getCurrentCalledPartyDisplayName(),currentCall.getCurrentCalledPartyUnicodeDisplayName(),currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCalledAddressPI(),currentCall.getCurrentCalledDisplayNamePI(),tmpICCNCallinfo.getCalledPartyDnInfo().getVoiceMailBox(),tmpICCNCallinfo.getCalledPartyDnInfo().getNumberType());
			}
				
		}

		retValConnection=findOrCreateConnection(crs,addr,presentation,state,tcstate,0,oldCause,true,calledPartyPi,calledNamePi, callPartyInfo, callID);

		// A display name with the park prefix stores it and moves addr to state 20 with sub cause
		// 212.
		String prefixCode=getCallingAddress(addr.getDisplayName());
		if(prefixCode!=null && retValConnection != null)
		{
			retValConnection.setPrefixCode(prefixCode);
			addConnection(addr,1, crs, 20, state, tcstate, cause, oldCause);
		}

		// The transfer manager may hold a connection ID for this address from the transferred
		// call; it replaces the new connection's own.
		ConnectionIDImpl cID = ((transferManager!=null)?transferManager.getTransferredConnID(addr):null);
		ProviderImpl.traceModule.traceJtapiImpl(" TransferConnection::ConnectionID Retreival = " + cID);
		if(cID != null)
			retValConnection.setConnectionId(cID);

		// check whether address is on this provider
		if (addr.isActive())
		{
			if(ProviderImpl.traceModule.isJtapiTraceEnabled())
				ProviderImpl.traceModule.traceJtapi("{Address:"+addr+"|Call:"+currentCall.toString(crs)+"} MAKEUP CallStateChanged [ state="+CTITrace.callState(crs.getState())+" cause="+"CALLSTATECAUSE.NOERROR" + " ]");
            // Route addresses first receive callCleared with the connection ID and oldCause.
            if (addr instanceof RouteAddressImpl)
	 			((RouteAddressCallObserver)((IntraProviderAddress)addr).getCallObserver()).callCleared(cID,oldCause);

			((IntraProviderAddress)addr).getCallObserver().callStateChanged(crs, tmpICCNCallinfo, crs.getState(), tcstate,null,currentCall.callSecurityStatus);
		}
		else
		{
			if(ProviderImpl.traceModule.isJtapiTraceEnabled())
				ProviderImpl.traceModule.traceJtapi("{Address:" + addr + "|Call:" + currentCall.toString(crs)+"} MAKEUP ExternalCallStateChanged [ state="+CTITrace.callState(cstate)+" cause="+state + " ]");
			// External addresses take state cstate directly, with sub cause 212 and the private
			// code from oldCause.
			addConnection(addr,1, crs, cstate, state, tcstate, cause, oldCause);
		}

		return retValConnection;
	}
/**
 *	Creates a new Connection for a conferenced party AND Make an observer call
 *@param crs  CCNCall handle
 *@param addr Address obj representing connection address
 *@param cID CCNCallID of the call
 */
	
	
	 final synchronized void conferenceCall(ICCNCall crs, AddressImpl addr, String presentation,int state,JTAPICallInfo nci,boolean calledPartyPi, boolean calledNamePi, int cstate, CCNCallID cID, CiscoPartyInfo callPartyInfo, AddressImpl conferenceAddress)
	{
		// default parameter values
		final int newState		= 100;
		// Adds a conferenced party: reuses its external connection or creates one, applies any
		// merged connection ID and controller call, then reports the state through the observer
		// when internal or addConnection with sub cause 207 when external. Synchronized on this
		// manager like dispatchCallEvent.
		final int newCause		= 207;
		final int tcstate		= 31;

		// Internal addresses have their party information refreshed from nci first.
		if (addr.isActive())
			getAvailableTerminal( crs,nci,addr);
			
		ProviderImpl.traceModule.traceJtapiImpl("{"+currentCall+"} CallManager.conferenceCall: Creating new connection for conferenced party");
		// An existing external connection for addr is reused; for an internal address addElement
		// finds nothing and findOrCreateConnection looks it up or creates it.
		ConnectionImpl tmpConn = addElement(addr);
		if (tmpConn == null)	
		{
			boolean active = false;
			if (addr.isActive())
				active = true;	
			// Causes 100/31, ipCCI from state, and isPresentable true only for an internal
			// address.
			tmpConn = findOrCreateConnection(crs,addr,presentation,newState,tcstate,0,state,active,calledPartyPi,calledNamePi,callPartyInfo,cID);
		}	
		
		ConnectionIDImpl connID = null;
		// A merged consult call's connection ID from the conference manager replaces the
		// connection's ID.
		if(callCleared!=null)
			connID=callCleared.getConferencedConnID(addr);

		if(connID!=null)
		{
			if(ProviderImpl.traceModule.isJtapiImplTraceEnabled()) ProviderImpl.traceModule.traceJtapiImpl("{"+currentCall+"} Merged Consult Call Connection ID "+connID.intValue()+" retrieved");
		
			tmpConn.setConnectionId(connID);
		}
		else if(ProviderImpl.traceModule.isJtapiImplTraceEnabled()) ProviderImpl.traceModule.traceJtapiImpl("{"+currentCall+"} Create new externalConnection in conference call with Connection ID "+tmpConn.getConnectionID().intValue()+" retrieved");
			

		// Without a given controller the conference manager's controller is used; an internal
		// controller's current CCN call becomes the connection's controlling call.
		if (conferenceAddress == null)
			if (callCleared != null)
				conferenceAddress = callCleared.getConferenceControllerAddress();
		if (conferenceAddress != null && conferenceAddress.isActive())
			tmpConn.setConfCtlCCNCall(((ConnectionImpl)(addressConnections.get(conferenceAddress))).getCurrentCall());
		// The conference call ID is stored whichever path found the connection.
		tmpConn.setConferenceCI(cID);

		{
			// check whether address is on this provider
			if (addr.isActive())
			{
		        if(ProviderImpl.traceModule.isJtapiTraceEnabled())
					ProviderImpl.traceModule.traceJtapi("{Address:"+addr+"|Call:"+currentCall.toString(crs)+"} MAKEUP CallStateChanged [ state="+CTITrace.callState(crs.getState())+" cause="+"CALLSTATECAUSE.NOERROR" + " ]");
                    if (addr instanceof RouteAddressImpl)
		 			((RouteAddressCallObserver)((IntraProviderAddress)addr).getCallObserver()).callCleared(connID,state);

				((IntraProviderAddress)addr).getCallObserver().callStateChanged(crs, nci.getCCNCallInfo(), crs.getState(), tcstate,null,currentCall.callSecurityStatus);
			}
			else
			{
				if(ProviderImpl.traceModule.isJtapiTraceEnabled())
					ProviderImpl.traceModule.traceJtapi("{Address:"+addr+"|Call:"+currentCall.toString(crs)+"} MAKEUP ExternalCallStateChanged [ state="+CTITrace.callState(cstate)+" cause="+newState+" ]");

				// The external party moves to cstate with causes 100/31, sub cause 207 and the
				// private code from state.
				addConnection(addr,1, crs, cstate, newState, tcstate, newCause, state);	
			}
		}
	}
	
	
	
	 /**
	  * Queues a privacy-changed event for the terminal connection, which is keyed by device name
	  * plus address name. It then delivers events chosen by privacy, presentability, call state
	  * and remote use. With no terminal connection nothing is queued, but getCallPresentable still
	  * runs.
	  */
	 final void privacyChanged (AddressImpl addr, ICCNCall crs, String addrName, String dispName, String origCallingName, String origCallingNumber, 
											int outType, boolean addrNamePI,
										    boolean dispNamePI, boolean addrNameUCSI, boolean dispNameUCSI, String addrCharSet, String addrEncoding,
											int addrLength,int user_to_user_info_type,String locale,String local_asn_string, String user_to_user_information)
{

	// terminal connections are keyed by device name plus address name
	TerminalConnectionImpl tmpTermConn	= (TerminalConnectionImpl)addConnection.get(crs.getDeviceName()+addr.getName());
	// Null for an external address; it is only passed on to the state helpers.
	ConnectionImpl 	       tmpConnection= (ConnectionImpl)addressConnections.get(addr);
	
	if (tmpTermConn != null)
	{
		// Re-attaches the CCN call so the events below refer to it.
		tmpTermConn.attachCall(crs);
		// The privacy event, with causes 100/100 and the private code mapped from outType, is
		// queued ahead of the state events.
		addElement.addElement(new CiscoTermConnPrivacyChangedEvImpl(tmpTermConn, 100, 100,getCalledPartyPartition(outType)));
		
		boolean presentationFlag = crs.getCallInfo().getCallPresentable();
		
		// Private or not presentable: the terminal connection goes to 101 with no core transition.
		if((crs.isPrivacyOn()) || (!presentationFlag))
			{
				deliverEvents(addr,crs,101,100,0,elements(0),tmpConnection,tmpTermConn,outType);
				
			}

		else {
				// Held call (state 10): in remote use it goes to 101, otherwise 67 then 99.
				if(crs.getState() == 10)
				{
					if(crs.isRemoteInUse())
					{
						deliverEvents(addr,crs,101,100,0,elements(0),tmpConnection,tmpTermConn,outType);
					}
					else
					{	
						
						decodeCallInfo(addr,crs,67,100,0,tmpConnection,tmpTermConn,outType);
						deliverEvents(addr,crs,99,100,0,elements(0),tmpConnection,tmpTermConn,outType);

					}
				}
				else
				{
					// Any other state with privacy off and presentable moves to 100.
					deliverEvents(addr,crs,100,100,0,elements(0),tmpConnection,tmpTermConn,outType);
				}
			}
			
		
	} 	
	// The flush runs whether or not a terminal connection was found, so it also delivers events
	// queued earlier by other handlers.
	getCallPresentable();
	return;
}




	 // Select status change: queues a select-changed event for the terminal connection and then
	 // state events. The sub cause comes from getCalledPartyName(100, outType), so manager flags
	 // turn it into 207 or 212.
	 final void selectChanged (AddressImpl addr, ICCNCall crs, String addrName, String dispName, String origCallingName, String origCallingNumber, 
											int outType, boolean addrNamePI,
										    boolean dispNamePI, boolean addrNameUCSI, boolean dispNameUCSI, String addrCharSet, String addrEncoding,
											int addrLength,int user_to_user_info_type,String locale,String local_asn_string, String user_to_user_information)
{

	TerminalConnectionImpl tmpTermConn	= (TerminalConnectionImpl)addConnection.get(crs.getDeviceName()+addr.getName());
	ConnectionImpl 	       tmpConnection= (ConnectionImpl)addressConnections.get(addr);
	
	int causeCode = getCalledPartyName(100, outType);
	
	if (tmpTermConn != null)
	{
		tmpTermConn.attachCall(crs);
		addElement.addElement(new CiscoTermConnSelectChangedEvImpl(tmpTermConn, 100, 100,getCalledPartyPartition(outType)));
		
		boolean presentationFlag = crs.getCallInfo().getCallPresentable();
        
		// Held call: visible (select status not 2, not private, presentable) with select status 0
		// gives 67/99, visible with another status queues nothing more, and not visible gives
		// 66/101.
		if(crs.getState() == 10)
		{
			if((crs.getCallSelectStatus() != 2) && (!crs.isPrivacyOn()) && (presentationFlag))
			{
				if(crs.getCallSelectStatus() == 0)
				{
					decodeCallInfo(addr,crs,67,100,0,tmpConnection,tmpTermConn,outType);
					deliverEvents(addr,crs,99,100,0,causeCode,tmpConnection,tmpTermConn,outType);
				}
			}
			else
			{
					decodeCallInfo(addr,crs,66,100,0,tmpConnection,tmpTermConn,outType);
					deliverEvents(addr,crs,101,100,0,causeCode,tmpConnection,tmpTermConn,outType);
			}
		}
		else	
		{
			// Not held: only a call in remote use gets 100 or 101; otherwise only the select event
			// is queued.
			if(crs.isRemoteInUse())
			{
				if((crs.getCallSelectStatus() != 2) && (!crs.isPrivacyOn()) && (presentationFlag))
				{	
					deliverEvents(addr,crs,100,100,0,causeCode,tmpConnection,tmpTermConn,outType);
				}
				else
				{
					deliverEvents(addr,crs,101,100,0,causeCode,tmpConnection,tmpTermConn,outType);
				}
			}
		}								
	} 	
	getCallPresentable();
	return;
}


	 /**
	  * Unlike the privacy and select handlers, this method queues no event of its own and does not
	  * call getCallPresentable. outType is fixed at 12. Nothing happens unless the call is now
	  * remote in use.
	  */
	 final void remoteInUseChanged (AddressImpl addr, ICCNCall crs)
{

	TerminalConnectionImpl tmpTermConn	= (TerminalConnectionImpl)addConnection.get(crs.getDeviceName()+addr.getName());
	ConnectionImpl 	       tmpConnection= (ConnectionImpl)addressConnections.get(addr);
	
	boolean presentationFlag = crs.getCallInfo().getCallPresentable();
	

	if (tmpTermConn != null)
	{
		tmpTermConn.attachCall(crs);
		// A call now in remote use gets terminal state 66 and then 101 when in select status 2,
		// private or not presentable, else 100.
		if(crs.isRemoteInUse())
		{
			decodeCallInfo(addr,crs,66,100,0,tmpConnection,tmpTermConn,12);
			
			if((crs.getCallSelectStatus() == 2) || (crs.isPrivacyOn()) || (!presentationFlag))
			{
				deliverEvents(addr,crs,101,100,0,elements(0),tmpConnection,tmpTermConn,12);
			}
			else
			{
				deliverEvents(addr,crs,100,100,0,elements(0),tmpConnection,tmpTermConn,12);
			}
		}		
	} 	
	return;
}

	 // Creates the internal connection for a moved party with causes 100/31, ipCCI cause and
	 // isPresentable true, applies cID, and reports the CCN call's state through the address's
	 // call observer. addr is cast to IntraProviderAddress, so it must be internal.
	 final void moveConnection(ICCNCall crs, AddressImpl addr, int cause, JTAPICallInfo nci, int cstate, ConnectionIDImpl cID)
{
		final int state			= 100;
		final int tcstate		= 31;
		
        String presentation		= "";
		CiscoUrlInfoImpl  callingUrl= null;
		CiscoPartyInfoImpl  callingPartyInfo = null;
		boolean calledPartyPi = true;
		boolean calledNamePi = true;

		if (JTAPIDecoder.getCallCtlCauseFromReason(cause) == -1)
		{
			int connCause = 100;
		}
		
        ICCNCallInfo tmpICCNCallinfo = nci.getCCNCallInfo();
		// check if this is called or callingParty and choose the parties and partyNames
		if ((addr.getName().equals(nci.getCalledParty())) && (getCalledPartyPi(addr.getPartition(), nci.getCalledPartyPartition())))
		{
			            
			presentation = nci.getCalledPartyName();
			calledPartyPi = nci.getCalledPartyPi();
			calledNamePi = nci.getCalledPartyPi();

			
			if(nci!=null && tmpICCNCallinfo.getCalledPartyDnInfo()!=null && tmpICCNCallinfo.getCalledPartyDnInfo().unModifiedsipUrl!=null)
						callingUrl = new CiscoUrlInfoImpl( tmpICCNCallinfo.getCalledPartyDnInfo().unModifiedsipUrl.host, tmpICCNCallinfo.getCalledPartyDnInfo().unModifiedsipUrl.user,
								                        tmpICCNCallinfo.getCalledPartyDnInfo().unModifiedsipUrl.port,tmpICCNCallinfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType,
									                    tmpICCNCallinfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
             	
            
            
    	           callingPartyInfo = new CiscoPartyInfoImpl(callingUrl,currentCall.getCurrentCalledAddress(),currentCall.getCurrentCalledPartyDisplayName(),currentCall.getCurrentCalledPartyUnicodeDisplayName(),currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCalledAddressPI(),currentCall.getCurrentCalledDisplayNamePI(),tmpICCNCallinfo.getCalledPartyDnInfo().getVoiceMailBox(),tmpICCNCallinfo.getCalledPartyDnInfo().getNumberType());	

		}
		else if ((addr.getName().equals(nci.getCallingParty())) && (getCalledPartyPi(addr.getPartition(), nci.getCallingPartyPartition())))
		{			
			presentation = nci.getCallingPartyName();
			calledPartyPi = nci.getCallingPartyPi();
			calledNamePi = nci.getCallingPartyNamePi();
   
            
            if(nci!=null && tmpICCNCallinfo.getCallingPartyDnInfo()!=null && tmpICCNCallinfo.getCallingPartyDnInfo().unModifiedsipUrl!=null)
						callingUrl = new CiscoUrlInfoImpl( tmpICCNCallinfo.getCallingPartyDnInfo().unModifiedsipUrl.host, tmpICCNCallinfo.getCallingPartyDnInfo().unModifiedsipUrl.user,
								                        tmpICCNCallinfo.getCallingPartyDnInfo().unModifiedsipUrl.port,tmpICCNCallinfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType,
									                    tmpICCNCallinfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
             	
				
    			callingPartyInfo = new CiscoPartyInfoImpl(callingUrl,currentCall.getCurrentCallingAddress(),currentCall.getCurrentCallingPartyDisplayName(),currentCall.getCurrentCallingPartyUnicodeDisplayName(),currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCallingAddressPI(),currentCall.getCurrentCallingDisplayNamePI(),tmpICCNCallinfo.getCallingPartyDnInfo().getVoiceMailBox(),tmpICCNCallinfo.getCallingPartyDnInfo().getNumberType());
 
		}

		// If addr matches neither party, party info stays null and the display name empty.
		ProviderImpl.traceModule.traceJtapiImpl("{"+currentCall+"} CallManager.moveConnection: Creating new connection for moved party");				     
		ConnectionImpl connStore = findOrCreateConnection(crs,addr,presentation,state,tcstate,0,cause,true,calledPartyPi,calledNamePi, callingPartyInfo, null);

		ProviderImpl.traceModule.traceJtapiImpl(" moveConnecton::ConnectionID Retreival = " + cID);
		// cID replaces the new connection's ID when given.
		if(cID != null)
			connStore.setConnectionId(cID);

		if(ProviderImpl.traceModule.isJtapiTraceEnabled())
			ProviderImpl.traceModule.traceJtapi("{Address:"+addr+"|Call:"+currentCall.toString(crs)+"} MAKEUP CallStateChanged [ state="+CTITrace.callState(crs.getState())+" cause="+"CALLSTATECAUSE.NOERROR" + " ]");
        // Route addresses get callCleared with cID and cause before the state report.
        if (addr instanceof RouteAddressImpl)
            ((RouteAddressCallObserver)((IntraProviderAddress)addr).getCallObserver()).callCleared(cID,cause);

		((IntraProviderAddress)addr).getCallObserver().callStateChanged(crs, nci.getCCNCallInfo(), crs.getState(), tcstate,null,currentCall.callSecurityStatus);
}


	 // Queues a held-reversion event for this device's terminal connection with cause, meta code
	 // tmpCstate, the call's calling, called and last redirected parties, endpointType(tmpCstate)
	 // and the private code mapped from partyPartition, then flushes.
	 final void heldReversion(ICCNCall crs, AddressImpl addr, int cause,int tmpCstate,int partyPartition)
{
	TerminalConnectionImpl tmpTermConn;

		{
			tmpTermConn	 = (TerminalConnectionImpl)addConnection.get(crs.getDeviceName()+addr.getName());
			addElement.addElement(new CiscoCallCtlTermConnHeldReversionEvImpl(tmpTermConn, cause, tmpCstate ,currentCall.getCallingAddress() ,currentCall.getCallingTerminal(), currentCall.getCalledAddress(),currentCall.getLastRedirectedAddress(),endpointType(tmpCstate),getCalledPartyPartition(partyPartition)));
		}
		
		getCallPresentable();
		
	return;

}

    // Party info change. Refreshes the current parties, then hands park reasons to
    // onCallPartyInfoChange, creates or moves the other party through processPartyChange, or
    // leaves the update to the transfer manager. handled records whether the transfer path at the
    // end is skipped.
    final void handleCallPartyInfoChanged(AddressImpl address, ICCNCall call, JTAPICallInfo callInfo, boolean flag1, boolean flag2, int addressMode)
    {
        String callingParty = callInfo.getCallingParty();
        String callingPartyName = callInfo.getCallingPartyName();
        String calledParty = callInfo.getCalledParty();
        String calledPartyName = callInfo.getCalledPartyName();
        int reason = callInfo.getReason();
        int handled = 0;
        // First refresh of current and modified parties; exceptions here are not caught, unlike
        // the second refresh below.
        getAddress(callInfo, callInfo.getCallingParty(), callInfo.getCallingPartyName(), callInfo.getCalledParty(), callInfo.getCalledPartyName(), callInfo.getModifiedCallingParty(), callInfo.getModifiedCalledParty(), address, addressMode, callInfo.getCallingPartyPartition(), callInfo.getCalledPartyPartition(), callInfo.getCallingPartyPartition(), callInfo.getCalledPartyPartition(), callInfo.getGlobalizedCallingParty());
        // false when the local address is the called party of this call
        boolean isCallingSide = true;
        if(address.getName().equals(callInfo.getCalledParty()) && getCalledPartyPi(address.getPartition(), callInfo.getCalledPartyPartition()))
            isCallingSide = false;
        // Bridge, barge and Call Manager names on either side mark the change as handled with no
        // connection update.
        if(!callStateChanged(callingPartyName) && !callStateChanged(calledPartyName))
        {
            // Reason 9 clears the conference mark on the call.
            if(currentCall != null && currentCall.isConference() && 9 == reason)
                currentCall.setConference(false);
            // Reasons 10, 16 and 15 go to onCallPartyInfoChange and return before the second
            // refresh.
            if(10 == reason || 16 == reason || 15 == reason)
            {
                onCallPartyInfoChange(call, callingParty, callingPartyName, calledParty, calledPartyName, reason, callInfo, isCallingSide, addressMode);
                return;
            }
            // Reads as: (neither name starts with the park prefix, or reason is neither 2 nor 24)
            // and reason is neither 29 nor 28, and (reason 2 with a transfer manager, or the CCN
            // call in state 5 or 4 with reason other than 11). Example: reason 2 with a transfer
            // manager and plain names passes and leaves handled 0; reason 2 without one, in state
            // 8, fails and goes to processPartyChange.
            if((!callingPartyName.startsWith("Park Number:(") && !calledPartyName.startsWith("Park Number:(") || reason != 2 && reason != 24) && reason != 29 && reason != 28 && (reason == 2 && (reason != 2 || transferManager != null) || (call.getState() == 5 || call.getState() == 4) && reason != 11))
            {
                // Other reasons that pass are handled with nothing more to do.
                if(reason != 2)
                    handled = 1;
            } else
            {
                int cause = JTAPIDecoder.getCallCtlCauseFromReason(reason);
                AddressImpl callingAddress;
                AddressImpl calledAddress;
                // The local side is looked up with endpoint 1 and the far side with addressMode.
                if(isCallingSide)
                {
                    callingAddress = getCallingParty(callingParty, callInfo.getCallingPartyPartition(), 1, callingPartyName);
                    calledAddress = getCallingParty(calledParty, callInfo.getCalledPartyPartition(), addressMode, calledPartyName);
                } else
                {
                    callingAddress = getCallingParty(callingParty, callInfo.getCallingPartyPartition(), addressMode, callingPartyName);
                    calledAddress = getCallingParty(calledParty, callInfo.getCalledPartyPartition(), 1, calledPartyName);
                }
                AddressImpl otherAddress;
                String otherPartyName;
                boolean otherPartyPi;
                boolean otherPartyNamePi;
                // The other party is whichever of calling or called is not the reporting address,
                // with its own name and PI flags.
                if(address.equals(callingAddress))
                {
                    otherAddress = calledAddress;
                    otherPartyName = calledPartyName;
                    otherPartyPi = callInfo.getCalledPartyPi();
                    otherPartyNamePi = callInfo.getCalledPartyNamePi();
                } else
                {
                    otherAddress = callingAddress;
                    otherPartyName = callingPartyName;
                    otherPartyPi = callInfo.getCallingPartyPi();
                    otherPartyNamePi = callInfo.getCallingPartyNamePi();
                }
                // thirdAddress ends as the last joined address that is neither calling nor called,
                // since the scan has no break.
                AddressImpl joinedAddresses[] = currentCall.getJoinedAddresses();
                AddressImpl thirdAddress = null;
                if(joinedAddresses != null)
                {
                    for(int index = 0; index < joinedAddresses.length; index++)
                        if(!joinedAddresses[index].equals(callingAddress) && !joinedAddresses[index].equals(calledAddress))
                            thirdAddress = joinedAddresses[index];

                }
                // The provider property decides whether an external third party is idled before or
                // after the other party's connection is created.
                if(provider.getJTAPIProperties().getDiscConnBeforeCreatingInCPIC())
                {
                    if(thirdAddress != null && !thirdAddress.isActive())
                        addConnection(thirdAddress, 1, call, 1, 100, 31, cause, reason);
                    processPartyChange(address, call, callInfo, addressMode, callingParty, callingPartyName, calledParty, calledPartyName, reason, cause, callingAddress, calledAddress, otherAddress, otherPartyName, otherPartyPi, otherPartyNamePi, thirdAddress);
                } else
                {
                    processPartyChange(address, call, callInfo, addressMode, callingParty, callingPartyName, calledParty, calledPartyName, reason, cause, callingAddress, calledAddress, otherAddress, otherPartyName, otherPartyPi, otherPartyNamePi, thirdAddress);
                    if(thirdAddress != null && !thirdAddress.isActive())
                        addConnection(thirdAddress, 1, call, 1, 100, 31, cause, reason);
                }
                handled = 1;
            }
        } else
        {
            handled = 1;
        }
        try
        {
            // Second refresh after the connection changes; exceptions are traced and swallowed.
            getAddress(callInfo, callInfo.getCallingParty(), callInfo.getCallingPartyName(), callInfo.getCalledParty(), callInfo.getCalledPartyName(), callInfo.getModifiedCallingParty(), callInfo.getModifiedCalledParty(), address, addressMode, callInfo.getCallingPartyPartition(), callInfo.getCalledPartyPartition(), callInfo.getCallingPartyPartition(), callInfo.getCalledPartyPartition(), callInfo.getGlobalizedCallingParty());
        }
        catch(Exception e)
        {
            ProviderImpl.traceModule.errorTrace(new StringBuffer().append("CallPartyInfoChangedEv: Exception caught").append(e).toString());
            if(callInfo == null)
                ProviderImpl.traceModule.traceJtapiImpl("Partition Debug : NULL CPIC Received ");
        }
        // Only a reason 2 change that passed the test above reaches the transfer path.
        if(handled != 0)
            return;
        if(transferManager != null)
        {
            AddressImpl transferControllerAddress = transferManager.getTransferControllerAddress();
            // A change reported for the transfer controller itself is skipped, and the call party
            // info flag makes the transfer manager take it only once.
            if(transferControllerAddress != null && transferControllerAddress.equals(address))
                return;
            if(transferManager.getCallPtyInfoChg())
                return;
            transferManager.setCallPtyInfoChg(true);
            // An external controller idles every external connection with sub cause 212.
            if(transferControllerAddress != null && !transferControllerAddress.isActive())
                addConnection(null, 1, call, 1, 100, 31, 212, reason);
            AddressImpl calledAddress;
            if(isCallingSide)
                calledAddress = findAddress(calledParty, callInfo.getCalledPartyPartition(), addressMode);
            else
                calledAddress = findAddress(calledParty, callInfo.getCalledPartyPartition(), 1);
            // External called and calling parties get transfer connections with oldCause 2 and a
            // state mapped from the CCN call's state.
            if(!calledAddress.isActive())
                createTransferConnection(call, calledAddress, 2, callInfo, JTAPIMapper.getJtapiCauseFromCause(call.getState()), null, null);
            AddressImpl callingAddress;
            if(isCallingSide)
                callingAddress = findAddress(callingParty, callInfo.getCallingPartyPartition(), 1);
            else
                callingAddress = findAddress(callingParty, callInfo.getCallingPartyPartition(), addressMode);
            if(!callingAddress.isActive())
                createTransferConnection(call, callingAddress, 2, callInfo, JTAPIMapper.getJtapiCauseFromCause(call.getState()), null, null);
            return;
        }
        // Reached only without a transfer manager; nothing but a trace happens.
        if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} ERROR: Transfer manager is null").toString());
    }

    /**
     * Acts only when the other party is inactive, or addressMode is 2 or 3, and the call has no
     * connection for that address yet. A new connection is created only when addElement also
     * finds none; otherwise connection stays null. Reasons 24 and 25 take the shorter second
     * branch.
     */
    private final void processPartyChange(AddressImpl address, ICCNCall call, JTAPICallInfo callInfo, int addressMode, String callingParty, String callingPartyName, String calledParty, String calledPartyName, 
            int reason, int cause, AddressImpl callingAddress, AddressImpl calledAddress, AddressImpl otherAddress, String otherPartyName, boolean otherPartyPi, boolean otherPartyNamePi, 
            AddressImpl thirdAddress)
    {
        ConnectionImpl connection = null;
        if(24 != reason && 25 != reason)
        {
            if((!otherAddress.isActive() || 2 == addressMode || 3 == addressMode) && (ConnectionImpl)currentCall.getConnectionForAddress(otherAddress) == null)
            {
                if(addElement(otherAddress) == null)
                {
                    // For non-zero modes otherAddress becomes firstElement's result, so in mode 2
                    // an internal address is replaced by the one found without a partition.
                    if(0 != addressMode)
                        otherAddress = firstElement(otherAddress, addressMode);
                    ICCNCallInfo ccnCallInfo = callInfo.getCCNCallInfo();
                    CiscoUrlInfoImpl urlInfo = null;
                    CiscoPartyInfoImpl partyInfo;
                    // Party info comes from the current calling details when the reporting address
                    // is the calling party, else from the current called details.
                    if(address.getName().equals(callingParty) && getCalledPartyPi(address.getPartition(), ccnCallInfo.getCallingPartyDnInfo().getPartition()))
                    {
                        if(ccnCallInfo != null && ccnCallInfo.getCallingPartyDnInfo() != null && ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl != null)
                        {
                            urlInfo = new CiscoUrlInfoImpl(ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
                        }
                        partyInfo = new CiscoPartyInfoImpl(urlInfo, currentCall.getCurrentCallingAddress(), currentCall.getCurrentCallingPartyDisplayName(), currentCall.getCurrentCallingPartyUnicodeDisplayName(), currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCallingAddressPI(), currentCall.getCurrentCallingDisplayNamePI(), ccnCallInfo.getCallingPartyDnInfo().getVoiceMailBox(), ccnCallInfo.getCallingPartyDnInfo().getNumberType());
                    } else
                    {
                        if(ccnCallInfo != null && ccnCallInfo.getCalledPartyDnInfo() != null && ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl != null)
                        {
                            urlInfo = new CiscoUrlInfoImpl(ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
                        }
                        partyInfo = new CiscoPartyInfoImpl(urlInfo, currentCall.getCurrentCalledAddress(), currentCall.getCurrentCalledPartyDisplayName(), currentCall.getCurrentCalledPartyUnicodeDisplayName(), currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCalledAddressPI(), currentCall.getCurrentCalledDisplayNamePI(), ccnCallInfo.getCalledPartyDnInfo().getVoiceMailBox(), ccnCallInfo.getCalledPartyDnInfo().getNumberType());
                    }
                    // connection stays null when an external connection already existed.
                    connection = findOrCreateConnection(call, otherAddress, otherPartyName, 100, 31, 0, reason, false, otherPartyPi, otherPartyNamePi, partyInfo, null);
                }
                // Next step by mode and reason: mode 3 moves the other party to 15; reason 2 in
                // mode 2 with no transfer manager, or reason 23, moves every external party to 8;
                // park names with reason 2, or reasons 27, 29, 28, 7 and 6, go to
                // processDirectedPark; otherwise an external other party moves to 2 then 3 when
                // the reporting address is the calling party, else every external party moves to
                // 8.
                if(addressMode == 3)
                    addConnection(otherAddress, 1, call, 15, 100, 31, cause, reason);
                else
                if(reason == 2 && 2 == addressMode && transferManager == null || reason == 23)
                    addConnection(null, 1, call, 8, 100, 31, cause, reason);
                else
                if(otherPartyName.startsWith("Park Number:(") && reason == 2 || reason == 27 || reason == 29 || reason == 28 || reason == 7 || reason == 6)
                    processDirectedPark(call, callingParty, callingPartyName, calledParty, calledPartyName, reason, callInfo, thirdAddress, otherAddress, connection);
                else
                if(!otherAddress.isActive())
                {
                    if(address.getName().equals(callingParty))
                    {
                        // The second step uses cause 100 and private code 12.
                        addConnection(otherAddress, 1, call, 2, 100, 31, cause, reason);
                        addConnection(otherAddress, 1, call, 3, 100, 31, 100, 12);
                    } else
                    {
                        addConnection(null, 1, call, 8, 100, 31, cause, reason);
                    }
                }
            }
        } else
        if((!otherAddress.isActive() || 2 == addressMode || 3 == addressMode) && (ConnectionImpl)currentCall.getConnectionForAddress(otherAddress) == null)
        {
            if(addElement(otherAddress) == null)
            {
                if(0 != addressMode)
                    otherAddress = firstElement(otherAddress, addressMode);
                ICCNCallInfo ccnCallInfo = callInfo.getCCNCallInfo();
                CiscoUrlInfoImpl urlInfo = null;
                CiscoPartyInfoImpl partyInfo;
                if(address.getName().equals(callingParty) && getCalledPartyPi(address.getPartition(), ccnCallInfo.getCallingPartyDnInfo().getPartition()))
                {
                    if(ccnCallInfo != null && ccnCallInfo.getCallingPartyDnInfo() != null && ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl != null)
                    {
                        urlInfo = new CiscoUrlInfoImpl(ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
                    }
                    partyInfo = new CiscoPartyInfoImpl(urlInfo, currentCall.getCurrentCallingAddress(), currentCall.getCurrentCallingPartyDisplayName(), currentCall.getCurrentCallingPartyUnicodeDisplayName(), currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCallingAddressPI(), currentCall.getCurrentCallingDisplayNamePI(), ccnCallInfo.getCallingPartyDnInfo().getVoiceMailBox(), ccnCallInfo.getCallingPartyDnInfo().getNumberType());
                } else
                {
                    if(ccnCallInfo != null && ccnCallInfo.getCalledPartyDnInfo() != null && ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl != null)
                    {
                        urlInfo = new CiscoUrlInfoImpl(ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
                    }
                    partyInfo = new CiscoPartyInfoImpl(urlInfo, currentCall.getCurrentCalledAddress(), currentCall.getCurrentCalledPartyDisplayName(), currentCall.getCurrentCalledPartyUnicodeDisplayName(), currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCalledAddressPI(), currentCall.getCurrentCalledDisplayNamePI(), ccnCallInfo.getCalledPartyDnInfo().getVoiceMailBox(), ccnCallInfo.getCalledPartyDnInfo().getNumberType());
                }
                connection = findOrCreateConnection(call, otherAddress, otherPartyName, 100, 31, 0, reason, false, otherPartyPi, otherPartyNamePi, partyInfo, null);
            }
            // Reasons 24 and 25: mode 3 gives 15, a park name goes to processDirectedPark, and
            // otherwise the other party takes the state mapped from the CCN call's state.
            if(addressMode == 3)
                addConnection(otherAddress, 1, call, 15, 100, 31, cause, reason);
            else
            if(otherPartyName.startsWith("Park Number:("))
                processDirectedPark(call, callingParty, callingPartyName, calledParty, calledPartyName, reason, callInfo, thirdAddress, otherAddress, connection);
            else
                addConnection(otherAddress, 1, call, JTAPIMapper.getJtapiCauseFromCause(call.getState()), 100, 31, cause, reason);
        }
    }

    // Directed park step. Reasons 2, 27 and 24 put the park DN's address, found in the unknown
    // partition, into state 20 with cause 512 and store the prefix on connection; reason 29
    // connects the other party and idles an unflagged external third party; reason 28 idles the
    // park partition address and moves the other party to 2 then 3; other reasons queue nothing. A
    // flush follows in every case.
    private final void processDirectedPark(ICCNCall call, String callingParty, String callingPartyName, String calledParty, String calledPartyName,
            int reason, JTAPICallInfo callInfo, AddressImpl thirdAddress, AddressImpl otherAddress, ConnectionImpl connection)
    {
        String prefixCode = null;
        String parkDn = null;
        ProviderImpl.traceModule.traceJtapiImpl("Entering Process CPIC for DPARK ");
        // the party whose display name carries the park marker is the park DN
        if(calledPartyName.indexOf("Park Number:(") >= 0)
        {
            // The called name is checked first, so a marker on both names uses the called number
            // as park DN.
            prefixCode = callInfo.getPrefixCode();
            parkDn = calledParty;
        } else
        if(callingPartyName.indexOf("Park Number:(") >= 0)
        {
            prefixCode = callInfo.getPrefixCode();
            parkDn = callingParty;
        }
        if(reason != 2 && reason != 27 && reason != 24)
        {
            if(reason == 29)
            {
                addConnection(otherAddress, 1, call, 8, 100, 513, 513, reason);
                if(thirdAddress != null && !thirdAddress.isActive())
                {
                    thirdAddress.setFlagged(false);
                    addConnection(thirdAddress, 1, call, 1, 100, 513, 513, reason);
                }
            } else
            if(reason == 28)
            {
                // The partition address is the park address recorded by onCallPartyInfoChange on
                // reason 10.
                AddressImpl partitionAddress = currentCall.getPartitionAddress();
                if(partitionAddress != null)
                    addConnection(partitionAddress, 1, call, 1, 100, 508, 508, reason);
                addConnection(otherAddress, 1, call, 2, 100, 514, 514, reason);
                addConnection(otherAddress, 1, call, 3, 100, 31, 100, reason);
            }
        } else
        {
            AddressImpl parkAddress = getCallingPartyDnInfo(parkDn, 0);
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("DPark Details : Address : ").append(parkAddress.getName()).append(":PC:").append(prefixCode).append("DPDN:").append(parkDn).toString());
            addConnection(parkAddress, 1, call, 20, 100, 512, 512, reason);
            ProviderImpl.traceModule.traceJtapiImpl("DPark : Moving connection to queued state ");
            connection.setPrefixCode(prefixCode);
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("DPark Conn Created : Prefix : (").append(connection.getDParkPrefixCode()).append(") DPARK DN : ").append(parkDn).toString());
        }
        getCallPresentable();
    }


    // Park-related party change: s, s1, s2 and s3 are the calling number, calling name, called
    // number and called name as handleCallPartyInfoChanged passes them, i is the reason and flag
    // is true when the local address is the calling side. Reason 10 parks the call, 15 and 16
    // bring the parties back.
    final void onCallPartyInfoChange(ICCNCall ccncall, String s, String s1, String s2,
				     String s3, int i, JTAPICallInfo jtapicallinfo, boolean flag, int endpointType) {  
	AddressImpl anotherAddress = null;
        String pNumber = null;
        int index = 1;
         
	// Reason 10 without a called number is ignored and nothing is flushed.
	if(i == 10 && (s2 == null || s2.length() == 0)) {
	    if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
		ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + "} ignoring "
					   + "CallPartyInfoChange event with null called party ");
	    return;
	}

	// Index 0 holds the calling party and index 1 the called party: address, name, number PI, name
	// PI and party info.
	AddressImpl aaddressimpl[] = new AddressImpl[2];
	String as[] = new String[2];
	boolean flag2[] = new boolean[2];
	boolean flag3[] = new boolean[2];
	CiscoPartyInfo cciscopartyinfo[] = new CiscoPartyInfo[2];
        
	if(s != null && s.length() != 0) {
	    // The local side is looked up with type 1 and the far side with endpointType; the calling
	    // party uses endpointType when flag is false.
	    if(!flag) {
		  aaddressimpl[0] = findAddress(s, 
					jtapicallinfo.getCallingPartyPartition(),
					endpointType);
            } else{
                aaddressimpl[0] = findAddress(s,
                                    jtapicallinfo.getCallingPartyPartition(),
                                    1);
            }
            as[0] = s1;
	    flag2[0] = jtapicallinfo.getCallingPartyPi();
	    flag3[0] = jtapicallinfo.getCallingPartyNamePi();
	    CCNPartyDnInfo ccnpartydninfo = jtapicallinfo.getCCNCallInfo().getCallingPartyDnInfo();
	    CiscoUrlInfoImpl cisconampinfoImpl = null;
	    if(ccnpartydninfo != null && ccnpartydninfo.unModifiedsipUrl != null)
	    {
	    	cisconampinfoImpl = new CiscoUrlInfoImpl(ccnpartydninfo.unModifiedsipUrl.host, ccnpartydninfo.unModifiedsipUrl.user,
	    			ccnpartydninfo.unModifiedsipUrl.port, ccnpartydninfo.unModifiedsipUrl.transPortType, ccnpartydninfo.unModifiedsipUrl.urlType);
	    }
			
	    cciscopartyinfo[0] = new CiscoPartyInfoImpl(cisconampinfoImpl, currentCall.getCurrentCallingAddress(),
									currentCall.getCurrentCallingPartyDisplayName(),
									currentCall.getCurrentCallingPartyUnicodeDisplayName(),
									currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(),
									currentCall.getCurrentCallingAddressPI(),
									currentCall.getCurrentCallingDisplayNamePI(),
									ccnpartydninfo.getVoiceMailBox(),
									ccnpartydninfo.getNumberType());
	    
	} else {
	    // No calling number: the unknown address, an empty name, both PI true and no party info.
	    if(!flag) {
		aaddressimpl[0] = getCallingPartyDeviceName(endpointType);
		  
	    } else {
		aaddressimpl[0] = getCallingPartyDeviceName(1);
	    }
	    as[0] = "";
	    flag2[0] = true;
	    flag3[0] = true;
	    cciscopartyinfo[0] = null;
	}
        
	if(s2 != null && s2.length() != 0) {
            // The called party uses endpointType when flag is true, the mirror of the calling
            // side.
            if(flag){
                aaddressimpl[1] = findAddress(s2,
			jtapicallinfo.getCalledPartyPartition(),endpointType);
            }else{
                aaddressimpl[1] = findAddress(s2,
			jtapicallinfo.getCalledPartyPartition(),
                                    1);
            }
	    as[1] = s3;
	    flag2[1] = jtapicallinfo.getCalledPartyPi();
	    flag3[1] = jtapicallinfo.getCalledPartyNamePi();
            CCNPartyDnInfo ccnpartydninfo = jtapicallinfo.getCCNCallInfo().getCalledPartyDnInfo();
            CiscoUrlInfoImpl cisconampinfoImpl = null;
	    if(ccnpartydninfo != null && ccnpartydninfo.unModifiedsipUrl != null) {
	    	cisconampinfoImpl = new CiscoUrlInfoImpl(ccnpartydninfo.unModifiedsipUrl.host, ccnpartydninfo.unModifiedsipUrl.user,
			ccnpartydninfo.unModifiedsipUrl.port, ccnpartydninfo.unModifiedsipUrl.transPortType, ccnpartydninfo.unModifiedsipUrl.urlType);
	    }
	    cciscopartyinfo[1] = new CiscoPartyInfoImpl(cisconampinfoImpl,
	                                                currentCall.getCurrentCalledAddress(),
	                                                currentCall.getCurrentCalledPartyDisplayName(),
	                                                currentCall.getCurrentCalledPartyUnicodeDisplayName(),
	                                                currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(),
	                                                currentCall.getCurrentCalledAddressPI(),
	                                                currentCall.getCurrentCalledDisplayNamePI(),
	                                                ccnpartydninfo.getVoiceMailBox(),
	                                                ccnpartydninfo.getNumberType());
	    
	} else {
	    if (flag)
		aaddressimpl[1] = getCallingPartyDeviceName(endpointType);
	    else
                aaddressimpl[1] = getCallingPartyDeviceName(1);
            
	    as[1] = "";
	    flag2[1] = true;
	    flag3[1] = true;
            cciscopartyinfo[1] = null;
            
	}
        // a joined address that is neither the calling nor the called party
        AddressImpl aaddressimpl1[] = currentCall.getJoinedAddresses();
        
        // anotherAddress is the first joined address that is neither party.
        for(int i1 = 0; i1 < aaddressimpl1.length; i1++){
	    if(!aaddressimpl1[i1].equals(aaddressimpl[0]) && !aaddressimpl1[i1].equals(aaddressimpl[1])){
		anotherAddress = aaddressimpl1[i1];
		break;
            }
        }
        // Exact name Park Number on the called side makes the called number the park number, on
        // the calling side the calling number; the endpoint type is used only when that party is
        // the far side, else index stays 1.
        if(s3.equals("Park Number")){
            if(s2!=null){
                pNumber = s2;
            }else{
                pNumber = "";
            }
            if(flag){
                index=endpointType;
            }
        }else{
             if(s1.equals("Park Number")){
                if(s!=null){
                    pNumber = s;
                }else{
                    pNumber = "";
                }
                if(!flag){
                    index=endpointType;
                }
            }
        }

    // Park: idles external parties if an external third party exists, creates a flagged connection
    // for the park number with ipCCI 10, moves it to 20 and records it as the partition address.
    if(i==10){
        // Returns before getCallPresentable if a "Park Number" address already holds a connection on
        // this call. A repeated park event therefore adds no second park connection.
        if(currentCall.getConnectionsForAddress(findAddress("Park Number",
                                        jtapicallinfo.getCalledPartyPartition(),index)).size()>0) return;
        // A null address idles every external connection, not only anotherAddress.
        if(anotherAddress!=null && anotherAddress.isActive()==false)
            addConnection((AddressImpl)null, 1, ccncall, 1,
                    100, 31, 209,i);
        AddressImpl addrpark = findAddress(pNumber, 
                        jtapicallinfo.getCalledPartyPartition(),index);
        addrpark.setFlagged(true);
        findOrCreateConnection(ccncall, addrpark, "", 100,
                31,0,10 ,false,true,true,null,null);
        addConnection(addrpark, 1, ccncall, 20,
            100, 31, 209,i);
        currentCall.setPartitionAddress(addrpark);

    }else if(i ==15){
        // Unpark (15): the park address is idled, then each party that is external and has no
        // connection on this call is created and moved to 2 then 3.
        AddressImpl partAdrr= currentCall.getPartitionAddress();
        if(partAdrr!=null){
            addConnection(partAdrr, 1, ccncall, 1,
                    100, 31, 209,i);
        }
        for(int i1 = 0; i1 < aaddressimpl.length; i1++){
            if(!(currentCall.getConnectionsForAddress(aaddressimpl[i1]).size() == 0) || (aaddressimpl[i1].isActive()))
                continue;
		findOrCreateConnection(ccncall, aaddressimpl[i1], as[i1], 
				 100, 31, 0,16,
				 false, flag2[i1], flag3[i1],cciscopartyinfo[i1],null);
	    
		addConnection(aaddressimpl[i1], 1, ccncall, 2,
					100, 31, 209,i);
		addConnection(aaddressimpl[i1], 1, ccncall, 3,
				      100, 31, 100,i);			
        }
    }else if(i ==16){
        // Reason 16: each missing external party is created and moved to 8, then an external third
        // party is unflagged and idled.
        for(int i1 = 0; i1 < aaddressimpl.length; i1++){
            if(!(currentCall.getConnectionsForAddress(aaddressimpl[i1]).size() == 0) || (aaddressimpl[i1].isActive()))
                continue;
		findOrCreateConnection(ccncall, aaddressimpl[i1], as[i1], 
				 100, 31, 0,16,
				 false, flag2[i1], flag3[i1],cciscopartyinfo[i1],null);
	    
                addConnection(aaddressimpl[i1], 1, ccncall, 8,
					      100, 31, 209,i);
        }
        if(anotherAddress!=null && anotherAddress.isActive()==false){
            anotherAddress.setFlagged(false);
            addConnection(anotherAddress, 1, ccncall, 1,
                    100, 31, 209,i);
        }
    }
    getCallPresentable();
 }
    
     // Reconciles the call with a conference participant list: each listed party gets a new
     // conferenced connection or updated info, and external connections not listed are idled.
     // ctrlinfo identifies the controller when there is no conference manager.
     final void onConferenceParticipants(ICCNCall ccncall, AddressImpl addressimpl, JTAPICCNParticipantInfo jtapiccnparticipantinfo, JTAPICCNParticipantInfo ajtapiccnparticipantinfo[],
                                                                             JTAPICCNParticipantInfo ctrlinfo, int event)
    {
         AddressImpl aaddressimpl[] = null;
         JTAPICCNParticipantInfo ajtapiccnparticipantinfo1[] = null;
         // Call info is built fresh from the CCN call for conferenceCall.
         JTAPICallInfo jtapicallinfo = createCallInfo(ccncall);
           if(ajtapiccnparticipantinfo != null && ajtapiccnparticipantinfo.length > 0){
           // One slot more than the list for origParty, which is stored last.
           aaddressimpl = new AddressImpl[ajtapiccnparticipantinfo.length + 1];
           ajtapiccnparticipantinfo1 = new JTAPICCNParticipantInfo[ajtapiccnparticipantinfo.length + 1];
           int index = 0;
           for(int j = 0; j < ajtapiccnparticipantinfo.length; j++){
                String s1 = ajtapiccnparticipantinfo[j].number;
                ajtapiccnparticipantinfo1[index] = ajtapiccnparticipantinfo[j];
            	// Numbered participants get their address; unnumbered ones the unknown address for
            	// their endpoint type with an empty name and both PI true.
            	if(s1 != null && s1.length() != 0)
            	    aaddressimpl[index++] = findAddress(s1, ajtapiccnparticipantinfo[j].partition, ajtapiccnparticipantinfo[j].endpointType);
            	else{
            	    aaddressimpl[index] = getCallingPartyDeviceName(ajtapiccnparticipantinfo[j].endpointType);
            	    ajtapiccnparticipantinfo1[index].name = "";
            	    ajtapiccnparticipantinfo1[index].numberPI = true;
            	    ajtapiccnparticipantinfo1[index++].namePI = true;
            	}
                }

            if(jtapiccnparticipantinfo != null){
                ajtapiccnparticipantinfo1[index] = jtapiccnparticipantinfo;
                String s18 = jtapiccnparticipantinfo.number;
                if(s18 != null && s18.length() != 0)
				aaddressimpl[index++] = findAddress(s18, jtapiccnparticipantinfo.partition, jtapiccnparticipantinfo.endpointType);
				else{
				aaddressimpl[index] = getCallingPartyDeviceName(jtapiccnparticipantinfo.endpointType);
				ajtapiccnparticipantinfo1[index].name = "";
				ajtapiccnparticipantinfo1[index].numberPI = true;
				ajtapiccnparticipantinfo1[index++].namePI = true;
				}
            }
           }

       if(aaddressimpl != null){
		ICCNCall ictrlccncall=null;
		ConnectionImpl ctrlcCallConn=null;
		Connection[] controllerConnections=currentCall.getConnections();
		// Starts with every current connection; each listed party is removed, so what remains are
		// connections no longer in the conference.
		VectorLight controllerConns = new VectorLight(controllerConnections);
		// The controller comes from the conference manager when present, else from ctrlinfo; an
		// internal controller's connection supplies the controlling CCN call.
		if(callCleared !=null){
		    addressimpl =  callCleared.getConferenceControllerAddress();
		}else{	
			addressimpl=findAddress(ctrlinfo.number,ctrlinfo.partition,ctrlinfo.endpointType);
		}
	      if(addressimpl != null && addressimpl.isActive()==true)
	      {
	      	ctrlcCallConn = (ConnectionImpl)addressConnections.get(addressimpl);
	      	ictrlccncall=ctrlcCallConn.getCurrentCall();
	      }
		for(int i = 0; i < aaddressimpl.length; i++){
		     CiscoPartyInfoImpl cpinfo = null;
					if (ajtapiccnparticipantinfo1[i] !=null && ajtapiccnparticipantinfo1[i].partyDnInfo != null && ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl != null){
						CiscoUrlInfoImpl	cisconampinfoImpl =new CiscoUrlInfoImpl(ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl.host, ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl.user,
                		                 ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl.port, ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl.transPortType, ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl.urlType);
						cpinfo = new CiscoPartyInfoImpl(cisconampinfoImpl,aaddressimpl[i],ajtapiccnparticipantinfo1[i].name, ajtapiccnparticipantinfo1[i].sessionTag, ajtapiccnparticipantinfo1[i].sessionIndex,ajtapiccnparticipantinfo1[i].numberPI,ajtapiccnparticipantinfo1[i].namePI,
						                                ajtapiccnparticipantinfo1[i].partyDnInfo.getVoiceMailBox(),
						                                ajtapiccnparticipantinfo1[i].partyDnInfo.getNumberType());
					} else {
						 cpinfo = null;
					}

			// A party without a connection is conferenced in only when external; event becomes
			// conferenceCall's state argument and the participant's state its cstate.
			ConnectionImpl connectionimpl = (ConnectionImpl)currentCall.getConnectionForAddress(aaddressimpl[i]);
			if(connectionimpl == null)
			{
				if(aaddressimpl[i].isActive()==false)
					conferenceCall(ccncall, aaddressimpl[i], ajtapiccnparticipantinfo1[i].name,
							       event, jtapicallinfo, ajtapiccnparticipantinfo1[i].numberPI,
								   ajtapiccnparticipantinfo1[i].namePI,
								   ajtapiccnparticipantinfo1[i].state,
								   ajtapiccnparticipantinfo1[i].callId,
								   cpinfo,
								   addressimpl);
			}else
			{
				controllerConns.removeElement(connectionimpl);
				// Existing connection: PI 2 or 3 from numberPI, controlling call set for an
				// internal controller, then for an external address entries without a call ID are
				// cleared and info added for a new call ID, while an internal one has its info
				// updated.
				connectionimpl.updateAddressPI(ajtapiccnparticipantinfo1[i].numberPI ? 2
									       : 3);	
				if(addressimpl != null && addressimpl.isActive()==true){
					connectionimpl.setConfCtlCCNCall(ictrlccncall);
				}
				
				if(aaddressimpl[i].isActive()==false){
                                   connectionimpl.clearPartyInfoWithNullCi();
				   if(!connectionimpl.partyInfoTable.containsValue(ajtapiccnparticipantinfo1[i].callId)){
				        connectionimpl.addPartyInfo(cpinfo,ajtapiccnparticipantinfo1[i].callId);
				   }
				}
				else
				      connectionimpl.updatePartyInfo(cpinfo,ajtapiccnparticipantinfo1[i].callId);
					  
				connectionimpl.setConferenceCI(ajtapiccnparticipantinfo1[i].callId);
			
			}
	}
		// Leftover external connections are idled with sub cause 207, or 100 for event 39.
		int addconFlag=207;
		if(event==39){
		    	addconFlag=100;
		}
		Iterator e = controllerConns.elements();
		while(e!=null && e.hasMoreElements()==true)
		{
			ConnectionImpl connectionimpl = (ConnectionImpl)e.nextElement();
			if(connectionimpl!=null && connectionimpl.isExternal()==true){
                          addConnection((AddressImpl)connectionimpl.getAddress(), 1, ccncall, 1, 100, 31, addconFlag, event);
                     }
		}
        }
        getCallPresentable();
    }
     
    // Participant change during a transfer: parties without a connection get transfer connections,
    // the transfer controller is idled when external, and unlisted external connections are idled
    // with sub cause 212.
    final void onCallParticipantsChanged(ICCNCall ccncall, AddressImpl addressimpl, JTAPICCNParticipantInfo jtapiccnparticipantinfo,
				   JTAPICCNParticipantInfo ajtapiccnparticipantinfo[], AddressImpl addressimpl1)
    {
        CallImpl consCall = null;
	// The consult call supplies the CCN call for internal participants.
	if(transferManager != null) 
	    consCall = transferManager.getConsultCall();
        AddressImpl aaddressimpl[] = null;
        int ai[] = null;
	JTAPICallInfo jtapicallinfo = createCallInfo(ccncall);
	JTAPICCNParticipantInfo ajtapiccnparticipantinfo1[] = null;
	if(ajtapiccnparticipantinfo != null && ajtapiccnparticipantinfo.length > 0){
	    ajtapiccnparticipantinfo1 = new JTAPICCNParticipantInfo[ajtapiccnparticipantinfo.length + 1];
	    aaddressimpl = new AddressImpl[ajtapiccnparticipantinfo.length + 1];
	    ai = new int[ajtapiccnparticipantinfo.length + 1];
	    int index=0;
	    for(int i = 0; i < ajtapiccnparticipantinfo.length; i++){
		String s = ajtapiccnparticipantinfo[i].number;
		ai[index] = ajtapiccnparticipantinfo[i].state;
		ajtapiccnparticipantinfo1[index]=ajtapiccnparticipantinfo[i];
		if(s != null && s.length() != 0){
                   // Display names are set on the found addresses from the participant names.
                   AddressImpl temp_aaddressimpl = findAddress(s, ajtapiccnparticipantinfo[i].partition, ajtapiccnparticipantinfo[i].endpointType);
                   if(temp_aaddressimpl != null)
                     temp_aaddressimpl.setDisplayName(ajtapiccnparticipantinfo[i].name);
    		     aaddressimpl[index++] = temp_aaddressimpl;
		}else{
		    aaddressimpl[index] = getCallingPartyDeviceName(ajtapiccnparticipantinfo[i].endpointType);
		    ajtapiccnparticipantinfo1[index].name = "";
		    ajtapiccnparticipantinfo1[index].numberPI = true;
		    ajtapiccnparticipantinfo1[index++].namePI = true;
		}
	    }
	    if(jtapiccnparticipantinfo != null){
		ai[index] = jtapiccnparticipantinfo.state;
		ajtapiccnparticipantinfo1[index]=jtapiccnparticipantinfo;
		if(jtapiccnparticipantinfo.number != null && jtapiccnparticipantinfo.number.length() !=0){
                   AddressImpl temp_aaddressimpl=findAddress(jtapiccnparticipantinfo.number, jtapiccnparticipantinfo.partition, jtapiccnparticipantinfo.endpointType);
                   if(temp_aaddressimpl != null)
                     temp_aaddressimpl.setDisplayName(jtapiccnparticipantinfo.name);
		   aaddressimpl[index++] = temp_aaddressimpl;
	        }else{
		   aaddressimpl[index] = getCallingPartyDeviceName(jtapiccnparticipantinfo.endpointType);
		   ajtapiccnparticipantinfo1[index].name = "";
		   ajtapiccnparticipantinfo1[index].numberPI = true;
		   ajtapiccnparticipantinfo1[index++].namePI = true;
		}
	    }
	}
	// The controller, when given, still on the call and external, is idled with sub cause 212 and
	// reason 2 before the new connections.
	if(addressimpl1 != null && currentCall.getConnectionsForAddress(addressimpl1).size() >0 && addressimpl1.isActive()==false){
	    addConnection(addressimpl1, 1, ccncall, 1, 100, 31, 212, 2);
	}

	if(aaddressimpl != null){
	      ICCNCall agentccncall=null;
	      Connection[] controllerConnections=currentCall.getConnections();
	      VectorLight controllerConns = new VectorLight(controllerConnections);
	      for(int i = 0; i < aaddressimpl.length; i++){
		CiscoPartyInfoImpl cpinfo=null;
		// Internal participants use the consult call's CCN call for their address when a consult
		// call exists; others use ccncall. The participant state becomes the external state in
		// createTransferConnection.
		if(currentCall.getConnectionForAddress(aaddressimpl[i]) == null){
		          if(aaddressimpl[i].isActive()== true && consCall!=null)
                             agentccncall = consCall.getCCNCall(aaddressimpl[i]);
                          else
			     agentccncall=ccncall;
					if (ajtapiccnparticipantinfo1[i] !=null && ajtapiccnparticipantinfo1[i].partyDnInfo != null && ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl != null){
						CiscoUrlInfoImpl cisconampinfoImpl =new CiscoUrlInfoImpl(ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl.host, ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl.user,
                		                 ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl.port, ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl.transPortType, ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl.urlType);
						cpinfo = new CiscoPartyInfoImpl(cisconampinfoImpl,aaddressimpl[i],ajtapiccnparticipantinfo1[i].name, ajtapiccnparticipantinfo1[i].sessionTag, ajtapiccnparticipantinfo1[i].sessionIndex,ajtapiccnparticipantinfo1[i].numberPI,ajtapiccnparticipantinfo1[i].namePI,
						                                ajtapiccnparticipantinfo1[i].partyDnInfo.getVoiceMailBox(),
						                                ajtapiccnparticipantinfo1[i].partyDnInfo.getNumberType());
					}
		    // The participant call ID is set as the conference CI on the returned connection.
		    createTransferConnection(agentccncall, aaddressimpl[i], 2, jtapicallinfo, ai[i],cpinfo,ajtapiccnparticipantinfo1[i].callId).setConferenceCI(ajtapiccnparticipantinfo1[i].callId);
		}else
		    controllerConns.removeElement(currentCall.getConnectionForAddress(aaddressimpl[i]));
	    }
	    
		Iterator e = controllerConns.elements();
		while(e!=null && e.hasMoreElements()==true)
		{
			ConnectionImpl connectionimpl = (ConnectionImpl)e.nextElement();
			if(connectionimpl!=null && connectionimpl.isExternal()==true)
			{
                          addConnection((AddressImpl)connectionimpl.getAddress(), 1, ccncall, 1,
                          100, 31, 212, 2);
                                
			}
		}
	}
	getCallPresentable();
    }
    
    // Participant list for park-style conference events: creates external connections for new
    // parties, idles unlisted external ones, and marks the call as a conference.
    final void onCallStateParticipants(ICCNCall ccncall, AddressImpl addressimpl, JTAPICCNParticipantInfo jtapiccnparticipantinfo,
				   JTAPICCNParticipantInfo ajtapiccnparticipantinfo[], JTAPICCNParticipantInfo ctrlinfo, int event)
    {
	AddressImpl aaddressimpl[] = null;
	JTAPICCNParticipantInfo ajtapiccnparticipantinfo1[] = null; 
	// emask is 31 by default and 512, 513 or 514 for events 27, 29 and 28; it serves as both meta
	// code and sub cause of the updates.
	int emask=31;
	if(27 == event) emask=512;
	if(29 == event) emask=513;
	if(28 == event) emask=514;
	if(ajtapiccnparticipantinfo != null && ajtapiccnparticipantinfo.length > 0){
        	aaddressimpl = new AddressImpl[ajtapiccnparticipantinfo.length + 1];
		ajtapiccnparticipantinfo1 = new JTAPICCNParticipantInfo[ajtapiccnparticipantinfo.length + 1];
		int index = 0;
		for(int i = 0; i < ajtapiccnparticipantinfo.length; i++){
			// index advances on every pass, so it equals i here.
			ajtapiccnparticipantinfo1[index] = ajtapiccnparticipantinfo[index];
			String s1 = ajtapiccnparticipantinfo[i].number;
        	if(s1 != null && s1.length() != 0){
				aaddressimpl[index++] = findAddress(s1, ajtapiccnparticipantinfo[i].partition, ajtapiccnparticipantinfo[i].endpointType);
	    	} else{
	        aaddressimpl[index] = getCallingPartyDeviceName(ajtapiccnparticipantinfo[i].endpointType);
			ajtapiccnparticipantinfo1[index].name="";
			ajtapiccnparticipantinfo1[index].numberPI=true;
			ajtapiccnparticipantinfo1[index++].namePI=true;
  		}
	  }

	if(jtapiccnparticipantinfo != null){
	    ajtapiccnparticipantinfo1[index] = jtapiccnparticipantinfo;
	    String s18 = jtapiccnparticipantinfo.number;
	    if(s18 != null && s18.length() !=0)
            	aaddressimpl[index++] = findAddress(s18, jtapiccnparticipantinfo.partition, jtapiccnparticipantinfo.endpointType);
	    else {
	    	aaddressimpl[index] = getCallingPartyDeviceName(jtapiccnparticipantinfo.endpointType);
		ajtapiccnparticipantinfo1[index].name="";
		ajtapiccnparticipantinfo1[index].numberPI=true;
		ajtapiccnparticipantinfo1[index++].namePI=true;
	    }
		
	}
	}
       if(aaddressimpl != null){
	Connection[] controllerConnections=currentCall.getConnections();
	VectorLight controllerConns = new VectorLight(controllerConnections);
	for(int i = 0; i < aaddressimpl.length; i++){
	    ConnectionImpl connectionimpl = (ConnectionImpl)currentCall.getConnectionForAddress(aaddressimpl[i]);
		if(connectionimpl == null){
			// Only external parties get connections; a parked name stores the prefix and moves to
			// 20, any other moves to 8 with sub cause 209 and reason 10.
			if(aaddressimpl[i].isActive()== false){

						CiscoPartyInfoImpl cpinfo=null;
						CiscoUrlInfoImpl cisconampinfoImpl =null;
					if ( ajtapiccnparticipantinfo1[i] !=null && ajtapiccnparticipantinfo1[i].partyDnInfo != null && ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl != null){
						cisconampinfoImpl =new CiscoUrlInfoImpl(ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl.host, ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl.user,
            		                     ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl.port, ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl.transPortType, ajtapiccnparticipantinfo1[i].partyDnInfo.unModifiedsipUrl.urlType);
				 
					}
						 cpinfo =new CiscoPartyInfoImpl(cisconampinfoImpl,aaddressimpl[i], ajtapiccnparticipantinfo1[i].name, ajtapiccnparticipantinfo1[i].sessionTag,
																   ajtapiccnparticipantinfo1[i].sessionIndex, ajtapiccnparticipantinfo1[i].numberPI, ajtapiccnparticipantinfo1[i].namePI,
																   ajtapiccnparticipantinfo1[i].partyDnInfo.getVoiceMailBox(),
																   ajtapiccnparticipantinfo1[i].partyDnInfo.getNumberType());
				ConnectionImpl newconnection = findOrCreateConnection(ccncall, aaddressimpl[i], ajtapiccnparticipantinfo1[i].name, 100, 31,
					   0,event, false, ajtapiccnparticipantinfo1[i].numberPI, ajtapiccnparticipantinfo1[i].namePI,cpinfo,ajtapiccnparticipantinfo1[i].callId);
			
				String s9=getCallingAddress(ajtapiccnparticipantinfo1[i].name);
				if(s9 !=null && newconnection != null){
					newconnection.setPrefixCode(s9);
					addConnection(aaddressimpl[i], 1, ccncall, 20,
							      100, emask, emask,event);
				}else{
					addConnection(aaddressimpl[i], 1, ccncall, 8,
							      100, 31, 209, 10);
				}
			}
		}else{
			controllerConns.removeElement(connectionimpl);
		}
	}

	Iterator e = controllerConns.elements();
		while(e!=null && e.hasMoreElements()==true){
			ConnectionImpl connectionimpl = (ConnectionImpl)e.nextElement();
			if(connectionimpl!=null && connectionimpl.isExternal()==true){
                          addConnection((AddressImpl)connectionimpl.getAddress(), 1, ccncall, 1,
                                                100, 31, emask,event);
                         }
		}

	}
	// The conference flag is set in every case, even with no participants.
	setConferenceFlag(true);
    }


	/**
	 * Handles a conference state change of the call
	 */
	final void handleConferenceStateChanged(ICCNCall ccnCall, AddressImpl addr, int newCallState, CCNGlobalCallID callID,
	                                        int type, JTAPICCNParticipantInfo origParty, JTAPICCNParticipantInfo[] involvedParticipants,
	                                        JTAPICCNParticipantInfo destPrty, int reason, JTAPICCNParticipantInfo lastRedirectingParty,
	                                        String state, String complete, String savedCallId, boolean btLg) {

		// Stores the local conference bridge ID first. Most branches act only when newCallState
		// differs from the last state seen, so a repeated report does nothing; the reason 15, 16,
		// 10 and 27 branch runs every time.
		currentCall.setLocalConferenceBridgeId(complete);
		// Reason 9, type 1: conference joined; participants are reconciled through
		// onConferenceParticipants with destPrty as controller info and reason as the event.
		if (reason == 9 && type == 1) {
			currentCall.setConference(true);

			callStateCause = btLg;
			if (callCleared == null) {
				if (ProviderImpl.traceModule.warningTrace.isEnabled()) {
					ProviderImpl.traceModule.warningTrace.println(
							"{"
									+ currentCall
									+ "}"
									+ "CallManager:ConferenceStateChangedEv: " + "is received for feature other than conference,"
									+ "ConferenceMgr is NULL !! ");
				}
			}

			if (this.callState != newCallState) {
				this.callState = newCallState;
				onConferenceParticipants(ccnCall, addr, origParty, involvedParticipants, destPrty, reason);
			}
		} else if (reason == 2 && type == 1) {
			// Reason 2, type 1: transfer merge; participants go through onCallParticipantsChanged
			// and the transfer manager is told the transfer ended.
			currentCall.setConference(true);
			if (this.callState != newCallState) {
				this.callState = newCallState;

				onCallParticipantsChanged(ccnCall, addr, origParty, involvedParticipants,
						(transferManager != null) ? transferManager.getTransferControllerAddress() : null);

				if (transferManager == null) {
					if (ProviderImpl.traceModule.warningTrace.isEnabled()) {
						ProviderImpl.traceModule.warningTrace.println(
								"{" + currentCall + "}" + "CallManager:ConferenceStateChangedEv: ERROR "
										+ "or conference chain scenario: "
										+ "Transfer Manager is null");

					}
					return;
				}
				transferManager.setTransferEnded(true);
			}
		} else if (((reason == 15) ||
				(reason == 16) ||
				(reason == 10) || (reason == 27))
				&& type == 1) {
			// Park-related conference events always update callState and go to
			// onCallStateParticipants.
			currentCall.setConference(true);
			this.callState = newCallState;
			onCallStateParticipants(ccnCall, addr, origParty, involvedParticipants, destPrty, reason);
		} else if (((type == 2) && (reason == 2))
				|| ((reason == 20))) {
			// nothing to do for these

		} else if (type == 2) {
			// Type 2: a party left. Its party info is removed from its connection, and an external
			// party left with none is idled with sub cause 207 for reason 9 with
			// callAttributeType, 209 for reason 10, else 100.
			if (this.callState != newCallState) {
				this.callState = newCallState;
				int ciscoCause = 100;
				if (reason == 9 & getCallPtyInfoChg()) {
					ciscoCause = 207;
				} else if (reason == 10) {
					ciscoCause = 209;
				}
				// Only a party other than addr, by number or by partition, is processed.
				if (origParty != null && !addr.getName().equals(origParty.number)
						|| addr.getName().equals(origParty.number)
						&& !getCalledPartyPi(origParty.partition, addr.getPartition())) {
					AddressImpl origAddr = findAddress
							(origParty.number, origParty.partition, origParty.endpointType);
					ConnectionImpl testConn = null;
					if (origAddr.isActive()) {
						testConn = (ConnectionImpl) addressConnections.get(origAddr);
					} else {
						// External connections are found by scanning TYPE for the one whose
						// address equals origAddr; the last match wins.
						for (ConnectionImpl con : (Set<ConnectionImpl>) TYPE.keySet()) {
							AddressImpl addr2 = (AddressImpl) TYPE.get(con);
							if (addr2.equals(origAddr)) {
								testConn = con;
							}
						}
					}
					CiscoUrlInfoImpl sipURLInfo = null;
					String toAddress = null;
					if ((origParty != null) && (origParty.partyDnInfo != null)) {
						if (origParty.partyDnInfo != null) {
							sipURLInfo = new CiscoUrlInfoImpl(origParty.partyDnInfo.unModifiedsipUrl.host,
									origParty.partyDnInfo.unModifiedsipUrl.user,
									origParty.partyDnInfo.unModifiedsipUrl.port,
									origParty.partyDnInfo.unModifiedsipUrl.transPortType,
									origParty.partyDnInfo.unModifiedsipUrl.urlType);
						}

					}
					CiscoPartyInfoImpl pInfo
							= new CiscoPartyInfoImpl(sipURLInfo, origAddr, origParty.name
							, origParty.sessionTag, origParty.sessionIndex, origParty.numberPI, origParty.namePI,origParty.partyDnInfo.getVoiceMailBox(),origParty.partyDnInfo.getNumberType());
					if (testConn != null) {
						testConn.removePartyInfo(pInfo);
						// A connection that still holds party info releases any thread waiting on
						// its postCondition.
						if (!testConn.isPartyInfoEmpty() && testConn.postCondition != null) {
							testConn.postCondition.set();
						}
					}
					if (!origAddr.isActive() && (testConn == null || testConn.isPartyInfoEmpty())) {
						addConnection
								(origAddr, 1, ccnCall
										, 1, 100
										, 0, ciscoCause, reason);
					}
				}
			}
		} else if (type == 3) {

			// Type 3: an external party that still has a connection moves to the state reported
			// for it.
			if (this.callState != newCallState) {
				this.callState = newCallState;
				AddressImpl origAddr = findAddress(origParty.number, origParty.partition, origParty.endpointType);
				if (!origAddr.isActive() && (addElement(origAddr) != null)) {
					addConnection
							(origAddr, 1, ccnCall, origParty.state
									, 100, 0, 100, reason);
				}
			}
		} else {
			// Any other type reconciles the participant list as reason 9 does.
			if (this.callState != newCallState) {
				this.callState = newCallState;
				onConferenceParticipants(ccnCall, addr, origParty, involvedParticipants, destPrty, reason);
			}
		}
	}

	// ~end handleConferenceStateChanged()

	final void onRecordingStarted(ICCNCall ccnCall, AddressImpl dest) {

		// Queues a recording-started event for this device's terminal connection with causes
		// 100/100, then flushes.
		TerminalConnectionImpl tc = (TerminalConnectionImpl) addConnection.get(
				ccnCall.getDeviceName() + dest.getName());

		CiscoTermConnRecordingStartedEvImpl recEv =
				new CiscoTermConnRecordingStartedEvImpl
						(tc, 100,
								100, 12);

		addElement.addElement(recEv);
		getCallPresentable();
	}

	// ~end onRecordingStarted()

	final void onRecordingEnded(ICCNCall ccnCall, AddressImpl dest, int endcause, int cause7) {

		TerminalConnectionImpl tc = (TerminalConnectionImpl) addConnection.get(
				ccnCall.getDeviceName() + dest.getName());

		// Clears the recorder info before the end event; the event meta code comes from
		// existing(cause7).
		tc.setCiscoRecorderInfo(null);
		CiscoTermConnRecordingEndEvImpl recEv =
				new CiscoTermConnRecordingEndEvImpl
						(tc, endcause,
								existing(cause7), 12);

		addElement.addElement(recEv);
		getCallPresentable();

	}

	// ~end onRecordingEnded()

	final void onMonitoringStarted(ICCNCall ccnCall, AddressImpl dest, int endcause) {
		// Queues a monitoring-started event with causes 100/100 and endcause, then flushes.
		TerminalConnectionImpl tc = (TerminalConnectionImpl) addConnection.get(
				ccnCall.getDeviceName() + dest.getName());

		CiscoTermConnMonitoringStartedEvImpl recEv =
				new CiscoTermConnMonitoringStartedEvImpl
						(tc, 100,
								100, endcause, 12);

		addElement.addElement(recEv);
		getCallPresentable();

	}

	// ~end onMonitoringStarted()

	final void onMonitoringEnded(ICCNCall ccnCall, AddressImpl dest, int endcause, int endcause2, int cause7) {

		TerminalConnectionImpl tc = (TerminalConnectionImpl) addConnection.get(
				ccnCall.getDeviceName() + dest.getName());

		// Clears the monitor target info before the end event.
		tc.setCiscoMonitorTargetInfo(null);
		CiscoTermConnMonitoringEndEvImpl recEv =
				new CiscoTermConnMonitoringEndEvImpl
						(tc, endcause2,
								existing(cause7), endcause, 12);

		addElement.addElement(recEv);
		getCallPresentable();

	}

	// ~end onMonitoringEnded()

	final void onCallAttributeChanged(ICCNCall ccnCall, AddressImpl dest, CCNCallAttributeInfo attrInfo) {
		TerminalConnectionImpl tc = (TerminalConnectionImpl) addConnection.get(
				ccnCall.getDeviceName() + dest.getName());
		// Cause is 110 for an existing attribute and 100 otherwise; a null info returns after a
		// warning and flushes nothing.
		int s1Cause = (attrInfo != null && attrInfo.existing) ?
				110 : 100;
		int cause = s1Cause;

		if (attrInfo == null) {
			if (ProviderImpl.traceModule.warningTrace.isEnabled()) {
				ProviderImpl.traceModule.warningTrace.println(
						"{" + currentCall + "}"
								+ "CM: null CCNCallAttributeInfo !! ");

			}
			return;
		}

		// The initiator case uses this lookup with endpoint 1; the target case uses the monitoring
		// lookup and the recorder case endpoint 0.
		AddressImpl ad = findAddress(attrInfo.number, attrInfo.partition, 1);
		switch (attrInfo.callAttributeType) {
			case 1:
				CiscoMonitorInitiatorInfoImpl mi
						= new CiscoMonitorInitiatorInfoImpl
						(ad, attrInfo.deviceName, attrInfo.callID);
				tc.setCiscoMonitorInitiatorInfo(mi);
				addElement.addElement(
						new CiscoTermConnMonitorInitiatorInfoEvImpl
								(tc, cause,
										cause, 12
										, mi));
				break;

			case 2:
				AddressImpl monTarg = getCallingParty
						(attrInfo.number, attrInfo.partition, 0, "Monitoring");
				CiscoMonitorTargetInfoImpl mt
						= new CiscoMonitorTargetInfoImpl
						(monTarg, attrInfo.deviceName, attrInfo.callID);
				tc.setCiscoMonitorTargetInfo(mt);
				addElement.addElement(
						new CiscoTermConnMonitorTargetInfoEvImpl
								(tc, cause,
										cause, 12
										, mt));
				break;

			case 3:
				AddressImpl rec = findAddress(attrInfo.number, attrInfo.partition, 0);
				CiscoRecorderInfoImpl ri = new CiscoRecorderInfoImpl(rec, attrInfo.deviceName);
				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
					ProviderImpl.traceModule.traceJtapiImpl(
							"{" + currentCall + "} creating CiscoTermConnRecordingTargetInfoEv with "
									+ rec + " " + attrInfo.deviceName);
				}
				tc.setCiscoRecorderInfo(ri);
				addElement.addElement(
						new CiscoTermConnRecordingTargetInfoEvImpl
								(tc, cause,
										cause, 12
										, ri));
				break;

			default:
				break;
		} // end switch

		// Unknown attribute types queue nothing but still flush.
		getCallPresentable();

	}

	// ~end onCallAttributeChanged()

	/**
	 * Returns the first address of the call that is neither the originating
	 * nor the destination address
	 */
	final AddressImpl callStateCause(String origAddr, String destAddr
			, int origEndpointType, String origPartition, String destPartition) {

		// Returns null while the conference flag is set. Otherwise the originating party, with its
		// endpoint type, and the destination, with type 1, are excluded and the first other joined
		// address is returned, or null.
		if (getCalledAddress())
			return null;

		AddressImpl retVal = null;
		AddressImpl[] excluded = new AddressImpl[2];
		excluded[0] = findAddress(origAddr, origPartition, origEndpointType);
		excluded[1] = findAddress(destAddr, destPartition, 1);

		AddressImpl[] connsAddrs = currentCall.getJoinedAddresses();
		for (int i = 0; i < connsAddrs.length; i++) {
			if (!((connsAddrs[i].equals(excluded[0]))
					|| (connsAddrs[i].equals(excluded[1])))) {
				retVal = connsAddrs[i];
				break;
			}
		} // end for

		return retVal;
	}

	// ~end callStateCause()

	/**
	 * Tests whether the name belongs to a conference bridge, barge or the
	 * Call Manager itself
	 */
	final boolean callStateChanged(String callId) {

		// True for names starting with cbn or Barge and for names equal to Call Manager or
		// Conference. Example: Barge In and cbn12 give true, Conference Room and barge give false.
		if ((callId != null) && (!(callId.equals("")) &&
				(callId.startsWith("cbn") ||
						callId.equals("Call Manager") ||
						callId.equals("Conference") ||
						callId.startsWith("Barge")))
				)
			return true;
		return false;
	}

	// Delivers one DTMF digit as its own event set with meta code 129, outside the addElement
	// queue. Nothing happens without the terminal, its terminal connection, or DTMF detection
	// enabled on it.
	final synchronized void onDtmfReceived(AddressImpl ia, ICCNCall icall, int digcode) {

		/* check the terminal */
		TerminalImpl termi = provider.getTerminalByNameInternal(icall.getDeviceName());
		if (termi == null)
			return;

		/* check the terminal connection */

		TerminalConnectionImpl tc = (TerminalConnectionImpl) addConnection.get(
				icall.getDeviceName() + ia.getName());

		if (tc == null)
			return;

		/* check the dtmf detection */
		if (!tc.isDtmfDetection()) {
			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
				ProviderImpl.traceModule.traceJtapiImpl(
						"{" + currentCall + "}"
								+ " skipping MediaTermConnDtmfEvImpl event because dtmfDetection is disabled");
			}
			return;
		}

		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + "}"
					+ " MediaTermConnDtmfEvImpl event.");
		}

		EventVector events = new EventVector();
		// The initial value is replaced for every supported code; an unsupported code sends no
		// event.
		char digit = (char) 90;
		boolean validDigitCode = true;
		// Codes 0-9 map to digits, 10-13 to A-D, 14 to * and 15 to #. Example: 12 gives C.
		switch (digcode) {
			case 0:
				digit = (char) 48; // '0'
				break;
			case 1:
				digit = (char) 49; // '1'
				break;
			case 2:
				digit = (char) 50; // '2'
				break;
			case 3:
				digit = (char) 51; // '3'
				break;
			case 4:
				digit = (char) 52; // '4'
				break;
			case 5:
				digit = (char) 53; // '5'
				break;
			case 6:
				digit = (char) 54; // '6'
				break;
			case 7:
				digit = (char) 55; // '7'
				break;
			case 8:
				digit = (char) 56; // '8'
				break;
			case 9:
				digit = (char) 57; // '9'
				break;
			case 10:
				digit = (char) 65; // 'A'
				break;
			case 11:
				digit = (char) 66; // 'B'
				break;
			case 12:
				digit = (char) 67; // 'C'
				break;
			case 13:
				digit = (char) 68; // 'D'
				break;
			case 14:
				digit = (char) 42; // '*'
				break;
			case 15:
				digit = (char) 35; // '#'
				break;
			default:
				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
					ProviderImpl.traceModule.traceJtapiImpl(
							"{" + currentCall + "}"
									+ " MediaTermConnDtmfEvImpl Unsupported digit = "
									+ digcode);

				}
				validDigitCode = false;
				break;
		} // end switch
		if (validDigitCode) {
			MediaTermConnDtmfEvImpl mt =
					new MediaTermConnDtmfEvImpl
							(tc, 400,
									digit, 12);

			events.addElement(mt);
			getCallInfo(events, 129);
		}

	}

	// Only tone type 121 is reported, as a tone-changed event in its own set with meta code 129,
	// outside the addElement queue.
	final synchronized void onToneChanged(AddressImpl ia, ICCNCall icall, int tones, int tonetype, int duration) {

		if (tonetype == 121) {
			int oldCause = 510;
			int failCause = 22;

			EventVector vec = new EventVector();
			vec.addElement
					(new CiscoToneChangedEvImpl("CiscoToneChangedEv", currentCall
							, 100, oldCause, tones
							, duration, failCause));
			getCallInfo(vec, 129);
		}

	}

	/**
	 * Makes up an idle call state for the address
	 */
	final void onCallIdle(ICCNCall ccnCall, AddressImpl dest, int cause) {
		if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
			ProviderImpl.traceModule.traceJtapi("{Address:"+dest
					+"|Call:"+currentCall.toString(ccnCall)
					+"} MAKEUP CallStateChanged [ state="
					+"STATE_IDLE"
					+" cause="
					+"NOERROR"
					+" ]");
		}

		JTAPICallInfo ci = createCallInfo(ccnCall);
		// Passes -1 as reason so the reason comes from a fresh call info; the cause is mapped
		// through JTAPIMapper.
		startCallEventWithReason(ccnCall, 1, JTAPIMapper.getJtapiCause(cause),
				dest, null, -1, ci);

	} // end onCallIdle()

	/**
	 * Finds the connection of the address on this call or creates it
	 */
	final ConnectionImpl findOrCreateConnection
	(ICCNCall ccnCall, AddressImpl dest, String callId
			, int cause, int cause2, int calledPartyPi, int ipCCI
			, boolean isPresentable, boolean hasCallHistoryInfo
			, boolean hasDivertedCallHistoryInfo, CiscoPartyInfo pi, CCNCallID key) {
		// Returns the connection for dest on this call, creating it if needed: internal addresses
		// are looked up in addressConnections, external ones in TYPE. Returns null when callId is
		// a bridge name but dest is not; otherwise the ConnCreated event, party info and, for
		// bridge addresses, a conference chain event are queued.
		ConnectionImpl conn = null;

		if (dest.isActive()) {
			conn = (ConnectionImpl) addressConnections.get(dest);
			// An internal lookup whose connection belongs to another address is treated as
			// missing.
			if ((conn != null) &&
					(!conn.getAddress().equals(dest))) {
				conn = null;
			}
		} else {
			conn = addElement(dest);
		}

		// a bridge name as call id only counts when the address is a bridge too
		if (callStateChanged(callId) && !callStateChanged(dest.getName()))
			return null;

		if (conn == null) {

			// Type 4 addresses get status 1, 2 (only if inactive) or 4 from the CCN call's
			// destination type before the connection is built.
			if ((dest.getType() == 4) && (ccnCall != null))
				switch (ccnCall.getDestinationType()) {

					case 1:

						dest.setStatus(1);
						break;
					case 2:
						if (!dest.isActive())
							dest.setStatus(2);
						break;
					default:
						dest.setStatus(4);
						break;
				}

			// Records the consulting terminal connection when calledPartyPi is 6 or 7 or the call
			// is in remote use.
			getCalledPartyNamePi(ccnCall, dest, calledPartyPi);

			// A call in state 32 is first made active (33), queuing its call active event ahead of
			// ConnCreated.
			if (currentCall.state == 32) {
				clearWaitingSemaphores(currentCall, 33, cause, cause2, ipCCI);
			}

			// New connections start IDLE with ipCCI and the three flags.
			conn = new ConnectionImpl
					(provider, currentCall, dest, ccnCall, Connection.IDLE, ipCCI
							, isPresentable, hasCallHistoryInfo, hasDivertedCallHistoryInfo);

			if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
				ProviderImpl.traceModule.traceJtapiImpl("{ CcnCall=" + ccnCall
						+ " Connection=" + conn
						+ ": creating new Connection for CCNCall }");
			}
			/* event to be created for conn created event */
			addElement.addElement(
					new ConnCreatedEvImpl
							(conn, cause,
									cause2, getCalledPartyPartition(ipCCI)));

			// External connections are keyed by the connection in TYPE and tag
			// their party info with the given key; internal ones are keyed by address and tagged
			// with the call id of ccnCall.
			if (conn.isExternal()) {
				TYPE.put(conn, dest);
				conn.addPartyInfo(pi, key);
			} else {
				addressConnections.put(dest, conn);
				conn.addPartyInfo(pi, ccnCall.getCallID());
			}
		} else {
			// Existing internal connection: the CCN call is added, waiters on connsAddedSemaphore
			// are released, and party info is added once per CCN call ID. Existing external
			// connections are returned unchanged.
			if (!conn.isExternal()) {
				getCalledPartyNamePi(ccnCall, dest, calledPartyPi);
				conn.addCall(ccnCall);
				if (currentCall.connsAddedSemaphore != null) {
					currentCall.connsAddedSemaphore.set();
				}
				if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
					ProviderImpl.traceModule.traceJtapiImpl(
							"{ Adding CCNCall " + ccnCall
									+ " to Connection:" + conn + " }");
				}
				if (!conn.partyInfoTable.containsValue(ccnCall.getCallID())) {
					conn.addPartyInfo(pi, ccnCall.getCallID());
				}
			}
		}

		// now see if this address meant a conference chain was built

		if (callStateChanged(dest.getName())) {
			// For a bridge address the connection is added to the chain from the chain factory and
			// a chain-added event is queued with cause and cause2.
			CiscoConferenceChainImpl chain =
					provider.getConferenceChainFactory().getConferenceChain(conn);

			chain.addConnection(conn);
			CiscoConferenceChainAddedEvImpl ev =
					new CiscoConferenceChainAddedEvImpl(chain, conn, cause, cause2);
			addElement.addElement(ev);
		}

		return conn;
	}

	// Finds or creates the terminal connection for this device and address. A new one, in state
	// 64, needs both a terminal for the device name and a connection; it is stored in the table
	// and a TermConnCreated event is queued. An existing one is re-attached to ccnCall. Returns
	// null when it cannot be created.
	final TerminalConnectionImpl clearPartyInfoWithNullCi
			(ICCNCall ccnCall, int cause, int cause2, AddressImpl dest,
			 Connection conn, int ipcci) {

		TerminalConnectionImpl tc = null;
		tc = (TerminalConnectionImpl) addConnection.get(
				ccnCall.getDeviceName() + dest.getName());

		if (tc == null) {
			TerminalImpl term = provider.getTerminalByNameInternal
					(ccnCall.getDeviceName());

			if (term != null) {

				if (conn != null) {

					tc = new TerminalConnectionImpl
							(provider, conn, term, ccnCall, 64);

					addElement.addElement
							(new TermConnCreatedEvImpl(tc, cause,
									cause2, getCalledPartyPartition(ipcci)));

					addConnection.put(ccnCall.getDeviceName() + dest.getName(), tc);
				} // end if conn != null
			} else if (ProviderImpl.traceModule.warningTrace.isEnabled()) {
				ProviderImpl.traceModule.warningTrace.println(
						"{" + currentCall + "}"
								+ " CallManager.getTerminalConnection: did not find Terminal for this event.");

			}
		} else {
			tc.attachCall(ccnCall);
		}
		return tc;
	}

	/**
	 * Makes up idle call states for the active addresses of this call
	 */
	final void releaseCallConnections(ICCNCall destCcnCall, int cause, int ipcc) {

		// Makes up idle for each internal party: external connections are idled, then an idle
		// state is dispatched for the address with cause 500, sub cause ipcc and reason cause.
		// Call info is built once, on the first internal connection.
		Connection[] connList = currentCall.getConnections();
		JTAPICallInfo ci = null;

		if (connList != null) {

			for (int i = 0; i < connList.length; ++i) {

				AddressImpl addr = (AddressImpl)
						((ConnectionImpl) connList[i]).getAddress();
				if (addr.isActive()) {
					if (ci == null) // only get if needed
						ci = createCallInfo(destCcnCall);

					if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
						ProviderImpl.traceModule.traceJtapi("{Address:"+addr
								+"|Call:"+currentCall.toString(destCcnCall)
								+"} MAKEUP CallStateChanged [ state="
								+"STATE_IDLE"+" Reason="+cause
								+" cause="
								+"JTAPIINTERNALCAUSE ]");

					}

					if (!TYPE.isEmpty()) {
						addConnection(null, 1, destCcnCall
								, 1
								, 100, 31
								, ipcc, cause);
					}
					// Each dispatch flushes its own events.
					dispatchCallEvent
							(destCcnCall, 1
									, 500, addr
									, 100, ipcc, null, cause
									, ci, currentCall.callSecurityStatus);
				}
			} // end for
		}

		getCallPresentable();
	}

	/**
	 * Makes up idle call states for every call of the active addresses of
	 * this call
	 */
	final void releaseAllCalls(int cause) {
		Connection[] connList = currentCall.getConnections();

		JTAPICallInfo ci = null;
		// The sub cause is the decoder's value for cause, 100 when it has none, then 212 for 2,
		// 207 for 9 and 209 for 16. Example: cause 16 gives 209 whatever the decoder returns.
		int ipcc = JTAPIDecoder.getCallCtlCauseFromReason(cause);
		if (ipcc == -1)
			ipcc = 100;

		if (cause == 2)
			ipcc = 212;
		else if (cause == 9)
			ipcc = 207;
		else if (cause == 16)
			ipcc = 209;

		if (connList != null) {

			for (int i = 0; i < connList.length; ++i) {
				ConnectionImpl conn =
						(ConnectionImpl) connList[i];
				AddressImpl addr = (AddressImpl) conn.getAddress();
				// Every CCN call attached to an internal connection gets its own idle report; the
				// call info comes from the first such CCN call and is reused for the rest.
				ICCNCall[] ccnCalls = conn.getCalls();

				for (int o = 0; o < ccnCalls.length; ++o) {
					ICCNCall ccnCall = ccnCalls[o];

					if (addr.isActive()) {
						if (ci == null) // only get if needed
							ci = createCallInfo(ccnCall);

						if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
							ProviderImpl.traceModule.traceJtapi("{Address:"+addr
									+"|Call:"+currentCall.toString(ccnCall)
									+ "} MAKEUP CallStateChanged [ state="
									+ "STATE_IDLE"+" cause="
									+ "JTAPIINTERNALCAUSE ]");
						}

						if (!TYPE.isEmpty()) {
							addConnection(null, 1, ccnCall,
									1,
									100, 31,
									ipcc, cause);
						}
						startCallEventWithReason(ccnCall, 1,
								500, addr, null, cause, ci);
					}
				}
			} // end for
		}

		getCallPresentable();
	} // ~end releaseAllCalls()

	/**
	 * Makes up an idle call state for the address, if it has a connection on
	 * this call and is active
	 */
	final void releaseCallOnAddress(ICCNCall destCcnCall, AddressImpl addr, int cause) {
		// Only an internal address that still has a connection on this call is idled; the cause
		// mapping matches releaseAllCalls and the flush runs in every case.
		Connection pinnedConnection
				= currentCall.getConnectionForAddress(addr);
		JTAPICallInfo ci = null;
		int ipcc = JTAPIDecoder.getCallCtlCauseFromReason(cause);
		if (ipcc == -1)
			ipcc = 100;

		if (cause == 2)
			ipcc = 212;
		else if (cause == 9)
			ipcc = 207;
		else if (cause == 16)
			ipcc = 209;

		if (pinnedConnection != null) {

			if (addr.isActive()) {
				if (ci == null) // only get if needed
					ci = new JTAPICallInfo(destCcnCall.getCallInfo(), provider);

				if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
					ProviderImpl.traceModule.traceJtapi("{Address:"+addr
							+"|Call:"+currentCall.toString(destCcnCall)
							+"} "
							+ "MAKEUP CallStateChanged [ state="
							+ "STATE_IDLE"+" cause="
							+ "JTAPIINTERNALCAUSE ]");
				}
				if (!TYPE.isEmpty()) {
					addConnection(null, 1, destCcnCall,
							1,
							100, 31,
							ipcc, cause);
				}
				startCallEventWithReason(destCcnCall, 1,
						500, addr, null, cause, ci);
			}
		}

		getCallPresentable();
	}


    /**
     * Generates an idle state change for a connection that still has a call attached.
     */
    final void makeUpCall(ConnectionImpl con) {

        ICCNCall cci;
        AddressImpl addr = con.address;

        // Nothing happens when the connection has no current CCN call. An internal address gets an
        // idle dispatch with reason 12; an external one idles every external connection with no
        // CCN call attached.
        if (null != (cci = con.currentCall)) {
            if (con.address.isActive()) {
                if (ProviderImpl.traceModule.isJtapiTraceEnabled())
                    ProviderImpl.traceModule.traceJtapi(" MAKEUP CallStateChanged [ state=STATE_IDLE cause=INTERNALCAUSE ]");
                startCallEventWithReason(cci, 1, 500, addr, null, 12, createCallInfo(cci));
            } else {
                if (ProviderImpl.traceModule.isJtapiTraceEnabled())
                    ProviderImpl.traceModule.traceJtapi(" MAKEUP ExternalCallStateChanged [ state=STATE_IDLE cause=NONSELECTEDUSERCLEARING ]");
                addConnection(null, 1, null, 1, 100, 31, 100, 12);
            }
            getCallPresentable();
        }
    }

    // Wraps the CCN call's current info for this provider; each call builds a new object.
    final JTAPICallInfo createCallInfo(ICCNCall cci) {
        return new JTAPICallInfo(cci.getCallInfo(), provider);
    }

    /**
     * Place the call in a state expected by the application.
     */
    final void clearWaitingSemaphores(CallImpl call, int state, int cause, int arg3, int arg4) {

        CallEvImpl ev = null;
        TerminalConnection tc = null;

        // Moves call to state and queues the matching call event; does nothing when call is null
        // or already in that state.
        if ((call == null) || (call.getState() == state)) {
            return;
        }

        call.setState(state);

        switch (state) {
            case 32 :
                call.setState(32);
                break;

            case 33 :
                // 33 queues a consult-call active event when the call has a consulting terminal
                // connection, else a call active event, both with cause 106.
                if ((tc = call.getConsultingConnection()) != null) {
                    ev = new CiscoConsultCallActiveEvImpl(call, tc, 106,
                            arg3, getCalledPartyPartition(arg4));
                } else {
                    ev = new CallActiveEvImpl(call, 106, arg3,
                            getCalledPartyPartition(arg4));
                }

                break;

            case 34 :

                // 34 queues a call invalid event and interrupts every waiter on the call, with 207
                // instead of cause when arg4 is 9.
                ev = new CallInvalidEvImpl(call, cause, arg3,
                        getCalledPartyPartition(arg4));

                if (arg4 != 9) {
                    clearWaitingSemaphores(cause);
                } else {
                    clearWaitingSemaphores(207);
                }

                break;

            default :
                break;
        }

        addElement.addElement(ev);
    }

    /**
     * Updates the connection and queues a call control event when its state changes.
     */
    final Connection contains(ICCNCall cci, AddressImpl addr, int callType, int arg1, int arg2, int arg3, ConnectionImpl connect, int arg5) {
        // Updates the address PI first, then queues the core connection event only when the
        // disconnect transition to arg1 reports a change; a null connection does nothing and is
        // returned as null.
        if (connect != null) {
            connect.updateAddressPI(callType);
            if (connect.transitionDisconnect(arg1)) {
                addElement.addElement(getCallControlState(connect, arg2, arg3, arg5));
            }
        }

        return connect;
    }

    /**
     * Moves the connection to a new state, queues the matching events and
     * invalidates the call once it has no connections left.
     */
    final void containsValue(ICCNCall cci, Address addr, int arg1, int arg2, int arg3, int arg4, ConnectionImpl connect, int arg6) {

        boolean valueReplaced = true;

        // Applies call-control transition arg1 with sub cause arg4 for cci; when it changes the
        // connection, extra bookkeeping runs for 88 and 89, the call-control event is queued
        // unless suppressed, and a call left with no connections is invalidated.
        if ((connect != null) && connect.transitionCause(arg1, arg4, cci)) {
            switch (arg1) {
                // 88 records the called address name as the park string read by the dialing event.
                case 88 :

                    if (currentCall.getCalledAddress() != null) {
                        connect.setPark(currentCall.getCalledAddress().getName());
                    }
                    
                    break;
                 
                case 89 :
                    // 89 from call-control state 80 queues no event.
                    if (connect.getCallControlState() == 80) {
                        
                    	valueReplaced = false;
                    } 
                    
                    // Internal: the address leaves addressConnections only once the call has no
                    // connection for it, and while one remains no event is queued. External: the
                    // connection leaves TYPE and, for a bridge name, its chain, with a
                    // chain-removed event.
                    if (connect.isExternal() != true) {
                        if (currentCall.getConnectionForAddress((AddressImpl) addr) == null) {
                            // this means this call is not on the address any more
                            addressConnections.remove(addr);
                        } else {
                        	valueReplaced = false;
                        }
                    } else {
                        TYPE.remove(connect);

                        String name = connect.getAddress().getName();

                        if (callStateChanged(name)) {
                            CiscoConferenceChainImpl chain = provider.getConferenceChainFactory().getChainByKey(name);

                            chain.removeConnection(connect);
                            addElement.addElement(
                                    new CiscoConferenceChainRemovedEvImpl(chain, connect, arg2, arg3));
                        }
                    }
                    break;

                default :
                    break;
            }

            if (valueReplaced) {
                               
                addElement.addElement(getCallCtlCause(connect, arg2, arg3, arg4, arg6));
            }

            // getConnections returning null is taken as the end of the call; state 34 queues the
            // invalid event and interrupts waiters.
            if (currentCall.getConnections() == null) {
                clearWaitingSemaphores(currentCall, 34, arg2, arg3, arg6);
            }
        }
    }

    /**
     * Updates the terminal connection state and queues an event when it changes.
     */
    final TerminalConnectionImpl decodeCallInfo(AddressImpl addr, ICCNCall cci, int tcState, int arg1, int arg2, ConnectionImpl connect, TerminalConnectionImpl tCon, int arg4) {
        /* Create the terminal connection if it does not exist yet */
        if (tCon == null) {
            // If creation returns null, nothing is queued and null is returned.
            tCon = clearPartyInfoWithNullCi(cci, arg1, arg2, addr, connect, arg4);
        }

        // Core terminal state transition; the event is queued only when transitionState reports a
        // change.
        if ((tCon != null) && tCon.transitionState(tcState, cci)) {
            addElement.addElement(getCallCtlCauseFromReason(tCon, arg1, arg2, arg4));
        }

        return tCon;
    }

    /**
     * Take the new State from the Event and set the TerminalConnectionImpl's state. 
     */
    final TerminalConnectionImpl deliverEvents(AddressImpl addr, ICCNCall cci, int tcState, int arg1, int arg2, int arg3, ConnectionImpl connect, TerminalConnectionImpl tCon, int arg5) {
        /* Create the terminal connection if it does not exist yet */
        if (tCon == null) {
            // Creates the terminal connection when missing, as decodeCallInfo does.
            tCon = clearPartyInfoWithNullCi(cci, arg1, arg2, addr, connect, arg5);
        }

        if (tCon != null) {
            // Leaving 99 for 98 replaces any sub cause other than 212 and 207 with 214. Example:
            // arg3 100 becomes 214, arg3 207 stays.
            if ((tCon.getCallControlState() == 99)
                    && (tcState == 98)) {
                if ((arg3 != 212)
                        && (arg3 != 207)) {
                    arg3 = 214;
                }
            }

            if (tCon.transitionCallControlState(tcState, cci)) {
                // Reaching 102 drops the table entry, so the next report for this device and
                // address builds a new terminal connection.
                if (tCon.getCallControlState() == 102) {
                    addConnection.remove(cci.getDeviceName() + addr.getName());
                }

                addElement.addElement(getCallID(tCon, arg1, arg2, arg3, arg5));
            }
        }

        return tCon;
    }

    /**
     * Get a Terminal object when you only have the name
     */
    final Terminal findTerminalForDeviceName(String name) {
        // Looks the terminal up on the provider; an exception is traced and treated as not found,
        // and a missing terminal is replaced by a new TerminalImpl built from the name with both
        // flags false, so the result is never null.
        Terminal term = null;

        try {
            term = provider.getAvailableTerminal(name);
        } catch (Exception se) {
            ProviderImpl.traceModule.errorTrace("findTerminalForDeviceName: Exception caught" + se);
        }

        if (term == null)
            term = new TerminalImpl(provider, name, false, false);

        return term;
    }

    // Same as endpointType except that 17 gives 203.
    static final int elements(int cause) {
        switch (cause) {
            case 17 :
                return 203;
        }

        return endpointType(cause);
    }

    /**
     * Translates a network cause code into an event cause.
     */
    static final int endpointType(int cause) {
        // Fixed lookup from cause code to event cause; any code not listed, negative ones
        // included, gives 100. Example: 53 gives 101, 2 gives 109 and 5 gives 100.
        switch (cause) {
            case -1593835503 :
                return 17;
            case -1577058283 :
                return 100;
            case -1560281087 :
                return 103;
            case -1543503841 :
                return 100;
            case 0 :
                return 100;
            case 1 :
                return 103;
            case 2 :
                return 109;
            case 3 :
                return 103;
            case 6 :
                return 104;
            case 7 :
                return 100;
            case 16 :
                return 100;
            case 17 :
                return 17;
            case 18 :
                return 18;
            case 19 :
                return 100;
            case 20 :
                return 18;
            case 21 :
                return 100;
            case 22 :
                return 103;
            case 25 :
                return 103;
            case 26 :
                return 100;
            case 27 :
                return 103;
            case 28 :
                return 103;
            case 29 :
                return 109;
            case 30 :
                return 100;
            case 31 :
                return 100;
            case 34 :
                return 108;
            case 38 :
                return 109;
            case 41 :
                return 109;
            case 42 :
                return 108;
            case 43 :
                return 100;
            case 44 :
                return 107;
            case 47 :
                return 107;
            case 49 :
                return 107;
            case 50 :
                return 107;
            case 53 :
                return 101;
            case 54 :
                return 100;
            case 57 :
                return 100;
            case 58 :
                return 100;
            case 63 :
                return 100;
            case 65 :
                return 100;
            case 66 :
                return 100;
            case 69 :
                return 100;
            case 70 :
                return 100;
            case 79 :
                return 100;
            case 81 :
                return 100;
            case 82 :
                return 100;
            case 83 :
                return 100;
            case 84 :
                return 100;
            case 85 :
                return 100;
            case 86 :
                return 100;
            case 88 :
                return 100;
            case 90 :
                return 100;
            case 91 :
                return 100;
            case 95 :
                return 100;
            case 96 :
                return 100;
            case 97 :
                return 100;
            case 98 :
                return 100;
            case 99 :
                return 100;
            case 100 :
                return 101;
            case 101 :
                return 100;
            case 102 :
                return 101;
            case 111 :
                return 101;
            case 122 :
                return 102;
            case 123 :
                return 102;
            case 125 :
                return 108;
            case 127 :
                return 100;
            case 262144 :
                return 100;
            case 393216 :
                return 100;
            case 458752 :
                return 100;
            case 16777257 :
                return 109;
            case 33554453 :
                return 100;
            case 50331669 :
                return 100;
            case 67108885 :
                return 100;
            case 83886081 :
                return 103;
            case 100663359 :
                return 100;
            case 117440591 :
                return 100;
            case 134217749 :
                return 100;
            case 150995046 :
                return 101;
            case 184549398 :
                return 103;
            case 201326719 :
                return 100;
            case 234881151 :
                return 100;
            case 251658367 :
                return 100;
            case 268435535 :
                return 100;
            case 285212799 :
                return 100;
            case 352321663 :
                return 100;
            case 369098879 :
                return 100;
            case 402653311 :
                return 100;
            case 1073741842 :
                return 18;
            case 1090519081 :
                return 109;
            case 1107296281 :
                return 103;
            case 1124073497 :
                return 103;
            case 1140850716 :
                return 103;
            case 1157627905 :
                return 103;
            case 1174405137 :
                return 17;
            case 1191182367 :
                return 100;
            case 1207959583 :
                return 100;
            case 1258291217 :
                return 17;
            case 1291845649 :
                return 17;
            case 1409286185 :
                return 109;
            case 1426063439 :
                return 100;
            case 1442840614 :
                return 109;
            case 1459617833 :
                return 109;
            case 1476395110 :
                return 101;
            case 1493172351 :
                return 100;
            case 1509949567 :
                return 100;
            default :
                return 100;
        }
    }

    // Sets the meta code on every event the iterator yields; null does nothing.
    final void equals(Iterator iter, int evCode) {
        if (iter != null) {
            while (iter.hasMoreElements()) {
                ((EvImpl) iter.nextElement()).setMetaCode(evCode);
            }
        }
    }

    // 0 gives 0, 1 gives 515 and anything else 100.
    final int existing(int state) {
        switch (state) {
            case 0 :
                return 0;

            case 1 :
                return 515;

            default :
                return 100;
        }
    }

    // Updates the status of the given address for the source type,
    // or returns the IP address for a device name source
    private final AddressImpl firstElement(AddressImpl address, int src) {
        AddressImpl ia = address;

        // Any other source leaves the address as it is; only source 2 with an internal address
        // returns a different object.
        switch (src) {
            case 1 :
                if (address instanceof ExtraProviderAddress) {
                    address.setStatus(1);
                }

                break;

            case 2 :

                if (address instanceof IntraProviderAddress) {
                    ia = getCallingPartyIpAddr(address.getName(), src);
                } else {
                    address.setStatus(2);
                }

                break;
        }

        return ia;
    }

    /**
     * Looks up the address of the given party, sets it as the called address
     * of the current call and returns it; returns null for an empty party.
     */
    private final AddressImpl get(String sParty, int party3Info, String partition, JTAPICallInfo call) {
        AddressImpl callingParty = null;
        String calledParty = null;

        // The address is looked up with endpoint 0 and the display name, passed through
        // firstElement with party3Info, and the called party info is refreshed from the original
        // called details.
        if ((sParty != null) && (0 < sParty.length())) {
            calledParty = call.getCalledPartyName();
            callingParty = getCallingParty(sParty, partition, 0, calledParty);

            callingParty = firstElement(callingParty, party3Info);

            currentCall.setCalledAddressInfo(callingParty, true, true);
            getCCNCallInfo(call);

            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + "} CallManager.processCallStateChange: CalledAddress was null, setting it to " + currentCall.getCalledAddress());
            }
        }

        return callingParty;
    }

    /**
     * Updates the current and modified calling and called parties of the call.
     */
    private final void getAddress(JTAPICallInfo call, String cgpn, String cgpnName, String cdpn, String cdpnName, String mcgpn, String mcdpn, AddressImpl ia, int src, String mcgpp, String mcdpp, String mcdpnpn, String mcgpnpn, String globalizedCallingParty) {
        // Refreshes the call's current calling and called parties and the modified ones from the
        // call info. The reporting address ia is used directly when it is the party; otherwise the
        // number is looked up with src, or the unknown address is used when the number is empty.
        int callState = call.getCCNCallInfo().getCall().getState();
        AddressImpl cgpnAddr = null;
        boolean firstItem = false; // set when the calling party is the given address

        if ((ia.getName().equals(cgpn)) && getCalledPartyPi(ia.getPartition(), call.getCallingPartyPartition())) {
            cgpnAddr = ia;
            currentCall.setCurrentCallingAddressInfo(cgpnAddr, call.getCallingPartyPi(), call.getCallingPartyNamePi());
            firstItem = true;
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                ProviderImpl.traceModule.traceJtapiImpl("PS-DEBUG 5: Set Current CALLING Address " + cgpnAddr.getName() + ":" + cgpnAddr.getPartition());
        }

        if (cgpnAddr == null) {
            if ((cgpn != null) && (0 < cgpn.length())) {
                //Update Original CallingAddress to currentCallingAddress
                cgpnAddr = findAddress(cgpn, call.getCallingPartyPartition(), src);
                currentCall.setCurrentCallingAddressInfo(cgpnAddr, call.getCallingPartyPi(), call.getCallingPartyNamePi());
                currentCall.setCurrentCallingDisplayName(cgpnName);
                cgpnAddr.setDisplayName(cgpnName);
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                    ProviderImpl.traceModule.traceJtapiImpl("Partition Debug : Set Current CALLING Address " + cgpnAddr.getName() + ":" + cgpnAddr.getPartition());
            } else {
                cgpnAddr = getCallingPartyDeviceName(0);
                currentCall.setCurrentCallingAddressInfo(cgpnAddr, true, true);
                currentCall.setCurrentCallingDisplayName(cgpnName);
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                    ProviderImpl.traceModule.traceJtapiImpl("Partition Debug : Set Current CALLING Address " + cgpnAddr.getName() + ":" + cgpnAddr.getPartition());
            }
        }

        //Update current calling party name
        currentCall.setCurrentCallingPartyUnicodeDisplayName(call.getCurrentCallingPartyUnicodeDisplayName());
        currentCall.setCurrentCallingPartyUnicodeDisplayNamelocale(call.getCurrentCallingPartyUnicodeDisplayNamelocale());
        CiscoUrlInfoImpl callingDnUrl = null;
        if (call.getCCNCallInfo() != null && call.getCCNCallInfo().getCallingPartyDnInfo() != null && call.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl != null) {
            callingDnUrl = new CiscoUrlInfoImpl(
                    call.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.host,
                    call.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.user,
                    call.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.port,
                    call.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.transPortType,
                    call.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.urlType);
        }
        currentCall.setCurrentCallingPartyInfo(new CiscoPartyInfoImpl(callingDnUrl, 
                currentCall.getCurrentCallingAddress(), 
                currentCall.getCurrentCallingPartyDisplayName(),
                currentCall.getCurrentCallingPartyUnicodeDisplayName(),
                currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(),
                currentCall.getCurrentCallingAddressPI(), 
                currentCall.getCurrentCallingDisplayNamePI(),
                call.getCCNCallInfo().getCallingPartyDnInfo().getVoiceMailBox(),
                call.getCCNCallInfo().getCallingPartyDnInfo().getNumberType()));

        ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + "} CallManager.updateCurrentCallInfo: Setting currentCallingParty to " + cgpnAddr.getName() + ":" + cgpnAddr.getPartition() + " NumberPI=" + call.getCallingPartyPi() + " NamePI=" + call.getCallingPartyNamePi());

        // Called-side updates are skipped while the CCN call is in state 5 or 4, except for reason
        // 11.
        if ((callState != 5)
                && (callState != 4)
                || (11 == call.getReason())) {
            AddressImpl cdpnAddr = null;

            if (ia.getName().equals(cdpn) && getCalledPartyPi(ia.getPartition(), call.getCalledPartyPartition())) {
                cdpnAddr = ia;
                currentCall.setCurrentCalledAddressInfo(cdpnAddr, call.getCalledPartyPi(), call.getCalledPartyNamePi());
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                    ProviderImpl.traceModule.traceJtapiImpl("Partition Debug : Set Current Called Address " + cdpnAddr.getName() + ":" + cdpnAddr.getPartition());
            }

            if (cdpnAddr == null) {
                if ((cdpn != null) && (0 < cdpn.length())) {
                    //Update Original CalledAddress to currentCalledAddress
                    cdpnAddr = findAddress(cdpn, call.getCalledPartyPartition(), src);
                    currentCall.setCurrentCalledAddressInfo(cdpnAddr, call.getCalledPartyPi(), call.getCalledPartyNamePi());
                    currentCall.setCurrentCalledDisplayName(cdpnName);
                    cdpnAddr.setDisplayName(cdpnName);
                    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                        ProviderImpl.traceModule.traceJtapiImpl("Partition Debug : Set Current Called Address " + cdpnAddr.getName() + ":" + cdpnAddr.getPartition());
                } else {
                    cdpnAddr = getCallingPartyDeviceName(0);
                    currentCall.setCurrentCalledAddressInfo(cdpnAddr, true, true);
                    currentCall.setCurrentCalledDisplayName(cdpnName);
                    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                        ProviderImpl.traceModule.traceJtapiImpl("Partition Debug : Set Current Called Address " + cdpnAddr.getName() + ":" + cdpnAddr.getPartition());
                }
            }

            //Update current called party name
            currentCall.setCurrentCalledPartyUnicodeDisplayName(call.getCurrentCalledPartyUnicodeDisplayName());
            currentCall.setCurrentCalledPartyUnicodeDisplayNamelocale(call.getCurrentCalledPartyUnicodeDisplayNamelocale());
            CiscoUrlInfoImpl calledUrl = null;
            if (call.getCCNCallInfo() != null && call.getCCNCallInfo().getCalledPartyDnInfo() != null && call.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl != null) {
            calledUrl = new CiscoUrlInfoImpl(
            		call.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.host,
                    call.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.user,
                    call.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.port,
                    call.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.transPortType,
                    call.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.urlType);
            }
            currentCall.setCurrentCalledPartyInfo(new CiscoPartyInfoImpl(calledUrl, 
                    currentCall.getCurrentCalledAddress(), 
                    currentCall.getCurrentCalledPartyDisplayName(), 
                    currentCall.getCurrentCalledPartyUnicodeDisplayName(),
                    currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(),
                    currentCall.getCurrentCalledAddressPI(), 
                    currentCall.getCurrentCalledDisplayNamePI(),
                    call.getCCNCallInfo().getCalledPartyDnInfo().getVoiceMailBox(),
                    call.getCCNCallInfo().getCalledPartyDnInfo().getNumberType())); 

            ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + "} CallManager.updateCurrentCallInfo: Setting currentCalledParty to " + cdpnAddr.getName() + ":" + cdpnAddr.getPartition() + " NumberPI=" + call.getCalledPartyPi() + " NamePI=" + call.getCalledPartyNamePi());
        }

        if ((mcgpn != null) && (0 < mcgpn.length())) {
            // firstItem swaps the endpoint types: when ia is the calling party the modified
            // calling party uses 0 and the modified called party src, and the other way round
            // otherwise.
            AddressImpl mcgpnAddr = findAddress(mcgpn, mcgpp, firstItem ? 0 : src);
            if (!(mcgpnAddr.equals(currentCall.getModifiedCallingAddress())))
                ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + "} CallManager.updateCurrentCallInfo:updating" + " modifiedCallingParty to " + mcgpn + ":" + mcgpnAddr.getPartition());
            currentCall.setModifiedCallingAddress(mcgpnAddr);
        } else {
            AddressImpl mcgpnAddr = getCallingPartyDeviceName(0);
            currentCall.setModifiedCallingAddress(mcgpnAddr);
            ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + "} CallManager.updateCurrentCallInfo:modifiedCallingParty not available. Setting it to Unknown");
        }

        if ((callState != 5)
                && (callState != 4)
                || (11 == call.getReason())) {
            if ((mcdpn != null) && (0 < mcdpn.length())) {
                AddressImpl mcdpnAddr = findAddress(mcdpn, mcdpp, firstItem ? src : 0);
                if (!(mcdpnAddr.equals(currentCall.getModifiedCalledAddress())))
                    ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + "} CallManager.updateCurrentCallInfo:updating" + " modifiedCalledParty to " + mcdpn);
                currentCall.setModifiedCalledAddress(mcdpnAddr);
            } else {
                AddressImpl mcdpnAddr = getCallingPartyDeviceName(0);
                currentCall.setModifiedCalledAddress(mcdpnAddr);
                ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + "} CallManager.updateCurrentCallInfo:modifiedCalledParty not available. Setting it to Unknown");
            }
        }
        // Ends with the last redirected party.
        currentCall.setGlobalizedCallingParty(globalizedCallingParty);
        getCall(call);
    }

  // Refreshes party information on the call from callInfo for a report on address: current calling
  // and called parties, calling address and terminal when missing, modified parties, and the
  // called address from the original called party. Returns callInfo unchanged.
  private final JTAPICallInfo getAvailableTerminal(ICCNCall call, JTAPICallInfo callInfo, AddressImpl address)
  {
      String callingParty = null;
      String callingPartyName = null;
      boolean callingPartyPi = false;
      boolean callingPartyNamePi = false;
      String calledParty = null;
      String calledPartyName = null;
      boolean calledPartyPi = false;
      boolean calledPartyNamePi = false;

	  callingParty = callInfo.getCallingParty();
      callingPartyName = callInfo.getCallingPartyName();
      callingPartyPi = callInfo.getCallingPartyPi();
      callingPartyNamePi = callInfo.getCallingPartyNamePi();
      calledParty = callInfo.getCalledParty();
      calledPartyName = callInfo.getCalledPartyName();
      calledPartyPi = callInfo.getCalledPartyPi();
      calledPartyNamePi = callInfo.getCalledPartyNamePi();
	  
	  AddressImpl callingAddressImpl = null;
	  boolean isCalledPartySame = false;
	
		if(ProviderImpl.traceModule.isJtapiImplTraceEnabled()){
			ProviderImpl.traceModule.traceJtapiImpl("Partition Debug : Set Current CALLING Address " + callInfo.getCalledPartyName());
		}
		if (address.getName().equals(callingParty)&& (getCalledPartyPi(address.getPartition(), callInfo.getCallingPartyPartition()))) {
			//the given address is the calling party itself
			callingAddressImpl = address;
			isCalledPartySame = true;
			currentCall.setCurrentCallingAddressInfo(callingAddressImpl, callInfo.getCallingPartyPi(), callInfo.getCallingPartyNamePi());
			if(ProviderImpl.traceModule.isJtapiImplTraceEnabled()){
				ProviderImpl.traceModule.traceJtapiImpl("Partition Debug : Set Current CALLING Address " + callingAddressImpl.getName() + ":" + callingAddressImpl.getPartition() );
			}
		} 

		if (callingAddressImpl == null) {
			if (callingParty != null && callingParty.length() > 0) {
				// The calling number is looked up with the CCN call's destination type.
				callingAddressImpl = findAddress(callingParty, callInfo.getCallingPartyPartition(),call.getDestinationType());
				currentCall.setCurrentCallingAddressInfo(callingAddressImpl, callInfo.getCallingPartyPi(), callInfo.getCallingPartyNamePi());
				callingAddressImpl.setDisplayName(callingPartyName);
				if(ProviderImpl.traceModule.isJtapiImplTraceEnabled()){
					ProviderImpl.traceModule.traceJtapiImpl("Partition Debug : Set Current CALLING Address " + callingAddressImpl.getName() + ":" + callingAddressImpl.getPartition() );
				}
			} else {
				//no calling party number: fall back to the unknown address
				callingAddressImpl = getCallingPartyDeviceName(0);
				currentCall.setCurrentCallingAddressInfo(callingAddressImpl, true, true);
				if(ProviderImpl.traceModule.isJtapiImplTraceEnabled()){
					ProviderImpl.traceModule.traceJtapiImpl("Partition Debug : Set Current CALLING Address " + callingAddressImpl.getName() + ":" + callingAddressImpl.getPartition() );
				}
			}
		}
	currentCall.setCurrentCallingDisplayName(callingPartyName);
	currentCall.setCurrentCallingPartyUnicodeDisplayName(callInfo.getCurrentCallingPartyUnicodeDisplayName());
	currentCall.setCurrentCallingPartyUnicodeDisplayNamelocale(callInfo.getCurrentCallingPartyUnicodeDisplayNamelocale());
	CiscoUrlInfoImpl calllingPartyUrlInfoImpl=null;
	if(callInfo.getCCNCallInfo()!=null && callInfo.getCCNCallInfo().getCallingPartyDnInfo()!= null && callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl!=null) {
		 calllingPartyUrlInfoImpl = new CiscoUrlInfoImpl(callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.host,
		callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.user,callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.port, 
		callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.transPortType, callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.urlType);}
	currentCall.setCurrentCallingPartyInfo(new CiscoPartyInfoImpl(calllingPartyUrlInfoImpl,
	currentCall.getCurrentCallingAddress(),currentCall.getCurrentCallingPartyDisplayName(),currentCall.getCurrentCallingPartyUnicodeDisplayName(),
		currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCallingAddressPI(), currentCall.getCurrentCallingDisplayNamePI(),
		 callInfo.getCCNCallInfo().getCallingPartyDnInfo().getVoiceMailBox(),callInfo.getCCNCallInfo().getCallingPartyDnInfo().getNumberType()));
	
	 ProviderImpl.traceModule.traceJtapiImpl( "{" +currentCall+"} CallManager.updateCallInfo: " + "Setting currentCallingParty to " + callingAddressImpl.getName() + ":" + callingAddressImpl.getPartition()+ "");

			//current called party is only updated for calls not in state 5 or 4
			if (call.getState() != 5 && call.getState() != 4)
			{
				AddressImpl calledAddressImpl = null;
				if(ProviderImpl.traceModule.isJtapiImplTraceEnabled()){
					ProviderImpl.traceModule.traceJtapiImpl("Partition Debug : CalledPartition"+ callInfo.getCalledPartyPartition());
				}
				if (address.getName().equals(calledParty)&& (getCalledPartyPi(address.getPartition(), callInfo.getCalledPartyPartition()))) {
					//the given address is the called party itself
					calledAddressImpl = address;
					currentCall.setCurrentCalledAddressInfo(calledAddressImpl, callInfo.getCalledPartyPi(), callInfo.getCalledPartyNamePi());
					if(ProviderImpl.traceModule.isJtapiImplTraceEnabled()){
						ProviderImpl.traceModule.traceJtapiImpl("Partition Debug : Set Current Called Address " + calledAddressImpl.getName() + ":" + calledAddressImpl.getPartition() );
					}
				}
				if (calledAddressImpl == null) {
					if (calledParty != null && calledParty.length() > 0) {
					calledAddressImpl = findAddress(calledParty ,
						callInfo.getCalledPartyPartition(), call.getDestinationType());
						currentCall.setCurrentCalledAddressInfo(calledAddressImpl, callInfo.getCalledPartyPi(), callInfo.getCalledPartyNamePi());
						calledAddressImpl.setDisplayName(calledPartyName);
						if(ProviderImpl.traceModule.isJtapiImplTraceEnabled()){
							ProviderImpl.traceModule.traceJtapiImpl("Partition Debug : Set Current Called Address " + calledAddressImpl.getName() + ":" + calledAddressImpl.getPartition() );
						}
					} else {
						//no called party number: fall back to the unknown address
						calledAddressImpl = getCallingPartyDeviceName(0);
						currentCall.setCurrentCalledAddressInfo(calledAddressImpl, true, true);
						if(ProviderImpl.traceModule.isJtapiImplTraceEnabled()){
							ProviderImpl.traceModule.traceJtapiImpl("Partition Debug : Set Current Called Address " + calledAddressImpl.getName() + ":" + calledAddressImpl.getPartition() );
						}
					}
				}
			  currentCall.setCurrentCalledDisplayName(calledPartyName);
			currentCall.setCurrentCalledPartyUnicodeDisplayName(callInfo.getCurrentCalledPartyUnicodeDisplayName());
			currentCall.setCurrentCalledPartyUnicodeDisplayNamelocale(callInfo.getCurrentCalledPartyUnicodeDisplayNamelocale());
			CiscoUrlInfoImpl currentcalledPartyUrlInfoImpl=null;
			if(callInfo.getCCNCallInfo()!=null && callInfo.getCCNCallInfo().getCalledPartyDnInfo()!= null && callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl!=null) {
				currentcalledPartyUrlInfoImpl= new CiscoUrlInfoImpl(callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.host,
				callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.user,callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.port,
				callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.transPortType, callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.urlType);  }
		currentCall.setCurrentCalledPartyInfo(new CiscoPartyInfoImpl(currentcalledPartyUrlInfoImpl,
		 currentCall.getCurrentCalledAddress(), currentCall.getCurrentCalledPartyDisplayName(),currentCall.getCurrentCalledPartyUnicodeDisplayName(),
		currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(),currentCall.getCurrentCalledAddressPI(), currentCall.getCurrentCalledDisplayNamePI(),
		callInfo.getCCNCallInfo().getCalledPartyDnInfo().getVoiceMailBox(),callInfo.getCCNCallInfo().getCalledPartyDnInfo().getNumberType()));
			
			    ProviderImpl.traceModule.traceJtapiImpl("{"+currentCall+"}" + " CallManager.updateCallInfo: " + "Setting currentCalledParty to " + calledAddressImpl.getName() + ":" + calledAddressImpl.getPartition() +"");
		  }
		  
		 String callingPartyDeviceName = callInfo.getCallingPartyDeviceName();
	
			String callingName  = callInfo.getCallingPartyName();
			Address callingAddress = null;
			// The call's calling address is set only when missing: a calling name of Conference
			// takes the called address, otherwise the current calling address is used, and a
			// missing one falls back to the unknown address with both PI true.
			if(currentCall.getCallingAddress() == null)
			{
				if (callingName.equals("Conference"))
				{
					callingAddress = currentCall.getCalledAddress();
					callingPartyPi =true;
					callingPartyNamePi = true;
				}
				else
					callingAddress = currentCall.getCurrentCallingAddress();
				//names starting with 'b' are internal CM numbers
				if(callingAddress==null || callingAddress.getName().charAt(0)=='b'){
					if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
						ProviderImpl.traceModule.traceJtapiImpl("{" +currentCall+"}" + " Calling Address is null or internal CM number, replacing with Unknown external address");
					callingAddress = getCallingPartyDeviceName(0);
					callingPartyPi = true;
					callingPartyNamePi = true;
				}
				currentCall.setCallingAddressInfo(callingAddress,callingPartyPi,callingPartyNamePi);
				
				if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
					ProviderImpl.traceModule.traceJtapiImpl("{" +currentCall+"}" + " CallingAddress was null, setting it to " + currentCall.getCallingAddress() + " in partition "+ ((CiscoAddress)currentCall.getCallingAddress()).getPartition());
	 		}
	 
			// The calling terminal is set once, from a device name that is present and not
			// UNKNOWN-DEVICE.
			if(currentCall.getCallingTerminal() == null)
			{
				if ((callingPartyDeviceName != null) &&
					(callingPartyDeviceName.length() > 0) && (!callingPartyDeviceName.equals("UNKNOWN-DEVICE")) )
				{
					currentCall.setCallingTerminal(findTerminalForDeviceName(callingPartyDeviceName));
				}
			}
	
			String modifiedCallingParty = callInfo.getModifiedCallingParty();
			if(modifiedCallingParty != null && modifiedCallingParty.length() > 0){
				// The modified calling party uses endpoint 0 when address is the calling party,
				// else the destination type; the modified called party below uses the opposite.
				AddressImpl callingAddressImpl1 = findAddress(modifiedCallingParty,callInfo.getCallingPartyPartition(), isCalledPartySame?0:call.getDestinationType());
				if(!(callingAddressImpl1.equals(currentCall.getModifiedCallingAddress())))
	
					ProviderImpl.traceModule.traceJtapiImpl("{"+currentCall+"}" + " CallManager.UpdateCallInfo:updating modifiedCallingParty to " + modifiedCallingParty +  "");
				currentCall.setModifiedCallingAddress(callingAddressImpl1);
			}
		 
		 else{
				callingAddress = getCallingPartyDeviceName(0);
				currentCall.setModifiedCallingAddress(callingAddress);
				ProviderImpl.traceModule.traceJtapiImpl("{"+currentCall+"}" + " CallManager.UpdateCallInfo:modifiedCallingParty not available. Setting it to Unknown");
			}
			if (call.getState() != 5 && call.getState() != 4)
			{	 
				String modifiedCalledParty = callInfo.getModifiedCalledParty();
			
				if(modifiedCalledParty != null && modifiedCalledParty.length() > 0 )
				{
								AddressImpl calledAddressImpl1 = findAddress(modifiedCalledParty,callInfo.getCalledPartyPartition(), isCalledPartySame?call.getDestinationType():0);
					if(!(calledAddressImpl1.equals(currentCall.getModifiedCalledAddress())))
	
						ProviderImpl.traceModule.traceJtapiImpl("{"+currentCall+"}" + " CallManager.UpdateCallInfo:updating modifiedCalledParty to " + modifiedCalledParty +  "");
					currentCall.setModifiedCalledAddress(calledAddressImpl1);
				}
				
					else{
					callingAddress = getCallingPartyDeviceName(0);
					currentCall.setModifiedCalledAddress(callingAddress);
					ProviderImpl.traceModule.traceJtapiImpl("{"+currentCall+"}" + " CallManager.UpdateCallInfo:modifiedCalledParty not available. Setting it to Unknown");
					 
				}
				
			 }
	 
			 //Originalcalled has priority over  currentcalled for called address
			 
			String originalCalled = callInfo.getOriginalParty();
			boolean originalCalledPartyPi=false,originalCalledPartyNamePi=false; 
			String calledPartyPartition =null;
			
			originalCalledPartyPi = callInfo.getOriginalCalledPartyPi();
			originalCalledPartyNamePi = callInfo.getOriginalCalledPartyNamePi();
			calledPartyPartition  = callInfo.getOriginalCalledPartyPartition();
			// Falls back to the called party's number, PI flags and partition when no original
			// called party is reported.
			if ((originalCalled==null)||(originalCalled.length() == 0)) 
			{
			    originalCalled = callInfo.getCalledParty();
				originalCalledPartyPi = callInfo.getCalledPartyPi();
				originalCalledPartyNamePi=callInfo.getCalledPartyNamePi();
				calledPartyPartition = callInfo.getCalledPartyPartition();
				}
					
			String calledName = callInfo.getCalledPartyName();
			AddressImpl calledAddress=null;
			// The called address is written when the call has none, or every time when the
			// provider property asks for the original called party.
			if(currentCall.getCalledAddress() == null || provider.getJTAPIProperties().getUpdateJtapiCalledWithOriginalCalled())
			{
				// An empty original number or one starting with b is replaced by the called
				// display name when there is one, with both PI true.
				if ((((originalCalled==null)||(originalCalled.length() == 0)|| originalCalled.charAt(0)=='b'))&&((calledName!=null)&&(calledName.length()!= 0)))
				{
					originalCalled=calledName;	
					originalCalledPartyPi = true;
					originalCalledPartyNamePi = true;
				}
				// When no number remains calledAddress stays null and is still written to the
				// call.
				if ((originalCalled != null) && (originalCalled.length() != 0))
					calledAddress=findAddress(originalCalled,calledPartyPartition,0);
	
					currentCall.setCalledAddressInfo(calledAddress,originalCalledPartyPi,originalCalledPartyNamePi);
					//set the called party info here also
					   getCCNCallInfo(callInfo);
						if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
							ProviderImpl.traceModule.traceJtapiImpl("{"+currentCall+"}" + " CalledAddress was null, setting it to " + currentCall.getCalledAddress()); 
				}
	
			currentCall.setGlobalizedCallingParty(callInfo.getGlobalizedCallingParty());
			
			getCall(callInfo);
	  return callInfo;
	 }
	   
	 // Sets the call's called party info from the original called party fields of the CCN info,
	 // using the call's current called address; nothing is set without CCN info.
	 private final void getCCNCallInfo(JTAPICallInfo event)
		{
			CiscoUrlInfoImpl eventUrl = null; 
		if((event!=null) && (event.getCCNCallInfo()!=null) && (event.getCCNCallInfo().getOriginalCalledPartyDnInfo()!= null) &&
				(event.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl!=null))
		{
			eventUrl = new CiscoUrlInfoImpl(event.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.host,
				event.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.user,
				event.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.port,
				event.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.transPortType, 
				event.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.urlType);
		}	
		
		//set the called address info 
		if((event!=null) && (event.getCCNCallInfo() != null)){
			currentCall.setCalledPartyInfo(new CiscoPartyInfoImpl(eventUrl,
			 currentCall.getCalledAddress(), event.getCCNCallInfo().getOriginalPartyName(),
			 event.getCCNCallInfo().getUnicodeUnModifiedOriginalCalledPartyDisplayName(),
			 event.getCCNCallInfo().getOriginalCalledPartyLocale(),
			 event.getCCNCallInfo().getOriginalCalledPartyPi(),event.getCCNCallInfo().getOriginalCalledPartyNamePi(),
			 event.getCCNCallInfo().getOriginalCalledPartyDnInfo().getVoiceMailBox(),
			 event.getCCNCallInfo().getOriginalCalledPartyDnInfo().getNumberType()));         
		}
	}
	
	  // Updates the call's last redirected party from event. With none reported the existing one
	  // is returned, or null when there is none. With one reported it is looked up with endpoint 0
	  // and stored, and its party info is replaced only when the DN info carries a URL.
	  private final AddressImpl getCall(JTAPICallInfo event){
			AddressImpl temp = null ;
			String lastRedirectParty = event.getLastRedirectedParty();
			boolean LastRedirectingPartyPi = event.getLastRedirectingPartyPi();
			boolean LastRedirectingPartyNamePi = event.getLastRedirectingPartyNamePi();
			//keep the known last redirected address when no new one is reported
			if (((lastRedirectParty == null)||(lastRedirectParty.length() == 0)) && currentCall.getLastRedirectedAddress() != null) {
				return (AddressImpl)currentCall.getLastRedirectedAddress();
			}
                        else{  
				if ((lastRedirectParty != null) && (lastRedirectParty.length() > 0)) {
					String tmpStg = "{"+currentCall+"}" + " CallManager.updateLastRedirectedAddress:Setting LastRedirectedParty to " + lastRedirectParty + "";
					ProviderImpl.traceModule.traceJtapiImpl(tmpStg);
					temp = findAddress(lastRedirectParty,event.getLastRedirectedPartyPartition(),0);
					currentCall.setLastRedirectedAddressInfo(temp,LastRedirectingPartyPi, LastRedirectingPartyNamePi);
					CiscoUrlInfoImpl defaultLastRedirectingPartyInfoImpl=null;
					if (event != null && event.getCCNCallInfo() != null && event.getCCNCallInfo().getlastRedirectingPartyDnInfo() != null && event.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl!=null) {
						defaultLastRedirectingPartyInfoImpl = new CiscoUrlInfoImpl(event.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.host, event.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.user,                       
					event.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.port,event.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.transPortType,
					event.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.urlType);				        
					currentCall.setLastRedirectingPartyInfo(new CiscoPartyInfoImpl(defaultLastRedirectingPartyInfoImpl,currentCall.getLastRedirectedAddress(),
					event.getCCNCallInfo().getLastRedirectedPartyName(),event.getCCNCallInfo().getUnicodeUnModifiedLastRedirectedPartyDisplayName(),
					event.getCCNCallInfo().getLastRedirectingPartyLocale(),
					event.getCCNCallInfo().getLastRedirectingPartyPi(),
					event.getCCNCallInfo().getLastRedirectingPartyNamePi(),
					event.getCCNCallInfo().getlastRedirectingPartyDnInfo().getVoiceMailBox(),
					event.getCCNCallInfo().getlastRedirectingPartyDnInfo().getNumberType()));	   
					}
			 }               
			 else
				{  
					ProviderImpl.traceModule.traceJtapiImpl("{"+currentCall+"}" + " CallManager.updateLastRedirectedAddress:LastRedirectedParty not available.");			
			   }
			}
		return temp;
	 }
	   
	  // Builds, without queuing, the event list that describes the call as it stands: call active,
	  // then for each connection its created, core and call-control events and any chain event,
	  // and for each terminal connection its created, core and call-control events. Every event
	  // then gets incallAttemptResult as meta code.
	  final LinkedList snapshotCall(int cause, int cause1, int incallAttemptResult, int codeBlueCause, int reason) {
		     LinkedList ll = new LinkedList();
			   Connection v[] = currentCall.getConnections();
			   
			   // Manager flags override the sub cause: 207 with callAttributeType, else 212 with
			   // append.
			   if(getCallPtyInfoChg()){
				   codeBlueCause = 207;
			   }else if(getCallSecurityStatus()){
				   codeBlueCause = 212;
			   }
		
		  // A call with no connections gives an empty list.
		  if (v != null) {
		    CallActiveEvImpl callActiveEv = new CallActiveEvImpl(currentCall,
										 cause,
										 cause1,
							getCalledPartyPartition(reason));
		    ll.addElement(callActiveEv);
		      for (int i = 0; i < v.length; i++) {
			 if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
			    ProviderImpl.traceModule.traceJtapiImpl("{"+currentCall+"}" + " CallManager.snapshotCall: " +
									   v.length +
									   " connections.");
			 ConnCreatedEvImpl connCreated = new ConnCreatedEvImpl((ConnectionImpl)v[i],
									       cause, 
									       cause1,
									       getCalledPartyPartition(reason));
			 ll.addElement(connCreated);

			 ConnEvImpl connEvent = getCallControlState((ConnectionImpl)v[i],
							  cause,
							  cause1,
								reason
							  );
			 ll.addElement(connEvent);

			 ConnEv connEvent2 = getCallCtlCause((ConnectionImpl)v[i],
							   cause,
							   cause1,
							   codeBlueCause,
							   reason
							   );
			 ll.addElement(connEvent2);

			 //send the conference chain added event for chained addresses
			 if(callStateChanged(v[i].getAddress().getName()))
			 {
				 CiscoConferenceChainImpl chain = provider.getConferenceChainFactory().getConferenceChain((ConnectionImpl)v[i]);
				 CiscoConferenceChainAddedEvImpl ev3 = new CiscoConferenceChainAddedEvImpl(chain,
				 v[i],cause, 
				 cause1);
				 ll.addElement(ev3);
			 }
			 
			 TerminalConnection t[] = v[i].getTerminalConnections();
			 if (t != null) {
				for (int j = 0; j < t.length; j++) {
					TermConnCreatedEvImpl termConnCreated = new TermConnCreatedEvImpl(
					(TerminalConnectionImpl)t[j],
					cause, 
					cause1,
					getCalledPartyPartition(reason));
		
					ll.addElement(termConnCreated);
		
					TermConnEv termConnEv = getCallCtlCauseFromReason((TerminalConnectionImpl)t[j], 
									   cause,
									   cause1,
									   reason
									   );				
					ll.addElement(termConnEv);
					   
					termConnEv = getCallID((TerminalConnectionImpl)t[j], 
								   cause,
								   cause1,
								   codeBlueCause,
								   reason
								   );			       
					ll.addElement(termConnEv);
				}
			 }
		      }
		  }
		  equals(ll.head(), incallAttemptResult);
		  return ll;
	  }
	   

    // Core connection event matching the connection's current state; any other state gives null.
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

    // Call-control connection event for the current call-control state, carrying the call's
    // calling, called and last redirected parties and calling terminal; OFFERED also carries both
    // calling-party IP address values of the connection's CCN call, and DIALING the park string
    // set by transition 88.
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
	     return new CallCtlConnOfferedEvImpl(conn, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, newCause, getCalledPartyPartition(privateType), conn.getCurrentCall().getCallInfo().getCallingPartyIpAddr() , conn.getCurrentCall().getCallInfo().getCallingPartyIpAddr_v6());
 	case CallControlConnection.DIALING:
	    String _m = conn.getPark ();
	    return new CallCtlConnDialingEvImpl (conn, cause, metaCode, origAddr, origTerm, destAddr, lastRedAddr, _m, newCause, getCalledPartyPartition(privateType));
	}	
	return null;
    }

    // Core terminal connection event for the current state; other states give null.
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

    // Call-control terminal connection event for the current call-control state with the same
    // party details as getCallCtlCause; other states give null.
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

    final void getCallInfo(
		EventVector ev, int metaCode) {
	// Delivers a non-empty vector as one event set: every event gets metaCode and the first is
	// marked as the start of a new meta event, all while the vector is locked; an empty vector
	// delivers nothing.
	synchronized (ev) {
	    if (!ev.isEmpty()) {
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled() == true) {
		    ProviderImpl.traceModule.traceJtapiImpl(currentCall + 
		      "CallManager.deliverEvents: deliver " +
		      ev.size() + " events with METACODE " + metaCode);
		}
		ev.setMetaCode(metaCode);
		((EvImpl)ev.firstElement()).markNewMetaEvent();
		currentCall.deliverEvents(new JtapiCallEventSet(ev.elements()));
	    }
	}
    }

    // Flushes addElement. The meta code is chosen in order: 128 for the first flush, then 134 with
    // append, 133 with callAttributeType, else addPartyInfo, which drops back to 129 after 130,
    // 131, 132 or 136. Example: after an external IDLE sets 131, that flush uses 131 and the next
    // one 129. The finally block starts a new vector even if delivery throws.
    final void getCallPresentable() {
	synchronized (addElement) {
	    try {
		if (callID) {
		    getCallInfo(addElement, 128);
    		    callID = false;
    		    addPartyInfo = 129;
		} else if (append) {
		    getCallInfo(addElement, 134);
		} else if (callAttributeType) {
		    getCallInfo(addElement, 133);
		} else {
		    getCallInfo(addElement, addPartyInfo);
		    if ( addPartyInfo == 130 ||
			 addPartyInfo == 136  ||
			 addPartyInfo == 131 ||
			 addPartyInfo == 132 )
			addPartyInfo = 129;
		}
	    } finally {
		addElement = new EventVector();
	    }
	}
    }
    
    // Reports callAttributeType, the flag set with the conference manager.
    final boolean getCallPtyInfoChg() {
	return callAttributeType;
    }

    // Reports append, the flag set with the transfer manager.
    final boolean getCallSecurityStatus() {
	return append;
    }

    // Sets the flag and the manager together.
    final void setTransferManager(boolean b, TransferManager transferState) {
        append = b;
	transferManager = transferState;
    }

    // Sets the flag and the manager together.
    final void setConferenceManager(boolean b, ConferenceManager conferenceState) {
        callAttributeType = b;
	callCleared = conferenceState;
    }

    final void setConferenceFlag(boolean flag) {
	conferenceFlag = flag;
    }

    // Keeps conferenceFlag in line with the connection count. When set and the call has no
    // conference chain, the bridge ID is cleared and the flag is cleared for fewer than three
    // connections; when not set, more than two connections set it. Example: three connections set
    // it and dropping to two clears it.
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

    final void getCalledParty() {
	if (addConnection.size() < 1 &&
	    addressConnections.size() < 1) {
            addPartyInfo = 132;
        } else {
            addPartyInfo = 131;
        }
    }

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
		if (addr.getType() == 1)
		    tc.addCall(call);
	    } else if (call.getState() > 2) {
		tc.attachCall(call);
	    }
	}
    }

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

    public final ConnectionImpl getInternalConnection(AddressImpl node) {
	    return (ConnectionImpl)addressConnections.get(node);
    }

    public final void clearWaitingSemaphores(int cause) {

	//
	// Interrupt any semaphores which might be
	// hanging on this Call object
	//
	if (currentCall != null && currentCall.connsAddedSemaphore != null) {
	    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled() == true)
		ProviderImpl.traceModule.traceJtapiImpl(currentCall +
						"CallManager.clearWaitingSemaphores: interrupting semaphores with cause = " +
						cause);
	    try {
		currentCall.connsAddedSemaphore.interrupt(cause);
	    } catch (Exception ex) {
		ProviderImpl.traceModule.errorTrace("clearWaitingSemaphoses: Exception caught"+ex);
		if ((ex instanceof java.lang.NullPointerException) ==  true)
		    if (ProviderImpl.traceModule.errorOutput.isEnabled() == true)
			ProviderImpl.traceModule.errorTrace("[" + currentCall +
						"]Null pointer exception when interrupting connsAddedSemaphore in clearWaitingSemaphores()");
		else
		    if (ProviderImpl.traceModule.errorOutput.isEnabled() == true)
			ProviderImpl.traceModule.errorTrace("[" + currentCall +
						"]Exception when interrupting connsAddedSemaphore in clearWaitingSemaphores()");
		    
	    }
	}
	if (currentCall != null && currentCall.redirectConnAddedSemaphore != null) {
		if (ProviderImpl.traceModule.isJtapiImplTraceEnabled() == true)
		    ProviderImpl.traceModule.traceJtapiImpl(currentCall +
						"CallManager.clearWaitingSemaphores: interrupting semaphores with cause = " +
						cause);
		try {
		    currentCall.redirectConnAddedSemaphore.interrupt(CountedCondition.INITIAL_CAUSE);
		} catch (Exception ex) {
		    ProviderImpl.traceModule.errorTrace("clearwaitingSemaphore: Exception caught"+ex);

		    if ((ex instanceof java.lang.NullPointerException) ==  true)
			if (ProviderImpl.traceModule.errorOutput.isEnabled() == true) 
			    ProviderImpl.traceModule.errorTrace("[" + currentCall +
					     "] CallManager.clearWaitingSemaphores: Null pointer exception when interrupting redirectConnAddedSemaphore ");
		    else
			if (ProviderImpl.traceModule.errorOutput.isEnabled() == true)
			    ProviderImpl.traceModule.errorTrace("[" + currentCall +
						       "]CallManager.clearWaitingSemaphores: Exception when interrupting redirectConnAddedSemaphore ");
		}
	}
	if (currentCall != null && currentCall.termConnAddedSemaphore != null) {
	    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled() == true)
		ProviderImpl.traceModule.traceJtapiImpl(currentCall +
						"CallManager.clearWaitingSemaphores: interrupting semaphores with cause = " +
						cause);
	    try {
		currentCall.termConnAddedSemaphore.interrupt(cause);
	    } catch (Exception ex) {
		ProviderImpl.traceModule.errorTrace("ClearWaitingSemaPhore: Exception caught"+ex);
		if ((ex instanceof java.lang.NullPointerException) ==  true)
		    if (ProviderImpl.traceModule.errorOutput.isEnabled() == true)
			ProviderImpl.traceModule.errorTrace("[" + currentCall +
						"]Null pointer exception when interrupting termConnAddedSemaphore in clearWaitingSemaphores()");
		else 
		    if (ProviderImpl.traceModule.errorOutput.isEnabled() == true)
			ProviderImpl.traceModule.errorTrace("[" + currentCall +
						"]Exception when interrupting termConnAddedSemaphore in clearWaitingSemaphores()");
		
	    }
	}
	if (currentCall != null && currentCall.conferenceCondition != null) {
	    if(ProviderImpl.traceModule.isJtapiImplTraceEnabled()==true)
		ProviderImpl.traceModule.traceJtapiImpl(currentCall +
				   "CallManager.clearWaitingSemaphores: interrupting conferenceEnded semaphores with cause = " +
				   cause);
	     try {
		currentCall.conferenceCondition.interrupt(cause);
	     } catch (Exception ex) {
		 ProviderImpl.traceModule.errorTrace("ClearWaitingSemaPhore: Exception caught"+ex);
		 if ((ex instanceof java.lang.NullPointerException) ==  true)
		     if (ProviderImpl.traceModule.errorOutput.isEnabled() == true)
			 ProviderImpl.traceModule.errorTrace("[" + currentCall +
						"]Null pointer exception when interrupting conferenceEndedSemaphore in clearWaitingSemaphores()");
		 else
		     if (ProviderImpl.traceModule.errorOutput.isEnabled() == true)
			 ProviderImpl.traceModule.errorTrace("[" + currentCall +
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
		    try {
			if (connImpl.alertingSemaphore != null) {
			    try {
				connImpl.alertingSemaphore.interrupt(cause);
			    } catch (Exception ex) {
				ProviderImpl.traceModule.errorTrace("ClearWaitingSemaphore: Exception caught"+ex);
				if ((ex instanceof java.lang.NullPointerException) ==  true)
				    if (ProviderImpl.traceModule.errorOutput.isEnabled()==true)
					ProviderImpl.traceModule.errorTrace("[" + currentCall +
						     "]Null pointer exception when interrupting connAlertingSemaphore in clearWaitingSemaphores()");
				else
				    if (ProviderImpl.traceModule.errorOutput.isEnabled()==true)
						ProviderImpl.traceModule.errorTrace("[" + currentCall +
						   "]Exception when interrupting connAlertingSemaphore in clearWaitingSemaphores()");
				
			    }
			}
			TerminalConnection[] tcStrays = null;
			try {
			    tcStrays = connImpl.getTerminalConnections();
			} catch (Exception ex) {
			    ProviderImpl.traceModule.errorTrace("ClearWaitingSemaphore: Exception caught"+ex);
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
					    if (ProviderImpl.traceModule.errorOutput.isEnabled()==true)
						ProviderImpl.traceModule.errorTrace("[" + currentCall +
							     "]Exception when interrupting tcActiveSemaphore in clearWaitingSemaphores() exception=" + ex);
					}
				    }
				    if (currentTcStray.heldSemaphore !=
					null) {
					try {
					    currentTcStray.heldSemaphore.interrupt(cause);
					} catch (Exception ex) {
					    if (ProviderImpl.traceModule.errorOutput.isEnabled()==true)
						ProviderImpl.traceModule.errorTrace("[" + currentCall +
							     "]Exception when interrupting tcHeldSemaphore in clearWaitingSemaphores() exception=" + ex);
					}
				    }
				    if (currentTcStray.talkingSemaphore !=
					null) {
					try {
					    currentTcStray.talkingSemaphore.interrupt(cause);
					} catch (Exception ex) {
					    if (ProviderImpl.traceModule.errorOutput.isEnabled()==true)
						ProviderImpl.traceModule.errorTrace("[" + currentCall +
							     "]Exception when interrupting tcTalkingSemaphore in clearWaitingSemaphores() exception=" + ex);
					}
				    }
				}
			    }
			}
		    } catch (Exception ex) {
			if (ProviderImpl.traceModule.errorOutput.isEnabled()==true)
			    ProviderImpl.traceModule.errorTrace("[" + currentCall +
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
	if (parent == null ) {
	    return;
	}
	c = callReason.findCall(parent.getGlobalCallID());
	if (c == null) 
	    return;
	TerminalImpl callerDevice = (TerminalImpl)findTerminalForDeviceName(call.getCallInfo().getCallingPartyDeviceName());
	if (callerDevice == null ) 
	    return;
	TerminalConnection tc = callerDevice.getTerminalConnection(parent);
	if (cause == 7 || cause == 6 || (call.isRemoteInUse() == true) )
	    currentCall.setConsultingTerminalConnection(tc);
    }

    final void createConnsForGCIDChange(
	ICCNCall call, CallImpl cn, AddressImpl addr, int mt, JTAPICallInfo callInfo) {
	ProviderImpl.traceModule.traceJtapiImpl("{" + currentCall + "} CallManager.processCreateConnsForGCIDChange: sending CiscoCallChangedEv");
	int newCause = JTAPIDecoder.getCallCtlCauseFromReason(mt);
	if(newCause == -1) 
	    newCause = 100;

	Connection[] conn = currentCall.getConnections();
	if(conn != null)
	    if(ProviderImpl.traceModule.isJtapiImplTraceEnabled()==true)
		ProviderImpl.traceModule.traceJtapiImpl( "No of Connections in call = " + conn.length );
	//
	// get the connection that corresponds to this call
	//
	Connection connGCIDChange  = null;
	Connection[] connections = addr.getConnections();
	if (connections != null) {
	    for (int ic = 0; ic < connections.length; ic++) {
		if (connections[ic] != null && connections[ic].getCall().equals(currentCall)) {
		    connGCIDChange = connections[ic];
		    break;
		}
	    }
	}
	if(ProviderImpl.traceModule.isJtapiImplTraceEnabled()==true)
	    ProviderImpl.traceModule.traceJtapiImpl("GCIDChangeConnection = "+connGCIDChange);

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

	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()==true)
	    ProviderImpl.traceModule.traceJtapiImpl("gcidChangeTermConn = "+termGCIDChange);

	addElement.addElement(
				new CiscoCallChangedEvImpl(
							   currentCall, cn, connGCIDChange, termGCIDChange,
							   newCause, getCalledPartyPartition(mt)));
	getCallPresentable();
    }

    final void changeConnToInternal(ICCNCall iccncall, CallImpl callimpl, AddressImpl address, ConnectionImpl connection, int reason, JTAPICallInfo callInfo)
    {
        ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{").append(currentCall).append("} CallManager.changeConntoInternal for ").append(address.getName()).append("partition").append(address.getPartition()).append("reason = ").append(CTITrace.callReason(reason)).toString());
        int ctlCause = JTAPIDecoder.getCallCtlCauseFromReason(reason);
        if(ctlCause == -1)
            ctlCause = 100;
        int cause = 100;
        int metaCode = 100;
        ICCNCallInfo ccnCallInfo = callInfo.getCCNCallInfo();
        CiscoUrlInfoImpl urlInfo = null;
        String callingParty = callInfo.getCallingParty();
        CiscoPartyInfoImpl partyInfo;
        // The address is the calling side when its name and partition match the calling party
        if(address.getName().equals(callingParty) && getCalledPartyPi(address.getPartition(), ccnCallInfo.getCallingPartyDnInfo().getPartition()))
        {
            if(ccnCallInfo != null && ccnCallInfo.getCallingPartyDnInfo() != null && ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl != null)
                urlInfo = new CiscoUrlInfoImpl(ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
            partyInfo = new CiscoPartyInfoImpl(urlInfo, currentCall.getCurrentCallingAddress(), currentCall.getCurrentCallingPartyDisplayName(), currentCall.getCurrentCallingPartyUnicodeDisplayName(), currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCallingAddressPI(), currentCall.getCurrentCallingDisplayNamePI(), ccnCallInfo.getCallingPartyDnInfo().getVoiceMailBox(), ccnCallInfo.getCallingPartyDnInfo().getNumberType());
        } else
        {
            if(ccnCallInfo != null && ccnCallInfo.getCalledPartyDnInfo() != null && ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl != null)
                urlInfo = new CiscoUrlInfoImpl(ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.host, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.user, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.port, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.transPortType, ccnCallInfo.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
            partyInfo = new CiscoPartyInfoImpl(urlInfo, currentCall.getCurrentCalledAddress(), currentCall.getCurrentCalledPartyDisplayName(), currentCall.getCurrentCalledPartyUnicodeDisplayName(), currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCalledAddressPI(), currentCall.getCurrentCalledDisplayNamePI(), ccnCallInfo.getCalledPartyDnInfo().getVoiceMailBox(), ccnCallInfo.getCalledPartyDnInfo().getNumberType());
        }
        if(connection != null && connection.isExternal())
        {
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("Converting external connection to internal for address = ").append(address.getName()).append(":").append(address.getPartition()).append(":").append(address.toPrintString()).toString());
            connection.replaceCall(iccncall, partyInfo);
            TYPE.remove(connection);
            addressConnections.put(address, connection);
            ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("Converted external to internal = ").append(connection.getConnectionID()).toString());
        } else
        if(23 == reason)
        {
            if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("Creating connection for ").append(reason).append("address=").append(address.getName()).append(":").append(address.toPrintString()).toString());
            findOrCreateConnection(iccncall, address, address.displayName, cause, metaCode, 0, reason, true, true, true, partyInfo, null);
            contains(iccncall, address, 2, 51, cause, metaCode, connection, getCalledPartyPartition(reason));
            containsValue(iccncall, address, 88, cause, metaCode, ctlCause, connection, getCalledPartyPartition(reason));
        }
    }

    private final int getCalledPartyPartition(int i)
    {
        int j = 12;
        switch(i)
        {
        case 1: // '\001'
            j = 12;
            break;

        case 2: // '\002'
            j = 2;
            break;

        case 3: // '\003'
            j = 3;
            break;

        case 4: // '\004'
            j = 4;
            break;

        case 5: // '\005'
            j = 5;
            break;

        case 6: // '\006'
            j = 6;
            break;

        case 7: // '\007'
            j = 2;
            break;

        case 9: // '\t'
            j = 9;
            break;

        case 8: // '\b'
        case 13: // '\r'
        case 14: // '\016'
        case 17: // '\021'
        case 18: // '\022'
        case 19: // '\023'
        case 28: // '\034'
        case 29: // '\035'
        case 30: // '\036'
        case 32: // ' '
        default:
            j = 12;
            break;

        case 10: // '\n'
            j = 10;
            break;

        case 11: // '\013'
            j = 11;
            break;

        case 15: // '\017'
            j = 16;
            break;

        case 16: // '\020'
            j = 16;
            break;

        case 20: // '\024'
            j = 20;
            break;

        case 21: // '\025'
            j = 21;
            break;

        case 22: // '\026'
            j = 22;
            break;

        case 23: // '\027'
            j = 23;
            break;

        case 24: // '\030'
            j = 24;
            break;

        case 25: // '\031'
            j = 25;
            break;

        case 26: // '\032'
            j = 26;
            break;

        case 27: // '\033'
            j = 27;
            break;

        case 31: // '\037'
            j = 31;
            break;

        case 33: // '!'
            j = 33;
            break;

        case 34: // '"'
            j = 34;
            break;

        case 35: // '#'
            j = 35;
            break;

        case 36: // '$'
            j = 36;
            break;

        case 37: // '%'
            j = 37;
            break;

        case 38: // '&'
            j = 38;
            break;

        case 39: // '\''
            j = 39;
            break;

        case 40: // '('
            j = 40;
            break;
        }
        return j;
    }

    private boolean getCalledPartyPi(String s, String s1)
    {
        if(s != null && s.length() == 0)
            s = null;
        if(s1 != null && s1.length() == 0)
            s1 = null;
        if(s != null && s1 != null && s.equals(s1))
            return true;
        return s == null && s1 == null;
    }

    final boolean getCallStateCause()
    {
        return callStateCause;
    }

    final String getCallingAddress(String s)
    {
        if(s != null && s.indexOf("Park Number:(") >= 0)
            return s.substring(s.indexOf("Park Number:(") + 13, s.indexOf(")"));
        else
            return null;
    }

    private final AddressImpl getCallingParty(String s, String s1, int i, String s2)
    {
        AddressImpl address = null;
        if(s2 != null && s2.startsWith("Monitoring"))
            address = provider.findMonitoringAddress(s, s1, 5);
        else
            address = provider.getOrCreateAddress(s, s1, i);
        if(address instanceof ExtraProviderAddress)
            currentCall.insertExternalAddress((ExtraProviderAddress)address);
        return address;
    }

    final AddressImpl findAddress(String s, String s1, int i)
    {
        AddressImpl address = null;
        address = provider.getOrCreateAddress(s, s1, i);
        if(address instanceof ExtraProviderAddress)
            currentCall.insertExternalAddress((ExtraProviderAddress)address);
        return address;
    }

    private final AddressImpl getCallingPartyDeviceName(int i)
    {
        AddressImpl address = provider.getUnknownAddress(i);
        currentCall.insertExternalAddress((ExtraProviderAddress)address);
        return address;
    }

    private final AddressImpl getCallingPartyDnInfo(String s, int i)
    {
        AddressImpl address = provider.findAddressInUnknownPartition(s, i);
        currentCall.insertExternalAddress((ExtraProviderAddress)address);
        return address;
    }

    private final AddressImpl getCallingPartyIpAddr(String s, int i)
    {
        AddressImpl address = provider.findAddressWithoutPartition(s, i);
        currentCall.insertExternalAddress((ExtraProviderAddress)address);
        return address;
    }

    private final void getCallingPartyIpAddr_v6(ICCNCall iccncall, int i, int j, int k, int l)
    {
        if(callStateChanged != null && charAt != null && callStateChanged.length > 0 && callStateChanged.length > 0)
        {
            for(int i1 = 0; i1 < callStateChanged.length; i1++)
            {
                AddressImpl address = callStateChanged[i1];
                if(address != null && !address.isActive())
                    addConnection(address, 1, iccncall, charAt[i1], i, j, k, l);
            }

        }
    }

    final Enumeration getConnections2()
    {
        Enumeration enumeration = null;
        if(addConnection != null)
            enumeration = addConnection.elements();
        return enumeration;
    }

    final void postCallFeatureCancelled(ICCNCall iccncall, ICCNCall iccncall1)
    {
        addElement.addElement(new CiscoCallFeatureCancelledEvImpl(currentCall, 100, 12, iccncall1 != null ? callReason.findCall(iccncall1.getGlobalCallID()) : null));
        getCallPresentable();
    }

}
