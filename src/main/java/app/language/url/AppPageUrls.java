/*
 * A lazily created singleton holds the app page link for seven language codes.
 * UrlSource.getLocalizedUrl looks up the default locale's language in this map. Any language not
 * in it gets the English page passed to the constructor.
 */
package app.language.url;

import androidx.annotation.NonNull;

import app.language.Language;

import java.util.HashMap;
import java.util.Map;

public class AppPageUrls extends UrlSource {
    public final Map<String, String> urls;
    public static AppPageUrls instance;

    public static AppPageUrls getInstance() {
        if (instance == null) {
            // This argument becomes defaultUrl, so a language missing from the map, such as Korean
            // "ko" or Hindi "hi", gets the English page.
            instance = new AppPageUrls("https://app.vendor.example/app-for-android.html");
        }
        return instance;
    }

    public AppPageUrls(@NonNull String defaultUrl) {
        super(defaultUrl);
        urls = new HashMap<>();
        urls.put(Language.English.getCode(), "https://app.vendor.example/app-for-android.html");
        urls.put(Language.Japanese.getCode(), "https://app.jp.vendor.example");
        urls.put(Language.French.getCode(), "https://app.fr.vendor.example/");
        urls.put(Language.German.getCode(), "https://app.de.vendor.example/");
        urls.put(Language.Spanish.getCode(), "https://app.es.vendor.example/");
        urls.put(Language.Portuguese.getCode(), "https://app.br.vendor.example/");
        urls.put(Language.Italian.getCode(), "https://app.it.vendor.example/");
    }

    @Override
    public Map<String, String> getUrls() {
        return urls;
    }
}
