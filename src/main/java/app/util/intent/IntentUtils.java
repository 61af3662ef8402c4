package app.util.intent;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Pending intents of the tool notifications: the action buttons and the tap on the notification
 * itself both open an activity.
 */
public class IntentUtils {

    /**
     * FLAG_IMMUTABLE is added because from API 31 every PendingIntent must say whether it is
     * mutable; these are never filled in by the receiver.
     */
    public static PendingIntent getActionIntent(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent getContentIntent(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }
}
