/*
 * Handles the result of a user-info request for the login screen: it hides the loading indicator,
 * then sets the unbind flag to true on failure, or passes the data on and sets it to false on
 * success.
 */
package com.cydalin.drfoneapp.ui.activity;

import callback.ApiCallback;

import com.cydalin.common.bean.UserInfoBean;

import java.util.Objects;

import telnedex.UnbindWsidTask;

public final class LoginActivityCallback implements ApiCallback<UserInfoBean> {

    private final DFLoginActivity activity;

    public LoginActivityCallback(DFLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        if (this.activity != null) {
            this.activity.dismissLoading();
        }
        // The flag is set even when the activity is null.
        UnbindWsidTask.setUnbindFlag(true);
    }

    @Override
    public void onSuccess(UserInfoBean data) {
        if (this.activity != null) {
            this.activity.dismissLoading();
            // A null payload throws here, so the flag is left unchanged.
            DFLoginActivity.onUserInfoLoaded(this.activity, Objects.requireNonNull(data));
            UnbindWsidTask.setUnbindFlag(false);
        }
    }
}
