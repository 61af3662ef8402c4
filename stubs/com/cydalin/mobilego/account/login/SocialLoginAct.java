package com.cydalin.mobilego.account.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.cydalin.mobilego.R;

/**
 * Stands for the social sign-in screen (signing in through Facebook or Twitter is not rebuilt):
 * it says that this way of signing in is not available and closes, so the account stays signed
 * out.
 */
public class SocialLoginAct extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, R.string.account_social_unavailable, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
