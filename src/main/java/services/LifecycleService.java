/*
 * A single refresh hook through which a service drops or reloads its cached data.
 */
package services;

/**
 * A service whose cached data a session event drops.
 */
public interface LifecycleService {
    void refresh();
}
