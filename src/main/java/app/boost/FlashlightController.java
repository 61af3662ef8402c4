/*
 * Turns a back camera's flash on as a torch through the camera2 API and tells weakly held
 * listeners about resets, closes and availability changes. setTorchMode records the wanted state
 * and posts mUpdateFlashlightRunnable to a background handler thread; updateTorch then advances
 * one step per run, opening the camera, creating a capture session, then sending a repeating torch
 * request, with the device and session callbacks posting the next step. Turning off, or an error,
 * closes the device and clears the held session, request and surfaces. mFlashlightEnabled is
 * guarded by the controller's own lock, while the listener list has a separate lock.
 */
package app.boost;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FlashlightController {

    private static final String TAG = "FlashlightController";
    /**
     * Evaluated once when the class loads, so later log-level changes do not affect it.
     */
    public static final boolean DEBUG = Log.isLoggable(TAG, Log.DEBUG);
    public final CameraManager mCameraManager;
    /**
     * Weak references let listeners be collected; cleared entries are pruned during the next
     * notification.
     */
    public final ArrayList<WeakReference<FlashlightListener>> mListeners = new ArrayList<>(1);
    /**
     * Flash camera id found at construction, or null; availability events for any other camera are
     * ignored.
     */
    public String mCameraId;
    public boolean mCameraAvailable;
    // handler Thread
    public Handler mHandler;
    /**
     * Set in onOpened; null means updateTorch must open the camera first.
     */
    public CameraDevice mCameraDevice;
    public SurfaceTexture mSurfaceTexture;
    /**
     * Set in onConfigured; null means a session must be created before the torch request can go
     * out.
     */
    public CameraCaptureSession mSession;
    /**
     * Non-null once the repeating torch request was sent on the current session.
     */
    public CaptureRequest mFlashlightRequest;
    public Surface mSurface;
    /**
     * The wanted torch state, read and written under the controller lock; the hardware follows it
     * asynchronously.
     */
    public boolean mFlashlightEnabled;

    public final CameraDevice.StateCallback mCameraDeviceCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            mCameraDevice = camera;

            // Opening is only one step, so another update is posted to go on to session creation.
            postTorchUpdate();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // Events for a device already replaced or released are ignored.
            if (mCameraDevice == camera) {
                notifyListenersClosed();
                releaseCamera();
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            String msg = "Camera error: camera=" + camera + " error=" + error;
            // A null current device means the error came while opening, before onOpened stored the
            // device.
            if (camera == mCameraDevice || mCameraDevice == null) {
                handleError();
            }
        }
    };

    public final CameraCaptureSession.StateCallback mSessionCallback =
            new CameraCaptureSession.StateCallback() {

                @Override
                public void onConfigured(CameraCaptureSession session) {
                    mSession = session;
                    // Posts the next step, which sends the torch request on this session.
                    postTorchUpdate();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    if (mSession == null || mSession == session) {
                        // The current session failed to be configured. Give up.
                        handleError();
                    }
                }
            };

    public final Runnable mUpdateFlashlightRunnable = new Runnable() {
        @Override
        public void run() {
            updateTorch(false /* releaseCamera */);
        }
    };

    /**
     * Looks up the flash camera at once; the torch stays off until setTorchMode(true).
     */
    public FlashlightController(Context mContext) {
        mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        initCamera();
    }

    // Looks up the back camera with a flash and listens for its availability.
    public void initCamera() {
        try {
            mCameraId = findFlashCameraId();
            // Without a flash camera, or on any exception during the lookup, no handler thread is
            // started and no availability callback is registered.
            if (mCameraId == null) {
                return;
            }

        } catch (Throwable e) {
            return;
        }

        ensureHandlerThread();
        // Availability events arrive on the handler thread.
        mCameraManager.registerAvailabilityCallback(mAvailabilityCallback, mHandler);
    }

    public void postTorchUpdate() {
        ensureHandlerThread();
        // The same Runnable is posted each time; each run performs one step of updateTorch.
        mHandler.post(mUpdateFlashlightRunnable);
    }

    public synchronized void setTorchMode(boolean enabled) {
        // Posts only on a real change, so repeated calls with the current value do nothing.
        if (mFlashlightEnabled != enabled) {
            mFlashlightEnabled = enabled;
            postTorchUpdate();
        }
    }

    /**
     * Reads the flag under the lock, then posts a runnable that turns the torch off and reports it
     * closed; nothing is posted when the torch is already off.
     */
    public void restoreTorch() {
        boolean restoreTorch;
        synchronized (this) {
            restoreTorch = mFlashlightEnabled;
        }
        if (restoreTorch) {
            mHandler.post(mRestoreTorchRunnable);
        }
    }

    /**
     * Acquire the camera device.
     */
    public void openCamera()
            throws CameraAccessException, IllegalArgumentException {
        // Searches for the flash camera again rather than reading mCameraId; the outcome arrives
        // in mCameraDeviceCallback on mHandler.
        mCameraManager.openCamera(findFlashCameraId(), mCameraDeviceCallback, mHandler);
    }

    /**
     * Configure a new camera session so we can set torch mode.
     */
    public void createCaptureSession() throws CameraAccessException {
        // A capture session needs an output surface, so a texture-backed Surface at the smallest
        // supported size is made for it.
        mSurfaceTexture = new SurfaceTexture(0 /* unused */, false /* singleBufferMode */);

        Size size = chooseOutputSize(mCameraDevice.getId());
        mSurfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
        mSurface = new Surface(mSurfaceTexture);
        ArrayList<Surface> surfaces = new ArrayList<>();
        surfaces.add(mSurface);

        // Completion arrives in mSessionCallback, which stores the session and posts the next
        // step.
        mCameraDevice.createCaptureSession(surfaces, mSessionCallback, mHandler);
    }

    /**
     * Release all held camera resources.
     */
    public void releaseCamera() {
        // Does not call close on the device; updateTorch closes it first, while onDisconnected
        // only drops the references.
        mCameraDevice = null;
        mSession = null;
        mFlashlightRequest = null;
        if (mSurface != null) {
            mSurface.release();
            mSurfaceTexture.release();
        }
        mSurface = null;
        mSurfaceTexture = null;
    }

    /**
     * Runs on the handler thread and does one thing per call: opens the camera, creates the
     * session, sends the torch request, or, when the torch should be off, closes and releases the
     * device. Open and create return at once and their callbacks post the next call, so turning on
     * takes three runs. An access failure goes to handleError.
     */
    public void updateTorch(boolean releaseCamera) {
        try {
            boolean isTorchMode;
            synchronized (this) {
                // releaseCamera true forces the off branch even while the flag is still set.
                isTorchMode = mFlashlightEnabled && !releaseCamera;
            }
            if (isTorchMode) {
                if (mCameraDevice == null) {
                    openCamera();
                    return;
                }
                if (mSession == null) {
                    createCaptureSession();
                    return;
                }
                if (mFlashlightRequest == null) {
                    CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(
                            CameraDevice.TEMPLATE_PREVIEW);
                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                    builder.addTarget(mSurface);

                    CaptureRequest request = builder.build();
                    // A repeating request keeps the torch lit; the non-null field records that it
                    // was sent for this session.
                    mSession.setRepeatingRequest(request, null /* callback */, mHandler);
                    mFlashlightRequest = request;
                }
            } else if (mCameraDevice != null) {
                // With no device open, turning off does nothing.
                mCameraDevice.close();
                releaseCamera();
            }
        } catch (CameraAccessException e) {
            handleError();
        }
    }

    public final CameraManager.AvailabilityCallback mAvailabilityCallback =
            new CameraManager.AvailabilityCallback() {
                @Override
                public void onCameraAvailable(String cameraId) {
                    if (DEBUG) {
                        String msg = "onCameraAvailable(" + cameraId + ")";
                    }
                    if (cameraId.equals(mCameraId)) {
                        updateAvailability(true);
                    }
                }

                @Override
                public void onCameraUnavailable(String cameraId) {
                    if (DEBUG) {
                        String msg = "onCameraUnavailable(" + cameraId + ")";
                    }
                    if (cameraId.equals(mCameraId)) {
                        updateAvailability(false);
                        }
                }

                // Compares and stores under the controller lock, then notifies outside it and only
                // on a change, so repeated events for the same state reach listeners once.
                public final void updateAvailability(boolean available) {
                    boolean changed;
                    synchronized (FlashlightController.this) {
                        changed = mCameraAvailable != available;
                        mCameraAvailable = available;
                    }
                    if (changed) {
                        if (DEBUG) {
                            String msg = "dispatchAvailabilityChanged(" + available + ")";
                        }
                        notifyAvailabilityChanged(available);
                    }
                }

    };

    /**
     * Walks backwards so a removal does not shift entries not yet visited; passing null removes
     * only cleared references, since both tests then match found == null.
     */
    public void removeListener(FlashlightListener listener) {
        synchronized (mListeners) {
            for (int i = mListeners.size() - 1; i >= 0; --i) {
                FlashlightListener found = mListeners.get(i).get();
                if (found == null || found == listener) {
                    mListeners.remove(i);
                }
            }
        }
    }

    public void notifyAvailabilityChanged(boolean available) {
        notifyListeners(2, available);
    }

    public void notifyListenersReset() {
        notifyListeners(0, false);
    }

    public void notifyListenersClosed() {
        notifyListeners(1, false);
    }

    /**
     * Type codes are 0 reset, 1 closed, 2 availability changed. Listeners run while the list lock
     * is held; the removeListener(null) call takes the same lock again, which Java's reentrant
     * monitors allow.
     */
    public void notifyListeners(int type, boolean available) {
        synchronized (mListeners) {
            final int n = mListeners.size();
            boolean cleanup = false;
            for (int i = 0; i < n; i++) {
                FlashlightListener l = mListeners.get(i).get();
                if (l != null) {
                    if (type == 0) {
                        l.onReset();
                    } else if (type == 1) {
                        l.onClosed();
                    } else if (type == 2) {
                        l.onAvailabilityChanged(available);
                    }
                } else {
                    cleanup = true;
                }
            }
            if (cleanup) {
                removeListener(null);
            }
        }
    }

    /**
     * Synchronized so concurrent first calls create one handler thread; callbacks registered with
     * mHandler and every posted torch update run on its looper.
     */
    public synchronized void ensureHandlerThread() {
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            mHandler = new Handler(thread.getLooper());
        }
    }

    /**
     * Returns the first back-facing camera that reports a flash, or null. For one manufacturer
     * with model names containing a fixed prefix, flash counts as present whatever the
     * characteristics say; a missing lens-facing value still rejects the camera.
     */
    public String findFlashCameraId()
            throws CameraAccessException, IllegalArgumentException {
        String[] ids = mCameraManager.getCameraIdList();
        for (String id : ids) {
            CameraCharacteristics c = mCameraManager.getCameraCharacteristics(id);
            Boolean flashAvailable = c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            String mManufacturer = Build.MANUFACTURER;
            String mModel = Build.MODEL;
            if (mManufacturer.equalsIgnoreCase("samsung") && mModel.contains("SM-G92")) {
                flashAvailable = true;
            }
            Integer lensDirection = c.get(CameraCharacteristics.LENS_FACING);
            if (flashAvailable != null && flashAvailable && lensDirection != null
                    && lensDirection == CameraCharacteristics.LENS_FACING_BACK) {
                return id;
            }
        }
        return null;
    }

    /**
     * Replaces the choice whenever the current one is at least as large in both dimensions. For
     * 1920x1080, 640x480, 320x240 it yields 320x240; for 640x480 then 480x640 it keeps 640x480, as
     * 480 is below 640 in height.
     */
    public Size chooseOutputSize(String cameraID) throws CameraAccessException {
        CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraID);
        StreamConfigurationMap ch = characteristics.get(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

        final Size[] targetClasses = ch.getOutputSizes(
                SurfaceTexture.class);
        // An empty size list fails here, before any surface is sized.
        if (targetClasses == null || targetClasses.length == 0) {
            throw new IllegalStateException(
                    "Camera " + cameraID + "doesn't support any outputSize.");
        }

        Size chosen = targetClasses[0];
        for (Size s : targetClasses) {
            if (chosen.getWidth() >= s.getWidth() && chosen.getHeight() >= s.getHeight()) {
                chosen = s;
            }
        }
        return chosen;
    }

    public final Runnable mRestoreTorchRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (FlashlightController.this) {
                // Clearing the flag first makes updateTorch(true) close the device and keeps a
                // later update from reopening it.
                mFlashlightEnabled = false;
            }
            updateTorch(true);
            notifyListenersClosed();
        }
    };

    /**
     * Turns the wanted state off, tells listeners reset then closed, and closes any open device;
     * reached from device errors, failed session setup and access failures in updateTorch.
     */
    public void handleError() {
        synchronized (this) {
            mFlashlightEnabled = false;
        }
        notifyListenersReset();
        notifyListenersClosed();
        updateTorch(true);
    }

    /**
     * Methods may be called on the handler thread while the listener lock is held.
     */
    public interface FlashlightListener {

        void onReset();

        void onClosed();

        void onAvailabilityChanged(boolean available);
    }
}
