package com.cydalin.transmore.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The send payload's rules: a file counts once in the number and size, the picked contacts travel
 * as one file, the task's type is the files' common type, and the record keeps the size the
 * history shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SendFileTaskInfoTest {

    @Test
    public void filesCountOnceAndLeaveWithTheirSize() {
        SendFileTaskInfo info = new SendFileTaskInfo();
        info.addFile("/sdcard/a.jpg", 100, "1");
        info.addFile("/sdcard/a.jpg", 100, "1");
        info.addFile("/sdcard/b.mp4", 50, "2");
        assertEquals(2, info.getFileNumbers());
        assertEquals(150, info.totalsize);
        assertEquals("6", info.getTaskType());
        assertEquals("/sdcard/a.jpg", info.getCover());

        info.removeFile("/sdcard/a.jpg", 100);
        info.removeFile("/sdcard/missing.jpg", 70);
        assertEquals(1, info.getFileNumbers());
        assertEquals(50, info.totalsize);
        assertEquals("2", info.getTaskType());
    }

    @Test
    public void contactsTravelAsOneFileWhileAnyIsPicked() throws Exception {
        SendFileTaskInfo info = new SendFileTaskInfo();
        info.AddContacts("7");
        info.AddContacts("9");
        assertEquals(1, info.getFileNumbers());
        assertEquals("5", info.getTaskType());
        info.RemoveContacts("7");
        assertEquals(1, info.getFileNumbers());
        info.RemoveContacts("9");
        assertEquals(0, info.getFileNumbers());
        assertNull(info.getCover());
    }

    @Test
    public void theRecordHoldsTheFileListWithItsTotalSize() throws Exception {
        SendFileTaskInfo info = new SendFileTaskInfo();
        info.addFile("/sdcard/DCIM/a b.jpg", 1234, "1");
        JSONObject list = new JSONObject(info.toString()).getJSONObject("file_list");
        assertEquals(1234, list.getLong("total_size"));
        JSONObject file = list.getJSONArray("files").getJSONObject(0);
        assertEquals("/sdcard/DCIM/a b.jpg", file.getString("name"));
        assertEquals("%2Fsdcard%2FDCIM%2Fa+b.jpg", file.getString("key"));
        assertEquals(1, file.getInt("type"));
        assertEquals(list.toString(), new JSONObject(info.getFilesJson()).toString());
    }
}
