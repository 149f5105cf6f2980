/*
 * Lists the int codes for device types, as constants only. Most codes are small and grouped by
 * tens, such as stations from 1 to 12, access devices at 30 to 41 and route objects at 90 and 91,
 * while four station models sit in a separate block from 20000 to 20003. No constant uses 0, so 0
 * matches none of them.
 */
package com.cisco.cti.client;

/**
 * This interface descibes all device types that are supported by the CTI APIs.
 */
public interface DEVICETYPE
{
    /**
     * Codes 9, 11 and 13 to 19 are unassigned, so the station group is not a continuous range.
     */
    public static final int STATION30SPPLUS             = 1;
    public static final int STATION12SPPLUS             = 2;
    public static final int STATION12SP                 = 3;
    public static final int STATION12                   = 4;
    public static final int STATION30VIP                = 5;
    public static final int STATIONTELECASTER           = 6;
    public static final int STATIONTELECASTERMGR        = 7;
    public static final int STATIONTELECASTERBUS        = 8;
    public static final int STATIONVGC                  = 10;
    public static final int STATIONATA                  = 12;
    public static final int VIRTUAL30SPPLUS             = 20;
    public static final int ANALOGACCESS                = 30;
    public static final int DIGITALACCESSPRI            = 40;
    public static final int DIGITALACCESST1             = 41;
    public static final int CONFERENCEBRIDGE            = 50;
    public static final int H225                        = 60;
    public static final int MUSICONHOLD                 = 70;
    public static final int PILOT                       = 71;
    public static final int CTIPORT                     = 72;
    public static final int CTIROUTEPOINT               = 73;
    public static final int VOICEINBOX                  = 80;
    public static final int VOICEINBOXADMIN             = 81;
    public static final int LINEANNUNCIATOR             = 82;
    public static final int APPCONTROLLEDCONFERENCEBRIDGE = 84;
    public static final int ROUTEPOINT                  = 90;
    public static final int ROUTEGROUP                  = 91;
	public static final int LOADSIMULATOR               = 100;
    /**
     * This block starts at 20000, far above LOADSIMULATOR at 100, so a range check over the small
     * codes does not cover these four models.
     */
    public static final int STATION7905					= 20000;
    public static final int STATION7902 				= 20001;
    public static final int STATION7912 				= 20002;
    public static final int STATION7935 				= 20003;
};
