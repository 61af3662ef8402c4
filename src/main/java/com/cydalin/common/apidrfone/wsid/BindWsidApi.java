/*
 * Binds the current account's numeric uid and email to the server through an app-init POST, and
 * remembers a successful binding so later checks can skip the network. checkAndBind reads the uid
 * and user, answers from the cached BindWsidBean when its email matches, and otherwise starts
 * bindWithRetry on a worker thread. bindWithRetry sends the request with a signed vc query, and
 * its OkHttp callback either stores the bean, reports OVER, or calls bindWithRetry again with the
 * next attempt number. intWsid and email are set by checkAndBind and read by every attempt.
 */
package com.cydalin.common.apidrfone.wsid;

import android.content.Context;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.apidrfone.BaseApi;
import com.cydalin.common.bean.BindWsidBean;
import com.cydalin.common.network.HttpClientFactory;
import com.cydalin.common.util.CacheUtil;
import com.cydalin.common.util.JsonUtils;
import com.cydalin.common.util.LogUtil;
import com.cydalin.common.util.ThreadUtils;

import callback.DialogCallback;

import config.FlagUtils;
import appcontext.ContextProvider;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class BindWsidApi extends BaseApi {

    /**
     * Cache key shared by the constructor's load, the success path in onResponse and
     * clearBindCache.
     */
    private static final String KEY_SP_BIND_BEAN = "BIND_WSID_BEAN";
    private Integer intWsid;
    private String email;
    /**
     * Loaded once in the constructor; clearBindCache does not reset it in instances already built,
     * while refreshBind can null it to force a request.
     */
    private BindWsidBean spWsidBean;

    /**
     * ERROR means no usable uid, NETWORK that attempts ran out or no context was available, OK
     * that the account is bound (from cache or by code 0), OVER that the server answered 80101.
     */
    public enum Result {
        ERROR, NETWORK, OK, OVER
    }

    public BindWsidApi() {
        spWsidBean = CacheUtil.getInstance(getAppContext()).getObject(KEY_SP_BIND_BEAN, BindWsidBean.class);
    }

    /**
     * getLocalUid returns this when the uid cannot be read, and checkAndBind stops with ERROR on
     * it.
     */
    private final int errorWsid = -1; // uid为-1则异常

    private void startBind(DialogCallback callback) {
        bindWithRetry(callback, 0);
    }

    public void checkAndBind(DialogCallback callback) {
        intWsid = getLocalUid();
        if (intWsid == errorWsid) {
            callback.callback(Result.ERROR);
            return;
        }

        AccountManager accountManager = AccountManager.getInstance(getAppContext());
        email = accountManager.getCurrentUser();

        // 先判断当前的账号是否已经绑定过了 若绑定过则直接返回 不进行app-init请求
        if (spWsidBean != null) {
            String spEmail = spWsidBean.getEmail();
            // Only the email is compared, so a cached record from another account falls through to
            // a new request.
            if (spEmail != null && spEmail.equals(accountManager.getCurrentUser())) {
                callback.callback(Result.OK);
                return;
            }
        }
        // 无绑定记录则起线程去进行绑定
        ThreadUtils.execute(() -> startBind(callback));
    }

    public final void bindWithRetry(DialogCallback callback, int attempt) {
        Context context = getAppContext();
        // attempt counts from 0, so at most three requests (attempts 0, 1, 2) are sent before
        // attempt 3 reports NETWORK.
        if (context == null || attempt > 2) {
            callback.callback(Result.NETWORK);
            return;
        }

        // Added before getInitUrl() runs below, because buildQuery signs mBodyMap as it stands
        // when the URL is built.
        addParam("wsid", intWsid).addParam("email", email);
        OkHttpClient client = HttpClientFactory.getClient(context);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        // 只传这两个参数
        BindWsidBean bean = new BindWsidBean(intWsid, email);
        RequestBody body = RequestBody.create(mediaType, JsonUtils.toJson(bean));
        Request request = new Request.Builder()
                .headers(getHeaders())
                .url(getInitUrl())
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.log(e.getMessage());
                // Transport failures retry with the next attempt number from the OkHttp callback
                // thread.
                retryBind(BindWsidApi.this, callback, attempt + 1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String respBody = response.body().string();
                    LogUtil.debug("login bindWsidEvent response body= " + respBody);
                    JSONObject jsonObject = new JSONObject(respBody);
                    Integer respCode;
                    respCode = parseResultCode(BindWsidApi.this, jsonObject);
                    // A missing or unparsable code counts as a failed attempt.
                    if (respCode == null) {
                        retryBind(BindWsidApi.this, callback, attempt + 1);
                        return;
                    }

                    // The bean is persisted only on code 0, so a later instance for the same email
                    // returns OK without a request.
                    if (respCode == 0) {
                        String json = JsonUtils.toJson(bean);
                        CacheUtil.getInstance(getAppContext()).put(KEY_SP_BIND_BEAN, json);
                        callback.callback(Result.OK);
                    } else if (80101 == respCode) {
                        callback.callback(Result.OVER);
                    } else {
                        retryBind(BindWsidApi.this, callback, attempt + 1);
                    }
                } catch (Throwable t) {
                    retryBind(BindWsidApi.this, callback, attempt + 1);
                }
            }
        });
    }

    /**
     * Static pass-throughs used from inside the anonymous Callback.
     */
    public static void retryBind(BindWsidApi api, DialogCallback callback, int nextAttempt) {
        api.bindWithRetry(callback, nextAttempt);
    }

    public static Integer parseResultCode(BindWsidApi api, JSONObject root) {
        return api.parseCode(root);
    }

    // 刷新绑定
    public void refreshBind(DialogCallback callback) {
        // Only the in-memory copy is dropped; the persisted entry remains until a successful bind
        // overwrites it.
        if (FlagUtils.isForceRebind()) {
            // 强刷一次绑定
            spWsidBean = null;
        }
        checkAndBind(callback);
    }

    /**
     * Writes null under the key; instances already constructed keep the spWsidBean they loaded.
     */
    public static void clearBindCache(Context context) {
        CacheUtil.getInstance(context).put(KEY_SP_BIND_BEAN, null);
    }

    public static void ignoreResult(Result ignored) {
    }

    public void startCheck() {
        // Fire-and-forget check: every result is discarded by ignoreResult.
        checkAndBind(result -> ignoreResult(result));
    }

    @Override
    public Context getAppContext() {
        return ContextProvider.getContext(this);
    }

    public final String signParams(Map<String, ?> paramMap) {
        List<String> keys = new ArrayList<>(paramMap.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (String k : keys) {
            Object v = paramMap.get(k);
            if (v != null) {
                if (v instanceof Integer) {
                    sb.append(quote(k)).append(":").append(URLDecoder.decode(v.toString())).append(",");
                } else {
                    sb.append(quote(k)).append(":").append(quote(URLDecoder.decode(v.toString()))).append(",");
                }
            }
        }
        // 函数尾部会多一个","
        try {
            // With no non-null values there is no comma, so deleteCharAt(-1) throws, is caught,
            // and the body becomes "{}".
            sb.deleteCharAt(sb.lastIndexOf(","));
        } catch (Exception e) {
            e.printStackTrace();
        }

        sb.append("}");
        String appId = "APP_ID_PLACEHOLDER";
        String secretKey = "SECRET_KEY_PLACEHOLDER";
        String encryptStr = String.format("%s;%s;%s", appId, "body:" + sb, secretKey);

        MessageDigest messageDigest = null;

        /*
         * 创建一个提供信息摘要算法的对象，初始化为md5算法对象
         */
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (messageDigest == null) return "";
        byte[] digest = messageDigest.digest(encryptStr.getBytes(StandardCharsets.UTF_8));

        // 32位md5
        return toHex(digest).toLowerCase();
    }

    public String getInitUrl() {
        // Each call recomputes the vc signature from the current mBodyMap.
        return getBaseUrl() + "/sys-v3/app-init" + buildQuery();
    }

    // 取不到uid时返回-1
    public final Integer getLocalUid() {
        int uid = errorWsid;
        try {
            // A missing or non-numeric uid throws here and leaves uid at errorWsid, so the result
            // is never null.
            uid = Integer.valueOf(AccountManager.getInstance(getAppContext()).getKeyUid());
        } catch (Exception e) {
        }
        return uid;
    }

    public final String buildQuery() {
        return "?" + "vc" + "=" + signParams(this.mBodyMap);
    }
}
