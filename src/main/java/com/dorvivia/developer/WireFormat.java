package com.dorvivia.developer;

/**
 * Constants and helpers of the wire format: a tag is field number << 3 | wire type.
 */
public final class WireFormat {
    static final int WIRETYPE_VARINT = 0;
    static final int WIRETYPE_FIXED64 = 1;
    static final int WIRETYPE_LENGTH_DELIMITED = 2;
    static final int WIRETYPE_START_GROUP = 3;
    static final int WIRETYPE_END_GROUP = 4;
    static final int WIRETYPE_FIXED32 = 5;

    public static final byte[] EMPTY_BYTES = {};
    public static final byte[][] EMPTY_BYTES_ARRAY = {};
    public static final int[] EMPTY_INT_ARRAY = {};

    private WireFormat() {
    }

    static int makeTag(int fieldNumber, int wireType) {
        return fieldNumber << 3 | wireType;
    }

    /**
     * Counts the run of fields with this tag that starts at the input's position, the first tag
     * already read, and leaves the position where it was.
     */
    public static int getRepeatedFieldArrayLength(CodedInput input, int tag) {
        int length = 1;
        int start = input.getPosition();
        input.skipField(tag);
        while (input.readTag() == tag) {
            input.skipField(tag);
            length++;
        }
        input.rewindToPosition(start);
        return length;
    }
}
