package com.cisco.jtapi;

import javax.telephony.callcenter.events.ReRouteEvent;

/**
 * Given to the route callbacks when the selected route failed and another must be selected.
 */
public final class ReRouteEventImpl extends RouteSessionEventImpl implements ReRouteEvent
{
    /**
     * Package-private, so only this package creates these events, each for one route session.
     */
    ReRouteEventImpl(RouteSessionImpl rs)
    {
        super(rs);
    }
}
