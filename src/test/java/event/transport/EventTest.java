/*
 * Checks that Event factories build value objects: equal priority and payload give equal events
 * and hashes, priority counts in equality, a null payload throws, and Encoding compares by its
 * name.
 */
package event.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class EventTest {

    @Test
    public void factoriesBuildValueEvents() {
        assertEquals(Event.veryLow("a"), Event.veryLow("a"));
        assertEquals(Event.veryLow("a").hashCode(), Event.veryLow("a").hashCode());
        assertEquals(Event.highest(1), Event.highest(1));
        assertEquals(Priority.HIGHEST, Event.highest(1).priority());
        assertNotEquals(Event.veryLow("a"), Event.highest("a"));
        assertThrows(NullPointerException.class, () -> Event.veryLow(null));
        assertEquals(Encoding.of("json"), Encoding.of("json"));
        assertNotEquals(Encoding.of("json"), Encoding.of("proto"));
    }
}
