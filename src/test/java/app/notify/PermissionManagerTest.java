package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.PowerManager;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.permission.NotificationListenerPermission;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    @Test
    public void reportsWhatIsGrantedAndWhatIsStillMissing() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        PermissionManager manager = PermissionManager.getInstance();
        // Storage is held; the WhatsApp folder, battery and notification access are not.
        assertEquals("Storage", manager.getGrantedPermissions());
        JSONObject json = manager.toJson();
        assertEquals("False", json.getString("is_allow"));
        assertEquals("Storage", json.getString("permission"));
        assertEquals(manager.getPermissions().size() - 1, manager.getDeniedCount());
        assertTrue(manager.getLastMissing() instanceof NotificationListenerPermission);

        PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(pm).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        manager = PermissionManager.getInstance();
        assertTrue(manager.getGrantedPermissions().contains("Battery"));
        assertEquals(manager.getPermissions().size() - 2, manager.getDeniedCount());
    }
}
