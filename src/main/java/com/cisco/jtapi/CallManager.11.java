package com.cisco.jtapi;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.LinkedList;
import com.cisco.jtapi.extensions.CiscoAddress;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.TerminalConnection;
import javax.telephony.events.ConnEv;
import javax.telephony.events.TermConnEv;

public final class CallManager {
  ProviderImpl         provider;
  CallImpl             currentCall;
  AddressImpl[]        callStateChanged = null;

  /**
   * Copies the party data in callInfo into currentCall and returns the same callInfo. Current
   * calling and called parties change on every update. The original calling and called addresses
   * are set only while still null, unless the provider property allows it. address and currentCall
   * must be non-null.
   */
  private final JTAPICallInfo getAvailableTerminal(ICCNCall call, JTAPICallInfo callInfo, AddressImpl address)
  {
      String callingParty = null;
      String callingPartyName = null;
      boolean callingPartyPi = false;
      boolean callingPartyNamePi = false;
      String calledParty = null;
      String calledPartyName = null;
      boolean calledPartyPi = false;
      boolean calledPartyNamePi = false;

	  callingParty = callInfo.getCallingParty();
      callingPartyName = callInfo.getCallingPartyName();
      callingPartyPi = callInfo.getCallingPartyPi();
      callingPartyNamePi = callInfo.getCallingPartyNamePi();
      calledParty = callInfo.getCalledParty();
      calledPartyName = callInfo.getCalledPartyName();
      calledPartyPi = callInfo.getCalledPartyPi();
      calledPartyNamePi = callInfo.getCalledPartyNamePi();
	  
	  AddressImpl callingAddressImpl = null;
	  boolean isCalledPartySame = false;
	
		if(ProviderImpl.traceModule.isDebugEnabled()){
			ProviderImpl.traceModule.debug("Partition Debug : Set Current CALLING Address " + callInfo.getCalledPartyName());
		}
		// A match needs both an equal name and a passing partition check. When the calling party
		// is this address, isCalledPartySame becomes true. That swaps the destination types used
		// for the modified parties further down.
		if (address.getName().equals(callingParty)&& (getCalledPartyPi(address.getPartition(), callInfo.getCallingPartyPartition()))) {
			//the given address is the calling party itself
			callingAddressImpl = address;
			isCalledPartySame = true;
			currentCall.setCurrentCallingAddressInfo(callingAddressImpl, callInfo.getCallingPartyPi(), callInfo.getCallingPartyNamePi());
			if(ProviderImpl.traceModule.isDebugEnabled()){
				ProviderImpl.traceModule.debug("Partition Debug : Set Current CALLING Address " + callingAddressImpl.getName() + ":" + callingAddressImpl.getPartition() );
			}
		} 

		if (callingAddressImpl == null) {
			if (callingParty != null && callingParty.length() > 0) {
				callingAddressImpl = findAddress(callingParty, callInfo.getCallingPartyPartition(),call.getDestinationType());
				currentCall.setCurrentCallingAddressInfo(callingAddressImpl, callInfo.getCallingPartyPi(), callInfo.getCallingPartyNamePi());
				// findAddress must return non-null here, and the display name is written onto that
				// shared address object.
				callingAddressImpl.setDisplayName(callingPartyName);
				if(ProviderImpl.traceModule.isDebugEnabled()){
					ProviderImpl.traceModule.debug("Partition Debug : Set Current CALLING Address " + callingAddressImpl.getName() + ":" + callingAddressImpl.getPartition() );
				}
			} else {
				//no calling party number: fall back to the unknown address
				callingAddressImpl = getCallingPartyDeviceName(0);
				// The unknown address always gets both presentation flags set to true, whatever
				// callInfo says.
				currentCall.setCurrentCallingAddressInfo(callingAddressImpl, true, true);
				if(ProviderImpl.traceModule.isDebugEnabled()){
					ProviderImpl.traceModule.debug("Partition Debug : Set Current CALLING Address " + callingAddressImpl.getName() + ":" + callingAddressImpl.getPartition() );
				}
			}
		}
	// This runs for all three branches above. It must come before the party info is built, because
	// CiscoPartyInfoImpl reads these values back from currentCall.
	currentCall.setCurrentCallingDisplayName(callingPartyName);
	currentCall.setCurrentCallingPartyUnicodeDisplayName(callInfo.getCurrentCallingPartyUnicodeDisplayName());
	currentCall.setCurrentCallingPartyUnicodeDisplayNamelocale(callInfo.getCurrentCallingPartyUnicodeDisplayNamelocale());
	CiscoUrlInfoImpl calllingPartyUrlInfoImpl=null;
	if(callInfo.getCCNCallInfo()!=null && callInfo.getCCNCallInfo().getCallingPartyDnInfo()!= null && callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl!=null) {
		 calllingPartyUrlInfoImpl = new CiscoUrlInfoImpl(callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.host,
		callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.user,callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.port, 
		callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.transPortType, callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.urlType);}
	currentCall.setCurrentCallingPartyInfo(new CiscoPartyInfoImpl(calllingPartyUrlInfoImpl,
	currentCall.getCurrentCallingAddress(),currentCall.getCurrentCallingPartyDisplayName(),currentCall.getCurrentCallingPartyUnicodeDisplayName(),
		currentCall.getCurrentCallingPartyUnicodeDisplayNamelocale(), currentCall.getCurrentCallingAddressPI(), currentCall.getCurrentCallingDisplayNamePI(),
		 callInfo.getCCNCallInfo().getCallingPartyDnInfo().getVoiceMailBox(),callInfo.getCCNCallInfo().getCallingPartyDnInfo().getNumberType()));
	
	 ProviderImpl.traceModule.debug( "{" +currentCall+"} CallManager.updateCallInfo: " + "Setting currentCallingParty to " + callingAddressImpl.getName() + ":" + callingAddressImpl.getPartition()+ "");

			//current called party is only updated for calls not in state 5 or 4
			if (call.getState() != 5 && call.getState() != 4)
			{
				AddressImpl calledAddressImpl = null;
				if(ProviderImpl.traceModule.isDebugEnabled()){
					ProviderImpl.traceModule.debug("Partition Debug : CalledPartition"+ callInfo.getCalledPartyPartition());
				}
				if (address.getName().equals(calledParty)&& (getCalledPartyPi(address.getPartition(), callInfo.getCalledPartyPartition()))) {
					//the given address is the called party itself
					calledAddressImpl = address;
					currentCall.setCurrentCalledAddressInfo(calledAddressImpl, callInfo.getCalledPartyPi(), callInfo.getCalledPartyNamePi());
					if(ProviderImpl.traceModule.isDebugEnabled()){
						ProviderImpl.traceModule.debug("Partition Debug : Set Current Called Address " + calledAddressImpl.getName() + ":" + calledAddressImpl.getPartition() );
					}
				}
				if (calledAddressImpl == null) {
					if (calledParty != null && calledParty.length() > 0) {
					calledAddressImpl = findAddress(calledParty ,
						callInfo.getCalledPartyPartition(), call.getDestinationType());
						currentCall.setCurrentCalledAddressInfo(calledAddressImpl, callInfo.getCalledPartyPi(), callInfo.getCalledPartyNamePi());
						calledAddressImpl.setDisplayName(calledPartyName);
						if(ProviderImpl.traceModule.isDebugEnabled()){
							ProviderImpl.traceModule.debug("Partition Debug : Set Current Called Address " + calledAddressImpl.getName() + ":" + calledAddressImpl.getPartition() );
						}
					} else {
						//no called party number: fall back to the unknown address
						calledAddressImpl = getCallingPartyDeviceName(0);
						currentCall.setCurrentCalledAddressInfo(calledAddressImpl, true, true);
						if(ProviderImpl.traceModule.isDebugEnabled()){
							ProviderImpl.traceModule.debug("Partition Debug : Set Current Called Address " + calledAddressImpl.getName() + ":" + calledAddressImpl.getPartition() );
						}
					}
				}
			  currentCall.setCurrentCalledDisplayName(calledPartyName);
			currentCall.setCurrentCalledPartyUnicodeDisplayName(callInfo.getCurrentCalledPartyUnicodeDisplayName());
			currentCall.setCurrentCalledPartyUnicodeDisplayNamelocale(callInfo.getCurrentCalledPartyUnicodeDisplayNamelocale());
			CiscoUrlInfoImpl currentcalledPartyUrlInfoImpl=null;
			if(callInfo.getCCNCallInfo()!=null && callInfo.getCCNCallInfo().getCalledPartyDnInfo()!= null && callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl!=null) {
				currentcalledPartyUrlInfoImpl= new CiscoUrlInfoImpl(callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.host,
				callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.user,callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.port,
				callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.transPortType, callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.urlType);  }
		currentCall.setCurrentCalledPartyInfo(new CiscoPartyInfoImpl(currentcalledPartyUrlInfoImpl,
		 currentCall.getCurrentCalledAddress(), currentCall.getCurrentCalledPartyDisplayName(),currentCall.getCurrentCalledPartyUnicodeDisplayName(),
		currentCall.getCurrentCalledPartyUnicodeDisplayNamelocale(),currentCall.getCurrentCalledAddressPI(), currentCall.getCurrentCalledDisplayNamePI(),
		callInfo.getCCNCallInfo().getCalledPartyDnInfo().getVoiceMailBox(),callInfo.getCCNCallInfo().getCalledPartyDnInfo().getNumberType()));
			
			    ProviderImpl.traceModule.debug("{"+currentCall+"}" + " CallManager.updateCallInfo: " + "Setting currentCalledParty to " + calledAddressImpl.getName() + ":" + calledAddressImpl.getPartition() +"");
		  }
		  
		 String callingPartyDeviceName = callInfo.getCallingPartyDeviceName();
	
			String callingName  = callInfo.getCallingPartyName();
			Address callingAddress = null;
			// The original calling address is assigned once. Later updates only change the current
			// calling party.
			if(currentCall.getCallingAddress() == null)
			{
				// callingName must be non-null here. A "Conference" calling party takes the called
				// address, with both presentation flags forced to true.
				if (callingName.equals("Conference"))
				{
					callingAddress = currentCall.getCalledAddress();
					callingPartyPi =true;
					callingPartyNamePi = true;
				}
				else
					callingAddress = currentCall.getCurrentCallingAddress();
				//names starting with 'b' are internal CM numbers
				if(callingAddress==null || callingAddress.getName().charAt(0)=='b'){
					if(ProviderImpl.traceModule.isDebugEnabled())
						ProviderImpl.traceModule.debug("{" +currentCall+"}" + " Calling Address is null or internal CM number, replacing with Unknown external address");
					callingAddress = getCallingPartyDeviceName(0);
					callingPartyPi = true;
					callingPartyNamePi = true;
				}
				currentCall.setCallingAddressInfo(callingAddress,callingPartyPi,callingPartyNamePi);
				
				if(ProviderImpl.traceModule.isDebugEnabled())
					ProviderImpl.traceModule.debug("{" +currentCall+"}" + " CallingAddress was null, setting it to " + currentCall.getCallingAddress() + " in partition "+ ((CiscoAddress)(CiscoAddress)currentCall.getCallingAddress()).getPartition());
	 		}
	 
			// The calling terminal is also set once, and is skipped for a null, empty or
			// "UNKNOWN-DEVICE" name.
			if(currentCall.getCallingTerminal() == null)
			{
				if ((callingPartyDeviceName != null) &&
					(callingPartyDeviceName.length() > 0) && (!callingPartyDeviceName.equals("UNKNOWN-DEVICE")) )
				{
					currentCall.setCallingTerminal(deviceName(callingPartyDeviceName));
				}
			}
	
			String modifiedCallingParty = callInfo.getModifiedCallingParty();
			if(modifiedCallingParty != null && modifiedCallingParty.length() > 0){
				// When the given address is the calling party, destination type 0 is used here and
				// the call's own type is used for the modified called party. Otherwise it is the
				// reverse.
				AddressImpl callingAddressImpl1 = findAddress(modifiedCallingParty,callInfo.getCallingPartyPartition(), isCalledPartySame?0:call.getDestinationType());
				// Without braces this condition guards only the trace line. The modified address
				// below is stored on every update, changed or not.
				if(!(callingAddressImpl1.equals(currentCall.getModifiedCallingAddress())))
	
					ProviderImpl.traceModule.debug("{"+currentCall+"}" + " CallManager.UpdateCallInfo:updating modifiedCallingParty to " + modifiedCallingParty +  "");
				// This is set unconditionally, so an unchanged lookup still replaces the stored
				// address object.
				currentCall.setModifiedCallingAddress(callingAddressImpl1);
			}
		 
		 else{
				callingAddress = getCallingPartyDeviceName(0);
				currentCall.setModifiedCallingAddress(callingAddress);
				ProviderImpl.traceModule.debug("{"+currentCall+"}" + " CallManager.UpdateCallInfo:modifiedCallingParty not available. Setting it to Unknown");
			}
			if (call.getState() != 5 && call.getState() != 4)
			{	 
				String modifiedCalledParty = callInfo.getModifiedCalledParty();
			
				if(modifiedCalledParty != null && modifiedCalledParty.length() > 0 )
				{
								AddressImpl calledAddressImpl1 = findAddress(modifiedCalledParty,callInfo.getCalledPartyPartition(), isCalledPartySame?call.getDestinationType():0);
					if(!(calledAddressImpl1.equals(currentCall.getModifiedCalledAddress())))
	
						ProviderImpl.traceModule.debug("{"+currentCall+"}" + " CallManager.UpdateCallInfo:updating modifiedCalledParty to " + modifiedCalledParty +  "");
					currentCall.setModifiedCalledAddress(calledAddressImpl1);
				}
				
					else{
					// callingAddress is reused as scratch. The original calling address has
					// already been stored by this point.
					callingAddress = getCallingPartyDeviceName(0);
					currentCall.setModifiedCalledAddress(callingAddress);
					ProviderImpl.traceModule.debug("{"+currentCall+"}" + " CallManager.UpdateCallInfo:modifiedCalledParty not available. Setting it to Unknown");
					 
				}
				
			 }
	 
			 //Originalcalled has priority over  currentcalled for called address
			 
			String originalCalled = callInfo.getOriginalParty();
			boolean originalCalledPartyPi=false,originalCalledPartyNamePi=false; 
			String calledPartyPartition =null;
			
			originalCalledPartyPi = callInfo.getOriginalCalledPartyPi();
			originalCalledPartyNamePi = callInfo.getOriginalCalledPartyNamePi();
			calledPartyPartition  = callInfo.getOriginalCalledPartyPartition();
			// With no original called party, the current called number is used together with its
			// own flags and partition.
			if ((originalCalled==null)||(originalCalled.length() == 0)) 
			{
			    originalCalled = callInfo.getCalledParty();
				originalCalledPartyPi = callInfo.getCalledPartyPi();
				originalCalledPartyNamePi=callInfo.getCalledPartyNamePi();
				calledPartyPartition = callInfo.getCalledPartyPartition();
				}
					
			String calledName = callInfo.getCalledPartyName();
			AddressImpl calledAddress=null;
			if(currentCall.getCalledAddress() == null || provider.getJTAPIProperties().getUpdateJtapiCalledWithOriginalCalled())
			{
				// An empty number or an internal 'b' number is replaced by the called name when
				// one exists. For example, "b0012" with name "Sales" looks up "Sales", with both
				// flags forced to true.
				if ((((originalCalled==null)||(originalCalled.length() == 0)|| originalCalled.charAt(0)=='b'))&&((calledName!=null)&&(calledName.length()!= 0)))
				{
					originalCalled=calledName;	
					originalCalledPartyPi = true;
					originalCalledPartyNamePi = true;
				}
				// Only the lookup is conditional. When no number or name is left,
				// setCalledAddressInfo below still runs, with a null address.
				if ((originalCalled != null) && (originalCalled.length() != 0))
					calledAddress=findAddress(originalCalled,calledPartyPartition,0);
	
					currentCall.setCalledAddressInfo(calledAddress,originalCalledPartyPi,originalCalledPartyNamePi);
					//set the called party info here also
					   getCCNCallInfo(callInfo);
						if(ProviderImpl.traceModule.isDebugEnabled())
							ProviderImpl.traceModule.debug("{"+currentCall+"}" + " CalledAddress was null, setting it to " + currentCall.getCalledAddress()); 
				}
	
			currentCall.setGlobalizedCallingParty(callInfo.getGlobalizedCallingParty());
			
			// The returned address is not used here. The call only refreshes the last redirected
			// party on currentCall.
			getCall(callInfo);
	  return callInfo;
	 }
	   
