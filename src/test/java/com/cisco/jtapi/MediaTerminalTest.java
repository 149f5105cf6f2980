/*
 * Tests media-terminal registration on the provider that the inherited openProvider opens. Each
 * test attaches Events observers and blocks on await until the expected event class arrives, then
 * checks terminal state. One test takes a port from out of service through a static and then a
 * dynamic registration and back. It then creates a terminal at the provider, registers it and
 * deletes it. The other tests check that bad arguments, a repeat registration and a registration
 * from a second provider are refused with exact messages or error codes, and that the provider
 * creates only known devices and deletes only terminals it created.
 */
package com.cisco.jtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.util.Arrays;

import javax.telephony.InvalidArgumentException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Provider;
import javax.telephony.Terminal;
import javax.telephony.events.ProvInServiceEv;

import org.junit.Test;

import com.cisco.cti.client.CTIFAILURE;
import com.cisco.jtapi.extensions.CiscoJtapiException;
import com.cisco.jtapi.extensions.CiscoMediaCapability;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoRegistrationException;
import com.cisco.jtapi.extensions.CiscoTermCreatedEv;
import com.cisco.jtapi.extensions.CiscoTermInServiceEv;
import com.cisco.jtapi.extensions.CiscoTermRemovedEv;
import com.cisco.jtapi.extensions.CiscoTerminal;
import com.cisco.jtapi.extensions.CiscoUnregistrationException;

public class MediaTerminalTest extends JtapiJobs {

    // registration types and the IPv4 mode, as BaseMediaTerminalImpl.termRegister reads them
    static final int STATIC = 1;
    static final int DYNAMIC = 2;
    /**
     * Every register call here passes this mode as its last argument, so an IPv6 address given
     * with it is refused as a mismatch.
     */
    static final int IPV4 = CiscoTerminal.IP_ADDRESSING_MODE_IPV4;
    /**
     * A one-element array holding an accepted capability, so the refusal checks that use it fail
     * only on the argument they change.
     */
    static final CiscoMediaCapability[] G711 = { CiscoMediaCapability.G711_64K_30_MILLISECONDS };

    @Test
    public void registersACtiPortStaticallyAndDynamicallyAndCreatesAndDeletesATerminal() throws Exception {
        openProvider();
        CiscoMediaTerminal port = (CiscoMediaTerminal) provider.getTerminal("CTIPORT1");
        Events events = new Events();
        // The observer is attached before any registration, so the in-service event that await
        // looks for is delivered to it.
        port.addObserver(events);
        assertEquals(CiscoTerminal.OUT_OF_SERVICE, port.getState());

        // A static registration with an explicit loopback address and port 20480 and null
        // algorithm IDs; a non-null algorithm ID array is checked, as
        // registrationArgumentsAreChecked shows.
        port.register(InetAddress.getByName("127.0.0.1"), 20480, G711, STATIC, null, null, IPV4);
        // The state is read only after the in-service event arrives, not as soon as register
        // returns.
        events.await(CiscoTermInServiceEv.class);
        assertEquals(CiscoTerminal.IN_SERVICE, port.getState());
        port.unregister();
        // The out-of-service event is matched by its implementation class,
        // CiscoTermOutOfServiceEvImpl.
        events.await(CiscoTermOutOfServiceEvImpl.class);
        assertEquals(CiscoTerminal.OUT_OF_SERVICE, port.getState());

        // A dynamic registration takes no address and port zero, where a static registration with
        // a null address is refused in registrationArgumentsAreChecked.
        port.register(null, 0, G711, DYNAMIC, null, null, IPV4);
        events.await(CiscoTermInServiceEv.class);
        port.unregister();
        events.await(CiscoTermOutOfServiceEvImpl.class);

        // createTerminal and deleteTerminal are on CiscoProvider, so the provider is cast.
        CiscoProvider cisco = (CiscoProvider) provider;
        Events providerEvents = new Events();
        // Terminal created and removed events go to provider observers, not to terminal observers,
        // so a separate Events collects them.
        provider.addObserver(providerEvents);
        CiscoTerminal created = cisco.createTerminal("ctiport2");
        // await returns the event it waited for, so its terminal can be compared by identity with
        // the object createTerminal returned.
        assertSame(created, providerEvents.await(CiscoTermCreatedEv.class).getTerminal());
        assertTrue(created instanceof CiscoMediaTerminal);
        assertTrue(Arrays.asList(provider.getTerminals()).contains(created));
        Events createdEvents = new Events();
        created.addObserver(createdEvents);
        ((CiscoMediaTerminal) created).register(InetAddress.getByName("127.0.0.1"), 20482, G711, STATIC, null, null, IPV4);
        createdEvents.await(CiscoTermInServiceEv.class);
        ((CiscoMediaTerminal) created).unregister();

        // The terminal is unregistered before it is deleted, and after deletion a removed event
        // must carry the same object and getTerminals must no longer list it.
        cisco.deleteTerminal(created);
        assertSame(created, providerEvents.await(CiscoTermRemovedEv.class).getTerminal());
        assertFalse(Arrays.asList(provider.getTerminals()).contains(created));
    }

