/*
 * Translates integer codes between the CTI layer and JTAPI through static switch tables that keep
 * no state, so calls may come in any order. getCallCtrlEvCause overrides one event code and hands
 * every other value to getJtapiCause, so those two share one table; the remaining methods each
 * stand alone. Inputs not listed fall back to a fixed default: 100 for getJtapiCause, and so for
 * getCallCtrlEvCause, and 0 for every other method.
 */
package com.cisco.jtapi;

/**
 * The JTAPIMapper class serves as a static mapper to map
 * error codes/events to/from JTAPI error codes/events.
 */
public class JTAPIMapper
{
    /**
     * Gets JTAPI Exception code from Call Control Exception code.
     *
     * @return integer with jtapi exception code.
     * @param cause Call Control Cause code.
     */
    public static final int getJtapiExceptionCauseFromCallCtlCause(int cause)
    {
        // Only two cause codes have a mapping here; the switch breaks out for anything else so the
        // method ends at the shared return of 0.
        switch (cause)
        {
            case 103:
                return -1897005055;
            case 203:
                return -1897005054;
            // Breaking rather than returning keeps a single fall-through exit, so an unknown cause
            // such as 100 yields 0, not an exception.
            default:
                break;
        }
        return 0;
    }
    /**
     * Return the call Control event code given the internal CTI
     * event code.
     *
     * @return integer.
     * @param evCode code from the cti protocol for the event.
     */
    public static final int getCallCtrlEvCause(int evCode)
    {
        // Event code 17 is the one value treated differently from getJtapiCause: getJtapiCause(17)
        // returns 17, but this method returns 203 for it.
        switch (evCode)
        {
            // Worked example: an evCode of 17 returns 203, which
            // getJtapiExceptionCauseFromCallCtlCause would map to -1897005054.
            case 17:
                return 203;
            default:
                // Every other code goes through the general table, so for example evCode 0 returns
                // 100 and evCode 34 returns 108.
                return getJtapiCause(evCode);
        }
    }
    /**
     * JTAPI Cause from JTCTI cause codes.
     *
     * @return integer.
     * @param jtctiCause jtcticause.
     */
    public static final int getJtapiCause(int jtctiCause)
    {
        // Many inputs share one output, so the mapping cannot be reversed: 0, 7 and 16 all return
        // 100, and 1, 3 and 22 all return 103.
        switch (jtctiCause)
        {
            // The table also accepts large and negative codes beside the small ones; each is
            // matched exactly as a whole int, with no masking or range check.
            case -1593835503:
                return 17;
            case -1577058283:
                return 100;
            case -1560281087:
                return 103;
            case -1543503841:
                return 100;
            case 0:
                return 100;
            case 1:
                return 103;
            case 2:
                return 109;
            case 3:
                return 103;
            case 6:
                return 104;
            case 7:
                return 100;
            case 16:
                return 100;
            case 17:
                return 17;
            case 18:
                return 18;
            case 19:
                return 100;
            case 20:
                return 18;
            case 21:
                return 100;
            case 22:
                return 103;
            case 25:
                return 103;
            case 26:
                return 100;
            case 27:
                return 103;
            case 28:
                return 103;
            case 29:
                return 109;
            case 30:
                return 100;
            case 31:
                return 100;
            case 34:
                return 108;
            case 38:
                return 109;
            case 41:
                return 109;
            case 42:
                return 108;
            case 43:
                return 100;
            case 44:
                return 107;
            case 47:
                return 107;
            case 49:
                return 107;
            case 50:
                return 107;
            case 53:
                return 101;
            case 54:
                return 100;
            case 57:
                return 100;
            case 58:
                return 100;
            case 63:
                return 100;
            case 65:
                return 100;
            case 66:
                return 100;
            case 69:
                return 100;
            case 70:
                return 100;
            case 79:
                return 100;
            case 81:
                return 100;
            case 82:
                return 100;
            case 83:
                return 100;
            case 84:
                return 100;
            case 85:
                return 100;
            case 86:
                return 100;
            case 88:
                return 100;
            case 90:
                return 100;
            case 91:
                return 100;
            case 95:
                return 100;
            case 96:
                return 100;
            case 97:
                return 100;
            case 98:
                return 100;
            case 99:
                return 100;
            case 100:
                return 101;
            case 101:
                return 100;
            case 102:
                return 101;
            case 111:
                return 101;
            case 122:
                return 102;
            case 123:
                return 102;
            case 125:
                return 108;
            case 127:
                return 100;
            // These large inputs are matched as literal values; a code that differs from them in
            // any bit falls through to the default of 100.
            case 262144:
                return 100;
            case 393216:
                return 100;
            case 458752:
                return 100;
            case 16777257:
                return 109;
            case 33554453:
                return 100;
            case 50331669:
                return 100;
            case 67108885:
                return 100;
            case 83886081:
                return 103;
            case 100663359:
                return 100;
            case 117440591:
                return 100;
            case 134217749:
                return 100;
            case 150995046:
                return 101;
            case 184549398:
                return 103;
            case 201326719:
                return 100;
            case 234881151:
                return 100;
            case 251658367:
                return 100;
            case 268435535:
                return 100;
            case 285212799:
                return 100;
            case 352321663:
                return 100;
            case 369098879:
                return 100;
            case 402653311:
                return 100;
            case 1073741842:
                return 18;
            case 1090519081:
                return 109;
            case 1107296281:
                return 103;
            case 1124073497:
                return 103;
            case 1140850716:
                return 103;
            case 1157627905:
                return 103;
            case 1174405137:
                return 17;
            case 1191182367:
                return 100;
            case 1207959583:
                return 100;
            case 1258291217:
                return 17;
            case 1291845649:
                return 17;
            case 1409286185:
                return 109;
            case 1426063439:
                return 100;
            case 1442840614:
                return 109;
            case 1459617833:
                return 109;
            case 1476395110:
                return 101;
            case 1493172351:
                return 100;
            case 1509949567:
                return 100;
            // Any code absent from the table, including new codes added upstream, is reported as
            // 100, the most common output here.
            default:
                return 100;
        }
    }
    
