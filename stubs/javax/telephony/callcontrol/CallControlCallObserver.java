// Stand-in for the javax.telephony API type CallControlCallObserver: only what this project calls or implements.
package javax.telephony.callcontrol;

import javax.telephony.CallObserver;

public interface CallControlCallObserver extends CallObserver {
}
