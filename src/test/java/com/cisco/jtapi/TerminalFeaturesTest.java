/*
 * Exercises the CiscoTerminal features on phone SEP000000000001. The phone counts as in service
 * only once an observer is added and CiscoTermInServiceEv arrives; before that, sendData,
 * getDeviceState and createSnapshot throw InvalidStateException. Button presses and phone data
 * reach the observer only after a filter enabling them is set. Soft-key presses are counted only
 * while a call observer is added.
 */
package com.cisco.jtapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.telephony.InvalidStateException;
import javax.telephony.PlatformException;

import org.junit.Test;

import com.cisco.jtapi.extensions.CiscoTermEvFilter;
import com.cisco.jtapi.extensions.CiscoTermInServiceEv;
import com.cisco.jtapi.extensions.CiscoTerminal;

public class TerminalFeaturesTest extends JtapiJobs {

    private static final String PHONE = "SEP000000000001";

    @Test
    public void sendsDataReadsStateTakesASnapshotAndGetsThePhonesEventsWhileEnabled() throws Exception {
        openProvider();
        CiscoTerminal terminal = (CiscoTerminal) provider.getTerminal(PHONE);
        Events events = new Events();
        terminal.addObserver(events);
        events.await(CiscoTermInServiceEv.class);

        assertEquals(CiscoTerminal.DEVICESTATE_IDLE, terminal.getDeviceState());
        // With this server the reply to sendData equals the text sent.
        assertEquals("<Text>hello</Text>", terminal.sendData("<Text>hello</Text>"));

        // key presses and data from the phone reach the application only once its filter asks
        server.pressKey(PHONE, 5);
        server.sendDataFromPhone(PHONE, new byte[] { 9 });
        // The edited filter is handed back with setFilter before the next key press.
        CiscoTermEvFilter filter = terminal.getFilter();
        filter.setButtonPressedEnabled(true);
        filter.setDeviceDataEnabled(true);
        filter.setSnapshotEnabled(true);
        terminal.setFilter(filter);
        server.pressKey(PHONE, 7);
        assertEquals(7, events.await(CiscoTermButtonPressedEvImpl.class).getButtonPressed());
        server.sendDataFromPhone(PHONE, new byte[] { 1, 2, 3 });
        assertArrayEquals(new byte[] { 1, 2, 3 }, events.await(CiscoTermDataEvImpl.class).getData());

        // The snapshot comes as one snapshot event, with no media security indicators, followed by
        // a completed event.
        terminal.createSnapshot();
        assertNull(events.await(CiscoTermSnapshotEvImpl.class).getMediaCallSecurityIndicators());
        events.await(CiscoTermSnapshotCompletedEvImpl.class);

        // a call observer turns the soft-key events on, and removing it turns them off
        assertEquals(0, server.pressSoftKey(PHONE, 1));
        terminal.addCallObserver(events);
        assertEquals(1, server.pressSoftKey(PHONE, 1));
        terminal.removeCallObserver(events);
        assertEquals(0, server.pressSoftKey(PHONE, 1));
    }

    @Test
    public void aTerminalOutOfServiceRefusesAndThePhoneRefusesTooMuchData() throws Exception {
        openProvider();
        CiscoTerminal terminal = (CiscoTerminal) provider.getTerminal(PHONE);
        // No observer has been added yet, so the terminal is still out of service.
        try {
            terminal.sendData("hello");
            fail("sent data to a terminal out of service");
        } catch (InvalidStateException e) {
        }
        try {
            terminal.getDeviceState();
            fail("read the state of a terminal out of service");
        } catch (InvalidStateException e) {
        }
        try {
            terminal.createSnapshot();
            fail("took a snapshot of a terminal out of service");
        } catch (InvalidStateException e) {
        }

        Events events = new Events();
        terminal.addObserver(events);
        events.await(CiscoTermInServiceEv.class);
        try {
            // 100000 bytes exceed the phone's limit, and the refusal comes back as
            // PlatformException.
            terminal.sendData(new byte[100000]);
            fail("the phone took too much data");
        } catch (PlatformException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Data Size limit exceeded"));
        }
    }
}
