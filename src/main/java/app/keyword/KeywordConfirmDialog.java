package app.keyword;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.cydalin.cydalor.R;

import app.action.PickResult;
import app.callback.ResultCallback;

/**
 * Asks before the selected keywords are deleted.
 */
public final class KeywordConfirmDialog {
    public final AlertDialog dialog;

    public KeywordConfirmDialog(Activity activity, ResultCallback<PickResult> callback) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_delete_title)
                .setPositiveButton(R.string.dialog_delete_allow, (d, which) -> callback.onResult(PickResult.OK))
                .setNegativeButton(R.string.dialog_battery_cancel, (d, which) -> callback.onResult(PickResult.CANCEL))
                .show();
    }
}
