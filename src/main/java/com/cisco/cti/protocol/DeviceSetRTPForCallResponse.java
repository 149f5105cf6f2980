/*
 * Response with message ID 165 and no body fields; the second constructor is the only one here
 * that sets its sequence number at creation.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceSetRTPForCallResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(DeviceSetRTPForCallResponse.class);

  public DeviceSetRTPForCallResponse() {
    super(165);
  }

  public DeviceSetRTPForCallResponse(int sequenceNumber) {
    super(165, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
