/*
 * Base for per-language address lookups. Subclasses supply a map from language code to URL, and
 * getUrl chooses an entry by the JVM default locale, falling back to the address given to the
 * constructor.
 */
package com.cydalin.common.language.url;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;

public abstract class LocalizedUrl {
    private final String defaultUrl;

    public LocalizedUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    /**
     * Only the language part is used, so pt-BR and pt-PT both look up "pt". A missing key or an
     * empty mapped value gives the fallback. Any exception, such as a subclass returning a null
     * map, also gives the fallback after the stack trace is printed.
     */
    public String getUrl() {
        String url = defaultUrl;
        try {
            Map<String, String> urlMap = getUrlMap();
            String language = Locale.getDefault().getLanguage();
            if (urlMap.containsKey(language)) {
                url = urlMap.get(language);
                if (TextUtils.isEmpty(url)) {
                    url = defaultUrl;
                }
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
            url = defaultUrl;
        }
        return url;
    }

    protected abstract Map<String, String> getUrlMap();
}
