package com.cydalin.drfoneapp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.common.language.LocaleManager;
import com.cydalin.drfoneapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LangSettingActivityTest {

    /**
     * The search narrows the list by display name, and picking a language stores it and relaunches
     * the app in it.
     */
    @Test
    public void searchAndPickLanguagePersistsChoice() {
        LangSettingActivity activity = Robolectric.buildActivity(LangSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_language);

        activity.binding.searchInput.setText("deut");
        assertEquals(1, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.clickableLayout).performClick();

        assertEquals("de", LocaleManager.getSavedLanguage(activity));
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertNotNull(relaunch);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void searchWithNoMatchShowsEmptyNotice() {
        LangSettingActivity activity = Robolectric.buildActivity(LangSettingActivity.class).setup().get();

        activity.binding.searchInput.setText("zzzz");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_result).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_language).getVisibility());
    }
}
