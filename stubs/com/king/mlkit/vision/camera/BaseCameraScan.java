/*
 * Stand-in for the camera-scanning library's BaseCameraScan. There is no camera on this host: the
 * stand-in camera sees the pictures put in front of it with showFrame, as a real one would see a
 * code held up to it, and each frame goes through the analyzer while the camera is open.
 */
package com.king.mlkit.vision.camera;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.FragmentActivity;

import com.king.mlkit.vision.camera.analyze.Analyzer;

public class BaseCameraScan<T> extends CameraScan<T> {
    private static BaseCameraScan<?> openCamera;

    public final FragmentActivity activity;
    public final PreviewView previewView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Analyzer<T> analyzer;
    private OnScanResultCallback<T> callback;
    private boolean analyzeImage = true;

    public BaseCameraScan(FragmentActivity activity, PreviewView previewView) {
        this.activity = activity;
        this.previewView = previewView;
    }

    @Override
    public CameraScan<T> setAnalyzer(Analyzer<T> analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    @Override
    public CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public CameraScan<T> setAnalyzeImage(boolean analyze) {
        this.analyzeImage = analyze;
        return this;
    }

    @Override
    public void startCamera() {
        openCamera = this;
    }

    @Override
    public void release() {
        if (openCamera == this) {
            openCamera = null;
        }
    }

    /** Puts a picture in front of the open camera; false when no camera is open. */
    public static boolean showFrame(Bitmap frame) {
        BaseCameraScan<?> camera = openCamera;
        if (camera == null) {
            return false;
        }
        camera.analyzeFrame(frame);
        return true;
    }

    private void analyzeFrame(Bitmap frame) {
        if (!analyzeImage || analyzer == null) {
            return;
        }
        AnalyzeResult<T> result = analyzer.analyze(frame);
        mainHandler.post(() -> {
            if (callback == null) {
                return;
            }
            if (result != null) {
                callback.onScanResultCallback(result);
            } else {
                callback.onScanResultFailure();
            }
        });
    }
}
