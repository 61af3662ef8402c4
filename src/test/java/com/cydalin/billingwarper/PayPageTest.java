package com.cydalin.billingwarper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.cydalin.billing.ui.activity.VipActivity;
import com.ws.socialtransfer.R;
import com.ws.socialtransfer.activity.AllStepActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.SaveUtils;

/**
 * The pay page of the move to an iPhone (the step pager's second page): the billing stand-in
 * answers unpaid, so going on opens the purchase screen and the page does not move to connecting.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPageTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        BaseApplication.getBaseInstance().init(app);
    }

    private AllStepActivity payPage(boolean redirectToBuy) {
        // set by the desktop page for a trial user that wants to buy
        SaveUtils.getInstance(app).putBoolean("redirect buy", redirectToBuy);
        Intent intent = new Intent(app, AllStepActivity.class).putExtra("fromUser", true);
        AllStepActivity steps = Robolectric.buildActivity(AllStepActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the login steps done, the pager shows the pay page
        steps.switchPage(AllStepActivity.PageType.Pay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return steps;
    }

    @Test
    public void goingOnWithNothingCountedToMoveStaysOnThePayPage() {
        AllStepActivity steps = payPage(false);
        steps.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // no chat store was decrypted, so nothing is counted
        assertEquals(steps.getString(R.string.share_message_empty_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(steps).getNextStartedActivity());
        assertEquals(1, ((ViewPager2) steps.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void anUnpaidUserIsSentToThePurchaseScreenAndStaysOnThePayPage() {
        AllStepActivity steps = payPage(true);

        Intent purchase = null;
        for (Intent next = shadowOf(steps).getNextStartedActivity(); next != null;
                next = shadowOf(steps).getNextStartedActivity()) {
            if (next.getComponent() != null
                    && VipActivity.class.getName().equals(next.getComponent().getClassName())) {
                purchase = next;
            }
        }
        assertNotNull(purchase);
        assertFalse(SaveUtils.getInstance(app).getBoolean("redirect buy", true));
        assertEquals(1, ((ViewPager2) steps.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
