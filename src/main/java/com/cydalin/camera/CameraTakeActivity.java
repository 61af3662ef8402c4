/*
 * Drives a full-screen camera screen that takes a photo or records a video through a CameraView,
 * then hands the result to a preview screen it opens for a result. initData stores whether to exit
 * at once for missing permissions, and it finishes when that flag is set; initListeners and
 * initViews read the same flag and skip their work. A shutter tap goes to takePhoto or
 * startRecording depending on captureMode, which the mode list changes through onResult.
 * CaptureCallback reacts to capture events, and while recording a Timer runs CaptureTickTask,
 * which updates elapsedSeconds and elapsedTimer through the static accessors. A RESULT_OK from any
 * child screen closes this screen with RESULT_OK.
 */
package com.cydalin.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.view.View;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;

import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.reflect.KProperty;

import java.io.File;
import java.util.Timer;

import app.util3.PreferenceStore;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraOptions;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;

import app.gallery.CameraTypeAdapter;
import app.gallery.MediaType;

import app.util3.ToastUtils;

import app.callback.ResultCallback;

import app.camera.binding.CameraTakeBinding;

public class CameraTakeActivity extends CommonBaseViewBindActivity<CameraTakeBinding> implements View.OnClickListener, ResultCallback<MediaType> {

    /**
     * Shared launcher used by start().
     */
    public static final Launcher launcher = new Launcher();

    /**
     * Selected capture kind; starts as PHOTO and changes only through onResult.
     */
    public MediaType captureMode = MediaType.PHOTO;
    /**
     * The user's flash choice; the camera flash is set to ON just before a picture and back to OFF
     * when the picture arrives or an error occurs.
     */
    public boolean flashOn = false;

    /**
     * Ticks the recording duration; it is created when recording starts and is cancelled and
     * nulled by stopElapsedTimer, or by CaptureTickTask on failure.
     */
    public Timer elapsedTimer;

    /**
     * Shutter press time for a photo, in milliseconds; 0 means unset, and onPictureTaken resets it
     * to 0 after use.
     */
    public long captureStartTime;

    //拍摄开始已经经过的时间
    public long elapsedSeconds;

    /**
     * Holds the one property reference that permissionPrefs takes as its key in getValue and
     * setValue; it is filled in the static block.
     */
    public static final KProperty<Object>[] propertyDelegates;

    /**
     * Backing store for the exit-without-permission flag; as a notNull delegate, it throws if read
     * before setFinishByNonePermission has run.
     */
    public final ReadWriteProperty permissionPrefs = Delegates.INSTANCE.notNull();

    /**
     * Set at construction, so a shutter tap within the first second after the screen is created is
     * ignored.
     */
    public long lastClickTime = System.currentTimeMillis();

    /**
     * PreferenceStore key for a recorded permission denial; onRequestPermissionsResult writes
     * under the same simple class name.
     */
    public final String className = this.getClass().getSimpleName();

    /**
     * These static accessors let CaptureTickTask read and update the binding, the elapsed count
     * and the timer from outside the instance.
     */
    public static final ViewBinding getBinding(CameraTakeActivity activity) {
        return activity.binding;
    }

    public static final long getCaptureStartTime(CameraTakeActivity activity) {
        return activity.captureStartTime;
    }

    public static final boolean isFlashOn(CameraTakeActivity activity) {
        return activity.flashOn;
    }

    public static final long getElapsedSeconds(CameraTakeActivity activity) {
        return activity.elapsedSeconds;
    }

    public static final Timer getElapsedTimer(CameraTakeActivity activity) {
        return activity.elapsedTimer;
    }

    public static final void setCaptureStartTime(CameraTakeActivity activity, long captureStartTime) {
        activity.captureStartTime = captureStartTime;
    }

    public static final void setElapsedSeconds(CameraTakeActivity activity, long elapsedSeconds) {
        activity.elapsedSeconds = elapsedSeconds;
    }

    public static final void setElapsedTimer(CameraTakeActivity activity, Timer elapsedTimer) {
        activity.elapsedTimer = elapsedTimer;
    }

    /**
     * Opens the screen with startActivityForResult; the caller gets back RESULT_OK,
     * RESULT_CANCELED or RESULT_FIRST_USER.
     */
    public static final void start(Activity activity, int requestCode) {
        launcher.start(activity, requestCode);
    }

    @Override
    public void onResult(MediaType mediaType) {
        // Called by CameraTypeAdapter with the picked mode; the current mode or null changes
        // nothing. In video mode the flash button is disabled, since flash is applied only in
        // takePhoto.
        if (captureMode == mediaType)
            return;
        if (mediaType == null)
            return;
        captureMode = mediaType;
        if (captureMode == MediaType.PHOTO) {
            binding.camera.setMode(Mode.PICTURE);
            binding.ivFlashlight.setEnabled(true);
            binding.ivTakeCamera.setImageResource(R.drawable.ic_camera_take_photo);
        } else {
            binding.camera.setMode(Mode.VIDEO);
            binding.ivTakeCamera.setImageResource(R.drawable.bg_take_video_select);
            binding.ivTakeCamera.setSelected(false);
            binding.ivFlashlight.setEnabled(false);
        }
    }

