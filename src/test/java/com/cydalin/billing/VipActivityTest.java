package com.cydalin.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.cydalin.billing.ui.activity.VipActivity;
import com.cydalin.billing.ui.activity.VipSaleActivity;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.drfoneapp.AppMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.account.AccountManager2;
import billing.core.ChannelConfig;
import billing.core.VipNavigator;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class VipActivityTest {

    @After
    public void tearDown() {
        ChannelConfig.setVip(false);
        AccountManager2.getInstance(AppModuleApplication.currentApp).setReady(false);
    }

    /** Opens the VIP page the way the app does at its start: with the main screen as target. */
    private VipActivity openAtAppStart() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelConfig.setVip(true);
        VipNavigator.startVipActivityWithExtra(launcher, AppMainActivity.class);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), intent.getComponent().getClassName());
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return vip;
    }

    @Test
    public void withoutPlayTheStartPageShowsItsDefaultPricesAndBuyingFails() {
        VipActivity vip = openAtAppStart();

        assertEquals("$7.99", vip.binding.tvMonthAvg.getText().toString());
        assertEquals("$29.99", vip.binding.tvYearlyAvg.getText().toString());
        assertTrue(vip.binding.rlYearly.isSelected());
        assertNull(vip.skuDetailsMap);

        // No product came from Play, so the purchase ends as a network failure and no billing
        // flow starts.
        vip.binding.tvPurchase.performClick();
        assertFalse(vip.purchaseInProgress);
        assertNull(shadowOf(vip).getNextStartedActivity());
        assertFalse(vip.isPro());
    }

    @Test
    public void leavingTheStartPageAndDecliningTheOfferOpensTheMainScreen() {
        VipActivity vip = openAtAppStart();

        vip.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(vip).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(vip.isFinishing());
    }

    @Test
    public void acceptingTheOfferOpensTheSalePageAndLeavingItOpensTheMainScreen() {
        VipActivity vip = openAtAppStart();

        vip.binding.ivClose.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent saleIntent = shadowOf(vip).getNextStartedActivity();
        assertEquals(VipSaleActivity.class.getName(), saleIntent.getComponent().getClassName());
        VipSaleActivity sale = Robolectric.buildActivity(VipSaleActivity.class, saleIntent).setup().get();
        assertEquals("$39.99/YEAR", sale.binding.vipSaleView.binding.vsvYear.binding.tvOriginPrice.getText().toString());

        // The sale page has no target of its own, so leaving it just closes it; its result sends
        // the VIP page on to the main screen.
        sale.binding.ivClose.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sale.isFinishing());

        shadowOf(vip).receiveResult(saleIntent, Activity.RESULT_CANCELED, null);
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPaidUserSetByTheTestGetsTheProDialog() {
        AccountManager2.getInstance(AppModuleApplication.currentApp).setReady(true);
        VipActivity vip = openAtAppStart();

        vip.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(vip.getString(R.string.vip_pro_dialog_message),
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void openedFromAScreenTheCloseButtonJustLeaves() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VipNavigator.startVipActivity(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, intent).setup().get();

        vip.binding.ivClose.performClick();
        assertTrue(vip.isFinishing());
        assertNull(shadowOf(vip).getNextStartedActivity());
    }
}
