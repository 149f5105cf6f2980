package com.cisco.jtapi;

import javax.telephony.TerminalConnection;

/**
 * Base of the media events on a terminal connection.
 */
public abstract class MediaTermConnEvImpl extends TermConnEvImpl
{
    /**
     * Only subclasses create these. The id, cause and reason go to TermConnEvImpl unchanged.
     */
    MediaTermConnEvImpl(String description, TerminalConnection tc, int id, int cause, int reason)
    {
        super(description, tc, id, cause, reason);
    }
}
