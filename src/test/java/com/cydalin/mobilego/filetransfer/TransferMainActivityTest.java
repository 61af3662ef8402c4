package com.cydalin.mobilego.filetransfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiManager;

import app.boost.StoragePaths;
import app.common.core.model.FileItem;
import app.transfer.CommandListener;
import app.transfer.FileSender;
import app.transfer.ui.InTransferFragment;
import app.transfer.ui.OutTransferFragment;
import app.util2.FileUtils2;
import common.mobile.core.transfer.net.PeerRegistry;

/**
 * The transfer screen as the owner of a group's hotspot. This machine plays the other device too:
 * it talks to the screen's own control (9998) and file (9999) ports over the loopback address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class, shadows = TransferMainActivityTest.HotspotOn.class)
public class TransferMainActivityTest {

    /** The system reports this device's hotspot as on, as it is once the create screen made it. */
    @Implements(WifiManager.class)
    public static class HotspotOn extends ShadowWifiManager {
        @Implementation
        protected int getWifiApState() {
            return WifiManager.WIFI_AP_STATE_ENABLED;
        }
    }

    ActivityController<TransferMainActivity> controller;
    TransferMainActivity screen;

    static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    TransferMainActivity openAsOwner() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, TransferMainActivity.class).putExtra("from_where", "ap_create");
        controller = Robolectric.buildActivity(TransferMainActivity.class, intent).setup();
        screen = controller.get();
        await(() -> screen.controlServer != null && screen.controlServer.serverSocket != null
                && screen.fileServer != null && screen.fileServer.serverSocket != null
                && !screen.progressDialog.isShowing());
        return screen;
    }

    /** Writes a file with the given content and queues it for the joined peer. */
    File sendToPeer(String name, byte[] content) throws Exception {
        File doc = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write(content);
        }
        FileItem item = new FileItem();
        item.setPath(doc.getPath());
        item.setSize(doc.length());
        screen.queueFileTasks("127.0.0.1", Collections.singletonList(item), 2);
        return doc;
    }

    static String receivedPath(String name) {
        for (TransferTask task : InTransferFragment.loadInTasks()) {
            if (task.filePath != null && task.filePath.endsWith("/" + name)) {
                return task.filePath;
            }
        }
        return null;
    }

    @After
    public void close() throws Exception {
        if (controller != null) {
            screen.onBackPressed();
            controller.pause().stop().destroy();
            Thread.sleep(300);
        }
    }

    /** A device joins: it is listed in the group, and a file goes to it and comes back whole. */
    @Test
    public void aJoinedDeviceGetsTheFileSentToIt() throws Exception {
        openAsOwner();
        assertEquals(6, screen.pagerAdapter.getCount());
        assertEquals(TransferMainActivity.TabType.App.ordinal(), screen.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.contacts_lay).getVisibility());

        assertTrue(FileSender.sendText("#1:Peer", "127.0.0.1", 9998));
        await(() -> screen.contactsLayout.getChildCount() == 3);
        assertEquals("Peer", ((TextView) screen.contactsLayout.getChildAt(2)).getText().toString());
        assertEquals("Peer", PeerRegistry.getPeerNames().get("127.0.0.1"));

        byte[] content = "the file's words".getBytes(StandardCharsets.UTF_8);
        File doc = sendToPeer("notes.txt", content);

        File received = new File(StoragePaths.a2aDir, "notes.txt");
        await(() -> !InTransferFragment.loadInTasks().isEmpty() && OutTransferFragment.loadOutTasks().size() == 1);
        assertArrayEquals(content, Files.readAllBytes(received.toPath()));
        assertEquals(received.getPath(), InTransferFragment.loadInTasks().get(0).filePath);
        TransferTask out = OutTransferFragment.loadOutTasks().get(0);
        assertEquals("Peer", out.taskDst);
        assertEquals(FileUtils2.md5File(doc.getPath()), out.fileMD5);
    }

    /** The phone is turned: the group's screen, made again, still takes in and lists a device that joins. */
    @Test
    public void theGroupScreenWorksAfterTurningThePhone() throws Exception {
        openAsOwner();
        controller.recreate();
        screen = controller.get();
        await(() -> screen.controlServer != null && screen.controlServer.serverSocket != null
                && screen.fileServer != null && screen.fileServer.serverSocket != null
                && !screen.progressDialog.isShowing());

        assertTrue(FileSender.sendText("#1:Peer", "127.0.0.1", 9998));
        await(() -> screen.contactsLayout.getChildCount() == 3);
        assertEquals("Peer", ((TextView) screen.contactsLayout.getChildAt(2)).getText().toString());
    }

    /** The group is closed from the menu and created again: a device that joins it gets a file sent to it. */
    @Test
    public void aGroupCreatedAgainStillSends() throws Exception {
        openAsOwner();
        screen.mToolbar.getMenu().performIdentifierAction(R.id.menu_transfer_disconn, 0);
        shadowOf(Looper.getMainLooper()).idle();
        screen.confirmDialog.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.fab_transfer_create).performClick();
        Intent create = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(TransferAPCreateActivity.class.getName(), create.getComponent().getClassName());
        shadowOf(screen).receiveResult(create, Activity.RESULT_OK, null);
        await(() -> screen.controlServer != null && screen.controlServer.serverSocket != null
                && screen.fileServer != null && screen.fileServer.serverSocket != null);

        assertTrue(FileSender.sendText("#1:Peer", "127.0.0.1", 9998));
        await(() -> screen.contactsLayout.getChildCount() == 3);
        byte[] content = "sent to the new group".getBytes(StandardCharsets.UTF_8);
        sendToPeer("again.txt", content);

        await(() -> receivedPath("again.txt") != null && !OutTransferFragment.loadOutTasks().isEmpty()
                && "again.txt".equals(OutTransferFragment.loadOutTasks().get(0).fileName)
                && screen.transferExecutor.getCompletedTaskCount() == 1);
        assertArrayEquals(content, Files.readAllBytes(new File(receivedPath("again.txt")).toPath()));
    }

    /** A device that leaves the group ("#8:") is dropped from the group and from the list. */
    @Test
    public void aDeviceThatLeavesIsDropped() throws Exception {
        openAsOwner();
        FileSender.sendText("#1:Peer", "127.0.0.1", 9998);
        await(() -> screen.contactsLayout.getChildCount() == 3);

        FileSender.sendText("#8:127.0.0.1", "127.0.0.1", 9998);
        await(() -> screen.contactsLayout.getChildCount() == 2);
        assertTrue(PeerRegistry.getPeers().isEmpty());
    }

    /**
     * A file whose body does not match its MD5 is not kept, and its sender is told ("#2:"), so
     * that its send counts as failed there.
     */
    @Test
    public void aBrokenFileIsDroppedAndItsSenderTold() throws Exception {
        openAsOwner();
        byte[] body = "broken".getBytes(StandardCharsets.UTF_8);
        String header = "broken.txt*2*" + body.length + "*0123456789abcdef0123456789abcdef*0*0";
        try (Socket socket = new Socket("127.0.0.1", 9999)) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            byte[] bytes = header.getBytes(StandardCharsets.UTF_8);
            out.writeInt(bytes.length);
            out.write(bytes);
            out.write(body);
            out.flush();
            TransferTask sent = new TransferTask();
            sent.fileMD5 = "0123456789abcdef0123456789abcdef";
            await(() -> CommandListener.checkRequestedHash(sent, null));
        }
        assertFalse(new File(StoragePaths.a2aDir, "broken.txt").exists());
        for (TransferTask task : InTransferFragment.loadInTasks()) {
            assertFalse(task.filePath.endsWith("broken.txt"));
        }
    }

    /** Joining a group that never answers ends, after 15 s, in the failure tip. */
    @Test
    public void joiningAGroupThatNeverConnectsFails() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, TransferMainActivity.class)
                .putExtra("from_where", "ap_scan").putExtra("ssid", "CydaLin_Pixel");
        ActivityController<TransferMainActivity> joining = Robolectric.buildActivity(TransferMainActivity.class, intent).setup();
        TransferMainActivity screen = joining.get();
        TextView tip = (TextView) screen.findViewById(R.id.connect_tip);
        assertEquals(screen.getString(R.string.connecting_tip, "Pixel"), tip.getText().toString());

        ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(screen.getString(R.string.connect_failure_tip), tip.getText().toString());
        joining.destroy();
    }
}
