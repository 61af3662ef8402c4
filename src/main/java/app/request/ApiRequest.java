package app.request;

import android.content.Context;

import com.cydalin.common.module.app.AppModuleApplication;

import java.io.IOException;

import app.net.api.HttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A GET of getPath() on the app's server whose answer is kept for getCacheTime(); the caller runs
 * it off the main thread.
 */
public abstract class ApiRequest<T> {

    /** A second request within this time of the last one is a repeat. */
    public static final long REPEAT_WINDOW = 10_000L;

    public long lastResultTime;
    public long lastRequestTime;

    public abstract class ApiCallback {
        public abstract void onSuccess(String json);

        public abstract void onFailed(int res);
    }

    public Context getContext() {
        return AppModuleApplication.currentApp;
    }

    public String getBaseUrl() {
        return "https://api.example";
    }

    public abstract String getPath();

    public long getCacheTime() {
        return 0;
    }

    public boolean checkRepeat() {
        long now = System.currentTimeMillis();
        if (now - lastRequestTime < REPEAT_WINDOW) {
            return true;
        }
        lastRequestTime = now;
        return false;
    }

    public boolean isCacheValid() {
        return System.currentTimeMillis() - lastResultTime < getCacheTime();
    }

    // Up to four attempts; the failure code is the HTTP status, or -1 when no answer came.
    public void request(ApiCallback callback, int attempt) {
        int code = -1;
        try {
            Request request = new Request.Builder().url(getBaseUrl() + getPath()).get().build();
            try (Response response = HttpClient.getClient(getContext()).newCall(request).execute()) {
                code = response.code();
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    String json = body.string();
                    lastResultTime = System.currentTimeMillis();
                    callback.onSuccess(json);
                    return;
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (attempt < 3) {
            request(callback, attempt + 1);
        } else {
            callback.onFailed(code);
        }
    }
}
