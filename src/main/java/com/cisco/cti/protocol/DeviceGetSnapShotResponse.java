/*
 * Response with message ID 218 and no body fields; both constructors only pass the ID, and
 * optionally a sequence number, to Response.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetSnapShotResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceGetSnapShotResponse.class);

  public DeviceGetSnapShotResponse() {
    super(218);
  }

  public DeviceGetSnapShotResponse(int sequenceNumber) {
    super(218, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
