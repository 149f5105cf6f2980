/*
 * Two transport type codes, TCP as 1 and UDP as 2; zero is unassigned.
 */
package com.cisco.cti.client;

public interface TRANSPORTTYPE {
    
    public final static int TRANSPORT_TYPE_TCP = 1;
    public final static int TRANSPORT_TYPE_UDP = 2;

}
