/*
 * A lazily created singleton maps seven language codes to localized home pages. The English home
 * page is the fallback that UrlSource.getLocalizedUrl uses for any other language.
 */
package app.language.url;

import androidx.annotation.NonNull;

import app.language.Language;

import java.util.HashMap;
import java.util.Map;

public class HomeUrls extends UrlSource {
    public final Map<String, String> urls;
    public static HomeUrls instance;

    public static HomeUrls getInstance() {
        if (instance == null) {
            // Any default-locale language outside the seven keys below, such as "ar" or "tr",
            // resolves to this URL.
            instance = new HomeUrls("https://www.vendor.example/");
        }
        return instance;
    }

    public HomeUrls(@NonNull String defaultUrl) {
        super(defaultUrl);
        urls = new HashMap<>();
        urls.put(Language.English.getCode(), "https://www.vendor.example/");
        urls.put(Language.Japanese.getCode(), "https://jp.vendor.example");
        urls.put(Language.French.getCode(), "https://fr.vendor.example/");
        urls.put(Language.German.getCode(), "https://de.vendor.example");
        urls.put(Language.Spanish.getCode(), "https://es.vendor.example");
        urls.put(Language.Portuguese.getCode(), "https://br.vendor.example");
        urls.put(Language.Italian.getCode(), "https://it.vendor.example");
    }

    @Override
    public Map<String, String> getUrls() {
        return urls;
    }
}
