/*
 * Callback with one method, called when the splash wait ends.
 */
package session;

/**
 * Told when the splash wait is over.
 */
public interface SessionCallback {
    void onSessionReady();
}
