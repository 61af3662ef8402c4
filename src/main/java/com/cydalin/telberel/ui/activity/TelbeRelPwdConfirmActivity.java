/*
 * Checks a four-digit PIN against the stored password. A match returns `RESULT_OK` and back
 * returns `RESULT_CANCELED`. A complete wrong PIN shows the mismatch error, and an incomplete one
 * is discarded.
 */
package com.cydalin.telberel.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cydalin.telberel.LastInputEditText;

import app.gallery.TelbeRelManager;

public class TelbeRelPwdConfirmActivity extends TelbeRelPwdBaseActivity {

    public static void launch(Context context, int requestCode) {
        Intent intent = new Intent(context, TelbeRelPwdConfirmActivity.class);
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
        pin = getEnteredPin();
        // A PIN shorter than four digits is dropped without any message.
        if (pin.length() != 4) {
            pin = "";
        } else if (TelbeRelManager.INSTANCE.checkPassword(pin)) {
            setResult(RESULT_OK);
            finish();
        } else {
            showPasswordMismatch();
        }
    }

    @Override
    public void handleBack() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
