package com.cisco.jtapi.extensions;

import javax.telephony.events.TermConnEv;

/**
 * This event indicates the monitor or barge initiator.
 */
public interface CiscoTermConnMonitorInitiatorInfoEv  extends TermConnEv {
    
    /** TermConnMonitorInitiatorInfoEv ID */
    static final public int ID =  1073762313;
	
    /** Returns the monitor or barge initiator.
     * @return monitor or barge initiator
     */
    public CiscoMonitorInitiatorInfo getCiscoMonitorInitiatorInfo();
}
