package com.ws.wutsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.cydalin.wutsapper.billing.BillingManagerFactory;
import com.cydalin.wutsapper.billing.event.BillingViewModel;
import com.cydalin.wutsapper.billing.event.OnPayListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import mt.cydalin.baselibrary.BaseApplication;

/**
 * Paying for the transfer goes through Play Billing; with no store on the phone nothing is
 * bought, so the paid step stays locked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransferBillingTest {

    private final List<Integer> codes = new ArrayList<>();
    private int finished;

    private final OnPayListener listener = new OnPayListener() {
        @Override
        public void onHandleCode(int resultCode) {
            codes.add(resultCode);
        }

        @Override
        public void onFinishPay() {
            finished++;
        }

        @Override
        public void outRetryNum(Purchase purchase) {
        }

        @Override
        public void onPostPayInfo() {
        }
    };

    @Before
    public void setUp() {
        BaseApplication.getBaseInstance().init(ApplicationProvider.getApplicationContext());
        BillingManagerFactory.Companion.setInstance(null);
    }

    @After
    public void tearDown() {
        BillingManagerFactory.Companion.setInstance(null);
    }

    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withoutAStoreTheYearlyTransferCannotBeBought() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingViewModel model = new BillingViewModel(activity, listener);
        settle();
        assertNull(model.getProductLiveData().getValue());

        // the next payment page connects again, and the open page hears that billing is
        // unavailable: no product loads and buying does nothing
        BillingManagerFactory.Companion.newInstance(activity);
        settle();
        assertTrue(codes.contains(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE));
        assertNull(model.getProductLiveData().getValue());
        model.purchase("wutsapper_annual_subscription");
        settle();
        assertEquals(0, finished);
        model.destroy();
    }

    @Test
    public void aClosedPaymentPageHearsNothingMoreFromTheStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingViewModel model = new BillingViewModel(activity, listener);
        settle();

        model.destroy();
        // the next page finds the last answer was not OK and connects again
        BillingManagerFactory.Companion.newInstance(activity);
        settle();

        assertTrue(codes.isEmpty());
    }
}
