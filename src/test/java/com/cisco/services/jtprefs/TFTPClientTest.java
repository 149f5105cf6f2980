/*
 * Uploads files with TFTPClient.oneFileUpload to a one-shot WriteServer on loopback, given as
 * "host:port". oneFileUpload returns null on success, or an error text containing the server's
 * message. The first test sends the default locale file, more than one block long, and compares
 * name, mode and bytes. The second test gets an error answer right after the request.
 */
package com.cisco.services.jtprefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Language tab's upload, as LocaleUpdateThread makes it, to a TFTP server played here. */
public class TFTPClientTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void theLocaleFileIsWrittenToTheAddressTyped() throws Exception {
        JTAPILocaleProperties text = new JTAPILocaleProperties(temp.getRoot() + File.separator);
        // Writes the default locale file, so the work directory path names a file with content.
        text.finalizeDefaultLocaleFile();
        String localeFile = text.getLocaleWorkDirectory();
        WriteServer server = new WriteServer(null);

        assertNull(new TFTPClient().oneFileUpload(localeFile, "127.0.0.1:" + server.port));
        // join waits for the server thread, so its fields and buffer are complete when read.
        server.join(5000);
        assertEquals("jtapilocale.properties", server.fileName);
        assertEquals("octet", server.mode);
        byte[] sent = Files.readAllBytes(new File(localeFile).toPath());
        assertTrue(sent.length > 512);
        assertArrayEquals(sent, server.received.toByteArray());
    }

    @Test
    public void theServersErrorIsReturned() throws Exception {
        // An empty file is enough, since the server answers the request with an error.
        File file = temp.newFile("jtapilocale.properties");
        WriteServer server = new WriteServer("Access violation");

        String error = new TFTPClient().oneFileUpload(file.getPath(), "127.0.0.1:" + server.port);
        assertTrue(error, error.contains("Access violation"));
    }

    /** Takes one write request (RFC 1350): acknowledges every block, or answers the error. */
    private static class WriteServer extends Thread {
        final DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        final int port = socket.getLocalPort();
        final String error;
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        volatile String fileName, mode;

        WriteServer(String error) throws IOException {
            this.error = error;
            // If no request comes within 5 seconds, receive throws and the thread ends.
            socket.setSoTimeout(5000);
            start();
        }

        public void run() {
            DatagramSocket transfer = null;
            try {
                DatagramPacket request = receive(socket);
                String[] fields = new String(request.getData(), 2, request.getLength() - 2,
                        "US-ASCII").split("\0");
                // The request holds the file name and then the mode, each ended by a NUL.
                fileName = fields[0];
                mode = fields[1];
                // the rest goes through a port of its own, the server's transfer ID
                transfer = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
                transfer.setSoTimeout(5000);
                SocketAddress client = request.getSocketAddress();
                if (error != null) {
                    // Error packet: opcode 5, error code 2, message and NUL.
                    byte[] packet = ("\0\5\0\2" + error + "\0").getBytes("US-ASCII");
                    transfer.send(new DatagramPacket(packet, packet.length, client));
                    return;
                }
                // Ack 0 answers the write request, and each data block is acked with the loop's
                // own count, not the number read. With 1300 bytes the blocks are 512, 512 and 276;
                // after ack 3 the last packet has 280 bytes, below 516, so the loop stops.
                for (int block = 0; ; block++) {
                    byte[] ack = {0, 4, (byte) (block >> 8), (byte) block};
                    transfer.send(new DatagramPacket(ack, 4, client));
                    if (block > 0 && request.getLength() < 516) break;
                    request = receive(transfer);
                    // Skips the 4-byte header and keeps only the data.
                    received.write(request.getData(), 4, request.getLength() - 4);
                }
            } catch (IOException e) {
                // The error is only printed; the test then sees missing or short data.
                e.printStackTrace();
            } finally {
                socket.close();
                if (transfer != null) transfer.close();
            }
        }

        private static DatagramPacket receive(DatagramSocket from) throws IOException {
            DatagramPacket packet = new DatagramPacket(new byte[516], 516);
            from.receive(packet);
            return packet;
        }
    }
}
