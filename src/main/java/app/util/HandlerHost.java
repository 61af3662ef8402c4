/*
 * Lets a screen receive messages through a Handler that holds its activity only weakly, so queued
 * messages do not keep a finished activity in memory. Each message is passed on to the listener,
 * if one is set.
 */
package app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public interface HandlerHost {
    public void attachHandler(HandlerHost.WeakActivityHandler weakActivityHandler) ;

    class WeakActivityHandler extends Handler {
        public final WeakReference<Activity> activityRef;
        public HandlerHost.WeakActivityHandler.MessageListener messageListener;

        /**
         * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
         * creates it.
         */
        public WeakActivityHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public void setMessageListener(HandlerHost.WeakActivityHandler.MessageListener messageListener) {
            this.messageListener = messageListener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(null != messageListener) {
                this.messageListener.onMessage(msg);
            }
        }

        public interface MessageListener {
            /**
             * Called for each message the handler receives.
             */
            public void onMessage(Message msg);
        }
    }
}
