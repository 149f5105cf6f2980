// Stand-in for the javax.telephony API type CallControlCall: only what this project calls or implements.
package javax.telephony.callcontrol;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

/**
 * Unlike JTAPI's CallControlCall, this lacks addParty, getCallingAddress, getCalledAddress and the
 * conference and transfer controller methods.
 */
public interface CallControlCall extends Call {

    Connection offHook(Address origaddress, Terminal origterminal) throws InvalidStateException,
        MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException;

    Connection[] consult(TerminalConnection termconn, String address) throws InvalidStateException,
        InvalidArgumentException, MethodNotSupportedException, ResourceUnavailableException,
        PrivilegeViolationException, InvalidPartyException;

    void setConferenceEnable(boolean enable) throws InvalidArgumentException, InvalidStateException,
        MethodNotSupportedException, PrivilegeViolationException;

    void conference(Call otherCall) throws InvalidStateException, InvalidArgumentException,
        MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException;

    void transfer(Call otherCall) throws InvalidStateException, InvalidArgumentException,
        InvalidPartyException, MethodNotSupportedException, PrivilegeViolationException,
        ResourceUnavailableException;

    Connection transfer(String address) throws InvalidArgumentException, InvalidStateException,
        InvalidPartyException, PrivilegeViolationException, MethodNotSupportedException,
        ResourceUnavailableException;
}
