/*
 * Drives line and phone features through a provider opened on the local CtiServer: forwarding,
 * message waiting, ringer, auto-accept, do-not-disturb and call info. It also checks how each
 * feature refuses bad input or a state it cannot act in. Each test first brings the address or
 * terminal into service by adding an observer and awaiting its in-service event, because
 * forwarding and do-not-disturb throw InvalidStateException otherwise. Results are read from
 * queued events and getters, and server refusals arrive as exceptions whose messages the tests
 * match.
 */
package com.cisco.jtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.PlatformException;
import javax.telephony.callcontrol.CallControlAddressObserver;
import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.callcontrol.events.CallCtlAddrForwardEv;

import org.junit.Test;

import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoTermEvFilter;
import com.cisco.jtapi.extensions.CiscoTermInServiceEv;
import com.cisco.jtapi.extensions.CiscoTerminal;

/**
 * Extending JtapiJobs starts a server before each test and stops it afterwards, shutting down any
 * provider that openProvider opened.
 */
public class LineFeaturesTest extends JtapiJobs {

    /**
     * Passed to setRingerStatus as it stands. The test checks only that the call is taken, while 7
     * is refused.
     */
    private static final int RINGER_DISABLE = 2;
    private static final int AUTO_ACCEPT_ON = 1;

    /** Forwarding events are call control events: they go to call control observers only. */
    static class CallControlEvents extends Events implements CallControlAddressObserver {
    }

    /**
     * One forward-all instruction, used both to set forwarding and to draw the server's refusals.
     */
    private static CallControlForwarding[] forwardAllTo(String destination) {
        return new CallControlForwarding[] {
                new CallControlForwarding(destination, CallControlForwarding.FORWARD_UNCONDITIONALLY) };
    }

    /** The address, observed until it is in service. */
    private CiscoAddress observed(String name, Events events) throws Exception {
        CiscoAddress address = (CiscoAddress) provider.getAddress(name);
        // Until an observer is added the address is not in service, as the refusal for 1002 shows.
        // await skips other events and fails after 10 seconds.
        address.addObserver(events);
        events.await(CiscoAddrInServiceEvImpl.class);
        return address;
    }

    @Test
    public void setsAndReadsTheSettingsOfALineAndOfItsPhone() throws Exception {
        openProvider();
        // Must be a CallControlEvents; with a plain Events the forwarding awaits below would time
        // out.
        Events events = new CallControlEvents();
        CiscoAddress alice = observed("1001", events);
        CiscoTerminal phone = (CiscoTerminal) provider.getTerminal("SEP000000000001");

        // With nothing set, getForwarding gives null, not an empty array.
        assertNull(alice.getForwarding());
        alice.setForwarding(forwardAllTo("1002"));
        CallControlForwarding[] set = events.await(CallCtlAddrForwardEv.class).getForwarding();
        assertEquals("1002", set[0].getDestinationAddress());
        assertEquals("1002", alice.getForwarding()[0].getDestinationAddress());
        assertEquals(CallControlForwarding.FORWARD_UNCONDITIONALLY, alice.getForwarding()[0].getType());
        alice.cancelForwarding();
        // After cancelling, the event carries null forwarding, as the getter does.
        assertNull(events.await(CallCtlAddrFwdEvImpl.class).getForwarding());
        assertNull(alice.getForwarding());

        // No events are awaited for these three calls; they only must not throw.
        alice.setMessageWaiting(true);
        alice.setMessageSummary("1002", true, false, 3, 1, false, 0, 0, true, 2, 0, false, 0, 0);
        alice.setRingerStatus(RINGER_DISABLE);

        alice.setAutoAcceptStatus(AUTO_ACCEPT_ON, phone);
        CiscoAddrAutoAcceptStatusChangedEvImpl accept = events.await(CiscoAddrAutoAcceptStatusChangedEvImpl.class);
        assertEquals(AUTO_ACCEPT_ON, accept.getAutoAcceptStatus());
        assertSame(phone, accept.getTerminal());
        assertEquals(AUTO_ACCEPT_ON, alice.getAutoAcceptStatus(phone));

        // The DND filter is switched on before the terminal observer is added, so the DND change
        // below reaches that observer.
        CiscoTermEvFilter filter = phone.getFilter();
        filter.setDNDChangedEvFilter(true);
        phone.setFilter(filter);
        phone.addObserver(events);
        events.await(CiscoTermInServiceEv.class);
        assertFalse(phone.getDNDStatus());
        // Before any change, DND is off and the option is ringer-off.
        assertEquals(CiscoTerminal.DND_OPTION_RINGER_OFF, phone.getDNDOption());
        phone.setDNDStatus(true);
        assertTrue(events.await(CiscoTermDNDStatusChangedEvImpl.class).getDNDStatus());
        assertTrue(phone.getDNDStatus());

        // With no calls up, the active, held and parked counts are all 0.
        assertEquals("CiscoAddressCallInfo active=0/4 held=0/4 parked=0 calls=0",
                alice.getAddressCallInfo(phone).toString());
    }

