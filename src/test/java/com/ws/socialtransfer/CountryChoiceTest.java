package com.ws.socialtransfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.cydalin.common.module.app.AppModuleApplication;
import com.ws.socialtransfer.activity.CountryActivity;
import com.ws.socialtransfer.bean.CountryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import mt.cydalin.baselibrary.utils.SaveInstanceUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class CountryChoiceTest {

    @Test
    public void searchingByCodeAndPickingACountryStoresItsNameAndCode() {
        CountryActivity activity = Robolectric.buildActivity(CountryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_country);
        int all = list.getAdapter().getCount();

        ((EditText) activity.findViewById(R.id.et_search)).setText("44");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // the footer view is the list's last row; the one match is above it
        assertEquals(2, list.getAdapter().getCount());
        CountryInfo match = (CountryInfo) list.getAdapter().getItem(0);
        assertEquals("United Kingdom", match.getEnglish_name());

        shadowOf(list).performItemClick(0);
        assertEquals("United Kingdom", SaveInstanceUtil.getInstance().getCountry());
        assertEquals("44", SaveInstanceUtil.getInstance().getPhoneCode());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // clearing the search brings the whole list back
        ((EditText) activity.findViewById(R.id.et_search)).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(all, list.getAdapter().getCount());
    }
}
