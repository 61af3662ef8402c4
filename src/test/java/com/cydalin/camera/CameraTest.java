package com.cydalin.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.otaliastudios.cameraview.CapturedPictures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.gallery.TelbeRelManager;
import web.files.FileWebHandler;
import app.util.SpHelper;

/**
 * A photo taken from the private space: the shot opens the preview, and importing it there hides
 * it in the space and returns to the camera with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        FileWebHandler.appContext = app;
        // A new process would start without the preferences of an earlier test's application.
        SpHelper.spHelper = null;
        SpHelper.prefs = null;
        SpHelper.prefsEditor = null;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TelbeRelManager.INSTANCE.application = null;
        TelbeRelManager.INSTANCE.photos.clear();
        TelbeRelManager.INSTANCE.videos.clear();
        TelbeRelManager.INSTANCE.init(app);
        TelbeRelManager.INSTANCE.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void takenPhotoIsPreviewedAndImportedIntoThePrivateSpace() throws Exception {
        // Resumed, the view would open the camera, which this machine does not have.
        CameraTakeActivity camera = Robolectric.buildActivity(CameraTakeActivity.class).create().start().get();
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);

        camera.new CaptureCallback().onPictureTaken(CapturedPictures.jpeg(jpeg.toByteArray(), 40, 30));
        Intent preview = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(CameraPreviewPictureActivity.class.getName(), preview.getComponent().getClassName());

        CameraPreviewPictureActivity picture = Robolectric.buildActivity(CameraPreviewPictureActivity.class, preview)
                .setup().get();
        assertNotNull(picture.imageData);
        picture.binding.tvImport.performClick();
        long deadline = System.currentTimeMillis() + 10000;
        while (!picture.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            TelbeRelManager.INSTANCE.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(picture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picture).getResultCode());
        assertEquals(1, TelbeRelManager.INSTANCE.getPhotos().size());
    }

    @Test
    public void recordedVideoIsPlayedInThePreviewAndImportedIntoThePrivateSpace() throws Exception {
        CameraTakeActivity camera = Robolectric.buildActivity(CameraTakeActivity.class).create().start().get();
        File recording = new File(app.getFilesDir(), "video.mp4");
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        camera.new CaptureCallback().onVideoTaken(CapturedPictures.video(recording, 640, 480));
        Intent preview = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(CameraPreviewVideoActivity.class.getName(), preview.getComponent().getClassName());

        CameraPreviewVideoActivity video = Robolectric.buildActivity(CameraPreviewVideoActivity.class, preview)
                .setup().get();
        // The player view holds the player that plays the recording.
        assertEquals(video.mPlayer, video.binding.videoPlayer.getPlayer());
        video.binding.tvImport.performClick();
        TelbeRelManager.INSTANCE.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertEquals(1, TelbeRelManager.INSTANCE.getVideos().size());
    }
}
