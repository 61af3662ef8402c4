package app.datausage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.mobilego.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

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
}
