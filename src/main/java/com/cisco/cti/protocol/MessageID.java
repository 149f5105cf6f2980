/*
 * Gives each message kind exchanged between the CTI server and client a fixed int ID, and maps
 * those IDs back to message classes through CLASS_TABLE, where position i holds the class for ID
 * i. Finding the class for an ID is therefore a single array index, and positions with no class
 * hold null. The IDs are grouped roughly by what they act on (provider, device, line, call), with
 * later additions appended in rising order. In every request/response pair declared here the
 * response ID is the request ID plus one, and related events often follow straight after. Because
 * the table is positional, constant values and the order of table entries must always change
 * together.
 */
package com.cisco.cti.protocol;

/**
 * Defines the type of messages that are used for communications between the
 * CTI server and CTI client.
 *
 */
public interface MessageID
{
    /**
     * ID 0 is the first table entry, so CLASS_TABLE[0] is FailureResponse; unlike most IDs it has
     * no request partner. IDs 1 and 2 have no constant and fill two null slots in the table, which
     * is what keeps ProviderOpenRequest at index 3.
     */
    public static final int FAILURE_RESPONSE                      = 0;
    /**
     * Provider messages take IDs 3 to 14. Each request is followed directly by its response (open
     * is 3 and 4, event filter is 5 and 6), and the table lists the classes in that same order.
     */
    public static final int PROVIDER_OPEN_REQUEST                 = 3;
    public static final int PROVIDER_OPEN_RESPONSE                = 4;
    public static final int PROVIDER_CHANGE_EVENT_FILTER_REQUEST  = 5;
    public static final int PROVIDER_CHANGE_EVENT_FILTER_RESPONSE = 6;
    /**
     * IDs 7 and 8 have no constant, and the table holds two nulls there so that CLASS_TABLE[9]
     * still lands on ProviderCloseRequest; removing those nulls would shift every later class down
     * by two.
     */
    public static final int PROVIDER_CLOSE_REQUEST                = 9;
    public static final int PROVIDER_CLOSE_RESPONSE               = 10;
    /**
     * The global call handle allocation pair is 11 and 12; its table classes are
     * ProviderAllocateGlobalCallHandleRequest and ProviderAllocateGlobalCallHandleResponse.
     */
    public static final int PROVIDER_ALLOCATE_GLOBALCALLHANDLE_REQUEST  = 11;
    public static final int PROVIDER_ALLOCATE_GLOBALCALLHANDLE_RESPONSE = 12;
    public static final int PROVIDER_GET_DEVICE_INFO_REQUEST    = 13;
    public static final int PROVIDER_GET_DEVICE_INFO_RESPONSE   = 14;
    /**
     * An event with no response partner, placed between the provider and device blocks; position
     * 15 of the table holds DeviceRegisteredEvent.
     */
    public static final int DEVICE_REGISTERED_EVENT             = 15;
    /**
     * Device requests and responses run from 16 to 29 as seven consecutive pairs, with the even ID
     * as the request and the following odd ID as its response, matched one for one by the table.
     */
    public static final int DEVICE_OPEN_REQUEST                 = 16;
    public static final int DEVICE_OPEN_RESPONSE                = 17;
    public static final int DEVICE_REGISTER_DEVICE_REQUEST      = 18;
    public static final int DEVICE_REGISTER_DEVICE_RESPONSE     = 19;
    public static final int DEVICE_CHANGE_EVENT_FILTER_REQUEST  = 20;
    public static final int DEVICE_CHANGE_EVENT_FILTER_RESPONSE = 21;
    public static final int DEVICE_CLOSE_REQUEST                = 22;
    public static final int DEVICE_CLOSE_RESPONSE               = 23;
    public static final int DEVICE_GET_LINE_INFO_REQUEST        = 24;
    public static final int DEVICE_GET_LINE_INFO_RESPONSE       = 25;
    public static final int DEVICE_DISPLAY_STRING_REQUEST       = 26;
    public static final int DEVICE_DISPLAY_STRING_RESPONSE      = 27;
    public static final int DEVICE_SET_LAMP_MODE_REQUEST        = 28;
    public static final int DEVICE_SET_LAMP_MODE_RESPONSE       = 29;

    /**
     * Device events take 30 to 36. From 32 on, the table classes drop the Device prefix
     * (DisplayChangedEvent, FeatureButtonPressedEvent, KeyPressedEvent, LampModeChangedEvent,
     * RingModeChangedEvent), so they are matched by position, not by name.
     */
    public static final int DEVICE_CLOSED_EVENT                = 30;
    public static final int DEVICE_MODE_CHANGED_EVENT          = 31;
    public static final int DEVICE_DISPLAY_CHANGED_EVENT       = 32;
    public static final int DEVICE_FEATURE_BUTTON_PRESSED_EVENT = 33;
    public static final int DEVICE_KEY_PRESSED_EVENT           = 34;
    public static final int DEVICE_LAMP_MODE_CHANGED_EVENT     = 35;
    public static final int DEVICE_RING_MODE_CHANGED_EVENT     = 36;

