/*
 * Checks StringsKt's Java-callable forms of Kotlin calls with default arguments. Each call passes
 * a bitmask and a trailing null. A set bit makes that parameter take its default, whatever value
 * was passed. The tests cover searching, splitting, replacing, trimming, prefix and suffix checks,
 * and number parsing that gives null on failure.
 */
package text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class StringsKtTest {

    @Test
    public void indexSplitAndContainsHonourTheDefaultMask() {
        assertEquals(1, StringsKt.indexOf("abc ABC", "BC", 0, true, 0, null));
        // From index 6 only "C" is left in "abc ABC", so even a search that ignores case finds no
        // "BC".
        assertEquals(-1, StringsKt.indexOf("abc ABC", "BC", 6, true, 0, null));
        // the receiver takes no bit: bits 1 and 2 give startIndex 0 and ignoreCase false
        assertEquals(5, StringsKt.indexOf("abc ABC", "BC", 6, true, 6, null));
        // An empty needle searched past the end gives the length, 3, not -1.
        assertEquals(3, StringsKt.indexOf("abc", "", 7, false, 0, null));
        assertEquals(-1, StringsKt.indexOfChar("abc", 'B', 0, false, 0, null));
        assertEquals(1, StringsKt.indexOfChar("abc", 'B', 0, true, 0, null));
        assertEquals(2, StringsKt.indexOfText("a-b-c", "b-", 0, false, 0, null));
        assertEquals(List.of("a", "b", "c"), StringsKt.split("a,b;c", new String[]{",", ";"}, false, 0, 0, null));
        // A limit of 2 allows one cut, so "b;c" stays whole in the last part.
        assertEquals(List.of("a", "b;c"), StringsKt.split("a,b;c", new String[]{",", ";"}, false, 2, 0, null));
        // Mask 4 resets the limit 2 to 0, meaning no limit, while ignoreCase true lets both "X"
        // and "x" split.
        assertEquals(List.of("a", "b", "c"), StringsKt.split("aXbxc", new String[]{"x"}, true, 2, 4, null));
        assertEquals(List.of("", "a", "b", "c", ""), StringsKt.split("abc", new String[]{""}, false, 0, 0, null));
        // With limit 4 the fourth part takes the rest, "c", so the trailing empty string is
        // dropped.
        assertEquals(List.of("", "a", "b", "c"), StringsKt.split("abc", new String[]{""}, false, 4, 0, null));
        assertTrue(StringsKt.contains("Milano", "LAN", true, 0, null));
        // Mask 2 resets ignoreCase to false, so "LAN" is not found in "Milano".
        assertFalse(StringsKt.contains("Milano", "LAN", true, 2, null));
    }

    @Test
    public void replacesTrimsAndComparesEnds() {
        assertEquals("a--b--c", StringsKt.replaceChar("a.b.c", '.', "--", 0, null));
        assertEquals("x1x1", StringsKt.replace("abab", "b", "1", 0, null).replace('a', 'x'));
        assertEquals("a_b.c", StringsKt.replaceFirstChar("a.b.c", '.', "_", 0, null));
        assertEquals("a.b_c", StringsKt.replaceLastChar("a.b.c", '.', "_", 0, null));
        assertEquals("one 2 two", StringsKt.replaceFirst("two 2 two", "two", "one", 0, null));
        assertEquals("$ and $", StringsKt.replaceText("Via and VIA", "via", "$", true, 0, null));
        // Mask 4 resets ignoreCase to false, so the lower-case "via" matches neither word and the
        // text comes back unchanged.
        assertEquals("Via and VIA", StringsKt.replaceText("Via and VIA", "via", "$", true, 4, null));
        // Trimming also drops the no-break space, not only ASCII whitespace.
        assertEquals("x y", StringsKt.trim("\t x y \u00a0\n").toString());
        assertTrue(StringsKt.startsWith("Roma", "ro", true, 0, null));
        assertFalse(StringsKt.startsWith("Roma", "ro", true, 2, null));
        assertTrue(StringsKt.hasPrefix("Roma", "Ro", false));
        assertTrue(StringsKt.endsWith("Roma", "MA", true, 0, null));
        assertFalse(StringsKt.endsWith("a", "abc", false, 0, null));
    }

    @Test
    public void parsesNumbersOrGivesNull() {
        assertEquals(Integer.valueOf(-42), StringsKt.toIntOrNull("-42"));
        assertNull(StringsKt.toIntOrNull("4x"));
        // 3000000000 is beyond the Int range and gives null, while the Long parser accepts it.
        assertNull(StringsKt.toIntOrNull("3000000000"));
        assertEquals(Long.valueOf(3000000000L), StringsKt.toLongOrNull("3000000000"));
        assertNull(StringsKt.toLongOrNull(""));
    }
}
