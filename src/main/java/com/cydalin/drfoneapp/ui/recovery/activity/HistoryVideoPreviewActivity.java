/*
 * Plays a video picked from one of several result lists and lets the user step to the next or
 * previous one. The static start() resolves a PreviewSource from PreviewSourceHolder.type and
 * turns its first bean into the static currentBean and currentInfo. It then checks the file and
 * launches the activity with a parcelable Builder under the "parameters" extra. These statics are
 * shared between the launching code and every instance: onCreate re-resolves them when currentBean
 * is missing, initData derives currentPath from currentInfo, and initViews feeds the Builder's
 * path to the player view. Paging takes a new bean from the source, resets the Builder and reruns
 * initData and initViews.
 */
package com.cydalin.drfoneapp.ui.recovery.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.cydalin.common.bean.RecoveryPreviewBean;
import com.cydalin.common.util.preview.PreviewSource;
import com.cydalin.common.util.preview.PreviewSourceHolder;
import com.cydalin.drfoneapp.binding.PortOpenBinding;
import com.cydalin.drfoneapp.binding.VideoPlayerBinding;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;
import com.cydalin.drfoneapp.ui.recycle.RecycleBinFragment;
import com.cydalin.drfoneapp.ui.recycle.source.RecycleBinVideoSource;
import com.cydalin.drfoneapp.ui.home.RecoveryHomeFragment;
import com.cydalin.drfoneapp.ui.home.VideoRecoveryFragment;
import com.cydalin.drfoneapp.ui.scan.result.FileShareHelper;
import com.cydalin.drfoneapp.ui.scan.source.history.HistoryVideoSource;
import com.cydalin.drfoneapp.ui.scan.source.sdcard.SdcardVideoSource;
import com.cydalin.drfoneapp.ui.scan.filter.VideoScanFilter;
import com.cydalin.drfoneapp.view.RecoveryToastHelper;
import com.cydalin.drfoneapp.view.RecoveryVideoPlayerView;
import com.cydalin.drfoneapp.view.RecoveryVideoPlayerView.OnPlayListener;
import com.cydalin.player.VideoBean;
import com.cydalin.player.core.PlayerHost;
import com.cydalin.player.core.PlayerUtils;
import com.cydalin.transmore.data.VideoInfo;
import com.cydalin.transmore.util.ToastUtil;

import java.io.File;

public class HistoryVideoPreviewActivity extends BasePreviewActivity<VideoPlayerBinding> implements PlayerHost {

    /**
     * Wall-clock time of the last accepted tap. It starts at 0, so the first tap is always
     * accepted.
     */
    private long lastTapTime;

    /**
     * Static so that start() can fill them before any instance exists. They outlive each activity
     * and change only in resolvePreviewSource or through toVideoBean while paging. A new process
     * starts them at null, and that case makes onCreate resolve them again.
     */
    private static PreviewSource<?> previewSource;
    private static VideoBean currentBean;
    private static VideoInfo currentInfo;
    /**
     * Launch parameters, taken from saved state or the intent extra. Playback progress updates it,
     * and onSaveInstanceState parcels it again.
     */
    private Builder builder;

    /**
     * A new listener is created on every initData call, so it has to be registered again whenever
     * initData reruns.
     */
    private OnPlayListener playerListener;
    private String currentPath;

    private PortOpenBinding viewBinding;

    /**
     * The callbacks read the builder field when they fire, so they see any Builder restored or
     * reused after the listener was built.
     */
    private void createPlayerListener() {
        playerListener = new OnPlayListener() {

            @Override
            public void onSaveProgress(RecoveryVideoPlayerView view) {
                // Records progress in the Builder. onSaveInstanceState then parcels it, so a
                // recreated activity can seek back to it in onStart.
                builder.setStartPosition(view.getProgress());
            }

            @Override
            public void onExit(RecoveryVideoPlayerView view) {
                onBackPressed();
            }

            @Override
            public void onGuideNeeded(RecoveryVideoPlayerView view) {
                RecoveryToastHelper.showNoticeIfFlagged(this, view);
            }

            @Override
            public void onShare(RecoveryVideoPlayerView view) {
                shareFile(currentPath);
            }

            @Override
            public void onStart(RecoveryVideoPlayerView view) {
                RecoveryToastHelper.clearFlag(this, view);
                // Only a positive position seeks. A value of 0, which is the default and the value
                // startPlayback sets when paging, lets playback start from the beginning.
                int startPosition = builder.getStartPosition();
                if (startPosition > 0) {
                    binding.pvVideoPlayView.setProgress(startPosition);
                }
            }

            @Override
            public void onCompletion(RecoveryVideoPlayerView view) {
                // Replay wins when both flags are set. With the Builder defaults, where both are
                // false, nothing happens and the player stays at the end.
                if (builder.shouldReplay()) {
                    binding.pvVideoPlayView.setProgress(0);
                    binding.pvVideoPlayView.play();
                } else if (builder.shouldFinish()) {
                    finish();
                }
            }
        };
    }


