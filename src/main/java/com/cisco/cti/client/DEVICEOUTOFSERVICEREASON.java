package com.cisco.cti.client;

/**
 * This interface defines the reasons why a Device became out of service. These
 * constants are returned in the <code>ICCNDeviceEvents.DeviceOutOfService</code>
 * callback.
 */
public interface DEVICEOUTOFSERVICEREASON
{
    /**
     * Here DEVICE_UNREGISTERED is 5, but in DEVICECLOSEREASON it is 2. Reason codes from the two
     * callbacks must not be compared with each other.
     */
    public static final int UNKNOWN                             =   0;
    public static final int CALL_MANAGER_FAILURE                =   1;
    public static final int REHOME_TO_HIGHER_PRIORITY_CM        =   2;
    public static final int NOCALLMANAGER_AVAILABLE             =   3;
    public static final int DEVICE_FAILURE                      =   4;
    public static final int DEVICE_UNREGISTERED                 =   5;
    /**
     * Like the close reason, 0x101 (257) marks a CTI manager failure.
     */
    public static final int CTI_MANAGER_FAILURE                 = 0x00000101;//257
};
