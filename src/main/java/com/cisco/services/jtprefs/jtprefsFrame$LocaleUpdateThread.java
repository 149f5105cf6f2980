/*
 * Downloads a checksum file and a locale jar from port 6970 of the given host on a background
 * thread, then unpacks the jar inside the Locale_files directory. run calls tryUploadingLocale,
 * which compares the server's checksum with a local copy through checksumDiffers when a local copy
 * exists. The download happens only if they differ or no local copy exists. The checksum is saved
 * before the jar, and a failure while an update is needed deletes the local checksum so that the
 * next attempt downloads again.
 */
package com.cisco.services.jtprefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.JOptionPane;

/* Utility class to update the Locale files asynchronously, so the GUI does not wait */	
class jtprefsFrame$LocaleUpdateThread extends Thread {
	private jtprefsFrame parentFrame = null;	
	private String host = null;
	private String jarName = "jtapilocale.jar";
	private String checksumName = "jtapilocalechecksum";
	String fileSeparator = System.getProperty("file.separator");
	
	// Maximum network buffer size (1 MB)
	private int bufferSize = 1024*1024;

	// Enclosing frame instance
	private final jtprefsFrame outerFrame;
	
	/**
	 * outerFrame and frame are kept separately; every dialog uses frame (parentFrame) as its
	 * parent and as the source of locale properties.
	 */
	public jtprefsFrame$LocaleUpdateThread(jtprefsFrame outerFrame, String hostStr, jtprefsFrame frame) {
		super("LocaleUpdateThread");
		this.outerFrame = outerFrame;
		host = hostStr;
		parentFrame = frame;
	}
	
	public final void run() {
		tryUploadingLocale(true, false);
	}
	
