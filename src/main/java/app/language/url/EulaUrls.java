/*
 * A lazily created singleton maps seven language codes to localized licence agreement pages.
 * UrlSource.getLocalizedUrl chooses among them using the default locale's language and otherwise
 * returns the English page.
 */
package app.language.url;

import androidx.annotation.NonNull;

import app.language.Language;

import java.util.HashMap;
import java.util.Map;

public class EulaUrls extends UrlSource {
    public final Map<String, String> urls;
    public static EulaUrls instance;

    public static EulaUrls getInstance() {
        if (instance == null) {
            // The English agreement is the fallback for every code without an entry, such as "ru"
            // or "ko".
            instance = new EulaUrls("https://www.vendor.example/company/end-user-license-agreement.html");
        }
        return instance;
    }

    public EulaUrls(@NonNull String defaultUrl) {
        super(defaultUrl);
        urls = new HashMap<>();
        urls.put(Language.English.getCode(), "https://www.vendor.example/company/end-user-license-agreement.html");
        urls.put(Language.Japanese.getCode(), "https://jp.vendor.example/company/end-user-license-agreement.html");
        // Keys are bare language codes, so lookups ignore the country. For example, any default
        // locale whose language is "pt" gets the "br" page below.
        urls.put(Language.French.getCode(), "https://fr.vendor.example/entreprise/contrat-licence-utilisateur-final.html");
        urls.put(Language.German.getCode(), "https://de.vendor.example/company/end-user-license-agreement.html");
        urls.put(Language.Spanish.getCode(), "https://es.vendor.example/company/end-user-license-agreement.html");
        urls.put(Language.Portuguese.getCode(), "https://br.vendor.example/company/end-user-license-agreement.html");
        urls.put(Language.Italian.getCode(), "https://it.vendor.example/company/end-user-license-agreement.html");
    }

    @Override
    public Map<String, String> getUrls() {
        return urls;
    }
}
