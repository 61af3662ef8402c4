/*
 * Resolves the main website address for the current default language through LocalizedUrl. There
 * are seven language entries, and the English site is the fallback for any other language. The
 * instance is created on first request and reused.
 */
package com.cydalin.common.language.url;

import com.cydalin.common.language.Language;

import java.util.HashMap;
import java.util.Map;

public class WebsiteUrl extends LocalizedUrl {
    private static WebsiteUrl instance;
    private final Map<String, String> urlsByLanguage;

    private WebsiteUrl(String defaultUrl) {
        super(defaultUrl);
        urlsByLanguage = new HashMap<>();
        // Only the English and French entries end with a slash, so callers appending a path cannot
        // assume one is present.
        urlsByLanguage.put(Language.English.getCode(), "https://www.company.example/");
        urlsByLanguage.put(Language.Japanese.getCode(), "https://www.company-jp.example");
        urlsByLanguage.put(Language.French.getCode(), "https://www.company-fr.example/");
        urlsByLanguage.put(Language.German.getCode(), "https://www.company-de.example");
        urlsByLanguage.put(Language.Spanish.getCode(), "https://www.company-es.example");
        urlsByLanguage.put(Language.Portuguese.getCode(), "https://www.company-br.example");
        urlsByLanguage.put(Language.Italian.getCode(), "https://www.company-it.example");
    }

    public static WebsiteUrl getInstance() {
        if (instance == null) {
            // The fallback equals the English entry, so for example a "hi" default locale opens
            // the same site as English.
            instance = new WebsiteUrl("https://www.company.example/");
        }
        return instance;
    }

    @Override
    protected Map<String, String> getUrlMap() {
        return urlsByLanguage;
    }
}
