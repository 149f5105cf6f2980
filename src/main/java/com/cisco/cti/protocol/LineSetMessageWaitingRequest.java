/*
 * Request setting the message-waiting state of one line, with unread and priority-unread counts
 * for audio, video, fax and back-office mailboxes. All fields but the String take 4 bytes, so its
 * own fixed part is 15 × 4 + 8 = 68 bytes, laid out in the order declared.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineSetMessageWaitingRequest extends Request {
    public int lineCallManagerID;
    public int lineID;
    /**
     * A negative length on the wire reads back as null, which stays distinct from an empty string.
     */
    public String msgWaitID;
    /**
     * An int, unlike the boolean has-flags below; both take 4 bytes, a boolean going as 1 or 0 and
     * this int going as given.
     */
    public int hasAudioMessage;
    public boolean isAnnouncement;
    public int nAudioUnReadMsgs;
    public int nAudioPrioUnReadMsgs;
    public boolean hasVideoMessage;
    public int nVideoUnReadMsgs;
    public int nVideoPrioUnReadMsgs;
    public boolean hasFaxMessage;
    public int nFaxUnReadMsgs;
    public int nFaxPrioUnReadMsgs;
    public boolean isBackOfficeBox;
    public int nBackOfficeUnReadMsgs;
    public int nBackOfficePrioUnReadMsgs;

    private static final Field[] serializableFields = calculateSerializableFields(LineSetMessageWaitingRequest.class);

    public LineSetMessageWaitingRequest() {
        super(0, 102);
    }

    /**
     * Parameters map to fields by position and many share a type, so swapped counts compile
     * without error and land in the wrong slots.
     */
    public LineSetMessageWaitingRequest(int sequenceNumber, int lineCallManagerID, int lineID,
            String msgWaitID, int hasAudioMessage, boolean isAnnouncement, int nAudioUnReadMsgs,
            int nAudioPrioUnReadMsgs, boolean hasVideoMessage, int nVideoUnReadMsgs, int nVideoPrioUnReadMsgs,
            boolean hasFaxMessage, int nFaxUnReadMsgs, int nFaxPrioUnReadMsgs, boolean isBackOfficeBox,
            int nBackOfficeUnReadMsgs, int nBackOfficePrioUnReadMsgs) {
        super(sequenceNumber, 102);
        this.lineCallManagerID = lineCallManagerID;
        this.lineID = lineID;
        this.msgWaitID = msgWaitID;
        this.hasAudioMessage = hasAudioMessage;
        this.isAnnouncement = isAnnouncement;
        this.nAudioUnReadMsgs = nAudioUnReadMsgs;
        this.nAudioPrioUnReadMsgs = nAudioPrioUnReadMsgs;
        this.hasVideoMessage = hasVideoMessage;
        this.nVideoUnReadMsgs = nVideoUnReadMsgs;
        this.nVideoPrioUnReadMsgs = nVideoPrioUnReadMsgs;
        this.hasFaxMessage = hasFaxMessage;
        this.nFaxUnReadMsgs = nFaxUnReadMsgs;
        this.nFaxPrioUnReadMsgs = nFaxPrioUnReadMsgs;
        this.isBackOfficeBox = isBackOfficeBox;
        this.nBackOfficeUnReadMsgs = nBackOfficeUnReadMsgs;
        this.nBackOfficePrioUnReadMsgs = nBackOfficePrioUnReadMsgs;
    }

    final Field[] getSerializableFields() {
        return serializableFields;
    }
}
