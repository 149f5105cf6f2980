/*
 * Adds intercom control to CiscoAddress: setting or resetting the target, reading its current and
 * default numbers and its label, and placing an intercom call from a terminal.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;

/**
 * An intercom address: an address whose calls go to its intercom target.
 */
public interface CiscoIntercomAddress extends CiscoAddress {

    /**
     * Takes the target number together with both an ASCII and a Unicode label.
     */
    public void setIntercomTarget(String targetNumber, String asciiLabel, String unicodeLabel)
            throws InvalidPartyException, InvalidStateException;

    public void resetIntercomTarget() throws InvalidPartyException, InvalidStateException;

    public boolean isIntercomTargetSet();

    public String getIntercomTargetNumber();

    public String getIntercomTargetAsciiLabel();

    public String getDefaultIntercomTargetNumber();

    /**
     * Returns the connections of the intercom call placed from the given terminal to targetDn.
     */
    public Connection[] connectIntercom(Terminal terminal, String targetDn) throws ResourceUnavailableException,
            InvalidPartyException, InvalidArgumentException, InvalidStateException, PrivilegeViolationException;
}
