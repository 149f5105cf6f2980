/*
 * Integer codes for the reason a call arrived or changed, shared as interface constants so any
 * implementing class can use the names unqualified. The codes run without gaps from 1 to 40, and
 * UNKNOWN sits apart at 99.
 */
package com.cisco.cti.client;

public interface CALLREASON
{
    /**
     * Numbering starts at 1, so no reason has the code 0, unlike CALLATTRIBUTETYPE where 0 means
     * NONE.
     */
    public static final int DIRECTCALL          = 1;
    public static final int TRANSFERREDCALL     = 2;
    public static final int FORWARDNOANWSER     = 3;
    public static final int FORWARDBUSY         = 4;
    public static final int FORWARDALL          = 5;
    public static final int REDIRECT            = 6;    
    public static final int BLINDTRANSFER       = 7;
    public static final int CONSULTTRANSFER     = 8;
    public static final int CONFERENCE          = 9;
    public static final int PARK                = 10;
    public static final int CALLPICKUP          = 11;
    public static final int NORMAL              = 12;
    public static final int FORWARD             = 13;
    public static final int MEETMECONFERENCE    = 14;
    public static final int PARKREMINDER        = 15;    
    public static final int UNPARK              = 16;
    public static final int TRANSFERFAILED      = 17;
    public static final int CONFERENCEFAILED    = 18;
    public static final int BLINDTRANSFERFAILED = 19;
    public static final int BARGE               = 20;
    public static final int IMMEDIATEDIVERT     = 21;
    public static final int FAC_CMC             = 22;
    public static final int QSIG_PATH_REPLACEMENT = 23;
	public static final int REFER = 24;
	public static final int REPLACE = 25;
	public static final int CCM_REDIRECTION = 26;
	public static final int DPARK_CALLPARK = 27;
	public static final int DPARK_REVERSION = 28;
	public static final int DPARK_UNPARK = 29;
	public static final int TALKBACK = 30;
	public static final int SILENTMONITORING = 31;
	public static final int RECORDING = 32;
	public static final int MOBILITY = 33;
        public static final int MOBILITY_IVR = 34;
        public static final int MOBILITY_CELLPICKUP = 35;
	public static final int MOBILITY_HANDIN = 36;
	public static final int MOBILITY_HANDOUT = 37;
	public static final int MOBILITY_FOLLOWME = 38;
	public static final int CLICK_TO_CONFERENCE = 39;

	/**
	 * This is the highest code in the unbroken run, so a new reason would take 41 and must stay
	 * clear of 99.
	 */
	public static final int FORWARD_NO_RETRIEVE = 40;

    /**
     * The gap from 41 to 98 is unused, which keeps this catch-all code apart from the numbered
     * reasons.
     */
    public static final int UNKNOWN             = 99;
}
