/*
 * Sets a new four-digit PIN in two passes. The first complete entry goes into `pin`, after which
 * the fields are cleared and a confirm prompt shows. The second goes into `confirmPin`, and a
 * match stores it through the manager and shows the success panel. Back during confirmation puts
 * the first PIN back into the fields for editing, and `skipNextSubmit` stops that refill from
 * submitting.
 */
package com.cydalin.telberel.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydalin.telberel.LastInputEditText;
import com.cydalin.telberel.R;

import java.util.Objects;

import app.util.KeyboardUtils;

import app.gallery.TelbeRelManager;

public class TelbeRelPwdSettingActivity extends TelbeRelPwdBaseActivity {

    /**
     * Set by `fillStoredPin`. Writing the fourth digit reaches `onPinSubmitted` through the
     * watcher, and this flag makes that one call return.
     */
    public boolean skipNextSubmit;
    public String confirmPin = "";

    public static void launch(Context context, int requestCode) {
        Intent intent = new Intent(context, TelbeRelPwdSettingActivity.class);
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDigitEntered(LastInputEditText field, int index, String value) {
        if (value.length() == 2) {
            field.setText(value.substring(1));
        }
        if (value.length() != 1) {
            return;
        }
        if (index == 0 || index == 1 || index == 2) {
            fields.get(index + 1).requestFocus();
        } else if (index == 3) {
            onPinSubmitted();
        }
    }

    @Override
    public void onPinSubmitted() {
        if (skipNextSubmit) {
            skipNextSubmit = false;
            return;
        }
        // An empty `pin` means this is the first pass.
        if (pin.length() == 0) {
            pin = getEnteredPin();
            if (pin.length() != 4) {
                pin = "";
                return;
            }
            // Each cleared field fires the watcher with an empty string, which `onDigitEntered`
            // ignores.
            clearFields();
            binding.etPwd1.requestFocus();
            binding.tvPin.setText(getString(R.string.please_confirm_pin));
            return;
        }
        confirmPin = getEnteredPin();
        if (confirmPin.length() != 4) {
            confirmPin = "";
            return;
        }
        // Only when both entries match is the password stored and the success panel shown;
        // otherwise the mismatch error appears.
        if (pin.equals(confirmPin)) {
            try {
                TelbeRelManager.INSTANCE.setPassword(pin);
                KeyboardUtils.hideKeyboard(this, binding.etPwd4);
                binding.clPwd.setVisibility(View.GONE);
                binding.clSuccess.setVisibility(View.VISIBLE);
            } catch (Throwable throwable) {
                // Only a throwable whose message equals this exact string shows the setting error;
                // any other is only printed.
                if (Objects.equals(throwable.getMessage(), "0x56921478")) {
                    showError(R.string.Password_setting_error);
                }
                throwable.printStackTrace();
            }
            return;
        }
        showPasswordMismatch();
    }

    /**
     * Back has three cases. After success it returns `RESULT_OK`. During confirmation it returns
     * to the first pass. Otherwise it cancels.
     */
    @Override
    public void handleBack() {
        if (binding.clSuccess.getVisibility() == View.VISIBLE) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // A four-digit `pin` means the first pass is done and the confirm pass is showing.
        if (pin.length() == 4) {
            confirmPin = "";
            fillStoredPin();
            binding.tvPin.setText(getString(R.string.please_enter_pin));
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    public final void clearFields() {
        for (LastInputEditText field : fields) {
            field.setText("");
        }
    }

    // Puts the first PIN back into the fields without submitting it again.
    public final void fillStoredPin() {
        char[] digits = pin.toCharArray();
        // The flag is set before the loop because the fourth `setText` triggers the submit it must
        // block.
        skipNextSubmit = true;
        for (int i = 0; i < digits.length; i++) {
            String value = digits[i] + "";
            fields.get(i).setText(value);
        }
        // Emptying `pin` makes the next complete entry count as the first pass again.
        pin = "";
    }

    @Override
    public void onBackPressed() {
        if (binding.clSuccess.getVisibility() == View.VISIBLE) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
