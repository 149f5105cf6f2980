package com.cisco.jtapi.extensions;

import java.net.InetAddress;

/** This class encapsulates network and port address on which the device will receive the legitimate RTP stream.
 */
public class CiscoRTPParams {
    /**
     * RTPAddress of this param
     */
    private InetAddress rtpAddress;

    /**
     * RTP port of this param
     */
    private int port;

    /**
     * Constructs a CiscoRTPParams instance
     * @param  rtpAddress The address of this RTP
     * @param  port The port of this RTP
     */
    public CiscoRTPParams(InetAddress rtpAddress, int port) {
	    // The address is stored as given and may be null; every accessor below checks for null
	    // instead of throwing.
	    this.rtpAddress = rtpAddress;
	    this.port = port;
    }

    /** Gets the RTP address of the param
     * @return a InetAddress (cached at instantiation) representing the RTP address
     */
    public final InetAddress getRTPAddress() {
        return rtpAddress;
    }

    /**
     * Gets the RTP Address Host Name
     * @return the RTP Address Host Name
     */
    public final String getRTPAddressHostName() {
	    // A host name lookup may involve name resolution, so this call can block; it returns null
	    // when no address was given.
	    return rtpAddress != null ? rtpAddress.getHostName() : null;
    }

    /**
     * Gets the RTP Address
     * @return the RTP Address
     */
    private String getRTPHostAddress() {
	    // This returns the numeric text form without any lookup, which keeps toString free of name
	    // resolution.
	    return rtpAddress != null ? rtpAddress.getHostAddress() : null;
    }

    /** Gets the RTP address of the param
     * @return a byte array (cached at instantiation) representing the RTP address
     * @see CiscoRTPParams#getRTPAddressHostName
     * @see CiscoRTPParams#getRTPAddress
     */
    public final byte[] getRTPByteAddress() {
        // Returns null when no address is set. Otherwise the array has 4 bytes for IPv4 or 16
        // bytes for IPv6.
        return rtpAddress != null ? rtpAddress.getAddress() : null;
    }

    /** Gets the RTP port of the param
     * @return the RTP port
     */
    public final int getRTPPort() {
        return port;
    }

    /**
     * @return a concise display of RTP address and port
     */
    @Override
    public final String toString() {
	    return "CiscoRTPParams" + getRTPHostAddress() + "/" + getRTPPort();
    }
}
