/*
 * Camera screen that takes photos or records videos, opens a preview screen for each result and
 * passes that screen's outcome back to its caller. initData decides from a stored denial flag and
 * the current camera and audio permissions whether to finish at once, and initViews and
 * initListeners then skip their setup if it did. Taps on the capture button pass a one-second
 * debounce and then take a photo or record, depending on captureMode, which the mode pager changes
 * through onCaptureModeChanged. The inner listener reacts to camera callbacks, and a Timer running
 * RecordingTimerTask updates the elapsed time shown while recording.
 */
package com.cydalin.drfoneapp.ui.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.cydalin.common.callback.Callback;
import com.cydalin.common.utils.CommonUtils;
import com.cydalin.drfoneapp.DFBaseViewBindActivity;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.databinding.CameraTakeBinding;
import com.cydalin.drfoneapp.model.camera.CaptureMode;
import com.cydalin.transmore.utils.ToastUtils;

import java.io.File;
import java.util.Timer;

/**
 * 录制视频、拍照
 * <p>
 * 预览视频 [{@link CameraPreviewVideoActivity} ]
 * 预览图片 [{@link CameraPreviewPictureActivity} ]
 */
public class CameraTakeActivity extends DFBaseViewBindActivity<CameraTakeBinding> implements View.OnClickListener, Callback<CaptureMode> {

    /**
     * The only Launcher instance, since its constructor is private; the static launchForResult
     * below delegates to it.
     */
    public static final CameraTakeActivity.Launcher launcher = new Launcher();
    private final String tag = CameraTakeActivity.class.getSimpleName();
    // 未赋值前读取会抛出异常
    private Boolean finishByNonePermission;
    /**
     * Created in the listener's d() and cancelled and cleared by showPreview and onDestroy.
     */
    private Timer recordTimer;
    /**
     * Starts as PHOTO and changes only in onCaptureModeChanged; it decides whether a capture tap
     * takes a photo or records.
     */
    private CaptureMode captureMode = CaptureMode.PHOTO;
    /**
     * Holds only the user's flash choice; the camera flash is set ON just before a photo and back
     * OFF after the picture or after an error.
     */
    private boolean flashOn;
    /**
     * Set when a photo capture starts and reset to 0 after onPictureTaken; 0 means no start time
     * was recorded.
     */
    private long captureStartTime;
    /**
     * Seconds shown while recording; reset to 0 in the listener's d() and incremented by
     * RecordingTimerTask.
     */
    private long elapsedSeconds;
    /**
     * 上次点击拍摄按钮的时间，用于过滤快速重复点击
     */
    private long lastClickTime = System.currentTimeMillis();

    /**
     * These static accessors let RecordingTimerTask read the binding and read and write
     * elapsedSeconds from outside the class.
     */
    public static CameraTakeBinding getBinding(CameraTakeActivity activity) {
        return activity.binding;
    }

    public static long getElapsedSeconds(CameraTakeActivity activity) {
        return activity.elapsedSeconds;
    }

    public static void setElapsedSeconds(CameraTakeActivity activity, long value) {
        activity.elapsedSeconds = value;
    }