	 /**
	  * Builds the called party info from the original-called DN data. It does nothing when event
	  * or its CCN info is null, and the URL part stays null without an unmodified SIP URL.
	  */
	 private final void getCCNCallInfo(JTAPICallInfo event)
		{
			CiscoUrlInfoImpl eventUrl = null; 
		if((event!=null) && (event.getCCNCallInfo()!=null) && (event.getCCNCallInfo().getOriginalCalledPartyDnInfo()!= null) &&
				(event.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl!=null))
		{
			eventUrl = new CiscoUrlInfoImpl(event.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.host,
				event.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.user,
				event.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.port,
				event.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.transPortType, 
				event.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.urlType);
		}	
		
		//set the called address info 
		if((event!=null) && (event.getCCNCallInfo() != null)){
			currentCall.setCalledPartyInfo(new CiscoPartyInfoImpl(eventUrl,
			 currentCall.getCalledAddress(), event.getCCNCallInfo().getOriginalPartyName(),
			 event.getCCNCallInfo().getUnicodeUnModifiedOriginalCalledPartyDisplayName(),
			 event.getCCNCallInfo().getOriginalCalledPartyLocale(),
			 event.getCCNCallInfo().getOriginalCalledPartyPi(),event.getCCNCallInfo().getOriginalCalledPartyNamePi(),
			 event.getCCNCallInfo().getOriginalCalledPartyDnInfo().getVoiceMailBox(),
			 event.getCCNCallInfo().getOriginalCalledPartyDnInfo().getNumberType()));         
		}
	}
	
