package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Starts an enumeration of the devices of one type; the response carries the enumeration handle.
 */
public final class ProviderGetDeviceInfoRequest extends Request {
    /**
     * The only field of its own, 4 bytes after the Request fields. The response's
     * enumerationHandle then identifies the listing.
     */
    public int deviceType;

    private static final Field[] serializableFields = calculateSerializableFields(ProviderGetDeviceInfoRequest.class);

    public ProviderGetDeviceInfoRequest() {
        super(0, 13);
    }

    public ProviderGetDeviceInfoRequest(int sequenceNumber, int deviceType) {
        super(sequenceNumber, 13);
        this.deviceType = deviceType;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
