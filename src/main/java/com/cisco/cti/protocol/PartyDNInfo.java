package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Directory number details of a call party. Both URLs are read back non-null.
 */
public final class PartyDNInfo extends ProtocolElement {
    public String partition;
    public String voiceMailbox;
    public int numberType;
    /**
     * Never null after reading, even if sent null: nested elements are read into fresh instances.
     */
    public CtiSipUrl sipUrl;
    public CtiSipUrl unModifiedsipUrl;
    private static final Field[] serializableFields = calculateSerializableFields(PartyDNInfo.class);

    public PartyDNInfo() {
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
