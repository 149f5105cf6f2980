package com.cisco.jtapi;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.Iterator;
import java.util.Hashtable;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

/**
 * Builds and queues call events for the current call and its connections. Of the methods here,
 * only makeUpCall dispatches the queued events.
 */
public final class CallManager {

    ProviderImpl provider;

    /**
     * containsValue, get and getAddress dereference this without a check, so it must be set before
     * they run.
     */
    CallImpl currentCall;

    /**
     * Addresses taking part in the call.
     */
    Hashtable addressConnections = new Hashtable();

    /**
     * Keyed by connection; containsValue removes external connections from it.
     */
    Hashtable partyConnections = new Hashtable();

    /**
     * Keyed by device name followed by address name; deliverEvents removes an entry when its
     * terminal connection reaches 102.
     */
    private Hashtable pendingKeys = new Hashtable();

    /**
     * Current list of dispatch-able events.
     */
    EventVector events = new EventVector();

    AddressImpl[] addressList = null;

    /**
     * Generates an idle state change for a connection that still has a call attached.
     */
    final void makeUpCall(ConnectionImpl con) {

        ICCNCall cci;
        AddressImpl addr = con.address;

        // Without an attached call nothing is queued or dispatched. An active address gets a call
        // event built from fresh call info; an inactive one goes through addConnection with null
        // arguments.
        if (null != (cci = con.currentCall)) {
            if (con.address.isActive()) {
                if (ProviderImpl.traceModule.isInfoEnabled())
                    ProviderImpl.traceModule.info(" MAKEUP CallStateChanged [ state=STATE_IDLE cause=INTERNALCAUSE ]");
                startCallEvent(cci, 1, 500, addr, null, 12, createCallInfo(cci));
            } else {
                if (ProviderImpl.traceModule.isInfoEnabled())
                    ProviderImpl.traceModule.info(" MAKEUP ExternalCallStateChanged [ state=STATE_IDLE cause=NONSELECTEDUSERCLEARING ]");
                addConnection(null, 1, null, 1, 100, 31, 100, 12);
            }
            // Dispatch runs only after the idle event is queued, and only on this path.
            dispatchEvents();
        }
    }

    /**
     * A new JTAPICallInfo is created on every call, and cci must be non-null.
     */
    final JTAPICallInfo createCallInfo(ICCNCall cci) {
        return new JTAPICallInfo(cci.getCallInfo(), provider);
    }

    /**
     * Place the call in a state expected by the application.
     */
    final void clearWaitingSemaphores(CallImpl call, int state, int cause, int arg3, int arg4) {

        CallEvImpl ev = null;
        TerminalConnection tc = null;

        if ((call == null) || (call.getState() == state)) {
            return;
        }

        // The state is set before the events are built, so their constructors see the new state.
        // Because of the early return above, a call already in the target state never gets a
        // second event.
        call.setState(state);

        switch (state) {
            case 32 :
                call.setState(32);
                break;

            case 33 :
                // With a consulting terminal connection the consult form of the active event is
                // queued, otherwise the plain one; both carry 106.
                if ((tc = call.getConsultingConnection()) != null) {
                    ev = new CiscoConsultCallActiveEvImpl(call, tc, 106,
                            arg3, getCalledPartyPartition(arg4));
                } else {
                    ev = new CallActiveEvImpl(call, 106, arg3,
                            getCalledPartyPartition(arg4));
                }

                break;

            case 34 :

                ev = new CallInvalidEvImpl(call, cause, arg3,
                        getCalledPartyPartition(arg4));

                // arg4 serves two purposes: it selects the partition for the event, and the value
                // 9 makes waiters get released with 207 instead of the call's cause.
                if (arg4 != 9) {
                    clearWaitingSemaphores(cause);
                } else {
                    clearWaitingSemaphores(207);
                }

                break;

            default :
                break;
        }

        // Only states 33 and 34 build an event. For any other state ev is still null when it is
        // added.
        events.addElement(ev);
    }

