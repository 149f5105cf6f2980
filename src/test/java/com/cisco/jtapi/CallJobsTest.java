package com.cisco.jtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.PlatformException;
import javax.telephony.Provider;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlCallObserver;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.events.CallEv;

import org.junit.Test;

import com.cisco.jtapi.extensions.CiscoJtapiException;
import com.cisco.jtapi.extensions.CiscoSynchronousObserver;

public class CallJobsTest extends JtapiJobs {

    /** The events of a call from 1001 until 1002 rings, in the order an application sees them. */
    private static final Class<?>[] MADE = { CallActiveEvImpl.class, ConnCreatedEvImpl.class,
            ConnConnectedEvImpl.class, CallCtlConnInitiatedEvImpl.class, TermConnCreatedEvImpl.class,
            TermConnActiveEvImpl.class, CallCtlTermConnTalkingEvImpl.class, CallCtlConnDialingEvImpl.class,
            CallCtlConnEstablishedEvImpl.class, ConnCreatedEvImpl.class, ConnInProgressEvImpl.class,
            CallCtlConnOfferedEvImpl.class, ConnAlertingEvImpl.class, CallCtlConnAlertingEvImpl.class,
            TermConnCreatedEvImpl.class, TermConnRingingEvImpl.class, CallCtlTermConnRingingEvImpl.class };

    /** The events of 1002 answering. */
    private static final Class<?>[] ANSWERED = { ConnConnectedEvImpl.class, CallCtlConnEstablishedEvImpl.class,
            TermConnActiveEvImpl.class, CallCtlTermConnTalkingEvImpl.class };

    /** The events of both sides released, then the call. */
    private static final Class<?>[] ENDED = { TermConnDroppedEvImpl.class, CallCtlTermConnDroppedEvImpl.class,
            ConnDisconnectedEvImpl.class, CallCtlConnDisconnectedEvImpl.class, TermConnDroppedEvImpl.class,
            CallCtlTermConnDroppedEvImpl.class, ConnDisconnectedEvImpl.class, CallCtlConnDisconnectedEvImpl.class,
            CallInvalidEvImpl.class };

    @Test
    public void makesACallAnswersItAndDisconnects() throws Exception {
        openProvider();
        // events collects the address events of both lines, while callEvents, added to the call
        // object below, sees the same call from the call side, so one sequence is verified through
        // two observers.
        Events events = observe("1001", "1002");
        Call call = provider.createCall();
        Events callEvents = new Events();
        call.addObserver(callEvents);
        // connect returns the originating connection first and the destination second, and the
        // index checks below rely on that order; the state checks come only after expect has taken
        // the MADE events, so the 1002 side has already reached alerting when it is looked at.
        Connection[] connections = call.connect(provider.getTerminal("SEP000000000001"),
                provider.getAddress("1001"), "1002");
        assertEquals(2, connections.length);
        assertEquals("1001", connections[0].getAddress().getName());
        assertEquals("1002", connections[1].getAddress().getName());
        expect(events, MADE);
        expect(callEvents, MADE);
        assertEquals(Call.ACTIVE, call.getState());
        // Before the answer only the caller's call-control state is checked: ESTABLISHED, matching
        // the CallCtlConnEstablishedEvImpl in MADE, while the callee's core state is ALERTING.
        assertEquals(CallControlConnection.ESTABLISHED, callControl(connections[0]).getCallControlState());
        assertEquals(Connection.ALERTING, connections[1].getState());
        // 1002 has a single terminal connection, on SEP000000000002, so index 0 is the ringing
        // phone that is answered below.
        TerminalConnection ringing = connections[1].getTerminalConnections()[0];
        assertEquals("SEP000000000002", ringing.getTerminal().getName());
        assertEquals(TerminalConnection.RINGING, ringing.getState());

        // Answering changes only the 1002 side: the four ANSWERED events move its connection to
        // CONNECTED and its terminal connection to TALKING, after which both connections read
        // CONNECTED.
        ringing.answer();
        expect(events, ANSWERED);
        expect(callEvents, ANSWERED);
        assertEquals(Connection.CONNECTED, connections[0].getState());
        assertEquals(Connection.CONNECTED, connections[1].getState());
        assertEquals(CallControlTerminalConnection.TALKING,
                ((CallControlTerminalConnection) ringing).getCallControlState());

        // Disconnecting the caller ends the whole two-party call: the two terminal connections
        // drop, the two connections disconnect, and CallInvalidEvImpl closes ENDED.
        connections[0].disconnect();
        expect(events, ENDED);
        expect(callEvents, ENDED);
        assertEquals(Call.INVALID, call.getState());
        assertEquals(Connection.DISCONNECTED, connections[0].getState());
        assertEquals(Connection.DISCONNECTED, connections[1].getState());
        assertEquals(TerminalConnection.DROPPED, ringing.getState());
        // Once the call is INVALID it reports null instead of any connections, while the
        // connection objects kept from connect still report DISCONNECTED.
        assertNull(call.getConnections());
    }

