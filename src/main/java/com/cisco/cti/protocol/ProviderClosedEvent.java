package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Provider event of type 155: the server closed the provider.
 */
public final class ProviderClosedEvent extends ProviderEvent {
  /**
   * The only field of its own, sent as a 4-byte little-endian int.
   */
  public int reason;
  private static final Field[] serializableFields = calculateSerializableFields(ProviderClosedEvent.class);

  public ProviderClosedEvent() {
    super(155);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
