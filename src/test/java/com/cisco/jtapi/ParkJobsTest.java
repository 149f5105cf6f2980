package com.cisco.jtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.events.ProvInServiceEv;

import org.junit.Test;

import com.cisco.jtapi.extensions.CiscoAddrEvFilter;
import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoJtapiException;
import com.cisco.jtapi.extensions.CiscoProvFeatureID;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoTermInServiceEv;
import com.cisco.jtapi.extensions.CiscoTerminal;

public class ParkJobsTest extends JtapiJobs {

    // the park states of the address park status event
    private static final int PARKED = 2;
    private static final int RETRIEVED = 4;
    // the provider park event: a call waiting at a park number or gone from it, and why
    private static final int PARK_STATE_WAITING = 2;
    private static final int PARK_STATE_IDLE = 1;
    private static final int REASON_PARK = 1;
    private static final int REASON_UNPARK = 2;
    /** the call control cause of a redirected or forwarded call */
    private static final int CAUSE_REDIRECTED = 210;
    /** the server's refusal when every park number holds a call */
    private static final int CTIERR_CALL_PARK_NO_DN = 0x8ccc0085;

    /** The events of 1001 parking its call with 1002, as 1002's call observer sees them. */
    private static final Class<?>[] PARKED_EVENTS = { ConnCreatedEvImpl.class, ConnInProgressEvImpl.class,
            CallCtlConnQueuedEvImpl.class, TermConnDroppedEvImpl.class, CallCtlTermConnDroppedEvImpl.class,
            ConnDisconnectedEvImpl.class, CallCtlConnDisconnectedEvImpl.class };

    /** The events of 1003 unparking it: its new call, then 1002 moved into it, leaving the old call. */
    private static final Class<?>[] UNPARKED_EVENTS = { CallActiveEvImpl.class, ConnCreatedEvImpl.class,
            ConnConnectedEvImpl.class, CallCtlConnInitiatedEvImpl.class, TermConnCreatedEvImpl.class,
            TermConnActiveEvImpl.class, CallCtlTermConnTalkingEvImpl.class, CallCtlConnEstablishedEvImpl.class,
            CiscoCallChangedEvImpl.class, ConnCreatedEvImpl.class, ConnConnectedEvImpl.class,
            CallCtlConnEstablishedEvImpl.class, TermConnCreatedEvImpl.class, TermConnActiveEvImpl.class,
            CallCtlTermConnTalkingEvImpl.class };

