package com.cydalin.drfoneapp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.util.CacheUtil;
import com.cydalin.drfoneapp.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private final Context app = ApplicationProvider.getApplicationContext();

    @Before
    @After
    public void loggedOut() {
        AccountManager.getInstance(app).logout();
    }

    /** A signed-in session as the account service would have handed it out. */
    private void signIn() {
        long expires = System.currentTimeMillis() / 1000 + 3600;
        LoginBean bean = new Gson().fromJson("{\"uid\":\"7\",\"username\":\"ann@mail.example\",\"access_token\":\"t\","
                + "\"access_token_expires\":" + expires + "}", LoginBean.class);
        AccountManager.getInstance(app).saveLoginInfo(bean, "email");
        CacheUtil.put("current_userinfo", new UserInfoBean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void userCentreOpensLoginWhenSignedOutAndTheSettings() {
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals(app.getString(R.string.login_drfone), centre.binding.tvUserName.getText().toString());

        centre.binding.layoutUser.performClick();
        Intent login = shadowOf(centre).getNextStartedActivityForResult().intent;
        assertEquals(DFLoginActivity.class.getName(), login.getComponent().getClassName());

        centre.binding.itemSetting.performClick();
        assertEquals(DrFoneSettingActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsLogOutEndsTheSession() {
        signIn();
        DrFoneSettingActivity settings = Robolectric.buildActivity(DrFoneSettingActivity.class).setup().get();
        assertTrue(settings.binding.loginButton.isSelected());

        settings.binding.loginButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();

        assertFalse(settings.binding.loginButton.isSelected());
        assertEquals(app.getString(R.string.format_subtype), settings.binding.loginButton.getText().toString());
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
        assertNull(AccountManager.getInstance(app).getCurrentUserInfo());

        // signed out, the same button opens the login page
        settings.binding.loginButton.performClick();
        assertEquals(DFLoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void loginChecksTheEmailThenThePasswordAndTheServiceRefuses() {
        DFLoginActivity login = Robolectric.buildActivity(DFLoginActivity.class).setup().get();
        login.binding.userLoginEdtAccount.setText("not-an-email");
        login.binding.userLoginBtnNext.performClick();
        idle();
        assertEquals(app.getString(R.string.fx_wsnet_email_valid), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.binding.userLoginRlPassword.getVisibility());

        login.binding.userLoginEdtAccount.setText("ann@mail.example");
        login.binding.userLoginBtnNext.performClick();
        assertEquals(View.VISIBLE, login.binding.userLoginRlPassword.getVisibility());
        assertEquals(View.GONE, login.binding.userLoginRlAccount.getVisibility());

        login.binding.userLoginEdtPassword.setText("12345");
        login.binding.userLoginBtnLogin.performClick();
        idle();
        assertEquals(app.getString(R.string.fx_password_too_short), ShadowToast.getTextOfLatestToast());

        // the account service (a stand-in here) turns the sign-in down: no session is kept
        login.binding.userLoginEdtPassword.setText("123456");
        login.binding.userLoginBtnLogin.performClick();
        idle();
        assertEquals(app.getString(R.string.fx_wsnet_lo_password_error), ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void googleSignInLeftByTheUserShowsTheTokenError() {
        DFLoginActivity login = Robolectric.buildActivity(DFLoginActivity.class).setup().get();
        login.binding.userLoginTvGoogle.performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        idle();
        assertEquals(app.getString(R.string.fx_wsnet_error_token), ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
    }

    @Test
    public void signUpChecksTheFormInOrder() {
        DFSignUpActivity signUp = Robolectric.buildActivity(DFSignUpActivity.class).setup().get();
        signUp.binding.emailEdit.setText("ann@mail.example");
        signUp.binding.passwordEdit.setText("secret1");
        signUp.binding.registerText.performClick();
        idle();
        assertEquals(app.getString(R.string.choose_agree), ShadowToast.getTextOfLatestToast());

        signUp.binding.agreeCheckBox.setChecked(true);
        signUp.binding.emailEdit.setText("ann");
        signUp.binding.registerText.performClick();
        idle();
        assertEquals(app.getString(R.string.email_hint), ShadowToast.getTextOfLatestToast());

        signUp.binding.emailEdit.setText("ann@mail.example");
        signUp.binding.passwordEdit.setText("  abc  ");
        signUp.binding.registerText.performClick();
        idle();
        assertEquals(app.getString(R.string.password_rule), ShadowToast.getTextOfLatestToast());

        // a full form goes to the account service, which turns it down here
        signUp.binding.passwordEdit.setText("secret1");
        signUp.binding.registerText.performClick();
        idle();
        assertEquals(app.getString(R.string.register_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(signUp.isFinishing());
    }
}
