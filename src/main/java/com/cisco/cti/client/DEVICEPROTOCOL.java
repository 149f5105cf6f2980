package com.cisco.cti.client;

/** 
 * This interface contains the various protocol types used by various Devices.
 */

public interface DEVICEPROTOCOL
{
	/**
	 * NONE is 0, for a device with no protocol. This is the protocol value passed to
	 * RegisterDevice and reported by DeviceInService.
	 */
	public static final int NONE	    		=	0;
    public static final int SCCP				=	1;			
    public static final int SIP			        =	2;	
}
