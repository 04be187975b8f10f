/*
 * Serializing takes two passes over the same fields. First the compute methods total their sizes,
 * and computeMessageSize also caches each nested size; then the write methods fill the array in
 * the same order. writeMessage needs that earlier computeMessageSize call, and checkNoSpaceLeft
 * requires the array to end up exactly full.
 */
package com.dorvivia.developer;

import java.nio.charset.StandardCharsets;

/**
 * Writes the wire format into a byte array, and computes what each field takes there. Varints
 * take 7 bits a byte, low bits first; a negative int32 takes ten bytes, as its int64 value.
 */
public final class CodedOutput {

    /**
     * More was written than the array holds: the computed size was wrong.
     */
    public static class OutOfSpaceException extends IllegalStateException {
        OutOfSpaceException(int position, int limit) {
            super("CodedOutput ran out of space (position " + position + ", limit " + limit + ").");
        }
    }

    private final byte[] buffer;
    private int position;

    CodedOutput(byte[] buffer, int offset) {
        this.buffer = buffer;
        this.position = offset;
    }

    void checkNoSpaceLeft() {
        if (position != buffer.length) {
            throw new IllegalStateException("Wrote " + position + " bytes where " + buffer.length + " were computed.");
        }
    }

    public static long encodeZigZag64(long n) {
        // Maps signed to unsigned so that small magnitudes stay short: 0 to 0, -1 to 1, 1 to 2, -2
        // to 3.
        return n << 1 ^ n >> 63;
    }

    public static int computeRawVarint32Size(int value) {
        // As unsigned 32 bits the result is at most five bytes; negative int32 fields are sized as
        // ten bytes in computeInt32SizeNoTag.
        return computeRawVarint64Size(value & 0xFFFFFFFFL);
    }

    public static int computeRawVarint64Size(long value) {
        int size = 1;
        // One byte per 7 bits: 127 takes 1 byte, 128 and 300 take 2, and any negative long takes
        // 10.
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int computeTagSize(int fieldNumber) {
        // The wire type's 3 low bits never change the length, so type 0 gives the same size.
        // Fields 1 to 15 take one byte, and 16 to 2047 take two.
        return computeRawVarint32Size(WireFormat.makeTag(fieldNumber, 0));
    }

    public static int computeInt32SizeNoTag(int value) {
        return value >= 0 ? computeRawVarint32Size(value) : 10;
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + computeInt32SizeNoTag(value);
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
    }

    public static int computeBytesSizeNoTag(byte[] value) {
        return computeRawVarint32Size(value.length) + value.length;
    }

    public static int computeBytesSize(int fieldNumber, byte[] value) {
        return computeTagSize(fieldNumber) + computeBytesSizeNoTag(value);
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return computeBytesSize(fieldNumber, value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Also keeps the message's size in its cachedSize, for writeMessage.
     */
    public static int computeMessageSize(int fieldNumber, Message value) {
        int size = value.getSerializedSize();
        value.cachedSize = size;
        return computeTagSize(fieldNumber) + computeRawVarint32Size(size) + size;
    }

    public void writeTag(int fieldNumber, int wireType) {
        writeRawVarint32(WireFormat.makeTag(fieldNumber, wireType));
    }

    public void writeInt32(int fieldNumber, int value) {
        writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        // The int is widened with its sign, so a negative value writes ten bytes, as
        // computeInt32SizeNoTag counted.
        writeRawVarint64(value);
    }

    public void writeInt64(int fieldNumber, long value) {
        writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        writeRawVarint64(value);
    }

    public void writeBool(int fieldNumber, boolean value) {
        writeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
        // Always one byte, 0 or 1, which is a one-byte varint.
        writeRawByte(value ? 1 : 0);
    }

    public void writeBytes(int fieldNumber, byte[] value) {
        writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        writeRawVarint32(value.length);
        writeRawBytes(value);
    }

    public void writeString(int fieldNumber, String value) {
        // The length prefix counts UTF-8 bytes, not chars.
        writeBytes(fieldNumber, value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes the message after the size that computeMessageSize kept for it.
     */
    public void writeMessage(int fieldNumber, Message value) {
        writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        // If the message changed after computeMessageSize, this prefix no longer matches its body
        // and the sizes no longer add up.
        writeRawVarint32(value.cachedSize);
        value.writeTo(this);
    }

    public void writeRawVarint32(int value) {
        writeRawVarint64(value & 0xFFFFFFFFL);
    }

    public void writeRawVarint64(long value) {
        // Writes the low 7 bits with 0x80 set while more bits remain. >>> shifts in zeros, so a
        // negative value ends after ten bytes; for example, 300 writes 0xAC then 0x02.
        while ((value & ~0x7FL) != 0) {
            writeRawByte((int) value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    void writeRawByte(int value) {
        if (position == buffer.length) {
            throw new OutOfSpaceException(position, buffer.length);
        }
        buffer[position++] = (byte) value;
    }

    void writeRawBytes(byte[] value) {
        // The check comes before copying, so an overflow leaves the array untouched.
        if (buffer.length - position < value.length) {
            throw new OutOfSpaceException(position, buffer.length);
        }
        System.arraycopy(value, 0, buffer, position, value.length);
        position += value.length;
    }
}
