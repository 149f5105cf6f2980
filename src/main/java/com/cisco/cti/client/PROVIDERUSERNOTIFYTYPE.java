/*
 * Named int codes for provider notification types. All except NONE and DEVICEDELETEDFROMDB are
 * distinct powers of two from 1 to 512. DEVICEDELETEDFROMDB is 9, which equals DEVICEADD |
 * USERDELETED (1 | 8), so a bit test on a combined mask cannot tell them apart.
 */
package com.cisco.cti.client;

// Notif types
public interface PROVIDERUSERNOTIFYTYPE
{
    public final static int NONE                                = 0;
    public final static int DEVICEADD                           = 1;
    public final static int DEVICEREMOVE                        = 2;
    public final static int DEVICECHANGE                        = 4;
    public final static int USERDELETED                         = 8;
    public final static int DEVICEDELETEDFROMDB                 = 9;
    public final static int SUPERPROVIDERCHANGED                = 16;
    public final static int CGPNCHANGED                         = 32;
    public final static int PARKDNMONITORCHANGED                = 64;
    public final static int RECORDINGCHANGED                    = 128;
    public final static int MONITORINGCHANGED                   = 256;
    public final static int IPV6CHANGED                         = 512;
}
