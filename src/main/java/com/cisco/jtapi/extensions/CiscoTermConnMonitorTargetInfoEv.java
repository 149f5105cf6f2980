package com.cisco.jtapi.extensions;

import javax.telephony.events.TermConnEv;

/**
 * This event indicates the monitor or barge target.
 */
public interface CiscoTermConnMonitorTargetInfoEv  extends TermConnEv {
    
    /** TermConnMonitorTargetInfoEv ID */
    static final public int ID =  1073762314;
    
    /** Returns the monitor or barge target.
     * @return monitor or barge target
     */
    public CiscoMonitorTargetInfo getCiscoMonitorTargetInfo();
}
