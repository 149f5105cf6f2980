package com.cisco.jtapi.extensions;

import javax.telephony.events.ProvEv;

/**
 * Provider event in Cisco JTAPI
 */
public interface CiscoProvEv  extends CiscoEv,
                                      ProvEv{

}
