package com.cydalin.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydalin.billing.product.ProductInstance;
import com.cydalin.billing.ui.activity.christmas.ChristmasVipActivity;
import com.cydalin.billing.ui.activity.christmas.ChristmasVipAndroidRepairActivity;
import com.cydalin.billing.ui.activity.christmas.ChristmasVipIosExploreActivity;
import com.cydalin.billing.ui.activity.christmas.ChristmasVipIosRepairActivity;
import com.cydalin.common.module.app.AppModuleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.SpHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class ChristmasVipActivityTest {

    @Test
    public void withoutPlayTheOfferShowsItsPricesAndCannotBeBought() {
        ChristmasVipActivity page = Robolectric.buildActivity(ChristmasVipActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("$9.99", page.binding.tvMonthPrice.getText().toString());
        assertEquals("$12.99", page.binding.tvMonthOriginalPrice.getText().toString());
        assertEquals("$23.99", page.binding.tvYearPrice.getText().toString());
        assertEquals("($2/MONTH)", page.binding.tvYearPerMonth.getText().toString());
        assertTrue(page.binding.clYear.isSelected());
        assertFalse(page.binding.tvBuy.isEnabled());

        page.binding.clMonth.performClick();
        assertTrue(page.binding.clMonth.isSelected());
        assertEquals(ProductInstance.MONTH_09.getProductId(), page.selectedProductId);
        assertNull(page.skuDetailsMap);
        assertFalse(page.isPro());

        // Not opened at the app's start and not paid: closing leaves at once.
        page.binding.ivClose.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCountdownGoesOnFromTheLastSavedTickAndStartsADayWhenRunOut() {
        ChristmasVipActivity page = Robolectric.buildActivity(ChristmasVipActivity.class).get();
        SpHelper prefs = SpHelper.getInstance(AppModuleApplication.currentApp);
        prefs.putLong("christmas_last_time", 3725);
        prefs.putLong("christmas_start_time", System.currentTimeMillis() - 25_000);
        long left = page.getCountdownSeconds();
        assertTrue(left <= 3700 && left >= 3699);

        prefs.putLong("christmas_start_time", System.currentTimeMillis() - 4_000_000);
        assertEquals(24 * 60 * 60, page.getCountdownSeconds());
    }

    @Test
    public void theRepairAndExploreOffersPickAPlanButStayUnpaid() {
        ChristmasVipAndroidRepairActivity repair = Robolectric.buildActivity(ChristmasVipAndroidRepairActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$23.99", repair.binding.tvYearPrice.getText().toString());
        assertTrue(repair.binding.llYearPlan.isSelected());
        assertFalse(repair.binding.tvBuy.isEnabled());
        repair.binding.llMonthPlan.performClick();
        assertEquals(ProductInstance.MONTH_09.getProductId(), repair.selectedProductId);
        repair.onBackPressed();
        assertTrue(repair.isFinishing());

        ChristmasVipIosExploreActivity explore = Robolectric.buildActivity(ChristmasVipIosExploreActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$9.99", explore.binding.tvMonthPrice.getText().toString());
        assertTrue(explore.binding.layoutYear.isSelected());
        explore.binding.tvBuy.setEnabled(true);
        explore.binding.tvBuy.performClick();
        // Play has answered with no products, so buying ends as a failure and nothing is paid.
        assertFalse(explore.purchaseInProgress);
        assertFalse(explore.isPro());
        explore.binding.ivClose.performClick();
        assertTrue(explore.isFinishing());
    }

    @Test
    public void anIssueTagOfTheRepairPageOpensTheBuySheetWhoseBuyStaysUnpaid() {
        ChristmasVipIosRepairActivity page = Robolectric.buildActivity(ChristmasVipIosRepairActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.binding.layoutIssues.clIphoneErrorHeader.performClick();
        assertEquals(android.view.View.VISIBLE, page.binding.layoutIssues.llIphoneErrorTags.getVisibility());
        assertTrue(page.issueViews.size() > 100);

        android.widget.TextView error = null;
        for (android.widget.TextView tag : page.issueViews) {
            if (tag.getText().toString().equals("iPhone error 4013")) {
                error = tag;
            }
        }
        error.performClick();
        android.app.Dialog sheet = popup.BottomDialogManager.getInstance().getDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.christmas_buy_month).performClick();
        sheet.findViewById(R.id.christmas_buy_confirm).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(ProductInstance.MONTH_09.getProductId(), page.selectedProductId);
        assertFalse(page.purchaseInProgress);
        assertFalse(page.isPro());
    }
}
