/*
 * Base class for per-page link tables. A subclass supplies a map from language code to URL plus a
 * default URL, and getLocalizedUrl chooses an entry by the language of Locale.getDefault().
 */
package app.language.url;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.Map;

public abstract class UrlSource {
    public final String defaultUrl;

    public UrlSource(@NonNull String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public abstract Map<String, String> getUrls();

    @NonNull
    public String getLocalizedUrl() {
        try {
            final Map<String, String> urls = getUrls();
            final String lang = Locale.getDefault().getLanguage();
            if (urls.containsKey(lang)) {
                final String value = urls.get(lang);
                // A key that is present but holds a null or empty value also falls back. Any
                // exception is printed and defaultUrl is returned.
                return TextUtils.isEmpty(value) ? defaultUrl : value;
            } else {
                return defaultUrl;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultUrl;
    }
}
