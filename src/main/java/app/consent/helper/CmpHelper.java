package app.consent.helper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import consent.ConsentForm;

/**
 * Ad consent (IAB TCF): the consent form is due where GDPR applies and no consent string has been
 * stored yet. The consent platform keeps its answers in the default preferences under the IAB
 * keys.
 */
public class CmpHelper {

    public interface CmpCallback {
        void onAgree();

        void onDecline();

        void onOpen();
    }

    private final Activity activity;

    public CmpHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean shouldShowCmp() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        return prefs.getInt("IABTCF_gdprApplies", 0) == 1
                && TextUtils.isEmpty(prefs.getString("IABTCF_TCString", ""));
    }

    public void checkAndShowCmp(CmpCallback callback) {
        ConsentForm.show(activity, new ConsentForm.Listener() {
            @Override
            public void onShown() {
                callback.onOpen();
            }

            @Override
            public void onDismissed(boolean consentGiven) {
                if (consentGiven) {
                    callback.onAgree();
                } else {
                    callback.onDecline();
                }
            }
        });
    }
}