    /**
     * Updates the connection and queues a call control event when its state changes.
     */
    final Connection contains(ICCNCall cci, AddressImpl addr, int callType, int arg1, int arg2, int arg3, ConnectionImpl connect, int arg5) {
        // A null connection is returned unchanged and queues nothing. The PI update runs before
        // the transition check, so it applies even when the state does not change and no event is
        // queued.
        if (connect != null) {
            connect.updateAddressPI(callType);
            if (connect.transitionDisconnect(arg1)) {
                events.addElement(getCallControlState(connect, arg2, arg3, arg5));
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

        // Nothing happens unless transitionCause accepts the change, including the invalidation
        // check below. A null connection is ignored.
        if ((connect != null) && connect.transitionCause(arg1, arg4, cci)) {
            switch (arg1) {
                case 88 :

                    if (currentCall.getCalledAddress() != null) {
                        connect.setPark(currentCall.getCalledAddress().getName());
                    }
                    
                    break;
                 
                case 89 :
                    if (connect.getCallControlState() == 80) {
                        
                    	valueReplaced = false;
                    } 
                    
                    if (connect.isExternal() != true) {
                        // addr must be an AddressImpl for internal connections, or the cast throws
                        // ClassCastException. The address entry is dropped only when the call has
                        // no connection left on it; otherwise it stays and no cause event is
                        // queued.
                        if (currentCall.getConnectionForAddress((AddressImpl) addr) == null) {
                            // this means this call is not on the address any more
                            addressConnections.remove(addr);
                        } else {
                        	valueReplaced = false;
                        }
                    } else {
                        partyConnections.remove(connect);

                        String name = connect.getAddress().getName();

                        if (callStateChanged(name)) {
                            CiscoConferenceChainImpl chain = provider.getConferenceChainFactory().findConferenceChain(name);

                            // chain is used without a check, so findConferenceChain must return a
                            // chain for every name that callStateChanged accepts.
                            chain.removeConnection(connect);
                            events.addElement(
                                    new CiscoConferenceChainRemovedEvImpl(chain, connect, arg2, arg3));
                        }
                    }
                    break;

                default :
                    break;
            }

            // For cause 89, an external connection gets its cause event unless its call control
            // state was 80. An internal one gets it only when it was not in state 80 and the call
            // has no connection left on its address. Every other accepted cause always queues the
            // event.
            if (valueReplaced) {
                               
                events.addElement(getCallCtlCause(connect, arg2, arg3, arg4, arg6));
            }

            // A null connection list means nothing is left on the call, so the call is invalidated
            // with state 34. arg6 goes into the arg4 slot, where it selects the partition and
            // decides whether waiters get 207.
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
            // arg2 is passed before arg1 here, the reverse of deliverEvents. If creation returns
            // null, nothing is queued and null is returned.
            tCon = clearPartyInfoWithNullCi(cci, arg2, arg1, addr, connect, arg4);
        }

        if ((tCon != null) && tCon.transitionState(tcState, cci)) {
            events.addElement(getCallCtlCauseFromReason(tCon, arg1, arg2, arg4));
        }

        return tCon;
    }

    /**
     * Take the new State from the Event and set the TerminalConnectionImpl's state. 
     */
    final TerminalConnectionImpl deliverEvents(AddressImpl addr, ICCNCall cci, int tcState, int arg1, int arg2, int arg3, ConnectionImpl connect, TerminalConnectionImpl tCon, int arg5) {
        /* Create the terminal connection if it does not exist yet */
        if (tCon == null) {
            tCon = clearPartyInfoWithNullCi(cci, arg1, arg2, addr, connect, arg5);
        }

        if (tCon != null) {
            // Moving from call control state 99 to 98 rewrites the cause to 214 unless it is
            // already 212 or 207. A cause of 16 goes out as 214, while 207 is kept.
            if ((tCon.getCallControlState() == 99)
                    && (tcState == 98)) {
                if ((arg3 != 212)
                        && (arg3 != 207)) {
                    arg3 = 214;
                }
            }

            if (tCon.transitionCallControlState(tcState, cci)) {
                // Reaching 102 drops the pending entry for this device and address, so cci and
                // addr must be non-null here. The key is the device name followed directly by the
                // address name: device "dev" with address "100" gives "dev100".
                if (tCon.getCallControlState() == 102) {
                    pendingKeys.remove(cci.getDeviceName() + addr.getName());
                }

                events.addElement(getCallID(tCon, arg1, arg2, arg3, arg5));
            }
        }

        return tCon;
    }

    /**
     * Get a Terminal object when you only have the name
     */
    final Terminal findTerminalForDeviceName(String name) {
        // Any exception from the provider lookup is logged and treated as not found, so this never
        // returns null. A missing terminal is replaced by a new TerminalImpl with both flags
        // false.
        Terminal term = null;

        try {
            term = provider.getAvailableTerminal(name);
        } catch (Exception se) {
            ProviderImpl.traceModule.error("findTerminalForDeviceName: Exception caught" + se);
        }

        if (term == null)
            term = new TerminalImpl(provider, name, false, false);

        return term;
    }

    /**
     * Only 17 differs from endpointType: here it gives 203, there it gives 17. Every other code is
     * delegated.
     */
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
        // Codes not listed fall to the default and yield 100, just like many listed ones. A new
        // code needs its own case only if it must map to something else.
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

    /**
     * A null iterator is skipped. Every element must be an EvImpl; otherwise a ClassCastException
     * stops the loop part way, and earlier elements keep the new meta code.
     */
    final void equals(Iterator iter, int evCode) {
        if (iter != null) {
            while (iter.hasMoreElements()) {
                ((EvImpl) iter.nextElement()).setMetaCode(evCode);
            }
        }
    }

    /**
     * 0 maps to 0, 1 maps to 515, and every other state maps to 100.
     */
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

        // Any src other than 1 or 2 returns the address untouched. For src 1 only an
        // ExtraProviderAddress changes, and for src 2 an IntraProviderAddress is replaced rather
        // than updated.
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

        // A null or empty party skips the lookup and leaves the called address of the current call
        // unchanged.
        if ((sParty != null) && (0 < sParty.length())) {
            calledParty = call.getCalledPartyName();
            callingParty = getCallingParty(sParty, partition, 0, calledParty);

            callingParty = firstElement(callingParty, party3Info);

            // The stored called address is the one returned by firstElement, which for src 2 may
            // differ from the lookup result.
            currentCall.setCalledAddressInfo(callingParty, true, true);
            getCCNCallInfo(call);

            if (ProviderImpl.traceModule.isDebugEnabled()) {
                ProviderImpl.traceModule.debug("{" + currentCall + "} CallManager.processCallStateChange: CalledAddress was null, setting it to " + currentCall.getCalledAddress());
            }
        }

        return callingParty;
    }

    /**
     * Updates the current and modified calling and called parties of the call.
     */
    private final void getAddress(JTAPICallInfo call, String cgpn, String cgpnName, String cdpn, String cdpnName, String mcgpn, String mcdpn, AddressImpl ia, int src, String mcgpp, String mcdpp, String mcdpnpn, String mcgpnpn, String globalizedCallingParty) {
        // The call state is read once here and gates both the called party and the modified called
        // party updates below.
        int callState = call.getCCNCallInfo().getCall().getState();
        AddressImpl cgpnAddr = null;
        boolean firstItem = false; // set when the calling party is the given address

        // ia must be non-null. When it matches by name and partition it is reused as it is, and
        // cgpnName is not applied to it, unlike on the lookup path below.
        if ((ia.getName().equals(cgpn)) && getCalledPartyPi(ia.getPartition(), call.getCallingPartyPartition())) {
            cgpnAddr = ia;
            currentCall.setCurrentCallingAddressInfo(cgpnAddr, call.getCallingPartyPi(), call.getCallingPartyNamePi());
            firstItem = true;
            if (ProviderImpl.traceModule.isDebugEnabled())
                ProviderImpl.traceModule.debug("PS-DEBUG 5: Set Current CALLING Address " + cgpnAddr.getName() + ":" + cgpnAddr.getPartition());
        }

        if (cgpnAddr == null) {
            if ((cgpn != null) && (0 < cgpn.length())) {
                //Update Original CallingAddress to currentCallingAddress
                cgpnAddr = findAddress(cgpn, call.getCallingPartyPartition(), src);
                currentCall.setCurrentCallingAddressInfo(cgpnAddr, call.getCallingPartyPi(), call.getCallingPartyNamePi());
                currentCall.setCurrentCallingDisplayName(cgpnName);
                cgpnAddr.setDisplayName(cgpnName);
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("Partition Debug : Set Current CALLING Address " + cgpnAddr.getName() + ":" + cgpnAddr.getPartition());
            } else {
                // With no calling number, a placeholder from getCallingPartyDeviceName(0) is used
                // and both of its PI flags are forced to true.
                cgpnAddr = getCallingPartyDeviceName(0);
                currentCall.setCurrentCallingAddressInfo(cgpnAddr, true, true);
                currentCall.setCurrentCallingDisplayName(cgpnName);
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("Partition Debug : Set Current CALLING Address " + cgpnAddr.getName() + ":" + cgpnAddr.getPartition());
            }
        }

        //Update current calling party name
        currentCall.setCurrentCallingPartyUnicodeDisplayName(call.getCurrentCallingPartyUnicodeDisplayName());
        currentCall.setCurrentCallingPartyUnicodeDisplayNamelocale(call.getCurrentCallingPartyUnicodeDisplayNamelocale());
        CiscoUrlInfoImpl callingDnUrl = null;
        // Without an unmodified SIP URL the party info gets a null URL. Voice mailbox and number
        // type are still read from the calling party DN info.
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

        ProviderImpl.traceModule.debug("{" + currentCall + "} CallManager.updateCurrentCallInfo: Setting currentCallingParty to " + cgpnAddr.getName() + ":" + cgpnAddr.getPartition() + " NumberPI=" + call.getCallingPartyPi() + " NamePI=" + call.getCallingPartyNamePi());

        // && binds tighter than ||, so the called side is refreshed when the state is neither 5
        // nor 4, or whenever the reason is 11 whatever the state. With state 5 and reason 11 it
        // runs; with state 4 and any other reason it is skipped, and the called party keeps its
        // earlier value.
        if ((callState != 5)
                && (callState != 4)
                || (11 == call.getReason())) {
            AddressImpl cdpnAddr = null;

            if (ia.getName().equals(cdpn) && getCalledPartyPi(ia.getPartition(), call.getCalledPartyPartition())) {
                cdpnAddr = ia;
                currentCall.setCurrentCalledAddressInfo(cdpnAddr, call.getCalledPartyPi(), call.getCalledPartyNamePi());
                if (ProviderImpl.traceModule.isDebugEnabled())
                    ProviderImpl.traceModule.debug("Partition Debug : Set Current Called Address " + cdpnAddr.getName() + ":" + cdpnAddr.getPartition());
            }

            if (cdpnAddr == null) {
                if ((cdpn != null) && (0 < cdpn.length())) {
                    //Update Original CalledAddress to currentCalledAddress
                    cdpnAddr = findAddress(cdpn, call.getCalledPartyPartition(), src);
                    currentCall.setCurrentCalledAddressInfo(cdpnAddr, call.getCalledPartyPi(), call.getCalledPartyNamePi());
                    currentCall.setCurrentCalledDisplayName(cdpnName);
                    cdpnAddr.setDisplayName(cdpnName);
                    if (ProviderImpl.traceModule.isDebugEnabled())
                        ProviderImpl.traceModule.debug("Partition Debug : Set Current Called Address " + cdpnAddr.getName() + ":" + cdpnAddr.getPartition());
                } else {
                    cdpnAddr = getCallingPartyDeviceName(0);
                    currentCall.setCurrentCalledAddressInfo(cdpnAddr, true, true);
                    currentCall.setCurrentCalledDisplayName(cdpnName);
                    if (ProviderImpl.traceModule.isDebugEnabled())
                        ProviderImpl.traceModule.debug("Partition Debug : Set Current Called Address " + cdpnAddr.getName() + ":" + cdpnAddr.getPartition());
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

            ProviderImpl.traceModule.debug("{" + currentCall + "} CallManager.updateCurrentCallInfo: Setting currentCalledParty to " + cdpnAddr.getName() + ":" + cdpnAddr.getPartition() + " NumberPI=" + call.getCalledPartyPi() + " NamePI=" + call.getCalledPartyNamePi());
        }

        if ((mcgpn != null) && (0 < mcgpn.length())) {
            // src is used here only when the calling party did not match ia. The modified called
            // lookup below makes the opposite choice, so changing either condition changes which
            // side gets the src handling.
            AddressImpl mcgpnAddr = findAddress(mcgpn, mcgpp, firstItem ? 0 : src);
            // The trace fires only when the address changes, but the setter runs every time.
            if (!(mcgpnAddr.equals(currentCall.getModifiedCallingAddress())))
                ProviderImpl.traceModule.debug("{" + currentCall + "} CallManager.updateCurrentCallInfo:updating" + " modifiedCallingParty to " + mcgpn + ":" + mcgpnAddr.getPartition());
            currentCall.setModifiedCallingAddress(mcgpnAddr);
        } else {
            // An empty modified calling number replaces any earlier value with the placeholder.
            AddressImpl mcgpnAddr = getCallingPartyDeviceName(0);
            currentCall.setModifiedCallingAddress(mcgpnAddr);
            ProviderImpl.traceModule.debug("{" + currentCall + "} CallManager.updateCurrentCallInfo:modifiedCallingParty not available. Setting it to Unknown");
        }

        if ((callState != 5)
                && (callState != 4)
                || (11 == call.getReason())) {
            if ((mcdpn != null) && (0 < mcdpn.length())) {
                AddressImpl mcdpnAddr = findAddress(mcdpn, mcdpp, firstItem ? src : 0);
                if (!(mcdpnAddr.equals(currentCall.getModifiedCalledAddress())))
                    ProviderImpl.traceModule.debug("{" + currentCall + "} CallManager.updateCurrentCallInfo:updating" + " modifiedCalledParty to " + mcdpn);
                currentCall.setModifiedCalledAddress(mcdpnAddr);
            } else {
                AddressImpl mcdpnAddr = getCallingPartyDeviceName(0);
                currentCall.setModifiedCalledAddress(mcdpnAddr);
                ProviderImpl.traceModule.debug("{" + currentCall + "} CallManager.updateCurrentCallInfo:modifiedCalledParty not available. Setting it to Unknown");
            }
        }
        // This is set on every pass, including when the value is null.
        currentCall.setGlobalizedCallingParty(globalizedCallingParty);
        getCall(call);
    }

}
