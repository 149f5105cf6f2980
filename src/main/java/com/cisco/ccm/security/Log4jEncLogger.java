package com.cisco.ccm.security;

import org.apache.log4j.Logger;

/** <p>The Log4j interface class (Log4jEncLogger.java) supplies a way to log
  events using Log4j logging.
  
  The logger used is named after this class.
*/
public class Log4jEncLogger implements IEncLogger {
	/**	The local logger */
    private Logger logger = null;

    /**	Constructor used to create the Log4j logger to be used by all logging functions*/
    public Log4jEncLogger() {
      // Messages go to the category named after this class, so log4j configuration for that class
      // name controls their level and output.
      logger = org.apache.log4j.Logger.getLogger( com.cisco.ccm.security.Log4jEncLogger.class);
    }

    /**	Log a fatal event*/
    public void fatal(String msg) {
      if (logger != null)
        logger.fatal(msg);
    }

    /**	Log a information event*/
    public void info(String msg) {
      if (logger != null)
        logger.info(msg);
    }

    /**	Log a debug event*/
    public void debug(String msg) {
      if (logger != null)
        logger.debug(msg);
    }
}
