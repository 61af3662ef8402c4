package mt.cydalin.baselibrary;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import mt.cydalin.baselibrary.utils.EncryptedFileUtil;
import mt.cydalin.baselibrary.utils.StringUtils;

/**
 * The count of trial transfers left is kept where the user cannot raise it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrialCountTest {

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        BaseApplication.getBaseInstance().init(app);
    }

    @Test
    public void theTrialCountSurvivesOnlyUntouched() throws Exception {
        EncryptedFileUtil.writeToEncryptedFile("3");
        assertEquals(3, StringUtils.toInt(EncryptedFileUtil.readEncryptedFile(), -1));

        // an edited file gives no count at all, never a bigger one
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "trans_count.dat"))) {
            out.write("99".getBytes());
        }
        assertEquals(-1, StringUtils.toInt(EncryptedFileUtil.readEncryptedFile(), -1));
    }
}
