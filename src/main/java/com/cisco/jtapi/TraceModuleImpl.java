/*
 * Builds the JTAPI trace setup. It registers with TraceManagerFactory and creates an unconditional
 * error trace, a conditional warning trace and four conditional sub-facility traces. The
 * constructor creates those traces; applyProperties then switches each conditional trace on or off
 * and attaches console, log file, syslog and alarm output as the properties request. Callers test
 * the matching is...Enabled method before each trace call. getMessage turns message IDs into text
 * through the mnemonic map.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiVersion;
import com.cisco.services.alarm.AlarmManager;
import com.cisco.services.alarm.AlarmWriter;
import com.cisco.services.alarm.DefaultAlarmWriter;
import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.ConsoleTraceWriter;
import com.cisco.services.tracing.LogFileTraceWriter;
import com.cisco.services.tracing.SyslogTraceWriter;
import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.TraceManager;
import com.cisco.services.tracing.TraceManagerFactory;
import com.cisco.services.tracing.TraceModule;
import com.cisco.services.tracing.TraceWriterManager;
import com.cisco.services.tracing.UnconditionalTrace;
import com.cisco.services.tracing.implementation.TraceWriterManagerImpl;

import java.io.IOException;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * <P>TraceModule creates, makes available, and controls the execution of all
 * the trace mechanisms available to tell the provider if a particular traced
 * occurrence is to be written onto an actual trace.
 */
public final class TraceModuleImpl implements TraceModule
{
    /* JTAPITraceModule */
    private final String moduleName;

    /**
     * Registered with the factory together with the writer manager; neither is replaced for the
     * life of this object.
     */
    private final TraceManager traceManager;
    private final TraceWriterManager traceWriterManager;

    /**
     * Created at most once by applyProperties; null while file tracing is off or after its
     * creation failed.
     */
    private LogFileTraceWriter logFileWriter = null;
    private SyslogTraceWriter syslogWriter = null;

    /**
     * Maps message IDs to text and comes from the properties given to the constructor.
     */
    private final Properties mnemonics;

    /**
     * Created at level 3; as an unconditional trace it is not switched by applyProperties.
     */
    final Trace errorOutput;
    final ConditionalTrace warningTrace;

    /* These facilities are enabled via registry settings */
    final ConditionalTrace ctiTrace;
    final ConditionalTrace jtapiTrace;
    final ConditionalTrace jtapiImplTrace;
    final ConditionalTrace miscTrace; 

    /* Alarms */
    private com.cisco.services.alarm.AlarmWriter alarmWriter = null;
    /**
     * Stays null unless alarms are on, a hostname is set and the alarm writer could be created.
     */
    private AlarmManager alarmManager;

    /* Instance of Jtapi Properties */
    JTAPIProperties jtapiProperties;

    /**
     * This constructor registers the module with the trace manager and
     * creates the unconditional and conditional traces.
     */
    TraceModuleImpl(String moduleName, JTAPIProperties jtapiProperties)
    {
        this.moduleName = moduleName;

        // Assign the traceManager
        traceWriterManager = new TraceWriterManagerImpl();
        // Registration comes before the sub-facility names are set and before any trace is
        // requested, so every trace below comes from this manager.
        traceManager = TraceManagerFactory.registerModule(this, traceWriterManager);

        this.jtapiProperties = jtapiProperties;
        
        mnemonics = this.jtapiProperties.getMnemonicMap();

        // Declares the four sub-facility names under which the conditional traces below are
        // requested.
        traceManager.setSubFacilities(new String[]{"CTI", "JTAPI", "JTAPIIMPL", "MISC"});

        // Errors are unconditional at level 3 and warnings conditional at level 4; these and the
        // level-7 traces below all get the same default mnemonic.
        errorOutput = traceManager.getUnconditionalTrace(3);
        errorOutput.setDefaultMnemonic("UNK");

        warningTrace = traceManager.getConditionalTrace(4);
        warningTrace.setDefaultMnemonic("UNK");

        ctiTrace = traceManager.getConditionalTrace("CTI", 7);
        ctiTrace.setDefaultMnemonic("UNK");

        jtapiTrace = traceManager.getConditionalTrace("JTAPI", 7);
        jtapiTrace.setDefaultMnemonic("UNK");

        jtapiImplTrace = traceManager.getConditionalTrace("JTAPIIMPL", 7);
        jtapiImplTrace.setDefaultMnemonic("UNK");

        miscTrace = traceManager.getConditionalTrace("MISC", 7);
        miscTrace.setDefaultMnemonic("UNK");
    }

