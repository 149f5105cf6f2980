/*
 * Exercises JTAPI call control end to end through the provider that JtapiJobs opens: hold and
 * unhold, consult followed by transfer or conference, redirect, blind transfer, dialing digits
 * after off-hook, and DTMF generation. Each test opens the provider, puts an Events observer on
 * the addresses involved, sets up a call with helpers such as answered or ringing, and acts on it.
 * It then waits with events.await for specific event classes, so that the states it asserts are
 * read only after the matching event has arrived. The later tests check the local argument and
 * state checks, and how refusals by the server are mapped to JTAPI exceptions that carry the
 * server's error code.
 */
package com.cisco.jtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;


import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.PlatformException;
import javax.telephony.Provider;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlCall;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.events.ConnEv;
import javax.telephony.media.MediaCallObserver;
import javax.telephony.media.MediaTerminalConnection;

import org.junit.Test;

import com.cisco.jtapi.extensions.CiscoJtapiException;

/**
 * openProvider, observe, answered, ringing, getProvider and the provider field are inherited from
 * JtapiJobs.
 */
public class CallFeaturesTest extends JtapiJobs {

    /** the server's refusals, as the stand-in names them (CTIFAILURE) */
    private static final int ILLEGAL_CALLSTATE = 0x8ccc0009;
    /**
     * Tests compare these with CiscoJtapiException.getErrorCode to show that a refusal came from
     * the server and not from a local check.
     */
    private static final int REDIRECT_CALL_UNKNOWN_DESTINATION = 0x8ccc0034;

    @Test
    public void holdsAndUnholds() throws Exception {
        openProvider();
        Events events = observe("1001", "1002");
        Connection[] c = answered("1002", events);
        CallControlTerminalConnection tc = callControl(c[0].getTerminalConnections()[0]);

        tc.hold();
        // Waiting for the held event before reading any state keeps the asserts from racing event
        // delivery.
        expect(events, CallCtlTermConnHeldEvImpl.class);
        assertEquals(CallControlTerminalConnection.HELD, tc.getCallControlState());
        // Hold changes only the call-control state: the core state stays ACTIVE and the far party
        // stays CONNECTED.
        assertEquals(TerminalConnection.ACTIVE, tc.getState());
        assertEquals(Connection.CONNECTED, c[1].getState());

        tc.unhold();
        expect(events, CallCtlTermConnTalkingEvImpl.class);
        assertEquals(CallControlTerminalConnection.TALKING, tc.getCallControlState());
    }

    @Test
    public void consultsAndTransfers() throws Exception {
        openProvider();
        Events events = observe("1001", "1002", "1003");
        Connection[] c = answered("1002", events);
        // c[0] is the 1001 leg, as the asserts after the transfer show.
        CallControlCall call = (CallControlCall) c[0].getCall();
        TerminalConnection tc = c[0].getTerminalConnections()[0];

        // createCall gives an idle call, which consult requires, as
        // consultChecksItsArgumentsAndMapsARefusal shows.
        CallControlCall consult = (CallControlCall) provider.createCall();
        // consult holds tc and dials 1003 from the same terminal. It returns the new call's two
        // connections, with 1001 first.
        Connection[] cc = consult.consult(tc, "1003");
        assertEquals("1001", cc[0].getAddress().getName());
        assertEquals("1003", cc[1].getAddress().getName());
        assertEquals(CallControlTerminalConnection.HELD, callControl(tc).getCallControlState());
        // the consult leg came with the held call as its parent
        CiscoConsultCallActiveEvImpl active = events.await(CiscoConsultCallActiveEvImpl.class);
        assertSame(consult, active.getCall());
        assertSame(tc, active.getConsultingTerminalConnection());
        TerminalConnection ringing = events.await(TermConnRingingEvImpl.class).getTerminalConnection();
        assertEquals("SEP000000000003", ringing.getTerminal().getName());
        // Answering at 1003 leaves both calls with answered far parties before the transfer joins
        // them.
        ringing.answer();
        events.await(CallCtlTermConnTalkingEvImpl.class);

        // The transfer merges the far parties of consult into call; consult becomes INVALID and
        // 1001 drops out.
        call.transfer(consult);
        CiscoTransferStartEvImpl start = events.await(CiscoTransferStartEvImpl.class);
        assertSame(call, start.getFinalCall());
        assertSame(consult, start.getConsultCall());
        events.await(CiscoTransferEndEvImpl.class);
        assertSame(consult, events.await(CallInvalidEvImpl.class).getCall());
        assertEquals(Call.INVALID, consult.getState());
        // the transferring party is released; the other two talk in the first call
        assertEquals(Connection.DISCONNECTED, c[0].getState());
        assertEquals(TerminalConnection.DROPPED, tc.getState());
        // The surviving connections keep the order 1002 then 1003, with the transferred party
        // added after the original one.
        Connection[] left = call.getConnections();
        assertEquals(2, left.length);
        assertEquals("1002", left[0].getAddress().getName());
        assertEquals("1003", left[1].getAddress().getName());
        for (Connection conn : left) {
            assertEquals(Connection.CONNECTED, conn.getState());
            assertEquals(CallControlTerminalConnection.TALKING,
                    callControl(conn.getTerminalConnections()[0]).getCallControlState());
        }
    }

