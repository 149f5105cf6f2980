/*
 * Integer codes for a call attribute type, running from NONE at 0 to RECORDING at 3.
 */
package com.cisco.cti.client;

public interface CALLATTRIBUTETYPE
{
    public static final int NONE                    = 0;
    public static final int SILENTMONITOR_INITIATOR = 1;
    public static final int SILENTMONITOR_TARGET    = 2;
    public static final int RECORDING               = 3;
}
