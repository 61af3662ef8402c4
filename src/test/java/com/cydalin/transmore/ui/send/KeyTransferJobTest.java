package com.cydalin.transmore.ui.send;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.network.UrlRequests;
import com.cydalin.common.util.CacheUtil;
import com.cydalin.transmore.AppSingletonHolder;
import com.cydalin.transmore.R;
import com.cydalin.transmore.data.SendFileTaskInfo;
import com.cydalin.transmore.data.TaskDBInfo;
import com.cydalin.transmore.server.WebServer;
import com.cydalin.transmore.ui.history.TransferHistoryActivity;
import com.cydalin.transmore.ui.mylink.MyLinkFragmentTest;
import com.cydalin.transmore.ui.receive.DownloadFileActivity;
import com.cydalin.transmore.ui.receive.TransferReceiveFragment;
import com.cydalin.transmore.ui.record.RecordsFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import fi.iki.elonen.NanoHTTPD;

import transferserver.TransferServer;

/**
 * A transfer by key: the send screen readies a key for the picked files, the key typed into the
 * send page's key box finds the transfer, the sender's upload starts once the receiver reports in,
 * the files arrive and the transfer is listed on the records page.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyTransferJobTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private Service server;

    /**
     * The transfer service, which can be made to turn down new transfers, as when it is busy, and
     * to fail some status questions, as when it is out of reach for a moment.
     */
    private static class Service extends TransferServer {
        /** When set, new transfers get this status and answer. */
        volatile Response.Status refusalStatus = Response.Status.OK;
        volatile String refusal;
        final AtomicInteger failingStatusCalls = new AtomicInteger();

        @Override
        public Response serve(IHTTPSession session) {
            boolean refused = refusal != null && session.getUri().endsWith("transfer/create");
            boolean failed = session.getUri().endsWith("transfer/get-status") && failingStatusCalls.getAndUpdate(n -> Math.max(0, n - 1)) > 0;
            if (refused || failed) {
                try {
                    // the request is read to its end, so the connection can carry the next one
                    session.parseBody(new HashMap<>());
                } catch (IOException | ResponseException e) {
                    throw new AssertionError(e);
                }
                return refused ? newFixedLengthResponse(refusalStatus, "application/json", refusal)
                        : newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "application/json", "{\"code\":500}");
            }
            return super.serve(session);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new Service();
        server.start();
        System.setProperty(UrlRequests.SERVER_SETTING, server.baseUrl());
        // the phone is on Wi-Fi, has room, and its transfer server runs when started
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        WebServer web = Robolectric.buildService(WebServer.class, new Intent(app, WebServer.class)).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebServer.class), web.onBind(null));
        TransferSendFragment.SendInfo = new SendFileTaskInfo();
        // a user signed in as the login screen signs in: the session, then the user info
        MyLinkFragmentTest.signIn(app);
    }

    @After
    public void tearDown() {
        System.clearProperty(UrlRequests.SERVER_SETTING);
        server.stop();
        AccountManager.getInstance(app).logout();
        TransferSendFragment.SendInfo = new SendFileTaskInfo();
        AppSingletonHolder.getDaoSession().deleteAll(TaskDBInfo.class);
    }

    /** A note picked to send, by a subscriber: links are for subscribers, a paid account only a test can make here. */
    private void pickANoteAsSubscriber() throws Exception {
        File picked = new File(app.getFilesDir(), "note.txt");
        Files.write(picked.toPath(), "a note".getBytes("UTF-8"));
        TransferSendFragment.SendInfo.addFile(picked.getPath(), picked.length(), "6");
        JsonObject paid = new Gson().toJsonTree(AccountManager.getInstance(app).getCurrentUserInfo()).getAsJsonObject();
        paid.addProperty("subscriber", 1);
        CacheUtil.put("current_userinfo", new Gson().fromJson(paid, UserInfoBean.class));
    }

    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T result = value.get();
        for (int i = 0; i < 300 && (result == null || Boolean.FALSE.equals(result)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            result = value.get();
        }
        return result;
    }

    @Test
    public void filesSentByKeyArriveAndTheTransferIsListed() throws Exception {
        File[] picked = new File[2];
        for (int i = 0; i < picked.length; i++) {
            picked[i] = new File(app.getFilesDir(), "note" + i + ".txt");
            Files.write(picked[i].toPath(), ("note number " + i).getBytes("UTF-8"));
            TransferSendFragment.SendInfo.addFile(picked[i].getPath(), picked[i].length(), "6");
        }

        // the send screen readies a key
        Activity sender = Robolectric.buildActivity(TransferSendFileActivity.class).setup().get();
        TextView keyText = sender.findViewById(R.id.digitkey);
        String key = waitFor(() -> keyText.length() > 0 ? keyText.getText().toString().replace(" ", "") : null);
        assertEquals(6, key.length());

        // the receiver types it into the send page's key box
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TransferSendFragment page = new TransferSendFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ((TextView) host.findViewById(R.id.et_key)).setText(key);
        host.findViewById(R.id.btn_reveive).performClick();
        Intent download = waitFor(() -> shadowOf(host).getNextStartedActivity());
        Activity receiver = Robolectric.buildActivity(DownloadFileActivity.class, download).setup().get();

        // once the receiver reports in, the sender uploads
        Intent upload = waitFor(() -> shadowOf(sender).getNextStartedActivity());
        assertEquals(FileUploadActivity.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildActivity(FileUploadActivity.class, upload).setup();
        assertEquals(Boolean.TRUE, waitFor(receiver::isFinishing));
        for (int i = 0; i < picked.length; i++) {
            File got = new File(NetworkUtils.getSavePath(picked[i].getName(), 6)).getParentFile();
            assertArrayEquals(Files.readAllBytes(picked[i].toPath()), Files.readAllBytes(new File(got, picked[i].getName()).toPath()));
        }

        // the records page lists the transfer (sender and receiver share this phone, and so its record)
        RecordsFragment records = new RecordsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        RecyclerView list = records.getView().findViewById(R.id.recyclerview);
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 1 ? list : null));
    }

    /**
     * The sender's files reach the service one at a time: the receiver takes each as it is reported,
     * and once the last has come the receive closes and is recorded as complete.
     */
    @Test
    public void filesReportedOneAtATimeAreAllReceivedAndTheReceiveIsRecordedComplete() throws Exception {
        String files = "\"total_size\":10,\"files\":[{\"key\":\"k1\",\"name\":\"first.txt\",\"size\":\"5\",\"type\":6},"
                + "{\"key\":\"k2\",\"name\":\"second.txt\",\"size\":\"5\",\"type\":6}]}";
        TransferServer.TransferTask task = server.createTask("1", "{" + files);
        server.objects.put(task.objectPrefix + "/k1", "first".getBytes("UTF-8"));
        server.objects.put(task.objectPrefix + "/k2", "again".getBytes("UTF-8"));
        String info = "{\"code\":200,\"type\":1,\"transfer_key\":\"" + task.transferKey + "\",\"data\":{\"id\":\"" + task.id
                + "\",\"object_prefix\":\"" + task.objectPrefix + "\",\"upload_client_name\":\"Laptop\"," + files + "}";
        Intent download = new Intent(app, DownloadFileActivity.class)
                .putExtra(DownloadFileActivity.TASKINFOFLAG, info).putExtra(DownloadFileActivity.TASKTYPE, "1");
        Activity receiver = Robolectric.buildActivity(DownloadFileActivity.class, download).setup().get();

        // the receiver reports in, and the sender has put up its first file
        waitFor(() -> task.status == 1);
        synchronized (server) {
            task.fileStatus.put("k1", 1);
            task.status = 2;
        }
        File got = new File(NetworkUtils.getSavePath("first.txt", 6)).getParentFile();
        waitFor(() -> new File(got, "first.txt").exists());
        // then its second
        synchronized (server) {
            task.fileStatus.put("k2", 1);
        }
        assertEquals(Boolean.TRUE, waitFor(receiver::isFinishing));
        assertEquals(Integer.valueOf(6), AppSingletonHolder.getDaoSession().loadAll(TaskDBInfo.class).get(0).status);
        assertArrayEquals("again".getBytes("UTF-8"), Files.readAllBytes(new File(got, "second.txt").toPath()));
    }

    /**
     * The transfer history that a receive by key opens comes back with its sent and received
     * lists when the screen is turned.
     */
    @Test
    public void theTransferHistoryComesBackWithItsListsWhenTheScreenTurns() {
        TransferHistoryActivity history = Robolectric.buildActivity(TransferHistoryActivity.class).setup().recreate().get();
        assertEquals(2, history.getSupportFragmentManager().getFragments().stream().filter(page -> page instanceof TransferReceiveFragment).count());
    }

    /**
     * A subscriber asks for a share link instead, but no link can be made: the key stays on the
     * screen, and a receiver who types it in still starts the upload.
     */
    @Test
    public void aKeyStillFindsItsReceiverAfterAShareLinkCouldNotBeMade() throws Exception {
        pickANoteAsSubscriber();

        // the send screen readies a key
        TransferSendFileActivity sender = Robolectric.buildActivity(TransferSendFileActivity.class).setup().get();
        TextView keyText = sender.findViewById(R.id.digitkey);
        String key = waitFor(() -> keyText.length() > 0 ? keyText.getText().toString().replace(" ", "") : null);
        TransferServer.TransferTask task = server.tasks.values().iterator().next();
        assertEquals(task.transferKey, key);

        // "Share link", which the service turns down
        server.refusal = "{\"code\":500,\"msg\":\"busy\"}";
        sender.findViewById(R.id.btn_share_link).performClick();
        waitFor(() -> !sender.linkCreating);
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.tasks.size());

        // the receiver reports in on the key
        synchronized (server) {
            task.status = 1;
        }
        Intent upload = waitFor(() -> shadowOf(sender).getNextStartedActivity());
        assertNotNull(upload);
        assertEquals(FileUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("1", upload.getStringExtra("TRANSFER_TYPE"));
    }

    /**
     * A subscriber asks for a share link while the service fails: the screen says the link could
     * not be made, and the button can be used again.
     */
    @Test
    public void aShareLinkTheServiceFailsIsReportedAndCanBeAskedForAgain() throws Exception {
        pickANoteAsSubscriber();
        TransferSendFileActivity sender = Robolectric.buildActivity(TransferSendFileActivity.class).setup().get();
        TextView keyText = sender.findViewById(R.id.digitkey);
        waitFor(() -> keyText.length() > 0 ? keyText.getText() : null);

        server.refusalStatus = NanoHTTPD.Response.Status.INTERNAL_ERROR;
        server.refusal = "{\"code\":500}";
        sender.findViewById(R.id.btn_share_link).performClick();
        waitFor(() -> !sender.linkCreating);

        assertEquals(Boolean.FALSE, sender.linkCreating);
        assertEquals(app.getString(com.cydalin.drfone.common.R.string.share_link_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The service can't be reached for one of the send screen's questions about its key: the
     * screen goes on asking, and a receiver who types the key in still starts the upload.
     */
    @Test
    public void aKeyStillFindsItsReceiverAfterTheServiceWasOutOfReachOnce() throws Exception {
        File picked = new File(app.getFilesDir(), "note.txt");
        Files.write(picked.toPath(), "a note".getBytes("UTF-8"));
        TransferSendFragment.SendInfo.addFile(picked.getPath(), picked.length(), "6");
        TransferSendFileActivity sender = Robolectric.buildActivity(TransferSendFileActivity.class).setup().get();
        TextView keyText = sender.findViewById(R.id.digitkey);
        waitFor(() -> keyText.length() > 0 ? keyText.getText() : null);
        TransferServer.TransferTask task = server.tasks.values().iterator().next();

        // the next question fails; the receiver reports in on the key
        server.failingStatusCalls.set(1);
        synchronized (server) {
            task.status = 1;
        }
        Intent upload = waitFor(() -> shadowOf(sender).getNextStartedActivity());
        assertNotNull(upload);
        assertEquals(0, server.failingStatusCalls.get());
        assertEquals(FileUploadActivity.class.getName(), upload.getComponent().getClassName());
    }
}
