/*
 * Terminal event for a terminal coming into service. It carries the locale, supported encoding,
 * DND status and DND option. The constructor passes the terminal and the fixed code 100 to
 * TermEvImpl and stores the other values, and getID reports a separate fixed code.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermInServiceEv;

public final class CiscoTermInServiceEvImpl extends TermEvImpl
    implements CiscoTermInServiceEv
{
    private int supportedEncoding;
    private int locale;
    private boolean dndStatus;
    private int dndOption;

    /**
     * The arguments come in the order locale, then supported encoding, which is the reverse of the
     * field declarations; a call that swaps them compiles silently, since both are int.
     */
    CiscoTermInServiceEvImpl(TerminalImpl terminalImpl, int _locale, int _supportedEncoding, boolean _dndStatus, int _dndOption)
    {
        super("CiscoTermInServiceEv", terminalImpl, 100);
        locale = _locale;
        supportedEncoding = _supportedEncoding;
        dndStatus = _dndStatus;
        dndOption = _dndOption;
    }

    public final int getSupportedEncoding()
    {
        return supportedEncoding;
    }

    public final int getLocale()
    {
        return locale;
    }

    public final boolean getDNDStatus()
    {
        return dndStatus;
    }

    public final int getDNDOption()
    {
        return dndOption;
    }

    public final int getID()
    {
        return 0x40001003;
    }
}
