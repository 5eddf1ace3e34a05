package events;

/**
 * Posted on the app event bus to ask for a logout.
 */
public class LogoutMsg {
}