    public final void onShutterClick() {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        // The time is updated even for a dropped tap, so steady rapid taps stay ignored: with the
        // last tap at 0 ms, a tap at 600 is dropped, and a tap at 1500 is dropped too, being only
        // 900 ms after 600.
        if (elapsedTime < 1000) {
            lastClickTime = currentTime;
            return;
        }
        lastClickTime = currentTime;
        if (captureMode == MediaType.PHOTO) {
            takePhoto();
        } else {
            startRecording();
        }
    }


    public final void takePhoto() {
        // Skipped when the camera is in video mode or a picture is already in progress; the time
        // recorded here gives the delay passed to the preview.
        if (binding.camera.getMode() == Mode.VIDEO)
            return;
        if (binding.camera.isTakingPicture())
            return;
        captureStartTime = System.currentTimeMillis();
        if (flashOn) {
            binding.camera.setFlash(Flash.ON);
        }
        binding.camera.takePicture();
    }

    public final void startRecording() {
        if (binding.camera.getMode() == Mode.PICTURE)
            return;
        // The same button toggles: it stops a running recording, otherwise it records to the same
        // video.mp4 path in the app's files directory every time.
        if (binding.camera.isTakingVideo()) {
            binding.camera.stopVideo();
        } else {
            binding.ivTakeCamera.setSelected(true);
            File outputFile = new File(getFilesDir(), "video.mp4");
            binding.camera.takeVideo(outputFile);
        }
    }

