/*
 * Stand-in for the camera-scanning library's CameraScan (served from no registry this build
 * reaches): a camera that hands its frames to an analyzer and reports what the analyzer finds.
 */
package com.king.mlkit.vision.camera;

import com.king.mlkit.vision.camera.analyze.Analyzer;

public abstract class CameraScan<T> {

    public interface OnScanResultCallback<T> {
        void onScanResultCallback(AnalyzeResult<T> result);

        /** A frame the analyzer found nothing in; scanning just goes on with the next frame. */
        default void onScanResultFailure() {
        }
    }

    public abstract CameraScan<T> setAnalyzer(Analyzer<T> analyzer);

    public abstract CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback);

    public abstract CameraScan<T> setAnalyzeImage(boolean analyze);

    public abstract void startCamera();

    public abstract void release();
}
