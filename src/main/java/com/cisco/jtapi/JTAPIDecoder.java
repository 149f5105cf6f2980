package com.cisco.jtapi;

import com.cisco.cti.client.CTITrace;

/**
 * Static tables from CTI values to JTAPI causes, and from request arguments to the names that
 * request traces print.
 */
public final class JTAPIDecoder {

    /**
     * This class holds static tables only and is never instantiated.
     */
    private JTAPIDecoder() {
    }

    /**
     * The name of the call control cause a CTI call state cause gives (the same mapping as the
     * events use, CallManager.elements). A cause JTAPI has no name for is printed by its CTI
     * name.
     */
    static final String getCallCtlCause(int callStateCause) {
        // The switch is on the JTAPI cause that CallManager.elements maps to, not on the raw CTI
        // value. The default prints the raw value through CTITrace.
        switch (CallManager.elements(callStateCause)) {
        case 100:
            return "CAUSE_NORMAL";
        case 101:
            return "CAUSE_UNKNOWN";
        case 102:
            return "CAUSE_CALL_CANCELLED";
        case 103:
            return "CAUSE_DEST_NOT_OBTAINABLE";
        case 104:
            return "CAUSE_INCOMPATIBLE_DESTINATION";
        case 105:
            return "CAUSE_LOCKOUT";
        case 106:
            return "CAUSE_NEW_CALL";
        case 107:
            return "CAUSE_RESOURCES_NOT_AVAILABLE";
        case 108:
            return "CAUSE_NETWORK_CONGESTION";
        case 109:
            return "CAUSE_NETWORK_NOT_OBTAINABLE";
        case 110:
            return "CAUSE_SNAPSHOT";
        case 202:
            return "CAUSE_ALTERNATE";
        case 203:
            return "CAUSE_BUSY";
        case 204:
            return "CAUSE_CALL_BACK";
        case 205:
            return "CAUSE_CALL_NOT_ANSWERED";
        case 206:
            return "CAUSE_CALL_PICKUP";
        case 207:
            return "CAUSE_CONFERENCE";
        case 208:
            return "CAUSE_DO_NOT_DISTURB";
        case 209:
            return "CAUSE_PARK";
        case 210:
            return "CAUSE_REDIRECTED";
        case 211:
            return "CAUSE_REORDER_TONE";
        case 212:
            return "CAUSE_TRANSFER";
        case 213:
            return "CAUSE_TRUNKS_BUSY";
        case 214:
            return "CAUSE_UNHOLD";
        default:
            return CTITrace.callStateCause(callStateCause);
        }
    }

    /**
     * The call control cause a CTI call reason (CALLREASON) stands for, or -1 when the reason
     * tells nothing beyond the call state cause (direct and normal calls, barge, ...).
     */
    static final int getCallCtlCauseFromReason(int reason) {
        // Reasons not in this switch give -1, so callers fall back to the call state cause. For
        // example, 8 gives 212 and 14 gives 207.
        switch (reason) {
        case 2:  // TRANSFERREDCALL
        case 7:  // BLINDTRANSFER
        case 8:  // CONSULTTRANSFER
            return 212; // CAUSE_TRANSFER
        case 9:  // CONFERENCE
        case 14: // MEETMECONFERENCE
        case 39: // CLICK_TO_CONFERENCE
            return 207; // CAUSE_CONFERENCE
        case 10: // PARK
        case 15: // PARKREMINDER
        case 16: // UNPARK
        case 27: // DPARK_CALLPARK
        case 28: // DPARK_REVERSION
        case 29: // DPARK_UNPARK
            return 209; // CAUSE_PARK
        case 3:  // FORWARDNOANWSER
        case 4:  // FORWARDBUSY
        case 5:  // FORWARDALL
        case 6:  // REDIRECT
        case 13: // FORWARD
        case 21: // IMMEDIATEDIVERT
        case 26: // CCM_REDIRECTION
        case 40: // FORWARD_NO_RETRIEVE
            return 210; // CAUSE_REDIRECTED
        case 11: // CALLPICKUP
            return 206; // CAUSE_CALL_PICKUP
        default:
            return -1;
        }
    }

    /**
     * The redirect condition: redirect(..., conditions) passes 1 as busyFlag true, which goes
     * out as the request's unconditional flag.
     */
    static final String getRedirectCondition(boolean busyFlag) {
        return busyFlag ? "REDIRECT_UNCONDITIONAL" : "REDIRECT_NORMAL";
    }

    static final String getRedirectCallingSearchSpace(int callingSearchSpace) {
        // 0 names the default search space. Any other value prints with its number, so 5 gives
        // "SEARCH_SPACE (5)".
        switch (callingSearchSpace) {
        case 0:
            return "DEFAULT_SEARCH_SPACE";
        default:
            return "SEARCH_SPACE (" + callingSearchSpace + ")";
        }
    }

    /**
     * Option 2 makes the given cgpn the preferred original called party; the short redirect
     * forms pass the destination itself with option 0.
     */
    static final String getRedirectCalledAddressOption(int calledAddressOption) {
        // Values other than 0 and 2 print with their number and are not rejected.
        switch (calledAddressOption) {
        case 0:
            return "CALLED_ADDRESS_UNCHANGED";
        case 2:
            return "CALLED_ADDRESS_SET_TO_PREFERRED_ORIGINAL_CALLED";
        default:
            return "CALLED_ADDRESS_OPTION (" + calledAddressOption + ")";
        }
    }

    static final String getRedirectReason(int redirectReason) {
        // 0 is the default reason. Any other value prints as its number, so 3 gives
        // "REDIRECT_REASON (3)".
        if (redirectReason == 0)
            return "REDIRECT_REASON_DEFAULT";
        return "REDIRECT_REASON (" + redirectReason + ")";
    }

    /**
     * Option 1 needs the provider's modify-calling-party capability.
     */
    static final String getModifiedCallingPartyOption(int modifiedCallingPartyOption) {
        // Values other than 0 and 1 print with their number and are not rejected.
        switch (modifiedCallingPartyOption) {
        case 0:
            return "REDIRECT_WITHOUT_MODIFIED_CALLING_PARTY";
        case 1:
            return "REDIRECT_WITH_MODIFIED_CALLING_PARTY";
        default:
            return "MODIFIED_CALLING_PARTY_OPTION (" + modifiedCallingPartyOption + ")";
        }
    }
}
