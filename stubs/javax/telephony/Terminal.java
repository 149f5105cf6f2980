// Stand-in for the javax.telephony API type Terminal: only what this project calls or implements.
package javax.telephony;

public interface Terminal {

    String getName();

    Provider getProvider();

    Address[] getAddresses();

    TerminalConnection[] getTerminalConnections();

    void addObserver(TerminalObserver observer) throws ResourceUnavailableException, MethodNotSupportedException;

    void addCallObserver(CallObserver observer) throws ResourceUnavailableException, MethodNotSupportedException;

    void removeCallObserver(CallObserver observer);
}
