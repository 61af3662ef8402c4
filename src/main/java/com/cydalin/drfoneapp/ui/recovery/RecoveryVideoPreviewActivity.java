/*
 * Shows a full-screen player for one recoverable video, lets the user page to neighbouring videos,
 * and passes the current one to the recovery screen. The static launch methods choose a source
 * from PreviewContext.currentPage and turn the item from its previous() into the static videoBean
 * and videoInfo. They then start the activity with a Parcelable Builder of playback parameters,
 * and onCreate reuses that static state or rebuilds it. initData, initViews and initListeners read
 * the file details, fill both the portrait and landscape layouts and attach the player listener,
 * and setupPlayer runs them again on each page change. Recovery needs VIP status and goes through
 * RecoverEventDialog, and its result is passed back to whoever opened the preview.
 */
package com.cydalin.drfoneapp.ui.recovery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.common.user.UserManager;
import com.cydalin.common.utils.preview.PreviewContext;
import com.cydalin.common.utils.preview.PreviewSource;
import com.cydalin.common.utils.ToastUtil;
import com.cydalin.drfoneapp.DrfoneApplication;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.RecoveryHomeFragment;
import com.cydalin.drfoneapp.RecoveryToolsFragment;
import com.cydalin.drfoneapp.VideoListSource;
import com.cydalin.drfoneapp.databinding.ActivityRecoveryVideoPreviewBinding;
import com.cydalin.drfoneapp.model.RecoveryRequest;
import com.cydalin.drfoneapp.ui.dialog.RecoverEventDialog;
import com.cydalin.drfoneapp.view.OnPlayListenerHelper;
import com.cydalin.drfoneapp.view.RecoveryVideoPlayerView;
import com.cydalin.player.VideoBean;
import com.cydalin.player.params.ParamsHelper;
import com.cydalin.player.params.ParamsProvider;
import com.cydalin.recovery.DiskInfo;
import com.cydalin.transmore.data.VideoInfo;
import com.cydalin.transmore.utils.ToastUtils;
import com.cydalin.transmore.ui.user.VipActivity;
import com.prirara.common.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 恢复视频预览
 */
public class RecoveryVideoPreviewActivity extends BasePreviewActivity<ActivityRecoveryVideoPreviewBinding> implements ParamsProvider {
    /**
     * Shared with the static launch path: toVideoBean replaces it for each new item, and
     * loadFileInfo reads its path, size and day.
     */
    private static VideoInfo videoInfo;
    /**
     * Current video, set before the activity starts and replaced on each page change; onCreate
     * reloads the source only while this is still null.
     */
    private static VideoBean videoBean;
    /**
     * Paging source chosen by loadVideoSource; it stays null when the current page matches none of
     * the three cases, and then paging does nothing.
     */
    private static PreviewSource<?> source;
    /**
     * Read by Builder.start; -1 means the activity is started without expecting a result.
     */
    private static int requestCode;

    /**
     * Time of the last accepted toggle, used for the 300 ms debounce.
     */
    private long lastClickTime;
    /**
     * Display values computed by loadFileInfo and shown in both layouts.
     */
    private String filePath;
    private long fileSize;
    private String dateText;

    /**
     * Playback parameters from the launching intent or from saved state; progress, file and
     * orientation are updated in place during playback and paging.
     */
    private Builder parameters;
    /**
     * True while a landscape video has been turned to portrait for the recovery dialog; the dialog
     * turns it back and clears the flag.
     */
    private boolean portraitMode;

    /**
     * Created once by initPlayListener and reused for every page.
     */
    private RecoveryVideoPlayerView.OnPlayListener playListener;

    @Override
    public <P extends Parcelable> P getParcelableArg(String key) {
        // Unchecked cast: the caller's expected type must match what was stored under the key.
        return (P) ParamsHelper.getParcelable(this, key);
    }

    @Override
    public Bundle getIntentExtras() {
        return getIntent().getExtras();
    }

