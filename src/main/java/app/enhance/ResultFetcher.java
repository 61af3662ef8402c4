/*
 * Fetches the finished result for the task named by the EnhanceManager token and hands the
 * callback one string, or null on failure. start checks the token, and poll logs in up to three
 * times with one-second pauses. requestResult sends requests built from endpoint, path and token,
 * and retries from inside each response callback. The overridden optString narrows "data" to the
 * first element of its "list" array, which parseResult maps onto SpResultDataBean. The
 * ExecutorService is only checked for shutdown, and a shut-down executor stops the chain without a
 * callback.
 */
package app.enhance;

import android.content.Context;
import android.text.TextUtils;

import app.callback.ResultCallback;
import app.net.api.HttpClient;
import app.util.JsonParser2;

import com.cydalin.jaltalor.api.bean.SpResultDataBean;

import j.g0;
import j.i0;
import j.j_2;
import j.k_2;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 失败原因: 无效的id(重试0次), 达到极限重试次数(重试3次), 网络不稳定(重试3次)
 */

public class ResultFetcher extends EnhanceBaseTask<String> {

    /**
     * Lazily created singleton shared by every caller of getInstance.
     */
    public static ResultFetcher instance;

    /**
     * Sets the URL parts that buildUrl joins with the token.
     */
    public ResultFetcher() {
        endpoint = "https://enhance.example";
        path = "/v3/pic/fsr/result/";
    }

    /**
     * Synchronized so concurrent first calls get the same instance.
     */
    public synchronized static ResultFetcher getInstance() {
        if (instance == null) {
            instance = new ResultFetcher();
        }
        return instance;
    }

    /**
     * Overrides the lookup for every key on this object, including calls made from base-class
     * code. The base value is parsed as a JSON object, and element 0 of its "list" array is
     * returned as a string. Any JSONException, such as a missing list, an empty array or a value
     * that is not an object, gives "". Example: {"list":["a","b"]} yields "a".
     */
    @Override
    public String optString(JSONObject json, String key) {
        String value = super.optString(json, key);
        try {
            JSONObject dataJson = new JSONObject(value);
            JSONArray array = dataJson.getJSONArray("list");
            return array.getString(0);
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * The token follows path's trailing slash directly.
     */
    public String buildUrl() {
        return endpoint + path + EnhanceManager.INSTANCE.getToken();
    }

    /**
     * A shut-down executor returns without any callback. An empty token delivers null at once, and
     * no request is sent.
     */
    public void start(ExecutorService executor, ResultCallback<String> callback) {
        getLogger().d("Retrieve");
        if (executor.isShutdown()) {
            return;
        }
        if (TextUtils.isEmpty(EnhanceManager.INSTANCE.getToken())) {
            getLogger().e("NullTaskId");
            callback.onResult(null);
            return;
        }
        poll(executor, callback, 0);
    }

    /**
     * count numbers login rounds. Rounds 0, 1 and 2 may call login, and round 3 reports null, so
     * at most three logins are made, with one-second sleeps after failures. When isReady holds, no
     * login is made.
     */
    public final void poll(ExecutorService executor, ResultCallback<String> callback, int count) {
        if (count > 2) {
            getLogger().e("OverRepostToken");
            callback.onResult(null);
            return;
        }
        if (isReady()) {
            requestResult(executor, callback, 0);
            return;
        }
        // The lambda argument is ignored; success is read from the inherited loginSuccess field.
        login(bean -> {
            if (executor.isShutdown()) {
                return;
            }
            if (loginSuccess) {
                requestResult(executor, callback, 0);
            } else {
                try {
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                poll(executor, callback, count + 1);
            }
        });
    }

    /**
     * Sends one request per call and, from the response callback, either delivers the result or
     * calls itself again. count holds counted failures: requests go out at 0, 1 and 2, and the
     * call at 3 reports null. There is no sleep here, so retries follow one another as soon as
     * responses arrive. A null context ends the chain silently.
     */
    public final void requestResult(ExecutorService executor, ResultCallback<String> callback, int count) {
        Context context = getContext();
        if (context == null || executor.isShutdown()) {
            return;
        }
        if (count == 3) {
            getLogger().e("OverRepost");
            callback.onResult(null);
            return;
        }
        j_2 call = HttpClient.getClient(context).a(new g0.a()
                .h(getHeaders())
                .m(buildUrl())
                .e()
                .b());
        call.k0(new k_2() {
            @Override
            public void a(j_2 call, IOException e) {
                // The callback that receives an IOException spends one attempt, unless shutdown
                // has happened.
                if (executor.isShutdown()) {
                    return;
                }
                requestResult(executor, callback, count + 1);
            }

            @Override
            public void b(j_2 call, i0 response) {
                if (executor.isShutdown()) {
                    return;
                }
                // A null d() skips parsing and reaches the counted retry at the end.
                if (response.d() != null) {
                    try {
                        String jsonStr = response.d().string();
                        // An empty body string counts as a failed attempt rather than an error.
                        if (TextUtils.isEmpty(jsonStr)) {
                            requestResult(executor, callback, count + 1);
                            return;
                        }
                        JSONObject json = new JSONObject(jsonStr);
                        // A null code would throw on unboxing at the comparison below. The catch
                        // then prints it, and the request is retried with count + 1.
                        Integer code = getCode(json);
                        int statusCode = response.u();
                        // Both a u() value of 200 and code 0 are needed. Any other pair is logged
                        // and ends the run with null at once, without the retry a parse failure
                        // gets.
                        if (statusCode == 200 && code == 0) {
                            SpResultDataBean dataBean = parseResult(json);
                            // A non-empty image_result is delivered whatever the status, so the
                            // status only matters when no image came back.
                            if (TextUtils.isEmpty(dataBean.image_result)) {
                                // These statuses re-request immediately without sleeping, and they
                                // keep doing so for as long as the server returns them.
                                if (dataBean.status == 1 || dataBean.status == 2) {
                                    requestResult(executor, callback, count); // 不累计错误次数
                                } else if (dataBean.status == 3) {
                                    requestResult(executor, callback, count + 1);
                                } else {
                                    // Every other status, including 0 and 4, is final and delivers
                                    // null. Status 4 additionally logs "Process" before the code
                                    // and reason.
                                    if (dataBean.status == 4) {
                                        getLogger().d("Process");
                                    }
                                    getLogger().f("FailedCode", dataBean.status + " " + dataBean.reason);
                                    callback.onResult(null);
                                }
                            } else {
                                getLogger().e("Success");
                                callback.onResult(dataBean.image_result);
                            }
                            return;
                        }
                        getLogger().f("FailedCode", statusCode + " " + code);
                        callback.onResult(null);
                        return;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // Reached when d() is null or parsing threw; one attempt is used up.
                requestResult(executor, callback, count + 1);
            }

            // Goes through the overridden optString, so data is the first list element rather than
            // the whole "data" value. A null from JsonParser2 is replaced by a new empty bean, so
            // the caller never gets null and branches on that bean's default fields instead.
            public final SpResultDataBean parseResult(JSONObject json) {
                String data = optString(json, "data");
                SpResultDataBean dataBean = JsonParser2.fromJson(data, SpResultDataBean.class);
                if (dataBean == null) {
                    dataBean = new SpResultDataBean();
                }
                return dataBean;
            }
        });
    }

}
