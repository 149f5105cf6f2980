package com.cisco.jtapi;
import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.jtapi.extensions.CiscoPartyInfo;
import java.util.Hashtable;

/**
* The Call Manager.
* <BR><B><U>Description</U></B><P>
*  Creates the connections of a call and queues the events that go with them.
*
*/
public final class CallManager 
{

	// Variables       *******************************************************************************************************
/**
 * 	Maps address objects against connection objects
 */
	 Hashtable addressConnections = new Hashtable();
/** 
 * 	Maps device name plus address name against terminal connection objects
 */
	 private Hashtable terminalConnections = new Hashtable();
/** 
 * 	Events yet to be delivered
 */
	 EventVector pendingEvents = new EventVector();
/**
 * the transfer manager object cache is maintained here
 */
	 TransferManager transferManager = null;
/**
 * the conference manager object cache is maintained here
 */
	 ConferenceManager conferenceManager = null;
/**
 * The call object to which this manager is attached.
 */
	CallImpl currentCall; 
	
	 int[] elementCodes = null;

	 
	// Methods  ****************************************************************************************************** 

	 final ConnectionImpl createTransferConnection(ICCNCall crs, AddressImpl addr, int oldCause, JTAPICallInfo nci, int cstate, CiscoPartyInfo callPartyInfo,CCNCallID  callID)
	{
		// default parameters values
		final int state			= 100;
		final int tcstate		= 31;
		final int cause			= 212;
		ConnectionImpl retValConnection=null;
		boolean calledPartyPi = true;
		boolean calledNamePi = true;
		String presentation = "";
        ICCNCallInfo tmpICCNCallinfo = nci.getCCNCallInfo();
		
		// The name and PI flags come from whichever side of the call this address matches, called
		// side first. A name match alone is not enough: getCalledPartyPi must also accept the
		// address partition against that side's partition. If neither side matches, presentation
		// stays "" and both flags stay true.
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

		ProviderImpl.traceModule.debug("{"+currentCall+"} CallManager.transferCall: Creating new connection for transferred party");

		// Party info passed in by the caller is used as it is. Only when it is null is one built
		// from the current call's calling or called data.
		if(callPartyInfo==null)
		{
			CiscoUrlInfoImpl  callingUrl=null;
        		    
            String callingParty = tmpICCNCallinfo.getCallingParty();
            // This is the same calling-side test as above. Every other address, including one that
            // matches neither side, gets called-party data.
            if ((addr.getName().equals(callingParty)) && (getCalledPartyPi(addr.getPartition(), tmpICCNCallinfo.getCallingPartyDnInfo().getPartition())))
            	
			{
				// The SIP URL part is optional. With no unmodified URL, callingUrl stays null and
				// the party info is still built.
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

		retValConnection=createConnection(crs,addr,presentation,state,tcstate,0,oldCause,true,calledPartyPi,calledNamePi, callPartyInfo, callID);

		// A prefix code is applied only when getCallingAddress yields one and a connection was
		// made. That path also calls addConnection with cstate 20, in addition to the external
		// call below.
		String prefixCode=getCallingAddress(addr.getDisplayName());
		if(prefixCode!=null && retValConnection != null)
		{
			retValConnection.setPrefixCode(prefixCode);
			addConnection(addr,1, crs, 20, state, tcstate, cause, oldCause);
		}

		// When the transfer manager holds an ID for this address, it replaces the one the new
		// connection was created with. Otherwise the new ID is kept.
		ConnectionIDImpl cID = ((transferManager!=null)?transferManager.getTransferredConnID(addr):null);
		ProviderImpl.traceModule.trace(" TransferConnection::ConnectionID Retreival = " + cID);
		if(cID != null)
			retValConnection.setConnectionId(cID);

		// check whether address is on this provider
		if (addr.isActive())
		{
			if(ProviderImpl.traceModule.isInfoEnabled())
				ProviderImpl.traceModule.info("{Address:"+addr+"|Call:"+currentCall.toString(crs)+"} MAKEUP CallStateChanged [ state="+CTITrace.callState(crs.getState())+" cause="+"CALLSTATECAUSE.NOERROR" + " ]");
            // Route addresses get callCleared before callStateChanged, using the transferred ID
            // and the old cause. cID may be null here when no transfer manager or stored ID
            // exists.
            if (addr instanceof RouteAddressImpl)
	 			((RouteAddressCallObserver)((IntraProviderAddress)addr).getCallObserver()).callCleared(cID,oldCause);

			((IntraProviderAddress)addr).getCallObserver().callStateChanged(crs, tmpICCNCallinfo, crs.getState(), tcstate,null,currentCall.callSecurityStatus);
		}
		else
		{
			if(ProviderImpl.traceModule.isInfoEnabled())
				ProviderImpl.traceModule.info("{Address:" + addr + "|Call:" + currentCall.toString(crs)+"} MAKEUP ExternalCallStateChanged [ state="+CTITrace.callState(cstate)+" cause="+state + " ]");
			// Addresses not on this provider get no observer call. They are handled only through
			// addConnection with the caller's cstate.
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
		final int newCause		= 207;
		final int tcstate		= 31;

		// For a local address, getAvailableTerminal runs before the connection lookup.
		if (addr.isActive())
			getAvailableTerminal( crs,nci,addr);
			
		ProviderImpl.traceModule.debug("{"+currentCall+"} CallManager.conferenceCall: Creating new connection for conferenced party");
		// An existing connection for the address is reused. A new one is created only when
		// addElement returns null, and it is marked active only if the address is on this
		// provider. The caller's state goes in the slot that createTransferConnection fills with
		// oldCause.
		ConnectionImpl tmpConn = addElement(addr);
		if (tmpConn == null)	
		{
			boolean active = false;
			if (addr.isActive())
				active = true;	
			tmpConn = createConnection(crs,addr,presentation,newState,tcstate,0,state,active,calledPartyPi,calledNamePi,callPartyInfo,cID);
		}	
		
		ConnectionIDImpl connID = null;
		if(conferenceManager!=null)
			connID=conferenceManager.getConferencedConnID(addr);

		// The merged consult-call ID, when the conference manager has one, replaces the connection
		// ID.
		if(connID!=null)
		{
			if(ProviderImpl.traceModule.isDebugEnabled()) ProviderImpl.traceModule.debug("{"+currentCall+"} Merged Consult Call Connection ID "+connID.intValue()+" retrieved");
		
			tmpConn.setConnectionId(connID);
		}
		else if(ProviderImpl.traceModule.isDebugEnabled()) ProviderImpl.traceModule.debug("{"+currentCall+"} Create new externalConnection in conference call with Connection ID "+tmpConn.getConnectionID().intValue()+" retrieved");
			

		// The controller address falls back to the conference manager only when the caller passed
		// null. The controller's current call is recorded only when that address is active.
		if (conferenceAddress == null)
			if (conferenceManager != null)
				conferenceAddress = conferenceManager.getConferenceControllerAddress();
		if (conferenceAddress != null && conferenceAddress.isActive())
			tmpConn.setConfCtlCCNCall(((ConnectionImpl)(addressConnections.get(conferenceAddress))).getCurrentCall());
		// The conference call ID is set on every path, whether or not the connection was reused.
		tmpConn.setConferenceCI(cID);

		{
			// check whether address is on this provider
			if (addr.isActive())
			{
		        if(ProviderImpl.traceModule.isInfoEnabled())
					ProviderImpl.traceModule.info("{Address:"+addr+"|Call:"+currentCall.toString(crs)+"} MAKEUP CallStateChanged [ state="+CTITrace.callState(crs.getState())+" cause="+"CALLSTATECAUSE.NOERROR" + " ]");
                    if (addr instanceof RouteAddressImpl)
		 			((RouteAddressCallObserver)((IntraProviderAddress)addr).getCallObserver()).callCleared(connID,state);

				((IntraProviderAddress)addr).getCallObserver().callStateChanged(crs, nci.getCCNCallInfo(), crs.getState(), tcstate,null,currentCall.callSecurityStatus);
			}
			else
			{
				if(ProviderImpl.traceModule.isInfoEnabled())
					ProviderImpl.traceModule.info("{Address:"+addr+"|Call:"+currentCall.toString(crs)+"} MAKEUP ExternalCallStateChanged [ state="+CTITrace.callState(cstate)+" cause="+newState+" ]");

				// The caller's state is passed last, in the old-cause position.
				addConnection(addr,1, crs, cstate, newState, tcstate, newCause, state);	
			}
		}
	}
	
	
	
	 /**
	  * Queues a privacy-changed event for the terminal connection, which is keyed by device name
	  * plus address name. It then delivers events chosen by privacy, presentability, call state
	  * and remote use. With no terminal connection nothing is queued, but setCallPresentable still
	  * runs.
	  */
	 final void privacyChanged (AddressImpl addr, ICCNCall crs, String addrName, String dispName, String origCallingName, String origCallingNumber, 
											int outType, boolean addrNamePI,
										    boolean dispNamePI, boolean addrNameUCSI, boolean dispNameUCSI, String addrCharSet, String addrEncoding,
											int addrLength,int user_to_user_info_type,String locale,String local_asn_string, String user_to_user_information)
{

	// terminal connections are keyed by device name plus address name
	TerminalConnectionImpl tmpTermConn	= (TerminalConnectionImpl)terminalConnections.get(crs.getDeviceName()+addr.getName());
	ConnectionImpl 	       tmpConnection= (ConnectionImpl)addressConnections.get(addr);
	
	if (tmpTermConn != null)
	{
		tmpTermConn.attachCall(crs);
		pendingEvents.addElement(new CiscoTermConnPrivacyChangedEvImpl(tmpTermConn, 100, 100,getCalledPartyPartition(outType)));
		
		boolean presentationFlag = crs.getCallInfo().getCallPresentable();
		
		// Privacy on, or a call that is not presentable, always takes the 101 path before the
		// state is looked at.
		if((crs.isPrivacyOn()) || (!presentationFlag))
			{
				deliverEvents(addr,crs,101,100,0,elements(0),tmpConnection,tmpTermConn,outType);
				
			}

		else {
				// At state 10 the result depends on remote use. If remote use is off, call info is
				// decoded with 67 before the 99 delivery, in that order.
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
					deliverEvents(addr,crs,100,100,0,elements(0),tmpConnection,tmpTermConn,outType);
				}
			}
			
		
	} 	
	setCallPresentable();
	return;
}




	 /**
	  * Queues a select-changed event, then delivers events by call state, select status, privacy
	  * and presentability. causeCode is computed even when no terminal connection is found.
	  */
	 final void selectChanged (AddressImpl addr, ICCNCall crs, String addrName, String dispName, String origCallingName, String origCallingNumber, 
											int outType, boolean addrNamePI,
										    boolean dispNamePI, boolean addrNameUCSI, boolean dispNameUCSI, String addrCharSet, String addrEncoding,
											int addrLength,int user_to_user_info_type,String locale,String local_asn_string, String user_to_user_information)
{

	TerminalConnectionImpl tmpTermConn	= (TerminalConnectionImpl)terminalConnections.get(crs.getDeviceName()+addr.getName());
	ConnectionImpl 	       tmpConnection= (ConnectionImpl)addressConnections.get(addr);
	
	int causeCode = getCalledPartyName(100, outType);
	
	if (tmpTermConn != null)
	{
		tmpTermConn.attachCall(crs);
		pendingEvents.addElement(new CiscoTermConnSelectChangedEvImpl(tmpTermConn, 100, 100,getCalledPartyPartition(outType)));
		
		boolean presentationFlag = crs.getCallInfo().getCallPresentable();
        
		if(crs.getState() == 10)
		{
			// At state 10, select status 2, privacy or a call that is not presentable decodes with
			// 66 and delivers 101. Otherwise, only select status 0 decodes and delivers. Any other
			// status leaves just the queued event.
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
			// Outside state 10, events are delivered only while the call is remote in use.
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
	setCallPresentable();
	return;
}


	 /**
	  * Unlike the privacy and select handlers, this method queues no event of its own and does not
	  * call setCallPresentable. outType is fixed at 12. Nothing happens unless the call is now
	  * remote in use.
	  */
	 final void remoteInUseChanged (AddressImpl addr, ICCNCall crs)
{

	TerminalConnectionImpl tmpTermConn	= (TerminalConnectionImpl)terminalConnections.get(crs.getDeviceName()+addr.getName());
	ConnectionImpl 	       tmpConnection= (ConnectionImpl)addressConnections.get(addr);
	
	// Presentability is read before the terminal connection is checked, so call info is fetched
	// even when no terminal connection is found.
	boolean presentationFlag = crs.getCallInfo().getCallPresentable();
	

	if (tmpTermConn != null)
	{
		tmpTermConn.attachCall(crs);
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

	 /**
	  * Builds a connection for a moved party with a fixed state and tcstate. The observer is
	  * always notified: there is no isActive test, unlike the transfer and conference paths.
	  */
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

		ProviderImpl.traceModule.debug("{"+currentCall+"} CallManager.moveConnection: Creating new connection for moved party");				     
		// The connection is created with a null call ID. cID, when present, is set afterwards.
		ConnectionImpl connStore = createConnection(crs,addr,presentation,state,tcstate,0,cause,true,calledPartyPi,calledNamePi, callingPartyInfo, null);

		ProviderImpl.traceModule.trace(" moveConnecton::ConnectionID Retreival = " + cID);
		if(cID != null)
			connStore.setConnectionId(cID);

		if(ProviderImpl.traceModule.isInfoEnabled())
			ProviderImpl.traceModule.info("{Address:"+addr+"|Call:"+currentCall.toString(crs)+"} MAKEUP CallStateChanged [ state="+CTITrace.callState(crs.getState())+" cause="+"CALLSTATECAUSE.NOERROR" + " ]");
        if (addr instanceof RouteAddressImpl)
            ((RouteAddressCallObserver)((IntraProviderAddress)addr).getCallObserver()).callCleared(cID,cause);

		((IntraProviderAddress)addr).getCallObserver().callStateChanged(crs, nci.getCCNCallInfo(), crs.getState(), tcstate,null,currentCall.callSecurityStatus);
}


	 /**
	  * Queues a held-reversion event for the terminal connection keyed by device name plus address
	  * name, then refreshes presentability. partyPartition goes to getCalledPartyPartition, the
	  * same call the other handlers make with outType.
	  */
	 final void heldReversion(ICCNCall crs, AddressImpl addr, int cause,int tmpCstate,int partyPartition)
{
	TerminalConnectionImpl tmpTermConn;

		{
			tmpTermConn	 = (TerminalConnectionImpl)terminalConnections.get(crs.getDeviceName()+addr.getName());
			pendingEvents.addElement(new CiscoCallCtlTermConnHeldReversionEvImpl(tmpTermConn, cause, tmpCstate ,currentCall.getCallingAddress() ,currentCall.getCallingTerminal(), currentCall.getCalledAddress(),currentCall.getLastRedirectedAddress(),endpointType(tmpCstate),getCalledPartyPartition(partyPartition)));
		}
		
		setCallPresentable();
		
	return;

}


}
