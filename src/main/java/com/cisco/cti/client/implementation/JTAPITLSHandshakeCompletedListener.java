/*
 * Implements the platform's HandshakeCompletedListener to write the peer address, negotiated
 * cipher suite and protocol to the CTI implementation debug trace once a TLS handshake finishes.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CTITraceModule;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

/**
 * Traces the outcome of the TLS handshake with the server.
 */
public class JTAPITLSHandshakeCompletedListener implements HandshakeCompletedListener {

    private final CTITraceModule traceModule;

    public JTAPITLSHandshakeCompletedListener(CTITraceModule traceModule) {
        this.traceModule = traceModule;
    }

    public void handshakeCompleted(HandshakeCompletedEvent event) {
        // The check comes first so the message is only built when that trace is on.
        if (traceModule.ctiImplDebugTraceEnabled())
            traceModule.ctiImplDebugTrace("TLS handshake completed with " + event.getSocket().getInetAddress()
                    + ": cipher suite " + event.getCipherSuite() + ", protocol " + event.getSession().getProtocol());
    }
}
