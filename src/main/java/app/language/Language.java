/*
 * Lists the selectable languages, pairing a language code with a display name written in that
 * language. Static helpers map a code, or the locale of a context's configuration, back to a
 * display name, and fall back to English when nothing matches.
 */
package app.language;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Locale;

public enum Language {
    Modern_Standard_Arabic("ar", "\u0644\u063a\u0629 \u0639\u0631\u0628\u064a\u0629 \u0641\u0635\u062d\u0649"),
    German("de", "Deutsch"),
    English("en", "English"),
    Spanish("es", "Espa\u00f1ol"),
    French("fr", "Fran\u00e7ais"),
    Filipino("fil", "Tagalog"),
    Indonesian("in", "Bahasa Indonesia"),
    Italian("it", "Italiano"),
    Bengali("bn", "\u09ac\u09be\u0982\u09b2\u09be"),
    Hindi("hi", "\u0939\u093f\u0902\u0926\u0940"),
    Marathi("mr", "\u092e\u0930\u093e\u0920\u0940"),
    Tamil("ta", "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd"),
    Telugu("te", "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41"),
    Japanese("ja", "\u65e5\u672c\u8a9e"),
    Korean("ko", "\ud55c\uad6d\uc5b4"),
    Malay("ms", "Bahasa Melayu"),
    Polish("pl", "Polski"),
    Portuguese("pt", "Portugu\u00eas"),
    Russian("ru", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439"),
    Turkey("tr", "T\u00fcrk\u00e7e");

    public final String code;
    public final String displayName;

    Language(String code, String displayName) {
        this.code = code;
        this.displayName = displayName;
    }

    /**
     * Linear, case-sensitive scan over values(), so null, "EN" or "en-US" all give English's name,
     * while "fil" gives "Tagalog".
     */
    public static String nameForCode(String string) {
        if (string == null) {
            return English.getDisplayName();
        } else {
            for (Language language : Language.values()) {
                if (language.getCode().equals(string)) {
                    return language.getDisplayName();
                }
            }
            return English.getDisplayName();
        }
    }

    /**
     * Reads the locale of the resources' configuration, not Locale.getDefault(). Any failure, such
     * as a null locale field, yields English.
     */
    public static String currentDisplayName(@NonNull Context context) {
        try {
            return Language.nameForCode(context.getResources().getConfiguration().locale.getLanguage());
        } catch (Throwable e) {
            return English.getDisplayName();
        }
    }

    /**
     * Checks the JVM default locale, ignoring case. LocaleHelper.updateLocale sets that locale, so
     * this can disagree with currentDisplayName when only resources were changed.
     */
    public static boolean isCurrentLanguage(Language language) {
        return Locale.getDefault().getLanguage().equalsIgnoreCase(language.getCode());
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCode() {
        return code;
    }
}
