/*
 * Nested element describing one codec by payload type, frames per packet and bit rate; its 12-byte
 * fixed size follows from its three ints.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * One codec a media terminal supports.
 */
public final class MediaCapability extends ProtocolElement {
    public int payloadType;
    public int maxFramesPerPacket;
    public int bitRate;
    private static final Field[] serializableFields = calculateSerializableFields(MediaCapability.class);

    /**
     * Must stay public and argument-free: reading creates each nested instance through it before
     * filling the fields.
     */
    public MediaCapability() {
    }

    public MediaCapability(int payloadType, int maxFramesPerPacket, int bitRate) {
        this.payloadType = payloadType;
        this.maxFramesPerPacket = maxFramesPerPacket;
        this.bitRate = bitRate;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
