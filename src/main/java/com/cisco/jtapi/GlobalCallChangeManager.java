package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.util.CountedCondition;

import javax.telephony.Connection;

/**
 * GlobalCallChangeManager class dealing with the change in GLOBAL_CALL_ID
 * and generation of events appropriately to the application.
 */
public final class GlobalCallChangeManager
{
    ProviderImpl provider;
    CallFactory callFactory;
    
    /**
     * GlobalCallChangeManager.
     *
     * @param provider the CTI provider.
     */
    GlobalCallChangeManager(ProviderImpl provider)
    {
        this.provider = provider;
        callFactory = provider.getCallFactory();
    }
    
    
    /**
     * GLOBAL_CALL_ID has changed.
     *
     * @param call ICCNCall object.
     * @param ccnCallInfo ICCNCallInfo object.
     * @param oldGlobalCallId old CCNGlobalCallID.
     * @param newGlobalCallId new CCNGlobalCallID.
     * @param persistentdnaddr AddressImpl object.
     */
    final void globalCallIDChanged(
        ICCNCall call, 
        ICCNCallInfo ccnCallInfo, 
        CCNGlobalCallID oldGlobalCallId,
        CCNGlobalCallID newGlobalCallId,
        AddressImpl persistentdnaddr)
    {
        //
        // update global call id in the call factory.
        //
        callFactory.addAlias(call, oldGlobalCallId, newGlobalCallId);
        //
        // get new and old call objects.
        //
        CallImpl oldCall = null;
        CallImpl newCall = null;
        // The reason code read here drives every branch below; 23, 2, 9, 16 and 29 are the values
        // this class tells apart.
        int reason = ccnCallInfo.getReason();
        //
        // get the new call object.
        //
        newCall = (CallImpl)callFactory.findCall(newGlobalCallId);
        // Looked up after updateGlobalCallId, so the old id may already resolve to nothing; every
        // use of oldCall below must allow null.
        oldCall = (CallImpl)callFactory.findCall(oldGlobalCallId);
        // Get call observers
        //
        AddressCallObserver addrObserver =
            ((IntraProviderAddress)persistentdnaddr)
            .getCallObserver();      
        //
        // Construct Call Info
        //
        JTAPICallInfo callInfo = new JTAPICallInfo(ccnCallInfo, provider);
        
        
        // True only when this method made the new call object, so the observer gets exactly one
        // newCall report for it.
        boolean newCallCreated = false;
        //
        // create new call object if it does not exist.
        //
        if (newCall == null)
        {
            if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            {
                ProviderImpl.traceModule.traceJtapiImpl(
                    "GlobalCallChangeManager:globalCallIDChanged{Address:" +
                                                persistentdnaddr.toPrintString()
                                                +" thisCall=" + oldCall
                                                +"} MAKEUP NewCall ["
                                                +" state="+CTITrace.callState
                                                (call.getState())
                                                + CTITrace.decodeCallInfo
                                                (ccnCallInfo)+" ]" );
            }

            // With no new id there is nothing to create, so newCall stays null and the later
            // handlers log and return.
            if (newGlobalCallId != null)
            {
                newCallCreated = true;
                //
                // create new call object.
                //
                newCall = (CallImpl)provider.getCallFactory().createCall(newGlobalCallId);
                // For reason 23 the observer is told of the new call together with the old call;
                // every other reason uses the shorter report further down.
                if (reason == 23)
                {
                    addrObserver.newCall(call, ccnCallInfo, call.getState(), 
                        call.getUserData(),
                        0, 0, oldCall);
                }               
            }

        }
        //
        // call the call manager's methods to handle the change
        // in call id. This is valid only if we do have a call already.
        //
        if (oldCall != null)
        {
            //
            // tell the older call that global call id is changing.
            //
            oldCall.callManager.createConnsForGCIDChange(
                call, newCall, persistentdnaddr, reason, callInfo);            
        }
        //
        // if a new call was created for any other reason, report it
        // to the address observer.
        //
        if ((23 != reason) && 
            (newCallCreated))
        {
            // Skipped for reason 23, which was already reported when the call was created, so the
            // report is never sent twice.
            addrObserver.newCall(call, ccnCallInfo, call.getState(), 
                call.getUserData(), 0, 0);
        }

        //
        // notify the bargemanager. If Barge is in Progress on this
        // instrument, then the event will be handled by BargeManager.
        //
        BargeManager bm =
        provider.getBargeFactory().findBargeManagerByCallID(call.getGlobalCallID() );
        // When a barge manager holds this call it takes the whole change, and neither handler
        // below runs.
        if (bm != null)
        {
            bm.globalCallIDChanged(call, callInfo, persistentdnaddr,
                                   newCall, oldCall);
        }
        else
        {
            // With no old call there is nothing to move from, so only a remote connection is built
            // on the new call.
            if (oldCall == null)
            {
                if (ProviderImpl.traceModule.errorOutput.isEnabled())
                    ProviderImpl.traceModule.errorTrace("GlobalCallChangeManager.HandleEvent(): thisCall is null, CallManager not found" );

                handleRemoteConnection(call, callInfo, persistentdnaddr, newCall, reason);
            }
            else
                handleGlobalCallIDChange(call, callInfo, oldGlobalCallId, newGlobalCallId, persistentdnaddr, newCall,oldCall, reason);
        }
    }

