/*
 * Wraps a CTI line as an intercom-capable address. Target changes and all the getters delegate to
 * that line, while connectIntercom builds a new call through the provider and connects it. The
 * line field is the only state added here; it is set at construction and can be replaced through
 * setLine or updateLine, and each delegating method uses whichever line is current. The
 * target-changing methods and connectIntercom check the provider state before doing work. They
 * turn failures into JTAPI exceptions through ExHandler.logAndThrow, mapping a few CTI result
 * codes to specific types and the rest to PlatformExceptionImpl.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.implementation.Provider;
import com.cisco.jtapi.extensions.CiscoIntercomAddress;

import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;

/**
 * Intercom address: lets the intercom target of the underlying line be set,
 * reset and queried, and an intercom call be connected.
 */
public class CiscoIntercomAddressImpl extends IntraProviderAddress implements CiscoIntercomAddress {

    // the CTI line behind this address
    private com.cisco.cti.client.ICCNLine line;

    /**
     * The address string, name and provider go to the superclass, and the line is stored as given
     * without a null check. A null line makes each delegating method below throw
     * NullPointerException.
     */
    public CiscoIntercomAddressImpl(String addressString, String name, ProviderImpl providerImpl,com.cisco.cti.client.ICCNLine line) {
        super(addressString,name,providerImpl);
        this.line = null;
        this.line = line;
    }

    /**
     * Replaces the line that all later target queries, target changes and intercom connects go
     * through.
     */
    final public void setLine(com.cisco.cti.client.ICCNLine line) {
        this.line=line;
    }

    // updateLine() allows the line to be updated.
    public final void updateLine(com.cisco.cti.client.ICCNLine line) {
	setLine(line);
    }

    /**
     * The target number and both labels pass unchanged to the line, after the provider state has
     * been checked.
     */
    final public void setIntercomTarget(String targetNumber, String asciiLabel,
	String unicodeLabel) throws InvalidPartyException, InvalidStateException {
	provider.assertValidState();
        try {
            line.setIntercomInfo(targetNumber, asciiLabel, unicodeLabel);
        } catch (Exception e) {
            ((Provider)provider.getCcnProvider()).logApplicationException(e);
            if(e instanceof com.cisco.cti.client.CCNException) {
                // The CTI result code chooses the exception. One code means the target number is
                // outside the intercom group and becomes InvalidPartyExceptionImpl, and another
                // means a target is already set and becomes InvalidStateExceptionImpl.
                int err = ((com.cisco.cti.client.CCNException)e).getHResult();
                switch(err) {
                     case -1932787492 : 
                        ExHandler.logAndThrow(this,new InvalidPartyExceptionImpl(0,
                                "TargetDN is not part of intercom group ", err));
                    case -1932787493:
                        ExHandler.logAndThrow(this,new InvalidStateExceptionImpl(this, 
                            4, 0, "Intercom Target is alreay set"));
                        break;
                     default: 
                        break;            
                }
                // Codes not matched by the switch end here as a PlatformExceptionImpl that keeps
                // the raw code.
                ExHandler.logAndThrow(this, new PlatformExceptionImpl("CCNException not handled:" +
                                                e, err));
            } else {
                ExHandler.logAndThrow(this,new PlatformExceptionImpl("Exception other than CCNException: "+e));
            }
        }        

    }

    /**
     * Clears the line's intercom target with the same state check and error translation as
     * setIntercomTarget, except that the exception is not passed to the provider's application log
     * first.
     */
    public final void resetIntercomTarget() throws InvalidPartyException,
    InvalidStateException {
	provider.assertValidState();
        try {
            line.resetIntercomTarget();
        } catch (Exception e) {
            if(e instanceof com.cisco.cti.client.CCNException) {
                int err = ((com.cisco.cti.client.CCNException)e).getHResult();
                switch(err) {
                     case -1932787492 : 
                        ExHandler.logAndThrow(this,new InvalidPartyExceptionImpl(0,
                                                "TargetDN is not part of intercom group ", err));
                    case -1932787493:
                        ExHandler.logAndThrow(this,new InvalidStateExceptionImpl(this, 
                            4, 0, "Intercom Target is alreay set"));
                        break;
                     default: 
                        break;            
                }
                ExHandler.logAndThrow(this, new PlatformExceptionImpl("CCNException not handled:" +
                                                e, err));
            } else {
                ExHandler.logAndThrow(this,new PlatformExceptionImpl("Exception other than CCNException: "+e));
            }
        }
    }

