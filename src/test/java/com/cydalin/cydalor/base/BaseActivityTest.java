package com.cydalin.cydalor.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.shared.EventBus;
import mt.cydalin.baselibrary.bean.ExitAppEvent;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class ListScreen extends BaseActivity {
        @Override
        public void initView() {
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void initData() {
        }
    }

    public static class ResultScreen extends ListScreen {
    }

    /**
     * Leaving the flow closes every open screen except the one the event names.
     */
    @Test
    public void exitEventClosesAllButTheNamedScreen() {
        ListScreen list = Robolectric.buildActivity(ListScreen.class).setup().get();
        ResultScreen result = Robolectric.buildActivity(ResultScreen.class).setup().get();

        EventBus.getInstance().post(new ExitAppEvent("ResultScreen"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(list.isFinishing());
        assertFalse(result.isFinishing());
    }
}
