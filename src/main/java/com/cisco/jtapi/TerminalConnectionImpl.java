/*
 * Tracks one terminal's part in one connection of a call: a JTAPI TerminalConnection with
 * call-control and media extensions. It keeps two state machines. transitionState drives the core
 * state and transitionCallControlState drives the call-control state, both fed by events for the
 * ICCNCall objects gathered in calls. heldCall is the one call that events must match and that
 * requests are sent to. answer, hold, unhold and generateDtmf send their request to heldCall, then
 * wait on a Condition that the matching transition sets, that the post-condition timeout ends, or
 * that a final drop interrupts. The constructor links this object into its connection, terminal
 * and call, and the last DROPPED event unlinks it again.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallAttributeInfo;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.CountedCondition;
import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoIntercomAddress;
import com.cisco.jtapi.extensions.CiscoMonitorInitiatorInfo;
import com.cisco.jtapi.extensions.CiscoMonitorTargetInfo;
import com.cisco.jtapi.extensions.CiscoRecorderInfo;
import com.cisco.jtapi.extensions.CiscoTerminalConnection;

import java.net.URL;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.capabilities.TerminalConnectionCapabilities;
import javax.telephony.media.MediaTerminalConnection;

/**
* Implements a Cisco Terminal Connection interface.
*/

