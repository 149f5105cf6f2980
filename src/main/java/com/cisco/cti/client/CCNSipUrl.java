package com.cisco.cti.client;

/**
 * The SIP URL of a party, copied from the protocol's PartyDNInfo.
 */
public final class CCNSipUrl
{
    public String user;
    public String host;
    public int port;
    public int transPortType;
    public int urlType;

    /**
     * The fields are public and mutable and are stored without checks.
     */
    public CCNSipUrl(String user, String host, int port, int transPortType, int urlType)
    {
        this.user = user;
        this.host = host;
        this.port = port;
        this.transPortType = transPortType;
        this.urlType = urlType;
    }
}
