/*
 * Builds the password-recovery screen: an email field with a submit button, plus Facebook and
 * Twitter icons. Each icon opens SocialLoginAct and passes the provider name in the "type" extra.
 */
package com.cydalin.mobilego.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.account.login.SocialLoginAct;

import lib.shared.core.account.AccountUtils;

public class FindPasswdAct extends BaseActivity {

    public EditText emailField;
    public Button submitButton;
    public ImageView facebookIcon;
    public ImageView twitterIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_passwd);
        setupViews();
    }

    public final void setupViews() {
        initToolBar(this, R.string.nearby_share);
        View emailView = findViewById(R.id.email);
        // Lookup is scoped to the email row because each field row reuses the id field_edit.
        emailField = emailView.findViewById(R.id.field_edit);
        AccountUtils.setFieldTitle(emailView, R.string.nearby_share);

        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        facebookIcon = findViewById(R.id.facebook);
        facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindPasswdAct.this,SocialLoginAct.class);
                // SocialLoginAct receives the provider in the "type" extra: "facebook" here,
                // "twitter" in the listener below.
                intent.putExtra("type","facebook");
                startActivity(intent);
            }
        });

        twitterIcon = findViewById(R.id.twitter);
        twitterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindPasswdAct.this,SocialLoginAct.class);
                intent.putExtra("type","twitter");
                startActivity(intent);
            }
        });
    }

}