	  /**
	   * Returns the known last redirected address when no new party is reported. It returns null
	   * when there is neither a new party nor a known address. Otherwise it looks up and stores
	   * the reported party.
	   */
	  private final AddressImpl getCall(JTAPICallInfo event){
			AddressImpl temp = null ;
			String lastRedirectParty = event.getLastRedirectedParty();
			boolean LastRedirectingPartyPi = event.getLastRedirectingPartyPi();
			boolean LastRedirectingPartyNamePi = event.getLastRedirectingPartyNamePi();
			//keep the known last redirected address when no new one is reported
			if (((lastRedirectParty == null)||(lastRedirectParty.length() == 0)) && currentCall.getLastRedirectedAddress() != null) {
				return (AddressImpl)currentCall.getLastRedirectedAddress();
			}
                        else{  
				if ((lastRedirectParty != null) && (lastRedirectParty.length() > 0)) {
					String tmpStg = "{"+currentCall+"}" + " CallManager.updateLastRedirectedAddress:Setting LastRedirectedParty to " + lastRedirectParty + "";
					ProviderImpl.traceModule.debug(tmpStg);
					temp = findAddress(lastRedirectParty,event.getLastRedirectedPartyPartition(),0);
					currentCall.setLastRedirectedAddressInfo(temp,LastRedirectingPartyPi, LastRedirectingPartyNamePi);
					CiscoUrlInfoImpl defaultLastRedirectingPartyInfoImpl=null;
					// The last redirecting party info is replaced only when the DN info carries an
					// unmodified SIP URL. Otherwise the previous party info stays.
					if (event != null && event.getCCNCallInfo() != null && event.getCCNCallInfo().getlastRedirectingPartyDnInfo() != null && event.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl!=null) {
						defaultLastRedirectingPartyInfoImpl = new CiscoUrlInfoImpl(event.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.host, event.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.user,                       
					event.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.port,event.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.transPortType,
					event.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.urlType);				        
					currentCall.setLastRedirectingPartyInfo(new CiscoPartyInfoImpl(defaultLastRedirectingPartyInfoImpl,currentCall.getLastRedirectedAddress(),
					event.getCCNCallInfo().getLastRedirectedPartyName(),event.getCCNCallInfo().getUnicodeUnModifiedLastRedirectedPartyDisplayName(),
					event.getCCNCallInfo().getLastRedirectingPartyLocale(),
					event.getCCNCallInfo().getLastRedirectingPartyPi(),
					event.getCCNCallInfo().getLastRedirectingPartyNamePi(),
					event.getCCNCallInfo().getlastRedirectingPartyDnInfo().getVoiceMailBox(),
					event.getCCNCallInfo().getlastRedirectingPartyDnInfo().getNumberType()));	   
					}
			 }               
			 else
				{  
					ProviderImpl.traceModule.debug("{"+currentCall+"}" + " CallManager.updateLastRedirectedAddress:LastRedirectedParty not available.");			
			   }
			}
		return temp;
	 }
	   
