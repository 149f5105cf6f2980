package com.cisco.jtapi.extensions;

import javax.telephony.events.Ev;

/**
 * Base of all events in Cisco JTAPI
 */
public interface CiscoEv extends Ev {

}
