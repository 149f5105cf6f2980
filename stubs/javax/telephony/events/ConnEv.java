// Stand-in for the javax.telephony API type ConnEv: only what this project calls or implements.
package javax.telephony.events;

import javax.telephony.Connection;

public interface ConnEv extends CallEv {

    Connection getConnection();
}
