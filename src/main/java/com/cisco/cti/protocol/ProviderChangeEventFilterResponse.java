/*
 * Reply to an event filter change; it declares no fields, so its fixed part is only what Response
 * declares.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderChangeEventFilterResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(ProviderChangeEventFilterResponse.class);

  public ProviderChangeEventFilterResponse() {
    super(6);
  }

  public ProviderChangeEventFilterResponse(int sequenceNumber) {
    super(6, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
