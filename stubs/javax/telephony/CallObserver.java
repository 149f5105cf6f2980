// Stand-in for the javax.telephony API type CallObserver: only what this project calls or implements.
package javax.telephony;

import javax.telephony.events.CallEv;

public interface CallObserver {

    void callChangedEvent(CallEv[] eventList);
}