    /**
     * 1002 and 1003 answer through another application, so this one sees them as parties outside
     * its lines: dropping one of them asks the server to drop it from the conference. The party
     * that joined from the consult call leaves first, by itself, and the other two stay.
     */
    @Test
    public void consultsConferencesAndDropsAParty() throws Exception {
        openProvider();
        // The second provider answers at 1002 and 1003; the finally block shuts it down even when
        // an assert fails.
        Provider other = getProvider("jtapiuser", "secret");
        try {
            Events otherEvents = new Events();
            other.addObserver(otherEvents);
            // Waits for this provider to be in service before asking it for addresses, since it
            // opens on its own, apart from the first provider.
            otherEvents.await(javax.telephony.events.ProvInServiceEv.class);
            other.getAddress("1002").addCallObserver(otherEvents);
            other.getAddress("1003").addCallObserver(otherEvents);
            Events events = observe("1001");
            CallControlCall call = (CallControlCall) provider.createCall();
            Connection[] c = call.connect(provider.getTerminal("SEP000000000001"), provider.getAddress("1001"),
                    "1002");
            otherEvents.await(TermConnRingingEvImpl.class).getTerminalConnection().answer();
            // c[1] is the 1002 leg, and its connected event shows that the other provider's answer
            // reached this provider.
            awaitConn(events, ConnConnectedEvImpl.class, c[1]);
            TerminalConnection tc = c[0].getTerminalConnections()[0];

            CallControlCall consult = (CallControlCall) provider.createCall();
            // Conference mode is set while the consult call is still idle;
            // transferAndConferenceCheckTheirCalls shows that changing it on an active call is
            // refused.
            consult.setConferenceEnable(true);
            Connection[] cc = consult.consult(tc, "1003");
            otherEvents.await(TermConnRingingEvImpl.class).getTerminalConnection().answer();
            awaitConn(events, ConnConnectedEvImpl.class, cc[1]);

            call.conference(consult);
            CiscoConferenceStartEvImpl start = events.await(CiscoConferenceStartEvImpl.class);
            assertSame(call, start.getFinalCall());
            events.await(CiscoConferenceEndEvImpl.class);
            assertEquals(Call.INVALID, consult.getState());
            Connection[] all = call.getConnections();
            // After the conference, call holds all three parties in the order 1001, 1002, 1003,
            // and consult is INVALID.
            assertEquals(3, all.length);
            assertEquals("1001", all[0].getAddress().getName());
            assertEquals("1002", all[1].getAddress().getName());
            assertEquals("1003", all[2].getAddress().getName());
            for (Connection conn : all)
                assertEquals(Connection.CONNECTED, conn.getState());
            assertEquals(CallControlTerminalConnection.TALKING, callControl(tc).getCallControlState());

            // the party that joined from the consult call leaves by itself; the other two stay
            Connection joined = other.getAddress("1003").getConnections()[0];
            joined.disconnect();
            assertEquals(Connection.DISCONNECTED, joined.getState());
            awaitConn(events, CallCtlConnDisconnectedEvImpl.class, all[2]);
            Connection[] left = call.getConnections();
            assertEquals(2, left.length);
            // assertSame shows that the existing Connection objects are kept, not rebuilt, when a
            // party leaves.
            assertSame(all[0], left[0]);
            assertSame(all[1], left[1]);
            assertEquals(Connection.CONNECTED, left[1].getState());
            assertEquals(Call.ACTIVE, call.getState());

            // With only two parties left, dropping 1002 from this side ends the call.
            all[1].disconnect();
            assertEquals(Connection.DISCONNECTED, all[1].getState());
            awaitConn(events, CallCtlConnDisconnectedEvImpl.class, all[1]);
            // Skips CallInvalid events of other calls, such as the consult call ended by the
            // conference, until the one for call arrives.
            while (events.await(CallInvalidEvImpl.class).getCall() != call) {
            }
        } finally {
            other.shutdown();
        }
    }

