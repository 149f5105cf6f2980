/*
 * Address event carrying the recording configuration of an address on one terminal. The terminal
 * and the configuration value are stored and returned unchanged; the cause goes to the base.
 */
package com.cisco.jtapi;

import javax.telephony.Terminal;
import javax.telephony.events.AddrEv;

/**
 * Address event carrying the new recording configuration of the address on a terminal.
 */
public final class CiscoAddrRecordingConfigChangedEvImpl extends AddrEvImpl
    implements AddrEv
{
    Terminal terminal;
    int recordingConfig;

    /**
     * cause comes before _recordingConfig and both are int, so swapping them compiles without
     * error.
     */
    CiscoAddrRecordingConfigChangedEvImpl(IntraProviderAddress address, Terminal _terminal, int cause, int _recordingConfig)
    {
        super("CiscoAddrRecordingConfigChangedEv", address, cause);
        terminal = _terminal;
        recordingConfig = _recordingConfig;
    }

    public final Terminal getTerminal()
    {
        return terminal;
    }

    public final int getRecordingConfig()
    {
        return recordingConfig;
    }

    public final int getID()
    {
        return 0x40002011;
    }
}
