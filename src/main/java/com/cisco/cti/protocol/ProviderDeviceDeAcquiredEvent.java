package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Provider event of type 216: a device was taken away from the provider.
 */
public final class ProviderDeviceDeAcquiredEvent extends ProviderEvent {
  /**
   * Wire order is reason, then deviceName: 4 bytes, then an 8-byte offset and length.
   */
  public int reason;
  public String deviceName;
  private static final Field[] serializableFields = calculateSerializableFields(ProviderDeviceDeAcquiredEvent.class);

  public ProviderDeviceDeAcquiredEvent() {
    super(216);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