    @Test
    public void redirectsARingingCall() throws Exception {
        openProvider();
        Events events = observe("1001", "1002", "1003");
        Call call = provider.createCall();
        Connection[] c = call.connect(provider.getTerminal("SEP000000000001"), provider.getAddress("1001"), "1002");
        events.await(TermConnRingingEvImpl.class);

        // Redirect moves the ringing leg: a new Connection for 1003 replaces c[1], and the call
        // keeps two connections in order.
        Connection moved = callControl(c[1]).redirect("1003");
        assertEquals("1003", moved.getAddress().getName());
        TerminalConnection ringing = events.await(TermConnRingingEvImpl.class).getTerminalConnection();
        assertEquals("SEP000000000003", ringing.getTerminal().getName());
        assertSame(moved, ringing.getConnection());
        // awaitConn is needed because several disconnect events may arrive, and only the one for
        // c[1] shows that the old leg is gone.
        awaitConn(events, ConnDisconnectedEvImpl.class, c[1]);
        Connection[] now = call.getConnections();
        assertEquals(2, now.length);
        assertSame(c[0], now[0]);
        assertSame(moved, now[1]);
        assertEquals(Connection.ALERTING, moved.getState());
    }

    @Test
    public void transfersToAnAddress() throws Exception {
        openProvider();
        Events events = observe("1001", "1002", "1003");
        Connection[] c = answered("1002", events);
        CallControlCall call = (CallControlCall) c[0].getCall();

        // A blind transfer from the answered caller: c[0] leaves, c[1] stays connected, and the
        // returned connection for 1003 is added while it rings.
        Connection to = call.transfer("1003");
        assertEquals("1003", to.getAddress().getName());
        assertEquals("SEP000000000003",
                events.await(TermConnRingingEvImpl.class).getTerminalConnection().getTerminal().getName());
        awaitConn(events, ConnDisconnectedEvImpl.class, c[0]);
        Connection[] now = call.getConnections();
        assertEquals(2, now.length);
        assertSame(c[1], now[0]);
        assertSame(to, now[1]);
        assertEquals(Connection.CONNECTED, c[1].getState());
        assertEquals(Connection.ALERTING, to.getState());
    }

