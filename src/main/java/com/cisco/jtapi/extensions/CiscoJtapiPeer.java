package com.cisco.jtapi.extensions;

import javax.telephony.JtapiPeer;

/**
 * This interface adds the extensions to the javax.telephony JtapiPeer interface
 */
public interface CiscoJtapiPeer extends JtapiPeer, CiscoObjectContainer {

}
