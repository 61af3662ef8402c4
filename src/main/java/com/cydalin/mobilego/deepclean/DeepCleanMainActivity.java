/*
 * Runs the deep-clean screen. onCreate sets up the views, starts a rotating recommendation
 * carousel and launches a scan through CleanController on a worker thread. When the scan returns,
 * the UI thread stops the carousel, swaps the scanning layout for the result list and shows the
 * selected size. Scan progress and countdown sizes reach the views through a Handler, keyed by
 * msgScanText and msgScanSize. Cleaning runs a countdown that shrinks the shown size to zero
 * before the done screen opens, and stopping a scan may first ask for confirmation, depending on a
 * preference flag.
 */
package com.cydalin.mobilego.deepclean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.widget.CircularProgressBar;

import lib.common.core.EventTracker;
import common.app.core.util.PrefUtils;
import lib.core.app.util.Analytics;
import daemon.connection.util.FileSizeFormatter;
import lib.common.core.clean.CleanController;
import lib.common.core.clean.CleanControllerImpl;
import lib.common.core.clean.ScanResultAdapter;
import app.clean.model2.CleanItem;
import app.clean.model2.CleanType;
import app.clean.model2.RecommendType;
import app.clean2.JunkScanner;
import lib.core.app.dialog.ConfirmDialog;

import java.util.Timer;
import java.util.TimerTask;

