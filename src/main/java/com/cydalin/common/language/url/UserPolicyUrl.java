/*
 * Resolves the terms-of-use address for the current default language through LocalizedUrl. English
 * and every unlisted language get a page bundled in the app's assets, and the six other listed
 * languages get web pages. The instance is created lazily on the first getInstance call.
 */
package com.cydalin.common.language.url;

import com.cydalin.common.language.Language;

import java.util.HashMap;
import java.util.Map;

public class UserPolicyUrl extends LocalizedUrl {
    private static UserPolicyUrl instance;
    private final Map<String, String> urlsByLanguage;

    private UserPolicyUrl(String defaultUrl) {
        super(defaultUrl);
        urlsByLanguage = new HashMap<>();
        urlsByLanguage.put(Language.English.getCode(), "file:////android_asset/user_policy_en.html");
        // Paths differ per site: hyphenated for Japanese and Italian, underscored for German,
        // Spanish and Portuguese, and different again for French. Each address is therefore
        // written out in full.
        urlsByLanguage.put(Language.Japanese.getCode(),
                "https://www.company-jp.example/company/terms-conditions.html");
        urlsByLanguage.put(Language.French.getCode(),
                "https://www.company-fr.example/entreprise/conditionsgenerales.html");
        urlsByLanguage.put(Language.German.getCode(),
                "https://www.company-de.example/company/terms_conditions.html");
        urlsByLanguage.put(Language.Spanish.getCode(),
                "https://www.company-es.example/company/terms_conditions.html");
        urlsByLanguage.put(Language.Portuguese.getCode(),
                "https://www.company-br.example/company/terms_conditions.html");
        urlsByLanguage.put(Language.Italian.getCode(),
                "https://www.company-it.example/company/terms-conditions.html");
    }

    public static UserPolicyUrl getInstance() {
        if (instance == null) {
            // The fallback matches the English entry, so a default locale such as "ru", which is
            // absent from the map, shows the same bundled page as English.
            instance = new UserPolicyUrl("file:////android_asset/user_policy_en.html");
        }
        return instance;
    }

    @Override
    protected Map<String, String> getUrlMap() {
        return urlsByLanguage;
    }
}
