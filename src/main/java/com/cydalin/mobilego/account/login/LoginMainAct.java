/*
 * Runs an email-and-password login screen. onCreate binds the views, creates a Volley queue,
 * installs listeners and reads the REQUEST_LOGIN flag. A submit click validates the fields and
 * sends the base class's token request. Only when that succeeds does performLogin send the
 * credential GET request. A successful login stores the account data in ProtocolPreferences, then
 * either returns RESULT_OK or opens the account page before finishing. The submit button stays
 * disabled while requests are in flight, and every callback shown here enables it again.
 */
package com.cydalin.mobilego.account.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.cydalin.mobilego.account.signup.SignUpMainAct;
import com.cydalin.mobilego.protocol.CommonLoginBean;
import com.cydalin.mobilego.protocol.ProtocolPreferences;

import app.mobile.core.account.AccountManager;
import lib.shared.core.account.AccountUtils;
import lib.shared.core.net.GuideUtils;

public class LoginMainAct extends RequestBaseAct {
    public View registerTip;
    public EditText emailEdit;
    public EditText passwordEdit;
    public TextView tipText;
    public static final String TAG = LoginMainAct.class.getSimpleName();

    public RequestQueue requestQueue3;
    public AccountManager accountManager;

    public Button submitButton;
    public ImageView facebookIcon;
    public ImageView twitterIcon;
    public TextView findPasswordText;

    /**
     * Set from the REQUEST_LOGIN extra. When true, success returns RESULT_OK to the caller instead
     * of opening the account page.
     */
    public boolean requestLogin;

    /**
     * Shows a tip and returns false on the first failed check. Emptiness is tested before format,
     * so an empty email with a password shows the login-info tip, not the format tip.
     */
    public final boolean isInputValid() {
        final String mailAddress = emailEdit.getText().toString();
        String pwd = passwordEdit.getText().toString();
        if ("".equals(mailAddress) || "".equals(pwd)) {
            tipText.setText(R.string.account_tip_login_info);
            return false;
        }
        if (false == AccountUtils.isValidEmail(mailAddress)) {
            tipText.setText(R.string.account_tip_email_format);
            return false;
        }
        return true;
    }

    public final void performLogin() {
        // The typed email and password go straight into the URL builder, and the request is sent
        // as a plain GET.
        String loginUrl = GuideUtils.buildLoginUrl(this, emailEdit.getText().toString(), passwordEdit.getText().toString());
        StringRequest loginRequest = new StringRequest(Request.Method.GET, loginUrl
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                submitButton.setEnabled(true);
                // AccountUtils decides success from the raw string. A failure keeps the screen
                // open and shows the wrong-credentials tip.
                if (AccountUtils.isSuccess(response)) {
                    // The whole raw response is stored before it is parsed into a bean for the
                    // token and member id.
                    ProtocolPreferences.setAccountInfo(LoginMainAct.this.getApplicationContext(), response);
                    // Stored as whole seconds in string form: for example, 5000 ms divided by 1000
                    // is stored as "5".
                    ProtocolPreferences.setPotocolLoginTimestamp(LoginMainAct.this, System.currentTimeMillis() / 1000 + "");
                    CommonLoginBean login = new Gson().fromJson(response, CommonLoginBean.class);
                    ProtocolPreferences.setTokenAccess(LoginMainAct.this.getApplicationContext(), login.getAccess_token());
                    ProtocolPreferences.setMemberId(LoginMainAct.this.getApplicationContext(), login.getMember_id());
                    // When started for a result, report success to the caller instead of opening the account page
                    if (requestLogin) {
                        setResult(Activity.RESULT_OK);
                    } else {
                        startActivity(new Intent(LoginMainAct.this.getApplicationContext(), AccountInfoAct.class));
                    }
                    finish();
                } else {
                    tipText.setText(R.string.account_name_or_password_wrong);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only enables the button again. No tip is shown, so the previous
                // message stays.
                submitButton.setEnabled(true);
            }
        });
        requestQueue3.add(loginRequest);
    }

    public void setupListeners() {
        registerTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginMainAct.this.getApplicationContext(), SignUpMainAct.class));
            }
        });
        // Replaces the inherited responseListener. The token step from the base class handles the
        // response first, and only then is the login request chained.
        responseListener = new TokenResponseHandler(this) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                performLogin();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                submitButton.setEnabled(true);
            }
        };
    }

    public final void setClickListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isInputValid()) {
                    return;
                }
                // Validation must pass before anything is sent. Invalid input leaves the button
                // enabled.
                sendRequest(LoginMainAct.this.responseListener);
                // Disabled right after queuing, so repeated taps cannot start parallel token and
                // login requests.
                submitButton.setEnabled(false);
            }
        });
        facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginMainAct.this, SocialLoginAct.class);
                // Both social icons open the same activity, differing only in this "type" extra.
                intent.putExtra("type", "facebook");
                startActivity(intent);
            }
        });
        twitterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginMainAct.this, SocialLoginAct.class);
                intent.putExtra("type", "twitter");
                startActivity(intent);
            }
        });
        findPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://my.vendor.example/user/forgetPassword")));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_main);
        initToolBar(this, R.string.account_login);

        registerTip = findViewById(R.id.register_tip);
        LinearLayout emailContainer = findViewById(R.id.user_name);
        emailEdit = emailContainer.findViewById(R.id.edit);
        emailEdit.setHint(R.string.account_tip_email);
        AccountUtils.setEditIcon(emailContainer, R.drawable.icon_email);

        LinearLayout passwordContainer = findViewById(R.id.passwd);
        passwordEdit = passwordContainer.findViewById(R.id.edit);
        passwordEdit.setHint(R.string.account_tip_password);
        // The password variation masks the typed characters.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Setting a password input type switches the field to a monospace typeface, so the email
        // field's typeface is copied back to keep both fields alike.
        passwordEdit.setTypeface(emailEdit.getTypeface());

        AccountUtils.setEditIcon(passwordContainer, R.drawable.icon_password);

        tipText = findViewById(R.id.tip);

        requestQueue3 = Volley.newRequestQueue(this);


        submitButton = findViewById(R.id.submit);
        facebookIcon = findViewById(R.id.facebook);
        twitterIcon = findViewById(R.id.twitter);
        findPasswordText = findViewById(R.id.btn_find_passwd);

        accountManager = AccountManager.getInstance();

        setupListeners();
        setClickListeners();
        // Read here but used only by later callbacks and onStart, which run after onCreate
        // returns.
        requestLogin = getIntent().getBooleanExtra("REQUEST_LOGIN", false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs when the user returns from the sign-up or social login screens.
        // Reloading the account here lets a login made elsewhere close this screen.
        accountManager.loadAccount(this);

        if (accountManager.isLoggedIn(this)) {
            // Mirrors the login success path, so a caller waiting for a result gets RESULT_OK even
            // when the user was already logged in.
            if(requestLogin){
                setResult(Activity.RESULT_OK);
            }
            finish();
        }
    }
}
