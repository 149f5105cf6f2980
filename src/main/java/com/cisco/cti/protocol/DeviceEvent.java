package com.cisco.cti.protocol;

/**
 * Base class for events on an open device, addressed by its device handle.
 */
public abstract class DeviceEvent extends Event {
    public int callManagerID;
    public int deviceID;

    /**
     * Leaves callManagerID and deviceID at 0 until they are assigned directly.
     */
    DeviceEvent(int messageID) {
        super(messageID);
    }

    DeviceEvent(int messageID, int callManagerID, int deviceID) {
        super(messageID);
        this.callManagerID = callManagerID;
        this.deviceID = deviceID;
    }
}
