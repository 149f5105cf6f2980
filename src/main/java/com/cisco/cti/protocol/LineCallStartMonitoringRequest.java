/*
 * Request of type 231 that asks to monitor monitoredDN in partition, from the line and under the
 * global call handle given. It uses monitorType, spanType and monitorCalling as integer options.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCallStartMonitoringRequest extends Request {
    public int lineCallManagerID;
    public int lineID;
    /**
     * This field and callID name the global call under which the monitoring call runs, as in
     * LineCallInitiateRequest.
     */
    public int globalCallManagerID;
    public int callID;
    public String callingParty;
    public String monitoredDN;
    public String partition;
    public int monitorType;
    public int spanType;
    public int monitorCalling;

    private static final Field[] serializableFields = calculateSerializableFields(LineCallStartMonitoringRequest.class);

    public LineCallStartMonitoringRequest() {
        super(0, 231);
    }

    /**
     * The parameters mirror the field order; note the three String fields sit between callID and
     * the three integer options.
     */
    public LineCallStartMonitoringRequest(int sequenceNumber, int lineCallManagerID, int lineID,
            int globalCallManagerID, int callID, String callingParty, String monitoredDN, String partition,
            int monitorType, int spanType, int monitorCalling) {
        super(sequenceNumber, 231);
        this.lineCallManagerID = lineCallManagerID;
        this.lineID = lineID;
        this.globalCallManagerID = globalCallManagerID;
        this.callID = callID;
        this.callingParty = callingParty;
        this.monitoredDN = monitoredDN;
        this.partition = partition;
        this.monitorType = monitorType;
        this.spanType = spanType;
        this.monitorCalling = monitorCalling;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
