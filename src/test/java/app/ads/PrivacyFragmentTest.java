package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.activeandroid.ActiveAndroid;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.appslock.LockerViewActivity;
import com.cydalin.mobilego.dataprotection.SecretFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.gallery.ui.SecretFileUtils;
import app.lock.AppLockPrefs;

/**
 * The main screen's privacy page: it counts the hidden files and locked apps up to their totals;
 * its entries go through the lock screen, which sets a new password the first time and asks for it
 * once one is stored, leading on to the private album when that entry was tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class PrivacyFragmentTest {

    public static class Host extends FragmentActivity implements PrivacyFragment.PrivacyListener {
    }

    @Test
    public void countsAndOpensTheLockScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        ActiveAndroid.initialize(app, false);
        for (SecretFile old : SecretFileUtils.listSecretFiles()) old.delete();
        for (String name : new String[] { "a.jpg", "b.jpg" }) {
            SecretFile file = new SecretFile();
            file.bucketName = "Cam";
            file.fileName = name;
            file.originPath = "/sdcard/DCIM/Cam/";
            file.save();
        }
        AppLockPrefs.getAppsPrefs(app).edit().putBoolean("com.example.chat", true).commit();

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PrivacyFragment page = new PrivacyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ((TextView) page.getView().findViewById(R.id.tv_privacy_files)).getText().toString());
        assertEquals("1", ((TextView) page.getView().findViewById(R.id.tv_privacy_apps)).getText().toString());

        page.getView().findViewById(R.id.rl_privacy_applocker).performClick();
        Intent lock = shadowOf(host).getNextStartedActivity();
        assertEquals(LockerViewActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(LockerViewActivity.ACTION_CREATE, lock.getAction());

        AppLockPrefs prefs = new AppLockPrefs(app);
        prefs.putValue(R.string.pref_key_password, "2468");
        prefs.putStringRes(R.string.pref_key_lock_type, R.string.pref_val_lock_type_password);
        prefs.applyChanges();
        page.getView().findViewById(R.id.rl_privacy_pichidden).performClick();
        lock = shadowOf(host).getNextStartedActivity();
        assertEquals(LockerViewActivity.ACTION_COMPARE, lock.getAction());
        assertTrue(lock.getBooleanExtra(LockerViewActivity.EXTRA_FROM_SECRET, false));

        // The right password on that lock screen leads on to the private album's hidden pictures.
        LockerViewActivity screen = Robolectric.buildActivity(LockerViewActivity.class, lock).setup().get();
        for (char digit : "2468".toCharArray()) {
            screen.findViewById(R.id.lock_lockview).findViewWithTag(String.valueOf(digit)).performClick();
        }
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.cydalin.mobilego.dataprotection.SecretActivity", album.getComponent().getClassName());
        assertEquals(7, album.getIntExtra("type", 0));
    }

    @Test
    public void theFileCountFallsToZeroWhenTheLastFileIsUnhidden() {
        ActiveAndroid.initialize(ApplicationProvider.getApplicationContext(), false);
        for (SecretFile old : SecretFileUtils.listSecretFiles()) old.delete();
        SecretFile file = new SecretFile();
        file.bucketName = "Cam";
        file.fileName = "a.jpg";
        file.originPath = "/sdcard/DCIM/Cam/";
        file.save();

        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        PrivacyFragment page = new PrivacyFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        TextView files = (TextView) page.getView().findViewById(R.id.tv_privacy_files);
        assertEquals("1", files.getText().toString());

        file.delete();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", files.getText().toString());
    }
}
