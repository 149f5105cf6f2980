/*
 * Coordinates one transfer transaction between a consult call and a final call, from the first
 * transfer-started report to a single transfer-end event. transferStartedEvent, or
 * conferenceStateChanged when no start has been processed, resolves both calls, the controller's
 * address, terminal and terminal connections, and fills the counters txStartEndCount and
 * expectedPartyAdds along with the line sets that say which later events count.
 * transferEndedEvent, party-added conference events and handleIdleEventForTxCount count these
 * down. Once transferEnded is set and both counters are zero, sendTransferEndEvent and release
 * run. Conference-chain transfers deliver no start or end event; they only signal the calls'
 * transfer conditions and release.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.telephony.Connection;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;

public final class TransferManager {

    /**
     * Used to look up the controller terminal by its line name.
     */
    ProviderImpl provider;
    CallFactory callFactory;
    TransferFactory transferFactory;
    /**
     * Outstanding transfer-end and idle events. It starts as the number of distinct party lines,
     * is forced to 1 or 0 in the conference case, and is decremented but never below zero.
     */
    int txStartEndCount;
    /**
     * Key under which the factory holds this manager; release removes it by this value.
     */
    int transactionId;
    boolean callPtyInfoChg = false;
    /**
     * Party-added conference events still awaited. The value -1 means not yet computed, which lets
     * transferStartedEvent keep a count that conferenceStateChanged set first. Completion needs
     * this to be 0.
     */
    int expectedPartyAdds = -1;
    /**
     * One of the three completion conditions, together with both counters at zero. It is set by
     * setTransferEnded, or at start when the final call is not treated as a conference.
     */
    boolean transferEnded = false;
    /**
     * Guards the setup in transferStartedEvent and conferenceStateChanged so that it runs only for
     * the first report.
     */
    boolean transferStarted = false;
    CallImpl consultCall;
    CallImpl finalCall;
    /**
     * Terminal connections of the controller's connection on the final call; null when there is no
     * final call.
     */
    TerminalConnection transferControllers[];
    /**
     * Single controller picked by selectTransferController and carried in the start and end
     * events.
     */
    TerminalConnection transferController = null;
    AddressImpl transferControllerAddress;
    /**
     * Union of the consult and final call observer proxies, rebuilt on each start event. The end
     * event goes to them, and those not observing the final call get an observation-ended notice.
     */
    VectorLight observers;
    boolean outboundHold;
    TerminalImpl transferControllerTerminal;
    /**
     * Address-to-connection-id snapshot of the consult call's parties, taken at start. It is set
     * to null once the end event is built, after which getTransferredConnID returns null.
     */
    Hashtable transferredConnIds = new Hashtable();
    boolean callNoLongerObservable = false;
    /**
     * Sticky failure flag: once any end report says the transfer did not complete, it stays true.
     */
    boolean transferFailed = false;
    boolean conferenceChain = false;
    int storedConsultFlag = 0;
    int storedFinalFlag = 0;
    /**
     * Party lines whose end or idle event is still counted in txStartEndCount.
     */
    VectorLight txLines = new VectorLight();
    /**
     * Lines that reported a transfer start and have not yet reported its end; idle events on these
     * lines are not counted here.
     */
    VectorLight controllerLines = new VectorLight();
    /**
     * Lines whose party-added event is awaited; an idle event on one of them also lowers
     * expectedPartyAdds.
     */
    VectorLight expectedPartyLines = new VectorLight();
    /**
     * Controller terminal name; every comparison with it ignores case.
     */
    String lineName;

    /**
     * Counters start at zero and expectedPartyAdds at -1; the calls and controller are filled by
     * the first start or conference event.
     */
    TransferManager(ProviderImpl provider, int transactionId, TransferFactory tFactory) {
        this.provider = provider;
        this.transactionId = transactionId;
        this.transferFactory = tFactory;
        this.callFactory = provider.getCallFactory();
        this.txStartEndCount = 0;
    }



    /**
     * Runs once per controller line that reports a transfer start. Only the first report builds
     * state and sends the start event; later reports matter only for a conference chain, where
     * each adds one expected end.
     */
    public final void transferStartedEvent(AddressCallObserver addrCallObserver, ICCNLine line, int txStartEndCount, String datablock, String partialDataBlock, CCNGlobalCallID finalCallID, CCNGlobalCallID consultCallID, int finalCallFlag, int consultCallFlag, boolean releaseCall, String partition, String lineName) {

        AddressImpl addr = null;
        String termName = null;
        CCNGlobalCallID tmpGcid = null;


        //add the line the the transfer's CCNLine set
        controllerLines.addElement(line);

        // The line was already added to controllerLines, so every report is tracked even when the
        // setup below is skipped.
        if (!transferStarted) {
            // swap if necessary
            if (swapNeeded(finalCallFlag, consultCallFlag)) {
                // Exchanges the two call ids only when the final flag is 0 and the consult flag is
                // 1, so the call flagged 1 becomes finalCall; for example final=0 and consult=1
                // give swapped ids. The flag parameters are not exchanged, and later checks use
                // them as passed.
                tmpGcid = finalCallID;
                finalCallID = consultCallID;
                consultCallID = tmpGcid;
                storedConsultFlag = consultCallFlag;
                storedFinalFlag = finalCallFlag;
            } else {
                storedConsultFlag = finalCallFlag;
                storedFinalFlag = consultCallFlag;
            }

            // set the consultCall and finalCall calls
            consultCall = callFactory.findCall(consultCallID);
            finalCall = callFactory.findCall(finalCallID);

            //find if this tx scenario requires a conferenceChain
            conferenceChain = isConferenceChainScenario(finalCallFlag, consultCallFlag, finalCall, consultCall);
            // Conference chain: each start adds one expected end, no party adds are awaited, and
            // both calls are bound to this manager. It returns before any controller lookup, so no
            // start event is sent.
            if (conferenceChain) {
                this.txStartEndCount++;
                transferStarted = true;
                expectedPartyAdds = 0;

                if (finalCall != null) {
                    finalCall.callManager.setTransferManager(true, this);
                    finalCall.setTransferManager(this);
                }

                if (consultCall != null) {
                    consultCall.callManager.setTransferManager(true, this);
                    consultCall.setTransferManager(this);
                }
                this.lineName = lineName;
                return;
            }

            addr = null;
            this.lineName = lineName;
            // look for the transfer controller's address on the finalCall

            TerminalConnectionImpl trmConn = null;

            if (finalCall != null) {
                // Takes the address of the first terminal connection on the final call whose
                // terminal name matches lineName and which is not TALKING; a talking match is
                // passed over.
                for (Enumeration e = finalCall.callManager.getConnections2(); e != null && e.hasMoreElements();) {
                    trmConn = (TerminalConnectionImpl) e.nextElement();
                    termName = trmConn.getTerminal().getName();
                    if ((termName != null) && (termName.equalsIgnoreCase(lineName))) {
                        if (trmConn.state != CallControlTerminalConnection.TALKING) {
                            addr = (AddressImpl) trmConn.getConnection().getAddress();
                            break;
                        }
                    }
                }
            }

            // Fallback: resolve the controller from the event's data block and partition, on the
            // final call if present, else on the consult call.
            if (addr == null) {
                if (finalCall != null) {
                    transferControllerAddress = finalCall.callManager.findAddress(datablock, partition, 0);
                } else if (consultCall != null) {
                    transferControllerAddress = consultCall.callManager.findAddress(datablock, partition, 0);
                }
            } else {
                transferControllerAddress = addr;
            }

            // May be null when the provider does not know the terminal;
            // isTransferControllerObserved then returns false.
            transferControllerTerminal = provider.getTerminalByNameInternal(this.lineName);


            if (finalCall != null) {
                ConnectionImpl connImpl = (ConnectionImpl) finalCall.getConnectionForAddress(transferControllerAddress);
                if (connImpl != null) {
                    transferControllers = connImpl.getTerminalConnections();
                }
                // Runs even when no controller connection was found; it can still take the final
                // call's own controller.
                selectTransferController();

            } else {
                transferControllers = null;
            }

            // Counts the party lines on the final call, excluding the controller's, as a candidate
            // for expectedPartyAdds.
            int tmpNumOfConfStChgEvForPtyAdd = 0;
            // save party lines
            VectorLight tmpExpectedPartyLines = new VectorLight();

            if (finalCall == null) {
                // if there is no final call, we need to 'makeup' a final call based on the CCNCalls
                // for the consultCall.

                ICCNCall newCall = null;
                AddressImpl addressImpl = addrCallObserver.getAddress();
                newCall = consultCall.getCCNCall(addressImpl);

                if (newCall != null) {
                    newCall.setGlobalCallID(finalCallID);
                    addrCallObserver.newCall(newCall, newCall.getCallInfo(), newCall.getState(), newCall.getUserData(), 0, 0, 2);
                    finalCall = callFactory.findCall(finalCallID);
                    if (finalCall != null) {
                        finalCall.setTempFeatureCallObject(true);
                    }

                    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                        StringBuffer buff = new StringBuffer();
                        buff.append("{TransferStartedEvent:received at:C:");
                        buff.append(addressImpl);
                        buff.append("|Call:");
                        buff.append(finalCall.toString(newCall));
                        buff.append("} MAKEUP NewCall [");
                        buff.append(" state=");
                        buff.append(CTITrace.callState(newCall.getState()));
                        buff.append(" cause=");
                        buff.append("CALLSTATECAUSE.NOERROR");
                        buff.append(" ]");
                        ProviderImpl.traceModule.traceJtapiImpl(buff.toString());
                    }
                    // Restores the consult id on the shared CCN call once the final call object
                    // exists.
                    newCall.setGlobalCallID(consultCallID);
                } else {
                    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                        ProviderImpl.traceModule.traceJtapiImpl("Error : FinalCall is null, consult CCNCall is also null");
                    }
                }
            } else {
                // collect the lines of the internal parties on the final call
                AddressImpl[] addrs = finalCall.getJoinedAddresses();
                // For each active joined address, only connections on the final call for which
                // isExternal holds are used. Each of their CCN call lines is added to txLines
                // once, and lines of non-controller addresses are also queued and counted, even
                // when already in txLines.
                for (int i = 0; addrs != null && i < addrs.length; ++i) {
                    if ((addrs[i] != null) && (addrs[i].isActive() == true)) {
                        Connection[] connections = addrs[i].getConnections();
                        for (int j = 0; connections != null && j < connections.length; ++j) {
                            if ((connections[j].getCall() != null) && (connections[j].getCall().equals(finalCall)) && (((ConnectionImpl) connections[j]).isExternal())) {
                                ICCNCall[] calls = ((ConnectionImpl) connections[j]).getCalls();
                                for (int k = 0; k < calls.length; ++k) {
                                    ICCNLine l = calls[k].getLine();
                                    if (txLines.contains(l) == false) {
                                        txLines.addElement(l);
                                    }

                                    if (!addrs[i].equals(transferControllerAddress)) {
                                        tmpExpectedPartyLines.addElement(l);
                                        tmpNumOfConfStChgEvForPtyAdd++;
                                    }

                                }
                            }
                        }
                    }
                }
            }

            // Keeps a count already set by conferenceStateChanged; only a value still at -1 is
            // replaced by the final-call count.
            if (expectedPartyAdds < 0) {
                expectedPartyAdds = tmpNumOfConfStChgEvForPtyAdd;
                expectedPartyLines.add(tmpExpectedPartyLines);
                tmpExpectedPartyLines = null;
            }

            // count the ConferenceStateChanged events expected for the parties
            // of the consult call
            if (consultCall != null) {
                // Consult-call parties: for other addresses every new line is taken; for the
                // controller's address only lines on the consult global id whose device is not the
                // controller's. Each newly added line raises expectedPartyAdds by one and joins
                // expectedPartyLines.
                AddressImpl[] addrs = consultCall.getJoinedAddresses();
                for (int i = 0; addrs != null && i < addrs.length; ++i) {
                    if ((addrs[i] != null) && (addrs[i].isActive() == true)) {
                        Connection[] connections = addrs[i].getConnections();
                        for (int j = 0; connections != null && j < connections.length; ++j) {
                            if ((connections[j].getCall() != null) && (connections[j].getCall().equals(consultCall)) && (((ConnectionImpl) connections[j]).isExternal())) {
                                ICCNCall[] calls = ((ConnectionImpl) connections[j]).getCalls();
                                if (!addrs[i].equals(transferControllerAddress)) {
                                    for (int k = 0; k < calls.length; ++k) {
                                        ICCNLine l = calls[k].getLine();
                                        if (txLines.contains(l) == false) {
                                            txLines.addElement(l);
                                            expectedPartyAdds++;
                                            expectedPartyLines.addElement(l);
                                        }
                                    }
                                } else {
                                    for (int k = 0; calls != null && k < calls.length; ++k) {
                                        // skip the controller's own line
                                        ICCNLine l = calls[k].getLine();
                                        if ((l != null) && (consultCall.globalCallId.equals(calls[k].getGlobalCallID())) && (l.getDevice().getName().equalsIgnoreCase(this.lineName) == false) && (txLines.contains(l) == false)) {
                                            txLines.addElement(l);
                                            expectedPartyAdds++;
                                            expectedPartyLines.addElement(l);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl(this + "Number of ConferenceStateChange for partyAdded=" + expectedPartyAdds);
                }
            }

            // One end or idle event is expected per distinct party line; for example, one party
            // line on each call gives 2.
            this.txStartEndCount = txLines.size();


            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                ProviderImpl.traceModule.traceJtapiImpl(this + " txStartEndCount for TransferManager=  " + this.txStartEndCount);
            }

            // Conference case, where either flag is 1 and party adds are pending: completion waits
            // on the party-added events plus one end if the controller address is active. The line
            // sets are cleared so idle events stop counting. Otherwise no party adds are awaited
            // and transferEnded is set, so only txStartEndCount gates completion.
            if ((isFinalCallConferenceCall(finalCallFlag, consultCallFlag) == true) && (expectedPartyAdds > 0)) {
                if (transferControllerAddress.isActive()) {
                    this.txStartEndCount = 1;
                } else {
                    this.txStartEndCount = 0;
                }
                clearExceptedActualTxEnds();

            } else {
                expectedPartyAdds = tmpNumOfConfStChgEvForPtyAdd = 0;
                expectedPartyLines.removeAllElements();
                transferEnded = true;
            }

            // Both calls route their events to this manager from here until release.
            if (consultCall != null) {
                consultCall.callManager.setTransferManager(true, this);
                consultCall.setTransferManager(this);
            }
            // finalCall is still null here when neither final nor consult CCN call could be found.
            if (finalCall != null) {
                finalCall.callManager.setTransferManager(true, this);
                finalCall.setTransferManager(this);
            }

            // A controller outside this provider is inserted into both calls so that it appears in
            // each.
            if (transferControllerAddress instanceof ExtraProviderAddress) {
                if (finalCall != null) {
                    finalCall.insertExternalAddress((ExtraProviderAddress) transferControllerAddress);
                }
                if (consultCall != null) {
                    consultCall.insertExternalAddress((ExtraProviderAddress) transferControllerAddress);
                }
            }
            // Sent last, after both calls are bound and the controller is chosen.
            sendTransferStartEvent();
        } else {
            // Repeated start report: only a conference chain counts it, as one more end expected.
            if (isConferenceChain()) {
                this.txStartEndCount++;
            }
        }
    }

    /**
     * Marks the transfer started and wakes a pending answer on the consult call. It then builds
     * one start event, with the final call when there is one, as a new meta event, and delivers it
     * through the consult call if present, else the final call.
     */
    public final void sendTransferStartEvent() {
        transferStarted = true;
        transferFactoryRelease();

        EventVector eventVector = new EventVector();
        // Rebuilt on each call, so only observers present at start receive the end event.
        observers = new VectorLight();
        if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapi(this.toString());
        }
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("[" + consultCall + "]CiscoTransferStartEv event." + "TransferController=" + transferController);
        }
        if (finalCall != null) {
            eventVector.addElement(
                    new CiscoTransferStartEvImpl(
                    finalCall,
                    100,
                    129,
                    consultCall,
                    transferControllers,
                    transferControllerAddress,
                    transferController,
                    lineName));
        } else {
            eventVector.addElement(
                    new CiscoTransferStartEvImpl(
                    100,
                    129,
                    consultCall,
                    transferControllers,
                    transferControllerAddress,
                    transferController,
                    lineName));
        }
        // The single event begins a new meta event, so observers see the transfer as one grouped
        // change.
        EvImpl e = (EvImpl) eventVector.firstElement();
        e.markNewMetaEvent();
        // Get the Observers of the consult and final calls
        if (consultCall != null) {
            observers.addConditionally(consultCall.observers.keys());
        }
        if (finalCall != null) {
            observers.addConditionally(finalCall.observers.keys());
        }
        // Connection ids are stored before delivery, so they are already available to any code
        // that calls getTransferredConnID while the event is processed.
        setConnectionIDs();
        if (consultCall != null) {
            consultCall.deliverEvents(new JtapiCallEventSet(eventVector.elements()), observers);
        }
        else if (finalCall != null) {
            finalCall.deliverEvents(new JtapiCallEventSet(eventVector.elements()), observers);
        }
    }

    /**
     * Handles one controller line's transfer-end report. It drops that line from both line sets,
     * records failure, counts one end, then checks the conference-chain and normal completion
     * paths in turn.
     */
    public final void transferEndedEvent(AddressImpl address, ICCNLine line, int txStartEndCount, boolean transferComplete, boolean transferStarted, ICCNCall[] transferCalls) {
        if (controllerLines != null) {
            controllerLines.removeElement(line);
            txLines.removeElement(line);
        }
        // Sticky OR: one incomplete report marks the whole transfer failed.
        transferFailed = (transferFailed || (transferComplete == false));

        // Floored at zero, so extra end reports cannot drive the count negative.
        if (this.txStartEndCount > 0) {
            this.txStartEndCount--;
        }

        // Conference chain with nothing pending: wakes threads waiting on either call's transfer
        // condition and unregisters, with no end event.
        if (isConferenceChain() && expectedPartyAdds == 0 && this.txStartEndCount == 0) {
            if ((finalCall != null) && (finalCall.transferCondition != null)) {
                finalCall.transferCondition.set();
            }
            if ((consultCall != null) && (consultCall.transferCondition != null)) {
                consultCall.transferCondition.set();
            }
            release();
        }

        // Runs after any release above and without regard to the counters.
        clearCallsForAddress(address, transferCalls);

        // With all ends and party adds in, the end event carries success unless some report
        // failed.
        if (this.transferEnded && expectedPartyAdds == 0 && this.txStartEndCount == 0) {
            // all transfer end events have been received: remove the transferManager.
            sendTransferEndEvent(!transferFailed);
            release();
            ProviderImpl.traceModule.traceJtapi("TransferManager.transferEndedEvent: TransferManger is deleted: TransactioID =" + txStartEndCount + "  TransferStatus = " + (!transferFailed ? "TransferSuccessful" : "TransferFailed"));
        } else {
            ProviderImpl.traceModule.traceJtapi("TransferManager.transferEndedEvent:  TransactioID="
                    + txStartEndCount
                    + " transferEnded="
                    + this.transferEnded
                    + " txStartEndCount="
                    + this.txStartEndCount
                    + " numOfConfStChgEvForPtyAdd="
                    + this.expectedPartyAdds);
        }
    }

    /**
     * Only acts for the controller's address. Each of the given CCN calls whose call object is
     * found goes through its call manager's event path with the fixed codes shown, which the trace
     * describes as clearing that CCN call.
     */
    private final void clearCallsForAddress(AddressImpl addr, ICCNCall[] transferCalls) {
        if (addr.equals(transferControllerAddress) && transferCalls != null) {
            for (int i = 0; i < transferCalls.length; i++) {
                if (transferCalls[i] != null) {
                    CallImpl call = callFactory.findCall(transferCalls[i].getGlobalCallID());
                    if (call != null) {
                        JTAPICallInfo callInfo = call.callManager.createCallInfo(transferCalls[i]);
                        call.callManager.startCallEventWithReason(transferCalls[i], 1, 100, addr, null, 2, callInfo);
                        ProviderImpl.traceModule.traceJtapi("TransferManager.processCallStateIdle: Clearing CCNCall " + transferCalls[i]);
                    }
                }
            }
        }
    }

    /**
     * Unbinds this manager from both calls on both their call manager and call objects, then
     * removes it from the factory by transaction id.
     */
    final void release() {
        if ((consultCall != null)) {
            consultCall.callManager.setTransferManager(false, (TransferManager) null);
            consultCall.setTransferManager((TransferManager) null);
        }

        if ((finalCall != null)) {
            finalCall.callManager.setTransferManager(false, (TransferManager) null);
            finalCall.setTransferManager((TransferManager) null);
        }

        transferFactory.removeTransferManager(transactionId);
    }

    /**
     * Handles a conference state change routed to this manager. Before a start has been processed
     * it sets up from the event; then a party-added event, type 1, is counted; then the same
     * completion checks as transferEndedEvent run.
     */
    final void conferenceStateChanged(ICCNCall ccnCall,
            AddressImpl address,
            int address_state,
            CCNGlobalCallID origCallGlobalCallID,
            int callType,
            JTAPICCNParticipantInfo ptyInfo,
            JTAPICCNParticipantInfo[] allPtyInfo,
            JTAPICCNParticipantInfo origCallHeldPtyInfo,
            int dataLength) {
        ProviderImpl.traceModule.traceJtapi("TransferManager.ConferenceStateChangedEv: Processing the event");
        if (!transferStarted) {
            // The event's own call is taken as the final call.
            finalCall = callFactory.findCall(ccnCall.getGlobalCallID());

            // Type 2 sets up the controller from the participant number and partition and sizes
            // expectedPartyAdds from the other joined addresses. It does not set transferStarted.
            if (callType == 2) {
                if (finalCall == null) {
                    // This should NOT happen but if it does we need to indicate Error
                    // scenario
                    ProviderImpl.traceModule.traceJtapi("TransferManager.ConferenceStateChangedEv: FinalCall is null, possible Error !!");
                    return;
                }
                transferControllerAddress = finalCall.callManager.findAddress(ptyInfo.number, ptyInfo.partition, 1);
                ICCNCall tmpCall = null;
                tmpCall = finalCall.getCCNCall(transferControllerAddress);
                if (tmpCall != null) {
                    transferControllerTerminal = provider.getTerminalByNameInternal(tmpCall.getDeviceName());
                } else {
                    // This should NOT happen but if it does we need to indicate Error
                    // scenario
                    ProviderImpl.traceModule.traceJtapi("TransferManager: Controller CCNCall in FinalCall is null, possible Error !!");
                }

                ConnectionImpl connImpl = ((ConnectionImpl) finalCall.getConnectionForAddress(transferControllerAddress));
                if (connImpl != null) {
                    transferControllers = connImpl.getTerminalConnections();
                } else {
                    // This should NOT happen but if it does we need to indicate Error
                    // scenario
                    ProviderImpl.traceModule.traceJtapi("TransferManager: Controller Connnection in FinalCall is null, possible Error !!");
                }
                finalCall.callManager.setTransferManager(true, this);
                finalCall.setTransferManager(this);
                // iterate over joined addresses
                int n = 0;
                AddressImpl[] joinedAddresses = finalCall.getJoinedAddresses();
                for (int i = 0; joinedAddresses != null && i < joinedAddresses.length; ++i) {
                    if ((joinedAddresses[i] != null) && (joinedAddresses[i].equals(transferControllerAddress) == false) && (joinedAddresses[i].isActive() == true)) {
                        // Sums the call filter sizes of the other active joined addresses; for
                        // example, sizes 1 and 2 give 3 expected party-added events.
                        n += ((IntraProviderAddress) joinedAddresses[i]).getCallFilterSize();
                    }
                }
                this.expectedPartyAdds = n;
            } else {
                AddressImpl transferCallingAddress = null;

                if (finalCall != null) {
                    transferCallingAddress = finalCall.callManager.findAddress(ptyInfo.number, ptyInfo.partition, 1);
                } else if (consultCall != null) {
                    transferCallingAddress = consultCall.callManager.findAddress(ptyInfo.number, ptyInfo.partition, 1);
                }
                // a "cbn" number indicates a conference chain
                if ((ptyInfo.number != null) && (ptyInfo.number.startsWith("cbn"))) {
                    conferenceChain = true;
                    transferStarted = true;
                    if (this.finalCall != null) {
                        this.finalCall.callManager.setTransferManager(true, this);
                        this.finalCall.setTransferManager(this);
                    }
                } else {
                    // If either the calling or the controller address is active, one end report is
                    // awaited. Otherwise the start event is sent now and no end report is
                    // expected.
                    if (((transferCallingAddress != null) && (transferCallingAddress.isActive())) || ((transferControllerAddress != null) && (transferControllerAddress.isActive()))) {
                        txStartEndCount = 1;
                    } else {
                        ProviderImpl.traceModule.traceJtapi("TransferManager.ConferenceStateChangedEv: Sending TransferStartedEv  TransactioID="
                                + transactionId
                                + " transferEnded="
                                + this.transferEnded
                                + " txStartEndCount="
                                + this.txStartEndCount
                                + " numOfConfStChgEvForPtyAdd="
                                + this.expectedPartyAdds);
                        sendTransferStartEvent();
                        txStartEndCount = 0;
                    }
                    // Empties the line sets so idle events no longer affect the counts.
                    clearExceptedActualTxEnds();
                }
            }
        }

        // A party-added event lowers the pending count by one and removes its line from
        // expectedPartyLines when present.
        if ((callType == 1) && (expectedPartyAdds > 0) && (this.expectedPartyAdds > 0)) {
            this.expectedPartyAdds--;
            ProviderImpl.traceModule.traceJtapi("TransferManager.conferenceStateChanged - decrementing numOfConfStChgEvForPtyAdd, as a party as added. numOfConfStChgEvForPtyAdd= " + this.expectedPartyAdds);

            if (expectedPartyLines.removeElement(ccnCall.getLine())) {
                ProviderImpl.traceModule.traceJtapi("TransferManager.conferenceStateChanged - removing line from expectedPartyAdds, as a party as added. line= " + ccnCall.getLine() + " size= " + expectedPartyLines.size());
            }
        }
        if (isConferenceChain() && expectedPartyAdds == 0 && this.txStartEndCount == 0) {
            if ((finalCall != null) && (finalCall.transferCondition != null)) {
                finalCall.transferCondition.set();
            }
            if ((consultCall != null) && (consultCall.transferCondition != null)) {
                consultCall.transferCondition.set();
            }

            release();
        }
        // Unlike transferEndedEvent, this path reports success without consulting transferFailed.
        if (this.transferEnded && expectedPartyAdds == 0 && this.txStartEndCount == 0) {
            // all transfer end events have been received: remove the transferManager.
            sendTransferEndEvent(true);
            release();
            ProviderImpl.traceModule.traceJtapi("TransferManager.ConferenceStateChangedEv: TransferManger is deleted: TransactionID=" + transactionId);
        } else {
            ProviderImpl.traceModule.traceJtapi("TransferManager.ConferenceStateChangedEv:  TransactioID="
                    + transactionId
                    + " transferEnded="
                    + this.transferEnded
                    + " txStartEndCount="
                    + this.txStartEndCount
                    + " numOfConfStChgEvForPtyAdd="
                    + this.expectedPartyAdds);
        }
    }

    /**
     * Setting false only logs. Setting true finishes the transfer at once if both counters are
     * already zero; otherwise a later event does.
     */
    public final void setTransferEnded(boolean t) {
        this.transferEnded = t;
        ProviderImpl.traceModule.traceJtapi("TransferManager.SetTransferEnded:  TransactioID="
                + transactionId
                + " transferEnded="
                + this.transferEnded
                + " txStartEndCount="
                + this.txStartEndCount
                + " numOfConfStChgEvForPtyAdd="
                + this.expectedPartyAdds);
        if (this.transferEnded && expectedPartyAdds == 0 && this.txStartEndCount == 0) {
            sendTransferEndEvent(true);
            release();
            ProviderImpl.traceModule.traceJtapi("TransferManager.SetTransferEnded: TransferManger is deleted: TransactioID=" + transactionId);
        }
    }

    /**
     * True if the terminal of the transfer controller is known.
     */
    public final boolean isTransferControllerObserved() {
        return transferControllerTerminal != null;
    }

    /**
     * Determines if the call object in TransferManager has
     * become unobservable. True if the call no longer has
     * observability and false otherwise.
     */
    public final boolean getIsCallNoLongerObservable() {
        return callNoLongerObservable;
    }

    /**
     * Set the callNoLongerObservable.
     */
    public final void setIsCallNoLongerObservable(boolean b) {
        callNoLongerObservable = b;
    }

    /**
     * Helper to send a transfer end event to the final call
     */
    public final void sendTransferEndEvent(boolean success) {

        // Logs, then either releases a temporary final call on failure or idles the other CCN
        // calls; then, outside a conference chain, sends the end event; then ends observation for
        // observers not on the final call.
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapiImpl("[ FinalCall=" + finalCall + "]TransferManager:sendTransferEndEvent event.success=" + success);
        }
        // A temporary final call built in transferStartedEvent is released with all its calls when
        // the transfer failed.
        if (finalCall != null && finalCall.getTempFeatureCallObject() && success == false) {
            // Clear the final call state
            if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
                ProviderImpl.traceModule.traceJtapi("TransferManager:sendTransferEndEvent  Clearing the finalCall as no GCIDChangedEv is  received");
            }
            finalCall.callManager.releaseAllCalls(12);
        } else {
            // idle the CCN calls that do not carry the final call's global call id
            if (finalCall.callManager.addressConnections.size() != 0) {
                // size is 0 for a connection whose getCalls returns null.
                int size = 0;
                Enumeration e = finalCall.callManager.addressConnections.elements();
                while (e.hasMoreElements()) {
                    ConnectionImpl conn = (ConnectionImpl) e.nextElement();
                    ICCNCall[] calls = conn.getCalls();
                    size = (calls != null) ? calls.length : 0;
                    for (int i = 0; i < size; i++) {
                        if (calls[i] != null && calls[i].getState() != 1 && !calls[i].getGlobalCallID().equals(finalCall.globalCallId)) {
                            finalCall.callManager.startCallEventWithReason(calls[i], 1, 100, (AddressImpl) conn.getAddress(), null, 9, finalCall.callManager.createCallInfo(calls[i]));
                        }
                    }

                }
            }

        }
        // A conference chain skips both the end event and the condition signals here; its
        // conditions are set on its own completion paths.
        if (!isConferenceChain()) {
            // Form CiscoTransferEndEv
            EventVector eventVector = new EventVector();
            eventVector.addElement(
                    new CiscoTransferEndEvImpl(
                    finalCall,
                    100,
                    129,
                    consultCall,
                    transferControllers,
                    transferControllerAddress,
                    transferController,
                    success));
            EvImpl e = (EvImpl) eventVector.firstElement();
            e.markNewMetaEvent();
            // From here getTransferredConnID returns null.
            transferredConnIds = null;

            if (finalCall != null && observers != null && !observers.isEmpty()) {
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule.traceJtapiImpl("Sending transfer end event to " + observers.size() + " observers. TransferController=" + transferController);
                }
                finalCall.deliverEvents(new JtapiCallEventSet(eventVector.elements()), observers);
            }
            if ((finalCall != null) && (finalCall.transferCondition != null)) {
                finalCall.transferCondition.set();
            }
            if ((consultCall != null) && (consultCall.transferCondition != null)) {
                consultCall.transferCondition.set();
            }
        }

        // Observers that still observe the final call are kept; the others
        // get an observation ended.
        if (observers != null && !observers.isEmpty()) {
            // Observers that still observe the final call are dropped from the list; the rest get
            // observation ended. For example, with observers {A, B} and only A on the final call,
            // B gets observation ended.
            ProxyMap callObserverSet = finalCall.observers;
            VectorLight removeProxies = new VectorLight();
            for (Enumeration e = observers.elements(); e.hasMoreElements();) {
                ObserverProxy observerProxy = (ObserverProxy) e.nextElement();
                if (callObserverSet.containsKey(observerProxy)) {
                    if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
                        ProviderImpl.traceModule.traceJtapi("TransferManager.sendTransferEndEvent(): Removing " + observerProxy);
                    }
                    removeProxies.addElement(observerProxy);
                }
            }
            for (Enumeration e = removeProxies.elements(); e.hasMoreElements();) {
                observers.removeElement(e.nextElement());
            }
            if (!observers.isEmpty()) {
                finalCall.sendObservationEnded(observers);
            }
        }
    }

    /**
     * Stores the connection IDs of the consult call's parties by address.
     */
    public final void setConnectionIDs() {
        // Addresses without a connection on the consult call are skipped; a repeated address keeps
        // the last id stored.
        if (consultCall != null) {
            AddressImpl addresses[] = consultCall.getJoinedAddresses();
            for (int i = 0; addresses != null && i < addresses.length; i++) {
                ConnectionImpl conn = (ConnectionImpl) consultCall.getConnectionForAddress(addresses[i]);
                if (conn != null) {
                    transferredConnIds.put(addresses[i], (ConnectionIDImpl) conn.getConnectionID());
                }
            }
        }
    }

    /**
     * Get the transferred connections ID.
     */
    public final ConnectionIDImpl getTransferredConnID(AddressImpl address) {
        // Returns null when the map has been set to null, holds nothing, or the address is null.
        if (transferredConnIds != null && !transferredConnIds.isEmpty() && address != null) {
            ConnectionIDImpl cID = (ConnectionIDImpl) transferredConnIds.get(address);
            return cID;
        }
        return null;
    }

    /**
     * set consultCall for this Transfer
     */
    public final void setConsultCall(CallImpl consultCall) {
        this.consultCall = consultCall;
    }

    /**
     * get consult call for this Transfer
     */
    public final CallImpl getConsultCall() {
        return consultCall;
    }

    /**
     * set final call for this Transfer
     */
    public final void setFinalCall(CallImpl finalCall) {
        this.finalCall = finalCall;
    }

    /**
     * get final call for this Transfer
     */
    public final CallImpl getFinalCall() {
        return finalCall;
    }

    /**
     * set the transfer controller terminal connections
     */
    public final void setTransferController(TerminalConnection transferControllers[]) {
        this.transferControllers = transferControllers;
    }

    /**
     * get the transfer controller addresss
     */
    public final AddressImpl getTransferControllerAddress() {
        return transferControllerAddress;
    }

    /**
     * True if outbound hold.
     */
    public final boolean isOutboundHold() {
        return outboundHold;
    }

    /**
     * Releases the threads waiting to answer on the consult call's terminal connections.
     */
    private final void transferFactoryRelease() {
        // For each consult-call connection, releases the answer thread of only the first terminal
        // connection holding an active semaphore; the inner break stops at that one.
        if (consultCall != null) {
            Connection conn[] = consultCall.getConnections();
            if (conn != null) {
                for (int i = 0; i < conn.length; i++) {
                    TerminalConnection termConn[] = conn[i].getTerminalConnections();
                    if (termConn != null) {
                        for (int j = 0; j < termConn.length; j++) {
                            if (((TerminalConnectionImpl) termConn[j]).activeSemaphore != null) {
                                ProviderImpl.traceModule.traceJtapiImpl("TransferManager.java: Releasing thread for answer request");
                                ((TerminalConnectionImpl) termConn[j]).releaseAnswerThread();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Print the values in toString.
     */
    public final String toString() {
        // Used in the trace lines, so it prints null for missing parts rather than failing.
        StringBuffer out = new StringBuffer();
        out.append("TransferManager:");

        out.append(" ConsultCall= ");
        if (consultCall != null) {
            out.append(consultCall.toString());
        } else {
            out.append("null");
        }

        out.append(" FinalCall= ");
        if (finalCall != null) {
            out.append(finalCall.toString());
        } else {
            out.append("null");
        }

        out.append(" TransferController= ");
        if (transferControllers != null) {
            for (int i = 0; i < transferControllers.length; i++) {
                out.append(transferControllers[i]);
                out.append(" ");
            }
        } else {
            out.append("null");
        }

        out.append(" TransferControllerAddress= ");
        if (transferControllerAddress != null) {
            out.append(transferControllerAddress);
        } else {
            out.append("null");
        }
        return out.toString();
    }

    public final int getTransactionID() {
        return transactionId;
    }

    public final boolean getCallPtyInfoChg() {
        return callPtyInfoChg;
    }

    public final void setCallPtyInfoChg(boolean flag) {
        callPtyInfoChg = flag;
    }

    /*
     ** True if the external parties of the given call may be dropped.
     */
    public final boolean getCanDropExternal(CallImpl call) {

        // Conference chain: true for a null call, otherwise true only when the call has no
        // qualifying internal address. Otherwise: true for any call other than the final call,
        // false if either call has a qualifying internal address, else true.
        boolean canDropExt = true;

        if (isConferenceChain()) {
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                ProviderImpl.traceModule.traceJtapiImpl("TransferManager:getCanDropExternal() called for call=" + call);
            }
            if (call == null) {
                return canDropExt;
            }

            if (!isInternalAddressesPresent(call, lineName)) {
                return true;
            } else {
                return false;
            }
        } else {
            if ((finalCall != null) && (!finalCall.equals(call))) {
                return true;
            }

            if ((finalCall != null) && isInternalAddressesPresent(finalCall, lineName)) {
                return false;
            }
            if ((consultCall != null) && isInternalAddressesPresent(consultCall, lineName)) {
                return false;
            }
            return true;
        }
    }

    /*
     ** True if the call has an internal address with a terminal connection, other than
     ** the controller terminal's, that is not talking.
     */
    public final boolean isInternalAddressesPresent(CallImpl call, String controllerTerm) {
        if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapi("TransferManager:isInternalAddressesPresent  Call=" + call + " ControllerTerm=" + controllerTerm);
        }
        // Looks only at connections for which isExternal holds and whose address is active. It
        // returns true at the first terminal connection not TALKING whose terminal name differs
        // from controllerTerm, ignoring case.
        if (call != null) {
            Connection[] conns = call.getConnections();
            for (int i = 0; (conns != null) && (i < conns.length); i++) {
                AddressImpl addr = (AddressImpl) conns[i].getAddress();
                if ((((ConnectionImpl) conns[i]).isExternal()) && (addr != null) && (addr.isActive() == true)) {
                    TerminalConnection[] termConns = conns[i].getTerminalConnections();
                    for (int j = 0; (termConns != null) && (j < termConns.length); j++) {
                        if ((termConns[j].getState() != CallControlTerminalConnection.TALKING) && !(termConns[j].getTerminal().getName().equalsIgnoreCase(controllerTerm))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public final boolean swapNeeded(int finalCallFlag, int consultCallFlag) {

        // Only final=0 with consult=1 needs a swap; for example 1/0, 0/0 and 1/1 all leave the
        // order unchanged.
        if ((finalCallFlag == 0) && (consultCallFlag == 1)) {
            return true;
        }

        return false;
    }

    public final boolean isConferenceChainScenario(int finalCallFlag, int consultCallFlag, CallImpl finalCall, CallImpl consultCall) {

        // A chain when both flags are 1 or when either call already carries a conference-chain
        // object.
        if ((finalCallFlag == 1) && (consultCallFlag == 1)) {
            return true;
        } else if (finalCall != null && finalCall.getConferenceChain() != null) {
            return true;
        } else if (consultCall != null && consultCall.getConferenceChain() != null) {
            return true;
        }
        return false;
    }

    public final boolean isFinalCallConferenceCall(int finalCallFlag, int consultCallFlag) {

        // Either flag at 1 treats the final call as a conference; for example 0/1 gives true.
        if ((finalCallFlag == 1) || (consultCallFlag == 1)) {
            return true;
        }

        return false;
    }

    public final boolean isTransferStarted() {
        return transferStarted;
    }

    /**
     * Priority: the final call's own controller, then the first HELD terminal connection, then the
     * first entry of transferControllers.
     */
    private void selectTransferController() {

        if (this.transferControllers == null) {
            transferController = null;
        }

        //we should look for the newly created tcs on final call
        if (finalCall != null) {
            transferController = finalCall.getTransferController();
        }

        //if we still dont have a transferController, take the first held tc, else the first one.
        if (transferController == null && transferControllers != null) {
            for (int i = 0; i < transferControllers.length; i++) {
                if (transferControllers[i] != null && transferControllers[i].getState() == CallControlTerminalConnection.HELD) {
                    transferController = transferControllers[i];
                    return;
                }
            }
            transferController = transferControllers[0];
        }

    }

    public final boolean isConferenceChain() {
        return conferenceChain;
    }

    /**
     * Counts an idle CCN call against the transfer. It is a no-op once both txLines and
     * controllerLines are empty, as after clearExceptedActualTxEnds.
     */
    public final void handleIdleEventForTxCount(ICCNCall ccnCall) {
        if (txLines.isEmpty() == true && controllerLines.isEmpty() == true) {
            return;
        }

        if ((ccnCall != null) && (ccnCall.getLine() != null)) {
            // Idle on an awaited party line stands in for its party-added event.
            if (expectedPartyLines.removeElement(ccnCall.getLine())) {
                if (expectedPartyAdds > 0) {
                    this.expectedPartyAdds--;
                    ProviderImpl.traceModule.traceJtapiImpl("Transfer Manager - decremented numOfConfStChgEvForPtyAdd to " + this.expectedPartyAdds);
                }

            }

            // Only party lines count here; a controller line's end is counted by
            // transferEndedEvent instead, so one line is not counted twice.
            if ((txLines.contains(ccnCall.getLine()) == true) && (controllerLines.contains(ccnCall.getLine()) == false)) {
                txLines.removeElement(ccnCall.getLine());
                if (this.txStartEndCount > 0) {
                    this.txStartEndCount--;
                    ProviderImpl.traceModule.traceJtapiImpl("Transfer Manager - decremented txStartEndCount to " + this.txStartEndCount);
                }

                // Completion is checked only when this idle event lowered txStartEndCount.
                if (this.transferEnded && expectedPartyAdds == 0 && this.txStartEndCount == 0) {
                    sendTransferEndEvent(!transferFailed);
                    this.release();
                    ProviderImpl.traceModule.traceJtapi("TransferManager.transferEndedEvent: TransferManger is deleted: TransactioID =" + transactionId + "  TransferStatus = " + (!transferFailed ? "TransferSuccessful" : "TransferFailed"));

                } else {
                    ProviderImpl.traceModule.traceJtapi("TransferManager.transferEndedEvent:  TransactioID="
                            + transactionId
                            + " transferEnded="
                            + this.transferEnded
                            + " txStartEndCount="
                            + this.txStartEndCount
                            + " numOfConfStChgEvForPtyAdd="
                            + this.expectedPartyAdds);
                }
            }
        }
    }

    /**
     * Empties the party and controller line sets so later idle events are ignored;
     * expectedPartyLines is left as it is.
     */
    public final void clearExceptedActualTxEnds() {

        ProviderImpl.traceModule.traceJtapiImpl(this + "Transfer Manager - clearing expected and actual tx ends");

        if (txLines != null) {
            txLines.removeAllElements();
        }
        if (controllerLines != null) {
            controllerLines.removeAllElements();
        }

    }
}
