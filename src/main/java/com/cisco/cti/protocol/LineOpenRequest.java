/*
 * Request naming a device, one of its lines and the partition, with a line event filter and an
 * auto-accept status; these fields are read and written in the order declared below.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Opens a line of a device by name and partition; the response carries its line handle.
 */
public final class LineOpenRequest extends Request {
    /**
     * Declaration order is wire order, so reordering or inserting public fields changes the
     * layout; these five take four 8-byte offset-and-length entries and one 4-byte int, 36 bytes
     * of fixed part.
     */
    public String deviceName;
    public String lineName;
    public LineEventFilter eventFilter;
    public int autoAcceptStatus;
    public String partition;

    private static final Field[] serializableFields = calculateSerializableFields(LineOpenRequest.class);

    public LineOpenRequest() {
        super(0, 37);
    }

    public LineOpenRequest(int sequenceNumber, String deviceName, String lineName,
            LineEventFilter eventFilter, int autoAcceptStatus, String partition) {
        super(sequenceNumber, 37);
        this.deviceName = deviceName;
        this.lineName = lineName;
        this.eventFilter = eventFilter;
        this.autoAcceptStatus = autoAcceptStatus;
        this.partition = partition;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
