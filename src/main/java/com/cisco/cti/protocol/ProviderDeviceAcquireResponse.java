/*
 * Reply to the acquire request; it declares no fields, so its content is only what Response
 * declares.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderDeviceAcquireResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(ProviderDeviceAcquireResponse.class);

  public ProviderDeviceAcquireResponse() {
    super(213);
  }

  public ProviderDeviceAcquireResponse(int sequenceNumber) {
    super(213, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
