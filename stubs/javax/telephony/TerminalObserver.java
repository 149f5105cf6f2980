// Stand-in for the javax.telephony API type TerminalObserver: only what this project calls or implements.
package javax.telephony;

import javax.telephony.events.TermEv;

public interface TerminalObserver {

    void terminalChangedEvent(TermEv[] eventList);
}
