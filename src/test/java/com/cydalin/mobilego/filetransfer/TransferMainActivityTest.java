package com.cydalin.mobilego.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class TransferMainActivityTest {

    @Test
    public void opensAsTheGroupsOwner() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, TransferMainActivity.class).putExtra("from_where", "ap_create");
        ActivityController<TransferMainActivity> controller = Robolectric.buildActivity(TransferMainActivity.class, intent).setup();
        TransferMainActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, screen.pagerAdapter.getCount());
        assertEquals(TransferMainActivity.TabType.App.ordinal(), screen.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.contacts_lay).getVisibility());
        assertTrue(screen.disconnectEnabled);
        screen.onBackPressed();
        controller.destroy();
    }
}
