/*
 * Three recording configuration codes, 0 to 2, with NONE as zero.
 */
package com.cisco.cti.client;

public interface RECORDCONFIG
{
    public final static int NONE                                   = 0x00000000;
    public final static int AUTOMATIC                              = 0x00000001;
    public final static int APPLICATIONCONTROLLEDCALLBASED         = 0x00000002;
}
