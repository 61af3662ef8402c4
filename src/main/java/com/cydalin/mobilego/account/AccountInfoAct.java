/*
 * Shows the signed-in user's account screen: nickname, avatar, a profile web page, and buttons to
 * sign out or change the password. onCreate reads the nickname from AccountManager and the avatar
 * from the private file "account_profile_icon" when isLoggedIn is true. Otherwise it calls
 * fetchUserInfo, which stores and parses the user-info JSON and starts AvatarDownloadTask. That
 * task writes the downloaded image into the same file, so later visits can read it. The profile
 * page loads in both branches, and every request goes through the one Volley queue created in
 * onCreate.
 */
package com.cydalin.mobilego.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.protocol.InfoGetBean;
import com.cydalin.mobilego.protocol.ProtocolPreferences;

import app.mobile.core.account.AccountManager;
import lib.shared.core.account.AccountUtils;
import lib.shared.core.net.GuideUtils;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class AccountInfoAct extends BaseActivity {

    public static final String TAG = AccountInfoAct.class.getSimpleName();

    public RequestQueue requestQueue;

    public InfoGetBean userInfo;

    public ImageView avatarView;
    public TextView nickNameView;
    public WebView webContainer;
    public Button signOutButton;
    public Button changePasswordButton;

    public AccountManager accountManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);

        initToolBar(this, R.string.account_my_account);
        // Created before setupClickListeners and fetchUserInfo, both of which add requests to this
        // queue.
        requestQueue = Volley.newRequestQueue(this);

        avatarView = findViewById(R.id.avatar);
        nickNameView = findViewById(R.id.nick_name);
        webContainer = findViewById(R.id.web_container);
        signOutButton = findViewById(R.id.sign_out);
        changePasswordButton = findViewById(R.id.change_password);

        accountManager = AccountManager.getInstance();
        // Called before the isLoggedIn and getNickname queries below.
        accountManager.loadAccount(this);

        setupClickListeners();

        if (accountManager.isLoggedIn(this)) {
            nickNameView.setText(accountManager.getNickname(this));
            try {
                // This is the file AvatarDownloadTask writes; until a download has succeeded it
                // does not exist and the catch shows the default portrait.
                FileInputStream inputStream = openFileInput("account_profile_icon");
                try {
                    Bitmap bm = BitmapFactory.decodeStream(inputStream);
                    avatarView.setImageBitmap(bm);
                } finally {
                    // Runs even if decoding throws, so the file handle is released either way.
                    closeQuietly(inputStream);
                }
            } catch (FileNotFoundException e) {
                avatarView.setImageResource(R.drawable.account_default_head_portrait);
                e.printStackTrace();
            }
        } else {
            String url = GuideUtils.buildUserInfoUrl(this);
            fetchUserInfo(url);
        }
        // Runs after either branch, so the web profile loads whether or not user info had to be
        // fetched.
        loadUserProfile();
    }

    /**
     * Tolerates null and swallows IOException, so a finally block can close several streams
     * without one failure skipping the rest.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void loadUserProfile() {
        String url = GuideUtils.buildUrl(this, "0", "/user_profile");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an external browser.
        webContainer.setWebViewClient(new WebViewClient());
        webContainer.loadUrl(url);
    }

    public final void fetchUserInfo(String url) {
        // Method 0 is Volley's GET.
        StringRequest stringRequest = new StringRequest(0, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Removes the first "social_network":[...], segment before storing and
                        // parsing, matching lazily up to the first "],". For example
                        // {"nickname":"a","social_network":[1,2],"avatar":"u"} becomes
                        // {"nickname":"a","avatar":"u"}.
                        response = response.replaceFirst("\"social_network\":\\[.*?\\],", "");
                        // The stripped JSON, not the raw body, is what gets saved.
                        ProtocolPreferences.setUserInfo(AccountInfoAct.this, response);

                        Gson gson = new Gson();
                        userInfo = gson.fromJson(response, InfoGetBean.class);
                        nickNameView.setText(userInfo.getNickname());

                        String iconUrl = userInfo.getAvatar();
                        // The download and file write run off the main thread; onPostExecute
                        // updates avatarView when it finishes.
                        AvatarDownloadTask downloadTask = new AvatarDownloadTask();
                        downloadTask.execute(iconUrl);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed = null;
                try {
                    parsed = new String(response.data, getParamsEncoding());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }
        };

        requestQueue.add(stringRequest);
    }

    public final void setupClickListeners() {
        signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = GuideUtils.buildLogoutUrl(AccountInfoAct.this);
                StringRequest stringRequest = new StringRequest(0, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The local account is cleared and the screen closed only after
                                // the server answers the logout request successfully.
                                accountManager.logout(AccountInfoAct.this);
                                finish();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

                requestQueue.add(stringRequest);
            }
        });

        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AccountInfoAct.this, ChangePasswordAct.class);
                startActivity(i);
            }
        });
    }

    /**
     * An inner class, so onPostExecute can reach the activity's avatarView.
     */
    public class AvatarDownloadTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(String... params) {
            // Only the first URL passed to execute is used.
            String urlPath = params[0];
            InputStream inputStream = null;
            OutputStream outputStream = null;
            InputStream outStream = null;

            try {
                inputStream = AccountUtils.openStream(urlPath);
                outputStream =
                        getApplicationContext().openFileOutput("account_profile_icon", 0);

                int bytesRead;
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while (-1 != (bytesRead = inputStream.read(buffer))) {
                    outputStream.write(buffer, 0, bytesRead);
                }

                // Closed here so every byte is written before the file is reopened for reading;
                // the second close in finally then has nothing left to do.
                outputStream.close();

                outStream = getApplicationContext().openFileInput("account_profile_icon");
                // Decoding the saved copy rather than the network stream means the image shown is
                // the same one onCreate will read on the next visit.
                Bitmap bm = BitmapFactory.decodeStream(outStream);

                return bm;

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
                closeQuietly(outStream);
            }
            // Reached only after an IOException; onPostExecute then leaves the current image in
            // place.
            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (null != bitmap) {
                avatarView.setImageBitmap(bitmap);
            }
        }
    }
}
