package com.cydalin.telberel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.bean.AlbumDataBean;
import com.cydalin.common.bean.SecretDataBean;
import com.cydalin.telberel.ui.activity.TelbeRelAlbumActivity;
import com.cydalin.telberel.ui.activity.TelbeRelManagePhotoActivity;
import com.cydalin.telberel.ui.activity.TelbeRelPwdSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.gallery.TelbeRelManager;
import web.files.FileWebHandler;
import app.util.SpHelper;

/**
 * Rules the private space's screens rest on: a PIN is kept only when typed the same twice, the
 * "don't ask again" choice of the import dialog is applied to later imports, and deleting needs a
 * selection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VaultRulesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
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
        TelbeRelManager.INSTANCE.clearPassword();
    }

    @Test
    public void pinTypedDifferentlyTheSecondTimeIsNotKept() {
        TelbeRelPwdSettingActivity setting = Robolectric.buildActivity(TelbeRelPwdSettingActivity.class).setup().get();
        for (String pin : new String[]{"1234", "4321"}) {
            for (int i = 0; i < 4; i++) {
                setting.fields.get(i).setText(String.valueOf(pin.charAt(i)));
            }
        }
        assertEquals(View.VISIBLE, setting.binding.tvToast.getVisibility());
        assertEquals(View.GONE, setting.binding.clSuccess.getVisibility());
        assertFalse(TelbeRelManager.INSTANCE.hasPassword());
    }

    @Test
    public void rememberedKeepOriginalsChoiceSkipsTheDialogOnTheNextImport() throws Exception {
        File first = photo("one.jpg");
        importFromAlbum(first, true);
        assertTrue(first.exists());

        File second = photo("two.jpg");
        importFromAlbum(second, false);
        assertTrue(second.exists());
        assertEquals(2, TelbeRelManager.INSTANCE.getPhotos().size());
    }

    @Test
    public void deleteNeedsASelectionAndThenRemovesTheHiddenFile() throws Exception {
        TelbeRelManager.INSTANCE.importFile(photo("hidden.jpg"), false, ok -> { });
        TelbeRelManager.INSTANCE.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        SecretDataBean hidden = TelbeRelManager.INSTANCE.getPhotos().iterator().next();

        TelbeRelManagePhotoActivity manage = Robolectric.buildActivity(TelbeRelManagePhotoActivity.class).setup().get();
        manage.binding.btnDelete.performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(new File(hidden.path).exists());

        manage.binding.tvSelectAll.performClick();
        manage.binding.btnDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
        // The delete runs on a worker of the global pool, which a task submitted after it need not
        // wait for; the looper runs only once the worker has emptied the list, until its result shows.
        for (int i = 0; i < 500 && manage.binding.tvToast.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            if (manage.items.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertFalse(new File(hidden.path).exists());
        assertTrue(TelbeRelManager.INSTANCE.getPhotos().isEmpty());
    }

    /**
     * Imports one album photo through the album screen; with answerDialog the dialog is answered
     * "keep originals" with its "don't ask again" row ticked.
     */
    private void importFromAlbum(File photo, boolean answerDialog) throws Exception {
        TelbeRelAlbumActivity.Companion.getSelection().addItem(new AlbumDataBean(photo.getAbsolutePath(),
                photo.getName(), photo.length(), photo.lastModified(), false));
        ActivityController<TelbeRelAlbumActivity> controller = Robolectric.buildActivity(TelbeRelAlbumActivity.class).setup();
        TelbeRelAlbumActivity album = controller.get();
        album.findViewById(R.id.btn_send).performClick();
        if (answerDialog) {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ll_check).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        }
        TelbeRelManager.INSTANCE.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(album.isFinishing());
        controller.pause().stop().destroy();
    }

    private File photo(String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }
}
