package com.cisco.jtapi.extensions;

import javax.telephony.events.Ev;

/**
 * Base of all events of this library
 */
public interface CiscoEv extends Ev {

}
