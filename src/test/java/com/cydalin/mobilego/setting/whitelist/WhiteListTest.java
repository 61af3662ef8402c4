package com.cydalin.mobilego.setting.whitelist;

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
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.clean.AppManager;
import app.clean.MemoryCleaner;
import app.clean.model.AppDetail;
import app.data.AppCleaner;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class WhiteListTest {

    Context context;

    @Before
    public void setUp() {
        AppManager.instance = null;
        AppCleaner.instance = null;
        MemoryCleaner.instance = null;
        context = ApplicationProvider.getApplicationContext();
        install("com.example.game");
        install("com.example.mail");
    }

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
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
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * White list: apps picked on the add screen join the white list that boost leaves running
     * (kept in the app-list database); the delete button of a row takes the app off again.
     */
    @Test
    public void pickedAppJoinsTheWhiteListAndLeavesItOnDelete() throws Exception {
        WhiteListAct list = Robolectric.buildActivity(WhiteListAct.class).setup().get();
        settle(list.findViewById(R.id.content));
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());

        list.findViewById(R.id.whitelist_operate).performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        WhiteAppAddListAct add = Robolectric.buildActivity(WhiteAppAddListAct.class, request.intent).setup().get();
        ListView candidates = (ListView) add.findViewById(R.id.white_list);
        ListAdapter adapter = candidates.getAdapter();
        int mail = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("com.example.mail".equals(((AppDetail) adapter.getItem(i)).getPackageName())) {
                adapter.getView(i, null, candidates).findViewById(R.id.chk_runing_app).performClick();
                mail = i;
            }
        }
        assertTrue(mail >= 0);
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.whitelist_operate).performClick();
        assertTrue(add.isFinishing());
        shadowOf(list).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        AppCleaner lists = AppCleaner.getInstance(context);
        assertTrue(lists.isInList("com.example.mail", AppCleaner.WHITE_LIST));
        ListView white = (ListView) list.findViewById(R.id.white_list);
        assertEquals(1, white.getAdapter().getCount());
        assertEquals(View.VISIBLE, white.getVisibility());

        white.getAdapter().getView(0, null, white).findViewById(R.id.chk_runing_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lists.isInList("com.example.mail", AppCleaner.WHITE_LIST));
        assertEquals(0, white.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
    }
}
