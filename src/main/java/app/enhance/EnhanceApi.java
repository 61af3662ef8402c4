/*
 * Uploads one image file for processing and delivers the task id that comes back, or null with an
 * error recorded in the shared TaskState. start checks the path and hands off to upload, which
 * logs in first when isReady() is false and allows up to three login attempts with a one-second
 * pause between them. postImage then sends the JSON body and sends it again after failed or
 * unusable replies, up to three sends in all. The singleton's imagePath and retried fields carry
 * data across the restart that code 140013 triggers.
 */
package app.enhance;

import android.content.Context;
import android.text.TextUtils;

import com.cydalin.common.bean.LoginBean;
import com.cydalin.jaltalor.api.bean.SpCreateBodyBean;

import app.account.AccountManager2;
import app.callback.ResultCallback;
import app.net.api.HttpClient;
import app.util.JsonParser2;

import j.b0;
import j.g0;
import j.h0;
import j.i0;
import j.j_2;
import j.k_2;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class EnhanceApi extends EnhanceBaseTask<String> {

    /**
     * Path passed to the last start call; the 140013 branch reads it back to run the whole upload
     * again.
     */
    public volatile String imagePath;
    /**
     * Becomes true after the one forced token refresh, so a second 140013 reply ends with
     * FailedToken instead of restarting again.
     */
    public volatile boolean retried;

    public static EnhanceApi instance;

    public EnhanceApi() {
        endpoint = "https://imaging.example";  //base_url
        authToken = "/v3/pic/fsr/batch";
    }

    /**
     * Creates the shared instance on first use; synchronized so concurrent first calls get the
     * same object.
     */
    public synchronized static EnhanceApi getInstance() {
        if (instance == null)
            instance = new EnhanceApi();
        return instance;
    }

    /**
     * Joins the two string fields set in the constructor into the address the request is sent to.
     */
    public String buildUrl() {
        return this.endpoint + this.authToken;
    }

    /**
     * Encodes the file as a data URI and serializes it inside a SpCreateBodyBean as JSON; returns
     * null if any step throws, which callers report as NullBody.
     */
    public h0 buildRequestBody(String path) {
        b0 mediaType = b0.d("application/json;charset=utf-8");
        String dataUri;
        h0 resultRequestBody = null;
        try {
            dataUri = ImageEncoder.toDataUri(path);
            String[] paramArr = new String[]{dataUri};
            SpCreateBodyBean spCreateBodyBean = new SpCreateBodyBean(paramArr, 8);
            String json = JsonParser2.toJson(spCreateBodyBean);
            resultRequestBody = h0.create(mediaType, json);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultRequestBody;
    }

    public void start(
            final ExecutorService fixService,
            final ResultCallback<String> resultCallback,
            final String path,
            boolean reposted
    ) {
        // Status and errors are written to whichever TaskState EnhanceManager currently holds, not
        // to a per-call object.
        getState().setStatus("Establish");
        this.imagePath = path;
        this.retried = reposted;
        // A null or empty path fails at once with NullImgPath and makes no network call.
        if (TextUtils.isEmpty(path)) {
            getState().setError("NullImgPath");
            resultCallback.onResult(null);
            return;
        }
        upload(fixService, resultCallback, path, 0);
    }

    public final void upload(final ExecutorService fixService,
                             final ResultCallback<String> resultCallback,
                             final String path,
                             int retry) {
        // retry counts failed logins: passes with retry 0, 1 and 2 each try, so the pass with
        // retry 3 gives up with OverRepostToken.
        if (retry > 2) {
            getState().setError("OverRepostToken");
            resultCallback.onResult(null);
            return;
        }
        if (isReady()) {
            h0 requestBody = buildRequestBody(path);
            if (requestBody == null) {
                getState().setError("NullBody");
                resultCallback.onResult(null);
            } else {
                postImage(fixService, resultCallback, requestBody, 0);
            }
        } else {

            // login's callback continues in resumeUpload with the same retry count.
            login((userbean) -> {
                resumeUpload(fixService, path, resultCallback, retry, userbean);
            });

        }
    }

    private void resumeUpload(final ExecutorService fixService, final String path, final ResultCallback<String> resultCallback, int retry, LoginBean loginBean) {
        // Once the executor is shut down the chain stops without calling resultCallback.
        if (fixService.isShutdown()) return;

        if (this.loginSuccess) {
            h0 requestBody = buildRequestBody(path);
            if (requestBody == null) {
                getState().setError("NullBody");
                resultCallback.onResult(null);
            } else {
                postImage(fixService, resultCallback, requestBody, 0);
            }
        } else {
            try {
                TimeUnit.SECONDS.sleep(1);//Pause if fails and submit again
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Re-enters upload with retry + 1, so the limit check there bounds how many logins are
            // tried.
            upload(fixService, resultCallback, path, retry + 1);
        }
    }

    public final void postImage(
            final ExecutorService fixService,
            final ResultCallback<String> resultCallback, h0 requestBody,
            int time
    ) {
        Context context = getContext();
        // Without a context or after shutdown nothing is sent and resultCallback is never called.
        if (context == null || fixService.isShutdown()) return;

        // time counts sends: 0, 1 and 2 are sent, the entry with time 3 reports OverRepost. Every
        // retry path below passes time + 1 with the same body object.
        if (time == 3) {
            getState().setError("OverRepost");
            resultCallback.onResult(null);
            return;
        }

        g0 request = new g0.a().h(getHeaders())
                .j(requestBody).m(buildUrl()).b();

        HttpClient client = null;
        client.getClient(context).a(request).k0(new k_2() {
            @Override
            public void a(j_2 call, IOException e) {
                if (fixService.isShutdown()) return;
                // Counts this as one more attempt and sends the same body again.
                postImage(fixService, resultCallback, requestBody, time + 1);
            }

            @Override
            public void b(j_2 call, i0 response) {
                if (fixService.isShutdown()) return;

                try {
                    // A null d() is treated like a failed attempt and the body is sent again.
                    if (response.d() != null) {
                        String result = response.d().string();
                        if (TextUtils.isEmpty(result)) {
                            getState().setError("NullResponse");
                            resultCallback.onResult(null);
                        } else {
                            JSONObject jsonObject = new JSONObject(result);
                            // The code is read from the body before u() is checked, so a non-200
                            // reply still reports the body's code as FailedCode detail.
                            int code = getCode(jsonObject);

                            if (response.u() != 200) {
                                getState().setErrorWithDetail("FailedCode", code + "");
                                resultCallback.onResult(null);
                                return;
                            }

                            // Code 0 with an empty task id counts as a failed attempt and
                            // re-posts; with an id, the id is the result and the error field reads
                            // Success.
                            if (code == 0) {
                                String taskId = extractTaskId(jsonObject);
                                if (TextUtils.isEmpty(taskId)) {
                                    postImage(fixService, resultCallback, requestBody, time + 1);
                                } else {
                                    getState().setError("Success");
                                    resultCallback.onResult(taskId);
                                }
                            } else if (code == 140013) {
                                if (retried) {
                                    //Even with a new check token already
                                    getState().setError("FailedToken");
                                    resultCallback.onResult(null);
                                } else {
                                    //Force a token refresh and repost once
                                    AccountManager2.getInstance(getContext()).setTokenTime(0);
                                    // start sets retried to true and goes through upload again, so
                                    // a further 140013 reply ends at FailedToken.
                                    start(fixService, resultCallback, imagePath, true);

                                }
                            } else {
                                getState().setErrorWithDetail("FailedCode", code + "");
                                resultCallback.onResult(null);
                            }
                        }
                    } else {
                        postImage(fixService, resultCallback, requestBody, time + 1);
                    }
                } catch (Throwable e) {
                    // Any exception while reading or parsing the reply, JSON errors included,
                    // counts as a failed attempt.
                    postImage(fixService, resultCallback, requestBody, time + 1);
                }
            }

            // Returns an empty string for a null object, a missing or empty data field or a
            // missing task_id; the text of data is parsed again as its own JSON object.
            public final String extractTaskId(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return "";
                }
                JSONObject data = null;
                String dataString = "";
                try {
                    dataString = jsonObject.getString("data");
                    if(TextUtils.isEmpty(dataString)){
                        return "";
                    }
                    data = new JSONObject(dataString);
                    return data.getString("task_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }
        });
    }


}
