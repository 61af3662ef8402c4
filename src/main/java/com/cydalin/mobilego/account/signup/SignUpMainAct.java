/*
 * Runs password sign-up in three steps: checkInput, then the base class's request with a token
 * handler, then a GET register request carrying email, password and space-stripped names. The
 * register request goes on requestQueue4, a Volley queue this screen creates in onCreate and stops
 * in onDestroy. A success reply is parsed with Gson into AuthRegisterBean, and the raw reply,
 * member id, login time and access token are saved through ProtocolPreferences. AccountInfoAct
 * then opens and this screen finishes, while any other reply is shown as the
 * email-already-registered tip.
 */
package com.cydalin.mobilego.account.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.account.AccountInfoAct;
import com.cydalin.mobilego.account.RequestBaseAct;
import com.cydalin.mobilego.protocol.AuthRegisterBean;
import com.cydalin.mobilego.protocol.ProtocolPreferences;

import lib.shared.core.account.AccountUtils;
import lib.shared.core.net.GuideUtils;

public class SignUpMainAct extends RequestBaseAct {

    private final static String TAG = SignUpMainAct.class.getSimpleName();

    private EditText emailEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;

    private EditText lastNameEdit;
    private EditText firstNameEdit;
    private TextView tipsView;

    private Button submitButton;

    /**
     * Queue owned by this screen and used only for the register request; stopping it in onDestroy
     * halts its dispatch once the screen is gone.
     */
    private RequestQueue requestQueue4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_main);
        initToolBar(this, R.string.account_register);

        requestQueue4 = Volley.newRequestQueue(this);
        initResponseListener();
        initViews();
    }

    @Override
    protected void onDestroy() {
        requestQueue4.stop();
        super.onDestroy();
    }

    private void initViews() {
        LinearLayout view;

        view = findViewById(R.id.email);
        emailEdit = view.findViewById(R.id.field_edit);
        AccountUtils.setFieldTitle(view, R.string.account_reg_email);

        view = findViewById(R.id.passwd);
        passwordEdit = view.findViewById(R.id.field_edit);
        // The same row layout is used for email and names, so the masked password input type is
        // set only on the two password rows.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AccountUtils.setFieldTitle(view, R.string.account_reg_password);

        view = findViewById(R.id.confirm);
        confirmPasswordEdit = view.findViewById(R.id.field_edit);
        confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AccountUtils.setFieldTitle(view, R.string.account_reg_confirm_password);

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
                if(checkInput()) {
                    // v is submitButton, so this has the same effect as disabling the field. The
                    // register callbacks and a failed token request re-enable it.
                    v.setEnabled(false);
                    sendRequest(responseListener);
                }
            }
        });
    }

    /**
     * Unlike the OAuth screen, the reply's content is not checked here: any reply leads to the
     * register request, and only an error response re-enables the button at this stage.
     */
    public void initResponseListener() {
        responseListener = new TokenResponseHandler(this) {
            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                sendRegisterRequest();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                submitButton.setEnabled(true);
            }
        };
    }

    private void sendRegisterRequest() {
        String email = emailEdit.getText().toString();
        String passwd = passwordEdit.getText().toString();
        String firstName = firstNameEdit.getText().toString();
        String lastName = lastNameEdit.getText().toString();
        // replaceAll removes every space, not just outer ones, so "Mary Ann" is sent as "MaryAnn".
        // checkInput strips the same way, so its checks match what is sent.
        firstName = firstName.replaceAll(" ", "");
        lastName = lastName.replaceAll(" ", "");
        String url = GuideUtils.buildRegisterUrl(this, email, passwd, firstName, lastName);
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Re-enabled first so the button works again whatever the reply says.
                submitButton.setEnabled(true);

                if(AccountUtils.isSuccess(s)) {
                    final AuthRegisterBean authRegisterBean = new Gson().fromJson(s, AuthRegisterBean.class);

                    // The whole reply JSON is stored, not only the parsed fields.
                    ProtocolPreferences.setRegInfo(SignUpMainAct.this,s);
                    ProtocolPreferences.setMemberId(SignUpMainAct.this,authRegisterBean.getMember_id());
                    // Login time is saved as whole seconds in a string: 12345678 ms becomes
                    // "12345".
                    ProtocolPreferences.setPotocolLoginTimestamp(SignUpMainAct.this,System.currentTimeMillis()/1000+"");
                    ProtocolPreferences.setTokenAccess(SignUpMainAct.this,authRegisterBean.getAccess_token());

                    Intent intent = new Intent(SignUpMainAct.this, AccountInfoAct.class);
                    startActivity(intent);
                    // Finishing removes the sign-up screen, so back from AccountInfoAct does not
                    // return to the filled form.
                    finish();
                } else {
                    // Every non-success reply is reported as an already-registered email, whatever
                    // the server's reason.
                    tipsView.setText(R.string.account_reg_email_registered);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                submitButton.setEnabled(true);
                Toast.makeText(SignUpMainAct.this, volleyError.toString(), Toast.LENGTH_LONG).show();
            }
        };

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, responseListener, errorListener);
        requestQueue4.add(stringRequest);
    }

    /**
     * Checks run in a fixed order and only the first failure's tip is shown: empty email or
     * password, an email AccountUtils rejects, a confirmation that differs from the password, then
     * names left empty after space stripping. tipsView is not cleared first, so an earlier tip
     * stays visible after a passing check until something replaces it.
     */
    private boolean checkInput() {
        String email = emailEdit.getText().toString();
        String passwd = passwordEdit.getText().toString();
        String check_pwd = confirmPasswordEdit.getText().toString();
        String firstName = firstNameEdit.getText().toString();
        String lastName = lastNameEdit.getText().toString();
        firstName = firstName.replaceAll(" ", "");
        lastName = lastName.replaceAll(" ", "");

        // One shared tip covers both a missing email and a missing password.
        if("".equals(email) || "".equals(passwd)) {
            tipsView.setText(R.string.account_tip_login_info);
            return false;
        }
        if(!AccountUtils.isValidEmail(email)) {
            tipsView.setText(R.string.account_tip_email_format);
            return false;
        }

        // The comparison is exact and unstripped, so "abc" and "abc " count as different.
        if(!passwd.equals(check_pwd)) {
            tipsView.setText(R.string.account_passwords_different);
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
