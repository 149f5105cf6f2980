/*
 * Passes the cause and message straight to ProviderUnavailableException and adds no state of its
 * own.
 */
package com.cisco.jtapi;

import javax.telephony.ProviderUnavailableException;

/**
 * ProviderUnavailableException with its cause.
 */
public final class ProviderUnavailableExceptionImpl extends ProviderUnavailableException {

    ProviderUnavailableExceptionImpl(int cause, String s) {
        super(cause, s);
    }
}
