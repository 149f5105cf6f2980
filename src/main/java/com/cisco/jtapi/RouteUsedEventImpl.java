package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoRouteUsedEvent;

import javax.telephony.Address;
import javax.telephony.Provider;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;

/**
 * The RouteUsedEvent Interface contains the following methods: <br>
 *  getRouteUsed <br>
 *  getRouteSelectedIndex <br>
 */

public final class RouteUsedEventImpl extends RouteSessionEventImpl implements CiscoRouteUsedEvent
{
    CallImpl call;
    RouteSessionImpl routeSession;
    String routeAddressName;
    int routeSelectedIndex;

    /**
     * The call is read from the session once here; getRouteUsed and getDomain rely on it.
     */
    RouteUsedEventImpl(RouteSessionImpl rs, String routeAddr, int routeSel)
    {
        super(rs);
        routeSession = rs;
        call = (CallImpl)routeSession.getCall();
        routeAddressName = routeAddr;
        routeSelectedIndex = routeSel;
    }
    
    /**
     * This method returns the destination address to which the route call was sent,
     * as selected by the RouteCallBack
     * @return Address returns the address
     **/
    public final javax.telephony.Address getRouteUsed(){
        // Resolves the chosen destination by name on every call, so the result can change as the
        // CallManager's addresses change.
        return call.callManager.findAddress(routeAddressName, null, 0);
    }

    /**
     * @return int returns an index identifying the destination to which the route call was sent,
     * as selected by the RouteCallBack
     */
    public final int getRouteSelectedIndex(){
        return routeSelectedIndex ;
    }

    /**
     * Returns the Terminal originating the incoming call
     * @return Terminal
     */
   public final javax.telephony.Terminal getCallingTerminal(){
        return (call.getCallingTerminal());
    }

     /** Returns the Address originating the incoming call
     * @return Address
     */
    public final javax.telephony.Address getCallingAddress()
    {
        return (call.getCallingAddress());
    }

    /**
     * True only when the session is in state 2 and the routed-to name matches an address of this
     * provider; a ResourceUnavailableException yields false.
     */
    public final boolean getDomain()
    {
        Assert.preCondition(routeSession, call.getProvider().getState() == Provider.IN_SERVICE, "Provider In Service");

        if(routeSession.getState() == 2)
        {
            try{
                Address[] addresses  = call.getProvider().getAddresses();
                for(int i=0; i<addresses.length; i++){
                    if(addresses[i].getName().equals(routeAddressName))
                        return true;
                }
                return false;
            }catch(ResourceUnavailableException e){
                ProviderImpl.traceModule.traceJtapiImpl("Exception in provider.getAddresses() "+e.toString());
                return false;
            }
        }else return false;
    }

    public final String toString()
    {
        return "RouteUsedEvent";
    }
}
