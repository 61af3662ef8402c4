/*
 * Runs a one-screen optimize pass: it kills processes, cleans junk and, if enabled, boosts apps,
 * while a round progress bar advances, and then opens a results screen. The background tasks are
 * given the handler, which updates the OptimizeItemView rows according to each message's what
 * code. A ticker thread raises progress every 100 ms. It holds at 40 while the cache row is shown
 * and message 9 has not arrived, and at 80 while the app boost is running, using shared Boolean
 * flags. Reaching 100 sends message 9, which either starts the boost scan or finishes.
 * finishOptimize waits for a separate media scan thread before starting OptimizeDoneActivity and
 * closing.
 */
package com.cydalin.mobilego.process.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import app.savespace.ui.StorageMediaScanner;
import app.common.core.model.FileGroup;
import app.clean2.CacheCleaner;
import app.boost.task.ProcessInfo;
import app.boost.task.BoostManager;
import app.boost.task.ProcessKiller;
import app.boost.SystemHelper;
import app.boost.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 优化界面
 */
public class OptimizeActivity extends BaseActivity {
    public final String TAG = "OptimizeActivity";

    /**
     * 垃圾清理,显示的缓存大小
     */
    public long cacheSize;

    /**
     * Set after cacheSize has been written by the media scan thread
     */
    private volatile boolean cacheScanned = false;

    /**
     * 一键优化完成后的结果列表
     */
    public static ArrayList<ProcessInfo> boostItems;

    public OptimizeItemView memoryItem;
    public OptimizeItemView killItem;
    public OptimizeItemView cacheItem;
    public OptimizeItemView residualItem;
    public OptimizeItemView apkItem;
    public OptimizeItemView gameItem;
    public OptimizeItemView adItem;

    /**
     * scanFinished stops the ticker and stops finishOptimize from opening results; cacheFinished
     * and optFinished control the 40 hold, and boostFinished and killFinished control the 80 hold.
     */
    public Boolean scanFinished = false;
    public Boolean boostFinished = false;
    public Boolean killFinished = false;
    public Boolean cacheFinished = false;
    public Boolean optFinished = false;


    public ImageView loadingCircle;


    public RoundProgressBar progressBar;


    public int progress = 0;

    /**
     * 扫描垃圾文件
     */
    public CacheCleaner junkScanner;

    /**
     * 垃圾文件
     */
    public List<FileGroup> junkItems;

    @Override
    public void onBackPressed() {
        releaseResources();
        super.onBackPressed();
    }


