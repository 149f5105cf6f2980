package com.cisco.jtapi.extensions;

import javax.telephony.events.CallEv;

/**
 * Call event of this library
 */
public interface CiscoCallEv extends CiscoEv,
                                     CallEv {

}