    @Test
    public void parksACallWatchesTheParkNumberAndUnparksIt() throws Exception {
        openProvider();
        // A second login is used for monitoring because the main provider lacks the privilege, as
        // watchingParkNumbersNeedsThePrivilegeAndAStart shows.
        CiscoProvider attendant = (CiscoProvider) getProvider("attendant", "secret");
        try {
            Events watched = new Events();
            attendant.addObserver(watched);
            // The attendant provider is in service before the monitoring feature is registered on
            // it.
            watched.await(ProvInServiceEv.class);
            attendant.registerFeature(CiscoProvFeatureID.MONITOR_CALLPARK_DN);

            CiscoAddress alice = (CiscoAddress) provider.getAddress("1001");
            // Park-status events are enabled in 1001's filter, which is read, changed and written
            // back with setFilter before the observer is attached.
            CiscoAddrEvFilter filter = alice.getFilter();
            filter.setCiscoAddrParkStatusEvFilter(true);
            alice.setFilter(filter);
            Events parkStatus = new Events();
            alice.addObserver(parkStatus);
            // In the connections that answered returns, index 0 is 1001's side and index 1 is
            // 1002's, as the parking and parked parties checked below show.
            Events events = observe("1001", "1002", "1003");
            Connection[] connections = answered("1002", events);
            Call call = connections[0].getCall();

            // park returns the park number chosen, 5001 here. 1001's connection is disconnected,
            // 1002 stays connected and waits in the same call at 5001.
            assertEquals("5001", ((CallControlConnection) connections[0]).park());
            expect(events, PARKED_EVENTS);
            assertEquals(Connection.DISCONNECTED, connections[0].getState());
            assertEquals(Connection.CONNECTED, connections[1].getState());
            // The park number appears as the call's second connection, in the queued call control
            // state.
            Connection waiting = call.getConnections()[1];
            assertEquals("5001", waiting.getAddress().getName());
            assertEquals(CallControlConnection.QUEUED, ((CallControlConnection) waiting).getCallControlState());
            // 1001's own address observer reports the park, naming the park number and the party
            // left waiting.
            CiscoAddrParkStatusEvImpl parked = parkStatus.await(CiscoAddrParkStatusEvImpl.class);
            assertEquals(PARKED, parked.getParkStatus());
            assertEquals("5001", parked.getParkDN());
            assertEquals("1002", parked.getParkedParty());
            // The attendant's provider sees the same park as a waiting state with the park reason.
            CiscoProvCallParkEvImpl seen = watched.await(CiscoProvCallParkEvImpl.class);
            assertEquals("1001", seen.getParkingParty());
            assertEquals("1002", seen.getParkedParty());
            assertEquals("5001", seen.getParkDN());
            assertEquals(PARK_STATE_WAITING, seen.getParkState());
            assertEquals(REASON_PARK, seen.getReason());
            // The whole toString is compared, so the parked count of 1 and every other field must
            // match.
            assertEquals("CiscoAddressCallInfo active=0/4 held=0/4 parked=1 calls=0",
                    alice.getAddressCallInfo(provider.getTerminal("SEP000000000001")).toString());

            // unPark on 1003's phone returns 1003's terminal connection in a new call, not in the
            // parked one.
            TerminalConnection retrieved = ((CiscoTerminal) provider.getTerminal("SEP000000000003"))
                    .unPark(provider.getAddress("1003"), "5001");
            // The new call's own events come first, then CiscoCallChangedEvImpl and the events of
            // 1002 joining it.
            expect(events, UNPARKED_EVENTS);
            assertEquals(CallControlTerminalConnection.TALKING,
                    ((CallControlTerminalConnection) retrieved).getCallControlState());
            // 1003 is listed first in the new call, and 1002 joins it already established.
            Connection[] unparked = retrieved.getConnection().getCall().getConnections();
            assertEquals("1003", unparked[0].getAddress().getName());
            assertEquals("1002", unparked[1].getAddress().getName());
            assertEquals(CallControlConnection.ESTABLISHED, ((CallControlConnection) unparked[1]).getCallControlState());
            // the parked call ends, and 1002 holds only its connection in the new call
            assertSame(call, events.await(CallInvalidEvImpl.class).getCall());
            assertEquals(Call.INVALID, call.getState());
            // 1002 keeps exactly one connection, the one in the new call, so no connection of the
            // invalid call remains on its address.
            Connection[] held = provider.getAddress("1002").getConnections();
            assertEquals(1, held.length);
            assertSame(unparked[1], held[0]);
            // Both observers see the retrieve: 1001 gets RETRIEVED, and the attendant sees the
            // park number go idle with the unpark reason.
            assertEquals(RETRIEVED, parkStatus.await(CiscoAddrParkStatusEvImpl.class).getParkStatus());
            seen = watched.await(CiscoProvCallParkEvImpl.class);
            assertEquals("5001", seen.getParkDN());
            assertEquals(PARK_STATE_IDLE, seen.getParkState());
            assertEquals(REASON_UNPARK, seen.getReason());
            assertEquals("CiscoAddressCallInfo active=0/4 held=0/4 parked=0 calls=0",
                    alice.getAddressCallInfo(provider.getTerminal("SEP000000000001")).toString());

            // The feature is unregistered before the finally block shuts the attendant provider
            // down.
            attendant.unregisterFeature(CiscoProvFeatureID.MONITOR_CALLPARK_DN);
        } finally {
            attendant.shutdown();
        }
    }

    @Test
    public void aCallToAForwardedLineReachesTheDestinationAndCountsInTheAddressCallInfo() throws Exception {
        openProvider();
        // 1002 is not passed to observe; its address gets the same Events separately, and
        // forwarding is set only after it reports in service.
        Events events = observe("1001", "1003");
        CiscoAddress bob = (CiscoAddress) provider.getAddress("1002");
        bob.addObserver(events);
        events.await(CiscoAddrInServiceEvImpl.class);
        bob.setForwarding(new CallControlForwarding[] {
                new CallControlForwarding("1003", CallControlForwarding.FORWARD_UNCONDITIONALLY) });

        Call call = provider.createCall();
        // Because 1002 forwards unconditionally, the far connection that connect returns is
        // already at 1003.
        Connection[] connections = call.connect(provider.getTerminal("SEP000000000001"), provider.getAddress("1001"),
                "1002");
        assertEquals("1003", connections[1].getAddress().getName());
        // The alerting event at 1003 still names 1002 as the called and last redirected address,
        // with the redirect cause.
        CallCtlConnAlertingEvImpl alerting = events.await(CallCtlConnAlertingEvImpl.class);
        assertEquals("1003", alerting.getConnection().getAddress().getName());
        assertEquals("1002", alerting.getCalledAddress().getName());
        assertEquals("1002", alerting.getLastRedirectedAddress().getName());
        assertEquals(CAUSE_REDIRECTED, alerting.getCallControlCause());
        TerminalConnection ringing = connections[1].getTerminalConnections()[0];
        assertEquals("SEP000000000003", ringing.getTerminal().getName());

        // 1003 answers, then 1001 holds, and each step waits for its event before the call info is
        // read.
        ringing.answer();
        events.await(CallCtlTermConnTalkingEvImpl.class);
        ((CallControlTerminalConnection) connections[0].getTerminalConnections()[0]).hold();
        events.await(CallCtlTermConnHeldEvImpl.class);
        // Only the active and held counts differ between 1001 and 1003 after the hold, and both
        // count one call.
        assertEquals("CiscoAddressCallInfo active=0/4 held=1/4 parked=0 calls=1", ((CiscoAddress) provider
                .getAddress("1001")).getAddressCallInfo(provider.getTerminal("SEP000000000001")).toString());
        assertEquals("CiscoAddressCallInfo active=1/4 held=0/4 parked=0 calls=1", ((CiscoAddress) provider
                .getAddress("1003")).getAddressCallInfo(provider.getTerminal("SEP000000000003")).toString());
    }

