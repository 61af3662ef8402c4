package app.notify;

import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;

import app.util.ErrorLogger;
import app.util.ExecutorFactory;

import app.notify.dao.NotifyChatEntity;
import app.notify.dao.NotifyPreviewBean;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Stores posted notifications in the database and informs registered listeners.
 */
public final class NotifyCache {

    /**
     * The only instance, but the listener list, executor and last time below are static, so all of
     * this state is process-wide.
     */
    public static final NotifyCache instance = new NotifyCache();

    public interface Listener {
        void onNotify(String pkgName);
    }

    /**
     * Weak references let a listener be garbage collected without unregistering. All access is
     * guarded by synchronizing on this list.
     */
    public static final List<WeakReference<Listener>> listeners = new ArrayList<>();

    /**
     * One worker thread, so saves and listener callbacks run one at a time in submit order.
     */
    public static final ExecutorService executor = ExecutorFactory.newFixedThreadPool(1, "notify_cache");

    /**
     * The `when` of the last accepted notification. It is read and written with no lock.
     */
    public static long lastNotifyTime = 0;

    public void addListener(WeakReference<Listener> listener) {
        synchronized (listeners) {
            // WeakReference does not override equals, so this only rejects the same wrapper
            // object. A new wrapper around an already registered listener is added again.
            if (!NotifyCache.instance.getListeners().contains(listener)) {
                NotifyCache.instance.getListeners().add(listener);
            }
        }
    }

    public List<WeakReference<Listener>> getListeners() {
        return listeners;
    }

    public String formatDate(long time) {
        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
        // shared. It uses the default time zone, so the same instant can give a different day on
        // another device.
        SimpleDateFormat smp = new SimpleDateFormat("yyyy/MM/dd");
        return smp.format(time);
    }

    public void saveAsync(Context context, NotifyPreviewBean notifyBean) {
        executor.submit(() -> {
            saveToDatabase(context, notifyBean);
        });
    }

    public void onNotificationPosted(final Context context,
                                     final String mPkgName,
                                     final StatusBarNotification sbn,
                                     final String notifyTitle,
                                     final String notifyText) {

        // Skip a repeated post of the same notification
        if (lastNotifyTime == sbn.getNotification().when) {
            // Only the immediately previous post is compared. Two different notifications with
            // equal `when` in a row drop the second one.
            return;
        }
        lastNotifyTime = sbn.getNotification().when;

        NotifyPreviewBean notifyBean = new NotifyPreviewBean();
        // The bean's fields stand for the columns: key is pkgName, packageName is chatName and
        // title is user. The notification title names the chat and its sender.
        notifyBean.key = mPkgName;
        notifyBean.packageName = notifyTitle;
        notifyBean.title = notifyTitle;
        notifyBean.timestamp = lastNotifyTime;
        notifyBean.text = notifyText;
        notifyBean.dateTime = formatDate(notifyBean.timestamp);

        saveAsync(context, notifyBean);
    }

    /**
     * Runs on the executor thread. Chat rows are keyed by title, and each save adds one to the
     * unread count.
     */
    public static void saveToDatabase(final Context context, final NotifyPreviewBean notifyBean) {
        try {

            AppsNotifyDatabase db = AppsNotifyDatabase.getInstance(context);
            if (db == null) {
                // Returning here also skips notifying the listeners.
                return;
            }

            db.getNotifyDao().insertEach(notifyBean);

            NotifyChatEntity chatEntity = new NotifyChatEntity();
            chatEntity.key = notifyBean.key;
            chatEntity.packageName = notifyBean.packageName;
            chatEntity.title = notifyBean.title;
            chatEntity.timestamp = notifyBean.timestamp;
            chatEntity.text = notifyBean.text;
            chatEntity.unread = 1;

            List<NotifyChatEntity> entityList = db.getChatDao().getByChatName(notifyBean.packageName);
            if (entityList.isEmpty()) {
                db.getChatDao().insertAll(chatEntity);
            } else {
                NotifyChatEntity old = entityList.get(0);
                chatEntity.key = notifyBean.key;
                chatEntity.id = old.id;
                // Example: an existing row with unread 3 is written back with 4, and its key is
                // replaced by this package name.
                chatEntity.unread = old.unread + 1;
                db.getChatDao().update(chatEntity);
            }

        } catch (Throwable e) {
            // A failed insert or update still falls through to notify the listeners.
            ErrorLogger.log(e);
        }

        notifyListeners(notifyBean.key);
    }

    /**
     * Tells every live listener that the records of pkgName changed (a save here, or a delete on
     * an edit screen).
     */
    public static void notifyListeners(String pkgName) {
        // Listeners run with the lock held, so addListener on another thread waits until every
        // callback returns.
        synchronized (NotifyCache.instance.getListeners()) {
            for (WeakReference<Listener> next : NotifyCache.instance.getListeners()) {
                Listener listener = next.get();
                if (listener != null) {
                    listener.onNotify(pkgName);
                }
            }

            // Drop listeners that have been garbage collected
            List<WeakReference<Listener>> removeList = new ArrayList<>();
            for (WeakReference<Listener> next : NotifyCache.instance.getListeners()) {
                Listener listener = next.get();
                if (listener == null) {
                    removeList.add(next);
                }
            }

            NotifyCache.instance.getListeners().removeAll(removeList);

        }

    }

}
