// Stand-in for the javax.telephony API type Connection: only what this project calls or implements.
package javax.telephony;

import javax.telephony.capabilities.ConnectionCapabilities;

public interface Connection {

    public static final int IDLE = 48;
    public static final int INPROGRESS = 49;
    public static final int ALERTING = 50;
    public static final int CONNECTED = 51;
    public static final int DISCONNECTED = 52;
    public static final int FAILED = 53;
    public static final int UNKNOWN = 54;

    int getState();

    Call getCall();

    Address getAddress();

    TerminalConnection[] getTerminalConnections();

    ConnectionCapabilities getCapabilities();

    ConnectionCapabilities getConnectionCapabilities(Terminal terminal, Address address);

    void disconnect() throws PrivilegeViolationException, ResourceUnavailableException,
        MethodNotSupportedException, InvalidStateException;
}
