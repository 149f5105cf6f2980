// Stand-in for the javax.telephony API type CallControlAddress: only what this project calls or implements.
package javax.telephony.callcontrol;

import javax.telephony.Address;

public interface CallControlAddress extends Address {
}
