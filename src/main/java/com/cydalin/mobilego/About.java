/*
 * Shows the about screen with the app version from the package manager, a social button that is
 * greyed out when its app is absent, and a button that starts a TwitterAuth flow. A downward fling
 * over the layout or the back key closes the screen through closeWithAnimation, which slides it
 * down. onTouch feeds the layout's touch events to the gesture detector created in onCreate.
 */
package com.cydalin.mobilego;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.clean.AppManager;
import app.common.core.share.twitter.TwitterAuth;

/** About screen showing the app version and the social buttons; a downward fling closes it */
public class About extends BaseActivity implements View.OnTouchListener {
    public final String TAG = "About";
    /**
     * Set in onCreate and used by ClickListener as the context it passes on; it keeps pointing at
     * the most recently created About.
     */
    public static About instance;
    public ImageView facebookButton; // Facebook button
    public ImageView twitterButton; // Twitter button
    public TextView versionText; // This will display the app version

    public GestureDetector gestureDetector;
    public GestureListener gestureListener;

    /**
     * This get the version name
     * 
     * @return the version name without its last part, or null if it can't be read
     */
    public final String getVersionName() {
        String version;
        String packageName;
        try {
            packageName = getPackageName();
            version = getPackageManager().getPackageInfo(packageName, 0).versionName;
            // Drops everything from the last dot on, so "2.3.1" becomes "2.3"; a name without a
            // dot makes lastIndexOf return -1 and substring throw, so the method returns null, as
            // it also does when the package info or its name is missing.
            return version.substring(0, version.lastIndexOf("."));
        } catch (java.lang.Exception e) {
            // falls through to null
        }
        return null;
    }

    /**
     * From Activity This is called when the activity is first created. We set
     * the layout,
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about);

        // Assigned before any listener is registered, because the click listener reads it.
        instance = this;

        GlobalApp.registerActivity(this);

        initToolBar(this, R.string.about_about);

        LinearLayout v = findViewById(R.id.layout_about);
        v.setOnTouchListener(this); // 加载touch
        // onDown returns false, so the detector does not claim ACTION_DOWN; being long-clickable
        // lets the layout's own touch handling consume it, which keeps the later move and up
        // events coming here so a fling can be recognised.
        v.setLongClickable(true); // 设置可长按
        gestureListener = new GestureListener();
        gestureDetector = new GestureDetector(this, gestureListener);

        facebookButton = findViewById(R.id.facebook);
        twitterButton = findViewById(R.id.twitter);
        versionText = findViewById(R.id.mobileVersion);
       
        versionText.setText(getString(R.string.about_mobileVersion)
                + " " + getVersionName());

        // If Facebook isn't installed, show its button as pressed and not clickable
        if (!AppManager.getInstance(this).isPackageInstalled(
                "com.facebook.katana")) {
            facebookButton.setBackgroundResource(R.drawable.ic_about_facebook_press);
            facebookButton.setClickable(false);
        }

        // Register the clickListener for the facebook and twitter button
        facebookButton.setOnClickListener(new ClickListener());
        twitterButton.setOnClickListener(new ClickListener());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes with the slide-down exit, and the key is still passed to the
            // superclass afterwards.
            closeWithAnimation();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
    
    public class ClickListener implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.facebook:
                    break;
                case R.id.twitter:
                    // Starts the TwitterAuth flow with this activity passed for both arguments.
                    TwitterAuth.create(instance, instance).start();
                    PreferenceManager.getDefaultSharedPreferences(instance);
                    break;
                default:
            }
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the layout goes through the detector, and its result decides whether the
        // event counts as consumed.
        return gestureDetector.onTouchEvent(event);
    }
    public class GestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
        @Override
        public void onShowPress(MotionEvent e) {
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }
        @Override
        public void onLongPress(MotionEvent e) {
        }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only vertical travel matters: the screen closes when the fling ends more than 200 px
            // below where it began, e.g. from y=100 to y=350 since 300 < 350; velocity is ignored
            // and the fling is always reported as unhandled.
            if (e1.getY() + 200 < e2.getY())
                closeWithAnimation();
            return false;
        }
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }
    }
    public void closeWithAnimation() {
        // finish comes first; overridePendingTransition then applies no enter animation and
        // R.anim.down as the exit animation for this close.
        finish();
        overridePendingTransition(0, R.anim.down);
    }
}
