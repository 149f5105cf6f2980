package com.cisco.jtapi.extensions;

/**
 * CiscoMediaCapability encapsulates the codec defined by the payload type
 * and the ptime as specificed by the the maxFramesPerPacket parameter.
 * @see CiscoG711MediaCapability
 * @see CiscoG723MediaCapability
 * @see CiscoG729MediaCapability
 * @see CiscoGSMMediaCapability
 * @see CiscoWideBandMediaCapability
 */
public class CiscoMediaCapability {
    
    /**
     * Must be one of the CiscoRTPPayload constants; any other value still constructs but is marked
     * unsupported and described as an unknown payload.
     */
    private final int payloadType;        /* one of CiscoRTPPayload's values */
    private final int maxFramesPerPacket;
    private final String description;
    private boolean supported;
    
    // Predefined instances
    public static final CiscoMediaCapability G711_64K_30_MILLISECONDS = new CiscoG711MediaCapability();
    /**
     * These shared instances are built during class initialization through subclass constructors,
     * so a subclass must not depend on static state of this class that is set later.
     */
    public static final CiscoMediaCapability G723_6K_30_MILLISECONDS = new CiscoG723MediaCapability();
    public static final CiscoMediaCapability G729_30_MILLISECONDS = new CiscoG729MediaCapability();
    public static final CiscoMediaCapability GSM_80_MILLISECONDS = new CiscoGSMMediaCapability();
    public static final CiscoMediaCapability WIDEBAND_256K_10_MILLISECONDS = new CiscoWideBandMediaCapability();
    
    /**
     * Constructs a CiscoMediaCapability instance.
     * @param  payloadType is a payload type as defined by interface CiscoRTPPayload
     * @param  maxFramesPerPacket is the frames per packet
     */
    public CiscoMediaCapability(int payloadType, int maxFramesPerPacket) {
        this.payloadType = payloadType;
        this.maxFramesPerPacket = maxFramesPerPacket;
        // Defaults to true; only the switch below can clear it, so a payload type has to be listed
        // there with an explicit false to be reported unsupported.
        this.supported = true;
        StringBuffer buff = new StringBuffer();
        String type;
        // IS13818AUDIOCAP has no case here, so it falls to the default branch and is reported as
        // an unknown, unsupported payload.
        switch (payloadType) {
            case CiscoRTPPayload.NONSTANDARD:
                type = "NonStandard";
                supported = false;
                break;
            case CiscoRTPPayload.G711ALAW64K:
                type = "G.711 A-law 64k";
                break;
            case CiscoRTPPayload.G711ALAW56K:
                type = "G.711 A-law 56k";
                break;
            case CiscoRTPPayload.G711ULAW64K:
                type = "G.711 U-law 64k";
                break;
            case CiscoRTPPayload.G711ULAW56K:
                type = "G.711 U-law 56k";
                break;
            case CiscoRTPPayload.G722_64K:
                type = "G.722 64k";
                break;
            case CiscoRTPPayload.G722_56K:
                type = "G.722 56k";
                break;
            case CiscoRTPPayload.G722_48K:
                type = "G.722 48k";
                break;
            case CiscoRTPPayload.G7231:
                type = "G.723.1";
                break;
            case CiscoRTPPayload.G728:
                type = "G.728";
                break;
            case CiscoRTPPayload.G729:
                type = "G.729";
                break;
            case CiscoRTPPayload.G729ANNEXA:
                type = "G.729a";
                break;
            case CiscoRTPPayload.IS11172AUDIOCAP:
                type = "IS11172AUDIOCAP";
                supported = false;
                break;
            case CiscoRTPPayload.ACY_G729AASSN:
                type = "ACY G.729a assn";
                break;
            case CiscoRTPPayload.DATA64:
                type = "Data64";
                break;
            case CiscoRTPPayload.DATA56:
                type = "Data56";
                break;
            case CiscoRTPPayload.GSM:
                type = "GSM";
                break;
            case CiscoRTPPayload.ACTIVEVOICE:
                type = "ActiveVoice";
                supported = false;
                break;
            case CiscoRTPPayload.WIDEBAND_256K:
                type = "WideBand256K";
                break;
            default:
                // Any unlisted value lands here, for example 99 gives "Unknown Payload(99) 20
                // frame packet size" with 20 frames per packet.
                type = "Unknown Payload(" + payloadType + ")";
                supported = false;
                break;
        }
        // The description is built once here, so toString always shows the values given at
        // construction; for G729 with 2 frames it reads "G.729 2 frame packet size".
        buff.append(type).append(" ");
        buff.append(maxFramesPerPacket).append(" frame packet size");
        description = buff.toString();
    }
    
    
    /** Gets the payload type
     * @return the payload type as defined by interface CiscoRTPPayload
     */
    public final int getPayloadType() {
        return payloadType;
    }
    
    /** Gets the maximum frames per packet
     * @return the maximum frames per packet
     */
    public final  int getMaxFramesPerPacket() {
        return maxFramesPerPacket;
    }
    
    /**
     * @return a concise display of the payload type and maximum frames per packet
     */
    public String toString() {
        return description;
    }
    
    
    /** Return if this instance is supported.
     * @return true if this instance are supported, else false
     */
    public final boolean isSupported() {
        // This depends only on the payload type, never on the frame count, and is fixed once the
        // constructor finishes.
        return supported;
    }
    
}
