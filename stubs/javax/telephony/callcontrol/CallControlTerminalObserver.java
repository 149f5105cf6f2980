// Stand-in for the javax.telephony API type CallControlTerminalObserver: only what this project calls or implements.
package javax.telephony.callcontrol;

import javax.telephony.TerminalObserver;

public interface CallControlTerminalObserver extends TerminalObserver {
}
