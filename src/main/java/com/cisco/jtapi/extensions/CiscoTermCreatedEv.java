package com.cisco.jtapi.extensions;

/**
 * A terminal has been created in the provider's domain
 */
public interface CiscoTermCreatedEv extends CiscoProvEv {

    /** TermCreatedEv ID */
    static final public int ID = 1073745921;
}
