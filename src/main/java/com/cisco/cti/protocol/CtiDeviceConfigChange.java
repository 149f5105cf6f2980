/*
 * Pairs a device name with its configuration. The nested info starts as a new CtiDeviceConfigInfo,
 * so it is never null on a fresh object, while deviceName starts null.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * One device in a configuration-changed event.
 */
public final class CtiDeviceConfigChange extends ProtocolElement {
  public String deviceName;
  public CtiDeviceConfigInfo deviceConfigInfo = new CtiDeviceConfigInfo();
  private static final Field[] serializableFields = calculateSerializableFields(CtiDeviceConfigChange.class);

  public CtiDeviceConfigChange() {
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
