/*
 * Receives the result of a user-info load made for the login activity. Both outcomes close the
 * activity's loading indicator. On success, the user info is also passed to
 * DFLoginActivity.onUserInfoLoaded.
 */
package com.cydalin.drfoneapp.ui.user;

import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.callback.ResultCallback;

import java.util.Objects;

public final class UserInfoCallback implements ResultCallback<UserInfoBean> {
    final DFLoginActivity activity;


    UserInfoCallback(DFLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMsg) {
        // activity is null when LoginHandler's weak reference was already cleared, and then the
        // result is dropped.
        if (activity != null) {
            activity.dismissLoading();
        }
    }

    @Override
    public void onSuccess(UserInfoBean data) {
        if (activity != null) {
            activity.dismissLoading();
            // requireNonNull throws a NullPointerException on a null success value instead of
            // passing it on.
            DFLoginActivity.onUserInfoLoaded(activity, Objects.requireNonNull(data));
        }
    }
}
