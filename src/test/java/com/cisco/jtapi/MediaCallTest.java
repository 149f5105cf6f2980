/*
 * Makes calls that end on CTI ports registered with the local CtiServer and checks the media
 * events each port receives. A port registered STATIC with its own address is told at once where
 * to send and where to receive. A DYNAMIC port instead gets an open-logical-channel event and must
 * supply its address through setRTPParams before the started events follow. Each call runs the
 * same way: register and observe the port, observe the addresses, connect, accept the offered
 * connection, then answer once it rings. Ending the call brings stopped events and CallInvalid.
 */
package com.cisco.jtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.PlatformException;
import javax.telephony.callcontrol.CallControlConnection;

import org.junit.Test;

import com.cisco.cti.client.CTIFAILURE;
import com.cisco.jtapi.extensions.CiscoJtapiException;
import com.cisco.jtapi.extensions.CiscoMediaCapability;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoRTPInputProperties;
import com.cisco.jtapi.extensions.CiscoRTPOutputProperties;
import com.cisco.jtapi.extensions.CiscoRTPParams;
import com.cisco.jtapi.extensions.CiscoRTPPayload;
import com.cisco.jtapi.extensions.CiscoTermInServiceEv;
import com.cisco.jtapi.extensions.CiscoTerminal;

public class MediaCallTest extends JtapiJobs {

    // registration types, as BaseMediaTerminalImpl.termRegister reads them
    static final int STATIC = 1;
    static final int DYNAMIC = 2;
    static final int IPV4 = CiscoTerminal.IP_ADDRESSING_MODE_IPV4;
    /**
     * The only codec offered at registration, which is why every event below reports G729 with 30
     * ms packets.
     */
    static final CiscoMediaCapability[] G729 = { CiscoMediaCapability.G729_30_MILLISECONDS };

    /** A phone's made-up RTP port: ten times its line's number. */
    static final int PHONE_1001_PORT = 10010;

    @Test
    public void aCallAnsweredOnAPortRegisteredWithItsAddressTellsThePortWhereItsMediaGoes() throws Exception {
        openProvider();
        InetAddress local = InetAddress.getByName("127.0.0.1");
        CiscoMediaTerminal port = register("CTIPORT1", local, 20480, STATIC);
        Events portEvents = new Events();
        // Observed before the call, so no media event is missed; each port's events go to a queue
        // of their own.
        port.addObserver(portEvents);
        Events events = new Events();
        // Both ends' call events share one queue, and await skips whatever it is not waiting for.
        provider.getAddress("1001").addCallObserver(events);
        provider.getAddress("2001").addCallObserver(events);

        Call call = provider.createCall();
        Connection[] connections = call.connect(provider.getTerminal("SEP000000000001"),
                provider.getAddress("1001"), "2001");
        // The called connection is first offered and rings only after accept.
        events.await(CallCtlConnOfferedEvImpl.class);
        ((CallControlConnection) connections[1]).accept();
        events.await(TermConnRingingEvImpl.class);
        connections[1].getTerminalConnections()[0].answer();

        CiscoRTPOutputStartedEvImpl output = portEvents.await(CiscoRTPOutputStartedEvImpl.class);
        assertEquals(((CallImpl) call).getCallID(), output.getCallID());
        CiscoRTPOutputProperties out = output.getRTPOutputProperties();
        assertEquals(local, out.getRemoteAddress());
        assertEquals(PHONE_1001_PORT, out.getRemotePort());
        assertEquals(CiscoRTPPayload.G729, out.getPayloadType());
        assertEquals(30, out.getPacketSize());
        CiscoRTPInputStartedEvImpl input = portEvents.await(CiscoRTPInputStartedEvImpl.class);
        // One handle marks both the output and the input of a call.
        assertEquals(output.getCiscoRTPHandle(), input.getCiscoRTPHandle());
        CiscoRTPInputProperties in = input.getRTPInputProperties();
        assertEquals(local, in.getLocalAddress());
        assertEquals(20480, in.getLocalPort());
        assertEquals(CiscoRTPPayload.G729, in.getPayloadType());
        assertEquals(30, in.getPacketSize());

        connections[0].disconnect();
        CiscoRTPHandle handle = output.getCiscoRTPHandle();
        // Output-stopped is awaited before input-stopped. Since await drops what it skips, the
        // events must arrive in that order or the second await fails.
        assertEquals(handle, portEvents.await(CiscoRTPOutputStoppedEvImpl.class).getCiscoRTPHandle());
        assertEquals(handle, portEvents.await(CiscoRTPInputStoppedEvImpl.class).getCiscoRTPHandle());
        events.await(CallInvalidEvImpl.class);
    }