    /**
     * Line messages take 37 to 49. Worked lookup: LINE_OPEN_REQUEST is 37, and counting the table
     * from zero, entry 37 is LineOpenRequest.class, with LineOpenResponse.class at 38.
     */
    public static final int LINE_OPEN_REQUEST                 = 37;
    public static final int LINE_OPEN_RESPONSE                = 38;
    public static final int LINE_CHANGE_EVENT_FILTER_REQUEST  = 39;
    public static final int LINE_CHANGE_EVENT_FILTER_RESPONSE = 40;
    public static final int LINE_CLOSE_REQUEST                = 41;
    public static final int LINE_CLOSE_RESPONSE               = 42;
    /**
     * The call initiate pair sits in the line block (43 and 44), not in the call block that starts
     * at 50, and maps to LineCallInitiateRequest and LineCallInitiateResponse.
     */
    public static final int LINE_CALL_INITIATE_REQUEST        = 43;
    public static final int LINE_CALL_INITIATE_RESPONSE       = 44;
    public static final int LINE_GET_INFO_REQUEST       = 45;
    public static final int LINE_GET_INFO_RESPONSE      = 46;

    /**
     * Line events 47 to 49 have no response partner. The table classes for 48 and 49 are
     * NewCallEvent and ExistingCallEvent, without the Line prefix.
     */
    public static final int LINE_CLOSED_EVENT          = 47;
    public static final int LINE_NEW_CALL_EVENT        = 48;
    public static final int LINE_EXISTING_CALL_EVENT   = 49;

    /**
     * The call block 50 to 83 is seventeen consecutive pairs: each request is even and its
     * response is the next odd number, from accept (50, 51) to setup transfer (82, 83).
     */
    public static final int CALL_ACCEPT_REQUEST              = 50;
    public static final int CALL_ACCEPT_RESPONSE             = 51;
    public static final int CALL_ANSWER_REQUEST              = 52;
    public static final int CALL_ANSWER_RESPONSE             = 53;
    public static final int CALL_BLIND_CONFERENCE_REQUEST    = 54;
    public static final int CALL_BLIND_CONFERENCE_RESPONSE   = 55;
    public static final int CALL_BLIND_TRANSFER_REQUEST      = 56;
    public static final int CALL_BLIND_TRANSFER_RESPONSE     = 57;
    public static final int CALL_CLOSE_REQUEST               = 58;
    public static final int CALL_CLOSE_RESPONSE              = 59;
    public static final int CALL_COMPLETE_CONFERENCE_REQUEST = 60;
    public static final int CALL_COMPLETE_CONFERENCE_RESPONSE = 61;
    public static final int CALL_COMPLETE_TRANSFER_REQUEST   = 62;
    public static final int CALL_COMPLETE_TRANSFER_RESPONSE  = 63;
    /**
     * Dial is 64 and 65; the table lists CallDialRequest and CallDialResponse in the same
     * positions.
     */
    public static final int CALL_DIAL_REQUEST                = 64;
    public static final int CALL_DIAL_RESPONSE               = 65;
    public static final int CALL_DISCONNECT_REQUEST          = 66;
    public static final int CALL_DISCONNECT_RESPONSE         = 67;
    /**
     * The DTMF play pair is 68 and 69. Its completion event is far away at 106, so the two cannot
     * be told apart or paired by adjacent numbers.
     */
    public static final int CALL_PLAY_DTMF_REQUEST           = 68;
    public static final int CALL_PLAY_DTMF_RESPONSE          = 69;
    public static final int CALL_PLAY_TONE_REQUEST           = 70;
    public static final int CALL_PLAY_TONE_RESPONSE          = 71;
    public static final int CALL_GET_INFO_REQUEST            = 72;
    public static final int CALL_GET_INFO_RESPONSE           = 73;
    public static final int CALL_HOLD_REQUEST                = 74;
    public static final int CALL_HOLD_RESPONSE               = 75;
    public static final int CALL_REDIRECT_REQUEST            = 76;
    public static final int CALL_REDIRECT_RESPONSE           = 77;
    public static final int CALL_RETRIEVE_REQUEST            = 78;
    public static final int CALL_RETRIEVE_RESPONSE           = 79;
    public static final int CALL_SETUP_CONFERENCE_REQUEST    = 80;
    public static final int CALL_SETUP_CONFERENCE_RESPONSE   = 81;
    public static final int CALL_SETUP_TRANSFER_REQUEST      = 82;
    public static final int CALL_SETUP_TRANSFER_RESPONSE     = 83;

    /**
     * Call events take 84 to 93. Only the first two table classes keep the Call prefix; the rest
     * are DtmfEvent, RingEvent, GlobalCallHandleChangedEvent, ToneChangedEvent and the Start/Stop
     * Reception/Transmission events.
     */
    public static final int CALL_CLOSED_EVENT                = 84;
    public static final int CALL_STATE_CHANGED_EVENT         = 85;
    public static final int CALL_DTMF_EVENT                  = 86;
    public static final int CALL_RING_EVENT                  = 87;
    public static final int CALL_GLOBALCALLHANDLE_CHANGED_EVENT = 88;
    public static final int CALL_TONE_CHANGED_EVENT          = 89;
    /**
     * Reception and transmission start and stop are four separate IDs (90 to 93), one per
     * direction and action, not one event with a flag.
     */
    public static final int CALL_START_RECEPTION_EVENT       = 90;
    public static final int CALL_START_TRANSMISSION_EVENT    = 91;
    public static final int CALL_STOP_RECEPTION_EVENT        = 92;
    public static final int CALL_STOP_TRANSMISSION_EVENT     = 93;

