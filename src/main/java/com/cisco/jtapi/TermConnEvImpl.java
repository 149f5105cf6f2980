/*
 * Base for events about one terminal connection; it holds that connection and labels the event
 * with the given text followed by the terminal's name.
 */
package com.cisco.jtapi;

import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnEv;

public abstract class TermConnEvImpl extends CallEvImpl
    implements TermConnEv
{
    TerminalConnection terminalConnection;

    TermConnEvImpl(String s, TerminalConnection termConn, int id, int cause, int shortReason)
    {
        // termConn must not be null, since its terminal's name is read to build the label.
        super(s+" "+termConn.getTerminal().getName(), termConn, id, cause, shortReason);
        this.terminalConnection = termConn;
    }

    /**
     * Returns the terminal connection to which this event relates.
     */
    public TerminalConnection getTerminalConnection()
    {
        return terminalConnection;
    }
}
