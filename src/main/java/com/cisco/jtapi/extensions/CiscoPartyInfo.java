package com.cisco.jtapi.extensions;

import javax.telephony.Address;

/**
 * The identity of one party of a call.
 */
public interface CiscoPartyInfo {

    /** Returns the URL of the party.
     * @return the URL information
     */
    public CiscoUrlInfo getUrlInfo();

    /** Returns the address of the party.
     * @return the address
     */
    public Address getAddress();

    /** Returns the display name of the party.
     * @return the display name
     */
    public String getDisplayName();

    /** Returns the unicode display name of the party.
     * @return the unicode display name
     */
    public String getUnicodeDisplayName();

    /** Returns the locale of the party.
     * @return the locale
     */
    public int getlocale();

    /** Returns the presentation indicator of the address.
     * @return true if the address may be shown
     */
    public boolean getAddressPI();

    /** Returns the presentation indicator of the display name.
     * @return true if the display name may be shown
     */
    public boolean getDisplayNamePI();

    /** Returns the voice mailbox of the party.
     * @return the voice mailbox
     */
    public String getVoiceMailbox();

    /** Returns the number type of the party's address.
     * @return the number type
     */
    public int getNumberType();
}
