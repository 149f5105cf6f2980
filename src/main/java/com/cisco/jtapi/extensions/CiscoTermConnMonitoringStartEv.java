package com.cisco.jtapi.extensions;

import javax.telephony.events.TermConnEv;

/**
 *This event indicates when a notification about the start of monitoring
 * occurs at an endpoint that is being observed.
 *
 */
public interface CiscoTermConnMonitoringStartEv  extends TermConnEv {

    /** TermConnMonitoringStartEv ID */
    static final public int ID =  1073762310;

    /** Returns an int indicating the type of monitoring
     * @return int value indicating the type of monitoring
     */
    public int getMonitorType();

}
