/*
 * Defines message classes that encode to and decode from a tagged binary wire format, where each
 * tag is the field number shifted left three bits and combined with a wire type. For example, tag
 * 18 is field 2 with length-delimited type 2, and tag 8 is field 1 as a varint. Each class pairs
 * getSerializedSize with writeTo. Both skip any field still at its default value, so their
 * conditions must agree. Each class also has a mergeFrom loop that reads tags until it meets tag 0
 * or an unhandled tag that the base class will not store. SessionConfig nests NameValue,
 * ErrorInfo, BinaryPayload and StatusInfo as submessages, and its equals, hashCode and clone
 * descend into them. Unhandled tags kept by storeUnknownField become unknown field data, which
 * takes part in equality, hashing and writing.
 */
package com.dorvivia.developer;

import java.util.Arrays;

public interface MessageTypes {

    // Name/value pair of strings.
    final public static class NameValue extends ExtendableMessage implements Cloneable {
        /**
         * Sets both strings to the empty string, the value that writeTo and getSerializedSize
         * skip, so a fresh instance writes none of its own fields.
         */
        public NameValue() {
            name = "";
            value = "";
            unknownFieldData = null;
            cachedSize = -1;
        }

        public String name;
        public String value;

        @Override
        protected final int getSerializedSize() {
            // Starts from the base class size and then adds exactly the fields that writeTo emits.
            // If either set of conditions changes alone, the computed size no longer matches the
            // written bytes.
            int size = super.getSerializedSize();
            if (name != null && !name.equals("")) {
                size += CodedOutput.computeStringSize(1, name);
            }
            if (value != null && !value.equals("")) {
                size += CodedOutput.computeStringSize(2, value);
            }
            return size;
        }

        @Override
        public final Message mergeFrom(CodedInput input) {
            // Reads tags in a loop, and a known tag overwrites its field. Tag 0 returns. Any other
            // tag goes to storeUnknownField, and if that returns false the default branch falls
            // through into case 0 and parsing stops there.
            do {
                int tag = input.readTag();
                switch (tag) {
                    default:
                        if (super.storeUnknownField(input, tag)) {
                            continue;
                        }

                    case 0:
                        return this;

                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). A second occurrence
                    // replaces the name read earlier.
                    case 10:
                        name = input.readString();
                        break;

                    // Tag 18 is field 2, length-delimited (2 << 3 | 2).
                    case 18:
                        value = input.readString();
                        break;
                }
            } while (true);
        }

