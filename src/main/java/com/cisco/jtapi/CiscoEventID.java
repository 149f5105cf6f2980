/*
 * Defines the integer identifiers for Cisco-specific events as constants on an interface, so any
 * class can read them, or implement the interface to use the names unqualified. The constants are
 * grouped by what the event concerns: provider, terminal, address, call, media and connection.
 * Each group has its own numeric band, and no two bands overlap. Within each group the values rise
 * in declaration order, so an identifier's band shows its group. The interface holds no state or
 * behaviour, and code that handles events compares against these exact values.
 */
package com.cisco.jtapi;

/**
 * Interface fields are implicitly public, static and final, so the explicit modifiers below change
 * nothing. Each value is a compile-time constant inlined into the classes that use it, so changing
 * one means recompiling those classes too.
 */
public interface CiscoEventID {

    // Provider Interface
    //
    final public static int CISCO_PROV_FEATURE_UNREGISTERED_EV      = 1073741832;
    final public static int CISCO_RESTRICTED_EV                     = 1073741833;
    /**
     * Values jump here from the previous constant, so code must match exact identifiers and must
     * not assume each group forms one unbroken range.
     */
    final public static int CISCO_ADDR_RESTRICTED_EV                = 1073741840;
    final public static int CISCO_TERM_RESTRICTED_EV                = 1073741841;
    final public static int CISCO_ADDR_ACTIVATED_EV                 = 1073741842;
    final public static int CISCO_TERM_ACTIVATED_EV                 = 1073741843;
    final public static int CISCO_ADDR_ACTIVATED_ON_TERMINAL_EV     = 1073741844;
    final public static int CISCO_ADDR_RESTRICTED_ON_TERMINAL_EV    = 1073741845;
    final public static int CISCO_PROVIDER_CAPABILITY_CHANGED_EV    = 1073741846;
    final public static int CISCO_PROV_TERMINAL_CAPABILITY_CHANGED_EV = 1073741847;

    //  Terminal Interface
    //
    final public static int CISCO_TERM_CREATED_EV                   = 1073745921;
    final public static int CISCO_TERM_DATA_EV                      = 1073745922;
    final public static int CISCO_TERM_IN_SERVICE_EV                = 1073745923;
    final public static int CISCO_TERM_OUT_OF_SERVICE_EV            = 1073745924;
    final public static int CISCO_TERM_REMOVED_EV                   = 1073745925;
    final public static int CISCO_TERM_DEVICE_STATE_ACTIVE_EV       = 1073745926;
    final public static int CISCO_TERM_DEVICE_STATE_ALERTING_EV     = 1073745927;
    final public static int CISCO_TERM_DEVICE_STATE_HELD_EV         = 1073745928;
    final public static int CISCO_TERM_DEVICE_STATE_IDLE_EV         = 1073745929;
    final public static int CISCO_TERM_BUTTON_PRESSED_EV            = 1073745936;
    /**
     * The terminal band also has a gap at this point; the identifiers above and below it are not
     * consecutive.
     */
    final public static int CISCO_TERM_REGISTRATION_FAILED_EV       = 1073745937;
    final public static int CISCO_TERM_SNAPSHOT_EV                  = 1073745938;
    final public static int CISCO_TERM_SNAPSHOT_COMPLETED_EV        = 1073745939;
    final public static int CISCO_TERM_DND_STATUS_CHANGED_EV        = 1073745940;
    final public static int CISCO_TERM_DEVICE_STATE_WHISPER_EV      = 1073745941;
    final public static int CISCO_TERM_DND_OPTION_CHANGED_EV        = 1073745942;

