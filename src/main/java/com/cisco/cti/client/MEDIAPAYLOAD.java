/*
 * Named int codes for media payload types. The values are neither contiguous nor in numeric order:
 * WIDEBAND_256K is 25 but is declared after GSM at 80. Compare by name rather than looping over a
 * range. G711 and G722 each get a separate code per bit rate.
 */
package com.cisco.cti.client;

public interface MEDIAPAYLOAD
{
     // Possible values for "Mu law" and "A law"
     public final static int G711ALAW64K             = 2;
     public final static int G711ALAW56K             = 3;
     public final static int G711ULAW64K             = 4;
     public final static int G711ULAW56K             = 5;

     public final static int G722_64K                = 6;
     public final static int G722_56K                = 7;
     public final static int G722_48K                = 8;
          
     public final static int G7231                   = 9;
     public final static int G728                    = 10;
     public final static int G729                    = 11;
     public final static int G729ANNEXA              = 12;
     public final static int ACY_G729AASSN           = 15;
     public final static int DATA64                  = 32;
     public final static int DATA56                  = 33;
     public final static int GSM                     = 80;
     public final static int WIDEBAND_256K           = 25;
}
