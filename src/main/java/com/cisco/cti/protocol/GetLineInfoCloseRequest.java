/*
 * Request of type 100 that closes a line enumeration, named by enumerationHandle, the same field
 * the line fetch request of type 98 carries.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetLineInfoCloseRequest extends Request {
    public int enumerationHandle;

    private static final Field[] serializableFields = calculateSerializableFields(GetLineInfoCloseRequest.class);

    public GetLineInfoCloseRequest() {
        super(0, 100);
    }

    public GetLineInfoCloseRequest(int sequenceNumber, int enumerationHandle) {
        // The sequence number goes first and the type 100 second, the order Request's constructor
        // expects.
        super(sequenceNumber, 100);
        this.enumerationHandle = enumerationHandle;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
