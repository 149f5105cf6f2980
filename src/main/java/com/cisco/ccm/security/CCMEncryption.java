package com.cisco.ccm.security;

import com.rsa.jsafe.JSAFE_MessageDigest;
import com.rsa.jsafe.JSAFE_SecretKey;
import com.rsa.jsafe.JSAFE_SecureRandom;
import com.rsa.jsafe.JSAFE_SymmetricCipher;

import java.security.SecureRandom;

/** <p>The CCMEncryption class (CCMEncryption.java) encrypts passwords for CCM
	and delegates their decryption. This class contains methods for
	logging and producing the message digests for
	CCM. It relies on the JSAFE implementation of AES and SHA-1 algorithms.
*/
public class CCMEncryption {
	/** Shared Key data used to encrypt/decrypt data */
	public final static byte[] keydata = new byte[1024/64];
	static {
		keydata[0] = 'P';
		keydata[1] = 'L';
		keydata[2] = 'A';
		keydata[3] = 'C';
		keydata[4] = 'E';
		keydata[5] = 'H';
		keydata[6] = 'O';
		keydata[7] = 'L';		
		keydata[8] = 'D';		
		keydata[9] = 'E';		
		keydata[10] = 'R';		
		keydata[11] = '_';		
		keydata[12] = 'K';		
		keydata[13] = 'E';		
		keydata[14] = 'Y';	
	};
	
    
    /** Size of the secret key in bytes */
    public static final int SECRET_KEY_SIZE = keydata.length; 
    
    public static final int BUFFER_SIZE = 64;

    /** Encryption Key size in bits */
    public static final int KEY_SIZE = 128; 

    /** Used in routine to convert bytes to printable hex */
    public static final char[] hexcodes = { 
    	'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
        'a', 'b', 'c', 'd', 'e', 'f' 
    };

    /** The local logger*/
    private IEncLogger logger = null;
    
    /** Constructor that takes logger object */
    public CCMEncryption( IEncLogger encLogger) {
        // A null logger is allowed and turns off all logging, because fatal, info and debug each
        // skip the call when the logger is null.
        logger = encLogger;
    }

    /** Constructor that takes boolean flag to indicate usage of default logger */
    public CCMEncryption(boolean enableLog4j ) {
        // With false the logger stays null, so this instance logs nothing.
        if (enableLog4j) {
            logger = new Log4jEncLogger();
        }
    }

    /** Constructor */
    public CCMEncryption() {
        logger = new Log4jEncLogger();
    }
    
	/**
	 * This method takes the password in string format and returns
	 * its encrypted form in Hex format
	 *
	 * @param password the password string to encrypt
	 *
	 * @return the encrypted form in Hex format.
	 *
	 * @exception Exception
	 */
	public String encryptPasswordHex(String password) throws Exception {
		// The result is twice as long as the returned bytes, two lowercase hex digits per byte,
		// e.g. 32 bytes give 64 characters.
		byte [] temp = encryptPassword(password);
		return new String(formatBytes(temp));
	}

	/** Lookup table of hex digits used to convert a Hex string to byte[] */
    private static final String HEXINDEX="0123456789abcdef          ABCDEF";