    static {
        // Builds a KProperty for a Boolean property named isFinishByNonePermission; it serves only
        // as the key argument for the delegate.
        KProperty<Object>[] kPropertyArr = new KProperty[1];
        kPropertyArr[0] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(CameraTakeActivity.class, "isFinishByNonePermission", "isFinishByNonePermission()Z", 0));
        propertyDelegates = kPropertyArr;
    }


    /**
     * Used on the permission exit paths.
     */
    public final void finishWithCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    public final boolean isFinishByNonePermission2() {
        // Unboxes the delegate's value; it throws if setFinishByNonePermission has not yet run.
        return ((Boolean) permissionPrefs.getValue(this, propertyDelegates[0])).booleanValue();
    }


    public final boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public final void toggleFlash() {
        flashOn = !flashOn;
        binding.ivFlashlight.setSelected(flashOn);
    }

    public final void setFinishByNonePermission(boolean bl) {
        permissionPrefs.setValue(this, propertyDelegates[0], Boolean.valueOf(bl));
    }

    public final void afterListenersInit() {

    }

    public final boolean needsPermissionExit() {
        // True only when a denial was stored under className and the camera or microphone
        // permission is still missing. With no stored entry, the false default keeps the screen
        // open. Example: stored true, CAMERA granted and RECORD_AUDIO denied gives true.
        return PreferenceStore.getInstance().getBoolean(className, Boolean.FALSE)
                && (
                !(hasPermission(Manifest.permission.CAMERA))
                        || !(hasPermission(Manifest.permission.RECORD_AUDIO)));
    }

    public final void onSwitchCameraClick() {
        // Facing can be switched only while no picture or video is being taken.
        if (!binding.camera.isTakingPicture() && !binding.camera.isTakingVideo()) {
            Facing mode = binding.camera.toggleFacing();
            if (mode == null) {
                System.out.println();
            } else switch (mode) {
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
        }
    }


    @Override
    public void initData() {
        // Stores the exit decision before anything reads the flag, then finishes early so no
        // camera is bound or listened to.
        setFinishByNonePermission(needsPermissionExit());
        if (isFinishByNonePermission2()) {
            finishWithCancel();
            return;
        }
        CameraLogger.setLogLevel(0);
        // Ties CameraView to this activity's lifecycle, so it opens and closes with the activity.
        binding.camera.setLifecycleOwner(this);
        binding.camera.addCameraListener(new CaptureCallback());
    }

    @Override
    public void initListeners() {
        if (isFinishByNonePermission2()) {
            return;
        }
        binding.ivBack.setOnClickListener(this);
        binding.ivTakeCamera.setOnClickListener(this);
        binding.toggleCamera.setOnClickListener(this);
        binding.ivFlashlight.setOnClickListener(this);

        afterListenersInit();
    }

    @Override
    public void initViews() {
        if (isFinishByNonePermission2()) {
            return;
        }
        // The adapter gets this activity as its ResultCallback, so picking a mode calls onResult.
        binding.rv.setAdapter(new CameraTypeAdapter(this, this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK, such as the previews started with 149 or 150, ends this
        // screen with RESULT_OK; other results keep the camera open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The empty body, without a super call, swallows the back key; the user leaves through ivBack,
     * which returns RESULT_FIRST_USER.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        if (view == this.binding.ivBack) {
            setResult(RESULT_FIRST_USER);
            finish();
        } else if (view == this.binding.ivTakeCamera) {
            onShutterClick();
        } else if (view == this.binding.toggleCamera) {
            onSwitchCameraClick();
        } else if (view == this.binding.ivFlashlight) {
            toggleFlash();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array counts as accepted and opens the camera.
        boolean accepted = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                accepted = false;
                break;
            }
        }
        if (accepted) {
            if (!binding.camera.isOpened()) {
                binding.camera.open();
            }
        } else {
            // Records the denial, so later launches exit at once through needsPermissionExit while
            // permissions are still missing.
            PreferenceStore.getInstance().putBoolean2(this.getClass().getSimpleName(), Boolean.TRUE);
            finishWithCancel();
        }
    }


    public static final class Launcher {
        public Launcher() {
        }

        public final void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, CameraTakeActivity.class), requestCode);
        }
    }


    @Override
    public void initBinding() {
        // Hides the system bars; binding is inflated here because every other method uses it.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white).navigationBarDarkIcon(true, 0.2f).hideBar(BarHide.FLAG_HIDE_BAR).init();
        binding = CameraTakeBinding.inflate(getLayoutInflater());
    }

    /**
     * Receives CameraView events; as an inner class it writes the activity's capture fields
     * directly.
     */
    public final class CaptureCallback extends CameraListener {

        @Override
        public void onCameraError(CameraException exception) {
            super.onCameraError(exception);
            // On any camera error, resets the shutter, flash and timer, shows a toast and closes
            // with RESULT_FIRST_USER.
            binding.ivTakeCamera.setSelected(false);
            if (flashOn) {
                binding.camera.setFlash(Flash.OFF);
            }
            stopElapsedTimer();
            ToastUtils.show("Error");
            CameraTakeActivity.this.setResult(RESULT_FIRST_USER);
            CameraTakeActivity.this.finish();
        }

        @Override
        public void onCameraOpened(CameraOptions options) {
        }

        @Override
        public void onExposureCorrectionChanged(float value, float[] bounds, PointF[] points) {
            super.onExposureCorrectionChanged(value, bounds, points);
        }

        @Override
        public void onPictureTaken(PictureResult result) {
            // Results that arrive after finishing are ignored, as are pictures delivered while a
            // video is being taken.
            if (CameraTakeActivity.this.isFinishing()) {
                return;
            }
            super.onPictureTaken(result);
            if (binding.camera.isTakingVideo()) {
                return;
            }
            if (flashOn) {
                binding.camera.setFlash(Flash.OFF);
            }
            long currentTimeMillis = System.currentTimeMillis();
            // With no recorded press time, a 300 ms delay is assumed. Example: a press at 10000
            // and an arrival at 10450 pass 450.
            if (captureStartTime == 0L) {
                captureStartTime = currentTimeMillis - 300;
            }
            // 149 / 150 are the request codes of the preview screens
            CameraPreviewPictureActivity.companion.start(CameraTakeActivity.this, result, currentTimeMillis - captureStartTime, 149);
            // Reset so that the next picture measures its own delay.
            captureStartTime = 0L;
        }

        // Recording has started: show the elapsed time counter and tick it every second.
        @Override
        public void onVideoRecordingStart() {
            super.onVideoRecordingStart();
            binding.ivTakeCamera.setSelected(true);
            binding.rv.setVisibility(View.GONE);
            binding.tvDuration.setVisibility(View.VISIBLE);
            // The count restarts at 0; the first tick comes after 998 ms and then every 1000 ms,
            // each one adding a second.
            elapsedSeconds = 0L;
            elapsedTimer = new Timer();
            elapsedTimer.schedule(new CaptureTickTask(CameraTakeActivity.this), 998L, 1000L);
        }

        @Override
        public void onVideoTaken(VideoResult result) {
            // When finishing, only the timer is stopped and no preview is opened.
            if (CameraTakeActivity.this.isFinishing()) {
                stopElapsedTimer();
                return;
            }
            super.onVideoTaken(result);
            binding.ivTakeCamera.setSelected(false);
            CameraPreviewVideoActivity.companion.start(CameraTakeActivity.this, result, 150);
            stopElapsedTimer();
            binding.tvDuration.setText("00:00");
        }

        @Override
        public void onZoomChanged(float value, float[] bounds, PointF[] points) {
            super.onZoomChanged(value, bounds, points);
        }

        /**
         * Works when no timer exists; it restores the mode list and hides the duration label.
         */
        public final void stopElapsedTimer() {
            if (elapsedTimer != null) {
                elapsedTimer.cancel();
                elapsedTimer = null;
            }
            binding.rv.setVisibility(View.VISIBLE);
            binding.tvDuration.setVisibility(View.GONE);
        }
    }
}
