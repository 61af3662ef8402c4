package com.cydalin.userinfo.utils;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.UserInfoBean;

import mt.cydalin.baselibrary.BaseApplication;

/**
 * The signed-in account as the transfer screens see it, read from the account kept by
 * AccountManager.
 */
public class UserUtils {

    /** The user info kept on this device, null when none has been kept. */
    public static UserInfoBean getLocalUserInfo() {
        return AccountManager.getInstance(BaseApplication.getBaseInstance().getContext()).getCurrentUserInfo();
    }

    public static boolean isLogin() {
        return AccountManager.getInstance(BaseApplication.getBaseInstance().getContext()).isLoggedIn();
    }
}
