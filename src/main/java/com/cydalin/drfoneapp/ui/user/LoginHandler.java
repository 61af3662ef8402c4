/*
 * Handler that reacts to a message whose what is 1. It asks AccountManager to load the user's info
 * and passes the result to a UserInfoCallback bound to the login activity. Messages with any other
 * code only reach the base handler.
 */
package com.cydalin.drfoneapp.ui.user;

import android.os.Handler;
import android.os.Message;

import com.cydalin.common.account.AccountManager;
import com.cydalin.transmore.AppContext;

import java.lang.ref.WeakReference;

// Holds the activity weakly so a pending message does not keep it alive.
final class LoginHandler extends Handler {

    private final WeakReference<DFLoginActivity> activityRef;

    public LoginHandler(DFLoginActivity activity) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it.
        super();
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // This may be null if the activity has already been collected. UserInfoCallback checks
            // for null before using it.
            DFLoginActivity activity = activityRef.get();
            AccountManager.getInstance(AppContext.getContext()).loadUserInfo(new UserInfoCallback(activity));
        }
    }
}
