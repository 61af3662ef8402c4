package com.cydalin.jaltalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.billing.ui.activity.VipEnhanceActivity;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.AlbumDataBean;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.jaltalor.ui.activity.JaltaLorMainActivity;
import com.cydalin.jaltalor.ui.activity.JaltaLorNewbieGuideActivity;
import com.cydalin.jaltalor.ui.activity.JaltaLorProgressActivity;
import com.cydalin.jaltalor.ui.activity.JaltaLorSrcResultActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.AlbumScanner;
import jaltalor.dialog.ConfirmView;
import jaltalor.dialog.EnhanceFailedView;
import jaltalor.dialog.NetworkErrorView;

/**
 * The image enhancer as the app runs it: the guide opens the photo list, the enhance button is
 * gated by the paywall and hands the chosen photo to the progress page, the progress page runs
 * the cloud pipeline and offers retry when it fails, and the result page compares and saves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageEnhancerScreensTest {

    private Application app;

    @Before
    public void setUp() throws InterruptedException {
        app = ApplicationProvider.getApplicationContext();
        AppModuleApplication.currentApp = app;
        // A scan that an earlier test's screen left running on a pool is waited out first.
        for (int i = 0; i < 500 && AlbumScanner.INSTANCE.scanning; i++) {
            Thread.sleep(10);
        }
        AlbumScanner.INSTANCE.application = app;
        AlbumScanner.INSTANCE.imageAlbums.clear();
        AlbumScanner.INSTANCE.lastScanTime = 0;
        AlbumScanner.INSTANCE.scanning = false;
        AccountManager.getInstance(app).logout();
    }

    private File photo(String name) throws IOException {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return file;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guideShowsTheCompareAndOpensThePhotoList() {
        // The recovery home opens the guide with the code its upscale result comes back under.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JaltaLorNewbieGuideActivity.start(home, 21);
        Intent opened = shadowOf(home).getNextStartedActivity();
        JaltaLorNewbieGuideActivity guide = Robolectric.buildActivity(JaltaLorNewbieGuideActivity.class, opened).setup().get();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof ConfirmView);
        ((ConfirmView) tip).binding.dialogBtnOk.performClick();
        assertFalse(tip.isShowing());
        assertEquals(View.VISIBLE, guide.binding.ieCompare.binding.dragView.binding.lovPlay.getVisibility());

        guide.binding.btnTryIt.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(JaltaLorMainActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(21, next.requestCode);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void leavingTheGuideAtOnceClosesItWithoutACrash() {
        ActivityController<JaltaLorNewbieGuideActivity> controller =
                Robolectric.buildActivity(JaltaLorNewbieGuideActivity.class).setup();
        // back is tapped before the compare has shown its pictures (100 ms after opening)
        controller.get().binding.ivBack.performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void enhanceIsGatedByThePaywallAndHandsThePhotoOn() throws IOException, InterruptedException {
        File file = photo("beach.png");
        // A later scan could clear the album laid out here: marked as running and as just done,
        // further scans are refused, and a running one is waited for.
        // A scan let through just before is given time to reach the album and is waited for.
        AlbumScanner.INSTANCE.lastScanTime = Long.MAX_VALUE;
        AlbumScanner.INSTANCE.scanning = true;
        Thread.sleep(200);
        List<AlbumDataBean> album = new ArrayList<>();
        album.add(new AlbumDataBean(file.getPath(), file.getName(), file.length(), file.lastModified(), false));
        synchronized (AlbumScanner.INSTANCE) {
            AlbumScanner.INSTANCE.imageAlbums.clear();
            AlbumScanner.INSTANCE.imageAlbums.put(app.getFilesDir().getPath(), album);
        }

        // All-files access, as Android 11 and later ask it of the photo list.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        JaltaLorMainActivity main = Robolectric.buildActivity(JaltaLorMainActivity.class).setup().visible().get();
        assertEquals(View.VISIBLE, main.binding.refreshLayout.getVisibility());
        RecyclerView list = main.binding.rv;
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 900, 1600);
        idle();
        // Position 0 is the group's header row, 1 the photo.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, main.binding.llEnhance.getVisibility());
        assertEquals(file.getPath(), main.adapter.getSelectedPath());

        // Without a subscription the tap opens the paywall instead of the enhancement.
        main.binding.tvEnhance.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult paywall = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VipEnhanceActivity.class.getName(), paywall.intent.getComponent().getClassName());
        assertEquals(162, paywall.requestCode);

        // Back from the paywall as a subscriber, on a network: the photo goes to the progress page.
        AccountManager.getInstance(app).saveLoginInfo(new Gson().fromJson(
                "{\"uid\":\"u1\",\"access_token\":\"t\",\"subscriber\":1}", LoginBean.class), "email");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        main.onActivityResult(162, Activity.RESULT_CANCELED, null);
        org.robolectric.shadows.ShadowActivity.IntentForResult progress = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(JaltaLorProgressActivity.class.getName(), progress.intent.getComponent().getClassName());
        assertEquals(146, progress.requestCode);
        assertEquals(file.getPath(), JaltaLorProgressActivity.imagePath);
    }

    @Test
    public void withoutASessionTheEnhancementFailsOverTheNetworkAndOffersRetry() throws Exception {
        JaltaLorProgressActivity.imagePath = photo("dim.png").getPath();
        JaltaLorProgressActivity progress = Robolectric.buildActivity(JaltaLorProgressActivity.class).setup().get();
        Dialog shown = null;
        // Three login attempts one second apart, then the failure comes back to the page.
        for (int i = 0; i < 100 && !(shown instanceof NetworkErrorView); i++) {
            Thread.sleep(100);
            idle();
            shown = ShadowDialog.getLatestDialog();
        }
        assertTrue(shown instanceof NetworkErrorView);
        assertEquals("FAILED_NETWORK", com.cydalin.jaltalor.cloud.ImageEnhancer.INSTANCE.getFailedReason());
        ((NetworkErrorView) shown).binding.btnCancel.performClick();
        assertTrue(progress.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(progress).getResultCode());
    }

    @Test
    public void noPhotoIsARefusalWithItsOwnRetryPopup() {
        JaltaLorProgressActivity.imagePath = "";
        JaltaLorProgressActivity progress = Robolectric.buildActivity(JaltaLorProgressActivity.class).setup().get();
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof EnhanceFailedView);
        assertFalse(progress.isFinishing());
    }

    @Test
    public void resultPageComparesAndClosesWhenThereIsNothingToSave() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        JaltaLorSrcResultActivity.start(caller, photo("source.png").getPath(), 148);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        JaltaLorSrcResultActivity result = Robolectric.buildActivity(JaltaLorSrcResultActivity.class, intent).setup().get();
        // Non-subscribers see the watermark.
        assertEquals(View.VISIBLE, result.binding.watermark.getVisibility());

        result.binding.ivSwitch.performClick();
        assertEquals(View.VISIBLE, result.binding.ivDim.getVisibility());
        assertEquals(View.GONE, result.binding.ivClear.getVisibility());
        result.binding.ivSwitch.performClick();
        assertEquals(View.VISIBLE, result.binding.ivClear.getVisibility());

        // No enhanced picture exists yet, so the save ends the page.
        result.binding.btnDownload.performClick();
        for (int i = 0; i < 50 && !result.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(result.isFinishing());
        assertNotNull(intent);
    }
}
