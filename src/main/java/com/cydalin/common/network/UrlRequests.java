package com.cydalin.common.network;

import android.text.TextUtils;

import com.cydalin.common.account.AccountManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Form posts to the transfer service in the signed-in account's name. The service's address is a
 * setting: the "transfer.server" property, when set, takes the place of the address the caller
 * names, so a build can point the app at its own service.
 */
public class UrlRequests {
    public static final String SERVER_SETTING = "transfer.server";
    public static final String DEFAULT_SERVER = "https://transfer-api.example/v1/";

    private final AccountManager accountManager;

    public UrlRequests(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    public String request(Map<String, String> params, String path) {
        return post(params, path, DEFAULT_SERVER);
    }

    /**
     * Posts params to path on the server and gives the answer's body; null when the service can't
     * be reached or answers with an error status.
     */
    public String post(Map<String, String> params, String path, String server) {
        String setting = System.getProperty(SERVER_SETTING);
        if (!TextUtils.isEmpty(setting)) {
            server = setting;
        }
        try {
            StringBuilder form = new StringBuilder();
            appendField(form, "uid", accountManager.getUid());
            appendField(form, "access_token", accountManager.getToken());
            for (Map.Entry<String, String> param : params.entrySet()) {
                appendField(form, param.getKey(), param.getValue());
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() >= 400) {
                connection.disconnect();
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            connection.disconnect();
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void appendField(StringBuilder form, String name, String value) throws Exception {
        if (value == null) {
            return;
        }
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }
}
