/*
 * Builds a TLS socket factory from JKS key stores that are read from files named by appending a
 * store name and suffixes to a root path. The first overload loads a trust store and a separate
 * client key store. The second loads one store and uses it for both the key manager and the trust
 * manager. Both overloads resolve clientAppUserID as a host name, write the store paths and any
 * failure into the caller's message buffer, and turn every failure into an IOException that
 * carries only the cause's message.
 */
package com.cisco.cti.client.implementation;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class JTAPISSLSocketFactory {

    /**
     * Store names are joined to CertRootPath with no separator, so the root must end with one;
     * e.g. root /certs/, app App and instance 1 give /certs/JtapiClientKeyStore-App-1.
     */
    private static String clientStoreName = "JtapiClientKeyStore";

    /**
     * Default store password, used when the caller passes a null or empty password.
     */
    private static char[] clientStorePassword = "CLIENT_KEYSTORE_PASSWORD".toCharArray();

    private static String serverStoreName = "JtapiServerKeyStore";

    private static char[] serverStorePassword = "SERVER_KEYSTORE_PASSWORD".toCharArray();

    private static String lineSeparator = System.getProperty("line.separator");

    private JTAPISSLSocketFactory() {

    }

    public static final SSLSocketFactory getFactoryInstance(String CertRootPath,
            String password, String clientAppUserID, String clientAppName,
            String clientAppInstId, StringBuffer ctiMessageBuf)
            throws IOException {
        SSLContext ctx = null;
        InetAddress inetAddress = null;
        // A non-empty password replaces both static passwords, and they then apply to every later
        // call in the process, including calls made with no password.
        if (password != null && password.length() != 0) {
            clientStorePassword = password.toCharArray();
            serverStorePassword = password.toCharArray();
        }
        try {
            // Resolved even when a password is given and the address goes unused, so an unknown
            // name still fails the call.
            inetAddress = InetAddress.getByName(clientAppUserID);
            ctx = SSLContext.getInstance("TLS");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");

            KeyStore ksTrust = KeyStore.getInstance("JKS");
            KeyStore ksKeys = KeyStore.getInstance("JKS");
            String clientCertStorePath = null;
            String serverCertStorePath = null;
            // With a password, the trust store is named per application and instance; without one,
            // it is named by the resolved IP address, e.g. JtapiServerKeyStore-10.0.0.5.
            if (password != null && password.length() != 0) {
                serverCertStorePath = CertRootPath + serverStoreName + "-"
                        + clientAppName + "-" + clientAppInstId;
            } else {
                serverCertStorePath = CertRootPath + serverStoreName + "-"
                        + inetAddress.getHostAddress();
            }
            clientCertStorePath = CertRootPath + clientStoreName + "-"
                    + clientAppName + "-" + clientAppInstId;

            ctiMessageBuf
                    .append(" JTAPISSLSocketFactory.getFactoryInstance: initializing with ServerCertStore="
                            + serverCertStorePath + lineSeparator);
            ctiMessageBuf
                    .append(" JTAPISSLSocketFactory.getFactoryInstance: initializing with ClientCertStore="
                            + clientCertStorePath + lineSeparator);

            ksTrust.load(new FileInputStream(serverCertStorePath),
                    serverStorePassword);
            ksKeys.load(new FileInputStream(clientCertStorePath),
                    clientStorePassword);

            // The same array that opened the key store is used to unlock its private keys.
            kmf.init(ksKeys, clientStorePassword);
            tmf.init(ksTrust);

            // Passing null for the random source makes the context use the platform default.
            ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

            return ctx.getSocketFactory();
        } catch (Exception e) {
            ctiMessageBuf
                    .append("JTAPISSLSocketFactory.getFactoryInstance: Caught exception while creating factory"
                            + e);
            ctiMessageBuf.append(lineSeparator);
            // Only the message survives, so callers can see the original exception type only
            // through ctiMessageBuf.
            throw new IOException(e.getMessage());
        }

    }

    public static final SSLSocketFactory getFactoryInstance(String CertRootPath,
            String password, String clientAppUserID,
            StringBuffer ctiMessageBuf) throws IOException {
        SSLContext ctx = null;
        InetAddress inetAddress = null;
        if (password != null && password.length() != 0) {
            clientStorePassword = password.toCharArray();
            serverStorePassword = password.toCharArray();
        }
        try {
            inetAddress = InetAddress.getByName(clientAppUserID);
            ctx = SSLContext.getInstance("TLS");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");

            KeyStore ksTrust = KeyStore.getInstance("JKS");

            String serverCertStorePath = null;

            serverCertStorePath = CertRootPath + serverStoreName + "-"
                    + inetAddress.getHostAddress();

            ctiMessageBuf
                    .append(" JTAPISSLSocketFactory.getFactoryInstance: initializing with ServerCertStore="
                            + serverCertStorePath + lineSeparator);

            ksTrust.load(new FileInputStream(serverCertStorePath),
                    serverStorePassword);

            // The one server store serves as both key and trust material, unlocked with
            // serverStorePassword.
            kmf.init(ksTrust, serverStorePassword);
            tmf.init(ksTrust);

            ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

            return ctx.getSocketFactory();
        } catch (Exception e) {
            ctiMessageBuf
                    .append("JTAPISSLSocketFactory.getFactoryInstance: Caught exception while creating factory"
                            + e);
            ctiMessageBuf.append(lineSeparator);
            throw new IOException(e.getMessage());
        }

    }

}
