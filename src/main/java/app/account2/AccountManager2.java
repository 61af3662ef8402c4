/*
 * Keeps the signed-in account in memory and decides whether the stored session is still valid.
 * loadLoginInfo parses three JSON strings from ProtocolPreferences into the login, user-info and
 * register beans, and the getters read those beans. isSessionValid adds the stored login timestamp
 * to the token lifetime from getAccessTokenExpires, so loadLoginInfo must run first or the
 * lifetime falls back to "0". clearLoginInfo wipes only the stored strings and the timestamp; the
 * beans keep their values until the next load.
 */
package app.account2;

import android.content.Context;

import com.google.gson.Gson;
import com.cydalin.mobilego.protocol.AuthRegisterBean;
import com.cydalin.mobilego.protocol.CommonLoginBean;
import com.cydalin.mobilego.protocol.InfoGetBean;
import com.cydalin.mobilego.protocol.ProtocolPreferences;

public class AccountManager2 {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile AccountManager2 instance;
    public CommonLoginBean loginBean;
    public InfoGetBean userInfoBean;
    public AuthRegisterBean registerBean;

    public static AccountManager2 getInstance() {

        if (instance == null) {
            synchronized (AccountManager2.class) {
                if (instance == null) {
                    instance = new AccountManager2();
                }
            }
        }

        return instance;
    }

    public AccountManager2() {
    }

    /**
     * The login bean wins over the register bean. When neither is loaded, "0" makes isSessionValid
     * treat the token as lasting zero seconds.
     */
    public String getAccessTokenExpires() {

        if (loginBean != null) {
            return loginBean.getAccess_token_expires();
        } else if (registerBean != null) {
            return registerBean.getAccess_token_expires();
        } else {
            return "0";
        }
    }

    public String getUserEmail(Context ctx) {
        if (userInfoBean != null) {
            return userInfoBean.getEmail();
        } else {
            return "";
        }
    }

    public String getUserNickname(Context ctx) {

        if (userInfoBean != null) {
            return userInfoBean.getNickname();
        } else {
            return "";
        }
    }

    /**
     * True when the stored user-info string is anything but the empty string; the in-memory user
     * bean is not consulted.
     */
    public boolean hasUserInfo(Context ctx) {
        return !"".equals(ProtocolPreferences.getUserInfo(ctx));
    }

    // Valid only if login data is stored and the access token has not expired; otherwise the stored data is cleared.
    public boolean isSessionValid(Context ctx) {

        // Login counts as present unless both the register string and the account string are
        // empty, so either one alone is enough.
        boolean hasLogin = !("".equals(ProtocolPreferences.getRegInfo(ctx)) && "".equals(ProtocolPreferences.getAccountInof(ctx)));

        // Starts as expired, so a timestamp or lifetime that fails to parse falls through to
        // clearing the stored login.
        boolean exipres = true;

        if (hasLogin) {

            String loginTimestamp = ProtocolPreferences.getPotocolLoginTimestamp(ctx);
            String accessTokenExpires = getAccessTokenExpires();

            String msg = "--- --- 2  loginTimestamp : " + loginTimestamp + "  accessTokenExpires : " + accessTokenExpires;
            try {

                long loginTime = Long.valueOf(loginTimestamp);
                long validTimeOfSecond = Long.valueOf(accessTokenExpires);

                // Both values are in seconds and are compared with the current epoch second. For
                // example, login 1000 plus lifetime 3600 stays valid until the clock passes 4600.
                exipres = (loginTime + validTimeOfSecond) < (System.currentTimeMillis() / 1000) ? true : false;

            } catch (NumberFormatException e) {
                msg += " NumberFormatException : " + e.toString();
            }

            msg = "exipres ? " + exipres;


            if (exipres) {
                clearLoginInfo(ctx);
            }

        } else {
            clearLoginInfo(ctx);
        }

        hasLogin = hasLogin && !exipres ? true : false;

        String msg = "--- --- 4 " + hasLogin;

        return hasLogin;
    }

    public void clearLoginInfo(Context ctx) {

        ProtocolPreferences.setAccountInfo(ctx, "");
        ProtocolPreferences.setUserInfo(ctx, "");
        ProtocolPreferences.setRegInfo(ctx, "");
        ProtocolPreferences.setPotocolLoginTimestamp(ctx, "0");
    }

    /**
     * Synchronized so two loads cannot interleave their field writes. A string Gson cannot parse
     * throws, and the beans after it keep their old values.
     */
    public synchronized void loadLoginInfo(Context ctx) {

        String accountInfo = ProtocolPreferences.getAccountInof(ctx);
        if (!"".equals(accountInfo)) {
            loginBean = new Gson().fromJson(accountInfo, CommonLoginBean.class);
        } else {
            loginBean = null;
        }

        String userInfo = ProtocolPreferences.getUserInfo(ctx);
        if (!"".equals(userInfo)) {
            userInfoBean = new Gson().fromJson(userInfo, InfoGetBean.class);
        } else {
            userInfoBean = null;
        }

        String regInfo = ProtocolPreferences.getRegInfo(ctx);
        if (!"".equals(regInfo)) {
            registerBean = new Gson().fromJson(regInfo, AuthRegisterBean.class);
        } else {
            registerBean = null;
        }
    }
}
