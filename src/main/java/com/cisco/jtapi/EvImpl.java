package com.cisco.jtapi;

import com.cisco.cti.util.SequenceFactory;
import com.cisco.jtapi.extensions.CiscoEv;

/**
 * Base of all events. The description is fixed at construction and is what toString returns.
 */
public abstract class EvImpl implements CiscoEv {
    /**
     * Create Event with default meta code and feature reason
     * 
     * @param description
     *            description of event
     * @param cause
     *            event cause
     */
    EvImpl(String description, int cause) {
        // Defaults are meta code 136 and feature reason 12; the same 12 is also the field
        // initializer.
        this(description, cause, 136, 12);
    }

    /**
     * Create Event with the given meta code and feature reason
     * 
     * @param description
     *            description of event
     * @param cause
     *            event cause
     */
    EvImpl(String description, int cause, int metaCode, int ciscoFeatureReason) {
        // Fields are set before the trace string is built because that string reads
        // ciscoFeatureReason.
        this.cause = cause;
        this.metaCode = metaCode;
        newMetaEvent = false;
        this.ciscoFeatureReason = ciscoFeatureReason;
        // The sequence number is taken from the shared factory only while tracing, so numbering
        // advances only for traced events.
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            StringBuffer buf = new StringBuffer();
            buf.append(description);
            buf.append(" [#");
            buf.append(sequenceFactory.getSequenceNumber());
            buf.append(']');
            buf.append(" Cause:");
            buf.append(cause);
            buf.append(" CallCtlCause:");
            // callControlCause is never set by these constructors, so the traced value is always 0
            // here.
            buf.append(callControlCause);
            buf.append(" CiscoFeatureReason:");
            buf.append(this.ciscoFeatureReason);

            // The decorated string replaces the plain description, so toString differs depending
            // on whether tracing was on at construction.
            this.description = buf.toString();
            ProviderImpl.traceModule.traceJtapiImpl(this.description);
        } else {
            this.description = description;
        }
    }

    /**
     * Same as the four-argument constructor, except ciscoCause is appended to the trace and not
     * stored.
     */
    EvImpl(String description, int cause, int metaCode, int ciscoFeatureReason, int ciscoCause) {
        this.cause = cause;
        this.metaCode = metaCode;
        newMetaEvent = false;
        this.ciscoFeatureReason = ciscoFeatureReason;
        if (ProviderImpl.traceModule.isJtapiImplTraceEnabled()) {
            StringBuffer buf = new StringBuffer();
            buf.append(description);
            buf.append(" [#");
            buf.append(sequenceFactory.getSequenceNumber());
            buf.append(']');
            buf.append(" Cause:");
            buf.append(cause);
            buf.append(" CallCtlCause:");
            buf.append(callControlCause);
            buf.append(" CiscoCause:");
            buf.append(ciscoCause);
            buf.append(" CiscoFeatureReason:");
            buf.append(this.ciscoFeatureReason);

            this.description = buf.toString();
            ProviderImpl.traceModule.traceJtapiImpl(this.description);
        } else {
            this.description = description;
        }
    }

    /**
     * newMetaEvent starts false in every constructor; only this call sets it to true.
     */
    final void markNewMetaEvent() {
        newMetaEvent = true;
    }

    final void setMetaCode(int metaCode) {
        this.metaCode = metaCode;
    }

    // //////////////////////////////////////////////////////////////
    // /
    // / Ev Interface
    // /
    // //////////////////////////////////////////////////////////////

    /**
     * Returns the cause of this event. For most events, the cause is
     * unrestricted. However, implementations may extend the basic set of
     * causes.
     * 
     * @return the cause of this event
     */
    public final int getCause() {
        return cause;
    }

    /**
     * Get the meta code associated with this event
     * 
     * @return returns the meta code associated with this event
     * @see javax.telephony.MetaEvent
     */
    public final int getMetaCode() {
        return metaCode;
    }

    /**
     * Returns <code>true</code> if the given event indicates the start of a
     * new meta event sequence.
     * 
     * @return <code>true</code> if the given event indicates the start of a
     *         new meta event sequence.
     */
    public final boolean isNewMetaEvent() {
        return newMetaEvent;
    }

    /**
     * returns null on all implementations of the Ev interface
     */
    public final Object getObserved() {
        return null;
    }

    public final int getCallControlCause() {
        return callControlCause;
    }

    public final String toString() {
        return description;
    }

    // which meta event this was issued
    int     metaCode;

    // cause of event (based on call control)
    int     cause;

    // is a new meta event boolean
    boolean newMetaEvent;

    // the call control cause for the event
    int     callControlCause;

    // CiscoFeatureReason
    int     ciscoFeatureReason = 12;

    // global sequence factory for all events
    static SequenceFactory sequenceFactory = new SequenceFactory();

    // our description
    final String description;
}
