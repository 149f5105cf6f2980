package com.cisco.jtapi.extensions;

import javax.telephony.callcenter.events.RouteUsedEvent;

/**
 * The route used event of this library: the route selected for the call has been used.
 */
public interface CiscoRouteUsedEvent extends RouteUsedEvent {

}
