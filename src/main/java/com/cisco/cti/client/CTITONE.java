/*
 * Defines int codes for tones, as constants only, in numbered bands: DTMF keys at 0 to 15, named
 * tones at 33 to 51, alert and ring tones at 64 to 70, MF tones at 80 to 94, then single tones up
 * to 106, with NOTONE at 127 and MAX at 128. Code can implement the interface or name a code as
 * CTITONE.X wherever an int tone is taken, such as in ICCNCall.PlayTone.
 */
package com.cisco.cti.client;

public interface CTITONE
{
    /**
     * DTMF0 below shares the value 0, so a received 0 cannot tell silence from digit 0, and one
     * switch cannot list both as case labels.
     */
    public static final int SILENCE                         =   0;

    /**
     * Digits 1 to 9 use their own value, so for a char c from '1' to '9' the code is c - '0'; for
     * example '7' gives 55 - 48 = 7.
     */
    public static final int DTMF1                           =   1;
    public static final int DTMF2                           =   2;
    public static final int DTMF3                           =   3;
    public static final int DTMF4                           =   4;
    public static final int DTMF5                           =   5;
    public static final int DTMF6                           =   6;
    public static final int DTMF7                           =   7;
    public static final int DTMF8                           =   8;
    public static final int DTMF9                           =   9;
    /**
     * Listed after DTMF9 but valued 0, not 10, so c - '0' still holds for digit zero; 10 belongs
     * to DTMFA, and A, B, C, D, star and pound follow at 10 to 15.
     */
    public static final int DTMF0                           =   0;
    public static final int DTMFA                           =  10;
    public static final int DTMFB                           =  11;
    public static final int DTMFC                           =  12;
    public static final int DTMFD                           =  13;
    public static final int DTMFSTAR                        =  14;
    public static final int DTMFPOUND                       =  15;

    /**
     * Codes 16 to 32 are unused, so a DTMF key can be told by the range 0..15 alone, apart from
     * the 0 shared with SILENCE.
     */
    public static final int INSIDEDIALTONE                  =  33;
    public static final int OUTSIDEDIALTONE                 =  34;
    public static final int LINEBUSYTONE                    =  35;
    public static final int ALERTINGTONE                    =  36;
    public static final int REORDERTONE                     =  37;
    public static final int RECORDERWARNINGTONE             =  38;
    public static final int RECORDERDETECTEDTONE            =  39;
    public static final int REVERTINGTONE                   =  40;
    public static final int RECEIVEROFFHOOKTONE             =  41;
    public static final int PARTIALDIALTONE                 =  42;
    public static final int NOSUCHNUMBERTONE                =  43;
    public static final int BUSYVERIFICATIONTONE            =  44;
    public static final int CALLWAITINGTONE                 =  45;
    public static final int CONFIRMATIONTONE                =  46;
    public static final int CAMPONINDICATIONTONE            =  47;
    public static final int RECALLDIALTONE                  =  48;
    public static final int ZIPZIP                          =  49;
    public static final int ZIP                             =  50;
    public static final int BEEPBONK                        =  51;

    public static final int ADDCALLWAITING                  =  64;
    public static final int PRIORITYCALLWAIT                =  65;
    public static final int RECALLDIAL                      =  66;
    public static final int BARGIN                          =  67;
    public static final int DISTINCTALERT                   =  68;
    public static final int PRIORITYALERT                   =  69;
    public static final int REMINDERRING                    =  70;

    /**
     * The MF band has no gaps: MF1 to MF9 are 79 plus the digit, MF0 comes after them at 89, and
     * MFKP1 to MFST3P follow at 90 to 94.
     */
    public static final int MF1                             =  80;
    public static final int MF2                             =  81;
    public static final int MF3                             =  82;
    public static final int MF4                             =  83;
    public static final int MF5                             =  84;
    public static final int MF6                             =  85;
    public static final int MF7                             =  86;
    public static final int MF8                             =  87;
    public static final int MF9                             =  88;
    public static final int MF0                             =  89;
    public static final int MFKP1                           =  90;
    public static final int MFST                            =  91;
    public static final int MFKP2                           =  92;
    public static final int MFSTP                           =  93;
    public static final int MFST3P                          =  94;

    public static final int MILLIWATT                       =  95;
    public static final int MILLIWATTTEST                   =  96;

    public static final int HIGHTONE                        =  97;

    public static final int FLASHOVERRIDE                   =  98;
    public static final int FLASH                           =  99;
    public static final int PRIORITY                        = 100;
    public static final int IMMEDIATE                       = 101;
    public static final int PREAMPWARN                      = 102;

    public static final int FREQ_2105HZ                     = 103;
    public static final int FREQ_2600HZ                     = 104;
    public static final int FREQ_440HZ                      = 105;
    public static final int FREQ_300HZ                      = 106;

    /**
     * Stands alone at 127, after the unused range 107 to 126.
     */
    public static final int NOTONE                          = 127;
    /**
     * Every code above lies in 0..MAX-1, so an array of MAX entries can be indexed directly by any
     * tone code.
     */
    public static final int MAX                             = 128;     // number of tones in set
};
