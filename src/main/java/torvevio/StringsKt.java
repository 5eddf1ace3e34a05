package torvevio;

import java.util.List;

/**
 * These static entry points forward every call, with the same arguments in the same order, to
 * StringsCore, StringsJvm or NumberConversions. No argument is checked or changed here.
 */
public final class StringsKt extends StringsKtBase {

    public static int indexOf(CharSequence charSequence, String str, int index, boolean flag,
                                              int mask, Object obj) {
        return StringsCore.indexOf(charSequence, str, index, flag, mask, obj);
    }

    public static List split(CharSequence charSequence,
                                              String[] strings, boolean flag, int index, int mask,
                                              Object obj) {
        return StringsCore.split(charSequence, strings, flag, index, mask, obj);
    }

    public static String replaceChar(String str, char oldChar, String replacement, int startIndex, Object ignoreCase2 ) {
        return StringsCore.replaceChar(str, oldChar, replacement, startIndex, ignoreCase2);
    }

    public static String replace(String input, String pattern, String replacement, int replacement1, Object replace) {
        return StringsCore.replace(input, pattern, replacement, replacement1, replace);
    }

    public static String replaceFirstChar(String input, char oldValue, String newValue, int startIndex, Object ignoreCase) {
        return StringsCore.replaceFirstChar(input, oldValue, newValue, startIndex, ignoreCase);
    }

    public static String replaceLastChar(String input, char oldValue, String newValue, int startIndex, Object ignoreCase) {
        return StringsCore.replaceLastChar(input, oldValue, newValue, startIndex, ignoreCase);
    }

    public static String replaceFirst(String input, String replaceString, String replaceWith, int startIndex, Object ignoreCase) {
        return StringsCore.replaceFirst(input, replaceString, replaceWith, startIndex, ignoreCase);
    }

    public static CharSequence trim(CharSequence value) {
        return StringsCore.trim(value);
    }

    /**
     * The number conversions go to NumberConversions, not StringsCore.
     */
    public static Integer toIntOrNull(String string) {
        return NumberConversions.toIntOrNull(string);
    }

    public static Long toLongOrNull(String string) {
        return NumberConversions.toLongOrNull(string);
    }

    /**
     * startsWith, hasPrefix, replaceText and endsWith go to StringsJvm. The other string methods
     * go to StringsCore.
     */
    public static boolean startsWith(String input, String replaceString, boolean replaceWith, int startIndex, Object ignoreCase) {
        return StringsJvm.startsWith(input, replaceString, replaceWith, startIndex, ignoreCase);
    }

    public static boolean hasPrefix(String input, String replaceString, boolean replaceWith) {
        return StringsJvm.hasPrefix(input, replaceString, replaceWith);
    }

    public static String replaceText(String input, String pattern, String replacement, boolean replace1, int replacement2, Object replace3) {
        return StringsJvm.replaceText(input, pattern, replacement, replace1, replacement2, replace3);
    }

    public static boolean endsWith(String input, String replaceString, boolean replaceWith, int startIndex, Object ignoreCase) {
        return StringsJvm.endsWith(input, replaceString, replaceWith, startIndex, ignoreCase);
    }

    public static boolean contains(CharSequence charSequence,
                                                     CharSequence other, boolean flag, int mask,
                                                     Object obj) {
        return StringsCore.contains(charSequence, other, flag, mask, obj);
    }

    public static int indexOfChar(CharSequence charSequence, char ch, int index, boolean flag,
                                              int mask, Object obj) {
        return StringsCore.indexOfChar(charSequence, ch, index, flag, mask, obj);
    }

    public static int indexOfText(CharSequence charSequence, String str, int index, boolean flag,
                                              int mask, Object obj) {
        return StringsCore.indexOfText(charSequence, str, index, flag, mask, obj);
    }

}