    @Test
    public void dialsDigitsAfterOffHook() throws Exception {
        openProvider();
        Events events = observe("1001", "1002");
        CallControlCall call = (CallControlCall) provider.createCall();
        CallControlConnection c = callControl(
                call.offHook(provider.getAddress("1001"), provider.getTerminal("SEP000000000001")));
        // Digits are added only after the initiated event confirms the off-hook connection exists.
        events.await(CallCtlConnInitiatedEvImpl.class);

        // Two digits form only part of a number, so the connection goes DIALING. The last two
        // digits complete 1002, which then rings and leaves the connection ESTABLISHED.
        c.addToAddress("10");
        events.await(CallCtlConnDialingEvImpl.class);
        assertEquals(CallControlConnection.DIALING, c.getCallControlState());
        c.addToAddress("02");
        TerminalConnection ringing = events.await(TermConnRingingEvImpl.class).getTerminalConnection();
        assertEquals("1002", ringing.getConnection().getAddress().getName());
        assertEquals(CallControlConnection.ESTABLISHED, c.getCallControlState());
        assertEquals(2, call.getConnections().length);
    }

    @Test
    public void generatesDtmfHeardOnTheOtherSide() throws Exception {
        openProvider();
        // MediaEvents also implements MediaCallObserver, because the DTMF events asserted below
        // are media events.
        MediaEvents events = new MediaEvents();
        provider.getAddress("1001").addCallObserver(events);
        provider.getAddress("1002").addCallObserver(events);
        Connection[] c = answered("1002", events);
        MediaTerminalConnection heard = (MediaTerminalConnection) c[1].getTerminalConnections()[0];
        // Detection is turned on at the receiving terminal connection before any digits are sent,
        // so that it reports the digits it hears.
        heard.setDtmfDetection(true);

        ((MediaTerminalConnection) c[0].getTerminalConnections()[0]).generateDtmf("12#");
        // Each digit arrives as its own event, in the order it was sent, and every event names the
        // receiving terminal connection.
        for (char digit : "12#".toCharArray()) {
            MediaTermConnDtmfEvImpl ev = events.await(MediaTermConnDtmfEvImpl.class);
            assertSame(heard, ev.getTerminalConnection());
            assertEquals(digit, ev.getDtmfDigit());
        }
    }

    @Test
    public void holdAndUnholdCheckTheStateAndMapARefusal() throws Exception {
        openProvider();
        Events events = observe("1001", "1002");
        Connection[] c = ringing("1002", events);
        try {
            // Holding the ringing callee fails the local precondition check, which gives the
            // generic message.
            callControl(c[1].getTerminalConnections()[0]).hold();
            fail("held a ringing call");
        } catch (InvalidStateException e) {
            assertEquals("Request did not meet pre-conditions.", e.getMessage());
        }
        CallControlTerminalConnection caller = callControl(c[0].getTerminalConnections()[0]);
        try {
            // Unhold of a terminal connection that is talking, not held, is refused locally in the
            // same way.
            caller.unhold();
            fail("unheld a talking terminal connection");
        } catch (InvalidStateException e) {
            assertEquals("Request did not meet pre-conditions.", e.getMessage());
        }
        // the caller hears ringback: talking for the library, not connected for the server
        try {
            // This hold passes the local check, but the server refuses it, so the message and
            // ILLEGAL_CALLSTATE come from the server.
            caller.hold();
            fail("held a call that rings at the far end");
        } catch (InvalidStateException e) {
            assertEquals("Connection at the other end is not in a valid state. ", e.getMessage());
            assertEquals(ILLEGAL_CALLSTATE, ((CiscoJtapiException) e).getErrorCode());
        }
        // The refused hold leaves the caller's call-control state unchanged.
        assertEquals(CallControlTerminalConnection.TALKING, caller.getCallControlState());
    }

