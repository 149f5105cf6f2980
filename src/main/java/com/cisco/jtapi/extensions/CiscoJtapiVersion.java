package com.cisco.jtapi.extensions;

import com.cisco.cti.util.Version;

/**
 * The version of this JTAPI implementation. getVersion() gives the base form, e.g.
 * "7.1(2.10000)-3"; toString() the name and the full version, e.g.
 * "Acme JTAPI 7.1(2.10000)-3 Release".
 */
public class CiscoJtapiVersion extends Version {

    public CiscoJtapiVersion() {
    }

    public String toString() {
        // Puts the product name before the base version text, giving the full form shown above.
        return getVersionName() + super.toString();
    }
}
