/*
 * Supplies the localized address of one page by filling a code-to-URL map for LocalizedUrl to
 * consult. Every listed language except Portuguese maps to the same address as the fallback, so
 * only "pt" changes the result, and unlisted languages such as "ko" get the fallback. The single
 * instance is created on the first getInstance call and reused afterwards.
 */
package com.cydalin.common.language.url;

import com.cydalin.common.language.Language;

import java.util.HashMap;
import java.util.Map;

public class AndroidTransferUrl extends LocalizedUrl {
    private static AndroidTransferUrl instance;
    /**
     * Keyed by bare language codes and matched only against Locale.getDefault().getLanguage(), so
     * country variants share one entry.
     */
    private final Map<String, String> urlsByLanguage;

    private AndroidTransferUrl(String defaultUrl) {
        super(defaultUrl);
        urlsByLanguage = new HashMap<>();
        urlsByLanguage.put(Language.English.getCode(), "https://product.example/android-transfer.html");
        urlsByLanguage.put(Language.Japanese.getCode(), "https://product.example/android-transfer.html");
        urlsByLanguage.put(Language.French.getCode(), "https://product.example/android-transfer.html");
        urlsByLanguage.put(Language.German.getCode(), "https://product.example/android-transfer.html");
        urlsByLanguage.put(Language.Spanish.getCode(), "https://product.example/android-transfer.html");
        urlsByLanguage.put(Language.Portuguese.getCode(), "https://product-br.example/android-transfer.html");
        urlsByLanguage.put(Language.Italian.getCode(), "https://product.example/android-transfer.html");
    }

    public static AndroidTransferUrl getInstance() {
        if (instance == null) {
            instance = new AndroidTransferUrl("https://product.example/android-transfer.html");
        }
        return instance;
    }

    @Override
    protected Map<String, String> getUrlMap() {
        return urlsByLanguage;
    }

}
