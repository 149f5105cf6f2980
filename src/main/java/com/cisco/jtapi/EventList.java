/*
 * Static lookup tables for call states. eventIdToEvent turns a numeric event code into one of the
 * shared Event constants declared at the bottom, and callStateName turns a code into a readable
 * name for tracing. Neither method throws on an unknown code: the first traces an error and
 * returns null, and the second returns an "UNKNOWN (n)" string.
 */
package com.cisco.jtapi;

public final class EventList {

    /**
     * Private constructor, since the class holds only static members and is never instantiated.
     */
    private EventList() {
    }

    /**
     * Returns the same shared instance on every call for a given state, so codes 8 and 20 both
     * yield CONNECTED, and 10 and 13 both yield ONHOLD. Codes with no case, such as 0, 11, 12 or
     * 19, fall to the default branch.
     */
    static final Event eventIdToEvent(int eventCode) {
        Event rc = null;
        // The cases are listed out of numeric order; only the case labels decide the result.
        switch (eventCode) {
        case 1:
            rc = IDLE;                               
            break;
        case 2:
            rc = OFFERING;                   
            break;
        case 3:
            rc = ACCEPTED;                   
            break;
        case 4:
            rc = DIALTONE;             
            break;
        case 5:
            rc = DIALING;                  
            break;
        case 6:
            rc = RINGBACK;                 
            break;
        case 7:
            rc = BUSY;                     
            break;
        case 8:
        case 20:
            rc = CONNECTED;                
            break;
        case 9:
            rc = PROCEEDING;               
            break;
        case 10:
        case 13:
            rc = ONHOLD;                   
            break;
        case 14:
            rc = DISCONNECTED;             
            break;
        case 15:
            rc = WAITING;                  
            break;
        case 16:
            rc = REMOTEINUSE;              
            break;
        case 17:
            rc = PROGRESSING;              
            break;
        case 18:
            rc = WHISPER;              
            break;
        default:
            // Bad eventIDs are not fatal.  Log an error, but don't propagate
            // an exception.
            ProviderImpl.traceModule.errorTrace(
                "EventList.eventIdToEvent: unrecognized eventID ("
                + eventCode + ")");
            // Callers must be ready for a null result, since no exception reaches them for an
            // unrecognized code.
            rc = null;
            break;
        }
        return rc;
    }
    
    static final String callStateName(int value) {
        switch (value) {

        case 1:
            return "CALLSTATE.IDLE";

        case 3:
            return "CALLSTATE.ACCEPTED";

        case 7:
            return "CALLSTATE.BUSY";

        case 5:
            return "CALLSTATE.DIALING";

        case 4:
            return "CALLSTATE.DIALTONE";

        case 14:
            return "CALLSTATE.DISCONNECTED";

        case 8:
        case 20:
            return "CALLSTATE.CONNECTED";

        case 2:
            return "CALLSTATE.OFFERING";

        case 10:
            return "CALLSTATE.ONHOLD";

        case 6:
            return "CALLSTATE.RINGBACK";

        case 9:
            return "CALLSTATE.PROCEEDING";

        case 17:
            return "CALLSTATE.PROGRESSING";

        case 16:
            return "CALLSTATE.REMOTEINUSE";

        case 15:
            return "CALLSTATE.WAITING";

        case 18:
            return "CALLSTATE.WHISPER";


        // Any other code, for example 11, gives "UNKNOWN (11)" instead of failing.
        default:
            return "UNKNOWN (" + value + ")";

        }
    }    
    
    // One instance per call state, shared between all the events.
    final static Event IDLE = new Event(1);            
    final static Event CONNECTED = new Event(8);          
    final static Event ONHOLD = new Event(10);             
    final static Event DIALTONE = new Event(4);          
    final static Event DIALING = new Event(5);           
    final static Event PROCEEDING = new Event(9);        
    final static Event OFFERING = new Event(2);           
    final static Event ACCEPTED = new Event(3);           
    final static Event BUSY = new Event(7);                
    final static Event RINGBACK = new Event(6);            
    final static Event DISCONNECTED = new Event(14);       
    final static Event REMOTEINUSE = new Event(16);          
    final static Event PROGRESSING = new Event(17);          
    final static Event WAITING = new Event(15);
    final static Event WHISPER = new Event(18); 
}
