/*
 * Address that lies outside the provider's domain, as its exception messages say. It carries a
 * type and a call count, and once the count reaches zero it asks the provider to drop it through
 * removeExternalAddress. Most operations are refused. Observer, forwarding and filter calls throw
 * a PlatformExceptionImpl, while do-not-disturb, message-waiting, auto-accept, auto-answer and
 * recording calls throw MethodNotSupportedExceptionImpl. Terminal and observer getters return
 * null, and the keyed message-waiting and message-summary setters do nothing.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.ICCNLine;
import com.cisco.jtapi.extensions.CiscoAddrEvFilter;
import com.cisco.jtapi.extensions.CiscoAddressCallInfo;

import javax.telephony.AddressObserver;
import javax.telephony.CallObserver;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.capabilities.AddressCapabilities;

public final class ExtraProviderAddress extends AddressImpl {

    ExtraProviderAddress(
            String dn,
            ProviderImpl av,
            int type,
            String prt
    ) {
        // dn must not be null, since startsWith is called on it after the superclass constructor.
        // For example, dn "Unknown5" passed with type 1 is stored with type 3, while "1000" keeps
        // type 1.
        super(dn, prt, av);
        // addresses whose name starts with "Unknown" always get type 3
        if (dn.startsWith("Unknown"))
            type = 3;
        addressType = type;
    }

    // type 3 is never taken over, and an address of type 5 keeps its type
    final void setType(int newType) {
        // Traced: stored 1 with newType 4 gives 4; stored 1 with newType 3 leaves 1; stored 5
        // ignores every newType. A type of 3 set by the constructor can still be replaced by any
        // value other than 3.
        if (newType != 3 && addressType != 5)
            addressType = newType;
    }

    public final int getType() {
        return addressType;
    }

    final void notifyUnused() {
        // Removal passes the name, the partition and the type as it stands at this moment.
        provider.removeExternalAddress(name, partition, getType());
    }

    public final CiscoAddressCallInfo getAddressCallInfo(Terminal t) {
        // No call info exists for an external address, so callers get null rather than an
        // exception.
        return null;
    }

    public final void incrementCallCount() {
        callCount++;
    }

    public final void decrementCallCount() {
        // The count never goes below zero. At zero the provider is asked to remove the address, so
        // a decrement when the count is already 0 repeats that request.
        if (callCount > 0) callCount--;
        if (callCount == 0) notifyUnused();
    }

    public final Terminal getTerminal(ICCNLine line) {
        return null;
    }

    public final Terminal[] getInServiceAddrTerminals() {
        return null;
    }

    /**
     * Returns null rather than an empty array, so callers must check before iterating.
     */
    public final Terminal[] getTerminals() {
        return null;
    }

    public final Terminal[] getRestrictedAddrTerminals() {
        return null;
    }

    public final boolean isRestricted(Terminal t) {
        // No terminal restricts an external address, so this reports false for every terminal.
        return false;
    }

    public final void setRingerStatus(int ringerStatus) throws MethodNotSupportedException,
            InvalidStateException, InvalidArgumentException {
        ExHandler.logAndThrow(this, new PlatformExceptionImpl("Address is not in Provider's domain."));
    }

    public final void clearCallConnections() throws PrivilegeViolationException {
        // Refused as a privilege violation rather than a platform error.
        ExHandler.logAndThrow(this,
                new PrivilegeViolationExceptionImpl(2,
                "insufficient privileges - external address"));
    }

    public final void addObserver(AddressObserver observer) throws ResourceUnavailableException,
            MethodNotSupportedException {
        // Registering an address observer is refused for any observer, including null.
        ExHandler.logAndThrow(this, new PlatformExceptionImpl("Address is not in Provider's domain."));
    }

    public final AddressObserver[] getObservers() {
        return null;
    }

    public final void removeObserver(AddressObserver observer) {
        // No throws clause is declared, which compiles because logAndThrow declares only
        // PlatformException, an unchecked type.
        ExHandler.logAndThrow(this, new PlatformExceptionImpl("Address is not in Provider's domain."));
    }

    public final void addCallObserver(CallObserver callAdded) throws ResourceUnavailableException,
            MethodNotSupportedException {
        ExHandler.logAndThrow(this, new PlatformExceptionImpl("Address is not in Provider's domain."));
    }

    public final void setForwarding(CallControlForwarding[] forwarding) throws MethodNotSupportedException,
            InvalidStateException, InvalidArgumentException {
        ExHandler.logAndThrow(this, new PlatformExceptionImpl("Address is not in Provider's domain."));
    }

    public final CallControlForwarding[] getForwarding() throws MethodNotSupportedException {
        // Thrown directly, so unlike the other platform refusals nothing is written to the trace
        // first.
        throw new PlatformExceptionImpl("Address is not in Provider's domain.");
    }

    public final void cancelForwarding() throws MethodNotSupportedException, InvalidStateException {
        ExHandler.logAndThrow(this, new PlatformExceptionImpl("Address is not in Provider's domain."));
    }

    public final boolean getDoNotDisturb() throws MethodNotSupportedException {
        // Refused as unsupported rather than with a platform error, and without a trace line.
        throw new MethodNotSupportedExceptionImpl();
    }

    public final void setDoNotDisturb(boolean dnd) throws MethodNotSupportedException, InvalidStateException {
        throw new MethodNotSupportedExceptionImpl();
    }

    public final boolean getMessageWaiting() throws MethodNotSupportedException {
        throw new MethodNotSupportedExceptionImpl();
    }

    public final void setMessageWaiting(boolean messageWaiting) throws MethodNotSupportedException,
            InvalidStateException {
        throw new MethodNotSupportedExceptionImpl();
    }

    public final void setMessageWaiting(String key, boolean messageWaiting)
            throws PrivilegeViolationException, InvalidStateException {
        // nothing to do for an address outside the provider's domain
    }

    public final void setMessageSummary(String key, boolean messageWaiting,
            boolean mailBoxFull, int msgNew, int msgOld, boolean emailWaiting, int emailNew, int emailOld,
            boolean vSrvWaiting, int vSrvNew, int vSrvOld, boolean faxWaiting, int faxNew, int faxOld)
            throws PrivilegeViolationException, InvalidStateException {
        // nothing to do for an address outside the provider's domain
    }

    public final void setMessageSummary(boolean messageWaiting, boolean mailBoxFull, int msgNew, int msgOld,
            boolean emailWaiting, int emailNew, int emailOld, boolean vSrvWaiting, int vSrvNew, int vSrvOld,
            boolean faxWaiting, int faxNew, int faxOld) throws PrivilegeViolationException, InvalidStateException {
        // nothing to do for an address outside the provider's domain
    }

    public final void setAutoAcceptStatus(int autoAccept, Terminal term) throws PlatformException,
            InvalidStateException, MethodNotSupportedException {
        throw new MethodNotSupportedExceptionImpl();
    }

    public final int getAutoAcceptStatus(Terminal term) throws PlatformException, InvalidStateException,
            MethodNotSupportedException {
        throw new MethodNotSupportedExceptionImpl();
    }

    public final int getRecordingConfig(Terminal term) throws PlatformException, InvalidStateException,
            MethodNotSupportedException {
        throw new MethodNotSupportedExceptionImpl();
    }

    public final CallObserver[] getCallObservers() {
        return null;
    }

    public final void removeCallObserver(CallObserver callAdded) {
        // Removing a call observer is refused too, even though getCallObservers returns null
        // rather than throwing.
        ExHandler.logAndThrow(this, new PlatformExceptionImpl("Address is not in Provider's domain."));
    }

    public final AddressCapabilities getCapabilities() {
        // Returns a fresh AddrCaps object on each call.
        return new AddrCaps();
    }

    final boolean isInternal() {
        return false;
    }

    // no line of an external address is observed
    final boolean isActive() {
        return false;
    }

    public final int getAutoAnswerStatus(Terminal term) throws PlatformException, InvalidStateException,
            MethodNotSupportedException {
        throw new MethodNotSupportedExceptionImpl();
    }
    
    /**
     * This api is not applicable to remote addresses.
     * @param filter the CiscoAddrEvFilter object
     */
    public final void setFilter(CiscoAddrEvFilter filter) {
        // Thrown directly without a trace line, like getForwarding.
        throw new PlatformExceptionImpl("Cannot set filter for this Address, Address is not in Provider's domain.");       
    }
    /**
     * This api is not applicable to remote addresses; it always throws,
     * the filter only applies to addresses in the provider's domain.
     */
    public final CiscoAddrEvFilter getFilter(){
        throw new PlatformExceptionImpl("Cannot get filter value for this Address, Address is not in Provider's domain.");       
    }
   

             

    /**
     * Number of calls currently counted against this address. decrementCallCount keeps it at zero
     * or above, and reaching zero triggers notifyUnused.
     */
    int callCount = 0;

    /**
     * Set by the constructor and setType; getType returns it.
     */
    int addressType;
}
