/*
 * Request of type 43 that places a call from the line given by lineCallManagerID and lineID, using
 * the global call handle in globalCallManagerID and callID. The parties, the userData bytes,
 * deviceName and two call-type values complete it. The reply of type 44 has no fields of its own.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Makes a call from the line, under a global call handle allocated before.
 */
public final class LineCallInitiateRequest extends Request {
    public int lineCallManagerID;
    public int lineID;
    /**
     * This field and callID together form the global call handle; both must already be known when
     * the request is built.
     */
    public int globalCallManagerID;
    public int callID;
    public String callingParty;
    public String calledParty;
    /**
     * The constructor stores the caller's array itself, so changes made to it before encoding show
     * up in the message.
     */
    public byte[] userData;
    public String deviceName;
    public int routeSelectCallType;
    public int initiateCallType;

    private static final Field[] serializableFields = calculateSerializableFields(LineCallInitiateRequest.class);

    public LineCallInitiateRequest() {
        super(0, 43);
    }

    /**
     * The parameters follow the field declaration order exactly, which is also the order the
     * encoding uses.
     */
    public LineCallInitiateRequest(int sequenceNumber, int lineCallManagerID, int lineID,
            int globalCallManagerID, int callID, String callingParty, String calledParty, byte[] userData,
            String deviceName, int routeSelectCallType, int initiateCallType) {
        super(sequenceNumber, 43);
        this.lineCallManagerID = lineCallManagerID;
        this.lineID = lineID;
        this.globalCallManagerID = globalCallManagerID;
        this.callID = callID;
        this.callingParty = callingParty;
        this.calledParty = calledParty;
        this.userData = userData;
        this.deviceName = deviceName;
        this.routeSelectCallType = routeSelectCallType;
        this.initiateCallType = initiateCallType;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