public final class TerminalConnectionImpl extends ObjectContainerImpl
                        implements CiscoTerminalConnection,
                            MediaTerminalConnection
{
    /**
     * Provider used for request tracing, assertValidState checks and capability lookups; it also
     * supplies the post-condition timeout read once in the constructor.
     */
    ProviderImpl            provider;

    /**
     * Every ICCNCall attached to this terminal connection, without duplicates. Its size decides
     * whether a DROPPED event ends the terminal connection or only moves it to PASSIVE or BRIDGED.
     */
    VectorLight             calls = new VectorLight();
    /**
     * The ICCNCall that state events must match in isCurrentCall and that every request is sent
     * to; while it is null, events for any call are accepted.
     */
    ICCNCall          heldCall = null;
    TerminalImpl            terminal;
    ConnectionImpl          connection;
    /**
     * Core JTAPI state; starts IDLE and is changed through transitionState or by the second
     * constructor.
     */
    int                     state = javax.telephony.TerminalConnection.IDLE;
    /**
     * Call-control state; starts IDLE, is changed by transitionCallControlState, and is the state
     * shown by toString.
     */
    int                     callControlState = 
                                javax.telephony.callcontrol.CallControlTerminalConnection.IDLE;
    /**
     * Exists only while answer() is waiting. An ACTIVE transition or releaseAnswerThread sets it,
     * and the final drop interrupts it.
     */
    Condition              activeSemaphore;
    /**
     * Signalled when a DROPPED call-control event arrives while it is non-null, whether or not the
     * event's call is heldCall.
     */
    Condition              dropSemaphore;
    /**
     * Both pending flags are cleared by hold() once heldCall.Hold() returns without an exception.
     */
    boolean                 intercomTalkBackPending;
    boolean                 dtmfPending;

    /**
     * Exists only while hold() is waiting; a HELD transition sets it and the final drop interrupts
     * it.
     */
    Condition              heldSemaphore;
    /**
     * Exists only while unhold() is waiting; a TALKING transition sets it and the final drop
     * interrupts it.
     */
    Condition              talkingSemaphore;

    /**
     * Stored by setDtmfDetection and read through isDtmfDetection; no request is sent when it
     * changes.
     */
    boolean                dtmfDetection= true;

    /**
     * Upper bound for each post-condition wait in answer, hold, unhold and generateDtmf, copied
     * from the provider at construction.
     */
    private long         postConditionTimeoutMillis;
    /**
     * Only ever set to true here, by releaseAnswerThread.
     */
    boolean                 answerThreadReleased= false;
    /**
     * Cleared when a drop leaves other calls attached and the call-control state falls back to
     * BRIDGED.
     */
    boolean                 validStateAsserted= false;

    /**
    * Cached recorder info of this terminal connection.
    */
    CiscoRecorderInfoImpl   recorderInfo = null;
    
    /**
     * Describes who initiated a monitor session, by address, device and ID
     */
    CiscoMonitorInitiatorInfoImpl monitorInitiatorInfo = null;

    /**
     * Describes who is being monitored in a monitor session, by address, device and ID
     */
    CiscoMonitorTargetInfoImpl monitorTargetInfo = null;

    /**
     * Registration order matters. The connection and terminal get this object first, then
     * attachCall makes cm the held call (heldCall is still null), then the terminal maps the call
     * to this object, and only then is the call told a terminal connection was added, so it is
     * fully linked when that notice goes out.
     */
    TerminalConnectionImpl(ProviderImpl p, Connection c, Terminal t, ICCNCall cm)
    {
        provider= p;
        postConditionTimeoutMillis = p.getJtapiPostConditionTimeoutMillis();
        
        // Both casts, and the CallImpl casts below, fail with ClassCastException if other
        // Connection, Terminal or Call implementations are passed in.
        connection= (ConnectionImpl) c;
        terminal= (TerminalImpl) t;
            
        connection.addTerminalConnection(this);
        terminal.addTerminalConnection(this);
        attachCall(cm);
        // This mapping is removed again by removeConnectionForCall when the last ICCNCall drops.
        terminal.putConnectionForCall((CallImpl) c.getCall(), this);
        ((CallImpl) c.getCall()).attachObservers(this);
        ((CallImpl) c.getCall()).attachObservers((Object) t);
        ((CallImpl) c.getCall()).notifyTerminalConnectionAdded(this);
    }

    /**
     * Runs the full registration first and then overwrites the initial IDLE state; the given value
     * is not checked against the transition table.
     */
    TerminalConnectionImpl(ProviderImpl p, Connection c, Terminal t, ICCNCall o, int state)
    {
        this(p, c, t, o);
        this.state= state;
    }

    /**
     * An event matches when no call is held yet or it is for heldCall. Events for the other calls
     * in calls are therefore ignored by the state switches.
     */
    private final boolean isCurrentCall(ICCNCall o) {
        if (heldCall == null) {
            return true;
        }
        if (heldCall.equals(o)) {
            return true;
        }else {
           return false; 
        }
    }

    /**
     * Applies a core-state event and returns whether it was accepted. A target state is allowed
     * only from the listed predecessors. For example, ACTIVE to RINGING hits the break and returns
     * false, leaving state unchanged.
     */
    final boolean transitionState(int state, ICCNCall cm)
    {
            if(isCurrentCall(cm))
            {
                switch(state)
                {
                    case javax.telephony.TerminalConnection.RINGING:
                        // RINGING is allowed only from IDLE, PASSIVE or UNKNOWN, so a repeated
                        // RINGING event is rejected.
                        if((this.state == javax.telephony.TerminalConnection.IDLE) ||
                            (this.state == javax.telephony.TerminalConnection.PASSIVE) ||
                            (this.state == javax.telephony.TerminalConnection.UNKNOWN))
                        {
                            this.state= state;
                            return true;
                        }
                        break;

                    case javax.telephony.TerminalConnection.PASSIVE:
                        // ACTIVE may drop back to PASSIVE, which is how a terminal leaves the talk
                        // path without leaving the call.
                        if((this.state == javax.telephony.TerminalConnection.IDLE) ||
                            (this.state == javax.telephony.TerminalConnection.RINGING) ||
                            (this.state == javax.telephony.TerminalConnection.ACTIVE) ||
                            (this.state == javax.telephony.TerminalConnection.UNKNOWN))
                        {
                            this.state= state;
                            return true;
                        }
                        break;

                    case javax.telephony.TerminalConnection.ACTIVE:
                        if((this.state == javax.telephony.TerminalConnection.IDLE) ||
                            (this.state == javax.telephony.TerminalConnection.RINGING) ||
                            (this.state == javax.telephony.TerminalConnection.PASSIVE) ||
                            (this.state == javax.telephony.TerminalConnection.UNKNOWN))
                        {
                            this.state= state;
                            // Wakes answer() if it is waiting; no effect when no answer is in
                            // progress.
                            if(activeSemaphore != null)
                            activeSemaphore.set();
                            return true;
                        }
                        break;

                    case javax.telephony.TerminalConnection.DROPPED:
                        // With several calls attached, a drop of one does not end this terminal
                        // connection. Example: calls holds A and B, A drops and B is not
                        // remote-in-use, so hasOtherActiveCall(A) is true and false is returned
                        // with state unchanged.
                        if(calls.size() > 1) {
                            if(cm.isRemoteInUse() || hasOtherActiveCall(cm)) {
                               return false;
                            }
                            // No other local call remains, so the terminal stays on the connection
                            // as PASSIVE instead of DROPPED.
                            this.state= javax.telephony.TerminalConnection.PASSIVE;
                            return true;
                        }
                        else {
                            // One call, or none: the state really becomes DROPPED. The call itself
                            // is removed from calls only in transitionCallControlState.
                            this.state= state;
                            return true;
                        }

                    case javax.telephony.TerminalConnection.UNKNOWN:
                        // UNKNOWN is accepted from any state.
                        this.state= state;
                            return true;
                }
            }

        // Reached for events of non-current calls, for transitions not allowed, and for states
        // with no case.
        return false;
    }


    /**
     * Applies a call control state change reported for a CCN call.
     *
     * @param state      the new call control state of the TerminalConnection
     * @param cm         the CCN call the change was reported for
     * @return           true if the state was changed
     */
    final boolean  transitionCallControlState(int state, ICCNCall cm)
    {
        // A non-matching call skips the switch, but a DROPPED event is still handled after it, so
        // a drop of any attached ICCNCall removes that call.
        if(isCurrentCall(cm))
        {
            switch(state)
            {
                case javax.telephony.callcontrol.CallControlTerminalConnection.RINGING:
                    // RINGING is allowed only from IDLE, BRIDGED or UNKNOWN.
                    if((callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.IDLE) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.BRIDGED) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.UNKNOWN))
                    {
                        callControlState= state;
                        return true;
                    }
                    break;

                case javax.telephony.callcontrol.CallControlTerminalConnection.TALKING:
                    if((callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.BRIDGED) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.HELD) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.IDLE) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.RINGING) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.UNKNOWN) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.INUSE))
                    {
                        callControlState= state;

                        // Lets a waiting unhold() finish before the terminal bookkeeping below
                        // runs.
                        if(talkingSemaphore != null)
                        talkingSemaphore.set();

                        // Makes this call and terminal connection the terminal's current ones and
                        // takes them off its held lists, the mirror of the HELD branch below.
                        terminal.setCurrentCall(((CallImpl) connection.getCall()));
                        terminal.setActiveConnection(this);
                        terminal.removeHeldCall(((CallImpl) connection.getCall()));
                        terminal.removeHeldTermConn(this);

                        return true;
                    }
                    break;

                case javax.telephony.callcontrol.CallControlTerminalConnection.HELD:
                    if((callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.TALKING) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.IDLE) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.RINGING) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.BRIDGED) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.INUSE) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.UNKNOWN))
                    {
                        callControlState= state;

                        // Lets a waiting hold() finish.
                        if(heldSemaphore != null)
                        heldSemaphore.set();

                        // Records this call as the terminal's last and held call; the TALKING
                        // branch and the final drop undo the held entries.
                        terminal.setLastCall(((CallImpl) connection.getCall()));
                        terminal.setLastTermConn(this);
                        terminal.addHeldCall(((CallImpl) connection.getCall()));
                        terminal.addHeldTermConn(this);

                        return true;
                    }
                    break;

                case javax.telephony.callcontrol.CallControlTerminalConnection.BRIDGED:
                    if((callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.TALKING) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.HELD) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.IDLE) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.RINGING) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.INUSE) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.UNKNOWN))
                    {
                        // BRIDGED and INUSE are plain state changes with no semaphore or terminal
                        // bookkeeping.
                        callControlState= state;
                        return true;
                    }
                    break;

                case javax.telephony.callcontrol.CallControlTerminalConnection.INUSE:
                    if((callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.TALKING) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.HELD) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.IDLE) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.RINGING) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.BRIDGED) ||
                       (callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.UNKNOWN))
                    {
                        callControlState= state;
                        return true;
                    }
                    break;

                case javax.telephony.callcontrol.CallControlTerminalConnection.DROPPED:
                    // DROPPED only signals dropSemaphore here and then breaks out of the switch to
                    // the shared drop handling; callControlState is not changed in this branch.
                    if(dropSemaphore != null) {                     
                        dropSemaphore.set();                    
                    }            
                   break;                       

                case javax.telephony.callcontrol.CallControlTerminalConnection.UNKNOWN:
                    // UNKNOWN is accepted from any call-control state.
                    callControlState= state;

                    return true;
            }
        }

        // Reached for every DROPPED event, whether or not the event's call matched heldCall.
        if(state == javax.telephony.callcontrol.CallControlTerminalConnection.DROPPED) {
            
            // Removing the call may move heldCall to the first remaining call, or to null when
            // none remain.
            removeCall(cm);
             
            if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            {
                    ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("{ CcnCall=").append(cm).
                          append(" TerminalConnection=").append(this).
                          append(" :removing CCNCall to from TermConn").
                          append(" ccnCallsVectorSize=").append(calls.size()).
                          append("}").toString());
            }
            
            // The last attached call is gone, so this terminal connection ends and is unlinked
            // from everything the constructor linked it to.
            if(calls.isEmpty())
            {
                // DROPPED is stored before unlinking, so the object reads as DROPPED during the
                // removals below.
                this.callControlState= state;
                                
                // Undoes the constructor's addTerminalConnection calls. This must happen before
                // isLastConnectionForCall, which would otherwise count this object itself.
                connection.removeTerminalConnection(this);
                terminal.removeTerminalConnection(this);
                
                // The terminal has no other terminal connection on this call.
                if (isLastConnectionForCall(connection,terminal)) {
                    ((CallImpl) connection.getCall()).addCallLeg(terminal);
                }

                // Each terminal reference is cleared only when it points at this call or this
                // object, so references to the terminal's other calls survive.
                if((terminal.getLastCall() != null) && (terminal.getLastCall().equals(connection.getCall())))
                terminal.setLastCall((CallImpl) null);

                if((terminal.getLastTermConn() != null) && (terminal.getLastTermConn().equals(this)))
                terminal.setLastTermConn((TerminalConnection) null);

                if((terminal.getCurrentCall() != null) && (terminal.getCurrentCall().equals(connection.getCall())))
                terminal.setCurrentCall((CallImpl) null);

                if((terminal.getActiveConnection() != null) && (terminal.getActiveConnection().equals(this)))
                terminal.setActiveConnection((TerminalConnection) null);

                    /*    This will interrupt any thread waiting inside any request  */
        
                    if(heldSemaphore != null)
                    {
                        // Interrupting instead of setting wakes threads in hold, unhold or answer
                        // without signalling success. Each failure is only traced, so teardown
                        // always reaches the terminal cleanup below.
                        try {
                          heldSemaphore.interrupt();
                        }
                        catch(Exception e) {
                            if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                            {
                                ProviderImpl.traceModule.traceJtapiImpl(
                                new StringBuffer().append("[").append(this).
                                append("]Exception when interrupting tcHeldSemaphore").
                                append(" ex=").append(e).toString());
                            }    
                        }    
                    }    
                        
                    if(talkingSemaphore != null)
                    {
                        try {    
                            talkingSemaphore.interrupt();
                        }
                        catch(Exception e) {    
                            if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                            {
                                ProviderImpl.traceModule.traceJtapiImpl(
                                new StringBuffer().append("[").append(this).
                                append("]Exception when interrupting tcTalkingSemaphore").
                                append(" e=").append(e).toString());
                            }    
                        }    
                    }    
                        
                    if(activeSemaphore != null)
                    {
                        try {    
                            activeSemaphore.interrupt();
                        }
                        catch(Exception e) {    
                            if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                            {
                                ProviderImpl.traceModule.traceJtapiImpl(
                                new StringBuffer().append("[").append(this).
                                append("]Exception when interrupting tcActiveSemaphore").
                                append(" e=").append(e).toString());
                            }    
                        }    
                    }    

                // Removes the call mapping added by putConnectionForCall in the constructor, plus
                // any held-list entries left by a HELD transition.
                terminal.removeConnectionForCall((CallImpl) connection.getCall());
                terminal.removeHeldCall(((CallImpl) connection.getCall()));
                terminal.removeHeldTermConn(this);
                return true;
            }
            else
            {
                // Other calls remain. This uses the same rule as the DROPPED case of
                // transitionState: no change when the dropped call is remote-in-use or another
                // local call is still active.
                if(cm.isRemoteInUse() || hasOtherActiveCall(cm)) {
                   return false;
                }                
                // Otherwise the terminal stays on the call as BRIDGED, and validStateAsserted is
                // cleared.
                this.callControlState= javax.telephony.callcontrol.CallControlTerminalConnection.BRIDGED;
                setAssertValidState(false);
                return true;
            }
        }
        // Reached for any non-DROPPED event that was not accepted by the switch.
        return false;
    }
    /**
     * Returns whether the terminal has no terminal connection on the call
     * of the passed in connection.
     */
    
    private final boolean isLastConnectionForCall(ConnectionImpl connection1,Terminal terminal1)
    { 
        // Counts the terminal's remaining terminal connections whose call equals connection1's
        // call; terminal connections without a call are skipped.
        int count=0;
        TerminalConnection[] termConnArray =terminal1.getTerminalConnections();
        // No terminal connections at all means none can be on the call.
        if ((termConnArray == null) || (termConnArray.length == 0))
            return true;
        for(int i=0;i<termConnArray.length;i++){
               if((termConnArray[i].getConnection().getCall()!=null)
                    && termConnArray[i].getConnection().getCall().equals(connection1.getCall())){
                  count++;
                }
       }
       // Example: the terminal still has terminal connections on calls A and B and connection1 is
       // on A, so count is 1 and false is returned.
       if(count > 0) {
           return false;
           
       }
       else{
           return true;
       }                         
           
    }

    /**
     * Written by transitionCallControlState when a drop leaves the connection BRIDGED.
     */
    final void setAssertValidState(boolean value) {
        validStateAsserted = value;
    }

    /**
     * Removes cm. If cm was the held call, the first remaining call takes its place, or heldCall
     * becomes null. Example: calls [A, B] with A held; removing A leaves [B] with B held.
     */
    final void removeCall(ICCNCall cm) {
        calls.removeElement(cm);
        if(heldCall != null && heldCall.equals(cm)) {
            heldCall = null;
            if(!calls.isEmpty()) {
                heldCall = (ICCNCall)calls.firstElement();
            }
        }
    }

    /**
     * True when some attached call other than cm is non-null and not remote-in-use. Example: calls
     * [A, B], B remote-in-use: hasOtherActiveCall(A) is false.
     */
    final boolean hasOtherActiveCall(ICCNCall cm) {
        Iterator it = calls.elements();
        ICCNCall c = null;
        while(it.hasMoreElements()) {
            c = (ICCNCall)it.nextElement();
            if(c != null && !c.equals(cm) && !c.isRemoteInUse()) {
                return true;
            }
        }
        return false;
    }


    final ICCNCall getHeldCall() {
            return heldCall;
    }
    
    public final int getNumOfCCNCalls() {
        return calls.size();
    }
    /**
     * Unlike attachCall, this always makes cm the held call; the list still gets no duplicate
     * entry.
     */
    final void addCall(ICCNCall cm) {
            heldCall = cm;
            if(!calls.contains(cm)) {
                calls.addElement(cm);
                ProviderImpl.traceModule.traceJtapi(new StringBuffer().append("Adding CCNCall ").append(cm).
                              append(" to TermConn:").append(this).toString());
            }        
    }

    final void attachCall(ICCNCall cm) {
        // cm becomes the held call only when none is held yet, or when cm is local and the current
        // held call is remote-in-use. Example: held call remote-in-use and cm local, so cm takes
        // over; held call local, so it is kept.
        if((!cm.isRemoteInUse() && heldCall != null && heldCall.isRemoteInUse()) || heldCall == null) {
            heldCall = cm;
        }
        if(!calls.contains(cm)) {
            calls.addElement(cm);
            ProviderImpl.traceModule.traceJtapi(new StringBuffer().append("Adding CCNCall ").append(cm).
                          append(" to TermConn:").append(this).toString());
        }    
    }

    /**
     * Precondition for answer(): true only in the core RINGING state.
     */
    final boolean  isInCallState()
    {
        if(state == javax.telephony.TerminalConnection.RINGING)
        return true;

        else
        return false;
    }

    /**
     * Precondition for hold(): true only in call-control TALKING.
     */
    final boolean  isTalking()
    {
        if(callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.TALKING)
        return true;

        else
        return false;
    }

    /**
     * Precondition for unhold(): true only in call-control HELD.
     */
    final boolean  isHeld()
    {
        if(callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.HELD)
        return true;

        else
        return false;
    }

    public final int getState()
    {
        return state;
    }

    public final Terminal getTerminal()
    {
        return terminal;
    }

    public final Connection getConnection()
    {
        return connection;
    }

    /**
     * Answers a ringing terminal connection by sending Answer to heldCall and waiting for the
     * ACTIVE transition. It returns when that transition happens, when releaseAnswerThread is
     * called, when the wait is interrupted by a final drop, or when the timeout ends.
     */
    public final void answer() throws
        PrivilegeViolationException,
        ResourceUnavailableException,
        MethodNotSupportedException,
        InvalidStateException
    {
        if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        provider.traceRequest(new StringBuffer().append("[").append(this).append("]Request: answer()").toString());

        // Checked before the state test, so a failed provider check is raised before any
        // precondition exception.
        provider.assertValidState();

        if(isInCallState() == true)
        {
            try
            {
                    // The Condition is created before Answer is sent, because transitionState
                    // signals it only while it is non-null; an ACTIVE event that arrives during
                    // the request is therefore not lost.
                    activeSemaphore= new Condition();

                    try {
                        heldCall.Answer("",0);
                    }

                    catch(Exception e)
                    {
                        // Three listed result codes become an InvalidStateException and one
                        // becomes a PlatformException. Any other CCNException, or any other
                        // exception, is reported as a PlatformException.
                        if (e instanceof CCNException)
                        {
                            int hResult = ((CCNException)e).getHResult();

                            switch(hResult)
                            {
                                case -1932787708:
                                case -1932787703:
                                case -1932787702:
                                    ExHandler.logAndThrow(this, 
                                        new InvalidStateExceptionImpl(this,
                                                5,
                                                getState(), "TerminalConnection state not valid to be answered. ",hResult));

                                case -1932787555: 
                                    ExHandler.logAndThrow(this, 
                                        new PlatformExceptionImpl("Operation Not Allowed. ",hResult));
                                    break;
                            }

                            ExHandler.logAndThrow(this, new PlatformExceptionImpl("CCNException not handled: " + e,hResult));
                        }    
                        else
                        {
                            ExHandler.logAndThrow(this, 
                                    new PlatformExceptionImpl("Exception other than CCNException: " + e));
                        }    

                    }

                    // Wait until the terminal connection becomes active or the wait is released.
            
                    activeSemaphore.waitTrue(postConditionTimeoutMillis);
                    
                    // An interrupt from a final drop ends answer() quietly with a trace. A timeout
                    // with no interrupt also falls through, so answer() returns normally in both
                    // cases.
                    if(!activeSemaphore.test() && activeSemaphore.interrupted())
                    {
                        if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                        ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("[").append(this).
                                              append("] tcAvtiveSemaphore interrupted in answer and returning for").
                                              append(terminal.getName()).toString());
    
                        return;
                    }    

            }
            finally {
                // Cleared in every exit path so that later ACTIVE transitions and
                // releaseAnswerThread do not signal a Condition that nobody waits on.
                activeSemaphore= null;
            }
        }

        else
        ExHandler.logAndThrow(this,
            new InvalidStateExceptionImpl(this,
            5,
            state, "Request did not meet pre-conditions."));
    }

    /**
     * Lets a thread stuck in answer() continue without a state change; with no answer in progress
     * only the flag is set.
     */
    public final void releaseAnswerThread() {
        answerThreadReleased= true;
        if(activeSemaphore != null)
        activeSemaphore.set();
    }    

    /**
     * Builds a new capabilities object on every call.
     */
    public final TerminalConnectionCapabilities getCapabilities()
    {
        return new TermConnCapabilitiesImpl(this);
    }


    /**
     * Both arguments are ignored; the result equals getCapabilities().
     */
    public final TerminalConnectionCapabilities getTerminalConnectionCapabilities(
    		Terminal terminal, 
    		Address address)
    {
    	return getCapabilities();
    }

    public final int getCallControlState()
    {
        return callControlState;
    }

    /**
     * Puts a talking terminal connection on hold by sending Hold to heldCall and waiting for the
     * HELD transition.
     */
    public final void hold() throws InvalidStateException, MethodNotSupportedException,
        PrivilegeViolationException, ResourceUnavailableException
    {
        if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        provider.traceRequest(new StringBuffer().append("[").append(this).append("]Request: hold()").toString());

        provider.assertValidState();

        if(isTalking() == true)
        {
            try
            {
                    // Created before Hold is sent, so a HELD event that arrives during the request
                    // still sets it.
                    heldSemaphore= new Condition();

                    try
                    {
                        heldCall.Hold();
                        // Reached only if Hold returned without throwing.
                        intercomTalkBackPending=false;
                        dtmfPending=false;
                    }

                    catch(Exception e)
                    {
                        if (e instanceof CCNException)
                        {
                            int hResult = ((CCNException)e).getHResult();

                            switch(hResult)
                            {
                                // This result code also removes the connection from the call
                                // before the InvalidStateException is reported.
                                case -1932787708:
                                    connection.removeFromCall();
                                    ExHandler.logAndThrow(this,
                                        new InvalidStateExceptionImpl(this,
                                                2,
                                                getState(), "Illegal Handle.",hResult));

                                // These three codes are reported as ResourceUnavailableException
                                // with cause UNKNOWN.
                                case -1932787707:
                                case -1932787704:
                                case -1932787697:
                                    ExHandler.logAndThrow(this,new ResourceUnavailableExceptionImpl(ResourceUnavailableException.UNKNOWN, 
                                                                    "Unable to hold call. ", hResult));

                                case -1932787703:
                                    ExHandler.logAndThrow(this,
                                            new InvalidStateExceptionImpl(this,
                                                2,
                                                91,
                                                "Connection at the other end is not in a valid state. ",hResult));
                                    break;
                            }

                            ExHandler.logAndThrow(this, new PlatformExceptionImpl("CCNException not handled: " + e,hResult));
                        }    
                        else
                        {
                            ExHandler.logAndThrow(this, new PlatformExceptionImpl("Exception other than CCNException: " + e));
                        }    
                    }
    
                    heldSemaphore.waitTrue(postConditionTimeoutMillis);
    
                    // When interrupted, a cause other than CountedCondition.INITIAL_CAUSE is
                    // reported as a PlatformException; otherwise hold() returns. A plain timeout
                    // with no interrupt also returns normally.
                    if(!heldSemaphore.test() && heldSemaphore.interrupted())
                    {
                        if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
                        ProviderImpl.traceModule.traceJtapiImpl(new StringBuffer().append("[").append(this).append("]tcHeldSemaphore is interrupted ").toString());
        
                        if(heldSemaphore.getCause() != CountedCondition.INITIAL_CAUSE)
                        {
                            ExHandler.logAndThrow(this,
                                new PlatformExceptionImpl("Could not meet post conditions of hold()"));
                        }    

                        return;
                    }    
            }

            finally {
                // Cleared on every exit so later HELD transitions and the drop teardown see no
                // stale Condition.
                heldSemaphore= null;
            }
        }

        else
        ExHandler.logAndThrow(this,
            new InvalidStateExceptionImpl(this,
                    5,
                    callControlState, "Request did not meet pre-conditions."));
    }



    /**
     * Retrieves a held terminal connection by sending Retrieve to heldCall and waiting for the
     * TALKING transition.
     */
    public final void unhold() throws
        InvalidStateException,
        MethodNotSupportedException,
        PrivilegeViolationException,
        ResourceUnavailableException
    {
        if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        provider.traceRequest(new StringBuffer().append("[").append(this).append("]Request: unhold()").toString());

        provider.assertValidState();

        if(isHeld() == true)
        {
            try
            {
                    // Created before Retrieve is sent, so a TALKING event that arrives during the
                    // request still sets it.
                    talkingSemaphore= new Condition();

                    try
                    {
                        heldCall.Retrieve();
                    }
                    catch(Exception e) {
                    	if (e instanceof CCNException)
                        {
                            int hResult = ((CCNException)e).getHResult();

                            switch(hResult)
                            {
                                // As in hold(), this code also removes the connection from the
                                // call before the exception is reported.
                                case -1932787708:
                                    connection.removeFromCall();
                                    ExHandler.logAndThrow(this,
                                        new InvalidStateExceptionImpl(this,
                                                2,
                                                getState(), "Illegal Handle. ",hResult));

                                case -1932787707:
                                case -1932787704:
                                case -1932787695:
                                    ExHandler.logAndThrow(this,
                                        new ResourceUnavailableExceptionImpl(ResourceUnavailableException.UNKNOWN,
                                            "Unable to retrieve call. ",hResult));

                                case -1932787703:
                                    ExHandler.logAndThrow(this,
                                        new InvalidStateExceptionImpl(this,
                                            5,
                                            getCallControlState(), "TerminalConnection state not valid to be unheld. ",hResult));
                                    break;
                            }
                            ExHandler.logAndThrow(this, new PlatformExceptionImpl("CCNException not handled: " + e,hResult));
                        }    
                        else
                        {
                            ExHandler.logAndThrow(this, 
                                new PlatformExceptionImpl("Exception other than CCNException: " + e));
                        }    
                    }
    
                    talkingSemaphore.waitTrue(postConditionTimeoutMillis);
    
                    // Unlike hold(), any unmet post-condition, whether a timeout or an interrupt
                    // from a drop, is reported as a PlatformException.
                    if(!talkingSemaphore.test())
                    {
                        ExHandler.logAndThrow(this,
                                new PlatformExceptionImpl("Could not meet post conditions of tc.unhold()"));
                        return;
                    }    
            }
            finally {
                talkingSemaphore= null;
            }
        }

        else
        ExHandler.logAndThrow(this,
            new InvalidStateExceptionImpl(this,
            5,
            callControlState, "Request did not meet pre-conditions."));
    }

    /**
     * Precondition is core PASSIVE together with call-control BRIDGED. Only intercom addresses are
     * supported: they send IntercomTalkBackRequest to heldCall and do not wait for any state
     * change. Other addresses get MethodNotSupportedException.
     */
    public final void join() throws
     InvalidStateException,
        MethodNotSupportedException,
        PrivilegeViolationException,
        ResourceUnavailableException
    {
        if(!isJoinable()) {
            ExHandler.logAndThrow(this,
                    new InvalidStateExceptionImpl(this,
                        5,
                        getCallControlState(), "TerminalConnection state not valid to be held. ",0));
        }
        if(getConnection().getAddress() instanceof CiscoIntercomAddress) {
            try{
                getHeldCall().IntercomTalkBackRequest(); 
            }
            catch(Exception e)
            {
                if (e instanceof CCNException){
                
                    int hResult = ((CCNException)e).getHResult();
                    switch(hResult){

                    // This result code is reported as an InvalidStateException with state 0; other
                    // CCNException codes become a PlatformException.
                    case -1932787555:
                        ExHandler.logAndThrow(this,
                                new InvalidStateExceptionImpl(this,
                                        5,
                                        0,
                                        "Operation is not available in current state"));
                                        break;

                    }
                    ExHandler.logAndThrow(this,
                            new PlatformExceptionImpl("CCNException not handled:"+e,hResult));
                }
                else {
                    ExHandler.logAndThrow(this,
                            new PlatformExceptionImpl("Exception other than CCNException: " + e));
                }
            }
        
        }
        else {
            throw new MethodNotSupportedExceptionImpl("Unimplemented");
        }
    }
    /**
     * Example: PASSIVE with BRIDGED is joinable; PASSIVE with INUSE is not.
     */
    final boolean isJoinable() {
        if(javax.telephony.TerminalConnection.PASSIVE ==  getState() &&
                javax.telephony.callcontrol.CallControlTerminalConnection.BRIDGED == getCallControlState()) {
            return true;
        }
        return false;
    }

    /**
     * Always throws MethodNotSupportedException.
     */
    public final void leave() throws
     InvalidStateException,
        MethodNotSupportedException,
        PrivilegeViolationException,
        ResourceUnavailableException {
        throw new MethodNotSupportedExceptionImpl("Unimplemented");
    }

    /**
     * Returns the same constant whatever the call state.
     */
    public final int getMediaAvailability()
    {
        return 129;
    }

    /**
    @return      the state of the Media TerminalConnection
    */
    
    public final int getMediaState()
    {
        // 0 when no call is held or it is not recording, 2 while heldCall reports recording.
        // canStartRecording and canStopRecording test for exactly these two values.
        if (heldCall == null) {
            return 0;
        }
        if(heldCall.isRecording()) {
            return 2;
        }
        return 0;
    }

    /**
     * This method, and the URL, microphone and playback methods below, throw
     * MethodNotSupportedException without touching any state.
     */
    public final void useDefaultSpeaker() throws
        PrivilegeViolationException,
        ResourceUnavailableException,
        MethodNotSupportedException
    {
            throw new MethodNotSupportedExceptionImpl("Unimplemented");
    }

    public final void useRecordURL(URL url) throws
        PrivilegeViolationException,
        ResourceUnavailableException,
        MethodNotSupportedException
    {
            throw new MethodNotSupportedExceptionImpl("Unimplemented");
    }

    public final void useDefaultMicrophone() throws
        PrivilegeViolationException,
        ResourceUnavailableException,
        MethodNotSupportedException
    {
            throw new MethodNotSupportedExceptionImpl("Unimplemented");
    }

    public final void usePlayURL(URL url) throws
        PrivilegeViolationException,
        ResourceUnavailableException,
        MethodNotSupportedException
    {
            throw new MethodNotSupportedExceptionImpl("Unimplemented");
    }

    public final void startPlaying() throws
        MethodNotSupportedException,
        ResourceUnavailableException,
        InvalidStateException
    {
            throw new MethodNotSupportedExceptionImpl("Unimplemented");
    }


    /**
     * No-op, so it never fails, unlike startPlaying.
     */
    public final void stopPlaying()
    {
    }

    public final void startRecording() throws
        MethodNotSupportedException,
        ResourceUnavailableException,
        InvalidStateException
    {
        try
        {
            // The default start uses play tone direction 3. A privilege violation or an invalid
            // argument becomes a platform exception because this signature cannot declare it.
            startRecording(3);
        }
        catch(Exception e)
        {
            // ResourceUnavailableException, InvalidStateException and runtime exceptions are
            // rethrown unchanged, because this signature can declare or pass them.
            if( e instanceof PrivilegeViolationException)
            {
                ExHandler.logAndThrow(this, 
                        new PlatformExceptionImpl("No privileges to start recording " + e));
            } else if( e instanceof ResourceUnavailableException)
            {
                throw (ResourceUnavailableException) e;
            } else if( e instanceof InvalidStateException)
            {
                throw (InvalidStateException) e;
            } else if( e instanceof RuntimeException)
            {
                throw (RuntimeException) e;
            } else
            {
                ExHandler.logAndThrow(this,
                        new PlatformExceptionImpl("Could not start recording " + e));
            }
        }
    }


    final boolean isDtmfDetection()
    {
        return dtmfDetection;
    }

    /**
     * Only stores the flag; nothing is sent to the call or terminal.
     */
    public final void setDtmfDetection(boolean on)throws
        MethodNotSupportedException,
        ResourceUnavailableException,
        InvalidStateException
    {
        dtmfDetection= on;
    }


    /**
     * False when no call is held; otherwise whatever heldCall reports.
     */
    public final boolean getPrivacyStatus()
    {
        if(heldCall != null)
        return heldCall.isPrivacyOn();

        else
        return false;
    }


    /**
     * 0 when no call is held; otherwise heldCall's select status.
     */
    public final int getSelectStatus()
    {
        if(heldCall != null) {    
            return heldCall.getCallSelectStatus();    
        }
        else {
            return 0;
        }
    }
    
    /**
     * Plays DTMF digits on heldCall and waits for the call side to set the Condition stored in the
     * CallImpl's joinCondition. The terminal must be in service. An unmet post-condition is
     * reported as a PlatformException, and it carries the Condition's cause when the wait was
     * interrupted.
     */
    public final void generateDtmf (String digits) throws
        MethodNotSupportedException,
        ResourceUnavailableException,
        InvalidStateException
    {
        if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        {
            provider.traceRequest(new StringBuffer().append("[").append(this).
            append("]Request: generateDtmf(").append(digits).append(")").toString());
        }
    
        provider.assertValidState();
        
        Condition tempCondition = null;
    
        try {
            if(terminal.isInService()) {
                // Stored on the call before PlayDTMF is sent, so a completion that arrives during
                // the request is not missed.
                tempCondition = new Condition();
                ((CallImpl)connection.getCall()).joinCondition = tempCondition;
                try
                {
                    heldCall.PlayDTMF(digits,0,0);
                }
                catch(Exception e)
                {
                    if(e instanceof CCNException) {
                        int hResult = ((CCNException) e).getHResult();
                        switch(hResult) {
                        
                        // Clears the connection, then reports a ResourceUnavailableException whose
                        // text carries the result code in hex.
                        case -1932787708:
                            connection.removeFromCall();
                            ExHandler.logAndThrow(this,
                                new ResourceUnavailableExceptionImpl(ResourceUnavailableException.UNKNOWN,
                                    new StringBuffer().append("Illegal handle - clearing connection. (0x").
                                        append(Integer.toHexString(hResult)).append(")").toString()));
                            
                        case -1932787707:
                        case -1932787704:
                        case -1932787695:
                            ExHandler.logAndThrow(this,
                                new ResourceUnavailableExceptionImpl(ResourceUnavailableException.UNKNOWN,
                                    "Unable to retrieve call. ", hResult));

                        case -1932787703:
                            ExHandler.logAndThrow(this,
                                    new InvalidStateExceptionImpl(this,
                                        5,
                                        getCallControlState(), "TerminalConnection state not valid to be held. ",hResult));
                            break;
                        
                        }
                        ExHandler.logAndThrow(this, 
                                new PlatformExceptionImpl("CCNException not handled: " + e,hResult));
                    }
                    else {
                        ExHandler.logAndThrow(this,
                            new PlatformExceptionImpl("Exception other than CCNException: " + e));
                    }
                }
        
                tempCondition.waitTrue(postConditionTimeoutMillis);
        
                if(!tempCondition.test())
                {
                    // Only an interrupted wait supplies a cause; a plain timeout is reported
                    // without one.
                    if(tempCondition.interrupted())
                    {
                        int cause = tempCondition.getCause();
                        ExHandler.logAndThrow(this,
                            new PlatformExceptionImpl("Could not meet post conditions of generateDtmf()",cause));
                    }
                    else
                    {
                        ExHandler.logAndThrow(this,
                            new PlatformExceptionImpl("Could not meet post conditions of generateDtmf()"));
                    }
                }    
            }
            
            else {
                ExHandler.logAndThrow(this,
                        new InvalidStateExceptionImpl(this,
                            5,
                            callControlState, "Request did not meet pre-conditions."));
            }
        }
        finally {
            // The call's joinCondition is cleared only if it is still this request's Condition, so
            // a Condition installed later by another request is left in place.
            if((tempCondition != null) && 
               tempCondition.equals(((CallImpl)connection.getCall()).joinCondition)) {
               ((CallImpl)connection.getCall()).joinCondition = null;
            }    
        }
          
    }
    
    
    /**
     * Shape is "[terminal/connection]->STATE", where STATE is the call-control state name, not the
     * core state.
     */
    public final String toString()
    {
            StringBuffer sb= new StringBuffer();

        sb.append('[');
        sb.append(terminal);
        sb.append('/');
        sb.append(connection);
        sb.append("]->");

        sb.append(stateName());
            return sb.toString();
    }

    final String stateName()
    {
    return stateName(getCallControlState());
    }

    /**
     * Values outside the eight call-control states give "Illegal:" plus the number; for example,
     * -5 gives "Illegal:-5".
     */
    static final String stateName(int state)
    {
        switch (state)
        {
            case javax.telephony.callcontrol.CallControlTerminalConnection.BRIDGED:
                return "BRIDGED";
            case javax.telephony.callcontrol.CallControlTerminalConnection.DROPPED:
                return "DROPPED";
            case javax.telephony.callcontrol.CallControlTerminalConnection.RINGING:
                return "RINGING";
            case javax.telephony.callcontrol.CallControlTerminalConnection.TALKING:
                return "TALKING";
            case javax.telephony.callcontrol.CallControlTerminalConnection.HELD:
                return "HELD";
            case javax.telephony.callcontrol.CallControlTerminalConnection.INUSE:
                return "INUSE";
            case javax.telephony.callcontrol.CallControlTerminalConnection.IDLE:
                return "IDLE";
            case javax.telephony.callcontrol.CallControlTerminalConnection.UNKNOWN:
                return "UNKNOWN";
        }
        return "Illegal:" + state;
    }

    /**
     * Throws when the terminal is not in the provider's domain.
     */
    public final void assertValidTerminal() throws PrivilegeViolationException
    {
        if(!terminal.isInDomain())
        ExHandler.logAndThrow(this,
                new PrivilegeViolationExceptionImpl(0,
                                "TerminalConnection terminal is not in the Provider's domain."));
    }

    /**
     * Same test as isTalking: only TALKING counts, and it gates both recording checks.
     */
    final boolean isRetrievable()
    {
        if(callControlState == javax.telephony.callcontrol.CallControlTerminalConnection.TALKING)
        return true;

        else
        return false;
    }

    /**
     * Requires a held call with a line, a provider able to record, and a line whose recording
     * config equals 2. Any missing piece returns false.
     */
    final boolean    canRecordOnLine() {
            if(heldCall == null)
            return false;

        else
            if(heldCall.getLine() ==null)
            return false;
            
            ProviderCapabilitiesImpl providerCaps = 
                (ProviderCapabilitiesImpl) provider.getProviderCapabilities();
    
            if(providerCaps.canRecord() && 2 == heldCall.getLine().getRecordingConfig())
            return true;

        else
            return false;
    }

    /**
     * Example: TALKING, recordable line, media state 0 gives true; once recording is running,
     * media state is 2 and this gives false.
     */
    final boolean    canStartRecording()
    {
        if(    isRetrievable() &&
            canRecordOnLine() &&
            (heldCall != null) &&
            (getMediaState() == 0))
        {
            return true;
        }

        else
        return false;
    }

    /**
     * The counterpart of canStartRecording: the same checks, but with media state 2, meaning
     * heldCall reports it is recording.
     */
    final boolean    canStopRecording()
    {
        if(    isRetrievable() &&
            canRecordOnLine() &&
            (heldCall != null) &&
            (getMediaState() == 2))
        {
            return true;
        }

        else
        return false;
    }

    /**
     * Starts recording the call with the given play tone direction.
     */
    public final void startRecording(int playtoneDirection) throws
        InvalidStateException,
        PrivilegeViolationException,
        ResourceUnavailableException,
        InvalidArgumentException
    {
        if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        {
            provider.traceRequest(new StringBuffer()
                .append("[").append(this).append("]Request: startRecording() with").
                append("tonedir=").append(playtoneDirection).toString());
        }

        provider.assertValidState();
        // Line configuration is checked before the state, so a line that cannot record gives
        // PrivilegeViolationException even when the call is not TALKING.
        if (!canRecordOnLine())
        {
            ExHandler.logAndThrow(this,
                    new PrivilegeViolationExceptionImpl(0,
                    "user cannot record or incorrect configuration on address"));
        }
        if (canStartRecording())
        {
        try
        {
            // Sends the request and returns without waiting for the recording to start.
            heldCall.startRecording(playtoneDirection);
        }
        catch(Exception e)
        {
            // Each listed code becomes an InvalidState, ResourceUnavailable, InvalidArgument,
            // PrivilegeViolation or Platform exception. The first code also removes the connection
            // from the call, and unlisted codes become a generic PlatformException.
            if(e instanceof CCNException) {
                int hResult = ((CCNException) e).getHResult();
                switch(hResult) {         
                case -1932787708:
                    connection.removeFromCall();
                    ExHandler.logAndThrow(this,
                        new InvalidStateExceptionImpl(this,
                            2,
                            getState(), "Illegal Handle.",hResult));

                case -1932787707:
                case -1932787536:
                    ExHandler.logAndThrow(this,
                        new ResourceUnavailableExceptionImpl(ResourceUnavailableException.UNKNOWN,
                            "Unable to record the call. ",hResult));

                case -1932787703:
                    ExHandler.logAndThrow(this,
                        new InvalidStateExceptionImpl(this,
                            2,
                            91, "Connection is not in a valid state. ",hResult));

                case -1932787532:
                    ExHandler.logAndThrow(this,
                        new InvalidArgumentExceptionImpl("Invalid playtoneDirection used"));

                case -1932787476:
                    ExHandler.logAndThrow(this,
                        new ResourceUnavailableExceptionImpl(ResourceUnavailableException.UNKNOWN, 
                                "Built in bridge not configured. ",hResult));
                
                // This code and the "already in progress" code below use resource cause 4 instead
                // of UNKNOWN.
                case -1932787483:
                    ExHandler.logAndThrow(this,
                        new ResourceUnavailableExceptionImpl(4, 
                                "pending start recording request",hResult));

                case -1932787477:
                    ExHandler.logAndThrow(this,
                        new PrivilegeViolationExceptionImpl(0,
                                                            "Invalid recording configuration on address",
                                                            hResult));

                case -1932787480:
                    ExHandler.logAndThrow(this,
                        new ResourceUnavailableExceptionImpl(4,
                            "recording already in progress",hResult));
            
                case -1932787481:
                    ExHandler.logAndThrow(this,
                        new PlatformExceptionImpl("Start Recording request failed: " + e,hResult)); 
                    
                case -1932787559:
                    ExHandler.logAndThrow(this,
                        new PlatformExceptionImpl("Target device doesn't support this feature " + e,hResult));
                    break;
                }
                
            ExHandler.logAndThrow(this, 
                    new PlatformExceptionImpl("Recording request failed: " + e,hResult));
            }
            
            else {
                ExHandler.logAndThrow(this,
                        new PlatformExceptionImpl("Exception other than CCNException: " + e));
            }
        }
        }
        else
        {
            ExHandler.logAndThrow(this,
                new InvalidStateExceptionImpl(this,
                    5,
                    callControlState, "Request did not meet pre-conditions."));
        }
    }

    /**
     * Never throws. It returns quietly, with a trace when tracing is on, if the provider is not
     * IN_SERVICE, if the configuration rules out recording, or if canStopRecording fails.
     */
    public final void stopRecording()
    {
        if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
        {
            provider.traceRequest(new StringBuffer().append("[").append(this).
                                  append("]Request: stopRecording()").toString());
        }

        // Compared directly with Provider.IN_SERVICE instead of calling assertValidState, which
        // keeps this method from throwing.
        if(provider.getState() != javax.telephony.Provider.IN_SERVICE)
        {
            if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            {
                    provider.traceRequest(new StringBuffer().append("[").append(this).append("]Provider not in service").toString());
            }
            return;
        }

        ProviderCapabilitiesImpl providerCaps = 
                (ProviderCapabilitiesImpl) provider.getProviderCapabilities();

        // The line configuration is checked only when a call with a line is tracked. With none,
        // canStopRecording below still returns false.
        if(!providerCaps.canRecord() || ((heldCall != null) && (heldCall.getLine() != null) &&
           ((heldCall.getLine().getRecordingConfig() != 2))))
        {
            if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            {
                provider.traceRequest(new StringBuffer().append("[").append(this).append("]Invalid configuration").toString());
            }
            return;
        }

        if (!canStopRecording())
        {
            if(ProviderImpl.traceModule.isJtapiImplTraceEnabled())
            {
                provider.traceRequest(new StringBuffer().
                        append("[").append(this).
                        append("] returning from stopRecording due to Invalid state").toString());
            }
            return;
        }
        
        // Failures of stopRecording are swallowed; only the first listed result code has a side
        // effect, removing the connection from the call.
        try
        {
            heldCall.stopRecording();
        }
        
        catch(Exception e)
        {
            if(e instanceof CCNException) {
                int hResult = ((CCNException) e).getHResult();
                switch(hResult)
                {
                case -1932787708:
                    connection.removeFromCall();
                    break;
                }
            }
        }
    }


    /**
     * Returns the recorder info of this terminal connection,
     * looked up once and then cached.
     */

    public final CiscoRecorderInfo getCiscoRecorderInfo()
    {
        if( recorderInfo != null)
            return recorderInfo;


        // Requires a held call. A null attribute result is returned without caching, so the next
        // call asks heldCall again.
        CCNCallAttributeInfo cai = heldCall.getRecorderInfo();

        if( cai == null)
            return null;

        // The address is resolved through the call's callManager; this lookup passes 0 as its last
        // argument, while the two monitor lookups pass 1.
        AddressImpl addr = ((CallImpl)connection.getCall()).callManager.findAddress(cai.number, cai.partition, 0);

        // Cached, so later calls return this object until setCiscoRecorderInfo replaces it.
        recorderInfo = new CiscoRecorderInfoImpl(addr, cai.deviceName);
        return recorderInfo;
    }

    public final void setCiscoRecorderInfo(CiscoRecorderInfoImpl cri)
    {
        // Replaces the cache; passing null makes the next getCiscoRecorderInfo query heldCall
        // again.
        this.recorderInfo = cri;
    }

    /**
     * Returns the monitor initiator info of this terminal connection,
     * looked up once and then cached.
     */
    public final CiscoMonitorInitiatorInfo getCiscoMonitorInitiatorInfo()
    {
        if( monitorInitiatorInfo != null)
                return monitorInitiatorInfo;


        // Requires a held call; a null result is returned without caching.
        CCNCallAttributeInfo cai = heldCall.getMonitorInitiatorInfo();

        if( cai == null)
                return null;
                
        AddressImpl addr = ((CallImpl)connection.getCall()).callManager.findAddress(cai.number, cai.partition, 1);
        
        // Keeps the call ID from the attribute info together with the resolved address and device
        // name.
        monitorInitiatorInfo = new CiscoMonitorInitiatorInfoImpl(addr, cai.deviceName, cai.callID);

        return monitorInitiatorInfo;    
    }

    public final void setCiscoMonitorInitiatorInfo(CiscoMonitorInitiatorInfoImpl initInfo)
    {
        // Replaces the cache; null forces a fresh lookup on the next get.
        this.monitorInitiatorInfo = initInfo;
    }

    /**
     * Returns the monitor target info of this terminal connection,
     * looked up once and then cached.
     */
    public final CiscoMonitorTargetInfo getCiscoMonitorTargetInfo()
    {
            if( monitorTargetInfo != null)
                    return monitorTargetInfo;


            // Requires a held call; a null result is returned without caching.
            CCNCallAttributeInfo cai = heldCall.getMonitorTargetInfo();

            if( cai == null)
                    return null;

            AddressImpl addr = ((CallImpl)connection.getCall()).callManager.findAddress(cai.number, cai.partition, 1);

            // Built the same way as the initiator info, from the target attributes of heldCall.
            monitorTargetInfo = new CiscoMonitorTargetInfoImpl(addr, cai.deviceName, cai.callID);

            return monitorTargetInfo;                        
    }

    public final void setCiscoMonitorTargetInfo(CiscoMonitorTargetInfoImpl targetInfo)
    {
            // Replaces the cache; null forces a fresh lookup on the next get.
            this.monitorTargetInfo = targetInfo;
    }
}
