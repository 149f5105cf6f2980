package com.cisco.services.jtprefs;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * The settings program's text by key, in the language chosen. English ships with the program
 * (English.properties beside this class). The text of another language is the file
 * Locale_files/&lt;language&gt;.properties in the directory given to the constructor; a key it lacks
 * keeps its English text.
 * <p>
 * The language chosen is kept in the default locale file, Locale_files/jtapilocale.properties: the
 * whole text of that language, KEY_LANGUAGE naming it. This is the file the Language tab sends by
 * TFTP to the phones' TFTP server.
 */
public class JTAPILocaleProperties extends Properties {

  /** The directory below the program's directory that holds the locale files */
  public static final String LOCALE_DIRECTORY = "Locale_files";

  /** The default locale file, in the locale directory and on the TFTP server */
  public static final String DEFAULT_LOCALE_FILE = "jtapilocale.properties";

  private static final String LANGUAGE_FILE_EXTENSION = ".properties";

  private final File localeDirectory;

  /** The language the phone holds, as getStatusFromPhone read it; null if none or unknown */
  private String phoneLanguage;

  private boolean restartNeeded = false;

  /**
   * Reads the English text, then the default locale file in path + "Locale_files" if there is
   * one. path is "" or ends with a separator.
   */
  public JTAPILocaleProperties(String path) throws IOException {
    // The English text becomes the defaults, so a key the chosen language lacks falls back to its
    // English text.
    super(new Properties());
    InputStream english = JTAPILocaleProperties.class.getResourceAsStream("English.properties");
    // Without English there is nothing to fall back on, so construction fails.
    if (english == null) {
      throw new IOException("English.properties not found beside " +
                            JTAPILocaleProperties.class.getName());
    }
    read(defaults, english);
    localeDirectory = new File(path + LOCALE_DIRECTORY);
    // A saved choice of language overrides English. The file doesn't exist until save() first
    // writes it.
    File file = new File(getLocaleWorkDirectory());
    if (file.exists()) {
      read(this, new FileInputStream(file));
    }
  }

  /**
   * Closes the stream even when loading fails.
   */
  private static void read(Properties properties, InputStream in) throws IOException {
    try {
      properties.load(in);
    }
    finally {
      in.close();
    }
  }

  /**
   * Returns the chosen language's text, or the English text if the language lacks the key, or null
   * if neither has it.
   */
  public String getString(String key) {
    return getProperty(key);
  }

  /** English, then the language of each file in the locale directory, by name. */
  public String[] getAvailableLanguages() {
    // English always comes first. The other names follow in sorted order, without the default
    // locale file and without a second English entry.
    ArrayList languages = new ArrayList();
    String english = defaults.getProperty("KEY_LANGUAGE");
    languages.add(english);
    // list() gives null when the directory is missing or can't be read, and then only English is
    // offered.
    String[] names = localeDirectory.list();
    if (names != null) {
      Arrays.sort(names);
      for (int i = 0; i < names.length; i++) {
        if (names[i].endsWith(LANGUAGE_FILE_EXTENSION) && !names[i].equals(DEFAULT_LOCALE_FILE)) {
          // For example, "French.properties" gives "French".
          String language = names[i].substring(0, names[i].length() -
                                               LANGUAGE_FILE_EXTENSION.length());
          if (!language.equals(english)) {
            languages.add(language);
          }
        }
      }
    }
    return (String[]) languages.toArray(new String[languages.size()]);
  }

  /** Takes the text of the language; save() keeps it. */
  public void setLanguage(String language) {
    // Clearing first drops the previous language's keys. Choosing English therefore leaves only
    // the defaults.
    clear();
    if (!language.equals(defaults.getProperty("KEY_LANGUAGE"))) {
      try {
        read(this, new FileInputStream(new File(localeDirectory,
                                                language + LANGUAGE_FILE_EXTENSION)));
      }
      catch (IOException e) {
        // The language is still named below. Every key it lacks shows its English text.
        System.out.println("Could not read the text of " + language + ": " + e);
      }
      setProperty("KEY_LANGUAGE", language);
    }
  }

