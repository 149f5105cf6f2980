package com.cisco.jtapi.extensions;

/**
 * An address has been added to a terminal
 */
public interface CiscoAddrAddedToTerminalEv extends CiscoProvEv {

    /** AddrAddedToTerminalEv ID */
    static final public int ID = 1073750022;
}
