/*
 * Bitmap utility that returns a brightness-scaled ARGB_8888 copy of a bitmap and leaves the source
 * unchanged.
 */
package org.webrtc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class WsBitmapHelper {
    private WsBitmapHelper(){};

    // lum of 128 keeps the original brightness
    public static Bitmap changeLum(Bitmap src,int lum){
        // Null input gives null.
        if (src == null){
            return null;
        }
        // Scale factor: lum 64 gives 0.5, which halves each RGB channel, and lum 256 doubles them,
        // clamped at 255. Alpha keeps a scale of 1.0.
        float s = lum*1.0f/128;
        ColorMatrix cm = new ColorMatrix();
        cm.setScale(s,s,s,1.0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        Bitmap dst = Bitmap.createBitmap(src.getWidth(),src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        canvas.drawBitmap(src,0,0,paint);
        return dst;
    }
}
