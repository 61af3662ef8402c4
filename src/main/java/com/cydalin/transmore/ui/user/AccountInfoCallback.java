/*
 * Hands the account manager's user-info load result to PersonalFragment. A successful result goes
 * to PersonalFragment.updateUserInfo, which rebinds the fragment's views from the bean.
 */
package com.cydalin.transmore.ui.user;

import app.callback.LoadCallback;

import com.cydalin.common.bean.UserInfoBean;

public class AccountInfoCallback implements LoadCallback<UserInfoBean> {

    /**
     * Fragment that each delivered result is bound into; it is held for as long as this callback
     * lives.
     */
    private final PersonalFragment fragment;

    public AccountInfoCallback(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UserInfoBean result) {
        this.onUserInfoReceived(result);
    }

    public void onUserInfoReceived(UserInfoBean userInfoBean){
        PersonalFragment.updateUserInfo(this.fragment, userInfoBean);
    }

    @Override
    public void onError(String message) {

    }
}