    /**
     * Initialize trace from the given properties
     */
    final void applyProperties(JTAPIProperties traceProps)
    {
        /* Warnings */
        setWarningTrace(traceProps.getTraceValue("WARNING"));

        /* Set Trace facilities to default config file values */
        setCtiDebugging(traceProps.getTraceValue("CTI_DEBUGGING"));
        // All four debug flags come from the traceProps argument, while the writer settings below
        // are read from the properties stored by the constructor.
        setJtapiDebugging(traceProps.getTraceValue("JTAPI_DEBUGGING")); 
        setJtapiImplDebugging(traceProps.getTraceValue("JTAPIIMPL_DEBUGGING")); 
        setMiscDebugging(traceProps.getTraceValue("MISC_DEBUGGING"));
           
        /* Java Console Trace */

        if (jtapiProperties.getUseJavaConsoleTrace())
        {
            traceWriterManager.addTraceWriter(new ConsoleTraceWriter());
        }

        /* Log File trace */

        if (jtapiProperties.getUseFileTrace() && (logFileWriter == null))
        {
            // If construction throws IOException the field stays null, file tracing is skipped
            // with a message on standard error, and a later applyProperties call tries again.
            try
            {
                logFileWriter = new LogFileTraceWriter(
                    jtapiProperties.getTracePath(),
                    jtapiProperties.getTraceDirectory(),
                    jtapiProperties.getFileNameBase(),
                    jtapiProperties.getFileNameExtension(),
                    jtapiProperties.getNumTraceFiles(),
                    jtapiProperties.getTraceFileSize(),
                    jtapiProperties.getUseSameDir());
                    
                traceWriterManager.addTraceWriter(logFileWriter);
                
                if(logFileWriter != null)
                {
                    try
                    {
                        // The version string becomes the log file header; any failure here is
                        // caught and ignored, which leaves the writer added without a header.
                        CiscoJtapiVersion ciscoVersion = new CiscoJtapiVersion();
                        String version = ciscoVersion.toString();
                        logFileWriter.setHeader(version);
                    }
                    catch (Exception e)
                    {
                        Throwable t = e.getCause();
                        
                    }
                }
            }
            catch (IOException e)
            {
                System.err.println("TraceModule: couldn't create LogFileOutputStream: " +  e);
            }
        }

        /* Syslog trace */
        if (jtapiProperties.getUseSyslog())
        {
            String syslogCollectorName = jtapiProperties.getSyslogCollector();

            // A null or empty collector name leaves syslog off and only traces two messages; a
            // valid name creates the writer on the first call that sees it, and only once.
            if (syslogCollectorName == null
                    || (syslogCollectorName != null 
                        && syslogCollectorName.equals("")))
            {
                traceJtapiImpl("Invalid Syslog Collector name. Syslog will not be initialized");
                traceJtapiImpl("Please configure a valid Syslog Collector in the configuration file.");
            }
            else
            {
                if (syslogWriter == null)
                {
                    syslogWriter = new SyslogTraceWriter(
                        jtapiProperties.getSyslogCollectorUDPPort(),
                        syslogCollectorName);
                    traceWriterManager.addTraceWriter(syslogWriter);
                }
            }
        }

        /* Alarms */
        if(jtapiProperties.getUseAlarmService())
        {
            // The ALARM traces are requested whenever alarms are on, even when the hostname then
            // turns out to be missing.
            UnconditionalTrace alarmServiceOutput =
                traceManager.getUnconditionalTrace(
                        "ALARM",
                        3);

            ConditionalTrace alarmServiceTrace =
                traceManager.getConditionalTrace("ALARM", 7);

            String hostname = jtapiProperties.getAlarmServiceHostname();

            if (hostname == null || (hostname != null && hostname.equals("")))
            {
                traceJtapiImpl("Alarm Service hostname not specified");
            }
            else
            {
                if( alarmWriter == null)
                {
                    try
                    {
                        // The writer uses the configured port and hostname. An
                        // UnknownHostException leaves alarmWriter and alarmManager null, so
                        // getAlarmManager returns null and a later call tries again.
                        alarmWriter =
                            new DefaultAlarmWriter(
                                jtapiProperties.getAlarmServicePort(),
                                hostname,
                                10);

                        alarmManager = new AlarmManager(
                            jtapiProperties.getFacility(),
                            alarmWriter,
                            alarmServiceTrace,
                            alarmServiceOutput);
                    }
                    catch (UnknownHostException e)
                    {
                        traceJtapiImpl(
                            "Alarm Service UnknownHost "
                                + hostname
                                + " no alarms will be sent "
                                + e);
                    }
                }
            }
        }
    }

    /**
     * Does nothing while file tracing is off (logFileWriter is null then).
     */
    public final void resetNumSizeTraceSettings(JTAPIProperties traceProperties)
    {
         // The new file count and size limits go to the existing writer; no new writer is created.
         if (logFileWriter == null) return;
         logFileWriter.setMaxFiles(traceProperties.getNumTraceFiles());
         logFileWriter.setMaxFileSize(traceProperties.getTraceFileSize());
    }

