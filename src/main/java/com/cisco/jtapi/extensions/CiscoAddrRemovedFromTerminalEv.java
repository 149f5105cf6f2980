package com.cisco.jtapi.extensions;

/**
 * An address has been removed from a terminal
 */
public interface CiscoAddrRemovedFromTerminalEv extends CiscoProvEv {

    /** AddrRemovedFromTerminalEv ID */
    static final public int ID = 1073750023;
}
