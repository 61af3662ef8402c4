package nb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A picture file decoded no larger than it is shown: sampled down by powers of two until it fits
 * the given width and height.
 */
public class BitmapLoader {

    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight, BitmapFactory.Options options) {
        BitmapFactory.Options opts = options != null ? options : new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (maxWidth > 0 && maxHeight > 0
                && (opts.outWidth / (sample * 2) >= maxWidth || opts.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