    /** Converts InternalJTCTI codes to JTAPI codes. */
    static final int getJtapiExceptionCodeFromInternal(int incode)
    {
        // Starts at 0 so that codes with no case, such as 8, return 0 without a default branch.
        int etype = 0;
        // Only five internal codes map to an exception code, from 501 to 505; 6 and 7 map to 502
        // and 501, so output order does not follow input order.
        switch (incode)
        {
            case 6:
                etype = 502;
                break;
            case 7:
                etype = 501;
                break;
            case 9:
                etype = 503;
                break;
            case 11:
                etype = 504;
                break;
            case 13:
                etype = 505;
                break;
        }
        // Callers receive 0 whenever incode matched none of the cases.
        return etype;
    }
    
    /**
     * Converts Call Control exception reasons to JTAPI exception codes.
     */
    static final int getJtapiExceptionCodeFromCallCtl(int cereason)
    {
        // Same pattern as getJtapiExceptionCodeFromInternal: 0 unless a case assigns a code.
        int etype = 0;
        switch (cereason)
        {
            // Only reason 257 has a mapping, to 507; every other reason returns 0.
            case 257:
                etype = 507;
                break;
        }
        return etype;
    }
    
    /**
     * Maps Internal JTTAPI cause codes to external JTAPI codes
     *
     * @return integer mapped code
     * @param cause cause code
     */
    static final int getJtapiCauseFromCause(int cause)
    {
        // Declared without a value, so every switch branch, including the default, must assign
        // int_cause before the return compiles.
        int int_cause;
        /* Determine if there is an JTAPI cause set */
        switch (cause)
        {
            // Inputs 1 and 14 both give 1, so a result of 1 does not show which input came in.
            case 1:
                int_cause = 1;
                break;
            // Codes 2 and 9 swap here (2 becomes 9, 9 becomes 2), as do 3 and 6 below; trace
            // getJtapiCauseFromCause(2) to get 9.
            case 2:
                int_cause = 9;
                break;
            case 3:
                int_cause = 6;
                break;
            case 6:
                int_cause = 3;
                break;
            // 8 and 10 share one branch through fall-through, so both return 8.
            case 8:
            case 10:
                int_cause = 8;
                break;
            case 9:
                int_cause = 2;
                break;
            case 14:
                int_cause = 1;
                break;
            case 17:
                int_cause = 17;
                break;
            case 18:
                int_cause = 18;
                break;
            // Any cause not listed, for example 0, 4 or 100, maps to 0.
            default:
                int_cause = 0;
        }
        return int_cause;
    }
}
