/*
 * Concrete value holder behind Event, storing an optional code with a required payload and
 * priority. The constructor rejects a null payload before it checks priority. equals and hashCode
 * compare all three components, so this value equals any Event implementation whose components are
 * equal.
 */
package event.transport;

import androidx.annotation.Nullable;

final class EventValue<T> extends Event<T> {

    @Nullable
    private final Integer code;

    private final T payload;

    private final Priority priority;

    EventValue(@Nullable Integer code, T payload, Priority priority) {
        this.code = code;
        if (payload == null) {
            throw new NullPointerException("Null payload");
        } else {
            this.payload = payload;
            if (priority == null) {
                throw new NullPointerException("Null priority");
            } else {
                this.priority = priority;
            }
        }
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof Event)) {
            return false;
        } else {
            Event<?> other = (Event<?>) o;
            // A null code matches only another null code.
            if (this.code == null) {
                if (other.code() != null) {
                    return false;
                }
            } else if (!this.code.equals(other.code())) {
                return false;
            }

            return this.payload.equals(other.payload()) && this.priority.equals(other.priority());
        }
    }

    public int hashCode() {
        // A null code contributes 0, so with code null the hash is ((0 ^ 1000003) * 1000003 ^
        // payload hash) * 1000003 ^ priority hash, with int overflow wrapping around.
        return (((this.code == null ? 0 : this.code.hashCode()) ^ 1000003) * 1000003
                ^ this.payload.hashCode()) * 1000003 ^ this.priority.hashCode();
    }

    @Nullable
    public Integer code() {
        return this.code;
    }

    public T payload() {
        return this.payload;
    }

    public Priority priority() {
        return this.priority;
    }

    public String toString() {
        return "Event{code="
                + this.code
                + ", payload="
                + this.payload
                + ", priority="
                + this.priority
                + "}";
    }
}
