/*
 * Request with message ID 152 that carries a single featureID int.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderRegisterFeatureActivationRequest extends Request {
    public int featureID;

    private static final Field[] serializableFields = calculateSerializableFields(ProviderRegisterFeatureActivationRequest.class);

    public ProviderRegisterFeatureActivationRequest() {
        // The no-argument form uses sequence number 0 and leaves featureID at 0 until the caller
        // assigns both.
        super(0, 152);
    }

    public ProviderRegisterFeatureActivationRequest(int sequenceNumber, int featureID) {
        super(sequenceNumber, 152);
        this.featureID = featureID;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
