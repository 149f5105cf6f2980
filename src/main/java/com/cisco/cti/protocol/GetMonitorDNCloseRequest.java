/*
 * Request of type 149 that closes the enumeration named by enumerationHandle, the same field the
 * fetch request of type 147 carries.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetMonitorDNCloseRequest extends Request {
    public int enumerationHandle;

    private static final Field[] serializableFields = calculateSerializableFields(GetMonitorDNCloseRequest.class);

    public GetMonitorDNCloseRequest() {
        super(0, 149);
    }

    /**
     * The sequence number comes first, then the type 149 is fixed for Request, and the handle is
     * stored last.
     */
    public GetMonitorDNCloseRequest(int sequenceNumber, int enumerationHandle) {
        super(sequenceNumber, 149);
        this.enumerationHandle = enumerationHandle;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
