/*
 * Static facade for searching, splitting, replacing, trimming, prefix and suffix tests, and number
 * parsing. Each method is a single return statement, so its result and any exception it throws
 * come straight from the called method. The class holds no fields, so calls share no state and
 * need no set order.
 */
package text;

import java.util.List;

/**
 * These static entry points forward every call, with the same arguments in the same order, to
 * StringsCore, StringsJvm or NumberConversions. No argument is checked or changed here.
 */
public final class StringsKt extends StringsKtBase {

    public static int indexOf(CharSequence charSequence, String str, int startIndex, boolean ignoreCase,
                                              int mask, Object marker) {
        // indexOf and indexOfText take exactly the same parameters but call two separately named
        // StringsCore methods. The caller chooses between them only by name, and any difference in
        // results lies in StringsCore.
        return StringsCore.indexOf(charSequence, str, startIndex, ignoreCase, mask, marker);
    }

    public static List split(CharSequence charSequence,
                                              String[] delimiters, boolean ignoreCase, int limit, int mask,
                                              Object marker) {
        // The return type is a raw List, so the compiler does not check the element type for
        // callers.
        return StringsCore.split(charSequence, delimiters, ignoreCase, limit, mask, marker);
    }

    public static String replaceChar(String str, char oldChar, String replacement, int mask, Object marker) {
        // The old value is a char but the replacement is a String, so one character may become a
        // longer or empty text.
        return StringsCore.replaceChar(str, oldChar, replacement, mask, marker);
    }

    public static String replace(String input, String pattern, String replacement, int mask, Object marker) {
        return StringsCore.replace(input, pattern, replacement, mask, marker);
    }

    public static String replaceFirstChar(String input, char oldValue, String newValue, int mask, Object marker) {
        // Same parameter shape as replaceChar, routed to the first-occurrence variant.
        return StringsCore.replaceFirstChar(input, oldValue, newValue, mask, marker);
    }

    public static String replaceLastChar(String input, char oldValue, String newValue, int mask, Object marker) {
        // Same parameter shape as replaceChar, routed to the last-occurrence variant.
        return StringsCore.replaceLastChar(input, oldValue, newValue, mask, marker);
    }

    public static String replaceFirst(String input, String oldValue, String newValue, int mask, Object marker) {
        return StringsCore.replaceFirst(input, oldValue, newValue, mask, marker);
    }

    public static CharSequence trim(CharSequence value) {
        // Takes and returns CharSequence rather than String, so callers get whatever CharSequence
        // StringsCore.trim produces.
        return StringsCore.trim(value);
    }

    /**
     * The number conversions go to NumberConversions, not StringsCore.
     */
    public static Integer toIntOrNull(String string) {
        // The boxed Integer lets a null result pass through. Assigning it to an int auto-unboxes
        // it and throws NullPointerException when it is null.
        return NumberConversions.toIntOrNull(string);
    }

    public static Long toLongOrNull(String string) {
        // Boxed Long for the same reason as toIntOrNull.
        return NumberConversions.toLongOrNull(string);
    }

    /**
     * startsWith, hasPrefix, replaceText and endsWith go to StringsJvm. The other string methods
     * go to StringsCore.
     */
    public static boolean startsWith(String input, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsJvm.startsWith(input, prefix, ignoreCase, mask, marker);
    }

    public static boolean hasPrefix(String input, String prefix, boolean ignoreCase) {
        // This is the only StringsJvm forward here that takes no mask and marker.
        return StringsJvm.hasPrefix(input, prefix, ignoreCase);
    }

    public static String replaceText(String input, String pattern, String replacement, boolean ignoreCase, int mask, Object marker) {
        return StringsJvm.replaceText(input, pattern, replacement, ignoreCase, mask, marker);
    }

    public static boolean endsWith(String input, String suffix, boolean ignoreCase, int mask, Object marker) {
        return StringsJvm.endsWith(input, suffix, ignoreCase, mask, marker);
    }

    public static boolean contains(CharSequence charSequence,
                                                     CharSequence other, boolean ignoreCase, int mask,
                                                     Object marker) {
        // Both operands are CharSequence, so callers can pass StringBuilder as well as String.
        return StringsCore.contains(charSequence, other, ignoreCase, mask, marker);
    }

    public static int indexOfChar(CharSequence charSequence, char ch, int startIndex, boolean ignoreCase,
                                              int mask, Object marker) {
        return StringsCore.indexOfChar(charSequence, ch, startIndex, ignoreCase, mask, marker);
    }

    public static int indexOfText(CharSequence charSequence, String str, int startIndex, boolean ignoreCase,
                                              int mask, Object marker) {
        return StringsCore.indexOfText(charSequence, str, startIndex, ignoreCase, mask, marker);
    }

}
