package com.cisco.jtapi;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import java.util.Hashtable;

/**
**	JTAPI Implementation of the Call Manager
**/


final public class CallManager {

	// ProviderImpl this CallManager belongs to
	ProviderImpl provider;

	// Current associated CallImpl
	CallImpl currentCall;

	// Store Connections in Hashtable keyed using Address
	Hashtable addressConnections = new Hashtable ();

	// Store TerminalConnections in Hashtable keyed by device name and address name.
	private Hashtable addConnection = new Hashtable ();

	// Call Factory
	CallFactory callReason;

	AddressImpl[] callStateChanged = null;
	int[] charAt = null;


	/**
	 * Return the ConnectionId for the ConnectionImpl with this address
	 */
	final ConnectionIDImpl getConnectionId(ICCNCall c, AddressImpl addr, int cause, JTAPICallInfo jtapiCallInfo) {
			// This lookup runs before charAt and addConnection, so the result reflects only the
			// entry that already existed.
			ConnectionImpl c2 = (ConnectionImpl) addressConnections.get(addr);
			ICCNCallInfo ccnInfo = null;
			CiscoPartyInfoImpl cpi=null;
			CiscoUrlInfoImpl url=null;
			String callingPartyNumber;

			// A null jtapiCallInfo or null CCN info skips creation and only returns the existing
			// ID. The other builders have no such guard and need both to be non-null.
			if (jtapiCallInfo != null && jtapiCallInfo.getCCNCallInfo() != null ) {
					ccnInfo = jtapiCallInfo.getCCNCallInfo();
					// A new connection for calledAddr is made only when callStateChanged accepts
					// the called party name; otherwise nothing is created.
					if ( callStateChanged(ccnInfo.getCalledPartyName()) ) {

							AddressImpl calledAddr;
							calledAddr = getCallingPartyDeviceName(0);
	    					callingPartyNumber = ccnInfo.getCallingParty();

	                        // Calling-side info is used only when both the name and the partition
	                        // check match; any other case falls back to called-side info.
	                        if ( addr.getName().equals(callingPartyNumber)  && getCalledPartyPi (addr.getPartition(), ccnInfo.getCallingPartyDnInfo().getPartition() ) ) {
	    					   // Without an unmodified SIP URL, url stays null and the party info
	    					   // is built with a null URL.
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
	    			   	      // The connection is created with an empty name, whatever addr is.
	    			   	      charAt (c, calledAddr, "",
	        				100, 31,
	        				0, 10,false, true, true, cpi, null);

	    					    // This runs after charAt, so the connection exists before it is
	    					    // added.
	    					    addConnection (calledAddr, 1, c, 8, 100, 31, 100, cause);
	    				}
	    		}
		    	// The ID comes from the connection found for addr before any creation, not from
		    	// the one made through charAt. addressConnections must already hold a
		    	// ConnectionImpl for addr.
		    	return (ConnectionIDImpl) c2.getConnectionID();
	}

  	final void moveParkedPartyConnection( ICCNCall c, AddressImpl addr, int myAddressState,  JTAPICallInfo jtapiCallInfo, CCNGlobalCallID  CallingCallID) {

  		ConnectionIDImpl ConnectionId = null;
  		ICCNCallInfo ccnInfo = null;
  		CallImpl ParkingCall = null;
  		CiscoPartyInfoImpl tmpcpi=null;
  		CiscoUrlInfoImpl url = null;
  		// These values feed both charAt and dispatchCallEvent; changing one changes both the new
  		// connection and the event.
  		int state = 100;
  		int cause = 209;
  		int termCon = 16;
  		// ParkingCall must be found here, since conferenceCondition is posted on it at the end.
  		ParkingCall = callReason.findCall( CallingCallID );

  		String callName = new String("");
  		boolean pi= true;
  		boolean callNamePi = true;

  		ccnInfo = jtapiCallInfo.getCCNCallInfo();

        // The called side is checked first and wins if both match. With no match the name stays ""
        // and both PI flags stay true.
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

		 // Party info is chosen separately from the name above and compares the calling partition,
		 // so the two choices can differ.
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

  		ProviderImpl.traceModule.traceDetail( "{"+currentCall+"} "+ "CallManager.moveParkedPartyConnection: Creating new connection for parked party"  );

       // Only this builder passes true as the eighth argument; the remote and barge builders pass
       // false.
       ConnectionImpl c2 = charAt (c, addr, callName,state,
								termCon,
								0,
								16,true, pi, callNamePi, tmpcpi, null);

		// The parked party takes the current call's connection ID. A null ID leaves the
		// connection's own ID untouched.
		ConnectionId =  currentCall.getConnectionId();
		ProviderImpl.traceModule.traceDebug( "::: ParkedParty ConnectionID Retreival = " + ConnectionId );

		 if ( ConnectionId != null )
			 c2.setConnectionId( ConnectionId );

		// The isTracing check avoids building the trace string when tracing is off.
		if (ProviderImpl.traceModule.isTracing())
		ProviderImpl.traceModule.trace("{Address:"+addr+":"+addr.getPartition()+"|Call:"+currentCall.toString(c)+
				"} MAKEUP CallStateChanged [" +
				" state="+CTITrace.callState(c.getState()) +
				" cause="+"CALLSTATECAUSE.NOERROR" +
				" ]");
		// The event is sent only after the connection ID has been set on the new connection.
		dispatchCallEvent ( c, c.getState(), 0, addr,
						state, cause,
						null, 16, jtapiCallInfo, currentCall.callSecurityStatus );

		// The parking call's condition is posted last, after the event has been dispatched.
		ParkingCall.conferenceCondition.postCondition ( 16 );
  	}

	// remote connection
	final void remoteConnection ( ICCNCall c, AddressImpl addr,
		int myAddressState, JTAPICallInfo jtapiCallInfo,
		int callNum ) {

		// These values go into charAt as the fourth and fifth arguments, and localConnState is
		// also the state given to the event.
		int localConnState = 100;
		int connectionState = 31;
	    ICCNCallInfo ccnInfo = null;

		String callNameRemote = new String ("");
 	    boolean pi = true;
 	    boolean callNamePi = true;

 	    ccnInfo = jtapiCallInfo.getCCNCallInfo();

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
		ProviderImpl.traceModule.traceDetail( "{"+currentCall+"} "+
		  "CallManager.remoteConnection: manage remoteConnection for SharedLines" );

	    CiscoUrlInfoImpl remoteUrl= null;
		CiscoPartyInfoImpl rcpi=null;

	       // Party info again follows the calling partition, not the partition used for the name
	       // choice above.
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
	        // The connection is always created; only the event below depends on the address being
	        // active.
	        charAt
	   										(c, addr,callNameRemote,
	   											localConnState,
											    connectionState,
											    0,
											    myAddressState, false, pi, callNamePi, rcpi, null);

		if (addr.isActive()) {
		    if (ProviderImpl.traceModule.isTracing())
		    ProviderImpl.traceModule.trace("{remoteaddress:"+addr+"|Call:"+currentCall.toString(c)+
					"} MAKEUP CallStateChanged [" +
					" state="+CTITrace.callState(c.getState()) +
					" cause="+"CALLSTATECAUSE.NOERROR" +
					 " ]");
				// callNum takes the argument slot that moveParkedPartyConnection fills with its
				// cause.
				dispatchCallEvent ( c, c.getState(), 0, addr,
					localConnState, callNum,
					null, myAddressState, jtapiCallInfo, currentCall.callSecurityStatus );
		}	// END-- if (addr.isActive()) 
	}	// END-- remoteConnection

	final void bargeConnection ( ICCNCall c, AddressImpl barginAddr,
		int myAddressState,  JTAPICallInfo JtapiCallInfo,
		int callNum )
	{
		// Same pair of values as remoteConnection, and termCon is also the state given to the
		// event.
		int termCon = 100;
		int state = 31;
	    ICCNCallInfo ccnInfo = null;
	    CiscoPartyInfoImpl cpi = null;

		String callNamebarg = new String ("");
  		boolean pi = true;
  		boolean callNamePi = true;

 	    // JtapiCallInfo and its CCN info must be non-null here.
 	    ccnInfo = JtapiCallInfo.getCCNCallInfo();
 	    // Unlike the other builders, the calling-side name check here compares the calling
 	    // partition.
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


			ConnectionImpl	c2 = charAt (c, barginAddr,callNamebarg,
							termCon, state, 0,
							myAddressState,false, pi, callNamePi, cpi, null);
			ProviderImpl.traceModule.traceDetail( "{"+currentCall+" DeviceName="+c.getDeviceName()+"} "+ "CallManager.bargeConnection:Creating connection for barged party BargeConnection ="+c2);

			// Dispatch and the terminal connection update both happen only for an active address.
			if (barginAddr.isActive()) {
			    if (ProviderImpl.traceModule.isTracing())
			    ProviderImpl.traceModule.trace("{Barged Address:"+barginAddr+"|Call:"+currentCall.toString(c)+
						"} MAKEUP CallStateChanged [" +
						" state="+CTITrace.callState(c.getState()) +
						" cause="+callNum + " ]");
				// The event uses a fixed 8 as the call state, where the other builders pass
				// c.getState().
				dispatchCallEvent ( c, 8, 0, barginAddr,
						termCon, callNum,
						null, myAddressState, JtapiCallInfo, currentCall.callSecurityStatus );
				// The key is the device name joined directly to the address name; for example,
				// device "D1" and address "2001" give "D12001".
				TerminalConnectionImpl termConn = (TerminalConnectionImpl)addConnection.get( c.getDeviceName()+barginAddr.getName() );
				// A missing terminal connection is only traced, and the method still returns
				// normally.
				if ( termConn != null )
					termConn.setAssertValidState ( true );
				else
					ProviderImpl.traceModule.traceDetail( "{"+currentCall+"} "+ "CallManager.BargedCall: Error TerminalConnection in final call is null" );

			}
	}	// END -- bargeConnection

}	// END: - CallManager
