package com.cisco.cti.client;

/**
 * One codec a media terminal registers with: payload type, frames per packet and bit rate.
 */
public final class CCNMediaCapability
{
    private int payloadType;
    private int maxFramesPerPacket;
    private int bitRate;

    /**
     * The values are stored as given, with no checks. The capability never changes after
     * construction.
     */
    public CCNMediaCapability(int payloadType, int maxFramesPerPacket, int bitRate)
    {
        this.payloadType = payloadType;
        this.maxFramesPerPacket = maxFramesPerPacket;
        this.bitRate = bitRate;
    }

    public final int getPayloadType()
    {
        return payloadType;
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
