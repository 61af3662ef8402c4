package schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cydalin.contact.backup.ContactBackupReceiver;

/**
 * The daily alarm that has ContactBackupReceiver back up the contacts.
 */
public final class BackupScheduler {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Replaces an alarm set before, so scheduling again after a reboot leaves one alarm.
         */
        public void scheduleAlarm(Context context) {
            Intent intent = new Intent(context, ContactBackupReceiver.class);
            intent.setAction("ACTION_CONTACT_BACKUP");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }
}