    /**
     * Device info and line info fetch and close form four pairs from 94 to 101, in
     * fetch-then-close order for each. The table holds the GetDeviceInfo and GetLineInfo classes
     * at matching positions.
     */
    public static final int GET_DEVICE_INFO_FETCH_REQUEST    = 94;
    public static final int GET_DEVICE_INFO_FETCH_RESPONSE   = 95;
    public static final int GET_DEVICE_INFO_CLOSE_REQUEST    = 96;
    public static final int GET_DEVICE_INFO_CLOSE_RESPONSE   = 97;
    public static final int GET_LINE_INFO_FETCH_REQUEST      = 98;
    public static final int GET_LINE_INFO_FETCH_RESPONSE     = 99;
    public static final int GET_LINE_INFO_CLOSE_REQUEST      = 100;
    public static final int GET_LINE_INFO_CLOSE_RESPONSE     = 101;

    /**
     * The message waiting pair is 102 and 103, the last entries before the next gap in the table.
     */
    public static final int LINE_SET_MESSAGE_WAITING_REQUEST       = 102;
    public static final int LINE_SET_MESSAGE_WAITING_RESPONSE      = 103;

    /**
     * IDs 104 and 105 have no constant and are null in the table, so 106 still indexes
     * CallPlayDTMFCompleteEvent, followed by CallConferenceStateChangedEvent at 107 and
     * CallPartyInfoChangedEvent at 108.
     */
    public static final int CALL_PLAY_DTMF_COMPLETE_EVENT          = 106;
    public static final int CALL_CONFERENCE_STATE_CHANGED_EVENT    = 107;
    public static final int CALL_PARTY_INFO_CHANGED_EVENT          = 108;

    /**
     * IDs 109 and 110 are skipped with two null table slots before DeviceOutOfServiceEvent at 111.
     * Out-of-service and in-service events come in device and line pairs at 111 to 114.
     */
    public static final int DEVICE_OUT_OF_SERVICE_EVENT            = 111;
    public static final int DEVICE_IN_SERVICE_EVENT                = 112;
    public static final int LINE_OUT_OF_SERVICE_EVENT              = 113;
    public static final int LINE_IN_SERVICE_EVENT                  = 114;
    /**
     * Provider user change is a lone event at 115. The IDs after it, 116 to 119, have no constant
     * and are four nulls in the table.
     */
    public static final int PROVIDER_USER_CHANGED_EVENT            = 115;

    /**
     * Unlike the other IDs, Heartbeat has no REQUEST, RESPONSE or EVENT suffix. Its table entry at
     * 120 comes straight after the four nulls for 116 to 119, so adding or dropping one of those
     * nulls would misalign it.
     */
    public static final int HEARTBEAT                              = 120;
    /**
     * Forwarding runs set request, set response, then the forward event at 121 to 123, followed by
     * the get-forward-info pair at 124 and 125.
     */
    public static final int LINE_SET_FORWARD_REQUEST               = 121;
    public static final int LINE_SET_FORWARD_RESPONSE              = 122;
    public static final int LINE_FORWARD_EVENT                     = 123;
    public static final int LINE_GET_FORWARD_INFO_REQUEST          = 124;
    public static final int LINE_GET_FORWARD_INFO_RESPONSE         = 125;
    /**
     * The open-completed event at 126 is separate from the open response at 4, so a provider open
     * involves two IDs that are far apart.
     */
    public static final int PROVIDER_OPEN_COMPLETED_EVENT          = 126;
    /**
     * The table classes for this pair drop the word Info: ProviderGetCapabilitiesRequest and
     * ProviderGetCapabilitiesResponse sit at 127 and 128.
     */
    public static final int PROVIDER_GET_CAPABILITIES_INFO_REQUEST  = 127;
    public static final int PROVIDER_GET_CAPABILITIES_INFO_RESPONSE = 128;
    public static final int DEVICE_UNREGISTERED_EVENT              = 129;
    /**
     * Single-device info is a pair at 130 and 131, separate from the fetch and close device info
     * messages at 94 to 97.
     */
    public static final int GET_SINGLE_DEVICE_INFO_REQUEST         = 130;
    public static final int GET_SINGLE_DEVICE_INFO_RESPONSE        = 131;
    public static final int DEVICE_SOFTKEY_PRESSED_EVENT           = 132;
    public static final int PROVIDER_FEATURE_ACTIVATED_EVENT       = 133;

