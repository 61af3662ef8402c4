package com.cydalin.mobilego.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.account.login.LoginMainAct;
import com.cydalin.mobilego.protocol.ProtocolPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.mobile.core.account.AccountManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class AccountTest {

    Context context;

    @Before
    public void setUp() {
        AccountManager.instance = null;
        context = ApplicationProvider.getApplicationContext();
    }

    /**
     * Account: the sign-in form refuses empty fields and a malformed address before anything is
     * sent; a kept access token counts as signed in, so the sign-in screen closes at once and the
     * account page shows the nickname; signing out forgets the account.
     */
    @Test
    public void signInFormChecksInputAndKeptTokenSignsIn() {
        LoginMainAct login = Robolectric.buildActivity(LoginMainAct.class).setup().get();
        TextView tip = (TextView) login.findViewById(R.id.tip);
        Button submit = (Button) login.findViewById(R.id.submit);
        EditText email = (EditText) login.findViewById(R.id.user_name).findViewById(R.id.edit);
        EditText password = (EditText) login.findViewById(R.id.passwd).findViewById(R.id.edit);

        submit.performClick();
        assertEquals(context.getString(R.string.account_tip_login_info), tip.getText().toString());
        email.setText("someone.example");
        password.setText("secret");
        submit.performClick();
        assertEquals(context.getString(R.string.account_tip_email_format), tip.getText().toString());
        assertTrue(submit.isEnabled());
        assertFalse(login.isFinishing());

        ProtocolPreferences.setTokenAccess(context, "token-1");
        ProtocolPreferences.setUserInfo(context, "{\"nickname\":\"Ann\",\"email\":\"ann@mail.example\"}");
        assertTrue(AccountManager.getInstance().isLoggedIn(context));
        assertEquals("ann@mail.example", AccountManager.getInstance().getEmail(context));
        LoginMainAct again = Robolectric.buildActivity(LoginMainAct.class).setup().get();
        assertTrue(again.isFinishing());

        AccountInfoAct info = Robolectric.buildActivity(AccountInfoAct.class).setup().get();
        assertEquals("Ann", ((TextView) info.findViewById(R.id.nick_name)).getText().toString());

        AccountManager.getInstance().logout(context);
        assertFalse(AccountManager.getInstance().isLoggedIn(context));
    }

    /**
     * Signing in while the account server cannot be reached: the token request fails, and the
     * submit button, turned off while the request runs, comes back so the user can try again.
     */
    @Test
    public void signInCanBeTriedAgainWhenTheServerCannotBeReached() throws Exception {
        LoginMainAct login = Robolectric.buildActivity(LoginMainAct.class).setup().get();
        Button submit = (Button) login.findViewById(R.id.submit);
        ((EditText) login.findViewById(R.id.user_name).findViewById(R.id.edit)).setText("ann@mail.example");
        ((EditText) login.findViewById(R.id.passwd).findViewById(R.id.edit)).setText("secret");

        submit.performClick();
        assertFalse(submit.isEnabled());
        long until = System.currentTimeMillis() + 20000;
        while (!submit.isEnabled() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(submit.isEnabled());
        assertFalse(login.isFinishing());
    }
}
