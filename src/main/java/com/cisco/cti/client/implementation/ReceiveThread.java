package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.Message;
import com.cisco.cti.protocol.MessageInputStream;
import com.cisco.cti.protocol.UnknownMessageException;

import java.io.IOException;

/**
 * Reads the messages of one session and hands each to its handler. When the stream ends or fails
 * the handler hears that the session ended, unless the reading was stopped or the close was
 * expected. A message of an unknown type is skipped.
 */
final class ReceiveThread extends Thread {

    private final MessageInputStream inputStream;

    private final MessageHandler handler;

    private final Object session;

    private boolean receiving = true;

    private boolean closeExpected = false;

    ReceiveThread(MessageInputStream inputStream, MessageHandler handler, Object session) {
        this.inputStream = inputStream;
        this.handler = handler;
        this.session = session;
        // The thread name includes the session's string form, so each session's reader can be told
        // apart.
        setName(session + " ReceiveThread");
    }

    public final void run() {
        // The handler hears of the session before any of its messages.
        handler.sessionStarted(session);
        try {
            while (receiving) {
                Message message;
                try {
                    message = Message.read(inputStream);
                } catch (UnknownMessageException e) {
                    // Only the unknown message is lost; the loop goes on to read the next one from
                    // the same stream.
                    continue;
                }
                handler.handleMessage(session, message);
            }
        } catch (IOException e) {
            // the stream ended or failed
        }
        // The check is made under the lock, so a stopReceiving that comes during the end of the
        // stream suppresses the end notice.
        synchronized (this) {
            if (!receiving || closeExpected)
                return;
            receiving = false;
        }
        // This is called outside the lock, so the handler never runs while holding this thread's
        // monitor.
        handler.sessionEnded(session);
    }

    /**
     * The end of the stream that follows is the close the provider asked for, not a lost session.
     */
    final synchronized void expectClose() {
        closeExpected = true;
    }

    final void stopReceiving() {
        synchronized (this) {
            // The flag is cleared before the stream is closed, so the read failure the close
            // causes is taken as a stop, not a lost session.
            receiving = false;
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            // closing anyway
        }
    }
}
