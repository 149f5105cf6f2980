package com.cisco.jtapi.extensions;

import javax.telephony.events.TermConnEv;

/**
 * This event indicates when a notification about the end of monitoring
 * occurs at an endpoint that is being observed.
 *
 */
public interface CiscoTermConnMonitoringEndEv  extends TermConnEv {
    
    /** TermConnMonitoringEndEv ID */
    static final public int ID =  1073762311;
    
    /** Returns an int indicating the type of monitoring
     * @return int value indicating the type of monitoring
     */
    public int getMonitorType();
}
