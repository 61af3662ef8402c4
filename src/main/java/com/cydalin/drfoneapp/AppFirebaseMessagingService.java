/*
 * Receives push traffic and token refreshes from Firebase Cloud Messaging. onMessageReceived drops
 * every message when the account reports isPro2(); otherwise a data payload goes to one of two
 * handlers chosen by build type, and a notification payload is posted as a system notification
 * that opens AppStartupActivity. Before posting, the channel is set to "push", which the startup
 * flow keeps instead of replacing it with "AppStart". New tokens are passed to uploadToken and
 * then to FirebaseHelper.
 */
package com.cydalin.drfoneapp;

import android.app.Notification;
import android.content.Intent;

import com.cydalin.common.account.AccountManager;

import app.analytics.purchase.FirebaseHelper;
import app.device2.DeviceInfo2;
import billing.core.ChannelConfig;
import notification.NotificationHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cydalin.common.module.app.AppModuleApplication;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    public final void handleSilentMessage() {
        // nothing to do
    }

    public final void handleDataMessage() {
        // nothing to do
    }

    public final void showNotification(String title, String body, String ticker) {
        try {
            // Set before the notification is built so that AppStartupActivity.enterMainScreen sees
            // "push" and leaves the channel as it is.
            ChannelConfig.setChannel("push");
            Intent intent = new Intent(this, AppStartupActivity.class);
            // A service has no task of its own, so NEW_TASK is needed to start an activity from
            // the notification's intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Notification notification = NotificationHelper.INSTANCE.buildNotification(getApplicationContext(), intent, title, body);
            NotificationHelper.INSTANCE.postNotification(getApplicationContext(), notification);
        } catch (Exception e) {
            // Any failure while building or posting is printed and swallowed, so one bad payload
            // cannot crash the service.
            e.printStackTrace();
        }
    }

    public final void uploadToken(String token) {
        // nothing to do
    }

    /**
     * Called when message is received.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Pro2 accounts get nothing from a push: no data handling and no notification.
        if (AccountManager.getInstance(AppModuleApplication.currentApp).isPro2()) {
            return;
        }

        // The data check and the notification check are independent, so a message carrying both
        // payloads runs both branches.
        if (remoteMessage.getData().size() > 0) {
            if (DeviceInfo2.isDebugBuild()) {
                handleDataMessage();
            } else {
                handleSilentMessage();
            }
        }

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            showNotification(notification.getTitle(), notification.getBody(), notification.getTicker());
        }
    }

    @Override
    public void onNewToken(String newToken) {
        uploadToken(newToken);
        // Runs after uploadToken, so the token reaches FirebaseHelper even though uploadToken does
        // nothing.
        FirebaseHelper.onTokenReceived(newToken);
    }
}
