package com.cisco.services.tracing;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * TraceWriter that sends each trace message as one UDP datagram to a syslog collector, in the
 * syslog form "&lt;PRI&gt;message" where PRI is the facility local7 times 8 plus the level.
 */
public final class SyslogTraceWriter extends BaseTraceWriter {

	/** Syslog facility local7 */
	public static final int FACILITY = 23;

	private final int udpPort;

	private InetAddress collector = null;

	private DatagramSocket socket = null;

	/**
	 * If the collector can't be resolved or no socket can be opened, the writer writes nothing;
	 * the reason goes to System.err.
	 */
	public SyslogTraceWriter(int udpPort, String collector) {
		// Level 7, so every level reaches the collector.
		super(7, "com.cisco.tracing.SyslogTraceWriter", "TraceWriter to trace to a syslog collector");
		this.udpPort = udpPort;
		try {
			// On failure both fields stay null, and doPrintln then drops every line.
			this.collector = InetAddress.getByName(collector);
			this.socket = new DatagramSocket();
		} catch (IOException e) {
			System.err.println("SyslogTraceWriter: couldn't open syslog to " + collector + ":" + udpPort + ": " + e);
		}
	}

	/** Implements BaseTraceWriter.doClose() */
	protected final void doClose() {
		// The socket is null when the constructor couldn't open it.
		if (socket != null) socket.close();
	}

	/** Implements BaseTraceWriter.doFlush(); datagrams are sent at once. */
	protected final void doFlush() {
	}

	/** Implements BaseTraceWriter.doPrintln() */
	protected final void doPrintln(String message, int level) {
		if (socket == null) return;
		try {
			// PRI is 23 * 8 + level. For example, level 3 gives "<187>".
			byte[] data = ("<" + (FACILITY * 8 + level) + ">" + message).getBytes("UTF-8");
			socket.send(new DatagramPacket(data, data.length, collector, udpPort));
		} catch (UnsupportedEncodingException e) {
			e.getCause();
		} catch (IOException e) {
			e.getCause(); //ignored so that tracing does not break the caller
		}
	}
}
