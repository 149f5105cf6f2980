/*
 * Defines the integer codes a CTI request can fail with, as compile-time constants. Most are
 * CTI_FAILURE plus a small offset, so each keeps 0x8ccc in its high 16 bits and its offset in the
 * low 16. A few at the end are standalone literals with other high halves. Every constant here has
 * the top bit set and is a negative int. Java inlines such constants into the classes that read
 * them, so changing a value means recompiling those classes as well.
 */
package com.cisco.cti.client;

/** CTI failure codes are interpreted below */

public interface CTIFAILURE
{

     /**
      * Base of the offset codes: 0x8ccc0000, which as a signed int is -1,932,787,712. Its low 16
      * bits are zero and no offset below exceeds 0xf8, so the addition never carries into the high
      * half. For these codes, code & 0xFFFF returns the offset and code >>> 16 returns 0x8ccc.
      */
     public static final int    CTI_FAILURE           =  0x8ccc0000;     

     /**
      * First offset code: 0x8ccc0001, or -1,932,787,711. Offsets 0x01 through 0x0b follow with no
      * gap.
      */
     public static final int    TIMEOUT                         =   (CTI_FAILURE + 0x0001);    
     public static final int    NO_ACTIVE_DEVICE_FOR_THIRDPARTY =   (CTI_FAILURE + 0x0002);    
     public static final int    EXISTING_FIRSTPARTY             =   (CTI_FAILURE + 0x0003);    
     public static final int    ILLEGAL_HANDLE                  =   (CTI_FAILURE + 0x0004);    
     public static final int    UNDEFINED_LINE                  =   (CTI_FAILURE + 0x0005);    
     public static final int    ILLEGAL_CALLINGPARTY            =   (CTI_FAILURE + 0x0006);
     public static final int    CALL_ALREADY_EXISTS             =   (CTI_FAILURE + 0x0007);    
     public static final int    LINECONTROL_FAILURE             =   (CTI_FAILURE + 0x0008);    
     public static final int    ILLEGAL_CALLSTATE               =   (CTI_FAILURE + 0x0009);    
     public static final int    CALLHANDLE_NOTINCOMINGCALL      =   (CTI_FAILURE + 0x000a);    
     public static final int    TRANSFERFAILED_DESTINATION_UNALLOCATED =(CTI_FAILURE + 0x000b);    
     /**
      * The offset jumps here from 0x0b to 0x0d; no constant in this interface uses 0x000c.
      */
     public static final int    TRANSFERFAILED_DESTINATION_BUSY =   (CTI_FAILURE + 0x000d);    
     public static final int    TRANSFERFAILED                  =   (CTI_FAILURE + 0x000e);    
     public static final int    HOLDFAILED                      =   (CTI_FAILURE + 0x000f);    
     /**
      * Offset 0x0010 is skipped between HOLDFAILED at 0x0f and this code at 0x11, so the offsets
      * are not dense and an array indexed by offset would have empty slots.
      */
     public static final int    RETRIEVEFAILED                  =   (CTI_FAILURE + 0x0011);    
     /**
      * From 0x12 the offsets run without a break up to 0x2b, across the blank line that sets the
      * four count codes apart.
      */
     public static final int    DB_NO_MORE_DEVICES              =   (CTI_FAILURE + 0x0012);
     public static final int    DEVICE_ALREADY_REGISTERED       =   (CTI_FAILURE + 0x0013);
     public static final int    DB_ILLEGAL_DEVICE_TYPE          =   (CTI_FAILURE + 0x0014);
     public static final int    DB_ERROR                        =   (CTI_FAILURE + 0x0015);
     public static final int    CANNOT_TERMINATE_MEDIA_ON_PHONE =   (CTI_FAILURE + 0x0016);    
     /**
      * The CTIERR_ prefix is mixed in among unprefixed names within the same run, so the prefix
      * does not mark any offset range.
      */
     public static final int    CTIERR_CALL_MANAGER_NOT_AVAILABLE = (CTI_FAILURE + 0x0017);    
     public static final int    CTIERR_ACCESS_TO_DEVICE_DENIED  =   (CTI_FAILURE + 0x0018);    
     public static final int    UNKNOWN_GLOBAL_CALL_HANDLE      =   (CTI_FAILURE + 0x0019);    
     public static final int    DEVICE_NOT_OPEN                 =   (CTI_FAILURE + 0x001a);    
     public static final int    ASSOCIATED_LINE_NOT_OPEN        =   (CTI_FAILURE + 0x001b);    
     public static final int    SSAPI_NOT_REGISTERED            =   (CTI_FAILURE + 0x001c);    
     public static final int    REDIRECT_CALL_DOES_NOT_EXIST    =   (CTI_FAILURE + 0x001d);    
     public static final int    DEVICE_NOT_REGISTERED           =   (CTI_FAILURE + 0x001e);    
     public static final int    DATA_SIZE_LIMIT_EXCEEDED        =   (CTI_FAILURE + 0x001f);    
     public static final int    INVALID_RING_OPTION             =   (CTI_FAILURE + 0x0020);    
     public static final int    CTIERR_APP_SOFTKEYS_ALREADY_CONTROLLED =   (CTI_FAILURE + 0x0021);
     public static final int    CTIERR_INVALID_DEVICE_NAME      =   (CTI_FAILURE + 0x0022);    
     public static final int    CTIERR_INFORMATION_NOT_AVAILABLE=   (CTI_FAILURE + 0x0023);
     public static final int    CTIERR_MEDIA_RESOURCE_NAME_SIZE_EXCEEDED   = (CTI_FAILURE + 0x0024);
     public static final int    CTIERR_APPLICATION_DATA_SIZE_EXCEEDED      = (CTI_FAILURE + 0x0025);
     public static final int    CTIERR_INVALID_MEDIA_DEVICE                = (CTI_FAILURE + 0x0026);
     public static final int    CTIERR_CLOSE_DELAY_NOT_SUPPORTED_WITH_REG_TYPE = (CTI_FAILURE + 0x0027);

