package com.cydalin.common.language;

import android.content.Context;

import java.util.Locale;

/**
 * The language the app shows, as a code for web pages: the user's choice, or the system's
 * language while the app follows the system.
 */
public final class LanguageUtil {

    public static String getLanguageCode(Context context) {
        String saved = LocaleManager.getSavedLanguage(context);
        if (saved == null || saved.isEmpty() || "-1".equals(saved)) {
            return Locale.getDefault().getLanguage();
        }
        return saved;
    }
}
