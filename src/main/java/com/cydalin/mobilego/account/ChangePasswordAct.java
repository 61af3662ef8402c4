/*
 * Lets the user change their password through a two-step request chain. Pressing submit first asks
 * for a request token via RequestBaseAct.sendRequest, using the TokenResponseHandler built in
 * setupChangeRequest. When that response arrives, the handler saves the token, validates the form,
 * and sends the change-password request built from the old and new passwords. A reply containing
 * the word "ok" closes the screen; any other reply or a Volley error is shown in tipView.
 */
package com.cydalin.mobilego.account;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cydalin.mobilego.R;

import lib.shared.core.account.AccountUtils;
import lib.shared.core.net.GuideUtils;

public class ChangePasswordAct extends RequestBaseAct {

    public EditText oldPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;
    public Button submitButton;
    public TextView tipView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        initToolBar(this, R.string.account_change_password);
        setupChangeRequest();
        bindViews();
    }

    /**
     * Returns false without touching tipView when any field is empty, so an earlier message stays
     * visible. It shows a mismatch message when the new and confirm values differ, for example
     * "abc" vs "abd".
     */
    public final boolean validateForm() {

        String oldPassword = oldPasswordField.getText().toString();
        String newPassword = newPasswordField.getText().toString();
        String confirmPassword = confirmPasswordField.getText().toString();

        if (oldPassword.length() == 0 || newPassword.length() == 0
                || confirmPassword.length() == 0) {
            return false;
        }

        if (!newPassword.equals(confirmPassword)) {
            tipView.setText(R.string.account_passwords_different);
            return false;
        }

        return true;

    }

    public final void bindViews() {

        View oldPasswd = findViewById(R.id.old_passwd);
        oldPasswordField = oldPasswd.findViewById(R.id.field_edit);
        // The text class combined with the password variation masks the typed characters.
        oldPasswordField
                .setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AccountUtils.setFieldTitle(oldPasswd, R.string.account_old_password);

        View newPasswd = findViewById(R.id.new_passwd);
        newPasswordField = newPasswd.findViewById(R.id.field_edit);
        newPasswordField
                .setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AccountUtils.setFieldTitle(newPasswd, R.string.account_new_password);

        View newPasswdConfirm = findViewById(R.id.confirm_new_passwd);
        // Each row uses the same child id field_edit, so the lookup is scoped to its row view.
        confirmPasswordField = (EditText) newPasswdConfirm
                .findViewById(R.id.field_edit);
        confirmPasswordField
                .setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AccountUtils.setFieldTitle(newPasswdConfirm,
                R.string.account_confirm_new_password);

        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only the token request; the password change itself starts from
                // responseListener once the token reply comes back.
                sendRequest(responseListener);
            }
        });

        tipView = findViewById(R.id.tip);
    }

    public void setupChangeRequest() {
        responseListener = new TokenResponseHandler(this) {
            @Override
            public void onResponse(String response) {
                // The parent stores the new request token first, when the response reports
                // success.
                super.onResponse(response);

                // The fields are read when the token reply arrives, not when submit was pressed,
                // so later edits are picked up.
                final String oldPassword = oldPasswordField.getText().toString();
                final String newPassword = newPasswordField.getText().toString();

                // Validation happens only after the token round trip, so an invalid form still
                // causes one token request.
                boolean isFormValid = validateForm();
                if (isFormValid) {
                    String url = GuideUtils.buildChangePasswordUrl(
                            ChangePasswordAct.this, oldPassword, newPassword);

                    StringRequest stringRequest = new StringRequest(0, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // The (?s) flag lets . span newlines, and \b requires "ok" to
                                    // be a whole word: "status: ok" matches, but "broken" does
                                    // not.
                                    if (response.matches("(?s).*\\bok\\b.*")) {
                                        // Change the password successfully
                                        finish();
                                        return;
                                    }
                                    // Any other body is shown to the user as it came back.
                                    tipView.setText(response);
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            tipView.setText(error.toString());
                        }
                    });

                    requestQueue.add(stringRequest);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                tipView.setText(error.toString());
            }
        };
    }
}
