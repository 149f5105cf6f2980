package com.cisco.jtapi.extensions;

import javax.telephony.AddressObserver;

/**
 * An AddressObserver that implements this interface also receives the extension
 * extension address events.
 */
public interface CiscoAddressObserver extends AddressObserver {

}
