/*
 * Completes a Twitter sign-in, or checks an existing one, on a background task and then steers the
 * host activity. initControl hands TwitterGetAccessTokenTask either an OAuth verifier taken from a
 * callback URI or an empty string. A verifier is exchanged for an access token that is saved in
 * default shared preferences. An empty string makes the task reuse the saved token instead.
 * onPostExecute decides what to do from the host activity's simple class name.
 */
package com.cydalin.mobilego.share;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.oauth.OauthConfig;
import com.oauth.TwitterManager;
import com.norrevik.core.util.StringUtil;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.process.share.ShareState;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterHelper {

    public static TwitterHelper twitterHelper;

    public TwitterHelper(Activity activity) {
        mActivity = activity;
    }

    Activity mActivity;

    public void initControl(Uri uri) {
        // Only a URI starting with the callback URL carries a verifier. A null or any other URI
        // takes the saved-token path.
        if (uri != null && uri.toString().startsWith(OauthConfig.CALLBACK_URL)) {
            String oauthVerifier = uri.getQueryParameter(OauthConfig.OAUTH_VERIFIER_PARAM);
            new TwitterGetAccessTokenTask().execute(oauthVerifier);
        } else {
            new TwitterGetAccessTokenTask().execute("");
        }
    }

    class TwitterGetAccessTokenTask extends AsyncTask<String, String, String> {
        private boolean mVerifierFailed;

        @Override
        protected String doInBackground(String... params) {
            Twitter twitter = TwitterManager.getInstance().getTwitter();
            RequestToken requestToken = TwitterManager.getInstance().getRequestToken();

            // On the verifier path, the request token held by TwitterManager is exchanged for an
            // access token. That token is committed before the user lookup, so it stays saved even
            // if showUser throws.
            if (!StringUtil.isNullOrWhitespace(params[0])) {
                try {
                    AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, params[0]);
                    SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(mActivity).edit();
                    e.putString(OauthConfig.PREF_ACCESS_TOKEN, accessToken.getToken());
                    e.putString(OauthConfig.PREF_ACCESS_TOKEN_SECRET, accessToken.getTokenSecret());
                    e.putBoolean(OauthConfig.PREF_LOGGED_IN, true);
                    e.commit();
                    User user = twitter.showUser(accessToken.getUserId());

                    return user.getName();
                } catch (TwitterException e) {
                    e.printStackTrace();
                    // Only verifier failures are flagged here. A failing saved-token check returns
                    // null without a toast.
                    mVerifierFailed = true;
                }
            } else {
                // Missing preferences default to empty strings. The token is installed on the
                // manager before the lookup.
                SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(mActivity);
                String token = p.getString(OauthConfig.PREF_ACCESS_TOKEN, "");
                String secret = p.getString(OauthConfig.PREF_ACCESS_TOKEN_SECRET, "");

                AccessToken accessToken = new AccessToken(token, secret);
                try {
                    TwitterManager.getInstance().setAccessToken(accessToken);
                    twitter = TwitterManager.getInstance().getTwitter();
                    User user = twitter.showUser(accessToken.getUserId());
                    return user.getName();
                } catch (TwitterException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String userName) {
            Log.i("llc", "userName==" + userName);
            if (mVerifierFailed) {
                Toast.makeText(mActivity, R.string.account_social_unavailable, Toast.LENGTH_LONG).show();
            }
            // A null name runs neither branch, and any other host class name does nothing. Class
            // names are compared ignoring case, and the share content is forwarded only when it is
            // set.
            String activityName = mActivity.getClass().getSimpleName();

            // 登录成功，跳转到TwitterActivity
            if (userName != null && activityName.equalsIgnoreCase("TwitterOauthActivity")) {
                Intent intent = new Intent(mActivity, TwitterActivity.class);
                if (ShareState.shareContent != null) {
                    intent.putExtra(TwitterActivity.SHARE_CONTETN, ShareState.shareContent);
                }
                mActivity.startActivity(intent);
                mActivity.finish();
            }
            // 已登录，停止加载动画
            else if (userName != null && activityName.equalsIgnoreCase("TwitterActivity")) {
                TwitterActivity.twitterActivity.loadScanImage(false);
            }
        }
    }

}
