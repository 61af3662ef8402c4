/*
 * Stand-in for Google Play services App Indexing's AppIndex
 * (com.google.android.gms:play-services-appindexing, served by no registry reachable here): the
 * Google indexing service is not rebuilt, so ending a page view reports to nobody.
 */
package com.google.android.gms.appindexing;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public void viewEnd(GoogleApiClient client, Activity activity, Uri appUri) {
        }
    };

    public interface AppIndexApi {
        void viewEnd(GoogleApiClient client, Activity activity, Uri appUri);
    }
}
