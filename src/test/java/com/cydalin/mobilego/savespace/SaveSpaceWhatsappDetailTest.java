package com.cydalin.mobilego.savespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.common.core.model.FileGroup;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class SaveSpaceWhatsappDetailTest {

    static FileGroup picture(File folder, String name, String day) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        FileGroup group = new FileGroup();
        group.setPath(file.getPath());
        group.setSize(file.length());
        group.setLabel(day);
        return group;
    }

    /**
     * Save space, chat pictures: a tapped picture is ticked, deleted once the question is
     * confirmed, and handed back to the caller (result code = the media type) on back.
     */
    @Test
    public void deletesTheTappedPictureAndReportsIt() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File folder = new File(context.getCacheDir(), "whatsapp");
        folder.mkdirs();
        List<FileGroup> pictures = new ArrayList<>();
        pictures.add(picture(folder, "IMG-1.jpg", "2016.05.12"));
        pictures.add(picture(folder, "IMG-2.jpg", "2016.05.12"));

        Intent intent = new Intent(context, SaveSpaceWhatsappDetailActivity.class)
                .putExtra("type", 4).putExtra("data", new ArrayList<>(pictures));
        SaveSpaceWhatsappDetailActivity screen =
                Robolectric.buildActivity(SaveSpaceWhatsappDetailActivity.class, intent).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.asset_grid);
        assertEquals(2, grid.getAdapter().getCount());

        grid.getAdapter().getView(1, null, grid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.selectedCount);

        screen.findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(folder, "IMG-1.jpg").exists());
        assertFalse(new File(folder, "IMG-2.jpg").exists());
        assertEquals(1, grid.getAdapter().getCount());

        screen.onBackPressed();
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(4, shadow.getResultCode());
        List<?> deleted = (List<?>) shadow.getResultIntent().getSerializableExtra("data");
        assertEquals(1, deleted.size());
    }

    /**
     * A day's header ticks every picture of that day at once and reports them together; a second
     * tap unticks them all.
     */
    @Test
    public void dayHeaderTicksTheWholeDay() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File folder = new File(context.getCacheDir(), "whatsapp-day");
        folder.mkdirs();
        ArrayList<FileGroup> pictures = new ArrayList<>();
        pictures.add(picture(folder, "IMG-1.jpg", "2016.05.12"));
        pictures.add(picture(folder, "IMG-2.jpg", "2016.05.12"));
        pictures.add(picture(folder, "IMG-3.jpg", "2016.06.01"));

        Intent intent = new Intent(context, SaveSpaceWhatsappDetailActivity.class)
                .putExtra("type", 4).putExtra("data", pictures);
        SaveSpaceWhatsappDetailActivity screen =
                Robolectric.buildActivity(SaveSpaceWhatsappDetailActivity.class, intent).setup().get();
        android.view.View header = screen.adapter.getHeaderView(0, null, null);
        header.findViewById(android.R.id.icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.selectedCount);
        assertEquals(4096, screen.selectedSize);
        assertTrue(screen.files.get(1).isChecked());
        assertFalse(screen.files.get(2).isChecked());

        header.findViewById(android.R.id.icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.selectedCount);
        assertEquals(0, screen.selectedSize);
    }
}
