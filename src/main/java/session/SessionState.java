/*
 * Two-valued state telling whether a stored session is present.
 */
package session;

/**
 * Whether a stored session exists.
 */
public enum SessionState {
    LOGGED_IN,
    LOGGED_OUT
}
