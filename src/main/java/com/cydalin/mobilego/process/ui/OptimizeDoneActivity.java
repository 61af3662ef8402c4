/*
 * Shows the result screen after an optimization pass. It reads the freed size, killed memory size
 * and boosted app count from the launching intent, then formats them into a summary sentence with
 * the values highlighted. The optimized entries taken from OptimizeActivity.boostItems appear in a
 * collapsible RecyclerView. onCreate also keeps a persisted open count and, on certain counts,
 * schedules a rating dialog. Dialogs use the managed showDialog/onCreateDialog/onPrepareDialog
 * path, with id 1 for sharing and id 2 for rating. An AsyncTask fetches ad channel info off the
 * main thread and branches on its type when it returns.
 */
package com.cydalin.mobilego.process.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;

import lib.ads.core.strategy.AdLoader;
import lib.ads.core.strategy.AdLoader.AdChannelInfo;
import lib.ads.core.strategy.AdLoader.AdChannelType;
import lib.core.app.dialog.ConfirmDialog;
import daemon.connection.util.FileSizeFormatter;
import app.boost.adapter.OptDetailAdapter;
import app.boost.task.ProcessInfo;
import lib.core.app.util.EventStats;
import common.app.core.util.PrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

public class OptimizeDoneActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    private final String tag = OptimizeDoneActivity.class.getSimpleName();

    /**
     * Value of the "size" extra, shown formatted in the summary and the detail header; 0 when the
     * extra is absent.
     */
    private long optimizedSize = 0;
    private int boostAppNum = 0;
    private long killMemSize = 0;
    // 状态
    private TextView resultText;
    private View detailView;
    private View item1View;
    private View item2View;
    private View item3View;

    /**
     * Same list object as OptimizeActivity.boostItems, so the in-place sort in onCreate also
     * reorders that static list.
     */
    ArrayList<ProcessInfo> items;
    OptDetailAdapter listAdapter;

    private RecyclerView recyclerView;
    /**
     * True while the detail list is visible. It flips only in onAnimationEnd, so a tap during the
     * 300 ms rotation still sees the old state and rotates the same way again.
     */
    private Boolean collapsed = false;
    private ViewGroup adLayout;
    private AdChannelInfo adResult;
    private WeakHashMap<View, Integer> viewTags = new WeakHashMap<View, Integer>();
    // 分享按钮
    private ImageView shareButton;
    private ConfirmDialog shareDialog = null;
    /**
     * Both dialog fields are assigned in onCreateDialog the first time the framework builds each
     * id.
     */
    private ConfirmDialog ratingDialog = null;
    private ImageView checkImage;
    /**
     * Kept so onDestroy can cancel a rating prompt that has not fired yet.
     */
    private TimerTask ratingTask;

    private Intent intent;

    private ViewGroup topBanner;
    private RelativeLayout bodyLayout;
    private LinearLayout pageLayout;

    /**
     * Maps size to exactly one of six bucket labels and logs it with "Event_Optimize" and SSEvent.
     * For example, 120 fails the <10, <50 and <100 tests and logs SS_SIZE_300. Negative values
     * land in SS_SIZE_10 because only upper bounds are tested first.
     */
    private void logSizeEvent(String SSEvent, long size) {
        if (size < 10) {
            EventStats.logEvent("Event_Optimize", SSEvent, "SS_SIZE_10");
        } else if (size >= 10 && size < 50) {
            EventStats.logEvent("Event_Optimize", SSEvent, "SS_SIZE_50");
        } else if (size >= 50 && size < 100) {
            EventStats.logEvent("Event_Optimize", SSEvent, "SS_SIZE_100");
        } else if (size >= 100 && size < 300) {
            EventStats.logEvent("Event_Optimize", SSEvent, "SS_SIZE_300");
        } else if (size >= 300 && size < 500) {
            EventStats.logEvent("Event_Optimize", SSEvent, "SS_SIZE_500");
        } else if (size >= 500) {
            EventStats.logEvent("Event_Optimize", SSEvent, "SS_SIZE_M500");
        }
    }

    /**
     * parent's layout must contain both opt_group_name and opt_group_size, otherwise the lookup
     * returns null and setText throws.
     */
    private void setGroupText(View parent, String name, String info) {
        ((TextView) parent.findViewById(R.id.opt_group_name)).setText(name);
        ((TextView) parent.findViewById(R.id.opt_group_size)).setText(info);
    }


    /**
     * checkImage must already be looked up; onCreate calls this right after assigning it.
     */
    public void startFadeIn() {
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeIn.setInterpolator(new LinearInterpolator());
        checkImage.startAnimation(fadeIn);
    }

    /**
     * The activity is registered as the share icon's listener, and the share tap opens managed
     * dialog 1.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_optimize_share) {
            showDialog(1);
        }
    }

    /**
     * The entire setup sits in one try block. Any exception is printed and every later step is
     * skipped, leaving the screen partly built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Increments before testing, so the first opening reads 1 and the rating check below
            // sees counts 3, 6 and 9 only.
            PrefUtils.putInt(PrefUtils.getInt("open_share_activity_count") + 1, "open_share_activity_count");
            if (PrefUtils.getInt("open_share_activity_count") == 3 || PrefUtils.getInt("open_share_activity_count") == 6 || PrefUtils.getInt("open_share_activity_count") == 9) {
                // The prompt is scheduled only while the stored click_rating_dialog_button value
                // is still 0.
                if (PrefUtils.getInt("click_rating_dialog_button") == 0) {
                    ratingTask = new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(2);
                                }
                            });
                        }
                    };
                    // Timer(true) uses a daemon thread. After 1500 ms the task hops back with
                    // runOnUiThread because showDialog must run on the main thread.
                    new Timer(true).schedule(ratingTask, 1500);
                }
                if (PrefUtils.getInt("open_share_activity_count") == 9) {
                    Map<String, String> e = new HashMap<String, String>();
                    e.put("noStarRating", "no_starRating_num");
                }
            }
            intent = getIntent();
            // A null list makes Collections.sort throw, which the catch turns into an aborted
            // setup.
            items = OptimizeActivity.boostItems;

            // Each extra falls back to 0 when missing.
            killMemSize = intent.getLongExtra("kill_mem_size", 0);

            optimizedSize = intent.getLongExtra("size", 0);

            boostAppNum = intent.getIntExtra("boost_app_num", 0);

            // Ascending by type code, so rows of one kind stand together. compareTo avoids the
            // overflow that subtracting two ints could cause.
            Collections.sort(items, new Comparator<ProcessInfo>() {
                public int compare(ProcessInfo a, ProcessInfo b) {
                    return Integer.valueOf(a.getType()).compareTo(Integer.valueOf(b.getType()));
                }
            });
            listAdapter = new OptDetailAdapter(this, items);
            setContentView(R.layout.activity_optimize_done);

            initToolBar(this, R.string.main_optimize);
            resultText = findViewById(R.id.opt_result);

            String resultTips = getString(R.string.congratulate_optimal_status_tip);

            String spaceState = FileSizeFormatter.format(optimizedSize);

            String killMemStr = FileSizeFormatter.format(killMemSize);

            String boostAppStr = "" + boostAppNum;
            // The template's placeholders receive the formatted size, the memory size and the app
            // count in that order.
            String result = String.format(resultTips, spaceState, killMemStr, boostAppStr);

            SpannableString strBuilder = new SpannableString(result);
            {
                // Each value is found again in the final text so it can be coloured golden and
                // enlarged 1.5 times. indexOf returns the first match, so if killMemStr equals
                // spaceState both span pairs land on the same characters.
                int spaceStart = result.indexOf(spaceState);
                if (spaceStart >= 0) {
                    strBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_tv_golden)), spaceStart, spaceStart + spaceState.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    strBuilder.setSpan(new RelativeSizeSpan(1.5f), spaceStart, spaceStart + spaceState.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                spaceStart = result.indexOf(killMemStr);
                if (spaceStart >= 0) {
                    strBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_tv_golden)), spaceStart, spaceStart + killMemStr.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    strBuilder.setSpan(new RelativeSizeSpan(1.5f), spaceStart, spaceStart + killMemStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Searching from the end keeps a short count such as "3" from matching a digit
                // inside an earlier size string like "3.2 MB", as long as the count comes after
                // it.
                spaceStart = result.lastIndexOf(boostAppStr);
                if (spaceStart >= 0) {
                    strBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_tv_golden)), spaceStart, spaceStart + boostAppStr.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    strBuilder.setSpan(new RelativeSizeSpan(1.5f), spaceStart, spaceStart + boostAppStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            resultText.setText(strBuilder);

            checkImage = findViewById(R.id.opt_done_check);
            startFadeIn();

            detailView = findViewById(R.id.opt_detail);
            // 初始化状态
            setGroupText(detailView, getString(R.string.optimized_items), FileSizeFormatter.format(optimizedSize));
            recyclerView = findViewById(R.id.list);
            // 为RecyclerView配置一些必要信息
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(listAdapter);
            // Starts hidden; the detail header click listener below toggles it.
            recyclerView.setVisibility(View.GONE);
            pageLayout = findViewById(R.id.page);
            topBanner = (RelativeLayout) findViewById(R.id.top_banner);
            bodyLayout = findViewById(R.id.body_layout);


            // Rotates the arrow -90 degrees when the list is showing and +90 degrees when hidden.
            // Visibility, icon and state change only once the rotation ends.
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final ImageView collapseIcon = detailView.findViewById(R.id.collapse_ico);
                    if (collapsed) {
                        RotateAnimation animation = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(300);
                        collapseIcon.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Collapsing restores check_zone, while recommend_advance is
                                // hidden in both branches.
                                collapsed = false;
                                recyclerView.setVisibility(View.GONE);
                                collapseIcon.setImageResource(R.drawable.ico_you);
                                findViewById(R.id.recommend_advance).setVisibility(View.GONE);
                                findViewById(R.id.check_zone).setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        RotateAnimation animation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(300);
                        collapseIcon.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                collapsed = true;
                                recyclerView.setVisibility(View.VISIBLE);
                                collapseIcon.setImageResource(R.drawable.ico_xia);
                                findViewById(R.id.recommend_advance).setVisibility(View.GONE);
                                findViewById(R.id.check_zone).setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }
            });
            findViewById(R.id.btn_optimize_done).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            item1View = findViewById(R.id.opt_item1);
            item2View = findViewById(R.id.opt_item2);
            item3View = findViewById(R.id.opt_item3);


            // 分享
            shareButton = findViewById(R.id.iv_optimize_share);
            shareButton.setOnClickListener(this);

            adLayout = findViewById(R.id.ad_layout);
            // The ad lookup runs on a worker thread; its result is handled in onPostExecute on the
            // UI thread.
            new LoadAdTask().execute(AdChannelType.Optimize);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The framework calls this once per id and reuses the returned dialog for later showDialog
     * calls with that id. An unknown id returns null, and the null is logged.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        ConfirmDialog dialog = null;
        switch (id) {
            case 1:
                dialog = shareDialog = new ConfirmDialog(this, null, 11);
                break;
            case 2:
                dialog = ratingDialog = new ConfirmDialog(this, null, 7);
                break;
        }
        if (dialog != null) {
            Log.i("Dialog", dialog.toString());
        } else {
            Log.i("Dialog", "dialog = null");
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_toolbar_optimize_done, menu);
        return true;
    }

    /**
     * Cancelling stops a task that has not started yet, so it never posts showDialog(2) after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ratingTask != null) {
            ratingTask.cancel();
        }
    }

    /**
     * The share menu entry opens the same dialog 1 as the share icon.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_optimize_share) {
            showDialog(1);
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs before every display of a managed dialog, after onCreateDialog has set ratingDialog.
     * Only id 2 fills in the app name and the two rating texts.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        String message = getResources().getString(R.string.app_name);
        String messageTxt1 = getResources().getString(R.string.rating_text1);
        String messageTxt2 = getResources().getString(R.string.rating_text2);
        switch (id) {

            case 2:
                ratingDialog.showWithButtons(this, message, messageTxt1, messageTxt2, null, null, null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // intent is assigned inside onCreate's try block, so it is null here if that block failed
        // earlier.
        long size = intent.getLongExtra("chats_size", 0);
        String text = getString(R.string.optimizedone_free_tips);
        text = String.format(text, FileSizeFormatter.format(size));
        // Integer division turns the size into whole megabytes before bucketing. For example,
        // 157286400 / 1048576 = 150, which logs SS_SIZE_300. It runs on every resume, so returning
        // to the screen logs again.
        logSizeEvent("OR_Chats_Size", size / (1024 * 1024));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * params[0] is the channel requested in onCreate. A null result, or a channel whose
     * isAdEnabled is false, leaves the ad area untouched. GoogleAd2 selects 1, PrideFen goes to
     * onCloudAction, and GoogleAd or any other type selects 0.
     */
    private class LoadAdTask extends AsyncTask<AdChannelType, Void, AdChannelInfo> {

        @Override
        protected AdChannelInfo doInBackground(AdChannelType... params) {

            return AdLoader.getChannelInfo(mContext, params[0]);
        }

        @Override
        protected void onPostExecute(AdChannelInfo result) {
            super.onPostExecute(result);
            if (result != null) {
                adResult = result;
                if (adResult.isAdEnabled(mContext)) {
                    switch (adResult.type) {
                        case GoogleAd2:
                            onAdTypeSelected(1);
                            break;
                        case GoogleAd:
                            onAdTypeSelected(0);
                            break;
                        case PrideFen:
                            onCloudAction();
                            break;
                        default:
                            onAdTypeSelected(0);
                            break;
                    }
                }
            }
        }
    }

    private void onCloudAction() {
    }

    private void onAdTypeSelected(int type) {
    }


}
