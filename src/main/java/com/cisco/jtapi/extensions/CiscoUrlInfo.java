package com.cisco.jtapi.extensions;

/**
 * Information about a URL: its user, host, port, transport type and URL type.
 */
public interface CiscoUrlInfo {
    /** UDP transport type */
    public static final int TRANSPORT_TYPE_UDP = 0x02;
    /** TCP transport type */
    public static final int TRANSPORT_TYPE_TCP = 0x01;
    /** Unknown url type */
    public static final int URL_TYPE_UNKNOWN = 0x00;
    /** Tel url type */
    public static final int URL_TYPE_TEL = 0x02;
    /** SIP url type */
    public static final int URL_TYPE_SIP = 0x01;

    /**
     * Gets the user component of the URL.
     */
    String getUser();

    /**
     * Gets the host component of the URL.
     */
    String getHost();

    /**
     * Gets the port component of the URL.
     */
    int getPort();

    /**
     * Gets the transport type component of the URL.
     */
    int getTransportType();

    /**
     * Gets the URL type.
     * @return one of URL_TYPE_UNKNOWN, URL_TYPE_TEL and URL_TYPE_SIP
     */
    int getUrlType();

}
