package com.cisco.jtapi.extensions;

import javax.telephony.events.CallEv;

/**
 * Call event in Cisco JTAPI
 */
public interface CiscoCallEv extends CiscoEv,
                                     CallEv {

}
