/*
 * Two urgency levels for sending events, from least to most urgent.
 */
package event.transport;

/**
 * How urgently an event is to be sent.
 */
public enum Priority {
    VERY_LOW,
    HIGHEST
}
