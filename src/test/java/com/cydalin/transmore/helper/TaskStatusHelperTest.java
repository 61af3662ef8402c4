package com.cydalin.transmore.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.common.network.UrlRequests;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import transferserver.TransferServer;

/**
 * A transfer's status goes to the transfer service (the stand-in on this machine, which the
 * setting points the app at) and comes back from it, for the whole task and per file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class TaskStatusHelperTest {
    private TransferServer server;

    @Before
    public void startService() throws Exception {
        server = new TransferServer();
        server.start();
        System.setProperty(UrlRequests.SERVER_SETTING, server.baseUrl());
    }

    @After
    public void stopService() {
        System.clearProperty(UrlRequests.SERVER_SETTING);
        server.stop();
    }

    @Test
    public void uploadProgressAndFileResultsReachTheService() throws Exception {
        String id = server.createTask("1", "[]").id;

        assertTrue(TaskStatusHelper.updateTaskProgress(id, "1", 2, 35.5));
        JSONObject status = new JSONObject(TaskStatusHelper.getTaskStatus(id, "1")).getJSONObject("data");
        assertEquals(2, status.getInt("status"));
        assertEquals(35.5, status.getDouble("progress"), 0.001);

        assertTrue(TaskStatusHelper.updateTaskStatus(id, "1", 1, -1.0d, "DCIM/a b.jpg", "", "Music/ü.mp3"));
        JSONArray files = new JSONObject(TaskStatusHelper.getTaskStatus(id, "1")).getJSONObject("data").getJSONArray("files");
        assertEquals(2, files.length());
        assertEquals("DCIM/a b.jpg", files.getJSONObject(0).getString("key"));
        assertEquals("Music/ü.mp3", files.getJSONObject(1).getString("key"));
        assertEquals(1, files.getJSONObject(1).getInt("status"));
        // a per-file report leaves the task's own status as it was
        assertEquals(2, new JSONObject(TaskStatusHelper.getTaskStatus(id, "1")).getJSONObject("data").getInt("status"));
    }

    @Test
    public void statusWithoutTaskIdOrForUnknownTaskOrWithoutServiceFails() {
        int before = server.requestCount.get();
        assertFalse(TaskStatusHelper.updateTaskProgress("", "1", 3, -1.0d));
        assertEquals(before, server.requestCount.get());

        assertFalse(TaskStatusHelper.updateTaskProgress("424242", "1", 3, -1.0d));

        server.stop();
        assertFalse(TaskStatusHelper.updateTaskProgress("1001", "1", 3, -1.0d));
        assertNull(TaskStatusHelper.getTaskStatus("1001", "1"));
    }
}
