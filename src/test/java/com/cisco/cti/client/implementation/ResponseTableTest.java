/*
 * Drives ResponseTable directly through sequence numbers, checking what later waits see after
 * responses that were ignored, unexpected or cancelled. The table is built on a provider that is
 * never opened, so only the table's own bookkeeping is exercised.
 */
package com.cisco.cti.client.implementation;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cisco.cti.client.CCNProvider;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.protocol.ProviderOpenResponse;
import com.cisco.jtapi.JTAPIProperties;
import com.cisco.services.tracing.implementation.TraceWriterManagerImpl;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of the response table that a provider on the stand-in does not show: ignored and
 * unknown responses are dropped, and a wait ends in null when the session is gone.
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
    public void ignoredAndUnexpectedResponsesAreDropped() {
        table.ignoreResponse(3);
        table.handleResponse(new ProviderOpenResponse(3));
        table.handleResponse(new ProviderOpenResponse(4));
        // Both waits return null after their short timeout. Number 3 was ignored and 4 was never
        // expected, so neither response was kept for a later wait.
        assertNull(table.waitForResponse(3, 10));
        assertNull(table.waitForResponse(4, 10));
    }

    @Test
    public void cancelAllEndsEveryWait() throws Exception {
        // Number 7 is expected but never answered, so only cancelAll can end the wait before its
        // timeout.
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
        // The wait returns null well under its 10000 limit, because the other thread calls
        // cancelAll after about 100 ms.
        assertNull(table.waitForResponse(7, 10000));
        assertTrue(System.currentTimeMillis() - start < 5000);
    }
}
