/*
 * Finishes sign-up for a user arriving from a social login, asking only for email, first and last
 * name on the shared register layout. A submit that passes validateInput disables the button and
 * starts the base class's request with the handler built in initResponseListener. A success reply
 * from that step triggers sendOauthSignUpRequest, which sends the fields as a GET on the inherited
 * requestQueue. A success reply there opens SocialLoginAct with the same "type" extra this screen
 * was started with.
 */
package com.cydalin.mobilego.account.signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.account.RequestBaseAct;
import com.cydalin.mobilego.account.login.SocialLoginAct;

import lib.shared.core.account.AccountUtils;
import lib.shared.core.net.GuideUtils;

public class SignUpAfterOauth extends RequestBaseAct {
    private final static String TAG = SignUpAfterOauth.class.getSimpleName();

    private EditText emailEdit;
    private EditText firstNameEdit;
    private EditText lastNameEdit;
    private TextView tipsView;

    private Button submitButton;
    /**
     * Login kind from the starting intent's "type" extra, kept only to pass on to SocialLoginAct;
     * it is null if the extra was not set.
     */
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_main);
        type = getIntent().getStringExtra("type");
        initResponseListener();
        initViews();

    }

    private void initViews() {
        LinearLayout view;

        // Each field row is a LinearLayout holding its own field_edit child, so the EditText is
        // looked up inside the row rather than in the whole activity.
        view = findViewById(R.id.email);
        emailEdit = view.findViewById(R.id.field_edit);
        AccountUtils.setFieldTitle(view, R.string.account_reg_email);

        // No password is asked for here, so the password and confirm rows of the shared layout are
        // hidden.
        view = findViewById(R.id.passwd);
        view.setVisibility(View.GONE);

        view = findViewById(R.id.confirm);
        view.setVisibility(View.GONE);

        view = findViewById(R.id.first_name);
        firstNameEdit = view.findViewById(R.id.field_edit);
        AccountUtils.setFieldTitle(view, R.string.account_first_name);

        view = findViewById(R.id.last_name);
        lastNameEdit = view.findViewById(R.id.field_edit);
        AccountUtils.setFieldTitle(view, R.string.account_last_name);

        tipsView = findViewById(R.id.tips);

        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    // Blocks repeat submits. Only a failed token request or reply or the register
                    // request's callbacks turn the button back on.
                    submitButton.setEnabled(false);
                    sendRequest(responseListener);
                }
            }
        });
    }

    /**
     * Builds the handler passed to sendRequest. The super calls run first so the base handler
     * processes the reply before this screen acts. A non-success reply or a network error only
     * re-enables the button, and the sign-up request is not sent.
     */
    public void initResponseListener() {
        responseListener = new TokenResponseHandler(this) {
            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                if (AccountUtils.isSuccess(s)) {
                    sendOauthSignUpRequest();
                } else {
                    submitButton.setEnabled(true);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                submitButton.setEnabled(true);
            }
        };
    }

    /**
     * The fields are read again at send time, so the request carries what they hold when the first
     * reply arrives, not what validateInput saw.
     */
    private void sendOauthSignUpRequest() {
        String email = emailEdit.getText().toString();
        String firstName = firstNameEdit.getText().toString();
        String lastName = lastNameEdit.getText().toString();
        String url = GuideUtils.buildOauthRegisterUrl(this, email, firstName, lastName);

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The button is re-enabled on every reply, success or not, before the result is
                // checked.
                submitButton.setEnabled(true);

                // Only a success reply moves on. This screen is not finished, so back returns to
                // it.
                if(AccountUtils.isSuccess(s)) {
                    Intent intent = new Intent(SignUpAfterOauth.this, SocialLoginAct.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Shows the raw Volley error text and frees the button for another try.
                Toast.makeText(SignUpAfterOauth.this, volleyError.toString(), Toast.LENGTH_LONG).show();
                submitButton.setEnabled(true);
            }
        };

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, responseListener, errorListener);
        requestQueue.add(stringRequest);
    }

    /**
     * Checks run in a fixed order and only the first failure's tip is shown; for example, an empty
     * email with empty names shows only the email tip. The tip is cleared first so a passing check
     * leaves no stale message. Names are compared untrimmed, so a name made only of spaces passes
     * here.
     */
    private boolean validateInput() {
        String lastName = lastNameEdit.getText().toString();
        String firstName = firstNameEdit.getText().toString();
        String email = emailEdit.getText().toString();

        tipsView.setText("");


        if("".equals(email)) {
            tipsView.setText(R.string.account_tip_email);
            return false;
        }
        if(!AccountUtils.isValidEmail(email)) {
            tipsView.setText(R.string.account_tip_email_format);
            return false;
        }
        if("".equals(firstName)) {
            tipsView.setText(R.string.account_tip_first_name);
            return false;
        }
        if("".equals(lastName)) {
            tipsView.setText(R.string.account_tip_last_name);
            return false;
        }
        return true;
    }
}
