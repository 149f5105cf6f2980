/*
 * Lists the int cause codes that a device-closed callback reports, as constants only. The codes
 * run from 0 to 19, with 14 and 18 unassigned, plus one code far above them at 257.
 */
package com.cisco.cti.client;

/**
 * This interface defines the reasons for why a Device got closed. These
 * constants are returned in the <code>ICCNDeviceEvents.DeviceClosed</code>
 * callback.
 */
public interface DEVICECLOSEREASON
{
    public static final int UNKNOWN              	                =   0;
    public static final int CALL_MANAGER_FAILURE                    =   1;
    /**
     * CALL_MANAGER_FAILURE is 1 here as in DEVICEOUTOFSERVICEREASON, but DEVICE_UNREGISTERED is 2
     * here and 5 there, so each callback's code must be read against its own interface.
     */
    public static final int DEVICE_UNREGISTERED                     =   2;
    public static final int REHOMING_FAILURE                        =   3;
    public static final int DEVICE_REMOVED                          =   4;
    public static final int PROVIDER_CLOSING                        =   5;
    public static final int MEDIA_ALREADY_TERMINATED_NONE           =   6;
    public static final int MEDIA_ALREADY_TERMINATED_STATIC         =   7;
    public static final int MEDIA_ALREADY_TERMINATED_DYNAMIC        =   8;
    public static final int SOFTKEY_ENABLE_FAILED                   =   9;
    public static final int MEDIA_CAPABILITY_MISMATCH               =   10;
    public static final int DEVICE_OWNER_NOT_ALIVE                  =   11;
    public static final int UNSUPPORTED_PROTOCOL                    =   12;
    public static final int DEVICE_RESTRICTED                       =   13;
    public static final int DB_INITIALIZATION_ERROR                 =   15;
    public static final int NOT_SUPPORTED_MEDIA_TYPE                =	16;
    public static final int UNSUPPORTED_DEVICE_CONFIGURATION        =   17;
    public static final int IP_ADDRESSING_MODE_MISMATCH				=   19;
    /**
     * Shares its value with DEVICEOUTOFSERVICEREASON.CTI_MANAGER_FAILURE, well above every other
     * close code.
     */
    public static final int CTI_MANAGER_FAILURE                     = 0x00000101;//257
};
