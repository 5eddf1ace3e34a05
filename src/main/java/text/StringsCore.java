/*
 * Implements Kotlin-style search, split, replace and trim over CharSequence. Every substring
 * search runs through find, a left-to-right regionMatches scan that can ignore case. The
 * mask-taking methods first overwrite each parameter whose bit is set with its default, then
 * search; the single-replace helpers splice one match in through replaceAt.
 */
package text;

import java.util.ArrayList;
import java.util.List;

/**
 * Kotlin-style string functions. In each, the int before the trailing Object is the
 * default-argument mask, laid out as Kotlin compiles it: the receiver takes no bit, and bit i set
 * gives the i-th parameter after the receiver (the first is bit 0) its default.
 */
final class StringsCore {

    private StringsCore() {
    }

    static int indexOf(CharSequence charSequence, String str, int startIndex, boolean ignoreCase, int mask, Object marker) {
        // startIndex is bit 1 (value 2) and ignoreCase is bit 2 (value 4); str, bit 0, has no
        // default here.
        if ((mask & 2) != 0) startIndex = 0;
        if ((mask & 4) != 0) ignoreCase = false;
        // The case-sensitive String case goes to String.indexOf, and everything else scans a copy
        // with find; both treat a negative startIndex as 0.
        if (!ignoreCase && charSequence instanceof String) return ((String) charSequence).indexOf(str, startIndex);
        return find(charSequence.toString(), str, startIndex, ignoreCase);
    }

    static int indexOfText(CharSequence charSequence, String str, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return indexOf(charSequence, str, startIndex, ignoreCase, mask, marker);
    }

    static int indexOfChar(CharSequence charSequence, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return indexOf(charSequence, String.valueOf(ch), startIndex, ignoreCase, mask, marker);
    }

    static boolean contains(CharSequence charSequence, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        // ignoreCase is bit 1 here because other takes bit 0; the text is always scanned from
        // index 0.
        if ((mask & 2) != 0) ignoreCase = false;
        return find(charSequence.toString(), other.toString(), 0, ignoreCase) >= 0;
    }

    /**
     * Splits at each delimiter, the earliest match first; a limit of 0 gives every part. After an
     * empty match the search goes on one character further.
     */
    static List<String> split(CharSequence charSequence, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        if ((mask & 2) != 0) ignoreCase = false;
        if ((mask & 4) != 0) limit = 0;
        String s = charSequence.toString();
        List<String> parts = new ArrayList<>();
        int start = 0;
        int searchFrom = 0;
        // A limit of n stops after n - 1 splits: "a,b;c" on "," and ";" gives [a, b, c], and with
        // limit 2 it gives [a, b;c].
        while (limit == 0 || parts.size() < limit - 1) {
            int at = -1;
            String hit = null;
            // Every delimiter is searched from the same point and the smallest index wins; on a
            // tie the delimiter listed first stays, because a later equal index is not strictly
            // smaller.
            for (String delimiter : delimiters) {
                int i = find(s, delimiter, searchFrom, ignoreCase);
                if (i >= 0 && (at < 0 || i < at)) {
                    at = i;
                    hit = delimiter;
                }
            }
            if (at < 0) break;
            parts.add(s.substring(start, at));
            start = at + hit.length();
            // Moving one past an empty match stops the loop from matching the same spot forever:
            // splitting "ab" on "" yields ["", a, b, ""].
            searchFrom = hit.isEmpty() ? start + 1 : start;
        }
        // The tail is always added, so input with no match gives a one-element list holding the
        // whole text.
        parts.add(s.substring(start));
        return parts;
    }

    static String replaceChar(String input, char oldChar, String replacement, int mask, Object marker) {
        return input.replace(String.valueOf(oldChar), replacement);
    }

    static String replace(String input, String pattern, String replacement, int mask, Object marker) {
        return input.replace(pattern, replacement);
    }

    static String replaceFirstChar(String input, char oldValue, String newValue, int mask, Object marker) {
        return replaceAt(input, input.indexOf(oldValue), 1, newValue);
    }

    static String replaceLastChar(String input, char oldValue, String newValue, int mask, Object marker) {
        return replaceAt(input, input.lastIndexOf(oldValue), 1, newValue);
    }

    /**
     * An absent value gives index -1, which replaceAt turns into the unchanged input; an empty
     * oldValue inserts newValue at the front.
     */
    static String replaceFirst(String input, String oldValue, String newValue, int mask, Object marker) {
        return replaceAt(input, input.indexOf(oldValue), oldValue.length(), newValue);
    }

    /** Drops leading and trailing whitespace, as Kotlin's Char.isWhitespace tells it. */
    static CharSequence trim(CharSequence value) {
        int start = 0;
        int end = value.length();
        while (start < end && isWhitespace(value.charAt(start))) start++;
        while (end > start && isWhitespace(value.charAt(end - 1))) end--;
        // All-whitespace input ends with start equal to end and returns an empty sequence;
        // non-breaking spaces count as whitespace through isSpaceChar.
        return value.subSequence(start, end);
    }

    static int find(String s, String str, int startIndex, boolean ignoreCase) {
        // The bound stops once fewer than str.length() characters remain, so a start past the end
        // gives -1.
        for (int i = Math.max(startIndex, 0); i + str.length() <= s.length(); i++) {
            if (s.regionMatches(ignoreCase, i, str, 0, str.length())) return i;
        }
        return -1;
    }

    private static String replaceAt(String input, int index, int length, String replacement) {
        return index < 0 ? input : input.substring(0, index) + replacement + input.substring(index + length);
    }

    private static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
