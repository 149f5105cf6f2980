/*
 * Receives line and call notifications for one address and sends each one to the object that
 * handles it. Per-call events go to the CallManager that the call factory finds by the call's
 * global call ID. Transfer, conference and barge events go to managers that their factories look
 * up or create from the event's type value. Line-level changes go straight back to the address.
 * Line observers sit in a table keyed by line; events are switched on and off through a shared
 * flag, and enableEvents and disableEvents update that flag and every observer under the table's
 * lock. Lines opened with call filtering enabled are tracked in a separate list.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallAttributeInfo;
import com.cisco.cti.client.CCNCallForwardInformation;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNParticipantInfo;
import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;
import java.util.Hashtable;

public class AddressCallObserver
{

    /**
     * Events start enabled. The provider comes from casting the address's provider to
     * ProviderImpl, so a different provider type fails here with ClassCastException. The four
     * factories are read once and kept in fields for all later lookups.
     */
    AddressCallObserver(IntraProviderAddress address)
    {
        eventsEnabled = true;
        provider = (ProviderImpl)address.getProvider();
        this.address = address;
        lineObservers = new Hashtable();
        callFactory = provider.getCallFactory();
        transferFactory = provider.getTransferFactory();
        conferenceFactory = provider.getConferenceFactory();
        bargeFactory = provider.getBargeFactory();
        linesWithCallFilterEnabled = new VectorLight();
        
    }

    /**
     * Returns false while events are disabled, even when observers are registered. So
     * disableEvents alone makes this report no observers.
     */
    final boolean hasLineObservers()
    {
        return eventsEnabled && !lineObservers.isEmpty();
    }

    /**
     * The flag covers the whole address, so the value passed by the most recent call applies to
     * every line. The flag is assigned before the observer is built and stays changed if that
     * build fails. Any exception from building the observer, storing it or marking the line valid
     * is logged and rethrown as LineOpenFailedException through ExHandler.logAndThrow.
     */
    final void addLineObserver(ICCNLine line, boolean enableEvents)
        throws LineOpenFailedException
    {
        eventsEnabled = enableEvents;
        try
        {
            LineObserverImpl lo = new LineObserverImpl(provider, this, line, enableEvents);
            lineObservers.put(line, lo);
            address.markLineValid(line);
        }
        catch(Exception e)
        {
            ExHandler.logAndThrow(this, new LineOpenFailedException((new StringBuffer()).append("caught ").append(e).toString()));
        }
    }

    /**
     * Calls closeLine only when an observer was registered for the line. An unknown line is
     * ignored. lineClosed removes the entry without calling closeLine.
     */
    final void removeLineObserver(ICCNLine line)
    {
        LineObserverImpl loi = (LineObserverImpl)lineObservers.remove(line);
        if(loi != null)
            loi.closeLine();
    }

    public final AddressImpl getAddress()
    {
        return address;
    }

    /**
     * Hashtable's own methods lock the same table object. Puts and removes made by
     * addLineObserver, removeLineObserver and lineClosed therefore wait until this loop has
     * updated every observer.
     */
    public final void enableEvents()
    {
        LineObserverImpl loi;
        synchronized(lineObservers)
        {
            eventsEnabled = true;
            if(!lineObservers.isEmpty())
            {
                        Enumeration enump = lineObservers.elements();
    while (enump.hasMoreElements())
    {
        	
        	 loi= (LineObserverImpl)enump.nextElement();
                    loi.enableEvents();
    
    }
                    
            }
        }
    }

    /**
     * Mirrors enableEvents: the flag is cleared and each registered observer is told to stop
     * delivering events, all under the table's lock.
     */
    public final void disableEvents()
    {
        LineObserverImpl loi;
        synchronized(lineObservers)
        {
            eventsEnabled = false;
            if(!lineObservers.isEmpty())
            {
            	Enumeration enump = lineObservers.elements();
                while (enump.hasMoreElements())
            {
                 loi= (LineObserverImpl)enump.nextElement();
                    loi.disableEvents();
            }
                    
            }
        }
    }

    /**
     * The contains check keeps each line in the list at most once through this method. Adding the
     * same line twice leaves a single entry.
     */
    public final void addOpenedLineWithCallFilterEnable(ICCNLine sourceLine)
    {
        if(!linesWithCallFilterEnabled.contains(sourceLine))
            linesWithCallFilterEnabled.addElement(sourceLine);
    }

    /**
     * Removing a line that is not in the list does nothing.
     */
    public final void removeOpenedLineWithCallFilterEnable(ICCNLine sourceLine)
    {
        if(linesWithCallFilterEnabled.contains(sourceLine))
            linesWithCallFilterEnabled.removeElement(sourceLine);
    }

    public final int getLineCallFilterEnabledSize()
    {
        return linesWithCallFilterEnabled.size();
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter what this observer
     * tracks.
     */
    public final VectorLight getLinesWithCallFilterEnabled()
    {
        return linesWithCallFilterEnabled;
    }

    public final Iterator getLinesCallFilterEnabledElements()
    {
        return linesWithCallFilterEnabled.elements();
    }

    /**
     * Handlers that look up their manager through this method hold this observer's monitor during
     * the lookup. Those that call callFactory.findCallManager directly do not. Note that this path
     * uses getCallManager2, not findCallManager.
     */
    public final synchronized CallManager getCallManager(ICCNCall CCNcall)
    {
        return callFactory.getCallManager2(CCNcall.getGlobalCallID());
    }

    /**
     * When no CallImpl exists for the global call ID, the alias for that ID is removed and no
     * event is raised. This check also covers the manager lookup further down.
     */
    public  void callStateChanged(ICCNCall call, ICCNCallInfo callInfo, int state, int cause, String lineSt, int causebits)
    {
        CCNGlobalCallID gcid = call.getGlobalCallID();
        CallImpl jcall = callFactory.findCall(gcid);
        if(jcall == null)
        {
            callFactory.removeAlias(gcid);
            return;
        }
        // a progress state with one of the configured causes is reported as disconnected
        if(state == 17 && provider.getUseProgressAsDisconnectedCauses() != null)
        {
            // The loop stops at the first cause that matches. If the provider's array is empty,
            // state 17 is kept as it is. For example, with causes {a, b} and cause equal to b,
            // state becomes 14 before startCallEvent sees it.
            int cuases[] = provider.getUseProgressAsDisconnectedCauses();
            for(int i = 0; i < cuases.length; i++)
                if(cause == cuases[i])
                {
                    state = 14;
                    break;
                }

        }
        CallManager callManager = getCallManager(call);
        // The raw call info is wrapped together with the provider in a JTAPICallInfo before it
        // reaches the CallManager. The same wrapping is used in the other call handlers.
        callManager.startCallEvent(call, state, cause, address, lineSt, new JTAPICallInfo(callInfo, provider), causebits);
    }


    /**
     * Takes the network cause from callInfo.getReason(), so callInfo must not be null here.
     */
    public final void newCall(ICCNCall call, ICCNCallInfo callInfo, int callType, byte hcType[], int securityStatus, int precedenceCode)
    {
        newCall(call, callInfo, callType, hcType, securityStatus, precedenceCode, callInfo.getReason());
    }

    /**
     * When no CallManager is found, the event is traced and dropped; nothing is queued for a later
     * retry.
     */
    public final void newCall(ICCNCall call, ICCNCallInfo callInfo, int callType, byte hcType[], int securityStatus, int precedenceCode, int nwCause)
    {
        CallManager callManager = getCallManager(call);
        if(callManager == null)
        {
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.newCall(): CallManager not found");
            return;
        }
        callManager.onCallInfoUpdate(call, address, new JTAPICallInfo(callInfo, provider), callType, hcType, securityStatus, precedenceCode, nwCause);
    }

    /**
     * When originalCall is null, nothing is copied and this behaves like the other newCall
     * overloads, with the cause taken from callInfo.getReason().
     */
    public final void newCall(ICCNCall call, ICCNCallInfo callInfo, int callType, byte hcType[], int securityStatus, int precedenceCode, CallImpl originalCall)
    {
        CallManager callManager = getCallManager(call);
        if(callManager == null)
        {
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.newCall(): CallManager not found");
        } else
        {
            // The called address, the called party info and the calling address, each with its
            // presentation and screening values, are taken from the original call and set on the
            // manager's current call.
            if(originalCall != null)
            {
                // Must run before callManager.onCallInfoUpdate so the event already carries the copied
                // party data.
                callManager.currentCall.setCalledAddressInfo(originalCall.getCalledAddress(), originalCall.calledAddressPI, originalCall.calledAddressScreening);
                callManager.currentCall.setCalledPartyInfo(new CiscoPartyInfoImpl(originalCall.getCalledPartyInfo()));
                callManager.currentCall.setCallingAddressInfo(originalCall.getCallingAddress(), originalCall.callingAddressPI, originalCall.callingAddressScreening);
            }
            callManager.onCallInfoUpdate(call, address, new JTAPICallInfo(callInfo, provider), callType, hcType, securityStatus, precedenceCode, callInfo.getReason());
        }
    }

    public final void callSecurityStatusUpdateEvent(ICCNCall call, int securityStatus)
    {
        CallManager callManager = callFactory.findCallManager(call.getGlobalCallID());
        if(callManager == null)
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.SecurityStatusUpdateEvent(): CallManager not found");
        else
            callManager.setCallSecurityStatus(address, call, securityStatus);
    }

    /**
     * A null partyInfos array is passed on as null parties. A null element becomes a null entry
     * through toParticipantInfo, so the array keeps the same length and order.
     */
    public final void existingCall(ICCNCall call, ICCNCallInfo callInfo, int callType, byte hcType[], int securityStatus, int precedenceCode, int nwCause, 
            CCNParticipantInfo partyInfos[], boolean isInitCall, String McId, String McCat, boolean cbarge, int consultCallState)
    {
    	JTAPICCNParticipantInfo parties[] = null;
        CallManager callManager = getCallManager(call);
        if(callManager==null)
        { ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.existingCall(): CallManager not found");
        	return;}
        if(partyInfos != null){
        	 parties = new JTAPICCNParticipantInfo[partyInfos.length];
        for(int i = 0; i < parties.length; i++)
            parties[i] = toParticipantInfo(partyInfos[i]);

        }
        callManager.handleCallStateChangedWithInfo(call, address, new JTAPICallInfo(callInfo, provider), callType, hcType, securityStatus, precedenceCode, nwCause, parties, isInitCall, McId, McCat, cbarge, consultCallState);
    }

    /**
     * Returns silently when no CallImpl exists. Unlike callStateChanged, it does not remove the
     * alias in that case. Otherwise the manager is told the call went idle at this address with
     * the given cause.
     */
    public  void callClosed(ICCNCall cCall, int nwCause)
    {
        CCNGlobalCallID id = cCall.getGlobalCallID();
        CallImpl jcall = callFactory.findCall(id);
        if(jcall == null)
            return;
        CallManager callManager = getCallManager(cCall);
        if(callManager == null)
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.callClosed(): CallManager not found");
        else
            callManager.onCallIdle(cCall, address, nwCause);
    }

    /**
     * Passes two fixed values of 100, along with the reason read from the call's current call info
     * at the moment of the event.
     */
    public final void callHoldReversionEvent(ICCNCall call)
    {
        CallManager callManager = callFactory.findCallManager(call.getGlobalCallID());
        if(callManager == null)
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.holdReversionEvent(): CallManager not found");
        else
            callManager.heldReversion(call, getAddress(), 100, 100, call.getCallInfo().getReason());
    }

    /**
     * The recording, monitoring, attribute, DTMF, tone and play-DTMF handlers all follow one
     * pattern: look up the manager by global call ID, trace and drop the event if none is found,
     * otherwise forward the arguments unchanged.
     */
    public final void callRecordingStartedEvent(ICCNCall call)
    {
        CallManager callManager = callFactory.findCallManager(call.getGlobalCallID());
        if(callManager == null)
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.callRecordingStartedEvent(): CallManager not found");
        else
            callManager.onRecordingStarted(call, getAddress());
    }

    public final void callRecordingEndedEvent(ICCNCall call, int type, int reason)
    {
        CallManager callManager = callFactory.findCallManager(call.getGlobalCallID());
        if(callManager == null)
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.callRecordingEndedEvent(): CallManager not found");
        else
            callManager.onRecordingEnded(call, getAddress(), type, reason);
    }

    public final void callMonitoringStartedEvent(ICCNCall call, int monitorFlags)
    {
        CallManager callManager = callFactory.findCallManager(call.getGlobalCallID());
        if(callManager == null)
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.callMonitoringStartedEvent(): CallManager not found");
        else
            callManager.onMonitoringStarted(call, getAddress(), monitorFlags);
    }

    /**
     * cause, monitorFlags and isbarge are passed through as the integers received; none of them is
     * interpreted here.
     */
    public final void callMonitoringEndedEvent(ICCNCall call, int cause, int monitorFlags, int isbarge)
    {
        CallManager callManager = callFactory.findCallManager(call.getGlobalCallID());
        if(callManager == null)
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.callMonitoringEndedEvent(): CallManager not found");
        else
            callManager.onMonitoringEnded(call, getAddress(), cause, monitorFlags, isbarge);
    }

    public final void callAttributeInfoEvent(ICCNCall call, CCNCallAttributeInfo info)
    {
        CallManager callManager = callFactory.findCallManager(call.getGlobalCallID());
        if(callManager == null)
        {
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.callAttributeInfoEvent(): CallManager not found");
            return;
        } else
        {
            callManager.onCallAttributeChanged(call, getAddress(), info);
            return;
        }
    }

    /**
     * onDtmfReceived and onToneChanged take the address before the call, the reverse of the
     * recording and monitoring callbacks. Keep that order when editing these handlers.
     */
    public final void dtmfEvent(ICCNCall call, int digit)
    {
        CallManager callManager = callFactory.findCallManager(call.getGlobalCallID());
        if(callManager == null)
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.dtmfEvent(): CallManager not found");
        else
            callManager.onDtmfReceived(address, call, digit);
    }

    public final void toneChanged(ICCNCall call, int devId, int signal, int info)
    {
        CallManager callManager = callFactory.findCallManager(call.getGlobalCallID());
        if(callManager == null)
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.toneChanged(): CallManager not found");
        else
            callManager.onToneChanged(address, call, devId, signal, info);
    }

    /**
     * Skips the call factory entirely. The old and new global call IDs, together with this
     * address, go to the provider's global call change manager, which handles the ID change.
     */
    public final void globalCallIDChanged(ICCNCall call, ICCNCallInfo callInfo, CCNGlobalCallID orig_id, CCNGlobalCallID global_call_id)
    {
        ProviderImpl provider = (ProviderImpl)address.getProvider();
        provider.getGlobalCallChangeManager().globalCallIDChanged(call, callInfo, orig_id, global_call_id, address);
    }

    /**
     * A CallManager must exist even when the event ends up with a barge manager. When a barge
     * manager is registered for the call ID, it alone gets the event and the CallManager is not
     * notified.
     */
    public final void callPartyInfoChanged(ICCNCall call, ICCNCallInfo callInfo, boolean deviceNameUpdate, boolean devicePINUpdate, int imapId)
    {
        CallManager callManager = callFactory.findCallManager(call.getGlobalCallID());
        if(callManager == null)
        {
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.existingCall(): CallManager not found");
        } else
        {
            BargeManager bargeManager = bargeFactory.findBargeManagerByCallID(call.getGlobalCallID());
            if(bargeManager != null)
            {
                bargeManager.callPartyInfoChanged(call, new JTAPICallInfo(callInfo, provider), deviceNameUpdate, devicePINUpdate, imapId);
                return;
            }
            callManager.handleCallPartyInfoChanged(address, call, new JTAPICallInfo(callInfo, provider), deviceNameUpdate, devicePINUpdate, imapId);
        }
    }

    /**
     * Arguments reach privacyChanged in a different order, and a different subset, from how they
     * arrive here. Check each position against privacyChanged's signature before changing either
     * method.
     */
    public final void callPrivacyChangedEvent(ICCNCall call, String PCCP, String PCCU, String PCNP, String PCNU, String PCNPI, String PCNSI, int PCNT, boolean PREMPTIONCCP, boolean PREMPTIONCCU, boolean PREMPTIONCNP, boolean PREMPTIONCNU, 
            String AccCCP, String AccCCU, int AutCCP, int AutCCU, String TagCCP, String TagCCU, String DivSIN)
    {
        CallManager callManager = callFactory.findCallManager(call.getGlobalCallID());
        if(callManager == null)
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.existingCall(): CallManager not found");
        else
            callManager.privacyChanged(address, call, PCNPI, PCCU, PCNSI, PCNU, PCNT, PREMPTIONCCP, PREMPTIONCCU, PREMPTIONCNP, PREMPTIONCNU, AccCCP, AccCCU, AutCCP, AutCCU, TagCCP, TagCCU, DivSIN);
    }

    /**
     * As with privacy changes, the connected-number fields are reordered on the way to
     * selectChanged, so any edit has to match that method's parameter positions.
     */
    public final void callSelectChangedEvent(ICCNCall call, String ConnectedNO, String ConnectedNS, String ConnectedNPI, String ConnectedNOU, String ConnectedNSU, String ConnectedNPIU, int ConnectedNT, boolean PREMPTIONCCP, boolean PREMPTIONCCU, boolean PREMPTIONCNP, boolean PREMPTIONCNU, 
            String AccCCP, String AccCCU, int AutCCP, int AutCCU, String TagCCP, String TagCCU, String DivSIN)
    {
        CallManager callManager = callFactory.findCallManager(call.getGlobalCallID());
        if(callManager == null)
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.existingCall(): CallManager not found");
        else
            callManager.selectChanged(address, call, ConnectedNSU, ConnectedNS, ConnectedNPIU, ConnectedNOU, ConnectedNT, PREMPTIONCCP, PREMPTIONCCU, PREMPTIONCNP, PREMPTIONCNU, AccCCP, AccCCU, AutCCP, AutCCU, TagCCP, TagCCU, DivSIN);
    }

    /**
     * The participant array and the three single infos are converted first; each null stays null.
     * A barge manager for the call takes the event and returns early. In conference mode 2, the
     * event also goes to a transfer manager before the CallManager sees it.
     */
    public final void conferenceStateChanged(ICCNCall call, int conferenceType, CCNGlobalCallID conferencedOrDropedID, int conferencedOrDropedType, CCNParticipantInfo conferencedOrDropedInfo, 
            CCNParticipantInfo partInf[], CCNParticipantInfo AddedBy, int conferenceMode, ICCNCall targetedCall[], CCNParticipantInfo WaitingPartyCCNPInf,
            String MCCF, String PVCF, String PCCF, boolean CBCF)
    {
    	JTAPICCNParticipantInfo participants[] = null;
    	
    	CallManager callManager = callFactory.findCallManager(call.getGlobalCallID());
        if(callManager == null)
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.existingCall(): CallManager not found");
        else
        {
            if(partInf != null){
	             participants = new JTAPICCNParticipantInfo[partInf.length];
	            for(int i = 0; i < participants.length; i++){
	                participants[i] = toParticipantInfo(partInf[i]);
            }
            }
            JTAPICCNParticipantInfo conferenceInfo = toParticipantInfo(conferencedOrDropedInfo);
            // The added-by participant is passed in the argument position that this code calls
            // parkedInfo, for both the barge and transfer managers.
            JTAPICCNParticipantInfo parkedInfo = toParticipantInfo(AddedBy);
            JTAPICCNParticipantInfo orig = toParticipantInfo(WaitingPartyCCNPInf);
            BargeManager bargeManager = bargeFactory.findBargeManagerByCallID(call.getGlobalCallID());
            if(bargeManager != null)
            {
                bargeManager.conferenceStateChanged(call, address, conferenceType, conferencedOrDropedID, conferencedOrDropedType, conferenceInfo, participants, parkedInfo, conferenceMode);
                return;
            }
            TransferManager transManager;
            // The call manager's own transfer manager takes priority. Only when it is null is one
            // fetched or created from the factory by conferenceType. The CallManager below is
            // notified in both cases.
            if(conferenceMode == 2)
            {
                transManager = callManager.transferManager;
                if(transManager == null)
                    transManager = transferFactory.getOrCreateTransferManager(conferenceType);
                if(transManager != null)
                {
                ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer()).append("Call :").append(call).append("AddressCallObserver.conferenceStateChanged()").toString());

                    transManager.conferenceStateChanged(call, address, conferenceType, conferencedOrDropedID, conferencedOrDropedType, conferenceInfo, participants, parkedInfo, conferenceMode);
                }
            }
            // Only this path receives the waiting-party info and the four trailing conference
            // fields; the barge and transfer managers above never see them.
            callManager.handleConferenceStateChanged(call, address, conferenceType, conferencedOrDropedID, conferencedOrDropedType, conferenceInfo, participants, parkedInfo, conferenceMode, orig, MCCF, PVCF, PCCF, CBCF);
        }
     
    }

    /**
     * When caller and receiver are the same global call ID, the event is traced as a barge case
     * and ignored. A null caller skips this check.
     */
    public final void transferStartedEvent(ICCNLine sourceLine, int type, String MRGID, String score, CCNGlobalCallID caller, CCNGlobalCallID receiver, 
            int reason, int transferMode, boolean isConsultative, String transferId, String mcid)
    {
        if(caller != null && caller.equals(receiver))
        {
        	 ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer()).append("Line :").append(sourceLine).append("AddressCallObserver.transferStartedEvent():  Ignoring for SIP Barge scenario FinalCall=").append(caller).append(" OtherCall=").append(receiver).toString());
            return;
        }
        TransferManager transManger = null;
        // Only transfer mode 1 tries to reuse the transfer manager already attached to the
        // receiver call's CallManager. Every other mode, or a receiver with no CallImpl or no
        // manager, falls back to the factory by type.
        if(transferMode == 1)
        {
            CallImpl jReceiver = callFactory.findCall(receiver);
            if(jReceiver != null)
                transManger = jReceiver.callManager.transferManager;
        }
        if(transManger == null)
            transManger = transferFactory.getOrCreateTransferManager(type);
        if(transManger != null)
        {
        	ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer()).append("Line :").append(sourceLine).append("AddressCallObserver.transferStartedEvent()").toString());
            // Passes this observer so the transfer manager can route later callbacks through it.
            transManger.transferStartedEvent(this, sourceLine, type, MRGID, score, caller, receiver, reason, transferMode, isConsultative, transferId, mcid);
        }
    }

    /**
     * Uses find rather than get-or-create, so an end event with no matching start is only traced.
     * This handler never removes the manager from the factory.
     */
    public final void transferEndedEvent(ICCNLine sourceLine, int type, boolean isFinal, boolean isConsultative, ICCNCall participatingCall[])
    {
        TransferManager transManager = transferFactory.findTransferManager(type);
        if(transManager != null)
        {
            ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer()).append("Line :").append(sourceLine).append("AddressCallObserver.transferEndedEvent()").toString());
            transManager.transferEndedEvent(address, sourceLine, type, isFinal, isConsultative, participatingCall);
        } else
        {
            ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer()).append("Line :").append(sourceLine).append("AddressCallObserver.TransferEndedEvent(): TransferManager not found !!").toString());
        }
    }

    /**
     * Creates the conference manager for this type if none exists, then passes this observer and
     * all conference details on unchanged.
     */
    public final void conferenceStartedEvent(ICCNLine sourceLine, int type, String MRGID, String score, CCNGlobalCallID controller, CCNGlobalCallID conferenceId[], boolean mptyRequested, String groupId, String mcid, String conferenceDestinationNumber, 
            int confParticipantState, int confCallIds[], String confType, int confCatSize, CCNPartyDnInfo info,String MCCS, String PVCS)
    {
        ConferenceManager confManager = conferenceFactory.getOrCreateConferenceManager(type);
        if(confManager != null)
        {
            ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer()).append("Line :").append(sourceLine).append("AddressCallObserver.conferenceStartedEvent()").toString());
            confManager.conferenceStartedEvent(this, sourceLine, type, MRGID, score, controller, conferenceId, mptyRequested, groupId, mcid, conferenceDestinationNumber, confParticipantState, confCallIds,confType, confCatSize, info, MCCS, PVCS);
        }
    }

    public final void conferenceEndedEvent(ICCNLine sourceLine, int type, boolean isFinal, boolean isConsultative, ICCNCall participatingCall[])
    {
        ConferenceManager confManager = conferenceFactory.findConferenceManager(type);
        if(confManager != null)
        {
        	 ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer()).append("Line :").append(sourceLine).append("AddressCallObserver.conferenceEndedEvent()").toString());
            // The manager is removed from the factory only when conferenceEndedEvent returns true.
            // A false result keeps it for later end events of the same type.
            if(confManager.conferenceEndedEvent(address, sourceLine, type, isFinal, isConsultative, participatingCall))
                conferenceFactory.removeConferenceManager(type);
        } else
        {
        	ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer()).append("Line :").append(sourceLine).append("AddressCallObserver.conferenceEndedEvent(): ConferenceManager Not found !!").toString());
        }
    }

    /**
     * Start events find or create the manager from the type and both call IDs. End events look it
     * up by type alone, through findBargeManagerByID.
     */
    public final void bargeStartedEvent(ICCNLine sourceLine, int type, String MRGID, String score, CCNGlobalCallID finalCall, 
            CCNGlobalCallID targetCall, boolean isConsultative, String transferId)
    {
        BargeManager bargeManager = bargeFactory.getBargeManager(type, finalCall, targetCall);
        if(bargeManager != null)
        {
        	ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer()).append("Line :").append(sourceLine).append("AddressCallObserver.bargeStartedEvent()").toString());
            bargeManager.bargeStartedEvent(this, sourceLine, type, MRGID, score, finalCall, targetCall, isConsultative, transferId);
        }
    }

    public final void bargeEndedEvent(ICCNLine sourceLine, int type, boolean isFinal, boolean isConsultative)
    {
        BargeManager bargeManager = bargeFactory.findBargeManagerByID(type);
        if(bargeManager != null)
        {
        	ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer()).append("Line :").append(sourceLine).append("AddressCallObserver.bargeEndedEvent()").toString());
            bargeManager.bargeEndedEvent(sourceLine, type, isFinal, isConsultative);
        } else
        {
        	ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer()).append("Line :").append(sourceLine).append("AddressCallObserver.bargeEndedEvent(): BargeManager not found !!").toString());
        }
    }

    /**
     * Uses the same barge manager lookup as bargeStartedEvent, but routes to the cBarge callbacks.
     */
    public final void cBargeStartedEvent(ICCNLine sourceLine, int type, String MRGID, String score, CCNGlobalCallID finalCall, 
            CCNGlobalCallID targetCall, boolean isConsultative, String transferId, String CBCS, String PVCS)
    {
        BargeManager bargeManager = bargeFactory.getBargeManager(type, finalCall, targetCall);
        if(bargeManager != null)
        {
        	ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer()).append("Line :").append(sourceLine).append("AddressCallObserver.cBargeStartedEvent()").toString());
            bargeManager.cBargeStartedEvent(this, sourceLine, type, MRGID, score, finalCall, targetCall, isConsultative, transferId);
        }
    }

    public final void cBargeEndedEvent(ICCNLine sourceLine, int type, boolean isFinal, boolean isConsultative)
    {
        BargeManager bargeManager = bargeFactory.findBargeManagerByID(type);
        if(bargeManager != null)
        {
        	ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer()).append("Line :").append(sourceLine).append("AddressCallObserver.cBargeEndedEvent()").toString());
            bargeManager.cBargeEndedEvent(sourceLine, type, isFinal, isConsultative);
        } else
        {
        	ProviderImpl.traceModule.traceJtapiImpl((new StringBuffer()).append("Line :").append(sourceLine).append("AddressCallObserver.cBargeEndedEvent(): BargeManager not found !!").toString());
        }
    }

    public final void playDTMFComplete(ICCNCall call, int digit, int success)
    {
        CallManager callManager = callFactory.findCallManager(call.getGlobalCallID());
        if(callManager == null)
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.playDTMFComplete(): CallManager not found");
        else
            callManager.handlePlayDTMFCompleted(call, digit, success);
    }

    /**
     * A call-present notification is reported to the CallManager as a remote in-use change at this
     * address.
     */
    public final void callPresentEvent(ICCNCall call)
    {
        CallManager callManager = callFactory.findCallManager(call.getGlobalCallID());
        if(callManager == null)
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.callPresentEvent(): CallManager not found");
        else
            callManager.remoteInUseChanged(address, call);
    }

    /**
     * Returns null for a null input. Copies field by field into the constructor, so any
     * participant field not listed here is not carried over.
     */
    private JTAPICCNParticipantInfo toParticipantInfo(CCNParticipantInfo orig)
    {
        JTAPICCNParticipantInfo dest = null;
        if(orig != null)
            dest = new JTAPICCNParticipantInfo(orig.number, orig.unModifiedNumber, orig.name, orig.numberPI, orig.namePI, orig.endpointType, orig.state, orig.partition, orig.unicodeUnModifiedNumberDisplayName,orig.locale,orig.partyDnInfo,orig.callId);
        return dest;
    }

    public final void lineCallForwardChanged(CCNCallForwardInformation fwdInfo[])
    {
        address.lineCallForwardChanged(fwdInfo);
    }

    /**
     * The observer entry is dropped without closeLine, then the address marks the line out of
     * service. lineOutOfService below leaves the observer registered and uses the IfPresent
     * variant.
     */
    public final void lineClosed(ICCNLine line, int reason)
    {
        lineObservers.remove(line);
        address.lineOutOfService(line, reason);
    }

    public final void lineInService(ICCNLine line)
    {
        address.markLineInService(line);
    }

    public final void lineOutOfService(ICCNLine line, int reason)
    {
        address.lineOutOfServiceIfPresent(line, reason);
    }

    public final void AutoAcceptStatusChanged(ICCNLine line, int status)
    {
        address.AutoAcceptStatusChanged(line, status);
    }

    /**
     * The names differ between layers: line state goes to notifyRestorationFailed and the line
     * update below goes to notifyIntercomInfoChanged.
     */
    final void notifyLineState(ICCNLine line, int state)
    {
        address.notifyRestorationFailed(line, state);
    }

    final void notifyLineUpdate(ICCNLine line)
    {
        address.notifyIntercomInfoChanged(line);
    }

    final void notifyLineRecordingConfig(ICCNLine line, int status)
    {
        address.LineRecordingConfigChanged(line, status);
    }

    /**
     * The manager is looked up by the original call's ID. The new call is passed along only for
     * that manager to use.
     */
    public final void CallFeatureCancelledEvent(ICCNCall org_call, ICCNCall newCall)
    {
        CallManager callManager = callFactory.findCallManager(org_call.getGlobalCallID());
        if(callManager != null)
        {
            callManager.postCallFeatureCancelled(org_call, newCall);
        } else
        {
            ProviderImpl.traceModule.traceJtapiImpl("AddressCallObserver.callFeatureCancelledEvent(): CallManager not found");
        }
    }

    final void notifyLineParkStatus(ICCNLine line, CCNGlobalCallID gcid, String PNS, int PNT, String DeviceType, String StatusCode, String DeviceName, String DialString, boolean MTCF)
    {
        address.LineParkStatusEvent(line, gcid, PNS, PNT, DeviceType, StatusCode, DeviceName, DialString, MTCF);
    }

    /**
     * These flags are read from the address on every call and never cached here, so a change on
     * the address applies at once.
     */
    final boolean isParkStatusEventEnabled()
    {
        return address.getParkStatusEventEnabled();
    }

    final boolean isIntercomInfoChangedEnabled()
    {
        return address.getIntercomInfoChangedEnabled();
    }

    final boolean isIntercomInfoRestorationFailedEnabled()
    {
        return address.getIntercomInfoRestorationFailedEnabled();
    }

    ProviderImpl provider;
    IntraProviderAddress address;
    /**
     * Maps each ICCNLine to its LineObserverImpl. The table object also serves as the lock for
     * enableEvents and disableEvents.
     */
    Hashtable lineObservers;
    CallFactory callFactory;
    TransferFactory transferFactory;
    ConferenceFactory conferenceFactory;
    BargeFactory bargeFactory;
    /**
     * One flag for all lines of the address. It is written by addLineObserver, enableEvents and
     * disableEvents, and read by hasLineObservers.
     */
    boolean eventsEnabled;
    /**
     * Lines opened with call filtering enabled. The add method keeps entries unique, and the list
     * is exposed directly through getLinesWithCallFilterEnabled.
     */
    VectorLight linesWithCallFilterEnabled;

}
