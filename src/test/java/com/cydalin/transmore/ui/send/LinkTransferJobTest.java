package com.cydalin.transmore.ui.send;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.MyLinkInfo.UploadFilesBean;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.network.UrlRequests;
import com.cydalin.transmore.AppSingletonHolder;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.SendFileTaskInfo;
import com.cydalin.transmore.data.TaskDBInfo;
import com.cydalin.transmore.server.WebServer;
import com.cydalin.transmore.ui.TransferHomeActivity;
import com.cydalin.transmore.ui.mylink.MyLinkFragment;
import com.cydalin.transmore.ui.mylink.MyLinkFragmentTest;
import com.cydalin.transmore.ui.receive.DownloadFileActivity;
import com.cydalin.transmore.util.FragmentProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import transferserver.TransferServer;

/**
 * Sending files as share links and receiving them by the text that My links shares for each,
 * against the stand-in transfer service: the send screen's link request, the upload screen, the
 * home's My links and key box, and the download screen.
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
        // the receiver has let the app write the files it gets, and has room for them on its shared storage
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        // the home makes its pages afresh (a home another test left open keeps them)
        FragmentProvider.release();
    }

    @After
    public void tearDown() {
        System.clearProperty(UrlRequests.SERVER_SETTING);
        server.stop();
        TransferSendFragment.SendInfo = new SendFileTaskInfo();
        AccountManager.getInstance(context).logout();
        FragmentProvider.release();
        AppSingletonHolder.getDaoSession().deleteAll(TaskDBInfo.class);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filesSentAsLinksAreReceivedByTheTextMyLinksShares() throws Exception {
        MyLinkFragmentTest.signIn(context);
        // two links, of two files and then of one
        for (String[] names : new String[][]{{"beach.jpg", "dunes.jpg"}, {"notes.txt"}}) {
            TransferSendFragment.SendInfo = new SendFileTaskInfo();
            for (String name : names) {
                File file = new File(context.getFilesDir(), name);
                Files.write(file.toPath(), ("the bytes of " + name).getBytes("UTF-8"));
                TransferSendFragment.SendInfo.addFile(file.getPath(), file.length(), "1");
            }
            // the send screen's "share as link" request
            String answer = MyLinkFragmentTest.requestLink(context);
            String id = String.valueOf(new JSONObject(answer).getJSONObject("data").getInt("id"));

            // the upload screen puts the files in storage and marks the transfer done
            Intent upload = new Intent(context, FileUploadActivity.class)
                    .putExtra(FileUploadActivity.TRANSFER_TYPE, "2")
                    .putExtra(FileUploadActivity.TRANSFER_LINK_INFO, answer);
            Robolectric.buildActivity(FileUploadActivity.class, upload).setup();
            waitFor(() -> server.tasks.get(id).status == 3);
            assertEquals(3, server.tasks.get(id).status);
        }

        // the download screen binds the phone's own transfer server
        WebServer webServer = Robolectric.buildService(WebServer.class).create().get();
        shadowOf((Application) context).setComponentNameAndServiceForBindService(
                new ComponentName(context, WebServer.class), webServer.onBind(null));
        Activity home = Robolectric.buildActivity(TransferHomeActivity.class).setup().get();
        MyLinkFragment myLinks = FragmentProvider.getInstance(context).getMyLinkFragment();
        waitFor(() -> myLinks.adapter.getItems() != null && myLinks.adapter.getItems().size() == 2);
        for (int row = 0; row < 2; row++) {
            // the receiver types in what the row's "Share" handed on
            String text = MyLinkFragmentTest.shared(myLinks, row);
            ((EditText) home.findViewById(R.id.et_key)).setText(text);
            home.findViewById(R.id.btn_reveive).performClick();
            // the phone is on mobile data: the receiver goes on
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            Intent[] download = new Intent[1];
            waitFor(() -> (download[0] = shadowOf(home).getNextStartedActivity()) != null);
            assertEquals(DownloadFileActivity.class.getName(), download[0].getComponent().getClassName());
            Robolectric.buildActivity(DownloadFileActivity.class, download[0]).setup();
            int received = row + 1;
            waitFor(() -> AppSingletonHolder.getDaoSession().loadAll(TaskDBInfo.class).size() == received);
            assertEquals(Integer.valueOf(6), AppSingletonHolder.getDaoSession().loadAll(TaskDBInfo.class).get(row).status);
            for (UploadFilesBean sent : myLinks.adapter.getItems().get(row).getUpload_files()) {
                String name = new File(sent.getName()).getName();
                File file = new File(new File(NetworkUtils.getSavePath(name, 1)).getParentFile(), name);
                assertArrayEquals(Files.readAllBytes(new File(context.getFilesDir(), name).toPath()), Files.readAllBytes(file.toPath()));
            }
        }
    }
}