    private void loadPathFromInfo() {
        // Throws if currentInfo is null, so this may run only after toVideoBean has converted a
        // bean.
        currentPath = currentInfo.path;
    }

    protected ImmersionBar createImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.d(true);
        immersionBar.b(2131100584);
        immersionBar.a(true, 0.2F);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        return immersionBar;
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void initData() {
        // startPlayback calls this before initViews so that bindPathView shows the new path; each
        // call also replaces playerListener.
        createPlayerListener();
        createImmersionBar().l();
        loadPathFromInfo();
    }

    @Override
    protected void initListeners() {
        binding.pvVideoPlayView.setLifecycleOwner(this);
        binding.pvVideoPlayView.setOnPlayListener(playerListener);
    }

    @Override
    public <P extends Parcelable> P getParcelable(String key) {
        // An unchecked cast: the call site's type decides P, so a stored object of another type
        // fails with ClassCastException where the result is assigned.
        return (P) PlayerUtils.getParcelable(this, key);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so it refills builder with the parcelled copy that
        // holds the saved progress. initViews prefers this field over the intent extra.
        this.builder = savedInstanceState.getParcelable("parameters");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("parameters", builder);
    }

    @Override
    protected void initViews() {
        // The path view is bound before the builder check, so the file path and open button appear
        // even when no Builder is found.
        bindPathView();
        // An existing Builder, whether restored or reused while paging, takes priority; otherwise
        // the intent's "parameters" extra is read. If neither exists, the player is left without a
        // source.
        builder = builder != null ? builder : getParcelable("parameters");
        if (builder == null) {
            return;
        }
        // A failure in player setup shows the error state and a message; a failure in launching
        // the guide is swallowed. Either way the screen stays open.
        boolean playerReady = false;
        try {
            // Clears any error state left from a previous video before the new source is set.
            binding.pvVideoPlayView.setPlayError(false);
            binding.pvVideoPlayView.setVideoSource(builder.getPath());
            if (builder.isAutoPlay()) {
                binding.pvVideoPlayView.play();
            }
            playerReady = true;
            // An orientation of 0 picks the landscape guide, while the default -1 and any other
            // value pick the portrait guide; both receive "Video" from getDocType().
            if (builder.isLandscape()) {
                ViewFlipperGuideLandActivity.start(this, getDocType());
            } else {
                ViewFlipperGuidePortActivity.start(this, getDocType());
            }
        } catch (Throwable ignored) {
            if (!playerReady) {
                binding.pvVideoPlayView.setPlayError(true);
                showOpenError(this);
            }
        }
    }

    private void bindPathView() {
        viewBinding.tvFileInfoPort.setText(currentPath);
        // The click lambda reads currentPath when pressed, so it follows later page changes.
        viewBinding.btnOpenPort.setOnClickListener(view -> openExternally(currentPath));
        binding.pvVideoPlayView.setShareVisibility(View.VISIBLE);
    }

