package com.cydalin.mobilego.promotion.festival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.promotion.PromotionActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class FestivalAdTest {

    Context context;
    File picture;

    @Before
    public void setUp() throws Exception {
        FestivalManager.instance = null;
        context = ApplicationProvider.getApplicationContext();
        picture = new File(context.getFilesDir(), "product_start_popupspring.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    void festival(long start, long end) {
        context.getSharedPreferences("PopFestivalAd", Context.MODE_PRIVATE).edit()
                .putLong("update_time", System.currentTimeMillis()).putLong("start_time", start)
                .putLong("end_time", end).putString("path", picture.getPath())
                .putString("url", "https://promo.example/spring").putString("tag", "spring").commit();
    }

    /**
     * Promotions: while a festival runs and its picture is on the device, the start pop-up shows
     * the picture once; a tap opens the festival page in the promotion screen. Outside the
     * festival nothing pops up.
     */
    @Test
    public void runningFestivalPopsUpOnceAndOpensItsPage() {
        long now = System.currentTimeMillis();
        festival(now - 60000, now + 60000);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        FestivalManager.getInstance(context).showPopAd(main);
        Dialog pop = ShadowDialog.getLatestDialog();
        assertNotNull(pop);
        assertTrue(pop instanceof FestivalPopDialog);
        ((android.view.ViewGroup) pop.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://promo.example/spring", page.getStringExtra(PromotionActivity.URL_KEY));

        ShadowDialog.reset();
        FestivalManager.getInstance(context).showPopAd(main);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void nothingPopsUpOutsideTheFestival() {
        long now = System.currentTimeMillis();
        festival(now + 60000, now + 120000);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        FestivalManager.getInstance(context).showPopAd(main);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
