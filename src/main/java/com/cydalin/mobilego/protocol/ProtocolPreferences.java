package com.cydalin.mobilego.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the account protocol keeps between runs: the tokens and member id the account server
 * handed out, the account and user info it answered with, and when the login happened.
 */
public class ProtocolPreferences {

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("protocol_prefs", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        return getPrefs(context).getString(key, null);
    }

    public static void setAccountInfo(Context context, String json) {
        put(context, "account_info", json);
    }

    public static String getAccountInfo(Context context) {
        return get(context, "account_info");
    }

    public static void setUserInfo(Context context, String json) {
        put(context, "user_info", json);
    }

    public static String getUserInfo(Context context) {
        return get(context, "user_info");
    }

    public static void setRegInfo(Context context, String json) {
        put(context, "reg_info", json);
    }

    public static void setPotocolLoginTimestamp(Context context, String seconds) {
        put(context, "login_timestamp", seconds);
    }

    public static void setTokenAccess(Context context, String token) {
        put(context, "access_token", token);
    }

    public static String getTokenAccess(Context context) {
        return get(context, "access_token");
    }

    public static void setTokenRequest(Context context, String token) {
        put(context, "request_token", token);
    }

    public static String getTokenRequest(Context context) {
        return get(context, "request_token");
    }

    public static void setMemberId(Context context, String memberId) {
        put(context, "member_id", memberId);
    }

    public static String getMemberId(Context context) {
        return get(context, "member_id");
    }

    /** The user gave an e-mail address for the desktop guide; it is asked for no more. */
    public static void setCollectedEmail(Context context) {
        getPrefs(context).edit().putBoolean("email_collected", true).apply();
    }

    /**
     * How often the tool suite asks for its init config: "day_once" (the default, so the first
     * start asks), "every_time", or anything else for never.
     */
    public static String getReqTime(Context context) {
        return getPrefs(context).getString("req_time", "day_once");
    }

    public static void setReqTime(Context context, String reqTime) {
        put(context, "req_time", reqTime);
    }

    /** When the init config was last read, in milliseconds. */
    public static long getProtocolTime(Context context) {
        return getPrefs(context).getLong("protocol_time", 0L);
    }

    public static void setProtocolTime(Context context, long time) {
        getPrefs(context).edit().putLong("protocol_time", time).apply();
    }

    public static String getPromotionStatus(Context context) {
        return get(context, "promotion_status");
    }

    public static void setPromotionStatus(Context context, String status) {
        put(context, "promotion_status", status);
    }

    public static void setPromotionUrl(Context context, String url) {
        put(context, "promotion_url", url);
    }

    /** "enable" when the server wants the desktop guide shown. */
    public static String getDesktopGuideStatus(Context context) {
        return get(context, "desktop_guide_status");
    }

    public static void setDesktopGuideStatus(Context context, String status) {
        put(context, "desktop_guide_status", status);
    }

    /** The page the promotion screen opens when it is started without one. */
    public static String getPromotionUrl(Context context) {
        return getPrefs(context).getString("promotion_url", "https://my.vendor.example/promotion");
    }

    /** Forgets the tokens, the member id and the account answers (signing out). */
    public static void clearAccount(Context context) {
        getPrefs(context).edit().remove("access_token").remove("request_token").remove("member_id")
                .remove("account_info").remove("user_info").remove("login_timestamp").apply();
    }
}
