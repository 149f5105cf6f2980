package com.cisco.cti.client;

/**
 * This interface defines constants that describe the reasons for why a Device
 * Un-registered.
 */
public interface DEVICEUNREGISTEREDREASON
{
    /**
     * These codes describe why a device unregistered. They are a separate set from the close and
     * out-of-service reasons.
     */
    public static final int UNKNOWN                         =   0;
    public static final int DEVICE_RESET                    =   1;
    public static final int LOGIN                           =   2;
    public static final int LOGOUT                          =   3;
};
