/*
 * Request opening a session with server name, client version, login, password bytes, event filter
 * and application identity, plus heartbeat, reserved, assigned ID and priority ints. Its seven
 * offset-and-length fields and four ints make 7 × 8 + 4 × 4 = 72 bytes of own fixed part, in
 * declared order.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Opens a provider session: who logs in, with which client version, and which provider events it wants.
 */
public final class ProviderOpenRequest extends Request {
    public String serverName;
    public String clientVersion;
    public String login;
    /**
     * Sent as raw bytes with their count; the constructor stores the caller's array itself, so
     * later changes to it show up when written.
     */
    public byte[] encryptedPassword;
    /**
     * A nested element: reading always builds a new instance, so this field is non-null after a
     * read.
     */
    public ProviderEventFilter eventFilter;
    public String applicationID;
    public int desiredServerHeartbeat;
    /**
     * Still occupies 4 bytes at this position; removing it would shift every later field.
     */
    public int reserved;
    public int cmAssignedApplicationID;
    public String applicationName;
    public int applicationPriority;

    private static final Field[] serializableFields = calculateSerializableFields(ProviderOpenRequest.class);

    public ProviderOpenRequest() {
        super(0, 3);
    }

    public ProviderOpenRequest(int sequenceNumber, String serverName, String clientVersion, String login,
            byte[] encryptedPassword, ProviderEventFilter eventFilter, String applicationID,
            int desiredServerHeartbeat, int reserved, int cmAssignedApplicationID, String applicationName,
            int applicationPriority) {
        super(sequenceNumber, 3);
        this.serverName = serverName;
        this.clientVersion = clientVersion;
        this.login = login;
        this.encryptedPassword = encryptedPassword;
        this.eventFilter = eventFilter;
        this.applicationID = applicationID;
        this.desiredServerHeartbeat = desiredServerHeartbeat;
        this.reserved = reserved;
        this.cmAssignedApplicationID = cmAssignedApplicationID;
        this.applicationName = applicationName;
        this.applicationPriority = applicationPriority;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