    /**
     * The queries need no provider state check and read from the current line, so they reflect
     * whatever that line reports at the time of the call.
     */
    public final boolean isIntercomTargetSet() {
        return  line.isIntercomTargetSet();
    }

    public final String getIntercomTargetNumber() {
        return line.getIntercomTargetNumber();
    }

    public final String getIntercomTargetAsciiLabel() {
        return line.getIntercomTargetAsciiLabel();
    }

    public final String getIntercomTargetUnicodeLabel() {
        return line.getIntercomTargetUnicodeLabel();
    }

    // Get default Intercom Target Line
    public final String getDefaultIntercomTargetNumber() {
        return line.getDefaultIntercomTargetNumber();
    }

    public final String getDefaultIntercomTargetAsciiLabel() {
        return line.getDefaultIntercomTargetAsciiLabel();
    }

    public final String getDefaultIntercomTargetUnicodeLabel() {
        return line.getDefaultIntercomTargetUnicodeLabel();
    }


    public final Connection[] connectIntercom(	Terminal terminal,
					 	String targetDn
					)
        throws
	    ResourceUnavailableException,
	    InvalidPartyException,
	    InvalidArgumentException,
	    InvalidStateException,
	    PrivilegeViolationException {
        // Holds the connections returned by call.connect, which become the result.
        Connection[] cs = null;
        
	if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
	   ProviderImpl.traceModule.traceJtapiImpl("["+this+"]Request: ConnectIntercom " +
			      "IntercomTarget = "+targetDn);
	}

	// The address must belong to the given terminal, as looked up through getTerminal on the
	// current line. This check runs before the provider state check.
	if (!this.getTerminal(line).equals(terminal)) {
	    throw new InvalidArgumentException(
		this+" is not on this terminal "+terminal);
	}
	provider.assertValidState();
        CallImpl call=null;

        try { 
            // The provider's CTI layer creates a new global call ID, and the call factory turns it
            // into a call. That call then connects this address on the terminal to the target
            // number.
            CCNGlobalCallID globalCallID =provider.getCcnProvider().CreateGlobalCallID();
            call=provider.getCallFactory().createCall(globalCallID);
            cs=call.connect(terminal,this,targetDn);
        } catch (Exception e) {	
	  // Exceptions that are already JTAPI implementation types go through ExHandler with their own
	  // type and message.
	  if(e instanceof PrivilegeViolationExceptionImpl)
	      ExHandler.logAndThrow(this,(PrivilegeViolationExceptionImpl)e);
	  else if(e instanceof ResourceUnavailableExceptionImpl)
	      ExHandler.logAndThrow(this,(ResourceUnavailableExceptionImpl)e);
	  else if(e instanceof InvalidStateExceptionImpl)
	      ExHandler.logAndThrow(this,(InvalidStateExceptionImpl)e);
	  else if(e instanceof InvalidPartyExceptionImpl)
	      ExHandler.logAndThrow(this,(InvalidPartyExceptionImpl)e);
	  else if(e instanceof InvalidArgumentExceptionImpl)
	      ExHandler.logAndThrow(this,(InvalidArgumentExceptionImpl)e);
	  else if(e instanceof com.cisco.cti.client.CCNException) {
                // One CTI code, reported when an intercom speed dial is already configured,
                // becomes InvalidArgumentExceptionImpl. Other CTI codes and any remaining
                // exceptions become PlatformExceptionImpl.
                int err = ((com.cisco.cti.client.CCNException)e).getHResult();
                switch(err) {
                    case -1932787475: 
                        ExHandler.logAndThrow(this, new InvalidArgumentExceptionImpl(
                                "Intercom Speeddial already configured ", err));
                        break;
                    default:
                        break;
                }
                ExHandler.logAndThrow(this,new PlatformExceptionImpl("connect Intercom request failed with cause :"+e,err));
          } else
	      ExHandler.logAndThrow(this,new PlatformExceptionImpl("connect Intercom request failed with cause : "+e));
	}
        
        return cs;
    }
}
