/*
 * Reply of type 21, one above the filter request's 20. It declares no fields of its own, so only
 * the type code and sequence number are set here.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceChangeEventFilterResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceChangeEventFilterResponse.class);

  public DeviceChangeEventFilterResponse() {
    super(21);
  }

  public DeviceChangeEventFilterResponse(int sequenceNumber) {
    super(21, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
