/*
 * Names the media registration methods as int constants 0 through 4, one per method, with -1
 * reserved outside that range for an unknown method. The values are consecutive, not single bits:
 * 3 equals STATIC | DYNAMIC numerically, so they cannot be combined as flags.
 */
package com.cisco.cti.client;

/** CTI Media Registration Constants */

public interface CTIMEDIAREGISTRATION
{
     /*              CTI MEDIA REGISTRATION METHODS          */
 
    public static final  int   CTI_MEDIA_REGISTRATION_NONE        =  0x00000000;   
    public static final  int   CTI_MEDIA_REGISTRATION_STATIC      =  0x00000001;
    public static final  int   CTI_MEDIA_REGISTRATION_DYNAMIC     =  0x00000002;
    public static final  int   CTI_MEDIA_REGISTRATION_EXCLUSIVE   =  0x00000003;
    public static final  int CTI_MEDIA_REGISTRATION_INTERNAL_CM_MEDIA  =  0x00000004;

    /*---------------------  INVALID VALUE ---------------------*/
    public static final  int CTI_MEDIA_REGISTRARION_UNKNOWN       = -1 ;
    
}