    /**
     * Data pass-through runs request, response and event at 134 to 136, the same triple layout as
     * forwarding at 121 to 123.
     */
    public static final int DEVICE_DATA_PASS_THROUGH_REQUEST       = 134;
    public static final int DEVICE_DATA_PASS_THROUGH_RESPONSE      = 135;
    public static final int DEVICE_DATA_PASS_THROUGH_EVENT         = 136;
    /**
     * Ringer status is 137 and 138. IDs 139 and 140 have no constant and fill two null table slots
     * before CallParkRequest at 141.
     */
    public static final int LINE_SET_RINGER_STATUS_REQUEST         = 137;
    public static final int LINE_SET_RINGER_STATUS_RESPONSE        = 138;

    public static final int CALL_PARK_REQUEST                      = 141;
    public static final int CALL_PARK_RESPONSE                     = 142;
    /**
     * The unpark pair at 143 and 144 maps to LineCallUnParkRequest and LineCallUnParkResponse,
     * with a capital P in the class names.
     */
    public static final int LINE_CALL_UNPARK_REQUEST               = 143;
    public static final int LINE_CALL_UNPARK_RESPONSE              = 144;
    /**
     * Monitor DN info starts with the provider pair at 145 and 146, then fetch (147, 148) and
     * close (149, 150) pairs, in the same fetch-then-close order as 94 to 101.
     */
    public static final int PROVIDER_GET_MONITOR_DN_INFO_REQUEST   = 145;
    public static final int PROVIDER_GET_MONITOR_DN_INFO_RESPONSE  = 146;
    public static final int GET_MONITOR_DN_FETCH_REQUEST           = 147;
    public static final int GET_MONITOR_DN_FETCH_RESPONSE          = 148;
    public static final int GET_MONITOR_DN_CLOSE_REQUEST           = 149;
    public static final int GET_MONITOR_DN_CLOSE_RESPONSE          = 150;
    /**
     * The table class at 151 is ProviderCallParkDNChangedEvent, which adds Call to the constant's
     * name.
     */
    public static final int PROVIDER_PARK_DN_CHANGED_EVENT         = 151;

    /**
     * Feature activation registration is 152 and 153, with its unregistered event at 154. Provider
     * closed (155) is an event and is distinct from the close response at 10.
     */
    public static final int PROVIDER_REGISTER_FEATURE_ACTIVATION_REQUEST = 152;
    public static final int PROVIDER_REGISTER_FEATURE_ACTIVATION_RESPONSE = 153;
    public static final int PROVIDER_FEATURE_ACTIVATION_UNREGISTERED_EVENT = 154;
    public static final int PROVIDER_CLOSED_EVENT                         = 155;

    /**
     * ID 156 has no constant and is a single null in the table. The RTP defaults pair at 157 and
     * 158 maps to DeviceChangeRTPDefaultRequest and DeviceChangeRTPDefaultResponse, singular
     * Default.
     */
    public static final int DEVICE_CHANGE_RTP_DEFAULTS_REQUEST = 157;
    public static final int DEVICE_CHANGE_RTP_DEFAULTS_RESPONSE = 158;
    public static final int PROVIDER_UNREGISTER_FEATURE_ACTIVATION_REQUEST = 159;
    public static final int PROVIDER_UNREGISTER_FEATURE_ACTIVATION_RESPONSE = 160;
    public static final int PROVIDER_TIMER_CHANGE_REQUEST                   = 161;
    public static final int PROVIDER_TIMER_CHANGE_RESPONSE                  = 162;

    /**
     * The open logical channel event at 163 comes just before the set-RTP-for-call pair at 164 and
     * 165.
     */
    public static final int DEVICE_CALL_OPEN_LOGICAL_CHANNEL_EVENT = 163;
    public static final int DEVICE_SET_RTP_FOR_CALL_REQUEST     = 164;
    public static final int DEVICE_SET_RTP_FOR_CALL_RESPONSE    = 165;

    /**
     * Transfer and conference each have started, ended and failed events at 166 to 171. The table
     * classes for these drop the word Call, as in LineTransferStartedEvent and
     * LineConferenceEndedEvent.
     */
    public static final int LINE_CALL_TRANSFER_STARTED_EVENT    = 166;
    public static final int LINE_CALL_TRANSFER_ENDED_EVENT      = 167;
    public static final int LINE_CALL_TRANSFER_FAILED_EVENT     = 168;
    public static final int LINE_CALL_CONFERENCE_STARTED_EVENT  = 169;
    public static final int LINE_CALL_CONFERENCE_ENDED_EVENT    = 170;
    public static final int LINE_CALL_CONFERENCE_FAILED_EVENT   = 171;

    /**
     * Direct transfer (172, 173) and join (174, 175) are call pairs numbered after the original
     * call block that ends at 83.
     */
    public static final int CALL_DIRECT_TRANSFER_REQUEST        = 172;
    public static final int CALL_DIRECT_TRANSFER_RESPONSE       = 173;
    public static final int CALL_JOIN_REQUEST                   = 174;
    public static final int CALL_JOIN_RESPONSE                  = 175;

