/*
 * Plain JUnit tests of the Message encoder and decoder on MessageTypes, checked against protobuf
 * wire bytes written by hand. They cover a full round trip, repeated ints in packed and unpacked
 * form, unknown fields kept through re-encoding, deep clones, null and empty arrays comparing
 * equal, and malformed input rejected with IllegalArgumentException.
 */
package com.dorvivia.developer;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

public class MessageTypesTest {

    private static MessageTypes.NameValue item(String name, String value) {
        MessageTypes.NameValue item = new MessageTypes.NameValue();
        item.name = name;
        item.value = value;
        return item;
    }

    /**
     * Every field is set, with edge values: negative ints, a non-ASCII character whose UTF-8 bytes
     * outnumber its chars, nested messages and a nested byte array.
     */
    private static MessageTypes.SessionConfig fullConfig() {
        MessageTypes.SessionConfig config = new MessageTypes.SessionConfig();
        config.createdAt = 1700000000000L;
        config.sessionId = "session-ü";
        config.items = new MessageTypes.NameValue[]{item("a", "1"), item("b", "2")};
        config.keyData = new byte[]{1, 2, 3};
        config.result = new byte[]{9};
        config.title = "title";
        config.error = new MessageTypes.ErrorInfo();
        config.error.code = 404;
        config.error.message = "not found";
        config.enabled = true;
        config.limit = -5;
        config.offset = 300;
        config.host = "localhost";
        config.path = "/p";
        config.timeoutMillis = -1000;
        config.payload = new MessageTypes.BinaryPayload();
        config.payload.payload = new byte[]{7, 7};
        config.payload.chunks = new byte[][]{{1}, {2, 3}};
        config.payload.flag = true;
        config.payload.label = "chunks";
        config.updatedAt = 5;
        config.nonce = new byte[]{4};
        config.mode = 2;
        config.codes = new int[]{1, -2, 300};
        config.lastSeenAt = 6;
        config.serverTime = 7;
        config.status = new MessageTypes.StatusInfo();
        config.status.type = 0;
        config.status.level = 100;
        config.locale = "fr_FR";
        return config;
    }

    /**
     * Takes ints so bytes of 0x80 and above can be written without casts; (byte) keeps the low
     * eight bits, so 0xA2 becomes -94.
     */
    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    @Test
    public void aFullConfigEncodesToItsSizeAndDecodesEqual() {
        MessageTypes.SessionConfig config = fullConfig();
        byte[] encoded = Message.toByteArray(config);
        // The computed size must match the real encoded length, including the two-byte ü.
        assertEquals(config.getSerializedSize(), encoded.length);
        MessageTypes.SessionConfig decoded = Message.mergeFrom(new MessageTypes.SessionConfig(), encoded);
        assertEquals(config, decoded);
        // Equal decoded objects must also hash alike.
        assertEquals(config.hashCode(), decoded.hashCode());
        assertEquals(-1000, decoded.timeoutMillis);
        assertEquals(-5, decoded.limit);
    }

    @Test
    public void codesDecodeInPackedAndUnpackedForm() {
        // Field 20 packed (tag 162) holding 1, 2, 3, then unpacked (tag 160) holding 4.
        MessageTypes.SessionConfig config = Message.mergeFrom(new MessageTypes.SessionConfig(),
                bytes(0xA2, 0x01, 3, 1, 2, 3, 0xA0, 0x01, 4));
        // Both encodings append to the same array in input order. 162 is field 20 shifted by
        // three, plus wire type 2, and its varint is 0xA2 0x01 (0x22 + 128).
        assertArrayEquals(new int[]{1, 2, 3, 4}, config.codes);
    }

    @Test
    public void unknownFieldsSurviveDecodeAndReencode() {
        byte[] known = Message.toByteArray(item("n", "v"));
        // Field 7 as varint 150, field 9 as the bytes "hi".
        byte[] unknown = bytes(0x38, 0x96, 0x01, 0x4A, 2, 'h', 'i');
        // The unknown bytes follow the known ones. 0x96 0x01 decodes as 0x16 + 128 = 150, and 0x4A
        // is field 9 with wire type 2.
        byte[] encoded = Arrays.copyOf(known, known.length + unknown.length);
        System.arraycopy(unknown, 0, encoded, known.length, unknown.length);

        MessageTypes.NameValue decoded = Message.mergeFrom(new MessageTypes.NameValue(), encoded);
        assertEquals("n", decoded.name);
        // Re-encoding writes the unknown bytes back unchanged, after the known fields.
        assertArrayEquals(encoded, Message.toByteArray(decoded));
        // Unknown fields take part in equality, so the decoded item differs from a plain one.
        assertNotEquals(item("n", "v"), decoded);
    }

    @Test
    public void aCloneIsEqualAndHoldsItsOwnItems() {
        MessageTypes.SessionConfig config = fullConfig();
        MessageTypes.SessionConfig copy = (MessageTypes.SessionConfig) config.clone();
        assertEquals(config, copy);
        // The clone is deep: arrays and nested messages are copied, so edits to the copy leave the
        // original untouched.
        assertNotSame(config.items, copy.items);
        copy.items[0].name = "changed";
        copy.status.level = 1;
        assertEquals("a", config.items[0].name);
        assertEquals(100, config.status.level);
    }

    @Test
    public void nullAndEmptyArraysAreAlike() {
        MessageTypes.SessionConfig a = new MessageTypes.SessionConfig();
        MessageTypes.SessionConfig b = new MessageTypes.SessionConfig();
        a.items = null;
        a.codes = null;
        b.items = new MessageTypes.NameValue[]{null};
        // A null array, an empty one and an array holding only null compare and hash alike.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
    }

    @Test
    public void malformedInputThrows() {
        // A length past the end, wire type 7, a zero tag, a group without its end.
        byte[][] malformed = {bytes(0x12, 5, 'a'), bytes(0x0F, 1), bytes(0, 1), bytes(0x2B, 0x08, 1)};
        // Each case must fail with IllegalArgumentException. 0x12 asks for 5 bytes where 1
        // remains, 0x0F is field 1 with wire type 7, 0 is tag zero, and 0x2B opens group 5 without
        // an end tag.
        for (byte[] input : malformed) {
            assertThrows(IllegalArgumentException.class,
                    () -> Message.mergeFrom(new MessageTypes.NameValue(), input));
        }
    }
}
