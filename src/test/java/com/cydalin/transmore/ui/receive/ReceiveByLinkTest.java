package com.cydalin.transmore.ui.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.network.UrlRequests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import transferserver.TransferServer;

/**
 * A share link opened in the app (as the home screen hands it to the receive page) is looked up
 * on the transfer service and opens the download screen for that transfer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveByLinkTest {
    private TransferServer server;

    @Before
    public void setUp() throws Exception {
        server = new TransferServer();
        server.start();
        System.setProperty(UrlRequests.SERVER_SETTING, server.baseUrl());
        // the receiver has let the app write the files it gets
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // and has room for them
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
    }

    @After
    public void tearDown() {
        System.clearProperty(UrlRequests.SERVER_SETTING);
        server.stop();
    }

    private Intent receive(FragmentActivity host, String url) throws InterruptedException {
        TransferKeyFragment page = new TransferKeyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.startReceive(url, true);
        ShadowActivity shadow = shadowOf(host);
        // the lookup runs on a pool thread and answers on the main thread
        Intent started = null;
        for (int i = 0; i < 150 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadow.getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void aShareLinkOpensTheDownloadOfItsTransferAndAnUnknownOneOpensNothing() throws Exception {
        TransferServer.TransferTask task = server.createTask("2",
                "{\"total_size\":5,\"files\":[{\"key\":\"a\",\"name\":\"a.txt\",\"size\":\"5\",\"type\":6}]}");
        task.uploadClientName = "Laptop";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        Intent download = receive(host, "https://share.example/link/" + task.linkCode);
        assertNotNull(download);
        assertEquals(DownloadFileActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("2", download.getStringExtra("TASKTYPE"));
        JSONObject info = new JSONObject(download.getStringExtra("TASKINFO"));
        assertEquals(task.id, info.getJSONObject("data").getString("id"));
        assertEquals("a.txt", info.getJSONObject("data").getJSONArray("files").getJSONObject(0).getString("name"));

        // an unknown link opens nothing and tells what the service answered
        assertNull(receive(host, "https://share.example/link/NOSUCH"));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "task not found"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