    /**
     * Barge events take 176 and 177, and privacy changed is 178. ID 179 has no constant and is
     * null, which keeps DeviceAllocateMediaResourceRequest at 180.
     */
    public static final int LINE_BARGE_STARTED_EVENT            = 176;
    public static final int LINE_BARGE_ENDED_EVENT              = 177;
    public static final int CALL_PRIVACY_CHANGED_EVENT          = 178;

    /**
     * Media resources run 180 to 193. Allocate, deallocate and update are each a request,
     * response, event triple, followed by the remove-connection pair, the added and removed
     * connection events, and the existing-resource event at 193.
     */
    public static final int DEVICE_ALLOCATE_MEDIA_RESOURCE_REQUEST  = 180;
    public static final int DEVICE_ALLOCATE_MEDIA_RESOURCE_RESPONSE = 181;
    public static final int DEVICE_MEDIA_RESOURCE_ALLOCATED_EVENT   = 182;
    public static final int DEVICE_DEALLOCATE_MEDIA_RESOURCE_REQUEST  = 183;
    public static final int DEVICE_DEALLOCATE_MEDIA_RESOURCE_RESPONSE = 184;
    public static final int DEVICE_MEDIA_RESOURCE_DEALLOCATED_EVENT   = 185;
    public static final int DEVICE_UPDATE_MEDIA_RESOURCE_REQUEST  = 186;
    public static final int DEVICE_UPDATE_MEDIA_RESOURCE_RESPONSE = 187;
    public static final int DEVICE_MEDIA_RESOURCE_UPDATED_EVENT   = 188;
    public static final int DEVICE_REMOVE_MEDIA_CONNECTION_REQUEST = 189;
    public static final int DEVICE_REMOVE_MEDIA_CONNECTION_RESPONSE = 190;
    public static final int DEVICE_MEDIA_CONNECTION_ADDED_EVENT     = 191;
    public static final int DEVICE_MEDIA_CONNECTION_REMOVED_EVENT   = 192;
    public static final int DEVICE_EXISTING_MEDIA_RESOURCE_EVENT    = 193;

    /**
     * The config info pair at 194 and 195 maps to DeviceGetConfigInfoRequest and
     * DeviceGetConfigInfoResponse.
     */
    public static final int DEVICE_GET_CONFIG_INFO_REQUEST          = 194;
    public static final int DEVICE_GET_CONFIG_INFO_RESPONSE         = 195;

    /**
     * The CBarge events at 196 and 197 are separate IDs from the barge events at 176 and 177 and
     * map to their own LineCBarge classes.
     */
    public static final int LINE_CBARGE_STARTED_EVENT           = 196;
    public static final int LINE_CBARGE_ENDED_EVENT             = 197;

    /**
     * The existing media resource request and response at 198 and 199 are numbered after their
     * event at 193, and the matching completed event is at 205.
     */
    public static final int DEVICE_EXISTING_MEDIA_RESOURCE_REQUEST  = 198;
    public static final int DEVICE_EXISTING_MEDIA_RESOURCE_RESPONSE = 199;

    public static final int CALL_SELECT_CHANGED_EVENT           = 200;

    /**
     * Auto-accept is a request, response, status-event triple at 201 to 203.
     */
    public static final int LINE_AUTOACCEPT_CHANGE_REQUEST      = 201;
    public static final int LINE_AUTOACCEPT_CHANGE_RESPONSE     = 202;
    public static final int LINE_AUTOACCEPT_STATUS_EVENT        = 203;

    /**
     * Existing call completed (204) and existing media resources completed (205) end the
     * existing-item events at 49 and 193; the table class for 204 is ExistingCallCompletedEvent.
     */
    public static final int LINE_EXISTING_CALL_COMPLETED_EVENT    = 204;
    public static final int DEVICE_EXISTING_MEDIA_RESOURCES_COMPLETED_EVENT = 205;

    /**
     * Device state events take 206 to 209, one ID per state. The whisper state at 230 belongs to
     * the same family but is numbered apart from them.
     */
    public static final int DEVICE_STATE_IDLE_EVENT = 206;
    public static final int DEVICE_STATE_HELD_EVENT = 207;
    public static final int DEVICE_STATE_ALERTING_EVENT = 208;
    public static final int DEVICE_STATE_ACTIVE_EVENT = 209;

    public static final int DEVICE_GET_DEVICE_STATE_REQUEST = 210;
    public static final int DEVICE_GET_DEVICE_STATE_RESPONSE = 211;

    /**
     * Acquire and de-acquire are pairs at 212 to 215, followed by the de-acquire event at 216,
     * whose table class is ProviderDeviceDeAcquiredEvent.
     */
    public static final int PROVIDER_DEVICE_ACQUIRE_REQUEST = 212;
    public static final int PROVIDER_DEVICE_ACQUIRE_RESPONSE = 213;

    public static final int PROVIDER_DEVICE_DEACQUIRE_REQUEST = 214;
    public static final int PROVIDER_DEVICE_DEACQUIRE_RESPONSE = 215;

    public static final int PROVIDER_DEVICE_DEACQUIRE_EVENT = 216;

