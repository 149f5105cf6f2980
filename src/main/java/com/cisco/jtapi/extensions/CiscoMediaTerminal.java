package com.cisco.jtapi.extensions;

import java.net.InetAddress;

/**
 * A terminal whose media the application terminates itself (a CTI port).
 */
public interface CiscoMediaTerminal extends CiscoTerminal {

    void register(InetAddress address, int port, CiscoMediaCapability[] capabilities, int registrationType,
            int[] algorithmIds, InetAddress ipv6Address, int registrationMode) throws CiscoRegistrationException;

    void unregister() throws CiscoUnregistrationException;
}
