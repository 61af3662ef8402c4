/*
 * Stand-in for the camera-scanning library's CameraScan (Maven Central serves its 1.0.x build,
 * but that one runs the camera through CameraX, which has no camera on this host, and the QR-code
 * analyzer that goes with it is served by no registry here): a camera that hands its frames to an
 * analyzer and reports what the analyzer finds.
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
