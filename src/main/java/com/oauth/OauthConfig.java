package com.oauth;

/**
 * The Twitter share's OAuth settings: the callback the sign-in page returns to, the verifier it
 * carries, and the preference keys under which the signed-in token is kept.
 */
public class OauthConfig {

    /**
     * The app's registered Twitter key and secret are not part of this tree; without them Twitter
     * refuses every request, and the share reports the failure.
     */
    public static final String CONSUMER_KEY = "";
    public static final String CONSUMER_SECRET = "";

    public static final String CALLBACK_URL = "oauth://mobilego.twitter";
    // The sign-in page's client checks the same address under this name.
    public static final String callbackUrl = CALLBACK_URL;
    public static final String OAUTH_VERIFIER_PARAM = "oauth_verifier";

    public static final String PREF_ACCESS_TOKEN = "twitter_access_token";
    public static final String PREF_ACCESS_TOKEN_SECRET = "twitter_access_token_secret";
    public static final String PREF_LOGGED_IN = "twitter_logged_in";
}
