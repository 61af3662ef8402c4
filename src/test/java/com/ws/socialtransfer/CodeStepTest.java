package com.ws.socialtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydalin.billingwarper.KeyActivity;
import com.cydalin.billingwarper.SendCodeResultHandlerKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import kotlin.jvm.internal.Ref;

/**
 * The code step of the move to an iPhone: it asks the chat service (a sign-in stand-in that
 * answers nothing) for a login code, and the service's answer rules when a code may be asked
 * for again.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeStepTest {

    private KeyActivity page;

    @Before
    public void setUp() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new KeyActivity();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private TextView view(int id) {
        return page.requireView().findViewById(id);
    }

    @Test
    public void aTapBeforeThePagerHandsTheNumberOverAsksForACode() throws InterruptedException {
        // the pager hands the page its arguments 150 ms or more after the page shows
        view(R.id.btn_sms).performClick();
        for (int i = 0; i < 100 && view(R.id.tv_key_failed).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            idle(50);
        }
        assertEquals(page.getString(R.string.wutsapper_net_err), view(R.id.tv_key_failed).getText().toString());
        assertTrue(view(R.id.btn_sms).isEnabled());
    }

    @Test
    public void aSentCodeHoldsOffAskingBySmsUntilTheServicesWaitRunsOut() {
        Ref.ObjectRef<String> answer = new Ref.ObjectRef<>();
        answer.element = "{\"status\":\"sent\",\"sms_wait\":2,\"voice_wait\":0}";
        SendCodeResultHandlerKt.handleSendCodeResult(page, page, answer, "");

        assertTrue(view(R.id.btn_voice).isEnabled());
        idle(1000);
        assertFalse(view(R.id.btn_sms).isEnabled());
        assertEquals(page.getString(R.string.code_time_left, 1), view(R.id.tv_recent_sms_time).getText().toString());
        idle(1000);
        assertTrue(view(R.id.btn_sms).isEnabled());
        assertEquals(View.GONE, view(R.id.tv_recent_sms_time).getVisibility());
    }
}
