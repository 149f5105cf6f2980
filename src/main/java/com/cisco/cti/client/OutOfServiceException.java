package com.cisco.cti.client;

/**
 * A request could not be made because the provider is not connected, or the server answered that
 * it is shutting down.
 */
public class OutOfServiceException extends CCNException {

    /**
     * Both constructors use SERVER_SHUTDOWN, even when the provider was simply not connected.
     */
    public OutOfServiceException() {
        super(CTIFAILURE.SERVER_SHUTDOWN);
    }

    public OutOfServiceException(String message) {
        super(CTIFAILURE.SERVER_SHUTDOWN, message);
    }
}
