package com.cydalin.telberel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.bean.AlbumDataBean;
import com.cydalin.common.bean.SecretDataBean;
import com.cydalin.drfoneapp.DrfoneApplication;
import com.cydalin.telberel.ui.activity.TelbeRelAlbumActivity;
import com.cydalin.telberel.ui.activity.TelbeRelMainActivity;
import com.cydalin.telberel.ui.activity.TelbeRelManagePhotoActivity;
import com.cydalin.telberel.ui.activity.TelbeRelManageVideoActivity;
import com.cydalin.telberel.ui.activity.TelbeRelPwdConfirmActivity;
import com.cydalin.telberel.ui.activity.TelbeRelPwdSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.gallery.TelbeRelManager;
import app.telberel.album.SecretAlbumFragment;
import app.telberel.album.SecretPhotoFragment;
import app.util.AlbumScanner;
import app.util.PhoneMedia;
import app.util.SpHelper;
import app.util.ThreadPools;
import web.files.FileWebHandler;

/**
 * The private space as its screens run it: a PIN is set and then asked for, a photo is hidden and
 * then restored to the gallery from the manage screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VaultTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // What the application and the start-up screen do before any vault screen opens.
        FileWebHandler.appContext = app;
        // A new process would start without the preferences of an earlier test's application.
        SpHelper.spHelper = null;
        SpHelper.prefs = null;
        SpHelper.prefsEditor = null;
        TelbeRelManager.INSTANCE.application = null;
        TelbeRelManager.INSTANCE.photos.clear();
        TelbeRelManager.INSTANCE.videos.clear();
        TelbeRelManager.INSTANCE.init(app);
        TelbeRelManager.INSTANCE.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        // The preferences helper outlives one test's application, and with it a PIN set before.
        TelbeRelManager.INSTANCE.clearPassword();
    }

    private static void enterPin(TelbeRelPwdSettingActivity activity, String pin) {
        for (int i = 0; i < 4; i++) {
            activity.fields.get(i).setText(String.valueOf(pin.charAt(i)));
        }
    }

    private static void enterPin(TelbeRelPwdConfirmActivity activity, String pin) {
        for (int i = 0; i < 4; i++) {
            activity.fields.get(i).setText(String.valueOf(pin.charAt(i)));
        }
    }

    @Test
    public void setPinTwiceThenOnlyThatPinOpensTheSpace() {
        assertFalse(TelbeRelManager.INSTANCE.hasPassword());
        TelbeRelPwdSettingActivity setting = Robolectric.buildActivity(TelbeRelPwdSettingActivity.class).setup().get();
        enterPin(setting, "2580");
        enterPin(setting, "2580");
        assertEquals(View.VISIBLE, setting.binding.clSuccess.getVisibility());
        assertTrue(TelbeRelManager.INSTANCE.hasPassword());

        TelbeRelPwdConfirmActivity confirm = Robolectric.buildActivity(TelbeRelPwdConfirmActivity.class).setup().get();
        enterPin(confirm, "1111");
        assertFalse(confirm.isFinishing());
        assertEquals(View.VISIBLE, confirm.binding.tvToast.getVisibility());
        enterPin(confirm, "2580");
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
    }

    @Test
    public void hiddenPhotoIsRestoredToTheGalleryFromTheManageScreen() throws Exception {
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        File original = new File(app.getCacheDir(), "beach.jpg");
        write(original, jpeg);
        boolean[] imported = new boolean[1];
        TelbeRelManager.INSTANCE.importFile(original, false, ok -> imported[0] = ok);
        TelbeRelManager.INSTANCE.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        assertTrue(imported[0]);
        assertEquals(1, TelbeRelManager.INSTANCE.getPhotos().size());
        SecretDataBean hidden = TelbeRelManager.INSTANCE.getPhotos().iterator().next();
        assertEquals(new File(TelbeRelManager.INSTANCE.getPhotoDir()), new File(hidden.path).getParentFile());
        assertArrayEquals(jpeg, Files.readAllBytes(new File(hidden.path).toPath()));

        TelbeRelManagePhotoActivity manage = Robolectric.buildActivity(TelbeRelManagePhotoActivity.class).setup().get();
        manage.binding.tvSelectAll.performClick();
        assertEquals("1", manage.binding.tvNum.getText().toString());
        manage.binding.btnDownload.performClick();
        ThreadPools.globalExecutor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        File restored = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Photos/Photo_" + hidden.name);
        assertTrue(restored.exists());
        assertArrayEquals(jpeg, Files.readAllBytes(restored.toPath()));
        assertEquals(View.VISIBLE, manage.binding.tvToast.getVisibility());
    }

    @Test
    @Config(application = DrfoneApplication.class)
    public void twoVideosGoIntoTheSpaceFromTheAlbumAndComeBackOut() throws Exception {
        PhoneMedia.install();
        byte[] first = {0, 0, 0, 24, 'f', 't', 'y', 'p', 1};
        byte[] second = {0, 0, 0, 24, 'f', 't', 'y', 'p', 2, 3};
        File clip1 = PhoneMedia.add("DCIM/Camera/clip1.mp4", first);
        File clip2 = PhoneMedia.add("DCIM/Camera/clip2.mp4", second);

        // The space's add button on its video tab opens the album at the videos.
        Activity space = Robolectric.buildActivity(Activity.class).setup().get();
        TelbeRelAlbumActivity.launchForResult(space, false, 150);
        TelbeRelAlbumActivity album = Robolectric.buildActivity(TelbeRelAlbumActivity.class,
                shadowOf(space).getNextStartedActivity()).setup().get();
        SecretAlbumFragment videos = (SecretAlbumFragment) album.getFragmentCache().get(1);
        // Pulled down, the list scans the album again.
        videos.loadAlbums();
        for (int i = 0; i < 200 && videos.binding.swipeRefreshLayout.isRefreshing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = videos.binding.rvVideo;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Rows: the day's header, the two videos, the footer.
        for (int position = 1; position <= 2; position++) {
            ((SecretAlbumFragment.AlbumAdapter.AlbumItemViewHolder) list.findViewHolderForAdapterPosition(position))
                    .checkImage.performClick();
        }
        album.findViewById(R.id.btn_send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        TelbeRelManager.INSTANCE.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(clip1.exists() || clip2.exists());
        assertEquals(2, TelbeRelManager.INSTANCE.getVideos().size());

        TelbeRelManageVideoActivity manage = Robolectric.buildActivity(TelbeRelManageVideoActivity.class).setup().get();
        manage.binding.tvSelectAll.performClick();
        manage.binding.btnDownload.performClick();
        for (int i = 0; i < 200 && manage.binding.tvToast.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> restored = new ArrayList<>();
        for (File file : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Videos").listFiles()) {
            restored.add(new String(Files.readAllBytes(file.toPath())));
        }
        assertTrue(restored.size() == 2 && restored.contains(new String(first)) && restored.contains(new String(second)));
    }

    private static void write(File file, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    @Test
    public void albumImportHidesTheSelectedPhotoAndDeletesTheOriginal() throws Exception {
        File original = new File(app.getCacheDir(), "party.jpg");
        write(original, new byte[]{1, 2, 3, 4});
        TelbeRelAlbumActivity.Companion.getSelection().addItem(new AlbumDataBean(original.getAbsolutePath(),
                original.getName(), original.length(), original.lastModified(), false));

        TelbeRelAlbumActivity album = Robolectric.buildActivity(TelbeRelAlbumActivity.class).setup().get();
        assertEquals(View.VISIBLE, album.findViewById(R.id.send_panel).getVisibility());
        album.findViewById(R.id.btn_send).performClick();
        // The import dialog: confirming hides the photo and deletes the album's copy.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        TelbeRelManager.INSTANCE.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertFalse(original.exists());
        assertEquals(1, TelbeRelManager.INSTANCE.getPhotos().size());
    }

    @Test
    public void mainScreenListsHiddenPhotosAndAsksForAPinUntilOneIsSet() throws Exception {
        File original = new File(app.getCacheDir(), "cat.jpg");
        write(original, new byte[]{9, 8, 7});
        TelbeRelManager.INSTANCE.importFile(original, false, ok -> { });
        TelbeRelManager.INSTANCE.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);

        TelbeRelMainActivity main = Robolectric.buildActivity(TelbeRelMainActivity.class).setup().get();
        TelbeRelManager.INSTANCE.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.binding.clPinTip.getVisibility());
        SecretPhotoFragment photos = (SecretPhotoFragment) main.pagerAdapter.getFragmentMap().get(0);
        assertEquals(1, photos.items.size());
        RecyclerView list = photos.binding.recycler;
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
