package com.cydalin.transmore.ui.send;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.MyLinkInfo.UploadFilesBean;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.network.UrlRequests;
import com.cydalin.common.util.CacheUtil;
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.ui.dialog4.DialogManager;
import app.util.SpHelper;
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
        // the data-use prompt's "don't ask again" time is read from this run's preferences
        SpHelper.spHelper = null;
        SpHelper.prefs = null;
        // the download screen binds the phone's own transfer server
        WebServer webServer = Robolectric.buildService(WebServer.class).create().get();
        shadowOf((Application) context).setComponentNameAndServiceForBindService(
                new ComponentName(context, WebServer.class), webServer.onBind(null));
    }

    @After
    public void tearDown() {
        System.clearProperty(UrlRequests.SERVER_SETTING);
        server.stop();
        TransferSendFragment.SendInfo = new SendFileTaskInfo();
        AccountManager.getInstance(context).logout();
        FragmentProvider.release();
        AppSingletonHolder.getDaoSession().deleteAll(TaskDBInfo.class);
        SpHelper.spHelper = null;
        SpHelper.prefs = null;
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

        Activity home = Robolectric.buildActivity(TransferHomeActivity.class).setup().get();
        MyLinkFragment myLinks = FragmentProvider.getInstance(context).getMyLinkFragment();
        waitFor(() -> myLinks.adapter.getItems() != null && myLinks.adapter.getItems().size() == 2);
        for (int row = 0; row < 2; row++) {
            receive(home, myLinks, row);
        }
    }

    /** The receiver types in what My links' row's "Share" hands on, and gets the row's files byte-equal. */
    private void receive(Activity home, MyLinkFragment myLinks, int row) throws Exception {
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

    /**
     * On mobile data "Share as link" asks first: Cancel makes no link; Continue makes it, My links
     * lists it and its shared text gets the files.
     */
    @Test
    public void aLinkSharedOnMobileDataIsMadeOnceThePromptIsContinued() throws Exception {
        MyLinkFragmentTest.signIn(context);
        // the phone is on mobile data
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        for (String name : new String[]{"beach.jpg", "dunes.jpg"}) {
            File file = new File(context.getFilesDir(), name);
            Files.write(file.toPath(), ("the bytes of " + name).getBytes("UTF-8"));
            TransferSendFragment.SendInfo.addFile(file.getPath(), file.length(), "1");
        }
        Activity home = Robolectric.buildActivity(TransferHomeActivity.class).setup().get();
        // (the home's own permission request is not what this counts)
        shadowOf((Application) context).clearNextStartedActivities();
        // links are for subscribers; a paid account only a test can make here
        JsonObject paid = new Gson().toJsonTree(AccountManager.getInstance(context).getCurrentUserInfo()).getAsJsonObject();
        paid.addProperty("subscriber", 1);
        CacheUtil.put("current_userinfo", new Gson().fromJson(paid, UserInfoBean.class));

        // send menu, "Share as link", and Cancel in the data-use prompt: no link
        home.findViewById(R.id.send_menu_layout).performClick();
        DialogManager.currentDialog.findViewById(R.id.share_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.tasks.isEmpty());
        assertNull(shadowOf(home).getNextStartedActivity());

        // again, and Continue: the link is made and the upload screen stores its files
        home.findViewById(R.id.send_menu_layout).performClick();
        DialogManager.currentDialog.findViewById(R.id.share_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent[] upload = new Intent[1];
        waitFor(() -> (upload[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(FileUploadActivity.class.getName(), upload[0].getComponent().getClassName());
        Robolectric.buildActivity(FileUploadActivity.class, upload[0]).setup();
        String id = server.tasks.keySet().iterator().next();
        waitFor(() -> server.tasks.get(id).status == 3);

        // My links lists it, and its shared text gets both files
        MyLinkFragment myLinks = FragmentProvider.getInstance(context).getMyLinkFragment();
        waitFor(() -> myLinks.adapter.getItems() != null && myLinks.adapter.getItems().size() == 1);
        assertEquals(2, myLinks.adapter.getItems().get(0).getUpload_files().size());
        receive(home, myLinks, 0);
    }
}
