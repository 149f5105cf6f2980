// Stand-in for the javax.telephony API type RouteAddress: only what this project calls or implements.
package javax.telephony.callcenter;

import javax.telephony.Address;

public interface RouteAddress extends Address {
}
