/*
 * Tests that a provider opened with the default login lists the configured addresses and terminals
 * with their extension types and shuts down with a shutdown event and state. It also checks that a
 * wrong password is refused and that observing an address or a terminal brings an in-service event
 * for each.
 */
package com.cisco.jtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Set;
import java.util.TreeSet;

import javax.telephony.Address;
import javax.telephony.PlatformException;
import javax.telephony.Provider;
import javax.telephony.Terminal;
import javax.telephony.events.ProvShutdownEv;

import org.junit.Test;

import com.cisco.jtapi.extensions.CiscoIntercomAddress;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoRouteTerminal;
import com.cisco.jtapi.extensions.CiscoTermInServiceEv;

public class ProviderJobsTest extends JtapiJobs {

    @Test
    public void opensAProviderWithTheConfiguredAddressesAndTerminalsAndShutsItDown() throws Exception {
        openProvider();
        Set<String> addresses = new TreeSet<String>();
        for (Address address : provider.getAddresses()) addresses.add(address.getName());
        // The names go into a TreeSet, so the comparison is sorted and does not depend on the
        // order getAddresses returns.
        assertEquals("[1001, 1002, 1003, 1011, 1012, 2001, 3001]", addresses.toString());
        // the stand-in puts every line in the empty partition
        assertEquals(addresses.size(), ((CiscoProvider) provider).getAddresses("").length);
        assertTrue(provider.getAddress("1011") instanceof CiscoIntercomAddress);
        Set<String> terminals = new TreeSet<String>();
        for (Terminal terminal : provider.getTerminals()) terminals.add(terminal.getName());
        // Besides the three phones, CTIPORT1 must be a media terminal and CTIRP1 a route terminal.
        assertEquals("[CTIPORT1, CTIRP1, SEP000000000001, SEP000000000002, SEP000000000003]", terminals.toString());
        assertTrue(provider.getTerminal("CTIPORT1") instanceof CiscoMediaTerminal);
        assertTrue(provider.getTerminal("CTIRP1") instanceof CiscoRouteTerminal);

        Events events = new Events();
        provider.addObserver(events);
        provider.shutdown();
        // The state is read only after the shutdown event arrives.
        events.await(ProvShutdownEv.class);
        assertEquals(Provider.SHUTDOWN, provider.getState());
        provider = null;
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        try {
            // The wrong password fails while the provider is being opened, with a
            // PlatformException whose message names the bad login.
            getProvider("jtapiuser", "wrong");
            fail("opened with a wrong password");
        } catch (PlatformException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("bad login or password"));
        }
    }

    @Test
    public void observingAnAddressAndATerminalOpensThemOnTheServer() throws Exception {
        openProvider();
        Events events = new Events();
        provider.getAddress("1001").addObserver(events);
        // Each observer is attached only after the previous in-service event, so each await sees
        // the event for its own object.
        events.await(CiscoAddrInServiceEvImpl.class);
        provider.getTerminal("SEP000000000001").addObserver(events);
        events.await(CiscoTermInServiceEv.class);
    }
}
