package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

/**
 * This interface adds the Cisco extensions to the normal JTAPI Terminal interface
 */
public interface CiscoTerminal extends Terminal, CiscoObjectContainer {

    /** Registration state value while the Terminal is out of service. */
    final public static int OUT_OF_SERVICE = 0;

    /** Registration state value while the Terminal is in service. */
    final public static int IN_SERVICE = 1;

    /** Returns getDeviceState while the Terminal's state is idle.*/
    final public static int DEVICESTATE_IDLE = 0x00;

    /** Returns getDeviceState while the Terminal's state is active.*/
    final public static int DEVICESTATE_ACTIVE = 0x01;

    /** Returns getDeviceState while the Terminal's state is alerting.*/
    final public static int DEVICESTATE_ALERTING = 0x02;

    /** Returns getDeviceState while the Terminal's state is held.*/
    final public static int DEVICESTATE_HELD = 0x03;
    
    /** Returns getDeviceState while the Terminal's state is unknown.*/
    final public static int DEVICESTATE_UNKNOWN = 0x04;
    
    /** Returns getDeviceState while the Terminal's state is whisper.*/
    final public static int DEVICESTATE_WHISPER = 0x05;

    
    
    /**
     * These encoding values are what getSupportedEncoding returns. NOT_APPLICABLE is 1, so the two
     * real encodings start at 2.
     */
    final public static int	UNKNOWN_ENCODING = 0;
    final public static int NOT_APPLICABLE = 1;
    final public static int	ASCII_ENCODING = 2;
    final public static int	UCS2UNICODE_ENCODING = 3;

    /** DND status is OFF */
    final public static int DND_OPTION_NONE = 0;
    /** DNDR status is ONLY RINGER*/
    final public static int DND_OPTION_RINGER_OFF = 1;
    /** DND status is CALL REJET */
    final public static int DND_OPTION_CALL_REJECT = 2;

    /** Unknown IP addressing mode.*/
    public static final int IP_ADDRESSING_MODE_UNKNOWN = 3;
    /** IPV4 addressing mode.*/
    public static final int IP_ADDRESSING_MODE_IPV4 = 0;
    /**
     * The numbering here is out of order. UNKNOWN is 3, placed after IPV4_V6 at 2, and
     * UNKNOWN_ANATRED is 4, so code must not treat values of 3 or more as a set of real addressing
     * modes.
     */
    public static final int IP_ADDRESSING_MODE_IPV6 = 1;
    public static final int IP_ADDRESSING_MODE_IPV4_V6 = 2;
    public static final int IP_ADDRESSING_MODE_UNKNOWN_ANATRED = 4;


    /** Returns the registration state of a phone.
     * @return  the registration state, OUT_OF_SERVICE or IN_SERVICE
     */
    int getRegistrationState();

    /** Returns the phone state of a phone.
     * @return  the phone state
     */
    int getState();

    /** Returns  a CiscoRTPInputProperties object which has phone's captured RTP stream attributes*/
    CiscoRTPInputProperties getRTPInputProperties()
	throws InvalidStateException;;

    /** This method returns the CiscoRTPOutputProperties object of this terminal. */
    CiscoRTPOutputProperties getRTPOutputProperties()
	throws InvalidStateException;

    /** Send specified character(s) to the device.
     * @param keyPad The specified character(s)
     * @throws InvalidStateException
     *     If the Terminal is not active.
     * @throws MethodNotSupportedException
     *     If this platform does not support the method.
     */
    public String sendData(String keyPad) throws InvalidStateException, MethodNotSupportedException;

    /** Sends data packed in a byte array
     */
    public byte[] sendData(byte[] digits) throws InvalidStateException, MethodNotSupportedException;

    /** Gets CiscoTermEvFilter filter
     * @return The obtained filter.
     */
    public CiscoTermEvFilter getFilter();

    /** Sets CiscoTermEvFilter filter
     * @param filter The filter to be used in setting
     * @see CiscoTermEvFilter
     */
    public void setFilter(CiscoTermEvFilter filter);

    /**
     * Retrieves the connection off park
     * @param dest the party to which the unparked call is to be directed.
     * @param parkDN the address where the call is parked.
     * @exception InvalidStateException when the terminal is in an invalid state
     * @exception InvalidArgumentException when the address is of invalid type
     * @exception ResourceUnavailableException
     */
    public TerminalConnection unPark(Address dest, String parkDN)
	throws InvalidStateException, InvalidArgumentException, ResourceUnavailableException;
    /**
     * Retrieves the state of phone.
     * @throws InvalidStateException
     *     If the Terminal is not active.
     */
    public int getDeviceState() throws InvalidStateException;

    /**
     * Gets the supported encoding that this terminal supports
     * @return UnicodeEncoding, ASCIIEncoding, etc
     * @exception InvalidStateException
     *
     */
    public int getSupportedEncoding() throws InvalidStateException;

    /**
     * Gets the language locale for the phone.
     * @return the language locale
     * @exception InvalidStateException
     */
    public int getLocale() throws InvalidStateException;

    /**
     * Reports whether this terminal is restricted. CiscoOutOfServiceEv has a matching
     * CAUSE_DEVICE_RESTRICTED cause.
     */
    public boolean isRestricted();

    /**
     * Request that this phone device create a snapshot
     * @exception InvalidStateException
     */
    public void createSnapshot() throws InvalidStateException;

    /**
     * Gets the Alternate scripting language for for the phone.
     * @return the language
     * @exception InvalidStateException
     */
    public String getAltScript() throws InvalidStateException;

    /** Gets the protocol of this terminal ie SCCP or SIP
     * @see CiscoTerminalProtocol
     */
    public int getProtocol();

    /**
     * Sets the "Do Not Disturb" status of this device.
     * @param turnOn if true, sets the device to Do Not Disturb. If false, it turns this
     *		off, if previously set.
     * @exception InvalidStateException is thrown when this state
     *			is invalid for this operation
     * @see #getDNDStatus
     */
    public void setDNDStatus(boolean turnOn) throws InvalidStateException;

    /**
     * Gets the "Do Not Disturb" status of this device.
     * @return boolean representing DND status. True if set, else false.
     * @exception InvalidStateException is thrown when this state
     * is invalid for this operation
     * @see #setDNDStatus
     */
    public boolean  getDNDStatus() throws InvalidStateException;

    /**
     * Gets the "Do Not Disturb" option for this device.
     * @return one of DND_OPTION_NONE, DND_OPTION_RINGER_OFF, DND_OPTION_CALL_REJECT
     * @exception InvalidStateException is thrown when this state
     * is invalid for this operation
     * @see #setDNDStatus
     * @see #getDNDStatus
     */
    public int getDNDOption() throws InvalidStateException;

    /**
     * Returns the IP addressing mode of this Terminal
     * @return one of the IP_ADDRESSING_MODE values
     */
    public int getIPAddressingMode();

    /**
     * Gets the Extension Mobility login user name of this terminal
     * @exception InvalidStateException Thrown when the terminal in not in service state
     */
    public String getEMLoginUsername() throws InvalidStateException;

}
