/*
 * Holds the license-agreement address for each of seven languages and hands the map to
 * LocalizedUrl, which picks the entry for the default locale's language. The fallback passed in
 * getInstance equals the English entry, so an unlisted language such as "tr" sees the same
 * agreement as English. The instance is created lazily on the first getInstance call.
 */
package com.cydalin.common.language.url;

import com.cydalin.common.language.Language;

import java.util.HashMap;
import java.util.Map;

public class EulaUrl extends LocalizedUrl {
    private static EulaUrl instance;
    private final Map<String, String> urlsByLanguage;

    /**
     * Entries differ by host and, for French, by path as well, so each address is listed whole
     * rather than built from the language code.
     */
    private EulaUrl(String defaultUrl) {
        super(defaultUrl);
        urlsByLanguage = new HashMap<>();
        urlsByLanguage.put(Language.English.getCode(),
                "https://www.company.example/company/end-user-license-agreement.html");
        urlsByLanguage.put(Language.Japanese.getCode(),
                "https://www.company-jp.example/company/end-user-license-agreement.html");
        urlsByLanguage.put(Language.French.getCode(),
                "https://www.company-fr.example/entreprise/contrat-licence-utilisateur-final.html");
        urlsByLanguage.put(Language.German.getCode(),
                "https://www.company-de.example/company/end-user-license-agreement.html");
        urlsByLanguage.put(Language.Spanish.getCode(),
                "https://www.company-es.example/company/end-user-license-agreement.html");
        urlsByLanguage.put(Language.Portuguese.getCode(),
                "https://www.company-br.example/company/end-user-license-agreement.html");
        urlsByLanguage.put(Language.Italian.getCode(),
                "https://www.company-it.example/company/end-user-license-agreement.html");
    }

    public static EulaUrl getInstance() {
        if (instance == null) {
            instance = new EulaUrl("https://www.company.example/company/end-user-license-agreement.html");
        }
        return instance;
    }

    @Override
    protected Map<String, String> getUrlMap() {
        return urlsByLanguage;
    }
}
