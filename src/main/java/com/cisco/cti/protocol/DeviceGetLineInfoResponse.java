/*
 * Response with message ID 25 holding the enumerationHandle as an int; both constructors leave it
 * 0, and they differ only in whether a sequence number is passed.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetLineInfoResponse extends Response {
  public int enumerationHandle;
  private static final Field[] serializableFields = calculateSerializableFields(DeviceGetLineInfoResponse.class);

  public DeviceGetLineInfoResponse() {
    super(25);
  }

  public DeviceGetLineInfoResponse(int sequenceNumber) {
    super(25, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
