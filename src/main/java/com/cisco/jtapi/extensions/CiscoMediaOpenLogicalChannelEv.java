package com.cisco.jtapi.extensions;

/**
 * Interface for Cisco Media Open Logical Channel Event.
 */
public interface CiscoMediaOpenLogicalChannelEv extends CiscoTermEv {

    /**
     * This event ID is a fixed value that applications compare against, so it must not change.
     */
    public static final int ID = 1073758213;

    /**
     * @return the packet size of the opened channel
     */
    public int getPacketSize();

    /**
     * @return the payload type of the opened channel
     */
    public int getPayLoadType();


    /**
     * @return CiscoRTPHandle
     */
    public CiscoRTPHandle getCiscoRTPHandle();

    /**
     * Returns the Media Connection Mode
     * @return the media connection mode
     */
    public int getMediaConnectionMode();
    
    /**
     * Returns the value of the addressing mode for media
     * @return the addressing mode for media
     */
    public int getAddressingModeForMedia();
}
