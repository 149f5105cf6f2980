package com.cisco.cti.client.implementation;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cisco.cti.client.CCNProvider;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.protocol.ProviderCloseResponse;
import com.cisco.cti.protocol.ProviderOpenResponse;
import com.cisco.cti.protocol.Response;
import com.cisco.jtapi.JTAPIProperties;
import com.cisco.services.tracing.implementation.TraceWriterManagerImpl;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules requests and responses are matched by: the sequence number alone, in any order, a
 * response kept until it is waited for, ignored and unknown ones dropped, and a wait that ends in
 * null on timeout or when the session is gone.
 */
public class ResponseTableTest {

    private ResponseTable table;

    @Before
    public void setUp() throws Exception {
        CTITraceModule traceModule = new CTITraceModule("JTAPI", new TraceWriterManagerImpl(), null,
                new JTAPIProperties());
        table = new ResponseTable(new CCNProvider(traceModule), traceModule.ctiImplDebug);
    }

    @Test
    public void responsesAreMatchedBySequenceNumberInAnyOrder() {
        table.expectResponse(1);
        table.expectResponse(2);
        Response second = new ProviderCloseResponse(2);
        Response first = new ProviderOpenResponse(1);
        table.handleResponse(second);
        table.handleResponse(first);
        assertSame(first, table.waitForResponse(1, 1000));
        assertSame(second, table.waitForResponse(2, 1000));
    }

    @Test
    public void ignoredAndUnexpectedResponsesAreDropped() {
        table.ignoreResponse(3);
        table.handleResponse(new ProviderOpenResponse(3));
        table.handleResponse(new ProviderOpenResponse(4));
        assertNull(table.waitForResponse(3, 10));
        assertNull(table.waitForResponse(4, 10));
    }

    @Test
    public void aWaitWithoutAnswerEndsInNullAfterTheTimeout() {
        table.expectResponse(5);
        long start = System.currentTimeMillis();
        assertNull(table.waitForResponse(5, 200));
        assertTrue(System.currentTimeMillis() - start >= 190);
        // an answer after the timeout is no longer expected
        table.handleResponse(new ProviderOpenResponse(5));
        assertNull(table.waitForResponse(5, 10));
    }

    @Test
    public void aWaiterGetsTheResponseThatArrivesLater() throws Exception {
        table.expectResponse(6);
        final Response response = new ProviderOpenResponse(6);
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                table.handleResponse(response);
            }
        }.start();
        assertSame(response, table.waitForResponse(6, 5000));
    }

    @Test
    public void cancelAllEndsEveryWait() throws Exception {
        table.expectResponse(7);
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                table.cancelAll();
            }
        }.start();
        long start = System.currentTimeMillis();
        assertNull(table.waitForResponse(7, 10000));
        assertTrue(System.currentTimeMillis() - start < 5000);
    }
}
