package com.cydalin.billingwarper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.billing.ui.activity.VipActivity;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.LoginBean;
import com.google.gson.Gson;
import com.ws.wutsandroid.R;
import com.ws.wutsandroid.activity.PhoneToAndActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mt.cydalin.baselibrary.BaseApplication;

/**
 * The pay step of the move to Android, after the iPhone's backup is copied: only a subscriber
 * goes on to the login steps; anyone else is sent to the purchase screen, and Play Billing
 * answers unpaid here.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferPayStepTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        BaseApplication.getBaseInstance().init(app);
    }

    @After
    public void loggedOut() {
        AccountManager.getInstance(app).logout();
    }

    private static Intent goOn(BillingToAndActivity pay) {
        pay.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(pay).getNextStartedActivity();
    }

    @Test
    public void anUnpaidUserIsSentToThePurchaseScreenAndASubscriberGoesOn() {
        BillingToAndActivity pay = Robolectric.buildActivity(BillingToAndActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(VipActivity.class.getName(), goOn(pay).getComponent().getClassName());

        // the account store says subscribed (set here by the test alone)
        AccountManager.getInstance(app).saveLoginInfo(new Gson().fromJson(
                "{\"uid\":\"u1\",\"access_token\":\"t\",\"subscriber\":1}", LoginBean.class), "email");
        assertEquals(PhoneToAndActivity.class.getName(), goOn(pay).getComponent().getClassName());
    }
}
