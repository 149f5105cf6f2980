/*
 * Turns a call park report into a provider event whose fields are stored unchanged and read back
 * by final getters. The numeric fields and the strings, including the expiration date, are kept as
 * given, with no parsing or range checks. Their meaning therefore comes from whoever builds the
 * event.
 */
package com.cisco.jtapi;

/**
 * Provider event reporting a call parked or unparked on a park number, for the registered call
 * park feature.
 */
public final class CiscoProvCallParkEvImpl
extends ProvEvImpl
{
    int featureID;
    String parkingParty;
    String parkedParty;
    String parkDN;
    int parkState;
    int reason;
    int callID;
    String expirationDate;
    String visibility;
    String originatorDN;

    CiscoProvCallParkEvImpl(
        ProviderImpl p,
        int _featureID,
        String _parkingParty,
        String _parkedParty,
        String _parkDN,
        int _parkState,
        int _reason,
        int _callID,
        String _expirationDate,
        String _visibility,
        String _originatorDN)
    {
        // Only the description and the provider go to the superclass. The park reason stays in
        // this class's own field and is not passed on as the event's cause.
        super("CiscoProvCallParkEv", p);
        featureID = _featureID;
        parkingParty = _parkingParty;
        parkedParty = _parkedParty;
        parkDN = _parkDN;
        parkState = _parkState;
        reason = _reason;
        callID = _callID;
        expirationDate = _expirationDate;
        visibility = _visibility;
        originatorDN = _originatorDN;
    }

    public final int getID()
    {
        // Fixed identifier of this event type; every instance returns the same value.
        return 0x40003001;
    }

    public final int getFeatureID()
    {
        return featureID;
    }

    public final String getParkingParty()
    {
        return parkingParty;
    }

    public final String getParkedParty()
    {
        return parkedParty;
    }

    public final String getParkDN()
    {
        return parkDN;
    }

    public final int getParkState()
    {
        return parkState;
    }

    public final int getReason()
    {
        return reason;
    }

    public final int getCallID()
    {
        return callID;
    }

    /**
     * The date is returned as the raw string it was stored as; it is not parsed here.
     */
    public final String getExpirationDate()
    {
        return expirationDate;
    }

    public final String getVisibility()
    {
        return visibility;
    }

    public final String getOriginatorDN()
    {
        return originatorDN;
    }
}