     /**
      * These four continue the same run at 0x28 to 0x2b; the blank line above separates a group
      * and does not change the base.
      */
     public static final int    CTIERR_INVALID_TOTAL_VOICE_COUNTS          = (CTI_FAILURE + 0x0028);
     public static final int    CTIERR_INVALID_HIGH_PRIORITY_VOICE_COUNTS  = (CTI_FAILURE + 0x0029);
     public static final int    CTIERR_INVALID_TOTAL_FAX_COUNTS            = (CTI_FAILURE + 0x002a);
     public static final int    CTIERR_INVALID_HIGH_PRIORITY_FAX_COUNTS    = (CTI_FAILURE + 0x002b);


     /**
      * Offsets 0x2c to 0x2f are unused. This group fills 0x30 to 0x40 with seventeen consecutive
      * codes, so among CTI_FAILURE-based codes, 0x30 <= (code & 0xFFFF) <= 0x40 picks out exactly
      * these.
      */
     public static final int REDIRECT_CALLINFO_ERR                    =   (CTI_FAILURE + 0x0030);
     public static final int REDIRECT_ERR                             =   (CTI_FAILURE + 0x0031);
     public static final int REDIRECT_CALL_CALL_TABLE_FULL            =   (CTI_FAILURE + 0x0032);
     public static final int REDIRECT_CALL_PROTOCOL_ERROR             =   (CTI_FAILURE + 0x0033);
     public static final int REDIRECT_CALL_UNKNOWN_DESTINATION        =   (CTI_FAILURE + 0x0034);
     public static final int REDIRECT_CALL_DIGIT_ANALYSIS_TIMEOUT     =   (CTI_FAILURE + 0x0035);
     public static final int REDIRECT_CALL_MEDIA_CONNECTION_FAILED    =   (CTI_FAILURE + 0x0036);
     public static final int REDIRECT_CALL_PARTY_TABLE_FULL           =   (CTI_FAILURE + 0x0037);
     public static final int REDIRECT_CALL_ORIGINATOR_ABANDONED       =   (CTI_FAILURE + 0x0038);
     public static final int REDIRECT_CALL_UNKNOWN_PARTY              =   (CTI_FAILURE + 0x0039);
     public static final int REDIRECT_CALL_INCOMPATIBLE_STATE         =   (CTI_FAILURE + 0x003a);
     public static final int REDIRECT_CALL_PENDING_REDIRECT_TRANSACTION = (CTI_FAILURE + 0x003b);
     public static final int REDIRECT_CALL_UNKNOWN_ERROR              =   (CTI_FAILURE + 0x003c);
     public static final int REDIRECT_CALL_NORMAL_CLEARING            =   (CTI_FAILURE + 0x003d);
     public static final int REDIRECT_CALL_UNRECOGNIZED_MANAGER       =   (CTI_FAILURE + 0x003e);
     public static final int REDIRECT_CALL_DESTINATION_BUSY           =   (CTI_FAILURE + 0x003f);
     public static final int REDIRECT_CALL_DESTINATION_OUT_OF_ORDER   =   (CTI_FAILURE + 0x0040);

