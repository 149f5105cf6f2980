package com.cisco.cti.protocol;

/**
 * Base class for events addressed to the provider as a whole.
 */
public abstract class ProviderEvent extends Event {
    /**
     * Package-private, so only classes in this package can define provider events.
     */
    ProviderEvent(int messageID) {
        super(messageID);
    }
}
