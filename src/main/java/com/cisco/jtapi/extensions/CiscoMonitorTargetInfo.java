package com.cisco.jtapi.extensions;

/** The information about a monitor or barge target.
 */
public interface CiscoMonitorTargetInfo {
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
     * Returns the monitor target call leg handle.
     * @return a handle
     */
    public int getMonitorTargetCallLegHandle();
}
