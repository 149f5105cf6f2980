// Stand-in for the javax.telephony API type CallControlCallCapabilities: only what this project calls or implements.
package javax.telephony.callcontrol.capabilities;

import javax.telephony.capabilities.CallCapabilities;

public interface CallControlCallCapabilities extends CallCapabilities {
}
