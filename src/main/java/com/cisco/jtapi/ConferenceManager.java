/*
 * Tracks one conference, keyed by conferenceId, from its start to its end and turns the native
 * conference events into CiscoConferenceStartEv and CiscoConferenceEndEv meta events. The first
 * non-chain conference started event resolves the final and consult calls, finds the controller
 * addresses, and counts the distinct lines whose ending must be seen into confStartEndCount; then
 * deliverStartEvent sends the start event to the merged observers of those calls. Each conference
 * ended event, and each idle call on a counted line that never reported a start, lowers the count;
 * once it drops below one, deliverEndEvent sends the end event to the same observer set, and the
 * calls are detached from this manager. The started handler has to run before the ended and idle
 * handlers, because it fills observers, consultCalls, finalCall and the line lists that they read.
 * In a conference chain scenario the start event is never delivered and only the count is kept.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.telephony.Connection;
import javax.telephony.TerminalConnection;

/**
 * This class is responsible for the Construction of the ConferenceStartEvent
 * and ConferenceEndEvent meta events. 
 * The meta events are delivered to the observers attached to the conferenced calls.
 */

public final class ConferenceManager {
    // The provider object.
    ProviderImpl provider;

    /**
     * Fetched once from the provider in the constructor; it maps global call IDs to CallImpl
     * objects for the final call, the consult calls and the joined CCN calls.
     */
    CallFactory callFactory;

    /**
     * Number of conference ended events still expected. It is set from the
     * number of lines joined into the conference; when it drops below one the
     * CiscoConferenceEndEv is delivered.
     */
    int confStartEndCount;

    // Conference Identifier
    int conferenceId;

    /**
     * Looked up from the start event's addressName and partyName; it goes into both meta events,
     * and if it is an ExtraProviderAddress it is inserted into the final and consult calls.
     */
    AddressImpl originalControllerAddress = null;

    /**
     * The controller device's address on the final call when one is found there, otherwise looked
     * up from partyNumber and the caller's partition; processCallStateIdle compares each ended
     * event's address against it.
     */
    AddressImpl conferenceControllerAddress = null;

    /**
     * Built by deliverStartEvent as the merged observer keys of the consult and final calls, and
     * reused by deliverEndEvent so the end event reaches the same observers; it stays null when no
     * start event was delivered.
     */
    VectorLight observers;

    // The terminal for the delivery of the event.
    TerminalImpl deliveryTerminal = null;

    // The terminal of the Controller.
    TerminalImpl controllerTerminal = null;

    //Consult calls belonging to this conference.
    CallImpl[] consultCalls;

    //Final call belonging to this conference.
    CallImpl finalCall;

    //This hold all ConnectionIds of this Conference.
    Hashtable conferencedConnectionIds = new Hashtable();

    int pendingCount = 0;

    //The already-held Conference Controller(s) to indicate
    // they are now active. Can be null.
    TerminalConnection[] heldControllers = null;

    /**
     * Set to the controller device's terminal connection in call control state 98; when several
     * match, the last one scanned wins, and the final call is scanned after the consult calls.
     */
    TerminalConnection talkingController = null;

    ConnectionIDImpl controllerConnectionId = null;

    ConnectionIDImpl requestorConnectionId = null;

    /**
     * Rebuilt by processCallStateIdle on every non-chain ended event, so the end event carries the
     * list from the last of them; null when no consult call qualifies.
     */
    CallImpl[] failedCalls = null;

    /**
     * Only ever goes from false to true: one ended event with status false marks the whole
     * conference failed, and the end event reports the negation as its success flag.
     */
    boolean conferenceFailed = false;

    //If conference chain is involved in a conference involving this manager
    //then set boolean conferenceChainScenario to true
    boolean conferenceChainScenario = false;

    /**
     * Lines whose ending is expected, each stored once, gathered from the joined calls of the
     * final and consult calls; its size becomes confStartEndCount, and lines are removed as they
     * end.
     */
    VectorLight confirmedLines = new VectorLight();

    /**
     * Every line that reported a conference start, added before any other check;
     * handleIdleEventForConfCount skips these lines because their ended event is counted instead.
     */
    VectorLight startLines = new VectorLight();

    /**
     * The controller device name from the first non-chain start event, matched case-insensitively
     * against terminal names here and in deliverStartEvent.
     */
    String deviceName;

    /**
     * Constructor initializes the member variables.
     * 
     * @param providerImpl is ProviderImpl Object
     * @param conferenceID is confrenceID.
     */

    ConferenceManager(ProviderImpl providerImpl, int conferenceID) {
        this.provider = providerImpl;
        conferenceId = conferenceID;
        // Needs a non-null provider, since the call factory is read from it immediately.
        callFactory = provider.getCallFactory();
        // A count of zero tells conferenceStartedEvent that no start has been processed yet, so
        // the next started event takes the full path.
        confStartEndCount = 0;
    }

