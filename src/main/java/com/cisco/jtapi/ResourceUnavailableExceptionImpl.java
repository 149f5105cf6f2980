/*
 * Lets code that catches a ResourceUnavailableException read a numeric error code through
 * CiscoJtapiException; the constructors are package-private, so only this package creates it.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.ResourceUnavailableException;

/**
 * ResourceUnavailableException that carries the CTI error code, or -1 when none was given.
 */
public final class ResourceUnavailableExceptionImpl extends ResourceUnavailableException implements CiscoJtapiException {
    private int errorCode = -1;

    ResourceUnavailableExceptionImpl(int type) {
        super(type);
    }

    ResourceUnavailableExceptionImpl(int type, String s) {
        super(type, s);
    }

    /**
     * This is the only constructor that sets the code; the other two leave it at -1.
     */
    ResourceUnavailableExceptionImpl(int type, String s, int errorCode) {
        super(type, s);
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
