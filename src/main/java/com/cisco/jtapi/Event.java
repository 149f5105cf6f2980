package com.cisco.jtapi;

/**
 * A call state as EventList knows it: one shared instance per state, built with that state's
 * primary code.
 */
final class Event {

    final int primaryCode;

    /**
     * The primaryCode is fixed once the instance is built, and each state shares one instance.
     */
    Event(int primaryCode) {
        this.primaryCode = primaryCode;
    }
}
