package com.cisco.jtapi;

import javax.telephony.callcenter.events.RouteEndEvent;

/**
 * Given to the route callbacks when the route session has ended.
 */
public final class RouteEndEventImpl extends RouteSessionEventImpl implements RouteEndEvent
{
    /**
     * Package-private; this package creates it for the session that has ended.
     */
    RouteEndEventImpl(RouteSessionImpl rs)
    {
        super(rs);
    }
}
