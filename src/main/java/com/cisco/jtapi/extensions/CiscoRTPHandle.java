package com.cisco.jtapi.extensions;

/**
 * Identifies the media stream of a call leg, for setting its RTP parameters.
 */
public interface CiscoRTPHandle extends CiscoObjectContainer {

}
