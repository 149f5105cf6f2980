package com.cisco.jtapi.extensions;

import java.net.InetAddress;

/**
 * The attributes of the RTP output stream of a terminal.
 * @see CiscoTerminal#getRTPOutputProperties
 */
public interface CiscoRTPOutputProperties {

    InetAddress getRemoteAddress();

    /**
     * Port on getRemoteAddress to which this terminal sends the stream.
     */
    int getRemotePort();

    /** Packet size in milliseconds. */
    int getPacketSize();

    int getPayloadType();
}
