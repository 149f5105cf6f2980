// Stand-in for the javax.telephony API type TerminalConnection: only what this project calls or implements.
package javax.telephony;

public interface TerminalConnection {

    public static final int IDLE = 64;
    public static final int RINGING = 65;
    public static final int PASSIVE = 66;
    public static final int ACTIVE = 67;
    public static final int DROPPED = 68;
    public static final int UNKNOWN = 69;

    int getState();

    Terminal getTerminal();

    Connection getConnection();

    void answer() throws PrivilegeViolationException, ResourceUnavailableException,
        MethodNotSupportedException, InvalidStateException;
}
