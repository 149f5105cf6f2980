package com.cisco.jtapi.extensions;

import javax.telephony.events.TermEv;

/**
 * Terminal event in Cisco JTAPI
 */
public interface CiscoTermEv extends CiscoEv,
                                     TermEv {

}