        /**
         * Builds one shared zero-length array on first use, with double-checked locking. The cache
         * field is volatile, so a thread that skips the lock still sees the finished array. Every
         * caller gets the same instance, and it holds no elements that could be changed.
         */
        public static NameValue[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (MessageUtil.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new NameValue[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        @Override
        public final boolean equals(Object obj) {
            // A null string equals only null. Null and empty unknown field data count as the same,
            // so a message with no extras equals one that carries an empty unknown-data container.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof NameValue)) {
                return false;
            }
            NameValue other = (NameValue) obj;
            if (name == null) {
                if (other.name != null) {
                    return false;
                }
            } else if (!name.equals(other.name)) {
                return false;
            }
            if (value == null) {
                if (other.value != null) {
                    return false;
                }
            } else if (!value.equals(other.value)) {
                return false;
            }
            // When this side has real unknown data, the result rests entirely on the other side's
            // unknown data comparing equal.
            if (unknownFieldData != null && !unknownFieldData.isEmpty()) {
                return unknownFieldData.equals(other.unknownFieldData);
            }
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        }

        @Override
        public final void writeTo(CodedOutput output) throws CodedOutput.OutOfSpaceException {
            // Writes fields in ascending field number, under the same non-default checks as
            // getSerializedSize. The base class appends its part last.
            if (name != null && !name.equals("")) {
                output.writeString(1, name);
            }
            if (value != null && !value.equals("")) {
                output.writeString(2, value);
            }
            super.writeTo(output);
        }

        @Override
        public final int hashCode() {
            // Folds the class name, each field and the unknown data into a chain with multiplier
            // 31, seeded with 527 (17 * 31). Empty unknown data adds 0, like null, so the hash
            // agrees with equals.
            int hash = (getClass().getName().hashCode() + 527) * 31;
            hash = ((name == null ? 0 : name.hashCode()) + hash) * 31;
            return ((value == null ? 0 : value.hashCode()) + hash) * 31
                    + (unknownFieldData != null && !unknownFieldData.isEmpty() ? unknownFieldData.hashCode() : 0);
        }

        private static volatile NameValue[] emptyArrayCache;

        @Override
        public final Object clone() {
            // Delegates to deepCopy. deepCopy calls the base cloneBase through super rather than
            // the override below, so the chain clone, deepCopy, super.cloneBase ends there.
            return deepCopy();
        }

        private NameValue deepCopy() {
            try {
                // Uses super.cloneBase on purpose. A plain cloneBase call would reach this class's
                // override, which calls clone again and would recurse without end.
                NameValue nameValue = (NameValue) super.cloneBase();
                // No object fields to deep-copy.
                return nameValue;
            } catch (CloneNotSupportedException e) {
                // Cannot happen.
                throw new AssertionError(e);
            }
        }

        @Override
        public final ExtendableMessage cloneBase() {
            // Returns the full copy from clone, so callers of cloneBase get the same result as
            // callers of clone.
            return (NameValue) clone();
        }

        @Override
        public final Message cloneAsMessage() {
            // Same as clone, typed as Message for callers that copy nested messages generically.
            return (NameValue) clone();
        }

    }



    /**
     * Carries two integers. Field 1 type defaults to -1 and field 2 level defaults to 0, and each
     * is written only when it differs from its default.
     */
    final public static class StatusInfo extends ExtendableMessage implements Cloneable {

        public StatusInfo() {
            // The -1 default matches the check in getSerializedSize and writeTo. Bytes without
            // field 1 therefore parse back to -1 from this constructor.
            type = -1;
            level = 0;
            unknownFieldData = null;
            cachedSize = -1;
        }

        public int type;
        public int level;

        @Override
        protected final int getSerializedSize() {
            int size = super.getSerializedSize();
            // Type at -1 is omitted, so a negative value, which would take a long varint, never
            // goes out for the default.
            if (type != -1) {
                size += CodedOutput.computeInt32Size(1, type);
            }
            if (level != 0) {
                size += CodedOutput.computeInt32Size(2, level);
            }
            return size;
        }

        @Override
        public final Message mergeFrom(CodedInput input) {
            // Same loop shape as NameValue.mergeFrom, but here values outside each accepted set
            // are read and then discarded.
            do {
                int tag = input.readTag();
                switch (tag) {
                    default:
                        if (super.storeUnknownField(input, tag)) {
                            continue;
                        }

                    case 0:
                        return this;

                    // Tag 8 is field 1 as a varint. Only -1 through 17 are stored, so reading 18
                    // consumes the value but leaves type as it was.
                    case 8: {
                        // Values outside the known range are ignored.
                        int value = input.readRawVarint32();
                        switch (value) {
                            case -1:
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                                type = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }

                    // Tag 16 is field 2 as a varint. Accepted levels are 0 through 16 and 100, so
                    // a read 17 or 99 is dropped and the earlier level stays.
                    case 16: {
                        // Values outside the known range are ignored.
                        int value = input.readRawVarint32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 100:
                                level = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                }
            } while (true);
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof StatusInfo)) {
                return false;
            }
            StatusInfo other = (StatusInfo) obj;
            // Both fields are plain ints, so equality is direct comparison followed by the same
            // unknown-data rule as the other messages.
            if (type != other.type) {
                return false;
            }
            if (level != other.level) {
                return false;
            }
            if (unknownFieldData != null && !unknownFieldData.isEmpty()) {
                return unknownFieldData.equals(other.unknownFieldData);
            }
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        }

        @Override
        public final void writeTo(CodedOutput output) throws CodedOutput.OutOfSpaceException {
            if (type != -1) {
                output.writeInt32(1, type);
            }
            if (level != 0) {
                output.writeInt32(2, level);
            }
            super.writeTo(output);
        }

        @Override
        public final int hashCode() {
            // Seeds with the class name hash plus 527, then folds type and level with multiplier
            // 31. Unknown data adds 0 when null or empty.
            return (((getClass().getName().hashCode() + 527) * 31 + type) * 31 + level) * 31
                    + (unknownFieldData == null || unknownFieldData.isEmpty() ? 0 : unknownFieldData.hashCode());
        }

        @Override
        public final Object clone() {
            return deepCopy();
        }

        /**
         * Both fields are primitives, so the base copy alone is complete.
         */
        private StatusInfo deepCopy() {
            try {
                StatusInfo statusInfo = (StatusInfo) super.cloneBase();
                // No object fields to deep-copy.
                return statusInfo;
            } catch (CloneNotSupportedException e) {
                // Cannot happen.
                throw new AssertionError(e);
            }
        }

        @Override
        public final ExtendableMessage cloneBase() {
            return (StatusInfo) clone();
        }

        @Override
        public final Message cloneAsMessage() {
            return (StatusInfo) clone();
        }
    }



    /**
     * Carries a numeric code in field 1 and two strings, message in field 2 and detail in field 3.
     * All default to zero or the empty string and are written only when different.
     */
    final public static class ErrorInfo extends ExtendableMessage implements Cloneable {

        public ErrorInfo() {
            code = 0;
            message = "";
            detail = "";
            unknownFieldData = null;
            cachedSize = -1;
        }

        public int code;
        public String message;
        public String detail;

        @Override
        protected final int getSerializedSize() {
            int size = super.getSerializedSize();
            // The code is sized as an int32 only when nonzero, and the strings only when non-null
            // and non-empty, the same tests writeTo uses.
            if (code != 0) {
                size += CodedOutput.computeInt32Size(1, code);
            }
            if (message != null && !message.equals("")) {
                size += CodedOutput.computeStringSize(2, message);
            }
            if (detail != null && !detail.equals("")) {
                size += CodedOutput.computeStringSize(3, detail);
            }
            return size;
        }

        @Override
        public final Message mergeFrom(CodedInput input) {
            do {
                int tag = input.readTag();
                switch (tag) {
                    default:
                        if (super.storeUnknownField(input, tag)) {
                            continue;
                        }

                    case 0:
                        return this;

                    // Tag 8 is field 1. The code is stored as read with no range check, unlike the
                    // integers of StatusInfo.
                    case 8:
                        code = input.readRawVarint32();
                        break;

                    // Tag 18 is field 2, message.
                    case 18:
                        message = input.readString();
                        break;

                    // Tag 26 is field 3 (3 << 3 | 2), detail.
                    case 26:
                        detail = input.readString();
                        break;
                }
            } while (true);
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ErrorInfo)) {
                return false;
            }
            // Code is compared first, then the two strings with null equal only to null, then
            // unknown data.
            ErrorInfo other = (ErrorInfo) obj;
            if (code != other.code) {
                return false;
            }
            if (message == null) {
                if (other.message != null) {
                    return false;
                }
            } else if (!message.equals(other.message)) {
                return false;
            }
            if (detail == null) {
                if (other.detail != null) {
                    return false;
                }
            } else if (!detail.equals(other.detail)) {
                return false;
            }
            if (unknownFieldData != null && !unknownFieldData.isEmpty()) {
                return unknownFieldData.equals(other.unknownFieldData);
            }
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        }

