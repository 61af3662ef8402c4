package shared.app.base.notify.listener.action;

/**
 * Broadcasts of the notification listener service: a notification was posted, the listener was
 * bound or went away.
 */
public class BroadcastActions {
    public static final String ACTION_NOTIFICATION_POSTED = "com.cydalin.mobilego.action.NOTIFICATION_POSTED";
    public static final String ACTION_LISTENER_CREATED = "com.cydalin.mobilego.action.LISTENER_CREATED";
    public static final String ACTION_LISTENER_DESTROYED = "com.cydalin.mobilego.action.LISTENER_DESTROYED";
}
