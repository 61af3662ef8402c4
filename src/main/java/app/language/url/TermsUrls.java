/*
 * A lazily created singleton maps seven language codes to terms and conditions pages. English, and
 * every language without an entry, gets a bundled asset file URL; the other six point to remote
 * localized pages.
 */
package app.language.url;

import androidx.annotation.NonNull;

import app.language.Language;

import java.util.HashMap;
import java.util.Map;

public class TermsUrls extends UrlSource {
    public final Map<String, String> urls;
    public static TermsUrls instance;

    public static TermsUrls getInstance() {
        if (instance == null) {
            // The fallback is the bundled English terms, so Korean "ko" or Hindi "hi" opens that
            // asset file.
            instance = new TermsUrls("file:////android_asset/user_policy_en.html");
        }
        return instance;
    }

    public TermsUrls(@NonNull String defaultUrl) {
        super(defaultUrl);
        urls = new HashMap<>();
        urls.put(Language.English.getCode(), "file:////android_asset/user_policy_en.html");
        urls.put(Language.Japanese.getCode(), "https://jp.vendor.example/company/terms-conditions.html");
        urls.put(Language.French.getCode(), "https://fr.vendor.example/entreprise/conditionsgenerales.html");
        urls.put(Language.German.getCode(), "https://de.vendor.example/company/terms_conditions.html");
        urls.put(Language.Spanish.getCode(), "https://es.vendor.example/company/terms_conditions.html");
        urls.put(Language.Portuguese.getCode(), "https://br.vendor.example/company/terms_conditions.html");
        urls.put(Language.Italian.getCode(), "https://it.vendor.example/company/terms-conditions.html");
    }

    @Override
    public Map<String, String> getUrls() {
        return urls;
    }
}
