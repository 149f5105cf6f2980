// Stand-in for the javax.telephony API type CallCenterCallObserver: only what this project calls or implements.
package javax.telephony.callcenter;

import javax.telephony.CallObserver;

public interface CallCenterCallObserver extends CallObserver {
}
