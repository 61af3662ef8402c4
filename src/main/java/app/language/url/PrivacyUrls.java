/*
 * A lazily created singleton maps seven language codes to privacy policy locations. English, and
 * every unlisted language through the fallback, gets a bundled asset file URL, while the other six
 * get remote https pages.
 */
package app.language.url;

import androidx.annotation.NonNull;

import app.language.Language;

import java.util.HashMap;
import java.util.Map;

public class PrivacyUrls extends UrlSource {
    public final Map<String, String> urls;
    public static PrivacyUrls instance;

    public static PrivacyUrls getInstance() {
        if (instance == null) {
            // This asset URL is also the fallback, so a locale such as Polish "pl" opens the
            // bundled English policy rather than a remote page.
            instance = new PrivacyUrls("file:////android_asset/privacy_en.html");
        }
        return instance;
    }

    public PrivacyUrls(@NonNull String defaultUrl) {
        super(defaultUrl);
        urls = new HashMap<>();
        urls.put(Language.English.getCode(), "file:////android_asset/privacy_en.html");
        urls.put(Language.Japanese.getCode(), "https://jp.vendor.example/privacy.html");
        urls.put(Language.French.getCode(), "https://fr.vendor.example/confidentialite.html");
        urls.put(Language.German.getCode(), "https://de.vendor.example/privacy.html");
        urls.put(Language.Spanish.getCode(), "https://es.vendor.example/privacy.html");
        urls.put(Language.Portuguese.getCode(), "https://br.vendor.example/privacy.html");
        urls.put(Language.Italian.getCode(), "https://it.vendor.example/privacy.html");
    }

    @Override
    public Map<String, String> getUrls() {
        return urls;
    }
}
