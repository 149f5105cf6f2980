package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Provider event of type 151: the park numbers changed. Only its type matters.
 */
public final class ProviderCallParkDNChangedEvent extends ProviderEvent {
  private static final Field[] serializableFields = calculateSerializableFields(ProviderCallParkDNChangedEvent.class);

  /**
   * There is no sequence number or line: a provider event is built from its type alone.
   */
  public ProviderCallParkDNChangedEvent() {
    super(151);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
