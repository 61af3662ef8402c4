/*
 * Builds the app's notification from a title-free custom layout. On API 26 and later it first
 * registers channel "1", then fills a RemoteViews layout with the current time. It assembles the
 * Notification through the g_2.e_2 builder and finishes by replacing its flags. The system
 * NotificationManager is looked up once and cached for later calls.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.widget.RemoteViews

import c.l.a.g_2

import com.cydalin.vlocation.R

import java.util.Date

class NotificationHelper(private val context: Context) {
    private val builder: g_2.e_2 = g_2.e_2(context)
    private var notificationManager: NotificationManager? = null

    companion object{
        const val NOTIFICATION_ID = 101
    }

    init {
        builder.apply{
            t(4)
            B(true)
            D(0)
            G(R.mipmap.ic_notify_vl)
        }
    }

    /**
     * 系统服务
     */
    private fun getNotificationManager(): NotificationManager {
        // The service is fetched only on first use and later calls return the cached manager, so
        // the non-null assertion below holds after this branch.
        if (notificationManager == null) {
            notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        return notificationManager!!
    }

    fun buildNotification(
        channelId: String?,
        channelName: String?,
        title: String?,
        content: String?
    ): Notification {
        //通知渠道的id
        val id = "1"
        // 用户可以看到的通知渠道的名字.
        val name: CharSequence = "Channel1"

        // Notification channels exist only from API 26; on older versions this step is skipped,
        // but the same id is still passed to the builder below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT

            val mChannel = NotificationChannel(id, name, importance)

            //设置通知出现时的闪光灯
            mChannel.enableLights(true)
            mChannel.lightColor = Color.GREEN

            //设置是否在桌面 Launcher 的通知 Icon 右上角展示小红点
            mChannel.setShowBadge(true)

            val notificationManager =
                getNotificationManager()
            // Android keeps a single channel per id, so calling this on every build reuses channel
            // "1" instead of adding new ones.
            notificationManager.createNotificationChannel(mChannel)
        }

        val remoteViews = RemoteViews(context.packageName, R.layout.layout_notify_vl);
        // The time is captured once at build time in 24-hour form, e.g. "09:05" for five past nine
        // in the morning.
        val time = SimpleDateFormat("HH:mm").format(Date())
        remoteViews.setTextViewText(R.id.tv_time_vl, time)

        val builder = g_2.e_2(context, id)
        builder.O(System.currentTimeMillis())
            .C(true)
            .D(0)
            .j(true)
            .B(false)
            .t(1)
            .G(R.drawable.icon_16x16_standard_vl)
            .O(System.currentTimeMillis())
            .r(channelId)
            .q(channelName)
            .s(remoteViews)
        return builder.c().apply {
            // Plain assignment discards whatever flags the builder set, leaving only alert-once
            // and auto-cancel.
            flags = Notification.FLAG_ONLY_ALERT_ONCE or Notification.FLAG_AUTO_CANCEL
        }
    }
}
