package com.cisco.cti.client.implementation;

/**
 * Identifies an open device by call manager and device id, as the open and register responses
 * return them. The no-argument handle is the shared "closed" sentinel.
 */
public final class DeviceHandle
{
    final int callManagerID;
    final int deviceID;

    DeviceHandle(int callManagerID, int deviceID)
    {
        this.callManagerID = callManagerID;
        this.deviceID = deviceID;
    }

    /**
     * This builds the (0,0) sentinel. It equals any other handle with both fields zero.
     */
    DeviceHandle()
    {
        this(0, 0);
    }

    //////////////////////////////////////////////////////////////////////

    public final boolean equals(Object o)
    {
        if (o != null && (o instanceof DeviceHandle)) {
            final DeviceHandle anotherDeviceHandle = (DeviceHandle)o;
            return (deviceID == anotherDeviceHandle.deviceID
                    && callManagerID == anotherDeviceHandle.callManagerID);
        } else {
            return false;
        }
    }

    public final int hashCode()
    {
        // Only the device id is hashed. This is consistent with equals, and handles that differ
        // only by call manager collide.
        return deviceID;
    }

    public final String toString()
    {
        return "(" + callManagerID + "," + deviceID + ")";
    }

}
