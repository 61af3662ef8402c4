package app.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.activeandroid.ActiveAndroid;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.dataprotection.SecretFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.boost.StoragePaths;
import app.common.core.model.FileItem;
import com.cydalin.mobilego.dataprotection.VideoHideFile;

/**
 * The private space's hidden files: records are listed by folder, a restore moves the file back
 * to where it was hidden from and drops its record, and a hidden video is renamed out of the
 * media apps' sight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class SecretFileUtilsTest {

    private static SecretFile record(String bucket, String name, String origin) {
        SecretFile file = new SecretFile();
        file.bucketName = bucket;
        file.fileName = name;
        file.originPath = origin;
        file.save();
        return file;
    }

    @Test
    public void hiddenFilesAreListedAndRestored() throws IOException {
        Application app = ApplicationProvider.getApplicationContext();
        ActiveAndroid.initialize(app, false);
        for (SecretFile old : SecretFileUtils.listSecretFiles()) old.delete();

        File origin = new File(app.getFilesDir(), "DCIM/Cam");
        assertTrue(origin.mkdirs() || origin.isDirectory());
        File hidden = new File(StoragePaths.secretsDir, "a.jpg");
        assertTrue(hidden.getParentFile().mkdirs() || hidden.getParentFile().isDirectory());
        assertTrue(hidden.createNewFile());
        record("Cam", "a.jpg", origin.getPath() + "/");
        record("Album", "b.jpg", origin.getPath() + "/");

        List<SecretFile> files = SecretFileUtils.listSecretFiles();
        assertEquals(2, files.size());
        assertEquals("Album", files.get(0).bucketName);

        SecretFileUtils.restoreFile("a.jpg");
        assertTrue(new File(origin, "a.jpg").exists());
        assertFalse(hidden.exists());
        assertNull(SecretFileUtils.findSecretFile("a.jpg"));
        assertEquals("b.jpg", SecretFileUtils.listSecretFiles().get(0).fileName);

        SecretFileUtils.ensureNoMediaDir();
        assertTrue(new File(StoragePaths.secretsDir, ".nomedia").exists());
    }

    @Test
    public void hiddenVideoIsRenamedOutOfTheMediaApps() throws IOException {
        Application app = ApplicationProvider.getApplicationContext();
        ActiveAndroid.initialize(app, false);
        for (VideoHideFile old : VideoHideUtil.queryHiddenVideos()) old.delete();
        File video = new File(app.getFilesDir(), "Movies/clip.mp4");
        assertTrue(video.getParentFile().mkdirs() || video.getParentFile().isDirectory());
        assertTrue(video.createNewFile());
        FileItem item = new FileItem();
        item.setPath(video.getPath());

        VideoHideUtil.hideVideo(item);

        assertFalse(video.exists());
        File hidden = new File(video.getPath() + ".mgvideo");
        assertTrue(hidden.exists());
        VideoHideUtil.videoPaths.clear();
        List<String> found = VideoHideUtil.findVideoFiles(app.getFilesDir());
        assertEquals(1, found.size());
        assertTrue(found.get(0).endsWith("clip.mp4.mgvideo"));
        List<VideoHideFile> records = VideoHideUtil.queryHiddenVideos();
        assertEquals(1, records.size());
        assertEquals("Movies", records.get(0).bucketName);
        assertEquals(hidden.getPath(), records.get(0).fileName);
        assertTrue(VideoHideUtil.loadHideList().contains(video.getPath()));

        VideoHideUtil.restore(hidden.getPath());
        assertTrue(video.exists());
        assertFalse(hidden.exists());
        assertTrue(VideoHideUtil.queryHiddenVideos().isEmpty());
    }
}
