/*
 * Implements a route address whose RouteCallbacks, held in a guarded list of at most ten, decide
 * whether routing is active. Registering a callback opens the address's terminals, enables soft
 * key events where a terminal asks for them, and enables call events. Cancelling the last callback
 * ends every session in the RouteAddressCallObserver made by createCallObserver, and call events
 * are turned off when onlyAddressObservers reports true. The sessions live in that observer, which
 * this class queries and asks to end them.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

import javax.telephony.MethodNotSupportedException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.RouteCallback;
import javax.telephony.callcenter.RouteSession;
import javax.telephony.capabilities.AddressCapabilities;

/**
 * This is the Route Address Implementation Class. This is an Intranode 
 * Address.
 */

public final class RouteAddressImpl extends IntraProviderAddress implements RouteAddress
{
    /**
     * Every read and write of the callback list synchronizes on the list itself.
     */
    VectorLight routeCallbacks;
    /**
     * Set only by createCallObserver and null until then; getActiveRouteSessions and
     * endRouteSession check for that null.
     */
    RouteAddressCallObserver callObserver;

    RouteAddressImpl(String name, String dn, ProviderImpl provider)
    {
        super(name, dn, provider);
        routeCallbacks = new VectorLight();
    }

    final AddressCallObserver createCallObserver()
    {
        callObserver = new RouteAddressCallObserver(this);
        return callObserver;
    }

    /**
     * An address with route callbacks reports observers even when the superclass has none.
     */
    final boolean hasCallObservers()
    {
        synchronized(routeCallbacks)
        {
            return !routeCallbacks.isEmpty() || super.hasCallObservers();
        }
    }

    /**
     * Closing is allowed only once every route callback has been cancelled and the superclass also
     * agrees.
     */
    final boolean canClose()
    {
        synchronized(routeCallbacks)
        {
            return routeCallbacks.isEmpty() && super.canClose();
        }
    }

    public final void registerRouteCallback(RouteCallback cb)
        throws ResourceUnavailableException, MethodNotSupportedException
    {
        if(ProviderImpl.traceModule.isJtapiTraceEnabled())
            provider.traceRequest("[" + this + "]Request: registerRouteCallback(" + cb + ")");
        
        // A null callback fails with reason code 1 and an eleventh registration fails with code 2,
        // so at most ten callbacks are held; duplicates are not checked and each counts
        // separately.
        if(cb == null)
            throw new ResourceUnavailableExceptionImpl(1);
                                                                
        synchronized(routeCallbacks)
        {
            if(routeCallbacks.size() >= 10)
                throw new ResourceUnavailableExceptionImpl(2);  // Resource unavailable 
            routeCallbacks.addElement(cb);
        }

        ProviderImpl.traceModule.traceMisc("External RouteCallback added");
        // Failures in terminal and event setup are only traced, and only while JTAPI trace is on;
        // the callback stays registered and no exception reaches the caller.
        try
        {
            openAllTerminals();
	     Enumeration en = lineTerminals.elements();
            while(en.hasMoreElements()){
               TerminalImpl terminal =(TerminalImpl)en.nextElement();
               if(terminal.shouldEnableSoftKeyEvents())
		     terminal.enableSoftKeyEvents();
            }
            enableCallEvents();
        }
        catch(Exception e)
        {
            if(ProviderImpl.traceModule.isJtapiTraceEnabled())
                provider.traceRequest("[" + this + "]" + e);
        }
    }

    public final void cancelRouteCallback(RouteCallback cb)
        throws MethodNotSupportedException
    {
        if(ProviderImpl.traceModule.isJtapiTraceEnabled())
            provider.traceRequest("[" + toPrintString() + "]Request: cancelRouteCallback(" + cb + ")");
        
        // A null callback skips the removal, but the state update and event teardown below still
        // run.
        if(cb != null)
        {
            synchronized(routeCallbacks)
            {
                routeCallbacks.removeElement(cb);
                ProviderImpl.traceModule.traceMisc("External RouteCallback removed");
                // Removing the last callback ends all sessions through the observer while the list
                // lock is still held.
                if(routeCallbacks.size() == 0)
                {
                    ProviderImpl.traceModule.traceMisc("Internal RouteCallObserver removed");
                    callObserver.allRouteCallbackEnded();
                }
            }
        }

        updateState();

        Enumeration en = lineTerminals.elements();
        while(en.hasMoreElements()){
                TerminalImpl terminal =(TerminalImpl)en.nextElement();
                if(terminal.shouldDisableSoftKeyEvents())
                        terminal.disableSoftKeyEvents();
        }

        
        if(onlyAddressObservers())
            disableCallEvents();
    }

    /**
     * Returns a new array copied from the list, or null when it is empty;
     * RouteAddressCallObserver.addRouteSession treats that null as a reason to open no session.
     */
    public final RouteCallback[] getRouteCallback()
            throws MethodNotSupportedException
    {
        synchronized(routeCallbacks)
        {
            int numOfCallback = routeCallbacks.size();
            RouteCallback[] routeCallback;
            if(numOfCallback == 0)
            {
                    return null;
            }else
            {
                    routeCallback = new RouteCallback[numOfCallback];
                    routeCallbacks.copyInto(routeCallback);
                    return routeCallback;
            }
       }
    }

    /**
     * Null when no observer has been created or when it holds no sessions.
     */
    public final RouteSession[] getActiveRouteSessions()
	    throws MethodNotSupportedException
    {
        if(callObserver != null)
            return callObserver.getRouteSessions();
        else
            return null;    
    }

    public final void endRouteSession(RouteSessionImpl rs){
        if(ProviderImpl.traceModule.isJtapiTraceEnabled())
            provider.traceRequest("[" + toPrintString() + "]Request: endRouteSession(" + rs + ")");
        
        if(callObserver != null){
            callObserver.endRouteSession(rs);
        }

    }

    public final AddressCapabilities getCapabilities()
    {
        return new RouteAddrCaps();
    }

    /**
     * Reports ending a route session as supported, the one capability this subclass overrides.
     */
    private class RouteAddrCaps extends IntraProviderAddress.AddrCaps
    {
        public boolean canEndRouteSession()
        {
            return true;
        }
    }
}
