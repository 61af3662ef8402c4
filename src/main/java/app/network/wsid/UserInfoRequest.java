package app.network.wsid;

import android.content.Context;
import android.util.Log;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.module.app.AppModuleApplication;

import app.account.AccountManager2;
import app.callback.ResponseCallback;
import app.callback.ResultCallback;

/**
 * Asks the account service for the signed-in user's info, whose subscriber field tells whether
 * paid features are open. Without an answer the account's standing stays as it is.
 */
public class UserInfoRequest {

    public static final String TAG = "UserInfoRequest";

    /** Refreshes the account's standing from the service's answer. */
    public void checkUserInfo() {
        Context context = AppModuleApplication.currentApp;
        getUserInfo(ready -> AccountManager2.getInstance(context).setReady(ready));
    }

    public void getUserInfo(ResultCallback<Boolean> callback) {
        Context context = AppModuleApplication.currentApp;
        if (context == null) {
            return;
        }
        AccountManager.getInstance(context).fetchCurrentUserInfo(new ResponseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                // subscriber is 1 for a user whose subscription is active.
                callback.onResult(data.getSubscriber() == 1);
            }

            @Override
            public void onFailure(String message) {
                Log.i(TAG, "no user info: " + message);
            }
        });
    }
}
