/*
 * Request naming one device to acquire; the name goes as UTF-8 bytes with their byte length, and a
 * negative length reads back as null.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderDeviceAcquireRequest extends Request {
    public String deviceName;

    private static final Field[] serializableFields = calculateSerializableFields(ProviderDeviceAcquireRequest.class);

    public ProviderDeviceAcquireRequest() {
        super(0, 212);
    }

    public ProviderDeviceAcquireRequest(int sequenceNumber, String deviceName) {
        super(sequenceNumber, 212);
        this.deviceName = deviceName;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