    @Test
    public void dropsACall() throws Exception {
        openProvider();
        Events events = observe("1001", "1002");
        Call call = provider.createCall();
        Connection[] connections = call.connect(provider.getTerminal("SEP000000000001"),
                provider.getAddress("1001"), "1002");
        // Only the ringing and talking events are awaited here, so the setup is not checked in
        // detail; the point is that drop on the Call, not on one Connection, gives the same ENDED
        // sequence.
        events.await(TermConnRingingEvImpl.class);
        connections[1].getTerminalConnections()[0].answer();
        events.await(CallCtlTermConnTalkingEvImpl.class);

        call.drop();
        expect(events, ENDED);
        assertEquals(Call.INVALID, call.getState());
        assertEquals(Connection.DISCONNECTED, connections[0].getState());
        assertEquals(Connection.DISCONNECTED, connections[1].getState());
    }

    @Test
    public void acceptsACallOfferedToACtiPortAndAnswersIt() throws Exception {
        openProvider();
        Events events = observe("1001", "2001");
        Call call = provider.createCall();
        Connection[] connections = call.connect(provider.getTerminal("SEP000000000001"),
                provider.getAddress("1001"), "2001");
        // A call to 2001, a CTI port, stops at OFFERED with no terminal connection yet, so there
        // is nothing to answer until the application accepts it.
        events.await(CallCtlConnOfferedEvImpl.class);
        assertEquals(CallControlConnection.OFFERED, callControl(connections[1]).getCallControlState());
        assertNull(connections[1].getTerminalConnections());

        // accept moves the connection to ALERTING and only then creates and rings the CTIPORT1
        // terminal connection, in exactly these four events.
        callControl(connections[1]).accept();
        expect(events, ConnAlertingEvImpl.class, CallCtlConnAlertingEvImpl.class, TermConnCreatedEvImpl.class,
                TermConnRingingEvImpl.class);
        assertEquals(CallControlConnection.ALERTING, callControl(connections[1]).getCallControlState());
        TerminalConnection ringing = connections[1].getTerminalConnections()[0];
        assertEquals("CTIPORT1", ringing.getTerminal().getName());

        // The CTI port's terminal connection is answered like a phone's, and both connections then
        // read CONNECTED.
        ringing.answer();
        events.await(CallCtlTermConnTalkingEvImpl.class);
        assertEquals(Connection.CONNECTED, connections[0].getState());
        assertEquals(Connection.CONNECTED, connections[1].getState());
    }

    @Test
    public void rejectsACallOfferedToACtiPort() throws Exception {
        openProvider();
        Events events = observe("1001", "2001");
        Call call = provider.createCall();
        Connection[] connections = call.connect(provider.getTerminal("SEP000000000001"),
                provider.getAddress("1001"), "2001");
        events.await(CallCtlConnOfferedEvImpl.class);

        // Rejecting tears the call down in seven events: one connection disconnects, a single
        // terminal connection drops, since the offered side never had one, then the other
        // connection disconnects and the call turns invalid.
        callControl(connections[1]).reject();
        expect(events, ConnDisconnectedEvImpl.class, CallCtlConnDisconnectedEvImpl.class,
                TermConnDroppedEvImpl.class, CallCtlTermConnDroppedEvImpl.class, ConnDisconnectedEvImpl.class,
                CallCtlConnDisconnectedEvImpl.class, CallInvalidEvImpl.class);
        assertEquals(Call.INVALID, call.getState());
        assertEquals(Connection.DISCONNECTED, connections[0].getState());
        assertEquals(Connection.DISCONNECTED, connections[1].getState());
    }

    @Test
    public void aNumberThatNamesNoLineFailsTheCall() throws Exception {
        openProvider();
        Events events = observe("1001");
        Call call = provider.createCall();
        try {
            // connect does not return for 9999; the catch casts the PlatformException to
            // CiscoJtapiException, so a thrown object that is not one fails the test with
            // ClassCastException.
            call.connect(provider.getTerminal("SEP000000000001"), provider.getAddress("1001"), "9999");
            fail("connected to 9999");
        } catch (PlatformException e) {
            assertEquals("Could not meet post conditions of connect()", e.getMessage());
            // the exception cause of a destination not obtainable
            assertEquals(JTAPIMapper.getJtapiExceptionCauseFromCallCtlCause(103),
                    ((CiscoJtapiException) e).getErrorCode());
        }
        // cause 103: the destination is not obtainable
        assertEquals(103, events.await(ConnFailedEvImpl.class).getCause());
        // The failure still reaches the address observer as events: ConnFailedEvImpl with cause
        // 103, then CallInvalidEvImpl, after which the call reads INVALID.
        events.await(CallInvalidEvImpl.class);
        assertEquals(Call.INVALID, call.getState());
    }