    /**
     * Created on the main thread during activity construction, so every message runs on the UI
     * thread and may touch views.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 0:
                    memoryItem.showDoneState();
                    killItem.showDoneState();
                    break;

                //杀进程结果的消息
                case 4:
                    // The released memory is shown with an M suffix and the number of killed
                    // processes as an app count.
                    int appcount = bundle.getInt("kill_num");
                    int killmem = bundle.getInt("kill_mem");
                    memoryItem.setNumberText("%s M", killmem + "");
                    killItem.setNumberText("%s Apps", appcount + "");
                    break;

                case 3:
                    adItem.setVisibility(View.VISIBLE);
                    adItem.setOptName(getString(R.string.clean_ad_cache));
                    adItem.setNumberText("%s", bundle.getString("ad_cache"));
                    adItem.startLoading();
                    break;
                case 8:
                    // Boost result: the row is marked done, a home shortcut is created if none
                    // with that title exists, and finishOptimize is called unless it has already
                    // set killFinished.
                    int boostAppNum = bundle.getInt("game_num");
                    gameItem.setNumberText("%s Apps", boostAppNum + "");
                    gameItem.showDoneState();

                    String gameBoostItemTitle = getResources().getString(R.string.process_app_boost);
                    if (!SystemHelper.hasShortcut(OptimizeActivity.this, gameBoostItemTitle)) {
                        BoostManager.getInstance().createShortcut(OptimizeActivity.this, gameBoostItemTitle, OptimizeActivity.this);
                    }

                    if (!killFinished) {
                        OptimizeActivity.this.finishOptimize(boostAppNum);
                    }
                    break;
                case 5:
                    showCacheClean();
                    String appCacheSize = bundle.getString("app_cache");
                    if (appCacheSize != null) {
                        cacheItem.setNumberText("%s", appCacheSize);
                    }
                    break;
                case 6:
                    showResidualClean();
                    String residualCacheSize = bundle.getString("uninstall_remain_junk");
                    if (residualCacheSize != null) {
                        residualItem.setNumberText("%s", residualCacheSize);
                    }
                    break;
                case 7:
                    showApkClean();
                    String apkSize = bundle.getString("apk_junk");
                    if (apkSize != null) {
                        apkItem.setNumberText("%s", apkSize);
                    }
                    break;
                case 9:
                    // All cleaning rows are marked done; setting optFinished releases the ticker's
                    // hold at 40.
                    apkItem.showDoneState();
                    residualItem.showDoneState();
                    cacheItem.showDoneState();
                    adItem.showDoneState();
                    optFinished = true;

                    if (AppConfig.isAppBoostEnable()) {
                        showGameBoost();
                        // The boost scan reports back through message 8 on this same handler.
                        BoostManager.getInstance().startScan(handler);
                    } else {
                        finishOptimize(0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called from both onBackPressed and onDestroy. scanFinished is set only while flagBoxed is
     * false, meaning finishOptimize has not run yet; that stops the ticker and keeps the pending
     * runnable from opening results.
     */
    public final void releaseResources() {
        ProcessKiller.getInstance().cancelTask();
        junkScanner.toggleSelection();
        BoostManager.getInstance().cancelScan();

        if (!GlobalApp.flagBoxed) {
            GlobalApp.flag = scanFinished = true;
        }
    }

    public void showGameBoost() {
        gameItem.setVisibility(View.VISIBLE);
        gameItem.setOptName(getString(R.string.apps_boost));
        gameItem.setNumberText("%s Apps", "0");
        gameItem.startLoading();
        // boostFinished true with killFinished false makes the ticker hold at 80 until
        // finishOptimize runs.
        boostFinished = true;
        killFinished = false;
    }


    public void showCacheClean() {
        cacheItem.setVisibility(View.VISIBLE);
        cacheItem.setOptName(getString(R.string.clean_cache));
        cacheItem.setNumberText("%s K", "0");
        cacheItem.startLoading();
        // Makes the ticker hold at 40 until message 9 sets optFinished.
        cacheFinished = true;
    }

    public final void showResidualClean() {
        residualItem.setVisibility(View.VISIBLE);
        residualItem.setOptName(getString(R.string.clean_residual_files));
        residualItem.setNumberText("%s K", "0");
        residualItem.startLoading();
    }

    public final void showApkClean() {
        apkItem.setVisibility(View.VISIBLE);
        apkItem.setOptName(getString(R.string.clean_useless_apk));
        apkItem.setNumberText("%s M", "0");
        apkItem.startLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);
        // Reset at start so that leaving early marks scanFinished in releaseResources.
        GlobalApp.flagBoxed = false;
        initToolBar(this, R.string.main_optimize);
        loadingCircle = findViewById(R.id.loading_circle);

