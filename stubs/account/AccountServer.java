/*
 * Stand-in for the maker's account service (app-init, sign-in, sign-up, password reset, feedback, token refresh, profile update,
 * account binding, user info, country lookup, transfer config, link list, renaming, deleting,
 * extending and downloading, the account page's address, purchase verification), which can't be
 * had here. It keeps the accounts on this machine, in memory: sign-up stores an account and
 * refuses an address that has one, sign-in checks the password and hands out a token, and refresh, user info, profile changes,
 * binding, config and the link calls answer for that token. A password reset is recorded on the
 * account (there is no mail service to send it). A user's share links are the links the transfer
 * stand-in makes in that user's name (it reports each to linkCreated); renaming, deleting,
 * extending and downloading act on them. No account is paid: sign-in and user info say
 * subscriber 0, and a purchase sent for verification is refused. The app-init report only goes
 * to the log. Answers are built as the service's JSON and read into the app's beans.
 */
package account;

import android.util.Log;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.ConfigBean;
import com.cydalin.common.bean.CountryBean;
import com.cydalin.common.bean.DeleteAccountBean;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.common.bean.MyLinkInfo;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.bean.UserRegisterBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.account.AccountManager2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class AccountServer {

    public static final int OK = 200;
    public static final int BAD_REQUEST = 400;
    public static final int UNAUTHORIZED = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    /** The sign-up answer for an address that has an account, as the sign-up screen reads it. */
    public static final int ACCOUNT_EXISTS = 231100;
    /** The account page's answer code when it hands out its address. */
    public static final int PAGE_OK = 0;

    /** How long a token lasts before the app must refresh it, in seconds. */
    public static final long TOKEN_SECONDS = 2 * 3600;
    /** The service's transfer settings (loadConfig); the link calls keep to them. */
    public static final long LINK_EXPIRE_SECONDS = 7 * 24 * 3600;
    public static final int LINK_DOWNLOAD_LIMIT = 10;
    public static final long LINK_STORAGE_SIZE = 10L * 1024 * 1024 * 1024;
    /** The service's web page where a signed-in user changes or deletes the account. */
    public static final String ACCOUNT_PAGE = "https://accounts.example/web/account";

    private static final class Account {
        String uid;
        String email;
        String passwordHash;
        String nickname = "";
        String avatar = "";
        String oauthId;
        String resetTicket;
    }

    /** A token handed out; a client session (before a sign-up) has no account. */
    private static final class Session {
        Account account;
        long expires;
    }

    private static final class Link {
        String uid;
        JSONObject info;
        long createdAt;
        long expiresAt;
        int downloads;
        /** Drops the transfer at the transfer stand-in, so a deleted link is found there no more. */
        Runnable dropTransfer;
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, Session> sessions = new HashMap<>();
    private static final Map<String, Link> links = new LinkedHashMap<>();
    private static final List<String> feedback = new ArrayList<>();
    private static int lastUid = 10000;

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static String hash(String uid, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((uid + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T read(JSONObject json, Class<T> type) {
        return new Gson().fromJson(json.toString(), type);
    }

    /** The account of a token that has not expired, null for anything else. */
    private static Account signedIn(String token) {
        Session session = token == null ? null : sessions.get(token);
        return session == null || session.expires < now() ? null : session.account;
    }

    private static Account newAccount(String email, String password) {
        Account account = new Account();
        account.uid = String.valueOf(++lastUid);
        account.email = email.trim();
        account.passwordHash = hash(account.uid, password);
        accounts.put(key(email), account);
        return account;
    }

    private static LoginBean session(Account account, String token, long expires) {
        Session session = new Session();
        session.account = account;
        session.expires = expires;
        sessions.put(token, session);
        try {
            JSONObject json = new JSONObject().put("access_token", token).put("access_token_expires", expires);
            if (account != null) {
                json.put("uid", account.uid).put("username", account.email).put("subscriber", 0);
            }
            return read(json, LoginBean.class);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static LoginBean newSession(Account account) {
        return session(account, UUID.randomUUID().toString().replace("-", ""), now() + TOKEN_SECONDS);
    }

    /** A known token is renewed, expired or not, as long as its account stands. */
    public static synchronized void refreshToken(String token, AccountManager.LoginCallback callback) {
        Session session = token == null ? null : sessions.get(token);
        if (session == null || session.account == null) {
            callback.onResult(null, UNAUTHORIZED);
            return;
        }
        callback.onResult(session(session.account, token, now() + TOKEN_SECONDS), OK);
    }

    /** Feedback is kept with the sender's address, or without one before a sign-in. */
    public static synchronized void submitFeedback(String token, String problem, AccountManager.ResultCallback callback) {
        if (problem == null || problem.trim().isEmpty()) {
            callback.onResult(null, BAD_REQUEST);
            return;
        }
        Account account = signedIn(token);
        feedback.add((account == null ? "" : account.email) + ": " + problem.trim());
        callback.onResult(null, OK);
    }

    /** An empty nickname or picture leaves that one as it is. */
    public static synchronized void updateProfile(String token, String nickName, String avatarPath, AccountManager.ResultCallback callback) {
        Account account = signedIn(token);
        if (account == null) {
            callback.onResult(null, UNAUTHORIZED);
            return;
        }
        if (nickName != null && !nickName.isEmpty()) {
            account.nickname = nickName;
        }
        if (avatarPath != null && !avatarPath.isEmpty()) {
            account.avatar = avatarPath;
        }
        callback.onResult(null, OK);
    }

    /** Records a reset ticket on the account; with no mail service here it goes to the log. */
    public static synchronized void forgotPassword(String email, AccountManager.ResultCallback callback) {
        Account account = accounts.get(key(email));
        if (account == null) {
            callback.onResult(null, NOT_FOUND);
            return;
        }
        account.resetTicket = UUID.randomUUID().toString();
        Log.i("AccountServer", "password reset for " + account.email + ": ticket " + account.resetTicket + " (no mail service here)");
        callback.onResult(null, OK);
    }

    public interface BindCallback {
        void onResult(boolean bound);
    }

    /** Binds when the token is a live session of that user. */
    public static synchronized void bindWsid(String uid, String token, BindCallback callback) {
        Account account = signedIn(token);
        callback.onResult(account != null && account.uid.equals(uid));
    }

    public static void appInit(String packageName) {
        Log.i("AccountServer", "app-init for " + packageName + " not sent: no account service here");
    }

    public interface UserInfoCallback {
        void onResult(UserInfoBean userInfo, int code);
    }

    public static synchronized void fetchUserInfo(String token, UserInfoCallback callback) {
        Account account = signedIn(token);
        if (account == null) {
            callback.onResult(null, UNAUTHORIZED);
            return;
        }
        long used = 0;
        for (Link link : links.values()) {
            if (link.uid.equals(account.uid) && link.expiresAt > now()) {
                used += link.info.optLong("files_size");
            }
        }
        try {
            JSONObject json = new JSONObject().put("username", account.email).put("nickname", account.nickname)
                    .put("avatar", account.avatar).put("subscriber", 0).put("sub_expires", 0).put("has_tried", false)
                    .put("links", new JSONObject().put("used", used).put("available", LINK_STORAGE_SIZE));
            callback.onResult(read(json, UserInfoBean.class), OK);
        } catch (JSONException e) {
            callback.onResult(null, BAD_REQUEST);
        }
    }

    public static synchronized void loadConfig(String token, AccountManager.ConfigCallback callback) {
        if (signedIn(token) == null) {
            callback.onResult(null, UNAUTHORIZED);
            return;
        }
        try {
            JSONObject json = new JSONObject()
                    .put("PB:LINK_EXPIRE", String.valueOf(LINK_EXPIRE_SECONDS))
                    .put("PB:VIP_LINK_EXPIRE", String.valueOf(4 * LINK_EXPIRE_SECONDS))
                    .put("PB:SINGLE_TRANSFER_NUMBER", "1000")
                    .put("PB:SINGLE_TRANSFER_SIZE", String.valueOf(100L * 1024 * 1024))
                    .put("PB:VIP_SINGLE_TRANSFER_SIZE", String.valueOf(1024L * 1024 * 1024))
                    .put("PB:LINK_STORAGE_SIZE", String.valueOf(LINK_STORAGE_SIZE))
                    .put("PB:VIP_LINK_STORAGE_SIZE", String.valueOf(10 * LINK_STORAGE_SIZE))
                    .put("PB:LINK_DOWNLOAD_LIMIT", String.valueOf(LINK_DOWNLOAD_LIMIT));
            callback.onResult(read(json, ConfigBean.class), OK);
        } catch (JSONException e) {
            callback.onResult(null, BAD_REQUEST);
        }
    }

    /**
     * Called by the transfer stand-in for each share link it makes: a link made with a live
     * session's token joins that user's links. fileList is the transfer's file list JSON;
     * dropTransfer runs when the owner deletes the link.
     */
    public static synchronized void linkCreated(String token, String id, String objectPrefix, String transferLink,
                                                String fileList, String uploadClientName, String filesMark,
                                                Runnable dropTransfer) {
        Account account = signedIn(token);
        if (account == null) {
            return;
        }
        try {
            JSONObject list = fileList == null ? new JSONObject() : new JSONObject(fileList);
            JSONArray files = list.optJSONArray("files") == null ? new JSONArray() : list.getJSONArray("files");
            Link link = new Link();
            link.uid = account.uid;
            link.createdAt = now();
            link.expiresAt = link.createdAt + LINK_EXPIRE_SECONDS;
            link.dropTransfer = dropTransfer;
            link.info = new JSONObject().put("id", id).put("transfer_id", id).put("object_prefix", objectPrefix)
                    .put("transfer_link", transferLink).put("link_name", list.optString("name"))
                    .put("files_count", String.valueOf(files.length())).put("files_size", String.valueOf(list.optLong("total_size")))
                    .put("files_mark", filesMark).put("upload_client", account.uid).put("upload_client_name", uploadClientName)
                    .put("created_at", String.valueOf(link.createdAt)).put("uploaded_time", String.valueOf(link.createdAt))
                    .put("share_count", "0").put("status", "1").put("transfer_status", "1").put("upload_files", files);
            links.put(id, link);
        } catch (JSONException e) {
            Log.w("AccountServer", "link " + id + " not kept: " + e);
        }
    }

    /** The user's live link under that id, null when there is none. */
    private static Link ownLink(Account account, String linkId) {
        Link link = linkId == null ? null : links.get(linkId);
        return link == null || !link.uid.equals(account.uid) || link.expiresAt <= now() ? null : link;
    }

    /** One page (from 1) of the user's live links, newest first. */
    public static synchronized void requestLinkList(String token, int pageIndex, int pageSize,
                                                    AccountManager2.ResponseCallback<List<MyLinkInfo>> callback) {
        Account account = signedIn(token);
        if (account == null || pageIndex < 1 || pageSize < 1) {
            callback.onResponse(null, account == null ? UNAUTHORIZED : BAD_REQUEST);
            return;
        }
        List<JSONObject> own = new ArrayList<>();
        for (Link link : links.values()) {
            if (ownLink(account, link.info.optString("id")) != null) {
                try {
                    own.add(0, new JSONObject(link.info.toString()).put("expire_sec", (int) (link.expiresAt - now()))
                            .put("expire_time", String.valueOf(link.expiresAt)).put("share_count", String.valueOf(link.downloads)));
                } catch (JSONException e) {
                    Log.w("AccountServer", "link not listed: " + e);
                }
            }
        }
        JSONArray page = new JSONArray();
        for (int i = (pageIndex - 1) * pageSize; i < own.size() && i < pageIndex * pageSize; i++) {
            page.put(own.get(i));
        }
        List<MyLinkInfo> list = new Gson().fromJson(page.toString(), new TypeToken<List<MyLinkInfo>>() {}.getType());
        callback.onResponse(list, OK);
    }

    private interface LinkChange {
        int apply(Link link);
    }

    private static void changeLink(String token, String linkId, LinkChange change, AccountManager2.ResponseCallback<Object> callback) {
        Account account = signedIn(token);
        if (account == null) {
            callback.onResponse(null, UNAUTHORIZED);
            return;
        }
        Link link = ownLink(account, linkId);
        callback.onResponse(null, link == null ? NOT_FOUND : change.apply(link));
    }

    public static synchronized void updateLink(String token, String name, String linkId,
                                               AccountManager2.ResponseCallback<Object> callback) {
        changeLink(token, linkId, link -> {
            if (name == null || name.trim().isEmpty()) {
                return BAD_REQUEST;
            }
            try {
                link.info.put("link_name", name.trim());
                return OK;
            } catch (JSONException e) {
                return BAD_REQUEST;
            }
        }, callback);
    }

    public static synchronized void deleteLink(String token, String linkId, AccountManager2.ResponseCallback<Object> callback) {
        changeLink(token, linkId, link -> {
            links.remove(linkId);
            link.dropTransfer.run();
            return OK;
        }, callback);
    }

    /** Counts a download of the link; past the download limit it is refused. */
    public static synchronized void requestLinkDownload(String token, String linkId, AccountManager2.ResponseCallback<Object> callback) {
        changeLink(token, linkId, link -> {
            if (link.downloads >= LINK_DOWNLOAD_LIMIT) {
                return FORBIDDEN;
            }
            link.downloads++;
            return OK;
        }, callback);
    }

    /** Keeps the link for another link lifetime. */
    public static synchronized void extendLink(String token, String linkId, AccountManager2.ResponseCallback<Object> callback) {
        changeLink(token, linkId, link -> {
            link.expiresAt += LINK_EXPIRE_SECONDS;
            return OK;
        }, callback);
    }

    /** The account page's address for a signed-in user, opened with the user's token. */
    public static synchronized void fetchLoginUrl(String token, AccountManager.ResultCallback callback) {
        if (signedIn(token) == null) {
            callback.onResult(null, UNAUTHORIZED);
            return;
        }
        callback.onResult(new DeleteAccountBean(ACCOUNT_PAGE + "?access_token=" + token), PAGE_OK);
    }

    /** A purchase sent for verification is refused. */
    public static void verifyPurchase(String userName, String subscription, boolean acknowledged,
                                      String purchaseJson, AccountManager.VerifyCallback callback) {
        callback.onResult("{\"code\":\"" + UNAUTHORIZED + "\",\"msg\":\"purchase not verified\"}", UNAUTHORIZED);
    }

    public static synchronized void login(String email, String password, AccountManager.LoginCallback callback) {
        Account account = accounts.get(key(email));
        if (account == null || password == null || !account.passwordHash.equals(hash(account.uid, password))) {
            callback.onResult(null, UNAUTHORIZED);
            return;
        }
        callback.onResult(newSession(account), OK);
    }

    /** The client sign-in that comes before a sign-up, without a user: a session with no account. */
    public static synchronized void loginClient(String email, String password, AccountManager.LoginCallback callback) {
        callback.onResult(newSession(null), OK);
    }

    /** Stores a new account; an empty or malformed address, a short password or a known address is refused. */
    public static synchronized void register(String email, String password, String region, String firstname,
                                             String lastname, AccountManager.LoginCallback callback) {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+") || password == null || password.length() < 6) {
            callback.onResult(null, BAD_REQUEST);
            return;
        }
        if (accounts.containsKey(key(email))) {
            callback.onResult(null, ACCOUNT_EXISTS);
            return;
        }
        Account account = newAccount(email, password);
        try {
            callback.onResult(read(new JSONObject().put("uid", account.uid).put("username", account.email), LoginBean.class), OK);
        } catch (JSONException e) {
            callback.onResult(null, BAD_REQUEST);
        }
    }

    /**
     * Signs in with a third-party account, making it on first use; an address whose account was
     * made another way, or with another third-party id, is refused.
     */
    public static synchronized void registerThirdParty(UserRegisterBean bean, AccountManager.LoginCallback callback) {
        if (bean == null || bean.email == null || bean.email.isEmpty() || bean.oauth_id == null || bean.oauth_id.isEmpty()) {
            callback.onResult(null, BAD_REQUEST);
            return;
        }
        Account account = accounts.get(key(bean.email));
        if (account == null) {
            account = newAccount(bean.email, bean.password == null ? "" : bean.password);
            account.oauthId = bean.oauth_id;
        } else if (!bean.oauth_id.equals(account.oauthId)) {
            callback.onResult(null, UNAUTHORIZED);
            return;
        }
        callback.onResult(newSession(account), OK);
    }

    /** The country of this machine's locale, where the service would place the caller. */
    public static void getCountry(AccountManager2.ResponseCallback<CountryBean> callback) {
        Locale locale = Locale.getDefault();
        if (locale.getCountry().isEmpty()) {
            callback.onResponse(null, NOT_FOUND);
            return;
        }
        CountryBean country = new CountryBean();
        country.setCountry_iso_code(locale.getCountry());
        country.setCountry_name(locale.getDisplayCountry(Locale.ENGLISH));
        callback.onResponse(country, OK);
    }
}
