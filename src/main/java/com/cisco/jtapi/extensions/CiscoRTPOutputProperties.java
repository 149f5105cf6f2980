package com.cisco.jtapi.extensions;

/**
 * The attributes of the RTP output stream of a terminal.
 * @see CiscoTerminal#getRTPOutputProperties
 */
public interface CiscoRTPOutputProperties {

}
