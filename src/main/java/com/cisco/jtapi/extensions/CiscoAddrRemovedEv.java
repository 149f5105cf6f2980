package com.cisco.jtapi.extensions;

/**
 * An address has been removed from the provider's domain
 */
public interface CiscoAddrRemovedEv extends CiscoProvEv {

    /** AddrRemovedEv ID */
    static final public int ID = 1073750020;
}
