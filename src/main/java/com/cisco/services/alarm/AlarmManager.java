package com.cisco.services.alarm;

import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.UnconditionalTrace;

import java.io.IOException;

/**
 * Formats alarms of one facility and sends them through an AlarmWriter. An alarm reads
 * "%facility-severity-mnemonic: parameterName=parameterValue", for example
 * "%JTAPI-3-LinkDown: AppID=JTAPI[42]@host". A failed send is written to the error trace.
 */
public final class AlarmManager {

    /** Severity of error alarms */
    public static final int ERROR = 3;

    /** Severity of informational alarms */
    public static final int INFORMATIONAL = 6;

    private final String facility;
    private final AlarmWriter alarmWriter;
    private final ConditionalTrace debugTrace;
    private final UnconditionalTrace errorTrace;

    public AlarmManager(String facility, AlarmWriter alarmWriter,
            ConditionalTrace debugTrace, UnconditionalTrace errorTrace) {
        this.facility = facility;
        this.alarmWriter = alarmWriter;
        this.debugTrace = debugTrace;
        this.errorTrace = errorTrace;
    }

    /**
     * Formats one alarm and sends it. An IOException from the writer goes to the error trace and
     * is not passed to the caller.
     */
    public final void sendAlarm(int severity, String mnemonic, String parameterName, String parameterValue) {
        // The severity goes in as its number, so ERROR gives "-3-" and INFORMATIONAL gives "-6-".
        String alarm = "%" + facility + "-" + severity + "-" + mnemonic + ": "
                + parameterName + "=" + parameterValue;
        // The alarm is echoed only while the debug trace is enabled.
        if (debugTrace.isEnabled()) debugTrace.println("AlarmManager: sending " + alarm);
        try {
            alarmWriter.write(alarm);
        } catch (IOException e) {
            errorTrace.println("AlarmManager: couldn't send " + alarm + ": " + e);
        }
    }
}
