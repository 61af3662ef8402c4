package com.cydalin.transmore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.billing.ui.activity.VipActivity;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.util.CacheUtil;
import com.cydalin.drfoneapp.ui.user.DFLoginActivity;
import com.cydalin.drfoneapp.ui.user.DFSignUpActivity;
import com.cydalin.transfer.DevicesService;
import com.cydalin.transfer.DevicesServiceTask;
import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.mylink.MyLinkFragmentTest;
import com.cydalin.transmore.ui.user.PersonalFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

/**
 * The transfer module starts from its own launcher entry: its start screen opens the home screen
 * for a user signed in with the app's own screens, where the purchase check still stands, and
 * starts the phone's device services.
 */
@RunWith(RobolectricTestRunner.class)
public class TransmoreStartTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void phone() {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    @After
    public void stop() {
        AccountManager.getInstance(app).logout();
        for (NanoHTTPD server : new NanoHTTPD[]{DevicesServiceTask.webServer, DevicesServiceTask.uploadServer,
                DevicesServiceTask.downloadServer, DevicesServiceTask.webSocket}) {
            if (server != null) {
                server.stop();
            }
        }
    }

    /** The module's own entry among the app's launcher entries, after the app's own. */
    private Activity startFromLauncher() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> entries = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals("com.cydalin.drfoneapp.AppStartupActivity", entries.get(0).activityInfo.name);
        ResolveInfo entry = null;
        for (ResolveInfo info : entries) {
            if (info.activityInfo.name.equals(SplashActivity.class.getName())) {
                entry = info;
            }
        }
        assertEquals(app.getString(R.string.cydalin_transmore), entry.loadLabel(app.getPackageManager()).toString());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch.setClassName(app, entry.activityInfo.name)).setup().get();
        // the start screen moves on after two seconds on the clock
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return splash;
    }

    @Test
    public void aSignedInUserReachesTheHomeWhoseSendPageHasItsTabsAndThePurchaseCheckFollows() throws Exception {
        String email = "ann" + System.nanoTime() + "@mail.example";
        DFSignUpActivity signUp = Robolectric.buildActivity(DFSignUpActivity.class).setup().get();
        signUp.binding.agreeCheckBox.setChecked(true);
        signUp.binding.emailEdit.setText(email);
        signUp.binding.passwordEdit.setText("secret1");
        signUp.binding.registerText.performClick();
        DFLoginActivity login = Robolectric.buildActivity(DFLoginActivity.class).setup().get();
        login.binding.userLoginEdtAccount.setText(email);
        login.binding.userLoginBtnNext.performClick();
        login.binding.userLoginEdtPassword.setText("secret1");
        login.binding.userLoginBtnLogin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();

        Activity splash = startFromLauncher();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(TransferHomeActivity.class.getName(), home.getComponent().getClassName());
        TransferHomeActivity homeScreen = Robolectric.buildActivity(TransferHomeActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, ((TabLayout) homeScreen.findViewById(R.id.tabs)).getTabCount());
        // an unpaid account is offered the purchase over the home screen
        assertEquals(VipActivity.class.getName(), shadowOf(homeScreen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutASignedInUserTheHomeClosesAtOnce() throws Exception {
        Intent home = shadowOf(startFromLauncher()).getNextStartedActivity();
        TransferHomeActivity homeScreen = Robolectric.buildActivity(TransferHomeActivity.class, home).setup().get();
        assertTrue(homeScreen.isFinishing());
        assertNull(shadowOf(homeScreen).getNextStartedActivity());
    }

    @Test
    public void theProfilePageShowsTheAvatarTheUserPicked() throws Exception {
        MyLinkFragmentTest.signIn(app);
        File picked = new File(app.getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the avatar screen keeps the picked picture's path once it is uploaded
        CacheUtil.getInstance(app).putString("user_avatar", picked.getPath());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalFragment profile = new PersonalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        ImageView avatar = profile.getView().findViewById(R.id.iv_header);
        Drawable standIn = avatar.getDrawable();
        profile.bindUserInfo(AccountManager.getInstance(app).getCurrentUserInfo());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(standIn, avatar.getDrawable());
        CacheUtil.getInstance(app).putString("user_avatar", "");
    }

    @Test
    public void theStartScreenStartsTheDeviceServicesThatAnswerOnTheirPorts() throws Exception {
        // the phone's ports are fixed; another run on the machine holds them only while it runs
        for (int i = 0; i < 300 && get("http://127.0.0.1:5376/") != null; i++) {
            Thread.sleep(100);
        }
        DevicesService service = Robolectric.buildService(DevicesService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DevicesService.class), service.onBind(null));
        startFromLauncher();
        String info = null;
        for (int i = 0; i < 100 && info == null; i++) {
            info = get("http://127.0.0.1:5376/DeviceInfo");
            Thread.sleep(50);
        }
        assertTrue(info, info.contains(DevicesServiceTask.serverInfo.UUID));
        assertTrue(get("http://127.0.0.1:5376/").contains("\"FileUpload\":8196"));
    }

    private static String get(String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(1000);
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
