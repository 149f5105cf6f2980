// Stand-in for the javax.telephony API type CallCenterProviderCapabilities: only what this project calls or implements.
package javax.telephony.callcenter.capabilities;

import javax.telephony.capabilities.ProviderCapabilities;

public interface CallCenterProviderCapabilities extends ProviderCapabilities {

    boolean canGetRouteableAddresses();
}
