package com.cisco.jtapi.extensions;

/**
 * The wideband 256k codec with 10 millisecond packets.
 */
public class CiscoWideBandMediaCapability extends CiscoMediaCapability {

    /**
     * Constructs a CiscoWideBandMediaCapability instance.
     */
    public CiscoWideBandMediaCapability() {
        // The 256k wideband payload, sent in packets of 10 milliseconds each.
        super(CiscoRTPPayload.WIDEBAND_256K, 10);
    }
}
