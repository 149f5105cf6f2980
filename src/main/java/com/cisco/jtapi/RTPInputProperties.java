package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoRTPInputProperties;

import java.net.InetAddress;

/**
 * Properties of the RTP stream a terminal receives, as reported when reception starts. The
 * address is null when it could not be resolved.
 */
public final class RTPInputProperties
    implements CiscoRTPInputProperties
{
    InetAddress localAddress;
    int localPort;
    int packetSize;
    int payloadType;
    boolean echoCancellation;
    int bitRate;

    /**
     * The fields are package-visible and can change, which is why applications get the copy
     * constructor's result.
     */
    RTPInputProperties(InetAddress _localAddress, int _localPort, int _packetSize, int _payloadType,
            boolean _echoCancellation, int _bitRate)
    {
        localAddress = _localAddress;
        localPort = _localPort;
        packetSize = _packetSize;
        payloadType = _payloadType;
        echoCancellation = _echoCancellation;
        bitRate = _bitRate;
    }

    /**
     * Copy handed out to applications, so they cannot change the terminal's own one.
     */
    RTPInputProperties(RTPInputProperties p)
    {
        // The three int arguments after the address can be swapped without a compile error, so
        // keep this order in step with the main constructor. The InetAddress is shared, which is
        // harmless because InetAddress is immutable.
        this(p.localAddress, p.localPort, p.packetSize, p.payloadType, p.echoCancellation, p.bitRate);
    }

    public final InetAddress getLocalAddress()
    {
        return localAddress;
    }

    public final int getLocalPort()
    {
        return localPort;
    }

    /**
     * Packet size in milliseconds.
     */
    public final int getPacketSize()
    {
        return packetSize;
    }

    public final int getPayloadType()
    {
        return payloadType;
    }

    public final boolean getEchoCancellation()
    {
        return echoCancellation;
    }

    public final int getBitRate()
    {
        return bitRate;
    }
}
