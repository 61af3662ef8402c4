/*
 * Posts an image to the enhance service's batch endpoint and returns the task id from the reply,
 * as a shared singleton. upload turns the file into a base64 PNG data URI inside a JSON body and
 * logs in first when the session is not active (up to three tries, 1 s apart). It then posts with
 * up to three attempts, retrying on network errors, missing bodies, parse errors and empty task
 * ids. Server code 140013 clears the token timestamp and restarts the whole upload once with
 * forceUpload set, so a second 140013 fails. Failures end with onComplete(null), and a shut-down
 * executor ends the chain with no callback.
 */
package com.cydalin.jaltalor.cloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.account2.AuthenticatedClient;
import app.callback.ResultCallback;
import com.cydalin.jaltalor.api.bean.SpCreateBodyBean;

import app.net.api.HttpClient;
import app.util.JsonHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

class ImageUploader extends AuthenticatedClient<String> {

    @SuppressLint("StaticFieldLeak")
    private static ImageUploader sInstance;
    /**
     * Kept so the relogin restart can upload the same path again.
     */
    private volatile String imagePath;
    /**
     * True only during that restart, so a second relogin reply fails instead of restarting again.
     */
    private volatile boolean forceUpload;

    private ImageUploader(Context context) {
        super(context);
        // message and data are inherited fields, used here as the base address and path that
        // getEndpointUrl joins.
        message = "https://ai-api.300624.com";
        data = "/v3/pic/fsr/batch";
    }

    protected String getEndpointUrl() {
        // When the ImageEnhancer.SERVER_SETTING system property is set, it replaces only the base
        // address; the path is kept.
        return System.getProperty(ImageEnhancer.SERVER_SETTING, message) + data;
    }

