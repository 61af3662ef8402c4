package com.cydalin.wutsapper.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.cydalin.billing.ui.activity.VipActivity;
import com.cydalin.billingwarper.BillingToAndActivity;
import com.ws.socialtransfer.ToIosApplication;
import com.ws.socialtransfer.activity.AllStepActivity;
import com.ws.socialtransfer.activity.GuideActivity;
import com.ws.socialtransfer.views.GjySerialnumberLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HexFormat;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mt.cydalin.baselibrary.activity.OpenUriPermissionActivity;
import mt.cydalin.baselibrary.utils.ClickUtil;
import mt.cydalin.baselibrary.utils.FileUtils;
import mt.cydalin.baselibrary.utils.SaveUtils;
import mt.cydalin.baselibrary.utils.WBNameHelper;

/**
 * Both chat transfers as a user runs them from the transfer module's own launcher entry, with
 * the chat service, the key library and the iPhone link played by their stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferFromLauncherTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // the double-tap guard is app-wide and outlives a test: start without an earlier tap
        Field lastTap = ClickUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowStatFs.registerStats(FileUtils.getSDCardDir(), 100000, 1000, 1000);
        // the settings and the 64-digit key choice are app-wide and outlive a test that made them
        SaveUtils.saveHasStoragePermission(false);
        ToIosApplication.Companion.setDecodeCrypt5(false);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            settle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the module's launcher entry, after the app's own one, and accepts the terms. */
    private Activity fromLauncher() throws InterruptedException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> entries = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals("com.cydalin.drfoneapp.AppStartupActivity", entries.get(0).activityInfo.name);
        ResolveInfo entry = entries.stream()
                .filter(e -> app.getString(R.string.wutsapper_app_name).contentEquals(e.loadLabel(app.getPackageManager())))
                .findFirst().get();
        Activity chooser = Robolectric.buildActivity(ChooseTransferWayActivity.class,
                new Intent(main).setClassName(app, entry.activityInfo.name)).setup().get();
        settle();
        chooser.findViewById(R.id.cb_accept).performClick();
        chooser.findViewById(R.id.btn_license).performClick();
        return chooser;
    }

    private static void backup(String dir, String name, long age) throws IOException {
        File file = new File(dir + "Databases/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        file.setLastModified(System.currentTimeMillis() - age);
    }

    private static SQLiteDatabase store(File file, String... tables) {
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String table : tables) {
            db.execSQL("CREATE TABLE " + table);
        }
        return db;
    }

    /** A chat store: three texts, a voice note, an audio file, a sticker. */
    private static void chats(File file) {
        SQLiteDatabase db = store(file,
                "message (_id INTEGER PRIMARY KEY, timestamp INTEGER, message_type INTEGER)",
                "message_media (message_row_id INTEGER PRIMARY KEY, mime_type TEXT)");
        int[] types = {0, 0, 0, 2, 2, 20};
        for (int i = 0; i < types.length; i++) {
            db.execSQL("INSERT INTO message VALUES (?, ?, ?)", new Object[]{i, System.currentTimeMillis(), types[i]});
        }
        db.execSQL("INSERT INTO message_media VALUES (3, 'audio/ogg; codecs=opus'), (4, 'audio/mpeg')");
        db.close();
    }

    /**
     * The store as the chat app backs it up under a 64-digit key: the prefix's size, 1 for a
     * message store, the prefix (key type 1, the IV), the compressed store under AES-GCM, an MD5.
     */
    private static void crypt15(File store, String key, File backup) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(new byte[32], "HmacSHA256"));
        mac.init(new SecretKeySpec(mac.doFinal(HexFormat.of().parseHex(key)), "HmacSHA256"));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(mac.doFinal("backup encryption\1".getBytes()), "AES"),
                new GCMParameterSpec(128, new byte[16]));
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
            out.write(Files.readAllBytes(store.toPath()));
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(new byte[]{22, 1, 0x08, 1, 0x1A, 18, 0x0A, 16});
        file.write(new byte[16]);
        file.write(cipher.doFinal(zipped.toByteArray()));
        file.write(MessageDigest.getInstance("MD5").digest(file.toByteArray()));
        backup.getParentFile().mkdirs();
        Files.write(backup.toPath(), file.toByteArray());
    }

    /** The text of a view, "" while its page has no view yet. */
    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void toAnIphoneTheNewestBackupGoesThroughTheCodeStepAndItsCountsToTheUnpaidPurchase() throws Exception {
        SaveUtils.saveHasStoragePermission(true);
        backup(FileUtils.getWutsOldDir(), "msgstore.db.crypt12", 3 * 3600_000L);
        backup(FileUtils.getWutsNewDir(), "msgstore-2024-05-01.1.db.crypt14", 2 * 3600_000L);
        backup(FileUtils.getWutsNewDir(), "msgstore.db.crypt14", 1800_000L);
        Activity chooser = fromLauncher();
        chooser.findViewById(R.id.btnToIos).performClick();
        settle();
        assertEquals(FileUtils.getWutsNewDir() + "Databases/msgstore.db.crypt14", SaveUtils.getWutsFilePath());
        AllStepActivity steps = (AllStepActivity) Robolectric.buildActivity(AllStepActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        settle();

        steps.findViewById(com.ws.socialtransfer.R.id.next_btn).performClick();
        settle();
        assertEquals(steps.getString(com.ws.socialtransfer.R.string.phone_empty_tips), ShadowToast.getTextOfLatestToast());
        ((EditText) steps.findViewById(com.ws.socialtransfer.R.id.et_phone)).setText("2015550123");
        steps.findViewById(com.ws.socialtransfer.R.id.next_btn).performClick();
        // the number is read against the backup under a loading dialog, then shown to confirm
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the code step asks for a code at once; the sign-in stand-in answers nothing
        waitFor(() -> steps.getString(com.ws.socialtransfer.R.string.wutsapper_net_err)
                .equals(text(steps, com.ws.socialtransfer.R.id.tv_key_failed)));
        ((EditText) steps.findViewById(com.ws.socialtransfer.R.id.et_code)).setText("123456");
        steps.findViewById(com.ws.socialtransfer.R.id.next_btn).performClick();
        waitFor(() -> steps.getString(com.ws.socialtransfer.R.string.key_to_and_code_wrong)
                .equals(text(steps, com.ws.socialtransfer.R.id.tv_key_failed)));

        // the store the key library decrypts (the sign-in stand-in downloads no key, so none is
        // decrypted here); the parse page then hands on to the pay page
        chats(new File(SaveUtils.getMsgStoreDbPath()));
        steps.onFragmentCallback(AllStepActivity.StepPage.Billing, new Bundle());
        waitFor(() -> "3".equals(text(steps, com.ws.socialtransfer.R.id.tv_trans_text)));
        assertEquals("1", text(steps, com.ws.socialtransfer.R.id.tv_transfer_voice_notes));
        assertEquals("1", text(steps, com.ws.socialtransfer.R.id.tv_transfer_audio));
        assertEquals("1", text(steps, com.ws.socialtransfer.R.id.tv_transfer_emoji));
        assertEquals("0", text(steps, com.ws.socialtransfer.R.id.tv_transfer_photo));

        steps.findViewById(com.ws.socialtransfer.R.id.tvSelectAll).performClick();
        steps.findViewById(com.ws.socialtransfer.R.id.btn_submit).performClick();
        settle();
        assertEquals(VipActivity.class.getName(), shadowOf(steps).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ((ViewPager2) steps.findViewById(com.ws.socialtransfer.R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void toAnIphoneAnEncryptedBackupRefusesAWrongKeyAndOpensWithItsOwnToItsCounts() throws Exception {
        SaveUtils.saveHasStoragePermission(true);
        File chats = new File(app.getCacheDir(), "chats.db");
        chats(chats);
        File backup = new File(FileUtils.getWutsNewDir() + "Databases/msgstore.db.crypt15");
        String key = "00112233445566778899aabbccddeeff00112233445566778899aabbccddeeff";
        crypt15(chats, key, backup);
        backup.setLastModified(System.currentTimeMillis() - 3 * 3600_000L);
        Activity chooser = fromLauncher();
        chooser.findViewById(R.id.btnToIos).performClick();
        settle();
        // the backup is old: the user backs up again through the guide and says it has a 64-digit key
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        guide.findViewById(com.ws.socialtransfer.R.id.btnBackup).performClick();
        // backed up again in the chat app
        backup.setLastModified(System.currentTimeMillis());
        guide.findViewById(com.ws.socialtransfer.R.id.btnBackup).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(com.ws.socialtransfer.R.id.btnChooseFirst).performClick();
        AllStepActivity steps = (AllStepActivity) Robolectric.buildActivity(AllStepActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        settle();

        GjySerialnumberLayout keyView = steps.findViewById(com.ws.socialtransfer.R.id.viewBitKey);
        keyView.setText(key.replace('0', 'f'));
        steps.findViewById(com.ws.socialtransfer.R.id.btnNext).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && steps.getString(com.ws.socialtransfer.R.string.parsing_failed).equals(
                        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertEquals(steps.getString(com.ws.socialtransfer.R.string.parse_key_fail_content_from_enter),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        keyView.setText(key);
        steps.findViewById(com.ws.socialtransfer.R.id.btnNext).performClick();
        waitFor(() -> "3".equals(text(steps, com.ws.socialtransfer.R.id.tv_trans_text)));
        assertEquals("1", text(steps, com.ws.socialtransfer.R.id.tv_transfer_voice_notes));
        assertEquals("1", text(steps, com.ws.socialtransfer.R.id.tv_transfer_audio));
        assertEquals("1", text(steps, com.ws.socialtransfer.R.id.tv_transfer_emoji));
    }

    @Test
    public void toAndroidOnePickerLeadsToTheBackupInTheAppsFolderAndItsUnpaidPurchase() throws Exception {
        // the iPhone backup made before, in the app's own folder
        File dir = new File(app.getExternalFilesDir(null), "iosback/3f2a9c");
        SQLiteDatabase db = store(new File(dir, WBNameHelper.getIosDataName()),
                "ZWAMEDIAITEM (Z_PK INTEGER PRIMARY KEY, ZMEDIALOCALPATH VARCHAR)",
                "ZWAMESSAGE (Z_PK INTEGER PRIMARY KEY, ZMESSAGETYPE INTEGER, ZMEDIAITEM INTEGER)");
        db.execSQL("INSERT INTO ZWAMEDIAITEM VALUES (1, 'Message/Media/a/voice.opus'), (2, 'Message/Media/a/song.mp3')");
        db.execSQL("INSERT INTO ZWAMESSAGE VALUES (1, 3, 1), (2, 3, 2), (3, 0, NULL), (4, 0, NULL), (5, 1, NULL)");
        db.close();
        store(new File(dir, "Manifest.db")).close();
        Activity chooser = fromLauncher();
        chooser.findViewById(R.id.btnToAndroid).performClick();
        settle();

        // without folder access the picker opens once; the user grants the chat app's folder
        ShadowActivity.IntentForResult picker = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(OpenUriPermissionActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertNull(shadowOf(chooser).getNextStartedActivityForResult());
        OpenUriPermissionActivity grant = Robolectric.buildActivity(OpenUriPermissionActivity.class, picker.intent).setup().get();
        Intent tree = shadowOf(grant).getNextStartedActivityForResult().intent;
        shadowOf(grant).receiveResult(tree, Activity.RESULT_OK, new Intent().setData(Uri.parse(
                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp")));
        shadowOf(chooser).receiveResult(picker.intent, shadowOf(grant).getResultCode(), shadowOf(grant).getResultIntent());
        settle();
        // the backup made before is offered; the user keeps it
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(new File(dir, WBNameHelper.getIosDataName()).getPath(), SaveUtils.getToAndroidIosBackupPath());

        BillingToAndActivity pay = Robolectric.buildActivity(BillingToAndActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        waitFor(() -> "2".equals(text(pay, com.ws.wutsandroid.R.id.tv_trans_text)));
        assertEquals("1", text(pay, com.ws.wutsandroid.R.id.tv_transfer_voice_notes));
        assertEquals("1", text(pay, com.ws.wutsandroid.R.id.tv_transfer_audio));
        assertEquals("1", text(pay, com.ws.wutsandroid.R.id.tv_transfer_photo));
        pay.findViewById(com.ws.wutsandroid.R.id.btn_submit).performClick();
        settle();
        assertEquals(VipActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }
}
