// Stand-in for the javax.telephony API type ACDManagerAddress: only what this project calls or implements.
package javax.telephony.callcenter;

import javax.telephony.Address;

public interface ACDManagerAddress extends Address {
}
