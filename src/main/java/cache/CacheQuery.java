/*
 * The cache read step that CacheSource runs; it may throw.
 */
package cache;

/**
 * Reads a value from the local cache; null when there is none.
 */
public interface CacheQuery<R> {
    R run() throws Exception;
}
