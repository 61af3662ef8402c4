package com.ws.socialtransfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.getkey.MainWhatsapp;
import com.ws.socialtransfer.activity.AllStepActivity;
import com.ws.socialtransfer.activity.GuideCrypt15ScreenShootActivity;
import com.ws.socialtransfer.views.GjySerialnumberLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.FileUtils;
import mt.cydalin.baselibrary.utils.SaveInstanceUtil;
import mt.cydalin.baselibrary.utils.SaveUtils;

/**
 * The login pages of the move to an iPhone: the 64-digit key of a crypt15 backup and the parse of
 * the backup with a kept key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class KeyStepsTest {

    private static final String KEY = "00112233445566778899aabbccddeeff00112233445566778899aabbccddeeff";

    @Before
    public void setUp() {
        BaseApplication.getBaseInstance().init(ApplicationProvider.getApplicationContext());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private AllStepActivity start(boolean crypt15) throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AllStepActivity.class);
        intent.putExtra("fromUser", true);
        intent.putExtra("isCrypt15", crypt15);
        // the key page's one-time introduction has been seen
        SaveUtils.saveIsFirstInToCrypt15(true);
        AllStepActivity activity = Robolectric.buildActivity(AllStepActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.viewBitKey) != null || activity.findViewById(R.id.et_phone) != null);
        // the pager hands the page its arguments after a short wait
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void aNumberTooLongForItsRegionIsRefusedOnThePhonePage() throws Exception {
        AllStepActivity activity = start(false);
        // more digits than any number has: the phone library cannot read it
        ((EditText) activity.findViewById(R.id.et_phone)).setText("201555012345678901234");
        activity.findViewById(R.id.next_btn).performClick();
        assertEquals(activity.getString(R.string.phone_number_and_region_no_match), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typedKeyIsWrittenAsItsBytesAndAKeyThatOpensNothingFails() throws Exception {
        AllStepActivity activity = start(true);
        GjySerialnumberLayout keyView = activity.findViewById(R.id.viewBitKey);
        keyView.setText(KEY);
        activity.findViewById(R.id.btnNext).performClick();
        // the failure comes back from the key library's thread as the parse failure question
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && activity.getString(R.string.parsing_failed).equals(
                        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertEquals(activity.getString(R.string.parse_key_fail_content_from_enter),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        byte[] expected = new byte[32];
        for (int i = 0; i < 32; i++) {
            expected[i] = (byte) Integer.parseInt(KEY.substring(i * 2, i * 2 + 2), 16);
        }
        assertArrayEquals(expected, Files.readAllBytes(new File(FileUtils.getPath64ByteKeyToIos("code")).toPath()));
    }

    @Test
    public void afterAFailedKeyTheUserCanRetypeItOrBeGuidedToGenerateIt() throws Exception {
        AllStepActivity activity = start(true);
        GjySerialnumberLayout keyView = activity.findViewById(R.id.viewBitKey);
        keyView.setText(KEY);
        activity.findViewById(R.id.btnNext).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && activity.getString(R.string.parsing_failed).equals(
                        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog failure = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.try_again),
                failure.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        failure.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideCrypt15ScreenShootActivity.class.getName(), guide.getComponent().getClassName());
    }

    @Test
    public void aBackupTheMoveToAndroidWritesOpensWithTheKeptKeyBackToItsStore() throws Exception {
        SaveInstanceUtil.getInstance().setPhoneNumber("2015550123");
        File store = new File(FileUtils.getStorageDir(), "chats.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(store, null);
        db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY, message_type INTEGER)");
        db.execSQL("INSERT INTO message VALUES (1, 0), (2, 2)");
        db.close();
        // the crypt14 key file: a serialized byte[] of cipher version, key version, salts, key
        byte[] key = new byte[131];
        new Random(7).nextBytes(key);
        key[0] = 0;
        key[1] = 1;
        key[2] = 1;
        String keyPath = FileUtils.getPathKeyToIos("2015550123");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(keyPath))) {
            out.writeObject(key);
        }
        File backup = new File(FileUtils.getStorageDir(), "msgstore.db.crypt14");
        assertEquals("0", MainWhatsapp.getMainWhatsapp().encrypt14(store.getPath(), keyPath, backup.getPath(),
                null, null, null, "23", "A4"));
        SaveUtils.saveWutsFilePath(backup.getPath());

        AllStepActivity activity = start(false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("has_decrypt", true);
        activity.onFragmentCallback(AllStepActivity.StepPage.ParseKey, bundle);
        // the parse hands on to the pay step
        waitFor(() -> ((ViewPager2) activity.findViewById(R.id.viewPager)).getCurrentItem() == 1);
        assertArrayEquals(Files.readAllBytes(store.toPath()),
                Files.readAllBytes(new File(FileUtils.getMsgStoreDbPath()).toPath()));
        // the converted media database is made beside the chat store, as the pay step and the transfer read it
        File media = new File(FileUtils.getWssAppDbPath());
        assertEquals(new File(FileUtils.getMsgStoreDbPath()).getParent(), media.getParent());
        SQLiteDatabase.openDatabase(media.getPath(), null, SQLiteDatabase.OPEN_READONLY).close();
    }

    @Test
    public void parseWithTheKeptKeyShowsTheFailureWhenTheBackupIsNotDecrypted() throws Exception {
        SaveInstanceUtil.getInstance().setPhoneNumber("2015550123");
        File backup = new File(FileUtils.getStorageDir(), "msgstore.db.crypt14");
        Files.write(backup.toPath(), new byte[]{1, 2, 3});
        SaveUtils.saveWutsFilePath(backup.getPath());
        Files.write(new File(FileUtils.getPathKeyToIos("2015550123")).toPath(), new byte[32]);

        AllStepActivity activity = start(false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("has_decrypt", true);
        activity.onFragmentCallback(AllStepActivity.StepPage.ParseKey, bundle);
        waitFor(() -> activity.findViewById(R.id.viewParseFailed) != null
                && activity.findViewById(R.id.viewParseFailed).getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.parse_key_fail_content),
                ((TextView) activity.findViewById(R.id.tvParseFailed)).getText().toString());
        // nothing was decrypted, so the pay step is not opened
        assertEquals(0L, FileUtils.getFileSize(FileUtils.getMsgStoreDbPath()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((ViewPager2) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
