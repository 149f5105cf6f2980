package com.cisco.jtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.telephony.Connection;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.Provider;
import javax.telephony.events.AddrEv;
import javax.telephony.events.CallEv;
import javax.telephony.events.Ev;
import javax.telephony.events.ProvEv;
import javax.telephony.events.TermEv;

import org.junit.After;
import org.junit.Before;

import com.cisco.jtapi.extensions.CiscoAddressObserver;
import com.cisco.jtapi.extensions.CiscoTerminalObserver;

import standin.CtiServer;

/**
 * Base of the library's job tests: the stand-in server runs in this JVM on 127.0.0.1, and the
 * provider is opened through JtapiPeerFactory as an application opens it.
 */
public abstract class JtapiJobs {

    /**
     * A fresh server is made per test: started before each test and stopped after it.
     */
    protected CtiServer server;
    protected Provider provider;

    @Before
    public void startServer() throws Exception {
        // The properties path is relative, so it resolves against the working directory of the
        // test JVM.
        server = new CtiServer("stubs/standin/standin.properties", CtiServer.PORT);
        server.start();
    }

    @After
    public void stopServer() {
        // The provider is shut down before the server stops. It is null when a test opened no
        // provider through openProvider, because getProvider does not set the field.
        if (provider != null) provider.shutdown();
        server.stop();
    }

    protected static Provider getProvider(String login, String password) throws Exception {
        return JtapiPeerFactory.getJtapiPeer("com.cisco.jtapi.CiscoJtapiPeerImpl")
                .getProvider("127.0.0.1;login=" + login + ";passwd=" + password);
    }

    /** Opens the stand-in's user and waits until the provider is in service. */
    protected Provider openProvider() throws Exception {
        provider = getProvider("jtapiuser", "secret");
        Events events = new Events();
        provider.addObserver(events);
        // Events that arrive before the provider is in service are consumed and passed over.
        events.await(javax.telephony.events.ProvInServiceEv.class);
        return provider;
    }

    /** An observer of the calls on the addresses. */
    protected Events observe(String... addresses) throws Exception {
        Events events = new Events();
        for (String address : addresses) provider.getAddress(address).addCallObserver(events);
        return events;
    }

    /** A call from 1001 on SEP000000000001 to the number, ringing there. */
    protected Connection[] ringing(String number, Events events) throws Exception {
        Connection[] connections = provider.createCall().connect(provider.getTerminal("SEP000000000001"),
                provider.getAddress("1001"), number);
        // events must observe the called address, or the ringing event never arrives and await
        // fails after 10 seconds.
        events.await(TermConnRingingEvImpl.class);
        return connections;
    }

    /** The same call, answered there. */
    protected Connection[] answered(String number, Events events) throws Exception {
        Connection[] connections = ringing(number, events);
        connections[1].getTerminalConnections()[0].answer();
        events.await(CallCtlTermConnTalkingEvImpl.class);
        return connections;
    }

    /** The next events are of these types, in this order. */
    protected static void expect(Events events, Class<?>... types) throws InterruptedException {
        for (Class<?> type : types) {
            // Unlike await, expect skips nothing: each next event must be of the given type. A
            // timeout yields null, which fails the check.
            Object ev = events.queue.poll(10, TimeUnit.SECONDS);
            assertTrue("expected " + type.getSimpleName() + ", got " + ev, type.isInstance(ev));
        }
    }

    /** An observer of every kind that queues the events it gets, in order. */
    protected static class Events implements javax.telephony.ProviderObserver, CiscoAddressObserver,
            CiscoTerminalObserver, javax.telephony.callcontrol.CallControlCallObserver {
        final LinkedBlockingQueue<Ev> queue = new LinkedBlockingQueue<Ev>();

        public void providerChangedEvent(ProvEv[] events) {
            add(events);
        }

        public void addressChangedEvent(AddrEv[] events) {
            add(events);
        }

        public void terminalChangedEvent(TermEv[] events) {
            add(events);
        }

        public void callChangedEvent(CallEv[] events) {
            add(events);
        }

        private void add(Ev[] events) {
            for (Ev ev : events) queue.add(ev);
        }

        /** Waits for the next event of the type, passing over others; fails after 10 seconds. */
        @SuppressWarnings("unchecked")
        public <T> T await(Class<T> type) throws InterruptedException {
            // One 10 second budget covers all the polls, not each event. Events of other types are
            // taken off the queue and lost.
            long end = System.currentTimeMillis() + 10000;
            for (long left = 10000; left > 0; left = end - System.currentTimeMillis()) {
                Ev ev = queue.poll(left, TimeUnit.MILLISECONDS);
                // poll returns null on timeout. isInstance(null) is false, so the loop runs until
                // the time left reaches zero.
                if (type.isInstance(ev)) return (T) ev;
            }
            fail("no " + type.getSimpleName());
            // Not reached, because fail throws.
            return null;
        }
    }

}