    /**
     * Clears the current selection first, so an old video is not reused when no page matches. Each
     * case wraps a different list, and with a source the item from previous() becomes the first
     * video shown.
     */
    private static void loadVideoSource() {
        source = null;
        videoBean = null;

        if (PreviewContext.currentPage != null) {
            switch (PreviewContext.currentPage) {
                case RecoverySdcardFragment_Video:
                    source = new SdcardVideoSource(RecoveryHomeFragment.sdcardVideos);
                    break;
                case RecoveryVideoFragment:
                    source = new VideoListSource(RecoveryVideoData.videos);
                    break;
                case RecycleBinFragment_Video: //回收站视频预览
                    source = new VideoListSource(RecoveryToolsFragment.ScanResultHolder.getVideos());
                    break;
            }
            if (source != null)
                videoBean = toVideoBean(source.previous());
        }
    }

    /**
     * Converts a list item into a VideoBean and, as a side effect, replaces the static videoInfo:
     * a VideoInfo is stored as its clone(), and a DiskInfo is wrapped through its full path. Any
     * other value, null included, returns null and leaves videoInfo unchanged.
     */
    private static VideoBean toVideoBean(Object value) {
        VideoBean videoBean = null;
        if (value instanceof VideoInfo) {
            VideoInfo videoInfo = (VideoInfo) value;
            videoBean = VideoBean.fromPath(videoInfo.path);
            RecoveryVideoPreviewActivity.videoInfo = videoInfo.clone();
        } else if (value instanceof DiskInfo) {
            DiskInfo diskInfo = (DiskInfo) value;
            videoBean = VideoBean.fromPath(diskInfo.fullpath);
            videoInfo = new VideoInfo(diskInfo);
        }
        return videoBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Static state lasts only as long as the process; if it is gone, rebuild it from the
        // source and close with an error toast when that still gives no video. Any exception
        // during loading also closes the page.
        try {
            if (videoBean == null) {
                loadVideoSource();
                if (videoBean == null) {
                    showErrorToast(this, null);
                    finish();
                    return;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
            return;
        }

        initPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored parameters take precedence over the intent extra in initViews, so saved
        // progress and page changes survive recreation.
        parameters = savedInstanceState.getParcelable("parameters");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current parameters, including the progress stored on pause.
        outState.putParcelable("parameters", parameters);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation can bring the system bars back, so full screen is applied again. After a turn
        // to portrait for recovery, the dialog opens once the new layout is in place.
        applyFullScreen(getWindow());
        if (portraitMode) showRecoverDialog();
    }

    @Override
    protected void initBinding() {
        binding = ActivityRecoveryVideoPreviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean isSecureWindow() {
        return true;
    }

    @Override
    protected void setSecureWindowFlag() {
        long currentTime = System.currentTimeMillis();
        // Calls less than 300 ms after the last accepted one are ignored; for example, with calls
        // at t=1000 and t=1200 only the first toggles playback.
        if (currentTime - lastClickTime < 300) return; //防止快速重复点击
        lastClickTime = currentTime;

        binding.playerView.togglePlay();
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    protected ImmersionBar createImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.d(true)
                .b(R.color.white_opacity10)
                .a(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_BAR); // 隐藏状态栏和导航栏
        return immersionBar;
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void initData() {
        // Locks the activity to the video's own orientation; initViews then shows the layout for
        // that orientation.
        setRequestedOrientation(videoBean.getOrientation());
        initPlayListener();
        createImmersionBar().l();
        // Fills filePath, fileSize and dateText, which initViews displays.
        loadFileInfo();
    }

    @Override
    protected void initListeners() {
        binding.playerView.setLifecycleOwner(this);
        binding.playerView.setOnPlayListener(playListener);
    }

    @Override
    protected void initViews() {
        // Both layouts are filled below, but only the one that matches the video's orientation is
        // visible.
        showOrientationView(videoBean.getOrientation());

        //竖屏规格文本
        binding.tvPathPort.setText(filePath);
        binding.tvSizePort.setText(FileUtils.formatSize(fileSize));
        binding.tvDatePort.setText(dateText);
        // Both recover buttons run the same VIP check and orientation handling.
        binding.btnRecoverPort.setOnClickListener(v -> switchOrientation());

        //横屏规格文本
        binding.tvPathLand.setText(filePath);
        binding.tvSizeLand.setText(FileUtils.formatSize(fileSize));
        binding.tvDateLand.setText(dateText);
        binding.btnRecoverLand.setOnClickListener(v -> switchOrientation());

        // Saved parameters win, and the intent extra is used only when none were saved; without
        // either, the player gets no source.
        if (parameters == null) parameters = getParcelableArg("parameters");
        if (parameters == null) return;
        // A failure while setting the source, starting playback or opening the guide is swallowed,
        // so the page still opens.
        try {
            binding.playerView.setVideoSource(parameters.getPath());
            if (parameters.isAutoStart())
                binding.playerView.start();
            // Opens the swipe guide that matches the playback orientation; launchGuide shows it
            // only once.
            if (parameters.isLandscape())
                ViewFlipperGuideLandActivity.launchLandscape(this, getDocType());
            else
                ViewFlipperGuidePortActivity.launchPortrait(this, getDocType());
        } catch (Throwable ignore) {
        }
    }

    private void initPlayListener() {
        if (this.playListener == null) {
            this.playListener = new RecoveryVideoPlayerView.OnPlayListener() {
                @Override
                public void onPause(RecoveryVideoPlayerView view) {
                    // Stores the position so that onPrepared can seek back to it when the player
                    // is prepared again.
                    parameters.setProgress(view.getProgress());
                }

                @Override
                public void onBack(RecoveryVideoPlayerView view) {
                    onBackPressed();
                }

                @Override
                public void onPrepared(RecoveryVideoPlayerView view) {
                    OnPlayListenerHelper.onPrepared(this, view);
                    // A progress of 0, which setupPlayer sets for a new page, starts playback from
                    // the beginning.
                    final int progress = parameters.getProgress();
                    if (progress > 0)
                        binding.playerView.setProgress(progress);
                }

                @Override
                public void onPlay(RecoveryVideoPlayerView view) {
                    OnPlayListenerHelper.onPlay(this, view);
                }

                @Override
                public void onComplete(RecoveryVideoPlayerView view) {
                    // If both flags are set, replay takes precedence; with neither set, playback
                    // simply stops at the end.
                    if (parameters.isReplayOnComplete()) { //播放完成时，重新播放
                        binding.playerView.setProgress(0);
                        binding.playerView.start();
                    } else if (parameters.isExitOnComplete()) { //播放完成时，退出播放
                        finish();
                    }
                }
            };
        }
    }

    @Override
    protected String getDocType() {
        return "Video";
    }

    private void loadFileInfo() {
        // Size and date come from the stored VideoInfo when it has them.
        filePath = FileUtils.getRealPath(videoInfo.path);
        fileSize = videoInfo.size;
        String day = videoInfo.day;
        // Falls back to the file on disk when either the size or the day is missing; if the file
        // does not exist, the stored values are kept.
        if (fileSize <= 0 || TextUtils.isEmpty(day)) {
            File file = new File(filePath);
            if (file.exists()) {
                fileSize = file.length();
                // Uses the file's last-modified time in the default time zone, formatted as
                // year-month-day.
                day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(file.lastModified()));
            }
        }
        // The date text is the save-path hint string followed by the day.
        dateText = getString(R.string.recovery_preview_hint_save_path) + day;
    }

    private void setupPlayer() {
        if (videoBean == null) {
            binding.playerView.setVideoSource(new File(parameters.getPath() + "Error"));
            binding.playerView.start();
            return;
        }

        // The same parameters object is reused. Its flags carry over, name keeps the first file's
        // name, and progress is reset so the new video starts from the beginning.
        parameters.setFile(new File(videoBean.getPath()));
        parameters.setProgress(0);
        parameters.setOrientation(videoBean.getOrientation());
        // Running initData and initViews again applies the new orientation, file details and
        // player source, and the listener is reattached between the two calls.
        initData();
        binding.playerView.setOnPlayListener(playListener);
        initViews();
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void showPreviousPage() {
        // Without a source, paging does nothing. When previous() returns null, a toast appears and
        // the current video stays.
        if (source == null) return;
        Object value = source.previous();
        if (value == null) {
            ToastUtil.show(this, getString(2131951646));
            return;
        } else {
            videoBean = toVideoBean(value);
        }
        // The base class step runs before setupPlayer loads the new video.
        super.showPreviousPage();
        setupPlayer();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void showNextPage() {
        if (source == null) return;
        // Works like showPreviousPage but moves forward, and a null result shows its message
        // through showErrorToast instead.
        Object value = source.next();
        if (value == null) {
            showErrorToast(this, getString(2131951646));
            return;
        } else {
            videoBean = toVideoBean(value);
        }
        super.showNextPage();
        setupPlayer();
    }

    @Override
    protected ViewFlipper getViewFlipper() {
        return binding.viewFlipper;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void switchOrientation() {
        final Activity activity = this;
        // Users without VIP are sent to the VIP screen. A landscape video is first turned to
        // portrait, and onConfigurationChanged then opens the dialog; any other video opens the
        // dialog directly.
        if (UserManager.getInstance(getApplicationContext()).isVip()) {
            portraitMode = videoBean.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            if (portraitMode) {
                try {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    showOrientationView(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                showRecoverDialog();
            }
        } else {
            startActivity(new Intent(DrfoneApplication.getContext(), VipActivity.class));
        }
    }

    private void showRecoverDialog() {
        // Playback is paused while the dialog is open and resumes after any choice.
        binding.playerView.pause();
        new RecoverEventDialog(this, which -> {
            // Any dialog action restores full screen and turns the screen back to landscape if it
            // was turned to portrait for this dialog; only save starts recovery.
            applyFullScreen(getWindow());
            if (portraitMode) {
                try {
                    Activity activity = RecoveryVideoPreviewActivity.this;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    showOrientationView(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (which == CommonBaseDialog.Action.save) {
                startRecovery();
            }
            portraitMode = false;
            binding.playerView.start();
        }).show();
    }

    private void startRecovery() {
        // The request carries the current video, and code 145 links the result back to
        // onActivityResult.
        RecoveryRequest request = new RecoveryRequest(videoBean);
        RecoveryProgressActivity.startForResult(this, request, 145);
    }

    private void showOrientationView(int orientation) {
        // Only the exact LANDSCAPE value shows the landscape layout; every other value,
        // UNSPECIFIED included, shows portrait.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            binding.layoutPort.setVisibility(View.GONE);
            binding.layoutLand.setVisibility(View.VISIBLE);
        } else {
            binding.layoutLand.setVisibility(View.GONE);
            binding.layoutPort.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 145) { //恢复进度页返回
            // Forwards the recovery screen's result code to whoever opened this preview, then
            // closes the preview.
            setResult(resultCode);
            finish();
        }
    }

    private static void showErrorToast(Activity activity, String msg) {
        // A null message falls back to the generic error string.
        ToastUtils.show(activity, msg == null ? activity.getString(R.string.common_error) : msg);
    }

    /**
     * 视频预览界面
     *
     * @param activity 宿主
     */
    public static void launch(FragmentActivity activity) {
        if (activity == null) return;
        // Loads the source before starting, so the new activity finds videoBean already set; the
        // request code -1 means no result is expected.
        loadVideoSource();
        startPreview(activity, -1);
    }

    /**
     * 指定请求码的打开方式
     *
     * @param activity    宿主
     * @param requestCode 请求码
     */
    public static void launchForResult(FragmentActivity activity, int requestCode) {
        // Builder.start uses startActivityForResult with this code when the host is an Activity.
        loadVideoSource();
        startPreview(activity, requestCode);
    }

    /**
     * 启动预览
     * @param activity 当前Activity
     * @param requestCode 请求码
     */
    private static void startPreview(Activity activity, int requestCode) {
        // Builder.start reads this static value rather than taking it as a parameter.
        RecoveryVideoPreviewActivity.requestCode = requestCode;
        // The preview needs a valid video file that exists; each failure shows the generic error
        // toast and starts nothing.
        if (videoInfo == null || videoBean == null) {
            showErrorToast(activity, null);
            return;
        }

        File file = new File(videoBean.getPath());
        if (file.exists()) {
            if (videoBean.isInvalid()) {
                showErrorToast(activity, null);
                return;
            }
            // All other parameters keep their defaults: autoplay on, no replay and no exit on
            // completion.
            Builder builder = new Builder();
            builder.setFile(file);
            builder.setOrientation(videoBean.getOrientation());
            builder.start(activity);
        } else {
            showErrorToast(activity, null);
        }
    }

    private void applyFullScreen(Window window) {
        if (window != null) {
            View decorView = window.getDecorView();
            // Keeps the existing visibility flags and ORs the new ones into them.
            int fullScreenFlag = decorView.getSystemUiVisibility();
            // On API 12 to 18 a raw flag value is added, and from API 19 the navigation bar is
            // hidden in sticky immersive mode; older versions are left unchanged.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                fullScreenFlag = fullScreenFlag | 8;
                decorView.setSystemUiVisibility(fullScreenFlag);
            } else if (Build.VERSION.SDK_INT >= 19) {
                fullScreenFlag = fullScreenFlag | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                decorView.setSystemUiVisibility(fullScreenFlag);
            }
        }
    }

    /**
     * 播放参数封装
     */
    public static final class Builder implements Parcelable {
        /**
         * Path of the file to play, replaced on each page change.
         */
        private String path;
        /**
         * Set only by the first setFile call and kept after that.
         */
        private String name;
        /**
         * Playback position saved on pause and restored on prepare; 0 means play from the start.
         */
        private int progress;

        /**
         * 播放方向
         */
        private int orientation;

        /**
         * 默认true
         */
        private boolean keepOn;

        /**
         * true:播放完成时重新开始
         */
        private boolean replayOnComplete;

        /**
         * 自动播放 默认true
         */
        private boolean autoStart;

        /**
         * true 播放完成时退出播放
         */
        private boolean exitOnComplete;

        private String getPath() {
            return path;
        }

        public Builder setFile(@NonNull File file) {
            path = file.getPath();
            if (name == null) name = file.getName();
            return this;
        }

        private int getProgress() {
            return progress;
        }

        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        private boolean isReplayOnComplete() {
            return replayOnComplete;
        }

        public boolean isLandscape() {
            // Only the exact LANDSCAPE value counts; UNSPECIFIED and other values are not
            // landscape.
            return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }

        public boolean isAutoStart() {
            return autoStart;
        }

        private boolean isExitOnComplete() {
            return exitOnComplete;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * 播放
         * @param context 宿主
         */
        public void start(Context context) {
            // The Builder itself is sent as the "parameters" extra, which initViews reads back.
            Intent intent = new Intent(context, RecoveryVideoPreviewActivity.class);
            intent.putExtra("parameters", this);

            boolean _context = context instanceof Activity;
            // A start from a non-Activity context needs a new task and cannot return a result, so
            // in that case the request code is ignored.
            if (!_context) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The value -1, set by launch, starts without a result; any other code uses
            // startActivityForResult when the context allows it.
            if (requestCode == -1) {
                context.startActivity(intent);
            } else {
                if (_context) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        }

        public Builder() {
            // Defaults are keep-on and autoplay, no replay or exit on completion, and no fixed
            // orientation.
            keepOn = true;
            replayOnComplete = false;
            autoStart = true;
            exitOnComplete = false;
            orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }

        private Builder(Parcel in) {
            // Fields must be read in exactly the order writeToParcel writes them: path, name,
            // orientation, progress, then the four flags.
            path = in.readString();
            name = in.readString();
            orientation = in.readInt();
            progress = in.readInt();
            keepOn = in.readByte() != 0;
            replayOnComplete = in.readByte() != 0;
            autoStart = in.readByte() != 0;
            exitOnComplete = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
            dest.writeString(name);
            dest.writeInt(orientation);
            dest.writeInt(progress);
            // Each boolean is stored as one byte, 1 for true and 0 for false.
            dest.writeByte(keepOn ? (byte) 1 : (byte) 0);
            dest.writeByte(replayOnComplete ? (byte) 1 : (byte) 0);
            dest.writeByte(autoStart ? (byte) 1 : (byte) 0);
            dest.writeByte(exitOnComplete ? (byte) 1 : (byte) 0);
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
