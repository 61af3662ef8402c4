/*
 * Polls the progress endpoint for ImageEnhancer's current task id, as a shared singleton, until
 * the server reports the task finished. startPolling checks the executor and the task id and logs
 * in when the session is not active (up to three tries, 1 s apart). pollProgress then waits 3 s
 * before each GET and reads a status from the reply's data object. Status 3 reports SUCCESS, 1 and
 * 2 keep polling without using a retry, 0 and failed requests each use one of three retries, and
 * any other status fails. The task id is read again for every request, so it must stay set until
 * polling ends.
 */
package com.cydalin.jaltalor.cloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cydalin.common.account2.AuthenticatedClient;
import com.cydalin.common.account2.ResultCode;
import app.callback.ResultCallback;

import app.net.api.HttpClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

class ProgressPoller extends AuthenticatedClient<ResultCode> {
    @SuppressLint("StaticFieldLeak")
    private static ProgressPoller sInstance;

    /**
     * Cleared on each start and checked before FAILED is reported after the last retry.
     */
    private boolean resultReceived;

    private ProgressPoller(Context context) {
        super(context);
        message = "https://ai-api.300624.com";
        // The path ends with a slash so getEndpointUrl can append the task id.
        data = "/v3/pic/fsr/progress/";
    }

    protected String getEndpointUrl() {
        return System.getProperty(ImageEnhancer.SERVER_SETTING, message) + data + ImageEnhancer.INSTANCE.getTaskId();
    }

    private void pollProgress(ExecutorService executorService, ResultCallback<ResultCode> onComplete, int retryTimes) {
        // before request
        if (executorService.isShutdown()) {
            return;
        }

        if (retryTimes == 3) {
            if (!resultReceived) {
                onComplete.onResult(ResultCode.FAILED);
            }
            return;
        }


        try {
            // The wait runs on the calling thread, so the first request leaves 3 s after
            // startPolling, and repeated polls block the OkHttp callback thread.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        OkHttpClient client = HttpClient.getClient(context);
        Request.Builder builder = new Request.Builder();
        builder.headers(buildClient());
        builder.url(getEndpointUrl());
        builder.get();

        client.newCall(builder.build()).enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // before callback
                if (executorService.isShutdown()) {
                    return;
                }

                pollProgress(executorService, onComplete, retryTimes + 1);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // before callback
                if (executorService.isShutdown()) {
                    return;
                }

                if (response.body() != null) {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        try {
                            String requestRet = response.body().string();
                            JSONObject jsonObject = new JSONObject(requestRet);
                            // getCode is inherited; its Integer result is unboxed for the
                            // comparison with 0.
                            Integer code = getCode(jsonObject);
                            if (code == 0) {
                                int status = parseStatus(jsonObject);
                                switch (status) {
                                    // parseStatus also returns 0 when status is missing or data is
                                    // not JSON, so those replies use a retry too.
                                    case 0:
                                        pollProgress(executorService, onComplete, retryTimes + 1);
                                        break;
                                    case 3:
                                        onComplete.onResult(ResultCode.SUCCESS);
                                        break;
                                    // States 1 and 2 add another 3 s sleep to the one at the top,
                                    // so such polls run about every 6 s. Because retryTimes is
                                    // unchanged, they continue for as long as the server keeps
                                    // reporting these states.
                                    case 1:
                                    case 2:
                                        Thread.sleep(3000);
                                        pollProgress(executorService, onComplete, retryTimes);
                                        break;
                                    // Any other status, for example 4 or -1, fails at once without
                                    // retrying.
                                    default:
                                        onComplete.onResult(ResultCode.FAILED);
                                }
                            } else {
                                pollProgress(executorService, onComplete, retryTimes + 1);
                            }
                        } catch (Throwable ignored) {
                            pollProgress(executorService, onComplete, retryTimes + 1);
                        }
                    } else {
                        // Closes the unread non-200 reply before polling again.
                        response.close();
                        pollProgress(executorService, onComplete, retryTimes + 1);
                    }
                } else {
                    pollProgress(executorService, onComplete, retryTimes + 1);
                }
            }
        });
    }

    /**
     * The context from the first call is kept; later ones are ignored.
     */
    public static synchronized ProgressPoller getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ProgressPoller(context);
        }
        return sInstance;
    }

    public void startPolling(ExecutorService executorService, ResultCallback<ResultCode> onComplete) {
        // before request
        if (executorService.isShutdown()) {
            return;
        }

        // Without a task id there is nothing to poll, so FAILED_NETWORK is reported without
        // sending a request.
        if (TextUtils.isEmpty(ImageEnhancer.INSTANCE.getTaskId())) {
            onComplete.onResult(ResultCode.FAILED_NETWORK);
            return;
        }

        // Reset before polling so a flag left from an earlier run cannot suppress the final
        // FAILED.
        resultReceived = false;
        pollWithRetry(executorService, onComplete, 0);
    }

    /**
     * Login tries are counted apart from poll retries; a successful login starts pollProgress at
     * retry 0.
     */
    private void pollWithRetry(ExecutorService executorService, ResultCallback<ResultCode> onComplete, int retryTimes) {
        if (retryTimes > 2) {
            onComplete.onResult(ResultCode.FAILED_NETWORK);
            return;
        }

        if (isActive()) {
            pollProgress(executorService, onComplete, 0);
        } else {
            login(loginBean -> {
                // before callback
                if (executorService.isShutdown()) {
                    return;
                }
                if (loginSuccess) {
                    pollProgress(executorService, onComplete, 0);
                } else {
                    try {
                        // Blocks the login callback's thread for one second before trying again.
                        TimeUnit.SECONDS.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    pollWithRetry(executorService, onComplete, retryTimes + 1);
                }
            });
        }
    }

    /**
     * Reads the data field through the inherited getJsonString and returns its status; for
     * example, {"status":2} gives 2. A missing status or bad JSON gives 0.
     */
    private int parseStatus(JSONObject jsonObject) {
        String jsonStr = getJsonString(jsonObject, "data");
        try {
            JSONObject json = new JSONObject(jsonStr);
            return json.has("status") ? json.getInt("status") : 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
