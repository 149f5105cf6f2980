package com.cisco.jtapi;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.jtapi.extensions.CiscoAddress;
import java.util.Hashtable;
import javax.telephony.Connection;

/**
 * Applies CTI call-state changes to the JTAPI connection model of one call, currentCall.
 * Connections are tracked per address, and terminal connections per device name joined with
 * address name.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public final class CallManager
{

	ProviderImpl provider;
	CallImpl currentCall;
	final boolean initialCause;
	// Keys are AddressImpl and values are ConnectionImpl, as the cast on lookup shows. Its size
	// serves as the party count in the idle rules, so stale entries change those decisions.
	Hashtable addressConnections = new Hashtable();
	// A non-empty table, on a call with exactly two connections, makes RINGBACK, PROCEEDING and
	// PROGRESSING repoint the last redirected party. STATE_ONHOLD empties it.
	Hashtable pendingEntries = new Hashtable();
	// Keyed by device name followed directly by address name, with no separator; device "devA" and
	// address "1000" give "devA1000". Lookups must build the key the same way.
	private Hashtable terminalConnections = new Hashtable();
	EventVector events = new EventVector();
	int partyInfoMask = 136;
	boolean appendMode = false;
	TransferManager transferManager = null;
	boolean callAttributeType = false;
	ConferenceManager conferenceManager = null;
	// addPendingConnections is used only when both pendingAddresses and pendingFlags are non-null.
	// If either is null, a single addConnection call is made instead.
	AddressImpl[] pendingAddresses = null;
	int[] pendingFlags = null;

	// Handles one state change for address on this call. Most cases keep the same order: core
	// connection state, then call-control state, then decodeCallInfo and deliverEvents. address,
	// call and jInfo must be non-null because they are used before or without checks. connImpl is
	// null when address has no entry, yet OFFERING and DISCONNECTED read it unchecked.
	private final void processCallStateChange(ICCNCall call, int callState,
					      int reason, AddressImpl address,
					      int cause, int subCause, String subCalledPartyPartition, int state,
					      JTAPICallInfo jInfo, int secCause) {

	AddressImpl calledAddress = (AddressImpl) currentCall.getCalledAddress();
	AddressImpl callingAddress = (AddressImpl) currentCall.getCallingAddress();
	ConnectionImpl connImpl = (ConnectionImpl) addressConnections.get(address);
	// Builds the key the same way the terminalConnections table is keyed. termConn is null when
	// the pair is unknown.
	TerminalConnectionImpl termConn =
		(TerminalConnectionImpl) terminalConnections.get(new StringBuffer().append(call.getDeviceName()).append(address.getName()).toString());
	// Computed once and reused by every updateConnectionState call below.
	int pi = resolvePartyIndicator(jInfo, address);
	// Recorded before the switch, so even the early return in STATE_IDLE keeps the new security
	// status.
	currentCall.callSecurityStatus = secCause;
	// Runs for every state, before any case can exit early.
	storeCalledPartyInfo((IntraProviderAddress) address, connImpl, termConn, call);
	switch (callState) {
	case 1: // STATE_IDLE
	{
		if(ProviderImpl.tracer.isDebugEnabled())
		    ProviderImpl.tracer.debug(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling STATE_IDLE for ").append(address.toPrintString()).toString());
		boolean connectCapable = true;
		boolean removeCallingParty = false;
		// With state 9 and reason 16 or 31, the whole idle step is skipped: no connection update,
		// no events, no handleCallIdle. Setting callAttributeType turns this shortcut off.
		if (!callAttributeType && state == 9 && (reason == 16 || reason == 31)) {
			return;
		}
		// This local shadows the transferManager field. The counting below uses the call's
		// manager, while the drop decision further down uses this.transferManager.
		TransferManager transferManager = currentCall.getTransferManager();
		ConferenceManager confManager = currentCall.getConferenceManager();
		// The count is adjusted only when the CTI call object itself already reports 1, the value
		// this case handles.
		if(transferManager != null && call != null && call.getState() == 1)
		{
			if(ProviderImpl.tracer.isDebugEnabled())
			    ProviderImpl.tracer.debug(new StringBuffer().append("{").append(currentCall).append("} CallManager. calling handleIdleEventForTxCount").toString());
			transferManager.handleIdleEventForTxCount(call);
		}

		if(confManager != null && call != null && call.getState() == 1)
		{
			if(ProviderImpl.tracer.isDebugEnabled())
			    ProviderImpl.tracer.debug(new StringBuffer().append("{").append(currentCall).append("} CallManager. calling handleIdleEventForConfCount").toString());
			confManager.handleIdleEventForConfCount(call);
		}
		// For reason 1, subCause is overwritten with cause before both updates. The unconditional
		// updates after the branch then run as well.
		if (1 == reason) {
		    subCause = cause;
		    updateConnectionState(call, address, pi, 53, cause, reason, connImpl, state);
		    updateCallControlConnectionState(call, address, 90, cause, reason, subCause, connImpl, state);
		} else if (200 != reason && 5 != state && 13 != state && 3 != state
				&& 7 != state && 6 != state && 21 != state) {
			if (this.transferManager != null)
			{
				// When this manager is set, it alone decides. The state-10 rule applies only
				// without it.
				connectCapable = this.transferManager.getCanDropExternal(currentCall);
			}
			else if (state == 10 && addressConnections.size() > 1) {
				connectCapable = false;
			}
		} else {
		    // Looks up the forward destination with type 1 first, then falls back to a partition
		    // lookup with type 0.
		    AddressImpl addr =
			findAddress(subCalledPartyPartition, jInfo.getfwdDestinationPartyPartition(), 1);
			if(addr == null)
				addr = getAddressForPartition(jInfo.getfwdDestinationPartyPartition(), 0);
		    connectCapable = false;
		    AddressImpl otherAddress = null;
			boolean connected = false;
			AddressImpl[] addresses = currentCall.getJoinedAddresses();
			if (addresses != null) {
			    // Stops at the first joined address that has an internal connection on this call.
			    // If several inactive addresses exist, the last one scanned becomes otherAddress.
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
					    // External connections do not count as connected, so a call held only by
					    // external legs can still be dropped.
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
			if (currentCall.transferredAddresses != null) {
				// Membership must be read before the removal on the next line, or wasTransferred
				// could never become true.
				if (currentCall.transferredAddresses.contains(addr)) {
					wasTransferred = true;
				}
				currentCall.transferredAddresses.removeElement(addr);
			}

			// Drop only when no other internal party remains, an inactive joined address exists,
			// and the forward destination is ignored, inactive or was just transferred.
			if (connected == false && otherAddress != null &&
				!otherAddress.isActive() &&
				(provider.getIgnoreFwdDestination() ||
				 !addr.isActive() || wasTransferred)) {
				ProviderImpl.tracer.debug("###tempAddress = "+otherAddress);
				connectCapable = true;
			} else if (address.getName().equals(subCalledPartyPartition)
					&& isSamePartition(address.getPartition(), jInfo.getfwdDestinationPartyPartition())
					&& currentCall.forwardWaiter != null) {
				currentCall.forwardWaiter.interrupt();
			}
		}
		// Overrides every earlier decision while the called address is pending outside append
		// mode. Dropping is allowed only when at most one connection is left.
		if (!callAttributeType && !appendMode && isCalledAddressPending()) {
			if (addressConnections.size() <= 1) {
			    connectCapable = true;
			} else {
			    connectCapable = false;
			}
		}

		if (connectCapable) {
		    ConnectionImpl conn =
			(ConnectionImpl)currentCall.getConnectionForAddress(address);
		   // only removed when it is the last connection left
		   if(conn != null && conn.isSingleParty()){
		      addConnection(null, 1, call, 1, cause, reason, subCause, state);
		   }
		}

		// Without a terminal connection, no terminal events are delivered, but the connection
		// updates and handleCallIdle below still run.
		if(termConn!=null)	{
			decodeCallInfo(address, call, 68, cause, reason, connImpl, termConn, state);
		    deliverEvents(address, call, 102, cause, reason, subCause, connImpl, termConn, state);
		}
		updateConnectionState(call, address, pi, 52, cause, reason, connImpl, state);
		updateCallControlConnectionState(call, address, 89, cause, reason, subCause, connImpl, state);
		// Called after both connection updates, so it sees the final idle states.
		handleCallIdle();

		if (removeCallingParty) {
		    addConnection(null, 1, call, 3, cause, reason, subCause, state);
		}
	    }
	    break;
	case 2: // STATE_OFFERING
		{
			// The last redirected address is filled only once per call. Later offers never
			// overwrite it.
			if(currentCall.getLastRedirectedAddress() == null){
				updateLastRedirectedAddress(jInfo);
			}
		    if(ProviderImpl.tracer.isDebugEnabled())
			ProviderImpl.tracer.debug(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling STATE_OFFERING for ").append(address.toPrintString()).toString());
		    // A repeated offer is ignored when the connection already holds 50, the value ACCEPTED
		    // sets, for the same call id.
		    if((connImpl.getState() == 50) && connImpl.getCurrentCall().getCallID().equals(call.getCallID())) {
			break ;
		    }
			updateConnectionState(call, address, pi, 49, cause, reason, connImpl, state);
			if (state == 6)
			{
				findAddress(jInfo.getOriginalParty(), jInfo.getCalledPartyPartition(), 0);
			}
			updateCallControlConnectionState(call, address, 81, cause, reason, subCause, connImpl, state);
			if (termConn!=null)	{
				decodeCallInfo(address, call, 69, cause, reason, connImpl, termConn, state);
				deliverEvents(address, call, 103, cause, reason, subCause, connImpl, termConn, state);
			}
			if(callingAddress != null)
			{
		        // Destination type 1 gives status 1. Type 2 gives status 2 only when the calling
		        // address is inactive. Any other type gives status 4.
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
		        // Type 3 uses flag 15. Otherwise flag 9 is used, but only for an inactive calling
		        // address or type 2.
		        if(call.getDestinationType() == 3){
		          addConnection(null, 1, call, 15, cause, reason, subCause, state);
		    	}
		       else if((!callingAddress.isActive()) || (call.getDestinationType() == 2)){
		    	    addConnection(null, 1, call, 9, cause, reason, subCause, state);
		       }
			}

		    // On a redirect, state 3 or reason 200, the previous redirect target is added only if
		    // it is inactive.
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
	    if(ProviderImpl.tracer.isDebugEnabled())
		ProviderImpl.tracer.debug(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling STATE_ACCEPTED for ").append(address.toPrintString()).toString());
	    updateConnectionState(call, address, pi, 50, cause, reason, connImpl, state);
	    updateCallControlConnectionState(call, address, 83, cause, reason, subCause, connImpl, state);

		// A call that is remote in use, or not presentable, takes the 66 path. Privacy, select
		// status 2 or a non-presentable call then also switches the event from 100 to 101.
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

	    if (call.getDestinationType() == 3)
			{
				addConnection(null, 1, call, 15, cause, reason, subCause, state);
			}
			else
			{
				// Both pending arrays are needed. Otherwise the plain flag-6 connection is added.
				if(this.pendingAddresses != null && this.pendingFlags != null)
				{
						addPendingConnections(call, cause, reason, subCause, state);
				}
				else
				{
					addConnection(null, 1, call, 6, cause, reason, subCause, state);
				}
			}
	    break;
	case 4: { // STATE_DIALTONE
		if(ProviderImpl.tracer.isDebugEnabled())
		    ProviderImpl.tracer.debug(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling STATE_DIALTONE for ").append(address.toPrintString()).toString());
	    updateConnectionState(call, address, pi, 51, cause, reason, connImpl, state);
	    updateCallControlConnectionState(call, address, 84, cause, reason, subCause, connImpl, state);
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
		if(ProviderImpl.tracer.isDebugEnabled())
		    ProviderImpl.tracer.debug(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling STATE_DIALING for ").append(address.toPrintString()).toString());
	    updateCallControlConnectionState(call, address, 85, cause, reason, subCause, connImpl, state);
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
		if(ProviderImpl.tracer.isDebugEnabled())
		    ProviderImpl.tracer.debug(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange: Handling STATE_RINGBACK for ").append(address.toPrintString()).append(" Cause: ").append(JTAPIDecoder.
				 getCallCtlCause(cause)).toString());
	    updateConnectionState(call, address, pi, 51, cause, reason, connImpl, state);
	    updateCallControlConnectionState(call, address, 88, cause, reason, subCause, connImpl, state);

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
		// Checks the conferenceManager field of this manager, not the one held by the call.
		if(conferenceManager == null) {
		    boolean creatingPartyIsSame = false;
		    String rbPartyName = jInfo.getCalledParty();
		    String rbPartyNameDisplay = jInfo.getCalledPartyName();
			String callingParty = jInfo.getCallingParty();
			String calledPartyPartition = jInfo.getCalledPartyPartition();
			String callingPartyPartition = jInfo.getCallingPartyPartition();

		    if (calledAddress == null) {
			   calledAddress = resolveCalledAddress(rbPartyName, call.getDestinationType(), calledPartyPartition, jInfo);
			}
			boolean callingPartyPi = true;
			boolean calledPartyPi = true;
		    AddressImpl addr;

			// If this address is itself the called party in the same partition, the other side is
			// the calling party, so the calling lookup and calling PI flags are used. That choice
			// also selects flag 8 rather than 3 below.
			if ((rbPartyName != null) && (rbPartyName.length() > 0)) {
				if (address.getName().equals(rbPartyName) &&
					isSamePartition(address.getPartition(), calledPartyPartition)) {
					creatingPartyIsSame = true;
					addr = findAddress(callingParty, callingPartyPartition, call.getDestinationType());
					callingPartyPi = jInfo.getCallingPartyPi();
					calledPartyPi = jInfo.getCallingPartyNamePi();
				} else {
					addr = findPartyAddress(rbPartyName, calledPartyPartition, call.getDestinationType(),
							jInfo.getCalledPartyName());
					callingPartyPi = jInfo.getCalledPartyPi();
					calledPartyPi = jInfo.getCalledPartyNamePi();
				}
			} else {
			    // An empty called-party name falls back to the provider's unknown address for the
			    // destination type.
			    addr = provider.getUnknownAddress(call.getDestinationType());
				if (calledAddress == null) {
					resolveCalledAddress(addr.getName(), call.getDestinationType(), addr.getPartition(), jInfo);
				}
			}

		    // Only an inactive address gets a new connection, and only when findConnection has
		    // none yet.
		    if(addr != null && !addr.isActive()) {
			ConnectionImpl _termConn = findConnection(addr);
			AddressImpl newAddress = resolveNewAddress(addr, call.getDestinationType());
			if(_termConn == null) {
				// a second leg with pending entries: point the last redirected party at the pending connection
				if (currentCall.getConnections().length==2 &&
				    pendingEntries.isEmpty()!=true){
					ConnectionImpl connection = getPendingConnection();
					// Display names containing "barge " or "conference", in any case, skip both
					// the redirect update and the removal here. PROCEEDING skips only the removal.
					if (rbPartyNameDisplay.toLowerCase().indexOf("barge ") == -1 &&
						rbPartyNameDisplay.toLowerCase().indexOf("conference") == -1)
					{
						if (connection != null){
							ProviderImpl.tracer.debug(new StringBuffer().append("{").append(currentCall).append("} CallStateRingBack:Setting LastRedirectedParty to ").append(connection.getAddress()).toString());
							currentCall.setLastRedirectedAddressInfo(connection.getAddress(), true, true);
						}
						addConnection(null, 1, call, 1, cause, reason, subCause, state);
					}
				}
				ICCNCallInfo iInfo = jInfo.getCCNCallInfo();
				CiscoUrlInfoImpl uriInfo = null;
				CiscoPartyInfoImpl cInfo = null;
				// Party info describes the caller when this address is the calling party in the
				// same partition, and the called party otherwise. The URL part stays null without
				// an unmodified SIP URL.
				if(address.getName().equals(callingParty) &&
						isSamePartition(address.getPartition(),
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

				createConnection(call, newAddress, rbPartyNameDisplay, cause, reason, 0, state,
						false, callingPartyPi, calledPartyPi, cInfo, null);
				// Waiters on the semaphore are released with the cause once the connection exists.
				if (currentCall.connsAddedSemaphore != null) {
					currentCall.connsAddedSemaphore.interrupt(cause);
				}
			}
		    if(creatingPartyIsSame) {
				addConnection(null, 1, call, 8, cause, reason, subCause, state);
		    } else {
				addConnection(null, 1, call, 3, cause, reason, subCause, state);
		    }
		    }
		}
		// calling and called party are the same line
		if (currentCall.getCallingAddress().getName().equals(currentCall.getCalledAddress().getName()) &&
			isSamePartition(((CiscoAddress)currentCall.getCalledAddress()).getPartition(), ((CiscoAddress)currentCall.getCallingAddress()).getPartition())
			&& currentCall.connsAddedSemaphore != null) {
			currentCall.connsAddedSemaphore.set();
		}
	    break;
	case 8: // CONNECTED
	{
		if(ProviderImpl.tracer.isDebugEnabled())
		    ProviderImpl.tracer.debug(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling CONNECTED for ").append(address.toPrintString()).toString());
	    updateConnectionState(call, address, pi, 51, cause, reason, connImpl, state);
		updateCallControlConnectionState(call, address, 88, cause, reason, subCause, connImpl, state);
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

		// Party info on the existing connection is refreshed only when the call is not remote in
		// use. The update is tied to the CTI call id.
		if(!call.isRemoteInUse()) {
			CiscoUrlInfoImpl uriInfo = null;
			String callerName = jInfo.getCallingParty();
			ICCNCallInfo iInfo = jInfo.getCCNCallInfo();
            CiscoPartyInfoImpl cInfo = null;
			if(address.getName().equals(callerName) &&
					isSamePartition(address.getPartition(),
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

			connImpl.updatePartyInfo(cInfo, call.getCallID());
		}

		String destPartyName = jInfo.getCalledParty();
		String calledPartyNameDisplay = jInfo.getCalledPartyName();
		boolean calledPartyPi = jInfo.getCalledPartyPi();
		boolean calledPartyNamePi = jInfo.getCalledPartyNamePi();
		String calledPartyPartition = jInfo.getCalledPartyPartition();
		// Here the flag is false when this address is the called party in the same partition, the
		// opposite test from RINGBACK.
		boolean creatingPartyIsSame = true;
		if(address.getName().equals(jInfo.getCalledParty()) &&
		 isSamePartition(address.getPartition(),calledPartyPartition)){
		   creatingPartyIsSame = false;
		}
        AddressImpl calledAddr = (AddressImpl)currentCall.getCurrentCalledAddress();
		AddressImpl addr = null;
        if ((destPartyName != null) && (destPartyName.length() > 0) && !isCalledAddressPending() &&
			!getCallSecurityStatus() && !getCallPtyInfoChg() && (calledAddr != null) &&
            !destPartyName.equals(calledAddr.getName()) && destPartyName.equals(calledAddr.getName()) &&
	        !isSamePartition(calledPartyPartition, calledAddr.getPartition())) {
			// A creating party looks up the destination with the call's destination type;
			// otherwise type 1 is used.
			if (creatingPartyIsSame) {
			    addr = findAddress(destPartyName, calledPartyPartition, call.getDestinationType());
			} else {
			    addr = findAddress(destPartyName, calledPartyPartition, 1);
			}
			if (addr != null && ((! addr.isActive()) || (call.getDestinationType() == 2) ||
				(call.getDestinationType() == 3))) {
				ConnectionImpl _termConn = findConnection(addr);
				Connection oldCon = currentCall.getConnectionForAddress(addr);
				if ((_termConn == null) && (oldCon == null)) {
					ICCNCallInfo iInfo = jInfo.getCCNCallInfo();
					CiscoUrlInfoImpl uriInfo = null;
					CiscoPartyInfoImpl cInfo = null;
					String callerName = jInfo.getCallingParty();
					if(address.getName().equals(callerName) &&
							isSamePartition(address.getPartition(),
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

					addr = resolveNewAddress(addr, call.getDestinationType());
					createConnection(call, addr, calledPartyNameDisplay, cause, reason, 0, 99, false,
							calledPartyPi, calledPartyNamePi, cInfo, null);
				}
			}
			if (!calledAddr.isActive()) {
				// In state 13, subCause is replaced by 210 for this removal.
				addConnection(calledAddr, 1, call, 1, cause, reason, state == 13 ? 210 : subCause, state);
			}
		}

	    // While party info is changing, no connection is added. The breaks below leave the whole
	    // switch, not only this block.
	    if(!getCallPtyInfoChg()) {
	    	if (call.getDestinationType() == 3)
			{
				addConnection(addr, 1, call, 15, cause, reason, subCause, state);
				break;
			}
			if(this.pendingAddresses != null && this.pendingFlags != null)
			{
				addPendingConnections(call, cause, reason, subCause, state);
				break;
			}
			addConnection(null, 1, call, 8, cause, reason, subCause, state);
	    }
	}
	    break;
	case 9: // STATE_PROCEEDING
		if(ProviderImpl.tracer.isDebugEnabled())
		    ProviderImpl.tracer.debug(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling STATE_PROCEEDING for ").append(address.toPrintString()).toString());
		// A failure here is only logged. State handling continues with whatever addresses were
		// already known.
		try {
			updatePartyAddresses(jInfo, jInfo.getCallingParty(), jInfo.getCallingPartyName(), jInfo.getCalledParty(),
					jInfo.getCalledPartyName(), jInfo.getModifiedCallingParty(),
					jInfo.getModifiedCalledParty(), address, call.getDestinationType(),
					jInfo.getCallingPartyPartition(), jInfo.getCalledPartyPartition(),
					jInfo.getCallingPartyPartition(), jInfo.getCalledPartyPartition(),
					jInfo.getGlobalizedCallingParty());
		} catch (Exception e) {
			ProviderImpl.tracer.error("CallManager.processCallStateChanged: handling STATE_PROCEEDING: Exception caught" + e);
		}
		if (calledAddress == null) {
			calledAddress = resolveCalledAddress(jInfo.getCalledParty(), call.getDestinationType(),
					jInfo.getCalledPartyPartition(), jInfo);
		}
	    updateConnectionState(call, address, pi, 51, cause, reason, connImpl, state);
	    updateCallControlConnectionState(call, address, 88, cause, reason, subCause, connImpl, state);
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
		if(conferenceManager == null) {
			String rbPartyName = jInfo.getCalledParty();
			String rbPartyNameDisplay = jInfo.getCalledPartyName();
			// Resolves again only if the lookup above returned null.
			if (calledAddress == null) {
				calledAddress = resolveCalledAddress(rbPartyName, call.getDestinationType(),
						jInfo.getCalledPartyPartition(), jInfo);
			}
			boolean callingPartyPi = true;
			boolean calledPartyPi = true;
			String calledPartyPartition = jInfo.getCalledPartyPartition();
			ProviderImpl.tracer.debug(new StringBuffer().append("Partition Debug : ").append(jInfo.getCalledParty())
					.append(" in Partition :  ").append(calledPartyPartition).toString());
			AddressImpl addr;
			if ((rbPartyName != null) && (rbPartyName.length() > 0)) {
				addr = findPartyAddress(rbPartyName, calledPartyPartition, call.getDestinationType(),
						jInfo.getCalledPartyName());
				callingPartyPi = jInfo.getCalledPartyPi();
				calledPartyPi = jInfo.getCalledPartyNamePi();
			} else {
				// An empty called-party name falls back to a lookup by partition alone.
				addr = getAddressForPartition(calledPartyPartition, call.getDestinationType());
				if (calledAddress == null) {
					resolveCalledAddress(addr.getName(), call.getDestinationType(), addr.getPartition(), jInfo);
				}
			}
			if (addr != null && !addr.isActive()) {
				ConnectionImpl _termConn = findConnection(addr);
				AddressImpl newAddress = resolveNewAddress(addr, call.getDestinationType());
				if (_termConn == null) {
					// a second leg with pending entries: point the last redirected party at the pending connection
					if (currentCall.getConnections().length==2 &&
							pendingEntries.isEmpty()!=true){
						ConnectionImpl connection = getPendingConnection();
						if (connection != null){
							ProviderImpl.tracer.debug(new StringBuffer().append("{").append(currentCall).append("} CallStateProceeding:Setting LastRedirectedParty to ").append(connection.getAddress()).toString());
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
							isSamePartition(address.getPartition(),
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

					createConnection(call, newAddress, rbPartyNameDisplay, cause, reason, 0,
							state == 6 ? state : 99, false, callingPartyPi, calledPartyPi, cInfo, null);
				}
			}
			// Flag 2 is added whether or not a connection was created, but only without a
			// conference manager.
			addConnection(null, 1, call, 2, cause, reason, subCause, state);
		}
		// calling and called party are the same line
		if (currentCall.getCallingAddress().getName().equals(currentCall.getCalledAddress().getName()) &&
			isSamePartition(((CiscoAddress)currentCall.getCalledAddress()).getPartition(), ((CiscoAddress)currentCall.getCallingAddress()).getPartition())
			&& currentCall.connsAddedSemaphore != null) {
			currentCall.connsAddedSemaphore.set();
		}
	    break;
	case 10: // STATE_ONHOLD
		if(ProviderImpl.tracer.isDebugEnabled())
		    ProviderImpl.tracer.debug(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling STATE_ONHOLD for ").append(address.toPrintString()).toString());
	    // Unlike the other states, connections are added before the state updates.
	    if(call.getDestinationType() == 3)
		{
			addConnection(null, 1, call, 15, cause, reason, subCause, state);
		} else if(this.pendingAddresses != null && this.pendingFlags != null){
		   addPendingConnections(call, cause, reason, subCause, state);
		} else {
			addConnection(null, 1, call, 8, cause, reason, subCause, state);
	    }
	    updateConnectionState(call, address, pi, 51, cause, reason, connImpl, state);
	    updateCallControlConnectionState(call, address, 88, cause, reason, subCause, connImpl, state);
		if(!call.isPrivacyOn() && (call.getCallSelectStatus() != 2) && jInfo.getCallPresentable()) {
		    decodeCallInfo(address, call, 67, cause, reason, connImpl, termConn, state);
		    deliverEvents(address, call, 99, cause, reason, subCause, connImpl, termConn, state);
		} else {
		    decodeCallInfo(address, call, 66, cause, reason, connImpl, termConn, state);
		    deliverEvents(address, call, 101, cause, reason, subCause, connImpl, termConn, state);
		}
		// Entering hold ends any pending redirect bookkeeping.
		clearPendingEntries();
	    break;
	case 14: // STATE_DISCONNECTED
		if(ProviderImpl.tracer.isDebugEnabled())
		    ProviderImpl.tracer.debug(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange: Handling STATE_DISCONNECTED for ").append(address.toPrintString()).append(" Cause: ").append(JTAPIDecoder.
				 getCallCtlCause(cause)).toString());
		// A disconnect for a connection already at 88 is ignored when state is 2.
		if (connImpl.getCallControlState() == 88 && state == 2) {
			break;
		}
		// Reasons 16 and 0 leave both connection states as they are, but the removal below still
		// runs.
		if (reason != 16 && reason != 0) {
			updateConnectionState(call, address, pi, 53, cause, reason, connImpl, state);
			updateCallControlConnectionState(call, address, 90, cause, reason, subCause, connImpl, state);
		}
		addConnection(null, 1, call, 1, cause, reason, subCause, state);
	    break;
	case 15:
		updateConnectionState(call, address, pi, 54, cause, reason, connImpl, state);
		updateCallControlConnectionState(call, address, 91, cause, reason, subCause, connImpl, state);
		decodeCallInfo(address, call, 69, cause, reason, connImpl, termConn, state);
		deliverEvents(address, call, 103, cause, reason, subCause, connImpl, termConn, state);
	    break;
	case 16:
		updateConnectionState(call, address, pi, 51, cause, reason, connImpl, state);
		updateCallControlConnectionState(call, address, 88, cause, reason, subCause, connImpl, state);
		decodeCallInfo(address, call, 66, cause, reason, connImpl, termConn, state);
		deliverEvents(address, call, 100, cause, reason, subCause, connImpl, termConn, state);
	    break;
	case 17: // STATE_PROGRESSING
		if(ProviderImpl.tracer.isDebugEnabled())
		    ProviderImpl.tracer.debug(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange: Handling STATE_PROGRESSING for ").append(address.toPrintString()).append(" Cause: ").append(JTAPIDecoder.
				 getCallCtlCause(cause)).toString());
		updateConnectionState(call, address, pi, 51, cause, reason, connImpl, state);
		updateCallControlConnectionState(call, address, 88, cause, reason, subCause, connImpl, state);
		// Unlike DIALTONE and RINGBACK, presentability is not checked here, only remote use and
		// privacy.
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

	    if(conferenceManager == null) {
			String rbPartyName = jInfo.getCalledParty();
			String rbPartyNameDisplay = jInfo.getCalledPartyName();
			boolean callingPartyPi = true;
			boolean calledPartyPi = true;
			AddressImpl addr;
			if ((rbPartyName != null) && (rbPartyName.length() > 0)) {
			    addr = findAddress(rbPartyName, jInfo.getCalledPartyPartition(), call.getDestinationType());
				callingPartyPi = jInfo.getCalledPartyPi();
				calledPartyPi = jInfo.getCalledPartyNamePi();
			} else {
			    // An empty called-party name uses the default address for the destination type.
			    addr = getDefaultAddress(call.getDestinationType());
			}

			if (addr != null && ! addr.isActive()) {
			    ConnectionImpl _termConn = findConnection(addr);
			    AddressImpl newAddress = resolveNewAddress(addr, call.getDestinationType());
			    if (_termConn == null) {
					// a second leg with pending entries: point the last redirected party at the pending connection
					if (currentCall.getConnections().length==2 &&
							pendingEntries.isEmpty()!=true){
						ConnectionImpl cobj = getPendingConnection();
						if (cobj != null){
							ProviderImpl.tracer.debug(new StringBuffer().append("{").append(currentCall).append("} CallStateProgressing:Setting LastRedirectedParty to ").append(cobj.getAddress()).toString());
							currentCall.setLastRedirectedAddressInfo(cobj.getAddress(), true, true);
						}
						addConnection(null, 1, call, 1, cause, reason, subCause, state);
					}
					ICCNCallInfo iInfo = jInfo.getCCNCallInfo();
                    CiscoUrlInfoImpl uriInfo = null;
					CiscoPartyInfoImpl cInfo = null;
					String callerName = jInfo.getCallingParty();
					if(address.getName().equals(callerName) &&
							isSamePartition(address.getPartition(),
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

					createConnection(call, newAddress, rbPartyNameDisplay, cause, reason, 0, state,
							false, callingPartyPi, calledPartyPi, cInfo, null);
			    }
			}
		}
		// Flag 17 is added even when a conference manager exists.
		addConnection(null, 1, call, 17, cause, reason, subCause, state);
		// calling and called party are the same line
		if (currentCall.getCallingAddress().getName().equals(currentCall.getCalledAddress().getName()) &&
			isSamePartition(((CiscoAddress)currentCall.getCalledAddress()).getPartition(), ((CiscoAddress)currentCall.getCallingAddress()).getPartition())
			&& currentCall.connsAddedSemaphore != null) {
			currentCall.connsAddedSemaphore.set();
		}
	    break;
	case 18: // whisper
		if(ProviderImpl.tracer.isDebugEnabled())
		    ProviderImpl.tracer.debug(new StringBuffer().append("{").append(currentCall).append("} CallManager.processCallStateChange:Handling CALLSTATE.WHISPER for ").append(address.toPrintString()).toString());
		updateConnectionState(call, address, pi, 51, cause, reason, connImpl, state);
		updateCallControlConnectionState(call, address, 88, cause, reason, subCause, connImpl, state);
		// Bit 2 of the CTI call type selects the 66 and 100 path.
		if (2 == (call.getCtiCallType() & 2)) {
			decodeCallInfo(address, call, 66, cause, reason, connImpl, termConn, state);
			deliverEvents(address, call, 100, cause, reason, subCause, connImpl, termConn, state);
		} else {
			decodeCallInfo(address, call, 67, cause, reason, connImpl, termConn, state);
			deliverEvents(address, call, 98, cause, reason, subCause, connImpl, termConn, state);
		}
		addConnection(null, 1, call, 8, cause, reason, subCause, state);
		break;
	// Any other state, including 7, 11, 12 and 13, changes nothing.
	default:
		break;
    }
}

}
