/*
 * Listener for session events; it is told that an event happened but is given no data about it.
 */
package callbacks;

/**
 * Told of each session event (login, logout).
 */
public interface CallbackListener {
    void onEvent();
}
