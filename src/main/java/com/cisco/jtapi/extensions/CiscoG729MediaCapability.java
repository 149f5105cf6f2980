package com.cisco.jtapi.extensions;

/**
 * The G.729 codec with 30 millisecond packets (three 10 millisecond frames).
 */
public class CiscoG729MediaCapability extends CiscoMediaCapability {

    /**
     * Constructs a CiscoG729MediaCapability instance.
     */
    public CiscoG729MediaCapability() {
        // 3 frames of 10 ms give 30 ms packets.
        super(CiscoRTPPayload.G729, 3);
    }
}
