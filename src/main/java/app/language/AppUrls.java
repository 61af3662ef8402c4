/*
 * Returns each external page link for the language of the current default locale by asking the
 * matching UrlSource singleton. The locale is read again on every call, so results follow later
 * locale changes made by LocaleHelper.
 */
package app.language;

import androidx.annotation.NonNull;

import app.language.url.AppPageUrls;
import app.language.url.EulaUrls;
import app.language.url.HomeUrls;
import app.language.url.PrivacyUrls;
import app.language.url.TermsUrls;

public class AppUrls {
    @NonNull
    public static String getAppPageUrl() {
        return AppPageUrls.getInstance().getLocalizedUrl();
    }

    @NonNull
    public static String getEulaUrl() {
        return EulaUrls.getInstance().getLocalizedUrl();
    }

    @NonNull
    public static String getPrivacyUrl() {
        return PrivacyUrls.getInstance().getLocalizedUrl();
    }

    @NonNull
    public static String getTermsUrl() {
        return TermsUrls.getInstance().getLocalizedUrl();
    }

    public static String getHomeUrl() {
        return HomeUrls.getInstance().getLocalizedUrl();
    }
}
