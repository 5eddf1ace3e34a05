/*
 * Supplies sentinel objects that stand for an absent value where null cannot be used.
 */
package app.rx;

/**
 * Base of {@link RxHooks}: makes the marker that stands for "no value".
 */
public class RxBase {

    /** Each call gives a new marker, equal only to itself. */
    public static Object createNone() {
        // Identity equality makes each marker match only itself; toString only makes it readable.
        return new Object() {
            @Override
            public String toString() {
                return "NONE";
            }
        };
    }
}