    @Test
    public void consultChecksItsArgumentsAndMapsARefusal() throws Exception {
        openProvider();
        Events events = observe("1001", "1002");
        Connection[] c = ringing("1002", events);
        CallControlCall call = (CallControlCall) c[0].getCall();
        TerminalConnection caller = c[0].getTerminalConnections()[0];
        CallControlCall consult = (CallControlCall) provider.createCall();
        try {
            // A null controller maps to InvalidArgumentException, and an empty destination maps to
            // InvalidPartyException.
            consult.consult(null, "1003");
            fail("consulted without a controller");
        } catch (InvalidArgumentException e) {
            assertEquals("A valid TerminalConnection must be provided.", e.getMessage());
        }
        try {
            consult.consult(caller, "");
            fail("consulted nobody");
        } catch (InvalidPartyException e) {
            assertEquals("Destination must be a valid telephone number.", e.getMessage());
        }
        try {
            // call is already active, so consulting from it fails the local check that the call
            // must be IDLE.
            call.consult(caller, "1003");
            fail("consulted from an active call");
        } catch (InvalidStateException e) {
            assertEquals("Did not meet pre-conditions -- call must be IDLE and terminal connection must be TALKING.",
                    e.getMessage());
        }
        // the caller's leg hears ringback, which the server does not put on hold for a consult
        try {
            // The idle consult call and the talking controller pass the local check, so this
            // refusal comes from the server with ILLEGAL_CALLSTATE.
            consult.consult(caller, "1003");
            fail("consulted from a call that rings at the far end");
        } catch (InvalidStateException e) {
            assertEquals("Call state not valid to initiate calls. ", e.getMessage());
            assertEquals(ILLEGAL_CALLSTATE, ((CiscoJtapiException) e).getErrorCode());
        }
        // After the refused consult, the new call is INVALID rather than back to IDLE.
        assertEquals(Call.INVALID, consult.getState());
    }

    @Test
    public void transferAndConferenceCheckTheirCalls() throws Exception {
        openProvider();
        Events events = observe("1001", "1002", "1003");
        Connection[] c = answered("1002", events);
        CallControlCall call = (CallControlCall) c[0].getCall();
        try {
            // Using the same call on both sides of a transfer or a conference is refused locally.
            call.transfer(call);
            fail("transferred a call to itself");
        } catch (InvalidStateException e) {
            assertEquals("Did not meet pre-conditions.", e.getMessage());
        }
        try {
            call.conference(call);
            fail("conferenced a call with itself");
        } catch (InvalidStateException e) {
            assertEquals("Did not meet pre-conditions.", e.getMessage());
        }
        try {
            call.setConferenceEnable(true);
            fail("changed the consult mode of an active call");
        } catch (InvalidStateException e) {
            assertEquals("Unable to set conferenceEnable", e.getMessage());
        }
        try {
            call.transfer("");
            fail("transferred to nobody");
        } catch (InvalidPartyException e) {
            assertEquals("Destination must be a valid telephone number.", e.getMessage());
        }
        try {
            ((CallControlCall) provider.createCall()).transfer("1003");
            fail("transferred a call with no parties");
        } catch (InvalidStateException e) {
            assertEquals("Transfer controller is not set and could not find a suitable TerminalConnection.",
                    e.getMessage());
        }
        // a call on 1003 has no terminal in common with this one
        CallControlCall elsewhere = (CallControlCall) provider.createCall();
        elsewhere.offHook(provider.getAddress("1003"), provider.getTerminal("SEP000000000003"));
        events.await(CallCtlConnInitiatedEvImpl.class);
        try {
            // Without a common terminal, no controller is found. This surfaces as
            // PlatformException rather than the InvalidStateException seen for the empty call,
            // although the message is the same.
            call.transfer(elsewhere);
            fail("transferred without a common terminal");
        } catch (PlatformException e) {
            assertEquals("Transfer controller is not set and could not find a suitable TerminalConnection.",
                    e.getMessage());
        }
        try {
            call.conference(elsewhere);
            fail("conferenced without a common terminal");
        } catch (PlatformException e) {
            assertEquals("Conference controller is not set and could not find a suitable TerminalConnection.",
                    e.getMessage());
        }
        // None of the refusals changed the original call.
        assertEquals(2, call.getConnections().length);
        assertEquals(Connection.CONNECTED, c[0].getState());
    }

