package com.cisco.cti.client;

/**
 * This interface contains constants that describe the type of destination of
 * the call.
 */
public interface DESTINATIONTYPE
{
    /**
     * This is the value returned by ICCNCall.getDestinationType.
     */
    public static final int UNKNOWN         = 0;
    public static final int IN_CLUSTER      = 1;
    public static final int EXTERNAL        = 2;
    public static final int SERVER_CALL     = 3;
}
