/*
 * Request of type 130 that names a single device by deviceName rather than by an enumeration
 * handle.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetSingleDeviceInfoRequest extends Request {
    /**
     * This is null after the no-arg constructor; the other constructor stores the given reference.
     */
    public String deviceName;

    private static final Field[] serializableFields = calculateSerializableFields(GetSingleDeviceInfoRequest.class);

    public GetSingleDeviceInfoRequest() {
        super(0, 130);
    }

    public GetSingleDeviceInfoRequest(int sequenceNumber, String deviceName) {
        super(sequenceNumber, 130);
        this.deviceName = deviceName;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
