package com.cisco.jtapi.extensions;

import javax.telephony.TerminalObserver;

/**
 * A TerminalObserver that implements this interface also receives the extension
 * extension terminal events.
 */
public interface CiscoTerminalObserver extends TerminalObserver {

}