    /**
     * CTIPORT1 registers without an address and gives it for the call when asked; CTIPORT2, created
     * and registered with its address, calls it: each port is told the other's address.
     */
    @Test
    public void aPortRegisteredWithoutAnAddressGivesItPerCall() throws Exception {
        openProvider();
        InetAddress local = InetAddress.getByName("127.0.0.1");
        CiscoMediaTerminal called = register("CTIPORT1", null, 0, DYNAMIC);
        Events calledEvents = new Events();
        called.addObserver(calledEvents);
        // The observer is added before register, so the in-service event that registering brings
        // is not missed.
        CiscoMediaTerminal caller = (CiscoMediaTerminal) ((CiscoProvider) provider).createTerminal("CTIPORT2");
        Events callerEvents = new Events();
        caller.addObserver(callerEvents);
        caller.register(local, 20482, G729, STATIC, null, null, IPV4);
        callerEvents.await(CiscoTermInServiceEv.class);
        Events events = new Events();
        provider.getAddress("2001").addCallObserver(events);
        provider.getAddress("2002").addCallObserver(events);

        Call call = provider.createCall();
        Connection[] connections = call.connect(caller, provider.getAddress("2002"), "2001");
        events.await(CallCtlConnOfferedEvImpl.class);
        ((CallControlConnection) connections[1]).accept();
        events.await(TermConnRingingEvImpl.class);
        connections[1].getTerminalConnections()[0].answer();

        // At first the called port gets only a channel request carrying the handle and codec. No
        // started event comes until it answers with an address.
        CiscoMediaOpenLogicalChannelEvImpl open = calledEvents.await(CiscoMediaOpenLogicalChannelEvImpl.class);
        assertEquals(CiscoRTPPayload.G729, open.getPayLoadType());
        assertEquals(30, open.getPacketSize());
        CiscoRTPHandle handle = open.getCiscoRTPHandle();
        // Port 30000 becomes the called port's address for this call: its input starts there and
        // the caller's output is pointed at it.
        called.setRTPParams(handle, new CiscoRTPParams(local, 30000));

        CiscoRTPOutputProperties out = calledEvents.await(CiscoRTPOutputStartedEvImpl.class).getRTPOutputProperties();
        assertEquals(local, out.getRemoteAddress());
        // The called port sends to the caller's registered port, 20482.
        assertEquals(20482, out.getRemotePort());
        CiscoRTPInputProperties in = calledEvents.await(CiscoRTPInputStartedEvImpl.class).getRTPInputProperties();
        assertEquals(local, in.getLocalAddress());
        assertEquals(30000, in.getLocalPort());
        out = callerEvents.await(CiscoRTPOutputStartedEvImpl.class).getRTPOutputProperties();
        assertEquals(local, out.getRemoteAddress());
        assertEquals(30000, out.getRemotePort());
        in = callerEvents.await(CiscoRTPInputStartedEvImpl.class).getRTPInputProperties();
        assertEquals(20482, in.getLocalPort());

        // Dropping the call stops both ports' input. Only input-stopped is awaited, so any
        // output-stopped before it is skipped.
        call.drop();
        calledEvents.await(CiscoRTPInputStoppedEvImpl.class);
        callerEvents.await(CiscoRTPInputStoppedEvImpl.class);
        events.await(CallInvalidEvImpl.class);
        try {
            // Once the call has ended the server no longer knows the handle, and the exception
            // carries that error code.
            called.setRTPParams(handle, new CiscoRTPParams(local, 30000));
            fail("set the RTP address of a call that has ended");
        } catch (PlatformException e) {
            assertEquals(CTIFAILURE.CALLHANDLE_UNKNOWN_TO_LINECONTROL, ((CiscoJtapiException) e).getErrorCode());
        }
    }

    @Test
    public void setRTPParamsNeedsAHandleParamsAndAProviderInService() throws Exception {
        openProvider();
        CiscoMediaTerminal port = register("CTIPORT1", null, 0, DYNAMIC);
        CiscoRTPParams params = new CiscoRTPParams(InetAddress.getByName("127.0.0.1"), 30000);
        try {
            // While the provider is in service, a null handle is refused as an invalid argument.
            port.setRTPParams(null, params);
            fail("set the RTP address of no call");
        } catch (InvalidArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("invalid rtpParams or handle"));
        }
        // After shutdown the same null-handle call fails as a state error instead, so the provider
        // check comes before the argument check.
        provider.shutdown();
        try {
            port.setRTPParams(null, params);
            fail("set an RTP address with the provider shut down");
        } catch (InvalidStateException e) {
            assertEquals("Did not meet pre-conditions -- provider is not IN_SERVICE.", e.getMessage());
        }
    }

    /**
     * Takes a configured port, observes it and registers it with only G729 and IPv4. It then waits
     * up to 10 seconds for the port to come into service, so callers get a port ready to take
     * calls.
     */
    private CiscoMediaTerminal register(String name, InetAddress address, int port, int type) throws Exception {
        CiscoMediaTerminal terminal = (CiscoMediaTerminal) provider.getTerminal(name);
        Events events = new Events();
        terminal.addObserver(events);
        terminal.register(address, port, G729, type, null, null, IPV4);
        events.await(CiscoTermInServiceEv.class);
        return terminal;
    }
}
