// Stand-in for the javax.telephony API type CallCtlAddrForwardEv: only what this project calls or implements.
package javax.telephony.callcontrol.events;

import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.events.AddrEv;

public interface CallCtlAddrForwardEv extends AddrEv {
    public CallControlForwarding[] getForwarding();
}