    // Address Interface
    //
    final public static int CISCO_ADDR_CREATED_EV                  = 1073750017;
    final public static int CISCO_ADDR_IN_SERVICE_EV               = 1073750018;
    final public static int CISCO_ADDR_OUT_OF_SERVICE_EV           = 1073750019;
    final public static int CISCO_ADDR_REMOVED_EV                  = 1073750020;
    /**
     * Although its name lacks the address prefix, its value lies in the address band, so code that
     * groups by band treats it as an address event.
     */
    final public static int CISCO_OUT_OF_SERVICE_EV                = 1073750021;
    final public static int CISCO_ADDR_ADDED_TO_TERMINAL_EV        = 1073750022;
    final public static int CISCO_ADDR_REMOVED_FROM_TERMINAL_EV    = 1073750023;
    final public static int CISCO_ADDR_AUTO_ACCEPT_STATUS_CHANGED_EV = 1073750024;
    final public static int CISCO_ADDR_INTERCOM_INFO_CHANGED_EV    = 1073750025;
    /**
     * This is another gap inside a band, with consecutive values resuming after this constant.
     */
    final public static int CISCO_ADDR_INTERCOM_INFO_RESTORATION_FAILED_EV    = 1073750032;
    final public static int CISCO_ADDR_RECORDING_CONFIG_CHANGED_EV = 1073750033;
    final public static int CISCO_ADDR_PARK_STATUS_EV              = 1073750034;

    // Call Interface
    //
    final public static int CISCO_PROV_CALL_PARK_EV                 = 1073754113;
    final public static int CISCO_CONFERENCE_END_EV                 = 1073754114;
    final public static int CISCO_CONFERENCE_START_EV               = 1073754115;
    final public static int CISCO_CONSULT_CALL_ACTIVE_EV            = 1073754116;
    final public static int CISCO_TRANSFER_END_EV                   = 1073754117;
    final public static int CISCO_TRANSFER_START_EV                 = 1073754118;
    final public static int CISCO_TONE_CHANGED_EV                   = 1073754119;
    final public static int CISCO_CALL_CHANGED_EV                   = 1073754120;
    final public static int CISCO_CONFERENCE_CHAIN_ADDED_EV         = 1073754121;
    /**
     * The call band skips values here, like the provider, terminal and address bands do.
     */
    final public static int CISCO_CONFERENCE_CHAIN_REMOVED_EV       = 1073754128;
    final public static int CISCO_CALL_SECURITY_STATUS_CHANGED_EV   = 1073754129;
    final public static int CISCO_CALL_FEATURE_CANCELLED_EV         = 1073754130;


    // Media Interface
    //
    final public static int CISCO_RTP_INPUT_STARTED_EV              = 1073758209;
    /**
     * The media constants form one unbroken run from the first media value upward.
     */
    final public static int CISCO_RTP_INPUT_STOPPED_EV              = 1073758210;
    final public static int CISCO_RTP_OUTPUT_STARTED_EV             = 1073758211;
    final public static int CISCO_RTP_OUTPUT_STOPPED_EV             = 1073758212;
    final public static int CISCO_MEDIA_OPEN_LOGICAL_CHANNEL_EV     = 1073758213;
    final public static int CISCO_RTP_INPUT_KEY_EV                  = 1073758214;
    final public static int CISCO_RTP_OUTPUT_KEY_EV                 = 1073758215;


    // Connection Interface
    //

    final public static int CISCO_TERM_CONN_PRIVACY_CHANGED_EV      = 1073762305;
    /**
     * The connection-level constants are also consecutive, from the first connection value to the
     * last.
     */
    final public static int CISCO_CALL_CTL_TERM_CONN_HELD_REVERSION_EV = 1073762306;
    final public static int CISCO_TERM_CONN_SELECT_CHANGED_EV       = 1073762307;
    final public static int CISCO_TERM_CONN_RECORDING_START_EV      = 1073762308;
    final public static int CISCO_TERM_CONN_RECODRING_END_EV        = 1073762309;
    final public static int CISCO_TERM_CONN_MONITORING_START_EV     = 1073762310;
    final public static int CISCO_TERM_CONN_MONITORING_END_EV       = 1073762311;
    final public static int CISCO_TERM_CONN_RECORDING_TARGET_INFO_EV        = 1073762312;
    final public static int CISCO_TERM_CONN_MONITOR_INITIATOR_INFO_EV       = 1073762313;
    final public static int CISCO_TERM_CONN_MONITOR_TARGET_INFO_EV          = 1073762314;

}