     /**
      * Offsets 0x41 to 0x4a follow the group above directly; 0x4b to 0x4e are then left unused
      * before TEMPORARY_FAILURE.
      */
     public static final int CANNOT_OPEN_DEVICE                       =   (CTI_FAILURE + 0x0041);
     public static final int TRANSFERFAILED_OUTSTANDING_TRANSFER      =   (CTI_FAILURE + 0x0042);
     public static final int TRANSFERFAILED_CALLCONTROL_TIMEOUT       =   (CTI_FAILURE + 0x0043);
     public static final int CALLHANDLE_UNKNOWN_TO_LINECONTROL        =   (CTI_FAILURE + 0x0044);

     public static final int OPERATION_NOT_AVAILABLE_IN_CURRENT_STATE =   (CTI_FAILURE + 0x0045);
     public static final int CONFERENCE_FULL                          =   (CTI_FAILURE + 0x0046);
     public static final int MAX_NUMBER_OF_CTI_CONNECTIONS_REACHED    =   (CTI_FAILURE + 0x0047);
     public static final int CTIERR_CONSULTCALL_ALREADY_OUTSTANDING   =   (CTI_FAILURE + 0x0048);

     public static final int CTIERR_NO_CONFERENCE_BRIDGE              =   (CTI_FAILURE + 0x0049);
     public static final int CTIERR_UDP_PASS_THROUGH_NOT_SUPPORTED    =   (CTI_FAILURE + 0x004a);

     /**
      * Offset 0x4f, the only code between 0x4a and 0x50.
      */
     public static final int    TEMPORARY_FAILURE               =   (CTI_FAILURE + 0x004f);


     /**
      * Offsets 0x50 to 0x58 form one unbroken run, split over this block and the next.
      */
     public static final int INCOMPATIBLE_PROTOCOL_VERSION            =   (CTI_FAILURE + 0x0050);
     public static final int UNRECOGNIZABLE_PDU                       =   (CTI_FAILURE + 0x0051);
     public static final int ILLEGAL_MESSAGE_FORMAT                   =   (CTI_FAILURE + 0x0052);

     public static final int CTIERR_INCOMPATIBLE_AUTOINSTALL_PROTOCOL_VERSION=(CTI_FAILURE + 0x0053);
     public static final int CTIERR_INVALID_MESSAGE_LENGTH               =   (CTI_FAILURE + 0x0054);
     public static final int CTIERR_INVALID_MESSAGE_HEADER_INFO          =   (CTI_FAILURE + 0x0055);
     public static final int CTIERR_MESSAGE_TOO_BIG                      =   (CTI_FAILURE + 0x0056);
     public static final int CTIERR_INVALID_FILTER_SIZE                  =   (CTI_FAILURE + 0x0057);
     public static final int CTIERR_INVALID_USER_SETTINGS                =   (CTI_FAILURE + 0x0058);



