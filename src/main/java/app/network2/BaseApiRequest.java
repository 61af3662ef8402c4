package app.network2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.cydalin.common.module.app.AppModuleApplication;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request to the app's server: subclasses collect params, build the body and the signed url.
 */
public abstract class BaseApiRequest<T> {

    public Map<String, Object> params = new HashMap<>();

    public Context getContext() {
        return AppModuleApplication.currentApp;
    }

    public String getBaseUrl() {
        return "https://api.example";
    }

    public abstract String buildUrl();

    public abstract RequestBody buildRequestBody();

    public abstract String signRequest(String apiKey, String secretKey, Map<String, Object> map);

    public BaseApiRequest<T> putParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Headers buildHeaders() {
        return new Headers.Builder()
                .add("Content-Type", "application/json")
                .build();
    }

    public RequestBody buildJsonBody() {
        return RequestBody.create(new JSONObject(params).toString(), MediaType.parse("application/json; charset=utf-8"));
    }

    @SuppressLint("HardwareIds")
    public String getDeviceSn() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The server's result code: 0 is success; an answer without one gives -1. */
    public Integer getResultCode(JSONObject object) {
        return object.optInt("code", -1);
    }

    public String quote(String text) {
        return JSONObject.quote(text);
    }

    public String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