    /**
     * @return the traceWriterManager.
     */
    public final TraceWriterManager getTraceWriterManager() {
        return traceWriterManager;
    }
    
    /**
     * @return AlarmManager.
     */
    public final AlarmManager getAlarmManager() {
        return alarmManager;
    }
    
    /* Unconditional traces */

    public final void errorTrace(String mnemonic)
    {
        errorOutput.println(mnemonic);
    }

    public final void errorTrace(String mnemonic, String data)
    {
        errorOutput.println(mnemonic, data);
    }

    /**
     * isCtiTraceEnabled check the enabled bit and returns true if it is set.
     */
    final boolean isCtiTraceEnabled()
    {
        return ctiTrace.isEnabled();
    }

    /**
     * traceCti is only called when ctiTrace.isEnabled()
     * In other words: if (isCtiTraceEnabled) traceCti(something)
     */
    final void traceCti(String toTrace)
    {
        ctiTrace.println(toTrace);
    }

    /**
     * isJtapiTraceEnabled check the enabled bit and returns true if it is set.
     */
    final boolean isJtapiTraceEnabled()
    {
        return jtapiTrace.isEnabled();
    }

    /**
     * traceJtapi is only called when JtapiTrace.isEnabled()
     * In other words: if (isJtapiTraceEnabled) traceJtapi(something)
     */
    final void traceJtapi(String toTrace)
    {
        jtapiTrace.println(toTrace);
    }

    /**
     * Guard for traceJtapiImpl, used in the same way as isCtiTraceEnabled.
     */
    final boolean isJtapiImplTraceEnabled()
    {
        return jtapiImplTrace.isEnabled();
    }

    final void traceJtapiImpl(String toTrace)
    {
        jtapiImplTrace.println(toTrace);
    }

    /**
     * Guard for traceMisc; the routing code tests it before building trace strings.
     */
    final boolean isMiscTraceEnabled()
    {
        return miscTrace.isEnabled();
    }

    final void traceMisc(String toTrace)
    {
        miscTrace.println(toTrace);
    }

    /**
     * setWarningTrace will set the warningTrace based on whether
     * or not warning trace had been set in the properties
     */
    private final void setWarningTrace(boolean traceWarnings)
    {
        if(traceWarnings)
            warningTrace.enable();
        else
            warningTrace.disable();
    }

    /**
     * setCtiDebugging will set the ctiTrace based on whether or not
     * CtiDebugging had been set in the properties
     */
    private final void setCtiDebugging(boolean useCtiDebugging)
    {
        if(useCtiDebugging)
            ctiTrace.enable();
        else
            ctiTrace.disable();
    }

    /**
     * setJtapiDebugging will set the jtapiTrace based on whether or not
     * JtapiDebugging had been set in the properties
     */
    private final void setJtapiDebugging(boolean useJtapiDebugging)
    {
        if(useJtapiDebugging)
            jtapiTrace.enable();
        else
            jtapiTrace.disable();
    }

    /**
     * Switches the JTAPIIMPL facility from the JTAPIIMPL_DEBUGGING value that applyProperties
     * passes in.
     */
    private final void setJtapiImplDebugging(boolean useJtapiDebugging)
    {
        if(useJtapiDebugging)
            jtapiImplTrace.enable();
        else
            jtapiImplTrace.disable();
    }

    /**
     * Switches the MISC facility from the MISC_DEBUGGING value.
     */
    private final void setMiscDebugging(boolean useMiscDebugging)
    {
        if(useMiscDebugging)
            miscTrace.enable();
        else
            miscTrace.disable();
    }
    

    /**
     * @return Returns the traceManager.
     */
    public final TraceManager getTraceManager() {
        return traceManager;
    }
    
    /* JTAPITraceModule methods */

    /**
     * @return Returns the moduleName.
     */
    public final String getTraceModuleName() {
        return moduleName;
    }

    /* TraceModule methods */

    public final String getMessage(String messageID, String[] parameters)
    {
        // Formats the looked-up text with MessageFormat: for the text "Call {0} failed" and
        // parameters ["7"] the result is "Call 7 failed". With null parameters the text is
        // returned unformatted.
        return parameters != null ? MessageFormat.format(getMessage(messageID),
                                                         (Object[])parameters) :
                                    getMessage(messageID);
    }

    public final String getMessage(String messageID)
    {
        // A missing or empty entry yields the ID followed by " not defined" instead of null, so
        // both branches return a string.
        String mnemonic = mnemonics.getProperty(messageID);

        return mnemonic != null && !mnemonic.equals("") ?
                                    mnemonic :
                                    messageID + " not defined";
    }
}
