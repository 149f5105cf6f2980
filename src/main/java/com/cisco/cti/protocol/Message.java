/*
 * Frames every protocol message: write serializes a message behind a 32-byte header into the
 * output stream's scratch buffer and sends it. The static read parses that header, reads the body,
 * and builds the subclass listed in MessageID.CLASS_TABLE under the header's message ID. Each
 * header int goes through Endian's swapped-array helpers in 4-byte steps. Subclasses supply the
 * serializer and deserialize, and need a no-argument constructor that read can call.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

import java.io.IOException;

/**
  * This is the base class for all CTI messages.
  *
  */
public abstract class Message extends ProtocolElement {
  /**
   * Set once by each subclass constructor; write puts it in the header, and read uses the header's
   * copy to choose which class to instantiate.
   */
  final transient int messageID;

  /**
   * Counts the two leading ints too, so it is 32, and write stores this whole value in the
   * header-size field.
   */
  static final int HEADERSIZE =
      24 + // 6 ints in header
      8; // length int and reserved int in front of the header

  /**
   * read rejects any message whose third header int differs from this value.
   */
  static final int MAGIC_COOKIE = 0xffffdddd;

  static final int PROTOCOL_VERSION = 0xa0001;

  static final int DEFAULT_SCRATCH_BUFFER_SIZE = 0x1020; // 4128 bytes

  Message(int messageID) {
    this.messageID = messageID;
  }

  /**
	 * Writes the message to a message stream, reusing the stream's scratch buffer
	 * unless it is too small.
	 */
  public final void write(MessageOutputStream mos) throws SerializationException, IOException {
    Serializer ser = createSerializer();
    // The serializer is asked for both sizes before anything is written, so the buffer is sized
    // once; e.g. fixed 40 and var 10 give dataSize 32 + 40 + 10 = 82.
    int dataSize = HEADERSIZE + ser.getFixedSize() + ser.getVarSize();

    // write the message into a byte array
    byte[] data = mos.getScratchBuffer();
    // A larger replacement is stored back on the stream so later writes reuse it; only dataSize
    // bytes are ever sent, even from a longer buffer.
    if (data.length < dataSize) {
      data = new byte[dataSize];
      mos.setScratchBuffer(data);
    }

    int off = 0;

    // The leading length excludes itself and the reserved int: 82 - 8 = 74 in the example above.
    int fst = dataSize - 8;
    Endian.toSwappedArray(fst, data, off);
    off += 4;
    Endian.toSwappedArray(0, data, off);
    off += 4;

    Endian.toSwappedArray(MAGIC_COOKIE, data, off);
    off += 4;
    Endian.toSwappedArray(PROTOCOL_VERSION, data, off);
    off += 4;
    Endian.toSwappedArray(messageID, data, off);
    off += 4;
    Endian.toSwappedArray(HEADERSIZE, data, off);
    off += 4;
    Endian.toSwappedArray(ser.getFixedSize(), data, off);
    off += 4;
    Endian.toSwappedArray(ser.getVarSize(), data, off);
    off += 4;
    ser.serialize(data, off);

    mos.write(data, 0, dataSize);
  }

  /**
	 * Reads a message from a message stream. Returns an instance of some class derived from Message.
	 */
  public final static Message read(MessageInputStream mis) throws SerializationException, IOException {
    byte[] data = null;
    int offset = 0;
    try {
      data = mis.getScratchBuffer();

      // read the header
      int dataOffset = 32;
      int pos = 0;
      // A stream read may return fewer bytes than asked, so this loops until all 32 header bytes
      // are in; EOF midway throws.
      while (pos < dataOffset) {
        int n = mis.read(data, pos, dataOffset - pos);
        if (n == -1) throw new DeserializationException("EOF while reading message header");
        pos += n;
      }
      offset += dataOffset;

      int off = 0;
      // The leading length and reserved int are read past but not used; the body size comes from
      // the three size fields further on.
      Endian.fromSwappedArray(data, off); // fst
      off += 4;
      Endian.fromSwappedArray(data, off); // snd
      off += 4;
      int magicCookie = Endian.fromSwappedArray(data, off);
      off += 4;
      if (magicCookie != MAGIC_COOKIE)
        throw new DeserializationException("invalid magic cookie: 0x" + Integer.toHexString(magicCookie));

      Endian.fromSwappedArray(data, off); // protocol version
      off += 4;

      int messageID = Endian.fromSwappedArray(data, off);
      off += 4;
      int headerSize = Endian.fromSwappedArray(data, off);
      off += 4;
      if (headerSize < 0)
        throw new DeserializationException("invalid header field headerSize: " + headerSize);
      int fixedSize = Endian.fromSwappedArray(data, off);
      off += 4;
      if (fixedSize < 0)
        throw new DeserializationException("invalid header field fixedSize: " + fixedSize);
      int varSize = Endian.fromSwappedArray(data, off);
      off += 4;
      if (varSize < 0)
        throw new DeserializationException("invalid header field varSize: " + varSize);
      // Summed as long so large values cannot wrap: three of 0x40000000 give 3221225472, which is
      // rejected instead of turning negative.
      long messageSize = (long) headerSize + fixedSize + varSize;
      if (messageSize > Integer.MAX_VALUE)
        throw new DeserializationException("invalid message size: " + messageSize);

      // the rest of the header plus the fixed and variable parts follow the 32 bytes read so far
      int bodySize = headerSize - offset + fixedSize + varSize;
      // With offset and dataOffset both 32, this reduces to headerSize + fixedSize + varSize, the
      // whole message.
      int dataSize = offset + headerSize - dataOffset + fixedSize + varSize;
      // The old contents are copied so the 32 header bytes already read stay in place.
      if (data.length < dataSize) {
        byte[] savedData = data;
        data = new byte[dataSize];
        mis.setScratchBuffer(data);
        System.arraycopy(savedData, 0, data, 0, savedData.length);
      }
      // offset counts every byte read so far, including the header, for the data attached to
      // errors.
      for (int bodyRead = 0; bodyRead < bodySize;) {
        int n = mis.read(data, off + bodyRead, bodySize - bodyRead);
        if (n == -1) {
          throw new DeserializationException("EOF while reading message body");
        }
        bodyRead += n;
        offset += n;
      }
      Class cls;
      try {
        // An ID outside the table's bounds becomes an UnknownMessageException carrying the bytes
        // read.
        cls = MessageID.CLASS_TABLE[messageID];
      } catch (ArrayIndexOutOfBoundsException e) {
        throw new UnknownMessageException(messageID, data, offset, e.toString());
      }

      Message msg;
      try {
        msg = (Message) cls.newInstance();
      } catch (NoSuchMethodError e) {
        throw new DeserializationException("constructor for " + cls + " is not public" + e);
      }
      msg.deserialize(data, headerSize, fixedSize);
      return msg;
      
    }
    catch (Exception e) {
      // DeserializationExceptions get the buffer and byte count attached and are rethrown;
      // IOExceptions pass through unchanged; anything else is wrapped in a new
      // DeserializationException with the same data.
      if (e instanceof DeserializationException) {
        ((DeserializationException) e).setMessageData(data, offset);
        throw (DeserializationException) e;
      }
      if (e instanceof IOException) throw (IOException) e;
      DeserializationException dex = new DeserializationException(e.toString());
      dex.setMessageData(data, offset);
      throw dex;
    }
  }


  // The following will cause the class to be loaded and initialized.
  public static final void loadClasses() {
  }

}
