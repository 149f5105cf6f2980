package com.cisco.cti.protocol;

/**
 * Base class for requests on an open device, addressed by its device handle.
 */
public abstract class DeviceRequest extends Request {
    public int callManagerID;
    public int deviceID;

    /**
     * Leaves the device handle at 0. Subclasses that offer only this form rely on callers setting
     * the fields.
     */
    DeviceRequest(int sequenceNumber, int messageID) {
        super(sequenceNumber, messageID);
    }

    DeviceRequest(int sequenceNumber, int messageID, int callManagerID, int deviceID) {
        super(sequenceNumber, messageID);
        this.callManagerID = callManagerID;
        this.deviceID = deviceID;
    }
}
