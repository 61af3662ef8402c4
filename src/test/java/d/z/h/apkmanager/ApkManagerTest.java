package d.z.h.apkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import app.clean.AppManager;
import app.clean.model.AppDetail;
import app.root.RequestDispatcher;
import cache.scan.MediaIndex;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class ApkManagerTest {

    FragmentActivity activity;
    ApkManagerFragment fragment;
    File apk;

    @Before
    public void setUp() throws Exception {
        MediaIndex.instance = null;
        AppManager.instance = null;
        // The build's own resources APK is a real archive the package manager can read.
        // Robolectric's storage root lies under a folder named like a cache, which the scan skips
        // below the root, so the files sit at the root.
        apk = new File(Environment.getExternalStorageDirectory(), "tool.apk");
        Files.copy(new File("target/resources.apk").toPath(), apk.toPath());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new ApkManagerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitForList();
    }

    void waitForList() throws InterruptedException {
        for (int i = 0; i < 500 && fragment.adapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    PopupMenu rowMenu() {
        PopupMenu menu = new PopupMenu(activity, fragment.listView);
        menu.inflate(R.menu.menu_apk_manager_install);
        return menu;
    }

    @Test
    public void listsApkFilesAndDeletesOne() {
        assertEquals(1, fragment.apkList.size());
        AppDetail entry = fragment.apkList.get(0);
        assertEquals(apk.getAbsolutePath(), entry.getSourceDir());
        // The archive is this app's own package, which is installed.
        assertTrue(entry.getRemovable());
        assertEquals("com.cydalin.drfoneapp", entry.getPackageName());
        assertEquals("APK: 1", fragment.apkNumberView.getText().toString());
        ListView list = fragment.listView;
        // The header row comes first, then the APK.
        assertEquals(2, list.getAdapter().getCount());

        MoreClickListener more = new MoreClickListener((ApkAdapter) fragment.adapter, entry, 0);
        new MenuClickListener(more).onMenuItemClick(rowMenu().getMenu().findItem(R.id.item_delete));

        assertFalse(apk.exists());
        assertTrue(fragment.apkList.isEmpty());
        assertEquals("APK: 0", fragment.apkNumberView.getText().toString());
    }

    @Test
    public void installWithoutRootOpensTheSystemInstaller() {
        AppDetail entry = fragment.apkList.get(0);
        MoreClickListener more = new MoreClickListener((ApkAdapter) fragment.adapter, entry, 0);
        new MenuClickListener(more).onMenuItemClick(rowMenu().getMenu().findItem(R.id.item_action));

        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue(intent.getData().toString().endsWith("/tool.apk"));
        // The file and the row stay until the user installs it.
        assertTrue(apk.exists());
        assertEquals(1, fragment.apkList.size());
    }

    @Test
    public void otherFilesAndBrokenArchivesAreNotListed() throws Exception {
        File notApk = new File(apk.getParentFile(), "notes.apk");
        Files.write(notApk.toPath(), "plain text".getBytes());
        Files.write(new File(apk.getParentFile(), "readme.txt").toPath(), "x".getBytes());
        MediaIndex.instance = null;
        fragment.new ScanApksTask().execute();
        for (int i = 0; i < 500 && fragment.progressDialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, fragment.apkList.size());
        assertEquals(apk.getAbsolutePath(), fragment.apkList.get(0).getSourceDir());
    }

    @Test
    public void aRescanChangesTheShownListOnlyWhenItEnds() throws Exception {
        // The file went away while the screen was in the background.
        assertTrue(apk.delete());
        MediaIndex.instance = null;
        ApkManagerFragment.ScanApksTask scan = fragment.new ScanApksTask();
        scan.execute();
        scan.get();
        // The scan is done but its result has not reached the main thread: the list still holds
        // what the list view was told of, the header and the one APK.
        assertEquals(2, fragment.listView.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.listView.getAdapter().getCount());
        assertEquals("APK: 0", fragment.apkNumberView.getText().toString());
    }

    @Test
    public void commandsNoHandlerTakesAreAnsweredUnsupported() {
        RequestDispatcher dispatcher = new RequestDispatcher(activity.getApplication());
        final app.message.Message2[] answer = new app.message.Message2[1];
        dispatcher.setListener(new RequestDispatcher.DispatcherListener() {
            public void onMessage(app.message.Message2 message) { answer[0] = message; }
            public void onClose() { }
            public void onConnectionEvent(String dataType, String param) { }
        });
        app.message.Message2 request = new app.message.PlainMessage();
        request.setId("7");
        request.setPayload(new app.message.TextMessage());
        // Before the handlers are registered nothing is answered.
        dispatcher.dispatch(request);
        assertNull(answer[0]);
        dispatcher.ensureHandlers();
        dispatcher.dispatch(request);
        assertEquals("7", answer[0].getId());
        assertEquals(app.message.MessageType.error, answer[0].type);
        assertTrue(((app.message.TextMessage) answer[0].getPayload()).content.startsWith("UnsupportedOperationException"));
    }
}
