/*
 * Reply to the close request; it declares no fields, so its content is only what Response
 * declares.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderCloseResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(ProviderCloseResponse.class);

  public ProviderCloseResponse() {
    super(10);
  }

  public ProviderCloseResponse(int sequenceNumber) {
    super(10, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
