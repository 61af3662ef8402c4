/*
 * Builds a darkened, scaled-down background bitmap shaped to a view's aspect ratio. A drawable is
 * first painted onto a white bitmap with a half-transparent black layer on top. It is then scaled
 * to a 144-pixel square when wider than 144, passed to NativeLoader.checkBitmap with a radius of
 * 30, and cropped around its centre to the target's width-to-height ratio. The target size is the
 * view's measured size, or the screen size when the view is not yet measured.
 */
package image.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cydalin.mobilego.GlobalApp;

public class BitmapBlur {
    public static Bitmap blurBitmap(Bitmap sentBitmap, int widthPixels, int heightPixels) {
        Bitmap bitmap3 = scaleToMax(sentBitmap, 144);
        // The first call here loads NativeLoader and so runs its static block.
        NativeLoader.checkBitmap(bitmap3, 30);
        return cropCenter(bitmap3, widthPixels, heightPixels);
    }

    public static Bitmap blurDrawable(Drawable d, int widthPixels, int heightPixels) {
        return blurBitmap(drawableToBitmap(d), widthPixels, heightPixels);
    }

    public static Bitmap blurDrawableForView(Drawable d, View view) {
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        // A view not yet laid out measures 0 by 0; the screen size is used then, and null is
        // returned when that is also unknown.
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = GlobalApp.screenWidth;
            viewHeight = GlobalApp.screenHeight;
            if (viewWidth == 0 || viewHeight == 0) {
                return null;
            }
        }
        return blurDrawable(d, viewWidth, viewHeight);
    }

    /**
     * Uses the bitmap's shorter side as the square's side, which matches the 144x144 output of scaleToMax.
     * Example: side 144 gives padding 14. For a 1080x1920 target that yields newHeight 116,
     * newWidth 65, left 39 and top 14.
     */
    public static Bitmap cropCenter(Bitmap bitmap, int width, int height) {
        int shortestSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int padding = shortestSide / 10;
        int newWidth;
        int newHeight;
        int top;
        int left;
        // Landscape example: 1920x1080 on a 144 square gives newWidth 116, newHeight 65, top 39
        // and left 14.
        if (width > height) {
            newWidth = shortestSide - (padding * 2);
            newHeight = (height * newWidth) / width;
            top = (shortestSide - newHeight) / 2;
            left = padding;
        } else {
            newHeight = shortestSide - (padding * 2);
            newWidth = (width * newHeight) / height;
            left = (shortestSide - newWidth) / 2;
            top = padding;
        }
        return Bitmap.createBitmap(bitmap, left, top, newWidth, newHeight);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A drawable with no intrinsic size, such as a plain colour, reports -1. It is drawn at the
        // 144 pixels that blurBitmap scales to, since createBitmap throws on -1.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 144;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 144;
        // PixelFormat.OPAQUE is -1, so opaque drawables get RGB_565 and all others keep alpha in
        // ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // -1 is opaque white, so transparent parts of the drawable end up white.
        canvas.drawColor(-1);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        // A black layer at alpha 127 darkens the whole image by about half.
        canvas.drawARGB(127, 0, 0, 0);
        return bitmap;
    }

    public static Bitmap scaleToMax(Bitmap sentBitmap, int pixels) {
        // Only width is checked and both sides become 144, so a bitmap 144 wide or less keeps its
        // size while a wider one is squashed or stretched into a square.
        return sentBitmap.getWidth() > pixels ? scaleBitmap(sentBitmap, pixels, pixels) : sentBitmap;
    }

    public static Bitmap scaleBitmap(Bitmap sentBitmap, int width, int height) {
        int oldHeight = sentBitmap.getHeight();
        int oldWidth = sentBitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) width) / ((float) oldWidth), ((float) height) / ((float) oldHeight));
        // Example: a 288x500 bitmap scaled to 144x144 uses factors 0.5 and 0.288; filter true
        // smooths the result.
        return Bitmap.createBitmap(sentBitmap, 0, 0, oldWidth, oldHeight, matrix, true);
    }
}