    /**
     * Snapshot is a request/response pair at 217 and 218, followed by the snapshot event at 219
     * and its completed event at 220.
     */
    public static final int DEVICE_GET_SNAPSHOT_REQUEST = 217;
    public static final int DEVICE_GET_SNAPSHOT_RESPONSE = 218;

    public static final int DEVICE_SNAPSHOT_EVENT = 219;
    public static final int DEVICE_SNAPSHOT_COMPLETED_EVENT = 220;

    /**
     * The table classes at 221 and 222 drop the Call prefix: ReceptionKeyEvent and
     * TransmissionKeyEvent.
     */
    public static final int CALL_RECEPTION_KEY_EVENT = 221;
    public static final int CALL_TRANSMISSION_KEY_EVENT = 222;

    public static final int CALL_HOLD_REVERSION_EVENT = 223;

    /**
     * Intercom speed dial runs change request, response, changed event and restoration-failed
     * event at 224 to 227; the two event classes end in Ev, not Event.
     */
    public static final int LINE_INTERCOM_SPEEDDIALINFO_CHANGE_REQUEST = 224;
    public static final int LINE_INTERCOM_SPEEDDIALINFO_CHANGE_RESPONSE = 225;
    public static final int LINE_INTERCOM_SPEEDDIALINFO_CHANGED_EVENT = 226;
    public static final int LINE_INTERCOM_SPEEDDIALINFO_RESTORATION_FAILED_EVENT = 227;

    public static final int CALL_INTERCOM_TALKBACK_REQUEST = 228;
    public static final int CALL_INTERCOM_TALKBACK_RESPONSE = 229;

    public static final int DEVICE_STATE_WHISPER_EVENT = 230;

    /**
     * Monitoring start is a line request/response pair at 231 and 232, while its started and ended
     * events at 237 and 238 are call events.
     */
    public static final int LINE_CALL_START_MONITORING_REQUEST = 231;
    public static final int LINE_CALL_START_MONITORING_RESPONSE = 232;

    /**
     * The table class for 233 and 234 reverses the word order (CallRecordingStartRequest and
     * CallRecordingStartResponse), while the stop pair keeps CallStopRecordingRequest and
     * CallStopRecordingResponse.
     */
    public static final int CALL_START_RECORDING_REQUEST = 233;
    public static final int CALL_START_RECORDING_RESPONSE = 234;
    public static final int CALL_STOP_RECORDING_REQUEST = 235;
    public static final int CALL_STOP_RECORDING_RESPONSE = 236;

    /**
     * Monitoring and recording started and ended events take 237 to 240, each mapped by position
     * to a class of the same name.
     */
    public static final int CALL_MONITORING_STARTED_EVENT = 237;
    public static final int CALL_MONITORING_ENDED_EVENT = 238;
    public static final int CALL_RECORDING_STARTED_EVENT = 239;
    public static final int CALL_RECORDING_ENDED_EVENT = 240;

    public static final int CALL_ATTRIBUTE_INFO_EVENT = 241;

    /**
     * Do-not-disturb uses a set pair at 242 and 243 and a status event at 244. The option event at
     * 246 and the get-option pair at 247 and 248 come after the unrelated security event at 245.
     */
    public static final int DEVICE_DND_SET_REQUEST = 242;
    public static final int DEVICE_DND_SET_RESPONSE = 243;

    public static final int DEVICE_DND_STATUS_CHANGED_EVENT = 244;

    public static final int CALL_SECURITY_STATUS_UPDATE_EVENT = 245;

    public static final int DEVICE_DND_OPTION_CHANGED_EVENT = 246;

    public static final int DEVICE_GET_DND_OPTION_REQUEST = 247;
    public static final int DEVICE_GET_DND_OPTION_RESPONSE = 248;

    public static final int CALL_PRESENT_EVENT = 249;

    /**
     * Configuration changed (250) and feature cancelled (251) are events. The drop-party pair
     * follows at 252 and 253.
     */
    public static final int PROVIDER_DEVICE_CONFIGURATION_CHANGED_EVENT = 250;
    public static final int CALL_FEATURE_CANCELLED_EVENT = 251;
    public static final int CALL_CONFERENCE_DROP_PARTY_REQUEST = 252;
    public static final int CALL_CONFERENCE_DROP_PARTY_RESPONSE = 253;

    /**
     * This is the highest ID and the last table entry, so CLASS_TABLE has 255 slots, indexes 0 to
     * 254. Indexing it with a negative ID or one above 254 throws ArrayIndexOutOfBoundsException,
     * so a new ID here needs its class (or null) appended at the matching index.
     */
    public static final int LINE_PARK_STATUS_EVENT = 254;  

