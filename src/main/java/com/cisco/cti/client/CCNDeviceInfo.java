/*
 * Plain holder of a device's settings, with every field public and mutable.
 */
package com.cisco.cti.client;

public final class CCNDeviceInfo
{
  public String name;
  public int type;
  public boolean allowsRegistration;
  public int deviceID;
  public int locale;
  public int protocol;
  public String altScript;
  public String devTypeName;
  public int dndOption;
  public int roleOverMode;
  public boolean isBIBEnabled;
  public int ipAddressingMode;

  /**
   * This constructor leaves the strings null, the ints 0 and the booleans false until a caller
   * assigns them.
   */
  public CCNDeviceInfo()
  {
  }

  public CCNDeviceInfo(String name, int type, boolean allowsRegistration, int deviceID, int locale, int protocol, String altScript, String devTypeName, int dndOption, int roleOverMode, boolean isBIBEnabled, int ipAddressingMode)
  {
    this.name = name;
    this.type = type;
    this.allowsRegistration = allowsRegistration;
    this.deviceID = deviceID;
    this.locale = locale;
    this.protocol = protocol;
    this.altScript = altScript;
    this.devTypeName = devTypeName;
    this.dndOption = dndOption;
    this.roleOverMode = roleOverMode;
    this.isBIBEnabled = isBIBEnabled;
    this.ipAddressingMode = ipAddressingMode;
  }
}
