package com.cisco.jtapi.extensions;

/** The information about a monitor or barge initiator.
 */
public interface CiscoMonitorInitiatorInfo {
    /**
     * Returns the address.
     * @return a Cisco address
     */
    public CiscoAddress getAddress();
    
    /**
     * Returns the terminal name.
     * @return a terminal name
     */
    public String getTerminalName();
    
    /**
     * Returns the monitor initiator call leg handle.
     * @return a handle
     */
    public int getMonitorInitiatorCallLegHandle();
}
