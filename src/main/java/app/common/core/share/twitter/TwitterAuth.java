package app.common.core.share.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.share.TwitterActivity;
import com.cydalin.mobilego.share.TwitterOauthActivity;
import com.oauth.OauthConfig;
import com.oauth.TwitterManager;

import twitter4j.TwitterException;
import twitter4j.auth.RequestToken;

/**
 * Starts the Twitter share from the about screen: with a stored sign-in it opens the tweet screen,
 * otherwise it asks Twitter for a request token and shows its sign-in page. When Twitter cannot be
 * reached the user is told that signing in is not available.
 */
public class TwitterAuth {

    public final Activity activity;
    public final Context context;

    public TwitterAuth(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public static TwitterAuth create(Activity activity, Context context) {
        return new TwitterAuth(activity, context);
    }

    public void start() {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(OauthConfig.PREF_LOGGED_IN, false)) {
            activity.startActivity(new Intent(activity, TwitterActivity.class));
            return;
        }
        new RequestTokenTask().execute();
    }

    class RequestTokenTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                RequestToken requestToken = TwitterManager.getInstance().fetchRequestToken();
                return requestToken.getAuthenticationURL();
            } catch (TwitterException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String url) {
            if (url == null) {
                Toast.makeText(context, R.string.account_social_unavailable, Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(activity, TwitterOauthActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }
}
