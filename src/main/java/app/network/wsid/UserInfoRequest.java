package app.network.wsid;

import android.content.Context;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.module.app.AppModuleApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.account.AccountManager2;
import app.callback.ResultCallback;
import app.net.api.HttpClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asks the server for the signed-in user's info, whose subscriber field tells whether paid
 * features are open. Without a signed-in user, or without an answer, nothing is reported.
 */
public class UserInfoRequest {

    public String getUrl() {
        return "https://api.example/v1/user/info";
    }

    /** Refreshes the account's standing from the server's answer. */
    public void checkUserInfo() {
        Context context = AppModuleApplication.currentApp;
        getUserInfo(ready -> AccountManager2.getInstance(context).setReady(ready));
    }

    public void getUserInfo(ResultCallback<Boolean> callback) {
        Context context = AppModuleApplication.currentApp;
        if (context == null) {
            return;
        }
        String token = AccountManager.getInstance(context).getToken();
        if (token == null || token.isEmpty()) {
            return;
        }
        Request request = new Request.Builder()
                .url(getUrl())
                .header("Authorization", "Bearer " + token)
                .get()
                .build();
        HttpClient.getClient(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(body.string()).optJSONObject("data");
                    if (data != null) {
                        // subscriber is 1 for a user whose subscription is active.
                        callback.onResult(data.optInt("subscriber", 0) == 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
