package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLockPrefsTest {

    /** Choosing a lock: the secret read back follows the stored lock type. */
    @Test
    public void secretFollowsTheChosenLockType() {
        Context context = ApplicationProvider.getApplicationContext();
        AppLockPrefs prefs = new AppLockPrefs(context);
        assertEquals(1, prefs.getLockTypeId());
        assertNull(prefs.getSecret());
        assertTrue(prefs.isSecretEmpty());

        prefs.putValue(R.string.pref_key_password, "2468");
        prefs.putValue(R.string.pref_key_pattern, "\u0000\u0001\u0002\u0005");
        prefs.putStringRes(R.string.pref_key_lock_type, R.string.pref_val_lock_type_password);
        prefs.applyChanges();
        assertEquals(1, prefs.getLockTypeId());
        assertEquals("2468", prefs.getSecret());

        prefs.putStringRes(R.string.pref_key_lock_type, R.string.pref_val_lock_type_pattern);
        prefs.applyChanges();
        AppLockSettings settings = new AppLockSettings(context);
        assertEquals(2, settings.lockType);
        assertEquals("\u0000\u0001\u0002\u0005", new AppLockPrefs(context).getSecret());
    }

    /** Defaults come from resources only while a key is absent; a stored false stays false. */
    @Test
    public void resourceDefaultsOnlyForMissingKeys() {
        Context context = ApplicationProvider.getApplicationContext();
        AppLockSettings defaults = new AppLockSettings(context);
        assertTrue(defaults.vibrate);
        assertEquals(3, defaults.patternSize);

        AppLockPrefs prefs = new AppLockPrefs(context);
        prefs.putValue(R.string.pref_key_vibrate, false);
        prefs.putValue(R.string.pref_key_pattern_size, "not a number");
        prefs.applyChanges();
        AppLockSettings stored = new AppLockSettings(context);
        assertFalse(stored.vibrate);
        assertEquals(3, stored.patternSize);
        assertNull(prefs.getIntPref(R.string.pref_key_pattern_size));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unsupportedValueTypeIsRefused() {
        new AppLockPrefs(ApplicationProvider.getApplicationContext()).putValue(R.string.pref_key_pattern, new Object());
    }
}
