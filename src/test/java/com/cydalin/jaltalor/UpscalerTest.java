package com.cydalin.jaltalor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.LoginBean;
import com.cydalin.jaltalor.cloud.ImageEnhancer;
import com.cydalin.jaltalor.ui.activity.JaltaLorMainActivity;
import com.cydalin.jaltalor.ui.activity.JaltaLorProgressActivity;
import com.cydalin.jaltalor.ui.activity.JaltaLorSrcResultActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import app.util.PhoneMedia;
import enhanceserver.EnhanceServer;
import fi.iki.elonen.NanoHTTPD;

/**
 * The AI photo upscaler on the app's own start-up: its photo list follows the phone's album, and
 * a subscriber's enhancement runs against the enhance service's stand-in up to the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UpscalerTest {

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        PhoneMedia.install();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static RecyclerView laidOut(JaltaLorMainActivity main) {
        RecyclerView grid = main.binding.rv;
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 1600);
        return grid;
    }

    @Test
    public void aPhotoTakenWhileTheListIsOpenShowsAfterARefresh() throws Exception {
        JaltaLorMainActivity main = Robolectric.buildActivity(JaltaLorMainActivity.class).setup().get();
        idle(1100);
        File photo = PhoneMedia.addPhoto("DCIM/Camera/cat.jpg", 8, 6);
        // what the pull-down runs
        main.refreshAlbums();
        idle(1100);
        RecyclerView grid = laidOut(main);
        // The group's header row, then the photo.
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(photo.getPath(), main.adapter.getSelectedPath());
    }

    @Test
    public void aSubscribersEnhancementEndsOnTheResultScreenWithThePhotoEnlarged() throws Exception {
        PhoneMedia.addPhoto("DCIM/Camera/dog.jpg", 40, 30);
        // A subscriber's session, which only a test can give here, on a network.
        AccountManager.getInstance(app).saveLoginInfo(new Gson().fromJson("{\"uid\":\"u1\",\"access_token\":\"t\","
                + "\"access_token_expires\":" + (System.currentTimeMillis() / 1000 + 3600) + ",\"subscriber\":1}",
                LoginBean.class), "email");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        EnhanceServer server = new EnhanceServer();
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        System.setProperty(ImageEnhancer.SERVER_SETTING, server.address());
        try {
            JaltaLorMainActivity main = Robolectric.buildActivity(JaltaLorMainActivity.class).setup().get();
            idle(1100);
            laidOut(main).findViewHolderForAdapterPosition(1).itemView.performClick();
            main.binding.tvEnhance.performClick();
            Intent toProgress = shadowOf(main).getNextStartedActivity();
            JaltaLorProgressActivity progress = Robolectric.buildActivity(JaltaLorProgressActivity.class, toProgress).setup().get();
            // Upload, progress after the client's 3 s wait, result and download.
            for (int i = 0; i < 300 && !progress.isFinishing(); i++) {
                Thread.sleep(50);
                idle(50);
            }
            assertEquals(Activity.RESULT_OK, shadowOf(progress).getResultCode());

            shadowOf(main).receiveResult(toProgress, Activity.RESULT_OK, null);
            JaltaLorSrcResultActivity result = Robolectric.buildActivity(JaltaLorSrcResultActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            // Saved, the subscriber's result screen closes.
            result.binding.btnDownload.performClick();
            for (int i = 0; i < 100 && !result.isFinishing(); i++) {
                Thread.sleep(20);
                idle(20);
            }
            File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/DrFoneEnhance");
            BufferedImage enlarged = ImageIO.read(saved.listFiles()[0]);
            assertEquals(320, enlarged.getWidth());
            assertEquals(240, enlarged.getHeight());
        } finally {
            System.clearProperty(ImageEnhancer.SERVER_SETTING);
            server.stop();
            // the account keeps its first preferences for the whole process: the subscriber goes
            AccountManager.getInstance(app).logout();
        }
    }
}
