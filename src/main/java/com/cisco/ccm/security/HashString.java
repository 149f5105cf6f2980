package com.cisco.ccm.security;

import java.io.FileOutputStream;
import java.io.PrintStream;

/** <p>The HashString class (HashString.java) hashes data input from the command
    line and prints the hash in Hex format, optionally also writing it to a
    file.
    
*/
public class HashString {
	public static void main(String args[]) {
		if (args == null || args.length < 1) {
			System.out.println("USAGE: java com.cisco.ccm.security.HashString <input string> [output file]");
			return;
		}
		String inputStr = args[0];
		String fileName = null;
		if (args.length > 1){
			fileName = args[1];
		}

		// A null logger means hashing runs without logging.
		IEncLogger logger = null;            

		String encryptedString;

		CCMEncryption encrypter = new CCMEncryption(logger);
		try {
			
			encryptedString = encrypter.HashTextSHAString(inputStr);

			System.out.println(encryptedString);
			
			// An existing file is overwritten. Errors are only printed, and main still returns
			// normally.
			if (fileName != null)
			{
				FileOutputStream out = new FileOutputStream(fileName);
				PrintStream p = new PrintStream(out);
				p.println(encryptedString);
				p.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}            
	}
}