    @Override
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    @Override
    protected boolean shouldAutoInit() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // currentBean is null when the process was recreated or the activity was launched
            // without start(), so the source is resolved again here. Any exception in this step
            // closes the activity without the error toast.
            if (currentBean == null) {
                resolvePreviewSource();
                if (currentBean == null) {
                    showOpenError(this);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the view bindings are dropped; the static preview state stays for the next launch.
        binding = null;
        this.viewBinding = null;
    }

    public static void start(FragmentActivity context) {
        // A null context is ignored silently, with no toast.
        if (context == null) {
            return;
        }
        // Resolution runs on every launch and discards any source and bean left from an earlier
        // preview.
        resolvePreviewSource();
        openPreview(context);
    }

    private static void resolvePreviewSource() {
        // Both are cleared first, so a null or unmatched holder type leaves them null and
        // openPreview reports an error instead of replaying an old video. currentInfo is not
        // cleared, but a null currentBean still stops the launch.
        previewSource = null;
        currentBean = null;
        if (PreviewSourceHolder.type == null) {
            return;
        }
        // Each case wraps a different shared result list in its own PreviewSource; any other type
        // leaves previewSource null.
        switch (PreviewSourceHolder.type) {
            case RecoverySdcardFragment_Video:
                previewSource = new SdcardVideoSource(RecoveryHomeFragment.mSdcardResults);
                break;
            case RecoveryVideoFragment:
                previewSource = new VideoScanFilter(VideoRecoveryFragment.Companion.getResults());
                break;
            case RecycleBinFragment_Video:
                previewSource = new RecycleBinVideoSource(RecycleBinFragment.Companion.getResults());
                break;
            case History:
                previewSource = new HistoryVideoSource(RecoverHistoryDatabase.getDateGroups());
                break;
            default:
                break;
        }
        if (previewSource != null) {
            // The first video shown is whatever previous() returns from the new source, and a null
            // result leaves currentBean null.
            currentBean = toVideoBean(previewSource.previous());
        }
    }

    private static void showOpenError(Activity context) {
        ToastUtil.showToast(context, context.getString(2131953998));
    }

    private static VideoBean toVideoBean(RecoveryPreviewBean previewBean) {
        if (previewBean == null) {
            return null;
        }
        // currentInfo is replaced only when the bean is non-null, so a null input keeps the
        // previous info.
        HistoryVideoPreviewActivity.currentInfo = new VideoInfo(previewBean);
        return VideoBean.fromPath(previewBean.path);
    }

    @Override
    protected void onSingleTap() {
        // Ignore taps that come within 300 ms of the previous one
        long now = System.currentTimeMillis();
        boolean quickTap = now - lastTapTime < 300;
        if (quickTap) {
            return;
        }
        lastTapTime = now;
        binding.pvVideoPlayView.toggleControls();
    }

    private static void openPreview(Activity context) {
        // Both statics must be set; if either is missing, the error toast is shown and nothing
        // starts.
        if (currentInfo == null || currentBean == null) {
            showOpenError(context);
            return;
        }
        File file = new File(currentBean.getPath());
        // A file that no longer exists on disk, or a bean that reports isInvalid(), also stops the
        // launch.
        if (!file.exists() || currentBean.isInvalid()) {
            showOpenError(context);
            return;
        }
        // Starts from the Builder defaults (controls shown, autoplay on, no replay, no finish,
        // position 0), then adds the file's path and name and the bean's orientation.
        new Builder().setFile(file).setOrientation(currentBean.getOrientation()).start(context);
    }

    @Override
    protected void showNextPage() {
        PreviewSource<?> previewSource = HistoryVideoPreviewActivity.previewSource;
        // Without a source, paging does nothing. A null next() shows the inherited error toast and
        // keeps the current video playing.
        if (previewSource == null) {
            return;
        }
        RecoveryPreviewBean previewBean = previewSource.next();
        if (previewBean == null) {
            showErrorToast();
            return;
        }
        // The bean is replaced before the base page switch, and startPlayback then loads it.
        HistoryVideoPreviewActivity.currentBean = toVideoBean(previewBean);
        super.showNextPage();
        startPlayback();
    }

    private void startPlayback() {
        // If either static is missing, the player shows its error state, and when only currentInfo
        // is present the path view is still refreshed to it.
        if (currentBean == null || currentInfo == null) {
            binding.pvVideoPlayView.setPlayError(true);
            if (currentInfo != null) {
                loadPathFromInfo();
                bindPathView();
            }
            return;
        }
        // The Builder keeps its flags but is pointed at the new file and orientation, and
        // startPosition is reset to 0 so the new video does not seek to the old one's saved
        // progress.
        if (builder != null) {
            builder.setFile(new File(currentBean.getPath()));
            builder.setOrientation(currentBean.getOrientation());
            builder.setStartPosition(0);
        }
        // initData replaces playerListener and reloads currentPath, so the new listener is
        // registered before initViews sets the source and possibly autoplays.
        initData();
        if (builder != null) {
            binding.pvVideoPlayView.setOnPlayListener(playerListener);
        }
        initViews();
    }

    @Override
    protected void showPreviousPage() {
        PreviewSource<?> previewSource = HistoryVideoPreviewActivity.previewSource;
        if (previewSource == null) {
            return;
        }
        // Mirrors showNextPage, stepping with previous() instead.
        RecoveryPreviewBean previewBean = previewSource.previous();
        if (previewBean == null) {
            showErrorToast();
            return;
        }
        HistoryVideoPreviewActivity.currentBean = toVideoBean(previewBean);
        super.showPreviousPage();
        startPlayback();
    }

    @Override
    protected FileShareHelper.ShareType getShareSource() {
        return FileShareHelper.ShareType.video;
    }

    @Override
    protected void onSourceRetry() {
    }

    @Override
    protected ViewFlipper createFlipper() {
        return binding.viewFlipper;
    }

    @Override
    protected String getDocType() {
        return "Video";
    }

    /**
     * Travels in the intent extra and in saved state under "parameters", and the activity also
     * keeps and changes it as live playback state.
     */
    public static final class Builder implements Parcelable {

        /*视频地址*/
        private String path;

        /*视频文件名称*/
        private String fileName;

        private boolean showControls = true;

        private boolean replayOnComplete = false;

        private boolean autoPlay = true;

        private boolean finishOnComplete = false;

        private int startPosition;

        /**
         * -1 means no orientation was given, and only 0 counts as landscape.
         */
        private int orientation = -1;

        public Builder() {
        }

        /**
         * Fields must be read in exactly the order writeToParcel writes them: two strings, two
         * ints, then four booleans as bytes. Any reordering shifts every later value.
         */
        private Builder(Parcel in) {
            path = in.readString();
            fileName = in.readString();
            orientation = in.readInt();
            startPosition = in.readInt();
            showControls = in.readByte() != 0;
            replayOnComplete = in.readByte() != 0;
            autoPlay = in.readByte() != 0;
            finishOnComplete = in.readByte() != 0;
        }

        public Builder setFile(File file) {
            this.path = file.getPath();
            // path always follows the new file, while fileName is taken from the file only while
            // it is still null.
            this.fileName = this.fileName != null ? this.fileName : file.getName();
            return this;
        }

        private int getStartPosition() {
            return startPosition;
        }

        public Builder setStartPosition(int startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        private String getPath() {
            return path;
        }

        private boolean shouldFinish() {
            return finishOnComplete;
        }

        private boolean shouldReplay() {
            return replayOnComplete;
        }

        public boolean isLandscape() {
            return orientation == 0;
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public void start(Context context) {
            Intent intent = new Intent(context, HistoryVideoPreviewActivity.class);
            intent.putExtra("parameters", this);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
            dest.writeString(fileName);
            dest.writeInt(orientation);
            dest.writeInt(startPosition);
            // Each boolean is written as a 1 or 0 byte, and the reader treats any non-zero byte as
            // true.
            dest.writeByte(showControls ? (byte) 1 : (byte) 0);
            dest.writeByte(replayOnComplete ? (byte) 1 : (byte) 0);
            dest.writeByte(autoPlay ? (byte) 1 : (byte) 0);
            dest.writeByte(finishOnComplete ? (byte) 1 : (byte) 0);
        }

        /**
         * Parcelable requires this so that a Bundle can rebuild the Builder through the private
         * Parcel constructor.
         */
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

    @Override
    protected void initBinding() {
        // Old bindings are dropped before inflating. PortOpenBinding binds to the player layout's
        // root, so both bindings share one view tree.
        binding = null;
        viewBinding = null;
        binding = VideoPlayerBinding.inflate(getLayoutInflater());
        viewBinding = PortOpenBinding.bind(binding.getRoot());
    }
}
