package com.cisco.services.alarm;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Sends each alarm over TCP to the alarm service at host:port: it connects, writes the alarm as
 * one UTF-8 line ending in '\n' and closes the connection.
 */
public final class DefaultAlarmWriter implements AlarmWriter {

    private final InetAddress address;
    private final int port;

    /** Connect and write timeout in milliseconds */
    private final int timeout;

    /**
     * @param port the port of the alarm service
     * @param host the host name or address of the alarm service
     * @param timeoutSeconds how long connecting and writing may take
     */
    public DefaultAlarmWriter(int port, String host, int timeoutSeconds) throws UnknownHostException {
        // The host is resolved once, here. An unknown host fails the construction, not each write.
        this.address = InetAddress.getByName(host);
        this.port = port;
        // Seconds become milliseconds, so 5 gives 5000.
        this.timeout = timeoutSeconds * 1000;
    }

    public final void write(String alarm) throws IOException {
        // Each alarm gets a new connection. The finally block closes it even when connecting or
        // writing fails.
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(address, port), timeout);
            socket.setSoTimeout(timeout);
            OutputStream out = socket.getOutputStream();
            out.write((alarm + "\n").getBytes("UTF-8"));
            out.flush();
        } finally {
            socket.close();
        }
    }
}