     /**
      * Offsets 0x59 to 0x5d are unused. From 0x5e the codes run without a gap up to 0x6a, across
      * the following blank line.
      */
     public static final int DIRECTORY_TEMPORARY_UNAVAILABLE          =   (CTI_FAILURE + 0x005e);
     public static final int DIRECTORY_LOGIN_NOT_ALLOWED              =   (CTI_FAILURE + 0x005f);
     public static final int DIRECTORY_LOGIN_FAILED                   =   (CTI_FAILURE + 0x0060);
     public static final int PROVIDER_NOT_OPEN                        =   (CTI_FAILURE + 0x0061);
     public static final int PROVIDER_ALREADY_OPEN                    =   (CTI_FAILURE + 0x0062);
     public static final int NOT_INITIALIZED                          =   (CTI_FAILURE + 0x0063);
     public static final int CLUSTER_LINK_FAILURE                     =   (CTI_FAILURE + 0x0064);

     public static final int LINE_INFO_DOES_NOT_EXIST                 =   (CTI_FAILURE + 0x0065);
     public static final int DIGIT_GENERATION_ALREADY_IN_PROGRESS     =   (CTI_FAILURE + 0x0066);
     public static final int DIGIT_GENERATION_WRONG_CALL_HANDLE       =   (CTI_FAILURE + 0x0067);
     public static final int DIGIT_GENERATION_WRONG_CALL_STATE        =   (CTI_FAILURE + 0x0068);
     public static final int DIGIT_GENERATION_CALLSTATE_CHANGED       =   (CTI_FAILURE + 0x0069);
     public static final int LINE_GREATER_THAN_MAX_LINE               =   (CTI_FAILURE + 0x006a);


     /**
      * After 0x6a the next offset is 0x70, leaving 0x6b to 0x6f unused. From here to
      * CTIERR_STATION_SHUT_DOWN at 0x8a there is no gap, even where blank lines split the block.
      */
     public static final int RETRIEVEFAILED_ACTIVE_CALL_ON_LINE       =   (CTI_FAILURE + 0x0070);
     public static final int INVALID_LINE_HANDLE                      =   (CTI_FAILURE + 0x0071);
     public static final int LINE_NOT_PRIMARY                         =   (CTI_FAILURE + 0x0072);

     public static final int CFWDALL_ALREADY_SET                      =   (CTI_FAILURE + 0x0073);
     public static final int CFWDALL_DESTN_INVALID                    =   (CTI_FAILURE + 0x0074);
     public static final int CTIERR_DIRECTORY_LOGIN_TIMEOUT           =   (CTI_FAILURE + 0x0075);
     public static final int CTIERR_LINE_OUT_OF_SERVICE               =   (CTI_FAILURE + 0x0076);
     public static final int DEVICE_OUT_OF_SERVICE                    =   (CTI_FAILURE + 0x0077);

     public static final int   MSGWAITING_DESTN_INVALID               =   (CTI_FAILURE + 0x0078);


     public static final int   DARES_INVALID_REQ_TYPE                 =   (CTI_FAILURE + 0x0079);

     /**
      * The four conference codes take 0x7a to 0x7d, and TRANSFER_INACTIVE takes 0x7e right after
      * them.
      */
     public static final int   CONFERENCE_FAILED                      =   (CTI_FAILURE + 0x007a);
     public static final int   CONFERENCE_INVALID_PARTICIPANT         =   (CTI_FAILURE + 0x007b);
     public static final int   CONFERENCE_ALREADY_PRESENT             =   (CTI_FAILURE + 0x007c);
     public static final int   CONFERENCE_INACTIVE                    =   (CTI_FAILURE + 0x007d);
     public static final int   TRANSFER_INACTIVE                      =   (CTI_FAILURE + 0x007e);

