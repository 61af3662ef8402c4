/*
 * Keeps the user's language choice in preferences under "User_Set_Language", where "-1" means
 * follow the system. It applies that choice by turning the code into a Locale with toLocale and
 * pushing it into resource configurations and the JVM default. saveLanguage writes the choice and
 * then runs applySavedLanguage, which ends by calling updateLocale on the application context. A
 * static picker list is built lazily, and getLanguagesPreferring reorders that shared list in
 * place.
 */
package app.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import app.util.ErrorLogger;
import app.util.SpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleHelper {
    /**
     * Shared and mutable. It is null until ensureLanguagesLoaded runs, and it is rebuilt whenever
     * its size differs from the enum count.
     */
    public static List<Language> languages;

    /**
     * Below API 24 the context comes back unchanged, so this path applies no language there.
     */
    public static Context wrapContext(Context context, String newLanguage) {
        int result = Build.VERSION.SDK_INT;
        return result >= 24 ? LocaleHelper.createLocalizedContext(context, newLanguage) : context;
    }

    /**
     * A null or empty code does nothing. Otherwise the shared Resources configuration is changed
     * in place, and any exception is swallowed silently.
     */
    public static void setLanguage(Context context, String language) {
        try {
            if (!TextUtils.isEmpty(language)) {
                Resources res = context.getResources();
                Configuration config = res.getConfiguration();
                config.setLocale(toLocale(language));
                DisplayMetrics dm = res.getDisplayMetrics();
                res.updateConfiguration(config, dm);
            }
        } catch (Exception e) {
        }
    }

    public static void updateLocale(Context context, Locale locale) {
        try {
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            if (Build.VERSION.SDK_INT >= 17) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            // On API 24+ the locale list becomes just this locale, both as the process default and
            // in the configuration. The context that createConfigurationContext returns is
            // discarded, so only updateConfiguration below changes resources.
            if (Build.VERSION.SDK_INT >= 24) {
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                configuration.setLocales(localeList);
                context.createConfigurationContext(configuration);
            }
            // Sets the JVM default that UrlSource.getLocalizedUrl and Language.isCurrentLanguage
            // read.
            Locale.setDefault(locale);
            resources.updateConfiguration(configuration, displayMetrics);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Empties the list but does not null it. The next ensureLanguagesLoaded sees size 0 and
     * rebuilds the default order.
     */
    public static void clearLanguages() {
        if (languages != null) {
            languages.clear();
        }
    }

    public static List<Language> getLanguages() {
        ensureLanguagesLoaded();
        return languages;
    }

    /**
     * Takes a display name, not a code, and returns the shared list after reordering it.
     */
    public static List<Language> getLanguagesPreferring(String languageName) {
        moveLanguageToFront(languageName);
        return languages;
    }

    /**
     * Known codes map to Locale constants or new Locale(code). "-1" takes the first system list
     * entry on API 24+; if that list is empty, the Locale.getDefault() set above is kept. For
     * example, "ja" gives new Locale("ja"), and "-1" with the system list [fr-FR, en] gives fr-FR.
     * A null lang throws at the first equals call.
     */
    public static Locale toLocale(String lang) {
        Locale locale = Locale.getDefault();
        if (lang.equals(Language.Modern_Standard_Arabic.getCode())) {
            locale = new Locale(lang);
        } else if (lang.equals(Language.English.getCode())) {
            locale = Locale.ENGLISH;
        } else if (lang.equals(Language.French.getCode())) {
            locale = Locale.FRENCH;
        } else if (lang.equals(Language.Italian.getCode())) {
            locale = Locale.ITALIAN;
        } else if (lang.equals(Language.German.getCode())) {
            locale = Locale.GERMAN;
        } else if (!"-1".equals(lang)) {
            locale = new Locale(lang);
        } else {
            int result = Build.VERSION.SDK_INT;
            if (result >= 24) {
                LocaleList lcl = LocaleList.getDefault();
                if (lcl.size() > 0) {
                    locale = lcl.get(0);
                }
            } else {
                locale = Locale.getDefault();
            }
        }
        return locale;
    }

    /**
     * "-1" defers to the configured resource locale. Any other unknown saved code maps to English,
     * the same as Language.nameForCode.
     */
    public static String getLanguageName(@NonNull Context context) {
        String userSetLanguage = getSavedLanguage(context);
        if (userSetLanguage.equals("-1")) {
            return Language.currentDisplayName(context);
        } else {
            for (Language language : Language.values()) {
                if (language.getCode().equals(userSetLanguage)) {
                    return language.getDisplayName();
                }
            }
            return Language.English.getDisplayName();
        }
    }

    @NonNull
    public static String getSavedLanguage(@NonNull Context context) {
        return getSavedLanguageOr(context, "-1");
    }

    @NonNull
    public static String getSavedLanguageOr(@NonNull Context context, @NonNull String defaultValue) {
        try {
            return SpHelper.getInstance(context).getString("User_Set_Language", defaultValue);
        } catch (Throwable throwable) {
            return defaultValue;
        }
    }

    public static void ensureLanguagesLoaded() {
        // The list is replaced with this fixed order, English first, whenever it is missing or its
        // size differs from the enum. This drops any reordering done by moveLanguageToFront.
        if (languages == null || languages.size() != Language.values().length) {
            languages = new ArrayList<>();
            languages.add(Language.English);
            languages.add(Language.Filipino);
            languages.add(Language.French);
            languages.add(Language.German);
            languages.add(Language.Italian);
            languages.add(Language.Portuguese);
            languages.add(Language.Spanish);
            languages.add(Language.Bengali);
            languages.add(Language.Hindi);
            languages.add(Language.Indonesian);
            languages.add(Language.Japanese);
            languages.add(Language.Korean);
            languages.add(Language.Malay);
            languages.add(Language.Marathi);
            languages.add(Language.Modern_Standard_Arabic);
            languages.add(Language.Polish);
            languages.add(Language.Russian);
            languages.add(Language.Turkey);
            languages.add(Language.Tamil);
            languages.add(Language.Telugu);
        }
    }

    /**
     * When nothing is saved, the value is "-1", which matches no code, so the result is false.
     */
    public static boolean isLanguageSelected(@NonNull Context context, @NonNull Language language) {
        try {
            final String savedLanguage = getSavedLanguage(context);
            return savedLanguage.equals(language.getCode());
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * On API 24+ this reads the first system list entry and keeps Locale.getDefault() if the list
     * is empty. The language and the country are stored under separate keys.
     */
    public static void saveSystemLocale(Context context) {
        int result = Build.VERSION.SDK_INT;
        Locale locale = Locale.getDefault();
        if (result >= 24) {
            LocaleList lcl = LocaleList.getDefault();
            if (lcl.size() > 0) {
                locale = lcl.get(0);
            }
        } else {
            locale = Locale.getDefault();
        }
        SpHelper.getInstance(context).putString("User_Set_Language_local_default_l", locale.getLanguage());
        SpHelper.getInstance(context).putString("User_Set_Language_local_default_c", locale.getCountry());
    }

    public static void applySavedLanguage(Context context) {
        try {
            // A missing key gives "-1", which toLocale turns into the system locale.
            final String userSetLanguage = SpHelper.getInstance(context).getString("User_Set_Language", "-1");
            Locale locale = LocaleHelper.toLocale(userSetLanguage);
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            if (Build.VERSION.SDK_INT >= 24) {
                configuration.setLocales(new LocaleList(locale));
            } else if (Build.VERSION.SDK_INT >= 17) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            if (Build.VERSION.SDK_INT >= 17) {
                // The returned context is discarded. The updateConfiguration call below is what
                // changes these resources.
                context.createConfigurationContext(configuration);
            }
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            // Repeats the update on the application context and sets the JVM default locale, which
            // UrlSource uses to pick localized links.
            LocaleHelper.updateLocale(context.getApplicationContext(), locale);
        } catch (Exception e) {
        }
    }

    /**
     * If the write throws, the apply step is skipped and nothing is reported.
     */
    public static void saveLanguage(@NonNull Context context, @NonNull String language) {
        try {
            SpHelper.getInstance(context).putString("User_Set_Language", language);
            applySavedLanguage(context);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Matches the display name exactly. For example, with [English, Filipino, French, ...],
     * "Français" at index 2 is removed and reinserted at 0, giving [Français, English, Filipino,
     * ...]. A name not found (index -1) or already first leaves the order unchanged.
     */
    public static void moveLanguageToFront(String languageName) {
        ensureLanguagesLoaded();

        if (languageName == null) {
            return;
        }

        Language languageToFirst = null;
        int index = -1;
        for (Language Language : languages) {
            if (Language.getDisplayName().equals(languageName)) {
                languageToFirst = Language;
                index = languages.indexOf(Language);
                break;
            }
        }

        if (index > 0) {
            languages.remove(index);
            languages.add(0, languageToFirst);
        }
    }

    /**
     * setLocales needs API 24, which is why wrapContext guards this call. On any exception the
     * original context is returned.
     */
    public static Context createLocalizedContext(@NonNull Context context, @NonNull String language) {
        Resources res;
        try {
            res = context.getResources();
            Locale locale = toLocale(language);
            Configuration config = res.getConfiguration();
            config.setLocale(locale);
            config.setLocales(new LocaleList(locale));
            context = context.createConfigurationContext(config);
        } catch (Exception e) {
        }
        return context;
    }
}
