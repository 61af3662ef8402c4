package mt.cydalin.baselibrary.utils;

import android.content.Context;

import java.util.Locale;

/**
 * The language the app's screens are shown in.
 */
public class LanguageUtil {

    public static Locale getAppLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
