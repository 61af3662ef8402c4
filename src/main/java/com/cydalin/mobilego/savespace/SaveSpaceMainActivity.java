/*
 * Shows device storage use and a list of space-saving file categories. onCreate binds the views,
 * and each onResume starts the eye and wave animations, fills in the used and available memory
 * text and launches a LoadTask. LoadTask registers three SelectionListener objects and switches
 * them to loading on the main thread. It then gathers five file groups off the main thread into
 * the parallel groups, groupSizes and groupCounts lists, and hands those lists to a new
 * SaveSpaceAdapter. The full file-system scan is kept in files and reused while it is under a
 * minute old, and onPause stops the wave and releases the listeners.
 */
package com.cydalin.mobilego.savespace;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;

import app.savespace.ui.StorageMediaScanner;
import app.savespace.ui.SelectionListener;
import app.savespace.ui.SaveSpaceAdapter;
import app.savespace.ui.WaveAnimator;
import app.boost.FileScanner;
import app.common.core.util.FontUtils;
import app.ui.dialog.LoadingDialog;
import lib.core.app.support.log.DebugLog;
import daemon.connection.util.FileSizeFormatter;
import app.boost.StoragePaths;
import app.shared.core.media.AlbumLoader;
import media.query.MediaStoreHelper;
import app.common.core.model.FileGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SaveSpaceMainActivity extends BaseActivity {
    /**
     * Message codes: 2 shows loadingDialog and hides the erase tip and content layouts, 1 reverses
     * that, 3 refreshes the adapter and 4 attaches it to listView. Cases 1 and 2 do nothing while
     * loadingDialog is null or already in the target state.
     */
    public Handler handler;

    public TextView usedMemoryView;
    public TextView availableMemoryView;
    public TextView usedUnitView;
    public TextView availableUnitView;
    public ListView listView;
    public SaveSpaceAdapter adapter;
    public LinearLayout contentLayout;
    public WaveView waveView;
    public View loadingView;
    public WaveAnimator waveAnimator;
    public LoadingDialog loadingDialog;
    public final String tag = "SaveSpaceMainActivity";
    /**
     * Each group list holds whatever its loader returned and may be null; go by the loading code,
     * not the names: logFiles holds videos, tempFiles picture folders and thumbnailFiles audio.
     */
    public List<FileGroup> tempFiles = new ArrayList<>();
    public List<FileGroup> logFiles = new ArrayList<>();
    public List<FileGroup> cacheItems;
    public List<FileGroup> thumbnailFiles = new ArrayList<>();
    /**
     * Receives the non-media files from the scan; being final, the same list is cleared and
     * refilled on every load.
     */
    public final List<FileGroup> emptyDirs = new ArrayList<>();
    /**
     * Raw result of the last full scan, kept between loads so that a scan under a minute old can
     * be refiltered instead of repeated.
     */
    public ArrayList<File> files = new ArrayList<>();
    /**
     * Time of the last full scan in milliseconds; 0 means no scan yet, which forces one.
     */
    public long lastLoadTime = 0;
    public int cacheCount, tempCount, logCount, scannedCount;
    public int thumbnailCount;
    public long tempSize, cacheSize, logSize, scannedFileSize;
    public long thumbnailSize;
    /**
     * groups, groupSizes and groupCounts are parallel: index 0 videos, 1 picture folders, 2 audio,
     * 3 other scanned files, 4 StorageMediaScanner items; the adapter reads them by shared index,
     * so they must stay in step.
     */
    public final ArrayList<Long> groupSizes = new ArrayList<>();
    public final ArrayList<Integer> groupCounts = new ArrayList<>();
    public final ArrayList<List<FileGroup>> groups = new ArrayList<>();
    /**
     * Filled in onPreExecute and emptied in onPause.
     */
    public final ArrayList<SelectionListener> listeners = new ArrayList<>();

    public SaveSpaceMainActivity() {
        // A Handler built without a Looper binds to the thread running the constructor, the main
        // thread for an activity, so its cases may touch views.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            findViewById(R.id.erase_tip_lay).setVisibility(View.GONE);
                            findViewById(R.id.erase_content_lay).setVisibility(View.GONE);
                            loadingDialog.show();
                        }
                        break;
                    case 1:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            findViewById(R.id.erase_tip_lay).setVisibility(View.VISIBLE);
                            findViewById(R.id.erase_content_lay).setVisibility(View.VISIBLE);
                            loadingDialog.dismiss();
                        }
                        break;
                    case 3:
                        adapter.notifyDataSetChanged();
                        break;
                    case 4:
                        listView.setAdapter(adapter);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and touch views; doInBackground only
     * fills the shared lists and fields.
     */
    public class LoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            // Detaching the adapter keeps the list from drawing groups that clearData is about to
            // empty.
            listView.setAdapter(null);
            MediaStoreHelper albumLoader = new MediaStoreHelper();
            StorageMediaScanner cacheManager = StorageMediaScanner.getInstance();
            FileScanner fileScanner = FileScanner.getInstance();
            addListener(albumLoader);
            addListener(cacheManager);
            addListener(fileScanner);
            setListenersLoading(true);
        }
        @Override
        public Void doInBackground(Void... voids) {
            //数据清零
            clearData();
            // Each block sets one group's list, size and count; a null list gives size and count 0
            // but is still added, so the index order never shifts.
            logFiles = MediaStoreHelper.listVideos();
            logSize = logFiles == null ? 0 : MediaStoreHelper.getVideoTotalSize();
            logCount = logFiles == null ? 0 : logFiles.size();
            groups.add(logFiles);
            groupSizes.add(logSize);
            groupCounts.add(logCount);

            tempFiles = AlbumLoader.getPictureFolders();
            tempCount = tempFiles == null ? 0 : tempFiles.size();
            tempSize = tempFiles == null ? 0 : MediaStoreHelper.getImageTotalSize();
            groups.add(tempFiles);
            groupSizes.add(tempSize);
            groupCounts.add(tempCount);

            thumbnailFiles = MediaStoreHelper.listAudioFiles();
            thumbnailSize = thumbnailFiles == null ? 0 : MediaStoreHelper.getAudioTotalSize();
            thumbnailCount = thumbnailFiles == null ? 0 : thumbnailFiles.size();
            groups.add(thumbnailFiles);
            groupSizes.add(thumbnailSize);
            groupCounts.add(thumbnailCount);


            // Rescans only when no scan exists or the last one is at least a minute old; otherwise
            // the previous files are refiltered below.
            if(!isRecentlyLoaded()) {
                List<String> pathList;
                // Below API 23 every path from StoragePaths is scanned; from API 23 on only
                // primary external storage is.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    pathList = StoragePaths.getStoragePaths(getApplicationContext());
                } else {
                    pathList = new ArrayList<>();
                    pathList.add(Environment.getExternalStorageDirectory().getAbsolutePath());
                }
                files.clear();
                // The scan by size alone gives the large files (after a null marker).
                files = (ArrayList<File>) FileScanner.getInstance().scanFileSytembImpl(pathList, true);
                // Stamped after the scan finishes, so the one-minute window counts from its end.
                lastLoadTime = System.currentTimeMillis();
            }

            scannedCount = 0;
            scannedFileSize = 0;
            for(File f : files) {
                // Null entries and files deleted since the scan are skipped; the exists check
                // matters most when an older scan is reused.
                if (null != f && f.exists()) {
                    String path = f.getAbsolutePath();
                    // Skip videos, music and pictures: their own rows count them already
                    boolean filter = false;
                    for (String prefix : FileScanner.VIDEO_EXTENSIONS) {
                        // endsWith is case-sensitive, so a path whose suffix differs from a listed
                        // one only in case is not filtered.
                        if (path.endsWith(prefix)) {
                            filter = true;
                            break;
                        }
                    }
                    if (filter)
                        continue;
                    for (String prefix : FileScanner.AUDIO_EXTENSIONS) {
                        if (path.endsWith(prefix)) {
                            filter = true;
                            break;
                        }
                    }
                    if (filter)
                        continue;
                    for (String prefix : FileScanner.IMAGE_EXTENSIONS) {
                        if (path.endsWith(prefix)) {
                            filter = true;
                            break;
                        }
                    }
                    if (filter)
                        continue;

                    FileGroup localfilegroup = new FileGroup();
                    localfilegroup.setPath(path);
                    // Size is taken from File.length at this pass, not from the scan.
                    localfilegroup.setSize(f.length());
                    localfilegroup.setSelected(false);

                    scannedCount ++;
                    scannedFileSize += localfilegroup.getSize();
                    // Each kept file adds one to scannedCount and its length to scannedFileSize;
                    // files of 1,000 and 2,500 bytes give count 2 and size 3,500.
                    emptyDirs.add(localfilegroup);
                }
            }
            groups.add(emptyDirs);
            groupSizes.add(scannedFileSize);
            groupCounts.add(scannedCount);

            // Count and size are read from the same singleton right after its scan, not computed
            // from cacheItems.
            cacheItems = StorageMediaScanner.getInstance().scan();
            cacheCount = StorageMediaScanner.getInstance().getTotalCount();
            cacheSize = StorageMediaScanner.getInstance().getTotalSize();
            groups.add(cacheItems);
            groupSizes.add(cacheSize);
            groupCounts.add(cacheCount);

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A fresh adapter is built on every load from the three parallel lists.
            adapter = new SaveSpaceAdapter(SaveSpaceMainActivity.this, groupSizes, groupCounts, groups);
            listView.setAdapter(adapter);
            contentLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savespace_main);
        initToolBar(SaveSpaceMainActivity.this, R.string.save_space_tips_title);
        contentLayout = findViewById(R.id.ll_savespace_content_lay);
        listView = findViewById(R.id.lv_savespace_content);
        usedMemoryView = findViewById(R.id.tv_savespace_usedmemory);
        usedMemoryView.setTypeface(FontUtils.getTypeface(this));
        availableMemoryView = findViewById(R.id.tv_savespace_availablememory);
        availableMemoryView.setTypeface(FontUtils.getTypeface(this));
        usedUnitView = findViewById(R.id.tv_savespace_used_unit);
        availableUnitView = findViewById(R.id.tv_savespace_available_unit);
        loadingView = findViewById(R.id.loading_view);
        initWaveView();
    }

    @Override
    public void onResume() {
        super.onResume();
        startEyeAnimation();
        // A new task is created on every resume because an AsyncTask instance can execute only
        // once.
        LoadTask loadTask = new LoadTask();
        loadTask.execute();

        long usedMemory = FontUtils.getUsedMemory(this);
        long availableMemory = FontUtils.getAvailableMemory(this);
        // formatValue and formatUnit split one byte count into number text and unit text for
        // separate views.
        usedMemoryView.setText(FileSizeFormatter.formatValue(usedMemory));
        availableMemoryView.setText(FileSizeFormatter.formatValue(availableMemory));
        usedUnitView.setText(FileSizeFormatter.formatUnit(usedMemory));
        availableUnitView.setText(FileSizeFormatter.formatUnit(availableMemory));
        // With no used memory, no water level is set and no new animator is started.
        if (usedMemory != 0) {
            int ram = FontUtils.getUsedPercent(usedMemory, availableMemory);
            // The percent becomes a ratio for the wave: a percent of 45 gives 0.45.
            waveView.setWaterLevelRatio(ram / 100f);
            waveAnimator = new WaveAnimator(waveView);
            waveAnimator.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (waveAnimator != null)
            waveAnimator.stop();
        // Listeners get onToggled(false) before the list is cleared; onPreExecute adds the three
        // again on the next resume, so clearing keeps copies from piling up.
        setListenersLoading(false);
        listeners.clear();
    }
    public void addListener(SelectionListener listener) {
        listeners.add(listener);
    }

    // The previous file scan is reused for one minute
    public final boolean isRecentlyLoaded() {
        DebugLog.log("测试,缓存时间为"+(System.currentTimeMillis() - lastLoadTime));
        // True only when a scan exists and under 60,000 ms have passed: a scan 30,000 ms ago gives
        // true, one 60,000 ms ago gives false.
        return !(lastLoadTime == 0 || System.currentTimeMillis() - lastLoadTime >= 60 * 1000);
    }

    /**
     * Runs on the background thread before the groups are rebuilt; only the scanned and cache
     * totals are zeroed, since the other sizes and counts are overwritten during loading.
     */
    public void clearData() {
        // Group lists can be null when a loader returned null, hence the checks.
        if (tempFiles != null)
            tempFiles.clear();
        if (logFiles != null)
            logFiles.clear();
        if (thumbnailFiles != null)
            thumbnailFiles.clear();
        if (emptyDirs != null)
            emptyDirs.clear();
        if (cacheItems != null)
            cacheItems.clear();
        if (groupCounts != null)
            groupCounts.clear();
        if (groupSizes != null)
            groupSizes.clear();
        if (groups != null)
            groups.clear();
        cacheSize = scannedFileSize = 0;
        cacheCount = scannedCount = 0;
    }

    public void setListenersLoading(boolean loading) {
        // Listeners are called in registration order.
        for (SelectionListener listener : listeners) {
            listener.onToggled(loading);
        }
    }
    public final void initWaveView() {
        waveView = this.findViewById(R.id.wave_view);
        waveView.setBorder(0, 0xFFFFFFFF);
        waveView.setTypeface(FontUtils.getTypeface(mContext));
        waveView.setTextColor(0xFFFFFFFF);
        // getDimension returns pixels as a float; the cast drops the fraction.
        int textSize = (int) getResources().getDimension(R.dimen.percentage_text_size);
        waveView.setTextSize(textSize);
    }

    public final void startEyeAnimation() {
        ImageView eyeView = findViewById(R.id.iv_droid_eye);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.wave);
        // INFINITE with REVERSE plays the animation forward then back without end; startAnimation
        // on each resume replaces any earlier run.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        eyeView.startAnimation(animation);
    }
}
