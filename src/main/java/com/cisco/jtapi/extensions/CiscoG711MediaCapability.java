package com.cisco.jtapi.extensions;

/**
 * The G.711 u-law 64k codec with 30 millisecond packets.
 */
public class CiscoG711MediaCapability extends CiscoMediaCapability {

    /**
     * Constructs a CiscoG711MediaCapability instance.
     */
    public CiscoG711MediaCapability() {
        // Here the packet size is given in milliseconds (30), not in frames.
        super(CiscoRTPPayload.G711ULAW64K, 30);
    }
}
