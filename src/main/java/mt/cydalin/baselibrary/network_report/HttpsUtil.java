package mt.cydalin.baselibrary.network_report;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one HTTPS client the app's config and report requests share (connections are pooled).
 */
public class HttpsUtil {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getHttpsOkHttpClient(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
