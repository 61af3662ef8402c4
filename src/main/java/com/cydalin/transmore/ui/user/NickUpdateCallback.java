/*
 * Handles the refreshed user info after a nickname update succeeds. It confirms the change with a
 * toast, posts "refresh_userinfo" so other listeners reload, and closes the activity.
 */
package com.cydalin.transmore.ui.user;

import com.cydalin.common.bean.UserInfoBean;

import app.callback.LoadCallback;
import org.greenrobot.eventbus.EventBus;

class NickUpdateCallback implements LoadCallback {
    private final UserAvatarActivity activity;

    public NickUpdateCallback(UserAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onSuccess(Object o) {
        onUserInfoUpdated((UserInfoBean) o);
    }

    public void onUserInfoUpdated(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            activity.showToast(activity.getResources().getString(com.cydalin.drfone.common.R.string.update_success));
            EventBus.getDefault().post("refresh_userinfo");
            // Losing focus runs onNickFocusChanged, which restores the edit icon and hides the
            // keyboard before the activity finishes.
            activity.nickInput.clearFocus();
            activity.finish();
        }
    }
}
