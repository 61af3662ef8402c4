/*
 * Stand-in for the camera-scanning library's frame analyzer: it reads one camera frame and gives
 * its result, or null when the frame holds nothing.
 */
package analyze;

import android.graphics.Bitmap;

import com.king.mlkit.vision.camera.AnalyzeResult;

public interface FrameAnalyzer<T> {
    AnalyzeResult<T> analyze(Bitmap frame);
}