    /**
            *  Handle the change in Global call id
            *
            * @param call ICCNCall object.
            * @param callInfo JTAPICallInfo object.
            * @param oldGlobalCallId old CCNGlobalCallID.
            * @param newGlobalCallId new CCNGlobalCallID.
            * @param persistentdnaddr AddressImpl object.
            * @param newCall CallImpl object - new call.
            * @param oldCall CallImpl object - old call.
            * @param reason int reason of change of global call id.
            */
        final synchronized void handleGlobalCallIDChange(
            ICCNCall call,
            JTAPICallInfo callInfo,
            CCNGlobalCallID oldGlobalCallId,
            CCNGlobalCallID newGlobalCallId,
            AddressImpl persistentdnaddr,
            CallImpl newCall, CallImpl oldCall, int reason)
        {
            // Repeats the caller's check because this method is not private and can be reached
            // without that guard.
            if (oldCall == null)
            {
                //
                // should not be null but why take risks, log it.
                //
                ProviderImpl.traceModule.errorTrace("GlobalCallChangeManager:GlobalCallIDChanged(): thisCall is null, possible Error !!");
                return;
            }
            //
            // check for transfer scenario. For the transfered, its a
            // split and create in new call with new call id. The new
            // call does not exist for the divertee. Check the id's
            // to decide the same.
            //
            if (!newGlobalCallId.equals(oldGlobalCallId))
            {
                //
                // Check for new call just to be sure.
                //
                if (reason == 2)
                {
                    if (newCall == null)
                    {
                        //
                        // should not be null but why take risks, log it.
                        //
                        ProviderImpl.traceModule.errorTrace("GlobalCallChangeManager:GlobalCallIDChanged(): Transfer scenario, finalCall is null, possible Error !!");
                        return;
                    }
                    TransferManager tm
                    = oldCall.getTransferManager();
                    // Without a transfer manager on the old call the connection is not moved at
                    // all, and only an error is logged.
                    if (tm != null)
                    {
                        //
                        // pass the new call id.
                        //
                        newCall.callManager.createTransferConnection(call, persistentdnaddr,
                            2, 
                            callInfo, call.getState(), null, null);
                        newCall.setTempFeatureCallObject(false);
                        oldCall.callManager.releaseCallOnAddress(
                            call, persistentdnaddr, 2);

                    }
                    else
                        ProviderImpl.traceModule.errorTrace("GlobalCallChangeManager:GlobalCallIDChanged(): TransferManager is null, possible Error !!");
                }
                else if (reason == 9)
                {
                    if (newCall == null)
                    {
                        //
                        // should not be null but why take risks, log it.
                        //
                        ProviderImpl.traceModule.errorTrace("GlobalCallChangeManager:GlobalCallIDChanged(): Conference scenario, finalCall is null, possible Error !!");
                        return;
                    }
                    //
                    // mark the call manager of the final call before the
                    // conference connection is added.
                    //
                    newCall.callManager.callId = true;

		    // Stays empty with both flags true when this address is neither the calling nor the
		    // called party.
		    String partyName = "";
		    boolean partyPi = true;
		    boolean partyNamePi = true;
	 	    // A name match alone is not enough; the partitions must match too, or both be null.
	 	    if (persistentdnaddr.getName().equals(callInfo.getCallingParty()) && equalOrBothNull(persistentdnaddr.getPartition(),callInfo.getCallingPartyPartition()))
		    {	
			partyName = callInfo.getCallingPartyName();
			partyPi = callInfo.getCallingPartyPi();
			partyNamePi = callInfo.getCallingPartyNamePi();
		    }
		    else if(persistentdnaddr.getName().equals(callInfo.getCalledParty()) && equalOrBothNull(persistentdnaddr.getPartition(),callInfo.getCalledPartyPartition()))
		    {
			partyName = callInfo.getCalledPartyName();	
			partyPi = callInfo.getCalledPartyPi();
			partyNamePi = callInfo.getCalledPartyNamePi();
		    }
                    // Read before the connection is added to the new call, so the state passed on
                    // is the one held before the change.
                    int oldCallState = call.getState();
		    // Cisco urlInfo
		    CiscoUrlInfoImpl cUrlInfo = null;
		    CiscoUrlInfoImpl urlInfo = null;

		    // Cisco party Info
		    CiscoPartyInfoImpl pInfo = null;

		    // get the old sip url from ICCNCallInfo based on this device/address
		    ICCNCallInfo info = call.getCallInfo();
		    String callingParty = info.getCallingParty();
		    // Matched against the raw call info, not the wrapper, so a name starting with
		    // "Monitoring" does not swap in the far-end line here.
		    if (persistentdnaddr.getName().equals(callingParty)  && equalOrBothNull(persistentdnaddr.getPartition(),info.getCallingPartyDnInfo().getPartition()))
		    {
		    	// this is callingParty
		    	if (info  != null)
		    	{	
				// create Cisco JTAPI PartyInfo
				if (info.getCallingPartyDnInfo() != null && info.getCallingPartyDnInfo().unModifiedsipUrl != null)
				{
					// create Cisco SIP url
					cUrlInfo = new CiscoUrlInfoImpl(
							info.getCallingPartyDnInfo().unModifiedsipUrl.host,
							info.getCallingPartyDnInfo().unModifiedsipUrl.user,
							info.getCallingPartyDnInfo().unModifiedsipUrl.port,
							info.getCallingPartyDnInfo().unModifiedsipUrl.transPortType,
							info.getCallingPartyDnInfo().unModifiedsipUrl.urlType);
				}
                                pInfo = new CiscoPartyInfoImpl(cUrlInfo,
		    				persistentdnaddr,
		    				callInfo.getCallingPartyName(),
		    				callInfo.getCurrentCallingPartyUnicodeDisplayName(),
                                                callInfo.getCurrentCallingPartyUnicodeDisplayNamelocale(),
		    				callInfo.getCallingPartyPi(),
		    				callInfo.getCallingPartyNamePi(),
						info.getCallingPartyDnInfo().getVoiceMailBox(),
						info.getCallingPartyDnInfo().getNumberType());
           			 }	
		    	}
		    else
		    {
				// this is called party
		    	if (info  != null )
		    	{
                                if (info.getCalledPartyDnInfo() != null && info.getCalledPartyDnInfo().unModifiedsipUrl != null)
                                {
 					// create Cisco SIP url
			    		cUrlInfo = new CiscoUrlInfoImpl(
				 		info.getCalledPartyDnInfo().unModifiedsipUrl.host,
				 		info.getCalledPartyDnInfo().unModifiedsipUrl.user,
				 		info.getCalledPartyDnInfo().unModifiedsipUrl.port,
				 		info.getCalledPartyDnInfo().unModifiedsipUrl.transPortType,
				 		info.getCalledPartyDnInfo().unModifiedsipUrl.urlType);
				}
				// create Cisco JTAPI PartyInfo
				pInfo = new CiscoPartyInfoImpl(cUrlInfo,
		    				persistentdnaddr,
						callInfo.getCalledPartyName(),
		    				callInfo.getCurrentCalledPartyUnicodeDisplayName(),
                                                callInfo.getCurrentCalledPartyUnicodeDisplayNamelocale(),
						callInfo.getCalledPartyPi(),
						callInfo.getCalledPartyNamePi(),
						info.getCalledPartyDnInfo().getVoiceMailBox(),
						info.getCalledPartyDnInfo().getNumberType());
		        }	
		    }
                    // pInfo stays null when info is null; the SIP url part stays null when the
                    // party has no unmodified url.
                    newCall.callManager.conferenceCall(call, persistentdnaddr, partyName,
                        9, callInfo, 
			partyPi, partyNamePi, oldCallState, call.getCallID(), pInfo ,null);

                    newCall.setTempFeatureCallObject(false);

                    //
                    // lets take care of the old call state.
                    //
		    oldCall.callManager.releaseAllCalls(9);
                }
                else if ((reason != 16) &&
                         (reason != 29))
                {
                    //
                    // it must be a newcall and lets do all.
                    //
		    if (newCall == null)
		    {
                        //
                        // should not be null but why take risks, log it.
                        //
                        ProviderImpl.traceModule.errorTrace(
			"GlobalCallChangeManager:GlobalCallIDChanged(): finalCall is null, possible Error !! reason = " + reason);
                        return;
		    }
                    //
                    // Generate new call to call observers for new call.
                    //
                    if (23 == reason)
                    {
                        //
                        // get existing connections for the address.
                        //
                        ConnectionImpl i =
                        (ConnectionImpl)newCall.getConnectionForAddress(
                        persistentdnaddr);
                        //
                        // lets pass it down to the callmanager to generate
                        // the conference event to the app.
                        //
                        newCall.callManager.changeConnToInternal(
                        call, oldCall, persistentdnaddr, i,
                        reason, callInfo);

                    }
                    Connection connection = oldCall.getConnectionForAddress( persistentdnaddr );
                    // The old connection id is carried over so the connection keeps its id on the
                    // new call.
                    if( connection != null )
                    {
                        ConnectionIDImpl id = (ConnectionIDImpl) ((ConnectionImpl)connection).getConnectionID();
                        newCall.callManager.moveConnection(call, persistentdnaddr, reason, callInfo, call.getState(), id);
                        newCall.setTempFeatureCallObject(false);
                    }
                    //
                    // generate idle on the connection of the oldCall
                    //
                    if (ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                        ProviderImpl.traceModule.traceJtapiImpl(
                        "{Address:" + persistentdnaddr.toPrintString()
                                    + " Call:" + oldCall
                                    +"} MAKEUP CallStateChanged [ state=IDLE"
                                    + CTITrace.decodeCallInfo
                                    (callInfo.getCCNCallInfo())
                                    + " ]" );
                    //
                    // lets take care of the old call state.
                    // the old address of the connection will be null since it is
                    // not a transfer. 
                    //
                    oldCall.callManager.startCallEvent(call, 1, 0, persistentdnaddr,
                    null, callInfo, oldCall.callSecurityStatus );
                }
                else
                {
                    //
                    // Handling the Park and UnPark events.
                    //
                    ConnectionIDImpl id =
                    (ConnectionIDImpl) oldCall.callManager.getConnectionId(
                    call, persistentdnaddr/*IN*/,
                    reason, callInfo);
                    // Park handling on the old call runs before the null check, so the old side is
                    // processed even when the new call is missing.
                    ProviderImpl.traceModule.traceJtapi(
                        "::: ParkedParty ConnectionID Storing = " + id);
                    if (newCall == null)
                    {
		    	//
		        // should not be null but why take risks, log it.
		        //
		        ProviderImpl.traceModule.errorTrace("GlobalCallChangeManager:Unpark, finalCall is null, possible Error !!");
		        return;
                    }
                    // The connection id from the old call is set on the new call before
                    // handleParkOnNewCall runs.
                    newCall.setConnectionId(id);
                    newCall.callManager.moveParkedPartyConnection(call, persistentdnaddr, reason,
                    callInfo, newGlobalCallId);
                    oldCall.callManager.releaseCallOnAddress(call, persistentdnaddr, reason);

                }
                
            //
            // trying to clear the semaphores
            //
            ProviderImpl.traceModule.traceJtapi(
                "Trying to clear the semaphores");
            // Looked up again by the old id after all the handling, so the manager cleared is
            // whatever the factory now holds for that id.
            CallImpl cl = 
                (CallImpl)callFactory.findCall(
                    oldGlobalCallId);
            if ((cl != null) && (cl.callManager != null))
                cl.callManager.clearWaitingSemaphores(
                    CountedCondition.INITIAL_CAUSE);
        }
    }
    /**
        *  Handle the RemoteConnection
        *
        * @param call ICCNCall object.
        * @param callInfo JTAPICallInfo object.
        * @param persistentdnaddr AddressImpl object.
        * @param newCall CallImpl object - new call.
        * @param reason int reason of change of global call id.
        */
    final synchronized void handleRemoteConnection (ICCNCall call, JTAPICallInfo 
callInfo, AddressImpl persistentdnaddr, CallImpl newCall, int reason)
    {
        JTAPICallInfo lastRedirectedCallInfo;
        // Fixed cause passed to createRemoteConnection; it is not taken from the event.
        int cause = 100;
            
        if (newCall == null)
        {
            //
            // should not be null but why take risks, log it.
            //
            ProviderImpl.traceModule.errorTrace("GlobalCallChangeManager:GlobalCallIDChanged() calling remoteConnection: finalCall is null, possible error !!");
            return;
        }

	 // The last redirected info is fetched from the new call's own manager, not from the event's
	 // call info.
	 lastRedirectedCallInfo = newCall.callManager.createCallInfo(call); 

            newCall.callManager.remoteConnection(call, persistentdnaddr, reason, lastRedirectedCallInfo
                                        /*OUT*/, cause);
            newCall.setTempFeatureCallObject(false);
    }

    /**
     * True for two equal strings or two nulls; a null against a non-null is false.
     */
    private boolean equalOrBothNull(String a, String b)
    {
	if( a!=null && b!= null && a.equals(b) )
		return true;
	
	if( a==null && b== null)
		return true;
	
	return false;
    }

}