        @Override
        public final void writeTo(CodedOutput output) throws CodedOutput.OutOfSpaceException {
            // Writes in field order 1, 2, 3, then the base class part.
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (message != null && !message.equals("")) {
                output.writeString(2, message);
            }
            if (detail != null && !detail.equals("")) {
                output.writeString(3, detail);
            }
            super.writeTo(output);
        }

        @Override
        public final int hashCode() {
            // Folds the class name, code, message and detail into the 31-multiplier chain, with
            // null strings adding 0.
            int hash = ((getClass().getName().hashCode() + 527) * 31 + code) * 31;
            hash = ((message == null ? 0 : message.hashCode()) + hash) * 31;
            return ((detail == null ? 0 : detail.hashCode()) + hash) * 31
                    + (unknownFieldData != null && !unknownFieldData.isEmpty() ? unknownFieldData.hashCode() : 0);
        }

        @Override
        public final Object clone() {
            return deepCopy();
        }

        /**
         * All fields are an int and strings, so the base copy is complete.
         */
        private ErrorInfo deepCopy() {
            try {
                ErrorInfo errorInfo = (ErrorInfo) super.cloneBase();
                // No object fields to deep-copy.
                return errorInfo;
            } catch (CloneNotSupportedException e) {
                // Cannot happen.
                throw new AssertionError(e);
            }
        }

        @Override
        public final ExtendableMessage cloneBase() {
            return (ErrorInfo) clone();
        }

