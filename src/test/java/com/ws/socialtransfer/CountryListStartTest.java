package com.ws.socialtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.cydalin.common.module.app.AppModuleApplication;
import com.ws.socialtransfer.bean.CountryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import mt.cydalin.baselibrary.BaseApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class CountryListStartTest {

    @Test
    public void startingTheFlowLoadsTheCountryCodesSortedByName() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BaseApplication.getBaseInstance().init(app);

        ToIosApplication.Companion.initialize();
        ToIosApplication.mInstance.init(app);
        // the list fills in the background
        for (int i = 0; i < 100 && ToIosApplication.Companion.getCountryInfoList().isEmpty(); i++) {
            Thread.sleep(50);
        }

        List<String> names = new ArrayList<>();
        for (CountryInfo info : ToIosApplication.Companion.getCountryInfoList()) {
            names.add(info.getEnglish_name());
        }
        assertTrue(names.size() > 10);
        List<String> sorted = new ArrayList<>(names);
        sorted.sort(null);
        assertEquals(sorted, names);
        assertTrue(names.contains("United Kingdom"));

        // a second start does not add the countries again
        int size = names.size();
        ToIosApplication.mInstance.init(app);
        Thread.sleep(200);
        assertEquals(size, ToIosApplication.Companion.getCountryInfoList().size());
    }
}
