package com.cisco.jtapi.extensions;

/**
 * These are the values getProtocol returns. PROTOCOL_NONE, which is 0, covers a terminal with no
 * known protocol.
 */
public interface CiscoTerminalProtocol  {
    /**
     * Terminal Proocol None.
     */
    static final int		PROTOCOL_NONE		= 0;
    
    
    /**
     * Terminal proocol SCCP.
     */
    static final int		PROTOCOL_SCCP		= 1;
    
    
    /**
     * Terminal Protocol SIP.
     */
    static final int		PROTOCOL_SIP		= 2;
    
}
