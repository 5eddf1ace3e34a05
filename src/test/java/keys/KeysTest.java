/*
 * Checks the equality, hashing and text rules of KeyPair and KeyGroup, using two fixed parts and
 * one fixed pattern. A pair's fourth argument and a group's middle number play no part in equality
 * or hashing. Part order and a group's flag do.
 */
package keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.List;

import keyparts.KeyPart;
import keyparts.KeyPattern;

import org.junit.Test;

public class KeysTest {

    private final KeyPart a = new KeyPart() { public String toString() { return "a"; } };
    private final KeyPart b = new KeyPart() { public String toString() { return "b"; } };
    private final KeyPattern pattern = () -> "p*";

    @Test
    public void pairAndGroupFollowTheirStatedRules() {
        KeyPair pair = new KeyPair(a, b, pattern, true);
        assertEquals(pair, new KeyPair(a, b, pattern, false));
        assertNotEquals(pair, new KeyPair(b, a, pattern, true));
        // Swapped parts compare unequal yet must hash alike, so the hash ignores order while
        // equality does not.
        assertEquals(pair.hashCode(), new KeyPair(b, a, pattern, true).hashCode());
        assertEquals("[ a , b : p* ]", pair.toString());
        assertEquals("[ a , null : null ]", new KeyPair(a, null, null, true).toString());

        List<KeyPair> entries = new ArrayList<>(List.of(pair));
        KeyGroup group = new KeyGroup(entries, 1, true);
        // Clearing the caller's list afterwards must not change the group, so the group keeps its
        // own entries.
        entries.clear();
        assertEquals(group, new KeyGroup(List.of(new KeyPair(a, b, pattern, false)), 7, true));
        assertEquals(group.hashCode(), new KeyGroup(List.of(pair), 7, true).hashCode());
        assertNotEquals(group, new KeyGroup(List.of(pair), 1, false));
        assertEquals("{ [[ a , b : p* ]] }", group.toString());
    }
}
