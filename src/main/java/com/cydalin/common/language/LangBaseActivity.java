/*
 * Gives every activity that extends it the user's saved language. attachBaseContext wraps the
 * incoming context in a localized one before the activity is built. onCreate then pushes the same
 * saved language into the activity's resources and the application's resources. It also offers
 * subclasses a lifecycle check and an account check delegated to AccountManager.
 */
package com.cydalin.common.language;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cydalin.common.account.AccountManager;

public abstract class LangBaseActivity extends AppCompatActivity {
    protected int stateFlags = 0;

    /**
     * True as soon as either finish() has been called or the activity is destroyed.
     */
    protected boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    protected boolean isSessionActive() {
        return AccountManager.getInstance(this).isPro2();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Kept as the fallback: if reading the preference or building the localized context
        // throws, the activity still attaches with the unchanged base context.
        Context context = newBase;
        try {
            context = LocaleManager.createLocalizedContext(newBase, LocaleManager.getSavedLanguage(newBase));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed because below API 24 createLocalizedContext returns the context unchanged, so on
        // older devices this call is the only place the saved language is applied.
        LocaleManager.applySavedLanguage(this);
    }
}