    /**
     * Handles a conference started event received on a line. On the first
     * event the final and consult calls are looked up, the number of expected
     * conference ended events is counted and a CiscoConferenceStartEv is
     * delivered. In a conference chain scenario only the count is updated.
     */
    public final void conferenceStartedEvent( AddressCallObserver addressCallObserver, 
                                              ICCNLine line,
											  int lineState,
											  String addressName,
											  String addressPartitionName,
											  CCNGlobalCallID globalCallID,
											  CCNGlobalCallID[] consultCallIds,
											  boolean isConsultOnRequestor,
											  String partyName,
											  String partyNumber,
											  String callingDeviceName,
											  int conferenceType, 
											  int[] protocolCallRef,
											  String associatedCallId,
	                                          int callingDevice,
	                                          CCNPartyDnInfo callingDnInfo,
	                                          String requestorDeviceName,
	                                          String deviceName)
    {
        ICCNCall ccnCall = null;
        AddressImpl address;
        ICCNCall[] joinedCalls;

        // Recorded before the count check, so the line is known even for repeated, chain or
        // aborted start events, and the ended and idle handlers can recognize it.
        startLines.addElement(line);
        
        // Only the first start event, or one arriving after the count has fallen below one,
        // resolves the calls and delivers the start event; a later non-chain start event only adds
        // its line to startLines.
        if (confStartEndCount < 1) {

            // When consultCallIds is null, consultCalls keeps its previous value, which is null
            // for a new manager; findCall may return null entries, and every later loop skips
            // them.
            if (consultCallIds != null) {
                consultCalls = new CallImpl[consultCallIds.length];
                for (int i = 0; i < consultCallIds.length; i++) {
                    consultCalls[i] = callFactory.findCall(consultCallIds[i]);
                }
            }

            // May be null when the global call is not yet known here; that case is handled further
            // down by creating the final call from a consult call's CCN call.
            finalCall = callFactory.findCall(globalCallID);

            // Stored in the field so later started and ended events follow the chain path as well.
            conferenceChainScenario = isConferenceChainScenario(conferenceType,
                    protocolCallRef, finalCall, consultCalls);

            if (conferenceChainScenario) {
                // The count becomes one here and each later chain start event raises it; ended
                // events lower it, and when it falls below one the ended handler only signals the
                // final call's condition. Example: two chain starts give two, and the second ended
                // event brings it to zero.
                confStartEndCount++;
                // if the conference start event received involves a conference
                // chain
                // do not process the conference start as the meta will not be
                // delivered
                return;
            }
            
            /*
             * Find the address of the controller device on the final call.
             */
            AddressImpl deviceAddress = null;
            TerminalConnectionImpl tConn;
            Enumeration e;
            // Stored before the search because the line counting and deliverStartEvent read this
            // field.
            this.deviceName = deviceName;

            // The labeled block lets the first matching terminal connection leave both the loop
            // and the block at once; matches in state 66 are passed over, so a later connection of
            // the same device can be chosen.
            search: {
                if (finalCall != null) {
                    e = finalCall.callManager.getConnections2();
                    while ((e != null) && e.hasMoreElements()) {
                        tConn = (TerminalConnectionImpl) e.nextElement();
                        String devName = tConn.getTerminal().getName();
                        if ((devName != null)
                                && (devName.equalsIgnoreCase(deviceName))  ) {
                            if (tConn.state == 66) { continue; }
                            deviceAddress = (AddressImpl) tConn.getConnection().getAddress();
                            break search;
                        }
                    }
                }
            }

            // The controller device was not found on the final call, so the addresses are looked
            // up by number and partition instead.
            if ((deviceAddress == null)) {
                if (finalCall == null) {
                    // The first non-null consult call supplies both lookups, and the loop stops
                    // after it.
                    for (int i = 0; (consultCalls != null) && (i < consultCalls.length); i++) {
                        if (consultCalls[i] != null) {
                            conferenceControllerAddress = consultCalls[i].callManager
                                    .findAddress(partyNumber,
                                            callingDnInfo
                                                    .getPartition(), 0);
                            originalControllerAddress = consultCalls[i].callManager
                                    .findAddress(addressName,
                                            partyName, 0);
                            break;
                        }
                    }

                } else {
                    // The final call exists but has no usable connection for the device, so the
                    // lookups run on the final call's manager.
                    conferenceControllerAddress = finalCall.callManager.findAddress(partyNumber,
                            callingDnInfo.getPartition(), 0);
                    originalControllerAddress = finalCall.callManager
                            .findAddress(addressName, partyName, 0);
                }
            } else {
                // A match can only be found through the final call, so here the controller address
                // is the device's connection address on it.
                conferenceControllerAddress = deviceAddress;
                if (finalCall != null) {
                    originalControllerAddress = finalCall.callManager
                            .findAddress(addressName, partyName, 0);
                }
            }

            // Without a final call, one is made up from the CCN call that a consult call has on
            // the observed address.
            if (finalCall == null) {
                /*
                 * No final call yet: create it from the CCNCall of a consult
                 * call on the observed address.
                 */
                address = addressCallObserver.getAddress();

                // Declared outside the loop because the index of the consult call that supplied
                // the CCN call is needed again to restore its global call ID.
                int i = 0;
                ccnCall = null;
                // Walks the consult calls in order and stops at the first one with a CCN call on
                // the observed address; i then points at it.
                while ((consultCalls != null) && (i < consultCalls.length)) {
                    if (consultCalls[i] != null) {
                        ccnCall = consultCalls[i].getCCNCall(address);
                    }
                    if (ccnCall != null)
                        break;
                    i++;
                }

                if (ccnCall == null) {
                    if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
                        ProviderImpl.traceModule.traceJtapi("{ConferenceStartedEvent:"
                                + "received at:C:" + address
                                + " ERROR !!  CCNCall " + "for consult call "
                                + "in NULL}");
                    }
                    // Returning here leaves the count at zero, so the next started event retries
                    // the full processing; its line is already in startLines.
                    return;
                }

                // The CCN call is stamped with the final call's global ID so that newCall
                // registers it under that ID and findCall can then return the new final call.
                ccnCall.setGlobalCallID(globalCallID);
                addressCallObserver.newCall(ccnCall, ccnCall.getCallInfo(),
                        ccnCall.getState(), ccnCall.getUserData(), 0, 0,
                        9);

                finalCall = callFactory.findCall(globalCallID);
                if (finalCall != null) {
                    // Marks the final call as made up here; deliverEndEvent checks this mark to
                    // release all its calls on failure or to clear other CCN calls on success.
                    finalCall.setTempFeatureCallObject(true);
                }
                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                    ProviderImpl.traceModule
                            .traceJtapiImpl("{ConferenceStartedEvent:"
                                    + "received at:C:"
                                    + address
                                    + " consultCallIndex="
                                    + i
                                    + " |Call:"
                                    + finalCall
                                    + "} MAKEUP NewCall ["
                                    + " state="
                                    + CTITrace.callState(ccnCall.getState())
                                    + " cause="
                                    + "CALLSTATECAUSE.NOERROR"
                                    + " ]");
                }

                // Gives the CCN call back the consult call's global ID once the final call has
                // been created; i is the index at which the search loop broke.
                ccnCall.setGlobalCallID(consultCallIds[i]);
            }// finalCall search finish
            else {
                /*
                 * Collect the lines of the joined addresses on the final call.
                 */
                AddressImpl[] addressArray = finalCall.getJoinedAddresses();
                // Counts the lines of every active joined address whose own non-external
                // connection belongs to the final call; each joined CCN call adds its line once.
                for (int i = 0; (addressArray != null)
                        && (i < addressArray.length); i++) {
                    if ((addressArray[i] != null)
                            && (addressArray[i].isActive())) {
                        Connection[] confConnections = addressArray[i]
                                .getConnections();
                        for (int j = 0; (confConnections != null)
                                && (j < confConnections.length); j++) {
                            // External connections and connections of other calls do not count
                            // toward the expected ended events.
                            if ((confConnections[j].getCall() != null)
                                    && (confConnections[j].getCall()
                                            .equals(finalCall))
                                    && !((ConnectionImpl) confConnections[j])
                                            .isExternal()) {
                                joinedCalls = ((ConnectionImpl) confConnections[j])
                                        .getCalls();
                                for (int k = 0; k < joinedCalls.length; k++) {
                                    ICCNLine lineT = joinedCalls[k]
                                            .getLine();
                                    // The containment check keeps each line once, so a line seen
                                    // on several connections or calls does not raise the count
                                    // twice.
                                    if (!(confirmedLines.contains(lineT))) {

                                        confirmedLines.addElement(lineT);
                                    }
                                }

                                if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                                    ProviderImpl.traceModule
                                            .traceJtapiImpl("final call count incremented = "
                                                    + confirmedLines.size());
                                }
                            }
                        }
                    }
                }
            }
            /* On the conference controller address only the lines of the
             * consult call itself, other than the controller device, are counted.
             */

            for (int i = 0; (consultCalls != null)
                    && (i < consultCalls.length); i++) {
                // Consult calls add their lines on top of the final call's, using the same
                // containment check so shared lines are not counted twice.
                if (consultCalls[i] != null) {
                    AddressImpl[] addressArray = consultCalls[i]
                            .getJoinedAddresses();
                    
                    for (int j = 0;(addressArray != null)
                            && (j < addressArray.length); j++) {
                        if ((addressArray[j] != null)
                                && (addressArray[j].isActive())) {
                            Connection[] confConnections = addressArray[j]
                                    .getConnections();
                            for (int k = 0; (confConnections != null)
                                    && (k < confConnections.length); k++) {
                                if ((confConnections[k].getCall() != null)
                                        && (confConnections[k].getCall()
                                                .equals(consultCalls[i]))
                                        && !((ConnectionImpl) confConnections[k])
                                                .isExternal()) {
                                    joinedCalls = ((ConnectionImpl) confConnections[k])
                                            .getCalls();

                                    // On addresses other than the controller's, every joined CCN
                                    // call's line is counted.
                                    if (!addressArray[j]
                                            .equals(conferenceControllerAddress)) {
                                        for (int l = 0; l < joinedCalls.length; l++) {
                                            ICCNLine lineT = joinedCalls[l]
                                                    .getLine();
                                            if (!(confirmedLines.contains(lineT))) {

                                                confirmedLines.addElement(lineT);
                                            }
                                        }
                                    } else {
                                        
                                        // On the controller address only lines of CCN calls
                                        // carrying this consult call's global ID and not on the
                                        // controller device itself are counted, so the
                                        // controller's own other calls do not raise the count.
                                        for (int gcidCount = 0; (joinedCalls != null)
                                                && (gcidCount < joinedCalls.length); gcidCount++) {
                                            ICCNLine lineT = joinedCalls[gcidCount].getLine();
                                            if (lineT != null
                                                    && (consultCalls[i].globalCallId.equals(joinedCalls[gcidCount].getGlobalCallID()))
                                                    && !(lineT.getDevice().getName().equalsIgnoreCase(this.deviceName)) 
                                                    && !(confirmedLines.contains(lineT)) ) {
                                                      confirmedLines.addElement(lineT);
                                                    }
                                            
                                        }
                                    }

                                    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                                        ProviderImpl.traceModule.traceJtapiImpl("confStartEndCount "
                                                + "incremented = "
                                                + confirmedLines.size());
                                    }

                                }
                            }
                        }
                    }
                }
            }

            // The count equals the number of distinct lines. Example: lines A and B on the final
            // call plus line C on a consult call give three, so three line endings must be seen
            // before the end event goes out.
            confStartEndCount = confirmedLines.size();
            
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                ProviderImpl.traceModule
                        .traceJtapiImpl(this + " confStartEndCount for "
                                + "ConferenceManager = " + confStartEndCount);
            }

            // The delivery terminal is the device of the final call's CCN call at the controller
            // address; it stays null when either is missing.
            ICCNCall ccnTmpCall = (finalCall != null)
                    ? finalCall.getCCNCall(conferenceControllerAddress) : null;

            if (ccnTmpCall != null) {
                deliveryTerminal = provider.getTerminalByNameInternal(
                        ccnTmpCall.getDeviceName());
            }

            // Consult calls are tied to this manager before the start event is delivered, on both
            // the call and its call manager.
            for (int i = 0; (consultCalls != null)
                    && (i < consultCalls.length); i++) {
                if (consultCalls[i] != null) {
                    consultCalls[i].callManager.setConferenceManager(
                            true, this);
                    consultCalls[i].setConferenceManager(this);
                }
            }

            /*
             * ** Add the conferenceController extAdr to the finalCall and
             * consult calls.
             */

            if (conferenceControllerAddress instanceof ExtraProviderAddress) {
                if (finalCall != null) {
                    finalCall.insertExternalAddress(
                            (ExtraProviderAddress) conferenceControllerAddress);
                }
                for (int i = 0; (consultCalls != null)
                        && (i < consultCalls.length); i++) {
                    if (consultCalls[i] != null) {
                        consultCalls[i].insertExternalAddress(
                                (ExtraProviderAddress) conferenceControllerAddress);
                    }
                }
            }

            if (originalControllerAddress instanceof ExtraProviderAddress) {
                if (finalCall != null) {
                    finalCall.insertExternalAddress(
                            (ExtraProviderAddress) originalControllerAddress);
                }
                for (int i = 0; (consultCalls != null)
                        && (i < consultCalls.length); i++) {
                    if (consultCalls[i] != null) {
                        consultCalls[i].insertExternalAddress(
                                (ExtraProviderAddress) originalControllerAddress);
                    }
                }
            }

            // The final call is attached last, after it may have been created from a consult call
            // above.
            if (finalCall != null) {
                finalCall.callManager.setConferenceManager(true,
                        this);
                finalCall.setConferenceManager(this);
            }

            // send the conferenceStart event.
            deliverStartEvent();
        } // if confStartEndCount finished
        else if (isConferenceChain()) {
            // After the first event, repeated start events raise the count only in a chain
            // scenario.
            confStartEndCount++;
        }
    }

    /**
     * Handles a conference ended event received on a line. Returns true when
     * no further conference ended events are expected.
     *
     * @param address is the address the event was received at.
     * @param line is the line the event was received on.
     * @param status is false if the conference failed.
     * @param connJoinedCalls are the calls joined on the connection.
     */
    public final boolean conferenceEndedEvent(AddressImpl address,
                                              ICCNLine line,
											  int endReason,
											  boolean status,
											  boolean areAllUnToConfCallsCleared,
											  ICCNCall connJoinedCalls[])
    {

    	// Decremented before any check; it can fall below zero when more ended events arrive than
    	// lines were counted, which is why the checks use less than one.
    	confStartEndCount -- ;
    	if(startLines != null){
    		// Removing the line from both lists means a later idle call on it is not counted again
    		// by handleIdleEventForConfCount.
    		startLines.removeElement(line);
    		confirmedLines.removeElement(line);
    	}
    	
    	// In a chain scenario no end event is built; waiters on the final call's conference
    	// condition are released and true is returned.
    	if(isConferenceChain()&& confStartEndCount < 1){
    		
			if (finalCall != null && finalCall.conferenceCondition != null) {
                finalCall.conferenceCondition.set();
            }
    		return true;
    	}

		// Recorded before processing so a failure on any ended event marks the whole conference.
		conferenceFailed = conferenceFailed || (!status);

    	// Runs on every non-chain ended event, so failedCalls reflects the most recent event when
    	// the end event is built.
    	processCallStateIdle(address,connJoinedCalls);
    	// The last expected ended event delivers the end event and then detaches the final and
    	// consult calls from this manager.
    	if(confStartEndCount < 1){
    		deliverEndEvent(!conferenceFailed);
        
    		if (finalCall != null) {
                Connection[] connList = finalCall.getConnections();
                // Only a final call left with more than two connections gets the conference flag;
                // with exactly two it is left unchanged.
                if (connList != null && connList.length > 2) {
                    finalCall.callManager.setConferenceFlag(true);
                }
            }
    		
            if (consultCalls != null) {
                for (int i = 0; i < consultCalls.length; i++) {
                    if (consultCalls[i] != null) {
                        consultCalls[i].callManager.setConferenceManager(false, null);
                        consultCalls[i].setConferenceManager(null);
                    }
                }
            }
            if (finalCall != null) {
                finalCall.callManager.setConferenceManager(false, null);
                finalCall.setConferenceManager(null);
            }
            if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
                ProviderImpl.traceModule
                        .traceJtapi("{ConferenceEndedEvent:received at: "
                                + address
                                + "  ConferenceStatus = "
                                + ((conferenceFailed ? "ConferenceFailed"
                                        : "ConferneceSuccessful")));
            }
        
    		return true;
    	}
    	else{
    		if(ProviderImpl.traceModule.isJtapiTraceEnabled()){
    		             ProviderImpl.traceModule.traceJtapi("{ConferenceEndedEvent:received at:"
    								   + address
    								   + " Ingoring this event as confStartEndCount = "
    								   + confStartEndCount+" }");
    		}
    		// Returning false tells the caller that more ended events are still expected for this
    		// conference.
    		return false;
    	}
    }

    /**
     * Collects the consult calls that are still present as failed calls and
     * clears the joined calls when the event was received on the conference
     * controller address.
     * 
     * @param address is the address the event was received at.
     * @param connJoinedCalls are the calls joined on the connection.
     */
    private final void processCallStateIdle(AddressImpl address, ICCNCall[] connJoinedCalls){

        // Every non-null consult call whose state is not 34 starts out as failed; calls reported
        // as joined on the controller address are removed again below.
        VectorLight failedCallsVector = new VectorLight();
        // fill the failedCallsVector from the consult calls that are not invalid
        for (int i = 0; (consultCalls != null) && (i < consultCalls.length); i++) {
            if (consultCalls[i] != null) {
                if (consultCalls[i].getState() != 34) {
                    failedCallsVector.addElement(consultCalls[i]);
                }
            }
        }

        // Only an event at the controller address processes connJoinedCalls; each resolved call is
        // struck from the failed list and its CCN call is passed to startCallEventWithReason with
        // the codes 1, 100 and 9, which the trace calls clearing the CCN call.
        if (address.equals(conferenceControllerAddress)) {
            if (connJoinedCalls != null) {
                for (int j = 0; j < connJoinedCalls.length; j++) {
                    if (connJoinedCalls[j] == null)
                        continue;

                        CallImpl call = callFactory.findCall(connJoinedCalls[j].getGlobalCallID());
                        if (call != null) {
                            failedCallsVector.removeElement(call);
                            JTAPICallInfo jtapiCallInfo = call.callManager
                                    .createCallInfo(connJoinedCalls[j]);
                            call.callManager.startCallEventWithReason(connJoinedCalls[j], 1,
                                    100, address, null,
                                    9, jtapiCallInfo);
                            ProviderImpl.traceModule.traceJtapi(
                                    "ConfereceManager.processCallStateIdle: Clearing CCNCall "
                                            + connJoinedCalls[j]);
                    }
                }
            }// endif connJoinedCalls

        }// endif
        
        // When no call qualifies, failedCalls is set to null rather than to an empty array.
        if(failedCallsVector.size() > 0) {
        	failedCalls = new CallImpl[failedCallsVector.size()];
        	failedCallsVector.copyInto(failedCalls);
        } else {
        	if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
        		ProviderImpl.traceModule
        				.traceJtapi("{ConferenceManager:ProcessCallStateIdle: There is no failed Calls}");
        	}
        	failedCalls = null;
        }
    }
    /**
     * Meta events generated locally, not from those received from the native
     * layer.
     * <p>
     * This is the conference start events that are delivered at the conference start.
     */

    private final void deliverStartEvent() {
        //prepare the observer vector
        observers = new VectorLight();
        // Collects the controller device's connections in call control state 99 from the consult
        // calls and the final call.
        VectorLight heldConfControllerVector = new VectorLight();
        // Filled before the start event is delivered, so getConferencedConnID can answer while
        // observers handle it.
        setConnectionIDs();
        
        //Create vector for heldConferenceControllers for consultCalls
        TerminalConnectionImpl tConn;
        // Scans each consult call's terminal connections for the controller device: state 98 sets
        // talkingController, state 99 adds the connection to the held list, other states are
        // ignored.
        for (int consultCallCnt = 0; (consultCalls!=null)
        												&&(consultCallCnt < consultCalls.length); consultCallCnt++) {
        							if(consultCalls[consultCallCnt] != null){
        								Enumeration e = consultCalls[consultCallCnt].callManager.getConnections2();
        								while ((e != null) && e.hasMoreElements()) {
        								    tConn = (TerminalConnectionImpl) e.nextElement();
        								    String device = tConn.getTerminal().getName();
        								    if (device != null && device.equalsIgnoreCase(deviceName)) {
        								        if (tConn.getCallControlState() == 98) {
        								            talkingController = tConn;
        								        } else if (tConn.getCallControlState() == 99) {
        								            heldConfControllerVector.addElement(tConn);
        								        }
        								    }
        								}
        							}
        }
        
    	//Create a vector of heldConferenceControllers for finalCall
        if (this.finalCall != null) {
			// The final call is scanned after the consult calls, so its state 98 connection
			// replaces any found on a consult call.
			Enumeration e = finalCall.callManager.getConnections2();
			while ((e != null) && e.hasMoreElements()) {
				tConn = (TerminalConnectionImpl) e.nextElement();
				String device = tConn.getTerminal().getName();
				if (device != null && device.equalsIgnoreCase(deviceName)) {
					if (tConn.getCallControlState() == 98) {
						talkingController = tConn;
					} else if (tConn.getCallControlState() == 99) {
						heldConfControllerVector.addElement(tConn);
					}
				}
			}
		}
        // When nothing is held, heldControllers keeps its previous value, which is null for a new
        // manager.
        if (heldConfControllerVector.size() > 0) {
        	heldControllers = new TerminalConnection[heldConfControllerVector.size()];
        	heldConfControllerVector.copyInto(heldControllers);
        }

        if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapi(toString());
        }

        // The start event is built with the final call when there is one, otherwise from the
        // consult calls alone.
        EventVector eventVector = new EventVector();

        if (finalCall != null) {
            if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
                ProviderImpl.traceModule.traceJtapi("[" + finalCall + "]"
                        + "CiscoConferenceStartEv event.");
            }
            eventVector.addElement(new CiscoConferenceStartEvImpl(finalCall,
					100,
					129, consultCalls,
					heldControllers, talkingController,
					originalControllerAddress, conferenceControllerAddress,
					this.deviceName));
        } else {
            if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
                for (int i = 0; (consultCalls != null)
                        && (i < consultCalls.length); i++) {
                    ProviderImpl.traceModule.traceJtapi("[ ConsultCall[" + i + "] = "
                            + consultCalls[i] + "]");
                }
                ProviderImpl.traceModule.traceJtapi("CiscoConferenceStartEv event.");
            }
            eventVector.addElement(new CiscoConferenceStartEvImpl(
					100,
					129, consultCalls,
					heldControllers, talkingController,
					originalControllerAddress, conferenceControllerAddress,
					this.deviceName));
        }
        ((EvImpl) eventVector.firstElement()).markNewMetaEvent();

        if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapi("[Controller=" + originalControllerAddress
                    + " Requestor=" + conferenceControllerAddress + "]"
                    + " CiscoConferenceStartEv event.");

        }

        // Observers of each consult call and then the final call are merged into one list with
        // addConditionally.
        for (int i = 0; (consultCalls != null) && (i < consultCalls.length); i++) {
            if (consultCalls[i] != null) {
                observers.addConditionally(consultCalls[i].observers.keys());
            }
        }

        if (finalCall != null)
            observers.addConditionally(finalCall.observers.keys());
        //forward the event only once for each observer.
        boolean delivered = false;

        // The single event set goes out through the first non-null consult call with the merged
        // observer list, or through the final call when no consult call exists, so it is delivered
        // once rather than once per call.
        for (int i = 0; (consultCalls != null) && (i < consultCalls.length); i++) {
            if (consultCalls[i] != null) {
                consultCalls[i].deliverEvents(new JtapiCallEventSet(eventVector
                        .elements()), observers);
                delivered = true;
                break;
            }
        }

        if (!delivered && (finalCall != null))
            finalCall.deliverEvents(new JtapiCallEventSet(eventVector
                    .elements()), observers);
    }

    /**
     * This is the conference end events that are delivered at the conference end.
     * @param status is true if the conference succeeded.
     */
    private final void deliverEndEvent(boolean status) {

        if (ProviderImpl.traceModule.isJtapiTraceEnabled()) {
            ProviderImpl.traceModule.traceJtapi("[ FinalCall=" + finalCall + " ]"
                    + "CiscoConferenceEndEv event." + "Success=" + status);
        }

        // Extra handling applies only to a final call made up in conferenceStartedEvent.
        if (finalCall != null && finalCall.getTempFeatureCallObject()){
        	if (!status) {
        		if (ProviderImpl.traceModule.isJtapiTraceEnabled())ProviderImpl.traceModule.traceJtapi("ConferenceManager:SendConferenceEndEvent  Clearing the finalCall " +
        				                          "as no GCIDChangedEv is  received");
				// On failure the made-up final call is torn down with releaseAllCalls(12).
				finalCall.callManager.releaseAllCalls(12);
            }
            else{
            	
            	// On success, every CCN call on the final call's connections that is not in state
            	// 1 and carries a different global ID is passed to startCallEventWithReason, so
            	// leftover CCN calls of other calls are processed on the final call.
            	if(finalCall.callManager.addressConnections.size() != 0){
            		Enumeration conns;
            		conns = finalCall.callManager.addressConnections
            		.elements();
            		while (conns.hasMoreElements()) {
            			ConnectionImpl conn = (ConnectionImpl) conns
            			.nextElement();
            			ICCNCall ccnCallTmp[] = conn.getCalls();
            			for (int index = 0; (ccnCallTmp != null && index < ccnCallTmp.length); index++) {
            				if(ccnCallTmp[index] != null ){
            					int tempState = ccnCallTmp[index].getState();  
            					if(tempState != 1 && (!ccnCallTmp[index].getGlobalCallID().equals(finalCall.globalCallId))){
            					finalCall.callManager.startCallEventWithReason(
            							ccnCallTmp[index], 1,
            							100,
            							(AddressImpl) conn.getAddress(),
            							null,
            							9,
            							finalCall.callManager
            							.createCallInfo(ccnCallTmp[index]));
            					}
            				}
            			}
            		}// while connection has next element
            	}// callmanager connection vector not empty
            }
        }

    
        // After this, getConferencedConnID returns null for every address.
        this.conferencedConnectionIds = null;

        EventVector eventVector = new EventVector();
		eventVector.addElement(new CiscoConferenceEndEvImpl(finalCall,
				100,
				129, consultCalls,
				heldControllers, talkingController, originalControllerAddress,
				conferenceControllerAddress, status, failedCalls));

        ((EvImpl) eventVector.firstElement()).markNewMetaEvent();

        // The end event is only delivered when a start event collected observers; in a chain
        // scenario or an aborted start the list is null and nothing is sent.
        if (observers != null && !observers.isEmpty()) {
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
                ProviderImpl.traceModule.traceJtapiImpl("Sending conference end event to "
                        + observers.size() + " observers.");
            }
            finalCall.deliverEvents(new JtapiCallEventSet(eventVector
                    .elements()), observers);
        }

        // The condition is set after the end event is delivered, so a waiter on it runs once
        // observers have been given the event.
        if (finalCall != null && finalCall.conferenceCondition != null) {
            finalCall.conferenceCondition.set();
        }
        
        // Consult calls drop their consult flag and their link to this manager.
        if (consultCalls != null) {
            for (int i = 0; i < consultCalls.length; i++) {
                if (consultCalls[i] != null) {
                    consultCalls[i].conferenceConsult = false;
                    consultCalls[i].setConferenceManager(null);
                }
            }
        }
        finalCall.setConferenceManager(null);
    }

    /**
     * Stores the ConnectionID of every joined address of the consult calls,
     * keyed by the address.
     */
    public final void setConnectionIDs() {
       	
        // Every joined address of each consult call with a connection on that call is stored; when
        // two consult calls share an address, the later one's ID replaces the earlier.
        if (consultCalls != null) {
            for (int ii = 0; (consultCalls != null)
                    && ii < consultCalls.length; ii++) {
                if (consultCalls[ii] != null) {
                    AddressImpl addrs[] = consultCalls[ii]
                            .getJoinedAddresses();
                    for (int j = 0; (addrs != null) && j < addrs.length; j++) {
                        ConnectionImpl conn = (ConnectionImpl) consultCalls[ii]
                                .getConnectionForAddress(addrs[j]);
                        if (conn != null) {
                            conferencedConnectionIds.put(addrs[j],
                                    (ConnectionIDImpl) conn.getConnectionID());
                        }
                    }
                }
            }
        }
        
    }

    /**
     * This method returns the conferenced connection id stored for the address.
     * @return ConnectionIDImpl, or null if none is stored.
     */
    public final ConnectionIDImpl getConferencedConnID(AddressImpl address) {
       
        // Returns null once deliverEndEvent has cleared the map, before setConnectionIDs has run,
        // or when the address has no entry.
        if (conferencedConnectionIds != null
                && !conferencedConnectionIds.isEmpty()) {
            ConnectionIDImpl connID = (ConnectionIDImpl) conferencedConnectionIds
                    .get(address);
            return connID;
        }
        return null;
    }

    /**
     * This method returns the value of conferenceControllerAddress.
     * @return AddressImpl
     */
    final AddressImpl getConferenceControllerAddress() {
        return conferenceControllerAddress;
    }

    /**
     * This method returns string Object.
     * @return String Public toString method.
     */
    public final String toString() {
        // Written to the trace by deliverStartEvent before the start event is built.
        StringBuffer inf = new StringBuffer();
        inf.append("ConferenceManager:");
        inf.append(" ConsultCalls=");
        if (consultCalls != null) {
            for (int i = 0; i < consultCalls.length; i++) {
                if (consultCalls[i] != null)
                    inf.append(consultCalls[i].toString());
            }
        } else
            inf.append("null");

        inf.append(" FinalCall=");
        if (finalCall != null)
            inf.append(finalCall.toString());
        else
            inf.append("null");

        inf.append(" HeldConferenceControllers=");
        if (heldControllers != null) {
            for (int i = 0; i < heldControllers.length; i++) {
                if (heldControllers[i] != null) {
                    inf.append(" #" + i);
                    inf.append(heldControllers[i]);
                }
            }
        } else
            inf.append("null");

        inf.append(" TalkingConferenceController=");
        if (talkingController != null)
            inf.append(talkingController);
        else
            inf.append("null");

        inf.append(" ConferenceControllerAddress=");
        if (conferenceControllerAddress != null)
            inf.append(conferenceControllerAddress);
        else
            inf.append("null");

        inf.append(" OriginalConferenceControllerAddress=");
        if (originalControllerAddress != null)
            inf.append(originalControllerAddress);
        else
            inf.append("null");

        return inf.toString();
    }

    /**
     * This method checks for the chain conference.
     * @param conferenceType is conference type.
     * @param protocolCallRef array of protocol call references
     * @param finalCall is final call
     * @param consultCalls are consult calls.
     */
    public final boolean isConferenceChainScenario(int conferenceType,
			int[] protocolCallRef,
			CallImpl finalCall, CallImpl[] consultCalls) {

    	// Conference type 1 adds one and each protocol call reference equal to 1 adds one; the
    	// total is checked only inside the loop. Example: type 1 with references {0, 1} reaches
    	// two at the second reference and returns true, while type 1 with no references falls
    	// through.
    	int chainCount = 0 ;

    	if(conferenceType == 1){
    		chainCount++;
    	}
    	
    	for (int i = 0; (protocolCallRef != null) && i < protocolCallRef.length; i++) {
    		   if(protocolCallRef[i] == 1){
    			   chainCount++;
    		   }
    		   if(chainCount == 2 ) return true;
    	}
    	
        /*
         * A final or consult call that already has a conference chain also
         * makes this a chain scenario.
         */
    	if(finalCall != null && finalCall.getConferenceChain() != null){
    		return true;
    	}
    	
    	// Likewise, the first consult call with a conference chain makes this a chain scenario.
    	for (int i = 0; (consultCalls != null) && i < consultCalls.length; i++) {
        	if(consultCalls[i] != null && consultCalls[i].getConferenceChain() != null){
        		return true;
        	}
        }
        
        return false;

    }
    
    /**
     * This method returns true if this conference involves a conference chain
     * @return boolean.
     */
    public final boolean isConferenceChain(){
    	return conferenceChainScenario;
    }
    
    /**
     * Counts an idle call on a confirmed line that did not report a conference
     * start as an ended conference leg.
     */
    public final void handleIdleEventForConfCount(ICCNCall conCall){ 
    // With both lists empty nothing is being tracked, so the idle call is ignored.
    if (confirmedLines.isEmpty() && startLines.isEmpty()) {
        return;
    }
    
    // Counts an idle call only on a confirmed line that never reported a start, because that line
    // will send no ended event; the line is removed first so a second idle call on it is not
    // counted again.
    if (conCall != null && conCall.getLine() != null 
            && confirmedLines.contains(conCall.getLine()) 
            && !startLines.contains(conCall.getLine()) ) {                  
        confirmedLines.removeElement(conCall.getLine());
        // The guard keeps the count from going negative here.
        if (confStartEndCount > 0) {
            confStartEndCount --;
            ProviderImpl.traceModule.traceJtapiImpl("Conference Manager - decremented confStartEndCount to " + confStartEndCount);
        } 
        // At zero the end event is delivered here, carrying whatever failure state earlier ended
        // events recorded, and the calls leave the conference as after the last ended event.
        if (confStartEndCount == 0) {
            // processCallStateIdle is not run on this path, so failedCalls keeps the list from the
            // last ended event, or null if none arrived.
            deliverEndEvent(!conferenceFailed);
            if (finalCall != null) {
                Connection[] connList = finalCall.getConnections();
                if (connList != null && connList.length > 2) {
                    finalCall.callManager.setConferenceFlag(true);
                }
                finalCall.callManager.setConferenceManager(false, null);
            }
            for (int i = 0; (consultCalls != null) && i < consultCalls.length; i++) {
                if (consultCalls[i] != null) {
                    consultCalls[i].callManager.setConferenceManager(false, null);
                }
            }
        }
    }
    
    }
}