     public static final int   CTIERR_REGISTER_FEATURE_ACTIVATION_FAILED = (CTI_FAILURE + 0x007f);
     public static final int   CTIERR_UNSUPPORTED_CALL_PARK_TYPE        =   (CTI_FAILURE + 0x0080);
     public static final int   CTIERR_CALL_UNPARK_FAILED                =   (CTI_FAILURE + 0x0081);
     public static final int   CTIERR_INVALID_PARK_DN                   =   (CTI_FAILURE + 0x0082);
     public static final int   CTIERR_INVALID_PARK_REGISTRATION_HANDLE  =   (CTI_FAILURE + 0x0083);
     public static final int   CTIERR_INVALID_MONITOR_DN_TYPE           =   (CTI_FAILURE + 0x0084);
     public static final int   CTIERR_CALL_PARK_NO_DN                   =   (CTI_FAILURE + 0x0085);
     public static final int   CTIERR_ILLEGAL_DEVICE_TYPE               =   (CTI_FAILURE + 0x0086);
     public static final int   CTIERR_CALL_REQUEST_ALREADY_OUTSTANDING  =   (CTI_FAILURE + 0x0087);
     public static final int   CTIERR_CONSULT_CALL_FAILURE              =   (CTI_FAILURE + 0x0088);
     public static final int   CTIERR_FEATURE_ALREADY_REGISTERED        =   (CTI_FAILURE + 0x0089);
     public static final int   CTIERR_STATION_SHUT_DOWN                 =   (CTI_FAILURE + 0x008a);

     /**
      * Offsets 0x8b to 0x8f are skipped. This block covers 0x90 to 0x94, then resumes at 0x97, so
      * 0x95 and 0x96 are unused.
      */
     public static final int   CTIERR_INTERNAL_FAILURE                =   (CTI_FAILURE + 0x0090);
     public static final int   CTIERR_MEDIAREGISTRATIONTYPE_DO_NOT_MATCH =  (CTI_FAILURE + 0x0091);
     public static final int   CTIERR_OPERATION_FAILED_QUIETCLEAR       = (CTI_FAILURE + 0x0092);
     public static final int   CTIERR_FEATURE_DATA_REJECT               = (CTI_FAILURE + 0x0093);
     public static final int   CTIERR_PRIMARY_CALL_DROPPED              = (CTI_FAILURE + 0x0094);
     /**
      * From this code, offsets 0x97 through 0xa5 follow without a gap.
      */
     public static final int   CTIERR_INVALID_DTMFDIGITS                 =(CTI_FAILURE + 0x0097);
     public static final int    CTIERR_INCORRECT_MEDIA_CAPABILITY       =(CTI_FAILURE + 0x0098);
     public static final int   COMMAND_NOT_IMPLEMENTED_ON_DEVICE      =(CTI_FAILURE + 0x0099);
     public static final int   CTIERR_DEVICE_SHUTTING_DOWN          =(CTI_FAILURE + 0x009a);
     public static final int   CTIERR_INVALID_MEDIA_RESOURCE_ID       =(CTI_FAILURE + 0x009b);

     public static final int CTIERR_UNKNOWN_EXCEPTION                 =   (CTI_FAILURE + 0x009c);
     public static final int CTIERR_OPERATION_NOT_ALLOWED                 =   (CTI_FAILURE + 0x009d);
     public static final int CTIERR_INVALID_MEDIA_PARAMETER             =  (CTI_FAILURE + 0x009e);
     public static final int CTIERR_MEDIA_CAPABILITY_MISMATCH           = (CTI_FAILURE + 0x009f);
     public static final int CTIERR_DEVICE_ALREADY_OPENED               = (CTI_FAILURE + 0x00a0);
     public static final int CTIERR_DEVICE_NOT_OPENED_YET              = (CTI_FAILURE + 0x00a1);

     /**
      * The three terminated-media codes take 0xa2, 0xa3 and 0xa4 in that order. 0xa5 is the last
      * offset before the unused range 0xa6 to 0xaf.
      */
     public static final int CTIERR_MEDIA_ALREADY_TERMINATED_NONE      = (CTI_FAILURE + 0x00a2);
     public static final int CTIERR_MEDIA_ALREADY_TERMINATED_STATIC    = (CTI_FAILURE + 0x00a3);
     public static final int CTIERR_MEDIA_ALREADY_TERMINATED_DYNAMIC   = (CTI_FAILURE + 0x00a4);
     public static final int CTIERR_OWNER_NOT_ALIVE                    = (CTI_FAILURE + 0x00a5);

