package app.common.core.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * The thin number font of the tool screens, read once from the app's files (where the boost
 * screen unpacks it); the platform font stands in while it is not there. Beside it, the storage
 * figures the save space screen prints in that font.
 */
public class FontUtils {

    public static FontUtils instance;
    public Typeface typeface;

    public static synchronized FontUtils getInstance() {
        if (instance == null) {
            instance = new FontUtils();
        }
        return instance;
    }

    public static Typeface getTypeface(Context context) {
        FontUtils fonts = getInstance();
        if (fonts.typeface == null) {
            File font = new File(context.getFilesDir(), "Roboto-Thin.ttf");
            if (!font.exists()) {
                return Typeface.DEFAULT;
            }
            fonts.typeface = Typeface.createFromFile(font);
        }
        return fonts.typeface;
    }

    /** Bytes in use on the shared storage (the save space screen's gauge). */
    public static long getUsedMemory(Context context) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getTotalBytes() - stat.getAvailableBytes();
    }

    /** Bytes still free on the shared storage. */
    public static long getAvailableMemory(Context context) {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    /** The used part in whole percent, e.g. 45 for 45 GB used and 55 GB free. */
    public static int getUsedPercent(long used, long available) {
        return (int) (used * 100 / (used + available));
    }

    /** Lets the font go when the app closes. */
    public void release() {
        typeface = null;
    }
}
