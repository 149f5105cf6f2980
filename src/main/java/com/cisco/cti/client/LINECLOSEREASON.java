/*
 * Named int codes for why a line closed: UNKNOWN is 0, the others run from 1 to 11 without gaps,
 * and CTI_MANAGER_FAILURE is 0x0101.
 */
package com.cisco.cti.client;

public interface LINECLOSEREASON
{
    public final static int UNKNOWN                                  = 0;
    public final static int CALL_MANAGER_FAILURE                     = 1;
    public final static int DEVICE_UNREGISTERED                      = 2;
    public final static int REHOMING_FAILURE                         = 3;
    public final static int UNDEFINED_LINE                           = 4;
    public final static int DEVICE_REMOVED                           = 5;
    public final static int PROVIDER_CLOSING                         = 6;
    public final static int UNSUPPORTED_PROTOCOL                     = 7;
    public final static int LINE_RESTRICTED                          = 8;
    public final static int NOT_SUPPORTED_MEDIA_TYPE                 = 9;
    public final static int RESET_TIMER_EXPIRED                      = 10;
    public final static int DEVICE_UNSUPPORTED_CONFIGURATION         = 11;
    /**
     * 0x0101 is 257, the same value as ICCNProvider.CTI_MANAGER_FAILURE, and far above the 0 to 11
     * run, so a range check such as reason <= 11 would reject it.
     */
    public final static int CTI_MANAGER_FAILURE                      = 0x0101;
}
