package com.cisco.jtapi.extensions;

import java.net.InetAddress;

/**
 * The attributes of the RTP input stream of a terminal.
 * @see CiscoTerminal#getRTPInputProperties
 */
public interface CiscoRTPInputProperties {

    InetAddress getLocalAddress();

    /**
     * Port on getLocalAddress where this terminal receives the stream.
     */
    int getLocalPort();

    /** Packet size in milliseconds. */
    int getPacketSize();

    int getPayloadType();
}
