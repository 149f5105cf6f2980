/*
 * Runs a Swing preferences window that loads JTAPI settings from a JTAPIProperties store, lets the
 * user edit them on six tabs (tracing, log destination, call-manager list, advanced, security,
 * language) and writes them back. The constructor loads the properties and locale strings, imports
 * a TFTP address file if one exists, builds every widget through buildComponents and then fills
 * the widgets from the stored values. applyLocaleStrings relabels the widgets, and changeLanguage
 * rebuilds the trace and debug check boxes when another language is picked. Saving copies every
 * widget into the properties, writes the file by operating system, sends a message to a local
 * listener port and exits the process. A nested thread class pushes a locale file to a TFTP
 * address, and two focus listeners reload security values or start that push when their field is
 * left.
 */
package com.cisco.services.jtprefs;

import com.cisco.jtapi.JTAPIProperties;
import com.cisco.jtapi.extensions.CiscoJtapiVersion;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.border.TitledBorder;

/**
 * One frame holds all state: every handler below reads and writes these fields directly, so the
 * widgets and arrays must be built before any listener can fire.
 */
public class jtprefsFrame
    extends javax.swing.JFrame {
  /**
   * Shared settings store. The constructor loads it, each load method reads from it, and
   * saveSettings writes every widget into it before saving it to propertiesPath.
   */
  private JTAPIProperties properties = new JTAPIProperties();
  /**
   * Destination for every save. On Linux or SunOS the save methods prepend a slash to this path;
   * on Windows they use it unchanged.
   */
  private String propertiesPath = JTAPIProperties.getDefaultPath();
  /**
   * debugIndex is the trace row whose check box enables the debug boxes. selectedFieldIndex is the
   * highlighted call-manager row, -1 until a row is pressed. callManagerCount counts stored
   * addresses and is checked against 10. languageIndex is the combo position of the current
   * language.
   */
  private int debugIndex, selectedFieldIndex = -1, callManagerCount = 0,
      languageIndex = 0;
  /**
   * Localized captions for the trace rows, refilled by loadLocaleProperties. The same text is also
   * the key passed to getTraceValue and, through the check box caption, to setTraceValue.
   */
  private String[] traceLevelNames;
  /**
   * Localized debug captions; the debug boxes take these only when changeLanguage rebuilds them,
   * while the constructor labels them with the raw debug names.
   */
  private String[] debugLabels;
  private JTAPILocaleProperties localeProperties;
  /**
   * Constraints reused for every debug row; only gridy changes from row to row.
   */
  private GridBagConstraints checkConstraints;
  private JCheckBox[] debugCheckBoxes;
  /**
   * Constraints reused for every trace row; only gridy changes from row to row.
   */
  private GridBagConstraints boxConstraints;
  private JCheckBox[] traceCheckBoxes;
  /**
   * Ten address slots in display-row order after the constructor compacts them; an empty string
   * marks an unused slot.
   */
  private String[] callManagerIps;
  /**
   * Trace names from the properties. Only its length drives the loops, because the check boxes are
   * captioned from traceLevelNames at the same index.
   */
  private String[] traceNames;
  private String[] debugNames;
  private String[] languageNames;
  private TitledBorder titledBorder;
  /**
   * Snapshot of the trace check-box states, taken by changeLanguage before it removes the boxes so
   * the rebuilt boxes can restore them.
   */
  boolean[] traceChecked;
  /**
   * Snapshot of the debug check-box states, used the same way as traceChecked.
   */
  boolean[] debugChecked;
  /**
   * True while the next focus on the max-files field should show the warning dialog; cleared after
   * the dialog and set again when the field loses focus.
   */
  private boolean warningShown = true;
  /**
   * Holds the most recently started locale upload thread.
   */
  private LocaleUpdateThread localeThread;
  /**
   * Relative file names, resolved against the working directory. importLocaleFile copies the
   * install file to the upgrade file, takes its text as the TFTP address and deletes the install
   * file.
   */
  private String installFileName = "InstallTFTPIPAddress";
  private String upgradeFileName = "UpgradeTFTPIPAddress";
  /**
   * True once importLocaleFile found the install file. It stops the constructor from starting its
   * own upload thread and makes buildComponents open the Language tab first.
   */
  private boolean localeFileImported = false;
  private javax.swing.JButton cancelButton;
  private javax.swing.JButton okButton;
  private javax.swing.JButton removeButton;
  private javax.swing.JButton addButton;
  private javax.swing.JTextField cmField0;
  private javax.swing.JTextField cmField9;
  private javax.swing.JTextField cmField1;
  private javax.swing.JTextField cmField2;
  private javax.swing.JTextField cmField3;
  private javax.swing.JTextField cmField4;
  private javax.swing.JTextField cmField5;
  private javax.swing.JTextField cmField6;
  private javax.swing.JTextField cmField7;
  private javax.swing.JTextField cmField8;
  private javax.swing.JCheckBox periodicWakeupBox;
  private javax.swing.JCheckBox queueStatsBox;
  private javax.swing.JCheckBox alarmSettingsBox;
  private javax.swing.JCheckBox syslogBox;
  private javax.swing.JCheckBox rotatingLogBox;
  private javax.swing.JCheckBox sameDirBox;
  private javax.swing.JCheckBox javaConsoleBox;
  private javax.swing.JComboBox languageCombo;
  private javax.swing.JLabel alarmServiceLabel;
  private javax.swing.JLabel syslogLabel;
  private javax.swing.JLabel logFileLabel;
  private javax.swing.JLabel traceLevelsLabel;
  private javax.swing.JLabel debugLevelsLabel;
  private javax.swing.JLabel newCallManagerLabel;
  private javax.swing.JLabel selectLanguageLabel;
  private javax.swing.JPanel contentPanel;
  private javax.swing.JPanel tracingPanel;
  private javax.swing.JPanel logDestinationPanel;
  private javax.swing.JPanel callManagersPanel;
  private javax.swing.JPanel advancedPanel;
  private javax.swing.JPanel languagePanel;
  private javax.swing.JPanel traceListPanel;
  private javax.swing.JPanel debugListPanel;
  private javax.swing.JPanel callManagerListPanel;
  /**
   * These text fields act as captions: buildComponents makes them non-editable and gives them
   * empty borders.
   */
  private javax.swing.JTextField ctiRequestTimeoutLabel;
  private javax.swing.JTextField collectorLabel;
  private javax.swing.JTextField portLabel;
  private javax.swing.JTextField directoryNameLabel;
  private javax.swing.JTextField fileNameExtLabel;
  private javax.swing.JTextField fileNameBaseLabel;
  private javax.swing.JTextField hostNameLabel;
  private javax.swing.JTextField hostPortLabel;
  private javax.swing.JTextField postConditionTimeoutLabel;
  private javax.swing.JTextField maxLogSizeLabel;
  private javax.swing.JTextField maxLogFilesLabel;
  private javax.swing.JTextField providerOpenTimeoutLabel;
  private javax.swing.JTextField providerRetryLabel;
  private javax.swing.JTextField periodicIntervalLabel;
  private javax.swing.JTextField  pathLabel;
  private javax.swing.JTextField  queueSizeLabel;
  private javax.swing.JTextField  routeSelectLabel;
  private javax.swing.JTextField  serverHeartbeatLabel;
  private javax.swing.JTextField  useProgressLabel;
  private javax.swing.JTabbedPane tabbedPane;
  private javax.swing.JTextField newCallManagerField;
  private javax.swing.JTextField  alarmServicePortField;
  private javax.swing.JTextField  syslogCollectorField;
  private javax.swing.JTextField  syslogPortField;
  private javax.swing.JTextField  tracePathField;
  private javax.swing.JTextField  traceDirectoryField;
  private javax.swing.JTextField  fileNameBaseField;
  private javax.swing.JTextField  fileNameExtensionField;
  private javax.swing.JTextField  maxTraceFilesField;
  private javax.swing.JTextField  maxLogSizeField;
  private javax.swing.JTextField  postConditionTimeoutField;
  private javax.swing.JTextField  periodicIntervalField;
  private javax.swing.JTextField  useProgressField;
  private javax.swing.JTextField  queueSizeThresholdField;
  private javax.swing.JTextField  ctiRequestTimeoutField;
  private javax.swing.JTextField  providerOpenTimeoutField;
  private javax.swing.JTextField  providerRetryField;
  private javax.swing.JTextField  serverHeartbeatField;
  private javax.swing.JTextField  routeSelectTimeoutField;
  private javax.swing.JTextField  alarmServiceHostnameField;
  private javax.swing.JPanel securityPanel;
  private javax.swing.JCheckBox securityOptionBox;
  /**
   * Stored certificate flag read from the security properties. applyLocaleStrings picks the status
   * text from this flag, while the two load methods pick it from whether the certificate file
   * exists.
   */
  private boolean certificateUpdated; 
  private javax.swing.JTextField certStatusLabel;
  private javax.swing.JTextField certStatusField;
  private javax.swing.JTextField userNameField;
  private javax.swing.JTextField instanceIdField;
  private javax.swing.JTextField authCodeField;
  private javax.swing.JTextField tftpServerField;
  private javax.swing.JTextField capfServerField;
  private javax.swing.JTextField certPathField;
  private javax.swing.JTextField certPassphraseField;
  private javax.swing.JButton deleteCertButton;
  private javax.swing.JButton updateCertButton;
  private javax.swing.JTextField userNameLabel;
  private javax.swing.JTextField instanceIdLabel;
  private javax.swing.JTextField authCodeLabel;
  private javax.swing.JTextField tftpServerLabel;
  private javax.swing.JTextField capfServerLabel;
  private javax.swing.JTextField certPathLabel;
  private javax.swing.JTextField certPassphraseLabel;
  private javax.swing.JTextField traceLevelLabel;
  private javax.swing.JComboBox securityLevelCombo;
  private javax.swing.JCheckBox securityTracingBox;
  private javax.swing.JTextField capfPortField;
  private javax.swing.JTextField capfPortLabel;
  private javax.swing.JTextField tftpPortField;
  private javax.swing.JTextField tftpPortLabel;
  private javax.swing.JTextField localeFileField;
  private javax.swing.JTextField languageTftpLabel;
  private javax.swing.JButton updateLocaleButton;

  /**
   * Order matters here. The properties must be loaded before the locale import writes a TFTP
   * address into them, languageNames and the locale strings must exist before buildComponents
   * reads them, and the trace rows must exist before updateTraceFields registers its listener on
   * the debug row.
   */
  public jtprefsFrame() {
    // Every slot starts as an empty string, so the length checks in saving, adding and compaction
    // never meet null.
    callManagerIps = new String[10];
    for (int loop = 0; loop < 10; loop++) {
      callManagerIps[loop] = "";
    }

    // Fills the properties from their default store; every later read depends on this call.
    properties.load();

    // Sets localeProperties and refills the localized trace and debug caption arrays.
    loadLocaleProperties();
    // this must be done before populateLanguages is called and after
    // properties has been loaded.
    localeFileImported = importLocaleFile();
    // The language combo is filled from this array inside buildComponents, so it has to be set
    // first.
    languageNames = localeProperties.getAvailableLanguages();

    // Creates and places every widget; all code after this point may use them.
    buildComponents();
    // Two shared constraint sets for the check-box lists: column 0 across two columns, stretched
    // horizontally and anchored east. Debug rows get a 50-pixel left inset and trace rows a
    // 30-pixel one.
    checkConstraints = new GridBagConstraints();
    boxConstraints = new GridBagConstraints();
    checkConstraints.gridx = 0;
    checkConstraints.gridwidth = 2;
    checkConstraints.ipadx = 269;
    checkConstraints.ipady = 0;
    checkConstraints.fill = GridBagConstraints.HORIZONTAL;
    checkConstraints.insets = new Insets(10, 50, 0, 50);
    checkConstraints.anchor = GridBagConstraints.EAST;
    boxConstraints.gridx = 0;
    boxConstraints.gridwidth = 2;
    boxConstraints.ipadx = 269;
    boxConstraints.ipady = 0;
    boxConstraints.fill = GridBagConstraints.HORIZONTAL;
    boxConstraints.insets = new Insets(10, 30, 0, 50);
    boxConstraints.anchor = GridBagConstraints.EAST;

    // One check box per trace name. Each is captioned and looked up by the localized level name at
    // the same index, and loadLocaleProperties supplies three such names.
    traceNames = properties.getTraceNames();
    traceChecked = new boolean[traceNames.length];
    traceCheckBoxes = new JCheckBox[traceNames.length];
    for (int index = 0; index < traceNames.length; index++) {
      boxConstraints.gridy = index;
      traceCheckBoxes[index] = new JCheckBox(traceLevelNames[index]);
      traceCheckBoxes[index].setSelected(properties.
          getTraceValue(traceLevelNames[index]));
      // Initial snapshot of the row state; changeLanguage overwrites it with the live state before
      // removing the boxes.
      traceChecked[index] = properties.getTraceValue(traceLevelNames[index]);
      traceCheckBoxes[index].setBackground(new Color(255, 255, 255));
      traceListPanel.add(traceCheckBoxes[index], boxConstraints);
      // The row whose caption equals the localized debug name becomes debugIndex, and only then
      // are the debug boxes built, each enabled only while that trace box is checked. With the
      // debug caption in third place, debugIndex is 2.
      if (traceLevelNames[index].equals(localeProperties.getString("KEY_DEBUG"))) {
        debugIndex = index;
        debugNames = properties.getDebuggingNames();
        debugChecked = new boolean[debugNames.length];
        debugCheckBoxes = new JCheckBox[debugNames.length];
        for (int debuggingIndex = 0; debuggingIndex < debugNames.length;
                       debuggingIndex++) {
          // Each debug box is labelled with its raw name from the properties and placed on its own
          // row of the debug list.
          checkConstraints.gridy = debuggingIndex;
          debugCheckBoxes[debuggingIndex] = new JCheckBox(debugNames[
              debuggingIndex]);
          debugCheckBoxes[debuggingIndex].setBackground(new Color(255, 255,
              255));
          debugCheckBoxes[debuggingIndex].setEnabled( (traceCheckBoxes[
              debugIndex]).isSelected());
          debugCheckBoxes[debuggingIndex].setSelected(properties.
              getDebuggingValue(debugNames[debuggingIndex]));
          debugChecked[debuggingIndex] = properties.getDebuggingValue(
              debugNames[debuggingIndex]);
          debugListPanel.add(debugCheckBoxes[debuggingIndex], checkConstraints);
        }
      }
    }
    // Replaces every caption with its locale string. Tab titles are set by position, which relies
    // on the tab order used in buildComponents.
    applyLocaleStrings();

    // Enables the log-file widgets by the rotating-log box and attaches the debug-gating listener
    // to traceCheckBoxes[debugIndex], which needs the rows built above.
    updateTraceFields();
    // Syslog inputs and their frame title follow the syslog box state, which is still the default
    // at this point and is set from the properties further down.
    refreshSyslogControls();
    // Alarm inputs follow the alarm box; loadAlarmValues repeats this after the stored flag is
    // applied.
    refreshAlarmControls();

    // load the call manager addresses from the properties
    String ips[] = properties.getServices();
    // Fills display rows in order from the stored services. A "null" entry becomes "" and is not
    // counted; its slot is closed up after the loop. More than 10 stored entries would
    // run past the 10-slot array.
    if (ips.length > 0) {
      for (int i = 0; i < ips.length; i++) {
        if (! (ips[i].equalsIgnoreCase("null"))) {
          callManagerIps[i] = ips[i];
          callManagerCount++;
        }
        else {
          callManagerIps[i] = "";
        }
        // Each entry goes into the first row whose text is shorter than 7 characters, so rows fill
        // from the top whatever the slot index.
        if(cmField0.getText().length() < 7)
        {
        cmField0.setText(callManagerIps[i]);
        }

        else if(cmField1.getText().length() < 7)
        {
        cmField1.setText(callManagerIps[i]);
        }

        else if(cmField2.getText().length() < 7)
        {
        cmField2.setText(callManagerIps[i]);
        }

        else if(cmField3.getText().length() < 7)
        {
        cmField3.setText(callManagerIps[i]);
        }

        else if(cmField4.getText().length() < 7)
        {
        cmField4.setText(callManagerIps[i]);
        }

        else if(cmField5.getText().length() < 7)
        {
        cmField5.setText(callManagerIps[i]);
        }

        else if(cmField6.getText().length() < 7)
        {
        cmField6.setText(callManagerIps[i]);
        }

        else if(cmField7.getText().length() < 7)
        {
        cmField7.setText(callManagerIps[i]);
        }

        else if(cmField8.getText().length() < 7)
        {
        cmField8.setText(callManagerIps[i]);
        }

        else if(cmField9.getText().length() < 7)
        {
        cmField9.setText(callManagerIps[i]);
        }

        else
        {
        // When all ten rows already hold text, the entry is only reported on standard output and
        // never shown.
        System.out.println("No Space to Put CM IP");
        }

        // After every entry, each row is enabled only if it now holds at least 7 characters, so
        // empty rows stay disabled.
        boolean firstIpEnabled = cmField0.getText().length() >= 7;
        cmField0.setEnabled(firstIpEnabled);

        boolean secondIpEnabled = cmField1.getText().length() >= 7;
        cmField1.setEnabled(secondIpEnabled);

        boolean thirdIpEnabled = cmField2.getText().length() >= 7;
        cmField2.setEnabled(thirdIpEnabled);

        boolean fourthIpEnabled = cmField3.getText().length() >= 7;
        cmField3.setEnabled(fourthIpEnabled);

        boolean fifthIpEnabled = cmField4.getText().length() >= 7;
        cmField4.setEnabled(fifthIpEnabled);

        boolean sixthIpEnabled = cmField5.getText().length() >= 7;
        cmField5.setEnabled(sixthIpEnabled);

        boolean seventhIpEnabled = cmField6.getText().length() >= 7;
        cmField6.setEnabled(seventhIpEnabled);

        boolean eigthIpEnabled = cmField7.getText().length() >= 7;
        cmField7.setEnabled(eigthIpEnabled);

        boolean ninthIpEnabled = cmField8.getText().length() >= 7;
        cmField8.setEnabled(ninthIpEnabled);

        boolean tenthIpEnabled = cmField9.getText().length() >= 7;
        cmField9.setEnabled(tenthIpEnabled);



      }
    }


    // Close the gaps left by "null" entries so slot order matches the display rows.
    int filled = 0;
    for (int k = 0; k < callManagerIps.length; k++) {
      if (callManagerIps[k].length() > 0) {
        callManagerIps[filled++] = callManagerIps[k];
      }
    }
    // Every slot after the last kept address is blanked, so no second copy stays at its old index.
    while (filled < callManagerIps.length) {
      callManagerIps[filled++] = "";
    }

    // The periodic and queue-stats boxes were already set from the properties in buildComponents,
    // before their listeners existed, so loadAdvancedValues sets the dependent enabled states
    // itself. loadAlarmValues then applies the stored alarm flag and values.
    loadAdvancedValues();
    loadAlarmValues();

    // Replaces the placeholder port text from buildComponents with the stored collector UDP port,
    // shown as decimal text.
    syslogBox.setSelected(properties.getUseSyslog());
    syslogCollectorField.setText(properties.getSyslogCollector());
    int tempUdpPort = properties.getSyslogCollectorUDPPort();
    syslogPortField.setText("" + tempUdpPort);

    // The syslog and log-file frame titles come from the locale; refreshSyslogPanel then greys or
    // blackens the syslog title to match the check box.
    titledBorder = (TitledBorder) syslogLabel.getBorder();
    titledBorder.setTitle(localeProperties.getString("KEY_SYSLOG_SETTING"));
    titledBorder = (TitledBorder) logFileLabel.getBorder();
    titledBorder.setTitle(localeProperties.getString("KEY_LOG_FILE_SETTING"));
    refreshSyslogPanel();

    // Console and rotating-log flags come straight from the properties; the rotating-log flag
    // drives refreshLogFileControls below.
    javaConsoleBox.setSelected(properties.getUseJavaConsoleTrace());

    rotatingLogBox.setSelected(properties.getUseFileTrace());

    // The stored trace-file count is clamped to 2..1000 for display, so 0 shows as 2 and 5000 as
    // 1000. saveSettings applies the same bounds when writing back.
    int i = properties.getNumTraceFiles();
    if (i < 2) {
      i = 2;
    }
    else if (i > 1000) {
      i = 1000;
    }
    maxTraceFilesField.setText(String.valueOf(i));

    // The stored size in bytes is shown in whole megabytes, clamped to 1..100. For example
    // 10485760 shows as 10, while 500000 divides down to 0 and shows as 1.
    i = properties.getTraceFileSize();
    i = i / 1024 / 1024; //unconvert bytes to megabytes
    if (i < 1) {
      i = 1;
    }
    else if (i > 100) {
      i = 100;
    }
    maxLogSizeField.setText(String.valueOf(i));

    // Path, directory, base name and extension replace the placeholder texts set in
    // buildComponents.
    sameDirBox.setSelected(properties.getUseSameDir());
    tracePathField.setText(properties.getTracePath());
    traceDirectoryField.setText(properties.getTraceDirectory());
    fileNameBaseField.setText(properties.getFileNameBase());
    fileNameExtensionField.setText(properties.getFileNameExtension());

    // Shown as decimal text; saveSettings parses it back with Integer.parseInt, so non-numeric
    // text makes the save fail with the data-error dialog.
    postConditionTimeoutField.setText(Integer.toString(properties.getJtapiPostConditionTimeout()));

    // Kept as text on both load and save, with no parsing.
    useProgressField.setText(properties.getUseProgressAsDisconnectedCauses());

    titledBorder = (TitledBorder) logFileLabel.getBorder();
    titledBorder.setTitle(localeProperties.getString("KEY_LOG_FILE_SETTING"));
    // Greys or enables the whole log-file group by the rotating-log box now that the values are in
    // place.
    refreshLogFileControls();
    // Fills the security tab for the default instance and the security trace-level combo.
    loadSecurityValues();
    //Get the TFTP Server IP-Address from the properties
    localeFileField.setText(properties.getLanguageTFTPServerIP());
    //If the file is imported from the install directory, then do not allow to upload to TFTP server
    if(!localeFileImported){
    	// Started only when nothing was imported. The thread runs tryUploadingLocale(true, false),
    	// which refreshes the status and uploads only when the current locale language is not
    	// English.
    	localeThread = new LocaleUpdateThread(properties.getLanguageTFTPServerIP(), this);
    	localeThread.start();
    }

  }

  /** Creates the components and places them on the panels. */
  private void buildComponents() {
    // Called once from the constructor; it reads localeProperties, properties and languageNames,
    // so all three must be ready. Tabs are added in the order tracing, log destination,
    // call-manager list, advanced, security, language, and applyLocaleStrings retitles them by
    // positions 0 to 5.
    contentPanel = new javax.swing.JPanel();
    tabbedPane = new javax.swing.JTabbedPane();
    tracingPanel = new javax.swing.JPanel();
    traceLevelsLabel = new javax.swing.JLabel();
    debugLevelsLabel = new javax.swing.JLabel();
    traceListPanel = new javax.swing.JPanel();
    debugListPanel = new javax.swing.JPanel();
    logDestinationPanel = new javax.swing.JPanel();
    alarmSettingsBox = new javax.swing.JCheckBox();
    syslogBox = new javax.swing.JCheckBox();
    rotatingLogBox = new javax.swing.JCheckBox();
    javaConsoleBox = new javax.swing.JCheckBox();
    syslogPortField = new javax.swing.JTextField();
    syslogCollectorField = new javax.swing.JTextField();

    alarmServiceHostnameField = new javax.swing.JTextField();
    alarmServicePortField = new javax.swing.JTextField();
    alarmServiceLabel = new javax.swing.JLabel();
    syslogLabel = new javax.swing.JLabel();
    logFileLabel = new javax.swing.JLabel();

    tracePathField = new javax.swing.JTextField();
    traceDirectoryField = new javax.swing.JTextField();
    fileNameBaseField = new javax.swing.JTextField();
    fileNameExtensionField = new javax.swing.JTextField();
    maxTraceFilesField  = new javax.swing.JTextField();
    maxLogSizeField = new javax.swing.JTextField();
    sameDirBox = new javax.swing.JCheckBox();
    pathLabel = new  javax.swing.JTextField();
    hostNameLabel = new javax.swing.JTextField();
    hostPortLabel = new javax.swing.JTextField();
    collectorLabel = new javax.swing.JTextField();
    portLabel = new javax.swing.JTextField();
    maxLogFilesLabel = new javax.swing.JTextField();
    fileNameExtLabel = new javax.swing.JTextField();
    fileNameBaseLabel = new javax.swing.JTextField();
    directoryNameLabel = new javax.swing.JTextField();
    maxLogSizeLabel = new javax.swing.JTextField();

    callManagersPanel = new javax.swing.JPanel();
    newCallManagerLabel = new javax.swing.JLabel();
    newCallManagerField = new javax.swing.JTextField();
    callManagerListPanel = new javax.swing.JPanel();
    cmField0 = new javax.swing.JTextField();
    cmField1 = new javax.swing.JTextField();
    cmField9 = new javax.swing.JTextField();
    cmField8 = new javax.swing.JTextField();
    cmField7 = new javax.swing.JTextField();
    cmField6 = new javax.swing.JTextField();
    cmField5 = new javax.swing.JTextField();
    cmField4 = new javax.swing.JTextField();
    cmField3 = new javax.swing.JTextField();
    cmField2 = new javax.swing.JTextField(); 
    
    advancedPanel = new javax.swing.JPanel();

    periodicWakeupBox = new javax.swing.JCheckBox();
    // Selected before its item listener is registered further down, so this does not run
    // onPeriodicToggled; loadAdvancedValues sets the dependent enabled states later.
    periodicWakeupBox.setSelected(properties.getPeriodicWakeupEnabled());
    periodicIntervalField = new javax.swing.JTextField();
    queueSizeThresholdField = new javax.swing.JTextField();
    ctiRequestTimeoutField = new javax.swing.JTextField();
    providerOpenTimeoutField = new javax.swing.JTextField();
    routeSelectTimeoutField = new javax.swing.JTextField();
    providerRetryField = new javax.swing.JTextField();
    serverHeartbeatField = new javax.swing.JTextField();
    queueStatsBox = new javax.swing.JCheckBox();
    // Same as the periodic box: set before its listener exists, so no toggle handler runs here.
    queueStatsBox.setSelected(properties.getQueueStatsEnabled());

    providerRetryLabel = new javax.swing.JTextField();
    serverHeartbeatLabel= new  javax.swing.JTextField();
    routeSelectLabel= new  javax.swing.JTextField();
    providerOpenTimeoutLabel = new  javax.swing.JTextField();
    ctiRequestTimeoutLabel = new javax.swing.JTextField();
    queueSizeLabel = new javax.swing.JTextField();
    periodicIntervalLabel = new javax.swing.JTextField();
    postConditionTimeoutLabel = new javax.swing.JTextField();
    useProgressLabel = new  javax.swing.JTextField();
    postConditionTimeoutField = new javax.swing.JTextField();
    useProgressField = new javax.swing.JTextField();

    securityPanel = new javax.swing.JPanel();
    securityOptionBox = new  javax.swing.JCheckBox();
    // Starts false; loadSecurityValues sets it from the stored flag once the security tab is
    // filled.
    certificateUpdated = false;
    certStatusLabel = new javax.swing.JTextField();
    certStatusField = new  javax.swing.JTextField();
    userNameField = new javax.swing.JTextField();
    instanceIdField = new javax.swing.JTextField();
    authCodeField= new   javax.swing.JTextField();
    tftpServerField= new  javax.swing.JTextField();
    capfServerField= new  javax.swing.JTextField();
    certPathField= new javax.swing.JTextField();
    certPassphraseField= new javax.swing.JTextField();
    deleteCertButton = new javax.swing.JButton();
    updateCertButton = new javax.swing.JButton();
    userNameLabel = new javax.swing.JTextField();
    instanceIdLabel  = new javax.swing.JTextField();
    authCodeLabel = new  javax.swing.JTextField();
    tftpServerLabel = new javax.swing.JTextField();
    capfServerLabel = new javax.swing.JTextField();
    certPathLabel = new javax.swing.JTextField();
    certPassphraseLabel  = new javax.swing.JTextField();
    traceLevelLabel = new javax.swing.JTextField();
    securityLevelCombo = new javax.swing.JComboBox();
    securityTracingBox = new javax.swing.JCheckBox();
    capfPortField = new javax.swing.JTextField();
    capfPortLabel = new javax.swing.JTextField();
    tftpPortField = new javax.swing.JTextField();
    tftpPortLabel = new javax.swing.JTextField();

    languagePanel = new javax.swing.JPanel();
    languageCombo = new javax.swing.JComboBox();
    // Fills the language combo before any item listener is attached, so the initial selection
    // cannot trigger changeLanguage.
    populateLanguages();
    selectLanguageLabel = new javax.swing.JLabel();
    addButton = new javax.swing.JButton();
    removeButton = new javax.swing.JButton();
    okButton = new javax.swing.JButton();
    cancelButton = new javax.swing.JButton();
    localeFileField = new javax.swing.JTextField();
    languageTftpLabel = new javax.swing.JTextField();
    // The constructor caption is replaced by setText below and again by applyLocaleStrings.
    updateLocaleButton = new javax.swing.JButton("UploadLocale");

    //
    // frame-prep
    //
    getContentPane().setLayout(new java.awt.GridBagLayout());
    // Same title that applyLocaleStrings builds: a locale prefix, the version string from the
    // version class and a locale suffix.
    setTitle(localeProperties.getString("KEY_JTAPI_PREF") + " " +
             new CiscoJtapiVersion().getVersion() + " " +
             localeProperties.getString("KEY_RELEASE"));
    // Closing still ends the process, because windowClosing calls onWindowClosing, which calls
    // System.exit.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent event) {
        onWindowClosing(event);
      }
    });

    //
    // contentPanel
    //
    contentPanel.setLayout(new java.awt.GridBagLayout());
    // The preferred sizes set here and on the tabs feed the pack call at the end of this method.
    contentPanel.setPreferredSize(new java.awt.Dimension(600, 650));
    contentPanel.setMinimumSize(new java.awt.Dimension(500, 700));
    contentPanel.setAlignmentY( (float) 0.0);
    contentPanel.setAlignmentX( (float) 0.0);
    contentPanel.setAutoscrolls(true);

    //
    // tabbedPane
    //
    tabbedPane.setPreferredSize(new java.awt.Dimension(550, 560));
    tabbedPane.setMinimumSize(new java.awt.Dimension(530, 560));
    tabbedPane.setAlignmentX( (float) 0.0);
    tabbedPane.setAutoscrolls(true);

    //
    // tracingPanel
    //
    tracingPanel.setLayout(new java.awt.GridBagLayout());
    tracingPanel.setPreferredSize(new java.awt.Dimension(580, 461));
    tracingPanel.setMinimumSize(new java.awt.Dimension(500, 400));
    // Each tab panel reports resizes; the handlers enable Add and Remove for the call-manager
    // panel and disable them for the others.
    tracingPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentResized(java.awt.event.ComponentEvent event) {
        onTracingPanelResized(event);
      }
    });

    //
    // traceLevelsLabel
    traceLevelsLabel.setText("Trace Levels");
    traceLevelsLabel.setForeground(new Color(0, 0, 0));

    // Tracing grid: row 0 holds the trace heading, row 1 the trace list, row 2 the debug heading
    // and row 3 the debug list, all in column 0.
    java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.insets = new java.awt.Insets(10, 70, 0, 382);
    tracingPanel.add(traceLevelsLabel, constraints);

    //
    // debugLevelsLabel
    //
    debugLevelsLabel.setText("Debug Levels");
    debugLevelsLabel.setForeground(new Color(0, 0, 0));

    java.awt.GridBagConstraints constraints1 = new java.awt.GridBagConstraints();
    constraints1.gridx = 0;
    constraints1.gridy = 2;
    constraints1.insets = new java.awt.Insets(15, 80, 0, 369);
    tracingPanel.add(debugLevelsLabel, constraints1);

    //
    // traceListPanel
    //
    traceListPanel.setLayout(new java.awt.GridBagLayout());
    // A white bordered box; the constructor adds one check box per trace row into it with
    // boxConstraints.
    traceListPanel.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    traceListPanel.setBackground(new java.awt.Color(255, 255, 255));
    traceListPanel.setPreferredSize(new java.awt.Dimension(150, 102));
    traceListPanel.setMinimumSize(new java.awt.Dimension(150, 102));
    traceListPanel.setAutoscrolls(true);
    java.awt.GridBagConstraints constraints2 = new java.awt.GridBagConstraints();
    constraints2.gridx = 0;
    constraints2.gridy = 1;
    constraints2.ipadx = 340;
    constraints2.ipady = 13;
    constraints2.insets = new java.awt.Insets(3, 20, 0, 15);
    tracingPanel.add(traceListPanel, constraints2);

    //
    // debugListPanel
    //
    debugListPanel.setLayout(new java.awt.GridBagLayout());
    debugListPanel.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    debugListPanel.setBackground(new java.awt.Color(255, 255, 255));
    debugListPanel.setPreferredSize(new java.awt.Dimension(150, 202));
    debugListPanel.setMinimumSize(new java.awt.Dimension(150, 202));
    debugListPanel.setAutoscrolls(true);
    java.awt.GridBagConstraints constraints3 = new java.awt.GridBagConstraints();
    constraints3.gridx = 0;
    constraints3.gridy = 3;
    constraints3.ipadx = 340;
    constraints3.ipady = 23;
    constraints3.insets = new java.awt.Insets(3, 20, 46, 15);
    tracingPanel.add(debugListPanel, constraints3);

    //
    // add tracingPanel to tabbedPane
    //
    tabbedPane.addTab("JTAPI Tracing", tracingPanel);

    //
    // logDestinationPanel
    //
    logDestinationPanel.setLayout(new java.awt.GridBagLayout());
    logDestinationPanel.setAutoscrolls(true);
    // The log-destination panel's resize disables Add and Remove like every tab except the
    // call-manager one.
    logDestinationPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentResized(java.awt.event.ComponentEvent event) {
        onLogDestinationPanelResized(event);
      }
    });

    //
    // alarmSettingsBox
    //
    alarmSettingsBox.setFont(new java.awt.Font("Dialog", 1, 11));
    // English captions set here are placeholders; applyLocaleStrings replaces each of them with a
    // locale string.
    alarmSettingsBox.setText("Enable Alarm Settings");
    // Toggling the alarm box enables or greys the host and port inputs and recolours the alarm
    // frame title.
    alarmSettingsBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent event) {
        onAlarmToggled(event);
      }
    });

    // Log-destination grid: row 0 holds the alarm and syslog boxes, rows 1 to 3 the two titled
    // frames with their inputs, row 3 also the rotating-log and console boxes, and rows 4 to 10
    // the log-file frame and its inputs.
    java.awt.GridBagConstraints constraints4 = new java.awt.GridBagConstraints();
    constraints4.gridx = 0;
    constraints4.gridy = 0;
    constraints4.ipadx = 44;
    constraints4.insets = new java.awt.Insets(10, 70, 0, 0);
    logDestinationPanel.add(alarmSettingsBox, constraints4);

    //
    // syslogBox
    //
    syslogBox.setFont(new java.awt.Font("Dialog", 1, 11));
    syslogBox.setText("Use Syslog");
    // Toggling syslog enables or greys the collector and port inputs through refreshSyslogPanel.
    syslogBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent event) {
        onSyslogToggled(event);
      }
    });

    java.awt.GridBagConstraints constraints5 = new java.awt.GridBagConstraints();
    constraints5.gridx = 1;
    constraints5.gridy = 0;
    constraints5.gridwidth = 2;
    constraints5.ipadx = 44;
    constraints5.insets = new java.awt.Insets(10, 40, 0, 95);
    logDestinationPanel.add(syslogBox, constraints5);

    //
    // rotatingLogBox
    //
    rotatingLogBox.setFont(new java.awt.Font("Dialog", 1, 11));
    rotatingLogBox.setText("Use Rotating Log Files");
    // Toggling rotating logs enables or greys the whole log-file group through
    // refreshLogFileControls.
    rotatingLogBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent event) {
        onRotatingLogToggled(event);
      }
    });

    java.awt.GridBagConstraints constraints6 = new java.awt.GridBagConstraints();
    constraints6.gridx = 0;
    constraints6.gridy = 3;
    constraints6.insets = new java.awt.Insets(22, 90, 0, 23);
    logDestinationPanel.add(rotatingLogBox, constraints6);

    //
    // javaConsoleBox
    //
    javaConsoleBox.setFont(new java.awt.Font("Dialog", 1, 11));
    javaConsoleBox.setText("Use Java Console");
    // The console box has no listener; its state is only read when saving.
    java.awt.GridBagConstraints constraints7 = new java.awt.GridBagConstraints();
    constraints7.gridx = 1;
    constraints7.gridy = 3;
    constraints7.gridwidth = 2;
    constraints7.ipadx = 8;
    constraints7.insets = new java.awt.Insets(22, 60, 0, 75);
    logDestinationPanel.add(javaConsoleBox, constraints7);

    //
    // syslogPortField
    //
    syslogPortField.setText("514");
    syslogPortField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    syslogPortField.setMinimumSize(new java.awt.Dimension(22, 20));
    java.awt.GridBagConstraints constraints8 = new java.awt.GridBagConstraints();
    constraints8.gridx = 2;
    constraints8.gridy = 2;
    constraints8.gridheight = 2;
    constraints8.ipadx = 15;
    constraints8.insets = new java.awt.Insets(20, 50, 43, 75);
    logDestinationPanel.add(syslogPortField, constraints8);

    //
    // syslogCollectorField
    //
    syslogCollectorField.setHorizontalAlignment(javax.swing.SwingConstants.
                                                LEFT);
    // The collector field sits in column 2, row 1, inside the cells covered by the syslog frame
    // label.
    syslogCollectorField.setPreferredSize(new java.awt.Dimension(22, 20));
    syslogCollectorField.setMinimumSize(new java.awt.Dimension(22, 20));
    java.awt.GridBagConstraints constraints9 = new java.awt.GridBagConstraints();
    constraints9.gridx = 2;
    constraints9.gridy = 1;
    constraints9.ipadx = 38;
    constraints9.insets = new java.awt.Insets(26, 30, 0, 75);
    logDestinationPanel.add(syslogCollectorField, constraints9);

    //
    //Alarm Service Settings
    //

    java.awt.GridBagConstraints constraints10 = new java.awt.
        GridBagConstraints();
    constraints10.gridx = 0;
    constraints10.gridy = 1;
    constraints10.gridheight = 2;
    constraints10.ipadx = 76;
    constraints10.insets = new java.awt.Insets(26, 180, 37, 0);
    // The alarm host and port fields share cells with the alarm frame label added below, so the
    // frame's titled border draws around them.
    logDestinationPanel.add(alarmServiceHostnameField, constraints10);
    java.awt.GridBagConstraints constraints11 = new java.awt.
        GridBagConstraints();
    constraints11.gridx = 0;
    constraints11.gridy = 2;
    constraints11.gridheight = 2;
    constraints11.ipadx = 76;
    constraints11.insets = new java.awt.Insets(20, 180, 43, 0);
    logDestinationPanel.add(alarmServicePortField, constraints11);
    alarmServiceLabel.setFont(new java.awt.Font("Dialog", 1, 11));
    // A label used only for its titled border; refreshAlarmControls and refreshAlarmPanel recolour
    // that title when the box changes.
    alarmServiceLabel.setBorder(new javax.swing.border.TitledBorder(null,
        "Alarm Service Settings", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
        javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font(
        "Dialog", 1, 12), new java.awt.Color(0, 0, 0)));
    java.awt.GridBagConstraints constraints12 = new java.awt.
        GridBagConstraints();
    constraints12.gridx = 0;
    constraints12.gridy = 1;
    constraints12.gridwidth = 2;
    constraints12.gridheight = 3;
    constraints12.ipadx = 230;
    constraints12.ipady = 74;
    constraints12.insets = new java.awt.Insets(6, 30, 24, 90);
    logDestinationPanel.add(alarmServiceLabel, constraints12);

    //
    //Syslog Settings
    //
    syslogLabel.setBorder(new javax.swing.border.TitledBorder(null,
        "Syslog Settings", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
        javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font(
        "Dialog", 1, 12), new java.awt.Color(0, 0, 0)));
    java.awt.GridBagConstraints constraints13 = new java.awt.
        GridBagConstraints();
    constraints13.gridx = 1;
    constraints13.gridy = 1;
    constraints13.gridwidth = 2;
    constraints13.gridheight = 3;
    constraints13.ipadx = 180;
    constraints13.ipady = 74;
    constraints13.insets = new java.awt.Insets(6, 20, 24, 55);
    // The syslog frame spans columns 1 and 2 and rows 1 to 3, covering the collector and port
    // fields.
    logDestinationPanel.add(syslogLabel, constraints13);

    //
    // logFileLabel
    //
    logFileLabel.setFont(new java.awt.Font("Dialog", 1, 11));
    // The log-file frame spans all three columns and rows 4 to 10, so it surrounds every log-file
    // caption and input.
    logFileLabel.setBorder(new javax.swing.border.TitledBorder(null,
        "Log File Settings", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
        javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font(
        "Dialog", 1, 12), new java.awt.Color(0, 0, 0)));
    java.awt.GridBagConstraints constraints14 = new java.awt.
        GridBagConstraints();
    constraints14.gridx = 0;
    constraints14.gridy = 4;
    constraints14.gridwidth = 3;
    constraints14.gridheight = 7;
    constraints14.ipadx = 470;
    constraints14.ipady = 234;
    constraints14.insets = new java.awt.Insets(16, 20, 11, 25);
    logDestinationPanel.add(logFileLabel, constraints14);

    //
    // tracePathField
    //
    tracePathField.setText(".");
    tracePathField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    tracePathField.setPreferredSize(new java.awt.Dimension(120, 21));
    tracePathField.setMinimumSize(new java.awt.Dimension(120, 21));
    java.awt.GridBagConstraints constraints15 = new java.awt.
        GridBagConstraints();
    constraints15.gridx = 1;
    constraints15.gridy = 7;
    constraints15.gridwidth = 2;
    constraints15.ipady = -1;
    constraints15.insets = new java.awt.Insets(20, 50, 0, 95);
    // Path field in columns 1 and 2, row 7, beside the path caption in column 0.
    logDestinationPanel.add(tracePathField, constraints15);

    //
    // traceDirectoryField
    //
    traceDirectoryField.setHorizontalAlignment(javax.swing.SwingConstants.
                                               LEFT);
    traceDirectoryField.setPreferredSize(new java.awt.Dimension(120, 21));
    traceDirectoryField.setMinimumSize(new java.awt.Dimension(120, 21));
    java.awt.GridBagConstraints constraints16 = new java.awt.
        GridBagConstraints();
    constraints16.gridx = 1;
    constraints16.gridy = 8;
    constraints16.gridwidth = 2;
    constraints16.insets = new java.awt.Insets(10, 50, 0, 95);
    logDestinationPanel.add(traceDirectoryField, constraints16);

    //
    // fileNameBaseField
    //
    fileNameBaseField.setText("CiscoJtapi");
    fileNameBaseField.setHorizontalAlignment(javax.swing.SwingConstants.
                                             LEFT);
    fileNameBaseField.setPreferredSize(new java.awt.Dimension(120, 21));
    fileNameBaseField.setMinimumSize(new java.awt.Dimension(120, 21));
    java.awt.GridBagConstraints constraints17 = new java.awt.
        GridBagConstraints();
    constraints17.gridx = 1;
    constraints17.gridy = 9;
    constraints17.gridwidth = 2;
    constraints17.insets = new java.awt.Insets(9, 50, 0, 95);
    logDestinationPanel.add(fileNameBaseField, constraints17);

    //
    // fileNameExtensionField
    //
    fileNameExtensionField.setText("log");
    fileNameExtensionField.setHorizontalAlignment(javax.swing.SwingConstants.
                                                  LEFT);
    fileNameExtensionField.setPreferredSize(new java.awt.Dimension(120, 21));
    fileNameExtensionField.setMinimumSize(new java.awt.Dimension(120, 21));
    java.awt.GridBagConstraints constraints18 = new java.awt.
        GridBagConstraints();
    constraints18.gridx = 1;
    constraints18.gridy = 10;
    constraints18.gridwidth = 2;
    constraints18.insets = new java.awt.Insets(9, 50, 30, 95);
    logDestinationPanel.add(fileNameExtensionField, constraints18);

    //
    // maxTraceFilesField
    //
    maxTraceFilesField.setText("2");
    java.awt.GridBagConstraints constraints19 = new java.awt.
        GridBagConstraints();
    constraints19.gridx = 1;
    constraints19.gridy = 4;
    constraints19.ipadx = 19;
    constraints19.insets = new java.awt.Insets(36, 70, 0, 0);
    logDestinationPanel.add(maxTraceFilesField, constraints19);
    // Gaining focus shows the warning dialog once; losing focus sets warningShown again, so the
    // next focus shows it again.
    maxTraceFilesField.addFocusListener(new java.awt.event.FocusListener() {
      public void focusGained(java.awt.event.FocusEvent event) {
        showWarningOnFocus(event);
      }

      public void focusLost(java.awt.event.FocusEvent event) {
        warningShown = true;
      }
    });

    //
    // maxLogSizeField
    //
    maxLogSizeField.setText("1");
    maxLogSizeField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent event) {
        onMaxLogSizeAction(event);
      }
    });
    java.awt.GridBagConstraints constraints20 = new java.awt.
        GridBagConstraints();
    constraints20.gridx = 1;
    constraints20.gridy = 5;
    constraints20.ipadx = 19;
    constraints20.insets = new java.awt.Insets(9, 70, 0, 0);
    logDestinationPanel.add(maxLogSizeField, constraints20);

    //
    // sameDirBox
    //
    sameDirBox.setFont(new java.awt.Font("Dialog", 1, 11));
    // Caption replaced by applyLocaleStrings; the box only controls enabled state here and is read
    // when saving.
    sameDirBox.setText("Use the Same Directory         ");
    sameDirBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
    java.awt.GridBagConstraints constraints21 = new java.awt.
        GridBagConstraints();
    constraints21.gridx = 0;
    constraints21.gridy = 6;
    constraints21.gridwidth = 2;
    constraints21.ipadx = 49;
    constraints21.ipady = -4;
    constraints21.insets = new java.awt.Insets(19, 70, 0, 60);
    logDestinationPanel.add(sameDirBox, constraints21);

    //
    // text for path
    //
    pathLabel.setEditable(false);
    pathLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    pathLabel.setText("Path");
    pathLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    pathLabel.setPreferredSize(new java.awt.Dimension(160, 18));
    pathLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    pathLabel.setMinimumSize(new java.awt.Dimension(160, 18));
    java.awt.GridBagConstraints constraints22 = new java.awt.
        GridBagConstraints();
    constraints22.gridx = 0;
    constraints22.gridy = 7;
    constraints22.gridwidth = 2;
    constraints22.ipadx = 50;
    constraints22.insets = new java.awt.Insets(20, 70, 2, 80);
    logDestinationPanel.add(pathLabel, constraints22);

    //
    // text for hostName
    //
    hostNameLabel.setEditable(false);
    hostNameLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    hostNameLabel.setText("Host Name");
    hostNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    hostNameLabel.setPreferredSize(new java.awt.Dimension(64, 18));
    hostNameLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    hostNameLabel.setMinimumSize(new java.awt.Dimension(64, 18));
    java.awt.GridBagConstraints constraints23 = new java.awt.
        GridBagConstraints();
    constraints23.gridx = 0;
    constraints23.gridy = 1;
    constraints23.ipadx = 16;
    constraints23.insets = new java.awt.Insets(26, 90, 2, 90);
    logDestinationPanel.add(hostNameLabel, constraints23);

    //
    // text for hostPort
    //
    hostPortLabel.setEditable(false);
    hostPortLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    hostPortLabel.setText("Host Port");
    hostPortLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    hostPortLabel.setPreferredSize(new java.awt.Dimension(64, 18));
    hostPortLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    hostPortLabel.setMinimumSize(new java.awt.Dimension(64, 18));
    // The host-port caption has an action listener whose handler is empty.
    hostPortLabel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent event) {
        onHostPortAction(event);
      }
    });
    java.awt.GridBagConstraints constraints24 = new java.awt.
        GridBagConstraints();
    constraints24.gridx = 0;
    constraints24.gridy = 2;
    constraints24.ipadx = 16;
    constraints24.insets = new java.awt.Insets(20, 90, 0, 90);
    logDestinationPanel.add(hostPortLabel, constraints24);

    //
    // text for collectorPort
    //
    collectorLabel.setEditable(false);
    collectorLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    collectorLabel.setText("Collector");
    collectorLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    collectorLabel.setPreferredSize(new java.awt.Dimension(62, 18));
    collectorLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    collectorLabel.setMinimumSize(new java.awt.Dimension(62, 18));
    java.awt.GridBagConstraints constraints25 = new java.awt.
        GridBagConstraints();
    constraints25.gridx = 1;
    constraints25.gridy = 1;
    constraints25.gridwidth = 2;
    constraints25.ipadx = 28;
    constraints25.insets = new java.awt.Insets(26, 30, 2, 145);
    logDestinationPanel.add(collectorLabel, constraints25);

    //
    // text for port
    //
    portLabel.setEditable(false);
    portLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    portLabel.setText("Port");
    portLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    portLabel.setPreferredSize(new java.awt.Dimension(52, 18));
    portLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    portLabel.setMinimumSize(new java.awt.Dimension(52, 18));
    java.awt.GridBagConstraints constraints26 = new java.awt.
        GridBagConstraints();
    constraints26.gridx = 1;
    constraints26.gridy = 2;
    constraints26.gridwidth = 2;
    constraints26.ipadx = 48;
    constraints26.insets = new java.awt.Insets(20, 30, 0, 135);
    logDestinationPanel.add(portLabel, constraints26);

    //
    // text for maxLogFiles
    //
    maxLogFilesLabel.setEditable(false);
    maxLogFilesLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    maxLogFilesLabel.setText("Maximum Number Of Log Files");
    maxLogFilesLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    maxLogFilesLabel.setPreferredSize(new java.awt.Dimension(160, 18));
    maxLogFilesLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    maxLogFilesLabel.setMinimumSize(new java.awt.Dimension(160, 18));
    java.awt.GridBagConstraints constraints27 = new java.awt.
        GridBagConstraints();
    constraints27.gridx = 0;
    constraints27.gridy = 4;
    constraints27.gridwidth = 2;
    constraints27.ipadx = 90;
    constraints27.insets = new java.awt.Insets(36, 70, 3, 40);
    logDestinationPanel.add(maxLogFilesLabel, constraints27);

    //
    // text for fileNameExtension
    //
    fileNameExtLabel.setEditable(false);
    fileNameExtLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    fileNameExtLabel.setText("File Name Extension");
    fileNameExtLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    fileNameExtLabel.setPreferredSize(new java.awt.Dimension(160, 18));
    fileNameExtLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    fileNameExtLabel.setMinimumSize(new java.awt.Dimension(160, 18));
    java.awt.GridBagConstraints constraints28 = new java.awt.
        GridBagConstraints();
    constraints28.gridx = 0;
    constraints28.gridy = 10;
    constraints28.gridwidth = 2;
    constraints28.ipadx = 50;
    constraints28.insets = new java.awt.Insets(9, 70, 33, 80);
    logDestinationPanel.add(fileNameExtLabel, constraints28);

    //
    // text for fileName
    //
    fileNameBaseLabel.setEditable(false);
    fileNameBaseLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    fileNameBaseLabel.setText("File Name Base");
    fileNameBaseLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    fileNameBaseLabel.setPreferredSize(new java.awt.Dimension(160, 18));
    fileNameBaseLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    fileNameBaseLabel.setMinimumSize(new java.awt.Dimension(160, 18));
    java.awt.GridBagConstraints constraints29 = new java.awt.
        GridBagConstraints();
    constraints29.gridx = 0;
    constraints29.gridy = 9;
    constraints29.gridwidth = 2;
    constraints29.ipadx = 50;
    constraints29.insets = new java.awt.Insets(9, 70, 3, 80);
    logDestinationPanel.add(fileNameBaseLabel, constraints29);

    //
    // text for directoryName
    //
    directoryNameLabel.setEditable(false);
    directoryNameLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    directoryNameLabel.setText("Directory Name Base");
    directoryNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    directoryNameLabel.setPreferredSize(new java.awt.Dimension(160, 18));
    directoryNameLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    directoryNameLabel.setMinimumSize(new java.awt.Dimension(160, 18));
    java.awt.GridBagConstraints constraints30 = new java.awt.
        GridBagConstraints();
    constraints30.gridx = 0;
    constraints30.gridy = 8;
    constraints30.gridwidth = 2;
    constraints30.ipadx = 50;
    constraints30.insets = new java.awt.Insets(10, 70, 3, 80);
    logDestinationPanel.add(directoryNameLabel, constraints30);

