/*
 * Central trace-then-throw helper. Each logAndThrow overload writes one line to the JTAPI
 * implementation trace, naming the source object and the exception's message, then throws the very
 * exception object it was given. One overload per exception type lets the throws clause carry the
 * matching JTAPI exception. A caller passing a new InvalidStateExceptionImpl therefore has to
 * handle or declare InvalidStateException and nothing broader.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoRegistrationException;
import com.cisco.jtapi.extensions.CiscoUnregistrationException;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;

public final class ExHandler {

    /**
     * Package-private constructor; all members are static, so no instance is needed.
     */
    ExHandler() {
    }

    /**
     * The method never returns normally, but the compiler does not know that, so a caller in a
     * method with a return value still needs a return or throw after the call. The source is
     * concatenated through its toString, giving "[null]" for a null source. A null exception fails
     * with NullPointerException at getMessage before anything is thrown.
     */
    static final void logAndThrow(Object source, 
                                  PlatformExceptionImpl pe) throws PlatformException {
        ProviderImpl.traceModule.traceJtapiImpl(
            "[" + source + "]PlatformExceptionImpl caught: " + pe.getMessage());
        throw pe;
    }

    static final void logAndThrow(Object source, 
                                  InvalidArgumentExceptionImpl iae) throws InvalidArgumentException {
        ProviderImpl.traceModule.traceJtapiImpl(
            "[" + source + "]InvalidArgumentExceptionImpl caught: " + iae.getMessage());
        throw iae;
    }

    static final void logAndThrow(Object source, 
                                  InvalidStateExceptionImpl ise) throws InvalidStateException {
        ProviderImpl.traceModule.traceJtapiImpl(
            "[" + source + "]InvalidStateExceptionImpl caught: " + ise.getMessage());
        throw ise;
    }

    static final void logAndThrow(Object source, 
                                  ResourceUnavailableExceptionImpl rua) throws ResourceUnavailableException {
        ProviderImpl.traceModule.traceJtapiImpl(
            "[" + source + "]ResourceUnavailableExceptionImpl caught: " + rua.getMessage());
        throw rua;
    }

    static final void logAndThrow(Object source, 
                                  InvalidPartyExceptionImpl ipe) throws InvalidPartyException {
        ProviderImpl.traceModule.traceJtapiImpl(
            "[" + source + "]InvalidPartyExceptionImpl caught: " + ipe.getMessage());
        throw ipe;
    }   
        
    static final void logAndThrow(Object source, 
                                  PrivilegeViolationExceptionImpl pve) throws PrivilegeViolationException {
        ProviderImpl.traceModule.traceJtapiImpl(
            "[" + source + "]PrivilegeViolationExceptionImpl caught: " + pve.getMessage());
        throw pve;
    }   

    /**
     * Unlike the other overloads, this one takes and declares the same type,
     * LineOpenFailedException.
     */
    static final void logAndThrow(Object source, 
                                  LineOpenFailedException lofe) throws LineOpenFailedException {
        ProviderImpl.traceModule.traceJtapiImpl(
            "[" + source + "]LineOpenFailedException caught: " + lofe.getMessage());
        throw lofe;
    }   

    static final void logAndThrow(Object source, 
                                  ProviderUnavailableExceptionImpl pve) throws ProviderUnavailableException {
        ProviderImpl.traceModule.traceJtapiImpl(
            "[" + source + "]ProviderUnavailableExceptionImpl caught: " + pve.getMessage());
        throw pve;
    }   

    static final void logAndThrow(Object source, 
                                  CiscoRegistrationExceptionImpl crfe) throws CiscoRegistrationException {
        ProviderImpl.traceModule.traceJtapiImpl(
            "[" + source + "]CiscoRegistrationExceptionImpl caught: " + crfe.getMessage());
        throw crfe;
    }   

    static final void logAndThrow(Object source, 
                                  CiscoUnregistrationExceptionImpl crfe) throws CiscoUnregistrationException {
        ProviderImpl.traceModule.traceJtapiImpl(
            "[" + source + "]CiscoUnregistrationExceptionImpl caught: " + crfe.getMessage());
        throw crfe;
    }   
}
