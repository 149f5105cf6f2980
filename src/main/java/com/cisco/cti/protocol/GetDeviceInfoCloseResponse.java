/*
 * Reply of type 97 to the device close request of type 96; it declares no fields of its own, so
 * serializableFields lists none from this class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetDeviceInfoCloseResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(GetDeviceInfoCloseResponse.class);

  public GetDeviceInfoCloseResponse() {
    super(97);
  }

  public GetDeviceInfoCloseResponse(int sequenceNumber) {
    // Response takes the message type first and the sequence number second, the reverse of the
    // order Request's constructor uses.
    super(97, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
