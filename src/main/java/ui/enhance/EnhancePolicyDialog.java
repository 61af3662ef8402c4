package ui.enhance;

import android.app.Activity;
import android.app.AlertDialog;

import com.cydalin.drfoneapp.R;

import app.util.SpHelper;

/**
 * Before the first enhancement the user is told that the photo goes to the enhance service and
 * agrees to it; until then each tap on enhance shows this instead.
 */
public class EnhancePolicyDialog {
    private static final String KEY_AGREED = "EnhancePolicyAgreed";

    /**
     * True when the dialog is shown, so the caller waits for the user's next tap.
     */
    public static boolean showIfNeeded(Activity activity) {
        SpHelper prefs = SpHelper.getInstance(activity);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.recovery_enhance_policy_message)
                .setPositiveButton(R.string.recovery_enhance_policy_agree, (d, which) -> prefs.putBoolean(KEY_AGREED, true))
                .setNegativeButton(R.string.recovery_close_button, null)
                .show();
        return true;
    }
}
