package com.ws.wutsandroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ws.wutsandroid.activity.CallLogListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.SaveUtils;

/**
 * The call-log list reads the calls out of the iPhone backup that the transfer brought over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallLogListActivityTest {

    private static final String WA_CHATS = "7c/7c7fba66680ef796b916b067077cc246adacf01d";
    private static final String WA_CALLS = "1b/1b432994e958845fffe8e2f190f26d1511534088";
    private static final String WB_CHATS = "72/724bd3b98b18518b455a87c1f3ac3a0d189c4466";
    private static final String WB_CALLS = "b4/b463f7c4365eefc5a8723930d97928d4e907c603";

    private File backupDir;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BaseApplication.getBaseInstance().init(app);
        backupDir = new File(app.getFilesDir(), "iosback/uuid-1");
        SaveUtils.saveIsTransBusiness(0);
        SaveUtils.saveToAndroidIosBackupPath(backupDir.getPath());
        SaveUtils.saveTransResult(true, "uuid-1");
    }

    /** The chats database the transfer parsed; the list only opens a backup that has one. */
    private void writeChats(String name) throws Exception {
        File chats = new File(backupDir, name);
        chats.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(chats)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    /** Two calls, one a voice call to a group creator, one a video call: newest first. */
    private void writeCalls(String name) {
        File db = new File(backupDir, name);
        db.getParentFile().mkdirs();
        SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(db, null);
        d.execSQL("CREATE TABLE ZWAAGGREGATECALLEVENT (Z_PK INTEGER PRIMARY KEY, ZVIDEO INTEGER)");
        d.execSQL("CREATE TABLE ZWACDCALLEVENT (Z_PK INTEGER PRIMARY KEY, ZOUTCOME INTEGER, ZDATE INTEGER,"
                + " ZGROUPCALLCREATORUSERJIDSTRING TEXT, ZGROUPJIDSTRING TEXT, Z1CALLEVENTS INTEGER)");
        d.execSQL("INSERT INTO ZWAAGGREGATECALLEVENT VALUES (1, 0), (2, 1)");
        d.execSQL("INSERT INTO ZWACDCALLEVENT VALUES (1, 0, 700000000, '447700900123@s.whatsapp.net', NULL, 1)");
        d.execSQL("INSERT INTO ZWACDCALLEVENT VALUES (2, 1, 710000000, NULL, '12025550100@g.us', 2)");
        d.close();
    }

    private RecyclerView openList() {
        CallLogListActivity activity = Robolectric.buildActivity(CallLogListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rvDataList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void showsTheCallsOfTheTransferredBackupNewestFirst() throws Exception {
        writeChats(WA_CHATS);
        writeCalls(WA_CALLS);

        RecyclerView list = openList();

        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_name);
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_name);
        assertEquals("12025550100", first.getText().toString());
        assertEquals("447700900123", second.getText().toString());
    }

    @Test
    public void businessTransferReadsTheBusinessAppsCalls() throws Exception {
        SaveUtils.saveIsTransBusiness(1);
        writeChats(WB_CHATS);
        writeCalls(WB_CALLS);

        assertEquals(2, openList().getAdapter().getItemCount());
    }

    @Test
    public void aCallWithoutAnAggregateRowStillShows() throws Exception {
        writeChats(WA_CHATS);
        writeCalls(WA_CALLS);
        SQLiteDatabase d = SQLiteDatabase.openDatabase(new File(backupDir, WA_CALLS).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        d.execSQL("INSERT INTO ZWACDCALLEVENT VALUES (3, 0, 720000000, '447700900456@s.whatsapp.net', NULL, NULL)");
        d.close();

        assertEquals(3, openList().getAdapter().getItemCount());
    }

    @Test
    public void aBackupTheTransferDidNotSelectShowsNoCalls() throws Exception {
        writeChats(WA_CHATS);
        writeCalls(WA_CALLS);
        SaveUtils.saveTransResult(false, "uuid-1");

        assertEquals(0, openList().getAdapter().getItemCount());
    }
}
