/*
 * Sets a new password in two passes over the same four boxes. The first completion stores the
 * entry in password, clears the boxes and changes the title. The second completion compares a new
 * entry with the stored one. If they match, the password is saved and the success layout is shown;
 * otherwise the error message appears. Cancelling during the second pass writes the first entry
 * back into the boxes and returns to the first pass. The restoring flag stops that write-back from
 * counting as a completion.
 */
package com.cydalin.drfoneapp.ui.telberel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydalin.common.media.InputMethodUtils;
import com.cydalin.drfoneapp.utils.secret.ScanRecordChecker;
import com.cydalin.drfoneapp.view.LastInputEditText;

import java.util.Objects;

public class TelbeRelPwdSettingActivity extends TelbeRelPwdBaseActivity {
    /**
     * Second-pass entry, compared against password.
     */
    private String confirmInput = "";
    // Set while the first password is written back into the boxes, so the completion it triggers is ignored
    private boolean restoring;

    private void clearInputs() {
        // The watchers see length 0 for each box, so clearing neither moves focus nor completes
        // entry.
        for (LastInputEditText et : editTexts) {
            et.setText("");
        }
    }

    private void fillPasswordBoxes() {
        char[] chars = password.toCharArray();
        // Filling box 3 with one character reaches onPasswordComplete through onInputChanged. The
        // flag makes that call clear itself and return.
        restoring = true;
        for (int i = 0; i < chars.length; i++) {
            String t = chars[i] + "";
            editTexts.get(i).setText(t);
        }
        // password is emptied so the next completion is handled as the first pass again, reading
        // the refilled boxes.
        password = "";
    }

    public static void launch(Context context, int requestCode) {
        Intent intent = new Intent(context, TelbeRelPwdSettingActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onInputChanged(LastInputEditText editText, int index, String content) {
        int length = content.length();
        if (length == 2) {
            editText.setText(content.substring(1));
        }
        if (length == 1) {
            if (index == 0 || index == 1 || index == 2) {
                editTexts.get(index + 1).requestFocus();
            } else if (index == 3) {
                onPasswordComplete();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back after a successful save reports RESULT_OK; before that, the screen closes without
        // setting a result here.
        if (binding.layoutSuccess.getVisibility() == View.VISIBLE) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onPasswordComplete() {
        // Consumes the single completion caused by fillPasswordBoxes.
        if (restoring) {
            restoring = false;
            return;
        }
        // An empty password means the first pass is still running.
        if (password.length() == 0) {
            password = getEnteredPassword();
            if (password.length() != 4) {
                password = "";
                return;
            }
            clearInputs();
            binding.etPassword1.requestFocus();
            binding.tvTitle.setText(getString(2131953240));
        } else {
            confirmInput = getEnteredPassword();
            if (confirmInput.length() != 4) {
                confirmInput = "";
                return;
            }
            // Saving happens only when both passes produced the same four characters.
            if (password.equals(confirmInput)) {
                try {
                    ScanRecordChecker.INSTANCE.savePassword(password);
                    InputMethodUtils.hideSoftInput(this, binding.etPassword4);
                    binding.layoutInput.setVisibility(View.GONE);
                    binding.layoutSuccess.setVisibility(View.VISIBLE);
                } catch (Throwable e) {
                    // Only an exception whose message equals this fixed string shows a message;
                    // any other failure is only logged, and the input layout stays visible.
                    if (Objects.equals(e.getMessage(), "0x56921478")) {
                        showMessage(2131951648);
                    }
                    e.printStackTrace();
                }
            } else {
                showPasswordError();
            }
        }
    }

    @Override
    protected void onCancel() {
        if (binding.layoutSuccess.getVisibility() == View.VISIBLE) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // A stored four-character password means the second pass is running, so cancelling goes
        // back to the first pass instead of closing.
        if (password.length() == 4) {
            confirmInput = "";
            fillPasswordBoxes();
            binding.tvTitle.setText(getString(2131953242));
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
