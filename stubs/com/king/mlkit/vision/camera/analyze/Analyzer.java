/*
 * Stand-in for the camera-scanning library's frame analyzer: it reads one camera frame and gives
 * its result, or null when the frame holds nothing.
 */
package com.king.mlkit.vision.camera.analyze;

import android.graphics.Bitmap;

import com.king.mlkit.vision.camera.AnalyzeResult;

public interface Analyzer<T> {
    AnalyzeResult<T> analyze(Bitmap frame);
}
