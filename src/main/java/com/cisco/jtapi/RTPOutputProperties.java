package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoRTPOutputProperties;

import java.net.InetAddress;

/**
 * Properties of the RTP stream a terminal sends, as reported when transmission starts. The
 * address is null when it could not be resolved.
 */
public final class RTPOutputProperties
    implements CiscoRTPOutputProperties
{
    InetAddress remoteAddress;
    int remotePort;
    int packetSize;
    int payloadType;
    int precedenceValue;
    boolean silenceSuppression;
    int maxFramesPerPacket;
    int bitRate;

    /**
     * The fields are package-visible and can change, which is why applications get the copy
     * constructor's result.
     */
    RTPOutputProperties(InetAddress _remoteAddress, int _remotePort, int _packetSize, int _payloadType,
            int _precedenceValue, boolean _silenceSuppression, int _maxFramesPerPacket, int _bitRate)
    {
        remoteAddress = _remoteAddress;
        remotePort = _remotePort;
        packetSize = _packetSize;
        payloadType = _payloadType;
        precedenceValue = _precedenceValue;
        silenceSuppression = _silenceSuppression;
        maxFramesPerPacket = _maxFramesPerPacket;
        bitRate = _bitRate;
    }

    /**
     * Copy handed out to applications, so they cannot change the terminal's own one.
     */
    RTPOutputProperties(RTPOutputProperties p)
    {
        // Four int arguments follow the address, and swapping them would still compile. Keep this
        // order in step with the main constructor. The InetAddress is shared, and it is immutable.
        this(p.remoteAddress, p.remotePort, p.packetSize, p.payloadType, p.precedenceValue,
                p.silenceSuppression, p.maxFramesPerPacket, p.bitRate);
    }

    public final InetAddress getRemoteAddress()
    {
        return remoteAddress;
    }

    public final int getRemotePort()
    {
        return remotePort;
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

    public final int getPrecedenceValue()
    {
        return precedenceValue;
    }

    public final boolean getSilenceSuppression()
    {
        return silenceSuppression;
    }

    public final int getMaxFramesPerPacket()
    {
        return maxFramesPerPacket;
    }

    public final int getBitRate()
    {
        return bitRate;
    }
}
