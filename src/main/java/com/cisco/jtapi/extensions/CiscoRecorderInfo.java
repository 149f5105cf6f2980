package com.cisco.jtapi.extensions;

/** The information about a recorder initiator.
 *
 */
public interface CiscoRecorderInfo {
    /**
     * Returns the address.
     * @return a Cisco address
     */
    public CiscoAddress getAddress();
    
    /**
     * Returns the terminal name.
     * @return a terminal name
     */
    public java.lang.String getTerminalName();
}
