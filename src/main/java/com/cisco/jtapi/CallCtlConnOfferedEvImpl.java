/*
 * Call control connection event for a connection being offered. Alongside the arguments passed to
 * the connection event base, it keeps two calling party IP addresses and exposes each through its
 * own getter.
 */
package com.cisco.jtapi;

import java.net.InetAddress;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;

/**
 * Implementation of CallCtlConnOfferedEv; the only connection event that carries the calling
 * party's IPv4 and IPv6 addresses (either may be null).
 */
public final class CallCtlConnOfferedEvImpl extends CallCtlConnEvImpl {
    /**
     * Calling party's IPv4 address as passed to the constructor; no check is made that it is
     * really an IPv4 address.
     */
    InetAddress callingPartyIpAddr;
    /**
     * Calling party's IPv6 address; either of the two may be null, and neither is derived from the
     * other.
     */
    InetAddress callingPartyIpAddr_v6;

    CallCtlConnOfferedEvImpl(Connection c, int cause, int metaCode, Address callingAddress, Terminal callingTerminal,
            Address calledAddress, Address lastRedirectedAddress, int callControlCause, int reason,
            InetAddress callingPartyIpAddr, InetAddress callingPartyIpAddr_v6) {
        super("CallCtlConnOfferedEv", c, cause, metaCode, callingAddress, callingTerminal, calledAddress,
                lastRedirectedAddress, callControlCause, reason);
        // The two addresses are set after super returns, so base class code run from its
        // constructor sees both as null.
        this.callingPartyIpAddr = callingPartyIpAddr;
        this.callingPartyIpAddr_v6 = callingPartyIpAddr_v6;
    }

    public final InetAddress getCallingPartyIpAddr() {
        return callingPartyIpAddr;
    }

    public final InetAddress getCallingPartyIpAddr_v6() {
        return callingPartyIpAddr_v6;
    }

    public final int getID() {
        return 211;
    }
}
