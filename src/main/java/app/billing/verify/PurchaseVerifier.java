/*
 * Sends a stored Google Play purchase to a subscription endpoint for server verification, and
 * clears the stored copy once the server accepts it. The constructor loads the purchase saved
 * through SpHelper. verifyIfDue throttles calls and runs sendVerification on ThreadPools.
 * sendVerification builds the body from the purchase, signs the collected params into the URL
 * query and posts the request asynchronously with OkHttp. Result code 0, or HTTP 400 with code
 * 10107, records the purchase through PurchaseOrderRecorder and deletes the saved copy. Network
 * failures, a missing body, and a rejected or unparseable 200 response retry with the next attempt
 * number.
 */
package app.billing.verify;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import app.purchase.order.PurchaseOrderRecorder;
import app.net.api.HttpClient;
import app.network2.BaseApiRequest;
import app.util.SpHelper;
import app.util.ThreadPools;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PurchaseVerifier extends BaseApiRequest<Purchase> {
    /**
     * volatile, so a time written by one thread is visible to verifyIfDue on another. It starts at
     * 0, so the first call passes the throttle.
     */
    public volatile long lastCheckTime;
    public Purchase purchase;

    public PurchaseVerifier() {
        purchase = SpHelper.getInstance(getContext()).getPurchase(Purchase.class);
        // A saved purchase with empty original JSON can never become a request body, so it is
        // deleted and purchase stays null. verifyIfDue then does nothing.
        if (purchase != null && TextUtils.isEmpty(purchase.getOriginalJson())) {
            SpHelper.getInstance(getContext()).putPurchase(null);
            purchase = null;
        }
    }

    /**
     * Static forwarders used by the anonymous Callback with PurchaseVerifier.this; each one only
     * calls the matching instance member.
     */
    public static void retryVerification(PurchaseVerifier verifier, int attempt) {
        verifier.sendVerification(attempt);
    }

    public static Integer parseResponseCode(PurchaseVerifier verifier, JSONObject object) {
        return verifier.getResultCode(object);
    }

    public static Purchase getPurchase(PurchaseVerifier verifier) {
        return verifier.purchase;
    }

    public static Integer parseErrorCode(PurchaseVerifier verifier, JSONObject object) {
        return verifier.getResultCode(object);
    }

    private void startVerification() {
        sendVerification(0);
    }

    public void verifyIfDue() {
        if (purchase == null) {
            return;
        }

        long now = System.currentTimeMillis();
        // Calls less than 3000 ms apart are dropped. For example, if a check passes at 10000, a
        // call at 12000 returns here and a call at 13000 goes ahead.
        if (now - lastCheckTime < 3000) {
            return;
        }

        lastCheckTime = now;

        ThreadPools.execute(this::startVerification);
    }

    // Posts the stored purchase to the server; failures are retried until the attempt count passes 3.
    public final void sendVerification(final int attempt) {
        Context context = getContext();
        // attempt starts at 0, so the first post plus retries 1, 2 and 3 make at most four
        // requests, and attempt 4 stops here.
        if (attempt > 3 || context == null) {
            return;
        }

        OkHttpClient mOkHttpClient = HttpClient.getClient(context);
        // Built before buildUrl below because the signature in the query covers the params this
        // call fills in. A null body ends the chain without any retry.
        RequestBody multipartBody = buildRequestBody();
        if (multipartBody == null) {
            return;
        }
        mOkHttpClient.newCall(new Request.Builder().headers(buildHeaders()).url(buildUrl()).post(multipartBody).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                retryVerification(PurchaseVerifier.this, attempt + 1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() != null) {
                    String body = null;
                    try {
                        // If reading the body fails, body stays null and the callback returns
                        // without a retry.
                        body = response.body().string();
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }

                    if (body == null) {
                        return;
                    }

                    if (response.code() == 200) {
                        try {
                            JSONObject resp = new JSONObject(body);
                            int code = parseResponseCode(PurchaseVerifier.this, resp);
                            // Only code 0 counts as verified. Clearing the saved purchase after
                            // recording it means a later constructor finds nothing to send.
                            if (code == 0) {
                                PurchaseOrderRecorder.INSTANCE.recordPurchase(getPurchase(PurchaseVerifier.this));
                                SpHelper.getInstance(getContext()).putPurchase(null);
                            } else {
                                retryVerification(PurchaseVerifier.this, attempt + 1);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            retryVerification(PurchaseVerifier.this, attempt + 1);
                        }
                    } else if (response.code() == 400) {
                        try {
                            JSONObject resp = new JSONObject(body);
                            int code = parseErrorCode(PurchaseVerifier.this, resp);
                            // Under HTTP 400, only code 10107 is handled like success. Other
                            // codes, a JSON error, and status codes other than 200 and 400 end
                            // here without a retry.
                            if (code == 10107) {
                                PurchaseOrderRecorder.INSTANCE.recordPurchase(getPurchase(PurchaseVerifier.this));
                                SpHelper.getInstance(getContext()).putPurchase(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    retryVerification(PurchaseVerifier.this, attempt + 1);
                }
            }
        });
    }

    /**
     * Replaces only the in-memory purchase and returns this for chaining; the copy in SpHelper is
     * not changed.
     */
    public PurchaseVerifier setPurchase(Purchase purchase) {
        this.purchase = purchase;
        return this;
    }

    // MD5 of apiKey + the non-null params sorted by key + secretKey, as a lowercase hex string.
    @Override
    public String signRequest(String apiKey, String secretKey, Map<String, Object> map) {
        // Sorting keys makes the signed text independent of map order. For the params from
        // buildRequestBody, the order is appsflyer_id, platform, purchase_data, uid.
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);

        StringBuilder result = new StringBuilder();

        result.append("{");


        for (String key : keys) {
            // A null value drops its key as well, so it is absent from the signed text.
            if (map.get(key) != null) {
                result.append(quote(key));
                result.append(":");
                Object o = map.get(key);
                Objects.requireNonNull(o);
                // Each value is converted with toString and URL-decoded before being quoted, so
                // platform 1 is signed as the text 1.
                result.append(quote(URLDecoder.decode(o.toString())));
                result.append(",");
            }
        }

        // Removes the comma after the last pair before the closing brace is added.
        int index = result.lastIndexOf(",");
        result.deleteCharAt(index);

        result.append("}");


        String input = String.format("%s%s%s", apiKey, result.toString(), secretKey);

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If MD5 cannot be obtained, the signature is empty and the query carries vc with no
        // value.
        if (md5 == null) {
            return "";
        }
        byte[] digestBytes = md5.digest(input.getBytes(StandardCharsets.UTF_8));

        return toHex(digestBytes).toLowerCase();
    }

    @Override
    public String buildUrl() {
        // Relies on params already being filled, because buildQueryString signs them. With no
        // params, no query is appended.
        return getBaseUrl() + "/v1/subscription/purchase" + buildQueryString();
    }

    public final JSONObject purchaseToJson(Purchase purchase) {
        JSONObject object = new JSONObject();
        // Returns null when there is no purchase, when the original JSON is empty or not JSON, or when any of
        // the five fields is missing or of the wrong type; getString and getLong throw
        // JSONException in those cases.
        if (purchase == null) return null;
        if (TextUtils.isEmpty(purchase.getOriginalJson())) return null;
        try {
            JSONObject jsb = new JSONObject(purchase.getOriginalJson());
            String orderId = jsb.getString("orderId");
            String productId = jsb.getString("productId");
            String packageName = jsb.getString("packageName");
            long purchaseTime = jsb.getLong("purchaseTime");
            String purchaseToken = jsb.getString("purchaseToken");
            object.put("orderId", orderId);
            object.put("productId", productId);
            object.put("packageName", packageName);
            object.put("purchaseTime", purchaseTime);
            object.put("purchaseToken", purchaseToken);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public RequestBody buildRequestBody() {
        // Without a saved appsFlyerId no body is built, so sendVerification stops without posting
        // or retrying.
        String aid = (String) SpHelper.readObject2("appsFlyerId");
        if (TextUtils.isEmpty(aid)) {
            return null;
        }

        JSONObject joPurchase = purchaseToJson(purchase);
        if (joPurchase == null) {
            return null;
        }

        putParam("purchase_data", joPurchase)
                .putParam("platform", 1)
                .putParam("uid", getDeviceSn())
                .putParam("appsflyer_id", aid);

        return buildJsonBody();
    }

    public final String buildQueryString() {
        // Null or empty params produce no query, and so no vc signature.
        if (params == null || params.size() == 0) {
            return "";
        }

        String vc = signRequest("YOUR_API_KEY", "YOUR_SECRET_KEY", params);
        return "?vc=" + vc;
    }

}
