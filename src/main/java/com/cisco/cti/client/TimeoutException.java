package com.cisco.cti.client;

/**
 * The server did not answer a request within the request timeout.
 */
public class TimeoutException extends CCNException {

    /**
     * The failure code is always PROTOCOL_TIMEOUT, and there is no message.
     */
    public TimeoutException() {
        super(CTIFAILURE.PROTOCOL_TIMEOUT);
    }
}
