/*
 * Stress-tests OpenAddressSet by growing it from four slots, removing every other key and
 * re-adding some, then checking its raw table against a HashSet model.
 */
package collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.junit.Test;

public class OpenAddressSetTest {

    @Test
    public void addRemoveAndReAddKeepTheTableConsistent() {
        OpenAddressSet<Integer> set = new OpenAddressSet<>(4, 0.75f);
        Set<Integer> expected = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            assertTrue(set.add(i * 7));
            expected.add(i * 7);
        }
        assertFalse(set.add(14));
        for (int i = 0; i < 2000; i += 2) {
            assertTrue(set.remove(i * 7));
            expected.remove(i * 7);
        }
        assertFalse(set.remove(0));
        // Re-adds 250 of the 1000 removed keys, leaving 1250 live keys.
        for (int i = 0; i < 500; i += 2) {
            assertTrue(set.add(i * 7));
            expected.add(i * 7);
        }
        // Every non-null slot must hold a distinct live key, so removals leave no non-null marker
        // in the table.
        Set<Object> stored = new HashSet<>();
        for (Object key : set.getTable()) {
            if (key != null) assertTrue(stored.add(key));
        }
        assertEquals(expected, stored);
        for (int key : expected) assertFalse(set.add(key));
        // The table length stays a power of two, and the size field matches the model's 1250.
        assertTrue(Integer.bitCount(set.getTable().length) == 1 && Objects.equals(set.size, expected.size()));
    }
}
