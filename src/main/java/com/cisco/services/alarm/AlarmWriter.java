package com.cisco.services.alarm;

import java.io.IOException;

/**
 * Delivers alarms to an alarm service.
 */
public interface AlarmWriter {

    /** Sends one alarm, given as one line of text. */
    public void write(String alarm) throws IOException;
}
