/*
 * Receives the user-info API result and closes the VIP activity, passing the subscriber value from
 * the returned bean as its result.
 */
package com.cydalin.jaltalor.ui.activity;

import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.callback.ApiCallback;

class UserInfoCallback implements ApiCallback<UserInfoBean> {
    final JaltaLorVipActivity activity;
    UserInfoCallback(JaltaLorVipActivity jaltaLorVipActivity) {
        activity = jaltaLorVipActivity;
    }

    @Override
    public void onSuccess(UserInfoBean bean) {
        // A null bean does nothing, so the activity finishes only when data actually arrives.
        if (bean != null) {
            activity.finishWithResult(bean.getSubscriber());
        }
    }

    @Override
    public void onError(String msg) {

    }
}
