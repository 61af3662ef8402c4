package com.cydalin.cydalor;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;

import java.text.SimpleDateFormat;
import java.util.List;

import app.event.ChatNotifyBean;
import app.event.NotifyBean;

/**
 * Records WhatsApp chat notifications into db_notify: each message into tab_notify and its chat,
 * with the unread count, into tab_notify_chat. When the sender deletes a message, WhatsApp posts
 * the notice in its place; the stored message then stays and is flagged deleted.
 */
public final class NotifyCache {
    /**
     * The text WhatsApp shows in place of a message its sender deleted.
     */
    public static final String DELETED_TEXT = "This message was deleted";

    /**
     * A deleted notice is matched to the stored message of its chat closest in time, within this
     * many milliseconds, the window of NotifyBeanDao.getByTimeAndFlag.
     */
    private static final long MATCH_WINDOW = 15000;

    private final Context context;
    private long lastWhen;
    private String lastKey;

    public NotifyCache(Context context) {
        this.context = context;
    }

    /**
     * Runs on MonitorService's single notify thread, one notification at a time.
     */
    public void onNotificationPosted(StatusBarNotification sbn, String title, String content) {
        Notification notification = sbn.getNotification();
        // The summary of a bundle repeats the messages already recorded from its children.
        if ((notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return;
        }
        // WhatsApp posts the same notification again when it refreshes it; that is no new message.
        String key = title + "\n" + content;
        if (notification.when == lastWhen && key.equals(lastKey)) {
            return;
        }
        lastWhen = notification.when;
        lastKey = key;

        NotifyDatabase db = NotifyDatabase.getInstance(context);
        if (db == null) {
            return;
        }
        Bundle extras = notification.extras;
        CharSequence conversation = extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE);
        boolean isGroup = extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION) || !TextUtils.isEmpty(conversation);
        String chatName = TextUtils.isEmpty(conversation) ? title : conversation.toString();
        String user = title;
        // In a group the title reads "group: sender".
        if (isGroup && user.startsWith(chatName + ": ")) {
            user = user.substring(chatName.length() + 2);
        }
        long time = notification.when != 0 ? notification.when : sbn.getPostTime();

        if (DELETED_TEXT.equals(content.trim())) {
            markDeleted(db, chatName, time);
            app.notify.NotifyCache.notifyListeners("com.whatsapp");
            return;
        }

        NotifyBean bean = new NotifyBean();
        bean.packageName = chatName;
        bean.title = user;
        bean.timestamp = time;
        bean.text = content;
        bean.tag = "";
        bean.isClearable = isGroup;
        bean.dateTime = new SimpleDateFormat("yyyy/MM/dd").format(time);
        db.notifyRecordDao().insertAll(bean);

        List<ChatNotifyBean> chats = db.notifyDao().getByChatName(chatName);
        if (chats.isEmpty()) {
            db.notifyDao().insertAll(new ChatNotifyBean(0, 1, chatName, user, time, content, "", false, isGroup));
        } else {
            ChatNotifyBean chat = chats.get(0);
            chat.unread = chat.unread + 1;
            chat.title = user;
            chat.timestamp = time;
            chat.text = content;
            chat.isOngoing = false;
            db.notifyDao().updateChat(chat);
        }
        app.notify.NotifyCache.notifyListeners("com.whatsapp");
    }

    /**
     * Flags the not yet deleted message of chatName closest to time as deleted, and the chat with
     * it when that message is the chat's last one.
     */
    private void markDeleted(NotifyDatabase db, String chatName, long time) {
        NotifyBean match = null;
        long best = MATCH_WINDOW;
        for (NotifyBean bean : db.notifyRecordDao().getByTimeAndFlag(time, false)) {
            long diff = Math.abs(bean.timestamp - time);
            if (TextUtils.equals(bean.packageName, chatName) && diff <= best) {
                best = diff;
                match = bean;
            }
        }
        if (match == null) {
            return;
        }
        match.isOngoing = true;
        db.notifyRecordDao().updateNotify(match);
        List<ChatNotifyBean> chats = db.notifyDao().getByChatName(chatName);
        if (!chats.isEmpty() && chats.get(0).timestamp == match.timestamp) {
            ChatNotifyBean chat = chats.get(0);
            chat.isOngoing = true;
            db.notifyDao().updateChat(chat);
        }
    }
}
