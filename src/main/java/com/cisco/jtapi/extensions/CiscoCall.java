package com.cisco.jtapi.extensions;

import javax.telephony.callcontrol.CallControlCall;

/**
 * This interface adds the Cisco extensions to the normal JTAPI Call interface
 */
public interface CiscoCall extends CallControlCall, CiscoObjectContainer {

}
