package com.cisco.cti.protocol;

import com.cisco.cti.util.SequenceFactory;

/**
 * Base class for every event. Each instance gets a sequence number when it is constructed.
 */
public abstract
class Event extends Message
{
    /**
     * Constructor.
     *
     * @param cti_message_type type of the message
     */
    Event(int cti_message_type)
    {
        super(cti_message_type);
    }

    private int eventSequenceNumber;
    /**
     * Shared by all Event subclasses, so the numbers are unique across event types and not per
     * type.
     */
    private static SequenceFactory append = new SequenceFactory();

    public static final transient String SEQUENCE_NUMBER_STRING = "eventSequence";

    {
        // Runs before any subclass constructor body, including the no-arg constructors used for
        // deserialization, so those instances also take a number.
        eventSequenceNumber = Event.append.getSequenceNumber();
    }

    /**
     * Returns a numeric value that can be used to differentiate between events
     * in queued event.
     * @return numeric value that can be used to differentiate between events
     * in queued event.
     */
    public final int getSequenceNumber()
    {
        return eventSequenceNumber;
    }

    /**
     * returns simple string representing this message
     *
     * @return string representation of event
     */
    public final String toShortString()
    {
        Class c = this.getClass();
        // Uses the runtime class name, for example "...ExistingCallEvent[42]" for the event
        // numbered 42.
        return c.getName() + "[" + this.eventSequenceNumber + "]";
    }
}
