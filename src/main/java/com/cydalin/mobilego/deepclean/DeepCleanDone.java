/*
 * Shows the result screen after a deep clean. The cleaned byte count from the launching intent's
 * "size" extra is formatted and highlighted in two text views, and an icon frame animation starts
 * half a second after creation. An async task looks up ad channel info; when it returns non-null
 * info, it records whether ads are enabled, calls the loader for its type, and two seconds later
 * posts MSG_SHOW_RECOMMEND. The handler then reveals the recommendation panel and plays a fade-in
 * with two chained move animations, and the end of the second move posts MSG_ANIMATION_DONE, which
 * shows the top bar and pins the panel below it.
 */
package com.cydalin.mobilego.deepclean;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.process.ui.ManageSoftwareActivity;
import com.cydalin.mobilego.savespace.SaveSpaceMainActivity;

import lib.ads.core.strategy.AdLoader;
import lib.ads.core.strategy.AdLoader.AdChannelInfo;
import lib.ads.core.strategy.AdLoader.AdChannelType;
import app.boost.AnimationUtil;
import daemon.connection.util.FileSizeFormatter;

/**
 * 深度清理完成，显示结果动画
 */
public class DeepCleanDone extends DeepCleanBaseActivity {
    public RelativeLayout saveMoreLayout;
    public RelativeLayout appManagerLayout;
    public RelativeLayout topLayout;
    public RelativeLayout resultLayout;
    public LinearLayout recommendLayout;
    public ViewGroup adLayout;
    public ImageView iconView;
    public TextView summaryText;
    public LinearLayout toolbarLayout;
    public TextView topText;
    public float density;
    /**
     * Handler message codes; the two values only need to differ so handleMessage can tell them
     * apart.
     */
    public final int MSG_SHOW_RECOMMEND = 291;
    public final int MSG_ANIMATION_DONE = 292;
    public AdChannelInfo adResult;
    /**
     * Read by playRecommendAnimation to decide whether the ad area stays visible; it stays false
     * when the channel reports ads disabled or no info arrives.
     */
    public boolean adLoaded = false;
    public int screenHeight = 0;
    /**
     * Created during activity construction, so it is bound to the main thread's looper, and both
     * messages touch views safely there.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_RECOMMEND:
                    recommendLayout.setVisibility(View.VISIBLE);
                    playRecommendAnimation();
                    break;
                case MSG_ANIMATION_DONE:
                    topLayout.setVisibility(View.VISIBLE);
                    // Stops the animator AnimationUtil currently holds before the panel's layout
                    // parameters are replaced.
                    AnimationUtil.currentAnimator.cancel();
                    // Freezes the panel at its current pixel size and anchors it below the top
                    // bar, so the position reached by the move animations holds through later
                    // layout passes.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(recommendLayout
                            .getWidth(), recommendLayout.getHeight());
                    params.addRule(RelativeLayout.BELOW, R.id.rl_deepclean_top);
                    recommendLayout.setLayoutParams(params);
                    break;
                default:
                    break;
            }
        };
    };

    public class LoadAdTask extends AsyncTask<AdChannelType, Void, AdChannelInfo> {
        @Override
        public AdChannelInfo doInBackground(AdChannelType... params) {
            // Runs off the main thread; params[0] is the single channel type passed from onCreate.
            return AdLoader.getChannelInfo(mContext, params[0]);
        }

        @Override
        public void onPostExecute(AdChannelInfo result) {
            super.onPostExecute(result);
            // On a null result nothing changes and MSG_SHOW_RECOMMEND is never posted, so the
            // recommendation panel stays hidden.
            if (result != null) {
                adResult = result;
                if(adResult.isAdEnabled(mContext)){
                    adLoaded = true;
                    // Only these three channel types start a loader; any other enabled type still
                    // counts as loaded.
                    switch(adResult.type){
                        case GoogleAd2:
                            loadGoogleAd2();
                            break;
                        case GoogleAd:
                            loadBannerAd();
                            break;
                        case PrideFen:
                            loadCloudAd();
                            break;
                        default:
                            break;
                    }
                } else {
                    adLoaded = false;
                }
                // Posted whether or not ads are enabled, so the panel appears two seconds after
                // the lookup finishes.
                handler.sendEmptyMessageDelayed(MSG_SHOW_RECOMMEND, 2000);
                Log.i("LoadAdTask", "onPostExecute" + adLoaded);
            }
        }

        @Override
        public void onProgressUpdate(Void... values) {
            Log.i("LoadAdTask", "onProgressUpdate");
            super.onProgressUpdate(values);
        }

        @Override
        public void onPreExecute() {
            Log.i("LoadAdTask", "onPreExecute");
            super.onPreExecute();
        }

    }

    public final void loadCloudAd(){
    }

    public final void loadGoogleAd2(){
    }

    public final void loadBannerAd(){
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_clean_done);
        initViews();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        Log.i("LoadAdTask", "" + density);
        screenHeight = dm.heightPixels;
        // The icon is looked up inside the delayed runnable; its background must be an
        // AnimationDrawable, or the cast throws when the runnable fires.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            iconView = findViewById(R.id.icon);
            AnimationDrawable ad = (AnimationDrawable) iconView.getBackground();
            ad.start();
          }
        }, 500);
        // Unlike the panel clicks, the return button opens the save-space screen and also closes
        // this screen.
        mReturnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SaveSpaceMainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // 加载
        new LoadAdTask().execute(AdChannelType.AdvancedClean);
    }

    public final void initViews() {
        initToolBar(this, R.string.advanced_cleaning);
        // Defaults to 0 bytes when the extra is absent.
        long size = getIntent().getLongExtra("size", 0);
        String sizeStr = FileSizeFormatter.formatSize(size);
        SpannableString spanstr = new SpannableString(getString(R.string.Volofclean, sizeStr));
        String format = getString(R.string.Volofclean);
        // The highlight starts at the first '%' of the raw format string. For example, with
        // "Cleaned %1$s" the index is 8, and a sizeStr of "12.5 MB" colours characters 8 to 15.
        // This holds only while nothing before the placeholder changes length when the string is
        // formatted.
        int index = format.indexOf('%');
        spanstr.setSpan(new ForegroundColorSpan(0xffffd200), index, index + sizeStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        summaryText = findViewById(R.id.text);
        summaryText.setText(spanstr);
        topText = findViewById(R.id.tv_text_top);
        // The same spannable is shared by both text views.
        topText.setText(spanstr);
        recommendLayout = findViewById(R.id.rl_deepclean_recommend);
        toolbarLayout = findViewById(R.id.include_toolbar_layout);
        resultLayout = findViewById(R.id.rl_deepclean_result);
        topLayout = findViewById(R.id.rl_deepclean_top);
        saveMoreLayout = findViewById(R.id.rl_deepclean_savemore);
        appManagerLayout = findViewById(R.id.rl_deepclean_appmanager);
        // The activity itself handles these clicks, and onClick routes them by view id.
        saveMoreLayout.setOnClickListener(this);
        appManagerLayout.setOnClickListener(this);
        adLayout = findViewById(R.id.ad_layout);
    }

    /**
     * 按钮点击响应
     * @param view 事件源
     */
    public void onDoneClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two panels are ignored; both panel branches leave this screen open.
        int id = v.getId();
        if (id == R.id.rl_deepclean_savemore) {
            Intent intent = new Intent(mContext, SaveSpaceMainActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_deepclean_appmanager) {
            Intent intent = new Intent(mContext, ManageSoftwareActivity.class);
            startActivity(intent);
        }
    }

