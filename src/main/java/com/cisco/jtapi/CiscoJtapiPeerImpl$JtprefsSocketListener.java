/*
 * Runs a daemon thread that listens on a TCP port taken from the JTAPI properties. When a client
 * sends the text "jtpref", it reloads those properties and enables or disables each conditional
 * trace in the JTAPI and CTI trace modules to match. run binds the server socket once, then
 * handles one connection at a time, closing it and pausing five seconds before the next accept.
 * kill clears the running flag, which run checks only between connections. The outer peer class
 * can force the same update on its own thread through triggerTraceUpdate.
 */
package com.cisco.jtapi;

import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.TraceModule;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;

class CiscoJtapiPeerImpl$JtprefsSocketListener extends Thread {
    /**
     * Null until run binds it; finalize closes it if it was set.
     */
    private ServerSocket serverSocket;
    /**
     * Read once in the constructor, so changing the notification port in the properties later does
     * not move a listener that is already running.
     */
    private int port;
    /**
     * Checked only at the top of each loop pass. After kill the thread still waits in accept, and
     * it stops only after the next connection has been handled and the five-second pause is over.
     */
    private boolean running = true;
    private JTAPIProperties jtapiProperties;
    private final CiscoJtapiPeerImpl peer;

    CiscoJtapiPeerImpl$JtprefsSocketListener(CiscoJtapiPeerImpl peer, JTAPIProperties jtapiProperties) {
        this.peer = peer;
        this.jtapiProperties = jtapiProperties;
        this.port = this.jtapiProperties.getJTAPINotificationPort();
        // Daemon status lets the JVM exit while this thread is blocked in accept.
        this.setDaemon(true);
    }

    private void closeServerSocket() {
        if (this.serverSocket != null) {
            try {
                this.serverSocket.close();
            } catch (Exception localException) {
                localException.getCause();
            }
        }
    }

    public final void setIsAlive(boolean isAlive) {
        this.running = isAlive;
    }

    public final void kill() {
        this.setIsAlive(false);
    }

    public final void run() {
        try {
            // If binding fails, for example because the port is in use, run returns and no
            // listener runs; nothing retries.
            this.serverSocket = new ServerSocket(this.port);
        } catch (Exception ex) {
            ex.getCause();
            return;
        }
        Socket socket = null;
        InputStream stream = null;
        while (true) {
            if (!this.running) {
                return;
            }
            try {
                try {
                    socket = this.serverSocket.accept();
                    stream = socket.getInputStream();
                    byte[] buffer = new byte[256];
                    // Read until the "jtpref" trigger arrives or the peer closes the connection
                    while (true) {
                        int read = stream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        // Always takes the first six bytes of the buffer. "jtpref\n" arriving in
                        // one read returns 7, matches, and triggers the update. Other data keeps
                        // the loop reading until the client closes and read returns -1.
                        String triggeredAction = new String(buffer, 0, "jtpref".length());
                        if (triggeredAction.equals("jtpref")) {
                            this.updateTraces();
                            break;
                        }
                    }
                    try {
                        if (socket != null) {
                            socket.close();
                        }
                        if (stream != null) {
                            stream.close();
                        }
                        // The pause follows every connection, matched or not, so about one
                        // connection is served every five seconds.
                        Thread.sleep(5000L);
                    } catch (Exception ex) {
                        ex.getCause();
                    }
                } catch (Exception ex) {
                    ex.getCause();
                    try {
                        if (socket != null) {
                            socket.close();
                        }
                        if (stream != null) {
                            stream.close();
                        }
                        Thread.sleep(5000L);
                    } catch (Exception ex1) {
                        ex1.getCause();
                    }
                }
            } catch (Throwable th) {
                try {
                    if (socket != null) {
                        socket.close();
                    }
                    if (stream != null) {
                        stream.close();
                    }
                    Thread.sleep(5000L);
                } catch (Exception ex3) {
                    ex3.getCause();
                }
                // Throwables that are not Exceptions are rethrown after cleanup and end the
                // thread.
                throw th;
            }
        }
    }

    @Override
    protected final void finalize() {
        try {
            super.finalize();
        } catch (Throwable th) {
            th.getCause();
        } finally {
            try {
                super.finalize();
            } catch (Throwable th2) {
                th2.getCause();
            }
        }
        closeServerSocket();
    }

    private void updateTraces() {
        applyTraceSettings(CiscoJtapiPeerImpl.getTraceModule());
        applyTraceSettings(CiscoJtapiPeerImpl.getCtiTraceModule());
    }

    private void applyTraceSettings(TraceModule traceModule) {
        // Properties are reloaded on each call, so one trigger loads them twice, once for each
        // trace module.
        this.jtapiProperties.load();
        Enumeration traces = traceModule.getTraceManager().getTraces();
        if (CiscoJtapiPeerImpl.getTraceModule() != null) {
            // The JTAPI module's count and size settings are reset on both calls, including the
            // call made for the CTI module.
            CiscoJtapiPeerImpl.getTraceModule().resetNumSizeTraceSettings(this.jtapiProperties);
        }
        while (traces.hasMoreElements()) {
            Trace trace = (Trace) traces.nextElement();
            // Traces that are not ConditionalTrace, and conditional traces of other types, keep
            // their current state.
            if (trace instanceof ConditionalTrace) {
                int type = trace.getType();
                ConditionalTrace ctrace = (ConditionalTrace) trace;
                switch (type) {
                    // Types 4 and 6 both follow the WARNING setting.
                    case 4:
                        applyTraceSetting(ctrace, this.jtapiProperties.getTraceValue("WARNING"));
                        break;
                    case 6:
                        applyTraceSetting(ctrace, this.jtapiProperties.getTraceValue("WARNING"));
                        break;
                    case 7:
                        // Event trace: the setting key is the sub-facility followed by _DEBUGGING
                        String traceFacility = trace.getSubFacility();
                        String traceLevel = traceFacility + "_" + "DEBUGGING";
                        applyTraceSetting(ctrace, this.jtapiProperties.getTraceValue(traceLevel));
                        break;
                }
            }
        }
    }

    private void applyTraceSetting(ConditionalTrace ctrace, boolean shouldEnable) {
        if (ctrace == null) {
            return;
        }
        if (shouldEnable) {
            ctrace.enable();
        } else {
            ctrace.disable();
        }
    }

    /**
     * Gives the peer a static way to run the private update. It runs on the caller's thread rather
     * than the listener thread and needs no socket connection.
     */
    final static void triggerTraceUpdate(CiscoJtapiPeerImpl$JtprefsSocketListener listener) {
        listener.updateTraces();
    }
}
