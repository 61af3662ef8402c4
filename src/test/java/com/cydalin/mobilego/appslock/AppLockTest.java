package com.cydalin.mobilego.appslock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.activeandroid.ActiveAndroid;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.dataprotection.SecretAlbumActivity;
import com.cydalin.mobilego.dataprotection.SecretFile;
import com.cydalin.mobilego.dataprotection.VideoHideAlbumActivity;
import com.cydalin.mobilego.dataprotection.VideoHideFile;
import com.cydalin.mobilego.main.MainActivity2;
import com.cydalin.mobilego.main.MainActivity2Test;
import com.cydalin.mobilego.setting.SettingActivity;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.clean.model.AppDetail;

import app.gallery.ui.SecretFileUtils;
import app.gallery.ui.VideoHideUtil;
import app.lock.AppLockPrefs;
import app.lock.AppLockSettings;

/**
 * The lock screen: the first time it sets the password (typed twice on the number pad) and, asked
 * from the private album, leads on to it; later it asks for that password, counts a wrong one and
 * lets the right one through to the locked-apps screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class AppLockTest {

    private static void type(LockerViewActivity screen, String digits) {
        View pad = screen.findViewById(R.id.lock_lockview);
        for (char digit : digits.toCharArray()) {
            pad.findViewWithTag(String.valueOf(digit)).performClick();
        }
    }

    private static Intent lockIntent(Application app, String action) {
        return new Intent(app, LockerViewActivity.class).setAction(action)
                .putExtra(LockerViewActivity.EXTRA_OPTIONS, new AppLockSettings(app));
    }

    @Test
    public void setsThePasswordAndOpensThePrivateAlbum() {
        Application app = ApplicationProvider.getApplicationContext();
        ActiveAndroid.initialize(app, false);
        for (SecretFile old : SecretFileUtils.listSecretFiles()) old.delete();
        assertTrue(new AppLockPrefs(app).isSecretEmpty());

        Intent intent = lockIntent(app, LockerViewActivity.ACTION_CREATE)
                .putExtra(LockerViewActivity.EXTRA_FROM_SECRET, true);
        LockerViewActivity screen = Robolectric.buildActivity(LockerViewActivity.class, intent).setup().get();
        Button next = screen.findViewById(R.id.lock_footer_b_right);
        type(screen, "123");
        assertTrue(!next.isEnabled());
        type(screen, "4");
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals(screen.getString(R.string.appslock_title_pswagain),
                ((TextView) screen.findViewById(R.id.tv_lock_title)).getText().toString());
        type(screen, "1234");
        next.performClick();

        AppLockPrefs prefs = new AppLockPrefs(app);
        assertEquals(1, prefs.getLockTypeId());
        assertEquals("1234", prefs.getSecret());

        // The question about a security question: not now leads on to the album.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertNotNull(album);
        assertEquals(SecretAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(8, album.getIntExtra("type", 0));
    }

    @Test
    public void asksForThePasswordAndCountsWrongOnes() {
        Application app = ApplicationProvider.getApplicationContext();
        AppLockPrefs prefs = new AppLockPrefs(app);
        prefs.putValue(R.string.pref_key_password, "2468");
        prefs.putStringRes(R.string.pref_key_lock_type, R.string.pref_val_lock_type_password);
        prefs.applyChanges();

        LockerViewActivity screen = Robolectric.buildActivity(LockerViewActivity.class,
                lockIntent(app, LockerViewActivity.ACTION_COMPARE)).setup().get();
        type(screen, "1357");
        shadowOf(Looper.getMainLooper()).idle();
        TextView tips = screen.findViewById(R.id.tv_lock_tips);
        assertEquals(screen.getString(R.string.appslock_unlock_inputerrorcount_2, 1), tips.getText().toString());
        assertEquals("", screen.passwordView.getPassword());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        type(screen, "2468");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppsLockMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRightPasswordInFrontOfALockedAppReturnsToIt() {
        Application app = ApplicationProvider.getApplicationContext();
        AppLockPrefs prefs = new AppLockPrefs(app);
        prefs.putValue(R.string.pref_key_password, "2468");
        prefs.putStringRes(R.string.pref_key_lock_type, R.string.pref_val_lock_type_password);
        prefs.applyChanges();

        // as the lock service puts the lock over the app in front
        Intent intent = new Intent(app, LockerViewActivity.class).setAction(LockerViewActivity.ACTION_COMPARE)
                .putExtra(LockerViewActivity.EXTRA_TARGET_PACKAGE_NAME, "com.example.chat");
        LockerViewActivity screen = Robolectric.buildActivity(LockerViewActivity.class, intent).setup().get();
        type(screen, "2468");
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    /**
     * The video vault behind the lock: the list of hidden videos kept from before names only a
     * video that is gone, so nothing is hidden again, and the right password leads on to picking
     * videos to hide.
     */
    @Test
    public void theRightPasswordOpensTheVideoVaultWhenTheKeptListHidesNothing() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ActiveAndroid.initialize(app, false);
        for (VideoHideFile old : VideoHideUtil.queryHiddenVideos()) old.delete();
        AppLockPrefs prefs = new AppLockPrefs(app);
        prefs.putValue(R.string.pref_key_password, "2468");
        prefs.putStringRes(R.string.pref_key_lock_type, R.string.pref_val_lock_type_password);
        prefs.applyChanges();
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        try (FileWriter list = new FileWriter(new File(app.getFilesDir(), "HideVideoList"))) {
            list.write(new File(movies, "gone/holiday.mp4").getPath() + "\n");
        }

        Intent intent = lockIntent(app, LockerViewActivity.ACTION_COMPARE)
                .putExtra(LockerViewActivity.EXTRA_FROM_VIDEO_HIDE, true);
        LockerViewActivity screen = Robolectric.buildActivity(LockerViewActivity.class, intent).setup().get();
        type(screen, "2468");

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VideoHideAlbumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("type", 0));
        assertTrue(screen.isFinishing());
    }

    /** A password set from the suite's settings goes back to the settings once it is stored. */
    @Test
    public void aPasswordSetFromTheSettingsReturnsToThem() throws Exception {
        MainActivity2 main = new MainActivity2Test().openFromLauncher();
        main.findViewById(R.id.ll_menu_setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settings.appLockerView.performClick();
        LockerViewActivity screen = Robolectric.buildActivity(LockerViewActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        Button next = screen.findViewById(R.id.lock_footer_b_right);
        type(screen, "1357");
        next.performClick();
        type(screen, "1357");
        next.performClick();

        assertEquals("1357", new AppLockPrefs(settings).getSecret());
        assertTrue(screen.isFinishing());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertTrue(!settings.isFinishing());
    }

    /**
     * Adding an app to the lock: the add screen lists the phone's apps; a tap locks one (kept in the
     * lock's app list) and starts the lock's watch, and the locked-apps screen then shows it.
     */
    @Test
    public void locksAnAppFromTheAddScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        AppDetail chat = new AppDetail();
        chat.setPackageName("com.example.chat");
        chat.setAppName("Chat");
        java.util.List<AppDetail> apps = new java.util.ArrayList<>();
        apps.add(chat);
        GlobalApp.setDeviceList(apps);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        AppsLockAddActivity add = Robolectric.buildActivity(AppsLockAddActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = add.findViewById(R.id.gv_appslock_content);
        assertEquals(1, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.rl_item_appslock).performClick();

        assertTrue(AppLockPrefs.getLockedApps(app).contains("com.example.chat"));
        Intent watch = shadowOf(app).getNextStartedService();
        assertEquals(AppsLockService.class.getName(), watch.getComponent().getClassName());

        AppsLockMainActivity main = Robolectric.buildActivity(AppsLockMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01", ((TextView) main.findViewById(R.id.tv_appslock_locknum)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.gv_appslock_content).getVisibility());
        GlobalApp.setDeviceList(null);
    }
}
