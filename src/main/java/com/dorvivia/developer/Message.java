package com.dorvivia.developer;

/**
 * A message in the wire format that MessageTypes describes. toByteArray and mergeFrom encode it
 * to and decode it from a byte array.
 */
public abstract class Message {
    /**
     * The size computeMessageSize last found, which writeMessage writes before the message; -1
     * until then.
     */
    protected volatile int cachedSize = -1;

    protected abstract int getSerializedSize();

    public abstract void writeTo(CodedOutput output) throws CodedOutput.OutOfSpaceException;

    /**
     * Reads fields until the input's limit, or an end-group tag, and returns this message.
     */
    public abstract Message mergeFrom(CodedInput input);

    public abstract Message cloneAsMessage();

    public static byte[] toByteArray(Message message) {
        byte[] bytes = new byte[message.getSerializedSize()];
        CodedOutput output = new CodedOutput(bytes, 0);
        message.writeTo(output);
        output.checkNoSpaceLeft();
        return bytes;
    }

    /**
     * Merges the encoded message in data into message; malformed data throws
     * IllegalArgumentException.
     */
    public static <T extends Message> T mergeFrom(T message, byte[] data) {
        new CodedInput(data).mergeToLimit(message);
        return message;
    }
}
