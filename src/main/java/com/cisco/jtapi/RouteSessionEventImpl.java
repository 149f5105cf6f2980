package com.cisco.jtapi;

import javax.telephony.callcenter.RouteSession;

/**
 * Base of the events given to a route callback; each one names the route session it concerns.
 */
public abstract class RouteSessionEventImpl
{
    RouteSessionImpl session;

    RouteSessionEventImpl(RouteSessionImpl rs)
    {
        session = rs;
    }

    /**
     * Returns the session given at construction, typed as the public RouteSession interface.
     */
    public final RouteSession getRouteSession()
    {
        return session;
    }
}
