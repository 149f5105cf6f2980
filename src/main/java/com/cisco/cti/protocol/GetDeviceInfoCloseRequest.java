/*
 * Request of message type 96 that closes a device enumeration, named by enumerationHandle, the
 * same field the fetch request of type 94 carries.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetDeviceInfoCloseRequest extends Request {
    public int enumerationHandle;

    private static final Field[] serializableFields = calculateSerializableFields(GetDeviceInfoCloseRequest.class);

    public GetDeviceInfoCloseRequest() {
        // The no-arg form uses sequence number 0 and leaves enumerationHandle at 0 until it is
        // assigned or decoded.
        super(0, 96);
    }

    public GetDeviceInfoCloseRequest(int sequenceNumber, int enumerationHandle) {
        super(sequenceNumber, 96);
        this.enumerationHandle = enumerationHandle;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
