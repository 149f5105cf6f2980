/*
 * Serializes messages through MessageOutputStream into a byte array and parses them back with
 * Message.read, then compares the classes and the fields. bytesOf writes any number of messages
 * into one buffer, and roundTrip reads the first message back and asserts that it has the same
 * concrete class. The tests cover ints at their extremes, booleans, null and empty strings,
 * non-ASCII text, nested elements, byte, int and element arrays, and two messages read in turn
 * from one stream. They also cover damaged or truncated input, which must fail with a
 * DeserializationException of one exact class.
 */
package com.cisco.cti.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cti.util.Endian;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

/**
 * Messages written with Message.write come back from Message.read as the same class with the same
 * field values; broken streams raise DeserializationException.
 */
public class MessageRoundTripTest {

    private static byte[] bytesOf(Message[] messages) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MessageOutputStream mos = new MessageOutputStream(out);
        for (int i = 0; i < messages.length; i++)
            mos.write(messages[i]);
        // Flushing before toByteArray makes sure that any bytes the message stream still buffers
        // reach the array.
        mos.flush();
        return out.toByteArray();
    }

    private static Message roundTrip(Message message) throws IOException {
        // Only the first message is read; any bytes after it would be left unread.
        Message read = Message.read(new MessageInputStream(new ByteArrayInputStream(bytesOf(new Message[] {message}))));
        // assertSame on the classes shows that read rebuilt the exact concrete type named in the
        // stream, not just a compatible supertype.
        assertSame(message.getClass(), read.getClass());
        return read;
    }

    @Test
    public void intBooleanAndStringFields() throws IOException {
        // The values probe edge cases: a negative int, MIN_VALUE and MAX_VALUE, a null string next
        // to an empty one, and non-ASCII characters in facCode.
        CallRedirectRequest sent = new CallRedirectRequest(7, 1, 2, 3, -4, "4711", true, 5, 6, 7, null, "",
                Integer.MIN_VALUE, "fac \u00e9\u4e2d", null, Integer.MAX_VALUE);
        CallRedirectRequest got = (CallRedirectRequest) roundTrip(sent);
        assertEquals(7, got.sequenceNumber);
        assertEquals(1, got.lineCallManagerID);
        assertEquals(2, got.lineID);
        assertEquals(3, got.callCallManagerID);
        assertEquals(-4, got.callLegID);
        assertEquals("4711", got.redirectAddress);
        assertTrue(got.unconditional);
        assertEquals(5, got.callingSearchSpace);
        assertEquals(6, got.calledAddressOption);
        assertEquals(7, got.redirectReason);
        assertNull(got.preferredOriginalCalledParty);
        assertEquals("", got.modifiedCallingParty);
        assertEquals(Integer.MIN_VALUE, got.modifiedCallingPartyReason);
        // Non-ASCII characters in a plain String field come back intact, so string fields are not
        // limited to single-byte characters.
        assertEquals("fac \u00e9\u4e2d", got.facCode);
        assertNull(got.cmcCode);
        assertEquals(Integer.MAX_VALUE, got.featurePriority);

        FailureResponse failure = new FailureResponse();
        // FailureResponse is filled through its public fields rather than a constructor, and all
        // three fields survive the round trip.
        failure.sequenceNumber = 9;
        failure.result = -1914896383;
        failure.description = "out of service";
        FailureResponse gotFailure = (FailureResponse) roundTrip(failure);
        assertEquals(9, gotFailure.sequenceNumber);
        assertEquals(-1914896383, gotFailure.result);
        assertEquals("out of service", gotFailure.description);
    }

    @Test
    public void unicodeStringAndNestedElements() throws IOException {
        PartyDNInfo party = new PartyDNInfo();
        party.partition = "P1";
        party.voiceMailbox = "";
        party.numberType = 2;
        party.sipUrl = new CtiSipUrl();
        party.sipUrl.user = "alice";
        party.sipUrl.host = "example.org";
        party.sipUrl.port = 5060;
        party.sipUrl.transportTye = 1;
        party.sipUrl.urlType = 3;
        // The event nests two levels deep: a UnicodeString, and a PartyDNInfo that holds a
        // CtiSipUrl, while its unModifiedsipUrl is left null.
        LineTransferStartedEvent sent = new LineTransferStartedEvent(1, 2, 3, "100", "Alice", 4, 5, 6, 7, 8, 9, true,
                new UnicodeString("J\u00fcrgen \u65e5\u672c"), 10, party, "SEP001");
        LineTransferStartedEvent got = (LineTransferStartedEvent) roundTrip(sent);
        assertEquals(1, got.lineCallManagerID);
        assertEquals(2, got.lineID);
        assertEquals(3, got.transactionID);
        assertEquals("Alice", got.controllerName);
        assertEquals(9, got.otherCallType);
        assertTrue(got.bRemoteInUse);
        assertEquals("J\u00fcrgen \u65e5\u672c", got.unicodeControllerName.unicodedisplayName);
        assertEquals(10, got.unicodeControllerNamelocale);
        assertEquals("P1", got.controllerPartyDNInfo.partition);
        assertEquals("", got.controllerPartyDNInfo.voiceMailbox);
        assertEquals(2, got.controllerPartyDNInfo.numberType);
        assertEquals("alice", got.controllerPartyDNInfo.sipUrl.user);
        assertEquals("example.org", got.controllerPartyDNInfo.sipUrl.host);
        assertEquals(5060, got.controllerPartyDNInfo.sipUrl.port);
        assertEquals(1, got.controllerPartyDNInfo.sipUrl.transportTye);
        assertEquals(3, got.controllerPartyDNInfo.sipUrl.urlType);
        // the URL left null comes back as an empty element
        assertNotNull(got.controllerPartyDNInfo.unModifiedsipUrl);
        assertNull(got.controllerPartyDNInfo.unModifiedsipUrl.user);
        assertEquals("SEP001", got.controllerDeviceName);

        // absent nested elements are never read back as null
        LineTransferStartedEvent empty = (LineTransferStartedEvent) roundTrip(new LineTransferStartedEvent());
        assertNotNull(empty.unicodeControllerName);
        assertNull(empty.unicodeControllerName.unicodedisplayName);
        assertNotNull(empty.controllerPartyDNInfo);
        assertNotNull(empty.controllerPartyDNInfo.sipUrl);
        assertNotNull(empty.controllerPartyDNInfo.unModifiedsipUrl);
    }

    @Test
    public void byteAndIntArraysAndArraysOfElements() throws IOException {
        // The null in the middle of the element array is read back as a default element rather
        // than null, as the asserts on index 1 show.
        MediaCapability[] caps = {new MediaCapability(4, 20, 64), null, new MediaCapability(18, 10, 8)};
        byte[] v6 = {32, 1, 13, -72, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1};
        DeviceRegisterDeviceRequest sent = new DeviceRegisterDeviceRequest(11, "CTIPort1", 0x0100007f, 4000, 0,
                caps, new DeviceEventFilter(), 2, 1, new int[] {1, -2, 3}, new RTPDestinationV6(v6, 4002), 1);
        // The second message carries a null element array, a null filter and zero-length arrays,
        // to check how empty values come back.
        DeviceRegisterDeviceRequest second = new DeviceRegisterDeviceRequest(12, "CTIPort2", 0, 0, 0, null, null, 0,
                0, new int[0], new RTPDestinationV6(new byte[0], 0), 0);
        // Both messages share one stream, so the second read must start exactly where the first
        // one ended.
        MessageInputStream in = new MessageInputStream(new ByteArrayInputStream(bytesOf(new Message[] {sent, second})));
        DeviceRegisterDeviceRequest got = (DeviceRegisterDeviceRequest) Message.read(in);
        DeviceRegisterDeviceRequest got2 = (DeviceRegisterDeviceRequest) Message.read(in);

        // the first message keeps its values after the stream's buffer was reused for the second
        assertEquals(11, got.sequenceNumber);
        assertEquals("CTIPort1", got.deviceName);
        assertEquals(0x0100007f, got.ipAddr);
        assertEquals(3, got.mediaCapabilities.length);
        assertEquals(4, got.mediaCapabilities[0].payloadType);
        assertEquals(20, got.mediaCapabilities[0].maxFramesPerPacket);
        assertEquals(64, got.mediaCapabilities[0].bitRate);
        assertNotNull(got.mediaCapabilities[1]);
        assertEquals(0, got.mediaCapabilities[1].payloadType);
        assertEquals(18, got.mediaCapabilities[2].payloadType);
        assertArrayEquals(new int[] {1, -2, 3}, got.lineIndices);
        assertArrayEquals(v6, got.rtpDest_v6.ipAddr_v6);
        assertEquals(4002, got.rtpDest_v6.rtpPort_v6);
        assertEquals(1, got.deviceWithLines);

        assertEquals("CTIPort2", got2.deviceName);
        // A null element array comes back with length zero, and the null filter comes back as an
        // empty element.
        assertEquals(0, got2.mediaCapabilities.length);
        assertNotNull(got2.eventFilter);
        assertEquals(0, got2.lineIndices.length);
        assertEquals(0, got2.rtpDest_v6.ipAddr_v6.length);

        // Unlike element arrays and nested elements, a null string field stays null.
        CallPlayDtmfRequest dtmf = (CallPlayDtmfRequest) roundTrip(new CallPlayDtmfRequest(1, 2, 3, 4, 5, null, 6));
        assertNull(dtmf.digits);
        LineCallInitiateRequest initiate = (LineCallInitiateRequest) roundTrip(
                new LineCallInitiateRequest(1, 2, 3, 4, 5, "100", "200", null, "SEP1", 0, 1));
        assertNull(initiate.userData);

        DeviceInfo device = new DeviceInfo();
        device.name = "SEP0001";
        device.deviceID = 42;
        device.allowsRegistration = true;
        // An element array inside a response: DeviceInfo fields that were never set, such as
        // altScript, read back as null.
        GetDeviceInfoFetchResponse fetch = (GetDeviceInfoFetchResponse) roundTrip(
                new GetDeviceInfoFetchResponse(3, new DeviceInfo[] {device}, true));
        assertEquals(3, fetch.sequenceNumber);
        assertTrue(fetch.more);
        assertEquals(1, fetch.info.length);
        assertEquals("SEP0001", fetch.info[0].name);
        assertEquals(42, fetch.info[0].deviceID);
        assertTrue(fetch.info[0].allowsRegistration);
        assertNull(fetch.info[0].altScript);
        // A default response reads back with an empty info array rather than null, and more set to
        // false.
        GetDeviceInfoFetchResponse none = (GetDeviceInfoFetchResponse) roundTrip(new GetDeviceInfoFetchResponse());
        assertEquals(0, none.info.length);
        assertFalse(none.more);
    }

    /**
     * A short, valid message whose bytes brokenStreams then damages at fixed offsets.
     */
    private static byte[] validMessage() throws IOException {
        return bytesOf(new Message[] {new ProviderCloseRequest(5)});
    }

    /**
     * assertSame on the exception class demands the exact subclass, so an UnknownMessageException
     * where a plain DeserializationException is expected also fails.
     */
    private static void assertReadFails(byte[] data, Class expected) throws IOException {
        try {
            Message.read(new MessageInputStream(new ByteArrayInputStream(data)));
            fail("no exception");
        } catch (DeserializationException e) {
            assertSame(expected, e.getClass());
        }
    }

    @Test
    public void brokenStreams() throws IOException {
        byte[] data = validMessage();
        // Overwrites the int at offset 8 with an arbitrary value, which read rejects with a plain
        // DeserializationException.
        Endian.toSwappedArray(0x12345678, data, 8);
        assertReadFails(data, DeserializationException.class);

        data = validMessage();
        // The int at offset 16 indexes the class table. The values 255 and -3 are not valid
        // entries, and each gives UnknownMessageException.
        Endian.toSwappedArray(255, data, 16);
        assertReadFails(data, UnknownMessageException.class);
        Endian.toSwappedArray(-3, data, 16);
        assertReadFails(data, UnknownMessageException.class);

        data = validMessage();
        Endian.toSwappedArray(1, data, 16); // a null slot of CLASS_TABLE
        // An index inside the table whose slot is empty fails differently: with a plain
        // DeserializationException, not UnknownMessageException.
        assertReadFails(data, DeserializationException.class);

        data = validMessage();
        // Dropping the last byte truncates the body, and read must fail rather than return a
        // partial message.
        byte[] cut = new byte[data.length - 1];
        System.arraycopy(data, 0, cut, 0, cut.length);
        assertReadFails(cut, DeserializationException.class);
        // Keeps only the first 20 bytes, which cover the offsets changed above and nothing past
        // them.
        byte[] headerOnly = new byte[20];
        System.arraycopy(data, 0, headerOnly, 0, headerOnly.length);
        assertReadFails(headerOnly, DeserializationException.class);
    }
}
