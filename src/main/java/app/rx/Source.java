package app.rx;

/**
 * A source that the hooks of {@link RxHooks} take and give back; they need no member of it.
 */
public interface Source {
}
