/*
 * Runs one call from start to finish through the JTAPI interfaces, all inside main. A peer builds
 * the provider, and main blocks on a shared monitor until the provider is in service; a provider
 * observer wakes that monitor. Main then lists addresses and terminals and places the call. It
 * polls the answering terminal until a connection rings, answers, hangs up from the caller side,
 * and waits for the call to become invalid before shutting down.
 */
package example;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.JtapiPeer;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.Provider;
import javax.telephony.ProviderObserver;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlCallObserver;
import javax.telephony.events.CallEv;
import javax.telephony.events.ConnEv;
import javax.telephony.events.ProvEv;

/**
 * A short application of the library: it opens a provider on the server, waits until it is in
 * service and lists the addresses and terminals it controls. Then it calls 1002 from 1001 on
 * SEP000000000001, answers at SEP000000000002 and hangs up, printing the call events.
 *
 * Usage: java example.CallExample [server [login [password]]]
 */
public class CallExample {

    public static void main(String[] args) throws Exception {
        // Each argument is optional and positional, so with one argument only the server changes
        // and the login and password keep their defaults.
        String server = args.length > 0 ? args[0] : "127.0.0.1";
        String login = args.length > 1 ? args[1] : "jtapiuser";
        String password = args.length > 2 ? args[2] : "secret";

        JtapiPeer peer = JtapiPeerFactory.getJtapiPeer("com.cisco.jtapi.CiscoJtapiPeerImpl");
        // The provider string joins the three values; for example, server "host", login "user" and
        // password "pw" give "host;login=user;passwd=pw".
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
        // The one-second timeout bounds each wait, so main still sees an in-service change whose
        // event fired before it began waiting; the loop has no overall limit.
        synchronized (inService) {
            while (provider.getState() != Provider.IN_SERVICE) inService.wait(1000);
        }

        for (Address address : provider.getAddresses()) System.out.println("address: " + address.getName());
        for (Terminal terminal : provider.getTerminals()) System.out.println("terminal: " + terminal.getName());

        CallControlCallObserver printer = new CallControlCallObserver() {
            public void callChangedEvent(CallEv[] events) {
                for (CallEv event : events) {
                    // a terminal connection event names its terminal itself
                    String of = event instanceof ConnEv
                            ? " " + ((ConnEv) event).getConnection().getAddress().getName() : "";
                    System.out.println("call event: " + event + of);
                }
            }
        };
        Address from = provider.getAddress("1001");
        Terminal to = provider.getTerminal("SEP000000000002");
        from.addCallObserver(printer);
        provider.getAddress("1002").addCallObserver(printer);

        Call call = provider.createCall();
        // In JTAPI the first returned connection is the originating one, and disconnecting it
        // below ends the call.
        Connection[] connections = call.connect(provider.getTerminal("SEP000000000001"), from, "1002");
        System.out.println("call made from 1001 to 1002");
        TerminalConnection ringing = null;
        while (ringing == null) {
            TerminalConnection[] tcs = to.getTerminalConnections();
            // getTerminalConnections can return null when the terminal has none, hence the check;
            // if several connections are ringing, the last one found wins.
            for (int i = 0; tcs != null && i < tcs.length; i++)
                if (tcs[i].getState() == TerminalConnection.RINGING) ringing = tcs[i];
            if (ringing == null) Thread.sleep(100);
        }
        ringing.answer();
        System.out.println("call answered at " + to.getName());
        connections[0].disconnect();
        while (call.getState() != Call.INVALID) Thread.sleep(100);
        System.out.println("call ended");
        Thread.sleep(500); // the last events reach the observer

        provider.shutdown();
    }
}
