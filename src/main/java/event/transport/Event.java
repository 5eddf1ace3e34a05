package event.transport;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * An immutable event with an optional code, a payload and a priority.
 *
 * @param <T> the type of the payload
 */
@AutoValue
public abstract class Event<T> {

    /**
     * Builds an event with no code and VERY_LOW priority. A null payload throws
     * NullPointerException.
     */
    public static <T> Event<T> veryLow(T payload) {
        return new EventValue<>(null, payload, Priority.VERY_LOW);
    }

    /**
     * Same as veryLow, but with HIGHEST priority.
     */
    public static <T> Event<T> highest(T payload) {
        return new EventValue<>(null, payload, Priority.HIGHEST);
    }


    @Nullable
    public abstract Integer code();

    /**
     * Returns the event payload.
     */
    public abstract T payload();

    /**
     * Returns the event priority.
     */
    public abstract Priority priority();
}
