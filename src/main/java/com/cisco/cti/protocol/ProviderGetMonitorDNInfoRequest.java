/*
 * Request starting that enumeration with one int scope, the only field, adding 4 bytes to the
 * fixed part.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Starts an enumeration of the park numbers to monitor.
 */
public final class ProviderGetMonitorDNInfoRequest extends Request {
    public int scope;

    private static final Field[] serializableFields = calculateSerializableFields(ProviderGetMonitorDNInfoRequest.class);

    public ProviderGetMonitorDNInfoRequest() {
        super(0, 145);
    }

    /**
     * The scope is sent as given, with no range check here.
     */
    public ProviderGetMonitorDNInfoRequest(int sequenceNumber, int scope) {
        super(sequenceNumber, 145);
        this.scope = scope;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
