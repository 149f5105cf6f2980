package com.cisco.jtapi.extensions;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.callcontrol.CallControlTerminalConnection;

/**
 * This interface adds the Cisco extensions to the normal JTAPI TerminalConnection interface
 */
public interface CiscoTerminalConnection extends CallControlTerminalConnection, CiscoObjectContainer {

      /**
     * Get the terminal connection priviacy status
     *
     * @return privacy.
     */
    public boolean getPrivacyStatus();

    /**
     * Returns select status
     * @return CISCO_SELECTEDNONE, CISCO_SELECTEDLOCAL, CISCO_SELECTEDREMOTE
     */
    public int getSelectStatus();

    /**
     * This method starts call recording. 
     * @param mode is the call recording mode
     * @exception PrivilegeViolationException is thrown if the application
     * is not authorized to do call recording on this device.
     * @exception ResourceUnavailableException
     */

    public void startRecording(int mode)
	throws InvalidStateException, PrivilegeViolationException, 
	ResourceUnavailableException, InvalidArgumentException;;
	
    /** Returns the recorder information.
     * @return recorder information
     */
    CiscoRecorderInfo getCiscoRecorderInfo();

    /** Returns the monitor initiator information.
     * @return monitor initiator information
     */
    CiscoMonitorInitiatorInfo getCiscoMonitorInitiatorInfo();
    
    /** Returns the monitor target information.
     * @return monitor target information
     */
    CiscoMonitorTargetInfo getCiscoMonitorTargetInfo();

    /** Specifies that the terminal connection is not selected */
    final public static int CISCO_SELECTEDNONE = 0;

    /** Specifies that the terminal connection is local */
    final public static int CISCO_SELECTEDLOCAL = 1;

    /** Specifies that the terminal connection is remote */
    final public static int CISCO_SELECTEDREMOTE = 2;
}
