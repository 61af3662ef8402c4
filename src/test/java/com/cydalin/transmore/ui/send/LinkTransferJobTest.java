package com.cydalin.transmore.ui.send;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.network.UrlRequests;
import com.cydalin.transmore.AppSingletonHolder;
import com.cydalin.transmore.data.SendFileTaskInfo;
import com.cydalin.transmore.data.TaskDBInfo;
import com.cydalin.transmore.helper.HttpHelper;
import com.cydalin.transmore.server.WebServer;
import com.cydalin.transmore.ui.base.BaseFragment;
import com.cydalin.transmore.ui.receive.DownloadFileActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import transferserver.TransferServer;

/**
 * Sending files as a share link and receiving them by the link's key, against the stand-in
 * transfer service: the send screen's link request, the upload screen, the service's key lookup
 * and the download screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkTransferJobTest {
    private TransferServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new TransferServer();
        server.start();
        System.setProperty(UrlRequests.SERVER_SETTING, server.baseUrl());
        context = ApplicationProvider.getApplicationContext();
        TransferSendFragment.SendInfo = new SendFileTaskInfo();
    }

    @After
    public void tearDown() {
        System.clearProperty(UrlRequests.SERVER_SETTING);
        server.stop();
        TransferSendFragment.SendInfo = new SendFileTaskInfo();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filesSentAsALinkAreReceivedByItsKey() throws Exception {
        byte[] content = "holiday photo bytes".getBytes("UTF-8");
        File photo = new File(context.getFilesDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(content);
        }
        TransferSendFragment.SendInfo.addFile(photo.getPath(), photo.length(), "1");

        // the send screen's "share as link" request
        TransferSendFragment fragment = new TransferSendFragment();
        Field mContext = BaseFragment.class.getDeclaredField("mContext");
        mContext.setAccessible(true);
        mContext.set(fragment, context);
        TransferSendFragment.share2linkTask linkTask = fragment.new share2linkTask(TransferSendFragment.SendInfo);
        linkTask.doRequest();
        JSONObject created = new JSONObject(linkTask.responseBody);
        assertEquals(200, created.getInt("code"));
        String id = String.valueOf(created.getJSONObject("data").getInt("id"));
        String key = created.getJSONObject("data").getString("transfer_key");

        // the upload screen puts the file in storage and marks the transfer done
        Intent upload = new Intent(context, FileUploadActivity.class)
                .putExtra(FileUploadActivity.TRANSFER_TYPE, "2")
                .putExtra(FileUploadActivity.TRANSFER_LINK_INFO, linkTask.responseBody);
        Robolectric.buildActivity(FileUploadActivity.class, upload).setup();
        waitFor(() -> server.tasks.get(id).status == 3);
        assertEquals(3, server.tasks.get(id).status);
        String objectKey = server.tasks.get(id).objectPrefix + "/" + NetworkUtils.encodeUrl(photo.getPath());
        assertArrayEquals(content, server.objects.get(objectKey));

        // the receiver looks the key up, as the key page does, and the download screen fetches it
        HashMap<String, String> params = new HashMap<>();
        params.put("link_code", key);
        String info = HttpHelper.requestApi("transfer/get-info", params);
        // the download screen binds the phone's own transfer server
        WebServer webServer = Robolectric.buildService(WebServer.class).create().get();
        shadowOf((Application) context).setComponentNameAndServiceForBindService(
                new ComponentName(context, WebServer.class), webServer.onBind(null));
        Intent download = new Intent(context, DownloadFileActivity.class)
                .putExtra(DownloadFileActivity.TASKINFOFLAG, info)
                .putExtra(DownloadFileActivity.TASKTYPE, "2");
        Robolectric.buildActivity(DownloadFileActivity.class, download).setup();
        File received = new File(NetworkUtils.getSavePath("beach.jpg", 1)).getParentFile();
        waitFor(() -> !AppSingletonHolder.getDaoSession().loadAll(TaskDBInfo.class).isEmpty());
        List<TaskDBInfo> records = AppSingletonHolder.getDaoSession().loadAll(TaskDBInfo.class);
        assertEquals(1, records.size());
        assertEquals(Integer.valueOf(6), records.get(0).status);
        File file = new File(received, "beach.jpg");
        assertTrue(file.exists());
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        assertNotNull(records.get(0).info);
    }
}
