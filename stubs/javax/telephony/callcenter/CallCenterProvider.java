// Stand-in for the javax.telephony API type CallCenterProvider: only what this project calls or implements.
package javax.telephony.callcenter;

import javax.telephony.Provider;

public interface CallCenterProvider extends Provider {
}