	/**
	 * This method converts a Hex string into the bytes it encodes
	 *
	 * @param data the Hex string to convert
	 *
	 * @return the bytes encoded by the Hex string.
	 *
	 */
	public static  byte[] hexToByte(String data) {
		  // An odd trailing character is ignored, so "abc" yields one byte.
		  int len=data.length()/2;
		  byte[] out=new byte[len];
		  char cTemp;
		  int tempIndex;
		  int nCount=0;
		  int b;
		  for(int i=0;i<len;i++) {
			  cTemp=data.charAt(nCount++);
			  tempIndex=HEXINDEX.indexOf(cTemp);
			  // The first character of each pair is the high nibble. Upper-case letters sit at
			  // indexes 26 to 31, so masking with 0xf maps 'F' (31) to 15, the same as 'f'. For
			  // example, "3F" gives 0x3F.
			  b=(tempIndex & 0xf ) << 4;
			  cTemp=data.charAt(nCount++);
			  tempIndex=HEXINDEX.indexOf(cTemp);
			  b+=(tempIndex & 0xf );
			  out[i] = (byte)b;
		  }
		  return(out);
		}
		
  
	/**
	 * This method takes the password in string format and returns
	 * its encrypted form, prefixed with the IV
	 *
	 * @param password the password string to encrypt
	 *
	 * @return the IV followed by the encrypted password.
	 *
	 * @exception Exception
	 */
	public byte[] encryptPassword(String password) throws Exception {
        JSAFE_SecureRandom  random = null;
        JSAFE_SecretKey     secretKey = null;
        JSAFE_SymmetricCipher encryptor = null;
        byte []             plainText = null;
        byte []             cipherText = null;
        byte []             recoveredText = null;
    
        byte []             ivData = null;

        int outLen1, outLen2, totalOut = 0;

		try {
				// The JSAFE generator is seeded with 20 bytes from java.security.SecureRandom
				// before it is used for the IV and the cipher init.
				random = (JSAFE_SecureRandom) JSAFE_SecureRandom.getInstance("MD5Random", "Java");
				byte [] seed = new byte[20];
				new SecureRandom().nextBytes(seed);
				random.seed(seed);
		} catch (Exception e) {
				fatal("Error instantiating the random object");
				info("Exiting CCMEncryption::encryptPassword.fail");
				e.printStackTrace();
				throw e;
		}

        try {
            // A new IV is drawn on every call, so the same password encrypts to different bytes
            // each time. The IV must be kept with the cipher text to decrypt.
            encryptor = JSAFE_SymmetricCipher.getInstance("AES128/CBC/PKCS5Padding", "Java");
			encryptor.generateIV(random);
			ivData = encryptor.getIV();
            			
        } catch ( Exception e) {
            fatal("Exception caught while initializing the cipher object.");
			info("Exiting CCMEncryption::encryptPassword.fail");
			e.printStackTrace();
            throw e;
        }

        try {
			// KEY_SIZE/8 is 16 and keydata holds 1024/64 = 16 bytes, so the whole array is used as
			// the AES-128 key.
			secretKey = encryptor.getBlankKey();
            
            // Set the key from the shared key data
            secretKey.setSecretKeyData("Clear", keydata,0, KEY_SIZE/8);
            byte [] secretKeyData = secretKey.getSecretKeyData("Clear");
            
            // Clear the retrieved copy of the key
            for (int i=0; i<secretKeyData.length; i++) {
                secretKeyData[i] = 0;
            }
        } catch(Exception e) {
				e.printStackTrace();
            fatal("Exception caught while getting the Secret Key.");
			info("Exiting CCMEncryption::encryptPassword.fail");
            throw e;
        }
        // Set up some array of bytes to be encrypted. Set the encryption
        // output buffer to be large enough even if padding is used.
        cipherText = new byte[encryptor.getOutputBufferSize(password.getBytes().length)];
        try {
			 encryptor.encryptInit(secretKey, random);
    		 byte [] passwordByte = password.getBytes();

			 // getBytes uses the platform default charset, so non-ASCII passwords encrypt
			 // differently on platforms with different defaults.
			 outLen1 = encryptor.encryptUpdate(passwordByte, 0, passwordByte.length, cipherText, 0);
			 outLen2 = encryptor.encryptFinal(cipherText, outLen1);

			 // With PKCS5 padding the total is always a whole number of 16-byte blocks. A 5-byte
			 // password gives 16 and a 16-byte password gives 32, which can be less than the
			 // buffer size.
			 totalOut = outLen1 + outLen2;
            
        } catch (Exception e) {
            fatal("Exception caught while encrypting the password.");
			info("Exiting CCMEncryption::encryptPassword.fail");
			e.printStackTrace();
            throw e;
        }

		// Insert the IV data in front of the cipher text so it is
		// available when decrypting

		byte [] finalPassword = new byte [ivData.length + totalOut];
		// The layout is the IV followed by exactly totalOut cipher bytes. For example, a 16-byte
		// IV plus 16 cipher bytes gives 32 bytes.
		int i ;
		for (i = 0; i < ivData.length; i++) {
			finalPassword[i] = ivData[i];
		}

		int count = ivData.length + totalOut;
		int cnt = 0;
		for (i = ivData.length; i < count; i++, cnt++) {
			finalPassword[i] = cipherText[cnt];
		}

        info("CCMEncryption::encryptPassword was successful");
		return (finalPassword);
    }
    
