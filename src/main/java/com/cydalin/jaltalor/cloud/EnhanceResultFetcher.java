/*
 * Fetches the finished result of an image-enhancement task by polling a server endpoint built from
 * a base URL, a path and the current task id. fetchResult first makes sure the authenticated
 * session is active, retrying login up to three times with a one-second pause. pollResult then
 * sends asynchronous GET requests until it gets a result string, a final status or the retry
 * limit. The executor service is never given work here: its shutdown state acts as a cancel flag,
 * and once it is shut down the callback is not called at all.
 */
package com.cydalin.jaltalor.cloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.cydalin.common.account2.AuthenticatedClient;
import app.callback.ResultCallback;

import app.net.api.HttpClient;
import app.util.JsonParser2;
import com.cydalin.jaltalor.api.bean.SpResultDataBean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

class EnhanceResultFetcher extends AuthenticatedClient<String> {
    /**
     * The single instance keeps the context passed when it was first created, and contexts passed
     * to later getInstance calls are ignored.
     */
    @SuppressLint("StaticFieldLeak")
    private static EnhanceResultFetcher instance;

    private EnhanceResultFetcher(Context context) {
        super(context);
        this.message = "https://enhance.example";
        this.data = "/v3/pic/fsr/result/";
    }

    /**
     * When the system property named by ImageEnhancer.SERVER_SETTING is set, it replaces the base
     * URL. The task id is read on each call, so every poll targets whichever task is current at
     * that moment.
     */
    protected String buildUrl() {
        return System.getProperty(ImageEnhancer.SERVER_SETTING, this.message) + this.data + ImageEnhancer.INSTANCE.getTaskId();
    }

    public static synchronized EnhanceResultFetcher getInstance(Context context) {
        if (instance == null)
            instance = new EnhanceResultFetcher(context);
        return instance;
    }

    public void fetchResult(ExecutorService service, ResultCallback<String> callback) {
        // Returns without ever calling the callback, as every shutdown check in this class does.
        if (service.isShutdown())
            return;

        // Without a task id the URL would end at the bare path, so the callback gets null at once.
        if (TextUtils.isEmpty(ImageEnhancer.INSTANCE.getTaskId())) {
            callback.onResult(null);
            return;
        }

        awaitReadyThenFetch(service, callback, 0);
    }

    /**
     * iteration counts login attempts: calls 0, 1 and 2 may try, and a fourth call reports null.
     */
    private void awaitReadyThenFetch(ExecutorService service, ResultCallback<String> callback, int iteration) {
        if (iteration > 2) {
            callback.onResult(null);
            return;
        }

        if (isActive())
            pollResult(service, callback, 0);
        else
            login(result -> {
                if (service.isShutdown())
                    return;

                if (loginSuccess)
                    pollResult(service, callback, 0);
                else {
                    // The pause blocks whichever thread delivers the login callback before the
                    // next attempt starts.
                    try {
                        TimeUnit.SECONDS.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    awaitReadyThenFetch(service, callback, iteration + 1);
                }
            });
    }

    /**
     * iteration counts attempts used up by a network failure, an empty, missing or unreadable
     * body, or status 3. When it reaches 3, the callback gets null.
     */
    private void pollResult(ExecutorService service, ResultCallback<String> callback, int iteration) {
        if (service.isShutdown())
            return;

        if (iteration == 3) {
            callback.onResult(null);
            return;
        }

        HttpClient.getClient(context)
                .newCall(new Request.Builder().headers(buildClient()).url(buildUrl()).get().build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (service.isShutdown())
                            return;

                        pollResult(service, callback, iteration + 1);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (service.isShutdown())
                            return;

                        if (response.body() != null) {
                            try {
                                String jsonStr = response.body().string();

                                if (TextUtils.isEmpty(jsonStr)) {
                                    pollResult(service, callback, iteration + 1);
                                    return;
                                }

                                JSONObject jsonObject = new JSONObject(jsonStr);

                                Integer code = getCode(jsonObject);
                                // The HTTP status must be 200 and the body's code must be 0. Any
                                // other combination is final and yields null without a retry.
                                if (response.code() == HttpURLConnection.HTTP_OK && code == 0) {
                                    SpResultDataBean data = parseResultData(jsonObject);
                                    if (TextUtils.isEmpty(data.image_result))
                                        // 状态1、2仍在处理中，按当前次数继续查询
                                        switch (data.status) {
                                            case 1:
                                            case 2:
                                                // The repeat request is sent straight away, with no
                                                // delay between polls.
                                                pollResult(service, callback, iteration);
                                                break;
                                            // Status 3 also retries but uses up an attempt, while
                                            // any status other than 1, 2 or 3 ends polling with
                                            // null.
                                            case 3:
                                                pollResult(service, callback, iteration + 1);
                                                break;
                                            default:
                                                callback.onResult(null);
                                                break;
                                        }
                                    else callback.onResult(data.image_result);
                                } else callback.onResult(null);
                                return;
                            } catch (Throwable e) {
                                e.printStackTrace();
                                pollResult(service, callback, iteration + 1);
                                return;
                            }
                        }

                        // Reached only when the response has no body.
                        pollResult(service, callback, iteration + 1);
                    }

                    // A missing or unparsable data entry gives an empty bean, so it goes through
                    // the status switch instead of counting as a result.
                    private SpResultDataBean parseResultData(JSONObject jsonObject) {
                        SpResultDataBean ret = JsonParser2.fromJson(
                                getJsonString(jsonObject, "data"), SpResultDataBean.class);
                        return ret == null ? new SpResultDataBean() : ret;
                    }
                });
    }

    /**
     * Reads the base method's string for key as a JSON object and returns the first element of its
     * "list" array, so a value of {"list":[{"status":1}]} gives {"status":1}. A missing list or an
     * empty array gives "". Because this overrides the base method, every getJsonString call on
     * this object also unwraps this way.
     */
    @Override
    protected String getJsonString(JSONObject jsonObject, String key) {
        try {
            return new JSONObject(super.getJsonString(jsonObject, key)).getJSONArray("list").getString(0);
        } catch (JSONException ignored) {
            return "";
        }
    }
}
