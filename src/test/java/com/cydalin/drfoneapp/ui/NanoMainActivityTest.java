package com.cydalin.drfoneapp.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.ui.user.UserCenterActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class NanoMainActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private File storage;

    @Before
    public void phoneOnWifi() {
        storage = Environment.getExternalStorageDirectory();
        ShadowEnvironment.addExternalDir(storage.getPath());
        // the user allowed storage access, and the phone is on Wi-Fi, which the system keeps as a sticky broadcast
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent wifi = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendStickyBroadcast(wifi);
    }

    /**
     * The user centre's entry opens the screen, whose server lets a computer list, download and
     * upload the phone's files while its keep-alive service shows a notification; leaving the
     * screen stops both.
     */
    @Test
    public void userCentreEntryServesThePhoneFilesUntilTheUserLeaves() throws Exception {
        byte[] notes = "shopping list\n".getBytes(StandardCharsets.UTF_8);
        byte[] photo = new byte[200_000];
        new Random(3).nextBytes(photo);
        write(new File(storage, "notes.txt"), notes);
        write(new File(storage, "DCIM/photo.jpg"), photo);

        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        centre.binding.itemWifiTransfer.performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(NanoMainActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<NanoMainActivity> screen = Robolectric.buildActivity(NanoMainActivity.class, open).setup();
        String host = waitForHost(screen.get());
        String base = "http://127.0.0.1:" + host.substring(host.indexOf(':') + 1);

        ServiceController<KeepService> keep = Robolectric.buildService(KeepService.class, startedKeepService()).create();
        Notification shown = shadowOf(keep.get()).getLastForegroundNotification();
        assertEquals("File management is using", shown.extras.getString(Notification.EXTRA_TITLE));

        JSONArray root = new JSONObject(text(get(base + "/i/query?path=/"))).getJSONArray("data");
        assertEquals("DCIM", root.getJSONObject(0).getString("name"));
        assertTrue(root.getJSONObject(0).getBoolean("dir"));
        assertEquals("/notes.txt", root.getJSONObject(root.length() - 1).getString("path"));
        assertArrayEquals(notes, bytes(get(base + "/i/download?path=/notes.txt")));
        assertArrayEquals(photo, bytes(get(base + "/i/download?path=/DCIM/photo.jpg")));

        byte[] upload = "from the computer".getBytes(StandardCharsets.UTF_8);
        File received = new File(storage, "Download/WiFiTransfer/report.txt");
        JSONObject saved = new JSONObject(text(upload(base + "/i/upload", "report.txt", upload)));
        assertEquals(received.getPath(), saved.getJSONArray("successFile").getString(0));
        assertArrayEquals(upload, Files.readAllBytes(received.toPath()));
        // the same name again is refused, and the first upload stays
        JSONObject again = new JSONObject(text(upload(base + "/i/upload", "report.txt", "other".getBytes())));
        assertEquals(received.getPath(), again.getJSONArray("existFile").getString(0));
        assertArrayEquals(upload, Files.readAllBytes(received.toPath()));

        String missing = text(get(base + "/i/download?path=/nothing.txt"));
        assertTrue(missing, missing.startsWith("<html><body><h1>操作失败：") && missing.contains("nothing.txt"));

        screen.pause().stop().destroy();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(KeepService.class.getName(), stopped.getComponent().getClassName());
        keep.destroy();
        try {
            get(base + "/").getResponseCode();
            fail("the server still answers");
        } catch (ConnectException expected) {
        }
    }

    /** Back asks before leaving, until the user ticks that it need not ask again. */
    @Test
    public void backAsksBeforeLeavingUntilToldNotTo() {
        ActivityController<NanoMainActivity> first = Robolectric.buildActivity(NanoMainActivity.class).setup();
        back(first.get());
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_cancel).performClick();
        assertFalse(first.get().isFinishing());

        back(first.get());
        ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.check_remember).performClick();
        ask.findViewById(R.id.btn_ok).performClick();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        ShadowDialog.reset();
        ActivityController<NanoMainActivity> second = Robolectric.buildActivity(NanoMainActivity.class).setup();
        back(second.get());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(second.get().isFinishing());
        second.pause().stop().destroy();
    }

    private static void back(NanoMainActivity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolBar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
    }

    /** The server starts once the screen has seen the Wi-Fi, and then shows where it listens. */
    private static String waitForHost(NanoMainActivity screen) throws InterruptedException {
        TextView host = screen.findViewById(R.id.tv_host);
        for (int i = 0; i < 100 && host.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue("no address shown", host.getText().toString().matches(".+:176[456]"));
        return host.getText().toString();
    }

    /** The app starts other services at start; this finds the screen's. */
    private Intent startedKeepService() {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (KeepService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError("KeepService not started");
    }

    private static HttpURLConnection get(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    private static HttpURLConnection upload(String url, String name, byte[] content) throws IOException {
        HttpURLConnection connection = get(url);
        String boundary = "----phonefiles";
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\nContent-Type: text/plain\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(content);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    private static byte[] bytes(HttpURLConnection connection) throws IOException {
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static String text(HttpURLConnection connection) throws IOException {
        return new String(bytes(connection), StandardCharsets.UTF_8);
    }

    private static void write(File file, byte[] content) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }
}
