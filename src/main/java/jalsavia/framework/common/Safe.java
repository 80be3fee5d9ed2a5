package jalsavia.framework.common;

/**
 * Null-safe string helpers: a null string counts as empty.
 */
public final class Safe {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a string are not.
     */
    public static boolean equals(String str1, String str2) {
        if (str1 == null)
            return str2 == null;
        return str1.equals(str2);
    }

    /**
     * The length, 0 for null.
     */
    public static int length(String str) {
        return str == null ? 0 : str.length();
    }
}
