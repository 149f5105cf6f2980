/*
 * Request of type 94 that asks for numEntries more entries of the device enumeration named by
 * enumerationHandle. Its fields are gathered once per class into serializableFields, and
 * getSerializableFields returns that array.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Fetches the next entries of a device enumeration.
 */
public final class GetDeviceInfoFetchRequest extends Request {
    public int enumerationHandle;
    public int numEntries;

    /**
     * This array is computed once, when the class loads, and every instance shares it; the
     * encoding walks the fields in the order it holds.
     */
    private static final Field[] serializableFields = calculateSerializableFields(GetDeviceInfoFetchRequest.class);

    public GetDeviceInfoFetchRequest() {
        super(0, 94);
    }

    public GetDeviceInfoFetchRequest(int sequenceNumber, int enumerationHandle, int numEntries) {
        super(sequenceNumber, 94);
        this.enumerationHandle = enumerationHandle;
        this.numEntries = numEntries;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
