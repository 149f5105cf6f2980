/*
 * Request of type 147 that asks for numEntries more DNInfo entries of the enumeration named by
 * enumerationHandle; a reply of type 148 returns them.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetMonitorDNFetchRequest extends Request {
    public int enumerationHandle;
    public int numEntries;

    private static final Field[] serializableFields = calculateSerializableFields(GetMonitorDNFetchRequest.class);

    /**
     * The no-arg form leaves the sequence number, handle and count all at 0.
     */
    public GetMonitorDNFetchRequest() {
        super(0, 147);
    }

    public GetMonitorDNFetchRequest(int sequenceNumber, int enumerationHandle, int numEntries) {
        super(sequenceNumber, 147);
        this.enumerationHandle = enumerationHandle;
        this.numEntries = numEntries;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
