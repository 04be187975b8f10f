package com.dorvivia.developer;

import java.util.Arrays;

/**
 * A message that keeps the fields it does not know, and writes them back after its own.
 */
public abstract class ExtendableMessage extends Message {

    /**
     * The unknown fields as they were read: each tag followed by its value's bytes.
     */
    public static final class UnknownFieldData {
        private byte[] bytes = WireFormat.EMPTY_BYTES;

        public boolean isEmpty() {
            return bytes.length == 0;
        }

        void add(int tag, byte[] value) {
            int tagSize = CodedOutput.computeRawVarint32Size(tag);
            byte[] grown = Arrays.copyOf(bytes, bytes.length + tagSize + value.length);
            CodedOutput output = new CodedOutput(grown, bytes.length);
            output.writeRawVarint32(tag);
            output.writeRawBytes(value);
            bytes = grown;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof UnknownFieldData && Arrays.equals(bytes, ((UnknownFieldData) obj).bytes);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(bytes);
        }
    }

    protected UnknownFieldData unknownFieldData;

    @Override
    protected int getSerializedSize() {
        return unknownFieldData == null ? 0 : unknownFieldData.bytes.length;
    }

    @Override
    public void writeTo(CodedOutput output) throws CodedOutput.OutOfSpaceException {
        if (unknownFieldData != null) {
            output.writeRawBytes(unknownFieldData.bytes);
        }
    }

    /**
     * Keeps the field whose tag was just read. False for an end-group tag, which ends the
     * message.
     */
    protected final boolean storeUnknownField(CodedInput input, int tag) {
        int start = input.getPosition();
        if (!input.skipField(tag)) {
            return false;
        }
        if (unknownFieldData == null) {
            unknownFieldData = new UnknownFieldData();
        }
        unknownFieldData.add(tag, input.getData(start, input.getPosition()));
        return true;
    }

    /**
     * A shallow copy, but for the unknown fields, which the copy holds on its own.
     */
    protected ExtendableMessage cloneBase() throws CloneNotSupportedException {
        ExtendableMessage clone = (ExtendableMessage) super.clone();
        if (unknownFieldData != null) {
            clone.unknownFieldData = new UnknownFieldData();
            clone.unknownFieldData.bytes = unknownFieldData.bytes;
        }
        return clone;
    }
}
