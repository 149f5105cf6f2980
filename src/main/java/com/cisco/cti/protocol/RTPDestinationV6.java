/*
 * Nested element that pairs a raw IPv6 address with an RTP port and is embedded in the
 * start-reception and start-transmission events.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * An IPv6 RTP address (16 bytes) and port.
 */
public final class RTPDestinationV6 extends ProtocolElement {
    /**
     * Its length is not checked; Serializer writes as many bytes as it holds, or length -1 when
     * null.
     */
    public byte[] ipAddr_v6;
    public int rtpPort_v6;
    private static final Field[] serializableFields = calculateSerializableFields(RTPDestinationV6.class);

    public RTPDestinationV6() {
    }

    /**
     * Keeps the given array itself.
     */
    public RTPDestinationV6(byte[] ipAddr_v6, int rtpPort_v6) {
        this.ipAddr_v6 = ipAddr_v6;
        this.rtpPort_v6 = rtpPort_v6;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
