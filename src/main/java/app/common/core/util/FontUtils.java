package app.common.core.util;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;

/**
 * The thin number font of the tool screens, read once from the app's files (where the boost
 * screen unpacks it); the platform font stands in while it is not there.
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

    /** Lets the font go when the app closes. */
    public void release() {
        typeface = null;
    }
}
