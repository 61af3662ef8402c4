/*
 * Stores, resolves and applies the app's interface language. The choice lives in one preference
 * key, where the special value "-1" means follow the system. toLocale turns a stored code into a
 * Locale, and applySavedLanguage or createLocalizedContext push that Locale into resources, the
 * application context and the JVM defaults, which LocalizedUrl later reads. A lazily built static
 * list of Language values backs getLanguages and can be reordered to put one entry first.
 */
package com.cydalin.common.language;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.util.SpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleManager {

    /**
     * Shared list handed out directly by getLanguages and getLanguagesWithFirst, so any reordering
     * is visible to every holder of the list; it is built on demand by ensureLanguageList.
     */
    private static List<Language> cachedLanguages;

    /**
     * Only API 24 and above get a new context. On older levels the passed context comes back
     * unchanged, and the language is applied later through applySavedLanguage.
     */
    public static Context createLocalizedContext(Context context, String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = createApi24Context(context, language);
        }
        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createApi24Context(Context context, String language) {
        // Sets the resolved locale both as the primary locale and as a one-entry LocaleList, then
        // builds a context from that configuration; for example, "fr" gives Locale.FRENCH and a
        // list holding only that locale.
        Resources resources = context.getResources();
        Locale locale = toLocale(language);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    /**
     * Returns without change for null or empty input. Otherwise it updates only this context's
     * resources and leaves the JVM defaults and the application context as they were.
     */
    public static void applyLanguage(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(toLocale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @SuppressLint("ObsoleteSdkInt")
    public static void updateLocale(Context context, Locale locale) {
        // Besides the resources of the given context, this replaces the JVM default Locale and, on
        // API 24 and above, the default LocaleList. Code that reads Locale.getDefault(), such as
        // LocalizedUrl.getUrl and Language.isSystemLanguage, sees the new language from then on.
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context.createConfigurationContext(config);
        }
        Locale.setDefault(locale);
        resources.updateConfiguration(config, dm);
    }

    /**
     * Empties the shared list in place. Its size then no longer matches the number of languages,
     * so the next ensureLanguageList rebuilds it in the default order.
     */
    public static void clearLanguageCache() {
        if (cachedLanguages != null) {
            cachedLanguages.clear();
        }
    }

    public static List<Language> getLanguages() {
        ensureLanguageList();
        return cachedLanguages;
    }

    /**
     * Reorders and returns the shared list itself, not a copy. The argument is a display name,
     * because moveLanguageToFront compares display names.
     */
    public static List<Language> getLanguagesWithFirst(String language) {
        moveLanguageToFront(language);
        return cachedLanguages;
    }

    /**
     * The four listed codes map to Locale constants, "-1" maps to the first system locale, and any
     * other code, such as "ja", becomes a language-only Locale. The initial default survives only
     * when "-1" is given on API 24+ and the default LocaleList is empty.
     */
    private static Locale toLocale(String language) {
        Locale locale = Locale.getDefault();
        if (language.equals(Language.Modern_Standard_Arabic.getCode())) {
            locale = new Locale(language);
        } else if (language.equals(Language.English.getCode())) {
            locale = Locale.ENGLISH;
        } else if (language.equals(Language.French.getCode())) {
            locale = Locale.FRENCH;
        } else if (language.equals(Language.Italian.getCode())) {
            locale = Locale.ITALIAN;
        } else if (language.equals(Language.German.getCode())) {
            locale = Locale.GERMAN;
        } else if ("-1".equals(language)) {
            // "-1" means follow the system language
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList localeList = LocaleList.getDefault();
                if (localeList.size() > 0) {
                    locale = localeList.get(0);
                }
            } else {
                locale = Locale.getDefault();
            }
        } else {
            // The country is left empty, so for example "pt" yields plain Portuguese rather than a
            // regional variant.
            locale = new Locale(language);
        }
        return locale;
    }

    /**
     * For "-1" the name comes from the current resources locale; a stored code that matches no
     * Language gives English's name.
     */
    public static String getLanguageName(Context context) {
        String savedLanguage = getSavedLanguage(context);
        if (savedLanguage.equals("-1")) {
            return Language.currentDisplayName(context);
        }
        for (Language language : Language.values()) {
            if (language.getCode().equals(savedLanguage)) {
                return language.getDisplayName();
            }
        }
        return Language.English.getDisplayName();
    }

    /**
     * Defaults to "-1", so a user who never chose a language follows the system.
     */
    public static String getSavedLanguage(Context context) {
        return readLanguagePref(context, "-1");
    }

    /**
     * Any failure while reading the preference, including SpHelper throwing, is swallowed and the
     * given default is returned instead.
     */
    public static String readLanguagePref(Context context, String defaultValue) {
        String value = defaultValue;
        try {
            value = SpHelper.getInstance(context).getString("User_Set_Language", defaultValue);
        } catch (Throwable th) {
        }
        return value;
    }

    private static void ensureLanguageList() {
        // Rebuilds when the list was never built or when its size differs from the enum's count,
        // which happens after clearLanguageCache. Reordering keeps the size the same, so an entry
        // moved to the front stays there across calls.
        if (cachedLanguages == null || cachedLanguages.size() != Language.values().length) {
            cachedLanguages = new ArrayList<>();
            cachedLanguages.add(Language.English);
            cachedLanguages.add(Language.Filipino);
            cachedLanguages.add(Language.French);
            cachedLanguages.add(Language.German);
            cachedLanguages.add(Language.Italian);
            cachedLanguages.add(Language.Portuguese);
            cachedLanguages.add(Language.Spanish);
            cachedLanguages.add(Language.Bengali);
            cachedLanguages.add(Language.Hindi);
            cachedLanguages.add(Language.Indonesian);
            cachedLanguages.add(Language.Japanese);
            cachedLanguages.add(Language.Korean);
            cachedLanguages.add(Language.Malay);
            cachedLanguages.add(Language.Marathi);
            cachedLanguages.add(Language.Modern_Standard_Arabic);
            cachedLanguages.add(Language.Polish);
            cachedLanguages.add(Language.Russian);
            cachedLanguages.add(Language.Turkey);
            cachedLanguages.add(Language.Tamil);
            cachedLanguages.add(Language.Telugu);
        }
    }

    /**
     * Compares the stored code with the language's code. While the stored value is "-1", no
     * language counts as selected, and any exception yields false.
     */
    public static boolean isLanguageSelected(Context context, Language language) {
        boolean result = false;
        try {
            String current = getSavedLanguage(context);
            if (current.equals(language.getCode())) {
                result = true;
            }
        } catch (Throwable th) {
        }
        return result;
    }

    /**
     * Records the language and country of the device's first locale under two separate keys; for
     * example, en-US is saved as "en" and "US". Run it before updateLocale changes the defaults,
     * or it records the chosen language instead.
     */
    public static void saveDefaultLocale(Context context) {
        Locale locale = Locale.getDefault();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = LocaleList.getDefault();
            if (localeList.size() > 0) {
                locale = localeList.get(0);
            }
        } else {
            locale = Locale.getDefault();
        }
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        SpHelper.getInstance(context).putString("User_Set_Language_local_default_l", lang);
        SpHelper.getInstance(context).putString("User_Set_Language_local_default_c", country);
    }

    @SuppressLint("ObsoleteSdkInt")
    public static void applySavedLanguage(Context context) {
        // Reads the key directly with "-1" as default, then sets the locale by API level: a
        // LocaleList on 24+, setLocale on 17 to 23, and the locale field below that.
        String saved = SpHelper.getInstance(context).getString("User_Set_Language", "-1");
        Locale locale = toLocale(saved);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            context.createConfigurationContext(configuration);
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // Repeats the update on the application context's resources and replaces the JVM defaults,
        // so the language holds beyond this one context.
        updateLocale(context.getApplicationContext(), locale);
    }

    /**
     * Stores the code and applies it to the given context at once. Failures are silently ignored,
     * so the caller gets no signal.
     */
    public static void saveLanguage(Context context, String language) {
        try {
            SpHelper.getInstance(context).putString("User_Set_Language", language);
            applySavedLanguage(context);
        } catch (Throwable th) {
        }
    }


    /**
     * Searches by display name, such as "Deutsch", not by code. If the match sits at index 3, it
     * is removed and reinserted at 0, and English shifts to 1. A null name, an unknown name, or an
     * entry already first leaves the order unchanged.
     */
    public static void moveLanguageToFront(String language) {
        ensureLanguageList();
        if (language == null) {
            return;
        }
        int indexCode = -1;
        Language frontLanguage = null;
        for (Language language1 : cachedLanguages) {
            if ((language1.getDisplayName()).equals(language)) {
                indexCode = cachedLanguages.indexOf(language1);
                frontLanguage = language1;
                break;
            }
        }
        if (indexCode > 0) {
            cachedLanguages.remove(indexCode);
            cachedLanguages.add(0, frontLanguage);
        }
    }
}
