package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Message of type 120 sent periodically by both sides to show the connection is alive. It is
 * neither a request, a response nor an event, and it carries no fields.
 */
public final class Heartbeat extends Message {
  /**
   * Computed once when the class loads and shared by every heartbeat.
   */
  private static final Field[] serializableFields = calculateSerializableFields(Heartbeat.class);

  public Heartbeat() {
    // Only the message type is passed: a heartbeat has no sequence number and no device or line.
    super(120);
  }

  final Field[] getSerializableFields() {
    return serializableFields;
  }
}
