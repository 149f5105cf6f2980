package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoRouteTerminal;

/**
 * A route point (device type 73): its calls are routed through RouteSessions, and it may be
 * registered for media like a CTI port.
 */
public final class RouteTerminalImpl extends BaseMediaTerminalImpl implements CiscoRouteTerminal
{
	RouteTerminalImpl(ProviderImpl providerImpl, String name, boolean bShared, boolean bPreempt)
	{
		// Adds no state of its own; the shared and preempt flags go to BaseMediaTerminalImpl.
		super(providerImpl, name, bShared, bPreempt);
	}
}
