package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * The SIP URL of a party, as carried in a PartyDNInfo.
 */
public final class CtiSipUrl extends ProtocolElement {
    public String user;
    public String host;
    /**
     * port, transportTye and urlType start at 0, and user and host start null.
     */
    public int port;
    public int transportTye;
    public int urlType;
    private static final Field[] serializableFields = calculateSerializableFields(CtiSipUrl.class);

    public CtiSipUrl() {
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