	/**
	 * Decrypts the password by delegating to an instance of
	 * com.cisco.ccm.security.CCMDecryption, loaded by name.
	 *
	 * @param encryptedPassword the encrypted password.
	 *
	 * @return the decrypted String password.
	 *
	 * @exception Exception
	 */
    public String decryptPassword(byte [] encryptedPassword ) throws Exception {
        JSAFE_SecretKey     secretKey = null;
        JSAFE_SymmetricCipher decryptor = null;
        byte []             recoveredText = null;
        byte []             ivData = null;

		int totalOut = 0;
		try {
			// The named class must extend CCMEncryption and have a no-arg constructor, or the cast
			// or newInstance throws. The delegate builds its own Log4j logger and does not use
			// this instance's logger.
			Class cls = Class.forName("com.cisco.ccm.security.CCMDecryption");
			CCMEncryption ccmenc = (CCMEncryption) cls.newInstance();
			return (ccmenc.decryptPassword(encryptedPassword));
		} catch (Exception e) {
			info("Exiting decryptPassword.fail");
			e.printStackTrace();
			fatal(e.toString());
			throw e;
		}
	}

	
	/**
	 * This method is called to hash a string, using the SHA1 algorithm
	 *
	 * @param password the String to hash
	 *
	 * @return the byte array that holds the hashed data
	 *
	 * @exception Exception
	 */
	protected byte[] HashTextSHA(String password) throws Exception {
		JSAFE_MessageDigest digestor = null;
		byte [] digest;

		// The default charset applies here too, so the digest of a non-ASCII string depends on the
		// platform.
		byte [] inputBlock = password.getBytes();
		int        len = inputBlock.length;

		info("Entering HashTextSHA");

		try {
    	    digestor = JSAFE_MessageDigest.getInstance("SHA1", "Java");
    	} catch (Exception e) {
    	    e.printStackTrace();
    	    throw e;
		}

    	try {
        	digestor.digestInit();
        	digestor.digestUpdate(inputBlock, 0, len);
        	digest = digestor.digestFinal();
    	} catch (Exception e) {
        	e.printStackTrace();
        	throw e;
		}

		digestor.clearSensitiveData();
    	info("Exiting HashTextSHA");

    	return(digest);
	}

	/**
	 * This method formats a given byte array into a Hex String representation
	 *
	 * @param data the bytes to convert to Hex
	 *
	 * @return char array of bytes in Hex
	 */
	private static char[] formatBytes(byte[] data) {
		int len = data.length;
		char[] output = new char[2*len];
		int top = 0;
		for(int i=0; i<len; i++) {
			// The byte is sign-extended before the shift, so the mask is needed. For example, 0xAB
			// is -85, -85 >> 4 is -6, and -6 & 0xf is 10, which gives 'a'.
			output[top++] = hexcodes[(data[i] >> 4) & 0xf];
			output[top++] = hexcodes[data[i] & 0xf];
		}
		return(output);
	}
	
	/**
	 * This method is called to hash a string, using the SHA1 algorithm
	 *
	 * @param password the String to hash
	 *
	 * @return the String that holds the hashed data
	 *
	 * @exception Exception
	 */
	public String HashTextSHAString(String password) throws Exception {
		// A SHA-1 digest is 20 bytes, so the result is 40 lowercase hex characters.
		byte [] temp = HashTextSHA(password);
		return new String(formatBytes(temp));
	}
	
	/**
	 * This method is called to log a fatal message
	 *
	 * @param str the String to log
	 */
    protected void fatal(String str) {
        if (logger != null) {
            logger.fatal(str);
        }
    }

	/**
	 * This method is called to log a information message
	 *
	 * @param msg the String to log
	 */
    protected void info(String msg) {
        if (logger != null) {
            logger.info(msg);
        }
    }
    
	/**
	 * This method is called to log a debug message
	 *
	 * @param msg the String to log
	 */
    protected void debug(String msg) {
        if (logger != null) {
            logger.debug(msg);
        }
    }

}