    /**
     * The library refuses to park what is not its own active call; the server refuses a call that
     * is not connected, and a park when every park number holds a call.
     */
    @Test
    public void parkChecksTheConnectionAndMapsTheServersRefusals() throws Exception {
        openProvider();
        Events events = observe("1001", "1002");
        Call call = provider.createCall();
        Connection[] connections = call.connect(provider.getTerminal("SEP000000000001"), provider.getAddress("1001"),
                "1002");
        // The call is ringing at 1002 before either connection is parked.
        events.await(CallCtlTermConnRingingEvImpl.class);
        try {
            ((CallControlConnection) connections[1]).park();
            fail("parked a ringing connection");
        } catch (InvalidStateException e) {
            assertEquals("Did not meet pre-conditions.", e.getMessage());
        }
        try {
            ((CallControlConnection) connections[0]).park();
            fail("parked a call that is not answered");
        } catch (InvalidStateException e) {
            assertEquals("Call state not valid.", e.getMessage());
        }
        // Each call is torn down and its invalid event awaited, so the next call does not overlap
        // it.
        connections[0].disconnect();
        events.await(CallInvalidEvImpl.class);

        // 1003 was not passed to observe, so parking its connection is refused for lack of
        // privilege; the empty catch accepts any message.
        Connection[] toCarol = provider.createCall().connect(provider.getTerminal("SEP000000000001"),
                provider.getAddress("1001"), "1003");
        try {
            ((CallControlConnection) toCarol[1]).park();
            fail("parked the connection of an address not observed");
        } catch (PrivilegeViolationException e) {
        }
        toCarol[0].disconnect();
        events.await(CallInvalidEvImpl.class);

        // Two answered calls take 5001 and then 5002, and the third park finds no free number and
        // fails with the server's error code.
        assertEquals("5001", ((CallControlConnection) answered("1002", events)[0]).park());
        assertEquals("5002", ((CallControlConnection) answered("1002", events)[0]).park());
        try {
            ((CallControlConnection) answered("1002", events)[0]).park();
            fail("parked with no park number free");
        } catch (PlatformException e) {
            assertEquals(CTIERR_CALL_PARK_NO_DN, ((CiscoJtapiException) e).getErrorCode());
        }
    }

    @Test
    public void unParkChecksTheTerminalAndTheAddressAndMapsTheServersRefusals() throws Exception {
        openProvider();
        CiscoTerminal carol = (CiscoTerminal) provider.getTerminal("SEP000000000003");
        // No observer has opened the terminal yet, so it is not in service and unPark is refused
        // before anything reaches the server.
        try {
            carol.unPark(provider.getAddress("1003"), "5001");
            fail("unparked on a terminal not in service");
        } catch (InvalidStateException e) {
        }
        Events events = new Events();
        // Observing the terminal and then the address brings both into service, which the checks
        // below need.
        carol.addObserver(events);
        events.await(CiscoTermInServiceEv.class);
        provider.getAddress("1003").addObserver(events);
        events.await(CiscoAddrInServiceEvImpl.class);
        try {
            // 1001 is not an address on 1003's phone, so the library refuses it as an argument.
            carol.unPark(provider.getAddress("1001"), "5001");
            fail("unparked at an address not on the terminal");
        } catch (InvalidArgumentException e) {
        }
        // nothing is parked at 5001, and 1002 is no park number
        for (String parkDN : new String[] { "5001", "1002" })
            try {
                carol.unPark(provider.getAddress("1003"), parkDN);
                fail("unparked from " + parkDN);
            } catch (PlatformException e) {
                // Both server refusals surface as PlatformException with the same message text, so
                // this check does not tell them apart.
                assertTrue(e.getMessage(), e.getMessage().contains("CCNException not handled"));
            }
    }

    @Test
    public void watchingParkNumbersNeedsThePrivilegeAndAStart() throws Exception {
        // The default login lacks the privilege, so registering the feature throws
        // PrivilegeViolationException.
        CiscoProvider jtapiuser = (CiscoProvider) openProvider();
        try {
            jtapiuser.registerFeature(CiscoProvFeatureID.MONITOR_CALLPARK_DN);
            fail("watched the park numbers without the privilege");
        } catch (PrivilegeViolationException e) {
        }
        try {
            // Stopping a monitor that was never started gives InvalidStateException with this
            // message.
            jtapiuser.unregisterFeature(CiscoProvFeatureID.MONITOR_CALLPARK_DN);
            fail("stopped a watch not started");
        } catch (InvalidStateException e) {
            assertEquals("Monitor not set", e.getMessage());
        }
        try {
            // A feature ID one past MONITOR_CALLPARK_DN is refused as an invalid argument.
            jtapiuser.registerFeature(CiscoProvFeatureID.MONITOR_CALLPARK_DN + 1);
            fail("registered a feature that does not exist");
        } catch (InvalidArgumentException e) {
        }
    }
}