public class DeepCleanMainActivity extends DeepCleanBaseActivity
        implements JunkScanner.ScanListener, CleanController.SelectionListener {

    /**
     * Both the first delay and the period of the carousel timer, in milliseconds, so the first
     * switch comes 3 s after initCarousel.
     */
    public final int CAROUSEL_INTERVAL = 3000;
    public ExpandableListView resultList;

    public Timer carouselTimer;

    public CircularProgressBar progressBar;

    public TextView sizeNumber;

    public TextView sizeUnit;

    /**
     * Root of the scan result, set by scanRunnable on the scan thread and null until then. Its
     * children are indexed by CleanType ordinal.
     */
    public CleanItem scanGroup;

    public TextView scanInfo;

    public Button stopButton;

    public Button clearButton;

    public View clearLayout;

    public ScanResultAdapter adapter;

    /**
     * A count of countdown steps, not of seconds: at TIMER_PERIOD of 50 ms the countdown lasts
     * about 3 s.
     */
    public final int COUNTDOWN_SECONDS = 60;

    public final int TIMER_PERIOD = 50;

    /**
     * Steps left in the countdown; startCountdown sets it and only the countdown task lowers it.
     */
    public int countdown = 0;

    public TimerTask countdownTask;

    public Context context;

    public ViewFlipper iconFlipper;

    public ViewFlipper textFlipper;

    public ConfirmDialog confirmDialog;

    public View headerView;

    /**
     * True while the first carousel pair is on screen. CarouselSwitchTask reads it to choose which
     * pair to fill and then inverts it.
     */
    public boolean showingFirst = true;

    /**
     * Item currently shown; each carousel tick replaces it with RecommendType.next of itself.
     */
    public RecommendType carouselItem;

    public View scanLayout;

    public Timer cleanTimer;

    public CleanController cleanController;

    /**
     * Needs context set first, because the fade animations are loaded through it. The first pair
     * shows a random item at once, and the second pair stays empty until the first tick fills it
     * and flips it in.
     */
    public final void initCarousel() {
        iconFlipper = this.findViewById(R.id.icon_flipper);
        textFlipper = this.findViewById(R.id.text_flipper);
        iconFlipper.setInAnimation(context, android.R.anim.fade_in);
        iconFlipper.setOutAnimation(context, android.R.anim.fade_out);
        textFlipper.setInAnimation(context, android.R.anim.fade_in);
        textFlipper.setOutAnimation(context, android.R.anim.fade_out);

        carouselItem = RecommendType.random();
        ImageView iconToday = this.findViewById(R.id.icon_carousel1);
        TextView textToday = this.findViewById(R.id.title_carousel1);
        ImageView iconTomorrow = this.findViewById(R.id.icon_carousel2);
        TextView textTomorrow = this.findViewById(R.id.title_carousel2);
        iconToday.setImageResource(carouselItem.getIconRes());
        textToday.setText(carouselItem.getTitleRes());

        carouselTimer = new Timer();

        TimerTask task = new CarouselTask(this, iconToday, textToday, iconTomorrow, textTomorrow);

        carouselTimer.schedule(task, CAROUSEL_INTERVAL, CAROUSEL_INTERVAL);
    }

    /**
     * Both buttons are disabled first, so cleaning cannot be started twice while the countdown
     * runs.
     */
    public void onClean(View v) {
        cleanButton.setClickable(false);
        clearButton.setClickable(false);

        this.cleanController.clean(scanGroup);

        startCountdown();

        saveCleanStats();
    }

    /**
     * The selected size goes out as the "size" extra, and finish removes this screen so back does
     * not return to it.
     */
    public final void openDoneScreen() {
        Intent intent = new Intent(context, DeepCleanDone.class);
        intent.putExtra("size", scanGroup.getSelectedSize());
        startActivity(intent);
        finish();
    }

    /**
     * Logs the total-size statistic and click counts. The per-person event is sent only while its
     * preference flag is true, and the flag is cleared right after, so it fires once.
     */
    public final void saveCleanStats() {
        final String tag = "spaceCleanSize";
        String size = Analytics.getStat(tag, scanGroup.getSize());
        Analytics.logEvent(this, "SpaceClean", tag, size);

        final String tagClick = "mainSpaceClean";
        Analytics.logEvent(this, "SpaceClean", tagClick, "main_space_clean_num");
        Analytics.logUserEvent(this, "SpaceClean", tagClick, "main_space_clean_person");

        EventTracker.getInstance().sendEvent("click_one_clean");
        if (PrefUtils.getBoolean("click_one_clean_person")) {
            EventTracker.getInstance().sendEvent("click_one_clean_person");
            PrefUtils.putBoolean(false, "click_one_clean_person");
        }
    }

    /**
     * Logs that the user chose to continue in the stop dialog.
     */
    public final void reportContinueDialog() {
        final String tag = "scanCleanDialog";
        final String value = "continue";
        Analytics.logEvent(this, "SpaceClean", tag, value);
    }

    /**
     * Logs that the user confirmed stopping in the stop dialog.
     */
    public final void reportStopDialog() {
        final String tag = "scanCleanDialog";
        final String value = "stop";
        Analytics.logEvent(this, "SpaceClean", tag, value);
    }

    public final void startCountdown() {
        final long total = scanGroup.getSelectedSize();
        // With nothing selected there is nothing to count down, so the done screen opens at once.
        if (total <= 0) {
            openDoneScreen();
            return;
        }

        // Counts the shown size down to zero before opening the done screen
        countdown = COUNTDOWN_SECONDS;
        cleanTimer = new Timer();
        countdownTask = new TimerTask() {

            @Override
            public void run() {
                // The first tick runs with no delay and counts from 60 to 59, so sizes for steps
                // 59 down to 0 are sent, and the tick after step 0 ends the countdown.
                countdown--;
                if (countdown < 0) {
                    openDoneScreen();
                    cancelCleanTimer();

                } else {
                    // Linear share of the selected total. For example, total 6000 at countdown 30
                    // gives 6000*30/60 = 3000; multiplying before dividing keeps the result from
                    // rounding to 0 for small totals.
                    long newSize = total * countdown / COUNTDOWN_SECONDS;

                    // Sent through the handler because this runs on the Timer thread, not the UI
                    // thread.
                    Message message = handler.obtainMessage(msgScanSize);
                    message.obj = newSize;
                    handler.sendMessage(message);
                }
            }
        };

        cleanTimer.schedule(countdownTask, 0, TIMER_PERIOD);

    }

    /**
     * Order matters: context is set before initCarousel, which loads animations with it, and the
     * scan thread starts last, after every view its callbacks use has been looked up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deepclean);

        initToolBar(this, 0);

        this.resultList = this.findViewById(R.id.listView);
        this.cleanController = new CleanControllerImpl(this, this);
        this.context = this;

        scanLayout = this.findViewById(R.id.deep_clean_scan_layout);
        clearLayout = this.findViewById(R.id.deep_clean_clear_layout);

        // The header is inflated against resultList so it gets list layout params, but it is not
        // attached until addHeaderView.
        headerView = getLayoutInflater().inflate(R.layout.deep_clean_list_hearder, resultList, false);

        resultList.addHeaderView(headerView);

        this.stopButton = this.findViewById(R.id.button_stop);
        this.clearButton = this.findViewById(R.id.button_clear);
        this.scanInfo = this.findViewById(R.id.scan_info);
        // The size number sits in the list header, so it is looked up there rather than in the
        // activity layout.
        this.sizeNumber = headerView.findViewById(R.id.number);
        this.sizeUnit = this.findViewById(R.id.unit);
        this.progressBar = this.findViewById(R.id.progress);

        confirmDialog = new ConfirmDialog(this, null, 6);
        initCarousel();

        Thread scanThread = new Thread(scanRunnable);
        scanThread.start();

    }

    @Override
    public void onScanFinished() {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onStopClick(View view) {
        showStopConfirm();
    }

    /**
     * Runs on the worker thread started in onCreate. scan returns the result group, which is
     * stored before any UI work is posted.
     */
    public Runnable scanRunnable = new Runnable() {

        @Override
        public void run() {
            scanGroup = cleanController.scan();

            // Captured as a final local so the posted Runnable sees the group from this scan.
            final CleanItem group = scanGroup;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    stopCarousel();
                    scanLayout.setVisibility(View.GONE);
                    clearLayout.setVisibility(View.VISIBLE);
                    adapter = new ScanResultAdapter(group, context);
                    adapter.setSelectionListener(DeepCleanMainActivity.this);
                    resultList.setAdapter(adapter);
                    // Fills the size texts and progress for the initial selection before the
                    // category stats are logged.
                    onSelectionSizeChanged();
                    updateCleanStats();
                }
            });
        }
    };

    /**
     * Cancels and drops the carousel timer; the null check makes repeat calls harmless.
     */
    public final void stopCarousel() {
        if (carouselTimer != null) {
            carouselTimer.cancel();
            carouselTimer.purge();
            carouselTimer = null;
        }
    }

    /**
     * Handler message codes: msgScanText carries a path String, msgScanSize a boxed Long size.
     */
    public final int msgScanText = 1;

    public final int msgScanSize = 2;

    public final void updateCleanStats() {
        // Each statistic is logged with either a size or a count, and the other argument is 0.
        logCleanEvent("CleanPrivacySize", getCategorySize(CleanType.PRIVACY), 0);
        logCleanEvent("CleanApkCount", 0, getCategoryCount(CleanType.APK_FILE));

        logCleanEvent("CleanLargeFileSize", getCategorySize(CleanType.LARGE_FILE), 0);

        // Children are indexed by CleanType ordinal. Under PRIVACY, child 0 is counted as
        // history and child 1 as clipboard, with their sizes read as counts. Both are logged only
        // when there are more than 1 child.
        CleanItem privacy = this.scanGroup.getChildren().get(CleanType.PRIVACY.ordinal());
        if (privacy != null && privacy.getChildCount() > 1) {
            int historyCount = (int) (privacy.getChildren().get(0).getSize());
            logCleanEvent("CleanHistoryCount", 0, historyCount);

            int clipboardCount = (int) (privacy.getChildren().get(1).getSize());
            logCleanEvent("CleanClipboardCount", 0, clipboardCount);
        }
    }

    /**
     * Acts only while a scan is running and no stop is pending, so repeated taps send one
     * stopScan. The stop button is disabled before the request.
     */
    public final void stopScanning() {
        if (cleanController.isScanning() && !cleanController.isStopping()) {
            stopButton.setClickable(false);
            cleanController.stopScan();
        }
    }

    /**
     * Created while the activity is constructed on the UI thread, so handleMessage runs there and
     * can update views for messages posted from the scan and timer threads.
     */
    public Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            if (msg.what == msgScanText) {
                String name = (String) msg.obj;
                String info = context.getString(R.string.deep_clean_scanning);
                scanInfo.setText(info + ":" + name);
            } else if (msg.what == msgScanSize) {
                long size = (Long) msg.obj;
                updateSizeText(size);
            }
        }
    };

    public final void cancelCleanTimer() {
        if (cleanTimer != null) {
            cleanTimer.cancel();
            cleanTimer.purge();
            cleanTimer = null;
        }
    }

    /**
     * The big number and unit always show the whole scanned size, while the progress bar and the
     * clean button show the given size. Progress is a percentage of the total, for example size
     * 250 of 1000 gives 100*250/1000 = 25, and a zero total gives 0 instead of dividing by zero.
     */
    public final void updateSizeText(long size) {
        sizeNumber.setText(FileSizeFormatter.formatNumber(scanGroup.getSize()));
        sizeUnit.setText(FileSizeFormatter.formatUnit(scanGroup.getSize()));
        progressBar.setProgress(scanGroup.getSize() == 0 ? 0 : (100 * size / scanGroup.getSize()));
        this.clearButton
                .setText(getString(R.string.clean_app_clean_up) + "(" + FileSizeFormatter.formatNumber(size)
                        + FileSizeFormatter.formatUnit(size) + ")");
    }

    /**
     * Posts the found path through the handler so the scanning text is set on the UI thread.
     */
    @Override
    public void onItemFound(String path, CleanItem group) {
        Message message = handler.obtainMessage(msgScanText);
        message.obj = path;
        handler.sendMessage(message);
    }

    /**
     * Runs on selection changes reported by the adapter and once right after the scan, showing the
     * size currently selected.
     */
    @Override
    public void onSelectionSizeChanged() {
        Log.i("test", "all select size change = " + scanGroup.getSelectedSize());
        updateSizeText(scanGroup.getSelectedSize());
    }

    /**
     * Sends the stop event each time, and the per-person event only once, by clearing its
     * preference flag after sending.
     */
    public final void reportStopClean() {
        EventTracker.getInstance().sendCancelEvent("click_one_clean_stop");
        if (PrefUtils.getBoolean("click_one_clean_stop_person")) {
            EventTracker.getInstance().sendCancelEvent("click_one_clean_stop_person");
            PrefUtils.putBoolean(false, "click_one_clean_stop_person");
        }
    }

    /**
     * The stop click is always reported. When the SPACE_CLEAN_STOP_CLICK preference is false,
     * scanning stops with no dialog; otherwise the dialog decides.
     */
    public final void showStopConfirm() {
        reportStopClean();
        boolean show = PrefUtils.getBoolean("SPACE_CLEAN_STOP_CLICK");
        if (!show) {
            stopScanning();
            return;
        }

        View.OnClickListener ok = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportStopDialog();
                stopScanning();
                // Dismissed only if still showing, so a second click does not dismiss it again.
                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
            }
        };
        View.OnClickListener cancel = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportContinueDialog();
                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
            }
        };

        // Inverts the preference on every tap of the check control, which decides whether the
        // dialog appears on the next stop.
        View.OnClickListener check = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean check = PrefUtils.getBoolean("SPACE_CLEAN_STOP_CLICK");
                PrefUtils.putBoolean(!check, "SPACE_CLEAN_STOP_CLICK");

            }
        };

        String title = context.getString(R.string.app_name);
        String message = context.getString(R.string.tips_comfire_stop_clean);
        String text_cancel = context.getString(R.string.tips_continue_clean);
        String text_ok = context.getString(R.string.tips_stop_clean);

        confirmDialog.initDialog(this, title, message, true, text_cancel, text_ok, cancel, ok, check);
        confirmDialog.show();
    }

    /**
     * Sends the statistic event with both the size and the count.
     */
    public final void logCleanEvent(String event, long size, int count) {
        EventTracker.getInstance().sendStat(event, size, count);
    }

    /**
     * Finds the category by its CleanType ordinal; a missing group counts as size 0.
     */
    public final long getCategorySize(CleanType category) {
        CleanItem group = this.scanGroup.getChildren().get(category.ordinal());

        if (group != null) {
            return group.getSize();
        }
        return 0;
    }

    /**
     * Counts the direct children of the category group; a missing group gives 0.
     */
    public final int getCategoryCount(CleanType category) {
        CleanItem group = this.scanGroup.getChildren().get(category.ordinal());
        if (group != null) {
            return group.getChildCount();
        }
        return 0;
    }

}