    @Test
    public void redirectChecksTheDestinationAndMapsRefusals() throws Exception {
        openProvider();
        Events events = observe("1001", "1002");
        Connection[] c = ringing("1002", events);
        try {
            // An empty destination is refused locally with InvalidPartyException.
            callControl(c[1]).redirect("");
            fail("redirected to nobody");
        } catch (InvalidPartyException e) {
            assertEquals("Destination must be a valid telephone number.", e.getMessage());
        }
        try {
            // 9999 passes the local check but the server does not know it, and the server's
            // REDIRECT_CALL_UNKNOWN_DESTINATION is mapped to InvalidPartyException.
            callControl(c[1]).redirect("9999");
            fail("redirected to a number of no line");
        } catch (InvalidPartyException e) {
            assertEquals("Request failed because of an invalid destination. ", e.getMessage());
            assertEquals(REDIRECT_CALL_UNKNOWN_DESTINATION, ((CiscoJtapiException) e).getErrorCode());
        }
        // a blind transfer redirects the caller, whose leg hears ringback
        try {
            ((CallControlCall) c[0].getCall()).transfer("1003");
            fail("transferred a call that rings at the far end");
        } catch (InvalidStateException e) {
            assertEquals("Call state not valid. ", e.getMessage());
            assertEquals(ILLEGAL_CALLSTATE, ((CiscoJtapiException) e).getErrorCode());
        }
        // After all the refusals, the callee is still ringing.
        assertEquals(Connection.ALERTING, c[1].getState());
    }

    @Test
    public void digitsAndDtmfCheckTheStateAndMapARefusal() throws Exception {
        openProvider();
        Events events = observe("1001", "1002");
        CallControlCall call = (CallControlCall) provider.createCall();
        CallControlConnection c = callControl(
                call.offHook(provider.getAddress("1001"), provider.getTerminal("SEP000000000001")));
        events.await(CallCtlConnInitiatedEvImpl.class);
        try {
            // An empty digit string fails locally with PlatformException, not
            // InvalidStateException.
            c.addToAddress("");
            fail("dialed no digits");
        } catch (PlatformException e) {
            assertEquals("At least one digit must be specified.", e.getMessage());
        }
        try {
            // A connection that is still dialing cannot be redirected, and the check is local.
            c.redirect("1002");
            fail("redirected a call that is dialing");
        } catch (InvalidStateException e) {
            assertEquals("Did not meet pre-conditions.", e.getMessage());
        }
        c.addToAddress("1002");
        events.await(TermConnRingingEvImpl.class).getTerminalConnection().answer();
        events.await(CallCtlTermConnTalkingEvImpl.class);
        try {
            // Once the call is established, addToAddress is refused locally, and the message
            // includes the numeric state it saw.
            c.addToAddress("5");
            fail("dialed into an established call");
        } catch (InvalidStateException e) {
            assertEquals("Did not meet pre-conditions (state=88).", e.getMessage());
        }
        CallControlTerminalConnection tc = callControl(c.getTerminalConnections()[0]);
        // Holding first makes the DTMF request one that the server refuses; its message and
        // ILLEGAL_CALLSTATE come back in the InvalidStateException.
        tc.hold();
        try {
            ((MediaTerminalConnection) tc).generateDtmf("1");
            fail("played digits into a held call");
        } catch (InvalidStateException e) {
            assertEquals("TerminalConnection state not valid to be held. ", e.getMessage());
            assertEquals(ILLEGAL_CALLSTATE, ((CiscoJtapiException) e).getErrorCode());
        }
    }

    /** An observer that is also told of media events (DTMF). */
    static class MediaEvents extends Events implements MediaCallObserver {
    }

    /** Waits for an event of the type about the connection. */
    private static void awaitConn(Events events, Class<? extends ConnEv> type, Connection c) throws Exception {
        // Loops on events.await and discards events of this type that belong to other connections,
        // until one for c arrives.
        while (events.await(type).getConnection() != c) {
        }
    }

    private static CallControlConnection callControl(Connection c) {
        // These casts give tests the call-control methods; a connection without call control would
        // throw ClassCastException.
        return (CallControlConnection) c;
    }

    private static CallControlTerminalConnection callControl(TerminalConnection tc) {
        return (CallControlTerminalConnection) tc;
    }
}
