/*
 * Holds one call party's description as plain fields: URL info, address, display name and its
 * Unicode form, locale, the two PI flags, voice mailbox and number type. The fields are set by one
 * of two constructors and read back through final getters. The copy constructor reads every value
 * through the CiscoPartyInfo interface, so any implementation can become this class. equals
 * matches field by field against any CiscoPartyInfo. hashCode hashes one '|'-joined string built
 * from the same values.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoPartyInfo;
import com.cisco.jtapi.extensions.CiscoUrlInfo;

import javax.telephony.Address;

public class CiscoPartyInfoImpl
    implements CiscoPartyInfo
{
    CiscoUrlInfo urlInfo;
    Address address;
    String displayName;
    String unicodeDisplayName;
    int locale;
    boolean addressPI;
    boolean displayNamePI;
    String voiceMailbox;
    int numberType;

    /**
     * Stores each argument as given, with no checks, so any of the reference arguments may be
     * null.
     */
    public CiscoPartyInfoImpl(CiscoUrlInfo _urlInfo, Address _address, String _displayName, String _unicodeDisplayName, int _locale, boolean _addressPI, boolean _displayNamePI, String _voiceMailbox, int _numberType)
    {
        urlInfo = _urlInfo;
        address = _address;
        displayName = _displayName;
        unicodeDisplayName = _unicodeDisplayName;
        locale = _locale;
        addressPI = _addressPI;
        displayNamePI = _displayNamePI;
        voiceMailbox = _voiceMailbox;
        numberType = _numberType;
    }

    /**
     * When partyInfo is null, every field keeps its Java default (null, 0 or false), so a null
     * source gives an empty party instead of an exception.
     */
    public CiscoPartyInfoImpl(CiscoPartyInfo partyInfo)
    {
        if(partyInfo != null)
        {
            urlInfo = partyInfo.getUrlInfo();
            address = partyInfo.getAddress();
            displayName = partyInfo.getDisplayName();
            unicodeDisplayName = partyInfo.getUnicodeDisplayName();
            locale = partyInfo.getlocale();
            addressPI = partyInfo.getAddressPI();
            displayNamePI = partyInfo.getDisplayNamePI();
            voiceMailbox = partyInfo.getVoiceMailbox();
            numberType = partyInfo.getNumberType();
        }
    }

    public final CiscoUrlInfo getUrlInfo()
    {
        return urlInfo;
    }

    public final Address getAddress()
    {
        return address;
    }

    public final int getlocale()
    {
        return locale;
    }

    public final String getDisplayName()
    {
        return displayName;
    }

    public final String getUnicodeDisplayName()
    {
        return unicodeDisplayName;
    }

    public final boolean getAddressPI()
    {
        return addressPI;
    }

    public final boolean getDisplayNamePI()
    {
        return displayNamePI;
    }

    public final String getVoiceMailbox()
    {
        return voiceMailbox;
    }

    public final int getNumberType()
    {
        return numberType;
    }

    /**
     * Compares all nine fields; reference fields match when both are null or equal.
     */
    public final boolean equals(Object obj)
    {
        // The other object may be any CiscoPartyInfo implementation, because its values are read
        // through getters rather than fields; any other type, and null, give false.
        if(obj instanceof CiscoPartyInfo)
        {
            CiscoPartyInfo info = (CiscoPartyInfo)obj;
            return same(urlInfo, info.getUrlInfo()) && addressPI == info.getAddressPI() && displayNamePI == info.getDisplayNamePI() && same(address, info.getAddress()) && same(displayName, info.getDisplayName()) && locale == info.getlocale() && numberType == info.getNumberType() && same(unicodeDisplayName, info.getUnicodeDisplayName()) && same(voiceMailbox, info.getVoiceMailbox());
        } else
        {
            return false;
        }
    }

    /**
     * For example, same(null, null) is true and same("a", null) is false; a non-null a decides the
     * result through its own equals.
     */
    private static boolean same(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }

    public final int hashCode()
    {
        // The hash depends on each value's text form; for example, locale 1 and numberType 2 add
        // "...|1|2|..." to the string that is hashed.
        StringBuffer buffer = new StringBuffer();
        // A null urlInfo skips its five parts, so the string then starts at the '|' before
        // addressPI; host and port are appended with no separator between them.
        if(urlInfo != null)
        {
            buffer.append(urlInfo.getHost());
            buffer.append(urlInfo.getPort());
            buffer.append("|");
            buffer.append(urlInfo.getTransportType());
            buffer.append("|");
            buffer.append(urlInfo.getUrlType());
            buffer.append("|");
            buffer.append(urlInfo.getUser());
        }
        buffer.append("|");
        buffer.append(addressPI);
        buffer.append("|");
        buffer.append(displayNamePI);
        buffer.append("|");
        // Only the address name enters the hash. For a null address the String-typed null appends
        // the text "null".
        buffer.append(address == null ? null : address.getName());
        buffer.append("|");
        buffer.append(displayName);
        buffer.append("|");
        buffer.append(locale);
        buffer.append("|");
        buffer.append(numberType);
        buffer.append("|");
        buffer.append(unicodeDisplayName);
        buffer.append("|");
        buffer.append(voiceMailbox);
        return buffer.toString().hashCode();
    }
}
