/*
 * Reply holding one nested capabilities element, which takes an 8-byte offset and length in the
 * fixed part.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderGetCapabilitiesResponse extends Response {
  /**
   * Null after construction, but deserialize always sets a new instance here, so it is non-null
   * once read.
   */
  public ProviderCapabilitiesInfo providerCapabilitiesInfo;
  private static final Field[] serializableFields = calculateSerializableFields(ProviderGetCapabilitiesResponse.class);

  public ProviderGetCapabilitiesResponse() {
    super(128);
  }

  public ProviderGetCapabilitiesResponse(int sequenceNumber) {
    super(128, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
