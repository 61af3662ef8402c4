package com.cydalin.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.cydalin.ads.ui.AdMaxConfigActivity;
import com.cydalin.billing.ui.activity.FunctionAfterVipActivity;
import com.cydalin.billing.ui.activity.FunctionBeforeVipActivity;
import com.cydalin.common.module.app.AppModuleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util3.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class FunctionVipPagesTest {

    @Test
    public void afterBuyingNextIsEnabledOnlyWhileAFeatureIsCheckedAndClosesThePage() {
        FunctionAfterVipActivity page = Robolectric.buildActivity(FunctionAfterVipActivity.class).setup().get();
        page.binding.recyclerView.measure(0, 0);
        page.binding.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals(7, page.binding.recyclerView.getAdapter().getItemCount());
        assertFalse(page.binding.btnToNext.isEnabled());

        View check = page.binding.recyclerView.getChildAt(2).findViewById(R.id.imbCheck);
        check.performClick();
        assertTrue(page.binding.btnToNext.isEnabled());
        check.performClick();
        assertFalse(page.binding.btnToNext.isEnabled());

        // Back does not leave the page; Next with a pick does.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        check.performClick();
        page.binding.btnToNext.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void beforeBuyingAPickInACardsDropDownEnablesNext() {
        FunctionBeforeVipActivity page = Robolectric.buildActivity(FunctionBeforeVipActivity.class).setup().get();
        assertFalse(page.binding.btnToNext.isEnabled());

        page.binding.cvTransfer.performClick();
        PopupWindow popup = shadowOf(page.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        LinearLayout rows = (LinearLayout) ((ScrollView) popup.getContentView()).getChildAt(0);
        assertEquals(4, rows.getChildCount());
        rows.getChildAt(1).performClick();
        assertTrue(page.binding.btnToNext.isEnabled());

        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.binding.btnToNext.isEnabled());
        page.binding.btnToNext.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void adTestSwitchIsOnUntilTurnedOffAndKeepsItsState() {
        // The app's start screen makes the shared store before any page reads it.
        PreferenceStore.getInstance(AppModuleApplication.currentApp);
        AdMaxConfigActivity page = Robolectric.buildActivity(AdMaxConfigActivity.class).setup().get();
        assertTrue(page.binding.switchTestConfig.isSelected());
        assertFalse(page.binding.tvClientId.getText().toString().isEmpty());

        page.binding.switchTestConfig.performClick();
        assertFalse(page.binding.switchTestConfig.isSelected());
        assertFalse(AdMaxConfigActivity.companion.isTestConfigEnabled(page));
        assertFalse(PreferenceStore.getInstance(page).getBoolean("AdMaxTestConfig", true));
    }
}
