package com.cisco.jtapi.extensions;

/**
 * Implemented by the exceptions of this library that carry the error code of
 * the CTI request that failed.
 */
public interface CiscoJtapiException {

    /**
     * Returns the error code of the failed request.
     * @return the error code
     */
    public int getErrorCode();
}