    public void playRecommendAnimation() {
        // Without an enabled ad channel the ad area is removed from layout, so the panel shrinks
        // before it animates in.
        if(!adLoaded) {
            adLayout.setVisibility(View.GONE);
        }
        recommendLayout.setVisibility(View.VISIBLE);
        AnimationUtil.startFadeIn(recommendLayout, 0, screenHeight);
        int watchLocation[] = new int[2];
        mToolbar.getLocationInWindow(watchLocation);
        topLayout.getLocationInWindow(watchLocation);
        // The first move covers 50 dp converted to pixels; at density 3.0 that is 150 px. The
        // result layout is hidden as soon as this move starts.
        AnimationUtil.startMoveAnimation(recommendLayout, (int)(density * 50), new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                resultLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The second move covers the toolbar height plus the top bar height, for example
                // 168 + 120 = 288 px, so the panel ends up below both. Its listener finishes the
                // sequence.
                AnimationUtil.startMoveAnimation(recommendLayout, mToolbar.getHeight() + topLayout.getHeight(),
                        mAnimatorListener);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    /**
     * Listener for the second move. Only its end callback acts, and it posts MSG_ANIMATION_DONE
     * through the handler, which applies the final layout.
     */
    public Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            handler.sendEmptyMessage(MSG_ANIMATION_DONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    };
}
