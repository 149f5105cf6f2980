/*
 * Provider event with a feature ID and a reason, two ints adding 8 bytes after any ProviderEvent
 * fields; its only constructor takes no arguments, for reading.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Provider event of type 154: a feature registration was removed.
 */
public final class ProviderFeatureActivationUnRegisteredEvent extends ProviderEvent {
  public int featureID;
  public int reason;
  private static final Field[] serializableFields = calculateSerializableFields(ProviderFeatureActivationUnRegisteredEvent.class);

  public ProviderFeatureActivationUnRegisteredEvent() {
    super(154);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