    // Array used to indicate class name for given message ID
    public static final Class[] CLASS_TABLE
        = {FailureResponse.class, null, null,
           ProviderOpenRequest.class, ProviderOpenResponse.class,
           ProviderChangeEventFilterRequest.class,
           ProviderChangeEventFilterResponse.class,
           null, null,
           ProviderCloseRequest.class, ProviderCloseResponse.class,
           ProviderAllocateGlobalCallHandleRequest.class,
           ProviderAllocateGlobalCallHandleResponse.class,
           ProviderGetDeviceInfoRequest.class,
           ProviderGetDeviceInfoResponse.class,
           DeviceRegisteredEvent.class,
           DeviceOpenRequest.class,
           DeviceOpenResponse.class,
           DeviceRegisterDeviceRequest.class,
           DeviceRegisterDeviceResponse.class,
           DeviceChangeEventFilterRequest.class,
           DeviceChangeEventFilterResponse.class,
           DeviceCloseRequest.class,
           DeviceCloseResponse.class,
           DeviceGetLineInfoRequest.class,
           DeviceGetLineInfoResponse.class,
           DeviceDisplayStringRequest.class,
           DeviceDisplayStringResponse.class,
           DeviceSetLampModeRequest.class,
           DeviceSetLampModeResponse.class,
           DeviceClosedEvent.class,
           DeviceModeChangedEvent.class,
           DisplayChangedEvent.class,
           FeatureButtonPressedEvent.class,
           KeyPressedEvent.class,
           LampModeChangedEvent.class,
           RingModeChangedEvent.class,
           LineOpenRequest.class,
           LineOpenResponse.class,
           LineChangeEventFilterRequest.class,
           LineChangeEventFilterResponse.class,
           LineCloseRequest.class,
           LineCloseResponse.class,
           LineCallInitiateRequest.class,
           LineCallInitiateResponse.class,
           LineGetInfoRequest.class,
           LineGetInfoResponse.class,
           LineClosedEvent.class,
           NewCallEvent.class,
           ExistingCallEvent.class,
           // Calls
           CallAcceptRequest.class,
           CallAcceptResponse.class,
           CallAnswerRequest.class,
           CallAnswerResponse.class,
           CallBlindConferenceRequest.class,
           CallBlindConferenceResponse.class,
           CallBlindTransferRequest.class,
           CallBlindTransferResponse.class,
           CallCloseRequest.class,
           CallCloseResponse.class,
           CallCompleteConferenceRequest.class,
           CallCompleteConferenceResponse.class,
           CallCompleteTransferRequest.class,
           CallCompleteTransferResponse.class,
           CallDialRequest.class,
           CallDialResponse.class,
           CallDisconnectRequest.class,
           CallDisconnectResponse.class,
           CallPlayDtmfRequest.class,
           CallPlayDtmfResponse.class,
           CallPlayToneRequest.class,
           CallPlayToneResponse.class,
           CallGetInfoRequest.class,
           CallGetInfoResponse.class,
           CallHoldRequest.class,
           CallHoldResponse.class,
           CallRedirectRequest.class,
           CallRedirectResponse.class,
           CallRetrieveRequest.class,
           CallRetrieveResponse.class,
           CallSetupConferenceRequest.class,
           CallSetupConferenceResponse.class,
           CallSetupTransferRequest.class,
           CallSetupTransferResponse.class,
           CallClosedEvent.class,
           CallStateChangedEvent.class,
           DtmfEvent.class,
           RingEvent.class,
           GlobalCallHandleChangedEvent.class,
           ToneChangedEvent.class,
           StartReceptionEvent.class,
           StartTransmissionEvent.class,
           StopReceptionEvent.class,
           StopTransmissionEvent.class,
           GetDeviceInfoFetchRequest.class,
           GetDeviceInfoFetchResponse.class,
           GetDeviceInfoCloseRequest.class,
           GetDeviceInfoCloseResponse.class,
           GetLineInfoFetchRequest.class,
           GetLineInfoFetchResponse.class,
           GetLineInfoCloseRequest.class,
           GetLineInfoCloseResponse.class,
           LineSetMessageWaitingRequest.class,
           LineSetMessageWaitingResponse.class,
           null,
           null,
           CallPlayDTMFCompleteEvent.class,
           CallConferenceStateChangedEvent.class,
           CallPartyInfoChangedEvent.class,
           null,
           null,
           DeviceOutOfServiceEvent.class,
           DeviceInServiceEvent.class,
           LineOutOfServiceEvent.class,
           LineInServiceEvent.class,
           ProviderUserChangedEvent.class,
           null,
           null,
           null,
           null,
           Heartbeat.class,
           LineSetForwardRequest.class,
           LineSetForwardResponse.class,
           LineForwardEvent.class,
           LineGetForwardInfoRequest.class,
           LineGetForwardInfoResponse.class,
           ProviderOpenCompletedEvent.class,
           ProviderGetCapabilitiesRequest.class,
           ProviderGetCapabilitiesResponse.class,
           DeviceUnregisteredEvent.class,
           GetSingleDeviceInfoRequest.class,
           GetSingleDeviceInfoResponse.class,
           DeviceSoftKeyPressedEvent.class,
           ProviderFeatureActivatedEvent.class,
           DeviceDataPassThroughRequest.class,
           DeviceDataPassThroughResponse.class,
           DeviceDataPassThroughEvent.class,
           LineSetRingerStatusRequest.class,
           LineSetRingerStatusResponse.class,
           null,
           null,
           CallParkRequest.class,
           CallParkResponse.class,
           LineCallUnParkRequest.class,
           LineCallUnParkResponse.class,
           ProviderGetMonitorDNInfoRequest.class,
           ProviderGetMonitorDNInfoResponse.class,
           GetMonitorDNFetchRequest.class,
           GetMonitorDNFetchResponse.class,
           GetMonitorDNCloseRequest.class,
           GetMonitorDNCloseResponse.class,
           ProviderCallParkDNChangedEvent.class,
           ProviderRegisterFeatureActivationRequest.class,
           ProviderRegisterFeatureActivationResponse.class,
           ProviderFeatureActivationUnRegisteredEvent.class,
           ProviderClosedEvent.class,
           null,
           DeviceChangeRTPDefaultRequest.class,
           DeviceChangeRTPDefaultResponse.class,
           null,
           null,
           null,
           null,
           DeviceCallOpenLogicalChannelEvent.class,
           DeviceSetRTPForCallRequest.class,
           DeviceSetRTPForCallResponse.class,
           LineTransferStartedEvent.class,
           LineTransferEndedEvent.class,
           null,
           LineConferenceStartedEvent.class,
           LineConferenceEndedEvent.class,
           null,
           CallDirectTransferRequest.class,
           CallDirectTransferResponse.class,
           CallJoinRequest.class,
           CallJoinResponse.class,
           LineBargeStartedEvent.class,
           LineBargeEndedEvent.class,
           CallPrivacyChangedEvent.class,
           null,
           DeviceAllocateMediaResourceRequest.class,
           DeviceAllocateMediaResourceResponse.class,
           DeviceMediaResourceAllocatedEvent.class,
           DeviceDeallocateMediaResourceRequest.class,
           DeviceDeallocateMediaResourceResponse.class,
           DeviceMediaResourceDeallocatedEvent.class,
           DeviceUpdateMediaResourceRequest.class,
           DeviceUpdateMediaResourceResponse.class,
           DeviceMediaResourceUpdatedEvent.class,
           DeviceRemoveMediaConnectionRequest.class,
           DeviceRemoveMediaConnectionResponse.class,
           DeviceMediaConnectionAddedEvent.class,
           DeviceMediaConnectionRemovedEvent.class,
           DeviceExistingMediaResourceEvent.class,
           DeviceGetConfigInfoRequest.class,
           DeviceGetConfigInfoResponse.class,
           LineCBargeStartedEvent.class,
           LineCBargeEndedEvent.class,
           DeviceExistingMediaResourceRequest.class,
           DeviceExistingMediaResourceResponse.class,
           CallSelectChangedEvent.class,
           LineAutoAcceptChangeRequest.class,
           LineAutoAcceptChangeResponse.class,
           LineAutoAcceptStatusEvent.class,
           ExistingCallCompletedEvent.class,
           DeviceExistingMediaResourcesCompletedEvent.class,
           DeviceStateIdleEvent.class,
           DeviceStateHeldEvent.class,
           DeviceStateAlertingEvent.class,
           DeviceStateActiveEvent.class,
           DeviceGetDeviceStateRequest.class, 
           DeviceGetDeviceStateResponse.class,
           ProviderDeviceAcquireRequest.class,
           ProviderDeviceAcquireResponse.class,
           ProviderDeviceDeAcquireRequest.class,
           ProviderDeviceDeAcquireResponse.class,
           ProviderDeviceDeAcquiredEvent.class,
           DeviceGetSnapShotRequest.class,
           DeviceGetSnapShotResponse.class,
           DeviceSnapshotEvent.class,
           DeviceSnapshotCompletedEvent.class,
           ReceptionKeyEvent.class,
           TransmissionKeyEvent.class,
           CallHoldReversionEvent.class,
           LineIntercomSpeedDialInfoChangeRequest.class,
           LineIntercomSpeedDialInfoChangeResponse.class,
           LineIntercomSpeedDialInfoChangedEv.class,
           LineIntercomSpeedDialInfoRestorationFailedEv.class,
           CallIntercomTalkbackRequest.class,
           CallIntercomTalkbackResponse.class,
           DeviceStateWhisperEvent.class,
           LineCallStartMonitoringRequest.class,
           LineCallStartMonitoringResponse.class,
           CallRecordingStartRequest.class,
           CallRecordingStartResponse.class,
           CallStopRecordingRequest.class,
           CallStopRecordingResponse.class,
           CallMonitoringStartedEvent.class,
           CallMonitoringEndedEvent.class,
           CallRecordingStartedEvent.class,
           CallRecordingEndedEvent.class,
           CallAttributeInfoEvent.class,
           DeviceDNDSetRequest.class,
           DeviceDNDSetResponse.class,
           DeviceDNDStatusChangedEvent.class,
           CallSecurityStatusUpdateEvent.class,
           DeviceDNDOptionChangedEvent.class,
           DeviceGetDNDOptionRequest.class,
           DeviceGetDNDOptionResponse.class,
           CallPresentEvent.class,
           ProviderDeviceConfigurationChangedEvent.class,
           CallFeatureCancelledEvent.class,
           CallConferenceDropPartyRequest.class,
           CallConferenceDropPartyResponse.class,
           LineParkStatusEvent.class
           };
}
