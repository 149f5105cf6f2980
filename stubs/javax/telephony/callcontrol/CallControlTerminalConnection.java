// Stand-in for the javax.telephony API type CallControlTerminalConnection: only what this project calls or implements.
package javax.telephony.callcontrol;

import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.TerminalConnection;

/**
 * Unlike JTAPI's CallControlTerminalConnection, this lacks leave.
 */
public interface CallControlTerminalConnection extends TerminalConnection {

    public static final int IDLE = 96;
    public static final int RINGING = 97;
    public static final int TALKING = 98;
    public static final int HELD = 99;
    public static final int BRIDGED = 100;
    public static final int INUSE = 101;
    public static final int DROPPED = 102;
    public static final int UNKNOWN = 103;

    int getCallControlState();

    void hold() throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException,
        ResourceUnavailableException;

    void unhold() throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException,
        ResourceUnavailableException;

    void join() throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException,
        ResourceUnavailableException;
}
