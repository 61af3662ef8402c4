/*
 * Checks an existing password: the user fills the four boxes, and the joined entry is compared by
 * ScanRecordChecker. A match finishes with RESULT_OK; a mismatch shows the error message, and
 * cancelling finishes with RESULT_CANCELED.
 */
package com.cydalin.drfoneapp.ui.telberel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cydalin.drfoneapp.utils.secret.ScanRecordChecker;
import com.cydalin.drfoneapp.view.LastInputEditText;

public class TelbeRelPwdConfirmActivity extends TelbeRelPwdBaseActivity {
    public static void launch(Context context, int requestCode) {
        Intent intent = new Intent(context, TelbeRelPwdConfirmActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onInputChanged(LastInputEditText editText, int index, String content) {
        int length = content.length();
        // A second character in a box is cut to the last one. That setText runs the watcher again
        // with length 1, and the inner call moves focus on.
        if (length == 2) {
            editText.setText(content.substring(1));
        }
        if (length == 1) {
            // A filled box 0, 1 or 2 passes focus to the next box; filling box 3 completes entry.
            if (index == 0 || index == 1 || index == 2) {
                editTexts.get(index + 1).requestFocus();
            } else if (index == 3) {
                onPasswordComplete();
            }
        }
    }

    @Override
    protected void onPasswordComplete() {
        password = getEnteredPassword();
        // An incomplete entry, such as one with an empty box, is dropped without an error.
        if (password.length() != 4) {
            password = "";
            return;
        }
        if (ScanRecordChecker.INSTANCE.checkPassword(password)) {
            setResult(RESULT_OK);
            finish();
        } else {
            showPasswordError();
        }
    }

    @Override
    protected void onCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
