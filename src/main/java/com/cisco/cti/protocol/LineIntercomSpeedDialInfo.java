/*
 * Nested protocol element, not a message, with no type number. It is embedded in intercom requests
 * and events and encoded through its own serializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Intercom target of a line: number, ASCII label and unicode label.
 */
public final class LineIntercomSpeedDialInfo extends ProtocolElement {
    public String number;
    public String label;
    public UnicodeString unicodeLabel;
    private static final Field[] serializableFields = calculateSerializableFields(LineIntercomSpeedDialInfo.class);

    /**
     * This leaves number, label and unicodeLabel all null, whereas the events that hold this type
     * build it through this constructor.
     */
    public LineIntercomSpeedDialInfo() {
    }

    /**
     * The three references are stored as given, without being copied.
     */
    public LineIntercomSpeedDialInfo(String number, String label, UnicodeString unicodeLabel) {
        this.number = number;
        this.label = label;
        this.unicodeLabel = unicodeLabel;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
