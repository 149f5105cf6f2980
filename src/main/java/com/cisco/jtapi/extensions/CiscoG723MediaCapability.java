package com.cisco.jtapi.extensions;

/**
 * The G.723.1 codec with 30 millisecond packets (one 30 millisecond frame) at
 * the 6.3k bit rate.
 */
public class CiscoG723MediaCapability extends CiscoMediaCapability {

    /**
     * Bit rate code sent with the capability; 2 asks for the 6.3k rate (the other codecs send 1).
     */
    private final int bitRate;

    /**
     * Constructs a CiscoG723MediaCapability instance.
     */
    public CiscoG723MediaCapability() {
        // One 30 ms frame makes the 30 ms packet; bitRate 2 selects the 6.3k rate.
        super(CiscoRTPPayload.G7231, 1);
        bitRate = 2;
    }

    /** Gets the bit rate
     * @return the bit rate code
     */
    public final int getBitRate() {
        return bitRate;
    }
}
