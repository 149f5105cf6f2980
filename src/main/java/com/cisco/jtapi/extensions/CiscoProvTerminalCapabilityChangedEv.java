package com.cisco.jtapi.extensions;

/**
 * The capabilities of some terminals of the provider have changed
 */
public interface CiscoProvTerminalCapabilityChangedEv extends CiscoProvEv {

    /** ProvTerminalCapabilityChangedEv ID */
    static final public int ID = 1073741847;
}
