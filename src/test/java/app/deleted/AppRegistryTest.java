package app.deleted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import app.model2.AppItem;
import app.notify.dao.MonitoredApp;

@RunWith(RobolectricTestRunner.class)
public class AppRegistryTest {

    private static void install(Application app, String pkg, int category, boolean launchable) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        info.category = category;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        if (launchable) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    private static List<MonitoredApp> monitored(AppsNotifyDatabase db) throws Exception {
        return CompletableFuture.supplyAsync(() -> db.getEntityDao().getAll(), db.getQueryExecutor()).get();
    }

    @Test
    public void confirmedChoiceReplacesTheMonitoredAppsAndSocialAppsStandApart() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        install(app, "org.example.chat", ApplicationInfo.CATEGORY_SOCIAL, true);
        install(app, "org.example.game", ApplicationInfo.CATEGORY_GAME, true);
        install(app, "org.example.service", ApplicationInfo.CATEGORY_SOCIAL, false);
        AppRegistry registry = AppRegistry.INSTANCE;
        registry.resetData("First");

        // Only apps the user can open are offered, social ones on their own page.
        List<AppItem> social = registry.getMessagingAndSocialApps();
        List<AppItem> other = registry.getOtherApps();
        assertEquals(1, social.size());
        assertEquals("org.example.chat", social.get(0).appInfo.packageName);
        assertEquals(1, other.size());
        assertEquals("org.example.game", other.get(0).appInfo.packageName);

        AppItem chat = social.get(0);
        chat.checked = true;
        chat.sortOrder = 5L;
        registry.categorizeApps(Arrays.asList(chat));
        registry.setReady(true);
        AppsNotifyDatabase db = AppsNotifyDatabase.getInstance(app);
        List<MonitoredApp> rows = monitored(db);
        assertEquals(1, rows.size());
        assertEquals("org.example.chat", rows.get(0).pkgName);
        assertEquals(5L, rows.get(0).monitorTime);

        // A later choice replaces the table: the unchosen app is no longer monitored.
        AppItem game = other.get(0);
        chat.checked = false;
        game.checked = true;
        game.sortOrder = 7L;
        registry.categorizeApps(Arrays.asList(chat, game));
        registry.setReady(true);
        rows = monitored(db);
        assertEquals(1, rows.size());
        assertEquals("org.example.game", rows.get(0).pkgName);
        assertTrue(rows.get(0).monitored);
    }
}
