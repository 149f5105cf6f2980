/*
 * Base trace that formats messages and passes them to its manager, which logs them at this trace's
 * fixed level. Every println overload ends in println(mnemonic, message), which checks the
 * subclass's isEnabled before formatting. The level and sub-facility are set at construction, and
 * only the default mnemonic can change later.
 */
package com.cisco.services.tracing.implementation;

import com.cisco.services.tracing.Trace;

/**
 * Class contains common methods for trace implementations.
 * 
 */
public abstract class TraceImpl implements Trace {

    private final TraceManagerImpl      manager;
    private final int                   level;
    private final String                subFacility;
    private String                      defaultMnemonic   = "UNK";
    private int                         defaultBufferSize = 128;

    /**
     * Constructor
     */
    TraceImpl(TraceManagerImpl manager, String subFacility, int level) {
        this.manager = manager;
        this.subFacility = subFacility;
        this.level = level;
    }

    TraceImpl(TraceManagerImpl manager, int level) {
        this(manager, null, level);
    }
    
    final String formatMessage(String mnemonic, String message) {
        // Reserves 128 characters for the prefix and header plus the message length, so a
        // 20-character message starts with capacity 148.
        int bufferSize =defaultBufferSize;
        if (message != null)
        {
            bufferSize += message.length();
        }
        StringBuffer returnBuffer = new StringBuffer(bufferSize);
        manager.appendPrefix(returnBuffer);

        // append manager name, sub facility and trace level to each message
        returnBuffer.append(" %");
        returnBuffer.append(manager.getName());
        returnBuffer.append('-');
        // With sub-facility "db", level 3 and mnemonic "UNK", the header after the manager prefix
        // reads " %<manager name>-db-3-UNK:". A null sub-facility or mnemonic drops that segment
        // and its dash.
        if (subFacility != null)
        {
            returnBuffer.append(subFacility);
            returnBuffer.append('-');
        }
        returnBuffer.append(level);
        
        if(mnemonic!= null)
        {
            returnBuffer.append('-');
            returnBuffer.append(mnemonic);
        }
        returnBuffer.append(':');
        
        // A null message is written as the text "null".
        returnBuffer.append(message);
        return returnBuffer.toString();
    }

    final public void println(String message) {
        // Uses "UNK" unless setDefaultMnemonic changed it. A null default leaves out the mnemonic
        // segment.
        println(defaultMnemonic, message);
    }

    /** {@inheritDoc} */
    final public void println(String mnemonic, String message) {
        // Formatting happens only when enabled, so disabled traces skip building the string.
        if (isEnabled()) {
            manager.logMessage(formatMessage(mnemonic, message), level);
        }
    }

    /** {@inheritDoc} */
    final public void println(Object message) {
        // The message must be non-null, because toString is called on it before any enabled check.
        println(message.toString());
    }

    /** {@inheritDoc} */
    final public void println(String mnemonic, Object message) {
        println(mnemonic, message.toString());
    }

    final public String getName() {
        // Levels 0 to 7 each map to a severity name. Any other value reports "INFORMATIONAL".
        switch (level) {
        case 0:
            return "EMERGENCIES";
        case 1:
            return "ALERTS";
        case 2:
            return "CRITICAL";
        case 3:
            return "ERROR";
        case 4:
            return "WARNING";
        case 5:
            return "NOTIFICATION";
        case 6:
            return "INFORMATIONAL";
        case 7:
            return "DEBUGGING";

        default:
            break;
        }

        return "INFORMATIONAL";
    }

    final public void setDefaultMnemonic(String defaultMnemonic) {
        this.defaultMnemonic = defaultMnemonic;
    }
    
    final boolean isManagerEnabled() {
        return manager.isTraceEnabled();
    }

    /**
     * Returns the numeric level, not the name from getName.
     */
    public int getType() {
        return level;
    }
    
    public String getSubFacility()
    {
        return subFacility;
    }

}
