package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.Message;

/**
 * Receives what a ReceiveThread reads from its session: the start, each message, the end.
 */
public interface MessageHandler {

    void sessionStarted(Object session);

    /**
     * Messages of one session arrive on the ReceiveThread in the order they were read.
     */
    void handleMessage(Object session, Message message);

    void sessionEnded(Object session);
}