    /**
     * Returns null for an empty path. A read error leaves an empty payload, so the result is just
     * the prefix.
     */
    private String encodeImageToDataUri(String path) {
        if (TextUtils.isEmpty(path)) return null;
        InputStream inputStream = null;
        String resultStr = "";
        try {
            inputStream = new FileInputStream(path);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            resultStr = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Base64.DEFAULT inserts line breaks, which are removed here so the URI is one line.
        resultStr = "data:image/png;base64," + resultStr.replaceAll("\n", "");
        return resultStr;
    }

    /**
     * The context from the first call is kept; later contexts are ignored.
     */
    public static synchronized ImageUploader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageUploader(context);
        }
        return sInstance;
    }

    public void upload(ExecutorService executorService, ResultCallback<String> onComplete, String srcImagePath, boolean secondTime) {
        this.imagePath = srcImagePath;
        this.forceUpload = secondTime;
        if (TextUtils.isEmpty(srcImagePath)) {
            onComplete.onResult(null);
        } else {
            uploadWithRetry(executorService, onComplete, srcImagePath, 0);
        }
    }

    private void uploadWithRetry(ExecutorService executorService, ResultCallback<String> onComplete, String imagePath, int retryTimes) {
        // retryTimes counts failed logins: 0, 1 and 2 are tried, and the fourth call fails.
        if (retryTimes > 2) {
            onComplete.onResult(null);
            return;
        }

        // isActive and login are inherited. With an active session, the post goes out directly.
        if (isActive()) {
            RequestBody reqBody = buildRequestBody(imagePath);
            if (reqBody == null) {
                onComplete.onResult(null);
            } else {
                // Post attempts are counted separately from login attempts, starting at 0.
                postRequest(executorService, onComplete, reqBody, 0);
            }
        } else {
            login(loginBean -> {
                // before callback
                if (executorService.isShutdown()) {
                    return;
                }
                if (loginSuccess) {
                    RequestBody reqBody = buildRequestBody(imagePath);
                    if (reqBody == null) {
                        onComplete.onResult(null);
                    } else {
                        postRequest(executorService, onComplete, reqBody, 0);
                    }
                } else {
                    try {
                        // Blocks the thread running the login callback for one second before the
                        // next login try.
                        TimeUnit.SECONDS.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    uploadWithRetry(executorService, onComplete, imagePath, retryTimes + 1);
                }
            });
        }
    }

    /**
     * retryTimes counts failed posts: attempts 0, 1 and 2 are sent, and reaching 3 ends with null.
     */
    private void postRequest(ExecutorService executorService, ResultCallback<String> onComplete, RequestBody reqBody, int retryTimes) {
        // before request
        if (executorService.isShutdown()) {
            return;
        }

        if (retryTimes == 3) {
            onComplete.onResult(null);
            return;
        }

        OkHttpClient client = HttpClient.getClient(context);
        Request.Builder builder = new Request.Builder();
        builder.headers(buildClient());
        builder.post(reqBody);
        builder.url(getEndpointUrl());

        // The call runs on OkHttp's threads. The executor is only checked for shutdown and is
        // never given work here.
        client.newCall(builder.build()).enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // before callback
                if (executorService.isShutdown()) {
                    return;
                }

                postRequest(executorService, onComplete, reqBody, retryTimes + 1);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // before callback
                if (executorService.isShutdown()) {
                    return;
                }

                if (response.body() != null) {
                    try {
                        // string() reads and closes the body, so the body is read just once.
                        String requestRet = response.body().string();
                        if (TextUtils.isEmpty(requestRet)) {
                            onComplete.onResult(null);
                            return;
                        }

                        JSONObject jsonObject = new JSONObject(requestRet);
                        int code = getCode(jsonObject);
                        // A non-200 reply with a body fails at once, whereas network errors, a
                        // missing body or bad JSON are retried.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            if (code == 0) {  //cloud api success
                                String taskId = parseTaskId(jsonObject);
                                if (TextUtils.isEmpty(taskId)) {
                                    // Server success without a task id counts as a failed attempt
                                    // and posts again.
                                    postRequest(executorService, onComplete, reqBody, retryTimes + 1);
                                } else {
                                    onComplete.onResult(taskId);
                                }
                            } else if (code == 140013) { // need relogin
                                if (forceUpload) {
                                    onComplete.onResult(null);
                                } else  {
                                    // Clears the stored token timestamp, then restarts from upload
                                    // with forceUpload set and the same callback, so the caller
                                    // still gets one result.
                                    AccountManager.getInstance(context).setTokenTimestamp(0);
                                    upload(executorService, onComplete, imagePath, true);
                                }
                            } else {
                                onComplete.onResult(null);
                            }
                        } else {
                            onComplete.onResult(null);
                        }

                    } catch (Throwable ignored) {
                        // Also catches JSON parse errors from the reply; each uses up one attempt.
                        postRequest(executorService, onComplete, reqBody, retryTimes + 1);
                    }
                } else {
                    postRequest(executorService, onComplete, reqBody, retryTimes + 1);
                }
            }

            // Reads data as JSON text and returns its task_id; for example, data {"task_id":"t1"}
            // gives "t1". A missing field or bad JSON gives "".
            private String parseTaskId(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return "";
                }

                try {
                    String data = jsonObject.getString("data");
                    if (TextUtils.isEmpty(data)) {
                        return "";
                    }

                    JSONObject dataJson = new JSONObject(data);
                    return dataJson.getString("task_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }
        });
    }

    /**
     * Wraps the single data URI in a one-element array for SpCreateBodyBean and posts it as UTF-8
     * JSON. Any exception gives null, which the callers turn into onComplete(null).
     */
    protected RequestBody buildRequestBody(@NonNull String param) {
        RequestBody body = null;
        MediaType contentType = MediaType.parse("application/json;charset=utf-8");
        try {
            String[] data = new String[]{encodeImageToDataUri(param)};
            body = RequestBody.create(contentType, JsonHelper.INSTANCE.toJson2(new SpCreateBodyBean(data, 8)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }
}