        @Override
        public final Message cloneAsMessage() {
            return (ErrorInfo) clone();
        }
    }


    /**
     * Holds payload bytes in field 1, repeated chunks in field 2, a flag in field 3 and a label in
     * field 4. The constructor sits at the end of the class, after the methods.
     */
    final public static class BinaryPayload extends ExtendableMessage implements Cloneable {
        public byte[] payload;
        public String label;
        /**
         * Null elements are skipped by both getSerializedSize and writeTo, so they vanish after a
         * write and read.
         */
        public byte[][] chunks;
        public boolean flag;

        @Override
        protected final int getSerializedSize() {
            int size = super.getSerializedSize();
            // Omits field 1 when payload has the same contents as the shared empty array. The
            // comparison is by value, so any zero-length array counts as empty.
            if (!Arrays.equals(payload, WireFormat.EMPTY_BYTES)) {
                size += CodedOutput.computeBytesSize(1, payload);
            }
            // Each non-null chunk costs its length prefix plus data, from computeBytesSizeNoTag,
            // plus one tag byte, because tag 18 is below 128. Two chunks of 3 and 5 bytes give
            // (1+3)+(1+5)+2 = 12.
            if (chunks != null && chunks.length > 0) {
                int dataSize = 0;
                int count = 0;
                for (int index = 0; index < chunks.length; index++) {
                    byte chunk[] = chunks[index];
                    if (chunk != null) {
                        count++;
                        dataSize += CodedOutput.computeBytesSizeNoTag(chunk);
                    }
                }
                // One tag byte per chunk.
                size = size + dataSize + count * 1;
            }
            // A true flag costs the tag of field 3 plus one byte for the boolean value. False is
            // not written at all.
            if (flag) {
                size += CodedOutput.computeTagSize(3) + 1;
            }
            if (label != null && !label.equals("")) {
                size += CodedOutput.computeStringSize(4, label);
            }
            return size;
        }

        @Override
        public final Message mergeFrom(CodedInput input) {
            do {
                int tag = input.readTag();
                switch (tag) {
                    default:
                        if (super.storeUnknownField(input, tag)) {
                            continue;
                        }

                    case 0:
                        return this;

                    // Tag 10 is field 1. The newly read bytes replace any earlier payload.
                    case 10:
                        payload = input.readBytes();
                        break;

                    // Tag 18 opens a run of chunks. The helper reports how many consecutive
                    // elements to take, and the new array keeps chunks from an earlier merge in
                    // front. Each element but the last is followed by readTag to consume the next
                    // element's tag. The last is read without that, so the outer readTag sees
                    // whatever follows the run. With two existing chunks and length 3, the array
                    // has 5 slots and indices 2 to 4 are filled.
                    case 18: {
                        int length = WireFormat.getRepeatedFieldArrayLength(input, 18);
                        int index;
                        if (chunks == null) {
                            index = 0;
                        } else {
                            index = chunks.length;
                        }
                        byte newChunks[][] = new byte[length + index][];
                        if (index != 0) {
                            System.arraycopy(chunks, 0, newChunks, 0, index);
                        }
                        for (; index < newChunks.length - 1; index++) {
                            newChunks[index] = input.readBytes();
                            input.readTag();
                        }
                        newChunks[index] = input.readBytes();
                        chunks = newChunks;
                        break;
                    }

                    // Tag 24 is field 3 as a varint (3 << 3 | 0).
                    case 24:
                        flag = input.readBool();
                        break;

                    // Tag 34 is field 4, length-delimited (4 << 3 | 2).
                    case 34:
                        label = input.readString();
                        break;
                }
            } while (true);
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof BinaryPayload)) {
                return false;
            }
            BinaryPayload other = (BinaryPayload) obj;
            // Payload compares by content through Arrays.equals. Chunks compare through
            // MessageUtil.arraysEqual, and the label with null equal only to null.
            if (!Arrays.equals(payload, other.payload)) {
                return false;
            }
            if (label == null) {
                if (other.label != null) {
                    return false;
                }
            } else if (!label.equals(other.label)) {
                return false;
            }
            if (!MessageUtil.arraysEqual(chunks, other.chunks)) {
                return false;
            }
            if (flag != other.flag) {
                return false;
            }
            if (unknownFieldData != null && !unknownFieldData.isEmpty()) {
                return unknownFieldData.equals(other.unknownFieldData);
            }
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        }

        @Override
        public final void writeTo(CodedOutput output) throws CodedOutput.OutOfSpaceException {
            // Writes payload, each non-null chunk under field 2, the flag, then the label, in
            // field order, then the base class part.
            if (!Arrays.equals(payload, WireFormat.EMPTY_BYTES)) {
                output.writeBytes(1, payload);
            }
            if (chunks != null && chunks.length > 0) {
                for (int i = 0; i < chunks.length; i++) {
                    byte chunk[] = chunks[i];
                    if (chunk != null) {
                        output.writeBytes(2, chunk);
                    }
                }

            }
            if (flag) {
                output.writeBool(3, flag);
            }
            if (label != null && !label.equals("")) {
                output.writeString(4, label);
            }
            super.writeTo(output);
        }

        @Override
        public final int hashCode() {
            // Payload and chunks enter the hash through array hash helpers. The flag uses 1231 or
            // 1237, the same values Boolean.hashCode uses.
            int hash = ((getClass().getName().hashCode() + 527) * 31 + Arrays.hashCode(payload)) * 31;
            hash = (((label == null ? 0 : label.hashCode()) + hash) * 31 + MessageUtil.arrayHashCode(chunks)) * 31;
            return ((flag ? 1231 : 1237) + hash) * 31
                    + (unknownFieldData != null && !unknownFieldData.isEmpty() ? unknownFieldData.hashCode() : 0);
        }

        @Override
        public final Object clone() {
            return deepCopy();
        }

        /**
         * Only the outer chunks array is cloned. The copy gets its own array of references, so
         * replacing an element in one leaves the other alone, but the byte arrays inside are the
         * same objects. Payload is not copied here.
         */
        private BinaryPayload deepCopy() {
            BinaryPayload binaryPayload;
            try {
                binaryPayload = (BinaryPayload) super.cloneBase();
            } catch (CloneNotSupportedException e) {
                // Cannot happen.
                throw new AssertionError(e);
            }
            // An empty chunks array is left as the shared one, since it has no slots to replace.
            if (chunks != null && chunks.length > 0) {
                binaryPayload.chunks = chunks.clone();
            }
            return binaryPayload;
        }

        @Override
        public final ExtendableMessage cloneBase() {
            return (BinaryPayload) clone();
        }

        @Override
        public final Message cloneAsMessage() {
            return (BinaryPayload) clone();
        }

        /**
         * Defaults are the shared empty arrays from WireFormat and the empty string, matching the
         * checks that omit those fields on write.
         */
        public BinaryPayload() {
            payload = WireFormat.EMPTY_BYTES;
            label = "";
            chunks = WireFormat.EMPTY_BYTES_ARRAY;
            flag = false;
            unknownFieldData = null;
            cachedSize = -1;
        }
    }



    /**
     * Holds 22 fields numbered between 1 and 24. They are scalars, strings, byte arrays, the
     * repeated items and codes, and the nested ErrorInfo, BinaryPayload and StatusInfo, which stay
     * null until assigned or read.
     */
    final public static class SessionConfig extends ExtendableMessage implements Cloneable {

        public long createdAt;
        public long updatedAt;
        public long lastSeenAt;
        public String sessionId;

        /**
         * Repeated NameValue submessages in field 3. The default is the shared empty array from
         * NameValue.emptyArray.
         */
        public NameValue items[];

        public int limit;
        public int offset;
        public boolean enabled;
        public String host;
        public String path;
        /**
         * Field 15, encoded zigzag. The default is 180000, and only other values are written.
         */
        public long timeoutMillis;
        public BinaryPayload payload;

        public StatusInfo status;

        public String title;
        public String locale;
        public byte keyData[];

        /**
         * Field 19. Parsing keeps only 0, 1 or 2.
         */
        public int mode;
        /**
         * Field 20, repeated int32. The reader accepts both one tag per element and the packed
         * form, while writeTo always uses one tag per element.
         */
        public int codes[];

        public ErrorInfo error;
        public byte result[];

        public byte nonce[];

        /**
         * Every scalar, string and array starts at the value that getSerializedSize and writeTo
         * skip, so a fresh instance writes none of its own fields. Nested messages start null and
         * are created on first read.
         */
        public SessionConfig() {
            createdAt = 0;
            updatedAt = 0;
            lastSeenAt = 0;
            sessionId = "";
            limit = 0;
            offset = 0;
            enabled = false;
            items = NameValue.emptyArray();
            host = "";
            path = "";
            timeoutMillis = 180000L;
            payload = null;
            title = "";
            keyData = WireFormat.EMPTY_BYTES;
            error = null;
            result = WireFormat.EMPTY_BYTES;
            nonce = WireFormat.EMPTY_BYTES;
            locale = "";
            mode = 0;
            codes = WireFormat.EMPTY_INT_ARRAY;
            serverTime = 0L;
            status = null;
            unknownFieldData = null;
            cachedSize = -1;
        }


        @Override
        protected final int getSerializedSize() {
            int size = super.getSerializedSize();
            // Each 64-bit timestamp is added only when nonzero, sized as an int64 varint with its
            // tag.
            if (createdAt != 0L) {
                size += CodedOutput.computeInt64Size(1, createdAt);
            }
            if (sessionId != null && !sessionId.equals("")) {
                size += CodedOutput.computeStringSize(2, sessionId);
            }
            // Each non-null item adds its tag, length prefix and nested size through
            // computeMessageSize. Null entries are skipped here and in writeTo alike.
            if (items != null && items.length > 0) {
                for (int index = 0; index < items.length; index++) {
                    NameValue nameValue = items[index];
                    if (nameValue != null) {
                        size += CodedOutput.computeMessageSize(3, nameValue);
                    }
                }
            }
            // Fields 4, 6 and 18 are byte arrays that are omitted whenever their contents equal
            // the empty array.
            if (!Arrays.equals(keyData, WireFormat.EMPTY_BYTES)) {
                size += CodedOutput.computeBytesSize(4, keyData);
            }
            if (!Arrays.equals(result, WireFormat.EMPTY_BYTES)) {
                size += CodedOutput.computeBytesSize(6, result);
            }
            if (title != null && !title.equals("")) {
                size += CodedOutput.computeStringSize(8, title);
            }
            if (error != null) {
                size += CodedOutput.computeMessageSize(9, error);
            }
            // A true enabled flag costs the tag of field 10 plus one value byte.
            if (enabled) {
                size += CodedOutput.computeTagSize(10) + 1;
            }
            if (limit != 0) {
                size += CodedOutput.computeInt32Size(11, limit);
            }
            if (offset != 0) {
                size += CodedOutput.computeInt32Size(12, offset);
            }
            if (host != null && !host.equals("")) {
                size += CodedOutput.computeStringSize(13, host);
            }
            if (path != null && !path.equals("")) {
                size += CodedOutput.computeStringSize(14, path);
            }
            // Timeout is sized as a zigzag varint plus the tag of field 15, matching the tag and
            // raw varint that writeTo emits. Zigzag maps 1 to 2 and -1 to 1, so a small negative
            // value stays short instead of taking ten bytes.
            if (timeoutMillis != 180000L) {
                size += CodedOutput.computeRawVarint64Size(CodedOutput.encodeZigZag64(timeoutMillis))
                        + CodedOutput.computeTagSize(15);
            }
            if (payload != null) {
                size += CodedOutput.computeMessageSize(16, payload);
            }
            if (updatedAt != 0L) {
                size += CodedOutput.computeInt64Size(17, updatedAt);
            }
            if (!Arrays.equals(nonce, WireFormat.EMPTY_BYTES)) {
                size += CodedOutput.computeBytesSize(18, nonce);
            }
            if (mode != 0) {
                size += CodedOutput.computeInt32Size(19, mode);
            }
            // Field 20 has tag 160, which needs two varint bytes, so each element adds two tag
            // bytes plus its own varint size. Codes {1, 300} give 1 + 2 data bytes and 4 tag
            // bytes, 7 in total.
            if (codes != null && codes.length > 0) {
                int dataSize = 0;
                for (int index = 0; index < codes.length; index++) {
                    dataSize += CodedOutput.computeInt32SizeNoTag(codes[index]);
                }
                // Two tag bytes per element of field 20.
                size = size + dataSize + codes.length * 2;
            }
            if (lastSeenAt != 0L) {
                size += CodedOutput.computeInt64Size(21, lastSeenAt);
            }
            if (serverTime != 0L) {
                size += CodedOutput.computeInt64Size(22, serverTime);
            }
            // Nested messages are added only when non-null, each through computeMessageSize with
            // its own tag and length prefix.
            if (status != null) {
                size += CodedOutput.computeMessageSize(23, status);
            }
            if (locale != null && !locale.equals("")) {
                size += CodedOutput.computeStringSize(24, locale);
            }
            return size;
        }

        /**
         * Scalars and strings are overwritten by later values. Nested messages already present are
         * merged into rather than replaced. Repeated items and codes are appended after existing
         * elements.
         */
        @Override
        public final Message mergeFrom(CodedInput input) {
            do {
                int tag = input.readTag();
                switch (tag) {
                    default:
                        if (super.storeUnknownField(input, tag)) {
                            continue;
                        }

                    case 0:
                        return this;

                    // Tag 8 is field 1. The raw 64-bit varint is stored unchanged.
                    case 8:
                        createdAt = input.readRawVarint64();
                        break;

                    case 18:
                        sessionId = input.readString();
                        break;

                    // Tag 26 opens a run of NameValue submessages. Earlier items stay in front,
                    // and each element but the last is followed by readTag to consume the next
                    // element's tag. The last is read without it, so the outer readTag sees the
                    // following field. Every slot gets a fresh NameValue that readMessage fills.
                    case 26: {
                        int length = WireFormat.getRepeatedFieldArrayLength(input, 26);
                        NameValue newItems[];
                        int index;
                        if (items == null) {
                            index = 0;
                        } else {
                            index = items.length;
                        }
                        newItems = new NameValue[length + index];
                        if (index != 0) {
                            System.arraycopy(items, 0, newItems, 0, index);
                        }
                        for (; index < newItems.length - 1; index++) {
                            newItems[index] = new NameValue();
                            input.readMessage(newItems[index]);
                            input.readTag();
                        }

                        newItems[index] = new NameValue();
                        input.readMessage(newItems[index]);
                        items = newItems;
                        break;
                    }

                    // Tag 34 is field 4, keyData. Tag 50 below is field 6 and tag 66 is field 8,
                    // all length-delimited.
                    case 34:
                        keyData = input.readBytes();
                        break;

                    case 50:
                        result = input.readBytes();
                        break;

                    case 66:
                        title = input.readString();
                        break;

                    // Tag 74 is field 9. An existing ErrorInfo is kept and the new bytes are
                    // merged into it, so fields absent from the new bytes keep their earlier
                    // values.
                    case 74:
                        if (error == null) {
                            error = new ErrorInfo();
                        }
                        input.readMessage(error);
                        break;

                    // Tags 80, 88 and 96 are fields 10, 11 and 12 as varints. The two ints are
                    // stored with no range check.
                    case 80:
                        enabled = input.readBool();
                        break;

                    case 88:
                        limit = input.readRawVarint32();
                        break;

                    case 96:
                        offset = input.readRawVarint32();
                        break;

                    // Tags 106 and 114 are the length-delimited fields 13 (host) and 14 (path).
                    case 106:
                        host = input.readString();
                        break;

                    case 114:
                        path = input.readString();
                        break;

                    // Tag 120 is field 15 as a varint, which writeTo emits in zigzag form.
                    case 120: {
                        // Zigzag-encoded value.
                        long raw = input.readRawVarint64();
                        // Zigzag decode. Shift binds tighter than ^, so this is (raw >>> 1) ^
                        // -(raw & 1). Raw 4 gives 2, raw 3 gives -2, raw 1 gives -1.
                        timeoutMillis = raw >>> 1 ^ -(1L & raw);
                        break;
                    }

                    // Tag 130 is field 16, and its tag takes two varint bytes. An existing
                    // BinaryPayload is merged into rather than replaced, so earlier chunks stay
                    // ahead of newly read ones.
                    case 130:
                        if (payload == null) {
                            payload = new BinaryPayload();
                        }
                        input.readMessage(payload);
                        break;

                    // Tag 136 is field 17 and tag 146 below is field 18.
                    case 136:
                        updatedAt = input.readRawVarint64();
                        break;

                    case 146:
                        nonce = input.readBytes();
                        break;

                    // Tag 152 is field 19. Values other than 0, 1 and 2 are dropped, and mode
                    // keeps its earlier value.
                    case 152: {
                        int value = input.readRawVarint32();
                        if (value == 0 || value == 1 || value == 2) {
                            mode = value;
                        }
                        break;
                    }

                    // Tag 160 is field 20 in unpacked form, one varint per tag. Reading follows
                    // the same run pattern as items, appending after existing codes.
                    case 160: {
                        int length = WireFormat.getRepeatedFieldArrayLength(input, 160);
                        int index;
                        int newCodes[];
                        if (codes == null) {
                            index = 0;
                        } else {
                            index = codes.length;
                        }
                        newCodes = new int[length + index];
                        if (index != 0) {
                            System.arraycopy(codes, 0, newCodes, 0, index);
                        }
                        for (; index < newCodes.length - 1; index++) {
                            newCodes[index] = input.readRawVarint32();
                            input.readTag();
                        }

                        newCodes[index] = input.readRawVarint32();
                        codes = newCodes;
                        break;
                    }

                    case 162: {
                        // Packed form of field 20.
                        int limitToRestore = input.pushLimit(input.readRawVarint32());
                        // Counts the varints inside the pushed limit first, then rewinds and reads
                        // them again into an array of exactly that size. Without the rewind, the
                        // second pass would start at the limit and find nothing. Payload bytes 01
                        // AC 02 hold two varints, 1 and 300, so count is 2.
                        int startPosition = input.getPosition();
                        int count = 0;
                        for (; input.getBytesUntilLimit() > 0; count++) {
                            input.readRawVarint32();
                        }

                        input.rewindToPosition(startPosition);
                        int newCodes[];
                        int index;
                        if (codes == null) {
                            index = 0;
                        } else {
                            index = codes.length;
                        }
                        newCodes = new int[count + index];
                        if (index != 0) {
                            System.arraycopy(codes, 0, newCodes, 0, index);
                        }
                        // No tags sit between packed elements, so every slot, the last included,
                        // is read the same way.
                        for (; index < newCodes.length; index++) {
                            newCodes[index] = input.readRawVarint32();
                        }

                        codes = newCodes;
                        // Restores the outer limit saved by pushLimit. This must come after all
                        // reads of the packed data, or those reads would run past the field's end.
                        input.popLimit(limitToRestore);
                        break;
                    }

                    // Tags 168 and 176 are fields 21 and 22, stored as raw 64-bit varints.
                    case 168:
                        lastSeenAt = input.readRawVarint64();
                        break;

                    case 176:
                        serverTime = input.readRawVarint64();
                        break;

                    // Tag 186 is field 23. An existing StatusInfo is merged into, and its own
                    // range checks apply to the new values.
                    case 186:
                        if (status == null) {
                            status = new StatusInfo();
                        }
                        input.readMessage(status);
                        break;

                    // Tag 194 is field 24, locale, length-delimited.
                    case 194:
                        locale = input.readString();
                        break;
                }

            } while (true);
        }

        /**
         * Field 22 is written with writeInt64 when nonzero and read back as a raw 64-bit varint.
         */
        public long serverTime;

        /**
         * Compares every field, with null strings and nested messages equal only to null. Byte
         * arrays compare by content, and items and codes go through MessageUtil.arraysEqual.
         * Nested equals includes the nested unknown data.
         */
        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SessionConfig)) {
                return false;
            }
            SessionConfig other = (SessionConfig) obj;
            if (createdAt != other.createdAt) {
                return false;
            }
            if (updatedAt != other.updatedAt) {
                return false;
            }
            if (lastSeenAt != other.lastSeenAt) {
                return false;
            }
            if (sessionId == null) {
                if (other.sessionId != null) {
                    return false;
                }
            } else if (!sessionId.equals(other.sessionId)) {
                return false;
            }
            if (limit != other.limit) {
                return false;
            }
            if (offset != other.offset) {
                return false;
            }
            if (enabled != other.enabled) {
                return false;
            }
            if (!MessageUtil.arraysEqual(items, other.items)) {
                return false;
            }
            if (!Arrays.equals(keyData, other.keyData)) {
                return false;
            }
            if (error == null) {
                if (other.error != null) {
                    return false;
                }
            } else if (!error.equals(other.error)) {
                return false;
            }
            if (!Arrays.equals(result, other.result)) {
                return false;
            }
            if (title == null) {
                if (other.title != null) {
                    return false;
                }
            } else if (!title.equals(other.title)) {
                return false;
            }
            if (host == null) {
                if (other.host != null) {
                    return false;
                }
            } else if (!host.equals(other.host)) {
                return false;
            }
            if (path == null) {
                if (other.path != null) {
                    return false;
                }
            } else if (!path.equals(other.path)) {
                return false;
            }
            if (timeoutMillis != other.timeoutMillis) {
                return false;
            }
            if (payload == null) {
                if (other.payload != null) {
                    return false;
                }
            } else if (!payload.equals(other.payload)) {
                return false;
            }
            if (!Arrays.equals(nonce, other.nonce)) {
                return false;
            }
            if (locale == null) {
                if (other.locale != null) {
                    return false;
                }
            } else if (!locale.equals(other.locale)) {
                return false;
            }
            if (mode != other.mode) {
                return false;
            }
            if (!MessageUtil.arraysEqual(codes, other.codes)) {
                return false;
            }
            if (serverTime != other.serverTime) {
                return false;
            }
            if (status == null) {
                if (other.status != null) {
                    return false;
                }
            } else if (!status.equals(other.status)) {
                return false;
            }
            // The unknown-data rule is the same as in the nested messages, so null and empty
            // containers match.
            if (unknownFieldData != null && !unknownFieldData.isEmpty()) {
                return unknownFieldData.equals(other.unknownFieldData);
            }
            return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
        }

        @Override
        public final void writeTo(CodedOutput output) throws CodedOutput.OutOfSpaceException {
            // Fields go out in ascending field number, each behind the same condition used in
            // getSerializedSize, and the base class writes its part last.
            if (createdAt != 0L) {
                output.writeInt64(1, createdAt);
            }
            if (sessionId != null && !sessionId.equals("")) {
                output.writeString(2, sessionId);
            }
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    NameValue nameValue = items[i];
                    if (nameValue != null) {
                        output.writeMessage(3, nameValue);
                    }
                }

            }
            if (!Arrays.equals(keyData, WireFormat.EMPTY_BYTES)) {
                output.writeBytes(4, keyData);
            }
            if (!Arrays.equals(result, WireFormat.EMPTY_BYTES)) {
                output.writeBytes(6, result);
            }
            if (title != null && !title.equals("")) {
                output.writeString(8, title);
            }
            if (error != null) {
                output.writeMessage(9, error);
            }
            if (enabled) {
                output.writeBool(10, enabled);
            }
            if (limit != 0) {
                output.writeInt32(11, limit);
            }
            if (offset != 0) {
                output.writeInt32(12, offset);
            }
            if (host != null && !host.equals("")) {
                output.writeString(13, host);
            }
            if (path != null && !path.equals("")) {
                output.writeString(14, path);
            }
            // Writes the tag with the varint wire type and then the zigzag value by hand. The
            // reader undoes the zigzag in the tag 120 case, so 5000 ms goes out as 10000.
            if (timeoutMillis != 180000L) {
                output.writeTag(15, WireFormat.WIRETYPE_VARINT);
                output.writeRawVarint64(CodedOutput.encodeZigZag64(timeoutMillis));
            }
            if (payload != null) {
                output.writeMessage(16, payload);
            }
            if (updatedAt != 0L) {
                output.writeInt64(17, updatedAt);
            }
            if (!Arrays.equals(nonce, WireFormat.EMPTY_BYTES)) {
                output.writeBytes(18, nonce);
            }
            if (mode != 0) {
                output.writeInt32(19, mode);
            }
            // Writes each code under its own tag 160, which is the unpacked form.
            if (codes != null && codes.length > 0) {
                for (int index = 0; index < codes.length; index++) {
                    output.writeInt32(20, codes[index]);
                }

            }
            if (lastSeenAt != 0L) {
                output.writeInt64(21, lastSeenAt);
            }
            if (serverTime != 0L) {
                output.writeInt64(22, serverTime);
            }
            if (status != null) {
                output.writeMessage(23, status);
            }
            if (locale != null && !locale.equals("")) {
                output.writeString(24, locale);
            }
            super.writeTo(output);
        }

        @Override
        public final int hashCode() {
            // Each long enters the hash as its two 32-bit halves XORed together, as Long.hashCode
            // does. The chain covers the fields in the same order as equals.
            int hash = ((((getClass().getName().hashCode() + 527) * 31 + (int) (createdAt ^ createdAt >>> 32)) * 31
                    + (int) (updatedAt ^ updatedAt >>> 32)) * 31 + (int) (lastSeenAt ^ lastSeenAt >>> 32)) * 31;
            hash = ((((sessionId == null ? 0 : sessionId.hashCode()) + hash) * 31 + limit) * 31 + offset) * 31;
            hash = ((((enabled ? 1231 : 1237) + hash) * 31 + MessageUtil.arrayHashCode(items)) * 31
                    + Arrays.hashCode(keyData)) * 31;
            hash = (((error == null ? 0 : error.hashCode()) + hash) * 31 + Arrays.hashCode(result)) * 31;
            hash = ((title == null ? 0 : title.hashCode()) + hash) * 31;
            hash = ((host == null ? 0 : host.hashCode()) + hash) * 31;
            hash = (((path == null ? 0 : path.hashCode()) + hash) * 31 + (int) (timeoutMillis ^ timeoutMillis >>> 32)) * 31;
            hash = (((payload == null ? 0 : payload.hashCode()) + hash) * 31 + Arrays.hashCode(nonce)) * 31;
            hash = (((((locale == null ? 0 : locale.hashCode()) + hash) * 31 + mode) * 31
                    + MessageUtil.arrayHashCode(codes)) * 31 + (int) (serverTime ^ serverTime >>> 32)) * 31;
            return ((status == null ? 0 : status.hashCode()) + hash) * 31
                    + (unknownFieldData != null && !unknownFieldData.isEmpty() ? unknownFieldData.hashCode() : 0);
        }

        @Override
        public final Object clone() {
            return deepCopy();
        }

        /**
         * Replaces each nested or array field that could otherwise be changed through the copy.
         * Items gets a new array of cloned NameValues, with null entries left null. Error, payload
         * and status are cloned through cloneAsMessage, and codes is cloned. Strings and the byte
         * arrays keyData, result and nonce are not touched here.
         */
        private SessionConfig deepCopy() {
            SessionConfig sessionConfig;
            try {
                sessionConfig = (SessionConfig) super.cloneBase();
            } catch (CloneNotSupportedException e) {
                // Cannot happen.
                throw new AssertionError(e);
            }
            // An empty items array is left as the shared empty array, which has no slots to
            // diverge.
            if (items != null && items.length > 0) {
                sessionConfig.items = new NameValue[items.length];
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null) {
                        sessionConfig.items[i] = (NameValue) items[i].cloneAsMessage();
                    }
                }
            }
            if (error != null) {
                sessionConfig.error = (ErrorInfo) error.cloneAsMessage();
            }
            if (payload != null) {
                sessionConfig.payload = (BinaryPayload) payload.cloneAsMessage();
            }
            if (codes != null && codes.length > 0) {
                sessionConfig.codes = codes.clone();
            }
            if (status != null) {
                sessionConfig.status = (StatusInfo) status.cloneAsMessage();
            }
            return sessionConfig;
        }

        @Override
        public final ExtendableMessage cloneBase() {
            // Returns the full deep copy from clone, not the base copy, so any path that copies
            // this message gets nested objects of its own.
            return (SessionConfig) clone();
        }

        @Override
        public final Message cloneAsMessage() {
            return (SessionConfig) clone();
        }

    }

}
