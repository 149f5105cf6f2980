// Stand-in for the javax.telephony API type CallControlAddress: only what this project calls or implements.
package javax.telephony.callcontrol;

import javax.telephony.Address;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;

/**
 * Unlike JTAPI's CallControlAddress, this lacks the do-not-disturb methods and getMessageWaiting.
 */
public interface CallControlAddress extends Address {

    void setForwarding(CallControlForwarding[] instructions)
            throws MethodNotSupportedException, InvalidStateException, InvalidArgumentException;

    CallControlForwarding[] getForwarding() throws MethodNotSupportedException;

    void cancelForwarding() throws MethodNotSupportedException, InvalidStateException;

    void setMessageWaiting(boolean enable) throws MethodNotSupportedException, InvalidStateException;
}
