/*
 * Static shortcuts to the lazily created URL singletons. Each returns the address for the current
 * default language through LocalizedUrl.getUrl, or that class's fallback when the language has no
 * entry.
 */
package com.cydalin.common.language;

import com.cydalin.common.language.url.AppHomeUrl;
import com.cydalin.common.language.url.EulaUrl;
import com.cydalin.common.language.url.PrivacyUrl;
import com.cydalin.common.language.url.UserPolicyUrl;
import com.cydalin.common.language.url.WebsiteUrl;

public class WebLinks {

    public static String getAppUrl() {
        return AppHomeUrl.getInstance().getUrl();
    }

    public static String getPrivacyUrl() {
        return PrivacyUrl.getInstance().getUrl();
    }

    public static String getEulaUrl() {
        return EulaUrl.getInstance().getUrl();
    }

    public static String getWebsiteUrl() {
        return WebsiteUrl.getInstance().getUrl();
    }

    public static String getUserPolicyUrl() {
        return UserPolicyUrl.getInstance().getUrl();
    }
}
