package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Made by the client itself, never sent over the wire, so it has no entry in MessageID.CLASS_TABLE
 * and its message ID is -1.
 */
public final class ProviderOutOfServiceEvent extends ProviderEvent {
    private static final Field[] serializableFields = calculateSerializableFields(ProviderOutOfServiceEvent.class);

    public ProviderOutOfServiceEvent() {
        // The ID -1 marks the event as made locally; the class declares no fields of its own.
        super(-1);
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
