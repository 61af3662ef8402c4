package com.cydalin.mobilego.process.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.custom.GuidePageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class GuideActivityTest {

    /**
     * First-run guide: the screen pages through its page list; a blank page (-1) keeps its place
     * with its image hidden.
     */
    @Test
    public void guideShowsItsPagesAndHidesTheBlankOne() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GuidePageView pages = (GuidePageView) guide.findViewById(R.id.ad_view);
        assertEquals(GuideActivity.hiddenPageIds.length, pages.viewPager.getAdapter().getCount());

        ImageView image = new ImageView(guide);
        guide.pageListener.onPageBind(-1, image);
        assertEquals(View.INVISIBLE, image.getVisibility());
        guide.pageListener.onPageBind(R.drawable.addnew, image);
        assertEquals(View.VISIBLE, image.getVisibility());
    }
}
