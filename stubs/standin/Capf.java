// Stand-in for the telephony server (none can be had here): its certificate authority (CAPF), which
// issues the client certificates, and its TLS port.
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * The stand-in's certificate authority and TLS port. It makes its CA (a key pair and a
 * self-signed certificate) and the server's key with a certificate signed by the CA, then, once
 * started:
 * <ul>
 * <li>answers certificate requests on 127.0.0.1:port as JTAPIProperties.updateServerCertificate
 * makes them: user, instance ID and authentication code (UTF), then the client's X.509 encoded
 * public key (int length, bytes). When the code is the configuration's
 * {@code capf.<login>.<instance>.authCode} it answers "OK", the client certificate it signed and
 * its own certificate (each an int length and DER); otherwise the reason it refuses.</li>
 * <li>listens for TLS on 127.0.0.1:2749 with the server's key, asks for the client's certificate,
 * checks it against its CA and runs a {@link Session} on the connection as on the plain port.</li>
 * </ul>
 * The CA's certificate is what the TFTP server serves ({@link #writeCaCertificate}).
 */
public class Capf {

    public static final int PORT = 3804;

    public static final int TLS_PORT = 2749;

    private static final String CA_NAME = "CN=stand-in CAPF";

    /** of the stores kept in memory only */
    private static final char[] PASSWORD = "standin".toCharArray();

    private final CtiServer server;
    private final KeyPair caKeys;
    private final X509Certificate caCertificate;
    private final KeyPair serverKeys;
    private final X509Certificate serverCertificate;
    private long serial = System.currentTimeMillis();
    private ServerSocket capfSocket;
    private SSLServerSocket tlsSocket;

    public Capf(CtiServer server) throws Exception {
        this.server = server;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        // The CA is generated anew for each Capf, unlike a real server's CA, which lasts across
        // restarts. A client certificate issued before a restart therefore fails the TLS port's
        // check afterwards.
        caKeys = generator.generateKeyPair();
        caCertificate = certificate(CA_NAME, caKeys.getPublic().getEncoded(), true);
        serverKeys = generator.generateKeyPair();
        serverCertificate = certificate("CN=stand-in CTI server", serverKeys.getPublic().getEncoded(), false);
    }

    /** Starts the certificate server on the port and the TLS port. */
    public synchronized void start(int port) throws Exception {
        KeyStore keys = KeyStore.getInstance("JKS");
        keys.load(null, null);
        keys.setKeyEntry("server", serverKeys.getPrivate(), PASSWORD,
                new Certificate[] { serverCertificate, caCertificate });
        KeyStore trust = KeyStore.getInstance("JKS");
        trust.load(null, null);
        trust.setCertificateEntry("ca", caCertificate);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        capfSocket = new ServerSocket();
        capfSocket.setReuseAddress(true);
        capfSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        tlsSocket = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket();
        tlsSocket.setReuseAddress(true);
        tlsSocket.setNeedClientAuth(true);
        tlsSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), TLS_PORT));
        daemon(new Thread("standin capf " + port) {
            public void run() {
                acceptRequests();
            }
        });
        daemon(new Thread("standin accept " + TLS_PORT) {
            public void run() {
                acceptTls();
            }
        });
    }

    public synchronized void stop() {
        close(capfSocket);
        close(tlsSocket);
    }

    /** The CA's certificate, DER encoded */
    public byte[] getCaCertificate() throws Exception {
        return caCertificate.getEncoded();
    }

    /** Writes the CA's certificate (DER) to the file, for a TFTP server to serve. */
    public void writeCaCertificate(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(getCaCertificate());
        } finally {
            out.close();
        }
    }

    private void acceptRequests() {
        try {
            while (true) {
                Socket socket = capfSocket.accept();
                try {
                    answer(socket);
                } catch (Exception e) {
                    System.err.println("stand-in CAPF: " + e);
                } finally {
                    socket.close();
                }
            }
        } catch (IOException e) {
            // the server socket was closed
        }
    }

    private void answer(Socket socket) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        String login = in.readUTF();
        String instance = in.readUTF();
        String authCode = in.readUTF();
        byte[] publicKey = new byte[in.readInt()];
        in.readFully(publicKey);
        String expected = server.properties.getProperty("capf." + login + "." + instance + ".authCode");
        if (expected == null || !expected.trim().equals(authCode)) {
            out.writeUTF("wrong authentication code for " + login + " instance " + instance);
        } else {
            out.writeUTF("OK");
            write(out, certificate("CN=" + login + "-" + instance, publicKey, false).getEncoded());
            write(out, caCertificate.getEncoded());
        }
        out.flush();
    }

    private void acceptTls() {
        try {
            while (true)
                server.serve(tlsSocket.accept());
        } catch (IOException e) {
            // the server socket was closed
        }
    }

    /** A certificate for the subject's public key (X.509 encoded), signed by the CA. */
    private synchronized X509Certificate certificate(String subject, byte[] publicKey, boolean ca)
            throws Exception {
        long now = System.currentTimeMillis();
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(new X500Name(CA_NAME),
                BigInteger.valueOf(serial++), new Date(now - 86400000L), new Date(now + 3650 * 86400000L),
                new X500Name(subject), SubjectPublicKeyInfo.getInstance(publicKey));
        if (ca)
            builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
    }

    private static void write(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static void daemon(Thread thread) {
        thread.setDaemon(true);
        thread.start();
    }

    private static void close(ServerSocket socket) {
        try {
            if (socket != null)
                socket.close();
        } catch (IOException e) {
        }
    }
}
