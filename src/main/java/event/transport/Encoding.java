package event.transport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * Describes the data encoding format for events.
 */
public final class Encoding {
  private final String name;

  /**
   * Reachable only through of(). A null name fails at once with NullPointerException.
   */
  private Encoding(@NonNull String name) {
    Objects.requireNonNull(name, "name is null");
    this.name = name;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Encoding)) {
      return false;
    }
    Encoding other = (Encoding) obj;
    return name.equals(other.name);
  }

  /** Returns an Encoding with the given name field. */
  public static Encoding of(@NonNull String name) {
    return new Encoding(name);
  }

  /** Returns the encoding name. */
  public String getName() {
    return name;
  }

  @Override
  public int hashCode() {
    // Derived from name alone, matching equals, which compares only name.
    return name.hashCode() ^ 1000003;
  }

  @NonNull
  @Override
  public String toString() {
    return "Encoding{name=\"" + name + "\"}";
  }
}
