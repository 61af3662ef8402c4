package com.cydalin.mobilego.promotion.recommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class AppsRecommendTest {

    Context context;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = "com.example.notes";
        shadowOf(context.getPackageManager()).installPackage(notes);
        // fresh configs in the app's files, so the screen reads them instead of downloading
        write("config_appSpread.xml", "<Configuration>"
                + promotion("Notes", "com.example.notes", "https://apps.example/notes", "Write things down")
                + promotion("Maps", "com.example.maps", "https://apps.example/maps", "Find your way")
                + "</Configuration>");
        write("config_appSpreadTop.xml", "<Configuration></Configuration>");
    }

    static String promotion(String name, String packageName, String url, String summary) {
        return "<Promotion><AppName>" + name + "</AppName><AppIcon>http://icons.example/" + name
                + ".png</AppIcon><AppUrl>" + url + "</AppUrl><PackageName>" + packageName
                + "</PackageName><AppStrings><en>" + summary + "</en></AppStrings></Promotion>";
    }

    void write(String name, String text) throws Exception {
        FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /**
     * Recommended apps: the apps of the recommendation config are listed with their summary; an
     * installed one is marked done and does nothing on a tap, one not installed opens its page.
     */
    @Test
    public void listsRecommendedAppsAndOpensThePageOfOneNotInstalled() throws Exception {
        AppsRecommend screen = Robolectric.buildActivity(AppsRecommend.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.AppList);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < 150 && adapter.getCount() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the ad place heads the list, then one row per app
        assertEquals(3, adapter.getCount());

        View notes = adapter.getView(1, null, list);
        assertEquals("Notes", ((TextView) notes.findViewById(R.id.title)).getText().toString());
        assertEquals("Write things down", ((TextView) notes.findViewById(R.id.summary)).getText().toString());
        notes.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        View maps = adapter.getView(2, null, list);
        maps.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://apps.example/maps", page.getDataString());
    }
}
