package com.cisco.jtapi.extensions;

import javax.telephony.Call;

/**
 * This interface adds the Cisco extensions to the normal JTAPI Call interface
 */
public interface CiscoCall extends Call, CiscoObjectContainer {

}
