/*
 * Response with message ID 248 carrying a single int, dndOption, which neither constructor sets,
 * so it holds 0 after construction until assigned.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetDNDOptionResponse extends Response {
  public int dndOption;
  private static final Field[] serializableFields = calculateSerializableFields(DeviceGetDNDOptionResponse.class);

  public DeviceGetDNDOptionResponse() {
    super(248);
  }

  public DeviceGetDNDOptionResponse(int sequenceNumber) {
    super(248, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
