package com.cisco.jtapi.extensions;

import javax.telephony.events.TermEv;

/**
 * Terminal event of this library
 */
public interface CiscoTermEv extends CiscoEv,
                                     TermEv {

}
