package com.cydalin.mobilego.datamonitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.datausage.DataHomeFragment;
import app.datausage.DataRankFragment;
import app.datausage.TrafficDbHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataMonitorTest {

    @Before
    public void resetPages() {
        DataHomeFragment.instance = null;
        DataRankFragment.mInstace = null;
    }

    /**
     * Data plan: a plan set from the monitor's settings button is saved, and the overview weighs
     * the mobile data recorded since the plan start against it (90 MB of 100 MB passes the 80%
     * alarm: tip and notification).
     */
    @Test
    public void planSavedFromMonitorWarnsWhenUseNearsTheLimit() {
        Context context = ApplicationProvider.getApplicationContext();
        new TrafficDbHelper(context).insertTraffic(90 * 1024, "com.example.video", 0, 0, 90 * 1024, 0);

        DataMonitorActivity monitor = Robolectric.buildActivity(DataMonitorActivity.class).setup().get();
        assertEquals(View.VISIBLE, monitor.findViewById(R.id.rl_datamonitor_tips).getVisibility());
        assertEquals(TrafficService.class.getName(),
                shadowOf(monitor).getNextStartedService().getComponent().getClassName());
        monitor.findViewById(R.id.rl_datamonitor_tips).performClick();
        monitor.findViewById(R.id.iv_setting).performClick();
        Intent planIntent = shadowOf(monitor).getNextStartedActivity();
        assertEquals(DataPlanActivity.class.getName(), planIntent.getComponent().getClassName());

        DataPlanActivity plan = Robolectric.buildActivity(DataPlanActivity.class, planIntent).setup().get();
        ((EditText) plan.findViewById(R.id.dataplanValue)).setText("100");
        plan.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = context.getSharedPreferences("file_phone_info", Context.MODE_PRIVATE);
        assertEquals(100, prefs.getInt("month_plan", 0));
        assertEquals(1, prefs.getInt("plan_start", 0));
        assertEquals(80f, prefs.getFloat("warning_value", 0f), 0f);

        TextView tip = (TextView) monitor.findViewById(R.id.tv_datahome_tip);
        assertEquals(context.getString(R.string.datamonitor_limit_tip), tip.getText().toString());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification alarm = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Data use has reached 80% of your plan",
                alarm.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Plan 100 MB, used 90.00 MB",
                alarm.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
