// Stand-in for the javax.telephony API type CallControlAddressObserver: only what this project calls or implements.
package javax.telephony.callcontrol;

import javax.telephony.AddressObserver;

public interface CallControlAddressObserver extends AddressObserver {
}