  /** Writes the whole text of the language chosen to the default locale file. */
  public void save() {
    // propertyNames() includes the defaults, so the file holds every key, with English text for
    // any the language lacks.
    Properties all = new Properties();
    for (Enumeration keys = propertyNames(); keys.hasMoreElements(); ) {
      String key = (String) keys.nextElement();
      all.setProperty(key, getProperty(key));
    }
    // Creates Locale_files if it doesn't exist yet.
    localeDirectory.mkdirs();
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(getLocaleWorkDirectory());
      all.store(out, "JTAPI Preferences text: " + getString("KEY_LANGUAGE"));
    }
    catch (IOException e) {
      System.out.println("Could not write " + getLocaleWorkDirectory() + ": " + e);
    }
    finally {
      if (out != null) {
        try {
          out.close();
        }
        catch (IOException e) {
          e.getCause();
        }
      }
    }
  }

  /** Writes the default locale file whole, as it is to be uploaded. */
  public void finalizeDefaultLocaleFile() {
    save();
  }

  /** Returns the path of the default locale file in the locale work directory. */
  public String getLocaleWorkDirectory() {
    return new File(localeDirectory, DEFAULT_LOCALE_FILE).getPath();
  }

  /**
   * Reads the default locale file from the TFTP address to learn the language the phone holds
   * (none if it has no such file or can't be reached).
   */
  public void getStatusFromPhone(String ip) {
    // Cleared first, so a blank address or a failed read leaves the phone's language unknown.
    phoneLanguage = null;
    if (ip == null || ip.trim().length() == 0) {
      return;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // null means the download succeeded. A file without KEY_LANGUAGE leaves phoneLanguage null.
    if (new TFTPClient().oneFileDownload(DEFAULT_LOCALE_FILE, out, ip) == null) {
      Properties onPhone = new Properties();
      try {
        onPhone.load(new ByteArrayInputStream(out.toByteArray()));
      }
      catch (IOException e) {
        e.getCause();
      }
      phoneLanguage = onPhone.getProperty("KEY_LANGUAGE");
    }
  }

  /**
   * A blank address passes, for the caller to report; any other address passes when its host is
   * known.
   */
  public boolean checkForPhoneConnection(String ip, Frame frame) {
    if (ip == null || ip.trim().length() == 0) {
      return true;
    }
    try {
      // Only the host name is resolved. Nothing is sent to the phone.
      InetAddress.getByName(TFTPClient.getHost(ip));
      return true;
    }
    catch (UnknownHostException e) {
      return false;
    }
  }

  /** The phone now holds the language chosen; it has to restart if it held another. */
  public void updateStatusToPhone() {
    String language = getString("KEY_LANGUAGE");
    // An unknown phone language (null) always counts as a change, so a restart is asked for.
    restartNeeded = !language.equals(phoneLanguage);
    phoneLanguage = language;
  }

  /**
   * A phone loads a new locale when it restarts. It can't be restarted from here, so the user is
   * told to restart the phone, once the language it holds has changed.
   */
  public void performPhoneRestart(String ip, Frame frame) {
    // The flag is cleared before the dialog shows, so the message appears once per change.
    if (restartNeeded && ip != null && ip.trim().length() > 0) {
      restartNeeded = false;
      JOptionPane.showMessageDialog(frame, getString("LOCALE_RESTART_PHONE") + " " + ip,
                                    getString("KEY_LANGUAGE_NAME"),
                                    JOptionPane.INFORMATION_MESSAGE);
    }
  }

  public void showErrorMessage(String message, Frame frame) {
    JOptionPane.showMessageDialog(frame, message, getString("KEY_WARNING"),
                                  JOptionPane.ERROR_MESSAGE);
  }
}
