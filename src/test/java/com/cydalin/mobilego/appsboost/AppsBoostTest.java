package com.cydalin.mobilego.appsboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.clean.AppManager;
import app.clean.MemoryCleaner;
import app.data.AppCleaner;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class AppsBoostTest {

    Context context;

    @Before
    public void setUp() {
        AppManager.instance = null;
        AppCleaner.instance = null;
        MemoryCleaner.instance = null;
        GlobalApp.setDeviceList(null);
        context = ApplicationProvider.getApplicationContext();
        install("com.example.oldest", 1000L, 0);
        install("com.example.mail", 2000L, 0);
        install("com.example.maps", 3000L, 0);
        install("com.example.newest", 4000L, 0);
        install("com.example.settings", 5000L, ApplicationInfo.FLAG_SYSTEM);
    }

    void install(String packageName, long installTime, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = new File(context.getCacheDir(), packageName + ".apk").getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        main.setPackage(packageName);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(main, launcher);
    }

    static void settle(View content) throws InterruptedException {
        for (int i = 0; i < 100 && content.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Apps boost: with an empty boost list the screen seeds it with the three newest user apps
     * (system apps left out), stores them and shows them in the grid; unchecking an app on the
     * settings screen takes it off the stored list.
     */
    @Test
    public void emptyListIsSeededWithNewestUserAppsAndUncheckRemovesOne() throws Exception {
        ActivityController<AppsBoostMainActivity> controller = Robolectric.buildActivity(AppsBoostMainActivity.class).setup();
        AppsBoostMainActivity main = controller.get();
        settle(main.findViewById(R.id.ll_appsboost_content));

        GridView grid = (GridView) main.findViewById(R.id.gv_appsboost_content);
        assertEquals(3, grid.getAdapter().getCount());
        List<String> stored = AppCleaner.getInstance(context).getList(AppCleaner.LIST_TYPE);
        assertEquals(3, stored.size());
        assertTrue(stored.contains("com.example.newest"));
        assertTrue(stored.contains("com.example.maps"));
        assertTrue(stored.contains("com.example.mail"));
        assertFalse(stored.contains("com.example.settings"));
        assertTrue(((TextView) main.findViewById(R.id.tv_appsboost_count)).getText().toString().contains("3"));

        main.findViewById(R.id.iv_delete).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppsBoostSetActivity.class.getName(), next.getComponent().getClassName());
        AppsBoostSetActivity set = Robolectric.buildActivity(AppsBoostSetActivity.class, next).setup().get();
        ListView list = (ListView) set.findViewById(R.id.lv_appsboost_set);
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("com.example.mail".equals(((app.clean.model.AppDetail) list.getAdapter().getItem(i)).getPackageName())) {
                row.performClick();
            }
        }
        assertFalse(AppCleaner.getInstance(context).isInList("com.example.mail", AppCleaner.LIST_TYPE));
        assertEquals(2, AppCleaner.getInstance(context).getList(AppCleaner.LIST_TYPE).size());
    }
}
