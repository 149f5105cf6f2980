/*
 * Models one address's part in a JTAPI call and backs it with one or more CTI call legs
 * (ICCNCall), for both the core Connection and the CallControlConnection views. Event handling
 * drives two separate state fields, through transitionDisconnect for the core state and
 * transitionCause for the call-control state. Request methods such as disconnect, tryDisconnect,
 * accept, reject and redirect first check those states, then send a command on a chosen leg. Some
 * of them then wait on a Condition that a later transition sets or interrupts, bounded by the
 * provider's post-condition timeout. A request controller set beforehand picks a held leg as the
 * target of the next request. A party-info table maps parties to call IDs so a single conference
 * participant can be dropped.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.CountedCondition;
import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoConnection;
import com.cisco.jtapi.extensions.CiscoConnectionID;
import com.cisco.jtapi.extensions.CiscoPartyInfo;

import java.util.HashMap;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.capabilities.ConnectionCapabilities;

/**
 * This class represents the JTAPI Core ConnectionImpl.
 */
public final class ConnectionImpl extends ObjectContainerImpl implements CiscoConnection, CallControlConnection {
	
    //
    // Data members
    //
    ProviderImpl provider;
    CallImpl call;
    AddressImpl address;
    /**
     * Default leg for accept, reject, park, redirect and addToAddress when no request controller
     * names a held leg. addCall and removeCall keep it pointing at a leg that is not in use
     * remotely whenever the list holds one.
     */
    ICCNCall currentCall;
    /**
     * Every leg attached to this connection, duplicates excluded by addCall. With more than one
     * entry on an internal connection isSingleParty is false, so a DISCONNECTED event only drops
     * that leg instead of ending the connection.
     */
    VectorLight dialCalls;
    /**
     * Each method here that reads or changes this list first synchronizes on the list itself, so
     * callers on other threads see a consistent list.
     */
    VectorLight terminalConnections;
    /**
     * Core Connection state. After construction it changes here only through transitionDisconnect,
     * which accepts or refuses each move.
     */
    int state;
    /**
     * Call-control state. It changes only through transitionCause, and toString and stateName
     * report it rather than the core state.
     */
    int callControlState;
    String parkNumber;
    /**
     * Created only while disconnect, tryDisconnect or reject may wait. transitionDisconnect sets
     * it on reaching DISCONNECTED. Each of those methods resets it to null in a finally block, so
     * a later transition never signals a finished request.
     */
    Condition postCondition;
    /**
     * Present only while accept runs. transitionCause sets it when ALERTING is reached, and
     * interrupts it when the connection is disconnected, so accept stops waiting early.
     */
    Condition alertingSemaphore;
    int reason;
    /**
     * Internal connections build this from the initial leg's call ID and external ones from a
     * fresh ExternalConnID. replaceCall and setConnectionId swap it later.
     */
    ConnectionIDImpl connectionId;
    boolean external = false;
    /**
     * Read once from the provider at construction, so a later change to the provider setting does
     * not reach an existing connection. It bounds every wait in this class.
     */
    private long postConditionTimeoutMillis;
    /**
     * Terminal connection whose held leg becomes the target of the next getConnectionID,
     * disconnect, tryDisconnect, park or redirect. The first four clear it after use; redirect
     * leaves it set.
     */
    TerminalConnection requestController = null;
    boolean addressPI;
    boolean canModifyCallingParty;
    /**
     * Hash of the call ID of the last leg accepted into OFFERED. transitionCause compares it to
     * refuse a second OFFERED for the same leg.
     */
    int lastCallIdHash;
    String prefixCode = null;
    /**
     * Leg that controls a conference. disconnect and disconnect(CiscoPartyInfo) use it to drop a
     * party from the conference when this connection's own legs cannot.
     */
    ICCNCall confCtlCCNCall = null;
    /**
     * Call ID passed to DisconnectFromConference when disconnect drops this external connection
     * from a conference.
     */
    CCNCallID conferenceCI = null;
    /**
     * Maps each party-info key to a CCNCallID. Null keys are never stored, but values may be null,
     * which clearPartyInfoWithNullCi relies on.
     */
    HashMap partyInfoTable;

