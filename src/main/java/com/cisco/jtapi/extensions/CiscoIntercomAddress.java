package com.cisco.jtapi.extensions;

/**
 * An intercom address: an address whose calls go to its intercom target.
 */
public interface CiscoIntercomAddress extends CiscoAddress {

}
