/*
 * Stand-in for the ad consent platform's form (the consent SDK is an ad service that is not
 * rebuilt here): it opens and closes at once without consent, so nothing is stored and the
 * app goes on as after a decline.
 */
package consent;

import android.app.Activity;

public final class ConsentForm {

    public interface Listener {
        void onShown();

        void onDismissed(boolean consentGiven);
    }

    public static void show(Activity activity, Listener listener) {
        activity.runOnUiThread(() -> {
            listener.onShown();
            listener.onDismissed(false);
        });
    }
}
