package com.cisco.jtapi.extensions;

/**
 * The attributes of the RTP input stream of a terminal.
 * @see CiscoTerminal#getRTPInputProperties
 */
public interface CiscoRTPInputProperties {

}