    @Test
    public void registrationArgumentsAreChecked() throws Exception {
        openProvider();
        CiscoMediaTerminal port = (CiscoMediaTerminal) provider.getTerminal("CTIPORT1");
        InetAddress local = InetAddress.getByName("127.0.0.1");
        // Each assertRefused call changes one argument of an otherwise valid static registration
        // and compares the exception message exactly, so any change to the wording fails these
        // checks.
        assertRefused(port, local, new CiscoMediaCapability[0], null, "At least one media capability must be specified");
        assertRefused(port, local, new CiscoMediaCapability[] { null }, null, "null media capability cannot be specified");
        // A capability built with values that register does not accept.
        assertRefused(port, local, new CiscoMediaCapability[] { new CiscoMediaCapability(99, 20) }, null,
                "Unsupported Capabilities");
        assertRefused(port, local, G711, new int[] { 1, 2 }, "Invalid AlgorithmIDs");
        // A static IPv4 registration with a null address is refused before anything is sent.
        assertRefused(port, null, G711, null, "InetAddress for inbound IPv4 RTP stream cannot be null");
        // The IPv6 loopback clashes with the IPv4 mode, and the message is the bare error name.
        assertRefused(port, InetAddress.getByName("::1"), G711, null, "CTIERR_IPADDRMODE_MISMATCH");
        // isRegistered is read through MediaTerminalImpl, and after all the refusals above the
        // port must still not be registered.
        assertFalse(((MediaTerminalImpl) port).isRegistered());
        try {
            // Unregistering a port that was never registered throws rather than being ignored.
            port.unregister();
            fail("unregistered a port that is not registered");
        } catch (CiscoUnregistrationException e) {
            assertEquals("terminal not registered by this App", e.getMessage());
        }
    }

    @Test
    public void aRegisteredPortCannotBeRegisteredAgain() throws Exception {
        openProvider();
        CiscoMediaTerminal port = (CiscoMediaTerminal) provider.getTerminal("CTIPORT1");
        port.register(InetAddress.getByName("127.0.0.1"), 20480, G711, STATIC, null, null, IPV4);
        // The expected message has a leading and a trailing space, and assertEquals compares it
        // exactly.
        assertRefused(port, InetAddress.getByName("127.0.0.1"), G711, null,
                " Terminal Already registered by this application ");

        // A second provider under its own login; it is shut down in the finally block even if an
        // assertion fails.
        Provider other = getProvider("jtapiuser", "secret");
        try {
            Events otherEvents = new Events();
            other.addObserver(otherEvents);
            // The second provider must be in service before its terminal is looked up and
            // registered.
            otherEvents.await(ProvInServiceEv.class);
            CiscoMediaTerminal same = (CiscoMediaTerminal) other.getTerminal("CTIPORT1");
            try {
                same.register(InetAddress.getByName("127.0.0.1"), 20484, G711, STATIC, null, null, IPV4);
                fail("registered a port another application has registered");
            } catch (CiscoRegistrationException e) {
                // The refusal from a registration held by another application carries a server
                // error code, read through CiscoJtapiException.
                assertEquals(CTIFAILURE.DEVICE_ALREADY_REGISTERED, ((CiscoJtapiException) e).getErrorCode());
            }
            // The refused registration leaves the second provider's view of the port out of
            // service.
            assertEquals(CiscoTerminal.OUT_OF_SERVICE, same.getState());
        } finally {
            other.shutdown();
        }
    }

    @Test
    public void onlyKnownDevicesAreCreatedAndOnlyCreatedTerminalsDeleted() throws Exception {
        openProvider();
        CiscoProvider cisco = (CiscoProvider) provider;
        try {
            // Creating a terminal for an unknown device throws InvalidArgumentException, and the
            // message names the device.
            cisco.createTerminal("NOSUCHPORT");
            fail("created a terminal for a device that does not exist");
        } catch (InvalidArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("NOSUCHPORT"));
        }
        // A configured phone that createTerminal did not make; deleting it throws
        // PrivilegeViolationException and leaves it in getTerminals.
        Terminal phone = provider.getTerminal("SEP000000000001");
        try {
            cisco.deleteTerminal((CiscoTerminal) phone);
            fail("deleted a terminal the provider did not create");
        } catch (PrivilegeViolationException e) {
            assertEquals("application cannot remove this Terminal", e.getMessage());
        }
        assertTrue(Arrays.asList(provider.getTerminals()).contains(phone));
    }

    /**
     * Registers statically on port 20480 in IPv4 mode and expects a CiscoRegistrationException
     * with the given message. The AssertionError thrown by fail is not caught by this catch, and
     * any other exception type propagates and fails the caller.
     */
    private static void assertRefused(CiscoMediaTerminal port, InetAddress address, CiscoMediaCapability[] capabilities,
            int[] algorithmIds, String message) {
        try {
            port.register(address, 20480, capabilities, STATIC, algorithmIds, null, IPV4);
            fail("registered with " + message);
        } catch (CiscoRegistrationException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
