/*
 * Key part that exposes its pattern through a single value.
 */
package keyparts;

/**
 * The pattern part of a key, shown through its value.
 */
public interface KeyPattern {
    Object getValue();
}
