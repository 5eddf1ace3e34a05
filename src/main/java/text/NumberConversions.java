/*
 * Wraps Integer.valueOf and Long.valueOf so that malformed, overflowing or null input yields null;
 * "2147483648" gives null as an Integer but a value as a Long.
 */
package text;

/**
 * Number parsing that gives null instead of throwing.
 */
final class NumberConversions {

    private NumberConversions() {
    }

    static Integer toIntOrNull(String string) {
        try {
            return Integer.valueOf(string);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Long toLongOrNull(String string) {
        try {
            return Long.valueOf(string);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
