/*
 * Response with message ID 27 and no body fields; the field list is computed once for the class
 * and returned by getSerializableFields on every call.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDisplayStringResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceDisplayStringResponse.class);

  public DeviceDisplayStringResponse() {
    super(27);
  }

  public DeviceDisplayStringResponse(int sequenceNumber) {
    super(27, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
