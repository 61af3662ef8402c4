package app.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class PendingIntentCompat {

    // 获取 Activity 类型的 PendingIntent
    public static PendingIntent getActivityPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        // On Android 12 and up FLAG_MUTABLE is added to the caller's flags unless FLAG_IMMUTABLE is set; the
        // platform requires an explicit mutability flag there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, requestCode, intent, flags | ((flags & PendingIntent.FLAG_IMMUTABLE) != 0 ? 0 : PendingIntent.FLAG_MUTABLE));
        } else {
            return PendingIntent.getActivity(context, requestCode, intent, flags);
        }
    }

    // 获取 Broadcast 类型的 PendingIntent
    public static PendingIntent getBroadcastPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        // Same version rule as getActivityPendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, requestCode, intent, flags | ((flags & PendingIntent.FLAG_IMMUTABLE) != 0 ? 0 : PendingIntent.FLAG_MUTABLE));
        } else {
            return PendingIntent.getBroadcast(context, requestCode, intent, flags);
        }
    }
    
}
