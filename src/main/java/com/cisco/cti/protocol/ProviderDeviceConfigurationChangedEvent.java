/*
 * Provider event listing device configuration changes; it has only a no-argument constructor, used
 * for reading.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Provider event of type 250: the configuration of some devices changed.
 */
public final class ProviderDeviceConfigurationChangedEvent extends ProviderEvent {
  /**
   * Starts empty rather than null; deserialize replaces it with a fresh array, empty when the
   * count is negative.
   */
  public CtiDeviceConfigChange[] deviceConfigChange = new CtiDeviceConfigChange[0];
  private static final Field[] serializableFields = calculateSerializableFields(ProviderDeviceConfigurationChangedEvent.class);

  public ProviderDeviceConfigurationChangedEvent() {
    super(250);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
