package com.cisco.cti.protocol;

import java.io.IOException;

/**
 * A message could not be written.
 */
public class SerializationException extends IOException {
    /**
     * An IOException, so callers writing to a stream can handle both alike.
     */
    public SerializationException(String message) {
        super(message);
    }
}
