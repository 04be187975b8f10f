/*
 * Decodes objects in the ParcelWriter layout. A caller first calls readHeader to learn where the
 * object ends. It then loops: it reads each field's header int, picks a reader by the header's low
 * 16 bits and passes the header in. Every reader leaves the parcel at the field's declared end, so
 * the caller can detect an overread by comparing the final position with readHeader's result.
 */
package com.dorvivia.developer;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads what ParcelWriter writes. Each read takes the field's header int, already read by the
 * caller, and leaves the parcel at the end of the field.
 */
public final class ParcelReader {

    /**
     * A parcel that does not hold what its headers say.
     */
    public static class ParseException extends RuntimeException {
        /**
         * The message includes the parcel's position and size at the moment of the throw, to show
         * where decoding stopped.
         */
        public ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    private ParcelReader() {
    }

    /**
     * When the high 16 bits are all ones, the length follows as its own int; otherwise those bits
     * are the length. For example, header 0x00040001 gives 4 bytes for field 1, while 0xFFFF0009
     * reads the next int.
     */
    private static int readSize(Parcel parcel, int header) {
        if ((header & 0xFFFF0000) == 0xFFFF0000) {
            return parcel.readInt();
        }
        return header >>> 16;
    }

    /**
     * Reads the object header that ParcelWriter.writeHeader(parcel, 20293) wrote, and returns
     * where the object ends.
     */
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        // Taken after readSize, so the object's length counts from the first field and not from
        // the header ints.
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != 20293) {
            throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        // A negative length, or one reaching past the parcel's data, fails here rather than while
        // fields are read.
        if (size < 0 || end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    /**
     * Jumps the declared length without checking it against the object's end.
     */
    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /**
     * Fixed-width fields must declare exactly their width: 4 for int and boolean, 8 for long.
     */
    private static void checkSize(Parcel parcel, int header, int expected) {
        int size = readSize(parcel, header);
        if (size != expected) {
            throw new ParseException("Expected size " + expected + " got " + size, parcel);
        }
    }

    public static int readInt(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        checkSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        String value = parcel.readString();
        // Moving to start plus the declared size, rather than staying where readString stopped,
        // puts the next field where the writer placed it.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        Bundle value = parcel.readBundle(ParcelReader.class.getClassLoader());
        parcel.setDataPosition(start + size);
        return value;
    }

    public static ArrayList<String> readStringList(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        ArrayList<String> value = parcel.createStringArrayList();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }
}
