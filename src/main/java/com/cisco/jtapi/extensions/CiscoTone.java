package com.cisco.jtapi.extensions;

/**
 * These are tone codes that extend the standard JTAPI tones; ZIPZIP is 0x31.
 */
public interface CiscoTone {
     // Extended Cisco Tones
   static final public int ZIPZIP = 0x31;
}
