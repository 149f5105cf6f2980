/*
 * A request holding one provider event filter, whose serializable field list is found once by
 * reflection and shared by every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderChangeEventFilterRequest extends Request {
    public ProviderEventFilter eventFilter;

    private static final Field[] serializableFields = calculateSerializableFields(ProviderChangeEventFilterRequest.class);

    public ProviderChangeEventFilterRequest() {
        super(0, 5);
    }

    /**
     * Returns the shared static array itself rather than a copy.
     */
    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
