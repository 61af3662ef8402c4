package rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.cydalin.drfone.common.R;

/**
 * Asks once per source for a store rating after a job is done; onFinish runs when the question
 * is answered, or at once when it was asked before.
 */
public class RateDialogHelper {

    private static final String PREFS = "rate_dialog";

    public static void showRateDialog(Activity activity, String source, Runnable onFinish) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(source, false) || activity.isFinishing()) {
            onFinish.run();
            return;
        }
        prefs.edit().putBoolean(source, true).apply();
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate_dialog_rate, (d, w) -> openStore(activity))
                .setNegativeButton(R.string.rate_dialog_later, null)
                .setOnDismissListener(d -> onFinish.run())
                .show();
    }

    private static void openStore(Activity activity) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
