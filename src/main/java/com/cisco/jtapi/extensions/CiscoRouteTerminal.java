package com.cisco.jtapi.extensions;

/**
 * A terminal of a route point.
 */
public interface CiscoRouteTerminal extends CiscoTerminal {

}
