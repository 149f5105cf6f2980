package com.cisco.jtapi;

import javax.telephony.MethodNotSupportedException;

/**
 * MethodNotSupportedException thrown by the methods this implementation does not offer.
 */
public final class MethodNotSupportedExceptionImpl extends MethodNotSupportedException {

    /**
     * The constructors are package-private, so only this package creates it.
     */
    MethodNotSupportedExceptionImpl() {
        super();
    }

    MethodNotSupportedExceptionImpl(String s) {
        super(s);
    }
}
