package app.boost;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileScannerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file(String name, long length) throws Exception {
        File file = folder.newFile(name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(length);
        }
        return file;
    }

    /**
     * The apk search without large files gives the small apks alone: neither a large apk nor a
     * large file of another type.
     */
    @Test
    public void smallApksAloneAreFound() throws Exception {
        File small = file("game.apk", 1024);
        file("big.apk", 11 * 1024 * 1024);
        file("movie.mp4", 11 * 1024 * 1024);

        List<File> found = new FileScanner().findApkFilesNoLarge(
                Collections.singletonList(folder.getRoot().getAbsolutePath()));
        assertEquals(Collections.singletonList(small), found);
    }
}