        progressBar = findViewById(R.id.round_prgbar);
        progressBar.setProgress(progress);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Example: if the cache row appears at 25, progress climbs to 40 and waits for
                // optFinished. If the boost row then appears, it waits at 80 until killFinished.
                // The bar then goes from 99 to 100 and message 9 is sent.
                for (; progress <= 100 && !scanFinished; ) {

                    // 进度到40%后，缓存清理已显示且优化未完成时不增加进度
                    if (progress < 40 || !cacheFinished || optFinished) {

                        // 进度到80%后，游戏加速已显示且未完成时不增加进度
                        if (progress < 80 || !boostFinished || killFinished) {
                            progress++;
                            progressBar.setProgress(progress);
                            if (progress == 100) {
                                handler.sendEmptyMessage(9);
                            }
                        }
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        // The volatile write to cacheScanned follows the write to cacheSize, so the UI thread sees
        // cacheSize once it reads cacheScanned as true.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //查询缓存
                junkItems = StorageMediaScanner.getInstance().scan();
                cacheSize = StorageMediaScanner.getInstance().getTotalSize();
                cacheScanned = true;
            }
        }).start();

        // 启动开始优化的动画
        startRotate();
        // Started before the rows are looked up; handler messages run on the main thread, which is
        // busy in onCreate, so the rows are assigned before any message is handled.
        ProcessKiller.getInstance().killProcessesAndNotify(7, null, handler);

        junkScanner = new CacheCleaner(mContext, handler);
        junkScanner.startClean();

        //常用属性
        adItem = findViewById(R.id.opt_item2);
        cacheItem = findViewById(R.id.opt_item3);
        residualItem = findViewById(R.id.opt_item4);
        apkItem = findViewById(R.id.opt_item5);

        //游戏属性
        gameItem = findViewById(R.id.opt_item6);

        //内存清理属性
        memoryItem = findViewById(R.id.opt_item0);
        killItem = findViewById(R.id.opt_item1);

        //init
        memoryItem.setVisibility(View.VISIBLE);
        killItem.setVisibility(View.VISIBLE);
        memoryItem.startLoading();
        memoryItem.setOptName(getString(R.string.memory_boost));
        memoryItem.setNumberText("%s M", "0");

        killItem.startLoading();
        killItem.setOptName(getString(R.string.kill_running_process));
        killItem.setNumberText("%s Apps", "0");

    }

    @Override
    public void onDestroy() {

        releaseResources();
        stopRotate();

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

    /**
     * 开始旋转优化图片
     */
    public void startRotate() {
        Animation rotate_anim = AnimationUtils.loadAnimation(this, R.anim.process_rotate);
        // 动画插值器
        LinearInterpolator interpolateManager = new LinearInterpolator();
        rotate_anim.setInterpolator(interpolateManager);
        loadingCircle.startAnimation(rotate_anim);
    }

    public void stopRotate() {
        loadingCircle.clearAnimation();
    }

    /**
     * progress is set to 100 directly rather than incremented, so the ticker's next step reaches
     * 101 and does not send message 9 again. Setting flagBoxed keeps a later releaseResources from
     * setting scanFinished.
     */
    public final void finishOptimize(final int boostAppNum) {
        killFinished = true;
        progress = 100;
        progressBar.setProgress(progress);
        GlobalApp.flagBoxed = true;
        GlobalApp.lastTime = System.currentTimeMillis();
        // Results are gathered 800 ms after finishing, once the media scan is done, then the
        // activity closes whether or not the result screen is opened.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Polls every 100 ms until the media scan thread has published cacheSize.
                if (!cacheScanned) {
                    handler.postDelayed(this, 100);
                    return;
                }

                Intent intent = new Intent();

                // Process and boost results are appended to the list returned by getResultItems.
                boostItems = junkScanner.getResultItems();
                boostItems.addAll(ProcessKiller.getInstance().getProcessList());
                boostItems.addAll(BoostManager.getInstance().getResults());
                long junkSize = junkScanner.getTotalSize();

                intent.putExtra("kill_mem_size", ProcessKiller.getInstance().getReleasedBytes());
                intent.putExtra("size", junkSize);
                intent.putExtra("boost_app_num", boostAppNum);
                intent.putExtra("chats_size", cacheSize);
                intent.setClass(OptimizeActivity.this, OptimizeDoneActivity.class);

                // Results open only if releaseResources set scanFinished before finishOptimize
                // ran.
                if (!scanFinished) {
                    startActivity(intent);
                }
                finish();
            }
        }, 800);
    }
}
