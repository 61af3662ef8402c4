/*
 * Lets a signed-in Twitter user post a status with a bundled image, and lets them sign out.
 * onCreate shows the loading spinner and starts a TwitterHelper token check. That check reaches
 * back through the static twitterActivity reference to stop the spinner once a user name is
 * fetched. Posting runs TwitterUpdateStatusTask off the main thread, using the token and secret
 * stored in default shared preferences. The task's result ends the activity whether or not the
 * post succeeded.
 */
package com.cydalin.mobilego.share;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oauth.OauthConfig;
import com.oauth.TwitterManager;
import com.norrevik.core.util.StringUtil;
import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import java.io.IOException;
import java.io.InputStream;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

public class TwitterActivity extends BaseActivity {
    public static final String SHARE_CONTETN = "share_content";
    private static final String SHARE_MOBILEGO = "share_mobilego.png";
    public static TwitterActivity twitterActivity;
    TextView twitterSeed;
    Button buttonUpdateStatus, buttonLogout;
    EditText editTextStatus;
    TextView textViewStatus, textViewUserName;

    private View loadingView;
    private ImageView loadingImage;
    private Animation operatingAnim;

    private String ActivityName = "TwitterActivity";
    private String mShareImageName = SHARE_MOBILEGO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twitter);
        GlobalApp.registerActivity(this);
        // Must be set before TwitterHelper starts, because its callback reaches this activity only
        // through this static reference.
        twitterActivity = this;

        this.initializeComponent();
        loadScanImage(true);

        TwitterHelper twitterHelper = new TwitterHelper(twitterActivity);
        twitterHelper.initControl(null);
    }

    private void initializeComponent() {
        loadingView = findViewById(R.id.loading_view);
        twitterSeed = findViewById(R.id.twitter_seed);
        buttonUpdateStatus = findViewById(R.id.buttonUpdateStatus);
        buttonLogout = findViewById(R.id.buttonLogout);
        editTextStatus = findViewById(R.id.editTextStatus);
        textViewStatus = findViewById(R.id.textViewStatus);
        textViewUserName = findViewById(R.id.textViewUserName);

        buttonUpdateStatus.setOnClickListener(buttonUpdateStatusOnClickListener);
        twitterSeed.setOnClickListener(buttonUpdateStatusOnClickListener);
        buttonLogout.setOnClickListener(buttonLogoutOnClickListener);
    }

    /**
     * Passing true disables the seed button, blanks its text, shows the overlay and starts the
     * rotate animation with a linear interpolator for an even speed. The loading image is looked
     * up again on each start. Passing false hides the overlay and restores the button's text and
     * clickability.
     */
    public void loadScanImage(boolean running) {
        if (running) {
            twitterSeed.setClickable(false);
            twitterSeed.setText(""); // loading image的display被设定为false时，文字会不显示，又有可能不是立即显示，故设空
            loadingView.setVisibility(View.VISIBLE);
            loadingImage = findViewById(R.id.loading_image);
            operatingAnim = AnimationUtils.loadAnimation(twitterActivity, R.anim.process_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            loadingImage.startAnimation(operatingAnim);
        } else {
            loadingView.setVisibility(View.GONE);
            twitterSeed.setClickable(true);
            twitterSeed.setText(twitterActivity.getString(R.string.seed));

        }
    }

    private View.OnClickListener buttonLogoutOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Blanks the stored token and secret and clears the logged-in flag with a synchronous
            // commit. It then resets the shared TwitterManager before closing the screen.
            SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            e.putString(OauthConfig.PREF_ACCESS_TOKEN, "");
            e.putString(OauthConfig.PREF_ACCESS_TOKEN_SECRET, "");
            e.putBoolean(OauthConfig.PREF_LOGGED_IN, false);
            e.commit();

            TwitterManager.getInstance().reset();

            finish();
        }
    };
    private View.OnClickListener buttonUpdateStatusOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The spinner starts before the text is checked. The link is appended before the
            // whitespace check, so an empty box still yields a status made of a space and the
            // link.
            loadScanImage(true);
            String status = editTextStatus.getText().toString();
            status += " http://goo.gl/wiEUUj";
            if (!StringUtil.isNullOrWhitespace(status)) {
                new TwitterUpdateStatusTask().execute(status);
            } else {
                Toast.makeText(getApplicationContext(), "Please enter a status", Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Takes the status text as params[0] and returns whether it was posted.
     */
    class TwitterUpdateStatusTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String token = p.getString(OauthConfig.PREF_ACCESS_TOKEN, "");
                String secret = p.getString(OauthConfig.PREF_ACCESS_TOKEN_SECRET, "");
                // Missing credentials fall through to a false result without contacting Twitter.
                if (!StringUtil.isNullOrWhitespace(token) && !StringUtil.isNullOrWhitespace(secret)) {
                    AccessToken accessToken = new AccessToken(token, secret);
                    StatusUpdate status = new StatusUpdate(params[0]);
                    // The image is read from the app's assets under mShareImageName and attached
                    // as media named "mobilego_badge". The finally block closes the stream whether
                    // or not the update throws.
                    InputStream media = getResources().getAssets().open(mShareImageName);
                    try {
                        status.setMedia("mobilego_badge", media);
                        Twitter twitter = TwitterManager.getInstance().getTwitterFactory().getInstance(accessToken);
                        twitter.updateStatus(status);
                    } finally {
                        media.close();
                    }
                    return true;
                }
            } catch (IOException e) {
                // I/O and Twitter errors are only printed, and they turn into a false result.
                e.printStackTrace();
            } catch (TwitterException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread: stops the spinner, shows the success or error toast, and
            // closes the activity in both cases.
            loadScanImage(false);
            if (result) {
                Toast.makeText(getApplicationContext(), twitterActivity.getString(R.string.share_successfully), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), twitterActivity.getString(R.string.share_error), Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

}
