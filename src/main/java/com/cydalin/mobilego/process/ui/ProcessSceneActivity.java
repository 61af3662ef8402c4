/*
 * Runs the app-boost screen: it either loads the saved boost list or scans installed apps, then
 * shows a grid of boost candidates, a promotion banner, and a footer that drives a timed progress
 * bar. Work that touches installed packages or files runs on plain threads and timers, which never
 * touch views directly; they report back by sending numbered messages to uiHandler, so its message
 * codes carry most of the control flow. The center and bottom containers are reused:
 * replaceChildContent swaps in freshly inflated layouts, and the fields that hold their child
 * views are looked up again each time. The app lists, host activity, grid view and some buttons
 * are static, so they are shared beyond one instance, and boostApps is reassigned on background
 * threads but read on the UI thread. Returning from the manual-add screen rebuilds the speed
 * layout and footer through onActivityResult.
 */
package com.cydalin.mobilego.process.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.custom.ImageCycleView;
import com.cydalin.mobilego.promotion.Promotion;
import com.cydalin.mobilego.promotion.SAXParserHandler;

import lib.core.app.util.Analytics;
import app.data.AppCleaner;
import lib.core.app.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import app.boost.adapter.SpeedGridAdapter;
import app.clean.AppManager;
import app.clean.model.AppDetail;
import lib.core.app.util.EventStats;
import app.util3.ToastUtils;
import common.app.core.util.PrefUtils;
import lib.core.app.support.log.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ProcessSceneActivity extends BaseActivity {

    public RelativeLayout mainLayout;
    public RelativeLayout centerLayout;
    public RelativeLayout bottomLayout;
    public RelativeLayout scanningLayout;
    public RelativeLayout scanningPanel;
    public RelativeLayout scanedPanel;
    public RelativeLayout speedLayout;

    public LinearLayout addToSpeedTipLayout;
    public LinearLayout bannerLayout;
    public Button clickAllButton;

    /**
     * Static and reassigned every time showSpeedUpFooter inflates a new footer, so it always
     * points at the most recent footer's button.
     */
    public static Button speedUpButton;
    public RelativeLayout footLayout;//bottom layout no matter what it is located
    public RelativeLayout footHorLayout;
    public LinearLayout footButtonLayout;
    public HorizontalGameDoneView progressView;
    public TextView speedUpText;
    public SpeedGridAdapter speedAdapter;

    public TextView tipsBarLeft;
    public TextView tipsText;
    public TextView scanResultText;

    /**
     * allApps is set only by scanApps, and candidateApps is only counted there for analytics.
     * boostApps is the list the grid and the footer work on; both initViews and scanApps replace
     * it from background threads.
     */
    public static List<AppDetail> allApps;
    public static List<AppDetail> boostApps;
    public static List<AppDetail> candidateApps;

    /**
     * currentProgress is raised by one on each message 4 tick and is never reset, so the bar
     * counts from 0 to 100 once per activity.
     */
    public float perAppProgress;
    public float currentProgress;
    public final String tag = "ProcessSceneActivity";
    /**
     * Set in onCreate and used as the context for the add-screen intents and the
     * AppCleaner/AppManager lookups. Being static, it keeps pointing at the most recently created
     * instance.
     */
    public static Activity hostActivity;

    public LoadingDialog loadingDialog;
    public static GridView speedGridView;
    public Timer progressTimer;
    public static Button tipCloseButton;

    /**
     * Boost list size recorded when message 7 shows the saved list. onActivityResult compares the
     * new size against it to set hasNewApps.
     */
    public int previousCount = 0;
    public static Boolean hasNewApps = false;
    public TimerTask progressTask;


    public  View loadingView;


    public ImageCycleView adView;
    public ArrayList<Promotion> promotions = null;

    public TimerTask countdownTask;
    public Timer countdownTimer;
    public ImageView scanningIcon;

    /**
     * Counted down by startCountdown and never restored, so only the first countdown actually
     * waits; a later one finds it already below zero.
     */
    public int countdownSeconds = 3;

    public final ImageCycleView.PromotionListener promotionClickListener =
            new ImageCycleView.PromotionListener() {
                @Override
                public void onItemClick(int position, View imageView) {
                    String url = promotions.get(position).getUrl();
                    if (url.contains("activity://")) {
                        Intent intent = new Intent();
                        String activityName = url.replaceFirst("activity://", "");
                        intent.setClassName(ProcessSceneActivity.this, activityName);
                        startActivity(intent);
                    } else {
                        if (!url.startsWith("http://") && url.contains("goo.gl/")){
                            url = "http://" + url;
                        }
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ProcessSceneActivity.this, "No application can handle this request." + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onImageBind(String url, ImageView imageView) {
                    // Clickability follows the load result, so a banner slot whose image failed to
                    // load cannot start its URL.
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            String msg = "start load " + imageUri;
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            String msg = "fail to load " + imageUri;
                            view.setClickable(false);//图片加载失败后不能点击
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            String msg = "complete load " + imageUri;
                            view.setClickable(true);//图片加载成功可以点击
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            String msg = "cacel load " + imageUri;
                        }
                    });
                }
            };

    /**
     * Created with the no-argument constructor while the activity is being built on the main
     * thread, so every message below runs on the UI thread. Codes: 0 promotions ready, 1 scan
     * done, 2 show speed-up footer, 3 hide footer, 4 progress tick, 5 selected count, 6 add one
     * app, 7 show saved list, 8 nothing found.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case 0:
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < promotions.size(); i++) {
                        Promotion promo = promotions.get(i);
                        sb.append("id:" + promo.getId() + "   ");
                        sb.append("image:" + promo.getImage() + "   ");
                        sb.append("url:" + promo.getUrl() + "\n");
                    }
                    String awd = sb.toString();
                    // Sent by loadPromotions once the config file has been parsed. A non-empty
                    // list replaces the text banner with the cycling ad view; otherwise the banner
                    // stays.
                    if (promotions != null && promotions.isEmpty() == false) {
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adView.setPromotions(promotions, promotionClickListener);
                                        adView.setVisibility(View.VISIBLE);
                                        bannerLayout.setVisibility(View.GONE);
                                    }
                                });
                            }
                        };
                        // Daemon timer with a 500 ms delay. Its task switches back with
                        // runOnUiThread because TimerTask runs on the timer's own thread.
                        new Timer(true).schedule(task, 500);
                    } else {
                        adView.setVisibility(View.GONE);
                        bannerLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                // Sent by scanApps. arg1 is 0 when removable apps were found and 1 when none were.
                // While the add-to-speed tip is visible, the next step waits for startCountdown so
                // the user can read the tip.
                case 1:
                    DebugLog.log("msg.what = " + msg.what);
                    if (msg.arg1 == 0) {
                        if (addToSpeedTipLayout.getVisibility() == View.GONE) {
                            //there are apps for boosting
                            showLoadingDialog(false);
                            showSpeedLayout(false);
                        } else {
                            startCountdown(7);
                        }
                    } else {
                        if (addToSpeedTipLayout.getVisibility() == View.GONE) {
                            //there is no apps for boosting
                            uiHandler.sendEmptyMessageDelayed(8, 0);
                        } else {
                            startCountdown(8);
                        }
                    }
                    break;
                case 2:
                    DebugLog.log("消息2");
                    // Looked up again from scanningLayout, which exists only after showScanning has run.
                    if (scanningLayout != null) {
                        scanedPanel = scanningLayout.findViewById(R.id.game_scaned_rela);
                        scanedPanel.setVisibility(View.VISIBLE);
                    }
                    // Rebuilds the bottom footer with the speed-up button. onActivityResult can
                    // queue this message several times, and each time the footer is inflated
                    // again.
                    showSpeedUpFooter();
                    break;
                case 3:
                    // footLayout is null until one of the footer methods has run; the null check
                    // lets this message arrive before any footer exists.
                    if (footLayout != null && footLayout.getVisibility() == View.VISIBLE){

                        footLayout.setVisibility(View.GONE);
                    }

                    break;
                case 4:
                    // The timer sends one tick every 20 ms against a max of 100, so the bar fills
                    // in about 2 seconds, e.g. tick 37 shows "37%".
                    currentProgress += 1;
                    progressView.setCurrentCount(currentProgress);
                    speedUpText.setText((int)currentProgress +"%");
                    if (progressView.getCurrentCount() == progressView.getMaxCount()) {
                        // Cancelling here stops further ticks. Afterwards a tap on the finished
                        // bar closes the activity.
                        progressTimer.cancel();
                        speedUpText.setText(getResources().getString(R.string.process_game_done));
                        speedUpText.setTextColor(Color.parseColor("#ffffff"));
                        ToastUtils.show(getResources().getString(R.string.process_game_speed_succ),Toast.LENGTH_LONG);

                        progressView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                    break;
                case 5:
                    // arg1 is the number of whitelisted apps counted by updateSelectedCount. This
                    // message also dismisses the loading dialog because it arrives after the grid
                    // has been built.
                    int selectCount = msg.arg1;
                    String template = getResources().getString(R.string.process_app_add_count);
                    String content = String.format(template, selectCount);
                    showLoadingDialog(false);
                    tipsBarLeft.setText(content);
                    break;
                case 6:
                    // The bundle must hold a Serializable AppDetail under "processInfo".
                    AppDetail finishedInfo = (AppDetail) msg.getData().getSerializable("processInfo");
                    addToBoostList(finishedInfo);
                    break;
                case 7:
                    // Reached from initViews after the saved list has loaded, or after the
                    // countdown from message 1. previousCount becomes the baseline for
                    // onActivityResult.
                    showLoadingDialog(false);
                    showSpeedLayout(false);
                    if (ProcessSceneActivity.this != null && boostApps != null) {
                        previousCount = boostApps.size();
                    }
                    break;
                case 8:
                    // The scanning layout must already be in place, since scanningLayout is
                    // dereferenced directly. The result panel then shows the nothing-found text,
                    // and the footer offers manual adding.
                    mainLayout.setBackgroundColor (Color.WHITE);
                    scanningPanel = scanningLayout.findViewById(R.id.game_scanning_rela);
                    scanedPanel = scanningLayout.findViewById(R.id.game_scaned_rela);
                    scanResultText = scanningLayout.findViewById(R.id.game_scaned_text);
                    scanResultText.setText(ProcessSceneActivity.this.getResources().getString(R.string.process_app_can_not_find));
                    scanningPanel.setVisibility(View.GONE);
                    scanedPanel.setVisibility(View.VISIBLE);
                    showManualAddFooter();
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.process_game);
        initToolBar(this, R.string.process_app_boost);
        GlobalApp.registerActivity(this);
        hostActivity = this;

        // Configures the shared Universal Image Loader before any promotion image is bound. Images
        // are cached in memory and on disk, with MD5-named disk files and LIFO ordering so the
        // newest requests load first.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_common_viewhead)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
        // Must run after setContentView, because initViews looks up the root containers by id.
        initViews();
    }

    /**
     * Removes every existing entry whose package name matches case-insensitively, then appends the
     * given app as whitelisted. A duplicate is therefore replaced and moved to the end, e.g. [a,
     * b, c] plus b gives [a, c, b].
     */
    public final void addToBoostList(AppDetail info) {
        Iterator<AppDetail> it = boostApps.iterator();
        while (it.hasNext()) {
            AppDetail appInfo = it.next();
            if (appInfo.getPackageName().equalsIgnoreCase(info.getPackageName())) {
                it.remove();
            }
        }
        info.setWhitelisted(true);
        boostApps.add(info);
    }

    /**
     * setGridViewHeight runs first so the grid leaves room for the footer at the bottom. The
     * footer's button row is hidden and its horizontal progress row shown.
     */
    public final void showSpeedUpFooter(){
        setGridViewHeight(false);
        footLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.process_foot, null);
        replaceChildContent(bottomLayout, footLayout);
        footButtonLayout = footLayout.findViewById(R.id.process_foot_button_rel);
        footHorLayout = footLayout.findViewById(R.id.process_foot_hor_rel);
        speedUpButton = footLayout.findViewById(R.id.game_speed_up_button);
        progressView = footLayout.findViewById(R.id.hp_game_view);
        speedUpText = footLayout.findViewById(R.id.game_speed_up_text);
        footButtonLayout.setVisibility(View.GONE);
        footHorLayout.setVisibility(View.VISIBLE);
        speedUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressView.setVisibility(View.VISIBLE);
                speedUpButton.setVisibility(View.INVISIBLE);
                int boostAppsSize = boostApps.size();
                // The button stays hidden even when the list is empty, so in that case nothing
                // further happens on this screen.
                if (boostAppsSize == 0) {
                    return;
                }
                // Integer division, so 3 apps give 33 rather than 33.33 before the result is
                // stored as a float.
                perAppProgress = 100 / boostAppsSize;
                progressView.setMaxCount(100);
                startProgressTimer();
                AppCleaner appBoostManager;
                for (int i = 0; i < boostApps.size(); i ++) {
                    AppDetail info = boostApps.get(i);
                    // Each app's selected flag is reset from the persisted selected-apps list. The
                    // same flag is then copied to the matching entries in allApps.
                    boolean isInTable = AppCleaner.getInstance(GlobalApp.getContext()).isInList(info.getPackageName(), AppCleaner.SELECTED_APPS);
                    info.setWhitelisted(isInTable);
                    appBoostManager = AppCleaner.getInstance(GlobalApp.getContext());
                    // An app on the excluded list has cleanPackage called for that list, so
                    // boosting it drops it from there.
                    if (appBoostManager.isInList(info.getPackageName(), AppCleaner.EXCLUDED_APPS)) {
                        appBoostManager.cleanPackage(info.getPackageName(), AppCleaner.EXCLUDED_APPS);
                    }
                    // The adapter is refreshed and a count message sent for every app in the loop,
                    // so one press queues one message 5 per app.
                    speedAdapter.notifyDataSetChanged();
                    updateSelectedCount(boostApps);
                    for (AppDetail ai : allApps) {
                        if(info.getPackageName().equalsIgnoreCase(ai.getPackageName())) {
                            ai.setWhitelisted(isInTable);
                        }
                    }
                }
                EventStats.logCountEvent("Event_AppBoost", "AB_Count", "AB_Boosted");
                EventStats.logPersonEvent("Event_AppBoost", "AB_Person", "AB_Boosted");
            }
        });
    }

    /**
     * Shares the process_foot layout with showSpeedUpFooter but only wires the click-all button,
     * relabelled for manual adding.
     */
    public final void showManualAddFooter(){
        setGridViewHeight(false);
        footLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.process_foot, null);
        replaceChildContent(bottomLayout, footLayout);
        clickAllButton = footLayout.findViewById(R.id.click_all_button);
        clickAllButton.setText(R.string.process_game_manually_add);
        clickAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> addEvent = new HashMap<String, String>();
                addEvent.put("addAppsToBoostList", "add_to_boost_list_num");
                if(PrefUtils.hasKey("add_to_boost_list_person")) {
                    addEvent.put("addAppsToBoostList", "add_to_boost_list_person");
                    PrefUtils.setBoolean(false, "add_to_boost_list_person");
                }
                EventStats.logCountEvent("Event_AppBoost", "AB_Count", "AB_AddBoostList");
                EventStats.logPersonEvent("Event_AppBoost", "AB_Person", "AB_AddBoostList");
                // The result comes back through onActivityResult, which rebuilds the screen
                // whatever the result code is.
                Intent intent = new Intent(hostActivity, ProcessGameAddSpeedActivity.class);
                intent.putExtra("REQUESTCODE", 1);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * The scanning layout is attached to centerLayout before the activity-wide findViewById calls,
     * because those ids only exist inside it.
     */
    public final void showScanning() {
// host view is CENTERLAYOUT
        scanningLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.process_scene_scanning_layout, null);
        replaceChildContent(centerLayout, scanningLayout);
        scanningIcon = findViewById(R.id.scanning_icon);
        addToSpeedTipLayout = findViewById(R.id.add_to_speed_tip);

        // A stored counter limits the tip: it is shown while the counter is below 2, and both
        // showing it and closing it add one. Showing it once and closing it once reaches 2.
        if (PrefUtils.getInt("add_to_speed_tip") < 2){
            addToSpeedTipLayout.setVisibility(View.VISIBLE);
            PrefUtils.putInt(PrefUtils.getInt("add_to_speed_tip") + 1, "add_to_speed_tip");
        }
        tipCloseButton = findViewById(R.id.add_to_speed_tip_close);
        tipCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToSpeedTipLayout.setVisibility(View.GONE);
                PrefUtils.putInt(PrefUtils.getInt("add_to_speed_tip") + 1, "add_to_speed_tip");
            }
        });
        Animation scanInAnim = AnimationUtils.loadAnimation(this, R.anim.process_game_scanning);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        scanInAnim.setInterpolator(linearInterpolator);
        scanningIcon.startAnimation(scanInAnim);
        // 100 selects the branch of scanApps that reports the result with message 1.
        scanApps(100, 0);
    }

    /**
     * noGoWhiteBg only picks where the grid scrolls: true jumps to the last item, false to the
     * top. The layout is inflated and filled before being swapped into centerLayout.
     */
    public final void showSpeedLayout(boolean noGoWhiteBg) {

        speedLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.process_game_speed_layout, null);
        adView = speedLayout.findViewById(R.id.ad_view);
        bannerLayout = speedLayout.findViewById(R.id.banner);
        tipsText = bannerLayout.findViewById(R.id.tips);
        String template = getString(R.string.process_app_add_count);
        int addToBoostListCount = boostApps != null ? boostApps.size() : 0;
        String content = String.format(template, addToBoostListCount);
        tipsText.setText(content);

        bannerLayout.setVisibility(View.VISIBLE);
        adView.setVisibility(View.GONE);

        // Promotions already held by GlobalApp are shown at once. Otherwise the text banner stays
        // until loadPromotions reports through message 0.
        if (GlobalApp.activePromotions != null && GlobalApp.activePromotions.isEmpty() == false) {
            promotions = GlobalApp.activePromotions;
            adView.setPromotions(promotions, promotionClickListener);
            adView.setVisibility(View.VISIBLE);
            bannerLayout.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.VISIBLE);
            loadPromotions();
        }

        replaceChildContent(centerLayout, speedLayout);

        tipsBarLeft = speedLayout.findViewById(R.id.tips_bar_left);
        speedGridView = speedLayout.findViewById(R.id.game_speed_gridview);
        // Searched on the whole activity, so it finds the view only if some attached layout has
        // that id.
        loadingView = findViewById(R.id.loading_view);
        Button addBoostBtn = speedLayout.findViewById(R.id.manual_add);
        if (addBoostBtn != null) {
            addBoostBtn.setVisibility(View.VISIBLE);
            addBoostBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(hostActivity, ProcessGameAddSpeedActivity.class);
                    intent.putExtra("REQUESTCODE", 1);
                    hostActivity.startActivityForResult(intent, 1);
                }
            });
        }

        // The adapter gets uiHandler so it can post messages back to this activity.
        // updateSelectedCount fills tipsBarLeft through message 5.
        if (boostApps != null) {
            speedAdapter = new SpeedGridAdapter(hostActivity, speedGridView, boostApps, uiHandler);
            speedGridView.setAdapter(speedAdapter);
            updateSelectedCount(boostApps);
            if (noGoWhiteBg == true) {
                speedGridView.setSelection(boostApps.size());
            } else {
                speedGridView.setSelection(0);
            }
        }
    }

    /**
     * Chooses the starting screen: if the persisted selected-apps list is non-empty, the saved
     * apps load on a background thread; otherwise a full scan starts.
     */
    public final void initViews() {
        mainLayout = findViewById(R.id.game_main_layout);
        centerLayout = findViewById(R.id.game_center_relayout);
        bottomLayout = findViewById(R.id.game_bottom_relayout);
        AppCleaner appBoostManager = AppCleaner.getInstance(hostActivity);
        int appBoostListSize = appBoostManager.getList(AppCleaner.SELECTED_APPS).size();
        HashMap<String, String> shoeHideEvent = new HashMap<String ,String>();
        shoeHideEvent.put("appBoostListSize", String.valueOf(appBoostListSize));
        EventStats.logNumberEvent("Event_AppBoost", "AB_APPListQuatty", appBoostListSize);
        if (appBoostListSize != 0) {
            // An empty list is assigned first so the list is not null while the loader thread
            // runs; the thread then replaces it.
            boostApps = new ArrayList<AppDetail>();
            mainLayout.setBackgroundColor (Color.WHITE);
            showLoadingDialog(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boostApps = AppManager.getInstance(ProcessSceneActivity.hostActivity).getSelectedApps();
                    Message msg = new Message();
                    msg.what = 7;
                    try {
                        // The 400 ms pause keeps the loading dialog up for at least that long
                        // before message 7 replaces it.
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    uiHandler.sendMessage(msg);
                }
            }).start();
        } else {
            showScanning();
        }
    }

    /**
     * Clears the container before adding, so each container holds only the newest inflated layout.
     * A null parent is ignored.
     */
    public final void replaceChildContent(View parent, View child) {
        if (parent != null) {
            ViewGroup cc = (ViewGroup) parent;
            cc.removeAllViews();
            cc.addView(child);
        }
    }

    /**
     * Ticks every second starting at once. From 3 the values go 2, 1, 0, -1, so messageWhat is
     * sent on the fourth tick, about 3 seconds later.
     */
    public final void startCountdown(final int messageWhat) {
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                if(--countdownSeconds < 0) {
                    countdownTimer.cancel();
                    Message msg = new Message();
                    msg.what = messageWhat;
                    uiHandler.sendMessage(msg);
                }
            }
        };
        countdownTimer.schedule(countdownTask, 0, 1000);

    }


    /**
     * Passing true always creates and shows a new dialog; passing false dismisses the last one
     * created, only if it is still showing.
     */
    public void showLoadingDialog(boolean  showLoading){
        if(showLoading){
            loadingDialog = new LoadingDialog(this,0);
            loadingDialog.show();
        } else if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps a showing dialog from outliving its activity's window.
        if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.cancel();
        }
        super.onDestroy();
    }

    /**
     * Reads the promotion config from the app's private files directory on a background thread and
     * reports through message 0. A null parse result becomes an empty list, so message 0 falls
     * back to the banner.
     */
    public final void loadPromotions() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SAXParserHandler sax = new SAXParserHandler();
                try {
                    sax.ReadXML(new FileInputStream(getApplicationContext().getFilesDir() + File.separator + "speed_up_config.xml"));
                    promotions = sax.getPromotions();
                    if (promotions == null) {
                        promotions = new ArrayList<Promotion>();
                    }
                    uiHandler.sendEmptyMessage(0);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Loads installed apps and fills the three static lists on a background thread. first == 100
     * reports through message 1, and first == 101 with second == 1 reports through message 3.
     */
    public final void scanApps(final int first, final int second) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                allApps = AppManager.getInstance(GlobalApp.getContext()).loadInstalledApps();
                boostApps = AppManager.getInstance(GlobalApp.getContext()).filterRemovableApps(allApps, 3);
                candidateApps = AppManager.getInstance(GlobalApp.getContext()).filterAppsByType(allApps, 3);
                // Each analytics flag is cleared right after use, so these events are logged at
                // most once per stored flag.
                if(PrefUtils.getFlag("scan_app_num_person")){
                    Analytics.reportValue("scan_app_num", candidateApps.size());
                    PrefUtils.setFlag(false, "scan_app_num_person");
                }
                if(PrefUtils.hasKey("scanedAppSize")) {
                    HashMap<String, String> scanEvent = new HashMap<String, String>();
                    scanEvent.put("scanedAppSize", String.valueOf(candidateApps.size()));
                    PrefUtils.setBoolean(false, "scanedAppSize");
                }
                if(PrefUtils.hasKey("AB_ScanedAppQuatty")) {
                    EventStats.logNumberEvent("Event_AppBoost", "AB_ScanedAppQuatty", candidateApps.size());
                    PrefUtils.setBoolean(false, "AB_ScanedAppQuatty");
                }
                if (first == 100){
                    Message msg = new Message();
                    msg.what = 1;
                    // arg1 0 means there is something to boost, and 1 means the list is null or
                    // empty.
                    if (boostApps != null && boostApps.size() > 0){
                        msg.arg1 = 0;
                    } else {
                        msg.arg1 = 1;
                    }
                    uiHandler.sendMessage(msg);
                } else if (first == 101){
                    if (second == 1){
                        Message msg = new Message();
                        msg.what = 3;
                        uiHandler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * A fresh Timer for each run; message 4 cancels it when the bar reaches its maximum.
     */
    public final void startProgressTimer() {
        progressTimer = new Timer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 4;
                uiHandler.sendMessage(msg);
            }
        };
        progressTimer.schedule(progressTask, 0, 20);
    }

    /**
     * Counts whitelisted entries and posts the result as message 5, so the label changes on the UI
     * thread after the current work finishes. A null list sends nothing.
     */
    public void updateSelectedCount(List<AppDetail> apps) {
        if (apps == null || apps.size() < 0) {
            return;
        }
        int selectCount = 0;

        for (AppDetail ai : apps) {
            if (ai.isWhitelisted()) {
                selectCount++;
            }
        }
        Message msg = new Message();
        msg.what = 5;
        msg.arg1 = selectCount;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.log("---onActivityResult---" + resultCode);
        showLoadingDialog(false);
        showSpeedLayout(true);
        // Queued before any message 2 below, so the old footer is hidden first and then rebuilt if
        // needed.
        Message msg = new Message();
        msg.what = 3;
        uiHandler.sendMessage(msg);
        // showSpeedLayout has just created this adapter, so speedAdapter is never stale here.
        speedAdapter.notifyDataSetChanged();
        String template = getString(R.string.process_app_add_count);
        int addToBoostListCount = boostApps != null ? boostApps.size() : 0;
        String content = String.format(template, addToBoostListCount);
        tipsText.setText(content);
        // Only a list that grew past the size seen in message 7 sets the static hasNewApps flag;
        // nothing here clears it.
        if (boostApps.size() > previousCount) {
            hasNewApps = true;
        }
        updateSelectedCount(boostApps);
        if (boostApps != null && boostApps.size() != 0) {
            // One message 2 is sent per app that is not whitelisted, e.g. two unselected apps
            // rebuild the speed-up footer twice; with none, the footer stays hidden.
            for (AppDetail appInfo : boostApps) {
                if (appInfo.isWhitelisted() == false) {
                    Message msg2 = new Message();
                    msg2.what = 2;
                    uiHandler.sendMessage(msg2);
                }
            }
        }
    }

    /**
     * Works on the static grid view, so it does nothing until showSpeedLayout has run. The grid
     * fills its parent, and unless isScan is set it gets a bottom margin that leaves room for the
     * footer.
     */
    public static void setGridViewHeight(boolean isScan) {
        DebugLog.log("---setGridViewHeight---");
        if (speedGridView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) speedGridView.getLayoutParams();
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            if (!isScan) {
                lp.bottomMargin = (int)GlobalApp.getContext().getResources().getDimension(R.dimen.process_scene_gridview_margin);
            }
            speedGridView.setLayoutParams(lp);
        }
    }

    /**
     * Ids for the legacy showDialog API: onCreateDialog builds each dialog once, and
     * onPrepareDialog fills it every time it is shown.
     */
    private static final int INFO_DIALOG_ID = 1;
    private static final int FOLDER_DIALOG_ID = 2;

    public ConfirmDialog infoDialog = null;
    public ConfirmDialog folderDialog = null;

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {

            case INFO_DIALOG_ID:
                infoDialog = new ConfirmDialog(this,null,5);
                dialog = infoDialog;
                break;

            case FOLDER_DIALOG_ID:
                folderDialog = new ConfirmDialog(this, null, 10);
                dialog = folderDialog;
                break;
        }

        if(dialog != null){
            Log.i("Dialog", dialog.toString());
        }else {
            Log.i("Dialog", "dialog = null");
        }

        return dialog;
    }

    //============================================================
    //                          menu dialog
    //============================================================

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The info item opens the info dialog. The folder item only logs its analytics events.
        switch (item.getItemId()) {


            case R.id.info:
                showDialog(INFO_DIALOG_ID);
                break;
            case R.id.folder:
                HashMap<String, String> launcherEvent = new HashMap<String, String>();
                launcherEvent.put("createLauncherDir", "create_launcher_dir_num");
                if(PrefUtils.hasKey("create_launcher_dir_person")) {
                    launcherEvent.put("createLauncherDir", "create_launcher_dir_person");
                    PrefUtils.setBoolean(false, "create_launcher_dir_person");

                }
                EventStats.logCountEvent("Event_AppBoost", "AB_Count", "AB_CreateDir");
                EventStats.logPersonEvent("Event_AppBoost", "AB_Person", "AB_CreateDir");
                String createTitle = getResources().getString(R.string.process_app_boost);
                break;

        }
        // Hands the item on to the superclass's options-item handling whichever case matched.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        // The confirm button is looked up through the dialog's window, so the dialog must already
        // exist, which onCreateDialog ensures for both ids. Each listener only dismisses its own
        // dialog.
        switch (id){
            case INFO_DIALOG_ID:
                String title = getResources().getString(R.string.process_app_boost);
                String content = getResources().getString(R.string.process_add_to_boost);
                String confirmText = getResources().getString(R.string.dialog_known);
                Button btnConfirm = infoDialog.getWindow().findViewById(R.id.confirm_btn);
                btnConfirm.setText(confirmText);
                View.OnClickListener confirmOnclickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (infoDialog.isShowing()) {
                            infoDialog.dismiss();
                        }
                    }

                };
                infoDialog.setContent(this,title,content,confirmOnclickListener);
                break;
            case FOLDER_DIALOG_ID:
                String titleFolder = getResources().getString(R.string.boost_folder_tip);
                String content1 = getResources().getString(R.string.i_know);

                Button btnConfirm1 = folderDialog.getWindow().findViewById(R.id.confirm_btn);
                btnConfirm1.setText(content1);
                View.OnClickListener confirmOnclickListener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (folderDialog.isShowing()) {
                            folderDialog.dismiss();
                        }
                    }

                };
                // The folder dialog gets only a title and the confirm button's listener, with no
                // body text.
                folderDialog.setTip(this,titleFolder,confirmOnclickListener1);
                break;
        }
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Inflates the toolbar menu whose info and folder items are handled in onMenuItemClick.
        menuInflater.inflate(R.menu.menu_toolbar_apps_boost,menu);
        return super.onCreateOptionsMenu(menu);
    }

}
