/*
 * Handles the user-info fetch started by LoginHandler: success closes the progress dialog, passes
 * the user info to DFLoginActivity.onLoginSuccess and marks the account bound, while failure
 * closes the dialog when an activity exists and marks the account unbound.
 */
package com.cydalin.drfoneapp.ui.activity;

import app.account.UnbindWsidTask;
import app.callback.ResponseCallback;

import cf.Intrinsics;

import com.cydalin.common.base.ui.activity.CommonBaseActivity;
import com.cydalin.common.bean.UserInfoBean;

public final class DFLoginActivity$Companion$LoginHandler$LoginCallback implements ResponseCallback<UserInfoBean> {
    public final DFLoginActivity activity;

    public DFLoginActivity$Companion$LoginHandler$LoginCallback(DFLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfoBean data) {
        CommonBaseActivity activityRef = activity;
        // The activity is null when the handler's weak reference had already been cleared; a
        // success then changes nothing, not even the bound flag.
        if (activityRef == null) return;

        activityRef.dismissDialog();
        Intrinsics.checkNotNull(data);
        DFLoginActivity.onLoginSuccess(activity, data);
        UnbindWsidTask.setUnbound(false);
    }

    @Override
    public void onFailure(String message) {
        CommonBaseActivity activityRef = activity;
        if (activityRef != null) {
            activityRef.dismissDialog();
        }
        UnbindWsidTask.setUnbound(true);
    }
}
