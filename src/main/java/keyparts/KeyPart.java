package keyparts;

/**
 * One part of a key; parts compare with their own equals.
 */
public interface KeyPart {
}
