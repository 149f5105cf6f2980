package com.cisco.jtapi;

import javax.telephony.callcenter.events.RouteEvent;

/**
 * Given to the route callbacks when a call arrives at the route point and a route must be selected.
 */
public final class RouteEventImpl extends RouteSessionEventImpl implements RouteEvent
{
    /**
     * Package-private; this package creates it for the session that must select a route.
     */
    RouteEventImpl(RouteSessionImpl rs)
    {
        super(rs);
    }
}
