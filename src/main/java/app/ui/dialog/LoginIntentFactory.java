/*
 * Builds an Intent for a login activity found by class name at runtime, and throws
 * ClassNotFoundException when that class is absent.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;

public class LoginIntentFactory {

    public static Intent createLoginIntent(Context context) throws ClassNotFoundException {
        return new Intent(context, Class.forName("com.cydalin.drfoneapp.ui.user.DFLoginActivity"));
    }

}
