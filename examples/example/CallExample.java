package example;

import javax.telephony.Address;
import javax.telephony.JtapiPeer;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.Provider;
import javax.telephony.ProviderObserver;
import javax.telephony.Terminal;
import javax.telephony.events.ProvEv;

/**
 * A short application of the library: it opens a provider on the server, waits until it is in
 * service and lists the addresses and terminals it controls.
 *
 * Usage: java example.CallExample [server [login [password]]]
 */
public class CallExample {

    public static void main(String[] args) throws Exception {
        String server = args.length > 0 ? args[0] : "127.0.0.1";
        String login = args.length > 1 ? args[1] : "jtapiuser";
        String password = args.length > 2 ? args[2] : "secret";

        JtapiPeer peer = JtapiPeerFactory.getJtapiPeer("com.cisco.jtapi.CiscoJtapiPeerImpl");
        final Provider provider = peer.getProvider(server + ";login=" + login + ";passwd=" + password);
        final Object inService = new Object();
        provider.addObserver(new ProviderObserver() {
            public void providerChangedEvent(ProvEv[] events) {
                for (ProvEv event : events) System.out.println("provider event: " + event);
                synchronized (inService) {
                    inService.notifyAll();
                }
            }
        });
        synchronized (inService) {
            while (provider.getState() != Provider.IN_SERVICE) inService.wait(1000);
        }

        for (Address address : provider.getAddresses()) System.out.println("address: " + address.getName());
        for (Terminal terminal : provider.getTerminals()) System.out.println("terminal: " + terminal.getName());

        provider.shutdown();
    }
}
