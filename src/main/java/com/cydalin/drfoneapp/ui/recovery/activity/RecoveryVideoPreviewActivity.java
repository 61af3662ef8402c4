/*
 * Plays a recovered video full screen, shows its path, size and date, and lets the user page
 * through neighbouring items and start recovery. The static fields previewSource, videoBean,
 * videoInfo and requestCode are filled by the static start methods before launch, with the list
 * chosen by PreviewSourceType.current. launchWithCode checks the file and passes a Parcelable
 * Builder in the intent. onCreate reloads the source if videoBean is still null, then runs
 * initAll. Paging rebuilds videoBean and reruns setupPlayer, and saving needs a ready account
 * before the recover dialog opens.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.prirara.common.util.FileUtils;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.common.bean.RecoveryPreviewBean;
import com.cydalin.common.util.DateUtils;
import com.cydalin.common.util.preview.PreviewSource;
import com.cydalin.common.util.preview.PreviewSourceType;
import com.cydalin.drfoneapp.binding.RecoveryPortBinding;
import com.cydalin.drfoneapp.binding.VideoPlayerBinding2;
import com.cydalin.drfoneapp.data.FileEntry;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.ui.home.RecoveryHomeFragment;
import com.cydalin.drfoneapp.ui.home.VideoRecoveryFragment;
import com.cydalin.drfoneapp.ui.scan.result.FileShareHelper;
import com.cydalin.drfoneapp.ui.home.source.history.HistoryVideoSource;
import com.cydalin.drfoneapp.ui.home.source.sdcard.SdcardVideoSource;
import com.cydalin.drfoneapp.ui.scan.filter.VideoScanFilter;
import com.cydalin.drfoneapp.ui.recovery.dialog.RecoverEventDialog;
import com.cydalin.drfoneapp.ui.recycle.RecycleBinFragment;
import com.cydalin.drfoneapp.ui.recycle.source.RecycleBinVideoSource;
import com.cydalin.drfoneapp.view.RecoveryToastHelper;
import com.cydalin.drfoneapp.view.RecoveryVideoPlayerView;
import com.cydalin.player.VideoBean;
import com.cydalin.player.core.PlayerHost;
import com.cydalin.player.core.PlayerUtils;
import com.cydalin.transmore.data.VideoInfo;
import com.cydalin.transmore.util.ToastUtil;

import java.io.File;
import java.util.Date;

public class RecoveryVideoPreviewActivity extends BasePreviewActivity<VideoPlayerBinding2> implements PlayerHost {
    /**
     * Key used both for the launch intent extra and for the saved instance state bundle.
     */
    private static final String PARAMETERS = "parameters";

    /**
     * Launch options carried in the intent and kept across recreation; writeToParcel and the
     * Parcel constructor must keep the same field order.
     */
    public final static class Builder implements Parcelable
    {

        private boolean showGuide = true;
        /**
         * When true, onCompletion rewinds to 0 and plays again; this takes precedence over ended.
         */
        private boolean finishOnBack = false;
        private boolean autoPlay = true;
        /**
         * When true and finishOnBack is false, the activity finishes once playback completes; with
         * both false, playback simply stops at the end.
         */
        private boolean ended = false;
        private String path;
        private String name;
        /**
         * isLandscape matches only SCREEN_ORIENTATION_LANDSCAPE, so any other value, including
         * UNSPECIFIED, selects the portrait guide.
         */
        private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        /**
         * Player position from RecoveryVideoPlayerView.getProgress; 0 means start from the
         * beginning because onPrepared only seeks when it is above 0.
         */
        private int progress;

        /**
         * The name is set only on the first call; later calls change the path but keep the first
         * name, so paging in setupPlayer leaves the name of the first file.
         */
        public Builder setFile(@NonNull  File file)
        {
            this.path = file.getPath();
            if (this.name == null){
                this.name = file.getName();
            }
            return this;
        }

        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }
        private int getProgress() {
            return progress;
        }
        public boolean isLandscape ()
        {
            return this.orientation ==  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        public boolean isAutoPlay ()
        {
            return this.autoPlay;
        }
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }
        /**
         * Reads the outer class's static requestCode: -1 starts normally, any other code starts
         * for result when given an Activity, and a non-Activity context falls back to a plain
         * start with FLAG_ACTIVITY_NEW_TASK, so no result comes back.
         */
        public void launch (@NonNull Context context){

            Intent intent = new Intent(context, RecoveryVideoPreviewActivity.class);
            intent.putExtra(PARAMETERS, this);
            if (!(context instanceof Activity))
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (requestCode == -1) {
                context.startActivity(intent);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }

        }

        /**
         * Reads path, name, orientation, progress, then four bytes; any nonzero byte reads as
         * true.
         */
        private Builder(Parcel in) {
            path = in.readString();
            name = in.readString();
            orientation = in.readInt();
            progress = in.readInt();
            showGuide = in.readByte() != 0;
            finishOnBack = in.readByte() != 0;
            autoPlay = in.readByte() != 0;
            ended = in.readByte() != 0;
        }

        public Builder() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
            dest.writeString(name);
            dest.writeInt(orientation);
            dest.writeInt(progress);
            dest.writeByte((byte) (showGuide ? 1 : 0));
            dest.writeByte((byte) (finishOnBack ? 1 : 0));
            dest.writeByte((byte) (autoPlay ? 1 : 0));
            dest.writeByte((byte) (ended ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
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

        private String getPath() {
            return path;
        }

        private boolean isEnded() {
            return ended;
        }

        private boolean isFinishOnBack() {
            return finishOnBack;
        }
    }

    /**
     * Static, so it is shared by all instances and outlives the activity; createVideoBean sets it
     * for the current item.
     */
    private static VideoInfo videoInfo;
    /**
     * Time of the last accepted tap, used by the 300 ms debounce in onSingleTap.
     */
    private long lastClickTime;
    private String filePath;
    private long fileSize;
    private String fileDateText;
    private RecoveryVideoPlayerView.OnPlayListener playListener;
    /**
     * Set by launchWithCode just before Builder.launch reads it.
     */
    private static int requestCode;
    /**
     * Stays null when PreviewSourceType.current is null or has no matching case, and paging then
     * does nothing.
     */
    private static PreviewSource<?> previewSource;
    private static VideoBean videoBean;
    private RecoveryPortBinding infoBinding;

    /**
     * Opens the membership screen instead of recovering unless the account manager reports ready.
     */
    private void onSaveRequested() {
        if(!AccountManager.getInstance(this.getApplicationContext()).isReady()) {
            openVip();
            return;
        }
        onSourceRetry();
    }

    private void initPlayListener() {
        playListener = new RecoveryVideoPlayerView.OnPlayListener() {
            @Override
            public void onProgressChanged(RecoveryVideoPlayerView view) {
                // Keeps the position in parameters so onSaveInstanceState stores it and onPrepared
                // can seek back to it.
                parameters.setProgress(view.getProgress());
            }

            @Override
            public void onBack(RecoveryVideoPlayerView view) {
                onBackPressed();

            }

            @Override
            public void onPlay(RecoveryVideoPlayerView view) {
                RecoveryToastHelper.showNoticeIfFlagged(this, view);

            }

            @Override
            public void onPrepared(RecoveryVideoPlayerView view) {
                RecoveryToastHelper.clearFlag(this, view);
                int progress = parameters.getProgress();
                if (progress > 0)
                    binding.pvVideoPlayView.setProgress(progress);
            }

            @Override
            public void onCompletion(RecoveryVideoPlayerView view) {
                if(parameters.isFinishOnBack())
                {
                    binding.pvVideoPlayView.setProgress(0);
                    binding.pvVideoPlayView.play();
                }
                else if (parameters.isEnded())
                {
                    finish();
                }
            }

            @Override
            public void onPause(RecoveryVideoPlayerView view) {

                RecoveryToastHelper.ignoreEvent(this, view);
            }

        };
    }

    /**
     * Starts from the bean's metadata; if the size is 0 or less, or the day text is empty, both
     * size and date are taken from the file on disk, even if only one was missing. If the file
     * does not exist, the original values stay.
     */
    private void loadVideoInfo() {
        filePath = FileUtils.resolvePath(videoInfo.path);
        long size = fileSize = videoInfo.size;
        String timeText = videoInfo.day;

        if (size <= 0 || TextUtils.isEmpty(timeText)) {
            File video = new File(filePath);
            if (video.exists()) {
                size = fileSize = video.length();
                timeText = DateUtils.DATE_FORMAT.format(new Date(video.lastModified()));
            }
        }
        // The date label is a string resource followed directly by the date text.
        fileDateText = getString(2131952290) + timeText;
    }

    /**
     * Needs infoBinding, which initBinding binds to the same root as binding.
     */
    private void bindVideoInfo() {
        infoBinding.tvFileInfoPort.setText(filePath);
        infoBinding.tvFileSizePort.setText(FileUtils.formatSize(fileSize));
        infoBinding.tvFileTimePort.setText(fileDateText);
        infoBinding.btnRecoveryPort.setOnClickListener(v -> onSaveRequested());
    }

    /**
     * Clears the previous item, then wraps the list that matches the current source type; the
     * first bean comes from the new source's getPrevious().
     */
    private static void loadPreviewSource() {
        previewSource = null;
        videoBean = null;

        if (PreviewSourceType.current != null) {
            switch (PreviewSourceType.current) {
                case RecoverySdcardFragment_Video:
                    previewSource = new SdcardVideoSource(RecoveryHomeFragment.adList);
                    break;
                case RecoveryVideoFragment:
                    previewSource = new VideoScanFilter(VideoRecoveryFragment.companion.getVideoList());
                    break;
                case RecycleBinFragment_Video:
                    previewSource = new RecycleBinVideoSource(RecycleBinFragment.companion.getVideoList());
                    break;
                case History:
                    previewSource = new HistoryVideoSource(RecoverHistoryDatabase.getDateGroups());
                    break;
                default:break;
            }
            // A null item gives a null videoBean, while the static videoInfo keeps whatever it
            // held before.
            if (previewSource != null)
                videoBean = createVideoBean(previewSource.getPrevious());
        }

    }

    /**
     * Runs after paging. If the bean or metadata is missing, the player is marked failed, but the
     * info panel is still filled when metadata exists.
     */
    private void setupPlayer() {
        if (videoBean == null || videoInfo == null) {
            binding.pvVideoPlayView.setPlayError(true);
            if (videoInfo != null) {
                loadVideoInfo();
                bindVideoInfo();
            }
        } else {
            // Points parameters at the new file with its own orientation and progress 0, so the
            // new clip starts from the beginning rather than the old position.
            if (parameters != null) {
                parameters.setFile(new File(videoBean.getPath()));
                parameters.setOrientation(videoBean.getOrientation());
                parameters.setProgress(0);
            }

             // Recreates the play listener and reloads file info for the new item before initViews
             // binds and plays it.
             initData();

            if (parameters != null)
                binding.pvVideoPlayView.setOnPlayListener(playListener);

            initViews();
        }
    }

    /**
     * Only taps at least 300 ms after the last accepted tap toggle playback; with taps at 1000,
     * 1200 and 1350 ms, the first and third toggle and the second is ignored, since the gap is
     * measured from the last accepted tap.
     */
    @Override
    protected void onSingleTap() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 300L) ;
        else
        {
            lastClickTime = now;
            binding.pvVideoPlayView.toggle();
        }
    }

    /**
     * At the end of the list getNext returns null, so an error toast shows and the current page
     * stays.
     */
    @Override
    protected void showNextPage() {
        if (previewSource == null)
        {
            return;
        }
        RecoveryPreviewBean videoInfo = previewSource.getNext();
        if (videoInfo == null)
        {
            showErrorToast();
            return;
        }
        // The bean is built before the page flips so that createVideoBean has already replaced the
        // static videoInfo that setupPlayer reads.
        videoBean = createVideoBean(videoInfo);
        super.showNextPage();
        setupPlayer();

    }

    /**
     * Mirrors showNextPage in the other direction.
     */
    @Override
    protected void showPreviousPage() {
        if (previewSource == null)
        {
            return;
        }
        RecoveryPreviewBean videoInfo = previewSource.getPrevious();
        if (videoInfo == null)
        {
            showErrorToast();
            return;

        }
        videoBean = createVideoBean(videoInfo);
        super.showPreviousPage();
        setupPlayer();
    }

    @Override
    protected FileShareHelper.ShareType getShareSource() {
        return FileShareHelper.ShareType.video;
    }

    @Override
    protected ViewFlipper createFlipper() {
        return binding.viewFlipper;
    }

    /**
     * Used as the recover action: playback pauses while the dialog is open, and it resumes for
     * every choice once the callback runs.
     */
    @Override
    protected void onSourceRetry() {

        if (videoInfo == null)
        {
            showErrorToast();
            return;
        }

        binding.pvVideoPlayView.pause();
        RecoverEventDialog dialog = new RecoverEventDialog(this, (mode) -> {
            // Immersive flags are reapplied to this window when the dialog reports a choice.
            setImmersiveFlags(getWindow());
            if (mode == CommonBaseDialog.Action.save) {
                // Only the save choice starts recovery, passing the item's raw path with request
                // code 145.
                RecoveryProgressActivity.start(this, new FileEntry(videoInfo.path,".mp4",false,1), 145);
            }
            binding.pvVideoPlayView.play();
        });
        dialog.show();
    }

    /**
     * Builds the bar configuration with both system bars hidden; initData completes the chain on
     * the returned object.
     */
    protected ImmersionBar createImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.d(true);
        immersionBar.b(2131100584);
        immersionBar.a(true, 0.2F);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        return immersionBar;

    }

    /**
     * Runs once at startup and again from setupPlayer for each paged item, so the listener and
     * file info always belong to the current videoInfo.
     */
    @Override
    @SuppressLint("WrongConstant")
    protected void initData() {

        initPlayListener();

        createImmersionBar().l();

        loadVideoInfo();
    }


    @Override
    protected void initListeners() {
        // Ties the player view to this activity's lifecycle.
        binding.pvVideoPlayView.setLifecycleOwner(this);
        binding.pvVideoPlayView.setOnPlayListener(playListener);

    }


    @Override
    protected void initViews() {
        bindVideoInfo();
        // On first run parameters come from the launch intent; before that, setupPlayer skips its
        // updates because parameters is still null.
        if (parameters == null)
        {
            parameters = getParcelable(PARAMETERS);
        }
        // With no parameters in the intent or saved state, nothing plays and no guide shows.
        if (parameters == null) {
            return;
        }
        // Errors from the player or the guide launch are caught so the preview screen stays
        // open. A player error marks the view as failed.
        boolean playerReady = false;
        try {
            binding.pvVideoPlayView.setPlayError(false);
            binding.pvVideoPlayView.setVideoSource(parameters.getPath());
            if (parameters.isAutoPlay())
                binding.pvVideoPlayView.play();
            // Set before the guide launch, so a failure in the guide alone leaves the player as it
            // is.
            playerReady = true;
            // Guide variant follows orientation; the base launcher shows a guide at most once.
            if (parameters.isLandscape())
                ViewFlipperGuideLandActivity.show(this, getDocType());
            else
                ViewFlipperGuidePortActivity.show(this, getDocType());
        } catch (Throwable e) {
            if (!playerReady)
                binding.pvVideoPlayView.setPlayError(true);
        }
    }


    /**
     * Options for the item on screen, from the intent or saved state; setupPlayer rewrites it for
     * each paged item.
     */
    private Builder parameters;


    @Override
    public Bundle getIntentExtras() {
        return getIntent().getExtras();
    }

    /**
     * Returns null for null input and leaves videoInfo unchanged. Otherwise it replaces the static
     * videoInfo as a side effect.
     */
    private static VideoBean createVideoBean(RecoveryPreviewBean videoInfo) {
        if (videoInfo == null)
        {
            return null;
        }
        RecoveryVideoPreviewActivity.videoInfo = new VideoInfo(videoInfo);
        return VideoBean.fromPath(videoInfo.path);
    }
    /**
     * Uses the bean prepared by start or startWithCode; if static state was cleared, for example
     * after a process restart, it loads the source again and finishes with a toast when nothing is
     * found.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (videoBean == null) {
                loadPreviewSource();
                if (videoBean == null) {
                    showFileMissingToast(RecoveryVideoPreviewActivity.this);
                    finish();
                    return;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
            return;
        }
        initAll();
    }

    /**
     * Adds to the current visibility flags rather than replacing them. Levels 12 to 18 OR a raw
     * flag value, and level 11 and below are left unchanged.
     */
    @SuppressLint("ObsoleteSdkInt")
    private void setImmersiveFlags(Window window) {
        if (window == null)
            return;
        final View decorView = window.getDecorView();

        int uiOptions = decorView.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(uiOptions | 8);
        }
        // SDK >= 19: hide the navigation bar in sticky immersive mode
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops both view binding references once the activity is destroyed.
        binding = null;
        infoBinding = null;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces any parameters read from the intent with the saved copy, so later player
        // callbacks use the saved progress.
        parameters  = savedInstanceState.getParcelable(PARAMETERS);
    }
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current options, including the last progress stored by onProgressChanged.
        outState.putParcelable(PARAMETERS, parameters);
    }

    @Override
    protected void initBinding() {
        binding = null;
        infoBinding = null;
        binding = VideoPlayerBinding2.inflate(getLayoutInflater());
        // The info panel is bound onto the player layout's root, so both bindings share one view
        // tree.
        infoBinding = RecoveryPortBinding.bind(binding.getRoot());
    }

    public static void startWithCode(FragmentActivity activity, int code) {

        // Reloads the source and launches for a result with the given code.
        loadPreviewSource();
        launchWithCode(activity, code);
    }

    public static void start(FragmentActivity activity) {
        if (activity == null)
            return;

        // Null activity is ignored; otherwise launches without a result using code -1.
        loadPreviewSource();
        launchWithCode(activity, -1);
    }

    /**
     * Stores the code for Builder.launch, then refuses with a toast if the bean or metadata is
     * missing, the file does not exist, or the bean reports broken. Only file and orientation are
     * set; the rest keep Builder defaults, so autoPlay is true and progress is 0.
     */
    private static void launchWithCode (Activity activity, int code){

        requestCode = code;
        if (videoInfo != null && videoBean != null) {

            File video = new File(videoBean.getPath());
            if (!video.exists() || videoBean.isBroken()) {
                showFileMissingToast(activity);
                return;
            }

            Builder parameters = new Builder();
            parameters.setFile(video);
            parameters.setOrientation(videoBean.getOrientation());
            parameters.launch(activity);

        } else {
            showFileMissingToast(activity);
        }
    }

    private static void showFileMissingToast(Activity activity) {
        ToastUtil.showToast(activity, activity.getString(2131953998));
    }

    @Override
    protected String getDocType() {
        // Document type passed to the swipe guide and its analytics events.
        return "Video";
    }

    /**
     * Unchecked cast: the caller's expected type decides P, so a mismatch shows up only where the
     * result is used.
     */
    @Override
    public <P extends Parcelable> P getParcelable(String key) {
        return (P) PlayerUtils.readParcelable(this, key);
    }

    @Override
    protected boolean shouldAutoInit() {
        return true;
    }
}
