package com.dorvivia.developer;

import java.util.Arrays;
import java.util.Objects;

/**
 * Comparing and hashing the repeated fields of messages. Null and empty arrays, and null
 * elements, write nothing, so they count as absent.
 */
public final class MessageUtil {
    public static final Object LAZY_INIT_LOCK = new Object();

    private MessageUtil() {
    }

    public static boolean arraysEqual(int[] a, int[] b) {
        if (a == null || a.length == 0) {
            return b == null || b.length == 0;
        }
        return Arrays.equals(a, b);
    }

    /**
     * Messages or byte arrays, compared by content, their null elements skipped.
     */
    public static boolean arraysEqual(Object[] a, Object[] b) {
        int i = 0;
        int j = 0;
        int lengthA = a == null ? 0 : a.length;
        int lengthB = b == null ? 0 : b.length;
        while (true) {
            while (i < lengthA && a[i] == null) {
                i++;
            }
            while (j < lengthB && b[j] == null) {
                j++;
            }
            if (i >= lengthA || j >= lengthB) {
                return i >= lengthA && j >= lengthB;
            }
            if (!Objects.deepEquals(a[i++], b[j++])) {
                return false;
            }
        }
    }

    public static int arrayHashCode(int[] array) {
        return array == null || array.length == 0 ? 0 : Arrays.hashCode(array);
    }

    public static int arrayHashCode(Object[] array) {
        int hash = 0;
        if (array != null) {
            for (Object element : array) {
                if (element != null) {
                    hash = hash * 31 + Arrays.deepHashCode(new Object[]{element});
                }
            }
        }
        return hash;
    }
}
