package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.PlatformException;

/**
 * PlatformException that carries the CTI error code, or -1 when none was given.
 */
public final class PlatformExceptionImpl extends PlatformException implements CiscoJtapiException {
    /**
     * Stays -1 when the one-argument constructor is used.
     */
    private int errorCode = -1;

    PlatformExceptionImpl(String s) {
        super(s);
    }

    PlatformExceptionImpl(String s, int errorCode) {
        super(s);
        this.errorCode = errorCode;
    }

    /**
     * -1 means no CTI error code was given.
     */
    public final int getErrorCode() {
        return errorCode;
    }
}