     /**
      * These four take 0xd0 to 0xd3, above the 0xb0 and 0xc0 blocks declared after them.
      * Declaration order here is not numeric order, so search the whole interface for a free
      * offset before adding a code; no two constants currently share one.
      */
     public static final int CTIERR_USER_NOT_AUTH_FOR_SECURITY    =  (CTI_FAILURE + 0x00d0);
     public static final int CTIERR_CONNECTION_ON_INVALID_PORT    =  (CTI_FAILURE + 0x00d1);
     public static final int CTIERR_DEVICE_RESTRICTED             =  (CTI_FAILURE + 0x00d2);
     public static final int CTIERR_LINE_RESTRICTED               =  (CTI_FAILURE + 0x00d3);

     /**
      * Offsets 0xb0 to 0xbd run without a break through
      * CTIERR_REGISTER_FEATURE_APP_ALREADY_REGISTERED; 0xbe and 0xbf are unused.
      */
     public static final int CTIERR_RESOURCE_NOT_AVAILABLE  =  (CTI_FAILURE + 0x00b0);
     public static final int CTIERR_CONFERENCE_ALREADY_EXISTED     =  (CTI_FAILURE + 0x00b1);
     public static final int CTIERR_CONFERENCE_NOT_EXISTED     =  (CTI_FAILURE + 0x00b2);
     public static final int CTIERR_CALL_NOT_EXISTED     =  (CTI_FAILURE + 0x00b3);
     public static final int CTIERR_INVALID_PARAMETER     =  (CTI_FAILURE + 0x00b4);
     public static final int CTIERR_MORE_ACTIVE_CALLS_THAN_RESERVED     =  (CTI_FAILURE + 0x00b5);
     public static final int CTIERR_INVALID_RESOURCE_TYPE = (CTI_FAILURE + 0x00b6);
     public static final int CTIERR_DUPLICATE_CALL_REFERENCE = (CTI_FAILURE + 0x00b7);
     public static final int CTIERR_NOT_PRESERVED_CALL = (CTI_FAILURE + 0x00b8);
     public static final int CTIERR_NO_EXISTING_CONFERENCE = (CTI_FAILURE + 0x00b9);
     public static final int CTIERR_NO_RESPONSE_FROM_MP = (CTI_FAILURE + 0x00ba);
     public static final int CTIERR_SYSTEM_ERROR = (CTI_FAILURE + 0x00bb);
     public static final int CTIERR_REGISTER_FEATURE_PROVIDER_NOT_REGISTERED = (CTI_FAILURE + 0x00bc);
     public static final int CTIERR_REGISTER_FEATURE_APP_ALREADY_REGISTERED  = (CTI_FAILURE + 0x00bd);

     /**
      * From 0xc0, each code below takes the next offset up to 0xcf; the 0xd0 to 0xd3 block
      * declared earlier then continues the sequence up to 0xd4.
      */
     public static final int CTIERR_PENDING_ACCEPT_OR_ANSWER_REQUEST  = (CTI_FAILURE + 0x00c0);
     public static final int CTIERR_INVALID_MEDIA_PROCESS  = (CTI_FAILURE + 0x00c1);

     public static final int CTIERR_CAPABILITIES_DO_NOT_MATCH  = (CTI_FAILURE + 0x00c2);

     public static final int CTIERR_DEVICE_OWNER_ALIVE_TIMER_STARTED  = (CTI_FAILURE + 0x00c3);

     public static final int CTIERR_MAXCALL_LIMIT_REACHED  = (CTI_FAILURE + 0x00c4);

     public static final int CTIERR_CTIHANDLER_PROCESS_CREATION_FAILED  = (CTI_FAILURE + 0x00c5);

     public static final int CTIERR_FEATURE_SELECT_FAILED  = (CTI_FAILURE + 0x00c6);

     public static final int CTIERR_REDIRECT_UNAUTHORIZED_COMMAND_USAGE = (CTI_FAILURE + 0x00c7);
     public static final int CTIERR_NO_EXISTING_CALLS  = (CTI_FAILURE + 0x00c8);

