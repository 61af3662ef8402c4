package com.cydalin.transmore.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.transmore.data.SendFileTaskInfo;
import com.cydalin.transmore.ui.send.TransferSendFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The phone's own transfer web server, started the way the send and download screens start it,
 * handing a browser on the network the picked file that a request's path names.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServerTest {
    private ServiceController<WebServer> controller;
    private int port;

    @Before
    public void startServer() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Context context = ApplicationProvider.getApplicationContext();
        Intent start = new Intent(context, WebServer.class).putExtra("prot", port);
        controller = Robolectric.buildService(WebServer.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !controller.get().isServerRunning(); i++) {
            Thread.sleep(20);
        }
    }

    @After
    public void stopServer() {
        controller.destroy();
        TransferSendFragment.SendInfo = new SendFileTaskInfo();
    }

    private String get(String query, ByteArrayOutputStream body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/get-file?" + query).openConnection();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        }
        return connection.getHeaderField("Content-Disposition");
    }

    private static String pathParam(File file) {
        return Base64.encodeToString(file.getPath().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    @Test
    public void browserDownloadsThePhonesFileByItsPathAndAMissingOneIsRefused() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File photo = new File(context.getFilesDir(), "party.jpg");
        byte[] content = "party photo bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(photo.toPath(), content);
        TransferSendFragment.SendInfo.addFile(photo.getPath(), content.length, "1");

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String disposition = get("keycode=k1&id=1&filepath=" + pathParam(photo), body);
        assertArrayEquals(content, body.toByteArray());
        assertEquals("attachment; filename=party.jpg", disposition);

        ByteArrayOutputStream refused = new ByteArrayOutputStream();
        get("keycode=k2&id=2&filepath=" + pathParam(new File(context.getFilesDir(), "gone.jpg")), refused);
        JSONObject answer = new JSONObject(refused.toString("UTF-8"));
        assertEquals(400, answer.getInt("code"));
        assertTrue(answer.getString("message").startsWith("file not exists"));
    }

    @Test
    public void aFileOfThePhoneThatWasNotPickedForTheSendIsNotHandedOut() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File picked = new File(context.getFilesDir(), "party.jpg");
        File other = new File(context.getFilesDir(), "notes.txt");
        Files.write(picked.toPath(), "party photo bytes".getBytes(StandardCharsets.UTF_8));
        Files.write(other.toPath(), "private notes".getBytes(StandardCharsets.UTF_8));
        TransferSendFragment.SendInfo.addFile(picked.getPath(), picked.length(), "1");

        ByteArrayOutputStream refused = new ByteArrayOutputStream();
        get("keycode=k3&id=3&filepath=" + pathParam(other), refused);
        assertEquals(400, new JSONObject(refused.toString("UTF-8")).getInt("code"));
    }
}
