package com.cisco.jtapi.extensions;

/**
 * A call that may be the consult call of a transfer or a conference.
 */
public interface CiscoConsultCall extends CiscoCall {

}
