/*
 * Fragment lifecycle stages, listed from attach to detach in lifecycle order.
 */
package lifecycle.event;

public enum  FragmentEvent {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH;
}
