package com.cisco.ccm.security;

/** <p>The logging interface (IEncLogger.java) through which CCMEncryption reports
  its progress and failures.
*/
public interface IEncLogger {
    /**	Log a fatal event*/
    public void fatal(String msg);

    /**	Log an information event*/
    public void info(String msg);

    /**	Log a debug event*/
    public void debug(String msg);
}
