/*
 * Request of type 98 that asks for numEntries more entries of the line enumeration named by
 * enumerationHandle. A reply of type 99 carries the entries back.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Fetches the next entries of a line enumeration.
 */
public final class GetLineInfoFetchRequest extends Request {
    public int enumerationHandle;
    public int numEntries;

    private static final Field[] serializableFields = calculateSerializableFields(GetLineInfoFetchRequest.class);

    public GetLineInfoFetchRequest() {
        super(0, 98);
    }

    /**
     * The arguments are stored in the same order as the fields are declared: enumerationHandle,
     * then numEntries.
     */
    public GetLineInfoFetchRequest(int sequenceNumber, int enumerationHandle, int numEntries) {
        super(sequenceNumber, 98);
        this.enumerationHandle = enumerationHandle;
        this.numEntries = numEntries;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
