package com.cisco.jtapi.extensions;

import javax.telephony.JtapiPeer;

/**
 * This interface adds the Cisco extensions to the normal JTAPI JtapiPeer interface
 */
public interface CiscoJtapiPeer extends JtapiPeer, CiscoObjectContainer {

}