	/**
	 * showMessage shows the success dialog, and onlyOnFailure shows the already-updated and
	 * localized failure dialogs. With both false, a failure shows a fixed English warning. run
	 * passes (true, false), so a failure there is only printed to the console.
	 */
	public final void tryUploadingLocale(boolean showMessage, boolean onlyOnFailure) {
		// Attempt to update Locale_files.
		URL url = null;
		URL chksmURL = null;
		FileInputStream cksmFIS = null;
		// Starts true so that a missing local checksum, or an exception thrown before the
		// comparison returns, is treated as needing an update.
		boolean updateNeeded = true;
		
		try {
			chksmURL = new URL( "http://" + host + ":6970/" + checksumName);
			url = new URL( "http://" + host + ":6970/" + jarName);
			if (new File(checksumName).exists()) {
				HttpURLConnection cksmConn = (HttpURLConnection) chksmURL.openConnection();
				InputStream cksmIS = cksmConn.getInputStream();
				cksmFIS = new FileInputStream(checksumName);
				updateNeeded = checksumDiffers (cksmIS, cksmFIS);
				cksmIS.close();
				cksmConn.disconnect();
			}
			if (updateNeeded) {				
				// Read in checksum and write to file, then download jtapilocale.jar.
				HttpURLConnection cksmConn = (HttpURLConnection) chksmURL.openConnection();
				InputStream cksmIS = cksmConn.getInputStream();
				FileOutputStream cksmFOS = new FileOutputStream(checksumName);
				int totalBytesWritten = 0;

				try {
					int bytesRead = 0;
					byte[] data = new byte[100];
					while((bytesRead = cksmIS.read(data))!=-1) {
						cksmFOS.write(data, 0, bytesRead);
						totalBytesWritten+=bytesRead;
					}
					cksmFOS.flush();
				} catch (IOException ex) {
					// A checksum copy error is only printed, so the jar download still goes ahead.
					System.out.println(" IO Exception occured during checksum file reading" + ex);
				} finally {
					cksmFOS.close();
					cksmIS.close();
					cksmConn.disconnect();
				}
				
				// Jar download.
				HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
				InputStream inputStream = urlConn.getInputStream();
				FileOutputStream out = new FileOutputStream(jarName);
				totalBytesWritten = 0;
				try {
					int bytesRead = 0;
					byte[] data = new byte[bufferSize];
					while((bytesRead = inputStream.read(data))!=-1) {
						out.write(data, 0, bytesRead);
						totalBytesWritten+=bytesRead;
					}
					 out.flush();
				} catch (IOException ex) {
					System.out.println(" IO Exception occured during jar file reading" + ex);
					// Rethrown so the outer catch deletes the local checksum and reports the
					// failure.
					throw ex;
				} finally {
					out.close();
					inputStream.close();
					urlConn.disconnect();
				}
				System.out.println("Uploaded jtapilocale.jar: totalBytesRead=" + totalBytesWritten);
				// The jar is written to the working directory, but the command runs inside
				// Locale_files, which is why the path is prefixed with "..".
				String command = new String("jar -xf .." + fileSeparator + jarName);
				File localeDir = new File("Locale_files");
				Runtime.getRuntime().exec(command, null, localeDir);
				// exec returns without waiting for the jar process, so this fixed pause gives
				// extraction time before the success message.
				Thread.sleep(5000);
				if(showMessage) 
					JOptionPane.showMessageDialog(parentFrame, (jtprefsFrame.getLocaleProperties(parentFrame)).getProperty("KEY_UPDATE_MESSAGE", "Updated Locale files, please restart JTAPI Preferences to see changes"));
			} else {
				if(onlyOnFailure)
					JOptionPane.showMessageDialog(parentFrame, (jtprefsFrame.getLocaleProperties(parentFrame)).getProperty("KEY_UPDATE_ALREADY", "Locale files are already updated"));
			}
		} catch (Exception e) {
			if (updateNeeded) {
				// With no local checksum, the next call skips the comparison and downloads both
				// files.
				new File(checksumName).delete();
			}
			if(!showMessage && !onlyOnFailure) {
				JOptionPane.showMessageDialog(parentFrame, "Warning: Could not update Locale files.\nCheck the TFTP server IP Address parameter (Language tab) and network connectivity.");
			} else if(onlyOnFailure) 
				JOptionPane.showMessageDialog(parentFrame, (jtprefsFrame.getLocaleProperties(parentFrame)).getProperty("KEY_UPDATE_FAILED", "Warning: Could not update Locale files.\nCheck the TFTP server IP Address parameter (Language tab) and network connectivity."));
			System.out.println("Could not update Locale files.Check the TFTP server IP Address parameter (Language tab) and network connectivity: " + e);
		} finally {
			if(cksmFIS != null) {
				try {
					cksmFIS.close();
				} catch (IOException e) {
					System.out.println("IOException was caught while attempting to close cksmFIS.\n");
					e.printStackTrace();
				}
			}
		}
	}
	
	// This checks if the checksum file is different: the lengths of both
	// files and the bytes held in the read buffers are compared.
	private final boolean checksumDiffers (InputStream remoteCksmIS, 
        FileInputStream localCksmFIS) {
        // Each stream is read to its end in 100-byte chunks while the total length is summed. The
        // byte loop then compares only what the two buffers hold after their last reads, and any
        // length difference also gives true. A read IOException leaves the result false, so it
        // reports no difference.
        int totalBytesRead = 0;
        byte[] newdata = new byte[100];
        byte[] olddata = new byte[100];
        boolean checksumDiffers = false;
        int olddataLength=0;
        int newdataLength=0;
        int bytesRead=0;

        try {
        	// Read in both files completely, then compare the buffered bytes and the lengths.
        	while ((bytesRead=remoteCksmIS.read(newdata))!=-1) { newdataLength+=bytesRead; }
        	while ((bytesRead=localCksmFIS.read(olddata))!=-1) { olddataLength+=bytesRead; }
        	for (int i=0; (i<newdataLength)&&(i<olddataLength)&&((newdata[i]!=(int)('\n'))||(newdata[i]!=(int)('\r'))); i++) {
        		if (newdata[i]!=olddata[i]) {
        			checksumDiffers = true;
        		}
         	}
         	if (newdataLength!=olddataLength) { checksumDiffers = true; }
        } catch (IOException e) {
        	System.out.println(" IO Exception while checkingIfUpdateNeeded" + e);
        }
    return checksumDiffers;
	}
}
