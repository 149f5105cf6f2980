// Stand-in for the javax.telephony API type Provider: only what this project calls or implements.
package javax.telephony;

/**
 * Unlike JTAPI's Provider, this lacks getName, getCalls and removeObserver.
 */
public interface Provider {

    public static final int IN_SERVICE = 16;
    public static final int OUT_OF_SERVICE = 17;
    public static final int SHUTDOWN = 18;

    int getState();

    Address[] getAddresses() throws ResourceUnavailableException;

    Address getAddress(String name) throws InvalidArgumentException;

    Terminal[] getTerminals() throws ResourceUnavailableException;

    Terminal getTerminal(String name) throws InvalidArgumentException;

    Call createCall() throws ResourceUnavailableException, InvalidStateException, PrivilegeViolationException,
            MethodNotSupportedException;

    void addObserver(ProviderObserver observer) throws ResourceUnavailableException, MethodNotSupportedException;

    void shutdown();
}
