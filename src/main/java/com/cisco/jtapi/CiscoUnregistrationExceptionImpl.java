/*
 * Wraps a message in CiscoUnregistrationException; only code in this package can construct one.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoUnregistrationException;

/**
 * Media terminal unregistration failure.
 */
public final class CiscoUnregistrationExceptionImpl extends CiscoUnregistrationException {

    CiscoUnregistrationExceptionImpl(String s) {
        super(s);
    }
}