    @Test
    public void forwardingRefusesBadInstructionsAnAddressOutOfServiceAndWhatTheServerRefuses() throws Exception {
        openProvider();
        CiscoAddress bob = (CiscoAddress) provider.getAddress("1002");
        // 1002 has no observer, so it is not in service.
        try {
            bob.setForwarding(forwardAllTo("1003"));
            fail("forwarded an address not in service");
        } catch (InvalidStateException e) {
        }

        CiscoAddress alice = observed("1001", new Events());
        // Null, an empty array and a type one past FORWARD_UNCONDITIONALLY are each refused as an
        // invalid argument.
        for (CallControlForwarding[] bad : new CallControlForwarding[][] { null, {},
                { new CallControlForwarding("1002", CallControlForwarding.FORWARD_UNCONDITIONALLY + 1) } })
            try {
                alice.setForwarding(bad);
                fail("took bad forwarding instructions");
            } catch (InvalidArgumentException e) {
            }

        // Forwarding a line to itself and to a number with no line behind it are both refused,
        // with the server's message.
        for (String destination : new String[] { "1001", "9999" })
            try {
                alice.setForwarding(forwardAllTo(destination));
                fail("forwarded to " + destination);
            } catch (InvalidStateException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("Invalid CallForwardAll Destination Address"));
            }
        alice.setForwarding(forwardAllTo("1002"));
        try {
            // While forwarding is set, a second instruction is refused and the first stays in
            // force.
            alice.setForwarding(forwardAllTo("1003"));
            fail("forwarded twice");
        } catch (InvalidStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Call Forward Already Set"));
        }
        assertEquals("1002", alice.getForwarding()[0].getDestinationAddress());
    }

    @Test
    public void messageWaitingRingerAndAutoAcceptMapTheServersRefusals() throws Exception {
        openProvider();
        CiscoAddress alice = observed("1001", new Events());
        try {
            alice.setMessageSummary("9999", true, false, 1, 0, false, 0, 0, false, 0, 0, false, 0, 0);
            fail("set the lamp of no line");
        } catch (InvalidStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Invalid Message Waiting Destination"));
        }
        try {
            // The fourth and fifth arguments are 1 and 2, which is more high-priority messages
            // than messages in all.
            alice.setMessageSummary("1002", true, false, 1, 2, false, 0, 0, false, 0, 0, false, 0, 0);
            fail("took more high priority messages than messages");
        } catch (InvalidStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("High Priority Voice Count"));
        }
        try {
            alice.setRingerStatus(7);
            fail("took ringer setting 7");
        } catch (InvalidArgumentException e) {
        }
        try {
            // SEP000000000002 is not a terminal of 1001, and that refusal comes as a
            // PlatformException.
            alice.setAutoAcceptStatus(AUTO_ACCEPT_ON, provider.getTerminal("SEP000000000002"));
            fail("set auto accept on a terminal the address is not on");
        } catch (PlatformException e) {
        }
        // A null terminal, or one the address is not on, gives null instead of an exception.
        assertNull(alice.getAddressCallInfo(null));
        assertNull(alice.getAddressCallInfo(provider.getTerminal("SEP000000000002")));
    }

    @Test
    public void doNotDisturbNeedsAPhoneInServiceAndAChange() throws Exception {
        openProvider();
        CiscoTerminal phone = (CiscoTerminal) provider.getTerminal("SEP000000000001");
        try {
            phone.setDNDStatus(true);
            fail("set DND on a terminal not in service");
        } catch (InvalidStateException e) {
        }
        Events events = new Events();
        phone.addObserver(events);
        events.await(CiscoTermInServiceEv.class);
        try {
            // DND starts off, so setting it off again is no change and is refused.
            phone.setDNDStatus(false);
            fail("set DND to what it is");
        } catch (PlatformException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("already set"));
        }
        CiscoTerminal routePoint = (CiscoTerminal) provider.getTerminal("CTIRP1");
        try {
            // The route point is refused as an unsupported feature, not as out of service.
            routePoint.setDNDStatus(true);
            fail("set DND on a route point");
        } catch (PlatformException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Feature not implemented"));
        }
    }
}
