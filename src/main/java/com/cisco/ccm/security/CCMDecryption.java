package com.cisco.ccm.security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** <p>The CCMDecryption class (CCMDecryption.java) turns what
	CCMEncryption.encryptPassword wrote back into the password:
	the IV comes first, then the AES-128-CBC cipher text under the shared key.
	CCMEncryption.decryptPassword loads it by name.
*/
public class CCMDecryption extends CCMEncryption {

    /** Constructor; the CCMEncryption that loads this class does the logging */
    public CCMDecryption() {
        super(false);
    }

	/**
	 * This method takes the IV followed by the encrypted password and
	 * returns the password
	 *
	 * @param encryptedPassword the IV followed by the encrypted password.
	 *
	 * @return the decrypted String password.
	 *
	 * @exception Exception
	 */
    public String decryptPassword(byte [] encryptedPassword) throws Exception {
        // The first 16 bytes are the IV and the rest is cipher text. For example, 48 bytes give a
        // 16-byte IV and 32 bytes of cipher text, which decrypt to at most 31 bytes.
        int ivLength = 16;
        Cipher decryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key is the first KEY_SIZE/8 bytes of keydata.
        decryptor.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keydata, 0, KEY_SIZE/8, "AES"),
                new IvParameterSpec(encryptedPassword, 0, ivLength));
        byte [] plainText = decryptor.doFinal(encryptedPassword, ivLength, encryptedPassword.length - ivLength);
        // The bytes are decoded with the platform default charset, which must match the one used
        // to encode them.
        return new String(plainText);
    }
}
