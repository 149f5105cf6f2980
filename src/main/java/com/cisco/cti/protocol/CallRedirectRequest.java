/*
 * Request message carrying a redirect address, an unconditional flag, int options for search
 * space, address option, reason, calling-party modification reason and priority, and strings for a
 * preferred original called party, a modified calling party and two codes. Both constructors pass
 * 76 to CallRequest; the full one copies each argument into the field of the same name unchecked.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRedirectRequest extends CallRequest {
   public String redirectAddress;
   public boolean unconditional;
   public int callingSearchSpace;
   public int calledAddressOption;
   public int redirectReason;
   public String preferredOriginalCalledParty;
   public String modifiedCallingParty;
   public int modifiedCallingPartyReason;
   public String facCode;
   public String cmcCode;
   public int featurePriority;
   private static final Field[] serializableFields;

   /**
    * header0 is fixed at 0 and every field starts at its Java default.
    */
   public CallRedirectRequest() {
      super(0, 76);
   }

   public CallRedirectRequest(int header0, int header1, int header2, int header3, int header4, String redirectAddress, boolean unconditional, int callingSearchSpace, int calledAddressOption, int redirectReason, String preferredOriginalCalledParty, String modifiedCallingParty, int modifiedCallingPartyReason, String facCode, String cmcCode, int featurePriority) {
      super(header0, 76, header1, header2, header3, header4);
      this.redirectAddress = redirectAddress;
      this.unconditional = unconditional;
      this.callingSearchSpace = callingSearchSpace;
      this.calledAddressOption = calledAddressOption;
      this.redirectReason = redirectReason;
      this.preferredOriginalCalledParty = preferredOriginalCalledParty;
      this.modifiedCallingParty = modifiedCallingParty;
      this.modifiedCallingPartyReason = modifiedCallingPartyReason;
      this.facCode = facCode;
      this.cmcCode = cmcCode;
      this.featurePriority = featurePriority;
   }

   final Field[] getSerializableFields() {
      return serializableFields;
   }

   static {
      // Built once at class initialization and shared by all instances.
      serializableFields = calculateSerializableFields(CallRedirectRequest.class);
   }
}
