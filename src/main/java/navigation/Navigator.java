package navigation;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cydalin.cydalor.R;

/**
 * Tells the user, with a notification, that captured messages matched their keywords; tapping it
 * opens the given screen.
 */
public final class Navigator {
    public static final Navigator instance = new Navigator();
    public static final String CHANNEL_ID = "keyword_channel_id";
    public static final int NOTIFICATION_ID = 11;

    public void launch(Context context, String keywords, Class<? extends Activity> screen) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.msg_keyword_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_wa_luancher)
                .setContentTitle(context.getString(R.string.msg_keyword_matched))
                .setContentText(keywords)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
