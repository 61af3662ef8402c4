/*
 * Activity lifecycle stages, listed in the order an activity passes through them.
 */
package lifecycle.event;

public enum ActivityEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY;
}
