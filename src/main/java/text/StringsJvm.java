/*
 * Provides prefix and suffix tests built on regionMatches, and a literal, optionally
 * case-insensitive replace-all built on java.util.regex. hasPrefix passes an empty mask, so its
 * ignoreCase is kept.
 */
package text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Kotlin-style prefix, suffix and replace functions; the mask works as in StringsCore.
 */
final class StringsJvm {

    private StringsJvm() {
    }

    static boolean startsWith(String input, String prefix, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 2) != 0) ignoreCase = false;
        return input.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    static boolean hasPrefix(String input, String prefix, boolean ignoreCase) {
        return startsWith(input, prefix, ignoreCase, 0, null);
    }

    static boolean endsWith(String input, String suffix, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 2) != 0) ignoreCase = false;
        // A suffix longer than the input gives a negative offset, for which regionMatches returns
        // false.
        return input.regionMatches(ignoreCase, input.length() - suffix.length(), suffix, 0, suffix.length());
    }

    static String replaceText(String input, String pattern, String replacement, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 4) != 0) ignoreCase = false;
        int flags = ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0;
        // Quoting makes regex symbols in the pattern and $ or \ in the replacement literal; an
        // empty pattern matches between all characters, so "ab" with "-" becomes "-a-b-".
        return Pattern.compile(Pattern.quote(pattern), flags).matcher(input)
                .replaceAll(Matcher.quoteReplacement(replacement));
    }
}
