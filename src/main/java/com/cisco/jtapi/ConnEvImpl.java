/*
 * Event for a connection. It keeps the Connection it was built with and returns it from
 * getConnection. When implementation tracing is on, it extends the description passed up to
 * CallEvImpl with the connection's address.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;
import javax.telephony.events.ConnEv;

public abstract class ConnEvImpl extends CallEvImpl implements ConnEv {
  Connection connection;

  ConnEvImpl(String description, Connection c, int metaCode, int cause, int featureReason) {
    // With tracing on, "Dial" for address 1000 in partition P becomes "Dial 1000:P". The cast
    // requires the connection's address to be an AddressImpl.
    super(ProviderImpl.traceModule.isJtapiImplTraceEnabled() ? new StringBuffer().append(description).append(" ").
          append(c.getAddress().getName()).append(":").append(((AddressImpl)c.getAddress()).getPartition()).toString() : description,
          c, metaCode, cause, featureReason);
    connection = c;
  }

  //-------------------------------------------------------------------
  //
  //                  ConnEv interface
  //
  //-------------------------------------------------------------------
  /**
   * Returns the connection object that caused this event.
   *
   * @return the connection object that caused this event
   */
  public final Connection getConnection() {
    return connection;
  }
}
