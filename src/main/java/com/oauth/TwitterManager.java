package com.oauth;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * The one Twitter client of the share: the request token of the sign-in in progress, and the
 * client that holds the signed-in token once there is one.
 */
public class TwitterManager {

    private static TwitterManager instance;

    private final TwitterFactory twitterFactory;
    private Twitter twitter;
    private RequestToken requestToken;

    private TwitterManager() {
        ConfigurationBuilder builder = new ConfigurationBuilder();
        builder.setOAuthConsumerKey(OauthConfig.CONSUMER_KEY);
        builder.setOAuthConsumerSecret(OauthConfig.CONSUMER_SECRET);
        twitterFactory = new TwitterFactory(builder.build());
        twitter = twitterFactory.getInstance();
    }

    public static synchronized TwitterManager getInstance() {
        if (instance == null) {
            instance = new TwitterManager();
        }
        return instance;
    }

    public TwitterFactory getTwitterFactory() {
        return twitterFactory;
    }

    public Twitter getTwitter() {
        return twitter;
    }

    public RequestToken getRequestToken() {
        return requestToken;
    }

    /**
     * Starts a sign-in on a fresh client (one that already holds a token cannot ask for another);
     * the verifier that comes back must be exchanged on this same client.
     */
    public RequestToken fetchRequestToken() throws TwitterException {
        twitter = twitterFactory.getInstance();
        requestToken = twitter.getOAuthRequestToken(OauthConfig.CALLBACK_URL);
        return requestToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        twitter = twitterFactory.getInstance(accessToken);
    }

    /** Forgets the signed-in token and any sign-in in progress. */
    public void reset() {
        twitter = twitterFactory.getInstance();
        requestToken = null;
    }
}
