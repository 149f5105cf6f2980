package com.cisco.jtapi.extensions;

/**
 * An address has been created in the provider's domain
 */
public interface CiscoAddrCreatedEv extends CiscoProvEv {

    /** AddrCreatedEv ID */
    static final public int ID = 1073750017;
}
