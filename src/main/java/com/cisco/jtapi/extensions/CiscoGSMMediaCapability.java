package com.cisco.jtapi.extensions;

/**
 * The GSM codec with 80 millisecond packets (four 20 millisecond frames).
 */
public class CiscoGSMMediaCapability extends CiscoMediaCapability {

    /**
     * Constructs a CiscoGSMMediaCapability instance.
     */
    public CiscoGSMMediaCapability() {
        // 4 frames of 20 ms give 80 ms packets.
        super(CiscoRTPPayload.GSM, 4);
    }
}
