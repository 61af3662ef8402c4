package app.datausage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.boost.DateUtils;

import app.gallery.model.MediaItem2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrafficRankTest {

    /**
     * Traffic per app: recorded rows are summed per package since the plan start and ranked by
     * mobile data; each row shows its total with foreground and background parts.
     */
    @Test
    public void ranksAppsByMobileDataSincePlanStart() {
        Context context = ApplicationProvider.getApplicationContext();
        TrafficDbHelper db = new TrafficDbHelper(context);
        db.insertTraffic(1024, "com.example.mail", 100, 300, 400, 0);
        db.insertTraffic(2048, "com.example.video", 0, 1024, 1024, 0);
        db.insertTraffic(2048, "com.example.video", 0, 0, 0, 0);
        db.insertTraffic(300, "com.example.mail", 0, 500, 500, 0);

        List<MediaItem2> ranked = new TrafficDbHelper(context).queryTraffic(context, 1, "rank");
        assertEquals(2, ranked.size());
        assertEquals("com.example.video", ranked.get(0).getPath());
        assertEquals(4096, ranked.get(0).getBucketId());
        assertEquals(1324, ranked.get(1).getBucketId());

        RankAdapter adapter = new RankAdapter(context, ranked);
        View top = adapter.getView(0, null, new FrameLayout(context));
        assertEquals("4.00MB", ((TextView) top.findViewById(R.id.tv_all_gprs)).getText().toString());
        assertEquals("1024.0KB", ((TextView) top.findViewById(R.id.tv_fg_size)).getText().toString());
        assertEquals("3.00MB", ((TextView) top.findViewById(R.id.tv_bg_size)).getText().toString());
        // sent more than the total: foreground is capped and background is none
        View second = adapter.getView(1, null, new FrameLayout(context));
        assertEquals("1.29MB", ((TextView) second.findViewById(R.id.tv_all_gprs)).getText().toString());
        assertEquals("800.0KB", ((TextView) second.findViewById(R.id.tv_fg_size)).getText().toString());
        assertEquals("524.0KB", ((TextView) second.findViewById(R.id.tv_bg_size)).getText().toString());

        assertEquals(5420f, new TrafficDbHelper(context).sumGprs("2000-01-01 00:00:00", "2100-01-01 00:00:00"), 0f);
    }

    /**
     * An app that used gigabytes of mobile data ranks above one that used megabytes.
     */
    @Test
    public void anAppWithGigabytesOfMobileDataRanksFirst() {
        Context context = ApplicationProvider.getApplicationContext();
        TrafficDbHelper db = new TrafficDbHelper(context);
        db.insertTraffic(3L * 1024 * 1024 * 1024, "com.example.video", 0, 1024, 1024, 0);
        db.insertTraffic(500L * 1024 * 1024, "com.example.mail", 100, 300, 400, 0);

        List<MediaItem2> ranked = new TrafficDbHelper(context).queryTraffic(context, 1, "rank");
        assertEquals("com.example.video", ranked.get(0).getPath());
        assertEquals("com.example.mail", ranked.get(1).getPath());
    }

    /**
     * The totals query gives one row with the mobile sum and the Wi-Fi sum, and lets go of the
     * database as the ranking query does.
     */
    @Test
    public void totalsSumMobileDataAndReleaseTheDatabase() {
        Context context = ApplicationProvider.getApplicationContext();
        TrafficDbHelper helper = new TrafficDbHelper(context);
        helper.insertTraffic(1024, "com.example.mail", 100, 300, 400, 0);
        helper.insertTraffic(2048, "com.example.video", 0, 1024, 1024, 0);
        SQLiteDatabase db = helper.getReadableDatabase();

        List<MediaItem2> totals = helper.queryTraffic(context, 1, "all");
        assertEquals(1, totals.size());
        assertEquals(3072, totals.get(0).timeTaken);
        assertEquals(0, totals.get(0).sortKey);
        assertFalse(db.isOpen());
    }

    /**
     * On a Sunday a weekly plan's labels fall in the week that Sunday ends: weekday index 1 gives
     * this week's Tuesday, five days back, not the Tuesday a week before.
     */
    @Test
    public void aWeeklyPlanOnASundayCountsFromThisWeek() {
        TimeZone zone = TimeZone.getDefault();
        // a zone whole days ahead of UTC makes today a Sunday whenever the test runs
        int days = (Calendar.SUNDAY - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.DAY_OF_WEEK) + 7) % 7;
        TimeZone.setDefault(new SimpleTimeZone(days * 24 * 60 * 60 * 1000, "Sunday"));
        try {
            Calendar tuesday = Calendar.getInstance();
            assertEquals(Calendar.SUNDAY, tuesday.get(Calendar.DAY_OF_WEEK));
            tuesday.add(Calendar.DATE, -5);
            assertEquals(new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.US).format(tuesday.getTime()), DateUtils.getDateLabel(-1));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
