package com.cydalin.drfoneapp.ui.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.ui.DeepRecoveryScanInfoActivity;
import com.cydalin.drfoneapp.ui.RootedRecoveryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RootedRecoveryTest {

    @Test
    public void deepRecoveryOpensTheScanInfoWhichTellsThePhoneHasNoRoot() {
        RootedRecoveryActivity menu = Robolectric.buildActivity(RootedRecoveryActivity.class).setup().get();

        menu.findViewById(R.id.btnDeepRecovery).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(DeepRecoveryScanInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("recovery", started.getStringExtra("type"));

        DeepRecoveryScanInfoActivity info = Robolectric.buildActivity(DeepRecoveryScanInfoActivity.class, started).setup().get();
        TextView text = info.findViewById(R.id.tvDeepScanInfo);
        assertEquals(info.getString(R.string.deep_scan_needs_root), text.getText().toString());

        menu.findViewById(R.id.btnPhotosVideos).performClick();
        Intent photos = shadowOf(menu).getNextStartedActivity();
        assertEquals(DeepRecoveryScanInfoActivity.class.getName(), photos.getComponent().getClassName());
        assertTrue(!photos.hasExtra("type"));
    }
}
