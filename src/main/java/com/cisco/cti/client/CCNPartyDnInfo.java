/*
 * Holds a device's directory-number details: current and unmodified SIP URLs, partition, voicemail
 * box and number type. It can be built from explicit values, converted from a protocol-layer
 * PartyDNInfo, or created empty so callers can fill the public fields.
 */
package com.cisco.cti.client;

import com.cisco.cti.protocol.PartyDNInfo;

/**
 * This class represents the PartyDN Information of a device.
 */
public final class CCNPartyDnInfo  {
    
    public CCNPartyDnInfo(CCNSipUrl sipUrl, CCNSipUrl unModifiedSipUrl, String partition, String voiceMailBox, int numberType) {
        this.sipUrl = sipUrl;
        this.unModifiedsipUrl = unModifiedSipUrl;
        this.partition = partition;
        this.voiceMailBox = voiceMailBox;
        this.numberType = numberType;
    }

    /**
     * A null argument leaves every field at its default, null or 0. A non-null argument must carry
     * non-null sipUrl and unModifiedsipUrl, because their parts are read directly and a null would
     * throw NullPointerException. Each URL is rebuilt as a new CCNSipUrl from user, host, port,
     * transport and URL type.
     */
    public CCNPartyDnInfo(PartyDNInfo partyDNInfo) {

        if (partyDNInfo != null) {
            this.sipUrl = new CCNSipUrl(partyDNInfo.sipUrl.user, partyDNInfo.sipUrl.host, partyDNInfo.sipUrl.port, partyDNInfo.sipUrl.transportTye, partyDNInfo.sipUrl.urlType);
            this.unModifiedsipUrl = new CCNSipUrl(partyDNInfo.unModifiedsipUrl.user, partyDNInfo.unModifiedsipUrl.host, partyDNInfo.unModifiedsipUrl.port, partyDNInfo.unModifiedsipUrl.transportTye, partyDNInfo.unModifiedsipUrl.urlType);
            this.partition = partyDNInfo.partition;
            this.voiceMailBox = partyDNInfo.voiceMailbox;
            this.numberType = partyDNInfo.numberType;
        }
    }
    public CCNPartyDnInfo() {}
    public CCNSipUrl sipUrl;
    public CCNSipUrl unModifiedsipUrl;
    public String partition;
    /**
     * Package-private, like numberType below; code outside the package reads both only through
     * their getters.
     */
    String voiceMailBox;
    public final String getVoiceMailBox() {
        return voiceMailBox;
    }
    public final String getPartition() {
        return partition;
    }
    int numberType;
    public final int getNumberType() {
        return numberType;
    }
}
