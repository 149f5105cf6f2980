// Stand-in for the JSAFE crypto library's secret key holder, which no Maven Central package
// serves: only the calls CCMEncryption makes.
package com.rsa.jsafe;

import javax.crypto.spec.SecretKeySpec;

public class JSAFE_SecretKey {
    private final String algorithm;
    private SecretKeySpec key;

    JSAFE_SecretKey(String algorithm) {
        this.algorithm = algorithm;
    }

    /** Sets the key from len bytes of data at off; the format ("Clear") is the only one used. */
    public void setSecretKeyData(String format, byte[] data, int off, int len) {
        key = new SecretKeySpec(data, off, len, algorithm);
    }

    /** Returns a copy of the key bytes, which the caller may clear. */
    public byte[] getSecretKeyData(String format) {
        return key.getEncoded();
    }

    SecretKeySpec getKeySpec() {
        return key;
    }
}
