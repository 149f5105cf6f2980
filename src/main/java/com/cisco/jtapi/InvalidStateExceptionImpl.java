/*
 * Carries the object, object type, state and optional message of InvalidStateException, plus a CTI
 * error code that getErrorCode returns.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.InvalidStateException;

/**
 * InvalidStateException (object, object type, state) that carries the CTI error code, or -1 when
 * none was given.
 */
public final class InvalidStateExceptionImpl extends InvalidStateException implements CiscoJtapiException {
    /**
     * -1 means no code was given; the two shorter constructors keep it.
     */
    private int errorCode = -1;

    InvalidStateExceptionImpl(Object object, int objectType, int state) {
        super(object, objectType, state);
    }

    InvalidStateExceptionImpl(Object object, int objectType, int state, String s) {
        super(object, objectType, state, s);
    }

    InvalidStateExceptionImpl(Object object, int objectType, int state, String s, int errorCode) {
        super(object, objectType, state, s);
        // Runs after the field initializer, so the given code, for example 5, replaces -1.
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
