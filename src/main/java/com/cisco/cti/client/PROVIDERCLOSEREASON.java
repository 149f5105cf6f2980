/*
 * Named int codes for why a provider closed, in two runs, 0 to 11 and 100 to 106. Here 0 is
 * REASON_NONE and UNKNOWN is 103, unlike the line reason sets where UNKNOWN is 0, so a zero must
 * not be read as unknown. Being a class, it is read as PROVIDERCLOSEREASON.NAME rather than
 * inherited.
 */
package com.cisco.cti.client;

public class PROVIDERCLOSEREASON  {

    public final static int REASON_NONE                       = 0;
    public final static int HEARTBEAT_MISSED                  = 1;
    public final static int UNEXPECTEDSHUTDOWN                = 2;
    public final static int APPLICATIONREQUEST                = 3;
    public final static int PROVIDEROPENFAILURE               = 4;
    public final static int USERDELETED                       = 5;
    public final static int SUPERPROVIDER_REMOVE              = 6;
    public final static int DUPLICATECERTUSED                 = 7;
    public final static int CAPFINFOUNAVAILABLE               = 8;
    public final static int CERTCOMPROMISED                   = 9;
    public final static int ALLOTHER_REASON                   = 10;
    public final static int UNAUTHORIZEDFORTLS                = 11;
    public final static int LOGINNOTALLOWED                   = 100;
    public final static int LOGINFAILED                       = 101;
    public final static int INCOMPATIBLEPROTOCOL              = 102;
    public final static int UNKNOWN                           = 103;
    public final static int USERNOTAUTHORIZEDFORSECURITY      = 104;
    public final static int CONNECTIONONINVALIDPORT           = 105;
    public final static int RETRY_ATTEMPTS_EXCEEDED           = 106;
}
