/*
 * Maps each supported language code to a home page address for LocalizedUrl.getUrl. The English
 * entry equals the fallback, so English and any unlisted language, such as "ru", resolve to the
 * same page. One instance is built on first request and reused.
 */
package com.cydalin.common.language.url;

import com.cydalin.common.language.Language;

import java.util.HashMap;
import java.util.Map;

public class AppHomeUrl extends LocalizedUrl {
    private static AppHomeUrl instance;
    private final Map<String, String> urlsByLanguage;

    /**
     * Only seven of the Language codes get an entry. For example, a default locale of de-AT
     * reduces to "de" and picks the German entry.
     */
    private AppHomeUrl(String defaultUrl) {
        super(defaultUrl);
        urlsByLanguage = new HashMap<>();
        urlsByLanguage.put(Language.English.getCode(), "https://product.example/app-for-android.html");
        urlsByLanguage.put(Language.Japanese.getCode(), "https://product-jp.example");
        urlsByLanguage.put(Language.French.getCode(), "https://product-fr.example/");
        urlsByLanguage.put(Language.German.getCode(), "https://product-de.example/");
        urlsByLanguage.put(Language.Spanish.getCode(), "https://product-es.example/");
        urlsByLanguage.put(Language.Portuguese.getCode(), "https://product-br.example/");
        urlsByLanguage.put(Language.Italian.getCode(), "https://product-it.example/");
    }

    public static AppHomeUrl getInstance() {
        if (instance == null) {
            instance = new AppHomeUrl("https://product.example/app-for-android.html");
        }
        return instance;
    }

    @Override
    protected Map<String, String> getUrlMap() {
        return urlsByLanguage;
    }

}
