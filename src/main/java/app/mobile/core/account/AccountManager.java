package app.mobile.core.account;

import android.content.Context;
import android.text.TextUtils;

import com.cydalin.mobilego.protocol.InfoGetBean;
import com.cydalin.mobilego.protocol.ProtocolPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The signed-in account of the tool suite: signed in while the account server's access token is
 * kept; the nickname and e-mail address come from the user info it last answered with.
 */
public class AccountManager {

    public static AccountManager instance;

    public String accessToken;
    public String nickname;
    public String email;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /** Reads the kept account again, as the last login, sign-up or sign-out left it. */
    public void loadAccount(Context context) {
        accessToken = ProtocolPreferences.getTokenAccess(context);
        nickname = null;
        email = null;
        String info = ProtocolPreferences.getUserInfo(context);
        if (info == null) {
            info = ProtocolPreferences.getAccountInfo(context);
        }
        if (info != null) {
            try {
                InfoGetBean bean = new Gson().fromJson(info, InfoGetBean.class);
                if (bean != null) {
                    nickname = bean.getNickname();
                    email = bean.getEmail();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isLoggedIn(Context context) {
        loadAccount(context);
        return !TextUtils.isEmpty(accessToken);
    }

    public String getNickname(Context context) {
        loadAccount(context);
        return nickname;
    }

    public String getEmail(Context context) {
        loadAccount(context);
        return email;
    }

    public void logout(Context context) {
        ProtocolPreferences.clearAccount(context);
        context.deleteFile("account_profile_icon");
        loadAccount(context);
    }
}
