/*
 * Request naming one device to release; the name goes as UTF-8 bytes with their byte length, and a
 * negative length reads back as null rather than an empty string.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderDeviceDeAcquireRequest extends Request {
    public String deviceName;

    private static final Field[] serializableFields = calculateSerializableFields(ProviderDeviceDeAcquireRequest.class);

    public ProviderDeviceDeAcquireRequest() {
        super(0, 214);
    }

    public ProviderDeviceDeAcquireRequest(int sequenceNumber, String deviceName) {
        super(sequenceNumber, 214);
        this.deviceName = deviceName;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
