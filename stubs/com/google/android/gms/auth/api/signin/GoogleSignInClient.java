/*
 * Stand-in for Google Sign-In's client (the sign-in service is not rebuilt here). Its sign-in
 * intent names the service's sign-in action, which no screen on this host answers.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra("serverClientId", options.getServerClientId())
                .putExtra("requestEmail", options.isEmailRequested())
                .putExtra("callingPackage", context.getPackageName());
    }
}