     public static final int CTIERR_UNSUPPORTED_CFWD_TYPE  = (CTI_FAILURE + 0x00c9);

     /**
      * These five occupy 0xca through 0xce and nothing else lies in that range, so a range test on
      * the low 16 bits selects exactly this group.
      */
     public static final int CTIERR_FAC_CMC_REASON_FAC_NEEDED  = (CTI_FAILURE + 0x00ca);
     public static final int CTIERR_FAC_CMC_REASON_CMC_NEEDED  = (CTI_FAILURE + 0x00cb);
     public static final int CTIERR_FAC_CMC_REASON_FAC_CMC_NEEDED  = (CTI_FAILURE + 0x00cc);
     public static final int CTIERR_FAC_CMC_REASON_FAC_INVALID  = (CTI_FAILURE + 0x00cd);
     public static final int CTIERR_FAC_CMC_REASON_CMC_INVALID  = (CTI_FAILURE + 0x00ce);

     public static final int CTIERR_PATH_REPLACEMENT_INPROGRESS  = (CTI_FAILURE + 0x00cf);

     /**
      * Offset 0xd4 follows the 0xd0 to 0xd3 block declared much earlier; 0xd4 to 0xdf then run
      * contiguously.
      */
     public static final int CTIERR_CRYPTO_CAPABILITY_MISMATCH  = (CTI_FAILURE + 0x00d4);


     public static final int CTIERR_DEVICE_NOT_ACQUIRED  	          = (CTI_FAILURE + 0x00d5);

     public static final int CTIERR_OUT_OF_BANDWIDTH                   = (CTI_FAILURE + 0x00d6);

     public static final int CTIERR_DUPLICATE_CERTIFICATE_USED          = (CTI_FAILURE + 0x00d7);
     public static final int CTIERR_INVALID_CERTIFICATE_USED           = (CTI_FAILURE + 0x00d8);
     public static final int CTIERR_CERTIFICATE_COMPROMISED            = (CTI_FAILURE + 0x00d9);

     public static final int CTIERR_DB_INITIALIZATION_ERROR          = (CTI_FAILURE + 0x00da);

     public static final int CTIERR_INTERCOM_SPEEDDIAL_ALREADY_SET = (CTI_FAILURE + 0x00db);
     public static final int CTIERR_INTERCOM_SPEEDDIAL_DESTN_INVALID = (CTI_FAILURE + 0x00dc);
     public static final int CTIERR_INTERCOM_TALKBACK_FAILURE = (CTI_FAILURE + 0x00dd);

     public static final int CTIERR_DEVICE_REGISTRATION_FAILED_NOT_SUPPORTED_MEDIATYPE  = (CTI_FAILURE + 0x00de);
     public static final int CTIERR_BIB_RESOURCE_NOT_AVAILABLE  = (CTI_FAILURE + 0x00df);
     /**
      * Offset 0xe0 is skipped: the value moves from 0xdf on the previous line to 0xe1 here.
      */
     public static final int CTIERR_INVALID_CALLID  = (CTI_FAILURE + 0x00e1);
     public static final int CTIERR_INVALID_MONITOR_DESTN = (CTI_FAILURE + 0x00e2);
     public static final int CTIERR_PENDING_START_MONITORING_REQUEST = (CTI_FAILURE + 0x00e3);
     public static final int CTIERR_START_MONITORING_FAILED = (CTI_FAILURE + 0x00e4);
     public static final int CTIERR_PENDING_START_RECORDING_REQUEST = (CTI_FAILURE + 0x00e5);
     public static final int CTIERR_PENDING_STOP_RECORDING_REQUEST = (CTI_FAILURE + 0x00e6);
     public static final int CTIERR_START_RECORDING_FAILED = (CTI_FAILURE + 0x00e7);
     public static final int CTIERR_RECORDING_ALREADY_INPROGRESS = (CTI_FAILURE + 0x00e8);
     public static final int CTIERR_NO_RECORDING_SESSION = (CTI_FAILURE + 0x00e9);
     public static final int CTIERR_RECORDING_SESSION_INACTIVE = (CTI_FAILURE + 0x00ea);
     public static final int CTIERR_RECORDING_CONFIG_NOT_MATCHING = (CTI_FAILURE + 0x00eb);
     public static final int CTIERR_BIB_NOT_CONFIGURED = (CTI_FAILURE + 0x00ec);
     public static final int CTIERR_INTERCOM_SPEEDDIAL_ALREADY_CONFIGURED = (CTI_FAILURE + 0x00ed);
     public static final int CTIERR_INTERCOM_TALKBACK_ALREADY_PENDING = (CTI_FAILURE + 0x00ee);
     /**
      * This code takes 0xf0 although it is declared before CTIERR_INVALID_MONITORMODE at 0xef, so
      * sorting by value reverses the two.
      */
     public static final int CTIERR_UNSUPPORTED_DEVICE_CONFIGURATION = (CTI_FAILURE + 0x00f0);

