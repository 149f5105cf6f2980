package com.cisco.services.jtprefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.tftp.TFTP;

/**
 * Moves one file at a time to or from a TFTP server (RFC 1350, octet mode). The address is a host
 * name or IP address, optionally followed by ":port"; without a port the TFTP port 69 is used.
 * Each call returns null on success, or the error text (a port that is not a number included).
 */
public class TFTPClient {

  public TFTPClient() {
  }

  /** Writes the local file to the server under its own name (without the directory). */
  public String oneFileUpload(String fileName, String address) {
    File file = new File(fileName);
    org.apache.commons.net.tftp.TFTPClient client =
        new org.apache.commons.net.tftp.TFTPClient();
    InputStream in = null;
    try {
      in = new FileInputStream(file);
      // open() binds a local UDP socket. The close() in finally releases it on every path.
      client.open();
      // Sent under the bare file name, so the server sees "jtapilocale.properties" rather than the
      // local path.
      client.sendFile(file.getName(), TFTP.BINARY_MODE, in, getHost(address),
                      getPort(address));
      return null;
    }
    catch (Exception e) {
      return "TFTP upload of " + file.getName() + " to " + address + " failed: " +
          e.getMessage();
    }
    finally {
      client.close();
      if (in != null) {
        try {
          in.close();
        }
        catch (IOException e) {
          e.getCause();
        }
      }
    }
  }

  /** Reads the named file from the server into out. */
  public String oneFileDownload(String fileName, OutputStream out, String address) {
    org.apache.commons.net.tftp.TFTPClient client =
        new org.apache.commons.net.tftp.TFTPClient();
    try {
      client.open();
      client.receiveFile(fileName, TFTP.BINARY_MODE, out, getHost(address),
                         getPort(address));
      return null;
    }
    catch (Exception e) {
      return "TFTP download of " + fileName + " from " + address + " failed: " +
          e.getMessage();
    }
    finally {
      client.close();
    }
  }

  /** The address without ":port" */
  static String getHost(String address) {
    address = address.trim();
    int colon = address.indexOf(':');
    if (colon >= 0 && colon == address.lastIndexOf(':')) {
      return address.substring(0, colon);
    }
    return address;
  }

  /** The port the address names, or 69 */
  static int getPort(String address) {
    address = address.trim();
    int colon = address.indexOf(':');
    if (colon >= 0 && colon == address.lastIndexOf(':')) {
      // "host:6969" gives 6969. A port that is not a number throws NumberFormatException.
      return Integer.parseInt(address.substring(colon + 1).trim());
    }
    return TFTP.DEFAULT_PORT;
  }
}
