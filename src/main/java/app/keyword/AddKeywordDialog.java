package app.keyword;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.room.dbimpl.KeywordsDatabase;

import app.action.PickResult;
import app.callback.ResultCallback;

/**
 * Asks for a new keyword; a non-blank one is queued for saving and the caller gets OK.
 */
public final class AddKeywordDialog {
    public final AlertDialog dialog;

    public AddKeywordDialog(Activity activity, ResultCallback<PickResult> callback) {
        EditText input = new EditText(activity);
        input.setHint(R.string.msg_keyword_hint);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.msg_keyword_add)
                .setView(input)
                .setPositiveButton(R.string.msg_keyword_save, (d, which) -> {
                    String keyword = input.getText().toString().trim();
                    if (keyword.isEmpty()) {
                        callback.onResult(PickResult.CANCEL);
                        return;
                    }
                    KeywordsDatabase.addPendingKeyword(keyword);
                    callback.onResult(PickResult.OK);
                })
                .setNegativeButton(R.string.dialog_battery_cancel, (d, which) -> callback.onResult(PickResult.CANCEL))
                .show();
    }
}
