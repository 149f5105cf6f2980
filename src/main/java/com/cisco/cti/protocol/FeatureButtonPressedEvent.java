/*
 * Carries button and instance numbers beside the inherited device handle; neither constructor sets
 * them, so both read 0 until assigned, and the field list is computed once for the class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Device event of type 33: a feature button was pressed.
 */
public final class FeatureButtonPressedEvent extends DeviceEvent {
  public int button;
  public int instance;
  private static final Field[] serializableFields = calculateSerializableFields(FeatureButtonPressedEvent.class);

  public FeatureButtonPressedEvent() {
    super(33);
  }

  public FeatureButtonPressedEvent(int callManagerID, int deviceID) {
    super(33, callManagerID, deviceID);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
