package com.cydalin.transfer.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.mlkit.vision.camera.BaseCameraScan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The QR-code screen that pairs the phone with a computer: the camera (a stand-in here) sees the
 * code the computer shows, and the screen hands its text back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeChatQRCodeActivityTest {

    private static Bitmap picture(String text) throws Exception {
        BitMatrix matrix = text.isEmpty() ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, matrix == null || !matrix.get(x, y) ? Color.WHITE : Color.BLACK);
            }
        }
        return bitmap;
    }

    @Test
    public void scansTheComputersCodeAndReturnsItsText() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<WeChatQRCodeActivity> controller = Robolectric.buildActivity(WeChatQRCodeActivity.class).setup();
        WeChatQRCodeActivity activity = controller.get();

        // a frame with no code in it: scanning goes on
        assertTrue(BaseCameraScan.showFrame(picture("")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        String code = "{\"UUID\":\"pc-1\",\"Name\":\"Office PC\",\"IPS\":[{\"Key\":16777343,\"Value\":5000}]}";
        assertTrue(BaseCameraScan.showFrame(picture(code)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(code, shadowOf(activity).getResultIntent().getStringExtra("SCAN_RESULT"));

        controller.destroy();
        assertFalse(BaseCameraScan.showFrame(picture(code)));
    }

    @Test
    public void withoutCameraTheDialogCancelClosesAndNothingIsScanned() throws Exception {
        WeChatQRCodeActivity activity = Robolectric.buildActivity(WeChatQRCodeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(BaseCameraScan.showFrame(picture("not seen")));

        dialog.findViewById(com.cydalin.transfer.R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void onFirstUseConfirmAsksForTheCameraAndOnceRefusedLeadsToSettings() throws Exception {
        WeChatQRCodeActivity activity = Robolectric.buildActivity(WeChatQRCodeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(com.cydalin.transfer.R.id.tv_confirm).performClick();
        // the system's camera prompt, not the settings page
        assertNotEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // the user refuses and asks not to be asked again: the screen closes
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());

        // the next time, confirm leads to the app's page in the settings, where the camera can be allowed
        WeChatQRCodeActivity again = Robolectric.buildActivity(WeChatQRCodeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(com.cydalin.transfer.R.id.tv_confirm).performClick();
        Intent settings = shadowOf(again).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
