/*
 * Request of type 39 that replaces the event filter of the line addressed by lineCallManagerID and
 * lineID with a LineEventFilter element.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineChangeEventFilterRequest extends Request {
    public int lineCallManagerID;
    public int lineID;
    /**
     * This is null after the no-arg constructor; the other constructor stores the caller's object
     * without copying it.
     */
    public LineEventFilter eventFilter;

    private static final Field[] serializableFields = calculateSerializableFields(LineChangeEventFilterRequest.class);

    public LineChangeEventFilterRequest() {
        super(0, 39);
    }

    public LineChangeEventFilterRequest(int sequenceNumber, int lineCallManagerID, int lineID,
            LineEventFilter eventFilter) {
        super(sequenceNumber, 39);
        this.lineCallManagerID = lineCallManagerID;
        this.lineID = lineID;
        this.eventFilter = eventFilter;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
