package app.account;

import android.content.Context;
import android.text.TextUtils;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.module.app.AppModuleApplication;

import account.AccountServer;

/**
 * Binds the signed-in account to this install with the account service. A bind that fails marks
 * the account for unbinding, which UnbindWsidTask finishes at the next start.
 */
public class BindWsidTask {

    public void bind() {
        Context context = AppModuleApplication.currentApp;
        AccountManager accountManager = AccountManager.getInstance(context);
        if (TextUtils.isEmpty(accountManager.getToken())) {
            return;
        }
        AccountServer.bindWsid(accountManager.getUid(), accountManager.getToken(),
                bound -> UnbindWsidTask.setUnbindFlag(!bound));
    }
}
