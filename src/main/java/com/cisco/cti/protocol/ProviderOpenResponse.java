/*
 * Response with message ID 4 that carries a provider ID and the server and client heartbeat
 * values.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderOpenResponse extends Response {
  public int providerId;
  public int serverHeartbeat;
  public int clientHeartbeat;
  /**
   * Computed once per class and shared by all instances through getSerializableFields.
   */
  private static final Field[] serializableFields = calculateSerializableFields(ProviderOpenResponse.class);

  public ProviderOpenResponse() {
    super(4);
  }

  public ProviderOpenResponse(int sequenceNumber) {
    super(4, sequenceNumber);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
