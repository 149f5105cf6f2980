package com.cisco.jtapi.extensions;

/**
 * A terminal whose media the application terminates itself (a CTI port).
 */
public interface CiscoMediaTerminal extends CiscoTerminal {

}
