package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Provider event of type 115: the devices or capabilities of the user changed. typeOfNotification
 * says how the device was affected (1 added, 2 removed, 4 changed, 9 deleted from the database).
 */
public final class ProviderUserChangedEvent extends ProviderEvent {
  /**
   * Both nested elements start as default instances, so the event can be written before they are
   * filled in.
   */
  public DeviceInfo deviceInfo = new DeviceInfo();
  public ProviderCapabilitiesInfo providerCapabilitiesInfo = new ProviderCapabilitiesInfo();
  public int typeOfNotification;
  private static final Field[] serializableFields = calculateSerializableFields(ProviderUserChangedEvent.class);

  public ProviderUserChangedEvent() {
    super(115);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