    @Override protected void initBinding() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.d(true);
        immersionBar.b(R.color.light_app_background);
        immersionBar.a(true, 0.2f);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.l();
        binding = CameraTakeBinding.inflate(getLayoutInflater());
    }

    @Override protected void initViews() {
        // Skips pager setup when initData already chose to finish; throws if initData has not run
        // yet.
        if (isFinishByNonePermission()) {
            return;
        }

        binding.modePager.setAdapter(new CaptureModePagerAdapter
                (this, this));
    }

    /**
     * Empty and without a call to super, so the back key does nothing; the screen closes only
     * through the close button, an accepted preview, a permission denial or a camera error.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Stops the recording timer so its task no longer posts updates for this activity.
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from either preview (149 for pictures, 150
        // for videos) closes this screen; any other result leaves the camera open for another
        // capture.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK); // 预览页返回 RESULT_OK 时传递给调用者
            finish();
        }
    }

    @Override
    protected void initData() {
        // needsPermissions is true only if an earlier denial was stored and camera or audio
        // permission is still missing; then the screen ends with RESULT_CANCELED before the camera
        // view is set up.
        setFinishByNonePermission(needsPermissions());
        if (isFinishByNonePermission()) {
            finishWithResult();
            return;
        }

        CameraLogger.setLogLevel(0);
        binding.cameraView.setLifecycleOwner(this);
        binding.cameraView.a(new CameraEventListener());
    }

    @Override
    protected void initListeners() {
        // Listeners are not attached when the screen is finishing because permissions are missing.
        if (isFinishByNonePermission()) {
            return;
        }

        // 点击事件
        binding.ivClose.setOnClickListener(this);
        binding.ivCapture.setOnClickListener(this);
        binding.ivSwitchCamera.setOnClickListener(this);
        binding.ivFlash.setOnClickListener(this);
        bindEvents();
    }

    private void bindEvents() {
    }

    /**
     * RESULT_CANCELED marks the permission paths, as distinct from RESULT_FIRST_USER for close or
     * camera error and RESULT_OK after a preview is accepted.
     */
    private void finishWithResult() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view == binding.ivClose) // 关闭
        {
            setResult(Activity.RESULT_FIRST_USER);
            finish();
        } else if (view == binding.ivCapture) // 拍照、开始/停止录制
        {
            setSecureWindowFlag(); // 录像、拍照
        } else if (view == binding.ivSwitchCamera) // 切换
        {
            onSwitchCameraClick();
        } else if (view == binding.ivFlash) // 闪光模式
        {
            toggleFlash();
        }
    }

    /**
     * 拍照或录像，忽略 1 秒内的重复点击
     */
    private void setSecureWindowFlag() {
        // Every tap, even an ignored one, moves lastClickTime, so after an accepted tap at 0 ms,
        // taps at 600 and 1200 ms are both ignored (each gap is 600), while a tap at 2300 ms is
        // accepted.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < 1000L) {
            lastClickTime = currentTimeMillis;
            return;
        }
        lastClickTime = currentTimeMillis;

        if (captureMode == CaptureMode.PHOTO) {
            takePhoto();
        } else {
            recordVideo();
        }
    }

    private void takePhoto() {
        // Returns without capturing in VIDEO mode or when e() returns true.
        if (binding.cameraView.getMode() == Mode.VIDEO) {
            return;
        }
        if (binding.cameraView.e()) {
            return;
        }

        // Recorded so that onPictureTaken can pass the capture duration to the picture preview.
        captureStartTime = System.currentTimeMillis();

        // Flash is turned on only for the shot itself; onPictureTaken and onCameraError turn it
        // back off.
        if (flashOn) {
            binding.cameraView.setFlash(Flash.ON);
        }

        binding.cameraView.h();
    }

    private void recordVideo() {
        if (binding.cameraView.getMode() == Mode.PICTURE) {
            return;
        }
        // While f() is true, a capture tap calls g() and returns instead of starting another
        // recording.
        if (binding.cameraView.f()) {
            binding.cameraView.g();
            return;
        }
        // The capture button shows as selected as soon as recording is requested; onVideoTaken and
        // onCameraError clear that.
        binding.ivCapture.setSelected(true);
        // Every recording uses the same file name in the app's private files directory.
        File snapshotVideo = new File(getFilesDir(), "video.mp4");
        binding.cameraView.a(snapshotVideo);
    }

    private void toggleFlash() {
        // Only the stored choice and the button state change here; the camera flash itself is set
        // when a photo is taken.
        flashOn = !flashOn;

        binding.ivFlash.setSelected(flashOn);
    }

    /**
     * 切换前后摄像头
     */
    private void onSwitchCameraClick() {
        if (binding.cameraView.e() || binding.cameraView.f()) {
            return;
        }

        Facing currentFacing = binding.cameraView.j();
        if (currentFacing != null) {
            switch (currentFacing) {
                case BACK:
                    System.out.println();
                    break;
                case FRONT:
                    System.out.println();
                    break;
                default:
                    System.out.println();
                    break;
            }
        } else {
            System.out.println();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true and ANDs in each result, so an empty grantResults array counts as all
        // granted.
        boolean allGranted = true;
        for (int it : grantResults) {
            allGranted = allGranted && (it == PackageManager.PERMISSION_GRANTED);
        }
        if (allGranted) {
            if (!binding.cameraView.d()) {
                binding.cameraView.open();
            }
        } else {
            // Stores the denial under the same key as tag; needsPermissions reads it on the next
            // launch and finishes at once if a permission is still missing.
            CommonUtils.getInstance(this).putBoolean(CameraTakeActivity.class.getSimpleName(), true);
            finishWithResult();
        }
    }

    private boolean hasPermission(final String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean needsPermissions() {
        // Both parts must hold, so with no stored denial, as on a first launch, the screen
        // proceeds even if permissions are missing.
        return CommonUtils.getInstance(this).getBoolean(tag, false) &&
                (!hasPermission(Manifest.permission.CAMERA) || !hasPermission(Manifest.permission.RECORD_AUDIO));
    }

    private boolean isFinishByNonePermission() {
        if (finishByNonePermission == null) {
            throw new IllegalStateException("Property isFinishByNonePermission should be initialized before get.");
        }
        return finishByNonePermission;
    }

    private void setFinishByNonePermission(boolean value) {
        finishByNonePermission = value;
    }

    @Override
    public void onCaptureModeChanged(CaptureMode data) {
        // Passing the current mode or null changes nothing.
        if (captureMode == data) {
            return;
        }
        if (data != null) {
            captureMode = data;
            if (data == CaptureMode.PHOTO) {
                binding.cameraView.setMode(Mode.PICTURE);
                binding.ivFlash.setEnabled(true);
                binding.ivCapture.setImageResource(R.drawable.ic_shutter);
            } else {
                // VIDEO mode disables the flash button and shows the capture button as unselected.
                binding.cameraView.setMode(Mode.VIDEO);
                binding.ivCapture.setImageResource(R.drawable.ic_video);
                binding.ivCapture.setSelected(false);
                binding.ivFlash.setEnabled(false);
            }
        }
    }

    /**
     * Camera callbacks work on the activity's fields and views; picture and video results go to
     * preview screens with request codes 149 and 150.
     */
    final class CameraEventListener extends CameraListener {
        public CameraEventListener() {
            super();
        }

        @Override
        public void onCameraError(CameraException exception) {
            // On any camera error the capture, flash and timer state are undone and the screen
            // closes with RESULT_FIRST_USER.
            super.onCameraError(exception);

            binding.ivCapture.setSelected(false);

            if (flashOn) {
                binding.cameraView.setFlash(Flash.OFF);
            }

            showPreview();

            ToastUtils.show(getApplicationContext(), "Error");

            setResult(Activity.RESULT_FIRST_USER);
            finish();
        }

        @Override
        public void b(float newValue, float[] bounds, PointF[] fingers) {
            super.b(newValue, bounds, fingers);
        }

        @Override
        public void onPictureTaken(final PictureResult result) {
            if (isFinishing()) {
                // Activity is finishing, but camera took a picture for us.
                return;
            }
            super.onPictureTaken(result);

            if (binding.cameraView.f()) {
                return;
            }

            if (flashOn) {
                binding.cameraView.setFlash(Flash.OFF);
            }

            final long endTimeMillis = System.currentTimeMillis();
            // Without a start time the duration becomes 300 ms; otherwise, for example, a start at
            // 1000 and an end at 1450 give 450 ms.
            if (captureStartTime == 0) {
                // 没有记录开始时间：估计 0.3s
                captureStartTime = endTimeMillis - 300;
            }
            CameraPreviewPictureActivity.launcher.launchForResult(CameraTakeActivity.this, result, endTimeMillis - captureStartTime, 149);

            // Reset so that a later picture without a recorded start falls back to the 300 ms
            // estimate.
            captureStartTime = 0;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onVideoTaken(final VideoResult result) {
            if (isFinishing()) {
                return;
            }

            super.onVideoTaken(result);

            binding.ivCapture.setSelected(false);

            // start preview
            CameraPreviewVideoActivity.launcher.launchForResult(CameraTakeActivity.this, result, 150);

            showPreview();

            // Resets the label so the next recording's display starts from 00:00.
            binding.tvRecordTime.setText("00:00");
        }

        @Override
        public void a(float newValue, float[] bounds, PointF[] fingers) {
            super.a(newValue, bounds, fingers);
        }

        @Override
        public void onCameraOpened(CameraOptions options) {
        }

        /**
         * Returns the screen to its non-recording state: stops the timer and swaps the time label
         * for the mode pager.
         */
        private void showPreview() {
            if (recordTimer != null) {
                recordTimer.cancel();
                recordTimer = null;
            }
            binding.modePager.setVisibility(View.VISIBLE);
            binding.tvRecordTime.setVisibility(View.GONE);
        }

        @Override
        public void d() {
            super.d();
            binding.ivCapture.setSelected(true);
            binding.modePager.setVisibility(View.GONE);
            binding.tvRecordTime.setVisibility(View.VISIBLE);
            // The counter restarts at 0 for each recording; the first tick comes after 998 ms and
            // each later tick after 1000 ms, each adding one second.
            elapsedSeconds = 0;
            recordTimer = new Timer();
            recordTimer.schedule(new RecordingTimerTask
                    (CameraTakeActivity.this), 998, 1000);
        }

    }

    public static void launchForResult(Activity activity, int requestCode) {
        launcher.launchForResult(activity, requestCode);
    }

    public static final class Launcher {
        private Launcher() {
        }

        public void launchForResult(@NonNull final Activity activity, int requestCode) {
            Intent intent = new Intent(activity, CameraTakeActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }

    }

}
