/*
 * Named int codes for why a line went out of service. Here 2 means REHOME_TO_HIGHER_PRIORITY_CM,
 * whereas in LINECLOSEREASON 2 means DEVICE_UNREGISTERED.
 */
package com.cisco.cti.client;

public interface LINEOUTOFSERVICEREASON
{
    public final static int UNKNOWN                                  = 0;
    public final static int CALL_MANAGER_FAILURE                     = 1;
    public final static int REHOME_TO_HIGHER_PRIORITY_CM             = 2;
    public final static int NOCALLMANAGER_AVAILABLE                  = 3;
    public final static int DEVICE_FAILURE                           = 4;
    public final static int DEVICE_UNREGISTERED                      = 5;
    public final static int CTI_MANAGER_FAILURE                      = 0x0101;
}
