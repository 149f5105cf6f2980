package com.cisco.jtapi;
import com.cisco.cti.client.ICCNCall;
import java.util.Hashtable;

public final class CallManager
{
    ProviderImpl provider;
    CallImpl currentCall;
    
    // Taken from the provider when the manager is created.
    final boolean INITIAL_CAUSE;
    
    Hashtable addressConnections = new Hashtable();
    
    Hashtable TYPE = new Hashtable();
    
    private Hashtable addConnection = new Hashtable();
    
    EventVector addElement = new EventVector();
    
    int addPartyInfo = 136;
    
    boolean append = false;
    
    TransferManager transferManager = null;
    
    boolean conferenceFlag = false;
    
    boolean callAttributeType = false;
    
    ConferenceManager callCleared = null;
    
    boolean callID = true;
    
    boolean callId = false;
    
    CallFactory callReason;
    
    int callState;
    
    boolean callStateCause = false;
    
    AddressImpl[] callStateChanged = null;
    
    int[] charAt = null;
    
    CallManager ( ProviderImpl provider, CallImpl call )
    {        
        this.provider = provider;
        this.currentCall = call;
        this.callReason = provider.getCallFactory();
        // Read once here, so later provider changes are not seen.
        this.INITIAL_CAUSE = provider.isRollOverModeObserved();
    }
    
    final CallImpl getCall2()
    {
        return currentCall;
    }
    
    /**
     * Dispatches a call event; the reason is taken from the call info.
     */
    final void startCallEvent( ICCNCall msg, int chgd, int cause, AddressImpl addr, String name, JTAPICallInfo info, int callID )  
    {
        dispatchCallEvent( msg, chgd, cause, addr, endpointType(cause), elements(cause), 
                           name, -1, info, currentCall.callSecurityStatus );
    }
    
    /**
     * Just like startCallEvent but with an explicit reason
     */
    final void startCallEventWithReason( ICCNCall msg, int chgd, int cause, AddressImpl addr, String name, int reason, JTAPICallInfo info )
    {
        dispatchCallEvent( msg, chgd, cause, addr, endpointType(cause), elements(cause),
                           name, reason, info, currentCall.callSecurityStatus );
    }
    
    
    /**
     * Internal dispatch for call events.
     */
     final synchronized void dispatchCallEvent( ICCNCall msg, int chgd, int cause,
                                                AddressImpl addr,
                                                int endpointType, int elements, String name, int reason, JTAPICallInfo info,
                                                int callID )
    {        
        if ( ProviderImpl.traceModule.isTraceEnabled() )
        {
            if ( INITIAL_CAUSE )
			{
            }
        }
            
        // A reason of -1 means none was given, so it is read from info. startCallEvent always
        // passes -1, so info must not be null on that path.
        if ( reason == -1 )
        {        
           reason = info.getReason();
        }        
        
        elements = getCalledPartyName(elements, reason);        
                
        Event evt = EventList.eventIdToEvent(chgd);
	
        // Every change id must map to an event in EventList.
        Assert.check( currentCall.getCallID(), (evt!=null), "event != null" );
	
	   INITIAL_CAUSE( msg, chgd, cause, addr, endpointType, elements, name, reason, info, callID );

       // A change id of 1 skips the terminal lookup.
       if ( chgd != 1 )
           getAvailableTerminal(msg, info, addr);
       
       TYPE();
       getCallSelectStatus();	
    }
    
    /**
     * Resolve a calling or called party's PI status
     */
    private final int resolvePartyIndicator( JTAPICallInfo info, AddressImpl addr )
    {
       AddressImpl calledAddr = (AddressImpl)currentCall.getCalledAddress();
       AddressImpl callingAddr = (AddressImpl)currentCall.getCallingAddress();
       // Defaults to 1 when info or addr is null, or when addr is neither the called nor the
       // calling address. Otherwise it is 2 if that party's PI flag is set and 3 if not.
       int retCode = 1;
       
       if ( (info == null) || (addr == null) )
           return retCode;
       
       // The called address is checked first, so it wins if addr equals both.
       if ( addr.equals(calledAddr) )
       {            
          retCode = (info.getCalledPartyPi() ? 2 : 3);
       }
       else if ( addr.equals(callingAddr) )
       {                
          retCode = (info.getCallingPartyPi() ? 2 : 3);
       }       
       return retCode;       
    }
    
}
