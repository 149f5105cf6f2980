/*
 * Builds the CTI client's traces at construction, under a module registered with the trace manager
 * factory. Each trace is exposed through an enabled check and a print method, and the callers
 * shown test the check before composing a message. setTraceSettings later switches the conditional
 * traces on or off from client properties. The two alarm methods forward to the alarm manager when
 * one was given.
 */
package com.cisco.cti.client;

import com.cisco.jtapi.JTAPIProperties;
import com.cisco.services.alarm.AlarmManager;
import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.TraceManager;
import com.cisco.services.tracing.TraceManagerFactory;
import com.cisco.services.tracing.TraceModule;
import com.cisco.services.tracing.TraceWriterManager;

import java.util.Enumeration;

/**
 * The traces and alarms of the CTI client. Its lines go to the writers of the JTAPI trace module,
 * under the sub facilities CTI, CTIIMPL, PROTOCOL and MISC (debugging, level 7), besides the
 * informational (6) and error (3) traces.
 */
public final class CTITraceModule implements TraceModule
{
    private final String moduleName;

    private final TraceManager traceManager;

    private final AlarmManager alarmManager;

    private final CtiClientProperties ctiClientProperties;

    public final Trace ctiDebug;
    public final Trace ctiImplDebug;
    public final Trace protocolDebug;
    public final Trace miscDebug;
    public final Trace info;
    public final Trace error;

    /**
     * @param alarmManager where alarms go; with null no alarm is sent
     */
    public CTITraceModule(String moduleName, TraceWriterManager traceWriterManager,
            AlarmManager alarmManager, JTAPIProperties jtapiProperties)
    {
        this.moduleName = moduleName;
        this.alarmManager = alarmManager;
        // The JTAPI properties are kept as the client properties, which compiles only because
        // JTAPIProperties is a CtiClientProperties.
        this.ctiClientProperties = jtapiProperties;

        traceManager = TraceManagerFactory.registerModule(this, traceWriterManager);
        // The sub facilities are declared before the four debug traces below request them by name.
        traceManager.setSubFacilities(new String[]{"CTI", "CTIIMPL", "PROTOCOL", "MISC"});

        // Each debug trace is conditional at level 7 under its own sub facility, so each can be
        // switched separately through its own "_DEBUGGING" property.
        ctiDebug = traceManager.getConditionalTrace("CTI", 7);
        ctiImplDebug = traceManager.getConditionalTrace("CTIIMPL", 7);
        protocolDebug = traceManager.getConditionalTrace("PROTOCOL", 7);
        miscDebug = traceManager.getConditionalTrace("MISC", 7);
        // The info trace has no sub facility; as a level 6 conditional trace it follows the
        // "WARNING" property.
        info = traceManager.getConditionalTrace(6);
        // The error trace is unconditional, so setTraceSettings, which only touches
        // ConditionalTrace instances, never turns it off.
        error = traceManager.getUnconditionalTrace(3);
    }

    public final String getTraceModuleName()
    {
        return moduleName;
    }

    public final TraceManager getTraceManager()
    {
        return traceManager;
    }

    public final CtiClientProperties getCtiClientProperties()
    {
        return ctiClientProperties;
    }

    /**
     * Switches the traces as the properties say, by the rule of the settings listener: levels 4
     * and 6 follow "WARNING", level 7 follows "subFacility_DEBUGGING".
     */
    public final void setTraceSettings(CtiClientProperties properties)
    {
        Enumeration traces = traceManager.getTraces();
        while (traces.hasMoreElements())
        {
            Trace trace = (Trace) traces.nextElement();
            if (trace instanceof ConditionalTrace)
            {
                boolean enable;
                // For example, the PROTOCOL debug trace (level 7) is enabled exactly when
                // getTraceValue("PROTOCOL_DEBUGGING") is true, and the info trace (level 6)
                // follows "WARNING".
                switch (trace.getType())
                {
                    case 4:
                    case 6:
                        enable = properties.getTraceValue("WARNING");
                        break;
                    case 7:
                        enable = properties.getTraceValue(trace.getSubFacility() + "_DEBUGGING");
                        break;
                    default:
                        // This continue applies to the enclosing while loop, so a conditional
                        // trace of any other level keeps its current state; it also keeps enable
                        // from being read unassigned.
                        continue;
                }
                // A matching trace is set explicitly each time, so a property that is off also
                // switches off a trace that was on.
                if (enable)
                    ((ConditionalTrace) trace).enable();
                else
                    ((ConditionalTrace) trace).disable();
            }
        }
    }

    public final boolean ctiDebugTraceEnabled()
    {
        return ctiDebug.isEnabled();
    }

    public final void ctiDebugTrace(String message)
    {
        ctiDebug.println(message);
    }

    public final boolean ctiImplDebugTraceEnabled()
    {
        return ctiImplDebug.isEnabled();
    }

    public final void ctiImplDebugTrace(String message)
    {
        ctiImplDebug.println(message);
    }

    public final boolean protocolDebugTraceEnabled()
    {
        return protocolDebug.isEnabled();
    }

    public final void protocolDebugTrace(String message)
    {
        protocolDebug.println(message);
    }

    public final boolean miscDebugTraceEnabled()
    {
        return miscDebug.isEnabled();
    }

    public final void miscDebugTrace(String message)
    {
        miscDebug.println(message);
    }

    public final boolean infoTraceEnabled()
    {
        return info.isEnabled();
    }

    public final void infoTrace(String message)
    {
        info.println(message);
    }

    public final void errorTrace(String message)
    {
        error.println(message);
    }

    public final void sendInfoAlarm(String mnemonic, String parameterName, String parameterValue)
    {
        if (alarmManager != null)
            alarmManager.sendAlarm(AlarmManager.INFORMATIONAL, mnemonic, parameterName, parameterValue);
    }

    public final void sendErrorAlarm(String mnemonic, String parameterName, String parameterValue)
    {
        if (alarmManager != null)
            alarmManager.sendAlarm(AlarmManager.ERROR, mnemonic, parameterName, parameterValue);
    }
}