    @Test
    public void connectChecksTheDestinationAndTheCallState() throws Exception {
        openProvider();
        Call call = provider.createCall();
        try {
            // An empty destination is refused as an invalid party, and the refusal still leaves
            // the call INVALID.
            call.connect(provider.getTerminal("SEP000000000001"), provider.getAddress("1001"), "");
            fail("connected to nothing");
        } catch (InvalidPartyException e) {
            assertEquals(Call.INVALID, call.getState());
        }
        try {
            // The same call is then refused by the state check, whose message requires IDLE, so
            // every connect needs a freshly created call.
            call.connect(provider.getTerminal("SEP000000000001"), provider.getAddress("1001"), "1002");
            fail("connected an invalid call");
        } catch (InvalidStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("call must be IDLE"));
        }
    }

    /**
     * The caller's terminal connection is not ringing, so the library refuses to answer it. The
     * called one is answered by another application before this one hears of it (its event thread
     * is held by a synchronous observer): the library sends the answer, the server refuses it.
     */
    @Test
    public void answeringACallThatIsNotRingingIsRefused() throws Exception {
        openProvider();
        // Stall counts ringing down when 1002 rings on this provider; counting release down lets
        // Stall return and frees this provider's event thread.
        final CountDownLatch ringing = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        // Stall is added before the call is placed so it sees 1002 ring; while it waits, no later
        // event reaches this provider's observers.
        provider.getAddress("1002").addCallObserver(new Stall(ringing, release));
        // A second provider, separate from this one, watches 1002 too and makes the answer while
        // this provider is held.
        Provider other = getProvider("jtapiuser", "secret");
        try {
            Events otherEvents = new Events();
            other.addObserver(otherEvents);
            otherEvents.await(javax.telephony.events.ProvInServiceEv.class);
            other.getAddress("1002").addCallObserver(otherEvents);
            Events events = observe("1001");

            Call call = provider.createCall();
            Connection[] connections = call.connect(provider.getTerminal("SEP000000000001"),
                    provider.getAddress("1001"), "1002");
            // The caller's terminal connection is already talking, so answering it fails the
            // library's pre-condition check and no request reaches the server.
            events.await(CallCtlTermConnTalkingEvImpl.class);
            try {
                connections[0].getTerminalConnections()[0].answer();
                fail("answered the caller");
            } catch (InvalidStateException e) {
                assertEquals("Request did not meet pre-conditions.", e.getMessage());
            }

            // Waits up to ten seconds for Stall to hold the event thread; from here on this
            // provider's view of 1002 stays at RINGING.
            assertTrue(ringing.await(10, TimeUnit.SECONDS));
            TerminalConnection here = connections[1].getTerminalConnections()[0];
            // other answers through its own view of the call; this provider has heard nothing of
            // it yet, so here still reads RINGING.
            otherEvents.await(TermConnRingingEvImpl.class).getTerminalConnection().answer();
            assertEquals(TerminalConnection.RINGING, here.getState());
            try {
                // here looks ringing, so the library sends the answer, and it is the server's
                // refusal whose message is checked.
                here.answer();
                fail("answered a call another application had answered");
            } catch (InvalidStateException e) {
                assertTrue(e.getMessage(),
                        e.getMessage().startsWith("TerminalConnection state not valid to be answered."));
            }
            // Releasing Stall lets the held events through; ConnConnectedEvImpl then reports the
            // answer made by other, and here becomes ACTIVE.
            release.countDown();
            events.await(ConnConnectedEvImpl.class);
            assertEquals(TerminalConnection.ACTIVE, here.getState());
        } finally {
            // Counting release down again covers a failed assertion, so Stall does not hold the
            // event thread for its full ten seconds; a second countDown on a latch already at zero
            // changes nothing.
            release.countDown();
            other.shutdown();
        }
    }

    /** A synchronous observer that holds the provider's event thread once 1002 rings. */
    static class Stall implements CallControlCallObserver, CiscoSynchronousObserver {
        final CountDownLatch ringing;
        final CountDownLatch release;

        Stall(CountDownLatch ringing, CountDownLatch release) {
            this.ringing = ringing;
            this.release = release;
        }

        /**
         * Only TermConnRingingEvImpl causes the hold. The wait is bounded at ten seconds and its
         * boolean result is ignored, so the thread resumes by itself if release never comes; an
         * interrupt also ends the wait.
         */
        public void callChangedEvent(CallEv[] events) {
            for (CallEv ev : events)
                if (ev instanceof TermConnRingingEvImpl) {
                    ringing.countDown();
                    try {
                        release.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                    }
                }
        }
    }

    /**
     * Narrows a Connection to its call-control view for OFFERED, ESTABLISHED, accept and reject;
     * the cast throws ClassCastException if the provider returns a plain Connection.
     */
    private static CallControlConnection callControl(Connection c) {
        return (CallControlConnection) c;
    }
}
