/*
 * Reply to the release request; it declares no fields, so its content is only what Response
 * declares.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderDeviceDeAcquireResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(ProviderDeviceDeAcquireResponse.class);

  public ProviderDeviceDeAcquireResponse() {
    super(215);
  }

  public ProviderDeviceDeAcquireResponse(int sequenceNumber) {
    super(215, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
