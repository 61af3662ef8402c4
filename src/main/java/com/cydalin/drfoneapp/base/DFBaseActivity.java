/*
 * Base activity that refreshes the saved login when needed and, if the refresh fails, logs out and
 * returns to AppMainActivity.
 */
package com.cydalin.drfoneapp.base;

import android.text.TextUtils;

import com.cydalin.common.base.ui.activity.CommonBaseActivity;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.drfoneapp.AppMainActivity;

import com.cydalin.common.account.AccountManager;

public class DFBaseActivity extends CommonBaseActivity {

    public void requestLoginIfNeeded() {
        AccountManager accountManager = AccountManager.getInstance(this);
        // An empty or null token means there is no saved login, so no refresh is asked for.
        if (TextUtils.isEmpty(accountManager.getToken())) {
            return;
        }
        accountManager.refreshIfExpired((loginBean, code) -> {
            handleLoginResult(loginBean, code);
        });
    }

    public void handleLoginResult(LoginBean loginBean, int code) {
        AccountManager accountManager = AccountManager.getInstance(this);
        // Only code 200 with a non-null bean counts as success; the new bean is saved under the
        // current login type.
        if (code == 200 && loginBean != null) {
            accountManager.saveLoginInfo(loginBean, accountManager.getLoginType());
        } else {
            accountManager.logout();

            startActivityWithArgs(AppMainActivity.class);
        }
    }
}
