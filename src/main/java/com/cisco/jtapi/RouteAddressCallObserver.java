/*
 * Tracks the route sessions of one route address, keyed by a ConnectionIDImpl built from the
 * incoming call's ID and the address's internal connection. callStateChanged passes each call
 * event to the call's CallManager, then opens a session on state 2 or clears one on state 1;
 * callClosed clears as well. A session opens only when the address has a registered RouteCallback,
 * and each RouteSessionImpl runs on its own thread. Sessions leave the table through
 * removeRouteSession, either one at a time or all together when the last callback is cancelled.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.telephony.MethodNotSupportedException;
import javax.telephony.callcenter.RouteCallback;
import javax.telephony.callcenter.RouteSession;

public final class RouteAddressCallObserver extends AddressCallObserver
{
    /**
     * Hashtable from ConnectionIDImpl to RouteSessionImpl; each single get, put or remove is
     * synchronized by the Hashtable itself.
     */
    Hashtable routeSessions;
    
    RouteAddressCallObserver(RouteAddressImpl addr)
    {
        super(addr);
        routeSessions = new Hashtable();
    }

    private final RouteAddressImpl getRouteAddress()
    {
        return (RouteAddressImpl)address;
    }

 
    public final void callStateChanged(ICCNCall call, ICCNCallInfo callInfo,
                                       int state, int cause,
                                       String ani, int shortreason)
    {
        CCNGlobalCallID globalCallID = call.getGlobalCallID();

        // An event for a call the factory does not know is dropped, after its global call ID alias
        // is removed.
        if(callFactory.findCall(globalCallID) == null)
        {
            callFactory.removeAlias(globalCallID);
            return;
        }

        CallManager callManager = getCallManager(call);

        // The CallManager event is posted first; the session step below then takes getCall2 and
        // this address's internal connection from the same CallManager.
        callManager.startCallEvent(call, state, cause, address, ani,
                                new JTAPICallInfo(callInfo, provider),shortreason);
                                
        // state 2 starts a route session, state 1 ends it
        if(state == 2)
        {
                addRouteSession(callManager.getCall2(),
                              callManager.getInternalConnection(address),call);
        }
        else if(state == 1)
        {
            callCleared(new ConnectionIDImpl(call.getCallID(), 
                        callManager.getInternalConnection(address)),callInfo.getReason());
        }
    }

    /**
     * Does nothing when connID is null or no session is stored under it; otherwise the session is
     * given the reason but stays in the table.
     */
    public final void callCleared(ConnectionIDImpl connID,int reason) {
        if(connID != null) {
            RouteSessionImpl res = 
                (RouteSessionImpl)routeSessions.get(connID);
            if(res != null){
                res.onCallCleared(reason);
            }
        }
       
    }

    /**
     * A call with no CallManager is only traced; otherwise the manager is told the call went idle
     * before any matching session is cleared.
     */
    public final void callClosed(ICCNCall call, int reason)
    {
        CallManager callManager = getCallManager(call);
        if(callManager == null) {
            ProviderImpl.traceModule.traceJtapiImpl("RouteAddressCallObserver.callClosed(): CallManager not found");
            return;
        }
        callManager.onCallIdle(call, address, reason);
        callCleared(new ConnectionIDImpl(call.getCallID(), 
                    callManager.getInternalConnection(address)),reason);
    }

    public final void addRouteSession(CallImpl call, ConnectionImpl localConn, ICCNCall incomingCall) {
        RouteCallback[] rCb = null;
        
	try
	{
            // getRouteCallback returns null when no callback is registered, and the exception path
            // also leaves rCb null, so both cases reach the trace at the end and open no session.
            rCb = getRouteAddress().getRouteCallback();
	}
	catch(MethodNotSupportedException e)
	{
	    if(ProviderImpl.traceModule.isMiscTraceEnabled())
    	       ProviderImpl.traceModule.traceMisc(this+": exception to getRouteCallback "+e);
	}

        if(rCb != null) {
            // Sessions are checked and stored under the same ConnectionIDImpl key.
            ConnectionIDImpl connId = new ConnectionIDImpl(incomingCall.getCallID(),localConn);
            // A second state-2 event for the same call and connection finds the key and starts no
            // further session thread.
            if(!routeSessions.containsKey(connId)){
                
                RouteSessionImpl res = new RouteSessionImpl(call, getRouteAddress(),
                                                            localConn);
                if(res != null) {
                    routeSessions.put(connId, res);
                    Thread tmp = new Thread(res,res.getName());
                    tmp.start();
                }
            }
        }else if(ProviderImpl.traceModule.isMiscTraceEnabled())
    	        ProviderImpl.traceModule.traceMisc(this+": no callback registered for Routing");
    }

    /**
     * Returns null rather than an empty array when no session is stored.
     */
    public final RouteSession[] getRouteSessions()
    {
        int sz = routeSessions.size();
        if(sz > 0) {
                Enumeration tmp = routeSessions.elements();
                RouteSession[] rs = new RouteSession[sz];
                int i = 0;
                while(tmp.hasMoreElements()){
                    rs[i]= (RouteSession)tmp.nextElement();
                    i++;
                }
                return rs;
        }
        else {
            return null;
        }
    }

    public final void removeRouteSession(RouteSessionImpl rs)
    {
        routeSessions.remove(rs.getCurrentConnection().getConnectionID());
        rs = null;
    }
    
    /**
     * Runs once the last RouteCallback is cancelled: each session is flagged as callback-ended and
     * then removed through removeRouteSession.
     */
    public final void allRouteCallbackEnded() {
        if(routeSessions.size() > 0) {
            Enumeration tmp = routeSessions.elements();
            while(tmp.hasMoreElements()){
                RouteSessionImpl rs = (RouteSessionImpl)tmp.nextElement();
                rs.markCallbackEnded();
                removeRouteSession(rs);
                rs = null;
            }
        }
    }
    
     public final void endRouteSession(RouteSessionImpl rs){
        removeRouteSession(rs);
        rs = null;
    }
}
