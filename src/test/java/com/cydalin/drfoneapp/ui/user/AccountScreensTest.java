package com.cydalin.drfoneapp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.account.AccountManager;
import com.cydalin.billing.ui.activity.VipActivity;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.cydalor.notify.fragment.NotifyStateHolder;
import com.cydalin.drfoneapp.AppStartupActivity;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.RecoveryMainActivity;
import com.cydalin.drfoneapp.room.RecoverPathDatabase;
import com.cydalin.drfoneapp.ui.activity.ModifyAccountWebActivity;

import app.account.AccountManager2;
import app.callback.LoadCallback;
import app.model.StampedRecord;
import app.util3.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private final Context app = ApplicationProvider.getApplicationContext();

    @Before
    @After
    public void loggedOut() {
        AccountManager.getInstance(app).logout();
        // the launcher's kept preferences (the privacy agreement among them) start afresh
        PreferenceStore.instance = null;
    }

    /** A new account at the account service; its address. */
    private String signUp() {
        String email = "ann" + System.nanoTime() + "@mail.example";
        AccountManager2.getInstance(app).register(email, "secret1", "us", "", "", (bean, code) -> assertEquals(200, code));
        return email;
    }

    /** Signs a new account in the way the login screen does: the session, then the user info. */
    private void signIn() {
        AccountManager2 accounts = AccountManager2.getInstance(app);
        accounts.loginWithPassword(signUp(), "secret1", (bean, code) -> assertEquals(200, code));
        accounts.refreshUserInfo(new LoadCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean result) {
            }

            @Override
            public void onError(String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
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

    /**
     * From the launcher, signed in: main screen, user centre, settings. "Log out" asks first;
     * cancel keeps the session, confirm ends it.
     */
    @Test
    public void settingsLogOutFromTheLauncherAsksThenEndsTheSession() {
        signIn();
        // the messages tab is one per process, and the recycle-bin tab checks the shared storage
        NotifyStateHolder.getInstance().setState(null);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        AppStartupActivity splash = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        RecoveryMainActivity home = Robolectric.buildActivity(RecoveryMainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.main_icon).performClick();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        centre.binding.itemSetting.performClick();
        DrFoneSettingActivity settings = Robolectric.buildActivity(DrFoneSettingActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        assertTrue(settings.binding.loginButton.isSelected());

        settings.binding.loginButton.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(ask.getWindow().getDecorView()).innerText().contains(app.getString(R.string.ask_logout)));
        ask.findViewById(R.id.cloud_cancel_btn).performClick();
        assertFalse(ask.isShowing());
        assertTrue(AccountManager.getInstance(app).isLoggedIn());
        assertTrue(settings.binding.loginButton.isSelected());

        settings.binding.loginButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cloud_confirm_btn).performClick();

        assertFalse(settings.binding.loginButton.isSelected());
        assertEquals(app.getString(R.string.format_subtype), settings.binding.loginButton.getText().toString());
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
        assertNull(AccountManager.getInstance(app).getCurrentUserInfo());
        assertEquals(View.GONE, settings.findViewById(R.id.setting_account).getVisibility());

        // signed out, the same button opens the login page
        settings.binding.loginButton.performClick();
        assertEquals(DFLoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void settingsOpensTheAccountPageWhoseLogoutEndsTheSession() {
        signIn();
        DrFoneSettingActivity settings = Robolectric.buildActivity(DrFoneSettingActivity.class).setup().get();
        View account = settings.findViewById(R.id.setting_account);
        assertEquals(View.VISIBLE, account.getVisibility());

        account.performClick();
        Intent page = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(ModifyAccountWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("URL").endsWith("access_token=" + AccountManager.getInstance(app).getToken()));

        // the page's logout (or a deletion) closes it with RESULT_OK: the session ends here too
        shadowOf(settings).receiveResult(page, Activity.RESULT_OK, null);
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
        assertEquals(View.GONE, account.getVisibility());
        assertFalse(settings.binding.loginButton.isSelected());
    }

    @Test
    public void settingsAddsARecoveryFolderThatIsKept() throws Exception {
        closePaths();
        try {
            DrFoneSettingActivity settings = Robolectric.buildActivity(DrFoneSettingActivity.class).setup().get();
            // the folder list loads off the main thread; a load that ends after the add would drop it
            waitForPaths("DrFone");
            settings.binding.addPathIcon.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // a folder name made of dots is refused and the dialog stays
            ((EditText) dialog.findViewById(R.id.et_path)).setText("..");
            dialog.findViewById(R.id.btn_confirm).performClick();
            idle();
            assertEquals(app.getString(R.string.setting_path_invalid), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());

            ((EditText) dialog.findViewById(R.id.et_path)).setText("Rescued");
            dialog.findViewById(R.id.btn_confirm).performClick();
            assertFalse(dialog.isShowing());
            // the add reloads the list from the table on the background pool; the screen redraws it
            // 300 ms later, by when that reload has ended
            waitForReload("Rescued");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            RecyclerView list = settings.binding.pathList;
            waitForPaths("Rescued");
            assertEquals(RecoverPathDatabase.getInstance().getPaths().size(), list.getAdapter().getItemCount());

            // the folder is in the database: a new start of the app reads it back
            closePaths();
            RecoverPathDatabase.getOrCreate((Application) app);
            waitForPaths("Rescued");
        } finally {
            closePaths();
        }
    }

    private static List<String> labels(List<StampedRecord> records) {
        List<String> labels = new ArrayList<>();
        for (StampedRecord record : new ArrayList<>(records)) {
            labels.add(record.label);
        }
        return labels;
    }

    /** The table is written and read off the main thread, as Room asks. */
    private static void waitForPaths(String label) throws InterruptedException {
        RecoverPathDatabase db = RecoverPathDatabase.getInstance();
        for (int i = 0; i < 250; i++) {
            List<String> stored = new ArrayList<>();
            Thread reader = new Thread(() -> stored.addAll(labels(db.getPathDao().getAll())));
            reader.start();
            reader.join();
            if (stored.contains(label) && labels(db.getPaths()).contains(label)) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(label + " not kept");
    }

    /** The reload ends by putting the table's rows, each with its id, back in the list. */
    private static void waitForReload(String label) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            for (StampedRecord record : new ArrayList<>(RecoverPathDatabase.getInstance().getPaths())) {
                if (record != null && record.label.equals(label) && record.rank != 0) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError(label + " not reloaded");
    }

    private static void closePaths() {
        if (RecoverPathDatabase.instance != null) {
            RecoverPathDatabase.instance.close();
            RecoverPathDatabase.instance = null;
        }
    }

    @Test
    public void aSignedUpUserSignsInFromTheUserCentreAndIsShownThere() {
        String email = signUp();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        centre.binding.layoutUser.performClick();
        Intent toLogin = shadowOf(centre).getNextStartedActivityForResult().intent;
        DFLoginActivity login = Robolectric.buildActivity(DFLoginActivity.class, toLogin).setup().get();
        login.binding.userLoginEdtAccount.setText(email);
        login.binding.userLoginBtnNext.performClick();

        login.binding.userLoginEdtPassword.setText("secret2");
        login.binding.userLoginBtnLogin.performClick();
        idle();
        assertEquals(app.getString(R.string.fx_wsnet_lo_password_error), ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.getInstance(app).isLoggedIn());

        login.binding.userLoginEdtPassword.setText("secret1");
        login.binding.userLoginBtnLogin.performClick();
        idle();
        assertTrue(login.isFinishing());
        assertEquals(email, AccountManager.getInstance(app).getCurrentUserInfo().getUsername());

        // back in the user centre: the user's name, and the VIP offer for an unpaid account
        shadowOf(centre).receiveResult(toLogin, Activity.RESULT_CANCELED, null);
        assertEquals(email, centre.binding.tvUserName.getText().toString());
        assertEquals(VipActivity.class.getName(),
                shadowOf(centre).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(AccountManager.getInstance(app).isPro2());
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
        signUp.binding.emailEdit.setText("");
        signUp.binding.registerText.performClick();
        idle();
        assertEquals(app.getString(R.string.email_hint), ShadowToast.getTextOfLatestToast());

        signUp.binding.emailEdit.setText("ann@mail.example");
        signUp.binding.passwordEdit.setText("  abc  ");
        signUp.binding.registerText.performClick();
        idle();
        assertEquals(app.getString(R.string.password_rule), ShadowToast.getTextOfLatestToast());

        // a full form with a new address makes the account, and the login page opens
        String email = "bob" + System.nanoTime() + "@mail.example";
        signUp.binding.emailEdit.setText(email);
        signUp.binding.passwordEdit.setText("secret1");
        signUp.binding.registerText.performClick();
        idle();
        assertEquals(DFLoginActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signUp.isFinishing());

        // the same address again is refused
        DFSignUpActivity again = Robolectric.buildActivity(DFSignUpActivity.class).setup().get();
        again.binding.agreeCheckBox.setChecked(true);
        again.binding.emailEdit.setText(email);
        again.binding.passwordEdit.setText("secret2");
        again.binding.registerText.performClick();
        idle();
        assertEquals(app.getString(R.string.tip_accountexist), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}
