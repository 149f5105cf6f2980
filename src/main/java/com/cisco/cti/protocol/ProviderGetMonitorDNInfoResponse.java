/*
 * Reply carrying the park-number enumeration handle, one 4-byte int after any Response fields,
 * filled by deserialize.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderGetMonitorDNInfoResponse extends Response {
  public int monitorDNenumerationHandle;
  private static final Field[] serializableFields = calculateSerializableFields(ProviderGetMonitorDNInfoResponse.class);

  public ProviderGetMonitorDNInfoResponse() {
    super(146);
  }

  public ProviderGetMonitorDNInfoResponse(int sequenceNumber) {
    super(146, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
