/*
 * Opens a provider over TLS once the security entry for user jtapiuser and instance 1 exists.
 * startServer runs the CTI server, the Capf certificate service and a TftpServer that serves the
 * CA certificate under JTAPIProperties.SERVER_CERT_FILE. secure writes the entry into the shared
 * JTAPIProperties, pointing it at those ports and at a temporary folder for key stores. Each test
 * then opens a provider with PROVIDER and checks the stored files, certificateStatus and TFTP
 * requests. stopCapf removes the entry and stops both servers, so the entry does not outlive the
 * test.
 */
package com.cisco.jtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import javax.telephony.Address;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.PlatformException;
import javax.telephony.events.ProvInServiceEv;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Capf;
import standin.CtiServer;

/**
 * The provider opened over TLS with the security option set for the user and instance: the
 * certificates come from the stand-in's certificate server and from a TFTP server played here.
 */
public class SecureConnectionTest extends JtapiJobs {

    private static final String PEER = "com.cisco.jtapi.CiscoJtapiPeerImpl";

    /**
     * The login and InstanceID here must be the same user and instance that secure and stopCapf
     * pass.
     */
    private static final String PROVIDER =
            "127.0.0.1;login=jtapiuser;passwd=secret;InstanceID=1;CertStorePassphrase=storepass";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Capf capf;
    private TftpServer tftp;
    private JTAPIProperties properties;
    private String certPath;

    /**
     * The stand-in's plain port is a free one, not the 2748 the library connects to, so a provider
     * opens only over TLS on 2749.
     */
    @Override
    @Before
    public void startServer() throws Exception {
        server = new CtiServer("stubs/standin/standin.properties", 0);
        server.start();
        capf = new Capf(server);
        capf.start(Capf.PORT);
        // The TFTP server answers only this file name; any other name gets a not-found error.
        tftp = new TftpServer(JTAPIProperties.SERVER_CERT_FILE, capf.getCaCertificate());
        // the settings every peer of this JVM reads
        CiscoJtapiPeerImpl peer = (CiscoJtapiPeerImpl) JtapiPeerFactory.getJtapiPeer(PEER);
        properties = (JTAPIProperties) peer.getJtapiProperties();
        // The trailing separator matters, because file names are appended directly to certPath.
        certPath = temp.getRoot().getPath() + File.separator;
    }

    @After
    public void stopCapf() {
        // Closing the TFTP socket makes its blocked receive throw, which ends the server thread.
        properties.deleteSecurityPropertyForInstance("jtapiuser", "1", "127.0.0.1", certPath);
        tftp.socket.close();
        capf.stop();
    }

    private void secure(String authCode) {
        // Ports go in as strings; the user, instance and host are the ones PROVIDER uses.
        properties.setSecurityPropertyForInstance("jtapiuser", "1", authCode, "127.0.0.1", "" + tftp.port,
                "127.0.0.1", "" + Capf.PORT, certPath, true);
    }

    @Test
    public void opensOverTlsWithTheCertificatesFetchedForTheUserAndInstance() throws Exception {
        secure("12345");
        // Addresses are read only after ProvInServiceEv; the TreeSet sorts the names, so the
        // comparison does not depend on the provider's order.
        provider = JtapiPeerFactory.getJtapiPeer(PEER).getProvider(PROVIDER);
        Events events = new Events();
        provider.addObserver(events);
        events.await(ProvInServiceEv.class);
        Set<String> addresses = new TreeSet<String>();
        for (Address address : provider.getAddresses()) addresses.add(address.getName());
        assertEquals("[1001, 1002, 1003, 1011, 1012, 2001, 3001]", addresses.toString());

        // the settings program's status: the client store of the entry exists
        assertTrue(new File(certPath + properties.getClientCertStore() + "-jtapiuser-1").exists());
        // Each key store carries a "-jtapiuser-1" suffix for its user and instance.
        assertTrue(new File(certPath + "JtapiServerKeyStore-jtapiuser-1").exists());
        assertEquals(Boolean.TRUE, properties.getSecurityPropertyForInstance("jtapiuser", "1")
                .get("certificateStatus"));
    }

    @Test
    public void aWrongAuthenticationCodeIsRefusedAndTheOpenFails() throws Exception {
        // With a wrong code the open fails with PlatformException, the folder stays empty, the
        // status is FALSE, and no TFTP request was made.
        secure("99999");
        try {
            JtapiPeerFactory.getJtapiPeer(PEER).getProvider(PROVIDER);
            fail("opened without certificates");
        } catch (PlatformException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Unable to create provider"));
        }
        assertEquals("[]", Arrays.asList(temp.getRoot().list()).toString());
        assertEquals(Boolean.FALSE, properties.getSecurityPropertyForInstance("jtapiuser", "1")
                .get("certificateStatus"));
        assertEquals(0, tftp.requests);
    }

    /** Serves one file to read requests (RFC 1350, octet mode), block by block. */
    private static class TftpServer extends Thread {
        /**
         * Bound to a free loopback port; port is read after binding and given to secure.
         */
        final DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        final int port = socket.getLocalPort();
        final String name;
        final byte[] content;
        /**
         * Written by the server thread and read by the test thread, hence volatile.
         */
        volatile int requests;

        TftpServer(String name, byte[] content) throws IOException {
            this.name = name;
            this.content = content;
            // As a daemon thread, its blocked receive cannot keep the JVM running; it starts in
            // the constructor.
            setDaemon(true);
            start();
        }

        public void run() {
            try {
                while (true) {
                    DatagramPacket request = receive(socket);
                    requests++;
                    // After the two-byte opcode comes the file name ended by a NUL; the opcode is
                    // not checked, so every datagram counts as a request.
                    String file = new String(request.getData(), 2, request.getLength() - 2, "US-ASCII").split("\0")[0];
                    // Each transfer uses a new port. A missing acknowledgement throws after 5
                    // seconds, and because the catch is outside the loop this stops the whole
                    // server.
                    DatagramSocket transfer = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
                    try {
                        transfer.setSoTimeout(5000);
                        send(transfer, request.getSocketAddress(), file);
                    } finally {
                        transfer.close();
                    }
                }
            } catch (IOException e) {
                // closed
            }
        }

        private void send(DatagramSocket transfer, SocketAddress client, String file) throws IOException {
            if (!file.equals(name)) {
                // A TFTP error packet: opcode 5, error code 1, then the message and a NUL.
                byte[] packet = ("\0\5\0\1" + file + " not found\0").getBytes("US-ASCII");
                transfer.send(new DatagramPacket(packet, packet.length, client));
                return;
            }
            // Blocks count from 1 with 512 bytes each, and a block shorter than 512 ends the
            // transfer. For 1024 bytes, blocks 1 and 2 are full and block 3 has length 0.
            for (int block = 1, offset = 0; ; block++, offset += 512) {
                int length = Math.min(512, content.length - offset);
                byte[] packet = new byte[4 + length];
                // Opcode 3 marks data, with packet[0] left zero; the block number is split into
                // two big-endian bytes.
                packet[1] = 3;
                packet[2] = (byte) (block >> 8);
                packet[3] = (byte) block;
                System.arraycopy(content, offset, packet, 4, length);
                transfer.send(new DatagramPacket(packet, packet.length, client));
                // The acknowledgement is awaited but its content is not checked.
                receive(transfer);
                if (length < 512) return;
            }
        }

        private static DatagramPacket receive(DatagramSocket from) throws IOException {
            // 516 bytes hold a 4-byte header plus a full 512-byte block.
            DatagramPacket packet = new DatagramPacket(new byte[516], 516);
            from.receive(packet);
            return packet;
        }
    }
}
