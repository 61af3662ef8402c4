package app.account;

import android.content.Context;
import android.text.TextUtils;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.MyLinkInfo;

import account.AccountServer;
import app.util.SpHelper;

import java.util.List;

/**
 * The user's standing for paid features: available once a verified purchase or the server's user
 * info says the user subscribes, and kept across restarts.
 */
public class AccountManager2 {

    /** The account service's answer to a request: its data and the HTTP code. */
    public interface ResponseCallback<T> {
        void onResponse(T data, int code);
    }

    private static final String KEY_READY = "KEY_ACCOUNT_READY";

    private static volatile AccountManager2 instance;

    private final Context context;

    private AccountManager2(Context context) {
        this.context = context;
    }

    public static AccountManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountManager2.class) {
                if (instance == null) {
                    instance = new AccountManager2(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isAvailable() {
        return SpHelper.getInstance(context).getBoolean(KEY_READY, false);
    }

    public void setReady(boolean ready) {
        SpHelper.getInstance(context).putBoolean(KEY_READY, ready);
    }

    /** Logged in when the account holds a token. */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(AccountManager.getInstance(context).getToken());
    }

    /** Renames one of the user's share links with the account service. */
    public void updateLink(String name, String linkId, ResponseCallback<Object> callback) {
        AccountServer.updateLink(AccountManager.getInstance(context).getToken(), name, linkId, callback);
    }

    /** One page of the user's share links from the account service, newest first. */
    public void requestLinkList(int pageIndex, int pageSize, ResponseCallback<List<MyLinkInfo>> callback) {
        AccountServer.requestLinkList(AccountManager.getInstance(context).getToken(), pageIndex, pageSize, callback);
    }

    /** Deletes one of the user's share links with the account service. */
    public void deleteLink(String linkId, ResponseCallback<Object> callback) {
        AccountServer.deleteLink(AccountManager.getInstance(context).getToken(), linkId, callback);
    }

    /** Asks the account service to keep one of the user's share links longer. */
    public void extendLink(String linkId, ResponseCallback<Object> callback) {
        AccountServer.extendLink(AccountManager.getInstance(context).getToken(), linkId, callback);
    }

    /** Asks the account service whether one of the user's share links may be downloaded now. */
    public void requestLinkDownload(String linkId, ResponseCallback<Object> callback) {
        AccountServer.requestLinkDownload(AccountManager.getInstance(context).getToken(), linkId, callback);
    }
}
