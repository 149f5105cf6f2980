package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Configuration of a device as reported in a configuration change.
 */
public final class CtiDeviceConfigInfo extends ProtocolElement {
  /**
   * The only field. It starts at 0 and, with no other constructor, is set directly.
   */
  public int ipAddressingMode;
  private static final Field[] serializableFields = calculateSerializableFields(CtiDeviceConfigInfo.class);

  public CtiDeviceConfigInfo() {
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
