/*
 * Polls a remote progress endpoint for the task named by the EnhanceManager token and reports one
 * LoadStatus to the callback. start checks the token and resets repostFlag. poll makes sure the
 * inherited task state is ready, logging in up to three times with a one-second pause after each
 * failure. requestProgress then sends requests built from endpoint, path and token, and calls
 * itself again from inside each response callback. The ExecutorService is only checked for
 * shutdown: once it is shut down, each step returns without calling back.
 */
package app.enhance;

import android.content.Context;
import android.text.TextUtils;

import app.base.LoadStatus;
import app.callback.ResultCallback;
import app.net.api.HttpClient;

import j.g0;
import j.i0;
import j.j_2;
import j.k_2;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 失败原因: 无效的id(重试0次), 达到极限重试次数(重试3次), 网络不稳定(重试3次)
 */

public class ProgressPoller extends EnhanceBaseTask<LoadStatus> {

    /**
     * Lazily created singleton, so every caller of getInstance shares the endpoint, path and
     * repostFlag set on it.
     */
    public static ProgressPoller instance;

    /**
     * Read by requestProgress when its attempts run out: FAILED is delivered only while this is
     * false. start sets it to false before each run.
     */
    public boolean repostFlag;

    /**
     * Fixes the URL parts that buildUrl joins with the token.
     */
    public ProgressPoller() {
        endpoint = "https://enhance.example";
        path = "/v3/pic/fsr/progress/";
    }

    /**
     * Synchronized so two threads racing on first use cannot create two instances.
     */
    public synchronized static ProgressPoller getInstance() {
        if (instance == null) {
            instance = new ProgressPoller();
        }
        return instance;
    }

    /**
     * Reads "data" through the inherited optString, parses it as its own JSON object and returns
     * its "status" integer. A missing key, unparsable data or a status that cannot be read as an
     * integer all give 0, which requestProgress treats as a counted retry. For example, data of
     * {"status":3} yields 3 and ends in SUCCESS.
     */
    public final int parseStatus(JSONObject json) {
        String data = optString(json, "data");
        try {
            JSONObject dataJson = new JSONObject(data);
            if (dataJson.has("status")) {
                return dataJson.getInt("status");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The token follows path's trailing slash directly, giving ".../progress/" plus the token.
     */
    public String buildUrl() {
        return endpoint + path + EnhanceManager.INSTANCE.getToken();
    }

    /**
     * If the executor is already shut down, nothing is reported at all. An empty or null token
     * fails at once with FAILED_NETWORK, and no request is sent.
     */
    public void start(ExecutorService executor, ResultCallback<LoadStatus> callback) {
        getLogger().d("Process");
        if (executor.isShutdown()) {
            return;
        }
        if (TextUtils.isEmpty(EnhanceManager.INSTANCE.getToken())) {
            getLogger().e("NullTaskId");
            callback.onResult(LoadStatus.FAILED_NETWORK);
            return;
        }
        // Cleared here so a value left by an earlier run cannot suppress this run's final FAILED.
        repostFlag = false;
        poll(executor, callback, 0);
    }

    /**
     * count numbers login rounds. Calls with 0, 1 and 2 may try a login, and the call with 3
     * reports FAILED_NETWORK, so at most three logins are made. Once ready, requestProgress always
     * starts its own counter at 0.
     */
    public final void poll(ExecutorService executor, ResultCallback<LoadStatus> callback, int count) {
        if (count > 2) {
            getLogger().e("OverRepostToken");
            callback.onResult(LoadStatus.FAILED_NETWORK);
            return;
        }
        if (isReady()) {
            requestProgress(executor, callback, 0);
            return;
        }
        // The lambda argument is not used; the outcome is read from the inherited loginSuccess
        // field after login completes.
        login(bean -> {
            if (executor.isShutdown()) {
                return;
            }
            if (loginSuccess) {
                requestProgress(executor, callback, 0);
            } else {
                try {
                    // This sleep blocks whichever thread runs the login callback before the next
                    // round.
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                poll(executor, callback, count + 1);
            }
        });
    }


    /**
     * Each call sleeps three seconds, sends one request and, from the response callback, either
     * finishes or calls itself again. count holds counted failures: requests go out at 0, 1 and 2,
     * and the call at 3 stops. A null context or a shut-down executor ends the chain silently,
     * with no callback.
     */
    public final void requestProgress(ExecutorService executor, ResultCallback<LoadStatus> callback, int count) {
        Context context = getContext();
        if (context == null || executor.isShutdown()) {
            return;
        }
        // After three counted failures the run ends. Nothing is reported when repostFlag is true.
        if (count == 3) {
            if (!repostFlag) {
                getLogger().e("OverRepost");
                callback.onResult(LoadStatus.FAILED);
            }
            return;
        }
        try {
            Thread.sleep(3000); // 每次请求前等待三秒
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        j_2 call = HttpClient.getClient(context).a(new g0.a()
                .h(getHeaders())
                .m(buildUrl())
                .e()
                .b());
        call.k0(new k_2() {
            @Override
            public void a(j_2 call, IOException e) {
                // The callback that receives an IOException spends one attempt and retries, unless
                // the executor was shut down in the meantime.
                if (executor.isShutdown()) {
                    return;
                }
                requestProgress(executor, callback, count + 1);
            }

            @Override
            public void b(j_2 call, i0 response) {
                if (executor.isShutdown()) {
                    // On shutdown the body is closed before returning, because nothing will read
                    // it afterwards.
                    if (response.d() != null) {
                        response.d().close();
                    }
                    return;
                }
                // Only a non-null d() together with a u() value of 200 is parsed. Anything else
                // falls through to the close-and-retry at the end.
                if (response.d() != null) {
                    if (response.u() == 200) {
                        try {
                            String jsonStr = response.d().string();
                            JSONObject json = new JSONObject(jsonStr);
                            // getCode returns an Integer. A null would throw on unboxing in the
                            // comparison, and the catch below turns that into a counted retry. A
                            // non-zero code also falls through to that retry.
                            Integer code = getCode(json);
                            if (code == 0) {
                                int status = parseStatus(json);
                                // Status 0, including parseStatus's fallback, costs one attempt.
                                // Three such responses, at counts 0, 1 and 2, lead to the stop at
                                // count 3.
                                if (status == 0) {
                                    requestProgress(executor, callback, count + 1);
                                    return;
                                }
                                // Together with the sleep at the top of requestProgress, each such
                                // round waits six seconds. These statuses can continue for as long
                                // as the server reports them.
                                if (status == 1 || status == 2) {
                                    Thread.sleep(3000); // 3秒后重新获取结果, 不累计次数
                                    requestProgress(executor, callback, count);
                                    return;
                                }
                                if (status == 3) { // 成功
                                    getLogger().e("Success");
                                    callback.onResult(LoadStatus.SUCCESS);
                                } else {
                                    getLogger().f("FailedCode", status + "");
                                    callback.onResult(LoadStatus.FAILED);
                                }
                                return;
                            }
                        } catch (Throwable e) {
                            // 解析失败时重试
                        }
                    }
                }
                // Reached for a non-200 u(), a null d(), a non-zero code or any exception while
                // parsing. The body is closed before the counted retry.
                if (response.d() != null) {
                    response.d().close();
                }
                requestProgress(executor, callback, count + 1);
            }
        });
    }

}
