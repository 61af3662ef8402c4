/*
 * A lazily created singleton holds the transfer page link for seven language codes. Six of the
 * entries equal the default URL, so in practice only a default locale whose language is "pt"
 * yields a different page.
 */
package app.language.url;

import androidx.annotation.NonNull;

import app.language.Language;

import java.util.HashMap;
import java.util.Map;

public class TransferUrls extends UrlSource {
    public final Map<String, String> urls;
    public static TransferUrls instance;

    public static TransferUrls getInstance() {
        if (instance == null) {
            // Every code missing from the map, and every listed code except "pt", resolves to this
            // same URL.
            instance = new TransferUrls("https://app.vendor.example/android-transfer.html");
        }
        return instance;
    }

    public TransferUrls(@NonNull String defaultUrl) {
        super(defaultUrl);
        urls = new HashMap<>();
        urls.put(Language.English.getCode(), "https://app.vendor.example/android-transfer.html");
        urls.put(Language.Japanese.getCode(), "https://app.vendor.example/android-transfer.html");
        urls.put(Language.French.getCode(), "https://app.vendor.example/android-transfer.html");
        urls.put(Language.German.getCode(), "https://app.vendor.example/android-transfer.html");
        urls.put(Language.Spanish.getCode(), "https://app.vendor.example/android-transfer.html");
        urls.put(Language.Portuguese.getCode(), "https://app.br.vendor.example/android-transfer.html");
        urls.put(Language.Italian.getCode(), "https://app.vendor.example/android-transfer.html");
    }

    @Override
    public Map<String, String> getUrls() {
        return urls;
    }
}