    /**
     * Registers the new connection with its call and address before the connection ID exists, so
     * those objects hold it from the start. The core state ends up as initialState, and the
     * call-control state starts IDLE for transitionCause to advance. The connection counts as
     * internal only when the address is active and the caller asked for an internal one. For
     * example, an internal request on an inactive address still yields an external connection with
     * a generated ID. The initial leg is always put in dialCalls and made current, even when it is
     * in use remotely.
     */
    ConnectionImpl(ProviderImpl provider, CallImpl call, AddressImpl address, ICCNCall initialCall, int initialState, int reason, boolean bInternalConnection, boolean addressPI,
        boolean canModifyCallingParty) {
        this.dialCalls = new VectorLight();
        this.terminalConnections = new VectorLight();
        this.partyInfoTable = new HashMap();
        this.provider = provider;
        this.postConditionTimeoutMillis = provider.getJtapiPostConditionTimeoutMillis();
        this.call = call;
        this.address = address;
        this.currentCall = initialCall;
        this.state = Connection.IDLE;
        this.callControlState = CallControlConnection.IDLE;
        this.reason = reason;
        this.state = initialState;
        this.addressPI = addressPI;
        this.canModifyCallingParty = canModifyCallingParty;
        this.call.addConnection(this);
        address.addConnection(this);
        if (address.isActive() && bInternalConnection) {
            ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer("[")).append(this).append("]").append(
                "creating internal connection for ").append(address.getName()).append(":").append(
                address.getPartition()).toString());
            connectionId = new ConnectionIDImpl(initialCall.getCallID(), this);
            // Seeds the duplicate-offer check, so an OFFERED event for this same initial leg is
            // refused once the state has moved past IDLE or UNKNOWN.
            lastCallIdHash = initialCall.getCallID().hashCode();
        } else {
            ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer("[")).append(this).append("]").append(
                "creating external connection for ").append(address.getName()).append(":").append(
                address.getPartition()).toString());
            connectionId = new ConnectionIDImpl(new ExternalConnID(), this);
            external = true;
        }
        dialCalls.addElement(initialCall);
    }

    /**
     * Adds a leg once only. The leg becomes current only when it is not in use remotely, so a
     * remote leg never displaces a local current one.
     */
    final void addCall(ICCNCall cciCall) {
        if (!dialCalls.contains(cciCall)) {
            dialCalls.addElement(cciCall);
        }
        if (!cciCall.isRemoteInUse()) {
            currentCall = cciCall;
        }
    }

    /**
     * If the removed leg was current, the first remaining leg that is not in use remotely replaces
     * it. When every leg left is in use remotely, the first leg in the list is used instead.
     * Removing a leg that is not current leaves currentCall untouched.
     */
    final void removeCall(ICCNCall cciCall) {
        dialCalls.removeElement(cciCall);
        if (currentCall != null && currentCall.equals(cciCall)) {
            currentCall = null;
            Iterator calls = dialCalls.elements();
            while (calls.hasMoreElements()) {
                ICCNCall cciCall2 = (ICCNCall) calls.nextElement();
                if (!cciCall2.isRemoteInUse()) {
                    currentCall = cciCall2;
                    break;
                }
            }
            if (currentCall == null) {
                currentCall = (ICCNCall) dialCalls.firstElement();
            }
        }
    }

    /**
     * Only the cause values 3 and 2 change addressPI, to false and true. Any other cause leaves it
     * as it is.
     */
    final void updateAddressPI(int addressPartyChangedCause) {
        if (addressPartyChangedCause == 3) {
            addressPI = false;
        } else if (addressPartyChangedCause == 2) {
            addressPI = true;
        }
    }

    final boolean isExternal() {
        return external;
    }

    //
    // Method: replaceCall
    // Removes all calls from the connection and adds the
    // given call to the connection
    //
    final void replaceCall(ICCNCall cciCall, CiscoPartyInfo partyInfo) {
        // Turns the connection into an internal one bound to the single given leg. It keeps the
        // application object attached to the old connection ID by copying it onto the new ID.
        // Party info is reset so only the given party, if not null, maps to the new call ID.
        currentCall = cciCall;
        dialCalls.removeAllElements();
        dialCalls.addElement(cciCall);
        Object obj = connectionId.getObject();
        connectionId = new ConnectionIDImpl(cciCall.getCallID(), this);
        connectionId.setObject(obj);
        external = false;
        partyInfoTable.clear();
        addPartyInfo(partyInfo, cciCall.getCallID());
    }

    /**
     * With a request controller set, returns a fresh ID built from that controller's held leg and
     * clears the controller. A second call without a new setRequestController therefore returns
     * the stored ID. The cast assumes the controller is a TerminalConnectionImpl.
     */
    public final CiscoConnectionID getConnectionID() {
        if (requestController != null) {
            ConnectionIDImpl connID = new ConnectionIDImpl(((TerminalConnectionImpl) requestController).getHeldCall().getCallID(), this);
            requestController = null;
            return connID;
        }
        return connectionId;
    }

    /**
     * Links the ID back to this connection so either side can find the other. A null ID is stored
     * without linking.
     */
    final void setConnectionId(ConnectionIDImpl connectionID) {
        connectionId = connectionID;
        if (connectionID != null) {
            connectionID.setConnection(this);
        }
    }

    /**
     * Returns a snapshot array, so later addCall or removeCall calls do not change what the caller
     * holds.
     */
    final ICCNCall[] getCalls() {
        ICCNCall cciCall[] = new ICCNCall[dialCalls.size()];
        dialCalls.copyInto(cciCall);
        return cciCall;
    }

    final ICCNCall getCurrentCall() {
        return currentCall;
    }

    final void addTerminalConnection(TerminalConnection terminalConnection) {
        synchronized (terminalConnections) {
            terminalConnections.addElement(terminalConnection);
        }
    }

    final void removeTerminalConnection(TerminalConnection terminalConnection) {
        synchronized (terminalConnections) {
            if (terminalConnections.contains(terminalConnection)) {
                terminalConnections.removeElement(terminalConnection);
            }
        }
    }

    final void setPark(String string) {
        parkNumber = string;
    }

    final String getPark() {
        return parkNumber;
    }

    //
    // Update the core Connection state if the transition is allowed
    //
    final boolean transitionDisconnect(int toState) {
        // Accepts or refuses a move of the core state and returns whether it moved. An external
        // connection may enter INPROGRESS only from IDLE or UNKNOWN. An internal one may also come
        // back from ALERTING or CONNECTED. For example, an internal CONNECTED connection can move
        // to INPROGRESS, but an external one in the same state cannot.
        switch (toState) {
        case Connection.INPROGRESS:
            if (isExternal()) {
                if (state != Connection.IDLE && state != Connection.UNKNOWN) {
                    return false;
                }
                state = toState;
                return true;
            }
            if (state != Connection.IDLE && state != Connection.UNKNOWN && state != Connection.ALERTING && state != Connection.CONNECTED) {
                return false;
            }
            state = toState;
            return true;

        case Connection.ALERTING:
            // Entering ALERTING is refused while the call-control state is QUEUED, whatever the
            // core state is.
            if (state != Connection.INPROGRESS && state != Connection.IDLE && state != Connection.UNKNOWN || callControlState == CallControlConnection.QUEUED) {
                return false;
            }
            state = toState;
            return true;

        case Connection.CONNECTED:
            if (state != Connection.ALERTING && state != Connection.INPROGRESS && state != Connection.IDLE && state != Connection.UNKNOWN || callControlState == CallControlConnection.QUEUED) {
                return false;
            }
            state = toState;
            return true;

        case Connection.DISCONNECTED:
            // The move to DISCONNECTED only happens when the connection is single party, meaning
            // it has at most one leg or is external. Setting postCondition releases a disconnect
            // or reject that is waiting for this state.
            if (!isSingleParty() || state != Connection.CONNECTED && state != Connection.ALERTING && state != Connection.INPROGRESS && state != Connection.IDLE && state != Connection.UNKNOWN && state != Connection.FAILED) {
                return false;
            }
            state = toState;
            if (postCondition != null) {
                postCondition.set();
            }
            return true;

        case Connection.FAILED:
            if (state != Connection.CONNECTED && state != Connection.ALERTING && state != Connection.INPROGRESS && state != Connection.IDLE && state != Connection.UNKNOWN) {
                return false;
            }
            state = toState;
            return true;

        case Connection.UNKNOWN:
            // Any state other than UNKNOWN may move to UNKNOWN; UNKNOWN to UNKNOWN returns false.
            // A target state with no case here also returns false.
            if (state != Connection.UNKNOWN) {
                state = toState;
                return true;
            }
            break;

        default:
            break;
        }
        return false;
    }

    //
    // Update the Call Control state
    //
    final boolean transitionCause(int cause, int failureCode, ICCNCall cciCall) {
        // Moves the call-control state for an event and returns whether it moved.
        // removeFromAddrCallTables is checked in the finally block, so the DISCONNECTED case can
        // return true and still detach this connection from its address and call afterwards.
        boolean result = false;
        boolean removeFromAddrCallTables = false;
        try {
            switch (cause) {

            case CallControlConnection.OFFERED:
                if (callControlState != CallControlConnection.IDLE && callControlState != CallControlConnection.UNKNOWN) {
                    // In a later state, a new OFFERED is accepted only on an internal connection
                    // that is OFFERED, ALERTING or ESTABLISHED and only for a leg whose call ID
                    // hash differs from the last one. For example, ESTABLISHED with a new leg goes
                    // back to OFFERED and records that leg's hash; a repeat for the same leg
                    // returns false.
                    if (isExternal() || lastCallIdHash == cciCall.getCallID().hashCode() || callControlState != CallControlConnection.ALERTING && callControlState != CallControlConnection.ESTABLISHED && callControlState != CallControlConnection.OFFERED) {
                        return result;
                    }
                    lastCallIdHash = cciCall.getCallID().hashCode();
                    callControlState = cause;
                    return true;
                }
                callControlState = cause;
                return true;

            case CallControlConnection.QUEUED:
            case CallControlConnection.INITIATED:
                if (callControlState != CallControlConnection.IDLE && callControlState != CallControlConnection.UNKNOWN) {
                    return result;
                }
                callControlState = cause;
                return true;

            case CallControlConnection.ALERTING:
                // Reaching ALERTING also releases an accept waiting on alertingSemaphore. From any
                // state not named here the switch breaks and false is returned.
                if (callControlState == CallControlConnection.OFFERED || callControlState == CallControlConnection.IDLE || callControlState == CallControlConnection.UNKNOWN) {
                    callControlState = cause;
                    if (alertingSemaphore != null) {
                        alertingSemaphore.set();
                    }
                    return true;
                }
                break;

            case CallControlConnection.DIALING:
                if (callControlState != CallControlConnection.INITIATED && callControlState != CallControlConnection.IDLE && callControlState != CallControlConnection.UNKNOWN) {
                    return result;
                }
                callControlState = cause;
                return true;

            case CallControlConnection.NETWORK_REACHED:
                if (callControlState != CallControlConnection.IDLE && callControlState != CallControlConnection.OFFERED && callControlState != CallControlConnection.UNKNOWN) {
                    return result;
                }
                callControlState = cause;
                return true;

            case CallControlConnection.NETWORK_ALERTING:
                if (callControlState != CallControlConnection.IDLE && callControlState != CallControlConnection.NETWORK_REACHED && callControlState != CallControlConnection.OFFERED && callControlState != CallControlConnection.UNKNOWN) {
                    return result;
                }
                callControlState = cause;
                return true;

            case CallControlConnection.ESTABLISHED:
                if (callControlState != CallControlConnection.NETWORK_ALERTING && callControlState != CallControlConnection.NETWORK_REACHED && callControlState != CallControlConnection.IDLE && callControlState != CallControlConnection.ALERTING && callControlState != CallControlConnection.OFFERED && callControlState != CallControlConnection.DIALING && callControlState != CallControlConnection.INITIATED && callControlState != CallControlConnection.UNKNOWN) {
                    return result;
                }
                callControlState = cause;
                return true;

            case CallControlConnection.DISCONNECTED:
                // On a multi-leg internal connection only the leg is dropped and false is
                // returned. The connection stays attached to its call and address.
                if (!isSingleParty()) {
                    removeCall(cciCall);
                    return result;
                }
                // An IDLE connection keeps IDLE while still being removed below.
                if (callControlState != CallControlConnection.IDLE) {
                    callControlState = cause;
                }
                if (alertingSemaphore != null) {
                    try {
                        // Interrupting rather than setting makes a waiting accept take its
                        // interrupted branch. A failure to interrupt is only traced, so removal
                        // still goes ahead.
                        alertingSemaphore.interrupt();
                    } catch (Exception exception) {
                        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                            ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer("[")).append(this)
                                    .append("]").append(
                                        "Exception when interrupting connAlertingSemaphore in "
                                                + "connection= ").append(exception).toString());
                        }
                    }
                }
                removeCall(cciCall);
                removeFromAddrCallTables = true;
                return true;

            case CallControlConnection.FAILED:
                // A connection that already ended is not failed again. Otherwise the call is told
                // of the failure with the given code.
                if (callControlState == CallControlConnection.DISCONNECTED || callControlState == CallControlConnection.FAILED) {
                    return false;
                }
                callControlState = cause;
                call.connectionFailed(this, failureCode);
                return true;

            case CallControlConnection.UNKNOWN:
                if (callControlState != CallControlConnection.UNKNOWN) {
                    callControlState = cause;
                    return true;
                }
                break;
            }
        } finally {
            if (removeFromAddrCallTables) {
                address.removeConnection(this);
                call.removeConnection(this);
            }
        }
        return false;
    }

    //
    // Return true if the Connection corresponds to a single party
    // only at this endpoint
    //
    final boolean isSingleParty() {
        // Example: an internal connection holding two legs returns false; an external connection
        // returns true however many legs it holds.
        if (dialCalls.size() > 1 && !isExternal()) {
            return false;
        }
        return true;
    }

    /**
     * Counts the legs not in use remotely. isDisconnectComplete compares this count with the leg
     * count of the first terminal connection.
     */
    final int countActiveCalls() {
        int activeCalls = 0;
        Iterator ccnCall = dialCalls.elements();
        while (ccnCall.hasMoreElements()) {
            if (!((ICCNCall) ccnCall.nextElement()).isRemoteInUse()) {
                activeCalls++;
            }
        }
        return activeCalls;
    }

    //
    // method: isDisconnectComplete
    // Return true if there are no terminal connections, or if the
    // number of active calls matches the first terminal connection's
    // call count and no request controller is pending for several calls
    //
    final boolean isDisconnectComplete() {
        // disconnect and tryDisconnect create postCondition, and so wait for DISCONNECTED, only
        // when this returns true. For example, 2 active legs, a first terminal connection with 2
        // legs and no request controller gives true. The same case with a request controller set
        // gives false, because only one leg is then targeted.
        synchronized (terminalConnections) {
            if (terminalConnections.isEmpty()) {
                return true;
            }
            int nbActiveCalls = countActiveCalls();
            TerminalConnectionImpl tcImpl = (TerminalConnectionImpl) terminalConnections.firstElement();
            if (tcImpl == null || nbActiveCalls != tcImpl.getNumOfCCNCalls()) {
                return false;
            }
            if (nbActiveCalls > 1 && requestController != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * A leg is usable only if it exists, is not in use remotely and does not report state value 1.
     * disconnect only sends Disconnect to usable legs.
     */
    final boolean isCallUsable(ICCNCall cciCall) {
        if (cciCall == null || cciCall.isRemoteInUse()) {
            return false;
        }
        return cciCall.getState() != 1;
    }

    /**
     * An external party in a conference can always be asked to disconnect. Otherwise the
     * connection must be internal and its current leg present and not in use remotely. The core
     * state must also be one of those listed; IDLE and DISCONNECTED give false, as does any
     * refused case, which is traced.
     */
    final boolean canDisconnect() {
        if (isExternal() && call.isConference()) {
            return true;
        }
        if (currentCall != null && !currentCall.isRemoteInUse() && !isExternal()) {
            switch (state) {
            case Connection.INPROGRESS:
            case Connection.ALERTING:
            case Connection.CONNECTED:
            case Connection.FAILED:
            case Connection.UNKNOWN:
                return true;
            }
            return false;
        }
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest((new StringBuffer())
                    .append("[ CanDisconnect() returning false, CCNCall in not active, CCNCall= ]")
                    .append(currentCall).toString());
        }
        return false;
    }

    //
    // Return true if this is an internal connection
    // in the OFFERED state
    //
    final boolean canAccept() {
        // Both accept and reject use this check, so either works only on an internal connection in
        // OFFERED.
        if (callControlState == CallControlConnection.OFFERED && !isExternal()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts a terminal connection that belongs to this connection or has no connection yet. The
     * connection must be live: not FAILED, DISCONNECTED, IDLE or UNKNOWN. The terminal connection
     * must be neither PASSIVE nor DROPPED. The stored controller then redirects the next request
     * to its held leg.
     */
    public final void setRequestController(TerminalConnection terminalConnection) throws InvalidArgumentException, InvalidStateException {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest(new StringBuffer().append("[")
                                .append(this).append("]").append(
                                    "Request: setRequestController (").append(
                                    terminalConnection).append(")").toString());
        }
        if (terminalConnection == null
                || terminalConnection.getConnection() != null
                && !terminalConnection.getConnection().equals(this)) {
            ExHandler.logAndThrow(this,
                        new InvalidArgumentExceptionImpl("The TerminalConnection provided is not "
                                + "associated with this Connection."));
        }
        if (state == Connection.FAILED || state == Connection.DISCONNECTED
                || state == Connection.IDLE || state == Connection.UNKNOWN) {
            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                1, state, "Connection state in inValid"));
        }
        if (terminalConnection.getState() == TerminalConnection.PASSIVE) {
            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(terminalConnection,
                                5, terminalConnection.getState(),
                                "TerminalConnection state is PASSIVE."));
        }
        if (terminalConnection.getState() == TerminalConnection.DROPPED) {
            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(terminalConnection,
                                5, terminalConnection.getState(),
                                "TerminalConnection state is DROPPED."));
        }
        requestController = terminalConnection;
    }

    public final TerminalConnection getRequestController() {
        return requestController;
    }

    /**
     * Returns the held leg of the request controller, or null when none is set. The cast assumes a
     * TerminalConnectionImpl.
     */
    final ICCNCall getRequestCall() {
        ICCNCall cciCall = null;
        if (requestController != null) {
            cciCall = ((TerminalConnectionImpl) requestController).getHeldCall();
        }
        return cciCall;
    }

    /**
     * Uses the request controller's held leg when there is one, otherwise the current leg.
     */
    final boolean canDisconnectTarget() {
        ICCNCall cciCall = getRequestCall();
        if (cciCall != null) {
            return canDisconnectCall(cciCall);
        }
        return canDisconnectCall(currentCall);
    }

    /**
     * The call-control state must be OFFERED, ALERTING or ESTABLISHED, and the leg must be local
     * and present on an internal connection. redirect uses this as its precondition.
     */
    final boolean canDisconnectCall(ICCNCall cciCall) {
        if (callControlState != CallControlConnection.OFFERED && callControlState != CallControlConnection.ALERTING && callControlState != CallControlConnection.ESTABLISHED) {
            return false;
        }
        if (cciCall != null && !cciCall.isRemoteInUse() && !isExternal()) {
            return true;
        }
        return false;
    }

    /**
     * addToAddress sends digits only in these two states.
     */
    final boolean isInitiating() {
        return callControlState == CallControlConnection.DIALING || callControlState == CallControlConnection.INITIATED;
    }

    //
    //
    // Connection methods
    //
    //
    @Override
	public final int getState() {
        return state;
    }

    @Override
	public final Call getCall() {
        return call;
    }

    @Override
	public final Address getAddress() {
        return address;
    }

    @Override
	public final boolean getAddressPI() {
        return addressPI;
    }

    @Override
	public final TerminalConnection[] getTerminalConnections() {
        // Returns null rather than an empty array when no terminal connections are attached.
        TerminalConnection[] arrTerminalConnection = null;
        synchronized (terminalConnections) {
            if (!terminalConnections.isEmpty()) {
                arrTerminalConnection = new TerminalConnection[terminalConnections
                        .size()];
                terminalConnections.copyInto(arrTerminalConnection);
            }
        }
        return arrTerminalConnection;
    }

    /**
     * Hands this connection to the call's manager for clean-up; disconnect, tryDisconnect and
     * reject use it when there is nothing to disconnect or a leg handle fails.
     */
    final void removeFromCall() {
        call.callManager.makeUpCall(this);
    }

    /**
     * Common routine to check if the connection is IDLE or Disconnected
     * 
     */
    private boolean isIdleOrDisconnected() {
        // Only the call-control state is tested here; the core state is ignored.
        if (getCallControlState() == CallControlConnection.IDLE
                || getCallControlState() == CallControlConnection.DISCONNECTED)
            return true;
        return false;
    }

    /**
     * Validates the provider, then checks canDisconnect before doing anything else. An external
     * party in a conference is dropped through a conference leg. Any other connection disconnects
     * its legs. It then waits up to the timeout for transitionDisconnect to reach DISCONNECTED,
     * but only when isDisconnectComplete held at the start. Otherwise it returns once the commands
     * are sent.
     */
    public final void disconnect() throws PrivilegeViolationException, ResourceUnavailableException,
            MethodNotSupportedException, InvalidStateException {

        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest((new StringBuffer()).append("[").append(this).append(
                "]").append("Request: disconnect()").toString());
        }
        provider.assertValidState();
        if (!canDisconnect()) {
            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 2, state, "Did not meet pre-conditions."));
        }

        boolean bFound = true;
        try {
            // Created before any command is sent, so a DISCONNECTED event that arrives before the
            // wait still finds and sets the condition.
            if (isDisconnectComplete()) {
                postCondition = new Condition();
            }

            if (isExternal() && call != null && call.isConference()) {

                // Dropping another party from a conference needs the drop-any-party property;
                // without it a privilege violation is raised before any command.
                if (!provider.getJTAPIProperties().getDropAnyPartyEnabled()) {
                        ExHandler.logAndThrow(this, new PrivilegeViolationExceptionImpl(
                            -1932787555, "Drop Any Party Disabled"));
                }

                // The conference controller leg is used when it exists and does not report state
                // value 1. Otherwise the drop is sent on this connection's current leg. Both paths
                // pass conferenceCI as the party to remove, and they map the same error codes to
                // the same exceptions.
                if (confCtlCCNCall != null && confCtlCCNCall.getState() != 1) {
                        try {
                            confCtlCCNCall.DisconnectFromConference(conferenceCI);
                        } catch (Exception exception) {
                            if (exception instanceof CCNException) {
                                int errorCode = ((CCNException) exception).getHResult();
                                switch (errorCode) {
                                case -1932787708:
                                    ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                            2, getState(),
                                            "Illegal Handle.",
                                            errorCode));

                                case -1932787589:
                                    ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                            2, getState(),
                                            "Invalid Participant. ",
                                            errorCode));

                                case -1932787555:
                                    ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                            2, getState(),
                                            "Operation not allowed.",
                                            errorCode));

                                case -1932787464:
                                    ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                            2, getState(),
                                            "Drop Party Failed.",
                                            errorCode));

                                case -1932787703:
                                    ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                            2, getState(),
                                            "Connection state not valid to be disconnected. ",
                                            errorCode));
                                default:
                                    ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                                            "CCNException not handled: " + exception,
                                            errorCode));
                                }
                            }
                            ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                                    "Exception other than CCNException: " + exception));
                        }
                } else {
                        try {
                            currentCall.DisconnectFromConference(conferenceCI);
                        } catch (Exception exception) {
                            if (exception instanceof CCNException) {
                                int errorCode = ((CCNException) exception).getHResult();
                                switch (errorCode) {
                                case -1932787708:
                                    ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                            2, getState(),
                                            "Illegal Handle.",
                                            errorCode));

                                case -1932787589:
                                    ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                            2, getState(),
                                            "Invalid Participant. ",
                                            errorCode));

                                case -1932787555:
                                    ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                            2, getState(),
                                            "Operation not allowed.",
                                            errorCode));

                                case -1932787464:
                                    ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                            2, getState(),
                                            "Drop Party Failed.",
                                            errorCode));

                                case -1932787703:
                                    ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                            2, getState(),
                                            "Connection state not valid to be disconnected. ",
                                            errorCode));
                                default:
                                    ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                                            "CCNException not handled: " + exception,
                                            errorCode));
                                }
                            }
                            ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                                    "Exception other than CCNException: " + exception));
                        }
                }
            } else {

                assertValidAddress();

                // If we are idle or disconnected, just remove ourselves
                if (isIdleOrDisconnected()) {
                    // If we are idle, remove us as connection even if
                    // the request controller connection exists.
                    removeFromCall();
                    return;
                }

                // Works on a snapshot, because events on other threads may change dialCalls while
                // commands are being sent.
                ICCNCall iCall[] = new ICCNCall[dialCalls.size()];
                dialCalls.copyInto(iCall);

                // check if any of the calls of this connection is non-idle
                bFound = false;
                int i = 0;
                while (iCall != null && i < iCall.length) {
                    ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer("[")).append(this).append(
                        "]").append(" ICCNCall = ").append(iCall[i]).toString());
                    if (iCall[i] != null && iCall[i].getState() != 1) {
                        bFound = true;
                    }
                    i++;
                }

                // exit without throwing an exception if the connection's calls are all idle
                if (bFound == false) {
                    removeFromCall();
                    return;
                }

                // Set after the first successful Disconnect. An exception from a later leg is then
                // ignored, so a partial success still counts as success. For example, with legs A
                // and B, A succeeding and B throwing returns normally; A throwing first reports
                // the error.
                int successful = 0;
                try {
                    ICCNCall targetCall = getRequestCall();
                    // A request controller limits the disconnect to its held leg and is cleared
                    // after a successful send. Without one, every usable leg is disconnected.
                    if (targetCall != null) {
                        targetCall.Disconnect();
                        requestController = null;
                    } else {
                        for (int j = 0; j < iCall.length; j++) {
                            if (isCallUsable(iCall[j])) {
                                iCall[j].Disconnect();
                                successful = 1;
                            }
                        }
                    }
                } catch (Exception exception) {
                    if (successful != 1) {
                        if (exception instanceof CCNException) {
                            int errorCode2 = ((CCNException) exception).getHResult();
                            switch (errorCode2) {
                            case -1932787708:
                                // For these error codes the connection is also removed from its
                                // call before the state exception is raised. For the
                                // operation-not-allowed and drop-party-failed codes the connection
                                // stays attached.
                                removeFromCall();
                                ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                        2, getState(),
                                        "Illegal Handle.",
                                        errorCode2));

                            case -1932787589:
                                removeFromCall();
                                ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                        2, getState(),
                                        "Invalid Participant. ",
                                        errorCode2));

                            case -1932787555:
                                ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                        2, getState(),
                                        "Operation not allowed.",
                                        errorCode2));

                            case -1932787464:
                                ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                        2, getState(),
                                        "Drop Party Failed.",
                                        errorCode2));

                            case -1932787703:
                                removeFromCall();
                                ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                        2, getState(),
                                        "Connection state not valid to be disconnected. ",
                                        errorCode2));
                            default:
                                ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                                        "CCNException not handled: " + exception,
                                        errorCode2));
                            }
                        }
                        ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                                "Exception other than CCNException: " + exception));
                    }
                }

            }
            // Waits up to the timeout. If DISCONNECTED has still not been reached, a platform
            // exception reports the unmet post condition.
            if (postCondition != null) {
                postCondition.waitTrue(postConditionTimeoutMillis);
                if (!postCondition.test()) {
                    ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                            "Could not meet post conditions of disconnect()"));
                }
            }
        } finally {
            postCondition = null;
        }
    }

    /**
     * Drops one party, chosen by its party-info key. The party's call ID must be in
     * partyInfoTable, otherwise a platform exception is raised. If a local leg carries that call
     * ID, it is disconnected directly. Otherwise the party is dropped from the conference through
     * confCtlCCNCall, which needs the drop-any-party property. No post-condition wait is done
     * here.
     */
    public final void disconnect(CiscoPartyInfo partyInfo) throws PrivilegeViolationException, ResourceUnavailableException, MethodNotSupportedException, InvalidStateException {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest(new StringBuffer().append("[")
                            .append(this).append("]").append("Request: disconnect(CiscoPartyInfo)").toString()
            );
        }

        CCNCallID ccnCallID = (CCNCallID) partyInfoTable.get(partyInfo);
        if (ccnCallID == null) {
            ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                            "disconnect called with partyInfo not found in the HashMap"));
        }

        if (canDisconnect()) {
            ICCNCall iCall[] = new ICCNCall[dialCalls.size()];
            dialCalls.copyInto(iCall);
            boolean tempCall = false;
            int i = 0;
            // Looks for a leg of this connection whose call ID equals the party's and which is not
            // in use remotely. The loop stops at the match, so i indexes that leg below.
            while (iCall != null && i < iCall.length) {
                if (iCall[i] != null && iCall[i].getCallID().equals(ccnCallID)
                        && !iCall[i].isRemoteInUse()) {
                    tempCall = true;
                    break;
                }
                i++;
            }           
            try {
                if (tempCall) {
                    iCall[i].Disconnect();
                    return;
                }

                if (!provider.getJTAPIProperties().getDropAnyPartyEnabled()) {
                    ExHandler.logAndThrow(this, new PrivilegeViolationExceptionImpl(
                                    -1932787555, "Drop Any Party Disabled"));
                }
                if (confCtlCCNCall != null) {
                    confCtlCCNCall.DisconnectFromConference(ccnCallID);
                    return;
                }
                // Reached when the party has no local leg and no conference controller leg is
                // known.
                ExHandler
                            .logAndThrow(
                                            this,
                                            new InvalidStateExceptionImpl(
                                                            this,
                                                            2,
                                                            state,
                                                            "Attempted disconnect on unobserved party with an unobserved controller."));
            } catch (Exception exception) {
                    // Exceptions of these two types reaching this catch are rethrown as they are
                    // instead of being turned into the platform exceptions below.
                    if (exception instanceof PrivilegeViolationException) {
                        throw (PrivilegeViolationException) exception;
                    }
                    if (exception instanceof InvalidStateException) {
                        throw (InvalidStateException) exception;
                    }
                    if (exception instanceof CCNException) {
                        int errorCode = ((CCNException) exception).getHResult();
                        switch (errorCode) {
                        // Unlike disconnect(), every listed error code here also removes the
                        // connection from its call before raising the state exception.
                        case -1932787708:
                            removeFromCall();
                            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                            2, getState(),
                                            "Illegal Handle.",
                                            errorCode));
                        case -1932787589:
                            removeFromCall();
                            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                            2, getState(),
                                            "Invalid Participant Found. ",
                                            errorCode));
                        case -1932787555:
                            removeFromCall();
                            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                            2, getState(),
                                            "Operation not allowed.",
                                            errorCode));                                               
                        case -1932787464:
                            removeFromCall();
                            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                            2, getState(),
                                            "Drop Party Failed.",
                                            errorCode));                                               
                        case -1932787703:
                            removeFromCall();
                            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                            2, getState(),
                                            "Connection state not valid to be disconnected. ",
                                            errorCode));
                        }
                        ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                                            "CCNException not handled: " + exception, errorCode));
                   }
                   ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                                            "Exception other than CCNException: " + exception));
            }
        } else {
                ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                            2, state,
                                            "Did not meet pre-conditions for disconnect."));
        }
    }

    /**
     * Differs from disconnect() in order and strictness. The idle-or-disconnected check comes
     * first, before any precondition. A connection on an ExtraProviderAddress returns silently.
     * Exceptions are thrown directly rather than through ExHandler. Every leg not in use remotely
     * is sent Disconnect without the state-value check, and the first failure is reported even if
     * an earlier leg succeeded.
     */
    public final void tryDisconnect() throws PrivilegeViolationException,
        ResourceUnavailableException, MethodNotSupportedException, InvalidStateException {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest((new StringBuffer()).append(
                "[").append(this).append("]").append(
                "Request: disconnect()").toString());
        }

        // If we are idle or disconnected, just remove ourselves
        if (isIdleOrDisconnected()) {
            removeFromCall();
            return;
        }
        if (address instanceof ExtraProviderAddress) {
            return;
        }
        if (!canDisconnect()) {
            throw new InvalidStateExceptionImpl(this, 2, state,
                "Did not meet pre-conditions.");
        }

        try {
            if (isDisconnectComplete()) {
                postCondition = new Condition();
            }
            try {
                ICCNCall targetCall = getRequestCall();

                if (targetCall != null) {
                    targetCall.Disconnect();
                    requestController = null;
                } else {
                    ICCNCall iCall[] = new ICCNCall[dialCalls.size()];
                    dialCalls.copyInto(iCall);
                    for (int i = 0; i < iCall.length; i++) {
                        if (!iCall[i].isRemoteInUse()) {
                            iCall[i].Disconnect();
                        }
                    }
                }
            } catch (Exception exception) {
                if (exception instanceof CCNException) {
                    int errorCode = ((CCNException) exception).getHResult();
                    switch (errorCode) {
                    // An illegal handle clears the connection from its call and is reported as a
                    // ResourceUnavailableException; the invalid-state code becomes an
                    // InvalidStateException, and any other error becomes a platform exception.
                    case -1932787708:

                        //
                        // Bad handle: remove the connection from the call
                        // to clear it.
                        //
                        removeFromCall();
                        throw new ResourceUnavailableException(
                            1,
                            "Illegal handle - clearing connection. (0x" +
                                Integer.toHexString(errorCode) + ")");

                    case -1932787703:
                        throw new InvalidStateExceptionImpl(this,
                                2, getState(),
                                "Connection state not valid to be disconnected. ",
                                errorCode);
                    }
                    throw new PlatformExceptionImpl(
                        "CCNException not handled: " + exception, errorCode);
                }
                throw new PlatformExceptionImpl(
                    "Exception other than CCNException: " + exception);
            }
            // Same bounded wait as disconnect(); it only happens when isDisconnectComplete held
            // when the request started.
            if (postCondition != null) {
                postCondition.waitTrue(postConditionTimeoutMillis);
                if (!postCondition.test()) {
                    throw new PlatformExceptionImpl(
                        "Could not meet post conditions of disconnect()");
                }
            }
        } finally {
            postCondition = null;
        }
    }

    //
    //
    // Implement methods overriding/implementing
    // CallControlConnection methods
    //
    //
    @Override
	public final ConnectionCapabilities getCapabilities() {
        // Builds a new capabilities object on each call. The overload below ignores its terminal
        // and address arguments and returns the same kind of result.
        return new ConnectionCapabilitiesImpl(this);
    }

    @Override
	public final ConnectionCapabilities getConnectionCapabilities(Terminal terminal, Address address) {
        return getCapabilities();
    }

    @Override
	public final int getCallControlState() {
        return callControlState;
    }

    /**
     * Answers an offered internal connection. It waits up to the timeout for ALERTING to be
     * reached through transitionCause. Only an interruption with a cause other than the initial
     * one is an error. A plain timeout without interruption returns normally. If there is no
     * current leg, nothing is sent and the method returns.
     */
    @Override
	public final void accept() throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest(new StringBuffer().append("[")
			                .append(this).append("]").append("Request: accept()").toString());
        }
        provider.assertValidState();

        assertValidAddress();

        //
        // Only an offered connection can be accepted
        //
        if (!canAccept()) {
            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 2, callControlState, "Did not meet pre-conditions."));
        }
        try {
            // Created before Accept is sent, so an ALERTING event that comes back quickly still
            // finds the semaphore to set.
            alertingSemaphore = new Condition();
            if (currentCall != null) {
                try {
                    currentCall.Accept("", 0);
                } catch (Exception exception) {
                    if (exception instanceof CCNException) {
                        int errorCode = ((CCNException) exception).getHResult();
                        switch (errorCode) {
                        case -1932787708:
                            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 
                                    2, getState(),
                                    "Illegal Handle.", errorCode));

                        case -1932787703:
                        case -1932787702:
                            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                                                                2,
                                                                getCallControlState(),
                                                                "Connection state not valid to be accepted. ",
                                                                errorCode));
                        }
                        ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                            "CCNException not handled:  " + exception,
                            errorCode));
                    }
                    ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                        "Exception other than CCNException: " + exception));
                }

                alertingSemaphore.waitTrue(postConditionTimeoutMillis);

                // An interruption comes from the DISCONNECTED transition. The cause check
                // separates an interruption with the initial cause, which is tolerated, from any
                // other, which fails the request.
                if (!alertingSemaphore.test() && alertingSemaphore.interrupted()) {
                    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                        ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer("[")).append(this).append(
                            "]").append(
                            " connAlertingSemaphore is interrupted in accept() ").toString());
                    }
                    if (alertingSemaphore.getCause() != CountedCondition.INITIAL_CAUSE) {
                        // Didn't interrupt for initial cause, so throw
                        ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                            "Could not meet post conditions of accept()"));
                    }
                }
            }
        } finally {
            alertingSemaphore = null;
        }
    }

    /**
     * Refuses an offered internal connection by disconnecting the current leg. It then waits up to
     * the timeout on postCondition, which transitionDisconnect sets on DISCONNECTED. As in accept,
     * only an interruption with a cause other than the initial one raises an error.
     */
    @Override
	public final void reject() throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest(new StringBuffer().append("[")
			      .append(this).append("]").append("Request: reject()").toString());
        }
        provider.assertValidState();

        assertValidAddress();

        if (!canAccept()) {
            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 2, state, "Did not meet pre-conditions."));
        }
        try {
            postCondition = new Condition();
            try {
                currentCall.Disconnect();
            } catch (Exception exception) {
                if (exception instanceof CCNException) {
                    int errorCode = ((CCNException) exception).getHResult();
                    switch (errorCode) {
                    // A bad handle removes the connection from its call before the state exception
                    // is raised; the invalid-state code leaves it attached.
                    case -1932787708:
                        removeFromCall();
                        ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 2, getState(),
                                "Illegal Handle.", errorCode));
                    case -1932787703:
                        ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 2, getState(),
                                "Connection state not valid to be rejected. ", errorCode));
                    }
                    ExHandler.logAndThrow(this, new PlatformExceptionImpl("CCNException not handled: " + exception, errorCode));
                }
                ExHandler.logAndThrow(this, new PlatformExceptionImpl("Exception other than CCNException: " + exception));
            }
            postCondition.waitTrue(postConditionTimeoutMillis);
            if (!postCondition.test() && postCondition.interrupted()) {
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer("[")).append(this).append(
                        "]").append(
                        " connAlertingSemaphore is interrupted in accept() ").toString());
                }
                if (postCondition.getCause() != CountedCondition.INITIAL_CAUSE) {
                    // Didn't interrupt for initial cause, so throw
                    ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                        "Could not meet post conditions of accept()"));
                }
            }
        } finally {
            postCondition = null;
        }
    }

    /**
     * Plain redirect: no busy condition, calling search space 0, called-address option 0, and the
     * destination reused as the calling-party value.
     */
    @Override
	public final Connection redirect(String forwardDestination) throws InvalidStateException, InvalidPartyException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException {
        return redirect(forwardDestination, false, 0,
            0,
            0,
            forwardDestination);
    }

    /**
     * A conditions value of 1 sets the busy flag; any other value clears it.
     */
    @Override
	public final Connection redirect(String forwardDestination, int conditions) throws InvalidStateException, InvalidPartyException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException {
        if (conditions == 1) {
            return redirect(forwardDestination, true,
				0,
				0,
				0,
				forwardDestination);
        }
        return redirect(forwardDestination, false, 0,
			0,
			0,
			forwardDestination);
    }

    /**
     * A calling search space outside 0 to 2 is replaced by 0. For example, 5 becomes 0 before the
     * call is passed on.
     */
    @Override
	public final Connection redirect(String forwardDestination, int conditions, int callingSearchSpace)
			throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
					PrivilegeViolationException, ResourceUnavailableException {
        if (callingSearchSpace < 0 || callingSearchSpace > 2) {
            callingSearchSpace = 0;
        }
        if (conditions == 1) {
            return redirect(forwardDestination, true, callingSearchSpace, 0,
				0,
				forwardDestination);
        }
        return redirect(forwardDestination, false, callingSearchSpace,
			0,
			0,
			forwardDestination);
    }

    @Override
	public final Connection redirect(String forwardDestination, int conditions, int callingSearchSpace, int calledAddressOption)
			throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
					PrivilegeViolationException, ResourceUnavailableException {
        if (callingSearchSpace < 0 || callingSearchSpace > 2) {
            callingSearchSpace = 0;
        }
        if (conditions == 1) {
            return redirect(forwardDestination, true, callingSearchSpace, calledAddressOption,
				0,
				forwardDestination);
        }
        return redirect(forwardDestination, false, callingSearchSpace, calledAddressOption,
			0,
			forwardDestination);
    }

    /**
     * With an explicit calling party this overload always passes called-address option 2 and a
     * redirect reason of 0.
     */
    @Override
	public final Connection redirect(String forwardDestination, int conditions, int callingSearchSpace, String cgpn)
			throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
					PrivilegeViolationException, ResourceUnavailableException {
        if (callingSearchSpace < 0 || callingSearchSpace > 2) {
            callingSearchSpace = 0;
        }
        if (conditions == 1) {
            return redirect(forwardDestination, true, callingSearchSpace, 2,
				0, cgpn);
        }
        return redirect(forwardDestination, false, callingSearchSpace, 2,
			0, cgpn);
    }

    //
    // add method with callingSearchSpace
    //
    @Override
	public final Connection redirect(String forwardDestination, boolean busyFlag, int callingSearchSpace)
			throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
					PrivilegeViolationException, ResourceUnavailableException {
        // Only this overload and those above clamp the calling search space. The next two
        // overloads pass their values through unchanged.
        if (callingSearchSpace < 0
				|| callingSearchSpace > 2) {
            callingSearchSpace = 0;
        }
        return redirect(forwardDestination, busyFlag, callingSearchSpace,
			0,
			0, forwardDestination);
    }

    @Override
	public final Connection redirect(String forwardDestination, boolean busyFlag, int callingSearchSpace,
				int calledAddressOption, int redirectReason, String cgpn)
			throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
					PrivilegeViolationException, ResourceUnavailableException {
        // Fills in no called party and modified-calling-party option 0 before delegating.
        return redirect(forwardDestination, busyFlag, callingSearchSpace,
			calledAddressOption, redirectReason, cgpn, null,
			0);
    }

    /**
     * Maps conditions to the busy flag and clamps the calling search space. It uses a redirect
     * reason of 0, no called party, option 0 and a timeout period of 1.
     */
    @Override
	public final Connection redirect(String forwardDestination, int conditions, int callingSearchSpace, int calledAddressOption,
				String cgpn, String inputOption, String cmcCode)
			throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
					PrivilegeViolationException, ResourceUnavailableException {
        if (callingSearchSpace < 0 || callingSearchSpace > 2) {
            callingSearchSpace = 0;
        }
        boolean busyFlag;
        if (conditions == 1) {
            busyFlag = true;
        } else {
            busyFlag = false;
        }
        return redirect(forwardDestination, busyFlag, callingSearchSpace, calledAddressOption,
			0, cgpn,
			null, 0, inputOption, cmcCode, 1);
    }

    @Override
	public final Connection redirect(String forwardDestination, boolean busyFlag, int callingSearchSpace,
				int calledAddressOption, int redirectReason, String cgpn, String calledParty,
				int modifiedCallingPartyOption)
			throws InvalidStateException, InvalidPartyException, MethodNotSupportedException,
					PrivilegeViolationException, ResourceUnavailableException {
        // Adds no input option, no cmc code and a timeout period of 1.
        return redirect(forwardDestination, busyFlag, callingSearchSpace, calledAddressOption,
			redirectReason, cgpn, calledParty, modifiedCallingPartyOption,
			null, null, 1);
    }

    /**
     * Same mapping as the overload taking inputOption and cmcCode, but passes the caller's timeout
     * period.
     */
    @Override
	public final Connection redirect(String forwardDestination, int conditions,
            int callingSearchSpace, int calledAddressOption, String cgpn,
            String inputOption, String cmcCode, int timeoutPeriod)
            throws InvalidStateException, InvalidPartyException,
            MethodNotSupportedException, PrivilegeViolationException,
            ResourceUnavailableException {
        if (callingSearchSpace < 0
                || callingSearchSpace > 2)
            callingSearchSpace = 0;
        boolean busyFlag;
        if (conditions == 1)
            busyFlag = true;
        else
            busyFlag = false;

        return redirect(forwardDestination, busyFlag, callingSearchSpace,
                calledAddressOption, 0,
                cgpn, null, 0, inputOption, cmcCode, timeoutPeriod);
    }

    /**
     * Every redirect overload ends here. The target leg is the request controller's held leg, or
     * else the current leg, and must pass canDisconnectCall. When isRedirectTrackable is true, a
     * counted condition installed on the call is waited on until one new connection is counted,
     * and the call's last connection is returned. Otherwise the result is this connection if the
     * destination equals its address name, and null if not.
     */
    @Override
	public final Connection redirect(String forwardDestination, boolean busyFlag,
                int callingSearchSpace, int calledAddressOption,
                int redirectReason, String cgpn, String calledParty,
                int modifiedCallingPartyOption, String inputOption,
                String cmcCode, int timeoutPeriod)
            throws InvalidStateException, InvalidPartyException,
                MethodNotSupportedException, PrivilegeViolationException,
                ResourceUnavailableException {
        // A called-address option other than 0, 1 or 2 is replaced by 0.
        if (calledAddressOption != 0
                && calledAddressOption != 1
                && calledAddressOption != 2)
            calledAddressOption = 0;
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest(new StringBuffer().append("[")
                        .append(this).append("]").append("Request: redirect(")
                        .append(forwardDestination).append(", ")
                        .append(JTAPIDecoder.getRedirectCondition(busyFlag)).append(", ")
                        .append(JTAPIDecoder.getRedirectCallingSearchSpace(callingSearchSpace)).append(", ")
                        .append(JTAPIDecoder.getRedirectCalledAddressOption(calledAddressOption)).append(",")
                        .append(JTAPIDecoder.getRedirectReason(redirectReason)).append(",")
                        .append(cgpn).append(",").append(calledParty).append(",")
                        .append(JTAPIDecoder.getModifiedCallingPartyOption(modifiedCallingPartyOption)).append(",")
                        .append(timeoutPeriod).append(")").toString());
        }
        provider.assertValidState();

        assertValidAddress();
        // An empty or null destination is refused before any state check or command.
        if (forwardDestination == null || forwardDestination.length() == 0) {
            ExHandler.logAndThrow(this, new InvalidPartyExceptionImpl(1,
                    "Destination must be a valid telephone number."));
        }

        CountedCondition copyConnsAddedSemaphore = null;
        boolean redirectTracked = false;
        try {
            ICCNCall targetCall = getRequestCall();
            if (targetCall == null) {
                targetCall = currentCall;
            }
            if (!canDisconnectCall(targetCall)) {
                ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this,
                        2, state, "Did not meet pre-conditions."));
            }
            redirectTracked = isRedirectTrackable(forwardDestination, callingSearchSpace);
            if (redirectTracked) {
                // Installed on the call before Redirect is sent, so a connection added by the call
                // before the wait still increases its count.
                copyConnsAddedSemaphore = new CountedCondition();
                call.redirectConnAddedSemaphore = copyConnsAddedSemaphore;
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer("[")).append(this).append("]").append(
                        " creating redirectConnAddedSemaphore").toString());
                }
            }
            try {
                // Option 0 is always allowed, and option 1 only when the provider's capabilities
                // allow changing the calling party. Any other option value is refused with a
                // privilege violation, as is option 1 without that capability.
                if (modifiedCallingPartyOption == 0 || (modifiedCallingPartyOption == 1 && ((ProviderCapabilitiesImpl) provider.getProviderCapabilities()).canModifyCallingParty())) {
						targetCall.Redirect(forwardDestination,
                                            busyFlag, callingSearchSpace, calledAddressOption,
						    redirectReason, cgpn,
						    calledParty, modifiedCallingPartyOption, inputOption, cmcCode, timeoutPeriod);
                } else {
                    ExHandler.logAndThrow(this, new PrivilegeViolationExceptionImpl(
                            0, "Redirect Failure : User cannot to change CGPN"));
                }
            } catch (Exception exception) {
                if (exception instanceof CCNException) {
                    int errorCode = ((CCNException) exception).getHResult();
                    switch (errorCode) {
                    case -1932787708:
                    case -1932787654:
                        ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(
                                this, 2, getState(),
                                "Illegal Handle.", errorCode));

                    case -1932787707:
                    case -1932787706:
                        ExHandler.logAndThrow(this, new InvalidPartyExceptionImpl(
                                0,
                                "Illegal calling party. ", errorCode));

                    case -1932787705:
                        ExHandler.logAndThrow(this, new ResourceUnavailableExceptionImpl(
                                1,
                                "Originator is unable to initiate call. ",
                                errorCode));

                    case -1932787703:
                        ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(
                                this, 2, getState(),
                                "Call state not valid. ", errorCode));
                        
                    case -1932787660:
                        ExHandler
                                .logAndThrow(
                                        this,
                                        new InvalidPartyExceptionImpl(
                                                1,
                                                "Request failed because of an invalid destination. ",
                                                errorCode));

                    case -1932787649:
                        ExHandler.logAndThrow(this,
                                        new PlatformExceptionImpl(
                                                "Request failed because destination was busy.",
                                                errorCode));

                    case -1932787513:
                        ExHandler.logAndThrow(this, new PrivilegeViolationExceptionImpl(
                                0, "illegal parameter usage"));

                    case -1932787506:
                        ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                                "Request failed because of invalid cmcCode",
                                errorCode));

                    case -1932787509:
                        ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                                " Request failed because cmcCode is required",
                                errorCode));

                    case -1932787508:
                        ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                                " Request failed because facCode and cmcCode are required",
                                errorCode));

                    case -1932787507:
                        ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                                " Request failed because of invalid facCode ",
                                errorCode));

                    case -1932787510:
                        ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                                " Request failed because facCode is required ",
                                errorCode));

                    case -1932787466:
                        ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                                " Request failed due to restricted geo location and logical paritioning ",
                                errorCode));

                    }
                    ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                            "CCNException not handled: " + exception, errorCode));
                }
                ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                        "Exception other than CCNException: " + exception));
            }

            // redirect did not error
            if (!redirectTracked) {
                if (forwardDestination != null
                        && forwardDestination.equals(address.getName())) {
                    return this;
                }
                return null;
            }
            // Waits until the count reaches 1 or the timeout passes. An interruption with the
            // initial cause gives null instead of an error. A timeout without interruption falls
            // through and returns the call's last connection.
            if (copyConnsAddedSemaphore != null) {
                // wait for the copy to conns to be created
                copyConnsAddedSemaphore.waitForCount(1, postConditionTimeoutMillis);
                if (copyConnsAddedSemaphore.test() < 1 && copyConnsAddedSemaphore.interrupted()) {
                    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                        ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer("[")).append(this)
                                .append("]").append(
                                    " copyConnsAddedSemaphore interrupted in redirect").toString());
                    }
                    if (copyConnsAddedSemaphore.getCause() ==
                            CountedCondition.INITIAL_CAUSE) {
                        return null;
                    }
                    ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                            "Timeout - Could not meet post conditions of request"));
                }
            }
            // return last connection
            Connection[] connections = call.getConnections();
            if (connections != null && connections.length >= 1) {
                return connections[connections.length - 1];
            }
        } finally {
            // Clears the call's field only if it still holds this request's condition, so a
            // condition installed by another redirect since then is left in place.
            if (copyConnsAddedSemaphore != null && copyConnsAddedSemaphore.equals(call.redirectConnAddedSemaphore)) {
                call.redirectConnAddedSemaphore = null;
            }
        }
        return null;
    }

    /**
     * Returns false only when the calling side and every address matching the destination are
     * inactive. The calling side is the first inactive address joined to the call other than this
     * one, or else the call's calling address. For example, an inactive caller and destinations
     * [inactive, active] give true. An exception while looking up addresses is traced and ignored,
     * so a missing destination list counts as no active destination.
     */
    private final boolean isRedirectTrackable(String destination, int callingSearchSpace) {
        // Return true if the calling address or any address
        // matching the destination is in the Provider's domain
        boolean isActive = false;
        Address[] destAddrs = null;

        AddressImpl callingAddr = null;
        Exception exc = null;
        try {
            // get the addresses that match the destination
            destAddrs = provider.getAddresses(destination);

            // find another inactive address joined to the call
            AddressImpl[] addrs = call.getJoinedAddresses();

            if (addrs != null) {
                int len = addrs.length;
                for (int i = 0; i < len; i++) {
                    if (addrs[i] != null) {
                        if (!addrs[i].equals(address) && !addrs[i].isActive()) {
                            callingAddr = addrs[i];
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            exc = e;
            ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer("[")).append(this).append(
                "] Exception e = ").append(provider.logApplicationException(exc)).toString());
        }
        // fall back to the call's calling address
        if (callingAddr == null) {
            callingAddr = (AddressImpl) call.getCallingAddress();
        }
        if (!callingAddr.isActive()) {
            // is any destination active?
            boolean anyDestActive = false;
            if (destAddrs != null) {
                for (int i = 0; i < destAddrs.length; i++) {
                    if (((AddressImpl) destAddrs[i]).isActive()) {
                        anyDestActive = true;
                        break;
                    }
                }
            }
            if (!anyDestActive) {
                // we're inactive & so are all the possible destinations
                isActive = false;
                return isActive;
            }
        }
        isActive = true;
        return isActive;
    }

    /**
     * Sends more digits on the current leg while the connection is INITIATED or DIALING. An empty
     * or null digit string is refused before the state check.
     */
    @Override
	public final void addToAddress(String destination) throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException,
				ResourceUnavailableException {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest(new StringBuffer().append("[")
                            .append(this).append("]").append("Request: addToAddress (")
                            .append(destination).append(")").toString());
        }
        provider.assertValidState();

        assertValidAddress();

        if (destination == null || destination.length() == 0) {
            ProviderImpl.traceModule.traceJtapiImpl("CallImpl.addToAddress() caught PlatformExceptionImpl: At least one digit must be specified.");
            ExHandler.logAndThrow(this, new PlatformExceptionImpl("At least one digit must be specified."));
        }

        if (!isInitiating()) {
            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 1, state, "Did not meet pre-conditions (state=" + callControlState + ")."));
        }

        try {
            // Resets the timer of the call's connection-added semaphore, when one exists, before
            // the digits are sent.
            if (call.connsAddedSemaphore != null) {
                call.connsAddedSemaphore.resetTimer();
            }
            currentCall.Dial(destination);
        } catch (Exception exception) {
					 	if (exception instanceof CCNException) {
								int errorCode = ((CCNException) exception).getHResult();
								switch (errorCode) {
								case -1932787706:
										ExHandler.logAndThrow(this, new PlatformExceptionImpl("Illegal calling party", errorCode));
								case -1932787705:
										ExHandler.logAndThrow(this, new ResourceUnavailableExceptionImpl(1, "Originator is unable to initiate call. ", errorCode));
								case -1932787703:
										ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(this, 2, getState(), "Call state not valid. ", errorCode));
								case -1932787467:
										ExHandler.logAndThrow(this, new PlatformExceptionImpl("Feature is not available", errorCode));
								}
								ExHandler.logAndThrow(this, new PlatformExceptionImpl("CCNException not handled: " + exception, errorCode));
						   }
							ExHandler.logAndThrow(this, new PlatformExceptionImpl("Exception other than CCNException: " + exception));
        }
    }

    /**
     * Parks the target leg, which is the request controller's held leg or else the current leg,
     * and returns the park code. The address must be active, and canPark must hold. A null code
     * from the leg is reported as an unmet post condition. The request controller is cleared only
     * when its leg was the one parked.
     */
    @Override
	public final String park() throws InvalidStateException,
        ResourceUnavailableException, PrivilegeViolationException {
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            provider.traceRequest(new StringBuffer().append("[")
			      .append(this).append("]").append("Request: park").toString());
        }
        provider.assertValidState();

        if (address.isActive() == false) {
            ExHandler.logAndThrow(this, new PrivilegeViolationExceptionImpl(-1932787707));
        }

        assertValidAddress();
        String parkCode = null;
        if (canPark()) {
            try {
                ICCNCall targetCall = getRequestCall();

                if (targetCall != null) {
                    parkCode = targetCall.Park();
                    requestController = null;
                } else {
                    parkCode = currentCall.Park();
                }
            } catch (Exception exception) {
                if (exception instanceof CCNException) {
                    int errorCode = ((CCNException) exception).getHResult();
                    switch (errorCode) {
                    case -1932787708:
                        ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(
                                this, 2, getState(),
                                "Illegal Handle.", errorCode));

                    case -1932787707:
                    case -1932787703:
                        ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(
                                this, 2, getState(),
                                "Call state not valid."));
                    }
                    ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                            "CCNExcepiton not handled:" + exception,
                            errorCode));
                }
                ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                        "Exception other than CCNException:" + exception));
            }

            if (parkCode != null) {
                return parkCode;
            }
            ExHandler.logAndThrow(this, new PlatformExceptionImpl(
                    "Could not meet post conditions of park()"));
        } else {
            ExHandler.logAndThrow(this, new InvalidStateExceptionImpl(
                    this, 2, state,
                    "Did not meet pre-conditions."));
        }
        return null;
    }

    //
    // Return true if this internal connection is ESTABLISHED
    // and CONNECTED on a call that is not in use remotely
    //
    final boolean canPark() {
        // Parking needs an internal connection that is both ESTABLISHED and CONNECTED, on a target
        // leg that is not in use remotely. The target leg is chosen the same way as in park.
        if (isExternal()) // parking endpoint
        {
            return false;
        }

        ICCNCall targetCall = getRequestCall();
        if (targetCall != null)
        {
            if (targetCall.isRemoteInUse())
            {
                return false;
            }
        } else if (currentCall != null && currentCall.isRemoteInUse()) 
        {
            return false;
        }
        return (CallControlConnection.ESTABLISHED == callControlState
				&& Connection.CONNECTED == state);
    }

    public final Connection park(String forwardDestination) throws InvalidStateException,
        MethodNotSupportedException, PrivilegeViolationException,
        InvalidPartyException, ResourceUnavailableException {
        // Always throws, so parking to a given destination is unavailable through this class.
        throw new MethodNotSupportedExceptionImpl("Unimplemented");
    }

    //
    // Prints out address/state
    //
    @Override
	public final String toString() {
        // Format is [address/call]->STATE, where STATE is the call-control state name. The trace
        // messages in this class use it as their prefix.
        StringBuffer sb = new StringBuffer();
        sb.append('[');
        sb.append(address.toPrintString());
        sb.append('/');
        sb.append(call);
        sb.append("]->");
        sb.append(stateName());
        return sb.toString();
    }

    final String stateName() {
        return stateToString(getCallControlState());
    }

    /**
     * Maps each call-control constant to its name; any other value gives Illegal: followed by the
     * number, for example Illegal:99.
     */
    static final String stateToString(int i) {
        switch (i) {
        case CallControlConnection.UNKNOWN:
            return "UNKNOWN";

        case CallControlConnection.IDLE:
            return "IDLE";

        case CallControlConnection.OFFERED:
            return "OFFERED";

        case CallControlConnection.QUEUED:
            return "QUEUED";

        case CallControlConnection.ALERTING:
            return "ALERTING";

        case CallControlConnection.INITIATED:
            return "INITIATED";

        case CallControlConnection.DIALING:
            return "DIALING";

        case CallControlConnection.NETWORK_REACHED:
            return "NETWORK_REACHED";

        case CallControlConnection.NETWORK_ALERTING:
            return "NETWORK_ALERTING";

        case CallControlConnection.ESTABLISHED:
            return "ESTABLISHED";

        case CallControlConnection.DISCONNECTED:
            return "DISCONNECTED";

        case CallControlConnection.FAILED:
            return "FAILED";

        default:
            return "Illegal:" + i;
        }
    }

    @Override
	public final int getReason() {
        return reason;
    }

    /**
     * A connection on an address outside the provider's domain is refused with a privilege
     * violation. An address inside the domain must pass its own in-service check. Other address
     * types are not checked.
     */
    public final void assertValidAddress() throws PrivilegeViolationException, InvalidStateException {
        if (address instanceof ExtraProviderAddress) {
            ExHandler.logAndThrow(this,
                        new PrivilegeViolationExceptionImpl(0,
                                "Connection address is not in the Provider's domain."));
        } else if (address instanceof IntraProviderAddress) {
            ((IntraProviderAddress) address).checkInService();
        }
    }

    protected final void setPrefixCode(String prefix) {
        prefixCode = prefix;
    }

    public final String getDParkPrefixCode() {
        return prefixCode;
    }

    public final ICCNCall getConfCtlCCNCall() {
        return confCtlCCNCall;
    }

    public final void setConfCtlCCNCall(ICCNCall key) {
        confCtlCCNCall = key;
    }

    public final CCNCallID getConferenceCI() {
        return conferenceCI;
    }

    public final void setConferenceCI(CCNCallID key) {
        conferenceCI = key;
    }

    /**
     * A null party is ignored; a party already present has its call ID replaced, since the map
     * keeps one value per key.
     */
    public final void addPartyInfo(CiscoPartyInfo partyInfo, CCNCallID ccnCallID) {
        if (partyInfo != null) {
            partyInfoTable.put(partyInfo, ccnCallID);
        }
    }

    public final void removePartyInfo(CiscoPartyInfo partyInfo) {
        if (partyInfo != null) {
            partyInfoTable.remove(partyInfo);
        }
    }

    public final boolean isPartyInfoEmpty() {
        return partyInfoTable.isEmpty();
    }

    /**
     * Returns null both when the party is absent and when it maps to a null call ID.
     */
    public final CCNCallID getCallIDFromPartyInfoTable(CiscoPartyInfo partyInfo) {
        return (CCNCallID) partyInfoTable.get(partyInfo);
    }
    
    /**
     * Snapshot of the keys in the map's iteration order, which is unspecified. Later table changes
     * do not affect the returned array.
     */
    public final CiscoPartyInfo[] getPartyInfo() {
        java.util.Iterator iterator = partyInfoTable.keySet().iterator();
        CiscoPartyInfo[] pInfoArray = new CiscoPartyInfo[partyInfoTable.size()];
        int i = 0;
        while (iterator.hasNext()) {
            CiscoPartyInfo ellement = (CiscoPartyInfo) iterator.next();
            pInfoArray[i++] = ellement;
        }
        return pInfoArray;
    }
    
    /**
     * Keeps at most one entry per call ID for this update. The first key found mapping to the same
     * call ID is removed, then the new party is added. Example: with {A→c1, B→c1}, updating C with
     * c1 removes either A or B, depending on iteration order, and leaves C and the other one. A
     * null call ID is matched against null values.
     */
    public final void updatePartyInfo(CiscoPartyInfo partyInfo, CCNCallID ccnCallID) {
    	
    	if (partyInfoTable.containsValue(ccnCallID)) {
    		CiscoPartyInfo removethis[] = getPartyInfo();
    		boolean notfound = true;
    		int j = 0;
    		
    		while (notfound && j < removethis.length) {
    			CCNCallID current = (CCNCallID) partyInfoTable.get(removethis[j]);
    			if (current == null ? ccnCallID == null : current.equals(ccnCallID)) {
    				notfound = false;
    				removePartyInfo(removethis[j]);
    			}
    			j++;
    		}
    	}
    	addPartyInfo(partyInfo, ccnCallID);
    }

    /**
     * Removes every party whose call ID is null. It iterates a snapshot of the keys, so removing
     * entries does not disturb the loop.
     */
    public final void clearPartyInfoWithNullCi() {
        CiscoPartyInfo iPartyInfoArray[] = getPartyInfo();
        
        for (int i = 0; i < iPartyInfoArray.length; i++) {
            if (partyInfoTable.get(iPartyInfoArray[i]) == null) {
                removePartyInfo(iPartyInfoArray[i]);
            }
        }
    }
}
