/*
 * Holds a call, its call ID and an int security indicator. All three are set once in the
 * constructor and read through final getters, and no setter is shown.
 */
package com.cisco.cti.client;

public class CCNMediaCallSecurityIndicator
{
    private ICCNCall ccnCall;
    private CCNCallID ccnCallId;
    private int securityIndicator;

    public CCNMediaCallSecurityIndicator(ICCNCall ccnCall, CCNCallID ccnCallId, int securityIndicator)
    {
        this.ccnCall = ccnCall;
        this.ccnCallId = ccnCallId;
        this.securityIndicator = securityIndicator;
    }

    public final ICCNCall getCCNCall()
    {
        return ccnCall;
    }

    public final CCNCallID getCCNCallID()
    {
        return ccnCallId;
    }

    public final int getSecurityIndicator()
    {
        return securityIndicator;
    }
}
