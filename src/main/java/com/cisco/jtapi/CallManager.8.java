package com.cisco.jtapi;
import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoPartyInfo;

import java.util.Hashtable;
import javax.telephony.Connection;

/**
 * Applies party and participant change events to currentCall. It maps each reported number to an
 * address and then adds, updates or reports connections for it.
 */
public final class CallManager
{
    CallImpl currentCall;
    /**
     * Maps an address to its ConnectionImpl, as read when fetching the conference controller's
     * connection.
     */
    Hashtable addressConnections = new Hashtable();
    Hashtable connectionTable = new Hashtable();
    private Hashtable pendingConnections = new Hashtable();
    TransferManager transferManager = null;
    ConferenceManager conferenceManager = null;
    boolean sessionFlag = true;
    boolean sessionFlagOff = false;
    CallFactory callFactory;
    int callState;
    int[] stateCodes = null;

    final void onCallPartyInfoChange(ICCNCall ccncall, String s, String s1, String s2,
				     String s3, int i, JTAPICallInfo jtapicallinfo, boolean flag, int endpointType) {  
	AddressImpl anotherAddress = null;
        String pNumber = null;
        int index = 1;
         
	// An event 10 with no called number is ignored before any address is resolved or any
	// connection changes.
	if(i == 10 && (s2 == null || s2.length() == 0)) {
	    if(ProviderImpl.traceModule.isTraceEnabled())
		ProviderImpl.traceModule.trace("{" + currentCall + "} ignoring "
					   + "CallPartyInfoChange event with null called party ");
	    return;
	}

	// Index 0 holds the calling party and index 1 holds the called party. All the parallel arrays
	// below use that order.
	AddressImpl aaddressimpl[] = new AddressImpl[2];
	String as[] = new String[2];
	boolean flag2[] = new boolean[2];
	boolean flag3[] = new boolean[2];
	CiscoPartyInfo cciscopartyinfo[] = new CiscoPartyInfo[2];
        
	if(s != null && s.length() != 0) {
	    // The flag swaps which side is resolved with endpointType. When it is false, the calling
	    // party uses endpointType and the called party uses 1. When it is true, the called party
	    // uses endpointType and the calling party uses 1. The empty-number branches below follow
	    // the same swap.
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
	    // Stays null unless the party's DN info carries an unmodified SIP URL. The party info is
	    // built with or without it.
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
        
        for(int i1 = 0; i1 < aaddressimpl1.length; i1++){
	    if(!aaddressimpl1[i1].equals(aaddressimpl[0]) && !aaddressimpl1[i1].equals(aaddressimpl[1])){
		anotherAddress = aaddressimpl1[i1];
		break;
            }
        }
        // The park number comes from whichever side is labelled "Park Number", with the called
        // side checked first. If neither side carries that label, pNumber stays null.
        if(s3.equals("Park Number")){
            if(s2!=null){
                pNumber = s2;
            }else{
                pNumber = "";
            }
            // The index keeps endpointType only when the parked side was the one resolved with
            // endpointType, as set above. In every other case it stays 1, so the park lookup below
            // matches how that side's address was found.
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

    if(i==10){
        // Returns before notifyChanges if a "Park Number" address already holds a connection on
        // this call. A repeated park event therefore adds no second park connection.
        if(currentCall.getConnectionsForAddress(findAddress("Park Number",
                                        jtapicallinfo.getCalledPartyPartition(),index)).size()>0) return;
        // A joined address outside both parties is dropped only when it is inactive.
        if(anotherAddress!=null && anotherAddress.isActive()==false)
            addConnection((AddressImpl)null, 1, ccncall, 1,
                    100, 31, 209,i);
        AddressImpl addrpark = findAddress(pNumber, 
                        jtapicallinfo.getCalledPartyPartition(),index);
        addrpark.setAddElement(true);
        createConnection(ccncall, addrpark, "", 100,
                31,0,10 ,false,true,true,null,null);
        addConnection(addrpark, 1, ccncall, 20,
            100, 31, 209,i);
        // Records the park address so that a later event 15 can pass it back through addConnection
        // with code 1.
        currentCall.setPartitionAddress(addrpark);

    }else if(i ==15){
        AddressImpl partAdrr= currentCall.getPartitionAddress();
        if(partAdrr!=null){
            addConnection(partAdrr, 1, ccncall, 1,
                    100, 31, 209,i);
        }
        // Skips any address that already has a connection on this call or is active. Only inactive
        // addresses with no connection get a new one.
        for(int i1 = 0; i1 < aaddressimpl.length; i1++){
            if(!(currentCall.getConnectionsForAddress(aaddressimpl[i1]).size() == 0) || (aaddressimpl[i1].isActive()))
                continue;
		createConnection(ccncall, aaddressimpl[i1], as[i1], 
				 100, 31, 0,16,
				 false, flag2[i1], flag3[i1],cciscopartyinfo[i1],null);
	    
		addConnection(aaddressimpl[i1], 1, ccncall, 2,
					100, 31, 209,i);
		addConnection(aaddressimpl[i1], 1, ccncall, 3,
				      100, 31, 100,i);			
        }
    }else if(i ==16){
        for(int i1 = 0; i1 < aaddressimpl.length; i1++){
            if(!(currentCall.getConnectionsForAddress(aaddressimpl[i1]).size() == 0) || (aaddressimpl[i1].isActive()))
                continue;
		createConnection(ccncall, aaddressimpl[i1], as[i1], 
				 100, 31, 0,16,
				 false, flag2[i1], flag3[i1],cciscopartyinfo[i1],null);
	    
                addConnection(aaddressimpl[i1], 1, ccncall, 8,
					      100, 31, 209,i);
        }
        // The extra joined address has its add-element flag cleared before it is reported with
        // code 1.
        if(anotherAddress!=null && anotherAddress.isActive()==false){
            anotherAddress.setAddElement(false);
            addConnection(anotherAddress, 1, ccncall, 1,
                    100, 31, 209,i);
        }
    }
    notifyChanges();
 }
    
     final void onConferenceParticipants(ICCNCall ccncall, AddressImpl addressimpl, JTAPICCNParticipantInfo jtapiccnparticipantinfo, JTAPICCNParticipantInfo ajtapiccnparticipantinfo[],
                                                                             JTAPICCNParticipantInfo ctrlinfo, int event)
    {
         AddressImpl aaddressimpl[] = null;
         JTAPICCNParticipantInfo ajtapiccnparticipantinfo1[] = null;
         JTAPICallInfo jtapicallinfo = createCallInfo(ccncall);
           if(ajtapiccnparticipantinfo != null && ajtapiccnparticipantinfo.length > 0){
           aaddressimpl = new AddressImpl[ajtapiccnparticipantinfo.length + 1];
           ajtapiccnparticipantinfo1 = new JTAPICCNParticipantInfo[ajtapiccnparticipantinfo.length + 1];
           int index = 0;
           // Both branches advance index by one, so index always equals j and each slot lines up
           // with its participant. For example, 3 participants fill slots 0 to 2, and slot 3 is
           // for the single participant.
           for(int j = 0; j < ajtapiccnparticipantinfo.length; j++){
                String s1 = ajtapiccnparticipantinfo[j].number;
                ajtapiccnparticipantinfo1[index] = ajtapiccnparticipantinfo[j];
            	if(s1 != null && s1.length() != 0)
            	    aaddressimpl[index++] = findAddress(s1, ajtapiccnparticipantinfo[j].partition, ajtapiccnparticipantinfo[j].endpointType);
            	else{
            	    // With no number, the party falls back to the device-name address. The stored
            	    // participant object's name is blanked and both PI flags are forced to true.
            	    // The array holds the caller's objects, so the caller sees this change too.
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
		// Starts as every connection on the call. Each one matched to a participant is removed
		// below, so what remains are the connections absent from the participant list.
		VectorLight controllerConns = new VectorLight(controllerConnections);
		// An existing conference manager supplies the controller address. Otherwise it is looked
		// up from ctrlinfo.
		if(conferenceManager !=null){
		    addressimpl =  conferenceManager.getConferenceControllerAddress();
		}else{	
			addressimpl=findAddress(ctrlinfo.number,ctrlinfo.partition,ctrlinfo.endpointType);
		}
	      // The controller's CCN call is fetched only when the controller address is active.
	      // Otherwise ictrlccncall stays null and setConfCtlCCNCall is skipped.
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

			ConnectionImpl connectionimpl = (ConnectionImpl)currentCall.getConnectionForAddress(aaddressimpl[i]);
			// A missing connection is created only for an inactive address. An active address
			// without one is skipped.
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
				connectionimpl.updateAddressPI(ajtapiccnparticipantinfo1[i].numberPI ? 2
									       : 3);	
				if(addressimpl != null && addressimpl.isActive()==true){
					connectionimpl.setConfCtlCCNCall(ictrlccncall);
				}
				
				// For an inactive address, party info with no call id is cleared first. Info for
				// this callId is then added only if it is not already present, so repeated events
				// add no duplicate entry. Active addresses update their existing entry in place.
				if(aaddressimpl[i].isActive()==false){
                                   connectionimpl.clearPartyInfoWithNullCi();
				   if(!connectionimpl.partyInfoTable.containsValue(ajtapiccnparticipantinfo1[i].callId)){
				        connectionimpl.addPartyInfo(cpinfo,ajtapiccnparticipantinfo1[i].callId);
				   }
				}
				else
				      connectionimpl.updatePartyInfo(cpinfo,ajtapiccnparticipantinfo1[i].callId);
					  
				// Every matched connection records the participant's call id, whether its party
				// info was added or updated.
				connectionimpl.setConferenceCI(ajtapiccnparticipantinfo1[i].callId);
			
			}
	}
		// Leftover external connections are reported with 207, or with 100 when the event is 39.
		int addconFlag=207;
		if(event==39){
		    	addconFlag=100;
		}
		Iterator e = controllerConns.elements();
		while(e!=null && e.hasMoreElements()==true)
		{
			ConnectionImpl connectionimpl = (ConnectionImpl)e.nextElement();
			// Only external leftovers are passed to addConnection. Non-external connections that
			// are missing from the list are left unchanged.
			if(connectionimpl!=null && connectionimpl.isExternal()==true){
                          addConnection((AddressImpl)connectionimpl.getAddress(), 1, ccncall, 1, 100, 31, addconFlag, event);
                     }
		}
        }
        notifyChanges();
    }
     
    final void onCallParticipantsChanged(ICCNCall ccncall, AddressImpl addressimpl, JTAPICCNParticipantInfo jtapiccnparticipantinfo,
				   JTAPICCNParticipantInfo ajtapiccnparticipantinfo[], AddressImpl addressimpl1)
    {
        CallImpl consCall = null;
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
                   // The display name is copied onto the shared address object, so every
                   // connection using that address shows the new name.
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
	// Runs before the participants are handled, and only for an inactive address that still has
	// connections on this call.
	if(addressimpl1 != null && currentCall.getConnectionsForAddress(addressimpl1).size() >0 && addressimpl1.isActive()==false){
	    addConnection(addressimpl1, 1, ccncall, 1, 100, 31, 212, 2);
	}

	if(aaddressimpl != null){
	      ICCNCall agentccncall=null;
	      Connection[] controllerConnections=currentCall.getConnections();
	      VectorLight controllerConns = new VectorLight(controllerConnections);
	      for(int i = 0; i < aaddressimpl.length; i++){
		CiscoPartyInfoImpl cpinfo=null;
		if(currentCall.getConnectionForAddress(aaddressimpl[i]) == null){
		          // For an active address during a transfer, the new connection is bound to that
		          // address's leg of the consult call. In every other case it is bound to the
		          // event's own call.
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
		    // The created transfer connection is tagged with the participant's call id straight
		    // away.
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
	notifyChanges();
    }
    
    final void onCallStateParticipants(ICCNCall ccncall, AddressImpl addressimpl, JTAPICCNParticipantInfo jtapiccnparticipantinfo,
				   JTAPICCNParticipantInfo ajtapiccnparticipantinfo[], JTAPICCNParticipantInfo ctrlinfo, int event)
    {
	AddressImpl aaddressimpl[] = null;
	JTAPICCNParticipantInfo ajtapiccnparticipantinfo1[] = null; 
	// The default mask is 31. Events 27, 29 and 28 map to 512, 513 and 514. The chosen mask is
	// used for both mask arguments of the prefixed connection and for the leftover external
	// connections.
	int emask=31;
	if(27 == event) emask=512;
	if(29 == event) emask=513;
	if(28 == event) emask=514;
	if(ajtapiccnparticipantinfo != null && ajtapiccnparticipantinfo.length > 0){
        	aaddressimpl = new AddressImpl[ajtapiccnparticipantinfo.length + 1];
		ajtapiccnparticipantinfo1 = new JTAPICCNParticipantInfo[ajtapiccnparticipantinfo.length + 1];
		int index = 0;
		for(int i = 0; i < ajtapiccnparticipantinfo.length; i++){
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
				ConnectionImpl newconnection = createConnection(ccncall, aaddressimpl[i], ajtapiccnparticipantinfo1[i].name, 100, 31,
					   0,event, false, ajtapiccnparticipantinfo1[i].numberPI, ajtapiccnparticipantinfo1[i].namePI,cpinfo,ajtapiccnparticipantinfo1[i].callId);
			
				// A non-null prefix derived from the participant name marks the new connection
				// with that prefix and reports it with the event's mask. Otherwise the connection
				// is reported with codes 8/209 and event 10.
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
	// The conference flag is set after every event, even when no participant list arrived.
	setConferenceFlag(true);
    }
}