	  /**
	   * Builds the snapshot event list for currentCall: one CallActive event, then per connection
	   * ConnCreated, a state event and a cause event, and an optional chain event. Then per
	   * terminal connection it adds TermConnCreated and two more events. Two connections with one
	   * terminal connection each and no chain give 1 + 2 × (3 + 3) = 13 events.
	   */
	  final LinkedList snapshotCall(int cause, int cause1, int incallAttemptResult, int codeBlueCause, int reason) {
		     LinkedList ll = new LinkedList();
			   Connection v[] = currentCall.getConnections();
			   
			   // A party info change takes priority over the security status. Either one overrides
			   // the codeBlueCause passed in.
			   if(getCallPtyInfoChg()){
				   codeBlueCause = 207;
			   }else if(getCallSecurityStatus()){
				   codeBlueCause = 212;
			   }
		
		  // When there are no connections, the list stays empty.
		  if (v != null) {
		    CallActiveEvImpl callActiveEv = new CallActiveEvImpl(currentCall,
										 cause,
										 cause1,
							getCalledPartyPartition(reason));
		    ll.addElement(callActiveEv);
		      for (int i = 0; i < v.length; i++) {
			 if (ProviderImpl.traceModule.isDebugEnabled())
			    ProviderImpl.traceModule.debug("{"+currentCall+"}" + " CallManager.snapshotCall: " +
									   v.length +
									   " connections.");
			 ConnCreatedEvImpl connCreated = new ConnCreatedEvImpl((ConnectionImpl)v[i],
									       cause, 
									       cause1,
									       getCalledPartyPartition(reason));
			 ll.addElement(connCreated);

			 ConnEvImpl connEvent = getCallControlState((ConnectionImpl)v[i],
							  cause,
							  cause1,
								reason
							  );
			 ll.addElement(connEvent);

			 ConnEv connEvent2 = getCallCtlCause((ConnectionImpl)v[i],
							   cause,
							   cause1,
							   codeBlueCause,
							   reason
							   );
			 ll.addElement(connEvent2);

			 //send the conference chain added event for chained addresses
			 if(callStateChanged(v[i].getAddress().getName()))
			 {
				 CiscoConferenceChainImpl chain = provider.getConferenceChainFactory().getConferenceChain((ConnectionImpl)v[i]);
				 CiscoConferenceChainAddedEvImpl ev3 = new CiscoConferenceChainAddedEvImpl(chain,
				 v[i],cause, 
				 cause1);
				 ll.addElement(ev3);
			 }
			 
			 TerminalConnection t[] = v[i].getTerminalConnections();
			 // Connections without terminal connections add only their own events.
			 if (t != null) {
				for (int j = 0; j < t.length; j++) {
					TermConnCreatedEvImpl termConnCreated = new TermConnCreatedEvImpl(
					(TerminalConnectionImpl)t[j],
					cause, 
					cause1,
					getCalledPartyPartition(reason));
		
					ll.addElement(termConnCreated);
		
					TermConnEv termConnEv = getCallCtlCauseFromReason((TerminalConnectionImpl)t[j], 
									   cause,
									   cause1,
									   reason
									   );				
					ll.addElement(termConnEv);
					   
					termConnEv = getCallID((TerminalConnectionImpl)t[j], 
								   cause,
								   cause1,
								   codeBlueCause,
								   reason
								   );			       
					ll.addElement(termConnEv);
				}
			 }
		      }
		  }
		  equals(ll.head(), incallAttemptResult);
		  return ll;
	  }
	   
}
