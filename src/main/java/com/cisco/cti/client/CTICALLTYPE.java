/*
 * Lists call type codes as ints: REGULARCALL is zero and each other value is a distinct single bit
 * from 0x01 to 0x20, so a test such as (type & MONITORCALL) != 0 checks exactly one bit.
 */
package com.cisco.cti.client;

/** This interface represents the different call types.
 */
public interface CTICALLTYPE {

    public static final int REGULARCALL                 = 0x0000;        
    public static final int INTERCOM_ORIGINATOR         = 0x0001;       
    public static final int INTERCOM_TARGET             = 0x0002;       
    public static final int MONITORCALL                 = 0x0004;        
    public static final int MONITORCALL_TARGET          = 0x0008;
    public static final int RECORDEDCALL_AUTOMATIC      = 0x0010;
    public static final int RECORDEDCALL_APPCONTROLLED  = 0x0020;
}
