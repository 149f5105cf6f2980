/*
 * Response with message ID 153 that declares no fields of its own.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderRegisterFeatureActivationResponse extends Response {
  private static final Field[] serializableFields = calculateSerializableFields(ProviderRegisterFeatureActivationResponse.class);

  public ProviderRegisterFeatureActivationResponse() {
    super(153);
  }

  /**
   * Sets the sequence number at construction; the no-argument form leaves it 0.
   */
  public ProviderRegisterFeatureActivationResponse(int sequenceNumber) {
    super(153, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
