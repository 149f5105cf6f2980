// Stand-in for the javax.telephony API type Call: only what this project calls or implements.
package javax.telephony;

/**
 * Unlike JTAPI's Call, this lacks getProvider and removeObserver.
 */
public interface Call {

    public static final int IDLE = 32;
    public static final int ACTIVE = 33;
    public static final int INVALID = 34;

    int getState();

    Connection[] getConnections();

    void addObserver(CallObserver observer);

    Connection[] connect(Terminal origterm, Address origaddr, String dialedDigits)
        throws ResourceUnavailableException, PrivilegeViolationException, InvalidPartyException,
        InvalidArgumentException, InvalidStateException, MethodNotSupportedException;

    void drop() throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException,
        ResourceUnavailableException;
}
