package app.clean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.clean.model.AppDetail;
import app.data.AppCleaner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoostTest {

    Context context;

    @Before
    public void setUp() {
        // the singletons keep the first context they get; each test has its own application
        MemoryCleaner.instance = null;
        AppCleaner.instance = null;
        context = ApplicationProvider.getApplicationContext();
    }

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    static ActivityManager.RunningAppProcessInfo process(int pid, String... packages) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = pid;
        info.processName = packages[0];
        info.pkgList = packages;
        return info;
    }

    /**
     * Boost: the running apps that may be stopped are the installed, running ones that are not
     * system, launcher, white-listed or this app; stopping kills their background processes.
     */
    @Test
    public void boostStopsOnlyTheAppsThatMayBeStopped() {
        for (String p : new String[] { "com.example.game", "com.example.chat", "com.example.notes",
                "com.android.phone", "com.example.launcher" }) {
            install(p);
        }
        ContentValues row = new ContentValues();
        row.put("package_name", "com.example.notes");
        row.put("type", AppCleaner.WHITE_LIST);
        AppCleaner.getInstance(context).getWritableDatabase().insert(AppCleaner.TABLE, null, row);

        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        processes.add(process(101, "com.example.game"));
        processes.add(process(102, "com.example.chat", "com.example.game"));
        processes.add(process(103, "com.example.notes"));
        processes.add(process(104, "com.android.phone"));
        processes.add(process(105, "com.example.launcher"));
        processes.add(process(106, "com.example.gone"));               // not installed
        processes.add(process(107, context.getPackageName()));
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(processes);

        List<String> names = new ArrayList<String>();
        for (AppDetail app : MemoryCleaner.getInstance(context).getRunningApps(true)) {
            names.add(app.getPackageName());
        }
        java.util.Collections.sort(names);
        assertEquals("[com.example.chat, com.example.game]", names.toString());

        MemoryCleaner.getInstance(context).killBackgroundApps();
        String last = shadowOf(am).getBackgroundPackage();
        assertEquals(true, names.contains(last));
    }
}
