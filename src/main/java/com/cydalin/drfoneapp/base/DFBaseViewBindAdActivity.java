package com.cydalin.drfoneapp.base;

import app.account.UnbindWsidTask;

import com.cydalin.common.account.AccountManager;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.drfoneapp.AppMainActivity;

public abstract class DFBaseViewBindAdActivity<VB extends androidx.viewbinding.ViewBinding> extends CommonBaseViewBindActivity<VB> {

    /**
     * No refresh is attempted unless a user is logged in.
     */
    public void requestLogin() {
        if (!isLoggedIn()) {
            return;
        }
        AccountManager.getInstance(this).refreshIfExpired(this::handleLoginResult);
    }

    /**
     * Success needs code 200 and a non-null bean; any other result calls UnbindWsidTask.unbindAll
     * and opens AppMainActivity.
     */
    public void handleLoginResult(LoginBean loginBean, int code) {
        if (code == 200 && loginBean != null) {
            AccountManager accountManager = AccountManager.getInstance(this);
            accountManager.saveLoginInfo(loginBean, accountManager.getLoginType());
        } else {
            UnbindWsidTask.unbindAll(this);
            startActivityWithArgs(AppMainActivity.class);
        }
    }
}
