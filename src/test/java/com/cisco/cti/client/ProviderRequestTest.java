/*
 * Checks how CCNProvider.Open ends when the server stays silent or refuses the open. Each test
 * first calls startPeer. It binds a local server socket and accepts the provider's one connection.
 * It records every message it reads in received, and it answers only a ProviderOpenRequest, with
 * the given FailureResponse under that request's sequence number. newProvider builds a provider
 * with a one-second open timeout aimed at that host. tearDown closes the socket after each test so
 * that the next test can bind the same port again.
 */
package com.cisco.cti.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cti.protocol.FailureResponse;
import com.cisco.cti.protocol.Message;
import com.cisco.cti.protocol.MessageInputStream;
import com.cisco.cti.protocol.MessageOutputStream;
import com.cisco.cti.protocol.ProviderOpenRequest;
import com.cisco.jtapi.JTAPIProperties;
import com.cisco.services.tracing.implementation.TraceWriterManagerImpl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * How a request ends when the server does not answer it, or answers with a FailureResponse. The
 * server here is a scripted peer on the well-known port: it reads the provider's requests and
 * answers the open request as the test says, or not at all.
 */
public class ProviderRequestTest {

    /**
     * The peer binds this port, while the provider is only given the host name, so the tests
     * depend on the provider connecting to this same port.
     */
    private static final int PORT = 2748;

    /**
     * Set by startPeer and closed by tearDown. It stays null if a test fails before startPeer
     * binds it, which is why tearDown checks for null.
     */
    private ServerSocket serverSocket;

    /** The requests the peer read. */
    private final List received = Collections.synchronizedList(new ArrayList());

    @After
    public void tearDown() throws IOException {
        // If the peer thread is still blocked in accept, closing the socket makes accept throw,
        // and the peer's catch then ends that thread quietly.
        if (serverSocket != null)
            serverSocket.close();
    }

    /** Accepts one connection and answers each request with the failure, or stays silent if null. */
    private void startPeer(final FailureResponse failure) throws IOException {
        // A backlog of one on the loopback address is enough, because each test serves a single
        // local connection.
        serverSocket = new ServerSocket(PORT, 1, InetAddress.getByName("127.0.0.1"));
        new Thread("peer") {
            public void run() {
                try {
                    Socket socket = serverSocket.accept();
                    MessageInputStream in = new MessageInputStream(socket.getInputStream());
                    MessageOutputStream out = new MessageOutputStream(socket.getOutputStream());
                    // Loops until a read or write throws an IOException, which the catch below
                    // treats as the provider having gone away.
                    while (true) {
                        Message message = Message.read(in);
                        // Recorded before any answer is sent, so the timeout test can count
                        // requests whether they were answered or not; the list is synchronized
                        // because the test thread reads it.
                        received.add(message);
                        if (failure != null && message instanceof ProviderOpenRequest) {
                            // The failure reuses the request's sequence number so the provider can
                            // match it to the open it is waiting on; the same FailureResponse
                            // object is rewritten for each open request.
                            failure.sequenceNumber = ((ProviderOpenRequest) message).sequenceNumber;
                            out.write(failure);
                            // Flushing sends the answer at once, well inside the provider's
                            // one-second wait.
                            out.flush();
                        }
                    }
                } catch (IOException e) {
                    // the provider went away
                }
            }
        }.start();
    }

    private static CCNProvider newProvider() throws CCNException {
        JTAPIProperties properties = new JTAPIProperties();
        // One second, which is what the timeout test's lower bound of 900 ms is measured against.
        properties.setProviderOpenRequestTimeout(1);
        CCNProvider provider = new CCNProvider(new CTITraceModule("JTAPI", new TraceWriterManagerImpl(), null,
                properties));
        provider.setServerName("127.0.0.1");
        provider.setLogin("user");
        provider.setPassword("secret");
        return provider;
    }

    private static FailureResponse failure(int result, String description) {
        FailureResponse failure = new FailureResponse();
        failure.result = result;
        failure.description = description;
        return failure;
    }

    @Test
    public void aRequestWithNoAnswerEndsInTimeoutException() throws Exception {
        startPeer(null);
        long start = System.currentTimeMillis();
        try {
            newProvider().Open(new IgnoringProviderEvents());
            fail("opened without an answer");
        } catch (TimeoutException e) {
            long waited = System.currentTimeMillis() - start;
            // At least 900 ms shows that Open waited out the one-second timeout, allowing for
            // clock slack. Under 10 s shows that the wait did end.
            assertTrue("waited " + waited, waited >= 900 && waited < 10000);
        }
        // Only the open request had reached the peer by the time Open gave up.
        assertEquals(1, received.size());
        assertTrue(received.get(0) instanceof ProviderOpenRequest);
    }

    @Test
    public void aFailureResponseEndsInCCNExceptionWithItsResultAndDescription() throws Exception {
        startPeer(failure(-1932787641, "maximum provider limit reached"));
        try {
            newProvider().Open(new IgnoringProviderEvents());
            fail("opened on a failure");
        } catch (CCNException e) {
            // An ordinary failure result must not be mapped to either of the two special
            // subclasses.
            assertFalse(e instanceof OutOfServiceException || e instanceof TimeoutException);
            // The result and the description travel unchanged into the exception's HResult and
            // message.
            assertEquals(-1932787641, e.getHResult());
            assertEquals("maximum provider limit reached", e.getMessage());
        }
    }

    @Test
    public void aServerShutdownFailureEndsInOutOfServiceException() throws Exception {
        // Unlike an arbitrary result, SERVER_SHUTDOWN ends in OutOfServiceException, which still
        // carries the code.
        startPeer(failure(CTIFAILURE.SERVER_SHUTDOWN, "shutting down"));
        try {
            newProvider().Open(new IgnoringProviderEvents());
            fail("opened on a failure");
        } catch (OutOfServiceException e) {
            assertEquals(CTIFAILURE.SERVER_SHUTDOWN, e.getHResult());
        }
    }
}
