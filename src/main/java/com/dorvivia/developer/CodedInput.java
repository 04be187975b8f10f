/*
 * Decodes protocol buffer wire data with a cursor, position, that moves toward limit. readMessage
 * reads a length and pushes it as the limit, lets the message's mergeFrom read fields until
 * readTag gives 0, checks that the whole length was used, then restores the outer limit. Each
 * popLimit must get the value from its own pushLimit, innermost first.
 */
package com.dorvivia.developer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads the wire format from a byte array. Reads stop at the current limit, which pushLimit sets
 * for a nested message. Malformed input throws IllegalArgumentException.
 */
public final class CodedInput {
    private final byte[] buffer;
    private int position;
    private int limit;

    CodedInput(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    /**
     * The next tag, or 0 at the limit.
     */
    public int readTag() {
        if (position == limit) {
            return 0;
        }
        int tag = readRawVarint32();
        // A tag is the field number shifted left by 3 over the wire type, so field 0 is invalid;
        // for example, tag 8 is field 1, varint.
        if (tag >>> 3 == 0) {
            throw new IllegalArgumentException("Invalid tag " + tag + " at " + position);
        }
        return tag;
    }

    public boolean readBool() {
        return readRawVarint64() != 0;
    }

    public byte[] readBytes() {
        int size = readRawVarint32();
        skipRawBytes(size);
        // skipRawBytes checks and advances first, so the copy is the size bytes just behind the
        // new position.
        return Arrays.copyOfRange(buffer, position - size, position);
    }

    public String readString() {
        int size = readRawVarint32();
        skipRawBytes(size);
        return new String(buffer, position - size, size, StandardCharsets.UTF_8);
    }

    public void readMessage(Message message) {
        int oldLimit = pushLimit(readRawVarint32());
        mergeToLimit(message);
        popLimit(oldLimit);
    }

    void mergeToLimit(Message message) {
        message.mergeFrom(this);
        // Bytes left before the limit mean that mergeFrom returned early.
        if (position != limit) {
            throw new IllegalArgumentException("Message ended by an unmatched end-group tag at " + position);
        }
    }

    /**
     * An int32 value: the low 32 bits of the varint.
     */
    public int readRawVarint32() {
        // The cast keeps the low 32 bits, so -1 sent as a ten-byte varint reads back as -1.
        return (int) readRawVarint64();
    }

    public long readRawVarint64() {
        long result = 0;
        // Each byte carries seven bits, low bits first, and bit 0x80 says more bytes follow; past
        // ten bytes the varint is malformed. For example, bytes 0xAC 0x02 give 44 + 2*128 = 300.
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IllegalArgumentException("Malformed varint at " + position);
    }

    private byte readRawByte() {
        if (position == limit) {
            throw new IllegalArgumentException("Truncated message at " + position);
        }
        return buffer[position++];
    }

    private void skipRawBytes(int size) {
        // Comparing with limit - position cannot overflow. A negative size comes from a length
        // varint whose 32-bit value has its top bit set.
        if (size < 0 || size > limit - position) {
            throw new IllegalArgumentException("Length " + size + " at " + position + " runs past the limit " + limit);
        }
        position += size;
    }

    /**
     * Skips the value of the field whose tag was just read. False for an end-group tag.
     */
    boolean skipField(int tag) {
        switch (tag & 7) {
            case WireFormat.WIRETYPE_VARINT:
                readRawVarint64();
                return true;
            case WireFormat.WIRETYPE_FIXED64:
                skipRawBytes(8);
                return true;
            case WireFormat.WIRETYPE_LENGTH_DELIMITED:
                skipRawBytes(readRawVarint32());
                return true;
            case WireFormat.WIRETYPE_START_GROUP: {
                int inner;
                // Reads and skips inner fields until the limit or an end-group tag is reached;
                // that end tag must then carry this group's field number.
                do {
                    inner = readTag();
                } while (inner != 0 && skipField(inner));
                if (inner != WireFormat.makeTag(tag >>> 3, WireFormat.WIRETYPE_END_GROUP)) {
                    throw new IllegalArgumentException("Group " + (tag >>> 3) + " has no end at " + position);
                }
                return true;
            }
            case WireFormat.WIRETYPE_END_GROUP:
                return false;
            case WireFormat.WIRETYPE_FIXED32:
                skipRawBytes(4);
                return true;
            default:
                throw new IllegalArgumentException("Invalid wire type in tag " + tag);
        }
    }

    /**
     * start and end index the whole array, not the limited range, for example positions taken from
     * getPosition.
     */
    byte[] getData(int start, int end) {
        return Arrays.copyOfRange(buffer, start, end);
    }

    /**
     * Limits reads to the next byteLimit bytes, and returns the limit to restore with popLimit.
     */
    public int pushLimit(int byteLimit) {
        if (byteLimit < 0 || byteLimit > limit - position) {
            throw new IllegalArgumentException("Length " + byteLimit + " at " + position + " runs past the limit " + limit);
        }
        int oldLimit = limit;
        // The check above keeps this within the old limit, so nested limits only shrink.
        limit = position + byteLimit;
        return oldLimit;
    }

    public void popLimit(int oldLimit) {
        limit = oldLimit;
    }

    public int getBytesUntilLimit() {
        return limit - position;
    }

    public int getPosition() {
        return position;
    }

    public void rewindToPosition(int newPosition) {
        // Only moves back to bytes already read are allowed.
        if (newPosition < 0 || newPosition > position) {
            throw new IllegalArgumentException("Cannot rewind from " + position + " to " + newPosition);
        }
        position = newPosition;
    }
}
