/*
 * Resolves the privacy-policy address for the current default language. English and every unlisted
 * language, such as "ko", get a page read from the app's bundled assets, while the other six
 * listed languages point to web pages. The instance is built once on first getInstance and reused.
 */
package com.cydalin.common.language.url;

import com.cydalin.common.language.Language;

import java.util.HashMap;
import java.util.Map;

public class PrivacyUrl extends LocalizedUrl {
    private static PrivacyUrl instance;
    private final Map<String, String> urlsByLanguage;

    private PrivacyUrl(String defaultUrl) {
        super(defaultUrl);
        urlsByLanguage = new HashMap<>();
        // The asset URL is both the English entry and the fallback in getInstance, so changing one
        // without the other makes English differ from unlisted languages.
        urlsByLanguage.put(Language.English.getCode(), "file:////android_asset/privacy_en.html");
        urlsByLanguage.put(Language.Japanese.getCode(), "https://www.company-jp.example/privacy.html");
        urlsByLanguage.put(Language.French.getCode(), "https://www.company-fr.example/confidentialite.html");
        urlsByLanguage.put(Language.German.getCode(), "https://www.company-de.example/privacy.html");
        urlsByLanguage.put(Language.Spanish.getCode(), "https://www.company-es.example/privacy.html");
        urlsByLanguage.put(Language.Portuguese.getCode(), "https://www.company-br.example/privacy.html");
        urlsByLanguage.put(Language.Italian.getCode(), "https://www.company-it.example/privacy.html");
    }

    public static PrivacyUrl getInstance() {
        if (instance == null) {
            instance = new PrivacyUrl("file:////android_asset/privacy_en.html");
        }
        return instance;
    }

    @Override
    protected Map<String, String> getUrlMap() {
        return urlsByLanguage;
    }
}