     /**
      * Offset 0xef fills the slot just below the 0xf0 code above; 0xf1 onward continues from here.
      */
     public static final int CTIERR_INVALID_MONITORMODE = (CTI_FAILURE + 0x00ef);
     public static final int CTIERR_PRIMARY_CALL_INVALID = (CTI_FAILURE + 0x00f1);
     public static final int CTIERR_PRIMARY_CALL_STATE_INVALID = (CTI_FAILURE + 0x00f2);
     public static final int CTIERR_IPADDRMODE_MISMATCH = (CTI_FAILURE + 0x00f3);

     public static final int CTIERR_DYNREG_IPADDRMODE_MISMATCH = (CTI_FAILURE + 0x00f4);

     public static final int CTIERR_FEATURE_NOT_AVAILABLE = (CTI_FAILURE + 0x00f5);

     public static final int CTIERR_INVALID_CALL_PARTITIONING_POLICY = (CTI_FAILURE + 0x00f6);

     public static final int CTIERR_EXTRA_CALLS_SELECTED  = (CTI_FAILURE + 0x00f7);

     /**
      * Highest offset, 0xf8, giving 0x8ccc00f8. Each offset from 0xf1 to 0xf8 is used once.
      */
     public static final int CTIERR_DROP_PARTY_FAILED  	  = (CTI_FAILURE + 0x00f8);

     /**
      * From here the values are literals, not CTI_FAILURE plus an offset. Their high 16 bits
      * differ from 0x8ccc, so masking with 0xFFFF gives no meaningful offset and they must be
      * compared by exact value. These two still have the top bit set and are negative ints.
      */
     public static final int   PROVIDER_CLOSED             = 0xdeadbeef;
     public static final int   PROTOCOL_TIMEOUT            = 0xbeefbeef;
     /**
      * These five share the high half 0x8ddd, with low halves 0x0001 to 0x0005. SERVER_SHUTDOWN is
      * 0x8ddd0001, or -1,914,896,383 as an int.
      */
     public static final int   SERVER_SHUTDOWN             = 0x8ddd0001;
     public static final int   UNSPECIFIED_ERROR           = 0x8ddd0002;
     public static final int   HANDLE_ALREADY_OPEN         = 0x8ddd0003;           
     public static final int   INVALID_HANDLE              = 0x8ddd0004;           
     public static final int   INVALID_REQUEST             = 0x8ddd0005;           

     /**
      * These two have high half 0x8eee and low halves 1 and 2. Those low halves match the 0x8ddd
      * group and TIMEOUT and NO_ACTIVE_DEVICE_FOR_THIRDPARTY, so only the full 32-bit value
      * identifies a code.
      */
     public static final int   DESTINATION_UNKNOWN         = 0x8eee0001;
     public static final int   DESTINATION_BUSY            = 0x8eee0002;
     /**
      * 0x90000000, or -1,879,048,192 as an int, is a different value from CTIERR_INVALID_PARAMETER
      * at CTI_FAILURE + 0xb4, although the names differ only by prefix.
      */
     public static final int   INVALID_PARAMETER           = 0x90000000;

}
