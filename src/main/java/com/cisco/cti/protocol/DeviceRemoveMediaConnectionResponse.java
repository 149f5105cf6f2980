/*
 * Response with message ID 190 and no body; beside the ID it can carry only the sequence number
 * given to the second constructor.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceRemoveMediaConnectionResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceRemoveMediaConnectionResponse.class);

  public DeviceRemoveMediaConnectionResponse() {
    super(190);
  }

  public DeviceRemoveMediaConnectionResponse(int sequenceNumber) {
    super(190, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
