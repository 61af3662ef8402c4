/*
 * Lists the supported interface languages. Each entry pairs the code used to match locales and
 * stored preferences with the language's own name for itself. Static helpers turn a code, or the
 * locale of the current resources, into that native name, and fall back to English's name when
 * nothing matches.
 */
package com.cydalin.common.language;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public enum Language {
    Modern_Standard_Arabic("ar", "لغة عربية فصحى"),
    German("de", "Deutsch"),
    English("en", "English"),
    Spanish("es", "Español"),
    French("fr", "Français"),
    Filipino("fil", "Tagalog"),
    /**
     * Uses "in", the form Locale.getLanguage() reports for Indonesian on Android, so lookups by
     * code can match it.
     */
    Indonesian("in", "Bahasa Indonesia"),
    Italian("it", "Italiano"),
    Bengali("bn", "বাংলা"),
    Hindi("hi", "हिंदी"),
    Marathi("mr", "मराठी"),
    Tamil("ta", "தமிழ்"),
    Telugu("te", "తెలుగు"),
    Japanese("ja", "日本語"),
    Korean("ko", "한국어"),
    Malay("ms", "Bahasa Melayu"),
    Polish("pl", "Polski"),
    Portuguese("pt", "Português"),
    Russian("ru", "Русский"),
    Turkey("tr", "Türkçe");

    private final String code;
    private final String displayName;

    Language(String code,String displayName) {
        this.code = code;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Matching is exact and case-sensitive on the bare code. "ja" gives "日本語", while "JA",
     * "ja-JP", an unlisted code such as "zh", and null all return English's display name.
     */
    public static String nameForCode(String sysLanguage) {
        if (sysLanguage == null) {
            return English.displayName;
        }
        for (Language language : Language.values()) {
            if (language.code.equals(sysLanguage)) {
                return language.displayName;
            }
        }
        return English.displayName;
    }

    public String getCode() {
        return code;
    }

    /**
     * Reads the language from the configuration of the context's resources, which LocaleManager
     * may have overridden, and returns its native name. Any failure, such as a null context,
     * yields English's name, so the empty initial value is never returned.
     */
    public static String currentDisplayName(Context context){
        String displayName = "";
        try{
            Configuration configuration = context.getResources().getConfiguration();
            String language = configuration.locale.getLanguage();
            displayName = Language.nameForCode(language);
        }catch (Throwable throwable){
            displayName = Language.English.getDisplayName();
        }
        return displayName;
    }

    /**
     * Compares against the JVM default locale and ignores case, unlike nameForCode. After
     * LocaleManager.updateLocale has run, that default is the chosen language rather than the
     * device's own.
     */
    public static boolean isSystemLanguage(Language language){
        return Locale.getDefault().getLanguage().equalsIgnoreCase(language.getCode());
    }
}
