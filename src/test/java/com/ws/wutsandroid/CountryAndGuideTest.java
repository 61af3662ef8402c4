package com.ws.wutsandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ws.wutsandroid.activity.CountryToAndActivity;
import com.ws.wutsandroid.activity.GuideImgToAndActivity;
import com.ws.wutsandroid.activity.GuideToAndActivity;
import com.ws.wutsandroid.bean.CountryInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import mt.cydalin.baselibrary.BaseApplication;
import mt.cydalin.baselibrary.utils.SaveInstanceUtil;

/**
 * The country step of the phone number, and the done page that tells how to restore.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountryAndGuideTest {

    @Before
    public void setUp() {
        BaseApplication.getBaseInstance().init(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void choosingACountryKeepsItsNameAndCode() {
        ActivityController<CountryToAndActivity> controller =
                Robolectric.buildActivity(CountryToAndActivity.class).setup();
        CountryToAndActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.lv_country);
        CountryInfo first = (CountryInfo) list.getAdapter().getItem(0);

        shadowOf(list).performItemClick(0);

        assertEquals(first.getEnglish_name(), SaveInstanceUtil.getInstance().getCountry());
        assertEquals(first.getPhone_code(), SaveInstanceUtil.getInstance().getPhoneCode());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchMatchesPartOfANameOrDiallingCode() {
        CountryToAndActivity activity = Robolectric.buildActivity(CountryToAndActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_country);
        EditText search = activity.findViewById(R.id.et_search);

        search.setText("germany");
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        // the footer view counts as a row of the list
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("49", ((CountryInfo) list.getAdapter().getItem(0)).getPhone_code());

        search.setText("44");
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("United Kingdom", ((CountryInfo) list.getAdapter().getItem(0)).getEnglish_name());

        search.setText("Germ");
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("Germany", ((CountryInfo) list.getAdapter().getItem(0)).getEnglish_name());
    }

    @Test
    public void donePageNamesTheNumberToVerifyAndOpensThePictureGuide() {
        SaveInstanceUtil.getInstance().savePhoneCode("44");
        SaveInstanceUtil.getInstance().setPhoneNumber("7700900123");

        GuideToAndActivity activity = Robolectric.buildActivity(GuideToAndActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView step3 = activity.findViewById(R.id.tv_to_android_done_step3);
        assertTrue(step3.getText().toString(), step3.getText().toString().contains("+44 7700900123"));

        activity.onGuideImg(step3);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideImgToAndActivity.class.getName(), next.getComponent().getClassName());
        GuideImgToAndActivity guide = Robolectric.buildActivity(GuideImgToAndActivity.class, next).setup().get();
        TextView tip = guide.findViewById(R.id.tv_tips_three);
        assertTrue(tip.getText().toString().contains("+44 7700900123"));
    }
}
