package app.account;

import android.content.Context;
import android.text.TextUtils;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.module.app.AppModuleApplication;

import account.AccountServer;
import app.callback.ResultCallback;

/**
 * Binds the signed-in account to this install with the account service. A bind that fails marks
 * the account for unbinding, which UnbindWsidTask finishes at the next start.
 */
public class BindWsidTask {

    /** The service's answer to a bind: bound, refused for too many devices, or not bound. */
    public enum BindStatus {
        OK, OVER, FAILED
    }

    public void bind() {
        Context context = AppModuleApplication.currentApp;
        AccountManager accountManager = AccountManager.getInstance(context);
        if (TextUtils.isEmpty(accountManager.getToken())) {
            return;
        }
        AccountServer.bindWsid(accountManager.getUid(), accountManager.getToken(),
                bound -> UnbindWsidTask.setUnbindFlag(!bound));
    }

    /**
     * Binds right after a sign-in and hands the answer on; a failed bind is left for the caller
     * to unbind.
     */
    public void request(ResultCallback<BindStatus> callback) {
        AccountManager accountManager = AccountManager.getInstance(AppModuleApplication.currentApp);
        if (TextUtils.isEmpty(accountManager.getToken())) {
            callback.onResult(BindStatus.FAILED);
            return;
        }
        AccountServer.bindWsid(accountManager.getUid(), accountManager.getToken(),
                bound -> callback.onResult(bound ? BindStatus.OK : BindStatus.FAILED));
    }
}