//
// text for maxLogSize
//
    maxLogSizeLabel.setEditable(false);
    maxLogSizeLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    maxLogSizeLabel.setText("Maximum Log File Size (MB)");
    maxLogSizeLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    maxLogSizeLabel.setPreferredSize(new java.awt.Dimension(160, 18));
    maxLogSizeLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    maxLogSizeLabel.setMinimumSize(new java.awt.Dimension(160, 18));
    java.awt.GridBagConstraints constraints31 = new java.awt.
        GridBagConstraints();
    constraints31.gridx = 0;
    constraints31.gridy = 5;
    constraints31.gridwidth = 2;
    constraints31.ipadx = 90;
    constraints31.insets = new java.awt.Insets(9, 70, 3, 40);
    logDestinationPanel.add(maxLogSizeLabel, constraints31);

    // Second tab; applyLocaleStrings retitles it at position 1.
    tabbedPane.addTab("Log Destination", logDestinationPanel);

    //
    // callManagersPanel
    //
    callManagersPanel.setLayout(new java.awt.GridBagLayout());
    // The only resize handler that enables Add and Remove.
    callManagersPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentResized(java.awt.event.ComponentEvent event) {
        onCallManagersPanelResized(event);
      }
    });

    //
    // newCallManagerLabel
    //
    newCallManagerLabel.setText("New Cisco Unified Communications Manager:");
    // The tooltip text is a fixed English string that applyLocaleStrings does not replace.
    newCallManagerLabel.setToolTipText(
        "Add the IP Address of the New Cisco Unified Communications Manager");
    newCallManagerLabel.setForeground(new Color(0, 0, 0));

    java.awt.GridBagConstraints constraints32 = new java.awt.
        GridBagConstraints();
    constraints32.gridx = 0;
    constraints32.gridy = 1;
    constraints32.insets = new java.awt.Insets(30, 30, 54, 0);
    callManagersPanel.add(newCallManagerLabel, constraints32);

    java.awt.GridBagConstraints constraints33 = new java.awt.
        GridBagConstraints();
    constraints33.gridx = 1;
    constraints33.gridy = 1;
    constraints33.ipadx = 116;
    constraints33.insets = new java.awt.Insets(30, 15, 50, 215);
    // Entry field for a new address; addCallManager reads, checks and clears it.
    callManagersPanel.add(newCallManagerField, constraints33);

    //
    // callManagerListPanel
    //
    callManagerListPanel.setLayout(new java.awt.GridBagLayout());
    // The list frame title is a fixed English string that applyLocaleStrings does not replace.
    callManagerListPanel.setBorder(new javax.swing.border.TitledBorder(null,
        "List Of Cisco Unified Communications Managers",
        javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.
        TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 10),
        new java.awt.Color(0, 0, 0)));
    callManagerListPanel.setBackground(new java.awt.Color(255, 255, 255));

    //
    // cmField0
    //
    cmField0.setEditable(false);
    cmField0.setBackground(new java.awt.Color(255, 255, 255));
    // Only row 0 sets a disabled text colour, white on the white background.
    cmField0.setDisabledTextColor(new java.awt.Color(255, 255, 255));
    cmField0.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    // Pressing a row highlights it and records its index for Remove; every row registers the same
    // handler.
    cmField0.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent event) {
        highlightField(event);
      }
    });
    java.awt.GridBagConstraints constraints34 = new java.awt.
        GridBagConstraints();
    constraints34.gridx = 0;
    constraints34.gridy = 0;
    // Rows 0 to 9 of the list panel hold one field each, at the same 396-pixel padded width.
    constraints34.ipadx = 396;
    constraints34.insets = new java.awt.Insets(20, 10, 0, 10);
    callManagerListPanel.add(cmField0, constraints34);

    //
    // cmField1
    //
    cmField1.setEditable(false);
    cmField1.setBackground(new java.awt.Color(255, 255, 255));
    cmField1.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    cmField1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent event) {
        highlightField(event);
      }
    });
    java.awt.GridBagConstraints constraints35 = new java.awt.
        GridBagConstraints();
    constraints35.gridx = 0;
    constraints35.gridy = 1;
    constraints35.ipadx = 396;
    constraints35.insets = new java.awt.Insets(9, 10, 0, 10);
    callManagerListPanel.add(cmField1, constraints35);

    //
    // cmField9
    //
    cmField9.setEditable(false);
    cmField9.setBackground(new java.awt.Color(255, 255, 255));
    cmField9.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    cmField9.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent event) {
        highlightField(event);
      }
    });
    java.awt.GridBagConstraints constraints36 = new java.awt.
        GridBagConstraints();
    constraints36.gridx = 0;
    constraints36.gridy = 9;
    constraints36.ipadx = 396;
    constraints36.insets = new java.awt.Insets(9, 10, 39, 10);
    // Row 9 gets a larger bottom inset than the others, closing the bottom of the list frame.
    callManagerListPanel.add(cmField9, constraints36);

    //
    // cmField8
    //
    cmField8.setEditable(false);
    cmField8.setBackground(new java.awt.Color(255, 255, 255));
    cmField8.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    cmField8.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent event) {
        highlightField(event);
      }
    });
    java.awt.GridBagConstraints constraints37 = new java.awt.
        GridBagConstraints();
    constraints37.gridx = 0;
    constraints37.gridy = 8;
    constraints37.ipadx = 396;
    constraints37.insets = new java.awt.Insets(9, 10, 0, 10);
    callManagerListPanel.add(cmField8, constraints37);

    //
    // cmField7
    //
    cmField7.setEditable(false);
    cmField7.setBackground(new java.awt.Color(255, 255, 255));
    cmField7.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    cmField7.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent event) {
        highlightField(event);
      }
    });
    java.awt.GridBagConstraints constraints38 = new java.awt.
        GridBagConstraints();
    constraints38.gridx = 0;
    constraints38.gridy = 7;
    constraints38.ipadx = 396;
    constraints38.insets = new java.awt.Insets(9, 10, 0, 10);
    callManagerListPanel.add(cmField7, constraints38);

    //
    // cmField6
    //
    cmField6.setEditable(false);
    cmField6.setBackground(new java.awt.Color(255, 255, 255));
    cmField6.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    cmField6.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent event) {
        highlightField(event);
      }
    });
    java.awt.GridBagConstraints constraints39 = new java.awt.
        GridBagConstraints();
    constraints39.gridx = 0;
    constraints39.gridy = 6;
    constraints39.ipadx = 396;
    constraints39.insets = new java.awt.Insets(9, 10, 0, 10);
    callManagerListPanel.add(cmField6, constraints39);

    //
    // cmField5
    //
    cmField5.setEditable(false);
    cmField5.setBackground(new java.awt.Color(255, 255, 255));
    cmField5.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    cmField5.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent event) {
        highlightField(event);
      }
    });
    java.awt.GridBagConstraints constraints40 = new java.awt.
        GridBagConstraints();
    constraints40.gridx = 0;
    constraints40.gridy = 5;
    constraints40.ipadx = 396;
    constraints40.insets = new java.awt.Insets(9, 10, 0, 10);
    callManagerListPanel.add(cmField5, constraints40);

    //
    // cmField4
    //
    cmField4.setEditable(false);
    cmField4.setBackground(new java.awt.Color(255, 255, 255));
    cmField4.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    cmField4.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent event) {
        highlightField(event);
      }
    });
    java.awt.GridBagConstraints constraints41 = new java.awt.
        GridBagConstraints();
    constraints41.gridx = 0;
    constraints41.gridy = 4;
    constraints41.ipadx = 396;
    constraints41.insets = new java.awt.Insets(9, 10, 0, 10);
    callManagerListPanel.add(cmField4, constraints41);

    //
    // cmField3
    //
    cmField3.setEditable(false);
    cmField3.setBackground(new java.awt.Color(255, 255, 255));
    cmField3.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    cmField3.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent event) {
        highlightField(event);
      }
    });
    java.awt.GridBagConstraints constraints42 = new java.awt.
        GridBagConstraints();
    constraints42.gridx = 0;
    constraints42.gridy = 3;
    constraints42.ipadx = 396;
    constraints42.insets = new java.awt.Insets(9, 10, 0, 10);
    callManagerListPanel.add(cmField3, constraints42);

     // cmField2
     //
    cmField2.setEditable(false);
    cmField2.setBackground(new java.awt.Color(255, 255, 255));
    cmField2.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    cmField2.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent event) {
        highlightField(event);
      }
    });
    java.awt.GridBagConstraints constraints43 = new java.awt.
        GridBagConstraints();
    constraints43.gridx = 0;
    constraints43.gridy = 2;
    constraints43.ipadx = 396;
    constraints43.insets = new java.awt.Insets(9, 10, 0, 10);
    callManagerListPanel.add(cmField2, constraints43);
 
    java.awt.GridBagConstraints constraints44 = new java.awt.
        GridBagConstraints();
    constraints44.gridx = 0;
    constraints44.gridy = 0;
    constraints44.gridwidth = 2;
    constraints44.ipadx = -10;
    constraints44.ipady = -26;
    constraints44.insets = new java.awt.Insets(20, 30, 0, 37);
    // The list panel sits at row 0 across two columns, above the new-address caption and field on
    // row 1.
    callManagersPanel.add(callManagerListPanel, constraints44);

    // Third tab; applyLocaleStrings retitles it at position 2.
    tabbedPane.addTab("CallManagers", null, callManagersPanel,
                      "List of Cisco Unified Communications Managers.");

    //
    // advancedPanel
    //
    advancedPanel.setLayout(new java.awt.GridBagLayout());
    // Advanced grid: column 0 holds captions and check boxes, column 1 the inputs. Rows run
    // periodic box, interval, queue-stats box, threshold, CTI timeout, provider open, provider
    // retry, heartbeat, route select, post-condition and use-progress.
    advancedPanel.setPreferredSize(new java.awt.Dimension(475, 531));
    advancedPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentResized(java.awt.event.ComponentEvent event) {
        onAdvancedPanelResized(event);
      }
    });
    //
    // periodicWakeupBox
    //
    periodicWakeupBox.setPreferredSize(new java.awt.Dimension(190, 25));
    periodicWakeupBox.setText("Enable Periodic Wakeup ");
    periodicWakeupBox.setMaximumSize(new java.awt.Dimension(190, 25));
    periodicWakeupBox.setMinimumSize(new java.awt.Dimension(190, 25));
    // Toggling periodic wakeup enables or greys the interval caption and field.
    periodicWakeupBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent event) {
        onPeriodicToggled(event);
      }
    });
    java.awt.GridBagConstraints constraints45 = new java.awt.
        GridBagConstraints();
    constraints45.gridx = 0;
    constraints45.gridy = 0;
    constraints45.ipadx = 40;
    constraints45.insets = new java.awt.Insets(20, 150, 0, 0);
    advancedPanel.add(periodicWakeupBox, constraints45);

    //
    // periodicIntervalField
    //
    periodicIntervalField.setText("21");
    periodicIntervalField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    periodicIntervalField.setAutoscrolls(false);
    java.awt.GridBagConstraints constraints46 = new java.awt.
        GridBagConstraints();
    constraints46.gridx = 1;
    constraints46.gridy = 1;
    constraints46.ipadx = 84;
    constraints46.insets = new java.awt.Insets(5, 80, 0, 85);
    advancedPanel.add(periodicIntervalField, constraints46);

    //
    // queueSizeThresholdField
    //
    queueSizeThresholdField.setHorizontalAlignment(javax.swing.SwingConstants.
        LEFT);
    // The threshold field starts without text until loadAdvancedValues fills it.
    queueSizeThresholdField.setPreferredSize(new java.awt.Dimension(16, 19));
    queueSizeThresholdField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    java.awt.GridBagConstraints constraints47 = new java.awt.
        GridBagConstraints();
    constraints47.gridx = 1;
    constraints47.gridy = 3;
    constraints47.ipadx = 84;
    constraints47.insets = new java.awt.Insets(5, 80, 0, 85);
    advancedPanel.add(queueSizeThresholdField, constraints47);

    //
    // ctiRequestTimeoutField
    //
    ctiRequestTimeoutField.setText("30");
    ctiRequestTimeoutField.setPreferredSize(new java.awt.Dimension(16, 19));
    ctiRequestTimeoutField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    java.awt.GridBagConstraints constraints48 = new java.awt.
        GridBagConstraints();
    constraints48.gridx = 1;
    constraints48.gridy = 4;
    constraints48.ipadx = 84;
    constraints48.insets = new java.awt.Insets(21, 80, 0, 85);
    advancedPanel.add(ctiRequestTimeoutField, constraints48);

    //
    // providerOpenTimeoutField
    //
    providerOpenTimeoutField.setText("200");
    providerOpenTimeoutField.setPreferredSize(new java.awt.Dimension(16, 19));
    providerOpenTimeoutField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    java.awt.GridBagConstraints constraints49 = new java.awt.
        GridBagConstraints();
    constraints49.gridx = 1;
    constraints49.gridy = 5;
    constraints49.ipadx = 84;
    constraints49.insets = new java.awt.Insets(21, 80, 0, 85);
    advancedPanel.add(providerOpenTimeoutField, constraints49);

    //
    // routeSelectTimeoutField
    //
    routeSelectTimeoutField.setText("5000");
    routeSelectTimeoutField.setPreferredSize(new java.awt.Dimension(16, 19));
    routeSelectTimeoutField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    // The route-select field has an action listener whose handler is empty.
    routeSelectTimeoutField.addActionListener(new java.awt.event.
                                              ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent event) {
        onRouteSelectTimeoutAction(event);
      }
    });
    java.awt.GridBagConstraints constraints50 = new java.awt.
        GridBagConstraints();
    constraints50.gridx = 1;
    constraints50.gridy = 8;
    constraints50.ipadx = 84;
    constraints50.insets = new java.awt.Insets(21, 80, 0, 85);
    advancedPanel.add(routeSelectTimeoutField, constraints50);

    //
    // providerRetryField
    //
    providerRetryField.setText("30");
    providerRetryField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    java.awt.GridBagConstraints constraints51 = new java.awt.
        GridBagConstraints();
    constraints51.gridx = 1;
    constraints51.gridy = 6;
    constraints51.ipadx = 84;
    constraints51.insets = new java.awt.Insets(21, 80, 0, 85);
    advancedPanel.add(providerRetryField, constraints51);

    //
    // serverHeartbeatField
    //
    serverHeartbeatField.setText("30");
    serverHeartbeatField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    java.awt.GridBagConstraints constraints52 = new java.awt.
        GridBagConstraints();
    constraints52.gridx = 1;
    constraints52.gridy = 7;
    constraints52.ipadx = 84;
    constraints52.insets = new java.awt.Insets(21, 80, 0, 85);
    advancedPanel.add(serverHeartbeatField, constraints52);

    //
    // queueStatsBox
    //
    queueStatsBox.setText("Enable Queue Stats");
    queueStatsBox.setPreferredSize(new java.awt.Dimension(190, 25));
    queueStatsBox.setMaximumSize(new java.awt.Dimension(190, 25));
    queueStatsBox.setMinimumSize(new java.awt.Dimension(190, 25));
    // Toggling queue stats enables or greys the threshold caption and field.
    queueStatsBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent event) {
        onQueueStatsToggled(event);
      }
    });
    java.awt.GridBagConstraints constraints53 = new java.awt.
        GridBagConstraints();
    constraints53.gridx = 0;
    constraints53.gridy = 2;
    constraints53.gridwidth = 2;
    constraints53.ipadx = 50;
    constraints53.insets = new java.awt.Insets(21, 65, 0, 225);
    advancedPanel.add(queueStatsBox, constraints53);

    //
    // text for providerRetryBox
    //
    providerRetryLabel.setEditable(false);
    providerRetryLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    providerRetryLabel.setText("Provider Retry Interval (sec)");
    providerRetryLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    providerRetryLabel.setPreferredSize(new java.awt.Dimension(176, 19));
    providerRetryLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    providerRetryLabel.setMinimumSize(new java.awt.Dimension(176, 19));
    java.awt.GridBagConstraints constraints54 = new java.awt.
        GridBagConstraints();
    constraints54.gridx = 0;
    constraints54.gridy = 6;
    constraints54.gridwidth = 2;
    constraints54.ipadx = 74;
    constraints54.insets = new java.awt.Insets(21, 65, 0, 215);
    advancedPanel.add(providerRetryLabel, constraints54);

    //
    // text for serverHeartbeat
    //
    serverHeartbeatLabel.setEditable(false);
    serverHeartbeatLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    serverHeartbeatLabel.setText("Server Heartbeat Interval (sec)");
    serverHeartbeatLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    serverHeartbeatLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    serverHeartbeatLabel.setMinimumSize(new java.awt.Dimension(260, 19));
    java.awt.GridBagConstraints constraints55 = new java.awt.
        GridBagConstraints();
    constraints55.gridx = 0;
    constraints55.gridy = 7;
    constraints55.gridwidth = 2;
    constraints55.ipadx = 74;
    constraints55.insets = new java.awt.Insets(21, 145, 0, 215);
    advancedPanel.add(serverHeartbeatLabel, constraints55);

    //
    // text for routeSelectTimeout
    //
    routeSelectLabel.setEditable(false);
    routeSelectLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    routeSelectLabel.setText("Route Select Timeout (ms)");
    routeSelectLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    routeSelectLabel.setPreferredSize(new java.awt.Dimension(176, 19));
    routeSelectLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    routeSelectLabel.setMinimumSize(new java.awt.Dimension(176, 19));
    java.awt.GridBagConstraints constraints56 = new java.awt.
        GridBagConstraints();
    constraints56.gridx = 0;
    constraints56.gridy = 8;
    constraints56.gridwidth = 2;
    constraints56.ipadx = 74;
    constraints56.insets = new java.awt.Insets(21, 65, 0, 215);
    advancedPanel.add(routeSelectLabel, constraints56);

    //
    // text for asProviderOpenTimeout
    //
    providerOpenTimeoutLabel.setEditable(false);
    providerOpenTimeoutLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    providerOpenTimeoutLabel.setText("Provider Open Request Timeout (sec)");
    providerOpenTimeoutLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    providerOpenTimeoutLabel.setPreferredSize(new java.awt.Dimension(260, 19));
    providerOpenTimeoutLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    providerOpenTimeoutLabel.setMinimumSize(new java.awt.Dimension(260, 19));
    java.awt.GridBagConstraints constraints57 = new java.awt.
        GridBagConstraints();
    constraints57.gridx = 0;
    constraints57.gridy = 5;
    constraints57.gridwidth = 2;
    constraints57.ipadx = 74;
    constraints57.insets = new java.awt.Insets(21, 145, 0, 215);
    advancedPanel.add(providerOpenTimeoutLabel, constraints57);

    //
    // text for ctiRequestTimeout
    //
    ctiRequestTimeoutLabel.setEditable(false);
    ctiRequestTimeoutLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    ctiRequestTimeoutLabel.setText("CTI Request Timeout (sec)");
    ctiRequestTimeoutLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    ctiRequestTimeoutLabel.setPreferredSize(new java.awt.Dimension(176, 19));
    ctiRequestTimeoutLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    ctiRequestTimeoutLabel.setMinimumSize(new java.awt.Dimension(176, 19));
    java.awt.GridBagConstraints constraints58 = new java.awt.
        GridBagConstraints();
    constraints58.gridx = 0;
    constraints58.gridy = 4;
    constraints58.gridwidth = 2;
    constraints58.ipadx = 74;
    constraints58.insets = new java.awt.Insets(21, 65, 0, 215);
    advancedPanel.add(ctiRequestTimeoutLabel, constraints58);

    //
    // text for queueSizeThreshold
    //
    queueSizeLabel.setEditable(false);
    queueSizeLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    queueSizeLabel.setText("Queue Size Threshold");
    queueSizeLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    queueSizeLabel.setPreferredSize(new java.awt.Dimension(176, 19));
    queueSizeLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    queueSizeLabel.setMinimumSize(new java.awt.Dimension(176, 19));
    java.awt.GridBagConstraints constraints59 = new java.awt.
        GridBagConstraints();
    constraints59.gridx = 0;
    constraints59.gridy = 3;
    constraints59.gridwidth = 2;
    constraints59.ipadx = 74;
    constraints59.insets = new java.awt.Insets(5, 65, 0, 215);
    advancedPanel.add(queueSizeLabel, constraints59);

    //
    // text for periodicInterval
    //
    periodicIntervalLabel.setEditable(false);
    periodicIntervalLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    periodicIntervalLabel.setText("Periodic Wakeup Interval (sec)");
    periodicIntervalLabel.setHorizontalAlignment(javax.swing.SwingConstants.
                                                 LEFT);
    periodicIntervalLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    periodicIntervalLabel.setMinimumSize(new java.awt.Dimension(176, 19));
    java.awt.GridBagConstraints constraints60 = new java.awt.
        GridBagConstraints();
    constraints60.gridx = 0;
    constraints60.gridy = 1;
    constraints60.gridwidth = 2;
    constraints60.ipadx = 74;
    constraints60.insets = new java.awt.Insets(5, 60, 0, 215);
    advancedPanel.add(periodicIntervalLabel, constraints60);

    //
    //  text for postConditionTimeout
    //
    postConditionTimeoutLabel.setEditable(false);
    postConditionTimeoutLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    postConditionTimeoutLabel.setText("JTAPI Post Condition Timeout (sec)");
    postConditionTimeoutLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    postConditionTimeoutLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    postConditionTimeoutLabel.setMinimumSize(new java.awt.Dimension(320,
        19));
    java.awt.GridBagConstraints constraints61 = new java.awt.
        GridBagConstraints();
    constraints61.gridx = 0;
    constraints61.gridy = 9;
    constraints61.gridwidth = 2;
    constraints61.ipadx = 29;
    constraints61.insets = new java.awt.Insets(21, 155, 0, 215);
    advancedPanel.add(postConditionTimeoutLabel, constraints61);

    //
    //  text useProgressLabel
    //
    useProgressLabel.setEditable(false);
    useProgressLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    useProgressLabel.setText("Use Progress As Disconnect");
    useProgressLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    useProgressLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    useProgressLabel.setMinimumSize(new java.awt.Dimension(320,
        19));
    java.awt.GridBagConstraints constraints62 = new java.awt.
        GridBagConstraints();
    constraints62.gridx = 0;
    constraints62.gridy = 10;
    constraints62.gridwidth = 2;
    constraints62.ipadx = 29;
    constraints62.insets = new java.awt.Insets(21, 155, 32, 215);
    advancedPanel.add(useProgressLabel, constraints62);


    //
    // postConditionTimeoutField
    //
    postConditionTimeoutField.setText("0");
    // Placeholder; the constructor replaces it with the stored post-condition timeout.
    postConditionTimeoutField.setPreferredSize(new java.awt.Dimension(20, 19));
    postConditionTimeoutField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    java.awt.GridBagConstraints constraints63 = new java.awt.
        GridBagConstraints();
    constraints63.gridx = 1;
    constraints63.gridy = 9;
    constraints63.ipadx = 84;
    constraints63.insets = new java.awt.Insets(31, 80, 0, 85);
    advancedPanel.add(postConditionTimeoutField, constraints63);

    //
    // useProgressField
    //
    useProgressField.setText("15");
    useProgressField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    useProgressField.setPreferredSize(new java.awt.Dimension(20, 19));
    java.awt.GridBagConstraints constraints64 = new java.awt.
        GridBagConstraints();
    constraints64.gridx = 1;
    constraints64.gridy = 10;
    constraints64.ipadx = 84;
    constraints64.insets = new java.awt.Insets(31, 80, 32, 85);
    advancedPanel.add(useProgressField, constraints64);




    // Fourth tab; applyLocaleStrings retitles it at position 3.
    tabbedPane.addTab("Advanced", advancedPanel);
    
        //
    // securityPanel
    //
    securityPanel.setLayout(new java.awt.GridBagLayout());
    // Security grid: row 0 tracing box, 1 trace level, 2 user name, 3 instance ID, 4
    // authentication string, 5 TFTP server, 6 TFTP port, 7 CAPF server, 8 CAPF port, 9 certificate
    // path, 10 passphrase, 11 secure-connection box, 12 status and 13 the two buttons.
    securityPanel.setPreferredSize(new java.awt.Dimension(475, 531));
    securityPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentResized(java.awt.event.ComponentEvent event) {
        onSecurityPanelResized(event);
      }
    });
    
    //
    // text for usernameBox
    //
    userNameLabel.setEditable(false);
    userNameLabel.setFont(new java.awt.Font("Dialog", 1, 10));
    userNameLabel.setText("User Name");
    userNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    userNameLabel.setPreferredSize(new java.awt.Dimension(176, 19));
    userNameLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    userNameLabel.setMinimumSize(new java.awt.Dimension(176, 19));
    java.awt.GridBagConstraints constraints65 = new java.awt.
        GridBagConstraints();
    // Captions are placed in column 0 across two columns, with the matching input in column 1 of
    // the same row.
    constraints65.gridx = 0;
    constraints65.gridy = 2;
    constraints65.gridwidth = 2;
    constraints65.ipadx = 74;
    constraints65.insets = new java.awt.Insets(8, 60, 0, 215);
    securityPanel.add(userNameLabel, constraints65);

    //
    // userNameField
    //
    userNameField.setPreferredSize(new java.awt.Dimension(16, 19));
    userNameField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    userNameField.setFont(new java.awt.Font("Dialog", 1, 10));
    java.awt.GridBagConstraints constraints66 = new java.awt.
        GridBagConstraints();
    constraints66.gridx = 1;
    constraints66.gridy = 2;
    constraints66.ipadx = 104;
    constraints66.insets = new java.awt.Insets(8, 50, 0, 85);
    securityPanel.add(userNameField, constraints66);
    
    
    //
    // text for instanceIDBox
    //
    instanceIdLabel.setEditable(false);
    instanceIdLabel.setFont(new java.awt.Font("Dialog", 1, 10));
    instanceIdLabel.setText("Instance ID");
    instanceIdLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    instanceIdLabel.setPreferredSize(new java.awt.Dimension(176, 19));
    instanceIdLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    instanceIdLabel.setMinimumSize(new java.awt.Dimension(176, 19));
    java.awt.GridBagConstraints constraints67 = new java.awt.
        GridBagConstraints();
    constraints67.gridx = 0;
    constraints67.gridy = 3;
    constraints67.gridwidth = 2;
    constraints67.ipadx = 74;
    constraints67.insets = new java.awt.Insets(8, 60, 0, 215);
    securityPanel.add(instanceIdLabel, constraints67);

    //
    // text for instanceID
    //
    instanceIdField.setPreferredSize(new java.awt.Dimension(16, 19));
    instanceIdField.setFont(new java.awt.Font("Dialog", 1, 10));
    instanceIdField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    // Leaving the instance ID field with both user name and instance ID filled reloads that pair's
    // stored security values.
    instanceIdField.addFocusListener(new IIDFocusLister());
    java.awt.GridBagConstraints constraints68 = new java.awt.
        GridBagConstraints();
    constraints68.gridx = 1;
    constraints68.gridy = 3;
    constraints68.ipadx = 104;
    constraints68.insets = new java.awt.Insets(8, 50, 0, 85);
    securityPanel.add(instanceIdField, constraints68);

    //
    // authCodeBoxLabel
    //
    authCodeLabel.setEditable(false);
    authCodeLabel.setFont(new java.awt.Font("Dialog", 1, 10));
    authCodeLabel.setText("Authentication String");
    authCodeLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    authCodeLabel.setPreferredSize(new java.awt.Dimension(176, 19));
    authCodeLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1,
        1, 1, 1)));
    authCodeLabel.setMinimumSize(new java.awt.Dimension(176, 19));
    java.awt.GridBagConstraints constraints69 = new java.awt.
        GridBagConstraints();
    constraints69.gridx = 0;
    constraints69.gridy = 4;
    constraints69.gridwidth = 2;
    constraints69.ipadx = 74;
    constraints69.insets = new java.awt.Insets(8, 60, 0, 215);
    securityPanel.add(authCodeLabel, constraints69);

    //
    // authCodeField
    //
    authCodeField.setPreferredSize(new java.awt.Dimension(16, 19));
    authCodeField.setFont(new java.awt.Font("Dialog", 1, 10));
    authCodeField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    java.awt.GridBagConstraints constraints70 = new java.awt.
        GridBagConstraints();
    constraints70.gridx = 1;
    constraints70.gridy = 4;
    constraints70.ipadx = 104;
    constraints70.insets = new java.awt.Insets(8, 50, 0, 85);
    securityPanel.add(authCodeField, constraints70);

    //
    // tftpServerBoxLabel
    //
    tftpServerLabel.setEditable(false);
    tftpServerLabel.setFont(new java.awt.Font("Dialog", 1, 10));
    tftpServerLabel.setText("TFTP Server IP-Address");
    tftpServerLabel.setPreferredSize(new java.awt.Dimension(176, 19));
    tftpServerLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    tftpServerLabel.setBorder(new javax.swing.border.EmptyBorder(new java.
        awt.Insets(1, 1, 1, 1)));
    tftpServerLabel.setMinimumSize(new java.awt.Dimension(176, 19));
    java.awt.GridBagConstraints constraints71 = new java.awt.
        GridBagConstraints();
    constraints71.gridx = 0;
    constraints71.gridy = 5;
    constraints71.gridwidth = 2;
    constraints71.ipadx = 74;
    constraints71.insets = new java.awt.Insets(8, 60, 0, 215);
    securityPanel.add(tftpServerLabel, constraints71);

    //
    // tftpServerField
    //
    tftpServerField.setPreferredSize(new java.awt.Dimension(16, 19));
    tftpServerField.setFont(new java.awt.Font("Dialog", 1, 10));
    tftpServerField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    java.awt.GridBagConstraints constraints72 = new java.awt.
        GridBagConstraints();
    constraints72.gridx = 1;
    constraints72.gridy = 5;
    constraints72.ipadx = 104;
    constraints72.insets = new java.awt.Insets(8, 50, 0, 85);
    securityPanel.add(tftpServerField, constraints72);
    //
    // tftpPortBox
    //
    tftpPortLabel.setEditable(false);
    tftpPortLabel.setFont(new java.awt.Font("Dialog", 1, 10));
    tftpPortLabel.setText("TFTP Server Port(Default:69)");
    tftpPortLabel.setPreferredSize(new java.awt.Dimension(176, 19));
    tftpPortLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    tftpPortLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    tftpPortLabel.setMinimumSize(new java.awt.Dimension(176, 19));
    java.awt.GridBagConstraints constraints73 = new java.awt.
        GridBagConstraints();
    constraints73.gridx = 0;
    constraints73.gridy = 6;
    constraints73.gridwidth = 2;
    constraints73.ipadx = 74;
    constraints73.insets = new java.awt.Insets(8, 60, 0, 215);
    securityPanel.add(tftpPortLabel, constraints73);
    
    tftpPortField.setPreferredSize(new java.awt.Dimension(16, 19));
    tftpPortField.setFont(new java.awt.Font("Dialog", 1, 10));
    tftpPortField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    // Placeholder port; loadSecurityValues replaces it with the stored value or resets it to 69
    // when nothing is stored.
    tftpPortField.setText("69");
    java.awt.GridBagConstraints constraints74 = new java.awt.
        GridBagConstraints();
    constraints74.gridx = 1;
    constraints74.gridy = 6;
    constraints74.ipadx = 104;
    constraints74.insets = new java.awt.Insets(8, 50, 0, 85);
    securityPanel.add(tftpPortField, constraints74);
    

    //
    // capfServerBoxLabel
    //
    capfServerLabel.setEditable(false);
    capfServerLabel.setFont(new java.awt.Font("Dialog", 1, 10));
    capfServerLabel.setText("CAPF Server IP-Address");
    capfServerLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    capfServerLabel.setPreferredSize(new java.awt.Dimension(176, 19));
    capfServerLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    capfServerLabel.setMinimumSize(new java.awt.Dimension(176, 19));
    java.awt.GridBagConstraints constraints75 = new java.awt.
        GridBagConstraints();
    constraints75.gridx = 0;
    constraints75.gridy = 7;
    constraints75.gridwidth = 2;
    constraints75.ipadx = 74;
    constraints75.insets = new java.awt.Insets(8, 60, 0, 215);
    securityPanel.add(capfServerLabel, constraints75);

    //
    // capfServerField
    //
    capfServerField.setPreferredSize(new java.awt.Dimension(16, 19));
    capfServerField.setFont(new java.awt.Font("Dialog", 1, 10));
    capfServerField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    java.awt.GridBagConstraints constraints76 = new java.awt.
        GridBagConstraints();
    constraints76.gridx = 1;
    constraints76.gridy = 7;
    constraints76.ipadx = 104;
    constraints76.insets = new java.awt.Insets(8, 50, 0, 85);
    securityPanel.add(capfServerField, constraints76);
    //
    //capfPortBoxLabel
    //
    capfPortLabel.setEditable(false);
    capfPortLabel.setFont(new java.awt.Font("Dialog", 1, 10));
    capfPortLabel.setText("CAPF Server Port(Default:3804)");
    capfPortLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    capfPortLabel.setPreferredSize(new java.awt.Dimension(176, 19));
    capfPortLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    capfPortLabel.setMinimumSize(new java.awt.Dimension(176, 19));
    java.awt.GridBagConstraints constraints77 = new java.awt.
        GridBagConstraints();
    constraints77.gridx = 0;
    constraints77.gridy = 8;
    constraints77.gridwidth = 2;
    constraints77.ipadx = 74;
    constraints77.insets = new java.awt.Insets(8, 60, 0, 215);
    securityPanel.add(capfPortLabel, constraints77);

    //
    //capfPortField
    //
    capfPortField.setPreferredSize(new java.awt.Dimension(16, 19));
    capfPortField.setFont(new java.awt.Font("Dialog", 1, 10));
    capfPortField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    // Placeholder port; loadSecurityValues replaces it with the stored value or resets it to 3804
    // when nothing is stored.
    capfPortField.setText("3804");
    java.awt.GridBagConstraints constraints78 = new java.awt.
        GridBagConstraints();
    constraints78.gridx = 1;
    constraints78.gridy = 8;
    constraints78.ipadx = 104;
    constraints78.insets = new java.awt.Insets(8, 50, 0, 85);
    securityPanel.add(capfPortField, constraints78);
    //
    // certPathBoxLabel
    //
    certPathLabel.setEditable(false);
    certPathLabel.setFont(new java.awt.Font("Dialog", 1, 10));
    certPathLabel.setText("Certificate Path");
    certPathLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    certPathLabel.setPreferredSize(new java.awt.Dimension(176, 19));
    certPathLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    certPathLabel.setMinimumSize(new java.awt.Dimension(176, 19));
    java.awt.GridBagConstraints constraints79 = new java.awt.
        GridBagConstraints();
    constraints79.gridx = 0;
    constraints79.gridy = 9;
    constraints79.gridwidth = 2;
    constraints79.ipadx = 74;
    constraints79.insets = new java.awt.Insets(8, 60, 0, 215);
    securityPanel.add(certPathLabel, constraints79);

    //
    // certPathField
    //
    certPathField.setPreferredSize(new java.awt.Dimension(16, 19));
    certPathField.setFont(new java.awt.Font("Dialog", 1, 10));
    certPathField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    java.awt.GridBagConstraints constraints80 = new java.awt.
        GridBagConstraints();
    constraints80.gridx = 1;
    constraints80.gridy = 9;
    constraints80.ipadx = 104;
    constraints80.insets = new java.awt.Insets(8, 50, 0, 85);
    securityPanel.add(certPathField, constraints80);
    //
    // certPassphraseBoxLabel
    //
    certPassphraseLabel.setEditable(false);
    certPassphraseLabel.setFont(new java.awt.Font("Dialog", 1, 10));
    certPassphraseLabel.setText("Certificate Passphrase");
    certPassphraseLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    certPassphraseLabel.setPreferredSize(new java.awt.Dimension(176, 19));
    certPassphraseLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    certPassphraseLabel.setMinimumSize(new java.awt.Dimension(176, 19));
    java.awt.GridBagConstraints constraints81 = new java.awt.
        GridBagConstraints();
    constraints81.gridx = 0;
    constraints81.gridy = 10;
    constraints81.gridwidth = 2;
    constraints81.ipadx = 74;
    constraints81.insets = new java.awt.Insets(8, 60, 0, 215);
    securityPanel.add(certPassphraseLabel, constraints81);


    //
    // certPassphraseField
    //
    certPassphraseField.setPreferredSize(new java.awt.Dimension(16, 19));
    certPassphraseField.setFont(new java.awt.Font("Dialog", 1, 10));
    certPassphraseField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    java.awt.GridBagConstraints constraints82 = new java.awt.
        GridBagConstraints();
    constraints82.gridx = 1;
    constraints82.gridy = 10;
    constraints82.ipadx = 104;
    constraints82.insets = new java.awt.Insets(8, 50, 0, 85);
    securityPanel.add(certPassphraseField, constraints82);


    //
    //certStatusLabel
    //
    certStatusLabel.setEditable(false);
    certStatusLabel.setFont(new java.awt.Font("Dialog", 1, 10));
    certStatusLabel.setText("Certificate  Update Status");
    certStatusLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    certStatusLabel.setPreferredSize(new java.awt.Dimension(176, 19));
    certStatusLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    certStatusLabel.setMinimumSize(new java.awt.Dimension(176, 19));
    
    java.awt.GridBagConstraints constraints83 = new java.awt.
        GridBagConstraints();
    constraints83.gridx = 0;
    constraints83.gridy = 12;
    constraints83.gridwidth = 2;
    constraints83.ipadx = 74;
    constraints83.insets = new java.awt.Insets(8, 60, 0, 215);
    securityPanel.add(certStatusLabel, constraints83);

    //
    // certStatusField
    //
    certificateUpdated = false;
    certStatusField.setPreferredSize(new java.awt.Dimension(16, 19));
    // The status field is display-only; the load methods and applyLocaleStrings write it.
    certStatusField.setEditable(false);
    certStatusField.setFont(new java.awt.Font("Dialog", 1, 10));
    // Placeholder status; loadSecurityValues replaces it with the localized updated or not-updated
    // text.
    certStatusField.setText("Not Updated");
    certStatusField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    java.awt.GridBagConstraints constraints84 = new java.awt.
        GridBagConstraints();
    constraints84.gridx = 1;
    constraints84.gridy = 12;
    constraints84.ipadx = 104;
    constraints84.insets = new java.awt.Insets(8, 50, 0, 85);
    securityPanel.add(certStatusField, constraints84);



    //
    // deleteCertButton
    //
    deleteCertButton.setFont(new java.awt.Font("Dialog", 1, 10));
    deleteCertButton.setText("Delete Certificate");
    deleteCertButton.setPreferredSize(new java.awt.Dimension(50, 19));
    deleteCertButton.setBorder(new javax.swing.border.LineBorder(new
                                                                 java.awt.Color(0, 0, 0)));
    deleteCertButton.setMinimumSize(new java.awt.Dimension(25, 19));
    java.awt.GridBagConstraints constraints85 = new java.awt.
        GridBagConstraints();
    constraints85.gridx = 0;
    constraints85.gridy = 13;
    constraints85.gridwidth = 2;
    constraints85.ipadx = 74;
    constraints85.insets = new java.awt.Insets(15, 15, 0, 305);
    // Delete runs on mouse press or on Enter or Space while the button has focus.
    deleteCertButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent event) {
        onDeleteCertificate(event);
      }
    });
    deleteCertButton.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent event) {
        deleteCertificateOnKey(event);
      }
    });
    securityPanel.add(deleteCertButton, constraints85);

    //
    // updateCertButton
    //
    updateCertButton.setPreferredSize(new java.awt.Dimension(16, 19));
    updateCertButton.setFont(new java.awt.Font("Dialog", 1, 10));
    updateCertButton.setText("Update Certificate");
    updateCertButton.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    java.awt.GridBagConstraints constraints86 = new java.awt.
        GridBagConstraints();
    constraints86.gridx = 1;
    constraints86.gridy = 13;
    constraints86.ipadx = 104;
    constraints86.insets = new java.awt.Insets(15, 50, 0, 85);
    // Update runs on mouse press or on Enter or Space while the button has focus.
    updateCertButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent event) {
        onUpdateCertificate(event);
      }
    });
    updateCertButton.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent event) {
        updateCertificateOnKey(event);
      }
    });
    securityPanel.add(updateCertButton, constraints86);

    //
    // securityOptionBox
    //
    securityOptionBox.setFont(new java.awt.Font("Dialog", 1, 10));
    // Its state is saved together with the instance fields in saveSecurityValues and restored from
    // the securityOption key.
    securityOptionBox.setText("Enable Secure Connection");
    queueStatsBox.setPreferredSize(new java.awt.Dimension(190, 25));
    queueStatsBox.setMaximumSize(new java.awt.Dimension(190, 25));
    queueStatsBox.setMinimumSize(new java.awt.Dimension(190, 25));
    java.awt.GridBagConstraints constraints87 = new java.awt.
        GridBagConstraints();
    constraints87.gridx = 0;
    constraints87.gridy = 11;
    constraints87.gridwidth = 2;
    constraints87.ipadx = 100;
    constraints87.insets = new java.awt.Insets(8, 60, 0, 215);
    // Placed on row 11, below the passphrase and above the status row.
    securityPanel.add(securityOptionBox, constraints87);

    //
    // securityTracingBox
    //
    securityTracingBox.setFont(new java.awt.Font("Dialog", 1, 10));
    securityTracingBox.setText("Enable Security Tracing");
    securityTracingBox.setPreferredSize(new java.awt.Dimension(190, 25));
    securityTracingBox.setMaximumSize(new java.awt.Dimension(190, 25));
    securityTracingBox.setMinimumSize(new java.awt.Dimension(190, 25));
    java.awt.GridBagConstraints constraints88 = new java.awt.
        GridBagConstraints();
    constraints88.gridx = 0;
    constraints88.gridy = 0;
    constraints88.insets = new java.awt.Insets(8, 60, 0, 0);
    // Row 0, column 0: the first control on the security tab.
    securityPanel.add(securityTracingBox, constraints88);

    //
    // traceLevelLabel
    //
    traceLevelLabel.setEditable(false);
    traceLevelLabel.setFont(new java.awt.Font("Dialog", 1, 10));
    traceLevelLabel.setText("Select Trace Level");
    traceLevelLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    traceLevelLabel.setPreferredSize(new java.awt.Dimension(176, 19));
    traceLevelLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.
        Insets(1, 1, 1, 1)));
    traceLevelLabel.setMinimumSize(new java.awt.Dimension(176, 19));
    java.awt.GridBagConstraints constraints89 = new java.awt.
        GridBagConstraints();
    constraints89.gridx = 0;
    constraints89.gridy = 1;
    constraints89.gridwidth = 2;
    constraints89.ipadx = 74;
    constraints89.insets = new java.awt.Insets(8, 60, 0, 215);
    securityPanel.add(traceLevelLabel, constraints89);

    //
    // securityLevelCombo
    //
    securityLevelCombo.setFont(new java.awt.Font("Dialog", 1, 10));
    java.awt.GridBagConstraints constraints90 = new java.awt.
        GridBagConstraints();
    constraints90.gridx = 1;
    constraints90.gridy = 1;
    constraints90.ipadx = 40;
    constraints90.insets = new java.awt.Insets(8, 50, 0, 85);
    // The combo starts empty; populateSecurityLevels inserts its three items while loading the
    // security values.
    securityPanel.add(securityLevelCombo, constraints90);

    // Fifth tab; applyLocaleStrings retitles it at position 4.
    tabbedPane.addTab("Security", securityPanel);

    //
    // languageSelectPanel
    //
    languagePanel.setLayout(new java.awt.GridBagLayout());
    // The language panel's resize disables Add and Remove.
    languagePanel.addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentResized(java.awt.event.ComponentEvent event) {
        onLanguagePanelResized(event);
      }
    });

    //
    // languageCombo listeners
    //
    languageCombo.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent event) {
        onLanguageChanged(event);
      }
    });
    languageCombo.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent event) {
      }
    });

    //
    // selectLanguageLabel
    //
    selectLanguageLabel.setText("Select Language");
    selectLanguageLabel.setForeground(new Color(0, 0, 0));

    java.awt.GridBagConstraints constraints91 = new java.awt.
        GridBagConstraints();
    constraints91.gridx = 0;
    constraints91.gridy = 0;
    constraints91.anchor = java.awt.GridBagConstraints.LINE_START;
    constraints91.insets = new java.awt.Insets(50, 60, 0, 0);
    languagePanel.add(selectLanguageLabel, constraints91);
    //
    //languageCombo
    //
    java.awt.GridBagConstraints constraints92 = new java.awt.
        GridBagConstraints();
    constraints92.gridx = 0;
    constraints92.gridy = 1;
    constraints92.gridwidth = 2;
    constraints92.ipadx = 255;
    constraints92.anchor = java.awt.GridBagConstraints.LINE_START;
    constraints92.insets = new java.awt.Insets(5, 60, 12, 12);
    // The combo sits on row 1 under the Select Language caption.
    languagePanel.add(languageCombo, constraints92);


    //
    // languageTftpLabelBox
    //
    languageTftpLabel.setEditable(false);
    languageTftpLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    languageTftpLabel.setText("TFTP Server IP-Address");
    languageTftpLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    languageTftpLabel.setPreferredSize(new java.awt.Dimension(80, 19));
    languageTftpLabel.setBorder(new javax.swing.border.EmptyBorder(new java.
        awt.Insets(1, 1, 1, 1)));
    languageTftpLabel.setMinimumSize(new java.awt.Dimension(80, 19));
    java.awt.GridBagConstraints constraints93 = new java.awt.
        GridBagConstraints();
    constraints93.gridx = 0;
    constraints93.gridy = 9;
    constraints93.gridwidth = 2;
    constraints93.ipadx = 74;
    constraints93.anchor = java.awt.GridBagConstraints.LINE_START;
    constraints93.insets = new java.awt.Insets(150, 60, 0, 215);
    languagePanel.add(languageTftpLabel, constraints93);

    //
    // localeFileField
    //
    localeFileField.setPreferredSize(new java.awt.Dimension(16, 19));
    localeFileField.setFont(new java.awt.Font("Dialog", 1, 12));
    localeFileField.setBorder(new javax.swing.border.LineBorder(new
        java.awt.Color(0, 0, 0)));
    // Leaving this field with a new non-empty address starts an upload thread to that address.
    localeFileField.addFocusListener(new LocaleTFTPFocusLister());    
    java.awt.GridBagConstraints constraints94 = new java.awt.
	    GridBagConstraints();
    constraints94.gridx = 1;
    constraints94.gridy = 9;
    constraints94.ipadx = 104;
    constraints94.insets = new java.awt.Insets(150, 120, 0, 85);
    languagePanel.add(localeFileField, constraints94);
    
    // The caption set here is replaced by applyLocaleStrings.
    updateLocaleButton.setFont(new java.awt.Font("Dialog", 1, 12));
    updateLocaleButton.setText("UpdateLocale");
    updateLocaleButton.setPreferredSize(new java.awt.Dimension(120, 25));
    // This path uploads on the event thread through uploadLocale, while the focus listener starts
    // a separate thread.
    updateLocaleButton.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mousePressed(java.awt.event.MouseEvent event) {
          onUploadLocale(event);
        }
      });
    updateLocaleButton.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyPressed(java.awt.event.KeyEvent event) {
          uploadLocaleOnKey(event);
        }
      });
    
    java.awt.GridBagConstraints constraints95 = new java.awt.
	    GridBagConstraints();
    constraints95.gridx = 0;
    constraints95.gridy = 10;
    constraints95.ipady = 4;
    constraints95.anchor = java.awt.GridBagConstraints.LINE_START;
    constraints95.insets = new java.awt.Insets(50, 60, 16, 0);
    languagePanel.add(updateLocaleButton, constraints95);
    // Sixth tab; applyLocaleStrings retitles it at position 5.
    tabbedPane.addTab("Language      ", languagePanel);
    
    // If Locale file is Imported then display 'Language' TAB
    if(localeFileImported) {
    	// When the install file was imported, the window opens on the Language tab.
    	tabbedPane.setSelectedComponent(languagePanel);
    }

    //
    // add tabbedPane to contentPanel
    //
    java.awt.GridBagConstraints constraints96 = new java.awt.GridBagConstraints();
    // Content grid: the tabs take row 0 across five columns, and the four buttons take row 1 in
    // columns 0 to 3.
    constraints96.gridx = 0;
    constraints96.gridy = 0;
    constraints96.gridwidth = 5;
    constraints96.ipadx = 40;
    constraints96.ipady = -80;
    constraints96.insets = new java.awt.Insets(12, 14, 0, 27);
    contentPanel.add(tabbedPane, constraints96);

    //
    // addButton
    //
    addButton.setText("Add");
    // Mouse press rather than a full click triggers the add; Enter or Space does the same from the
    // keyboard.
    addButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent event) {
        onAddCallManager(event);
      }
    });
    addButton.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent event) {
        addCallManagerOnKey(event);
      }
    });
    java.awt.GridBagConstraints constraints97 = new java.awt.
        GridBagConstraints();
    constraints97.gridx = 0;
    constraints97.gridy = 1;
    constraints97.ipady = 3;
    constraints97.insets = new java.awt.Insets(18, 80, 16, 0);
    contentPanel.add(addButton, constraints97);

    //
    // removeButton
    //
    removeButton.setText("Remove");
    removeButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent event) {
        onRemoveCallManager(event);
      }
    });
    removeButton.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent event) {
        removeCallManagerOnKey(event);
      }
    });
    java.awt.GridBagConstraints constraints98 = new java.awt.
        GridBagConstraints();
    constraints98.gridx = 1;
    constraints98.gridy = 1;
    constraints98.ipady = 3;
    constraints98.insets = new java.awt.Insets(18, 23, 16, 0);
    contentPanel.add(removeButton, constraints98);

    //
    // okButton
    //
    okButton.setText("OK");
    // Saving is bound to mouse press and to Enter or Space; the action listener on the same button
    // calls an empty handler.
    okButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent event) {
        onSaveSettings(event);
      }
    });
    okButton.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent event) {
        saveSettingsOnKey(event);
      }
    });
    // onOkAction does nothing, so the keyboard and mouse listeners above are the only ways OK
    // saves.
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent event) {
        onOkAction(event);
      }
    });
    java.awt.GridBagConstraints constraints99 = new java.awt.
        GridBagConstraints();
    constraints99.gridx = 2;
    constraints99.gridy = 1;
    constraints99.ipady = 3;
    constraints99.insets = new java.awt.Insets(18, 29, 16, 0);
    contentPanel.add(okButton, constraints99);

    //
    // cancelButton
    //
    cancelButton.setText("Cancel");
    // Cancel exits on mouse press or key without saving anything.
    cancelButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent event) {
        exitApp(event);
      }
    });
    cancelButton.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent event) {
        exitOnKey(event);
      }
    });
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent event) {
        onCancelAction(event);
      }
    });
    java.awt.GridBagConstraints constraints100 = new java.awt.
        GridBagConstraints();
    constraints100.gridx = 3;
    constraints100.gridy = 1;
    constraints100.ipady = 3;
    constraints100.insets = new java.awt.Insets(18, 29, 16, 0);
    contentPanel.add(cancelButton, constraints100);

    //
    // add contentPanel to frame
    //
    java.awt.GridBagConstraints constraints101 = new java.awt.
        GridBagConstraints();
    constraints101.gridx = 0;
    constraints101.gridy = 0;
    constraints101.ipadx = -29;
    constraints101.ipady = -94;
    // The content panel fills the frame's single grid cell.
    getContentPane().add(contentPanel, constraints101);

    //
    // pack to set size
    //
    pack();
  }

  /** Exit on key pressed. */
  private void exitOnKey(java.awt.event.KeyEvent event) {
    // Enter or Space on Cancel ends the process at once; nothing is saved.
    if (event.getKeyCode() == event.VK_ENTER ||
        event.getKeyCode() == event.VK_SPACE) {
      System.exit(0);
    }
  }

  /** Button press for removing an IP. */
  private void removeCallManagerOnKey(java.awt.event.KeyEvent event) {
    // Enter or Space on Remove removes the highlighted row, as a mouse press does.
    if (event.getKeyCode() == event.VK_ENTER ||
        event.getKeyCode() == event.VK_SPACE) {
      removeCallManager();
    }
  }

  /** Button press for adding an IP. */
  private void addCallManagerOnKey(java.awt.event.KeyEvent event) {
    // Enter or Space on Add adds the typed address, as a mouse press does.
    if (event.getKeyCode() == event.VK_ENTER ||
        event.getKeyCode() == event.VK_SPACE) {
      addCallManager();
    }
  }

  /** Save settings. */
  private void saveSettingsOnKey(java.awt.event.KeyEvent event) {
    // Enter or Space on OK runs the full save and exit.
    if (event.getKeyCode() == event.VK_ENTER ||
        event.getKeyCode() == event.VK_SPACE) {
      saveSettings();
    }
  }

  private void onHostPortAction(java.awt.event.ActionEvent event) {
  }

  /** Highlight a selected IP address. */
  private void highlightField(java.awt.event.MouseEvent event) {
    // Every row is reset to white first, so at most one row stays grey after this handler.
    cmField0.setBackground(new Color(255, 255, 255));
    cmField1.setBackground(new Color(255, 255, 255));
    cmField2.setBackground(new Color(255, 255, 255));
    cmField3.setBackground(new Color(255, 255, 255));
    cmField4.setBackground(new Color(255, 255, 255));
    cmField5.setBackground(new Color(255, 255, 255));
    cmField6.setBackground(new Color(255, 255, 255));
    cmField7.setBackground(new Color(255, 255, 255));
    cmField8.setBackground(new Color(255, 255, 255));
    cmField9.setBackground(new Color(255, 255, 255));

    // Only the field that fired the press matches; it turns grey and its index goes to
    // selectedFieldIndex, which stays set until another row is pressed.
    if (event.getSource().equals(cmField0)) {
      cmField0.setBackground(new Color(200, 200, 200));
      selectedFieldIndex = 0;
    }
    if (event.getSource().equals(cmField1)) {
      cmField1.setBackground(new Color(200, 200, 200));
      selectedFieldIndex = 1;
    }
    if (event.getSource().equals(cmField2)) {
      cmField2.setBackground(new Color(200, 200, 200));
      selectedFieldIndex = 2;
    }
    if (event.getSource().equals(cmField3)) {
      cmField3.setBackground(new Color(200, 200, 200));
      selectedFieldIndex = 3;
    }
    if (event.getSource().equals(cmField4)) {
      cmField4.setBackground(new Color(200, 200, 200));
      selectedFieldIndex = 4;
    }
    if (event.getSource().equals(cmField5)) {
      cmField5.setBackground(new Color(200, 200, 200));
      selectedFieldIndex = 5;
    }
    if (event.getSource().equals(cmField6)) {
      cmField6.setBackground(new Color(200, 200, 200));
      selectedFieldIndex = 6;
    }
    if (event.getSource().equals(cmField7)) {
      cmField7.setBackground(new Color(200, 200, 200));
      selectedFieldIndex = 7;
    }
    if (event.getSource().equals(cmField8)) {
      cmField8.setBackground(new Color(200, 200, 200));
      selectedFieldIndex = 8;
    }
    if (event.getSource().equals(cmField9)) {
      cmField9.setBackground(new Color(200, 200, 200));
      selectedFieldIndex = 9;
    }
  }

  /** Show the warning once each time the field gains focus. */
  private void showWarningOnFocus(java.awt.event.FocusEvent event) {
    // The dialog appears only when warningShown is set; it is cleared here and set again on focus
    // loss, so each focus shows the warning once.
    if (event.getID() == event.FOCUS_GAINED) {
      if (warningShown) {
        javax.swing.JOptionPane.showMessageDialog(null,
                                                  localeProperties.
            getString("KEY_MSG_BODY"),
                                                  localeProperties.
            getString("KEY_WARNING"),
                                                  javax.swing.
            JOptionPane.ERROR_MESSAGE);
        warningShown = false;
      }
    }
    else {
      warningShown = true;
    }
  }

  private void onMaxLogSizeAction(java.awt.event.ActionEvent event) {
  }

  private void onRouteSelectTimeoutAction(java.awt.event.ActionEvent event) {
  }

  /**
   * Delegates to refreshSyslogPanel, ignoring whether the event was a select or a deselect.
   */
  private void onSyslogToggled(java.awt.event.ItemEvent event) {
    refreshSyslogPanel();
  }

  /**
   * Delegates to refreshLogFileControls for both select and deselect events.
   */
  private void onRotatingLogToggled(java.awt.event.ItemEvent event) {
    refreshLogFileControls();
  }

  /**
   * Delegates to refreshAlarmControls for both select and deselect events.
   */
  private void onAlarmToggled(java.awt.event.ItemEvent event) {
    refreshAlarmControls();
  }

  /**
   * The combo fires one event for the deselected item and one for the selected item;
   * changeLanguage acts on the first and finds nothing to change on the second.
   */
  private void onLanguageChanged(java.awt.event.ItemEvent event) {
    changeLanguage();
  }

  private void onSaveSettings(java.awt.event.MouseEvent event) {
    saveSettings();
  }

  /** Execute when the save button is pressed. */
  private void saveSettings() {
    // Any exception from the steps below, such as a NumberFormatException from non-numeric text,
    // lands in the catch, which shows the data-error dialog and leaves the window open; the save
    // and exit run only when every earlier step succeeds.
    try {
      for (int traceIndex = 0; traceIndex < traceNames.length;
           traceIndex++) {
        // Trace values are keyed by the check-box caption, which is the localized level name,
        // matching the constructor's lookup by traceLevelNames.
        properties.setTraceValue(traceCheckBoxes[traceIndex].getText(),
                                 traceCheckBoxes[traceIndex].isSelected());
      }

      // Debug values use the raw names from the properties, paired by index with the debug check
      // boxes.
      for (int debuggingIndex = 0; debuggingIndex < debugNames.length;
           debuggingIndex++) {
        properties.setDebuggingValue(debugNames[debuggingIndex],
                                     debugCheckBoxes[debuggingIndex].isSelected());
      }

      // Slots holding fewer than 7 characters are blanked before the list is handed to the
      // properties.
      for (int loop = 0; loop < 10; loop++) {
        if (callManagerIps[loop].length() < 7) {
          callManagerIps[loop] = "";
        }
      }
      properties.setServices(callManagerIps);

      properties.setUseJavaConsoleTrace(javaConsoleBox.isSelected());

      properties.setUseFileTrace(rotatingLogBox.isSelected());
      // Megabytes become bytes: a field value of 5 stores 5242880.
      properties.setTraceFileSize(
          Integer.parseInt(maxLogSizeField.getText(), 10) * 1024 * 1024); // megabytes to bytes
      // The count is clamped to 2..1000: 1500 stores 1000, 1 stores 2 and 50 stores 50.
      if (Integer.parseInt(maxTraceFilesField.getText(), 10) >
          1000) {
        properties.setNumTraceFiles(1000);
      }
      else if (Integer.parseInt(maxTraceFilesField.getText(), 10) <
               2) {
        properties.setNumTraceFiles(2);
      }
      else {
        properties.setNumTraceFiles(Integer.parseInt(maxTraceFilesField.getText(),
            10));
      }
      properties.setUseSameDir(sameDirBox.isSelected());
      properties.setTracePath(tracePathField.getText());
      properties.setTraceDirectory(traceDirectoryField.getText());
      properties.setFileNameBase(fileNameBaseField.getText());
      properties.setFileNameExtension(fileNameExtensionField.getText());

      properties.setUseSyslog(syslogBox.isSelected());
      properties.setSyslogCollector(syslogCollectorField.getText());
      // The port is handed over as the raw field text.
      properties.setSyslogCollectorUDPPort(syslogPortField.getText());
      properties.setJtapiPostConditionTimeout(Integer.parseInt(postConditionTimeoutField.getText()));
      properties.setUseProgressAsDisconnectedCauses(useProgressField.getText());

      // The language TFTP address is taken from the Language tab field, so typed changes reach the
      // properties only here.
      properties.setLanguageTFTPServerIP(localeFileField.getText());

      saveAdvancedValues();
      saveAlarmValues();
      saveSecurityValues();

      // Sets the notification port to the value just read from the same properties, before the
      // file is written.
      properties.setJTAPINotificationPort(properties.getJTAPINotificationPort());

      // The os.name value chooses the path: a name containing Windows saves to propertiesPath, one
      // containing Linux or SunOS saves to it with a leading slash, and any other name skips this
      // save.
      StringBuffer sb1 = new StringBuffer();
      sb1.append(System.getProperties().getProperty("os.name"));

      if (sb1.toString().indexOf("Windows") != -1) {
        properties.save(propertiesPath);
        System.out.println("Properties Saved in " +
                           propertiesPath);
      }
      else if (sb1.toString().indexOf("Linux") != -1 ||
               sb1.toString().indexOf("SunOS") != -1) {
        properties.save("/" + propertiesPath);
        System.out.println("Properties Saved in /" +
                           propertiesPath);
      }
      // After the first save, text still in the new-address field is passed to addCallManager, the
      // properties are written again, the local listener is notified and the process exits.
      addCallManager();
      saveProperties();
      notifyJtapi();
      System.exit(0);
    }
    catch (Exception e) {
      System.out.println("caught exception " + e.toString());
      javax.swing.JOptionPane.showMessageDialog(null,
                                                localeProperties.
          getString("KEY_ERROR_DATA"),
                                                localeProperties.
          getString("KEY_WARNING"), javax.swing.JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Same os.name rule as in saveSettings; the certificate buttons and the end of saveSettings use
   * it to write the file.
   */
  private void saveProperties() {
    StringBuffer sb1 = new StringBuffer();
    sb1.append(System.getProperties().getProperty("os.name"));
    if (sb1.toString().indexOf("Windows") != -1) {
      properties.save(propertiesPath);
      System.out.println("Properties Saved in " +
                         propertiesPath);
    }
    else if (sb1.toString().indexOf("Linux") != -1 ||
             sb1.toString().indexOf("SunOS") != -1) {
      properties.save("/" + propertiesPath);
      System.out.println("Properties Saved in /" +
                         propertiesPath);
    }
  }

  /**
   * Cancel by mouse press ends the process without saving.
   */
  private void exitApp(java.awt.event.MouseEvent event) {
    System.exit(0);
  }

  /**
   * Mouse press on Remove removes the highlighted row.
   */
  private void onRemoveCallManager(java.awt.event.MouseEvent event) {
    removeCallManager();
  }

  /**
   * Mouse press on Add adds the typed address.
   */
  private void onAddCallManager(java.awt.event.MouseEvent event) {
    addCallManager();
  }

  private void onUploadLocale(java.awt.event.MouseEvent event) {
    // Mouse press on the locale button runs a forced upload on the event thread.
    uploadLocale();
  }
  
  private void uploadLocaleOnKey(java.awt.event.KeyEvent event) {
    if (event.getKeyCode() == event.VK_ENTER ||
        event.getKeyCode() == event.VK_SPACE) {
      uploadLocale();          
    }
  }
  
  /**
   * Mouse press on Delete Certificate.
   */
  private void onDeleteCertificate(java.awt.event.MouseEvent event) {
    deleteCertificate();
  }

  /**
   * Mouse press on Update Certificate.
   */
  private void onUpdateCertificate(java.awt.event.MouseEvent event) {
    updateCertificate();
  }

  private void deleteCertificateOnKey(java.awt.event.KeyEvent event) {
    if (event.getKeyCode() == event.VK_ENTER ||
        event.getKeyCode() == event.VK_SPACE) {
      deleteCertificate();
    }
  }

  private void updateCertificateOnKey(java.awt.event.KeyEvent event) {
    if (event.getKeyCode() == event.VK_ENTER ||
        event.getKeyCode() == event.VK_SPACE) {
      updateCertificate();
    }
  }

  // Add and Remove only apply to the call manager list tab.

  private void onLanguagePanelResized(java.awt.event.ComponentEvent event)
  {
    // A resize of the language panel disables Add and Remove.
    removeButton.setEnabled(false);
    addButton.setEnabled(false);
}

  private void onAdvancedPanelResized(java.awt.event.ComponentEvent event)
  {
    // A resize of the advanced panel disables Add and Remove.
    removeButton.setEnabled(false);
    addButton.setEnabled(false);
}

  private void onSecurityPanelResized(java.awt.event.ComponentEvent event)
  {
    // A resize of the security panel disables Add and Remove.
    removeButton.setEnabled(false);
    addButton.setEnabled(false);
}

  private void onLogDestinationPanelResized(java.awt.event.ComponentEvent event)
  {
    // A resize of the log-destination panel disables Add and Remove.
    removeButton.setEnabled(false);
    addButton.setEnabled(false);
}

  private void onTracingPanelResized(java.awt.event.ComponentEvent event)
  {
    // A resize of the tracing panel disables Add and Remove.
    removeButton.setEnabled(false);
    addButton.setEnabled(false);
}

  private void onCallManagersPanelResized(java.awt.event.ComponentEvent event)
  {
    // Only a resize of the call-manager panel enables Add and Remove again.
    removeButton.setEnabled(true);
    addButton.setEnabled(true);
}

  private void onQueueStatsToggled(java.awt.event.ItemEvent event) {
    // The threshold caption and field follow the queue-stats box.
    queueSizeLabel.setEnabled(queueStatsBox.isSelected());
    queueSizeThresholdField.setEnabled(queueStatsBox.isSelected());
  }

  private void onPeriodicToggled(java.awt.event.ItemEvent event) {
    // The interval caption and field follow the periodic-wakeup box.
    periodicIntervalLabel.setEnabled(periodicWakeupBox.isSelected());
    periodicIntervalField.setEnabled(periodicWakeupBox.isSelected());
    periodicIntervalLabel.setEnabled(periodicWakeupBox.isSelected());
  }

  private void onOkAction(java.awt.event.ActionEvent event) {
  }

  private void onCancelAction(java.awt.event.ActionEvent event) {
  }

  private void onWindowClosing(java.awt.event.WindowEvent event) {
    // Closing the window ends the process without saving.
    System.exit(0);
  }

  /**
   * Construction loads and fills every widget; show then displays the frame that buildComponents
   * already packed.
   */
  public static final void main(String[] args) {
    (new jtprefsFrame()).show();
  }

  private void populateSecurityLevels() {
    // Three levels at fixed positions 0, 1 and 2. The stored level is used directly as the index,
    // and saveSecurityValues stores the selected index, so the value round-trips;
    // JComboBox.setSelectedIndex throws IllegalArgumentException for a stored level below -1 or
    // above 2.
    securityLevelCombo.insertItemAt(localeProperties.
                                    getString("KEY_SEC_ERROR"), 0);
    securityLevelCombo.insertItemAt(localeProperties.
                                    getString("KEY_SEC_DEBUG"), 1);
    securityLevelCombo.insertItemAt(localeProperties.
                                    getString("KEY_SEC_DETAILED"), 2);
    int securitylevel = properties.getSecurityTracelevel();
    securityLevelCombo.setSelectedIndex(securitylevel);
    securityLevelCombo.setVisible(true);
  }

  private void populateLanguages() {
    // Selects the current locale language by text and then finds its position. If that text is not
    // in the list, setSelectedItem leaves the first added item selected, so the loop sets
    // languageIndex to 0; with names English and French and current French, languageIndex becomes
    // 1.
    String currentLanguage = localeProperties.getString("KEY_LANGUAGE");
    for (int loop = 0; loop < languageNames.length; loop++) {
      languageCombo.addItem(languageNames[loop]);
    }
    languageCombo.setSelectedItem(currentLanguage);
    for (int loop = 0; loop < languageNames.length; loop++) {
      if (languageCombo.getSelectedItem().toString().equals(languageNames[loop])) {
        languageIndex = loop;
        break;
      }
    }

    languageCombo.setSelectedIndex(languageIndex);
    languageCombo.setVisible(true);
  }

  private void loadLocaleProperties() {
    // Builds localeProperties from the directory of the JTAPI peer class, so the locale store
    // lives beside the JTAPI classes.
    try {
      localeProperties = new JTAPILocaleProperties(getJTPrefsDefaultPath());
    }
    catch (Exception e) {
      // A failure is printed with its stack trace and not rethrown; the caption arrays below are
      // still built from localeProperties.
      System.out.println(
          "Could Not Find Language Name Properties File : Please Check Path" +
          e.getMessage());
      e.printStackTrace();
    }

    // Three trace captions in the order warning, informational, debug; the constructor and
    // changeLanguage caption their trace rows by this index.
    traceLevelNames = new String[3];
    traceLevelNames[0] = localeProperties.getString("KEY_WARNING");
    traceLevelNames[1] = localeProperties.getString("KEY_INFORMATIONAL");
    traceLevelNames[2] = localeProperties.getString("KEY_DEBUG");
    // Six debug captions; changeLanguage labels the rebuilt debug boxes from these by index.
    debugLabels = new String[6];
    debugLabels[0] = localeProperties.getString("KEY_JTAPI_DEBUGGING");
    debugLabels[1] = localeProperties.getString("KEY_JTAPIIMPL_DEBUGGING");
    debugLabels[2] = localeProperties.getString("KEY_CTI_DEBUGGING");
    debugLabels[3] = localeProperties.getString("KEY_CTIIMPL_DEBUGGING");
    debugLabels[4] = localeProperties.getString("KEY_PROTOCOL_DEBUGGING");
    debugLabels[5] = localeProperties.getString("KEY_MISC_DEBUGGING");
  }

  /** Enable and disable appropriate fields when the
      rotate log files is chosen or changed. */
  private void updateTraceFields() {
    // Every log-file caption and input follows the rotating-log box.
    tracePathField.setEnabled( (rotatingLogBox.isSelected()));
    traceDirectoryField.setEnabled( (rotatingLogBox.isSelected()));
    fileNameBaseField.setEnabled( (rotatingLogBox.isSelected()));
    fileNameExtensionField.setEnabled( (rotatingLogBox.isSelected()));
    maxTraceFilesField.setEnabled( (rotatingLogBox.isSelected()));
    maxLogSizeField.setEnabled( (rotatingLogBox.isSelected()));
    sameDirBox.setEnabled( (rotatingLogBox.isSelected()));
    maxLogFilesLabel.setEnabled( (rotatingLogBox.isSelected()));
    maxLogSizeLabel.setEnabled( (rotatingLogBox.isSelected()));
    pathLabel.setEnabled( (rotatingLogBox.isSelected()));
    directoryNameLabel.setEnabled( (rotatingLogBox.isSelected()));
    fileNameBaseLabel.setEnabled( (rotatingLogBox.isSelected()));
    fileNameExtLabel.setEnabled( (rotatingLogBox.isSelected()));
    // Attaches the debug-gating listener to the current debug row. The constructor calls this
    // once; changeLanguage attaches the same listener to the box it rebuilds.
    traceCheckBoxes[debugIndex].addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent event) {
        updateDebugChecks(event);
      }
    });
  }

  /** Enable and disable appropriate fields when the
      use syslog button is clicked or changed. */
  private void refreshSyslogControls() {
    // Syslog inputs, captions and frame follow the syslog box; the frame title is greyed when the
    // box is off and black when it is on.
    boolean temp = syslogBox.isSelected();
    syslogCollectorField.setEnabled(temp);
    syslogPortField.setEnabled(temp);
    collectorLabel.setEnabled(temp);
    portLabel.setEnabled(temp);
    syslogLabel.setEnabled(temp);
    if (!temp) {
      Color temp1 = new Color(102, 102, 103);
      titledBorder = (TitledBorder) syslogLabel.getBorder();
      titledBorder.setTitleColor(temp1); // sets title text color
    }
    else {
      Color temp1 = new Color(0, 0, 0);
      titledBorder = (TitledBorder) syslogLabel.getBorder();
      titledBorder.setTitleColor(temp1); // sets title text color
    }
  }

  /** Load the values from the property file. */
  private void loadAdvancedValues() {
    // Enabled states follow the boxes that buildComponents set from the properties, and each
    // stored integer replaces its placeholder as decimal text.
    periodicIntervalLabel.setEnabled(periodicWakeupBox.isSelected());
    periodicIntervalField.setEnabled(periodicWakeupBox.isSelected());
    queueSizeLabel.setEnabled(queueStatsBox.isSelected());
    queueSizeThresholdField.setEnabled(queueStatsBox.isSelected());
    periodicIntervalField.setText(Integer.toString(properties.
        getPeriodicWakeupInterval()));
    queueSizeThresholdField.setText(Integer.toString(properties.
        getQueueSizeThreshold()));
    ctiRequestTimeoutField.setText(Integer.toString(properties.
        getCtiRequestTimeout()));
    providerOpenTimeoutField.setText(Integer.toString(properties.
        getProviderOpenRequestTimeout()));
    providerRetryField.setText(Integer.toString(properties.
        getProviderRetryInterval()));
    serverHeartbeatField.setText(Integer.toString(properties.
        getDesiredServerHeartbeatInterval()));
    routeSelectTimeoutField.setText(Integer.toString(properties.
        getRouteSelectTimeout()));
  }

  /**
   * Shows the default instance from the properties. An empty table resets every field, with ports
   * 69 and 3804; otherwise each field comes from a fixed key and the passphrase is always left
   * empty.
   */
  private void loadSecurityValues() {
    // The tracing flag and the level combo are set whether or not instance values are stored.
    securityTracingBox.setSelected(properties.getSecurityTraceEnable());
    populateSecurityLevels();

    Hashtable objectNames = properties.getSecurityPropertyForInstance();
    if (!objectNames.isEmpty()) {
      // A non-empty table must hold Boolean values under securityOption and certificateStatus,
      // since both are cast and unboxed without a check.
      Boolean s = (Boolean) objectNames.get("securityOption");
      securityOptionBox.setSelected(s.booleanValue());
      Boolean certState = (Boolean) objectNames.get("certificateStatus");
      certificateUpdated = certState.booleanValue();
      userNameField.setText( (String) objectNames.get("user"));
      instanceIdField.setText( (String) objectNames.get("instanceID"));
      authCodeField.setText( (String) objectNames.get("AuthCode"));
      tftpServerField.setText( (String) objectNames.get("TFTP"));
      capfServerField.setText( (String) objectNames.get("CAPF"));
      certPathField.setText( (String) objectNames.get("CertPath"));
      certPassphraseField.setText( "");
      tftpPortField.setText( (String) objectNames.get("TFTPPort"));
      capfPortField.setText( (String) objectNames.get("CAPFPort"));

      // The certificate file path is CertPath followed by the client certificate store name, the
      // user and the instance ID joined with hyphens; with CertPath /certs/, store S, user u1 and
      // instance 7 it is /certs/S-u1-7.
      String certpath = ( (String) objectNames.get("CertPath")) +
          properties.getClientCertStore() + "-" +
          ( (String) objectNames.get("user")) + "-" +
          ( (String) objectNames.get("instanceID"));

      // The status text follows whether that file exists, not the stored certificateUpdated flag.
      if (new File(certpath).exists()) {
        certStatusField.setText(localeProperties.getString("KEY_UPDATED").
                                trim());
      }
      else {
        certStatusField.setText(localeProperties.getString("KEY_NOT_UPDATED").
                                trim());
      }

    }
    else {
      // No stored instance: the secure-connection box is cleared, the flag is false and every
      // field returns to its empty or default text.
      securityOptionBox.setSelected(false);
      certificateUpdated = false;
      certStatusField.setText(localeProperties.getString("KEY_NOT_UPDATED").
                              trim());

      userNameField.setText("");
      instanceIdField.setText("");
      authCodeField.setText("");
      tftpServerField.setText("");
      capfServerField.setText("");
      certPathField.setText("");
      certPassphraseField.setText("");
      tftpPortField.setText("69");
      capfPortField.setText("3804");
    }

  }

  /**
   * Same mapping as loadSecurityValues, but for the user name and instance ID given.
   */
  private void loadSecurityValuesFor(String userName, String instanceID) {

    Hashtable objectNames = properties.getSecurityPropertyForInstance(userName,
        instanceID);
    if (!objectNames.isEmpty()) {
      Boolean s = (Boolean) objectNames.get("securityOption");
      securityOptionBox.setSelected(s.booleanValue());
      Boolean certState = (Boolean) objectNames.get("certificateStatus");
      certificateUpdated = certState.booleanValue();
      userNameField.setText( (String) objectNames.get("user"));
      instanceIdField.setText( (String) objectNames.get("instanceID"));
      authCodeField.setText( (String) objectNames.get("AuthCode"));
      tftpServerField.setText( (String) objectNames.get("TFTP"));
      capfServerField.setText( (String) objectNames.get("CAPF"));
      certPathField.setText( (String) objectNames.get("CertPath"));
      certPassphraseField.setText( "");
      tftpPortField.setText( (String) objectNames.get("TFTPPort"));
      capfPortField.setText( (String) objectNames.get("CAPFPort"));
      tftpPortField.setText( (String) objectNames.get("TFTPPort"));
      capfPortField.setText( (String) objectNames.get("CAPFPort"));

      String certpath = ( (String) objectNames.get("CertPath")) +
          properties.getClientCertStore() + "-" +
          ( (String) objectNames.get("user")) + "-" +
          ( (String) objectNames.get("instanceID"));

      if (new File(certpath).exists()) {
        certStatusField.setText(localeProperties.getString("KEY_UPDATED").
                                trim());
      }
      else {
        certStatusField.setText(localeProperties.getString("KEY_NOT_UPDATED").
                                trim());
      }

    }
    else {
      // Nothing stored for this pair: the typed user name and instance ID stay in their fields and
      // only the remaining fields are reset.
      securityOptionBox.setSelected(false);
      certificateUpdated = false;
      certStatusField.setText(localeProperties.getString("KEY_NOT_UPDATED").
                              trim());

      authCodeField.setText("");
      tftpServerField.setText("");
      capfServerField.setText("");
      certPathField.setText("");
      certPassphraseField.setText("");
      tftpPortField.setText("69");
      capfPortField.setText("3804");
    }

  }

  /**
   * Adds the text of the new-address field as the next stored address and shows it in the first
   * empty row.
   */
  private void addCallManager() {
    int loop;

    //check for a full list
    if (callManagerCount == 10) {
      // With ten stored addresses the add stops here, leaving the typed text in the field.
      System.out.println("Please Increment Call Manager Count = " +
                         callManagerCount);
      return;
    }

    // Text shorter than 7 or longer than 43 characters is cleared and nothing is added.
    if (newCallManagerField.getText() == null ||
        newCallManagerField.getText().length() > 43 ||
        newCallManagerField.getText().length() <
        7) {
      newCallManagerField.setText("");
      return;
    }

    //check if the call manager is already on the list
    for (loop = 0; loop < callManagerCount; loop++) {
      // An exact, case-sensitive match with a stored address clears the field and adds nothing.
      if (callManagerIps[loop].equals(newCallManagerField.getText())) {
        newCallManagerField.setText("");
        return;
      }
    }

    //reached the end of the list so add the call manager
    if (loop == callManagerCount) {
      // Reached only after the loop ran to callManagerCount without a match; for example, with
      // three addresses the new one goes into slot 3 and the count becomes 4.
      callManagerIps[loop] = newCallManagerField.getText();
      // The display row is the first one holding fewer than 7 characters, and that row is enabled
      // so it shows the address.
      if(cmField0.getText().length() < 7)
        {
        cmField0.setText(callManagerIps[loop]);
        cmField0.setEnabled(true);
        }

      else if(cmField1.getText().length() < 7)
        {
        cmField1.setText(callManagerIps[loop]);
        cmField1.setEnabled(true);
        }

      else if(cmField2.getText().length() < 7)
        {
        cmField2.setText(callManagerIps[loop]);
        cmField2.setEnabled(true);
        }

      else if(cmField3.getText().length() < 7)
        {
        cmField3.setText(callManagerIps[loop]);
        cmField3.setEnabled(true);
        }

      else if(cmField4.getText().length() < 7)
        {
        cmField4.setText(callManagerIps[loop]);
        cmField4.setEnabled(true);
        }

      else if(cmField5.getText().length() < 7)
        {
        cmField5.setText(callManagerIps[loop]);
        cmField5.setEnabled(true);
        }

      else if(cmField6.getText().length() < 7)
        {
        cmField6.setText(callManagerIps[loop]);
        cmField6.setEnabled(true);
        }

      else if(cmField7.getText().length() < 7)
        {
        cmField7.setText(callManagerIps[loop]);
        cmField7.setEnabled(true);
        }

      else if(cmField8.getText().length() < 7)
        {
        cmField8.setText(callManagerIps[loop]);
        cmField8.setEnabled(true);
        }

      else if(cmField9.getText().length() < 7)
        {
        cmField9.setText(callManagerIps[loop]);
        cmField9.setEnabled(true);
        }

      else
        {
        System.out.println("No Space to Put CM IP");
        }

      // Counted even in the no-space case above, which only prints a message.
      callManagerCount++;
    }
    // Cleared after a successful add, so the add at the end of saveSettings finds an empty field
    // and adds nothing.
    newCallManagerField.setText("");
  }

  /** Enable and disable appropriate fields when the
      use auto alarm service button is clicked or changed. */
  private void refreshAlarmControls() {
    // Alarm inputs, captions and frame follow the alarm box; the frame title is greyed when off
    // and black when on.
    boolean temp = alarmSettingsBox.isSelected();
    alarmServicePortField.setEnabled(temp);
    alarmServiceHostnameField.setEnabled(temp);
    hostNameLabel.setEnabled(temp);
    hostPortLabel.setEnabled(temp);
    alarmServiceLabel.setEnabled(temp);
    if (!temp) {
      Color temp1 = new Color(102, 102, 103);
      titledBorder = (TitledBorder) alarmServiceLabel.getBorder();
      titledBorder.setTitleColor(temp1); // sets title text color
    }
    else {
      Color temp1 = new Color(0, 0, 0);
      titledBorder = (TitledBorder) alarmServiceLabel.getBorder();
      titledBorder.setTitleColor(temp1); // sets title text color
    }
  }

  private void removeCallManager() {
    int i;

    // With no row pressed yet, nothing is removed.
    if (selectedFieldIndex < 0) {
      return;
    }

    //move the other call manager Ips up in the array
    for (i = selectedFieldIndex; i < 9;
         i++) {
      // Slots after the selected one move up by one and the last slot is blanked: removing index 2
      // from a, b, c, d leaves a, b, d and empty slots after them.
      callManagerIps[i] = callManagerIps[i + 1];
    }
    callManagerIps[i] = "";

    // The count drops only when the selected row held a stored address.
    if (callManagerCount > 0 && selectedFieldIndex < callManagerCount) {
      // The count drops only when the selected row was below callManagerCount, so removing an
      // empty row leaves it unchanged.
      callManagerCount--;
    }

    //now move the next call manager in from the right
    //fall through switch statement to redraw remaining fields
    switch (selectedFieldIndex) {
      // Each case copies the next row's text down and falls through, so every row from the
      // selected one to row 8 shifts up by one.
      case 0:
        cmField0.setText(cmField1.getText());
      case 1:
        cmField1.setText(cmField2.getText());
      case 2:
        cmField2.setText(cmField3.getText());
      case 3:
        cmField3.setText(cmField4.getText());
      case 4:
        cmField4.setText(cmField5.getText());
      case 5:
        cmField5.setText(cmField6.getText());
      case 6:
        cmField6.setText(cmField7.getText());
      case 7:
        cmField7.setText(cmField8.getText());
      case 8:
        cmField8.setText(cmField9.getText());
    }
    // Row 9 is always cleared, which also covers selectedFieldIndex 9, where no case matches.
    // selectedFieldIndex and the grey highlight stay on the same row, which now shows the address
    // that moved up.
    cmField9.setText("");
  }

  /* Notify a JTAPI instance listening on the local notification port
     that the properties have changed. */
  private void notifyJtapi() {
    // The port comes from the properties that saveSettings has just written.
    int port = properties.getJTAPINotificationPort();
    Socket socket = null;
    OutputStream outputStream = null;
    // A port of zero or less skips the notification.
    if (port <= 0) {
      return;
    }
    try {
      // Connects to the local host only, on the configured port.
      socket = new Socket("localhost", port);
      outputStream = socket.getOutputStream();
      // The message is the bytes of "jtpref" in the platform default charset, flushed at once.
      outputStream.write("jtpref".getBytes());
      outputStream.flush();
    }
    catch (Exception ex) {
      // Connection or write failures are only printed; saveSettings goes on to exit.
      System.out.println("Unable to contact JTAPI exception occured:" + ex);
    }
    finally {
      // The socket is closed before its output stream; close failures are printed as well.
      try {
        if (socket != null)
          socket.close();
        if (outputStream != null)
          outputStream.close();
      }
      catch (Exception ex) {
        System.out.println(
            "Exception occured during closing socket:" + ex);
      }
    }
  }
  
  /**
   * Copies the security tab into the properties without writing the file; saveSettings and
   * updateCertificate write it afterwards.
   */
  private void saveSecurityValues() {
    // The tracing flag and level index are stored first; the index matches the fixed order from
    // populateSecurityLevels.
    properties.setSecurityTraceEnable(securityTracingBox.isSelected());
    System.out.println("saving security enabled setting setting=" +
                       securityTracingBox.isSelected());

    properties.setSecurityTracelevel(securityLevelCombo.getSelectedIndex());
    System.out.println("saving security enabled setting value=" +
                       securityLevelCombo.getSelectedIndex());

    // Every instance field is read as typed and stored in one call, keyed by the user name and
    // instance ID; the secure-connection box state goes into the same call.
    boolean certUpdated = securityOptionBox.isSelected();
    String user = userNameField.getText();
    String instanceID = instanceIdField.getText();
    String authstring = authCodeField.getText();
    String tftpServer = tftpServerField.getText();
    String capfServer = capfServerField.getText();
    String certPath = certPathField.getText();
    String passphrase = certPassphraseField.getText();
    String capfport = capfPortField.getText();
    String tftpport = tftpPortField.getText();

    properties.setSecurityPropertyForInstance(user, instanceID, authstring,
                                              tftpServer,tftpport, capfServer, capfport,
                                              certPath, certUpdated, passphrase);
  }

  /**
   * Each numeric field is parsed as decimal. A value of -1 is skipped and keeps the stored
   * setting; otherwise the value is set, read back and set again, so what stays is whatever the
   * properties hold after the first set. Non-numeric text throws NumberFormatException, which
   * saveSettings catches before anything is saved.
   */
  private void saveAdvancedValues() {
    boolean useService = periodicWakeupBox.isSelected();
    properties.setPeriodicWakeupEnabled(useService);

    // The interval is parsed only while periodic wakeup is on, so its field may hold any text
    // while the box is off.
    if (useService) {
      int t = Integer.parseInt(periodicIntervalField.getText());
      if (t != -1) {
        properties.setPeriodicWakeupInterval(t);
        t = properties.getPeriodicWakeupInterval();
        properties.setPeriodicWakeupInterval(t);
      }
    }

    useService = queueStatsBox.isSelected();
    properties.setQueueStatsEnabled(useService);

    // The threshold is parsed only while queue stats are on, following the same rule as the
    // interval.
    if (useService) {
      int t = Integer.parseInt(queueSizeThresholdField.getText(), 10);
      if (t != -1) {
        properties.setQueueSizeThreshold(t);
        t = properties.getQueueSizeThreshold();
        properties.setQueueSizeThreshold(t);
      }
    }

    // The remaining four timeouts are always parsed, whatever the check boxes say.
    int t = Integer.parseInt(ctiRequestTimeoutField.getText());
    if (t != -1) {
      properties.setCtiRequestTimeout(t);
      t = properties.getCtiRequestTimeout();
      properties.setCtiRequestTimeout(t);
    }

    t = Integer.parseInt(providerOpenTimeoutField.getText());
    if (t != -1) {
      properties.setProviderOpenRequestTimeout(t);
      t = properties.getProviderOpenRequestTimeout();
      properties.setProviderOpenRequestTimeout(t);
    }

    t = Integer.parseInt(providerRetryField.getText());
    if (t != -1) {
      properties.setProviderRetryInterval(t);
      t = properties.getProviderRetryInterval();
      properties.setProviderRetryInterval(t);
    }

    t = Integer.parseInt(serverHeartbeatField.getText());
    if (t != -1) {
      properties.setDesiredServerHeartbeatInterval(t);
      t = properties.getDesiredServerHeartbeatInterval();
      properties.setDesiredServerHeartbeatInterval(t);
    }

    t = Integer.parseInt(routeSelectTimeoutField.getText());
    if (t != -1) {
      properties.setRouteSelectTimeout(t);
      t = properties.getRouteSelectTimeout();
      properties.setRouteSelectTimeout(t);
    }
  }

  private void saveAlarmValues() {
    // The alarm flag is always stored; the host and port are written only while the box is on.
    boolean temp = alarmSettingsBox.isSelected();
    properties.setUseAlarmService(temp);
    if (temp) {
      int t = Integer.parseInt(alarmServicePortField.getText());
      if (t != -1) {
        properties.setAlarmServicePort(t);
        t = properties.getAlarmServicePort();
        properties.setAlarmServicePort(t);
      }
      // The hostname is set, read back and set again when the read returns non-null.
      String temphostname = alarmServiceHostnameField.getText();
      properties.setAlarmServiceHostname(temphostname);
      String hostname = properties.getAlarmServiceHostname();
      if (hostname != null) {
        properties.setAlarmServiceHostname(hostname);
      }
    }
  }

  /**
   * Rebuilds the trace and debug lists in the newly chosen language while keeping their checked
   * states.
   */
  private void changeLanguage() {
    // Acts only when the chosen language differs, ignoring case, from the current locale language;
    // the second item event of a change finds them equal and does nothing.
    if (!localeProperties.getString("KEY_LANGUAGE").equalsIgnoreCase(languageCombo.
        getSelectedItem().toString())) {

      // Before removal, each box's checked state goes into traceChecked and debugChecked so the
      // rebuilt boxes can restore it.
      for (int loop = 0; loop < traceNames.length; loop++) {
        traceChecked[loop] = traceCheckBoxes[loop].isSelected();
        traceListPanel.remove(traceCheckBoxes[loop]);
        traceNames[loop] = "";
      }

      for (int debuggingIndex = 0; debuggingIndex < debugNames.length;
           debuggingIndex++) {
        debugChecked[debuggingIndex] = debugCheckBoxes[debuggingIndex].
            isSelected();
        debugListPanel.remove(debugCheckBoxes[debuggingIndex]);
        debugNames[debuggingIndex] = "";
      }

      // languageIndex tracks the combo position of the newly chosen language.
      String selectedLanguage = languageCombo.getSelectedItem().toString();
      languageIndex = languageCombo.getSelectedIndex();

      // The new language is stored and saved in the locale store and then reloaded, which
      // refreshes traceLevelNames and debugLabels before the relabel.
      localeProperties.setLanguage(selectedLanguage);
      localeProperties.save();
      loadLocaleProperties();
      applyLocaleStrings();

      // Trace names are read from the properties again; only their count drives the rebuild loop.
      traceNames = properties.getTraceNames();

      // The rebuild mirrors the constructor, but the states come from the snapshots and the debug
      // boxes are captioned from debugLabels.
      for (int loop = 0; loop < traceNames.length; loop++) {
        boxConstraints.gridy = loop;
        traceCheckBoxes[loop] = new JCheckBox(traceLevelNames[loop]);
        traceCheckBoxes[loop].setSelected(traceChecked[loop]);
        traceCheckBoxes[loop].setBackground(new Color(255, 255, 255));
        traceListPanel.add(traceCheckBoxes[loop], boxConstraints);

        if (traceLevelNames[loop].equals(localeProperties.getString("KEY_DEBUG"))) {
          debugIndex = loop;
          debugNames = properties.getDebuggingNames();
          debugCheckBoxes = new JCheckBox[debugNames.length];
          traceCheckBoxes[debugIndex].setSelected(traceChecked[loop]);
          for (int debuggingIndex = 0; debuggingIndex < debugNames.length;
               debuggingIndex++) {
            checkConstraints.gridy = debuggingIndex;
            debugCheckBoxes[debuggingIndex] = new JCheckBox(debugLabels[
                debuggingIndex]);
            debugCheckBoxes[debuggingIndex].setBackground(new Color(255, 255,
                255));
            // Debug boxes are enabled by the saved state of the debug trace row, which equals the
            // state just restored on its new box.
            debugCheckBoxes[debuggingIndex].setEnabled(traceChecked[debugIndex]);
            debugCheckBoxes[debuggingIndex].setSelected(debugChecked[
                debuggingIndex]);
            debugListPanel.add(debugCheckBoxes[debuggingIndex], checkConstraints);
          }
        }
      }
      // The rebuilt debug-row box needs its own listener, since the earlier listener belongs to
      // the removed box.
      traceCheckBoxes[debugIndex].addItemListener(new java.awt.event.ItemListener() {
        public void itemStateChanged(java.awt.event.ItemEvent event) {
          updateDebugChecks(event);
        }
      });
    }
  }

  /** Update labels for language name change. */
  private void applyLocaleStrings() {
    // Every visible caption is replaced by its trimmed locale string; called after construction
    // and after each language change.
    setTitle(localeProperties.getString("KEY_JTAPI_PREF") + " " +
             new CiscoJtapiVersion().getVersion() + " " +
             localeProperties.getString("KEY_RELEASE"));
    // Positions 0 to 5 follow the addTab order in buildComponents, so changing that order changes
    // which tab receives each title.
    tabbedPane.setTitleAt(0, localeProperties.getString("KEY_JTAPI_TRACE").trim());
    tabbedPane.setTitleAt(1,
                          localeProperties.getString("KEY_LOG_DESTINATION").
                          trim());
    tabbedPane.setTitleAt(2, localeProperties.getString("KEY_CALLMANAGER").trim());
    tabbedPane.setTitleAt(3, localeProperties.getString("KEY_ADVANCED").trim());
    tabbedPane.setTitleAt(4, localeProperties.getString("KEY_SECURITY").trim());
    tabbedPane.setTitleAt(5,
                          localeProperties.getString("KEY_LANGUAGE_NAME").trim());
    traceLevelsLabel.setText(localeProperties.getString("KEY_TRACE_LEVELS").trim());
    debugLevelsLabel.setText(localeProperties.getString("KEY_DEBUG_LEVELS").trim());
    addButton.setText(localeProperties.getString("KEY_ADD").trim());
    removeButton.setText(localeProperties.getString("KEY_REMOVE").trim());
    okButton.setText(localeProperties.getString("KEY_OK").trim());
    cancelButton.setText(localeProperties.getString("KEY_CANCEL").trim());
    javaConsoleBox.setText(localeProperties.getString(
        "KEY_USE_JAVA_CONSOLE").trim());
    rotatingLogBox.setText(localeProperties.getString("KEY_USE_RT_LOG_FILE").
                           trim());
    javaConsoleBox.setText(localeProperties.getString(
        "KEY_USE_JAVA_CONSOLE").trim());
    rotatingLogBox.setText(localeProperties.getString("KEY_USE_RT_LOG_FILE").
                           trim());
    maxLogFilesLabel.setText(localeProperties.getString("KEY_MAX_NM_LOG_FILE").
                             trim());
    maxLogSizeLabel.setText(localeProperties.getString(
        "KEY_MAX_NM_LOG_FILE_SZ").trim());
    pathLabel.setText(localeProperties.getString("KEY_PATH").trim());
    directoryNameLabel.setText(localeProperties.
                               getString("KEY_DIR_NAME_BASE").trim());
    fileNameBaseLabel.setText(localeProperties.getString("KEY_FILE_NAME_BASE").
                              trim());
    fileNameExtLabel.setText(localeProperties.getString("KEY_FILE_NAME_EXT").
                             trim());
    newCallManagerLabel.setText(localeProperties.getString("KEY_NEW_CALLMANAGER").
                                trim());
    sameDirBox.setText(localeProperties.getString("KEY_USE_SAME_DIR").trim());
    syslogBox.setText(localeProperties.getString("KEY_USE_SYSLOG").trim());
    collectorLabel.setText(localeProperties.getString("KEY_COLLECTOR").trim());
    portLabel.setText(localeProperties.getString("KEY_PORT_NM").trim());
    periodicWakeupBox.setText(localeProperties.getString("KEY_EN_PERIODIC_WKUP").
                          trim());
    traceLevelLabel.setText(localeProperties.getString("KEY_SEC_TRACE_LEVEL").
                            trim());
    securityTracingBox.setText(localeProperties.getString(
        "KEY_SEC_TRACE_ENABLED").trim());

    securityOptionBox.setText(localeProperties.getString(
        "KEY_JTAPI_SECURITY_OPTION").trim());
    certStatusLabel.setText(localeProperties.getString(
        "KEY_JTAPI_CERTIFICATE_STATUS").trim());
    // The status text here follows certificateUpdated, the stored flag, while the load methods
    // choose it by file existence.
    if (certificateUpdated) {
      certStatusField.setText(localeProperties.getString("KEY_UPDATED").trim());
    }
    else {
      certStatusField.setText(localeProperties.getString("KEY_NOT_UPDATED").
                              trim());
    }
    userNameLabel.setText(localeProperties.getString("KEY_JTAPI_USER_NAME").
                          trim());
    instanceIdLabel.setText(localeProperties.getString(
        "KEY_JTAPI_USER_INSTANCE_ID").trim());
    authCodeLabel.setText(localeProperties.getString(
        "KEY_JTAPI_AUTHERIZATION_CODE").trim());
    tftpServerLabel.setText(localeProperties.getString(
        "KEY_JTAPI_TFTP_SERVER").trim());
    tftpPortLabel.setText(localeProperties.getString(
        "KEY_JTAPI_TFTP_SERVER_PORT").trim());
    capfServerLabel.setText(localeProperties.getString(
        "KEY_JTAPI_CAPF_SERVER").trim());
    capfPortLabel.setText(localeProperties.getString(
        "KEY_JTAPI_CAPF_SERVER_PORT").trim());
    certPathLabel.setText(localeProperties.getString(
        "KEY_JTAPI_CERTIFICATE_PATH").trim());
    certPassphraseLabel.setText(localeProperties.getString(
        "KEY_JTAPI_CERTIFICATE_PASSPHRASE").trim());
    deleteCertButton.setText(localeProperties.getString(
        "KEY_DELETE_CERTIFICATE").trim());
    updateCertButton.setText(localeProperties.getString(
        "KEY_UPDATE_CERTIFICATE").trim());
    periodicIntervalLabel.setText(localeProperties.getString(
        "KEY_PERIODIC_WKUP_INVL").trim());
    queueStatsBox.setText(localeProperties.getString("KEY_EN_QUEUE_STAT").
                          trim());
    queueSizeLabel.setText(localeProperties.getString(
        "KEY_QUEUE_SZ_THRESHOLD").trim());
    ctiRequestTimeoutLabel.setText(localeProperties.getString(
        "KEY_CTI_REQ_TIMEOUT").trim());
    serverHeartbeatLabel.setText(localeProperties.getString("KEY_SRV_HTBT_INTVL").
                                 trim());
    providerOpenTimeoutLabel.setText(localeProperties.getString(
        "KEY_PROVIDER_OPEN_TIMEOUT").trim());
    providerRetryLabel.setText(localeProperties.getString(
        "KEY_PROVIDER_RETRY_INTVL").trim());
    routeSelectLabel.setText(localeProperties.getString(
        "KEY_ROUTE_SELECT_TIMEOUT").trim());
    alarmSettingsBox.setText(localeProperties.getString(
        "KEY_ENABLE_ALARM_SERVICE").trim());
    hostNameLabel.setText(localeProperties.getString("KEY_HOST_NAME").trim());
    hostPortLabel.setText(localeProperties.getString("KEY_HOST_PORT").trim());
    // Frame titles are set on the TitledBorder objects, using the titledBorder field as scratch
    // space.
    titledBorder = (TitledBorder) alarmServiceLabel.getBorder();
    titledBorder.setTitle(localeProperties.getString("KEY_ALARM_SRV_SETTING").
                          trim());
    titledBorder = (TitledBorder) syslogLabel.getBorder();
    titledBorder.setTitle(localeProperties.getString("KEY_SYSLOG_SETTING").
                          trim());
    titledBorder = (TitledBorder) logFileLabel.getBorder();
    titledBorder.setTitle(localeProperties.getString("KEY_LOG_FILE_SETTING").
                          trim());
    // The Language tab's TFTP caption reuses the security tab's TFTP server key.
    languageTftpLabel.setText(localeProperties.getString("KEY_JTAPI_TFTP_SERVER").trim());
    updateLocaleButton.setText(localeProperties.getString("KEY_UPDATE").trim());
	traceLevelsLabel.setText(localeProperties.getString("KEY_TRACE_LEVELS").trim());
	selectLanguageLabel.setText(localeProperties.getString("KEY_SELECT_LANGUAGE"));
	postConditionTimeoutLabel.setText(localeProperties.getString("KEY_JTAPI_POSTCONDITION_TIMEOUT").trim());
    useProgressLabel.setText(localeProperties.getString("KEY_USE_PROGRESS_AS_DISCONNECTED_ENABLED").trim());

  }

  /**
   * Runs when the debug trace row changes and enables every debug box only while that row is
   * checked.
   */
  private void updateDebugChecks(java.awt.event.ItemEvent event) {
    // The loop bound comes from the properties' debug names, the same source that sized
    // debugCheckBoxes.
    final int debugNamesLen = properties.getDebuggingNames().length;
    for (int debuggingIndex = 0; debuggingIndex < debugNamesLen;
         debuggingIndex++) {
      debugCheckBoxes[debuggingIndex].setEnabled(traceCheckBoxes[debugIndex].isSelected());
    }
  }

  /** Load the values from the property file. */
  private void loadAlarmValues() {
    // The host and port are copied only while the alarm service is enabled; otherwise the fields
    // keep their empty initial text.
    boolean temp = properties.getUseAlarmService();
    alarmSettingsBox.setSelected(temp);
    if (temp) {
      alarmServiceHostnameField.setText(properties.getAlarmServiceHostname());
      alarmServicePortField.setText(String.valueOf(properties.
          getAlarmServicePort()));
    }
    // Applies the enabled states and title colour for the stored flag.
    refreshAlarmPanel();
  }

  /** Enable and disable appropriate fields when the
      use alarm service button is chosen. */
  private void refreshAlarmPanel() {
    // Alarm inputs, captions and frame follow the alarm box, with a grey title when off and a
    // black one when on.
    boolean temp = alarmSettingsBox.isSelected();
    alarmServiceHostnameField.setEnabled(temp);
    alarmServicePortField.setEnabled(temp);
    hostNameLabel.setEnabled(temp);
    hostPortLabel.setEnabled(temp);
    alarmServiceLabel.setEnabled(temp);
    if (!temp) {
      Color temp1 = new Color(102, 102, 103);
      titledBorder = (TitledBorder) alarmServiceLabel.getBorder();
      titledBorder.setTitleColor(temp1); // sets title text color
    }
    else {
      Color temp1 = new Color(0, 0, 0);
      titledBorder = (TitledBorder) alarmServiceLabel.getBorder();
      titledBorder.setTitleColor(temp1); // sets title text color
    }
  }

  /** Enable and disable appropriate fields when the
      sysLog is chosen. */
  private void refreshSyslogPanel() {
    // Syslog inputs, captions and frame follow the syslog box, with a grey title when off and a
    // black one when on.
    boolean temp = syslogBox.isSelected();
    syslogCollectorField.setEnabled(temp);
    syslogPortField.setEnabled(temp);
    collectorLabel.setEnabled(temp);
    portLabel.setEnabled(temp);
    syslogLabel.setEnabled(temp);
    if (!temp) {
      Color temp1 = new Color(102, 102, 103);
      titledBorder = (TitledBorder) syslogLabel.getBorder();
      titledBorder.setTitleColor(temp1); // sets title text color
    }
    else {
      Color temp1 = new Color(0, 0, 0);
      titledBorder = (TitledBorder) syslogLabel.getBorder();
      titledBorder.setTitleColor(temp1); // sets title text color
    }
  }

  /** Enable and disable appropriate fields when the
      use log files choice is made. */
  private void refreshLogFileControls() {
    // Applies the rotating-log state to every log-file caption and input, the log-file frame and
    // the tracing panel's own enabled flag.
    boolean temp = rotatingLogBox.isSelected();
    tracingPanel.setEnabled(temp);
    sameDirBox.setEnabled(temp);
    pathLabel.setEnabled(temp);
    directoryNameLabel.setEnabled(temp);
    fileNameBaseLabel.setEnabled(temp);
    fileNameExtLabel.setEnabled(temp);
    maxLogFilesLabel.setEnabled(temp);
    maxLogSizeLabel.setEnabled(temp);
    tracePathField.setEnabled(temp);
    traceDirectoryField.setEnabled(temp);
    fileNameBaseField.setEnabled(temp);
    fileNameExtensionField.setEnabled(temp);
    maxTraceFilesField.setEnabled(temp);
    maxLogSizeField.setEnabled(temp);
    logFileLabel.setEnabled(temp);
    // The log-file frame title is greyed when rotating logs are off and black when they are on.
    if (!temp) {
      Color temp1 = new Color(102, 102, 103);
      titledBorder = (TitledBorder) logFileLabel.getBorder();
      titledBorder.setTitleColor(temp1); // sets title text color
    }
    else {
      Color temp1 = new Color(0, 0, 0);
      titledBorder = (TitledBorder) logFileLabel.getBorder();
      titledBorder.setTitleColor(temp1); // sets title text color
    }
  }

  /** Return the directory path that contains the JTAPI classes. */
  public static final String getJTPrefsDefaultPath() {
    // The peer class is looked up by name through the system class loader.
    final String peerClass = "DefaultJtapiPeer.class";
    // The resource URL points either into a directory or into an archive, and extractPeerPath
    // handles both forms.
    URL url = ClassLoader.getSystemResource(peerClass);
    if (url != null) {
      return extractPeerPath(url);
    }
    // An empty string is returned when the class cannot be found.
    return "";
  }

  /** Parse URL string to obtain the path to the JTAPI Peer directory. */
  private static final String extractPeerPath(URL url) {
    // The four start, end and separator entries are tried in order and the first matching prefix
    // wins: the prefix and the class suffix are cut off, then the rest is cut just after its last
    // separator.
    String path = "";
    // Example: file:/C:/lib/x.jar!/DefaultJtapiPeer.class matches file:/ and becomes C:/lib/x.jar,
    // then C:/lib/. A plain /opt/lib/DefaultJtapiPeer.class matches the last entry and becomes
    // opt/lib/, without its leading slash.
    String[] start = {
        "/ZIP", "/FILE", "file:/", "/"};
    String[] end = {
        "/+/DefaultJtapiPeer.class", "/+/DefaultJtapiPeer.class",
        "!/DefaultJtapiPeer.class", "DefaultJtapiPeer.class"};
    String[] fseperator = {
        "\\", "\\", "/", "/"};

    try {
      String fullUrl = url.getFile();
      int urlLength = fullUrl.length();

      for (int index = 0; index < start.length; index++) {
        if (fullUrl.startsWith(start[index])) {
          path = fullUrl.substring(start[index].length(),
                                   (urlLength - end[index].length()));
          // With no separator left, mark is -1 and the path becomes empty.
          int mark = path.lastIndexOf(fseperator[index]);
          path = path.substring(0, mark + 1);
          break;
        }
      }
    }
    catch (Exception e) {
      // use default value of ""
    }
    // A URL shorter than its matched prefix plus suffix makes substring throw, and the empty
    // default is returned.
    return path;
  }

  private final void uploadLocale() {
    // Runs on the calling thread with a status refresh and a forced upload, so it proceeds even
    // when the locale language is English. It targets the stored TFTP address, and the Language
    // field text reaches the properties only in saveSettings.
    new LocaleUpdateThread(properties.getLanguageTFTPServerIP(), this).tryUploadingLocale(true, true);
  }

  /**
   * Focus listener for the language TFTP address field. Leaving a non-empty field whose address
   * changed starts an upload
   * to the typed address.
   */
  class LocaleTFTPFocusLister
      extends java.awt.event.FocusAdapter {
    /**
     * Set when buildComponents creates the listener, after the properties were loaded and any
     * install file imported.
     */
    private String lastAddress = properties.getLanguageTFTPServerIP();
    LocaleTFTPFocusLister() {
    }

    public void focusLost(java.awt.event.FocusEvent event) {
      // An empty or unchanged field starts nothing. The new address is remembered first, so
      // leaving the field again without edits does not repeat the upload.
      if (!(localeFileField.getText().isEmpty()) &&
          !localeFileField.getText().equals(lastAddress)) {
        lastAddress = localeFileField.getText();
      	// Kick the new Thread to start TFTP Transfer.
      	localeThread = new LocaleUpdateThread(localeFileField.getText());
      	localeThread.start();
      }
    }

  }

  /**
   * Reloads stored security values when the instance ID field loses focus.
   */
  class IIDFocusLister
      extends java.awt.event.FocusAdapter {
    IIDFocusLister() {
    }

    public void focusLost(java.awt.event.FocusEvent event) {
		 // Both the user name and the instance ID must be non-empty; then the stored values for
		 // that pair replace the other security fields.
		 if (!(userNameField.getText().isEmpty()) && !(instanceIdField.getText().isEmpty())) {
		    loadSecurityValuesFor(userNameField.getText(),instanceIdField.getText());
 		 }

    }

  }
  
  /**
   * Wraps one locale push. run refreshes the status without forcing the upload, while the frame
   * also calls tryUploadingLocale directly on its own thread for forced pushes and for the import
   * at startup.
   */
  class LocaleUpdateThread extends Thread {

  	/**
  	 * Target TFTP address, fixed when the object is built.
  	 */
  	private String ipaddress;
  	/**
  	 * Set only by the two-argument constructor.
  	 */
  	private jtprefsFrame pframe;
    /**
     * Created only when an upload is attempted; its presence and the error text together choose
     * the outcome below.
     */
    private TFTPClient tftpClient;
    /**
     * Passed as the owner frame to the locale-properties connection check, restart and error
     * calls; nothing in this class assigns it.
     */
    private java.awt.Frame mainFrame;

  	/**
  	 * Used by the focus listener with the typed address.
  	 */
  	public LocaleUpdateThread(String localeTftpIpAddress) {
    	super("LocaleUpdateThread");
    	this.ipaddress = localeTftpIpAddress;
  	}
  	
  	/**
  	 * Used by the constructor, uploadLocale and importLocaleFile with the stored address.
  	 */
  	public LocaleUpdateThread(String ipaddress, jtprefsFrame pfrm) {
  	    super("LocaleUpdateThread");
  		this.ipaddress = ipaddress;
  		pframe = pfrm;
  	}
  	
  	public void run() {
  		// A thread started by the frame refreshes the status but uploads only for a non-English
  		// locale.
  		tryUploadingLocale(true,false); 	
  	}
      
      /**
       * updateStatus reads the status from the target first and allows a restart after success;
       * forceUpload uploads even when the locale language is English. With no connection an error
       * is shown and nothing else happens.
       */
      void tryUploadingLocale(boolean updateStatus,boolean forceUpload) {
      	// Starts as the locale work directory, so it is non-null unless the language check below
      	// skips the upload.
      	String localeFileName = localeProperties.getLocaleWorkDirectory();
      	// First update status based on whether Locale file exists on the Phone
      	if(updateStatus)
      		localeProperties.getStatusFromPhone(ipaddress);
      	// Dont upload the locale file if current locale is 'English'
      	String currentLanguage = localeProperties.getString("KEY_LANGUAGE");
      	String errorMsg = null;
      	if(localeProperties.checkForPhoneConnection(ipaddress,mainFrame)) { 
      		// Without forcing, an English locale skips the upload.
      		if(forceUpload || !currentLanguage.trim().equalsIgnoreCase("English")) {
      			// A blank or null address sets the no-IP message instead of uploading.
      			if(ipaddress != null && ipaddress.trim().length() > 0) {
          			// First finalize default locale file
          			localeProperties.finalizeDefaultLocaleFile();
          			// Read again after the default locale file is finalized.
          			localeFileName = localeProperties.getLocaleWorkDirectory();
          			tftpClient = new TFTPClient();
    				errorMsg = tftpClient.oneFileUpload(localeFileName,ipaddress);
      			} else {
      				errorMsg = localeProperties.getString("LOCALE_ERROR_NO_IP");
      			}
      		} else {
      			// No upload was attempted, so the restart below cannot run.
      			localeFileName = null;
      		}
      		// The status is pushed back when no TFTP client exists for this object or the upload
      		// returned no error; otherwise the error text is shown.
      		if (tftpClient == null || errorMsg == null) {
        		localeProperties.updateStatusToPhone();
	    	
	    		// A restart follows only when updateStatus is true and the language check did not
	    		// skip the upload.
	    		if(updateStatus && localeFileName != null)
	    			localeProperties.performPhoneRestart(ipaddress,mainFrame);
        	}
      		else {
	    		localeProperties.showErrorMessage(errorMsg,mainFrame);
      		}
      	} else {
      		// Shown when the connection check fails, whatever the two flags say.
      		errorMsg = localeProperties.getString("LOCALE_ERROR_PHONE_NOT_CONNECTED"); 
      		localeProperties.showErrorMessage(errorMsg,mainFrame);
      	}
      }  
  }
  
  /**
   * Imports a TFTP address left in the working directory as the install file, and returns whether
   * that file was present.
   */
  private final boolean importLocaleFile() {
    // The install file is copied byte for byte to the upgrade file in reads of at most 100 bytes.
    final int BUFFER_SIZE = 100;
    byte[] buf = new byte[BUFFER_SIZE];
    int len = 0;
    int total = 0;
    String TFTPIPAddress = null;
    boolean isImported = false;
	
	// Relative name, so the file is looked up in the process's working directory.
	File inputFile = new File(installFileName);
    // Check if the InstallTFTPIPAddress file is available
    // If available, copy it to UpgradeTFTPIPAddress and delete it
    if(inputFile.exists())
    {
    	try {
			FileInputStream in = new FileInputStream(installFileName);
			FileOutputStream out = new FileOutputStream(upgradeFileName);
	
			// The streams are closed in the finally block even when a read or write fails; that
			// IOException is printed and rethrown to the outer catch.
			try {
			    while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
	        		total += len;
	    		}
	    		out.flush();
			} catch (IOException isxp) {
			    System.out.println(" Caught exception: " + isxp);
			    throw isxp;
			} finally { // close files
			    out.close();
			    in.close();
			}
			// For a file of up to 100 bytes, buf holds the whole content after the loop, so this
			// turns the file's text into the address.
			TFTPIPAddress = new String(buf,0,total);
			// Stored in the properties so the Language field, the focus listener and later saves
			// all see the imported address.
			properties.setLanguageTFTPServerIP(TFTPIPAddress);
			// Start the TFTP transfer.
	    	new LocaleUpdateThread(properties.getLanguageTFTPServerIP(), this).tryUploadingLocale(false,false);
    	} catch (Exception ex) {
    		System.out.println(" Caught exception: " + ex);
      	    ex.printStackTrace(System.out);
    	}
    	// Delete the inputFile once the file is imported
    	inputFile.delete();
        // Deletion and the true result sit outside the try, so they happen even when the copy or
        // the upload failed; the constructor then skips its own upload thread and opens the
        // Language tab.
        isImported = true;
    }
    
    return isImported;
 }

 
 /**
  * Removes the stored security entry for the typed user name, instance ID, CAPF server and
  * certificate path.
  */
 private final void deleteCertificate() {

    String userName = userNameField.getText();
    String instanceID = instanceIdField.getText();
    String capfServer = capfServerField.getText();
    String certPath = certPathField.getText();


    properties.deleteSecurityPropertyForInstance(userName,
                                                 instanceID,
                                                 capfServer,
                                                 certPath);
    
    // Writes the file right away instead of waiting for OK.
    saveProperties();
    // Reloads the default instance, so the fields show whatever security entry remains.
    loadSecurityValues();
}

 /**
  * Stores the current security tab, writes the file and reloads the typed user and instance.
  */
 private final void updateCertificate() {
    //first save the current value in the page
    saveSecurityValues();
    // Writes the properties file right away instead of waiting for OK.
    saveProperties();
    // Reloading makes the status field show whether the certificate file for this user and
    // instance exists now.
    loadSecurityValuesFor(userNameField.getText(),instanceIdField.getText());
}

    
}
